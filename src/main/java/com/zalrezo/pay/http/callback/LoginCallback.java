/*
 * Turns a login reply into a logged-in session: a non-null LoginResult goes to UserUtil and then
 * BeltatoMainPay.onLoginSuccess, and the credentials are stored through
 * AccountViewHolder.saveAccount. The username and pwd fields must be set through the setters
 * before the reply arrives, because onSuccess saves whatever they hold then.
 */
package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * The reply of a login by password (key 317): the LoginResult becomes the logged-in user, the
 * account and its DES-encoded password are saved on the device, and the wait dialog closes.
 */
public class LoginCallback extends ApiCallback<LoginResult> {
    private String username;
    private String pwd;
    private boolean autoLogin;

    public LoginCallback(Context context) {
        super("login", context, LoginResult.class);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getUsername() {
        return username;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    @Override
    public void onSuccess(LoginResult result) {
        DialogManager.getInstance().closeProgressDialog();
        // A good reply that carries no data is treated as a failure, and onGetFail closes the
        // progress dialog a second time.
        if (result == null) {
            onGetFail();
        } else {
            UserUtil.setLoginResult(result);
            try {
                // The stored tag follows the server's phone-login flag. An exception from encoding
                // or saving is only logged, so the login still completes.
                AccountViewHolder.saveAccount(result.isTelLogin() ? "login_from_tel" : "login_from_name", username,
                        DesUtil.encode(pwd), true);
            } catch (Exception e) {
                LogUtil.e("login", "saveAccount: " + e.getMessage());
            }
            BeltatoMainPay.onLoginSuccess(mContext, result);
        }
    }

    @Override
    public void onGetFail() {
        DialogManager.getInstance().closeProgressDialog();
    }
}
