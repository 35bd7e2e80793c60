package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Adds a payment to the pay statistics (PayFlowManager.startPayment), key 70.
 */
public final class StatsHelper extends BaseTask {
    private int flag;

    public StatsHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void request(String content, String address) {
        send("70", "Content", content, "Address", address, "IsSucc", String.valueOf(flag));
    }
}
