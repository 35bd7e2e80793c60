package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.http.callback.LoginCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LoginResult;

/**
 * 登陆loading: shows the account being logged in and sends the login, manual or automatic, when it
 * is first shown. The login's answer closes it; a refused login reopens the login screen.
 */
public class LoginLoadingDialog extends BaseNothingDialog {

    private final String account;
    private final String password;
    private final boolean autoLogin;

    public LoginLoadingDialog(Context context, String account, String password, boolean autoLogin) {
        super(context);
        this.account = account;
        this.password = password;
        this.autoLogin = autoLogin;
        // The box cannot be cancelled; only the login's answer closes it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null listener means no buttons are wired.
        View contentView = FormDialog.setContent(this, "kp_login_loading", null);
        ((TextView) FormDialog.view(contentView, "kp_login_loading_tv")).setText(account);
        LoginCallback callback = new LoginCallback(mContext) {
            @Override
            public void onSuccess(LoginResult result) {
                // super runs first so the base handling of the reply is kept, and only then does
                // the box close.
                super.onSuccess(result);
                DialogManager.getInstance().closeLoginLoadingDialog();
            }

            /** A refused login goes back to the login screen with what was typed. */
            @Override
            public void onGetFail() {
                super.onGetFail();
                DialogManager.getInstance().closeLoginLoadingDialog();
                // The typed account and password are passed back so the login fields come back
                // filled.
                DialogManager.getInstance().showLoginAllWayDialog(mContext, account, password);
            }
        };
        // Both requests report to the same callback; autoLogin only picks which request is sent.
        if (autoLogin) {
            AccountViewHolder.loginByPasswordAuto(mContext, account, password, callback);
        } else {
            AccountViewHolder.loginByPassword(mContext, account, password, callback);
        }
    }
}
