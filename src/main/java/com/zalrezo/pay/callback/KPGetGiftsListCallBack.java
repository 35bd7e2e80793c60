/*
 * Receives a list of GiftInfo when the request succeeds, or a bare failure.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.kpresponse.GiftInfo;

import java.util.ArrayList;

public interface KPGetGiftsListCallBack {

    void onRequestSuccess(ArrayList<GiftInfo> result);

    void onRequestFailure();
}
