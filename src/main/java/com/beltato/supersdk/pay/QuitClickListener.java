/*
 * Click handler for the exit dialog's quit button. It closes the dialog with customDismiss and
 * then, if the creator set one, calls exitListener.onExit so the payment screen can react.
 */
package com.beltato.supersdk.pay;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
    QuitClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    private ExitDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.customDismiss();
        // exitListener is a public field that may never have been assigned, hence the null check.
        if (dialog.exitListener != null) {
            dialog.exitListener.onExit();
        }
    }
}
