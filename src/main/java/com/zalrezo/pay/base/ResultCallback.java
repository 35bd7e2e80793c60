package com.zalrezo.pay.base;

/**
 * Where an HttpTask reports: the reply body, the failure message, or the cancel.
 */
public interface ResultCallback {

    void onSuccess(Object result);

    /**
     * Gets the failure message, which may be null.
     */
    void onfailure(Object result);

    /**
     * Called with null when the request was cancelled.
     */
    void onCancle(Object result);
}
