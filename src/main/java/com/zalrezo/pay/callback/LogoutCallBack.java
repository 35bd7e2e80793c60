/*
 * Notifies the listener of a logout or of an account switch.
 */
package com.zalrezo.pay.callback;

public interface LogoutCallBack {

    void onLogout();

    void onSwitch();
}
