/*
 * Confirmation dialog shown when the user tries to leave a payment screen. onCreateView inflates
 * its layout, and initListener then wires the cancel button, the quit button and the Back key, so
 * contentView must exist before initListener runs. The creator assigns exitListener:
 * QuitClickListener calls it after closing, while CancelClickListener only closes. customShowing
 * records whether the dialog is up, so that PayWaysDialog and PayWebDialog open at most one at a
 * time.
 */
package com.beltato.supersdk.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 退出确认界面的dialog
 *
 */
@SuppressLint("ValidFragment")
public final class ExitDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @SuppressLint("ValidFragment")
    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * This stays null unless the creator assigns it; QuitClickListener checks for null before
     * calling onExit.
     */
    public ExitListener exitListener;
    private View contentView;

    @Override
    public final void initListener() {
        super.initListener();
        getDialog().setOnKeyListener(this);
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_cancel").setOnClickListener(new CancelClickListener(this));
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_quit").setOnClickListener(new QuitClickListener(this));
    }

    @Override
    public final void removeListener() {
        getDialog().setOnKeyListener(null);
        super.removeListener();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("supersdk_pay_quick");
        return contentView;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled. Back closes the dialog through dismiss, which also
        // clears customShowing; other keys are passed on by returning false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    dismiss();
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * This flag is set in customShow and cleared in dismiss; the payment screens read it through
     * isCustomShowing.
     */
    private boolean customShowing = false;

    @Override
    public final void customShow() {
        customShowing = true;
        super.customShow();
    }

    @Override
    public final void dismiss() {
        customShowing = false;
        super.dismiss();
    }

    public final boolean isCustomShowing() {
        return customShowing;
    }

    public interface ExitListener {
        void onExit();
    }
}
