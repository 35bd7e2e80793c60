/*
 * Keeps one process-wide holder for the game's auth callback, created on the first getInstance
 * call. Callers store the callback with setAuthCallBack and read it back with getAuthCallBack, and
 * reset drops it together with the role callback.
 */
package com.beltato.supersdk.manager;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPUserGameRoleCallBack;
import com.beltato.supersdk.utils.LogUtil;

/**
 * 授权回调管理器
 */
public final class AuthCallBackManager {

    private static AuthCallBackManager instance;
    private KPAuthCallBack authCallBack;
    private KPUserGameRoleCallBack roleCallBack;

    private AuthCallBackManager() {
    }

    public static AuthCallBackManager getInstance() {
        if (instance == null) {
            instance = new AuthCallBackManager();
        }
        return instance;
    }

    /**
     * @param authCallBack
     *            the authCallBack to set
     */
    public final void setAuthCallBack(KPAuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    /**
     * Clears both callbacks, so getAuthCallBack returns null until a new one is set.
     */
    public final void reset() {
        this.authCallBack = null;
        this.roleCallBack = null;
    }

    /**
     * @return the authCallBack
     */
    public final KPAuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    /**
     * The role upload (313) has ended, whatever its outcome.
     */
    public static void onDataUploadFinished() {
        // Only writes a debug log entry; it changes no state and notifies no callback.
        LogUtil.d("userroleupload", "role upload finished");
    }

}
