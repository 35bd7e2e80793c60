package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * The small VIP popups: a title, a message, one value line (a phone, a QQ), an action and a close
 * button, on the shared layout kp_vip_tips. Texts are string names of strings_pay_vip.xml.
 */
abstract class VipTipsDialog extends BaseNothingDialog implements View.OnClickListener {

    private final String titleName;
    private final String messageName;
    private final String actionName;

    /** 值 (手机号、QQ) */
    TextView valueView;

    /** 操作按钮 */
    TextView actionButton;

    /** 关闭 */
    private TextView closeButton;

    /**
     * Takes string resource names, not texts; they are looked up in onCreate.
     */
    VipTipsDialog(Context context, String titleName, String messageName, String actionName) {
        super(context);
        this.titleName = titleName;
        this.messageName = messageName;
        this.actionName = actionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_vip_tips");
        setContentView(contentView);
        ((TextView) res.getWidgetView(contentView, "kp_vip_tips_title_tv")).setText(res.getString(titleName));
        ((TextView) res.getWidgetView(contentView, "kp_vip_tips_message_tv")).setText(res.getString(messageName));
        // valueView and actionButton are package fields, so subclasses set them after
        // super.onCreate; before that they are null.
        valueView = (TextView) res.getWidgetView(contentView, "kp_vip_tips_value_tv");
        actionButton = (TextView) res.getWidgetView(contentView, "kp_vip_tips_action_tv");
        closeButton = (TextView) res.getWidgetView(contentView, "kp_vip_tips_close_tv");
        // The action text is set here, and a subclass may overwrite it afterwards, as the
        // recommend toggle does.
        actionButton.setText(res.getString(actionName));
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /** The action button was tapped. */
    abstract void onAction();

    @Override
    public void onClick(View v) {
        // Closing goes through dismiss, so DialogManager's dismiss listener clears its field.
        if (v.getId() == closeButton.getId()) {
            dismiss();
        } else if (v.getId() == actionButton.getId()) {
            onAction();
        }
    }
}
