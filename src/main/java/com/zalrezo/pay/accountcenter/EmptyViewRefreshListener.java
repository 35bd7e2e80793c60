package com.zalrezo.pay.accountcenter;

import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;

/**
 * A tap on the empty vouchers text: shows the list again and loads it from page 1.
 */
final class EmptyViewRefreshListener implements RefreshTextView.RefreshListener {

    private VoucherListView voucherList;

    EmptyViewRefreshListener(VoucherListView voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public void onRefresh() {
        // The empty state is cleared first, so the list is what shows while page 1 loads.
        voucherList.setShowEmptyData(false);
        voucherList.voucherListView.firstRefresh();
    }
}
