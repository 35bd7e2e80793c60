package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.AdvertResult;

/**
 * The reply of the home or exit adverts (key 340), read as AdvertResults for the caller's onSuccess.
 */
public abstract class HomeAdsCallback extends ApiCallback<AdvertResult[]> {

    public HomeAdsCallback(Context context) {
        // Read as an array, so the reply data has to be a JSON list of adverts.
        super("homeAds", context, AdvertResult[].class);
    }
}
