/*
 * Reports whether an authentication attempt succeeded or failed, with no details.
 */
package com.zalrezo.pay.callback;

public interface AuthCallBack {

    void onAuthSuccess();

    void onAuthFailed();
}
