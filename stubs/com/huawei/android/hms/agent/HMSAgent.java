/*
 * Stand-in for Huawei's HMS agent (a sign-in and payment service), which is not served here: init does nothing
 * but log.
 */
package com.huawei.android.hms.agent;

import android.app.Application;
import android.util.Log;

public class HMSAgent {
    public static void init(Application application) {
        Log.i("HMSAgent", "stand-in init " + application.getPackageName());
    }
}
