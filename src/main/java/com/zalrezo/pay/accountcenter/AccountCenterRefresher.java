package com.zalrezo.pay.accountcenter;

import android.view.View;

import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.model.response.VipInfoResult;

/**
 * Shows the account page data that PayFlowManager.startLoad fetched in the account centre: the
 * coin balance in place of the spinner, the VIP level and growth.
 */
final class AccountCenterRefresher implements ManagerHub.RefreshListener {

    private AccountCenterDialog accountCenter;

    AccountCenterRefresher(AccountCenterDialog accountCenter) {
        this.accountCenter = accountCenter;
    }

    @Override
    public void onRefresh(String coinValue, VipInfoResult vipInfo) {
        accountCenter.loadingImage.setVisibility(View.GONE);
        accountCenter.coinValueView.setVisibility(View.VISIBLE);
        accountCenter.coinValueView.setText(coinValue == null ? "加载失败" : coinValue);
        if (vipInfo != null) {
            accountCenter.vipLevelView.setText("VIP" + vipInfo.getVIP());
            accountCenter.growthView.setText("成长值 " + vipInfo.getExp() + "/" + vipInfo.getNextExp());
            accountCenter.vipLinkView.setVisibility(View.VISIBLE);
        }
    }
}
