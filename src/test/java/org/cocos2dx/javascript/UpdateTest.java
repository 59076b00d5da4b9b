package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.WeChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update server and the apk: MockWebServer on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = new byte[50_000];
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private AppActivity activity;

    @Before
    public void launch() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void check(String version) {
        server.enqueue(new MockResponse().setBody(
                "{\"version\":\"" + version + "\",\"url\":\"" + server.url("/game.apk") + "\"}"));
        AppActivity.checkUpdate(server.url("/check").toString());
    }

    /** A newer version: the notice, 下载, the progress dialog, the apk served as given. */
    private void checkAndDownload(MockResponse apk) throws Exception {
        check("1.02.0004");
        server.enqueue(apk);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本！", shadowOf(notice).getTitle());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    /** The progress dialog's polling thread. */
    private static boolean pollingThreadAlive() {
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith("cn.zalleLia.classes.JBYUpdateAppHelper$")));
    }

    @Test
    public void newerVersionDownloadsTheApkAndStartsTheInstaller() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        checkAndDownload(new MockResponse().setBody(new Buffer().write(APK)));
        await(() -> ShadowToast.showedToast("下载完成"));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.by.dlddzgame.huawei.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor apk = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst());
            assertEquals(APK.length, apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("正在安装程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutInstallPermissionOpensTheUnknownSourcesSettings() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        checkAndDownload(new MockResponse().setBody(new Buffer().write(APK)));
        await(() -> ShadowToast.showedToast("下载完成"));

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.by.dlddzgame.huawei", settings.intent.getDataString());
        assertEquals(1000, settings.requestCode);
    }

    @Test
    public void sameVersionShowsNoNotice() throws Exception {
        check("1.02.0003");
        assertEquals("/check", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedDownloadSaysSoAndCloses() throws Exception {
        checkAndDownload(new MockResponse().setResponseCode(404));
        await(() -> ShadowToast.showedToast("下载失败"));
        assertTrue(activity.isFinishing());
        await(() -> !pollingThreadAlive());
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        checkAndDownload(new MockResponse().setBody(new Buffer().write(APK)).throttleBody(1024, 1, TimeUnit.SECONDS));
        ((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(activity::isFinishing);
        assertFalse(ShadowToast.showedToast("下载完成"));
        assertFalse(ShadowToast.showedToast("下载失败"));
        await(() -> !pollingThreadAlive());
    }
}
