package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalrezo.pay.http.callback.ApkInfoCallback;
import com.zalrezo.pay.model.response.APKResultInfo;

/**
 * The recommended app of the sign-in dialog: when it is installed, its icon shows and the button
 * opens it; otherwise the button offers the download.
 */
final class SignInRequestCallback extends ApkInfoCallback {

    private SignInDialog dialog;

    SignInRequestCallback(SignInDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onApkInfo(APKResultInfo info) {
        // getApplicationIcon throws for a package that is not installed. That case, and any other
        // exception, lands in the catch and offers the download.
        try {
            PackageManager pm = dialog.mContext.getPackageManager();
            dialog.appIcon.setImageDrawable(pm.getApplicationIcon(info.getPackname()));
            dialog.downloadText.setText("立即打开");
        } catch (Exception e) {
            dialog.downloadText.setText("立即下载");
        }
    }
}
