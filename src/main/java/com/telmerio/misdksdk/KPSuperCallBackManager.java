/*
 * Lazily created single instance holding one logout callback; setting a new one replaces the old,
 * and the getter returns null until one is set.
 */
package com.telmerio.misdksdk;

import com.beltato.supersdk.callback.KPLogoutCallBack;

/**
 * Description:保存游戏注册的注销回调, MISDK.logoutAccount 通知它
 */
public class KPSuperCallBackManager {
    private static KPSuperCallBackManager instance;
    private KPLogoutCallBack kpLogoutCallBack;

    public static KPSuperCallBackManager getInstance() {
        if (instance == null) {
            instance = new KPSuperCallBackManager();
        }
        return instance;
    }

    public KPLogoutCallBack getKPLogoutCallBack() {
        return kpLogoutCallBack;
    }

    public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        this.kpLogoutCallBack = kpLogoutCallBack;
    }
}
