package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain SDK dialog without a title or load states; its callbacks reach the context through the
 * public mContext.
 */
public class BaseNothingDialog extends Dialog {
    public Context mContext;

    public BaseNothingDialog(Context context) {
        super(context);
        mContext = context;
        // The feature must be requested before setContentView, so subclasses' onCreate can rely on
        // having no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
