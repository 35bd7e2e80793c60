package com.zalrezo.pay.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * The wait while the companion app starts; StartAppHandler closes it.
 */
public class StartAppLoadingDialog extends ProgressDialog {

    public StartAppLoadingDialog(Context context) {
        super(context);
        setMessage(ReflectResource.getInstance(context).getString("kp_start_app_loading"));
        // The box cannot be cancelled with back or by touching outside, so it stays up until
        // StartAppHandler closes it.
        setCancelable(false);
    }
}
