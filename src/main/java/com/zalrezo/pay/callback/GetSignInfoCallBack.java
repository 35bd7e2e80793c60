/*
 * Receives sign-in info as a UCSignInfoResult, or a bare failure notice.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCSignInfoResult;

public interface GetSignInfoCallBack {

    void onRequestSuccess(UCSignInfoResult result);

    void onRequestFailure();
}
