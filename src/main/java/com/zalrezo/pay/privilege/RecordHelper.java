/*
 * Sends the record request with the value of setFlag as its Count field, which is 0 when setFlag
 * has not been called.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Asks for the recharge records (PayFlowManager.startFeedback), key 7.
 */
public final class RecordHelper extends BaseTask {
    private int flag;

    public RecordHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void request() {
        send("7", "Count", String.valueOf(flag));
    }
}
