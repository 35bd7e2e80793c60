package com.beltato.dkp;

/**
 * The dkp side's name for the holder of the game's KPLogoutCallBack, which DeepCallBackManager
 * reaches on logout and switch: one holder, com.telmerio.misdksdk.KPSuperCallBackManager.
 */
public class KPSuperCallBackManager {

    /**
     * Returns the single holder in com.telmerio.misdksdk, so both class names reach the same
     * callback.
     */
    public static com.telmerio.misdksdk.KPSuperCallBackManager getIncetance() {
        return com.telmerio.misdksdk.KPSuperCallBackManager.getInstance();
    }
}
