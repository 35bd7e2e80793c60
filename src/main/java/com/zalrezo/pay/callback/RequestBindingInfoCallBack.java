/*
 * Receives the account binding status result, or a failure notice with no data.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

public interface RequestBindingInfoCallBack {

    void onRequestSuccess(UCAccountBindingStatusResult result);

    void onRequetFailed();
}
