package org.cocos2dx.javascript;

import android.os.Bundle;

import cn.zalleLia.classes.JBYWxHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面；游戏脚本通过 jsb.reflection.callStaticMethod 调用这里的静态方法
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity gameActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameActivity = this;
        JBYWxHelper.getInstance().initWX(this);
    }
}
