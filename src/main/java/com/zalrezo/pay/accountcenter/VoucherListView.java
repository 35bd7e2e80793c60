/*
 * Dialog that lists the user's vouchers in pages, first the usable ones and then the unusable
 * ones, in one pull-to-refresh list. Its package-private lists, adapters, paging counters and
 * canLoadMore flag are shared state, read and written by the refresh and load listeners and by the
 * two request callbacks. Showing the dialog starts the list's first refresh.
 * VoucherRefreshListener then clears the data and requests usable page 1, each reply advances the
 * page, and after the last usable page the requests continue with unusable pages. Only the list
 * and adapter that match the screen orientation at creation are used.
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
import com.zalrezo.pay.http.callback.VoucherRequestCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;
import com.zalrezo.pay.widget.pullrefresh.RefreshTextView;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.HashMap;

/** The Class VoucherListView */
public final class VoucherListView extends BaseDialog implements View.OnClickListener
{
    /* Layout widget */
    private View contentView;
	private RelativeLayout useLayout;
	private TextView tvTitle;
	private View howToUseView;
    private View historyView;
    private TextView returnButton;

    /* Voucher list */
    RefreshListView voucherListView;
    /**
     * Shown instead of the list by setShowEmptyData; it also takes its own refresh and click
     * listeners.
     */
    RefreshTextView emptyView;

    /* Voucher landscape list */
    ArrayList<HashMap<String, VouchersResult>> landscapeRows;
    /**
     * Each landscape row holds up to two vouchers under the keys "left" and "right"; this adapter
     * is only created in landscape and stays null in portrait.
     */
    LandscapeVoucherAdapter landscapeAdapter;

    /* Voucher portrait list */
    ArrayList<VouchersResult> vouchers;
    /**
     * Portrait data and adapter; the adapter stays null in landscape.
     */
    VoucherAdapter vouchersAdapter;

    /* Listview data */
    int pageSize;
    /**
     * 1-based page to request next; the callbacks advance it, and it is reset to 1 when switching
     * to unusable vouchers or refreshing.
     */
    int currentPage;
    /**
     * True while usable pages remain; once false, load-more requests unusable pages.
     */
    boolean canLoadMore = true;

    /* Voucher json data request */
    VoucherRequestCallback usableRequest;
    /**
     * Replaced with a fresh callback object before every request.
     */
    VoucherRequestCallback unusableRequest;

    private AnimationSet fadeOutAnimation;
    private AnimationSet fadeInAnimation;

    /** Instantiates a new voucher list view.
     *
     * @param context            the context object */
    public VoucherListView(Context context)
    {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Layouts and widgets are looked up by resource name at run time through ReflectResource
        // rather than through generated ids.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_my_voucher_list");
        this.setContentView(contentView);

        fadeOutAnimation = new AnimationSet(true);
        AlphaAnimation fadeOutAlpha = new AlphaAnimation(1.0f, 0f);
        fadeOutAlpha.setDuration(150);
        fadeOutAnimation.addAnimation(fadeOutAlpha);
        // With fill-after off, views return to normal opacity once the animation ends.
        fadeOutAnimation.setFillAfter(false);

        fadeInAnimation = new AnimationSet(true);
        AlphaAnimation fadeInAlpha = new AlphaAnimation(0f, 1.0f);
        fadeInAlpha.setDuration(150);
        // The fade-in waits 100 ms and then runs 150 ms, ending 250 ms after it starts.
        fadeInAlpha.setStartOffset(100);
        fadeInAnimation.addAnimation(fadeInAlpha);
        fadeInAnimation.setFillAfter(false);

        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_pay_return");
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_pay_title");
		useLayout = (RelativeLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView,
				"beltato_my_voucher_layout_use");

        voucherListView = (RefreshListView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_my_voucher_gridView_use");

        emptyView = (RefreshTextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_my_voucher_gridView_empty_use");

        howToUseView = ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_howtouse");

        historyView = ReflectResource.getInstance(mContext).getWidgetView(contentView, "tv_history");

        // Set the title
        tvTitle.setText(ReflectResource.getInstance(mContext).getString("beltato_account_vouchers"));

		useLayout.setVisibility(View.VISIBLE);

        // Every request sends a page size of 20; pages start at 1.
        pageSize = 20;
        currentPage = 1;

        /* Init list */
        landscapeRows = new ArrayList<HashMap<String, VouchersResult>>();
        vouchers = new ArrayList<VouchersResult>();

        /* Init list adapter */
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND)
        {
            landscapeAdapter = new LandscapeVoucherAdapter(mContext, landscapeRows);
            voucherListView.setAdapter(landscapeAdapter);
        } else
        {
            vouchersAdapter = new VoucherAdapter(mContext, vouchers);
            voucherListView.setAdapter(vouchersAdapter);
        }

        /* Init request callbacks */
        loadUsableVouchers();

		// Both callbacks exist before any listener can fire a request.
		loadUnusableVouchers();

        /* Add listener to controls */
        returnButton.setOnClickListener(this);
        howToUseView.setOnClickListener(this);
        // Pull-to-refresh restarts from usable page 1; load-more continues with whichever kind
        // canLoadMore selects.
        voucherListView.setOnRefreshListener(new VoucherRefreshListener(this));
        voucherListView.setOnLoadListener(new VoucherLoadListener(this));
        emptyView.setRefreshListener(new EmptyViewRefreshListener(this));
        EmptyViewClickListener emptyViewClickListener = new EmptyViewClickListener(this);
        emptyView.setClickListener(emptyViewClickListener);
        historyView.setOnClickListener(this);
    }

    /** Creates the callback for usable vouchers. */
    final void loadUsableVouchers()
    {
        usableRequest = new UsableVouchersCallback(this, mContext, "canuse");
    }

    /** Creates the callback for unusable vouchers. */
    final void loadUnusableVouchers()
    {
        unusableRequest = new UnusableVouchersCallback(this, mContext, "cantuse");
    }

    /** Shows the list and requests the current page of usable vouchers. */
    final void requestUsableVouchers(boolean refresh)
    {
        // Hide empty data view and show the listView instead
        setShowEmptyData(false);
        loadUsableVouchers();
        // Status "1" goes with the usable callback. Page and size are sent as they stand, so
        // callers set currentPage first.
        AccountViewHolder.requestVouchersByStatus(mContext, "99999", currentPage, pageSize, "1", usableRequest);
    }

    /** Shows the list and requests the current page of unusable vouchers. */
    final void requestUnusableVouchers(boolean refresh)
    {
        // Hide empty data view and show the listView instead
        setShowEmptyData(false);
        loadUnusableVouchers();
        // Same request with status "2" and the unusable callback; currentPage is set to 1 by the
        // usable callback before the first unusable page.
        AccountViewHolder.requestVouchersByStatus(mContext, "99999", currentPage, pageSize, "2", unusableRequest);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v)
    {
        int vId = v.getId();
		if (vId == returnButton.getId())
		{
			DialogManager.getInstance().closeMyVouchersDialog();
		} else if (vId == howToUseView.getId())
		{
			// Opens the voucher-use URL in a web dialog with its own title.
			DialogManager.getInstance().showAdvertWebDialog(mContext, PayConstants.URL_VOUCHERUSE, "使用贴士");
		} else if (vId == historyView.getId())
        {

			DialogManager.getInstance().showHistoryVouchersDialog(mContext, null);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Back runs the default handling and also closes the vouchers dialog through
        // DialogManager, the same as the return button.
        DialogManager.getInstance().closeMyVouchersDialog();
    }

    /** {@inheritDoc} */
    @Override
    public View getLoadFailedView()
    {

        return contentView;
    }

    /** {@inheritDoc} */
    @Override
    public View getEmptyView()
    {

        // No view is given here; the empty state is handled by emptyView through setShowEmptyData.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public View getContentView()
    {

        return contentView;
    }

    /** Sets the show empty data.
     *
     * @param status
     *            true if show empty datas; otherwise false */
    final void setShowEmptyData(boolean status)
    {
        // Exactly one of emptyView and the list is visible after each call.
        if (status)
        {
            emptyView.setVisibility(View.VISIBLE);
            voucherListView.setVisibility(View.GONE);
        } else
        {
            emptyView.setVisibility(View.GONE);
            voucherListView.setVisibility(View.VISIBLE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        ScreenStateManager.getInstance().onDialogShow();
    }

    /** {@inheritDoc} */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Screen state is released only when the account center dialog is not still showing.
        if (!DialogManager.getInstance().isAccountCenterDialogShow())
        {
            ScreenStateManager.getInstance().onDialogDismiss(mContext);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void show()
    {
        super.show();
        // The first refresh runs after the dialog is shown, so onCreate has already built the
        // widgets, adapters and callbacks it relies on.
        voucherListView.firstRefresh();
    }
}
