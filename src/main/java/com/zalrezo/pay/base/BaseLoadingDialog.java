package com.zalrezo.pay.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's wait dialog: a spinner that the user cannot dismiss by touching outside it.
 */
public class BaseLoadingDialog extends ProgressDialog {

    public BaseLoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        // Touches outside do not close it; cancelling by back is left at the dialog default.
        setCanceledOnTouchOutside(false);
    }
}
