/*
 * Drives the two tabs at the top of the messages tab: a tap picks the game or user list, marks the
 * tabs and asks the ActionListener to load that list, while refreshUnread reads the unread count
 * from MessageCountHelper, shows it and tells the MessageCountListener. init must run first, since
 * every other method uses the views and context it stores.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.db.MessageCountHelper;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 消息中心: the header of the messages tab, choosing between the game messages and the user's
 * messages, with the unread count.
 */
public final class MessageCenterPanel implements View.OnClickListener {

    /**
     * Told the unread count on every refreshUnread, including zero.
     */
    public interface MessageCountListener {
        void onChanged(int count);
    }

    /** What the panel's choices open. */
    public interface ActionListener {
        void onShowGameMessages();

        void onShowUserMessages();
    }

    private Context mContext;
    private View rootView;
    private TextView gameTab;
    private TextView userTab;
    private TextView unreadText;
    private boolean showingUserMessages = false;
    private MessageCountListener countListener;
    private ActionListener actionListener;

    public void init(Context context, View root) {
        mContext = context;
        rootView = root;
        gameTab = (TextView) ReflectResource.getInstance(context).getWidgetView(root, "kp_msg_game_tab");
        userTab = (TextView) ReflectResource.getInstance(context).getWidgetView(root, "kp_msg_user_tab");
        unreadText = (TextView) ReflectResource.getInstance(context).getWidgetView(root, "kp_msg_unread_tv");
        gameTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }

    /** Starts on the game messages, with the current unread count. */
    public void initMessages() {
        showingUserMessages = false;
        markTabs();
        refreshUnread();
    }

    public void setMessageCountListener(MessageCountListener listener) {
        countListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void refreshUnread() {
        int count = MessageCountHelper.getInstance(mContext).getUnreadCount();
        // Example: 3 unread shows 未读 3; zero or fewer shows nothing.
        unreadText.setText(count > 0 ? "未读 " + count : "");
        if (countListener != null) {
            countListener.onChanged(count);
        }
    }

    /** Loads the chosen list again. */
    public void refreshList() {
        // Nothing loads while no ActionListener is set or the panel is hidden or gone, so a
        // refresh on a hidden panel does nothing.
        if (actionListener == null || rootView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (showingUserMessages) {
            actionListener.onShowUserMessages();
        } else {
            actionListener.onShowGameMessages();
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the user tab selects user messages; any other click, meaning the game tab, selects
        // game messages, and a tap on the current tab reloads it.
        showingUserMessages = v == userTab;
        markTabs();
        refreshList();
    }

    private void markTabs() {
        // The two tabs always hold opposite selected states.
        gameTab.setSelected(!showingUserMessages);
        userTab.setSelected(showingUserMessages);
    }
}
