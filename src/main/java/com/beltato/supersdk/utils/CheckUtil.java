package com.beltato.supersdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltato.supersdk.model.response.ResultWrapper;

/**
 * Checks on server replies and on what the user types.
 */
public class CheckUtil {

    /** A reply can be read further only when it parsed and carries a code. */
    public static boolean checkCode(ResultWrapper wrapper, Context context) {
        return wrapper != null && wrapper.getCode() != null;
    }

    public static int length(String text) {
        // Counts after trim, so surrounding spaces do not count and null gives 0.
        return text == null ? 0 : text.trim().length();
    }

    /** A password has 6 to 29 characters. */
    public static boolean checkpwdValid(String password) {
        // Example: "  abcde  " trims to 5 and fails; 29 characters pass, 30 fail.
        return length(password) >= 6 && length(password) <= 29;
    }

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }
}
