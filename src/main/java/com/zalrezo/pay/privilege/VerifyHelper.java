/*
 * Sends the key-68 request, which takes no arguments. It parses the reply as UCUserInfoResult,
 * stores it through UserUtil and then passes it to ManagerHub's user-info listener; a failure only
 * reaches the listener.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * Syncs the user's personal info (PayFlowManager.startSync), key 68: it becomes the logged-in
 * user's and goes to ManagerHub's user-info listener.
 */
public final class VerifyHelper extends BaseTask {

    public VerifyHelper(Context context) {
        super(context);
    }

    public void request() {
        send("68");
    }

    @Override
    protected void onData(JsonElement data) {
        UCUserInfoResult info = fromJson(data, UCUserInfoResult.class);
        // The info is stored even when no listener is registered, so later readers of UserUtil see
        // it.
        UserUtil.setUcUserInfoResult(info);
        UCGetUserInfoCallBack callBack = ManagerHub.getInstance().getUcGetUserInfoCallBack();
        if (callBack != null) {
            callBack.onRequestSuccess(info);
        }
    }

    @Override
    public void onfailure(Object result) {
        // A failure leaves the stored user info as it was.
        super.onfailure(result);
        UCGetUserInfoCallBack callBack = ManagerHub.getInstance().getUcGetUserInfoCallBack();
        if (callBack != null) {
            callBack.onRequestFailure();
        }
    }
}
