package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * A login, register or recovery screen: its layout and views are found by name, and the buttons
 * named in the constructor send their clicks to onClick.
 */
@SuppressLint("ValidFragment")
public abstract class FormDialog extends BaseBlurDialog implements View.OnClickListener {

    /** Seconds a send-code button waits before it can send again. */
    static final int CODE_WAIT_SECONDS = 60;

    /**
     * Null until onCreateView; every view lookup of this dialog needs it set.
     */
    protected View contentView;
    private final String layoutName;
    private final String[] buttonNames;

    protected FormDialog(Context context, String layoutName, String... buttonNames) {
        super(context);
        this.layoutName = layoutName;
        this.buttonNames = buttonNames;
        // Set in the constructor, before the dialog is created, where the style takes effect.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is set first because bindViews reaches the views through it.
        contentView = ReflectResource.getInstance(mContext).getLayoutView(layoutName);
        bindViews();
        return contentView;
    }

    /** Fills the views from the values set before the screen was shown. */
    protected void bindViews() {
    }

    @Override
    public void initListener() {
        super.initListener();
        // Every name must exist in the layout; a missing one has no view to take the listener.
        for (String name : buttonNames) {
            view(name).setOnClickListener(this);
        }
    }

    protected final View view(String name) {
        return view(contentView, name);
    }

    protected final String input(String name) {
        return input(contentView, name);
    }

    /** The text typed in a field, trimmed; empty shows the toast of that string name. */
    protected final String required(String name, String emptyMessage) {
        String text = input(name);
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(emptyMessage), mContext);
            return null;
        }
        return text;
    }

    protected final void setText(String name, CharSequence text) {
        ((TextView) view(name)).setText(text);
    }

    protected final boolean clicked(View v, String name) {
        return v == view(name);
    }

    /**
     * Sets the named layout as a dialog's content, with the named buttons' clicks going to the
     * listener, and gives the layout.
     */
    public static View setContent(Dialog dialog, String layoutName, View.OnClickListener listener, String... buttonNames) {
        View root = ReflectResource.getInstance(dialog.getContext()).getLayoutView(layoutName);
        dialog.setContentView(root);
        for (String name : buttonNames) {
            view(root, name).setOnClickListener(listener);
        }
        return root;
    }

    public static View view(View root, String name) {
        return ReflectResource.getInstance(root.getContext()).getWidgetView(root, name);
    }

    public static String input(View root, String name) {
        return ((TextView) view(root, name)).getText().toString().trim();
    }

    /**
     * Disables a send-code button and counts down on it; it comes back with its own text when the
     * count ends or when enable is called. A button already counting keeps its count.
     */
    public static void countdown(final TextView button) {
        if (!button.isEnabled()) {
            return;
        }
        // The tag keeps the button's own text from the first countdown on, so later countdowns
        // don't save "42s" as the label.
        final CharSequence label = button.getTag() == null ? button.getText() : (CharSequence) button.getTag();
        button.setTag(label);
        button.setEnabled(false);
        final Handler handler = new Handler(Looper.getMainLooper());
        // The first run is immediate: a tap shows "60s" at once, then 59s each second down to 1s,
        // and the label comes back about 60 seconds after the tap.
        handler.post(new Runnable() {
            int seconds = CODE_WAIT_SECONDS;

            @Override
            public void run() {
                // enable() also stops the count: a re-enabled button ends the loop at its next
                // tick.
                if (button.isEnabled() || seconds == 0) {
                    enable(button);
                    return;
                }
                button.setText(seconds-- + "s");
                handler.postDelayed(this, 1000);
            }
        });
    }

    public static void enable(TextView button) {
        // A button never counted has no tag and keeps its text.
        if (button.getTag() != null) {
            button.setText((CharSequence) button.getTag());
        }
        button.setEnabled(true);
    }
}
