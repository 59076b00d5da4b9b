package cn.zalleLia.classes.callBack;

//微信登录成功后回调 unionid
public interface SdkLoginCallBack {
    void loginCallBack(String unionid);
}
