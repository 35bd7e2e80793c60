/*
 * On any touch of the 50 option it checks that radio button in the owning dialog, and returns
 * false so normal touch handling still runs.
 */
package com.zalrezo.pay.accountcenter;

import android.view.MotionEvent;
import android.view.View;

final class CoinPay50TouchListener implements View.OnTouchListener {

    /**
     * 充值Dialog
     */
    private CoinPayDialog dialog;

    CoinPay50TouchListener(CoinPayDialog coinPayDialog) {
        this.dialog = coinPayDialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dialog.option50Button.setChecked(true);
        return false;
    }

}
