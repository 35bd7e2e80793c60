/*
 * Copies a bundled asset out to a file path, streaming it in 8 KB chunks.
 */
package com.beltato.supersdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies an asset to destPath, making its folders; a missing asset throws. */
    public static void assetFile2sd(Context context, String assetName, String destPath) throws FileNotFoundException {
        File dest = new File(destPath);
        // destPath needs a parent folder. mkdirs creates any missing ones and does nothing when
        // they already exist.
        dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            // A missing asset and a destination that cannot be opened both raise
            // FileNotFoundException and reach the caller. Other read or write errors are only
            // logged and leave a partial file.
            throw e;
        } catch (IOException e) {
            LogUtil.e("assetFile2sd " + assetName + ": " + e);
        }
    }
}
