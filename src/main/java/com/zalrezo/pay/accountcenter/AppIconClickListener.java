package com.zalrezo.pay.accountcenter;

import android.view.View;

import com.zalrezo.pay.manager.PayJumpManager;

/**
 * The recommended app's icon in the sign-in dialog: opens the app, or downloads it when it is not
 * installed.
 */
final class AppIconClickListener implements View.OnClickListener {

    /**
     * The dialog is used only for its context.
     */
    private SignInDialog dialog;

    AppIconClickListener(SignInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The fixed arguments pass straight to PayJumpManager.jumpApk.
        PayJumpManager.getInstance().jumpApk(dialog.mContext, true, 3, "");
    }
}
