package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表适配器的基类: holds the rows; a row's id is its position.
 */
public abstract class BaseRecordAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> dataList;

    public BaseRecordAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecordAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty one, so subclasses can call dataList.get and size without a
        // null check.
        dataList = datas != null ? datas : new ArrayList<T>();
    }

    /**
     * Same as updateData.
     */
    public void setDataList(List<T> datas) {
        updateData(datas);
    }

    /** Shows these rows instead of the old ones; null shows none. */
    public void updateData(List<T> datas) {
        dataList = datas != null ? datas : new ArrayList<T>();
        // Without this call the list view keeps drawing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are added or removed.
        return position;
    }

    /** A one-line row (pay_simple_item) showing the text, reusing convertView when there is one. */
    protected View textRow(View convertView, String text) {
        View row = convertView != null ? convertView
                : ReflectResource.getInstance(mContext).getLayoutView("pay_simple_item");
        ((TextView) ReflectResource.getInstance(mContext).getWidgetView(row, "pay_item_text")).setText(text);
        return row;
    }
}
