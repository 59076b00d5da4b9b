package cn.zalleLia.classes.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapTools {

    //将图片压缩为字节数据，needRecycle 为 true 时回收图片
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    //微信请求的唯一标识，以 type 开头
    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
