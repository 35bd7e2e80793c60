/*
 * Pull-to-refresh and load-more ListView. A gesture that starts while the first row is visible and
 * drags more than PULL_DISTANCE down calls startRefresh. An idle scroll that leaves the last row
 * visible calls startLoad. Each start calls its listener and sets a busy flag that blocks
 * overlapping requests. The caller must answer with refreshComplete, loadComplete or loadErr, and
 * report each page through setResultSize; the header and footer rows are never removed, only their
 * texts shown or hidden.
 */
package com.zalrezo.pay.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView: pulling down at the top asks its OnRefreshListener for page 1,
 * reaching the last row asks its OnLoadListener for the next page. The header and footer rows have
 * id -1, so row ids outside the data are -1.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Compared with the raw difference of MotionEvent.getY values, so it is 60 pixels, not dp.
     * Down at 100 and up at 161 gives 61 and refreshes; up at 160 gives exactly 60 and does not.
     */
    private static final int PULL_DISTANCE = 60;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private TextView headerText;
    private TextView footerText;
    /**
     * refreshing and loading stop a second start while one is pending; loadFailed keeps the retry
     * text in the footer and lets a footer tap retry.
     */
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean loadFailed = false;
    private boolean useFirstRefresh = false;
    /**
     * -1 means no page is known yet and hides the footer; 0 means the last page was empty and
     * stops further loads.
     */
    private int resultSize = -1;
    /**
     * -1 marks a gesture that did not start at the top, so MOVE and UP ignore it.
     */
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        headerText = createRowText(context);
        headerText.setVisibility(View.GONE);
        header.addView(headerText);
        // Not selectable, and it stays in the list, so getCount includes this row and the footer
        // row.
        addHeaderView(header, null, false);
        LinearLayout footer = new LinearLayout(context);
        footerText = createRowText(context);
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadFailed) {
                    startLoad();
                }
            }
        });
        footer.addView(footerText);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private static TextView createRowText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 20, 0, 20);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /** Starts the first refresh by code, as if the user had pulled. */
    public void firstRefresh() {
        useFirstRefresh = true;
        startRefresh();
    }

    /** Whether the first refresh has been started. */
    public boolean isUseFirstRefresh() {
        return useFirstRefresh;
    }

    /**
     * Resets the paging state, so a refresh starts paging anew and hides the footer until the
     * caller reports a size.
     */
    private void startRefresh() {
        if (refreshing || onRefreshListener == null) {
            return;
        }
        refreshing = true;
        loading = false;
        loadFailed = false;
        resultSize = -1;
        headerText.setText("正在刷新…");
        headerText.setVisibility(View.VISIBLE);
        onRefreshListener.onRefresh();
    }

    private void startLoad() {
        // loadFailed does not block here, which is how the footer tap retries after loadErr.
        if (refreshing || loading || onLoadListener == null || resultSize == 0) {
            return;
        }
        loading = true;
        loadFailed = false;
        footerText.setText("正在加载…");
        footerText.setVisibility(View.VISIBLE);
        onLoadListener.onLoad();
    }

    public void refreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    /**
     * loading is cleared before showFooterState, which returns early while a load is pending.
     */
    public void loadComplete() {
        loading = false;
        refreshing = false;
        headerText.setVisibility(View.GONE);
        showFooterState();
    }

    public void loadErr() {
        loading = false;
        refreshing = false;
        loadFailed = true;
        headerText.setVisibility(View.GONE);
        footerText.setText("加载失败，点击重试");
        footerText.setVisibility(View.VISIBLE);
    }

    /** The number of rows the last page brought; 0 means there is nothing more to load. */
    public void setResultSize(int size) {
        // When called during a load, the footer keeps its loading text until loadComplete.
        // Example: a page of 0 rows, then loadComplete, shows the end text, and every later
        // startLoad returns early until startRefresh sets resultSize back to -1.
        resultSize = size;
        showFooterState();
    }

    private void showFooterState() {
        if (loading || loadFailed) {
            return;
        }
        footerText.setText(resultSize == 0 ? "没有更多了" : "上拉加载更多");
        // Below 0 the footer hides; 0 shows the end text; any positive size shows the load-more
        // hint.
        footerText.setVisibility(resultSize < 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The release hint is not taken back if the finger moves up again; only UP hides
                // it.
                if (downY >= 0 && !refreshing && ev.getY() - downY > PULL_DISTANCE) {
                    headerText.setText("松开刷新");
                    headerText.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && !refreshing) {
                    if (ev.getY() - downY > PULL_DISTANCE) {
                        startRefresh();
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so the list scrolls normally during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Because getCount counts the header and footer, the footer row being visible means the
        // end is reached. A list short enough to show all its rows passes this on every idle
        // scroll.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
