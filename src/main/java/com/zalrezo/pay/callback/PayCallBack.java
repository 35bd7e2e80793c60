/*
 * Reports a payment's outcome as success, failure or cancellation.
 */
package com.zalrezo.pay.callback;

public interface PayCallBack {

    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
