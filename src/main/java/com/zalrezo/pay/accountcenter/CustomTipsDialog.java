/*
 * A blurred tip dialog with a message and an OK button that closes it through DialogManager.
 * showTips may run before onCreateView, so the message is kept in a field and written both when it
 * arrives and when the view is made. initListener and removeListener attach and detach the
 * button's click handler.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseBlurDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PSList;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 自定义的提示框: a message and a button that closes it. The message may come before the view
 * exists (it is set right after customShow), so it is kept and drawn when the view is made.
 */
public final class CustomTipsDialog extends BaseBlurDialog {
    private TextView messageText;
    private Button okButton;
    /**
     * Empty until showTips runs; onCreateView draws whatever is held here.
     */
    private String message = "";

    public CustomTipsDialog(Context context) {
        super(context);
    }

    public void showTips(String message, PSList psList) {
        // Stored first, so a view made later still shows this message.
        this.message = message;
        // messageText is null before onCreateView, so an early call only stores the message.
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_custom_tips");
        messageText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_tip");
        okButton = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_ok_bt");
        messageText.setText(message);
        return contentView;
    }

    @Override
    public void initListener() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeCustomTipsDialog();
            }
        });
    }

    @Override
    public void removeListener() {
        // Detaches the anonymous handler that initListener attached.
        okButton.setOnClickListener(null);
    }
}
