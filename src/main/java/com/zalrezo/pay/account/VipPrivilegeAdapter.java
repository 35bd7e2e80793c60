/*
 * Lists VIP privileges by name, one text row each, built by the base adapter's textRow helper.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.pay.model.response.PrivilegeResult;

import java.util.ArrayList;

/**
 * VIP特权列表: one row a privilege, with its name.
 */
public final class VipPrivilegeAdapter extends BaseRecordAdapter<PrivilegeResult> {

    public VipPrivilegeAdapter(Context context, ArrayList<PrivilegeResult> privileges) {
        super(context, privileges);
    }

    /**
     * Passes a new privilege list to the base class's updateData.
     */
    public void setDatas(ArrayList<PrivilegeResult> privileges) {
        updateData(privileges);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads by position from dataList, so position must be inside the list's current size.
        return textRow(convertView, dataList.get(position).getPrivilegeName());
    }
}
