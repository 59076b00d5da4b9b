package cn.zalleLia.classes;

import android.content.Context;

import cn.zalleLia.classes.util.FileTool;

import java.util.Properties;

public class JBYSdkPluginInfo {
    //assets 中的明文 SDK 属性文件
    public static final String SDK_PROPERTIES = "jbysdk.properties";

    private static JBYSdkPluginInfo instance;
    private JBYSdkPluginInfo(){
    }
    public static JBYSdkPluginInfo getInstance(){
        if(instance == null){
            instance = new JBYSdkPluginInfo();
        }
        return instance;
    }

    private Properties properties;

    //读取 SDK 属性
    public void DoInit(Context context){
        try {
            properties = FileTool.readFile(context, SDK_PROPERTIES);
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + SDK_PROPERTIES, e);
        }
    }

    public Properties getProperties(){
        return properties;
    }
}
