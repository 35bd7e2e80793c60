package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

/**
 * Asks for the account's phone and mail binding (PayFlowManager.startFloatWindow), key 41; the
 * binding info goes to the listener set with ManagerHub.requestBindingInfo.
 */
public final class OrderHelper extends BaseTask {
    private int flag;

    public OrderHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** loginType: 1 for a phone login, 0 for a user name login; username: the phone or the name. */
    public void request(int loginType, String username) {
        // flag goes out as "Learner", so setFlag must come first; it is 0 until set.
        send("41", "LoginType", String.valueOf(loginType), "UserName", username, "Learner", String.valueOf(flag));
    }

    @Override
    protected void onData(JsonElement data) {
        // The listener is read from ManagerHub when the reply arrives, not when the request is
        // sent. With none set then, the reply is dropped, and so is a failure.
        RequestBindingInfoCallBack callBack = ManagerHub.getInstance().getBindingInfoCallBack();
        if (callBack != null) {
            callBack.onRequestSuccess(fromJson(data, UCAccountBindingStatusResult.class));
        }
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        RequestBindingInfoCallBack callBack = ManagerHub.getInstance().getBindingInfoCallBack();
        if (callBack != null) {
            callBack.onRequetFailed();
        }
    }
}
