package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.manager.ManagerHub;

/**
 * The reply of the pay result check (key 349): a good reply means paid, anything else not; the
 * pay callback set on ManagerHub hears which, once.
 */
public class LoginStatusCallback extends ApiCallback<String> {

    public LoginStatusCallback(Context context) {
        super("payResult", context, String.class);
    }

    @Override
    public void onSuccess(String data) {
        // The callback is taken and cleared before it is called, so a second reply finds null and
        // reports nothing.
        PayCallBack callBack = ManagerHub.getInstance().getPayCallBack();
        ManagerHub.getInstance().setPayCallBack(null);
        if (callBack != null) {
            callBack.onPaySuccess();
        }
    }

    @Override
    public void onGetFail() {
        // The failure path clears the callback the same way, so each pay is reported once.
        PayCallBack callBack = ManagerHub.getInstance().getPayCallBack();
        ManagerHub.getInstance().setPayCallBack(null);
        if (callBack != null) {
            callBack.onPayFailed();
        }
    }
}
