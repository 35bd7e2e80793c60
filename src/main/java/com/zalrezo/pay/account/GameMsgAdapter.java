/*
 * Binds stored game messages to rows of the pay_msg_item_layout layout, whose views and styles are
 * found by name through ReflectResource. Each row shows a message's title, time and content. A
 * status of 0 marks the message unread and picks the pay_ico_msg icon and the pay_msg_close
 * colour; any other status gets the opened icon and colour.
 */
package com.zalrezo.pay.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.List;

/**
 * 游戏本地消息列表: one row a stored game message, in the user-message row's look; unread ones
 * in the unread colours.
 */
public final class GameMsgAdapter extends BaseRecordAdapter<GameMsgInfo> {

    public GameMsgAdapter(Context context, List<GameMsgInfo> msgs) {
        super(context, msgs);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ReflectResource res = ReflectResource.getInstance(mContext);
        // Only a null row is inflated; a recycled row is reused as it is, so each field below is
        // set on every call or it would keep the previous message's values.
        if (itemView == null) {
            itemView = res.getLayoutView("pay_msg_item_layout");
        }
        GameMsgInfo msg = dataList.get(position);
        TextView titleText = (TextView) res.getWidgetView(itemView, "beltato_msg_title_tv");
        TextView timeText = (TextView) res.getWidgetView(itemView, "beltato_msg_time_tv");
        titleText.setText(msg.getTitle());
        timeText.setText(msg.getTime());
        ((TextView) res.getWidgetView(itemView, "beltato_msg_content_tv")).setText(msg.getContent());
        // Only status 0 counts as unread, so status 1 and -1 both render as read.
        boolean unread = msg.getStatus() == 0;
        res.getWidgetView(itemView, "beltato_msg_icon_tv").setBackground(res.getDrawable(unread ? "pay_ico_msg" : "pay_ico_msg_open"));
        titleText.setTextColor(res.getColor(unread ? "pay_msg_close" : "pay_msg_open"));
        timeText.setTextColor(res.getColor(unread ? "pay_msg_close" : "pay_msg_open"));
        // Set on every call, so a recycled row never keeps this layout hidden.
        res.getWidgetView(itemView, "beltato_open_layout").setVisibility(View.VISIBLE);
        return itemView;
    }
}
