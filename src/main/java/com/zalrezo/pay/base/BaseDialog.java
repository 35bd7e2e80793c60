package com.zalrezo.pay.base;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;

/**
 * An SDK dialog with load states: loading, content, empty and failed. Each state shows its view
 * and hides the others; a state whose view is null shows nothing of its own.
 */
public abstract class BaseDialog extends BaseNothingDialog {
    private View loadingView;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View getContentView();

    public View getLoadFailedView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    /** The factory's loading view, put beside the content view the first time it is asked for. */
    public View getLoadingView() {
        View content = getContentView();
        // The loading view is built once, and only when the content view is attached. Until then
        // this returns null and tries again on the next call.
        if (loadingView == null && content != null && content.getParent() != null) {
            try {
                loadingView = AccountViewHolder.createLoadingView(mContext, (View) content.getParent());
            } catch (IllegalArgumentException e) {
                // a parent of another layout kind gets no loading view
            }
        }
        return loadingView;
    }

    public void onLoadStart() {
        showState(getLoadingView());
    }

    public void onLoadSuccess() {
        showState(getContentView());
    }

    public void onLoadEmpty() {
        showState(getEmptyView());
    }

    public void onLoadFailed() {
        showState(getLoadFailedView());
    }

    /** Ends any load state and leaves the content as it is. */
    public void onLoadNoEmpty() {
        setVisible(getLoadingView(), false);
        setVisible(getEmptyView(), false);
        // When the failed view is the content view itself, hiding it would hide the content.
        if (getLoadFailedView() != getContentView()) {
            setVisible(getLoadFailedView(), false);
        }
    }

    private void showState(View shown) {
        // The views are fetched again on each call. A null shown view leaves every state hidden.
        View[] views = {getLoadingView(), getContentView(), getEmptyView(), getLoadFailedView()};
        for (View view : views) {
            if (view != shown) {
                setVisible(view, false);
            }
        }
        setVisible(shown, true);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so hidden states take no space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
