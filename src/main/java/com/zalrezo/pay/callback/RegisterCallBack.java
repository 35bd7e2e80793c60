/*
 * Receives the RegisterResult of a successful registration, or a failure notice.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.RegisterResult;

public interface RegisterCallBack {

    void onRegisterSuccess(RegisterResult result);

    void onRegisterFailed();
}
