/*
 * Shows the account-security screen: a profile completeness percentage, the current phone and
 * email binding, and buttons that open the bind, verify, change-password and personal-info
 * dialogs. onCreate wires the views, then starts two separate requests, one for binding status and
 * one for bind-gift switches. Whichever response arrives, the phone and email rows are redrawn
 * from whichever of the two results is already stored. The binding result is also copied into the
 * shared UserUtil.getSafeFlowInfo() object; onClick reads its bind flags and sets its purpose
 * value before opening the next dialog.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.http.callback.BindGiftSwitchCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 账号安全控制类
 * 
 */
public final class AccountSafeDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Shows the string from getSafetyPercent; onCreate sets it once and refreshSafetyInfo can set
     * it again later.
     */
    private TextView safetyInfoText;
    /**
     * For the phone and email rows, the text shows the bound value or a prompt, and the button
     * label switches between edit, bind and gift-bind text; the request callbacks in onCreate fill
     * them in.
     */
    TextView phoneText;
    TextView phoneButton;
    TextView emailText;
    TextView emailButton;
    private LinearLayout personalInfoLayout;
    private LinearLayout changePasswordLayout;
    private TextView returnButton;
    private TextView titleText;
    /**
     * Root view inflated in onCreate; it is null until then, so getContentView returns null if
     * called earlier.
     */
    private View contentView;
    // 绑定信息
    UCAccountBindingStatusResult bindingStatus = null;
    // 绑定赠送开关
    BindGiftSwitchInfo giftSwitchInfo = null;
    /**
     * No views are built here; everything is looked up in onCreate.
     */
    public AccountSafeDialog(Context context) {
        super(context);

    }
    /**
     * Dispatches by view id. Each bind or verify branch writes a purpose code into the shared
     * safe-flow info before opening the next dialog. The bind flags it reads are set by the
     * binding callback, so before that callback succeeds they keep their previous value.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == this.returnButton.getId()) {

            DialogManager.getInstance().closeAccountSafeDialog();
        } else if (v.getId() == this.emailButton.getId()) {

            if (UserUtil.getSafeFlowInfo().isBindEmaill()) {
                // 验证邮箱
                UserUtil.getSafeFlowInfo().setPurpose(4);
                DialogManager.getInstance().showEmailCheckDialog(mContext);
            } else {

                // 绑定邮箱
                UserUtil.getSafeFlowInfo().setPurpose(2);
                // Binding a new email first goes through the password check dialog, with purpose 2
                // recorded in the shared flow info.
                DialogManager.getInstance().showCheckPasswordDialog(mContext);
            }
        } else if (v.getId() == this.phoneButton.getId()) {

            if (UserUtil.getSafeFlowInfo().isBindPhone()) {
                // 验证手机
                UserUtil.getSafeFlowInfo().setPurpose(3);
                DialogManager.getInstance().showPhoneNumCheckDialog(mContext);

            } else {

                // 绑定手机
                UserUtil.getSafeFlowInfo().setPurpose(1);
                DialogManager.getInstance().showCheckPasswordDialog(mContext);
            }

        } else if (v.getId() == this.changePasswordLayout.getId()) {
            // 修改密码
            UserUtil.getSafeFlowInfo().setPurpose(5);
            // Purpose 5 is set first. If at least one of phone or email is bound, the user chooses
            // a verification channel; if neither is bound, the flow falls back to the password
            // check.
            if (UserUtil.getSafeFlowInfo().isBindEmaill()
                    || UserUtil.getSafeFlowInfo().isBindPhone()) {
                // 选择验证方式
                DialogManager.getInstance().showChooseCheckWayDialog(mContext);
            } else {
                // 验证用户密码
                DialogManager.getInstance().showCheckPasswordDialog(mContext);
            }

        } else if (v.getId() == this.personalInfoLayout.getId()) {
            DialogManager.getInstance().showVipUserInfoRecordDialog(mContext);
        }
    }

    /**
     * Lets the label be updated after onCreate, because onCreate sets it only once.
     */
    public final void refreshSafetyInfo() {
        this.safetyInfoText.setText(getSafetyPercent());
    }

    /**
     * Adds 20 for each of five profile fields that is non-empty, giving 0 to 100 in steps of 20;
     * TextUtils.isEmpty treats null as empty. Example: with only name and birthday set, the sum is
     * 40 and the result is "40%".
     */
    private static String getSafetyPercent() {
        int safety = 0;
        if (!TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getCNName())) {
            // 姓名
            safety = safety + 20;
        }
        if (!TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getAddress())) {
            // 地址
            safety = safety + 20;
        }
        if (!TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getIDCard())) {
            // 身份证号
            safety = safety + 20;
        }
        if (!TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getSex())) {
            // 性别
            safety = safety + 20;
        }
        if (!TextUtils.isEmpty(UserUtil.getUcUserInfoResult().getBirthday())) {
            // 生日
            safety = safety + 20;
        }
        return safety + "%";
    }
    @Override
    public final View getContentView() {
        return contentView;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views are found by resource name through ReflectResource, so each name must exist in
        // pay_account_safe_layout, and the casts assume the widget types declared there.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("pay_account_safe_layout");
        setContentView(this.contentView);

        this.safetyInfoText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "kp_vip_info_tv");
        this.phoneText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "pay_phone_num");
        this.phoneButton = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "beltato_modify_phonenum");
        this.emailText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "beltato_edit_emaill_tv");
        this.emailButton = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "beltato_modify_email");
        this.personalInfoLayout = (LinearLayout) ReflectResource
                .getInstance(mContext).getWidgetView(this.contentView,
                		"beltato_link_personal_info");
        this.changePasswordLayout = (LinearLayout) ReflectResource
                .getInstance(mContext).getWidgetView(this.contentView,
                		"beltato_modify_pwd_bt");
        this.returnButton = (TextView) ReflectResource
                .getInstance(mContext).getWidgetView(this.contentView,
                		"beltato_pay_return");
        this.titleText = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(this.contentView, "beltato_pay_title");

        this.titleText.setText(ReflectResource.getInstance(mContext).getString("account_safe_text"));
        this.safetyInfoText.setText(getSafetyPercent());

        this.phoneButton.setOnClickListener(this);
        this.emailButton.setOnClickListener(this);
        this.returnButton.setOnClickListener(this);
        this.changePasswordLayout.setOnClickListener(this);
        this.personalInfoLayout.setOnClickListener(this);

        // On success, the binding request stores its result and redraws both rows. Gift labels
        // apply only if giftSwitchInfo has already arrived; otherwise the gift callback below
        // redraws the rows when it does.
        ManagerHub.getInstance().requestBindingInfo(new RequestBindingInfoCallBack() {
            @Override
            public final void onRequestSuccess(UCAccountBindingStatusResult result) {
                AccountSafeDialog.this.bindingStatus = result;
                // Only a value of 1 counts as bound; any other value is treated as unbound, and
                // the stored phone number is cleared to null.
                if ((AccountSafeDialog.this.bindingStatus.getValidTel() == 1)) {
                    // 用户已绑定手机
                    UserUtil.getSafeFlowInfo().setBindPhone(true);
                    // 设置电话信息
                    UserUtil.getSafeFlowInfo().setBindPhoneNum(
                            AccountSafeDialog.this.bindingStatus.getTel());
                    AccountSafeDialog.this.phoneText.setText(""
                            + AccountSafeDialog.this.bindingStatus.getTel());
                    AccountSafeDialog.this.phoneButton.setText(ReflectResource.getInstance(mContext).getString("edit_btn_text"));
                    AccountSafeDialog.this.phoneText.setText(""
                            + AccountSafeDialog.this.bindingStatus.getTel());

                } else {
                    // 用户未绑定手机
                    UserUtil.getSafeFlowInfo().setBindPhone(false);
                    UserUtil.getSafeFlowInfo().setBindPhoneNum(null);
                    AccountSafeDialog.this.phoneText.setText(ReflectResource.
                            getInstance(mContext).getString("safe_phone_text"));
                    // An unbound row shows the gift label when the gift switch reports a positive
                    // bind-phone gift; a null giftSwitchInfo falls back to the plain bind label.
                    AccountSafeDialog.this.phoneButton.setText(ReflectResource.
                            getInstance(mContext).getString((null != AccountSafeDialog.
                            this.giftSwitchInfo && AccountSafeDialog.
                            this.giftSwitchInfo.getBindTelGift() > 0) ?"bind_btn_text_gift" :"bind_btn_text"));
                }
                if ((AccountSafeDialog.this.bindingStatus.getValidEmail() == 1)) {
                    // 用户已绑定邮件
                    UserUtil.getSafeFlowInfo().setBindEmaill(true);
                    // 设置邮箱信息
                    UserUtil.getSafeFlowInfo().setBindEmaillName(
                            AccountSafeDialog.this.bindingStatus.getEmail());
                    AccountSafeDialog.this.emailText
                            .setText(AccountSafeDialog.this.bindingStatus.getEmail());
                    AccountSafeDialog.this.emailButton.setText(
                    		ReflectResource.getInstance(mContext).getString("edit_btn_text"));
                } else {
                    // 用户未绑定邮件
                    UserUtil.getSafeFlowInfo().setBindEmaill(false);
                    UserUtil.getSafeFlowInfo().setBindEmaillName(null);
                    AccountSafeDialog.this.emailText.setText(ReflectResource.
                            getInstance(mContext).getString("safe_email_text"));
                    AccountSafeDialog.this.emailButton.setText(ReflectResource.
                            getInstance(mContext).getString((null != AccountSafeDialog.
                            this.giftSwitchInfo  && AccountSafeDialog.
                            this.giftSwitchInfo.getBindEmailGift() > 0) ?"bind_btn_text_gift" :"bind_btn_text"));
                }

                // Ends the loading state that onLoadStart below begins.
                AccountSafeDialog.this.onLoadSuccess();

            }

            @Override
            public final void onRequetFailed() {
                // 如果请求失败则直接退出
                DialogManager.getInstance().closeAccountSafeDialog();
                AccountSafeDialog.this.onLoadSuccess();
            }

        });
        // The loading state starts after the binding request is issued; the binding callbacks end
        // it with onLoadSuccess.
        onLoadStart();
        // For a phone login this passes 1 and the phone number, otherwise 0 and the username; the
        // last argument is fixed at 2.
        PayFlowManager.getInstance().startFloatWindow(
                mContext,
                UserUtil.getLoginResult().isTelLogin() ? 1 : 0,
                UserUtil.getLoginResult().isTelLogin() ? UserUtil.getLoginResult().getTele()
                        : UserUtil.getLoginResult()
                                .getUsername(),
                2);

        // The gift-switch request stores its result and, only if the binding status is already
        // present, repeats the same redraw so unbound buttons can switch to the gift label. If
        // this response arrives first, the later binding callback reads the stored value instead.
        AccountViewHolder.requestRechargeInfo(mContext, new BindGiftSwitchCallback(
                this.mContext) {
            @Override
            public final void onSuccess(BindGiftSwitchInfo successInfo) {
                AccountSafeDialog.this.giftSwitchInfo = successInfo;
                // With no binding status yet, only the gift info is stored and nothing is drawn or
                // ended here.
                if (null != AccountSafeDialog.this.bindingStatus ) {

                    if (( AccountSafeDialog.this.bindingStatus.getValidTel()
                            == 1)) {
                        // 用户已绑定手机
                        UserUtil.getSafeFlowInfo().setBindPhone(true);
                        // 设置电话信息
                        UserUtil.getSafeFlowInfo().setBindPhoneNum(
                                AccountSafeDialog.this.bindingStatus.getTel());
                        AccountSafeDialog.this.phoneText.setText(""
                                + AccountSafeDialog.this.bindingStatus.getTel());
                        AccountSafeDialog.this.phoneButton.setText(ReflectResource.
                                getInstance(AccountSafeDialog.this.mContext).getString("edit_btn_text"));
                        AccountSafeDialog.this.phoneText.setText(""
                                + AccountSafeDialog.this.bindingStatus.getTel());
                    } else {
                        // 用户未绑定手机
                        UserUtil.getSafeFlowInfo().setBindPhone(false);
                        UserUtil.getSafeFlowInfo().setBindPhoneNum(null);
                        AccountSafeDialog.this.phoneText.setText(ReflectResource.
                                getInstance(AccountSafeDialog.this.mContext).getString("safe_phone_text"));
                        AccountSafeDialog.this.phoneButton.setText(ReflectResource.
                                getInstance(AccountSafeDialog.this.mContext).getString((null != AccountSafeDialog.
                                this.giftSwitchInfo && AccountSafeDialog.
                                this.giftSwitchInfo.getBindTelGift() > 0) ?"bind_btn_text_gift" :"bind_btn_text"));
                    }
                    if ((AccountSafeDialog.this.bindingStatus.getValidEmail() == 1)) {
                        // 用户已绑定邮件
                        UserUtil.getSafeFlowInfo().setBindEmaill(true);
                        // 设置邮箱信息
                        UserUtil.getSafeFlowInfo().setBindEmaillName(
                                AccountSafeDialog.this.bindingStatus.getEmail());
                        AccountSafeDialog.this.emailText
                                .setText(AccountSafeDialog.this.bindingStatus.getEmail());
                        AccountSafeDialog.this.emailButton.setText(
                        		ReflectResource.getInstance(AccountSafeDialog.this.mContext).getString("edit_btn_text"));
                    } else {
                        // 用户未绑定邮件
                        UserUtil.getSafeFlowInfo().setBindEmaill(false);
                        UserUtil.getSafeFlowInfo().setBindEmaillName(null);
                        AccountSafeDialog.this.emailText.setText(ReflectResource.
                                getInstance(AccountSafeDialog.this.mContext).getString("safe_email_text"));
                        AccountSafeDialog.this.emailButton.setText(ReflectResource.
                                getInstance(AccountSafeDialog.this.mContext).getString((null != AccountSafeDialog.
                                this.giftSwitchInfo  && AccountSafeDialog.
                                this.giftSwitchInfo.getBindEmailGift() > 0) ?"bind_btn_text_gift" :"bind_btn_text"));
                    }
                    AccountSafeDialog.this.onLoadSuccess();
                }

            }
        });

    }
    /**
     * Runs the default back handling, then also asks DialogManager to close this dialog.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        DialogManager.getInstance().closeAccountSafeDialog();
    }
}
