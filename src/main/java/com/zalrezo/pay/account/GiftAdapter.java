/*
 * Lists gifts by name, one text row per gift, built by the base adapter's textRow helper.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.model.kpresponse.GiftInfo;

import java.util.ArrayList;

/**
 * 礼包列表: one row a gift, with its name.
 */
public final class GiftAdapter extends BaseRecordAdapter<GiftInfo> {

    public GiftAdapter(ArrayList<GiftInfo> gifts, Context context) {
        super(context, gifts);
    }

    /**
     * Passes a new gift list to the base class's updateData.
     */
    public void setData(ArrayList<GiftInfo> gifts) {
        updateData(gifts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads by position from dataList, so position must be inside the list's current size.
        return textRow(convertView, dataList.get(position).getGiftName());
    }
}
