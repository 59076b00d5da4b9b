package com.by.dlddzgame.huawei;

import android.app.Application;
import android.content.Intent;

import cn.zalleLia.classes.JBYSdkContents;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start under Robolectric: does Android's launcher part (GameApplication comes from the manifest, then the
 * launcher activity) and prints what started. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        System.out.println("application: " + app.getClass().getName() + ", launched: " + launcher.getComponent());
        System.out.println("byconfig.json: ControlVersion=" + JBYSdkContents.byControlVersion
                + " SpreadID=" + JBYSdkContents.bySpreadID + " ServerID=" + JBYSdkContents.byServerId
                + " LoginType=" + JBYSdkContents.byLoginType);
        System.out.println("SDK properties: HW_APPID=" + JBYSdkContents.HW_APPID + " HW_CPID=" + JBYSdkContents.HW_CPID
                + " HW_COMPANYNAME=" + JBYSdkContents.HW_COMPANYNAME);
        System.out.println("gameActivity: " + (AppActivity.gameActivity == activity ? "the running AppActivity" : "not set"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
    }
}
