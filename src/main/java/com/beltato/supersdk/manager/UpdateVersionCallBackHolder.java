/*
 * Keeps the update-version callback in one lazily created shared instance, so any caller of
 * getInstance reads back the callback last stored with setUpdateCallBack.
 */
package com.beltato.supersdk.manager;

import com.beltato.supersdk.callback.UpdataVersionCallBack;

/**
 * 保存版本更新回调
 */
public final class UpdateVersionCallBackHolder {

    private static UpdateVersionCallBackHolder instance;
    private UpdataVersionCallBack updateCallBack;

    private UpdateVersionCallBackHolder() {
    }

    public static UpdateVersionCallBackHolder getInstance() {
        if (instance == null) {
            instance = new UpdateVersionCallBackHolder();
        }
        return instance;
    }

    /**
     * @param updateCallBack
     *            the updateCallBack to set
     */
    public final void setUpdateCallBack(UpdataVersionCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    /**
     * @return the updateCallBack
     */
    public final UpdataVersionCallBack getUpdateCallBack() {
        // Null until a callback is set; each later set replaces the previous one.
        return updateCallBack;
    }

}
