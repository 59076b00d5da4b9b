/*
 * Stand-in for the Cocos2d-x engine's helper, which is not rebuilt here: with no GL thread, the task runs at once.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        // Runs on the caller's thread; Cocos2d-x instead queues it for the GL thread.
        runnable.run();
    }
}
