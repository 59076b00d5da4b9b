/*
 * Stand-in for the Cocos2d-x engine's script bridge, which is not rebuilt here: with no JavaScript engine, the
 * script line is written to the Android log under the tag Cocos2dxJavascriptJavaBridge.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        // The script is never run here, whereas Cocos2d-x evaluates it in its JavaScript engine.
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
