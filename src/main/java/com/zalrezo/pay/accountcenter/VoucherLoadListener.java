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
        // After the last usable page, loading more asks for the next page of unusable vouchers.
        if (voucherList.canLoadMore)
        {
			/* Load more usable vouchers */
			voucherList.requestUsableVouchers(false);
		} else {
			voucherList.requestUnusableVouchers(false);
		}
    }
}
