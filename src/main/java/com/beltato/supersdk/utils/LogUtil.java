package com.beltato.supersdk.utils;

/**
 * The SDK's log: each line goes to the log module (com.beltato.log.LogUtil), which writes it to
 * the log file and, when its switch allows, to logcat.
 */
public class LogUtil extends com.beltato.log.LogUtil {
    public static final String TAG = "beltato_sdk";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        // Logs at debug level, like out; only e logs as an error.
        d(TAG, msg);
    }

    public static void out(String msg) {
        d(TAG, msg);
    }
}
