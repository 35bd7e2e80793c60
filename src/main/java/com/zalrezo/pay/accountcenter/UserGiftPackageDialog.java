/*
 * Lists the gifts the user has claimed. onCreate builds the views, shows the loading state and
 * sends one request. Its reply is parsed with Gson into a page, and the page's rows become both
 * the adapter's data and the list that item taps index into. A reply with no rows shows the empty
 * state, and a failure shows the failed state.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.kpresponse.GiftPageInfo;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 我的礼包: the gifts the user has claimed, a page of them as the gift list sends; a tap opens
 * the gift's details.
 */
public final class UserGiftPackageDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private View contentView;
    private TextView returnButton;
    private ListView listView;
    /**
     * Replaced as a whole by the reply; before it arrives the list is empty and taps find nothing.
     */
    private ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();

    public UserGiftPackageDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_gift_bag");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_return");
        listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_gift_lv");
        returnButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // The loading state is shown before the request so the screen is never blank while
        // waiting.
        onLoadStart();
        UCRequest.send(mContext, NetAddressUriSetting.GET_USERGIFTDETAILS_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                GiftPageInfo page = new Gson().fromJson(data, GiftPageInfo.class);
                // A null page or null rows counts as an empty list and leads to onLoadEmpty.
                gifts = page != null && page.getRows() != null ? page.getRows() : new ArrayList<GiftInfo>();
                // A new adapter per reply, over the same list object that onItemClick reads.
                listView.setAdapter(new GiftAdapter(gifts, mContext));
                if (gifts.isEmpty()) {
                    onLoadEmpty();
                } else {
                    onLoadSuccess();
                }
            }

            @Override
            public void onFailed() {
                onLoadFailed();
            }
        });
    }

    @Override
    public View getContentView() {
        return listView;
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, since only the return button registers this listener.
        if (v == returnButton) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list's size are ignored rather than indexed.
        if (position < gifts.size()) {
            DialogManager.getInstance().showGetGiftDetailsDialog(mContext, gifts.get(position), false);
        }
    }
}
