package com.beltato.supersdk.callback;

import com.beltato.supersdk.model.UserInfo;

/** The game's login callback; the UserInfo carries what the game server verifies. */
public interface KPLoginCallBack {
    /**
     * LoginManager reaches this only after the deep login, through DeepLoginCallback, and not on
     * the channel's own success.
     */
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLoginCanceled();
}
