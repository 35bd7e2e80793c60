package com.zalrezo.pay.http.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;

/**
 * The reply of a submitted verify code (keys 318, 320, 321): when it is accepted, the register
 * success screen shows the account and its password and the account logs in with it; otherwise the
 * register screen it came from is told.
 */
public class VerifyCodeCallback extends ApiCallback<String> {
    private final String loginName;
    private final String loginPhone;
    private final String loginPassword;

    /**
     * code is not kept; the reply decides the outcome.
     */
    public VerifyCodeCallback(Context context, String loginName, String loginPhone, String loginPassword, String code) {
        super("verifyCode", context, String.class);
        this.loginName = loginName;
        this.loginPhone = loginPhone;
        this.loginPassword = loginPassword;
    }

    @Override
    public void onSuccess(String data) {
        // The name wins when it is set; otherwise the phone number is the account.
        String account = TextUtils.isEmpty(loginName) ? loginPhone : loginName;
        // The success screen opens before the login starts, with the same account and password.
        DialogManager.getInstance().showRegisterSuccessDialog(mContext, account, loginPassword);
        PayFlowManager.getInstance().loginWithPassword(mContext, account, loginPassword);
    }

    @Override
    public void onGetFail() {
        // An empty name marks a phone registration, so the failure goes to the screen the request
        // came from.
        if (TextUtils.isEmpty(loginName)) {
            DialogManager.getInstance().refreshRegisterByTelStatus(0);
        } else {
            DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
        }
    }
}
