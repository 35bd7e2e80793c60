package com.zalrezo.pay.constants;

import android.content.Context;

import java.io.File;

/**
 * Where the pay SDK's downloads are saved: the app's external files directory, where
 * PayJumpManager's download task puts them.
 */
public class DownLoadConstants {

    public static String getGameDownloadPath(Context context, String fileName) {
        // getExternalFilesDir can give null; new File(null, fileName) is then just fileName, a
        // relative path.
        return new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
    }
}
