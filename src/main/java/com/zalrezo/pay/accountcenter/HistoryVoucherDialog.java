/*
 * Shows a paged, pull-to-refresh list of the user's past vouchers, each marked unusable. Responses
 * go to a VoucherRequestCallback built by initRequest. Pull-down refresh clears the list and
 * restarts at page 1, while scroll-to-bottom loads the next page as long as hasMore is true; both
 * send the same query with pageIndex and pageSize. The first load starts from show() through
 * listView.firstRefresh(). In landscape, results are packed two per row into gridRows for a grid
 * adapter; otherwise they go straight into vouchers, so in a given screen mode one list stays
 * empty and "both empty" means nothing has loaded.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.LandscapeVoucherAdapter;
import com.zalrezo.pay.account.VoucherAdapter;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.http.callback.VoucherRequestCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.ScreenType;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryVoucherDialog extends BaseDialog implements View.OnClickListener {

    public HistoryVoucherDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Builds views and state but sends no request; initRequest only prepares the callback, and
        // the first load waits for show().
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_my_voucher_list");
        setContentView(this.contentView);

        /**
         * 渐隐动画
         */
        this.fadeOutAnimation = new AnimationSet(true);
        // Fade-out lasts 150 ms and fade-in lasts 150 ms after a 100 ms delay, so the two would
        // overlap by 50 ms if started together; setFillAfter(false) leaves no alpha applied
        // afterwards.
        AlphaAnimation fadeOutAlpha = new AlphaAnimation(1, 0);
        fadeOutAlpha.setDuration(150);
        this.fadeOutAnimation.addAnimation(fadeOutAlpha);
        this.fadeOutAnimation.setFillAfter(false);

        /**
         * 渐显动画
         */
        this.fadeInAnimation = new AnimationSet(true);
        AlphaAnimation fadeInAlpha = new AlphaAnimation(0, 1);
        fadeInAlpha.setDuration(150);
        fadeInAlpha.setStartOffset(100);
        this.fadeInAnimation.addAnimation(fadeInAlpha);
        this.fadeInAnimation.setFillAfter(false);

        this.returnButton = (TextView) ReflectResource
                .getInstance(mContext).getWidgetView(contentView, "beltato_pay_return");
        this.tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_pay_title");
        this.useLayout = (RelativeLayout) ReflectResource
                .getInstance(mContext).getWidgetView(contentView, "beltato_my_voucher_layout_use");
        this.listView = (RefreshListView) ReflectResource
                .getInstance(mContext).getWidgetView(contentView, "beltato_my_voucher_gridView_use");
        this.emptyText = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_my_voucher_gridView_empty_use");
        this.howToUseView = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "tv_howtouse");
        this.historyTab = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "tv_history");

        // The voucher layout is reused for history: the use section is shown, and the history tab
        // and how-to-use link are hidden.
        this.tvTitle.setText("历史代金券");
        this.useLayout.setVisibility(View.VISIBLE);
        this.historyTab.setVisibility(View.GONE);
        this.howToUseView.setVisibility(View.GONE);
        // pageIndex is 1-based and names the next page to request; each request asks for 20 items.
        this.pageSize = 20;
        this.pageIndex = 1;
        this.gridRows = new ArrayList<HashMap<String, VouchersResult>>();
        this.vouchers = new ArrayList<VouchersResult>();

        // The adapter is chosen once here from the screen type. The callbacks check the same
        // constant later to decide which list to fill, so the two checks must agree.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            this.gridAdapter = new LandscapeVoucherAdapter(mContext,
                    this.gridRows);
            this.listView.setAdapter(this.gridAdapter);
        } else {
            this.vouchersAdapter = new VoucherAdapter(mContext,
                    this.vouchers);
            this.listView.setAdapter(this.vouchersAdapter);
        }

        initRequest();

        this.returnButton.setOnClickListener(this);
        this.howToUseView.setOnClickListener(this);
        this.listView
                .setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                    @Override
                    public final void onRefresh() {
                        HistoryVoucherDialog.this.hasMore = true;
                        HistoryVoucherDialog.this.pageIndex = 1;
                        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                            HistoryVoucherDialog.this.gridRows.clear();
                            HistoryVoucherDialog.this.gridAdapter
                                    .notifyDataSetChanged();
                        } else {
                            HistoryVoucherDialog.this.vouchers
                                    .clear();
                            HistoryVoucherDialog.this.vouchersAdapter
                                    .notifyDataSetChanged();
                        }
                        setShowEmptyData(false);
                        initRequest();
                        // The fixed arguments "0" and "3" are sent as they stand, together with
                        // the current page number and page size.
                        AccountViewHolder.requestVouchersByStatus(
                                HistoryVoucherDialog.this.mContext,
                                "0",
                                HistoryVoucherDialog.this.pageIndex,
                                HistoryVoucherDialog.this.pageSize,
                                "3",
                                HistoryVoucherDialog.this.request);
                    }
                });
        this.listView.setOnLoadListener(new RefreshListView.OnLoadListener() {

            @Override
            public final void onLoad() {
                if (HistoryVoucherDialog.this.hasMore) {
                    setShowEmptyData(false);
                    initRequest();
                    AccountViewHolder.requestVouchersByStatus(
                            HistoryVoucherDialog.this.mContext,
                            "0",
                            HistoryVoucherDialog.this.pageIndex,
                            HistoryVoucherDialog.this.pageSize,
                            "3",
                            HistoryVoucherDialog.this.request);
                }
            }
        });

        // Both the empty view's refresh and its click hide it and restart loading through the
        // list's firstRefresh.
        this.emptyText.setRefreshListener(new RefreshTextView.RefreshListener() {

            @Override
            public final void onRefresh() {
                setShowEmptyData(false);
                HistoryVoucherDialog.this.listView.firstRefresh();
            }
        });
        RefreshTextView.ClickListener loadErrClickListener = new RefreshTextView.ClickListener() {

            @Override
            public final void onClick() {
                setShowEmptyData(false);
                HistoryVoucherDialog.this.listView.firstRefresh();
            }
        };
        this.emptyText.setClickListener(loadErrClickListener);
        this.historyTab.setOnClickListener(this);
    }

    /**
     * Replaces request with a new callback tagged "historyvoucher"; the anonymous class reads and
     * updates this dialog's lists, paging and views directly.
     */
    final void initRequest() {
        this.request = new VoucherRequestCallback(this.mContext, "historyvoucher") {

            @Override
            public final void onGetSuccess(String data) {
                try {
                    // Decodes the raw response. Any exception here or in the handling below is
                    // logged and routed to onGetFail, including a missing pages block or
                    // isLastPage value.
                    ResultWrapper<VouchersResultWrapper> decodeData = HttpToolkit.dataSwitchAndDecodeData(data, VouchersResultWrapper.class);
                    // When checkCode rejects the response, this method changes nothing on screen.
                    if (CheckUtil.checkCode(decodeData, mContext)) {
                        // A null payload is handled as an error: if nothing is loaded yet, the
                        // full-screen error text is shown; otherwise the list shows its inline
                        // load error.
                        if (decodeData.getData() == null) {
                            if (HistoryVoucherDialog.this.vouchers.size() == 0 && HistoryVoucherDialog.this.gridRows.size() == 0) {
                                setShowEmptyData(true);
                                HistoryVoucherDialog.this.emptyText.setErrText();
                            } else {
                                setShowEmptyData(false);
                                HistoryVoucherDialog.this.listView.loadErr();
                            }
                        } else if ((decodeData.getData().getRdata() != null && decodeData.getData().getRdata().size() != 0)

                                || HistoryVoucherDialog.this.vouchers
                                .size() != 0 || HistoryVoucherDialog.this.gridRows.size() != 0) {

                            // Reached when this page has items or earlier pages did. pageIndex
                            // advances before the last-page check, so a following load-more asks
                            // for the next page.
                            HistoryVoucherDialog.this.pageIndex++;
                            // An isLastPage of "1" marks the final page. With no data at all, the
                            // empty text is shown; otherwise the list is finished, hasMore is
                            // cleared, and pageIndex is reset to 1.
                            if (decodeData.getData().getPages().getIsLastPage().equals("1")) // 最后一页
                            {
                                if (HistoryVoucherDialog.this.vouchers.size() == 0 && HistoryVoucherDialog.this.gridRows.size() == 0 && decodeData.getData().getRdata().size() == 0) {
                                    HistoryVoucherDialog.this.emptyText.setEmpty();
                                } else {
                                    HistoryVoucherDialog.this.listView
                                            .refreshComplete();
                                    HistoryVoucherDialog.this.hasMore = false;
                                    HistoryVoucherDialog.this.pageIndex = 1;
                                    HistoryVoucherDialog.this.listView
                                            .loadComplete();
                                }
                            } else {
                                // The lists still hold only earlier pages here. Empty lists
                                // therefore mean this response is page 1 and ends a refresh;
                                // otherwise it ends a load-more.
                                if (HistoryVoucherDialog.this.vouchers.size() == 0 && HistoryVoucherDialog.this.gridRows.size() == 0) {
                                    HistoryVoucherDialog.this.listView
                                            .refreshComplete();
                                } else {
                                    HistoryVoucherDialog.this.listView
                                            .loadComplete();
                                }
                            }
                            if (decodeData.getData().getRdata() == null) {
                                HistoryVoucherDialog.this.listView
                                        .setResultSize(0);

                            } else {
                                for (VouchersResult voucherResult : decodeData
                                        .getData().getRdata()) {
                                    // History entries are forced unusable before they reach either
                                    // adapter.
                                    voucherResult.setCanuse(false);

                                }
                                // Reports this page's item count to the list before the items are
                                // appended.
                                HistoryVoucherDialog.this.listView
                                        .setResultSize(decodeData.getData()
                                                .getRdata().size());
                                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                                    HashMap<String, VouchersResult> row = null;
                                    // Pairs items into rows. An even index opens a row with
                                    // "left"; the next odd index adds "right" and appends the row;
                                    // a final item at an even index is appended alone. Example: 5
                                    // items give rows (0,1), (2,3) and (4).
                                    for (int i = 0; i < decodeData.getData()
                                            .getRdata().size(); i++) {
                                        if (i % 2 == 0) {
                                            row = new HashMap<String, VouchersResult>();
                                            row.put("left", decodeData.getData()
                                                    .getRdata().get(i));
                                            if (i == decodeData.getData()
                                                    .getRdata().size() - 1) {
                                                HistoryVoucherDialog.this.gridRows
                                                        .add(row);
                                            }
                                        } else {

                                            row.put("right", decodeData
                                                    .getData().getRdata()
                                                    .get(i));
                                            HistoryVoucherDialog.this.gridRows
                                                    .add(row);
                                        }
                                    }
                                    HistoryVoucherDialog.this.gridAdapter
                                            .notifyDataSetChanged();
                                } else {

                                    HistoryVoucherDialog.this.vouchers
                                            .addAll(decodeData.getData().getRdata());
                                    HistoryVoucherDialog.this.vouchersAdapter
                                            .notifyDataSetChanged();
                                }
                            }
                        } else {

                            // This page is empty and nothing is loaded from earlier pages, so the
                            // empty view replaces the list.
                            HistoryVoucherDialog.this.emptyText.setEmpty();
                            setShowEmptyData(true);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    onGetFail();
                }
            }

            @Override
            public final void onGetFail() {
                if (HistoryVoucherDialog.this.vouchers.size() == 0 && HistoryVoucherDialog.this.gridRows.size() == 0) {
                    HistoryVoucherDialog.this.emptyText.setErrText();
                } else {
                    HistoryVoucherDialog.this.listView.loadErr();
                }
            }

        };
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == this.returnButton.getId()) {
            dismiss();
        }
    }

    @Override
    public final void onBackPressed() {
        DialogManager.getInstance().closeHistoryVouchersDialog();
    }

    @Override
    public final View getLoadFailedView() {
        return this.contentView;
    }

    @Override
    public final View getEmptyView() {
        return null;
    }

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Keeps emptyText and listView mutually exclusive, so exactly one of them is visible.
     */
    final void setShowEmptyData(boolean show) {
        if (show) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void show() {
        super.show();
        this.listView.firstRefresh();
    }

    /**
     * 历史代金券界面
     */
    private View contentView;
    private TextView returnButton;
    private TextView tvTitle;
    private RelativeLayout useLayout;
    RefreshListView listView = null;
    RefreshTextView emptyText = null;

    private View howToUseView;
    private View historyTab;

    /**
     * Next page number to request, starting at 1. It advances on each successful page and resets
     * to 1 on refresh or after the last page.
     */
    int pageIndex;

    int pageSize;
    private AnimationSet fadeInAnimation;
    private AnimationSet fadeOutAnimation;
    VoucherAdapter vouchersAdapter;
    LandscapeVoucherAdapter gridAdapter;
    /**
     * Landscape rows keyed "left" and "right", each holding one or two vouchers; vouchers is the
     * flat list used in other screen modes.
     */
    ArrayList<HashMap<String, VouchersResult>> gridRows;
    ArrayList<VouchersResult> vouchers;

    /**
     * Current response handler, replaced by initRequest before each request.
     */
    VoucherRequestCallback request;
    /**
     * Gates load-more; cleared on the last page and set back to true by pull-down refresh.
     */
    boolean hasMore = true;
}
