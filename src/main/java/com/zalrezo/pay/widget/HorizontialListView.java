/*
 * Builds one child per adapter row whenever the adapter or its data changes, and lays the children
 * out in a row shifted left by offsetX. Drags change offsetX through the gesture detector, and
 * scrollTo sets it to a row's start. Both only request a layout; onLayout does the measuring, the
 * clamping and the placing.
 */
package com.zalrezo.pay.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right (the landscape sign-in strip). Every row of the adapter is a child;
 * a horizontal drag scrolls it.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left; onLayout keeps it between 0 and the rows' total width
     * minus the view width.
     */
    private int offsetX = 0;
    /**
     * -1 when no scroll is pending.
     */
    private int scrollToPosition = -1;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the moves that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the rows move left with it.
                offsetX += (int) distanceX;
                requestLayout();
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Stops the old adapter from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        resetViews();
    }

    /** Scrolls so that the row at this position comes first, now or once the rows are laid out. */
    public void scrollTo(int position) {
        scrollToPosition = position;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        scrollTo(position);
    }

    private void resetViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No view is reused: every change asks the adapter for a fresh view of every row.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Each child is added without requesting a layout; the single requestLayout below
                // covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each row takes its natural width and exactly the view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            if (i == scrollToPosition) {
                offsetX = totalWidth;
            }
            totalWidth += child.getMeasuredWidth();
        }
        // An out-of-range position stays pending and is applied on a later layout once that many
        // rows exist.
        if (scrollToPosition >= 0 && scrollToPosition < getChildCount()) {
            scrollToPosition = -1;
        }
        // With rows of 100, 120 and 80 pixels in a 200-pixel view, scrollTo(2) sets offsetX to
        // 220, which is clamped to 300 - 200 = 100. When the rows are narrower than the view, the
        // upper bound is negative and offsetX becomes 0.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - (right - left)));
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
