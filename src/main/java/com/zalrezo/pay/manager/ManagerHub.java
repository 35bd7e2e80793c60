/*
 * Single holder for the listeners that the game and the SDK's screens set and that the server
 * tasks read later. Each field holds one listener. Setting it replaces the earlier one, and
 * nothing clears them except another set. The getters may return null when nothing was set, so
 * every caller must check before calling.
 */
package com.zalrezo.pay.manager;

import android.content.Context;

import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.callback.VipPrivilegeCallBack;
import com.zalrezo.pay.model.response.VipInfoResult;

/**
 * Holds the listeners the screens set and the server tasks answer: the pay result, sign-in
 * info, account page refresh, account switch, binding info, VIP privileges and the user's info.
 */
public final class ManagerHub {
    private static ManagerHub instance;

    /**
     * Set by BeltatoMainPay.pay before the order is created. It is replaced on each pay.
     */
    private PayCallBack payCallBack;
    private GetSignInfoCallBack signInfoCallBack;
    private RefreshListener refreshListener;
    /**
     * Set through BeltatoMainPay.registerLogoutCallBack and called by logoutAccount when present.
     */
    private LogoutCallBack accountSwitchListener;
    private RequestBindingInfoCallBack bindingInfoCallBack;
    private VipPrivilegeCallBack vipPrivilegeCallBack;
    private UCGetUserInfoCallBack ucGetUserInfoCallBack;

    /** Hears the account page data that PayFlowManager.startLoad brings. */
    public interface RefreshListener {
        /** The coin balance and the VIP info; both null when the load failed. */
        void onRefresh(String coinValue, VipInfoResult vipInfo);
    }

    private ManagerHub() {
    }

    /**
     * The instance is created lazily and guarded by the class lock, so two threads asking at once
     * get the same hub. The setters and getters are not synchronized.
     */
    public static synchronized ManagerHub getInstance() {
        if (instance == null) {
            instance = new ManagerHub();
        }
        return instance;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GetSignInfoCallBack getSignInfoCallBack() {
        return signInfoCallBack;
    }

    public void setSignInfoCallBack(GetSignInfoCallBack signInfoCallBack) {
        this.signInfoCallBack = signInfoCallBack;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public LogoutCallBack getAccountSwitchListener() {
        return accountSwitchListener;
    }

    public void setAccountSwitchListener(LogoutCallBack accountSwitchListener) {
        this.accountSwitchListener = accountSwitchListener;
    }

    /** Sets who hears the binding info that PayFlowManager.startFloatWindow asks for. */
    public void requestBindingInfo(RequestBindingInfoCallBack callBack) {
        // Only stores the listener. The request itself is made elsewhere, and this is the only
        // setter for that field.
        this.bindingInfoCallBack = callBack;
    }

    public RequestBindingInfoCallBack getBindingInfoCallBack() {
        return bindingInfoCallBack;
    }

    public VipPrivilegeCallBack getVipPrivilegeCallBack() {
        return vipPrivilegeCallBack;
    }

    public void setVipPrivilegeCallBack(VipPrivilegeCallBack vipPrivilegeCallBack) {
        this.vipPrivilegeCallBack = vipPrivilegeCallBack;
    }

    public UCGetUserInfoCallBack getUcGetUserInfoCallBack() {
        return ucGetUserInfoCallBack;
    }

    public void setUcGetUserInfoCallBack(UCGetUserInfoCallBack ucGetUserInfoCallBack) {
        this.ucGetUserInfoCallBack = ucGetUserInfoCallBack;
    }

    public void enablePrivilege(EnableprivilegeCallBack callBack, Context context, String privilege) {
        // Passes the call through to PayFlowManager. Note that the context and privilege come
        // first there and the callback last.
        PayFlowManager.getInstance().enablePrivilege(context, privilege, callBack);
    }
}
