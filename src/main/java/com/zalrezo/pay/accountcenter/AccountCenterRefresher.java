package com.zalrezo.pay.accountcenter;

import android.view.View;

import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.VipInfoResult;

/**
 * Shows the account page data that PayFlowManager.startLoad brings in the account centre: the
 * coin balance in place of the spinner, the VIP level and its growth.
 */
final class AccountCenterRefresher implements ManagerHub.RefreshListener {
    private final AccountCenterDialog accountCenter;

    AccountCenterRefresher(AccountCenterDialog accountCenter) {
        this.accountCenter = accountCenter;
    }

    @Override
    public void onRefresh(String coinValue, VipInfoResult vipInfo) {
        // Every refresh replaces the spinner with the balance; a null balance shows "--".
        accountCenter.loadingImage.setVisibility(View.GONE);
        accountCenter.coinValueView.setVisibility(View.VISIBLE);
        accountCenter.coinValueView.setText(coinValue == null ? "--" : coinValue);
        // Without VIP info, the level and growth keep what they showed before. Growth reads
        // exp/nextExp, for example 120/500.
        if (vipInfo != null) {
            accountCenter.vipLevelView.setText("VIP" + vipInfo.getVIP());
            accountCenter.growthView.setText(vipInfo.getExp() + "/" + vipInfo.getNextExp());
        }
    }
}
