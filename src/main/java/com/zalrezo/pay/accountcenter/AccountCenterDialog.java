package com.zalrezo.pay.accountcenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrezo.pay.account.AccountListAdapter;
import com.zalrezo.pay.base.BaseDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.db.MessageCountHelper;
import com.zalrezo.pay.http.callback.UserMsgCallback;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.GiftPackageManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.model.response.UserMsgResult;
import com.beltato.supersdk.utils.CLog;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.zalrezo.pay.widget.HelpCenterView;
import com.beltato.supersdk.utils.PackageUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Account center dialog with three tabs (account, help, messages). Only one tab is shown at a
 * time: each show method hides the other two.
 */
public final class AccountCenterDialog extends BaseDialog implements View.OnClickListener {
    private DisplayMetrics displayMetrics;
    private ImageView advertImage;
    private ImageView advertClose;
    private LinearLayout iconPayLayout;
    private LinearLayout coinPayLayout;
    private LinearLayout pcBagLayout;
    private LinearLayout linkGroupLayout;
    private ToggleButton autoLoginToggle;
    private LinearLayout autoLoginLayout;
    private LinearLayout protLayout;
    TextView vipLevelView;
    private View realnameView;
    private View logoutView;
    private TextView signView;
    private BadgeView badgeView;
    private LinearLayout safeLayout;
    private HelpCenterView helpCenterView;
    private LinearLayout helpContentLayout;
    private TextView accountNameView;
    private CircleImageView userIconView;
    ImageView loadingImage;
    TextView coinValueView;
    private View contentView;
    private TextView payReturnView;
    private LinearLayout accountBt;
    private LinearLayout helpBt;
    private LinearLayout msgBt;
    private LinearLayout headLayout;
    private ScrollView scrollView;
    private LinearLayout vouchersLayout;
    MessageCenterPanel msgCenter;
    private LinearLayout recordLayout;
    private View helpButton;

    private boolean backIntercepted = false;

    private LinearLayout qqLayout;// qq layout

    private DialogInterface.OnDismissListener onDismissListener;

    private BroadcastReceiver msgReceiver;

    private boolean logoutOnDetach = false;

    TextView growthView;
    TextView vipLinkView;
    private LinearLayout floatTitleBox;

    private TextView centerReturnView;
    private ArrayList<AdvertResult> advertList;
    ListView msgListView;
    List<UserMsgResult> userMsgs;
    com.zalrezo.pay.account.MsgAdapter userMsgAdapter;
    com.zalrezo.pay.account.GameMsgAdapter gameMsgAdapter;

    private UserMsgCallback userMsgCallback;
    private PayFlowManager.GameMsgCallback gameMsgCallback;

    /**
     * Builds the dismiss listener and the unread-count receiver before any view exists. Both read
     * views created in onCreate, so they are only used after it has run.
     */
    public AccountCenterDialog(final Context context) {
        super(context);
        onDismissListener = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogManager.getInstance().closeAccountSignInDialog();
                refreshAccountInfo();
            }
        };
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, on the
        // application context in both cases so the pair matches.
        msgReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                int unreadCount = MessageCountHelper.getInstance(mContext).getUnreadCount();
                CLog.d("msg_count", "未读消息数目" + unreadCount);
                if (unreadCount > 0) {
                    badgeView.setText(unreadCount + "");
                    badgeView.show();
                } else {
                    badgeView.hide();
                }
                msgCenter.refreshUnread();
                msgCenter.refreshList();
            }
        };
        // Closes the SDK floating window while the dialog is open.
        BeltatoMainPay.closeSdkFloatWindowDontJuage();
        displayMetrics = new DisplayMetrics();
        // A context with no Activity behind its wrapping chain, such as the Application, has no
        // window manager, so metrics come from resources.
        Activity activity = scanForActivity(mContext);
        if (activity == null) {
            displayMetrics = mContext.getApplicationContext().getResources().getDisplayMetrics();
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

    }

    /**
     * 退回拦截，true表示拦截回退键
     *
     * @param backIntercepted
     */
    public final void setBackIntercepted(boolean backIntercepted) {
        this.backIntercepted = backIntercepted;
    }

    /**
     * When true, detaching from the window restarts screen-state monitoring.
     */
    public final void setLogoutOnDetach(boolean logoutOnDetach) {
        this.logoutOnDetach = logoutOnDetach;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. Returns null for a
     * null context or a non-Activity base.
     */
    private Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        else
            return null;
    }

    /**
     * 具体跳转到哪个tab, tab = 1:账户 2:帮助 3:消息
     *
     * @param tab
     */
    public final void showPage(int tab) {
        // Any value other than 1 or 2, including 0 or a negative number, opens the message tab.
        if (tab == 1) {
            showAccountTab();
        } else if (tab == 2) {
            showHelpTab();
        } else {
            showMsgTab();
            loadLocalGameMessages();
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the landscape or portrait layout once, at creation. All the widget ids looked up
        // below must exist in both layouts.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            contentView = ReflectResource.getInstance(mContext)
                    .getLayoutView("pay_account_center_layout_land");
        } else {
            contentView = ReflectResource.getInstance(mContext)
                    .getLayoutView("pay_account_center_layout_port");
        }
        setContentView(contentView);

        //联系QQ相关变量初始化
        helpContentLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "help_content_ly");
        helpCenterView = (HelpCenterView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "help_center_view");
        qqLayout = (LinearLayout) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_help_qq");

        payReturnView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_pay_return");
        accountBt = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_account_bt");
        helpBt = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_help_bt");
        msgBt = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_msg_bt");
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "beltato_msg_iv");

        floatTitleBox = (LinearLayout) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_float_title_box");
        centerReturnView = (TextView) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_center_return");
        signView = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,
                "beltato_link_sign");
        helpButton = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_btn_help");

        // 消息未读数
        View countView = ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_msg_tv_count");
        // The badge is attached to the count view. The placeholder text "25" is immediately
        // replaced or hidden by the unread-count check below.
        badgeView = new BadgeView(mContext, countView);
        badgeView.setBadgeBackgroundColor(0xFFFF0000);
        badgeView.setTextSize(8);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(-14, -10);
        badgeView.setText("25");
        badgeView.show();
        // Same unread-count rule as the receiver and the count listener: show the number only when
        // it is above 0, otherwise hide the badge.
        int unreadCount = MessageCountHelper.getInstance(
                mContext).getUnreadCount();
        if (unreadCount > 0) {
            badgeView.setText(unreadCount + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }

        //中间账号变量初始化
        scrollView = (ScrollView) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_account_parent");
        userIconView = (CircleImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_pay_usericon_iv");
        accountNameView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_pay_showaccount_tv");

        loadingImage = (ImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_getcoin_loading_iv");
        coinValueView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_coin_value_tv");
        safeLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "beltato_account_safe_bt");
        coinPayLayout = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_kpcion_pay_ly");
        vipLevelView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_vip_level_tv");
        growthView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_growupvalue_tv");
        vipLinkView = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_vip_link_text_tv");
        vouchersLayout = (LinearLayout) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_account_vouchers_bt");
        recordLayout = (LinearLayout) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_topup_recard_bt");

        pcBagLayout = (LinearLayout) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_link_pc_bag_ly");
        msgListView = (ListView) ReflectResource.getInstance(
                mContext).getWidgetView(contentView, "beltato_user_msg_lv");
        // init must run before initMessages and the listeners are set, because the panel's root
        // view comes from init.
        msgCenter = new MessageCenterPanel();
        msgCenter.init(mContext, ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kp_page_msg_center"));
        msgCenter.initMessages();
        msgCenter.setMessageCountListener(new MessageCenterPanel.MessageCountListener() {
            @Override
            public void onChanged(int count) {
                if (count > 0) {
                    badgeView.setText(count + "");
                    badgeView.show();
                } else {
                    badgeView.hide();
                }
            }
        });
        msgCenter.setActionListener(new MessageCenterActionListener(this));

        logoutView = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_logout_bt");
        advertImage = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_advert_image");
        advertClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_advert_close");
        headLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_head_ly");
        realnameView = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_realname_bt");
        linkGroupLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_link_group");
        protLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_ikaopu_prot_ly");
        userIconView.setBorderWidth(5);
        userIconView.setBorderColor(ReflectResource.getInstance(mContext).getColor(
                "imgeframecolor"));
        // Assumes a login result is present when the dialog is created; a null result fails here.
        String img = UserUtil.getLoginResult().getImg();
        ImageLoader.getInstance().displayImage(img, userIconView,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        // 检查是否签到
        Date curDate = new Date(System.currentTimeMillis());
        // Signing in is per calendar day. The stored sign date is compared as a "yyyy-MM-dd"
        // string in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(curDate);
        if (dateStr.equals(KPSDKParams.getInstance(mContext).getSignDate())) {
            signView.setText("" + ReflectResource.getInstance(mContext).getString("beltato_user_sign_yet"));
        }

        // Here phone login is read as the string flag "1". refreshAccountInfo uses isTelLogin()
        // for the same choice.
        if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {
            accountNameView.setText(UserUtil.getLoginResult().getTele());
        } else {
            accountNameView.setText(UserUtil.getLoginResult().getUcusername());
        }

        ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_mycount_pay_nav");
        iconPayLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_iocn_pay_ly");

        loadingImage.setImageDrawable(ReflectResource.getInstance(mContext).getDrawable(
                "ani_kaopucoin_loading"));

        ((AnimationDrawable) loadingImage.getDrawable()).start();
        autoLoginLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "auto_login_ly");
        autoLoginToggle = (ToggleButton) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_auto_Login_tb");
        TextView versionTv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "beltato_tv_version");
        versionTv.setText("版本号: " + PayConstants.JAR_VERSION);

        // 加载自动登录状态
        UserUtil.getAutoLoginStatus(mContext);
        autoLoginToggle.setChecked(PayConstants.IS_AUTO_LOGIN);

        // 是否显示切换账号按钮
        if (PayConstants.SWITCH_ACCOUNT) {
            logoutView.setVisibility(View.VISIBLE);
        } else
            logoutView.setVisibility(View.INVISIBLE);

        payReturnView.setOnClickListener(this);
        accountBt.setOnClickListener(this);
        helpBt.setOnClickListener(this);
        msgBt.setOnClickListener(this);
        vouchersLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
        advertImage.setOnClickListener(this);
        advertClose.setOnClickListener(this);
        centerReturnView.setOnClickListener(this);
        iconPayLayout.setOnClickListener(this);
        coinValueView.setOnClickListener(this);
        pcBagLayout.setOnClickListener(this);
        signView.setOnClickListener(this);
        linkGroupLayout.setOnClickListener(this);
        vipLevelView.setOnClickListener(this);
        coinPayLayout.setOnClickListener(this);
        protLayout.setOnClickListener(this);
        autoLoginLayout.setOnClickListener(this);
        autoLoginToggle.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        realnameView.setOnClickListener(this);

        userMsgCallback = new UserMsgCallbackImpl(this, mContext);
        gameMsgCallback = new GameMsgCallbackImpl(this);
        // Registers this dialog as the global refresh target through an AccountCenterRefresher
        // that holds it.
        ManagerHub.getInstance().setRefreshListener(new AccountCenterRefresher(
                this));
        // 获取是否显示广告开关
        if (KPAppSetting.getInstance(mContext).loadBooleanKey("uc_adert_status", true)) {
            AccountListAdapter.AccountViewHolder.requestAdList(mContext, 1);
        }
    }

    /**
     * Re-reads the sign state, avatar and name, then starts a coin reload. It is called after the
     * sign-in dialog closes and when the account tab is picked.
     */
    public final void refreshAccountInfo() {
        // 检查是否签到
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(curDate);
        // Only ever sets the "signed" text. An already-signed label is never reset here.
        if (dateStr.equals(KPSDKParams.getInstance(mContext).getSignDate())) {
            signView.setText("" + ReflectResource.getInstance(mContext).getString("beltato_user_sign_yet"));
        }

        String img = UserUtil.getLoginResult().getImg();
        ImageLoader.getInstance().displayImage(img, userIconView,
                ImageLoaderOptions.getAccountImageOptions(mContext));

        if (UserUtil.getLoginResult().isTelLogin()) {
            accountNameView.setText(UserUtil.getLoginResult().getTele());
        } else {
            accountNameView.setText(UserUtil.getLoginResult().getUcusername());
        }

        refreshCoinValue();
    }

    /**
     * 广告返回后显示第一条广告
     *
     * @param adverts 广告列表
     */
    public final void showAdverts(ArrayList<AdvertResult> adverts) {
        advertList = adverts;
        if (advertList == null || advertList.size() == 0) {
            return;
        }
        if (KPAppSetting.getInstance(mContext).loadBooleanKey("uc_adert_status", true)) {
            ImageLoader.getInstance().displayImage(advertList.get(0).getAdimg(), advertImage,
                    ImageLoaderOptions.getAccountImageOptions(mContext));
            advertImage.setVisibility(View.VISIBLE);
            advertClose.setVisibility(View.VISIBLE);
        }
    }

    /** The player closes the centre: a logged-in player gets back the float logo that it closed. */
    private void closeToGame() {
        DialogManager.getInstance().closeAccountCenterDialog();
        if (BeltatoMainPay.isLogin()) {
            BeltatoMainPay.showSdkFloatWindow(mContext, null);
        }
    }

    @Override
    public final void onClick(final View v) {
        // Dispatch is by view id, so each clickable view in the layout needs a distinct id.
        int viewId = v.getId();
        if (viewId == payReturnView.getId() || viewId == centerReturnView.getId()) {
            closeToGame();
        } else if (viewId == accountBt.getId()) {
            showAccountTab();
            refreshAccountInfo();
        } else if (viewId == helpBt.getId() || viewId == helpButton.getId()) {
            showHelpTab();
        } else if (viewId == msgBt.getId()) {
            showMsgTab();
            loadLocalGameMessages();
        } else if (viewId == signView.getId()) {
            DialogManager.getInstance().showAccountSignInDialog(mContext, onDismissListener);

        } else if (viewId == vouchersLayout.getId()) {
            DialogManager.getInstance().showMyVouchersDialog(mContext);

        } else if (viewId == recordLayout.getId()) {
            DialogManager.getInstance().showPayRecardDialog(mContext, false);

        } else if (viewId == logoutView.getId()) {
            // Logout order: clear auto-login for the account, stop screen monitoring, drop the
            // login result, notify the switch listener, reset gifts, and close the dialogs. Any
            // failure in that sequence is only logged, and the login flow still starts afterwards.
            try {
                // 注销账号，取消自动登录状态
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, false);
                // 停止检测屏幕状态事件
                ScreenStateManager.getInstance().stop();
                UserUtil.setLoginResult(null);

                if (ManagerHub.getInstance().getAccountSwitchListener() != null) {
                    ManagerHub.getInstance().getAccountSwitchListener().onSwitch();
                }
                GiftPackageManager.getInstance().reset();
                DialogManager.getInstance().closeAfterLanding();
            } catch (Exception e) {
                LogUtil.d("", "切换账号关闭dialog:" + e.getMessage());
            }
            UserUtil.userlogin(mContext);

        } else if (viewId == safeLayout.getId()) {
            // 账号安全
            DialogManager.getInstance().showAccountSafeDialog(mContext);
        } else if (viewId == advertImage.getId()) {
            // A click can arrive before any ads have been delivered.
            if (advertList == null || advertList.isEmpty()) {
                return;
            }
            // 广告界面请求
            AccountListAdapter.AccountViewHolder.requestAdInfo(mContext, "0", advertList.get(0).getAdid(),
                    advertList.get(0).getPid(), "1");

            DialogManager.getInstance().showAdvertWebDialog(mContext, advertList.get(0).getAdurl(),
                    "");
        } else if (viewId == advertClose.getId()) {
            KPAppSetting.getInstance(mContext).saveBooleanKey("uc_adert_status", false);
            advertImage.setVisibility(View.GONE);
            advertClose.setVisibility(View.GONE);
        } else if (viewId == iconPayLayout.getId()) {
            // On non-Android targets the service info is fetched first so a tip can be shown.
            // Otherwise the coin pay dialog opens directly.
            if (!BeltatoMainPay.getNowTypeIsAndroid()) {
                //IOS需要提示信息
                CLog.d("getIOSTip", "开始请求iostip");
                AccountListAdapter.AccountViewHolder.requestServiceInfo(mContext, new com.zalrezo.pay.http.callback.BeltatoCoinPayCallback(mContext, true));
            } else {
                DialogManager.getInstance().showBeltatoCoinPayDialog(mContext);
            }
        } else if (viewId == coinPayLayout.getId()) {
            // 刷新币值
            refreshCoinValue();
        } else if (viewId == pcBagLayout.getId()) {
            // 打开我的礼包
            DialogManager.getInstance().showUserGiftPackageDIalog(mContext);
        } else if (viewId == linkGroupLayout.getId()) {
            PayFlowManager.getInstance().startRefresh(mContext);
        } else if (viewId == protLayout.getId()) {
            // Tries to launch the app with this package name. If that fails, a progress dialog is
            // shown while the source info is requested.
            PackageUtil.lanuchApk(mContext, "com.zalrezo.ikaopu", new PackageUtil.RequestCallBack() {
                @Override
                public void onSuccess(Object obj) {
                }

                @Override
                public void onfailure(Object obj) {
                    DialogManager.getInstance().showProgressDialog("", mContext);
                    AccountListAdapter.AccountViewHolder.requestSourceInfo(mContext, 0);
                }

                @Override
                public void onCancle(Object obj) {
                }
            });

        } else if (viewId == vipLevelView.getId()) {
            DialogManager.getInstance().showVipCenterDialog(mContext, false);
        } else if (viewId == autoLoginLayout.getId() || viewId == autoLoginToggle.getId()) {
            // Flips the global flag first, then the toggle follows it so both always agree. The
            // state is saved only when there is an account key.
            PayConstants.IS_AUTO_LOGIN = !PayConstants.IS_AUTO_LOGIN;
            autoLoginToggle.setChecked(PayConstants.IS_AUTO_LOGIN);
            if (!TextUtils.isEmpty(PayConstants.LOGIN_ACCOUNT)) {
                KPAppSetting.getInstance(mContext).saveBooleanKey(PayConstants.LOGIN_ACCOUNT, PayConstants.IS_AUTO_LOGIN);
            }
        } else if (viewId == realnameView.getId()) {
            DialogManager.getInstance().showVipUserInfoRecordDialog(mContext);
        }
    }

    /**
     * Status 1 opens the url in a viewer. Any other status shows the url text as the message, or a
     * generic network error when the url is empty.
     */
    public final void refreshDownLoadApkStatus(int status, final String url) {
        DialogManager.getInstance().closeProgressDialog();
        if (status == 1) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } else if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("网络加载失败，请稍后重试 (url = null)", mContext);
        } else {
            ToastUtil.showToast(url, mContext);
        }
    }

    /**
     * Hides the value and shows the spinner until the load result arrives.
     */
    private void refreshCoinValue() {
        coinValueView.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        PayFlowManager.getInstance().startLoad(mContext);
    }

    /**
     * Fills the list through userMsgCallback, which replaces the list adapter.
     */
    public final void loadUserMessages() {
        onLoadStart();
        AccountListAdapter.AccountViewHolder.requestVoucherList(mContext, userMsgCallback);
    }

    /**
     * Reads up to 1000 stored game messages for the logged-in openid. With no login, or when the
     * query throws, it reports failure instead.
     */
    public final void loadLocalGameMessages() {
        onLoadStart();
        PayFlowManager.getInstance();
        if (gameMsgCallback != null) {
            if (UserUtil.getLoginResult() != null) {
                try {
                    gameMsgCallback.onGetSuccess(new MessageCountHelper(mContext)
                            .queryGameMsgs(UserUtil.getLoginResult().getOpenid(), 0, 1000));
                    return;
                } catch (Exception e) {
                }
            }
            gameMsgCallback.onGetFailed();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showAccountTab() {
        accountBt.setBackgroundColor(0xFF1B1B1B);
        // The head layout is null-checked because it may be absent in one of the orientation
        // layouts.
        if (headLayout != null) {
            headLayout.setVisibility(View.VISIBLE);
        }
        floatTitleBox.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        // Ads reappear only if the user has not closed them.
        if (KPAppSetting.getInstance(mContext).loadBooleanKey("uc_adert_status", true)) {
            advertImage.setVisibility(View.VISIBLE);
            advertClose.setVisibility(View.VISIBLE);
        }
        hideHelpTab();
        hideMsgTab();
        onLoadNoEmpty();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideAccountTab() {
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
        accountBt.setBackgroundColor(0xFF242424);
        floatTitleBox.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        advertImage.setVisibility(View.GONE);
        advertClose.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showHelpTab() {
        helpBt.setBackgroundColor(0xFF1B1B1B);
        qqLayout.setVisibility(View.VISIBLE);
        helpContentLayout.setVisibility(View.VISIBLE);
        if (helpCenterView != null) {
            helpCenterView.refershView();
        }
        hideMsgTab();
        hideAccountTab();
        onLoadNoEmpty();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideHelpTab() {
        helpBt.setBackgroundColor(0xFF242424);
        qqLayout.setVisibility(View.GONE);
        helpContentLayout.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void showMsgTab() {
        msgBt.setBackgroundColor(0xFF1B1B1B);
        msgListView.setVisibility(View.VISIBLE);
        msgCenter.show();
        hideHelpTab();
        hideAccountTab();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void hideMsgTab() {
        msgBt.setBackgroundColor(0xFF242424);
        msgListView.setVisibility(View.GONE);
        msgCenter.hide();
    }

    /**
     * Returns the message list instead of the root view, so BaseDialog's load states show and hide
     * the list.
     */
    @Override
    public final View getContentView() {
        return msgListView;
    }

    /**
     * Back is handled once a press, on its key-up. With interception on it consumes the interception
     * and keeps the dialog open; the next back press closes it.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    break;
                }
                if (backIntercepted) {
                    backIntercepted = false;
                    return true;
                } else {
                    closeToGame();
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalrezo.pay.service.msg");
        mContext.getApplicationContext().registerReceiver(msgReceiver, intentFilter);
        // Screen-state monitoring is paused while the dialog is shown. It resumes on detach only
        // when logoutOnDetach is set.
        ScreenStateManager.getInstance().stop();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering an unregistered receiver throws, and any throwable here is ignored so
        // detaching always finishes.
        try {
            mContext.getApplicationContext().unregisterReceiver(msgReceiver);
            if (logoutOnDetach) {
                ScreenStateManager.getInstance().start(mContext);
            }
        } catch (Exception e) {

        } catch (Throwable e) {

        }
    }

}
