package com.zalrezo.pay.accountcenter;

import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

final class VoucherLoadListener implements RefreshListView.OnLoadListener
{
    private VoucherListView voucherList;

    VoucherLoadListener(VoucherListView voucherList)
    {
        this.voucherList = voucherList;
    }

    @Override
    public void onLoad()
    {
        // Scrolling to the end after the last page does nothing, because canLoadMore stays false
        // until the next refresh.
        if (voucherList.canLoadMore)
        {
			/* Load more usable vouchers */
			voucherList.requestUsableVouchers(false);
		}
    }
}
