/*
 * Receives an ActivityPageInfo when a request succeeds, or a failure notice without details.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;

public interface KPGetActivityDataCallBack {

    void onRequestSuccess(ActivityPageInfo result);

    void onRequestFailure();
}
