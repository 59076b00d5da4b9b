package cn.zalleLia.classes;

/**
 * 游戏配置：GameApplication 启动时从 byconfig.json 与 SDK 属性文件读入
 */
public class JBYSdkContents {
    //byconfig.json
    public static String byControlVersion;
    public static String bySpreadID;
    public static String byServerId;
    public static String byLoginType;

    //SDK 属性文件
    public static String HW_APPID;
    public static String HW_CPID;
    public static String HW_PAY_RSA_PRIVATEKEY;
    public static String HW_COMPANYNAME;

    //微信网页接口根地址
    public static String WX_API_ROOT = "https://api.weixin.qq.com";
}
