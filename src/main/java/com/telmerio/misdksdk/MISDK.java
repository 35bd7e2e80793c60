/*
 * Singleton wrapper around MiCommplatform for login, payment, exit and logout, used by the MI
 * adapter classes. It holds the MiAppInfo and secret filled in by MIApp and the Activity stored by
 * onCreate for exitGame. It also keeps the role Bundle from setUserGameRole for later payments,
 * plus the login flag and user data from Login results. Login and payment results from SDK
 * listeners are posted to the calling activity's UI thread before the framework callback runs.
 */
package com.telmerio.misdksdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MISDK {
    private static final String TAG = "beltato_";
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static MISDK instance;
    /**
     * Holds the latest role report; while it is null, Pay sends no extra info.
     */
    public static Bundle mBundle;

    public static MiAppInfo miAppInfo;
    /**
     * Set only by onCreate; exitGame passes it to the Xiaomi exit call.
     */
    private Activity globalActivity;
    private static String uid;
    /**
     * Changed only by the Login listener and logoutAccount, not read back from the Xiaomi SDK.
     */
    private boolean isLogin = false;
    private static UserInfo userInfo;
    public static String appSecret="XIAOMI_APPSECRET";

    private MISDK() {
    }

    /**
     * 单例操作
     */
    public static MISDK getInstance() {
        if (instance == null) {
            instance = new MISDK();
        }
        return instance;
    }

public  void auth(Context context,KPAuthCallBack authCallBack){
Log.e("auth","flag："+MIApp.initialized);
   // initialized is set only at the end of MIApp.onProxyCreate, so auth fails until platform init has
   // run.
   if(MIApp.initialized==true){
       Log.e("auth","onAuthSuccess");
       authCallBack.onAuthSuccess();
   }else{
       Log.e("auth","onAuthFailed");
       authCallBack.onAuthFailed();
   }

}

    public void onCreate(Activity activity) {

        this.globalActivity = activity;
    }

    public void Login(final Activity activity, final KPLoginCallBack kpLoginCallBack) {
        Log.e("Login","Login beigin");
        // The result is posted through runOnUiThread, so the callback and the isLogin update
        // happen on the activity's UI thread.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, final MiAccountInfo miAccountInfo) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("====>", "code:"+code);
                        if (miAccountInfo != null) {
                            Log.e("====>", code + miAccountInfo.toString());
                        }
                        // Only code 0 is success; -18006, -102, -12 and every other code call
                        // onLoginFailed and clear isLogin, so the explicit cases act like default.
                        switch (code) {
                            case -18006:
                                kpLoginCallBack.onLoginFailed();
                                isLogin = false;
                                break;
                            case -102:
                                kpLoginCallBack.onLoginFailed();
                                isLogin = false;
                                break;
                            case -12:
                                kpLoginCallBack.onLoginFailed();
                                isLogin = false;
                                break;
                            case 0:

                                // The uid fills both the user id and the open id, and the session
                                // id becomes the token; for example, uid 123 gives userid and
                                // openid "123".
                                uid = miAccountInfo.getUid();
                                String session = miAccountInfo.getSessionId();
                                userInfo= new UserInfo();
                                userInfo.setUserid(String.valueOf(uid));
                                userInfo.setOpenid(String.valueOf(uid));
                                userInfo.setToken(session);
                                kpLoginCallBack.onLoginSuccess(userInfo);
                            // isLogin is set after onLoginSuccess returns, so a callback that
                            // calls isLogin() at once still sees the previous value.
                            isLogin = true;
                                break;
                            default:
                                //login fail
                                kpLoginCallBack.onLoginFailed();
                                isLogin = false;
                                break;
                        }
                    }

                });

            }
        });
    }

    public void exitGame(final Activity activity, final KPExitCallBack kpExitCallBack) {

        // Uses the activity stored by onCreate rather than the activity argument, so onCreate must
        // have run first.
        MiCommplatform.getInstance().miAppExit(globalActivity,
                new OnExitListner() {
                    @Override
                    public void onExit(int errorCode) {
                        Log.e("errorCode===", "" + errorCode);

                        // Only errorCode 10001 leads to shutdown; other codes are only logged, and
                        // kpExitCallBack is not called on any path.
                        if (errorCode == 10001) {
                            //推出操作
                            activity.finish();
                            // The activity is finished first, then the process is ended, with
                            // killProcess following System.exit.
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());

                        }
                    }
                });
    }


public void logoutAccount(){
    // The flag is cleared before the callback runs, so the callback already sees isLogin() as
    // false; no Xiaomi logout call is made.
    isLogin=false;
    if (KPSuperCallBackManager.getInstance().getKPLogoutCallBack() != null) {
        // onLogout receives false on every call from here.
        KPSuperCallBackManager.getInstance().getKPLogoutCallBack().onLogout(false);
    }
}
    public boolean isLogin() {
        // The Xiaomi SDK's own login state is only logged; the value returned is the local flag.
        Log.e("TAGisLogin", "isMiAccountLogin:" + MiCommplatform.getInstance().isMiAccountLogin());
        Log.e("TAGisLogin", "isLogin:" + isLogin);
        return isLogin;
    }

    public void setUserGameRole(Context context, UpLoadData upLoadData, int type) {
        // Each call replaces the Bundle entirely, so Pay attaches only the latest report; the type
        // argument is not used.
        mBundle = new Bundle();
        mBundle.putString("balance", upLoadData.getGameRoleBalance());//用户余额
        mBundle.putString("vip", upLoadData.getVipLevel());//vip等级
        // The role level goes through String.valueOf, so level 35 is stored as "35"; the other
        // fields are stored as given.
        mBundle.putString("lv", String.valueOf(upLoadData.getRoleLevel()));//角色等级
        mBundle.putString("partyName", upLoadData.getPartyName());//工会，帮派
        mBundle.putString("roleName", upLoadData.getRoleName());//角色名字
        mBundle.putString("roleId", upLoadData.getRoleId());//角色id
        mBundle.putString("serverName", upLoadData.getServerName());//所在服务器
    }


    public void Pay(final Activity activity, final PayParams payParams, final KPPayCallBack kpPayCallBack) {

        // Building the order and calling miUniPay both happen on the UI thread, and the SDK result
        // is posted back to it before the callback runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("====>", "支付开始");

                Map<String, String> cpUserInfoMap = new HashMap<String, String>();
                // cpUserInfo is a JSON string with channelkey "xiaomi" and the framework's app id
                // from KPSuperSDK, not MIApp.appID.
                cpUserInfoMap.put("channelkey","xiaomi");
                cpUserInfoMap.put("appid",KPSuperSDK.getKPAppId());
                JSONObject object = new JSONObject(cpUserInfoMap);
                MiBuyInfo buyInfo = new MiBuyInfo();
                buyInfo.setCpOrderId(payParams.getOrderid());
                buyInfo.setCpUserInfo(object.toString());
                // The int cast drops any fraction of the amount, so a value of 6.9 would be sent
                // as 6.
                buyInfo.setAmount((int) payParams.getAmount());
                if (mBundle != null) {
                    buyInfo.setExtraInfo(mBundle); // 设置额外信息
                }
                try {
                    MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                            new OnPayProcessListener() {
                                @Override
                                public void finishPayProcess(final int code) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only 0 is success and -18004 is cancel; -18003,
                                            // -18006 and every other code report failure.
                                            switch (code) {
                                                case 0:
                                                    kpPayCallBack.onPaySuccess();
                                                    break;
                                                case -18004:
                                                    kpPayCallBack.onPayCancel();

                                                    break;
                                                case -18003:
                                                    kpPayCallBack.onPayFailed();
                                                    break;
                                                case -18006:
                                                    kpPayCallBack.onPayFailed();
                                                    break;
                                                default:
                                                    kpPayCallBack.onPayFailed();
                                                    break;
                                            }
                                        }
                                    });

                                }
                            });
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A RemoteException from miUniPay is reported to the caller as a payment
                    // failure.
                    kpPayCallBack.onPayFailed();
                }
                Log.e("====>", "支付结束");
            }

        });

    }

}
