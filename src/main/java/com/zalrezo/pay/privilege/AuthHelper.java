/*
 * Sends request key 76 with Content, Index and Address. The index goes as its decimal string, so 3
 * becomes "3". No onData override is declared here.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Creates a pay order (PayFlowManager.startOrder), key 76.
 */
public final class AuthHelper extends BaseTask {
    public AuthHelper(Context context) {
        super(context);
    }

    public void request(String content, int index, String address) {
        send("76", "Content", content, "Index", String.valueOf(index), "Address", address);
    }
}
