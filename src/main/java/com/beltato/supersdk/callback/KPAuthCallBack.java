package com.beltato.supersdk.callback;

/** The game's callback for auth (the SDK's init). */
public interface KPAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
