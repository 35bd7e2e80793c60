package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalrezo.pay.dialog.QuickPayDialog;
import com.zalrezo.pay.model.PayOrder;

/**
 * 支付结果: the pay page of the order "kp_pay_oderid" just created (its PayOrder "kp_pay_param"),
 * where it is paid and its result shown. Leaving it asks first (QuickPayDialog); quit closes it.
 */
public class PayResultWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayOrder order = (PayOrder) getIntent().getSerializableExtra("kp_pay_param");
        PayCenterActivity.openPayPage(this, "orderid=" + getIntent().getStringExtra("kp_pay_oderid")
                + "&amount=" + (order == null ? 0 : order.getAmount()));
    }

    @Override
    public void onBackPressed() {
        QuickPayDialog dialog = QuickPayDialog.getInstance(this);
        dialog.exitListener = new QuickPayDialog.OnExitListener() {
            public void onExit() {
                finish();
            }
        };
        dialog.customShow();
    }
}
