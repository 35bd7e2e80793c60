/*
 * Shows a confirm box whose download button calls the listener with false. Its cancel button
 * closes the box without any callback.
 */
package com.zalrezo.pay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Asks before the companion app's download page opens; going on hands on to the listener.
 */
public class ApkInstallHelper {

    public static AlertDialog show(Context context, final ApkDownloadDialog.ApkCheckListener listener) {
        ReflectResource res = ReflectResource.getInstance(context);
        return new AlertDialog.Builder(context)
                .setMessage(res.getString("kp_apk_install_message"))
                .setPositiveButton(res.getString("kp_apk_download_bt"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is fixed here, and nothing is checked before the listener
                        // runs.
                        listener.onResult(false);
                    }
                })
                .setNegativeButton(res.getString("kp_apk_cancel_bt"), null)
                .show();
    }
}
