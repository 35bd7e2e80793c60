/*
 * Shows the VIP centre. onCreate binds the views and sets the name from the login result. It then
 * starts two independent requests: a BaseTask for the VIP data and the privilege types, and a
 * GiftListRequest for the VIP gifts. Each reply writes its own views, so either may arrive first.
 * updateGift fetches the gifts again. The privilege types kept from the VIP reply are what the
 * privilege button passes on. Attach and detach report to ScreenStateManager; detach reports only
 * under the updateFlag conditions.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.pay.account.GiftAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.VipPTypeListResult;
import com.zalrezo.pay.model.response.VipPrivilegeTypeResult;
import com.zalrezo.pay.model.response.VipUserInfoResult;
import com.zalrezo.pay.privilege.GiftListRequest;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * VIP中心: the user's VIP level and growth, the VIP gifts, and the ways into growth details, the
 * privilege centre, privilege settings, personal info and VIP activities.
 */
public final class VipCenterDialog extends BaseDialog implements View.OnClickListener {

    private TextView backButton;
    /**
     * Filled by showVipInfo when the VIP data arrives; they keep the layout's texts until then.
     */
    TextView levelText;
    TextView growthText;
    TextView hintText;
    ProgressBar growthBar;
    private TextView growthButton, privilegeButton, settingButton, infoButton, activityButton;

    /** 特权类型, from the VIP data request */
    ArrayList<VipPTypeListResult> privilegeTypes = new ArrayList<VipPTypeListResult>();

    /** VIP礼包 */
    final ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
    /**
     * Wraps the final gifts list, which requestGifts refills in place so the adapter and the item
     * listener keep seeing the same object.
     */
    GiftAdapter giftAdapter;
    /**
     * Only one gift request is tracked; a new call to requestGifts replaces it.
     */
    private GiftListRequest giftRequest;

    /** Opened from the float logo: closing it lets the screen-state monitoring go on. */
    private boolean updateFlag;

    public VipCenterDialog(Context context) {
        super(context);
    }

    /**
     * Read only in onDetachedFromWindow, so it must be set before the dialog is closed to take
     * effect.
     */
    public void setUpdateFlag(boolean flag) {
        this.updateFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_vip_center");
        setContentView(contentView);
        backButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_back_tv");
        TextView nameText = (TextView) res.getWidgetView(contentView, "kp_vip_center_name_tv");
        levelText = (TextView) res.getWidgetView(contentView, "kp_vip_center_level_tv");
        growthText = (TextView) res.getWidgetView(contentView, "kp_vip_center_growth_tv");
        hintText = (TextView) res.getWidgetView(contentView, "kp_vip_center_hint_tv");
        growthBar = (ProgressBar) res.getWidgetView(contentView, "kp_vip_center_pb");
        growthButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_growth_bt");
        privilegeButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_privilege_bt");
        settingButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_set_bt");
        infoButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_info_bt");
        activityButton = (TextView) res.getWidgetView(contentView, "kp_vip_center_activity_bt");
        ListView giftList = (ListView) res.getWidgetView(contentView, "kp_vip_center_gift_lv");
        // All six buttons share this listener, and onClick tells them apart by view id.
        for (View button : new View[]{backButton, growthButton, privilegeButton, settingButton, infoButton,
                activityButton}) {
            button.setOnClickListener(this);
        }
        // Phone-login accounts show the phone number as the name, as in the privilege settings.
        if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {
            nameText.setText(UserUtil.getLoginResult().getTele());
        } else {
            nameText.setText(UserUtil.getLoginResult().getUcusername());
        }
        // The adapter is bound before the gift request starts, so the reply always has an adapter
        // to hand data to.
        giftAdapter = new GiftAdapter(gifts, mContext);
        giftList.setAdapter(giftAdapter);
        // The position is used directly as an index into gifts.
        giftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The details report a claimed gift back through DialogManager.onRefershVipCenterGift.
                DialogManager.getInstance().showGetGiftDetailsDialog(mContext, gifts.get(position), false);
            }
        });
        // The user's VIP data and the privilege types.
        new BaseTask(mContext) {
            {
                // Sent from the instance initializer, so the request starts as soon as the
                // anonymous task is constructed.
                send(NetAddressUriSetting.GET_PRIVILEGETYPE_KEY);
            }

            @Override
            protected void onData(JsonElement data) {
                // A null Data leaves the views unchanged and keeps the privilege types seen so
                // far.
                if (data != null) {
                    showVipInfo(fromJson(data, VipPrivilegeTypeResult.class));
                }
            }
        };
        // Started right after the VIP task without waiting for it.
        requestGifts();
    }

    final void showVipInfo(VipPrivilegeTypeResult data) {
        // A null type list keeps the previous one, so the privilege button never passes null, only
        // possibly an empty list.
        if (data.getPTypeList() != null) {
            privilegeTypes = data.getPTypeList();
        }
        VipUserInfoResult user = data.getUserInfo();
        // Privilege types are kept even when the reply has no user info.
        if (user == null) {
            return;
        }
        ReflectResource res = ReflectResource.getInstance(mContext);
        levelText.setText(user.getVIPName());
        // The casts truncate the growth values for display.
        growthText.setText(String.format(res.getString("kp_vip_center_growth_value"),
                (int) user.getGrowthValue(), (int) user.getNextVipGrowthValue()));
        // Percentage of the next level; for example, growth 350 of 1000 gives 35. A next value of
        // zero or less shows a full bar and avoids dividing by zero.
        growthBar.setProgress(user.getNextVipGrowthValue() > 0
                ? (int) (user.getGrowthValue() * 100 / user.getNextVipGrowthValue()) : 100);
        // A null IsMaxLevel counts as not at the top level, so the next level's name is shown.
        if (user.getIsMaxLevel() != null && user.getIsMaxLevel().intValue() == 1) {
            hintText.setText(res.getString("kp_vip_center_max_level"));
        } else {
            hintText.setText(String.format(res.getString("kp_vip_center_next_level"), user.getNextVIPName()));
        }
    }

    final void requestGifts() {
        // Cancelled before being replaced, so at most one gift request is tracked at a time.
        if (giftRequest != null) {
            giftRequest.cancel();
        }
        giftRequest = new GiftListRequest(mContext);
        // "-1": the VIP gifts, with the data type of the gift centre's VIP tab.
        giftRequest.getGiftsList("-1", "0", "", "20", "1", PayConstants.VIP_DATA_TYPE, new KPGetGiftsListCallBack() {
            @Override
            public void onRequestSuccess(ArrayList<GiftInfo> result) {
                // Cleared and refilled rather than reassigned, keeping the list object shared with
                // the adapter and the click listener.
                gifts.clear();
                gifts.addAll(result);
                giftAdapter.setData(gifts);
            }

            @Override
            public void onRequestFailure() {
            }
        });
    }

    /**
     * A gift's state changed (claimed in its details): the VIP gifts are fetched again.
     */
    public void updateGift(GiftInfo gift) {
        // Refetches the VIP gift page as a whole rather than changing the one gift passed in.
        requestGifts();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by id, so each needs its own id in the layout.
        int id = v.getId();
        if (id == backButton.getId()) {
            DialogManager.getInstance().closeVipCenterDialog();
        } else if (id == growthButton.getId()) {
            DialogManager.getInstance().showGrowthDetailsDialog(mContext);
        } else if (id == privilegeButton.getId()) {
            // Passes whatever types are held now, an empty list if the VIP data has not arrived
            // yet.
            DialogManager.getInstance().showPrivilegeCenterDialog(mContext, privilegeTypes);
        } else if (id == settingButton.getId()) {
            DialogManager.getInstance().showVipPrivilegeSetDialog(mContext);
        } else if (id == infoButton.getId()) {
            DialogManager.getInstance().showVipUserInfoRecordDialog(mContext);
        } else if (id == activityButton.getId()) {
            DialogManager.getInstance().showVIPActivityCenterDialog(mContext, false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach reports a show, while the matching dismiss report on detach is conditional.
        ScreenStateManager.getInstance().onDialogShow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // As the other centres: reported only when opened from the float logo, a user is logged in
        // and no other centre is still showing.
        if (updateFlag && UserUtil.getLoginResult() != null
                && !DialogManager.getInstance().isAccountCenterDialogShow()
                && !DialogManager.getInstance().isVIPActivityCenterDialogShow()
                && !DialogManager.getInstance().isGiftPackageCenterDialogShow()) {
            ScreenStateManager.getInstance().onDialogDismiss(mContext);
        }
    }

    @Override
    public View getContentView() {
        return null;
    }
}
