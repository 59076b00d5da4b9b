/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: a plain Activity with no GL view and
 * no scripts; it only logs that it started.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Cocos2dxActivity", "engine stand-in started " + getClass().getName());
    }
}
