package com.by.dlddzgame.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zalleLia.classes.JBYSdkContents;
import cn.zalleLia.classes.util.FileTool;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchLoadsBothConfigsAndStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertTrue(app instanceof GameApplication);
        assertEquals("YOUR_CONTROL_VERSION", JBYSdkContents.byControlVersion);
        assertEquals("YOUR_SPREAD_ID", JBYSdkContents.bySpreadID);
        assertEquals("YOUR_SERVER_ID", JBYSdkContents.byServerId);
        assertEquals("YOUR_LOGIN_TYPE", JBYSdkContents.byLoginType);
        assertEquals("YOUR_HW_APPID", JBYSdkContents.HW_APPID);
        assertEquals("YOUR_HW_CPID", JBYSdkContents.HW_CPID);
        assertEquals("YOUR_HW_PAY_RSA_PRIVATEKEY", JBYSdkContents.HW_PAY_RSA_PRIVATEKEY);
        assertEquals("YOUR_HW_COMPANYNAME", JBYSdkContents.HW_COMPANYNAME);
        assertSame(activity, AppActivity.gameActivity);
    }

    @Test(expected = RuntimeException.class)
    public void readFileOfAMissingAssetThrows() throws Exception {
        FileTool.readFile(RuntimeEnvironment.getApplication(), "missing.properties");
    }
}
