/*
 * Single shared confirmation dialog with cancel and quit buttons and an optional title message.
 * getInstance creates it once and returns the same object until cancel, quit or the back key
 * dismisses it and clears the static instance. The next call then builds a new one with the
 * default empty message. Quit also calls exitListener.onExit when one is set; cancel and back only
 * dismiss.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public class QuickPayDialog extends BaseBlurDialog implements DialogInterface.OnKeyListener
{

    /**
     * Cleared by each dismissing path so that a later getInstance builds a fresh dialog.
     */
    private static QuickPayDialog instance = null;
    private View contentView;
    /**
     * While empty, the layout's own title is kept; the message must be set before the view is
     * created for it to appear.
     */
    private String message = "";

    public static QuickPayDialog getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (QuickPayDialog.class)
            {
                instance = new QuickPayDialog(context);
            }
        }
        return instance;
    }

    @SuppressLint("ValidFragment")
    private QuickPayDialog(Context context)
    {
        super(context);
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Called only by the quit button, after the dialog is dismissed.
     */
    public OnExitListener exitListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_pay_quick");

        if (!TextUtils.isEmpty(message))
        {
            TextView tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                    "kp_supersdk_quickbox_title");
            tvTitle.setText(message);
        }

        return contentView;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    @Override
    public void initListener()
    {
        super.initListener();
        // Key handling is attached here, where the dialog already exists.
        this.getDialog().setOnKeyListener(this);

        View.OnClickListener cancelListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                QuickPayDialog.this.customDismiss();
                instance = null;
            }
        };

        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_cancel")
                .setOnClickListener(cancelListener);

        ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_btn_quit")
                .setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        QuickPayDialog.this.customDismiss();

                        if (null != exitListener)
                        {
                            exitListener.onExit();
                        }
                        instance = null;
                    }
                });
    }

    @Override
    public void customShow()
    {
        super.customShow();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void removeListener()
    {
        super.removeListener();

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean rlt = false;
        // Only the key-up of back is acted on, and that event is consumed by returning true; every
        // other key event returns false.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            switch (event.getKeyCode())
            {
                case KeyEvent.KEYCODE_BACK:
                {
                    QuickPayDialog.this.customDismiss();
                    instance = null;
                    rlt = true;
                }
                break;
            }
        }

        return rlt;
    }

    public interface OnExitListener
    {
        void onExit();
    }
}
