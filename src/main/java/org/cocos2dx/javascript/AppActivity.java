package org.cocos2dx.javascript;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.zalleLia.classes.JBYUpdateAppHelper;
import cn.zalleLia.classes.JBYWxHelper;
import cn.zalleLia.classes.callBack.SdkLoginCallBack;
import cn.zalleLia.classes.callBack.UpdateCallBack;

import com.by.dlddzgame.huawei.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 游戏主界面；游戏脚本通过 jsb.reflection.callStaticMethod 调用这里的静态方法
 */
public class AppActivity extends Cocos2dxActivity implements SdkLoginCallBack {
    public static AppActivity gameActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameActivity = this;
        JBYWxHelper.getInstance().initWX(this, this);
    }

    //微信登录成功，unionid 交给游戏脚本
    @Override
    public void loginCallBack(final String unionid) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String evalString = "sdkLoginCallback('" + unionid + "');";
                Cocos2dxJavascriptJavaBridge.evalString(evalString);
            }
        });
    }

    //微信登录
    public static void wxLogin() {
        JBYWxHelper.getInstance().loginwx();
    }

    //微信自动登录
    public static void wxAutoLogin() {
        JBYWxHelper.getInstance().loginwxs();
    }

    //退出微信
    public static void wxLogout() {
        JBYWxHelper.getInstance().logoutwx(gameActivity);
    }

    //分享图片：index "0" 会话，其他 朋友圈
    public static void wxShareImage(String index, String imagePath) {
        JBYWxHelper.getInstance().wxShareImage(index, BitmapFactory.decodeFile(imagePath));
    }

    //分享网页，应用图标作缩略图
    public static void wxShareWeb(String index, String url, String title, String description) {
        JBYWxHelper.getInstance().wxShareWeb(index, url,
                BitmapFactory.decodeResource(gameActivity.getResources(), R.mipmap.ic_launcher), title, description);
    }

    //检查更新：服务器返回 {"version": "1.02.0004", "url": "<apk 地址>"}，版本更高时提示下载
    public static void checkUpdate(String url) {
        final JBYUpdateAppHelper helper = JBYUpdateAppHelper.getInstance();
        helper.checkUpdate(url, new FormBody.Builder(), gameActivity, new UpdateCallBack() {
            @Override
            public void checkResult(String result) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(result);
                final String apkUrl = jsonObject.get("url").getAsString();
                long version = Long.parseLong(helper.getSplitVersion(jsonObject.get("version").getAsString()));
                if (version > Long.parseLong(JBYUpdateAppHelper.getAppVersionCode(gameActivity))) {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            helper.showNoticeDialog(gameActivity, apkUrl);
                        }
                    });
                }
            }
        });
    }
}
