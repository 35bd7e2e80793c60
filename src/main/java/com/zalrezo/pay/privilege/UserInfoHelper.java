/*
 * Keeps the info it sends. When the save succeeds, it stores that same object as the user's info,
 * refreshes the safety dialog and shows a saved toast; the reply body itself is never read.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.UserUtil;

/**
 * Saves the user's personal info (PayFlowManager.startUserInfo), key 96; once saved it is the
 * logged-in user's, and an open safety screen shows its new completion.
 */
public final class UserInfoHelper extends BaseTask {
    private UCUserInfoResult info;

    public UserInfoHelper(Context context) {
        super(context);
    }

    public void request(UCUserInfoResult info) {
        // Kept for onData, which stores what was sent rather than anything in the reply; a null
        // info throws a NullPointerException here on the getter calls.
        this.info = info;
        send("96", "CNName", info.getCNName(), "Sex", info.getSex(), "Birthday", info.getBirthday(),
                "IDCard", info.getIDCard(), "Address", info.getAddress());
    }

    @Override
    protected void onData(JsonElement data) {
        UserUtil.setUcUserInfoResult(info);
        DialogManager.getInstance().onAccountSafeDialogRefersh();
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_userinfo_saved"), mContext);
    }
}
