/*
 * Handles the server reply for one page of usable vouchers and applies it to the VoucherListView
 * that created it, writing directly into that view's package-private lists, paging counters and
 * widgets. A successful page advances currentPage and appends its items, as two-per-row maps in
 * landscape or as a flat list in portrait. The last usable page resets paging and at once requests
 * page 1 of unusable vouchers through the view. A null payload, a failed request or any exception
 * while decoding or applying the reply goes to the error path, which shows the empty view's error
 * text only when nothing has been loaded yet.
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

/** Usable voucher request data callback */
final class UsableVouchersCallback extends VoucherRequestCallback
{
    /**
     * Owning dialog; every list, counter and widget this callback changes belongs to it.
     */
    private VoucherListView voucherList;

    /** Instantiates a new usable voucher request callback.
     *
     * @param voucherList
     *            the VoucherListView object
     * @param context
     *            from the caller context
     * @param voucherType
     *            the type of the vouchers we need to reload */
    UsableVouchersCallback(VoucherListView voucherList, Context context, String voucherType)
    {
        super(context, voucherType);
        this.voucherList = voucherList;
    }

    /** {@inheritDoc} */
    @Override
    public void onGetSuccess(String data)
    {
        try
        {
            // Decodes the raw response into the shared result wrapper; a parse failure throws and
            // lands in the catch at the end of the method.
            ResultWrapper<VouchersResultWrapper> result = HttpToolkit.dataSwitchAndDecodeData(data, VouchersResultWrapper.class);

            // Nothing happens when checkCode rejects the result, so the list keeps its current
            // state.
            if (CheckUtil.checkCode(result, mContext))
            {
                /* Check data response */
                if (result.getData() == null)
                {
                    // Both lists are checked because only one of them is filled, depending on
                    // screen orientation.
                    if (voucherList.vouchers.size() == 0 && voucherList.landscapeRows.size() == 0)
                    {
                        voucherList.setShowEmptyData(true);
						/* List is empty show emptyview text error */
                        voucherList.emptyView.setErrText();
                    } else
                    {
                        // Hide empty data view and show the listView instead
                        voucherList.setShowEmptyData(false);

                        // Items already on screen are kept; only the load-more footer reports the
                        // error.
                        voucherList.voucherListView.loadErr();
                    }
                } else if (result.getData().getRdata() != null
                        && result.getData().getRdata().size() != 0
                        || voucherList.vouchers.size() != 0 || voucherList.landscapeRows.size() != 0)
                {
                    // This branch runs when the page brought items or when earlier pages already
                    // filled a list, because && binds tighter than ||, so an empty page after
                    // loaded data still advances paging. Each success moves currentPage on, for
                    // example from 1 to 2, so the next load-more asks for page 2.
                    voucherList.currentPage++;

                    // The server marks the final page with the string "1"; a missing pages object
                    // throws here and ends in onGetFail through the catch.
                    if (result.getData().getPages().getIsLastPage().equals("1"))
                    {
                        if (voucherList.vouchers.size() == 0 && voucherList.landscapeRows.size() == 0
                                && result.getData().getRdata().size() == 0)
                        {
                            voucherList.emptyView.setEmpty();
                        } else
                        {
                            // Both progress indicators are ended, pull-to-refresh and load-more,
                            // since the usable list is complete.
                            voucherList.voucherListView.refreshComplete();
                            voucherList.canLoadMore = false;
                            voucherList.currentPage = 1;
                            voucherList.voucherListView.loadComplete();
                        }

                        // After the last usable page, loading more turns to the unusable ones: page 1 of
                        // unusable vouchers is requested. Unusable results are handled by their
                        // own callback.
                        voucherList.canLoadMore = false;
                        /* Load first page of unusable vouchers */
                        voucherList.currentPage = 1;

						// The unusable request goes out before this page's items are appended
						// below, with currentPage already back at 1.
						voucherList.requestUnusableVouchers(false);
					} else
					{
						// Empty lists mean this was the first page after a refresh, which clears
						// both lists, so the refresh indicator is ended; otherwise the load-more
						// indicator is.
						if (voucherList.vouchers.size() == 0 && voucherList.landscapeRows.size() == 0)
						{
							voucherList.voucherListView.refreshComplete();
						} else
						{
							voucherList.voucherListView.loadComplete();
						}
					}

                    // Set the result list size
                    if (result.getData().getRdata() == null)
                    {
                        // Tells the list widget how many items this page added: zero when the page
                        // carried no list.
                        voucherList.voucherListView.setResultSize(0);
                    } else
                    {
                        voucherList.voucherListView
                                .setResultSize(result.getData().getRdata().size());
						/* Check screen current orientation */
                        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
                        {
                            // Landscape shows two vouchers per row. Even indexes start a new map
                            // under "left", and odd ones fill "right" and add the row. For 5 items
                            // this gives rows {0,1}, {2,3} and {4}, the last with no right entry;
                            // 4 items give two full rows.
                            HashMap<String, VouchersResult> vouchersMap = null;
                            for (int i = 0; i < result.getData().getRdata().size(); i++)
                            {
                                if (i % 2 == 0)
                                {
                                    vouchersMap = new HashMap<String, VouchersResult>();
                                    vouchersMap.put("left", result.getData().getRdata().get(i));
                                    /* Add the last odd voucher to adapter */
                                    if (i == result.getData().getRdata().size() - 1)
                                    {
                                        voucherList.landscapeRows.add(vouchersMap);
                                        break;
                                    }
                                } else
                                {
                                    vouchersMap.put("right", result.getData().getRdata()
                                            .get(i));
                                    voucherList.landscapeRows.add(vouchersMap);
                                }
                            }
							/* Notify adapter data change */
                            voucherList.landscapeAdapter.notifyDataSetChanged();
                        } else
                        {
                            // Portrait appends the page in server order after earlier pages.
                            voucherList.vouchers.addAll(result.getData().getRdata());

                            /* Notify adapter data change */
                            voucherList.vouchersAdapter.notifyDataSetChanged();
                        }
                    }
                } else
                {
                    // Reached only when the page is empty and nothing was loaded before. The empty
                    // state is set and paging moves straight to page 1 of unusable vouchers.
                    voucherList.emptyView.setEmpty();

                    voucherList.canLoadMore = false;
                    /* Load first page of unusable vouchers */
                    voucherList.currentPage = 1;

                    voucherList.requestUnusableVouchers(false);
                }
            }
        } catch (Exception e)
        {
            // Any decoding or handling error is logged and then treated like a failed request.
            LogUtil.e(e.getMessage());
            onGetFail();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onGetFail()
    {
        // Error text replaces the list only when no page has been loaded; otherwise loaded items
        // stay and the footer shows the load error.
        if (voucherList.vouchers.size() == 0 && voucherList.landscapeRows.size() == 0)
        {
			/* List is empty show emptyview text error */
            voucherList.emptyView.setErrText();
        } else
        {
            voucherList.voucherListView.loadErr();
        }
    }
}
