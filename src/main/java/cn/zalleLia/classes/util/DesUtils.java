package cn.zalleLia.classes.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * getJson reads a plain asset. encrypt and decrypt stand for the DES coding of the encrypted config files
 * (FileTool.readFileEn, encryFile, decryFile, decryStream): by the owner's rule no working decoder is written
 * for them, so both refuse.
 */
public class DesUtils {

    //读取 assets 中的文本文件（UTF-8）
    public static String getJson(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public byte[] encrypt(byte[] bytes) throws Exception {
        throw new UnsupportedOperationException("DES coding of the config is not part of this build");
    }

    public byte[] decrypt(byte[] bytes) throws Exception {
        throw new UnsupportedOperationException("DES coding of the config is not part of this build");
    }
}
