/*
 * Receives a UCUserInfoResult on success, or a failure notice with no details.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCUserInfoResult;

public interface UCGetUserInfoCallBack {

    void onRequestSuccess(UCUserInfoResult result);

    void onRequestFailure();
}
