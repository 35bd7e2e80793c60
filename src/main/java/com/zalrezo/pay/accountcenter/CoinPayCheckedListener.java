/*
 * Maps the checked radio button of the dialog's amount group to the selected amount string, then
 * shows that amount with a yuan sign in the amount text.
 */
package com.zalrezo.pay.accountcenter;

import android.widget.RadioGroup;

final class CoinPayCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 充值Dialog
     */
    private CoinPayDialog dialog;

    CoinPayCheckedListener(CoinPayDialog coinPayDialog) {
        this.dialog = coinPayDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == dialog.option20Button.getId()) {
            dialog.selectedAmount = "20";
        } else if (checkedId == dialog.option50Button.getId()) {
            dialog.selectedAmount = "50";
        } else if (checkedId == dialog.option100Button.getId()) {
            dialog.selectedAmount = "100";
        }
        // Runs on every change, including a cleared group whose checkedId is -1 and matches no
        // branch; the text then shows the last kept amount, e.g. "￥50".
        dialog.amountText.setText("￥" + dialog.selectedAmount);
    }
}
