/*
 * At process start, reads byconfig.json through DesUtils.getJson and copies its ControlVersion,
 * SpreadID, ServerID and LoginType strings into static fields of JBYSdkContents. It then
 * initialises the plugin info and copies four Huawei values from its Properties into
 * JBYSdkContents before starting HMSAgent. A key missing from the JSON makes get return null, so
 * getAsString throws and onCreate stops before initsdk runs.
 */
package com.by.dlddzgame.huawei;

import android.app.Application;

import cn.zalleLia.classes.JBYSdkContents;
import cn.zalleLia.classes.JBYSdkPluginInfo;
import cn.zalleLia.classes.util.DesUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.android.hms.agent.HMSAgent;

import java.util.Properties;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String json = DesUtils.getJson("byconfig.json", this);
        JsonParser jp=new JsonParser();
        JsonObject jsonObject=(JsonObject)jp.parse(json);
        JBYSdkContents.byControlVersion=jsonObject.get("ControlVersion").getAsString();
        JBYSdkContents.bySpreadID=jsonObject.get("SpreadID").getAsString();
        JBYSdkContents.byServerId=jsonObject.get("ServerID").getAsString();
        JBYSdkContents.byLoginType=jsonObject.get("LoginType").getAsString();

        initsdk();
    }
    public void initsdk(){
        JBYSdkPluginInfo.getInstance().DoInit(this);
        Properties properties = JBYSdkPluginInfo.getInstance().getProperties();
        // Properties.getProperty returns null for an absent key, so any of these four fields can
        // end up null.
        JBYSdkContents.HW_APPID = properties.getProperty("HW_APPID");
        JBYSdkContents.HW_CPID = properties.getProperty("HW_CPID");
        JBYSdkContents.HW_PAY_RSA_PRIVATEKEY = properties.getProperty("HW_PAY_RSA_PRIVATEKEY");
        JBYSdkContents.HW_COMPANYNAME = properties.getProperty("HW_COMPANYNAME");
        // The HMS agent is started last, after the Huawei values are stored.
        HMSAgent.init(this);
    }
}
