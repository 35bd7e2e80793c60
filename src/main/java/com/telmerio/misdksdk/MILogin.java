/*
 * Forwards the framework's login interface to the MISDK singleton. Both login entry points start
 * the same Xiaomi login, and isLogin reports MISDK's flag as set by login results. Logout clears
 * that flag and notifies the callback kept in KPSuperCallBackManager.
 */
package com.telmerio.misdksdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.face.ILogin;

public class MILogin implements ILogin {

    @Override
    public void Login(Activity context, KPLoginCallBack callBack) {
        Log.e("====>", "Login");
        MISDK.getInstance().Login(context, callBack);
    }

    @Override
    public void LoginDefault(Activity context, KPLoginCallBack callBack) {
        Log.e("====>", "LoginDefault");
        MISDK.getInstance().Login(context, callBack);
    }

    @Override
    public void logoutAccount() {
        MISDK.getInstance().logoutAccount();
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack callBack) {
        // MISDK.logoutAccount reads this callback, so register it before logout or the notice is
        // skipped.
        KPSuperCallBackManager.getInstance().setKPLogoutCallBack(callBack);
    }

    @Override
    public boolean isLogin() {
        return MISDK.getInstance().isLogin();
    }

    @Override
    public boolean isLogged(Context context) {
        return false;
    }
}
