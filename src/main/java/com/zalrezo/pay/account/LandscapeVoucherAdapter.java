/*
 * Lays out vouchers two to a horizontal row for landscape. Each list entry maps "left" and "right"
 * to a voucher. Each half is drawn by VoucherAdapter.bindTicket into a child slot of a
 * LinearLayout: slot 0 is left and slot 1 is right. A missing half is hidden, not removed.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.pay.model.response.VouchersResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代金券列表, landscape: two tickets a row, "left" and, when there is one, "right".
 */
public final class LandscapeVoucherAdapter extends BaseRecordAdapter<HashMap<String, VouchersResult>> {

    public LandscapeVoucherAdapter(Context context, ArrayList<HashMap<String, VouchersResult>> rows) {
        super(context, rows);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) itemView;
        // A fresh row starts with no children; bindHalf adds a ticket view the first time a slot
        // has a voucher.
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
        }
        HashMap<String, VouchersResult> tickets = dataList.get(position);
        bindHalf(row, 0, tickets.get("left"));
        bindHalf(row, 1, tickets.get("right"));
        return row;
    }

    private void bindHalf(LinearLayout row, int index, VouchersResult voucher) {
        // getChildAt returns null for a slot that was never filled, which makes bindTicket inflate
        // a new ticket.
        View ticket = row.getChildAt(index);
        if (voucher != null) {
            View bound = VoucherAdapter.bindTicket(mContext, ticket, voucher);
            if (ticket == null) {
                // Width 0 with weight 1 splits the row evenly between the two tickets.
                row.addView(bound, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            bound.setVisibility(View.VISIBLE);
        } else if (ticket != null) {
            // INVISIBLE rather than GONE keeps the left ticket at half width when the right one is
            // absent.
            ticket.setVisibility(View.INVISIBLE);
        }
    }
}
