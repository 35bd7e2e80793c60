/*
 * Reports a login as succeeded with its UserInfo, failed, or cancelled.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.UserInfo;

public interface LoginCallBack {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
