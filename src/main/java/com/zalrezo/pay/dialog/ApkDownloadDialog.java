package com.zalrezo.pay.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrezo.pay.model.response.APKResultInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Asks to download the companion app when it is not installed. Download hands on to the listener,
 * which checks the downloaded package; when login is forced the question can't be put aside.
 */
public class ApkDownloadDialog {

    public interface ApkCheckListener {
        void onResult(boolean isInstalled);
    }

    public static AlertDialog show(Context context, APKResultInfo apkInfo, boolean forceLogin,
            final ApkCheckListener listener) {
        ReflectResource res = ReflectResource.getInstance(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(res.getString("kp_apk_download_message"))
                .setCancelable(!forceLogin)
                .setPositiveButton(res.getString("kp_apk_download_bt"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(false);
                    }
                });
        if (!forceLogin) {
            builder.setNegativeButton(res.getString("kp_apk_cancel_bt"), null);
        }
        return builder.show();
    }
}
