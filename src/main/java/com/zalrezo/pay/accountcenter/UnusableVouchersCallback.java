/*
 * Handles one page of unusable vouchers, which come after the usable ones in the shared voucher
 * list. A reply with a bad code is dropped. An empty page shows the empty state only if nothing at
 * all is listed. A non-empty page is marked unusable and appended in the current screen layout.
 * Exceptions are handled as a failed request, and onGetFail picks between a full error screen and
 * a load error on the list.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.http.callback.VoucherRequestCallback;
import com.zalrezo.pay.model.ScreenType;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/** Unusable voucher request data callback: appends them, dimmed, after the usable ones. */
final class UnusableVouchersCallback extends VoucherRequestCallback
{
    /**
     * The shared list view. This callback writes into its lists, adapters, page counter and empty
     * view.
     */
    private VoucherListView voucherList;

    UnusableVouchersCallback(VoucherListView voucherList, Context context, String voucherType)
    {
        super(context, voucherType);
        this.voucherList = voucherList;
    }

    /**
     * Both lists are checked because each layout fills only one of them: landscapeRows in
     * landscape, vouchers otherwise.
     */
    private boolean listEmpty()
    {
        return voucherList.vouchers.isEmpty() && voucherList.landscapeRows.isEmpty();
    }

    @Override
    public void onGetSuccess(String data)
    {
        try
        {
            ResultWrapper<VouchersResultWrapper> result = HttpToolkit.dataSwitchAndDecodeData(data, VouchersResultWrapper.class);
            // A rejected code returns early and leaves the list as it was.
            if (!CheckUtil.checkCode(result, mContext))
            {
                return;
            }
            List<VouchersResult> rows = result.getData() == null ? null : result.getData().getRdata();
            if (rows == null || rows.isEmpty())
            {
                // Neither usable nor unusable vouchers: the empty state stays shown.
                if (listEmpty())
                {
                    // Without this check an empty unusable page would hide usable vouchers already
                    // shown.
                    voucherList.setShowEmptyData(true);
                    voucherList.emptyView.setEmpty();
                }
                voucherList.voucherListView.setResultSize(0);
                voucherList.voucherListView.loadComplete();
                return;
            }
            // The page counter advances only when rows arrived.
            voucherList.currentPage++;
            for (VouchersResult voucher : rows)
            {
                // Every row is flagged as not usable, which sets it apart from the usable rows
                // already in the list.
                voucher.setCanuse(false);
            }
            if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
            {
                // Rows are grouped two per landscape line; for example, 5 rows give pairs (0,1),
                // (2,3) and (4) with only "left" set.
                for (int i = 0; i < rows.size(); i += 2)
                {
                    HashMap<String, VouchersResult> pair = new HashMap<String, VouchersResult>();
                    pair.put("left", rows.get(i));
                    if (i + 1 < rows.size())
                    {
                        pair.put("right", rows.get(i + 1));
                    }
                    voucherList.landscapeRows.add(pair);
                }
                voucherList.landscapeAdapter.notifyDataSetChanged();
            } else
            {
                voucherList.vouchers.addAll(rows);
                voucherList.vouchersAdapter.notifyDataSetChanged();
            }
            voucherList.voucherListView.setResultSize(rows.size());
            voucherList.voucherListView.refreshComplete();
            voucherList.voucherListView.loadComplete();
        } catch (Exception e)
        {
            LogUtil.e(e.getMessage());
            // Parse or view errors take the same path as a network failure.
            onGetFail();
        }
    }

    @Override
    public void onGetFail()
    {
        // With rows already shown they stay and only the load reports an error; with nothing shown
        // the error text replaces the list.
        if (listEmpty())
        {
            voucherList.setShowEmptyData(true);
            voucherList.emptyView.setErrText();
        } else
        {
            voucherList.voucherListView.loadErr();
        }
    }
}
