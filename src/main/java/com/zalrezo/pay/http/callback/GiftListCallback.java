package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.kpresponse.GiftPageInfo;

/**
 * The reply of the gift list (key 342), read as a GiftPageInfo for the caller's onSuccess.
 */
public abstract class GiftListCallback extends ApiCallback<GiftPageInfo> {

    public GiftListCallback(Context context) {
        // A reply that cannot be read as a GiftPageInfo does not reach onSuccess as one.
        super("giftList", context, GiftPageInfo.class);
    }
}
