/*
 * Sends the key-97 request, which takes no arguments. Its reply, parsed as UCSignInfoResult, or
 * its failure goes to the sign-in listener registered on ManagerHub.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.UCSignInfoResult;

/**
 * Fetches the after-login info, the user's daily sign-in (PayFlowManager.startVerify), key 97;
 * it goes to ManagerHub's sign-in listener.
 */
public final class PopupHelper extends BaseTask {

    public PopupHelper(Context context) {
        super(context);
    }

    public void request() {
        send("97");
    }

    @Override
    protected void onData(JsonElement data) {
        // The listener is looked up when the reply arrives, not when the request is sent, so one
        // registered in between still receives it; with none registered the result is dropped.
        GetSignInfoCallBack callBack = ManagerHub.getInstance().getSignInfoCallBack();
        if (callBack != null) {
            callBack.onRequestSuccess(fromJson(data, UCSignInfoResult.class));
        }
    }

    @Override
    public void onfailure(Object result) {
        // The base failure handling runs before the listener hears of it.
        super.onfailure(result);
        GetSignInfoCallBack callBack = ManagerHub.getInstance().getSignInfoCallBack();
        if (callBack != null) {
            callBack.onRequestFailure();
        }
    }
}
