package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * The pay SDK's full-screen-style dialog fragment: the SDK's BaseDialog with the game behind it
 * dimmed.
 */
public class BaseBlurDialog extends com.beltato.supersdk.base.BaseDialog {

    public BaseBlurDialog(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null before the dialog exists. The dim is applied again on each start.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 0.6 is on the 0 to 1 scale, where 1 is fully black.
            dialog.getWindow().setDimAmount(0.6f);
        }
    }
}
