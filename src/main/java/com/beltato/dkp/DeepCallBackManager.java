package com.beltato.dkp;

import com.zalrezo.pay.callback.LogoutCallBack;

/**
 * Holds the single LogoutCallBack given to BeltatoMainPay. It forwards logout and switch events to
 * the callback stored in KPSuperCallBackManager.
 */
public class DeepCallBackManager {
    private LogoutCallBack logoutCallBack = new LogoutCallBack() {

        @Override
        public void onLogout() {
            // The KP callback is looked up again on each event, so a callback stored after
            // registration is still reached. Events that arrive while none is stored are dropped.
            if (KPSuperCallBackManager.getIncetance()
                    .getKPLogoutCallBack() != null) {
                KPSuperCallBackManager.getIncetance()
                        .getKPLogoutCallBack().onLogout(false);
            }
        }

        @Override
        public void onSwitch() {
            if (KPSuperCallBackManager.getIncetance()
                    .getKPLogoutCallBack() != null) {
                // onSwitch is reported as onLogout(true) and a plain logout as onLogout(false).
                KPSuperCallBackManager.getIncetance()
                        .getKPLogoutCallBack().onLogout(true);
            }
        }
    };

    private static DeepCallBackManager callBackManager;

    private DeepCallBackManager() {
    }

    /**
     * Same unsynchronized lazy creation as DKPSDK.getInstance.
     */
    public static DeepCallBackManager getIncetance() {
        if (callBackManager == null) {
            callBackManager = new DeepCallBackManager();
        }
        return callBackManager;
    }

    public LogoutCallBack getLogoutCallBack() {
        return logoutCallBack;
    }

    /**
     * Replacing this callback after registerLogoutCallBack has run does not change what
     * BeltatoMainPay already holds.
     */
    public void setLogoutCallBack(LogoutCallBack logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
    }

}
