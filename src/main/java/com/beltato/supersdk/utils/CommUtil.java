package com.beltato.supersdk.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Asks the server for the size of a download (a HEAD request); runs off the UI thread.
 */
public class CommUtil {

    /** The size as "12.34M", or "" when it cannot be had. */
    public static String getFileSizeByUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(10000);
            // Reading the length sends the HEAD request; it is -1 when the server gives no length.
            long length = conn.getContentLengthLong();
            conn.disconnect();
            // Locale.US keeps a dot as decimal mark. Example: 5242880 bytes gives "5.00M".
            return length < 0 ? "" : String.format(Locale.US, "%.2fM", length / 1024f / 1024f);
        } catch (Exception e) {
            return "";
        }
    }
}
