package com.zalrezo.pay.accountcenter;

import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;

/**
 * A tap on the vouchers' load-failed text: loads the list again from page 1, as a refresh does.
 */
final class EmptyViewClickListener implements RefreshTextView.ClickListener {

    private VoucherListView voucherList;

    EmptyViewClickListener(VoucherListView voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public void onClick() {
        // Goes through the refresh listener, so a tap and a refresh clear the empty state the same
        // way.
        new EmptyViewRefreshListener(voucherList).onRefresh();
    }
}
