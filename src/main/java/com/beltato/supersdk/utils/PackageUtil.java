/*
 * Hands APK files and package names to the system to install or start apps, and reports launch
 * outcomes through a callback.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

    public interface RequestCallBack {
        void onSuccess(Object obj);

        void onfailure(Object obj);

        void onCancle(Object obj);
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApplicationNormal(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts an installed app by package name; onfailure when it is not installed. */
    public static void lanuchApk(Context context, String packageName, RequestCallBack callBack) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. That is the failure case here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            callBack.onfailure(packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // callBack must be non-null. onSuccess fires right after startActivity, and onCancle is
        // not used by this method.
        callBack.onSuccess(packageName);
    }
}
