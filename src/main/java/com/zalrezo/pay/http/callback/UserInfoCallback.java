package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * The reply of a user's info (key 339): it becomes the logged-in user's personal info.
 */
public class UserInfoCallback extends ApiCallback<UCUserInfoResult> {
    public UserInfoCallback(Context context, String username) {
        // The username argument is not used here.
        super("userInfo", context, UCUserInfoResult.class);
    }

    @Override
    public void onSuccess(UCUserInfoResult info) {
        // A null reply keeps the personal info already stored.
        if (info != null) {
            UserUtil.setUcUserInfoResult(info);
        }
    }
}
