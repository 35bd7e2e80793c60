package com.beltato.supersdk.callback;

/**
 * Held by KPSuperCallBackManager and reached on both logout and switch.
 */
public interface KPLogoutCallBack {
    /** isSwitch: the user switched account rather than logged out. */
    void onLogout(boolean isSwitch);
}
