/*
 * Click handler for the exit dialog's cancel button; it only closes the dialog through
 * customDismiss and never calls the exit listener.
 */
package com.beltato.supersdk.pay;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    private ExitDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.customDismiss();
    }
}
