/*
 * Static entry point that a channel calls, holding the login listener, the single float logo and
 * the Application. Authorization must run first. It copies the config and device values into
 * PayConstants and fills NetAddressUriSetting from the address table, and later calls depend on
 * both. Login either logs in with the saved password or opens the login screen. onLoginSuccess
 * then builds a signed UserInfo for the stored LoginCallBack. Pay saves its callback in
 * ManagerHub, creates the order and opens the result page. Logout, exit and release all close the
 * float logo through closeSdkFloatWindowDontJuage, which clears it so the next show builds a new
 * one.
 */
package com.zalrezo.pay.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.LogoutCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.device.PayDeviceUtil;
import com.zalrezo.pay.http.callback.ApiCallback;
import com.zalrezo.pay.http.callback.CreateOrderCallback;
import com.zalrezo.pay.logo.LogoFloat;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.util.GuideUtil;
import com.zalrezo.pay.util.IdcardUtils;
import com.zalrezo.pay.util.KPSDKLoginCache;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.ParamUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.TelephoneUtil;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

/**
 * 平台SDK入口: what a channel calls. Authorization loads the address table and the settings, login
 * logs the last saved account in when its auto login is on, else opens the login screen, and hands
 * the signed user to the caller, pay creates the order and opens
 * the pay page, and the float logo, logout, exit and role upload go through here.
 */
public class BeltatoMainPay {
    /**
     * Set only by onApplicationCreate. While it is null, getNowTypeIsAndroid reports Android.
     */
    private static Application application;
    /**
     * Saved by login and read by onLoginSuccess, which fires later once the server answers.
     * release clears it.
     */
    private static LoginCallBack loginCallBack;
    /**
     * Only one float logo exists at a time. It is null when none is showing.
     */
    private static LogoFloat logoFloat;

    public static void onApplicationCreate(Application app) {
        application = app;
    }

    /** Sets the SDK's fields from the config and the device, then loads the address table. */
    public static void authorization(final Context context, SDKConfigInfo info, final AuthCallBack callBack) {
        PayConstants.APPID = info.getAppId();
        PayConstants.GAME_ID = info.getGameId();
        PayConstants.GAME_NAME = info.getGameName();
        PayConstants.CHANNEL_KEY = info.getChannelKey();
        PayConstants.APP_VERSION = info.getAppVersion();
        PayConstants.PARAM = info.getParam();
        PayConstants.CURRENT_SCREEN_TYPE = info.getScreenType();
        PayConstants.FULL_SCREEN = info.isFullScreen();
        PayConstants.SWITCH_ACCOUNT = info.isSwitchAccount();
        PayConstants.PackageName = context.getPackageName();
        // getIMEI is called twice. When it returns null, the fixed text "NoImei" goes into the
        // IMEI field, and later the login sign.
        PayConstants.IMEI = TelephoneUtil.getIMEI(context) == null ? "NoImei" : TelephoneUtil.getIMEI(context);
        PayConstants.TAG = info.getAppKey();
        PayConstants.TAG_ID = info.getSecretKey();
        // The image loader is global and must be set up only once, so it is set up here only if
        // nothing has done it yet. ImageLoadManager uses the same guard.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        HttpRequestModel request = new HttpRequestModel();
        request.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
        request.setUrl(PayConstants.GET_NET_ADDRESS_URL);
        AccountViewHolder.sendRequest(context, request, new ApiCallback<String>("payurl", context, String.class) {
            @Override
            public void onSuccess(String data) {
                try {
                    // The reply must be a JSON object. Each key and its string value are stored as
                    // one address. If the parse fails, or a value is not a string, onGetFail
                    // reports the auth as failed, but any keys saved before the error remain
                    // saved.
                    JSONObject urls = new JSONObject(data);
                    for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
                        String key = it.next();
                        NetAddressUriSetting.getInstance(context).saveKey(key, urls.getString(key));
                    }
                    callBack.onAuthSuccess();
                } catch (Exception e) {
                    onGetFail();
                }
            }

            @Override
            public void onGetFail() {
                callBack.onAuthFailed();
            }
        });
    }

    public static void onCreate(Activity activity) {
        PayConstants.ISACTIVE = true;
    }

    public static void login(Activity activity, LoginCallBack callBack, RegisterCallBack registerCallBack) {
        // On bad parameters the caller hears onLoginFailed right away, and loginCallBack keeps
        // whatever it held before.
        if (!ParamUtil.checkLoginParams(activity, callBack, registerCallBack)) {
            callBack.onLoginFailed();
            return;
        }
        loginCallBack = callBack;
        UserUtil.getAutoLoginStatus(activity);
        // IS_AUTO_LOGIN is read just after UserUtil.getAutoLoginStatus has run for this activity.
        if (PayConstants.IS_AUTO_LOGIN) {
            try {
                // The saved password is read from the phone store or the name store, depending on
                // how the last login was made, and is decoded before use. If the read or the
                // decode throws, the error is logged and the login screen opens instead.
                PayFlowManager.getInstance().loginAutoWithPassword(activity, PayConstants.LOGIN_ACCOUNT, DesUtil.decode(
                        PayDeviceUtil.isTelLogin(activity) ? PayDeviceUtil.getTelPassword(PayConstants.LOGIN_ACCOUNT, activity)
                                : PayDeviceUtil.getNamePassword(PayConstants.LOGIN_ACCOUNT, activity)));
                // The return keeps the login screen from also opening when the auto login has
                // started.
                return;
            } catch (Exception e) {
                LogUtil.e("login", "auto login: " + e.getMessage());
            }
        }
        UserUtil.userlogin(activity);
    }

    public static void loginDefault(Activity activity, LoginCallBack callBack, RegisterCallBack registerCallBack) {
        login(activity, callBack, registerCallBack);
    }

    /** A login the server accepted: the user signed as the game's server checks it. */
    public static void onLoginSuccess(Context context, LoginResult result) {
        // OPEN_ID is set before startSync and before the listener runs, so both already see the
        // new user.
        PayConstants.OPEN_ID = result.getOpenid();
        PayFlowManager.getInstance().startSync(context);
        UserInfo user = new UserInfo();
        user.setAppid(PayConstants.APPID);
        user.setChannelKey(PayConstants.CHANNEL_KEY);
        user.setDevicetype(PayConstants.DEVICE_TYPE_ANDROID);
        user.setImei(PayConstants.IMEI);
        user.setOpenid(result.getOpenid());
        // The random index r selects one of the oauthkeys and is also sent in the user as R. With
        // the same index, the key that ends the signed string can be found again.
        int r = new Random().nextInt(PayConstants.oauthkeys.length);
        user.setR(r);
        user.setTag(PayConstants.TAG);
        user.setTagid(PayConstants.TAG_ID);
        user.setToken(result.getAccesstoken());
        user.setVersion(PayConstants.APP_VERSION);
        // The sign is the MD5 of the fields concatenated in this order: appid, channel key, device
        // type, IMEI, openid, r, tag, tag id, access token, then the chosen key. Changing the
        // order or any field changes the sign.
        user.setSign(MD5Util.MD5(PayConstants.APPID + PayConstants.CHANNEL_KEY + PayConstants.DEVICE_TYPE_ANDROID
                + PayConstants.IMEI + result.getOpenid() + r + PayConstants.TAG + PayConstants.TAG_ID
                + result.getAccesstoken() + PayConstants.oauthkeys[r]));
        user.setUsername(result.getUsername());
        user.setUserid(result.getUserid());
        user.setIconurl(result.getImg());
        user.setDescription(result.getDescription());
        // The verify address is the address and its data joined with a "?".
        user.setVerifyurl(result.getVurl() + "?" + result.getVdata());
        DialogManager.getInstance().closeAfterLanding();
        // The listener is null when login was never called through here or release has run. In
        // that case the screens still close, but nobody is told.
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess(user);
        }
    }

    public static boolean isLogged(Context context) {
        return UserUtil.getLoginResult() != null;
    }

    public static boolean isLogin() {
        return UserUtil.getLoginResult() != null;
    }

    /** Signs out: the screens and the float logo close and the logout listener hears it. */
    public static void logoutAccount(Activity activity) {
        // The login result is cleared first, so isLogin and isLogged already return false when the
        // logout listener runs.
        UserUtil.setLoginResult(null);
        closeSdkFloatWindowDontJuage();
        DialogManager.getInstance().closeAllDialog();
        // The listener is the one set by registerLogoutCallBack, and it is optional.
        if (ManagerHub.getInstance().getAccountSwitchListener() != null) {
            ManagerHub.getInstance().getAccountSwitchListener().onLogout();
        }
    }

    public static void registerLogoutCallBack(LogoutCallBack callBack) {
        ManagerHub.getInstance().setAccountSwitchListener(callBack);
    }

    /** Asks the player first: on quit the screens and the float logo close and the caller hears it. */
    public static void exit(Activity activity, final ExitCallBack callBack) {
        DialogManager.getInstance().showGameExitDialog(activity, new ExitCallBack() {
            @Override
            public void onExitSueecss() {
                // The SDK's own windows close before the game hears about the quit, so none of
                // them outlives the exit.
                closeSdkFloatWindowDontJuage();
                DialogManager.getInstance().closeAllDialog();
                callBack.onExitSueecss();
            }
        });
    }

    /** Whole years since the birthday on the user's ID card. */
    public static int getUserAge() throws Exception {
        // This needs a logged-in user whose ID card gives a birthday in the yyyy-MM-dd form.
        // Otherwise the parse fails, or the login result is null.
        Calendar birth = Calendar.getInstance();
        birth.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(
                IdcardUtils.getBirthday(UserUtil.getLoginResult().getIdcard())));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off until the birthday's day of the year has passed. For a birthday on
        // June 10, 2000, checked on March 1, 2024, the years differ by 24, but day 61 comes before
        // day 162, so the result is 23.
        return now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    public static void setUserGameRole(Context context, final String serverId, final String serverName,
            final String roleId, final int level) {
        new BaseTask(context) {
            {
                // The request is sent from the anonymous task's instance initializer. The level
                // goes as text, alongside the server and role fields.
                send(NetAddressUriSetting.SET_USERGAMEROLE_URL_KEY, "ServerID", serverId, "ServerName", serverName,
                        "RoleID", roleId, "Level", String.valueOf(level));
            }
        };
    }

    /** Creates the order and opens its pay page; its result is checked once the page is up. */
    public static void pay(final Activity activity, final PayOrder order, PaySetting setting, final PayCallBack callBack) {
        // On bad parameters the caller hears onPayFailed right away, and nothing is stored or
        // sent.
        if (!ParamUtil.checkPayParams(activity, order, setting, callBack)) {
            callBack.onPayFailed();
            return;
        }
        // The callback is stored in ManagerHub before the order is created, so the code that
        // checks the result later can find it.
        ManagerHub.getInstance().setPayCallBack(callBack);
        // The game's order id serves as the order number and is also passed to the result page and
        // the delayed jump. The pay type is always PAY_TYPE_ALIPAY.
        AccountViewHolder.createOrder(activity, order.getOrderid(), order, null, PayConstants.PAY_TYPE_ALIPAY,
                new CreateOrderCallback(activity) {
                    @Override
                    public void onSuccess(String data) {
                        AccountViewHolder.startPayResultActivity(activity, order, order.getOrderid(), false);
                        PayFlowManager.getInstance().startDelayedJump(activity, order.getOrderid());
                    }

                    @Override
                    public void onGetFail() {
                        callBack.onPayFailed();
                    }
                });
    }

    /** Shows the float logo; a new one checks the unread count and asks the server for its tip (135). */
    public static void showSdkFloatWindow(Context context, LogoParamInfo info) {
        // Whether the logo is new decides if the message check and the server request run. A
        // second call only shows the existing logo again and applies the given info.
        boolean created = logoFloat == null;
        if (created) {
            logoFloat = new LogoFloat(context);
        }
        logoFloat.show(context);
        if (info != null) {
            // The info passed in is applied right away. For a new logo, the server's reply may
            // override it when it arrives.
            logoFloat.updateLogo(info);
        }
        if (created) {
            logoFloat.startMsgCheck();
            new BaseTask(context) {
                {
                    send(NetAddressUriSetting.GET_SDK_LOGO_PARAM);
                }

                @Override
                protected void onData(JsonElement data) {
                    // The logo may have been closed before the reply arrives, so it is checked
                    // again. A reply that is not a JSON object is ignored.
                    if (logoFloat != null && data != null && data.isJsonObject()) {
                        logoFloat.updateLogo(fromJson(data, LogoParamInfo.class));
                    }
                }
            };
        }
    }

    /**
     * The context and info are not used. It closes the logo the same way the internal close does.
     */
    public static void closeSdkFloatWindow(Context context, LogoParamInfo info) {
        closeSdkFloatWindowDontJuage();
    }

    public static void closeSdkFloatWindowDontJuage() {
        if (logoFloat != null) {
            logoFloat.close();
            // Clearing the field means the next showSdkFloatWindow builds a new logo and asks the
            // server for its parameters again.
            logoFloat = null;
        }
    }

    public static void startGuideForDialog(Context context) {
        GuideUtil.getInstance().initGuide(context);
    }

    /** False when the last login was made as the iOS variant of a mixed build. */
    public static boolean getNowTypeIsAndroid() {
        // Returns true when no Application was set, or when the cached last login was not made as
        // iOS.
        return application == null || !KPSDKLoginCache.getInstance(application).getLastLoginIsIos();
    }

    public static void release() {
        // Closes the float logo and drops the login listener, so a login reply that arrives later
        // reaches no caller.
        closeSdkFloatWindowDontJuage();
        loginCallBack = null;
    }
}
