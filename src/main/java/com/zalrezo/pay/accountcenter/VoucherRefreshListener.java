/*
 * Pull-to-refresh handler for VoucherListView. It resets paging to usable page 1, clears the list
 * that matches the screen orientation and notifies its adapter so old rows disappear, then
 * requests the first usable page.
 */
package com.zalrezo.pay.accountcenter;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

final class VoucherRefreshListener implements RefreshListView.OnRefreshListener
{
    private VoucherListView voucherList;

    VoucherRefreshListener(VoucherListView voucherList)
    {
        this.voucherList = voucherList;
    }

    @Override
    public void onRefresh()
    {
        // A refresh always restarts with usable vouchers, even after paging has moved on to
        // unusable ones.
        voucherList.canLoadMore = true;
        voucherList.currentPage = 1;
		if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
        {
            voucherList.landscapeRows.clear();
            voucherList.landscapeAdapter.notifyDataSetChanged();
        } else
        {
            voucherList.vouchers.clear();
            voucherList.vouchersAdapter.notifyDataSetChanged();
		}

		voucherList.requestUsableVouchers(false);
    }
}
