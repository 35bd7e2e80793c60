/*
 * Reads a whole asset as UTF-8 text in 1 KB chunks; any exception, such as a missing asset, yields
 * an empty string, so callers cannot tell a failure from an empty file.
 */
package com.telmerio.misdksdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Description:读取assets文件的全部文本, 读取失败时返回""
 */
public class AssetsReader {

    public static String read(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
