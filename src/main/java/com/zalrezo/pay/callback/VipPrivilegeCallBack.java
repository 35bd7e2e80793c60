/*
 * Receives a list of PrivilegeResult entries on success, or a failure with its message string.
 */
package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.PrivilegeResult;

import java.util.ArrayList;

public interface VipPrivilegeCallBack {

    void onMyVipPrivilegeSuccess(ArrayList<PrivilegeResult> results);

    void onMyVipPrivilegeFailure(String msg);
}
