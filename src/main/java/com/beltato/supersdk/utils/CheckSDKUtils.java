package com.beltato.supersdk.utils;

/**
 * The integration self-check: logs each step of the SDK that has run (auth, float view ...).
 */
public class CheckSDKUtils {

    public static void setSuperCheckEnable(String step) {
        // Only logs under the tag kpsuper_check; nothing is stored, so a step that runs twice logs
        // twice.
        LogUtil.d("kpsuper_check", "checked: " + step);
    }
}
