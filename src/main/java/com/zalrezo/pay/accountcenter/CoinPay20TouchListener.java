/*
 * On any touch of the 20 option it checks that radio button in the owning dialog, and returns
 * false so normal touch handling still runs.
 */
package com.zalrezo.pay.accountcenter;

import android.view.MotionEvent;
import android.view.View;

final class CoinPay20TouchListener implements View.OnTouchListener {

    /**
     * 充值Dialog
     */
    private CoinPayDialog dialog;

    CoinPay20TouchListener(CoinPayDialog coinPayDialog) {
        dialog = coinPayDialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dialog.option20Button.setChecked(true);
        return false;
    }

}
