/*
 * Shows one gift bound through bindData and lets the player claim it: refreshView fills the name,
 * content and code, and a tap on the claim button sends the gift id to the server, binds the
 * returned gift, redraws and passes it to DialogManager for both centres. onCreate must have run
 * and bindData must have been called before refreshView, since it reads the views and the gift.
 * Attaching and detaching report to ScreenStateManager, the detach only under the conditions
 * checked there.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 礼包详情: a gift's name, content and, once claimed, its code. Claiming asks the server for the
 * code and hands the claimed gift to the gift and VIP centres.
 */
public final class GetGiftDetailsDialog extends BaseNothingDialog implements View.OnClickListener {
    private TextView returnButton;
    private TextView titleText;
    private TextView contentText;
    private TextView codeText;
    private Button getButton;
    private GiftInfo gift;
    /** As the gift centre's closeOnDetach: whether closing reports the end of the SDK screens. */
    private boolean updateFlag = true;

    public GetGiftDetailsDialog(Context context) {
        super(context);
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Only stores the gift; the views change when refreshView runs.
     */
    public void bindData(GiftInfo gift) {
        this.gift = gift;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_centre_gift_details");
        setContentView(contentView);
        returnButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_return");
        titleText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_title");
        contentText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_gift_content_tv");
        codeText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_gift_code_tv");
        getButton = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_centre_gift_get_bt");
        returnButton.setOnClickListener(this);
        getButton.setOnClickListener(this);
    }

    /** Shows the bound gift; the claim button stays until the gift has a code. */
    public void refreshView() {
        titleText.setText(gift.getGiftName());
        contentText.setText(gift.getGiftContent());
        boolean claimed = !TextUtils.isEmpty(gift.getGiftCode());
        // Example: a code of "" gives an empty line, while a code of A1 gives the
        // kp_centre_gift_code label followed by A1.
        codeText.setText(claimed ? ReflectResource.getInstance(mContext).getString("kp_centre_gift_code") + gift.getGiftCode() : "");
        getButton.setVisibility(claimed ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == returnButton) {
            dismiss();
        } else if (v == getButton) {
            // The gift id is sent as the GiftID field; only success is handled here, so on a
            // failed request the view keeps its claim button.
            UCRequest.send(mContext, NetAddressUriSetting.GET_MYGIFTDETAILS_KEY, new UCRequest.Listener() {
                @Override
                public void onSucceed(JsonElement data) {
                    GiftInfo claimed = new Gson().fromJson(data, GiftInfo.class);
                    // The reply's data type is replaced by that of the gift that was opened, so
                    // both centres receive the gift with the type it had.
                    claimed.setDataType(gift.getDataType());
                    // Rebinding before refreshView makes the returned code appear and hides the
                    // claim button when that code is non-empty.
                    bindData(claimed);
                    refreshView();
                    DialogManager.getInstance().onRefershGiftPackageCenterData(claimed);
                    DialogManager.getInstance().onRefershVipCenterGift(claimed);
                }
            }, "GiftID", String.valueOf(gift.getGiftId()));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach is reported as a shown dialog whatever updateFlag holds; only the detach
        // side looks at the flag.
        ScreenStateManager.getInstance().onDialogShow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // As in the gift centre: reported only when no centre that opens gifts is still showing.
        if (updateFlag && UserUtil.getLoginResult() != null
                && !DialogManager.getInstance().isAccountCenterDialogShow()
                && !DialogManager.getInstance().isVipCenterDialogShow()
                && !DialogManager.getInstance().isGiftPackageCenterDialogShow()) {
            ScreenStateManager.getInstance().onDialogDismiss(mContext);
        }
    }
}
