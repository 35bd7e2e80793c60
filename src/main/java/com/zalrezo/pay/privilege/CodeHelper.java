package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Asks for a check code to an address (PayFlowManager.startSendCode), key 98.
 */
public final class CodeHelper extends BaseTask {
    private int flag;

    public CodeHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void request(String address) {
        send("98", "Address", address, "Num", String.valueOf(flag));
    }
}
