package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.AdvertResult;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The reply of the advert list (key 336): its adverts go to the account centre.
 */
public class AdListCallback extends ApiCallback<AdvertResult[]> {
    public AdListCallback(Context context, int adType) {
        // The name carries the ad type, for example "adList2", so log lines tell the types apart.
        super("adList" + adType, context, AdvertResult[].class);
    }

    @Override
    public void onSuccess(AdvertResult[] adverts) {
        // Null data becomes an empty list, so the account centre is refreshed either way.
        DialogManager.getInstance().refreshAccountCenterDialogAdvert(
                adverts == null ? new ArrayList<AdvertResult>() : new ArrayList<AdvertResult>(Arrays.asList(adverts)));
    }
}
