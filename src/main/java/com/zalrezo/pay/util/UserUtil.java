/*
 * Holds process-wide login state in static fields and decides which login dialog to open from the
 * locally stored account. getAutoLoginStatus checks whether the last login used a phone number or
 * a user name. It picks the matching stored account and copies that account and its saved
 * auto-login flag into PayConstants. The userlogin methods read the same stored account, decode
 * its saved password with DesUtil and pass both to DialogManager to prefill a dialog; if decoding
 * throws, the dialog still opens. Every field is static, so all callers in the process share the
 * same results.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.device.PayDeviceUtil;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.SafeFlowInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;

public class UserUtil {

    /**
     * Last login response; stays null until setLoginResult is called.
     */
    private static LoginResult loginResult = null;


    private static UCUserInfoResult ucUserInfoResult;

    public static UCUserInfoResult getUcUserInfoResult() {
        return ucUserInfoResult;
    }

    public static void setUcUserInfoResult(UCUserInfoResult userInfoResult) {
        ucUserInfoResult = userInfoResult;
    }

    /**
     * Created lazily by getSafeFlowInfo; calling setSafeFlowInfo(null) makes the next get start
     * with a fresh empty object.
     */
    private static SafeFlowInfo safeFlowInfo = null;


    /**
     * Never returns null: the first call, or any call after the field was set to null, creates and
     * stores a new SafeFlowInfo.
     */
    public static SafeFlowInfo getSafeFlowInfo() {
        if (safeFlowInfo == null) {
            safeFlowInfo = new SafeFlowInfo();
        }
        return safeFlowInfo;
    }

    public static void setSafeFlowInfo(SafeFlowInfo _safeFlowInfo) {
        safeFlowInfo = _safeFlowInfo;
    }


    public static LoginResult getLoginResult() {
        return loginResult;
    }

    public static void setLoginResult(LoginResult _loginResult) {
        loginResult = _loginResult;
    }

    /**
     * Returns nothing; its results go into PayConstants.LOGIN_ACCOUNT and
     * PayConstants.IS_AUTO_LOGIN, which later code reads.
     */
    public static void getAutoLoginStatus(Context context) {
        // Reset first so an empty stored account leaves auto-login off; LOGIN_ACCOUNT is not
        // cleared in that case and keeps any earlier value.
        PayConstants.IS_AUTO_LOGIN = false;
        boolean lastTypeisTel = PayDeviceUtil.isTelLogin(context);
        LogUtil.i("lastTypeisTel:" + lastTypeisTel);
        // Phone and name logins keep separate stored accounts, and this branch picks the one used
        // last.
        if (lastTypeisTel) {
            String accountString = PayDeviceUtil.getTelAccount(context);
            LogUtil.i("accountString:" + accountString);
            if (!TextUtils.isEmpty(accountString)) {
                PayConstants.LOGIN_ACCOUNT = accountString;
                // The auto-login flag is saved per account, using the account string itself as the
                // key, and reads as false when nothing was saved.
                PayConstants.IS_AUTO_LOGIN = KPAppSetting.getInstance(context).loadBooleanKey(accountString, false);
                LogUtil.i("PayConstants.IS_AUTO_LOGIN:" + PayConstants.IS_AUTO_LOGIN);
            }
        } else {
            String accountString = PayDeviceUtil.getNameAccount(context);
            LogUtil.i("accountString:" + accountString);
            if (!TextUtils.isEmpty(accountString)) {
                PayConstants.LOGIN_ACCOUNT = accountString;
                PayConstants.IS_AUTO_LOGIN = KPAppSetting.getInstance(context).loadBooleanKey(accountString, false);
                LogUtil.i("PayConstants.IS_AUTO_LOGIN:" + PayConstants.IS_AUTO_LOGIN);
            }
        }
    }

    /**
     * 启动电话登陆
     */
    public static void userloginByTel(Context context) {
        String username = PayDeviceUtil.getTelAccount(context);
        String pwd = null;
        // With no stored phone account the dialog opens with both fields empty.
        if (TextUtils.isEmpty(username)) {
            DialogManager.getInstance().showLoginDialog(context, null, null);

        } else {
            try {
                // The stored password is looked up by account; if reading or decoding throws, the
                // catch opens the dialog with the account and an empty password.
                pwd = DesUtil.decode(PayDeviceUtil.getTelPassword(username, context));
                DialogManager.getInstance().showLoginDialog(context, username, pwd);
            } catch (Exception e) {
                DialogManager.getInstance().showLoginDialog(context, username, "");
                LogUtil.e("username:" + username
                        + "::::"
                        + e.getMessage());
            }

        }

    }

    /**
     * 启动用户名登陆
     */
    public static void userloginByName(Context context) {
        String username = PayDeviceUtil.getNameAccount(context);
        String pwd = null;
        // Same flow as userloginByTel, but with the account and password stored for name logins.
        if (TextUtils.isEmpty(username)) {
            DialogManager.getInstance().showLoginByNameDialog(context, null, null);
        } else {
            try {
                pwd = DesUtil.decode(PayDeviceUtil.getNamePassword(username, context));
                DialogManager.getInstance().showLoginByNameDialog(context, username, pwd);
            } catch (Exception e) {
                DialogManager.getInstance().showLoginByNameDialog(context, username, "");
                LogUtil.e("username:" + username
                        + "::::"
                        + e.getMessage());
            }

        }

    }

    /**
     * 全能帐号登陆，根据用户最后登陆的方式显示登陆界面
     */
    public static void userLoginAllWay(Context context) {
        boolean isTelLogin = PayDeviceUtil.isTelLogin(context);
        String username = "";
        String pwd = "";
        // An empty stored account is not handled separately here, so decoding is still attempted.
        // On any exception the dialog opens with whatever username and pwd held when it was
        // thrown, e.g. the account with pwd still "".
        try {
            if (isTelLogin) {
                username = PayDeviceUtil.getTelAccount(context);
                pwd = DesUtil.decode(PayDeviceUtil.getTelPassword(username, context));
            } else {
                username = PayDeviceUtil.getNameAccount(context);
                pwd = DesUtil.decode(PayDeviceUtil.getNamePassword(username, context));
            }
            DialogManager.getInstance().showLoginAllWayDialog(context, username, pwd);
        } catch (Exception e) {
            DialogManager.getInstance().showLoginAllWayDialog(context, username, pwd);
            LogUtil.e("username:" + username
                    + "::::"
                    + e.getMessage());
        }

    }


    /**
     * 启动登陆
     */
    public static void userlogin(Context context) {

        // Routes every login through the combined dialog, which follows the last login type.
        userLoginAllWay(context);


    }


}
