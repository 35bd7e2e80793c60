/*
 * Shows the VIP privilege settings screen: a header with the user's avatar, name, VIP level and
 * experience, and a list of privileges that the user can tap to open. onCreate binds the widgets
 * by resource name and registers two callbacks with ManagerHub. It then builds the adapter and
 * finally requests the privilege list from PayFlowManager. The list callback fills the header from
 * the cached login result and refills the shared privilegeResults list. A tapped row asks
 * ManagerHub to enable that privilege, and privilegeCallback decides from the response which
 * follow-up dialog DialogManager opens.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.pay.account.VipPrivilegeAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.callback.VipPrivilegeCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.PrivilegeResult;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * VIP特权设置
 */
public final class VipPrivilegeSetDialog extends BaseDialog implements View.OnClickListener {


    /** 内容View */
    private View contentView;

    /** 返回按钮 */
    private TextView backButton;

    /** 标题 */
    private TextView titleView;

    /** 头像 */
    private CircleImageView avatarView;

    /** 用户名 */
    private TextView userNameText;

    /** 升级提示 */
    private TextView vipSetText;

    /** 会员等级 */
    TextView vipLevelText;

    /** 会员经验值 */
    TextView expValueText;

    /** 会员经验值进度 */
    ProgressBar expProgressBar;

    /** 会员功能列表 */
    private ListView privilegeListView;

    /** 特权列表 */
    ArrayList<PrivilegeResult> privilegeResults = new ArrayList<PrivilegeResult>();

    /** 特权列表适配器 */
    VipPrivilegeAdapter privilegeAdapter = null;

    /** 提示语 */
    TextView tipsText;

    /** 弹出内容layout */
    LinearLayout popupLayout;
    /**
     * Receives the enable-privilege response; it is assigned further down in onCreate, which is
     * fine because the row click listener reads this field only when a row is tapped.
     */
    EnableprivilegeCallBack privilegeCallback;

    public VipPrivilegeSetDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view is looked up by its resource name through ReflectResource, so these strings
        // must match the names in the bundled layout.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_vip_set");
        setContentView(contentView);
        privilegeListView = (ListView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_vip_set_lv");
        backButton = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_back_bt");
        userNameText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_user_name");
        vipSetText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_set_tv");
        vipLevelText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_level_tv");
        expValueText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_exp_value_tv");
        expProgressBar = (ProgressBar) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_vip_exp_pb");
        tipsText = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_tips_tv");
        avatarView = (CircleImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_vip_user_iv");
        titleView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "kp_vip_title_tv");
        popupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView,
                "kp_popwindow_ly");
        // The upgrade hint starts hidden and is shown only when the privilege response finds the
        // user below the minimum VIP level.
        vipSetText.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(this);

        privilegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes privilegeResults, the same list the adapter
                // displays; the size check makes a tap on an empty list do nothing.
                if (privilegeResults != null && privilegeResults.size() > 0) {
                    PrivilegeResult privilegeResult = privilegeResults.get(position);
                    ManagerHub.getInstance().enablePrivilege(privilegeCallback, mContext,
                            privilegeResult.getPrivilegeName());
                }
            }
        });

        /** 获取vip 特权 */
        ManagerHub.getInstance().setVipPrivilegeCallBack(new VipPrivilegeCallBack() {
            @Override
            public void onMyVipPrivilegeSuccess(ArrayList<PrivilegeResult> results) {
                // The header values come from UserUtil's cached login result rather than from
                // results; results only supplies the rows of the list.
                if (null != results) {
                    {
                        vipLevelText.setText("V" + UserUtil.getLoginResult().getVipinfo().getVIP());
                        float level = Float.valueOf(UserUtil
                                .getLoginResult().getVipinfo().getVIP()).floatValue();
                        float currentExp = Float.valueOf(UserUtil
                                .getLoginResult().getVipinfo().getExp()).floatValue();
                        float maxExp = Float.valueOf(UserUtil
                                .getLoginResult().getVipinfo().getNextExp()).floatValue();
                        int minVip = Integer.valueOf(UserUtil
                                .getLoginResult().getVipinfo().getMinvip()).intValue();
                        int maxVip = Integer.valueOf(UserUtil
                                .getLoginResult().getVipinfo().getMaxvip()).intValue();
                        // Progress and the hint are set only below minVip. For example, exp 300
                        // and next exp 1000 give a ratio of 0.3 and a progress of 30, and the hint
                        // reads 还需700.0点经验…, because the float difference prints with a decimal
                        // part.
                        if (level < minVip) {
                            expValueText.setText(UserUtil.getLoginResult().getVipinfo().getExp() + "/"
                                    + UserUtil.getLoginResult().getVipinfo().getNextExp());
                            float ratio = currentExp / maxExp;
                            int progress = (int) (ratio * 100);
                            expProgressBar.setProgress(progress);
                            vipSetText
                                    .setText("还需" + (maxExp - currentExp)
                                            + "点经验升级为VIP"
                                            + minVip + "，可解锁更多" + maxVip
                                            + "项VIP专属特权");
                            vipSetText.setVisibility(View.VISIBLE);
                        }
                        // Clearing and refilling keeps the adapter bound to the same list object,
                        // so repeated responses replace the rows instead of appending to them.
                        privilegeResults.clear();
                        privilegeResults.addAll(results);
                        privilegeAdapter.setDatas(privilegeResults);
                        privilegeAdapter.notifyDataSetChanged();

                    }
                }
            }

            // A failure leaves the header and the list as they already were.
            @Override
            public void onMyVipPrivilegeFailure(String msg) {

            }
        });

        // The response fields are tested in a fixed order (leveling, morning call, game recommend,
        // private service, then bare privilege info), and the first non-null one decides which
        // dialog opens.
        privilegeCallback = new EnableprivilegeCallBack() {
            @Override
            public void onSuccess(PrivilegeSetResult privilegeSetResult) {
                if (null != privilegeSetResult) {
                    if (privilegeSetResult.getGameLeveling() != null) {
                        /** 找游戏代练 */
                        DialogManager.getInstance().showFindGameLevelerDialog(mContext, privilegeSetResult
                                .getGameLeveling().getQQ());
                    } else if (privilegeSetResult.getMorningCall() != null) {
                        /** vip 叫叫我管家 */
                        if (privilegeSetResult.getPrivilegeInfo().getBindMobile().intValue() == 1) {
                            // With a bound mobile, isOpen equal to 1 opens the butler dialog; any
                            // other value opens the dialog for an alarm that has not been set.
                            if (privilegeSetResult.getMorningCall().getIsOpen() == 1) {
                                DialogManager.getInstance().showVipButlerDialog(mContext, privilegeSetResult);
                            } else {
                                DialogManager.getInstance().showVipButlerNotSetAlarmDialog(mContext, privilegeSetResult);
                            }
                        } else {
                            // Without a bound mobile (any value but 1), the user is sent to the
                            // bind prompt instead of the butler settings.
                            DialogManager.getInstance().showVipButlerNotBindDialog(mContext);
                        }
                    } else if (privilegeSetResult.getGameRecommend() != null) {
                        /** 推荐游戏 */
                        if (privilegeSetResult.getPrivilegeInfo().getBindMobile().intValue() == 1) {
                            DialogManager.getInstance().showVipRecommendSetDialog(mContext, privilegeSetResult);
                        } else {
                            // Game recommendations also require a bound mobile; otherwise the
                            // account safety dialog is shown.
                            DialogManager.getInstance().showAccountSafeDialog(mContext);
                        }
                    } else if (privilegeSetResult.getPrivateService() != null) {
                        /** 专属客服 */
                        DialogManager.getInstance().showVipCustomServiceDialog(mContext, privilegeSetResult);
                    } else if (privilegeSetResult.getPrivilegeInfo() != null) {
                        // This branch is reached only when none of the specific privilege payloads
                        // is present; an owner is sent to account safety, and everyone else gets a
                        // toast.
                        if (privilegeSetResult.getPrivilegeInfo().getIsOwner().intValue() == 1) {
                            DialogManager.getInstance().showAccountSafeDialog(mContext);
                        } else {
                            ToastUtil.showToast("你暂时没有此项特权", mContext);
                        }
                    }
                }
            }

            @Override
            public void onFaile() {

            }
        };
        titleView.setText("特权设置");
        /** 用户名 头像 */
        ImageLoader.getInstance().displayImage(UserUtil.getLoginResult().getImg(), avatarView, ImageLoaderOptions
                .getAccountImageOptions(mContext));
        // Phone-login accounts show the phone number; any other value of getIsTelLogin shows the
        // account username.
        if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {
            userNameText.setText(UserUtil.getLoginResult().getTele());
        } else {
            userNameText.setText(UserUtil.getLoginResult().getUcusername());
        }

        // The adapter must exist before the request below is sent, because the success callback
        // calls setDatas on it.
        privilegeAdapter = new VipPrivilegeAdapter(mContext, privilegeResults);
        privilegeListView.setAdapter(privilegeAdapter);
        // The request is issued last, after the callbacks and the adapter are in place, so its
        // response finds everything ready.
        PayFlowManager.getInstance().requestVipPrivileges(mContext, "1000", "1");
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the dialog through
        // DialogManager so that the manager's own state stays in step.
        if (v.getId() == backButton.getId()) {
            DialogManager.getInstance().closeVipPrivilegeSetDialog();
        }

    }

    @Override
    public View getContentView() {
        return null;
    }

}
