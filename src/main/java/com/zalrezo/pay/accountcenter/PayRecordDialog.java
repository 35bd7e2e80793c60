/*
 * Lists the player's records under two tabs: loadData reports the start of loading, then fetches
 * the selected tab's records, the payments through AccountViewHolder's order history and the coin
 * top-ups through UCRequest, and showRecords puts them into the list and reports empty or success.
 * A tab tap moves the selection and reloads. The payment tab is selected in onCreate, so the first
 * loadData after creation fetches payments.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.account.KPCoinRecordAdapter;
import com.zalrezo.pay.account.PayRecordAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.http.callback.OrderHistoryCallback;
import com.zalrezo.pay.model.response.KPCoinBean;
import com.zalrezo.pay.model.response.PayRecardResult;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 充值记录: two tabs, the payments (PayRecordAdapter rows, order history) and the coin top-ups
 * (KPCoinRecordAdapter rows); each tab loads its records when chosen.
 */
public final class PayRecordDialog extends BaseDialog implements View.OnClickListener {
    private View contentView;
    private TextView returnButton;
    private TextView payTab;
    private TextView coinTab;
    private ListView listView;

    public PayRecordDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_pay_record");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_return");
        payTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_record_pay_tab");
        coinTab = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_record_coin_tab");
        listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_record_lv");
        returnButton.setOnClickListener(this);
        payTab.setOnClickListener(this);
        coinTab.setOnClickListener(this);
        // From here on exactly one tab is selected; loadData reads that selection to choose what
        // to fetch.
        payTab.setSelected(true);
    }

    @Override
    public View getContentView() {
        // Hands the record list to BaseDialog as the content view.
        return listView;
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            dismiss();
        } else if (v == payTab || v == coinTab) {
            // Both flags are set together so exactly one tab stays selected; tapping the tab
            // already chosen reloads it.
            payTab.setSelected(v == payTab);
            coinTab.setSelected(v == coinTab);
            loadData();
        }
    }

    /** Loads the records of the chosen tab. */
    public void loadData() {
        // Called before either request; each path then ends in onLoadEmpty, onLoadSuccess or
        // onLoadFailed.
        onLoadStart();
        if (payTab.isSelected()) {
            AccountViewHolder.requestOrderHistory(mContext, new OrderHistoryCallback(mContext) {
                @Override
                public void onSuccess(PayRecardResult[] records) {
                    // A null array becomes an empty one, so the adapter gets an empty list and
                    // showRecords reports empty rather than failing; the records are copied into
                    // an ArrayList for the adapter.
                    showRecords(new PayRecordAdapter(mContext, new ArrayList<PayRecardResult>(
                            Arrays.asList(records != null ? records : new PayRecardResult[0]))));
                }

                @Override
                public void onGetFail() {
                    onLoadFailed();
                }
            }, 1, 0);
        } else {
            UCRequest.send(mContext, NetAddressUriSetting.USER_KPCOIN_CHARGELIST, new UCRequest.Listener() {
                @Override
                public void onSucceed(JsonElement data) {
                    // The TypeToken gives Gson the generic List type; a null result is replaced by
                    // an empty list below.
                    List<KPCoinBean> beans = new Gson().fromJson(data, new TypeToken<List<KPCoinBean>>() {
                    }.getType());
                    showRecords(new KPCoinRecordAdapter(mContext, beans != null ? beans : new ArrayList<KPCoinBean>()));
                }

                @Override
                public void onFailed() {
                    onLoadFailed();
                }
            });
        }
    }

    private void showRecords(ListAdapter adapter) {
        listView.setAdapter(adapter);
        // Example: zero rows calls onLoadEmpty, one or more calls onLoadSuccess; the adapter is
        // set in both cases, so an empty list replaces the previous tab's rows.
        if (adapter.getCount() == 0) {
            onLoadEmpty();
        } else {
            onLoadSuccess();
        }
    }
}
