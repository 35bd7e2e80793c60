package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The empty or failed state of a list: shows why there are no rows, and a tap asks again (the
 * click listener after a failure, the refresh listener otherwise).
 */
public class RefreshTextView extends TextView implements View.OnClickListener {

    /**
     * Shares the list listener's method, so one object can serve both.
     */
    public interface RefreshListener extends RefreshListView.OnRefreshListener {
    }

    public interface ClickListener {
        void onClick();
    }

    private RefreshListView.OnRefreshListener refreshListener;
    private ClickListener clickListener;
    private boolean failed = false;

    public RefreshTextView(Context context) {
        this(context, null);
    }

    public RefreshTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super. A later setOnClickListener call would replace this handler and
        // stop the retry and refresh taps.
        super.setOnClickListener(this);
    }

    public void setRefreshListener(RefreshListView.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /** Shows the given text as the empty state. */
    public void setErrEmpty(String text) {
        show(text, false);
    }

    /** Shows the load-failed state. */
    public void setErrText() {
        show("加载失败，点击重试", true);
    }

    /** Shows the no-data state. */
    public void setEmpty() {
        show("暂无数据，点击刷新", false);
    }

    private void show(String text, boolean failed) {
        this.failed = failed;
        setText(text);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // After a failure with no click listener set, the refresh listener is asked instead.
        if (failed && clickListener != null) {
            clickListener.onClick();
        } else if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
