/*
 * Sets the gift layout through FormDialog.setContent, with the close button sending its clicks
 * back to this dialog. bindData fills in a gift's name and code, and a click closes the dialog.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.model.kpresponse.GiftInfo;

/**
 * 礼包详情查看: the name and code of a gift the user has received.
 */
public class GiftPackageCheckCodeDialog extends BaseNothingDialog implements View.OnClickListener {

    private View contentView;

    public GiftPackageCheckCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = FormDialog.setContent(this, "kp_gift_check_code", this, "kp_gift_close_bt");
    }

    /**
     * contentView is set only in onCreate, so this must be called after the dialog has been
     * created.
     */
    public void bindData(GiftInfo gift) {
        ((TextView) FormDialog.view(contentView, "kp_gift_name_tv")).setText(gift.getGiftName());
        ((TextView) FormDialog.view(contentView, "kp_gift_code_tv")).setText(gift.getGiftCode());
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered, so any click here means close.
        dismiss();
    }
}
