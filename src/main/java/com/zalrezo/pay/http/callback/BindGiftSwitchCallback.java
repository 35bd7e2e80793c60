package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The binding gift switches read from the recharge info reply; the caller's onSuccess gets them.
 */
public abstract class BindGiftSwitchCallback extends RechargeInfoCallback {

    /**
     * Adds nothing to RechargeInfoCallback, so it sends the same "rechargeInfo" tag and reads the
     * same type.
     */
    public BindGiftSwitchCallback(Context context) {
        super(context);
    }
}
