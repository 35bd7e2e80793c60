/*
 * Sends the phone with the value set by setExtra as its Address field; request reads the field as
 * it stands, so setExtra comes first.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Sends the user's real-name details (PayFlowManager.startRealname), key 119.
 */
public final class RealnameHelper extends BaseTask {
    private String extra;

    public RealnameHelper(Context context) {
        super(context);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(String phone) {
        send("119", "Phone", phone, "Address", extra);
    }
}
