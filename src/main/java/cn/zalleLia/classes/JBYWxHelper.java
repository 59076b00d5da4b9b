/*
 * Handles WeChat login and sharing for a cocos2d-x game and reports results to JavaScript. initWX
 * stores the activity and the callback, and loginwx starts OAuth with a SendAuth request.
 * getUniond exchanges an authorization code for tokens, saves the refresh token and unionid in the
 * "storeToken" preferences, reports the unionid and fetches the user profile. getwxInfo passes
 * that profile JSON to weLoginCallbackChat. loginwxs reuses a saved refresh token through
 * getUniondByRefreshToken and falls back to a full login when there is none or it is rejected. The
 * static token fields hold the current session across these asynchronous callbacks, and the share
 * methods send image or webpage messages with 100-pixel thumbnails.
 */
package cn.zalleLia.classes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.zalleLia.classes.callBack.SdkLoginCallBack;
import cn.zalleLia.classes.util.BitmapTools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JBYWxHelper {
    /**
     * The token fields are public statics, written from OkHttp callback threads; each failure path
     * resets them to "".
     */
    public static String code = "";
    public static String openid = "";
    public static String access_token = "";
    public static String unionid = "";
    public static String refresh_token = "";

    /**
     * The field is static even though initWX assigns it through this; getWXApi creates the API
     * only after initWX has set it.
     */
    private static Activity act;
    /**
     * The API object is created once and cached for all later requests.
     */
    public static IWXAPI api;

    private static JBYWxHelper instance;
    private JBYWxHelper(){
    }
    public static JBYWxHelper getInstance(){
        if(instance == null){
            instance = new JBYWxHelper();
        }
        return instance;
    }

    /**
     * The login responses call this callback, so initWX must run before any login.
     */
    private SdkLoginCallBack callBack;

    //初始化
    public void initWX(Activity act, SdkLoginCallBack callBack){
        this.act = act;
        this.callBack = callBack;
    }

    //将该app注册到微信
    public static IWXAPI getWXApi() {
        // The API is created only once an activity is known. registerApp is called again on every
        // call, including when the API is already cached.
        if (api == null) {
            if (act != null && !"YOUR_WX_APP_ID".equals("") && "YOUR_WX_APP_SECRET" != null) {
                api = WXAPIFactory.createWXAPI(act, "YOUR_WX_APP_ID", false);
            }
        }

        if (api != null) {
            api.registerApp("YOUR_WX_APP_ID");
        }

        return api;
    }

    // 发送到微信请求
    public static boolean sendReq(BaseReq baseReq) {
        IWXAPI api = getWXApi();

        // Returns false when no API could be created, for example before initWX.
        if (api == null) {
            return false;
        }

        return api.sendReq(baseReq);
    }

    //判断是否已安装微信
    public static boolean isWXAppInstalled() {
        IWXAPI api = getWXApi();

        if (api == null) {
            return false;
        }
        return api.isWXAppInstalled();
    }

    public void loginwx() {
        // Runs the check on the UI thread; when WeChat is not installed, nothing happens and no
        // feedback is given.
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (isWXAppInstalled()) {
                    doWxLogin();
                }
            }
        });
    }

    //自动登录
    public void loginwxs() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                if (isWXAppInstalled()) {
                    checkTokenAndRefresh();
                }
            }
        });
    }

    public void checkTokenAndRefresh() {
        // Uses the same "storeToken" preferences that the token exchanges write and that logoutwx
        // clears.
        SharedPreferences sharedPreferences = AppActivity.gameActivity.getSharedPreferences("storeToken", act.MODE_PRIVATE);
        String token = sharedPreferences.getString("refresh_token", "");
        String unionid = sharedPreferences.getString("unionid", "");

        // These assignments go to the static fields, so getUniondByRefreshToken reads the stored
        // values.
        this.refresh_token = token;
        this.unionid = unionid;

        // logoutwx stores an empty refresh token, so after a logout this branch always asks for a
        // full authorization.
        if (this.refresh_token.isEmpty()) {
            //没有保存，需要登陆
            doWxLogin();
        } else {
            getUniondByRefreshToken();
        }
    }

    public void doWxLogin() {
        //使用微信sdk执行登录
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope lets the resulting access token read the profile from
        // /sns/userinfo in getwxInfo.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        sendReq(req);
    }

    //根据code获取unionid
    public void getUniond(String code) {
        //创建okhttpclient请求对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //使用formbody封装表单提交信息
        final FormBody.Builder builder = new FormBody.Builder();
        //获取用户信息access_token所需的参数
        builder.add("appid", "YOUR_WX_APP_ID")
                .add("secret", "YOUR_WX_APP_SECRET")
                .add("code", code)
                .add("grant_type", "authorization_code");
        //创建表单数据
        FormBody body = builder.build();
        //创建请求
        final Request request = new Request.Builder()
                .url(JBYSdkContents.WX_API_ROOT + "/sns/oauth2/access_token")
                .post(body)
                .build();
        //发出异步请求，获取access_token
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // OkHttp calls this on a worker thread, so the tokens are cleared here and the toast
            // is posted to the UI thread.
            @Override
            public void onFailure(Call call, IOException e) {
                //设置默认值
                openid = "";
                access_token = "";
                unionid = "";
                refresh_token = "";
                act.runOnUiThread(() -> Toast.makeText(act, "请检查网络，重新登录", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                //将json字符串转换成json对象
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);
                // Success is judged by the presence of unionid; an error JSON without it goes to
                // the else branch, like a network failure.
                if(jsonObject.has("unionid")){
                    //获得openid
                    String open_id = jsonObject.get("openid").getAsString();
                    //获得access_token
                    String acce_token = jsonObject.get("access_token").getAsString();
                    //获得union_id
                    String union_id = jsonObject.get("unionid").getAsString();

                    //获取refresh_token
                    String refresh_token = jsonObject.get("refresh_token").getAsString();

                    //保存union_id
                    Activity activity = AppActivity.gameActivity;
                    SharedPreferences sharedPreferences =activity.getSharedPreferences("storeToken", activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor= sharedPreferences.edit();
                    editor.putString("refresh_token",refresh_token);
                    editor.putString("unionid",union_id);
                    // commit writes synchronously, which is acceptable here because this callback
                    // already runs off the UI thread.
                    editor.commit();


                    openid = open_id;
                    access_token = acce_token;
                    unionid = union_id;
                    // The local refresh_token hides the static field, so the class name is needed
                    // to update the static one.
                    JBYWxHelper.refresh_token = refresh_token;

                    // Reports the unionid before the profile request starts; the callback runs on
                    // the OkHttp thread.
                    callBack.loginCallBack(union_id);
                    //获取用户信息
                    getwxInfo(open_id, acce_token);
                } else {
                    //设置默认值
                    openid = "";
                    access_token = "";
                    unionid = "";
                    // This assignment targets the static field, because the local variable exists
                    // only inside the if block.
                    refresh_token = "";
                    act.runOnUiThread(() -> Toast.makeText(act, "请检查网络，重新登录", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    //根据refresh_token获取unionid
    public void getUniondByRefreshToken() {
        //创建okhttpclient请求对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //使用formbody封装表单提交信息
        final FormBody.Builder builder = new FormBody.Builder();
        //刷新access_token所需的参数
        builder.add("appid", "YOUR_WX_APP_ID")
                .add("refresh_token", refresh_token)
                .add("grant_type", "refresh_token");
        //创建表单数据
        FormBody body = builder.build();
        //创建请求
        final Request request = new Request.Builder()
                .url(JBYSdkContents.WX_API_ROOT + "/sns/oauth2/refresh_token")
                .post(body)
                .build();
        //发出异步请求，获取access_token
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //设置默认值
                openid = "";
                access_token = "";
                unionid = "";
                refresh_token = "";
                act.runOnUiThread(() -> Toast.makeText(act, "请检查网络，重新登录", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                //将json字符串转换成json对象
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);

                try {
                    // A successful refresh is judged by openid. The unionid kept is the one loaded
                    // from preferences in checkTokenAndRefresh, not a value from this response.
                    if(jsonObject.has("openid")){
                        //获得openid
                        String open_id = jsonObject.get("openid").getAsString();
                        //获得access_token
                        String acce_token = jsonObject.get("access_token").getAsString();
                        //获得union_id
                        String union_id = unionid;
                        //获取refresh_token
                        String refresh_token = jsonObject.get("refresh_token").getAsString();

                        openid = open_id;
                        access_token = acce_token;
                        unionid = union_id;
                        // The class name is needed because the local refresh_token hides the
                        // static field.
                        JBYWxHelper.refresh_token = refresh_token;

                        //保存新的refresh_token
                        Activity activity = AppActivity.gameActivity;
                        SharedPreferences sharedPreferences =activity.getSharedPreferences("storeToken", activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor= sharedPreferences.edit();
                        // Saves the refresh token from this response, so the next automatic login
                        // uses the latest one.
                        editor.putString("refresh_token",refresh_token);
                        editor.putString("unionid",union_id);
                        editor.commit();

                        //获取用户信息
                        getwxInfo(open_id, acce_token);

                        // Unlike getUniond, the profile request starts before the callback reports
                        // the unionid.
                        callBack.loginCallBack(union_id);
                    } else {
                        //设置默认值
                        openid = "";
                        access_token = "";
                        unionid = "";
                        // A response without openid means the saved token was rejected; the fields
                        // are cleared and a new authorization starts on the UI thread.
                        refresh_token = "";
                        //refresh_token 失效，重新授权登录
                        act.runOnUiThread(() -> doWxLogin());
                    }
                } catch (Exception e) {
                    // Parse errors or missing fields only clear the session; there is no toast and
                    // no new login.
                    e.printStackTrace();

                    //设置默认值
                    openid = "";
                    access_token = "";
                    unionid = "";
                    refresh_token = "";
                }
            }
        });
    }

    //获取微信用户信息
    public static void getwxInfo(String openid, String accessToken) {
        //创建okhttpclient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final FormBody.Builder builder = new FormBody.Builder();
        // The parameters hide the static openid field, so the values passed in are the ones sent.
        builder.add("access_token", accessToken)
                .add("openid", openid);
        FormBody body = builder.build();
        final Request request = new Request.Builder()
                .url(JBYSdkContents.WX_API_ROOT + "/sns/userinfo")
                .post(body)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            // A failed profile request is silent, and JavaScript never receives
            // weLoginCallbackChat.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String result = response.body().string();

                JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);//将json字符串转换成json对象
                String nickname = jsonObject.has("nickname") ? jsonObject.get("nickname").getAsString() : "";//用户昵称
                String headimgurl = jsonObject.has("headimgurl") ? jsonObject.get("headimgurl").getAsString() : "";//用户头像
                String unionidNew = jsonObject.has("unionid") ? jsonObject.get("unionid").getAsString() : "";//用户unionid

                //转义后放入JS单引号字符串
                final String escaped = result.replace("\\", "\\\\").replace("'", "\\'");
                // The raw JSON is escaped so it can sit inside a single-quoted JS literal.
                // Backslashes are doubled first, so the backslashes added before quotes are not
                // doubled again: it's becomes it\'s and a\b becomes a\\b. The call runs on the GL
                // thread, where the JS bridge is evaluated.
                Cocos2dxHelper.runOnGLThread(() -> {
                    String evalString = "weLoginCallbackChat('" + escaped + "');";
                    Cocos2dxJavascriptJavaBridge.evalString(evalString);
                });
            }
        });
    }

    //微信分享
    //分享图片
    //WXScene 可选择：WXSceneSession(会话)，WXSceneTimeline(朋友圈)，WXSceneFavorite(微信收藏)
    private static final int THUMB_SIZE = 100;
    /**
     * The longer side of the thumbnail becomes 100 and the other side is scaled with integer
     * division. For example, 400x200 gives 100x50 and 300x600 gives 50x100.
     */
    public void wxShareImage(final String index, Bitmap bmp){
        final IWXAPI api = getWXApi();
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // A null bitmap sends nothing, and the caller gets no signal.
        if(bmp != null){
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            int thumbWidth = THUMB_SIZE;
            int thumbHeight = THUMB_SIZE;

            if (width > height) {
                thumbHeight = THUMB_SIZE * height / width;
            } else {
                thumbWidth = THUMB_SIZE * width / height;
            }

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
            // The original is recycled only when scaling made a separate bitmap, so thumbBmp never
            // points to a recycled bitmap.
            if (thumbBmp != bmp) {
                bmp.recycle();
            }

            msg.thumbData = BitmapTools.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = BitmapTools.buildTransaction("img");
            req.message = msg;
            // "0" selects a chat session and any other value selects the timeline; favorites
            // cannot be chosen here.
            req.scene = index.equals("0") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            api.sendReq(req);
        }

    }

    //分享网页
    public void wxShareWeb(final String index, final String url, Bitmap thumb, final String title, final String description){
        final IWXAPI api = getWXApi();
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // thumb must be non-null, and it is not recycled here; only the scaled copy is recycled
        // after it has been set on the message.
        int width = thumb.getWidth();
        int height = thumb.getHeight();

        int thumbWidth = THUMB_SIZE;
        int thumbHeight = THUMB_SIZE;

        if (width > height) {
            thumbHeight = THUMB_SIZE * height / width;
        } else {
            thumbWidth = THUMB_SIZE * width / height;
        }

        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, thumbWidth, thumbHeight, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = index.equals("0") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // 从微信回调
    public void wechatCallback(BaseResp resp) {
        // Only ERR_OK responses notify JavaScript, always with '0'; cancelled or failed responses
        // are ignored.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String evalString = "weShareCallbackChat('0');";
                    Cocos2dxJavascriptJavaBridge.evalString(evalString);
                }
            });
        }
    }

    //退出微信
    public void logoutwx(Activity act){
        // Only the saved refresh token is cleared. The saved unionid and the static token fields
        // stay, and the next loginwxs falls through to a full authorization.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences =act.getSharedPreferences("storeToken", act.MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putString("refresh_token","");
                editor.commit();
            }
        });
    }
}
