/*
 * Gathers device and network facts from Build constants and system services for reporting. The
 * identifier falls back from the telephony device id to the Android id. The network queries share
 * one helper that reads the active network.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The device data the SDK reports to its server. Each value is "" when the system refuses it.
 */
public class TelephoneUtil {

    /** The device id, else the Android id. */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            // Without the phone-state permission getDeviceId throws. The catch leaves id null, so
            // the Android id is used instead.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // 无权限读取设备号
        }
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Both sources can yield null, so the empty string is the last fallback and the result is
        // never null.
        return id == null ? "" : id;
    }

    public static String getDeviceBrandName() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The screen size, as "width*height". */
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first in the current orientation, e.g. "1080*2340" in portrait, swapped in
        // landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The active network's type name (WIFI, MOBILE ...). */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // With no active network, such as in airplane mode, this yields the empty string.
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isWifiEnable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getLocalMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context so that an Activity is not
            // held by it. Any failure in the call chain gives "".
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a telephony service, or one reporting a null operator name, gives "".
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    /** Whether the app runs in an emulator. */
    public static boolean isTianTianOrBeltaTo(Context context) {
        // Matches common emulator traits: a fingerprint that starts with generic, known emulator
        // hardware names, or a model containing Emulator. A real device reporting such values
        // matches too.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.HARDWARE.contains("vbox") || Build.MODEL.contains("Emulator");
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null ConnectivityManager is passed on as a null network, which callers treat as no
        // connection.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
