package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import cn.zalleLia.classes.JBYSdkContents;
import cn.zalleLia.classes.JBYWxHelper;

import com.by.dlddzgame.huawei.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** WeChat's app: an installed package com.tencent.mm; its web API: MockWebServer on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void launch() throws Exception {
        server.start();
        JBYSdkContents.WX_API_ROOT = server.url("").toString().replaceAll("/$", "");
        JBYWxHelper.api = null;
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        prefs = app.getSharedPreferences("storeToken", 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** What the app sent to WeChat's app, as WeChat reads it. */
    private Bundle sentToWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** WeChat's reply, handed to WXEntryActivity the way WeChat's app does. */
    private void replyFromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request", request);
        return request;
    }

    private static boolean scriptGot(String line) {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().anyMatch(l -> l.msg.equals(line));
    }

    private static final String USER_INFO = "{\"nickname\":\"Li's\",\"headimgurl\":\"h.png\",\"unionid\":\"U1\"}";

    @Test
    public void loginAsksWeChatThenFetchesTokensAndUserInfo() throws Exception {
        installWeChat();
        AppActivity.wxLogin();
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWeChat()).scope);

        server.enqueue(new MockResponse().setBody(
                "{\"openid\":\"O1\",\"access_token\":\"A1\",\"refresh_token\":\"R1\",\"unionid\":\"U1\"}"));
        server.enqueue(new MockResponse().setBody(USER_INFO));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "C1";
        replyFromWeChat(resp);

        RecordedRequest token = take();
        assertEquals("/sns/oauth2/access_token", token.getPath());
        assertEquals("appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=C1&grant_type=authorization_code",
                token.getBody().readUtf8());
        assertEquals("access_token=A1&openid=O1", take().getBody().readUtf8());
        await(() -> scriptGot("weLoginCallbackChat('{\"nickname\":\"Li\\'s\",\"headimgurl\":\"h.png\",\"unionid\":\"U1\"}');"));
        assertTrue(scriptGot("sdkLoginCallback('U1');"));
        assertEquals("R1", prefs.getString("refresh_token", ""));
        assertEquals("U1", prefs.getString("unionid", ""));
    }

    @Test
    public void loginWithoutUnionidClearsTokensAndAsksToLogInAgain() throws Exception {
        installWeChat();
        JBYWxHelper.access_token = "old";
        server.enqueue(new MockResponse().setBody("{\"errcode\":40029,\"errmsg\":\"invalid code\"}"));
        AppActivity.wxLogin();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "bad";
        replyFromWeChat(resp);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请检查网络，重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", JBYWxHelper.access_token);
        assertEquals("", prefs.getString("refresh_token", ""));
    }

    @Test
    public void autoLoginRefreshesTheSavedToken() throws Exception {
        installWeChat();
        prefs.edit().putString("refresh_token", "R1").putString("unionid", "U1").commit();
        server.enqueue(new MockResponse().setBody("{\"openid\":\"O1\",\"access_token\":\"A2\",\"refresh_token\":\"R2\"}"));
        server.enqueue(new MockResponse().setBody(USER_INFO));
        AppActivity.wxAutoLogin();

        RecordedRequest refresh = take();
        assertEquals("/sns/oauth2/refresh_token", refresh.getPath());
        assertEquals("appid=YOUR_WX_APP_ID&refresh_token=R1&grant_type=refresh_token", refresh.getBody().readUtf8());
        assertEquals("access_token=A2&openid=O1", take().getBody().readUtf8());
        await(() -> scriptGot("sdkLoginCallback('U1');"));
        await(() -> scriptGot("weLoginCallbackChat('" + USER_INFO.replace("'", "\\'") + "');"));
        assertEquals("R2", prefs.getString("refresh_token", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void expiredTokenAsksWeChatAgainAndUserInfoErrorsReachTheScript() throws Exception {
        installWeChat();
        prefs.edit().putString("refresh_token", "R1").putString("unionid", "U1").commit();
        server.enqueue(new MockResponse().setBody("{\"errcode\":42002,\"errmsg\":\"refresh_token expired\"}"));
        AppActivity.wxAutoLogin();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWeChat()).scope);

        server.enqueue(new MockResponse().setBody(
                "{\"openid\":\"O1\",\"access_token\":\"A1\",\"refresh_token\":\"R3\",\"unionid\":\"U1\"}"));
        server.enqueue(new MockResponse().setBody("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "C2";
        replyFromWeChat(resp);
        await(() -> scriptGot("weLoginCallbackChat('{\"errcode\":40001,\"errmsg\":\"invalid credential\"}');"));
        assertEquals("R3", prefs.getString("refresh_token", ""));
    }

    @Test
    public void logoutClearsTheTokenSoAutoLoginAsksWeChat() {
        installWeChat();
        prefs.edit().putString("refresh_token", "R1").commit();
        AppActivity.wxLogout();
        assertEquals("", prefs.getString("refresh_token", null));

        AppActivity.wxAutoLogin();
        assertEquals("snsapi_userinfo", new SendAuth.Req(sentToWeChat()).scope);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void shareImageToChatAndWebPageToTimeline() throws Exception {
        installWeChat();
        File image = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppActivity.wxShareImage("0", image.getPath());
        SendMessageToWX.Req imageReq = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, imageReq.scene);
        assertTrue(imageReq.message.mediaObject instanceof WXImageObject);
        assertTrue(imageReq.message.thumbData.length > 0);

        AppActivity.wxShareWeb("1", "https://example.org/game", "title", "description");
        SendMessageToWX.Req webReq = new SendMessageToWX.Req(sentToWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, webReq.scene);
        assertEquals("https://example.org/game", ((WXWebpageObject) webReq.message.mediaObject).webpageUrl);
        assertEquals("title", webReq.message.title);
        assertTrue(webReq.message.thumbData.length > 0);

        replyFromWeChat(new SendMessageToWX.Resp());
        assertTrue(scriptGot("weShareCallbackChat('0');"));
    }

    @Test
    public void loginWithoutWeChatSendsNothing() {
        AppActivity.wxLogin();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
