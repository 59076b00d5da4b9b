/*
 * Receives callbacks from the WeChat SDK. Each incoming intent is handed to the IWXAPI held by
 * JBYWxHelper, with this activity as the handler, and the activity finishes once the response is
 * processed. A successful login passes its auth code to JBYWxHelper.getUniond, and a successful
 * share goes to wechatCallback. Cancelled or failed responses reach neither handler.
 */
package com.by.dlddzgame.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zalleLia.classes.JBYWxHelper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录类
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxApi = JBYWxHelper.getWXApi();
        // getWXApi may return null; the intent is then dropped and the activity closes.
        if (wxApi!=null){
            wxApi.handleIntent(getIntent(),this);
        } else {
            finish();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent delivered to this reused
        // instance.
        setIntent(intent);
        IWXAPI wxApi = JBYWxHelper.getWXApi();
        if (wxApi!=null){
            wxApi.handleIntent(intent,this);
        }
        // Finishes whether or not an API was available, so a reused instance never stays open.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any errCode other than ERR_OK, such as cancel or denial, skips both handlers and only
        // finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Login responses are cast to SendAuth.Resp for their code; types other than login
                // and share are ignored.
                switch (baseResp.getType()) {
                    // 授权登录
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        String code = ((SendAuth.Resp) baseResp).code;
                        JBYWxHelper.getInstance().getUniond(code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        JBYWxHelper.getInstance().wechatCallback(baseResp);
                        finish();
                        break;
                }
                finish();
                break;
            default:
                break;
        }
        finish();
    }

}
