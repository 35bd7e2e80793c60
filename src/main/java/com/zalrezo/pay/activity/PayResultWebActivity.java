package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.dialog.QuickPayDialog;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.PayOrder;

/**
 * 支付结果: the pay page of the order "kp_pay_oderid" just created (its PayOrder "kp_pay_param"),
 * where it is paid and its result shown.
 */
public class PayResultWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing PayOrder sends amount 0, and a missing order id is sent as the text "null".
        PayOrder order = (PayOrder) getIntent().getSerializableExtra("kp_pay_param");
        PayCenterActivity.openPayPage(this, "orderid=" + getIntent().getStringExtra("kp_pay_oderid")
                + "&amount=" + (order == null ? 0 : order.getAmount()));
    }

    /** Leaving the page asks first; quitting before the result is checked cancels the pay. */
    @Override
    public void onBackPressed() {
        QuickPayDialog quick = QuickPayDialog.getInstance(this);
        // The shared QuickPayDialog gets a new listener on each back press, which replaces any
        // earlier one.
        quick.exitListener = new QuickPayDialog.OnExitListener() {
            public void onExit() {
                PayCallBack callBack = ManagerHub.getInstance().getPayCallBack();
                // The callback is cleared before it is called, so the cancel is reported once even
                // if onExit runs again.
                ManagerHub.getInstance().setPayCallBack(null);
                if (callBack != null) {
                    callBack.onPayCancel();
                }
                finish();
            }
        };
        // super.onBackPressed is not called; the activity finishes only from onExit.
        quick.customShow();
    }
}
