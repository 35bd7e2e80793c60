/*
 * Reports a privilege-setting request: the PrivilegeSetResult on success, nothing on failure.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.PrivilegeSetResult;

public interface EnableprivilegeCallBack {

    void onSuccess(PrivilegeSetResult result);

    void onFaile();
}
