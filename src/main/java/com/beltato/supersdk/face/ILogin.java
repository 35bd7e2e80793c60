/*
 * Login and LoginDefault report through a KPLoginCallBack. isLogged needs a Context while isLogin
 * does not. logoutAccount takes no callback, and registerLogoutCallBack supplies one on its own.
 */
package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;

/** A channel's login (plug-in type "2"). */
public interface ILogin {
    void Login(Activity activity, KPLoginCallBack loginCallBack);

    void LoginDefault(Activity activity, KPLoginCallBack loginCallBack);

    boolean isLogged(Context context);

    boolean isLogin();

    void logoutAccount();

    void registerLogoutCallBack(KPLogoutCallBack callback);
}
