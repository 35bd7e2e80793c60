/*
 * Connects the KPSuperSDK-facing calls to BeltatoMainPay. The auth method builds an SDKConfigInfo
 * from KPSuperSDK's static getters and records the outcome in isAuth. login reads isAuth and, when
 * it is unset, runs auth first and then calls itself again. pay and login copy the KP parameter
 * and user objects field by field into the BeltatoMainPay types and back. Logout events reach the
 * game in two steps: the KP callback is stored in KPSuperCallBackManager, and
 * DeepCallBackManager's forwarding callback is what BeltatoMainPay holds.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.callback.ExitCallBack;
import com.zalrezo.pay.callback.LoginCallBack;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.callback.RegisterCallBack;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.model.UserInfo;
import com.zalrezo.pay.model.response.RegisterResult;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.LogUtil;

/**
 * Adapter that turns calls made through the KPSuperSDK interfaces into BeltatoMainPay calls and maps
 * each result back onto the KP callbacks. It is used through the single instance returned by
 * getInstance().
 */
public class DKPSDK {
    /**
     * Set only when BeltatoMainPay authorization reports success; cleared on auth failure, on exit
     * success and in release(). login() checks it to decide whether to authorize first.
     */
    boolean isAuth = false;

    private Activity mContext = null;

    private static DKPSDK instance;

    /**
     * Created on the first call and reused afterwards, so every caller shares the same isAuth
     * flag.
     */
    public static DKPSDK getInstance() {
        if (instance == null) {
            instance = new DKPSDK();
        }
        return instance;
    }

    /**
     * 初始化
     * 
     */
    public void auth(final Context context,
            final KPAuthCallBack back) {
        // A new config is built on every call, and each value is read from KPSuperSDK at that
        // moment, so a later auth picks up changed settings.
        SDKConfigInfo sdkConfigInfo = new SDKConfigInfo();
        sdkConfigInfo.setScreenType(KPSuperSDK.getScreenType());
        sdkConfigInfo.setFullScreen(KPSuperSDK.getFullScreen());
        sdkConfigInfo.setGameName(KPSuperSDK.getGameName());
        sdkConfigInfo.setGameId(KPSuperSDK.getKPGameId());
        sdkConfigInfo.setParam(KPSuperSDK.getOtherParam());
        sdkConfigInfo.setChannelKey(KPSuperSDK.getNextChannel());
        sdkConfigInfo.setAppKey(KPSuperSDK.getKPAppKey());
        sdkConfigInfo.setSecretKey(KPSuperSDK.getKPSecretKey());
        sdkConfigInfo.setAppVersion(KPSuperSDK.getKPAppVersion());
        sdkConfigInfo.setAppId(KPSuperSDK.getKPAppId());
        sdkConfigInfo.setSwitchAccount(KPSuperSDK.getSwitchAccount());
        // The result comes back only through this callback. isAuth is updated before the KP
        // callback runs, so code in that callback already sees the new state.
        BeltatoMainPay.authorization(context, sdkConfigInfo,
                new AuthCallBack() {

                    @Override
                    public void onAuthFailed() {
                        isAuth = false;
                        back.onAuthFailed();
                    }

                    @Override
                    public void onAuthSuccess() {
                        isAuth = true;
                        back.onAuthSuccess();
                    }
                });
    }

    /**
     * Keeps the activity in mContext and passes it on to BeltatoMainPay.onCreate.
     */
    public void onCreate(Activity context) {
        this.mContext = context;
        BeltatoMainPay.onCreate(context);
    }

    /**
     * 登陆
     * 
     */
    public void login(final Activity context,
            final KPLoginCallBack back) {
        if (isAuth) {
            // The BeltatoMainPay login is started on the UI thread because this method may be called
            // from any thread, including an auth callback.
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    BeltatoMainPay.login(context,
                            new LoginCallBack() {

                                @Override
                                public void onLoginCanceled() {
                                    back.onLoginCanceled();
                                }

                                @Override
                                public void onLoginFailed() {
                                    back.onLoginFailed();
                                }

                                @Override
                                public void onLoginSuccess(
                                        UserInfo user) {
                                    // The two UserInfo classes share a simple name, so the KP one
                                    // is written fully qualified. Each listed field is copied with
                                    // its matching getter.
                                    com.beltato.supersdk.model.UserInfo userInfo = new com.beltato.supersdk.model.UserInfo();

                                    userInfo.setAppid(user.getAppid());
                                    userInfo.setChannelKey(user
                                            .getChannelKey());
                                    userInfo.setDescription(user
                                            .getDescription());
                                    userInfo.setDevicetype(user
                                            .getDevicetype());
                                    userInfo.setIconurl(user.getIconurl());
                                    userInfo.setImei(user.getImei());
                                    userInfo.setOpenid(user.getOpenid());
                                    userInfo.setR(user.getR());
                                    userInfo.setSign(user.getSign());
                                    userInfo.setTag(user.getTag());
                                    userInfo.setTagid(user.getTagid());
                                    userInfo.setToken(user.getToken());
                                    userInfo.setUserid(user.getUserid());
                                    userInfo.setUsername(user
                                            .getUsername());
                                    userInfo.setVersion(user
                                            .getVersion());
                                    userInfo.setVerifyurl(user
                                            .getVerifyurl());
                                    back.onLoginSuccess(userInfo);
                                }
                            }, new RegisterCallBack() {

                                @Override
                                public void onRegisterSuccess(
                                        RegisterResult userInfo) {
                                }

                                @Override
                                public void onRegisterFailed() {
                                }
                            });
                }
            });
        } else {
            // Authorize-then-retry path. On success, login runs again with isAuth now true and
            // takes the UI-thread branch, so the recursion goes only one level deep. On failure,
            // the caller gets onLoginFailed and there is no retry.
            auth(context, new KPAuthCallBack() {

                @Override
                public void onAuthFailed() {
                    isAuth = false;
                    back.onLoginFailed();
                }

                @Override
                public void onAuthSuccess() {
                    isAuth = true;
                    login(context, back);
                }
            });
        }
    }

    public void loginDefault(Activity context,
            KPLoginCallBack back) {
        // Unlike login, this does not check isAuth or move to the UI thread. It calls
        // BeltatoMainPay.loginDefault directly and maps the three login outcomes the same way.
        BeltatoMainPay.loginDefault(context, new LoginCallBack() {
            
            @Override
            public void onLoginSuccess(UserInfo user) {
                com.beltato.supersdk.model.UserInfo userInfo = new com.beltato.supersdk.model.UserInfo();

                userInfo.setAppid(user.getAppid());
                userInfo.setChannelKey(user
                        .getChannelKey());
                userInfo.setDescription(user
                        .getDescription());
                userInfo.setDevicetype(user
                        .getDevicetype());
                userInfo.setIconurl(user.getIconurl());
                userInfo.setImei(user.getImei());
                userInfo.setOpenid(user.getOpenid());
                userInfo.setR(user.getR());
                userInfo.setSign(user.getSign());
                userInfo.setTag(user.getTag());
                userInfo.setTagid(user.getTagid());
                userInfo.setToken(user.getToken());
                userInfo.setUserid(user.getUserid());
                userInfo.setUsername(user
                        .getUsername());
                userInfo.setVersion(user
                        .getVersion());
                userInfo.setVerifyurl(user
                        .getVerifyurl());
                back.onLoginSuccess(userInfo);
            }
            
            @Override
            public void onLoginFailed() {
                back.onLoginFailed();
            }
            
            @Override
            public void onLoginCanceled() {
                back.onLoginCanceled();
            }
        }, new RegisterCallBack() {
            
            @Override
            public void onRegisterSuccess(RegisterResult result) {
            }
            
            @Override
            public void onRegisterFailed() {
            }
        });
    }

    /**
     * 关闭悬浮窗
     */
    public void closeFloatView(Context context) {
        // The second argument is passed as null.
        BeltatoMainPay.closeSdkFloatWindow(context, null);
    }

    /**
     * 退出
     * 
     * @param back
     */
    public void exit(Activity context,
            final KPExitCallBack back) {
        // Exit is requested only for a live activity. If the context is null or finishing, only an
        // error is logged and back is never called, so the caller gets no exit result in that
        // case.
        if (null != context && !context.isFinishing()) {
            BeltatoMainPay.exit(context, new ExitCallBack() {

                @Override
                public void onExitSueecss() {
                    // Clearing the flag means the next login call goes through auth again before
                    // logging in.
                    isAuth = false;
                    back.exitSuccess();
                }
            });
        } else {
            LogUtil.e("对接异常! 调用退出Context异常");
        }
    }

    /**
     * 获取当前年龄
     * 
     */
    public void getAddictInfo(KPGetAddictInfoListener getAddictInfoListener) {
        // A null listener is ignored. If getUserAge throws, the listener still gets a value, -1,
        // so it is always called once when it is non-null.
        if (null != getAddictInfoListener) {
            try {
                getAddictInfoListener.onGetAddictInfo(BeltatoMainPay
                        .getUserAge());
            } catch (Exception e) {
                getAddictInfoListener.onGetAddictInfo(-1);
            }
        }
    }

    public boolean isLogged(Context context) {
        return BeltatoMainPay.isLogged(context);
    }

    public boolean isLogin() {
        return BeltatoMainPay.isLogin();
    }

    /**
     * 显示引导对话框
     * 
     * @param context
     */
    public void showGuide(Context context) {
        BeltatoMainPay.startGuideForDialog(context);
    }

    /**
     * 注销相关接口
     * 
     * @param context
     */
    public void logoutAccount(Activity context) {
        BeltatoMainPay.logoutAccount(context);
    }

    public void setUserGameRole(Context context, String server_id,
            String server_name, String role_id, int game_level) {
        // Server and role details are passed through unchanged, with game_level as an int.
        BeltatoMainPay.setUserGameRole(context, server_id, server_name,
                role_id, game_level);
    }

    /**
     * 支付
     * 
     * @param context
     * @param info
     * @param back
     */
    public void pay(Activity context, PayParams info,
            final KPPayCallBack back) {
        // The PayParams fields are copied one to one into a new PayOrder. Only deepattach is
        // adjusted: a null value becomes an empty string, and every other value is passed as is,
        // including null.
        PayOrder order = new PayOrder();
        order.setAmount(info.getAmount());
        order.setGamename(info.getGamename());
        order.setGameserver(info.getGameserver());
        order.setRolename(info.getRolename());
        order.setOrderid(info.getOrderid());
        order.setGameGoodsid(info.getGameGoodsId());
        order.setDeepAttach(info.getDeepattach() == null ? ""
                : info.getDeepattach());
        order.setGoodsCount(info.getGoodsCount());
        order.setRoleId(info.getRoleId());
        order.setGameServerid(info.getGameServerid());
        order.setUserlevel(info.getUserlevel());

        // The currency name, proportion and custom price display options are held in a separate
        // PaySetting that goes with the order.
        PaySetting paySetting = new PaySetting();
        paySetting.setCurrencyname(info.getCurrencyname());
        paySetting.setProportion(info.getProportion());
        paySetting.setCustomPrice(info.isCustomPrice());
        paySetting.setCustomText(info.getCustomText());

        // Each of the three payment outcomes maps to the KP callback of the same meaning. The
        // callback keeps no state of its own.
        BeltatoMainPay.pay(context, order, paySetting,
                new PayCallBack() {

                    @Override
                    public void onPaySuccess() {
                        back.onPaySuccess();
                    }

                    @Override
                    public void onPayFailed() {
                        back.onPayFailed();
                    }

                    @Override
                    public void onPayCancel() {
                        back.onPayCancel();
                    }
                });
    }

    /**
     * 渠道注销回调
     * 
     * @param back
     */
    public void registerLogoutCallBack(KPLogoutCallBack back) {
        // The KP callback is stored first, then the shared forwarding callback is registered. A
        // BeltatoMainPay logout becomes onLogout(false) and a switch becomes onLogout(true).
        // Calling this again replaces only the stored KP callback, because the same forwarding
        // object is registered each time.
        KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(
                back);
        BeltatoMainPay.registerLogoutCallBack(DeepCallBackManager
                .getIncetance().getLogoutCallBack());
    }

    public void showFloatView(Context context) {
        // Mirrors closeFloatView, also passing null as the second argument.
        BeltatoMainPay.showSdkFloatWindow(context, null);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears isAuth before releasing BeltatoMainPay, so any later login has to authorize again.
        isAuth = false;
        BeltatoMainPay.release();
    }

}
