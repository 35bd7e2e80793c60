package com.zalrezo.pay.http.callback;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

/**
 * Hands the reply of a request to its callback, with the request's address in the log.
 */
public class RequestCallbackWrapper implements NetUtil.HttpCallback {
    private final HttpRequestModel requestModel;
    private final NetUtil.HttpCallback callback;

    /**
     * requestModel has to be non-null because its address is logged on every reply; callback may
     * be null.
     */
    public RequestCallbackWrapper(HttpRequestModel requestModel, NetUtil.HttpCallback callback) {
        this.requestModel = requestModel;
        this.callback = callback;
    }

    @Override
    public void onHttpResult(int code, String msg) {
        // Only the address and the code are logged, never the reply body.
        LogUtil.d("pay_request", requestModel.getUrl() + " -> " + code);
        // With no callback, the reply is only logged.
        if (callback != null) {
            callback.onHttpResult(code, msg);
        }
    }
}
