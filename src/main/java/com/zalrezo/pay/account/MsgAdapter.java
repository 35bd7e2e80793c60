/*
 * Shows user messages as rows that expand to reveal their content when tapped. expandStates maps
 * each row position to an expanded flag; it is rebuilt with every row collapsed from dataList in
 * the constructor and on every notifyDataSetChanged. A tap toggles the flag and restyles the row.
 * For a message with mstatus 0, the tap also lowers and broadcasts the stored message count, sets
 * mstatus to 1 and sends a read request through AccountListAdapter.AccountViewHolder.readMessage.
 * If that request fails, the status and the count are put back.
 */
package com.zalrezo.pay.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsgAdapter extends BaseRecordAdapter<UserMsgResult>
{
    /**
     * Keyed by list position. getView and the click handler unbox get(position), so every position
     * in dataList needs an entry, or the unboxing throws NullPointerException.
     */
    Map<Integer, Boolean> expandStates;

    /**
     * Writes the new count into the login result, then broadcasts it under the action
     * "com.zalrezo.pay.service.msg" with the extra "msg_count_broadcast", so receivers registered
     * for that action get the value.
     */
    private void updateMsgCount(final int msgCount)
    {
        UserUtil.getLoginResult().setMsgCount(msgCount);

        Intent intent = new Intent();
        intent.setAction("com.zalrezo.pay.service.msg");
        intent.putExtra("msg_count_broadcast", msgCount);
        mContext.sendBroadcast(intent);
    }

    public MsgAdapter(Context context, List<UserMsgResult> datas)
    {
        // Only the context goes to super; dataList is set directly, and initExpandStates then
        // reads its size, so a null list throws here.
        super(context);

        dataList = datas;
        initExpandStates();
    }

    @SuppressLint("UseSparseArrays")
    private void initExpandStates()
    {
        expandStates = new HashMap<Integer, Boolean>();

        for (int i = 0; i < dataList.size(); i++)
        {
            expandStates.put(i, false);
        }
    }

    /**
     * States are rebuilt after every data change, so any change collapses every row.
     */
    public final void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        initExpandStates();
    }

    @Override
    public final View getView(final int position, View itemView, ViewGroup parent)
    {
        MsgViewHolder holder = null;
        if (itemView == null)
        {
            itemView = ReflectResource.getInstance(mContext).getLayoutView("pay_msg_item_layout");
            holder = new MsgViewHolder();

            holder.openLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_open_layout");
            holder.contentText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_msg_content_tv");
            holder.iconText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_msg_icon_tv");
            holder.timeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_msg_time_tv");
            holder.titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_msg_title_tv");

            ReflectResource.getInstance(mContext).getWidgetView(itemView, "beltato_close_layout");

            itemView.setTag(holder);
        }
        else
        {
            holder = (MsgViewHolder) itemView.getTag();
        }

        UserMsgResult msgResult = dataList.get(position);
        holder.titleText.setText(msgResult.getMtitle());
        holder.timeText.setText(msgResult.getMtime());
        holder.contentText.setText(msgResult.getMcontent());

        // mstatus 0 gets the closed icon and pay_msg_close colors; any other value gets the open
        // style.
        if (dataList.get(position).getMstatus() == 0)
        {
            holder.iconText.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_ico_msg"));
            holder.timeText.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_msg_close"));
            holder.titleText.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_msg_close"));
        }
        else {
            holder.iconText.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("pay_ico_msg_open"));
            holder.timeText.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_msg_open"));
            holder.titleText.setTextColor(ReflectResource.getInstance(mContext).getColor("pay_msg_open"));
        }

        // Visibility is set from the stored flag on every bind, because a recycled row may carry
        // another row's open or closed state.
        if (expandStates.get(position))
        {
            holder.openLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.openLayout.setVisibility(View.GONE);
        }

        // A final copy lets the anonymous listener capture the holder. The listener is replaced on
        // each bind, so it always uses this row's current position.
        final MsgViewHolder viewHolder = holder;
        itemView.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View v) {
                if (expandStates.get(position))
                {
                    viewHolder.openLayout.setVisibility(View.GONE);
                    expandStates.put(position, false);
                }
                else
                {
                    viewHolder.openLayout.setVisibility(View.VISIBLE);
                    expandStates.put(position, true);
                }

                // This only changes the look when the row is now expanded; collapsing keeps the
                // current style.
                applyOpenedStyle(viewHolder, position);

                UserMsgResult msgResult = dataList.get(position);

                // Opening an unread message lowers the unread count and reports it as read
                if (msgResult.getMstatus() == 0)
                {
                    // The count drops and mstatus becomes 1 before the request answers, so the row
                    // and the badge update at once. onError undoes both, for example taking a
                    // count of 3 back from 2 to 3.
                    updateMsgCount(UserUtil.getLoginResult().getMsgCount() - 1);
                    msgResult.setMstatus(1);
                    AccountListAdapter.AccountViewHolder.readMessage(mContext, msgResult.getMid(), new KPHttpRequestListener(mContext) {
                        @Override
                        public final void onStart()
                        {
                        }

                        @Override
                        public final void onError(final Throwable ex)
                        {
                            msgResult.setMstatus(0);
                            updateMsgCount(UserUtil.getLoginResult().getMsgCount() + 1);
                        }

                        @Override
                        public final void onSucceed(final String result)
                        {
                            // Re-applies the opened style; it has effect only if the row is still
                            // expanded when the reply arrives.
                            applyOpenedStyle(viewHolder, position);
                        }
                    });
                }
            }
        });

        return itemView;
    }

    /**
     * Sets only the opened icon and colors, and only for an expanded row. It never switches a row
     * back to the closed style.
     */
    public final void applyOpenedStyle(final MsgViewHolder holder, final int position)
    {
        if (expandStates.get(position).booleanValue()) {
            holder.iconText.setBackgroundDrawable(ReflectResource.getInstance(this.mContext).getDrawable("pay_ico_msg_open"));
            holder.timeText.setTextColor(ReflectResource.getInstance(this.mContext).getColor("pay_msg_open"));
            holder.titleText.setTextColor(ReflectResource.getInstance(this.mContext).getColor("pay_msg_open"));
        }
    }

    /**
     * Static holder for one message row's views, stored as the row's tag.
     */
    public static final class MsgViewHolder
    {
        LinearLayout openLayout;
        TextView contentText;
        TextView timeText;
        TextView titleText;
        TextView iconText;
    }
}
