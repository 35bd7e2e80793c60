/*
 * Feeds the landscape sign-in strip by delegating count, items and row views to a SignInAdapter
 * built over the same list. Both orientations therefore draw identical day rows.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrezo.pay.model.response.UserSignInfo;

import java.util.List;

/**
 * The sign-in strip of the landscape layout: the same days and rows as SignInAdapter, for the
 * horizontal list.
 */
public final class HorizontalSignInAdapter extends BaseAdapter {

    /**
     * The wrapped adapter, which holds the list and draws each row.
     */
    private final SignInAdapter days;

    public HorizontalSignInAdapter(Context context, List<UserSignInfo> datas) {
        days = new SignInAdapter(context, datas);
    }

    @Override
    public int getCount() {
        return days.getCount();
    }

    @Override
    public Object getItem(int position) {
        return days.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves and are not taken from the wrapped adapter.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        return days.getView(position, itemView, parent);
    }
}
