/*
 * Adapts the ILogin interface to the DKPSDK singleton: each method forwards directly with its
 * arguments, and both login entry points make the same call.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.face.ILogin;

public class DKPLogin implements ILogin {
    @Override
    public void Login(Activity activity, KPLoginCallBack loginCallBack) {
        DKPSDK.getInstance().login(activity, loginCallBack);
    }

    @Override
    public void LoginDefault(Activity activity, KPLoginCallBack loginCallBack) {
        // Identical to Login; DKPSDK receives no flag telling the two apart.
        DKPSDK.getInstance().login(activity, loginCallBack);
    }

    @Override
    public boolean isLogged(Context context) {
        // Uses the context-taking DKPSDK check, a separate method from isLogin below.
        return DKPSDK.getInstance().isLogged(context);
    }

    @Override
    public boolean isLogin() {
        return DKPSDK.getInstance().isLogin();
    }

    @Override
    public void logoutAccount() {
        // Passes null as DKPSDK's callback argument, so this call supplies no per-call listener.
        DKPSDK.getInstance().logoutAccount(null);
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack callback) {
        DKPSDK.getInstance().registerLogoutCallBack(callback);
    }
}
