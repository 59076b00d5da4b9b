package cn.zalleLia.classes.callBack;

//回调更新服务器返回的版本信息
public interface UpdateCallBack {
    void checkResult(String result);
}
