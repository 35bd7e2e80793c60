/*
 * Shows the float's home menu as a title-less dialog whose layout and six buttons are looked up by
 * resource name through ReflectResource, and routes each tap to a DialogManager dialog. Every tap,
 * including one on the close button, ends with the manager closing this home dialog, so the chosen
 * dialog opens first and the home menu goes away after it. Gift, voucher and activity taps also
 * record a user action in UserStatsParams before their dialog opens.
 */
package com.zalrezo.pay.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserStatsParams.UserAct;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 主页: the float's home page, the way into the account centre, the daily sign-in, the gift
 * centre, the vouchers and the activities.
 */
public final class HomeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View accountView;
    private View signView;
    private View giftView;
    private View voucherView;
    private View activityView;
    private View closeView;

    public HomeDialog(Context context) {
        super(context);
        mContext = context;
        // The no-title feature has to be requested before any content is set, and onCreate sets
        // the content later, so the request sits here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReflectResource res = ReflectResource.getInstance(mContext);
        View contentView = res.getLayoutView("kp_home_dialog");
        setContentView(contentView);
        accountView = res.getWidgetView(contentView, "kp_home_account_tv");
        signView = res.getWidgetView(contentView, "kp_home_sign_tv");
        giftView = res.getWidgetView(contentView, "kp_home_gift_tv");
        voucherView = res.getWidgetView(contentView, "kp_home_voucher_tv");
        activityView = res.getWidgetView(contentView, "kp_home_activity_tv");
        closeView = res.getWidgetView(contentView, "kp_home_close_tv");
        // All six views share this dialog as their listener, so onClick tells them apart by
        // identity.
        for (View view : new View[]{accountView, signView, giftView, voucherView, activityView, closeView}) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        DialogManager manager = DialogManager.getInstance();
        UserStatsParams stats = UserStatsParams.getUserStatsParams(mContext);
        // Views are compared by reference to the fields set in onCreate. The close view matches no
        // branch and only reaches the closing call below.
        if (v == accountView) {
            manager.showAccountCenterDialog(mContext, 1);
        } else if (v == signView) {
            manager.showAccountSignInDialog(mContext, null);
        } else if (v == giftView) {
            stats.saveUserAct(UserAct.HOME_GIFT_MORE);
            manager.showmGiftPackageCenterDialog(mContext);
        } else if (v == voucherView) {
            stats.saveUserAct(UserAct.HOME_VOUCHER_MORE);
            manager.showMyVouchersDialog(mContext);
        } else if (v == activityView) {
            stats.saveUserAct(UserAct.HOME_ACTIVITY_MORE);
            manager.showVIPActivityCenterDialog(mContext);
        }
        manager.closeHomeDialog();
    }
}
