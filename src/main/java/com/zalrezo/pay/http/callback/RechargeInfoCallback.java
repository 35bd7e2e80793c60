package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.BindGiftSwitchInfo;

/**
 * The reply of the recharge info (key 344), read as the binding gift switches for the caller's onSuccess.
 */
public abstract class RechargeInfoCallback extends ApiCallback<BindGiftSwitchInfo> {

    public RechargeInfoCallback(Context context) {
        // BindGiftSwitchCallback reuses this tag and type unchanged.
        super("rechargeInfo", context, BindGiftSwitchInfo.class);
    }
}
