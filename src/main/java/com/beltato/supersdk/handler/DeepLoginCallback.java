/*
 * Handles the response to a login request. It drops responses from requests that have been
 * superseded, checks the signature on the parsed payload, and stores the returned session values
 * in static constants. It then builds a signed UserInfo for the login callback. A per-instance tag
 * and a static latest tag decide which instance is current, so creating a new instance makes every
 * earlier one stale. Every failure reaches onLoginFailed, and the progress dialog is closed on
 * every path except the stale one.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.FloatViewManager;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.model.UserInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.MD5Util;
import com.zalrezo.pay.util.ReYunUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.Random;
import java.util.UUID;

public final class DeepLoginCallback implements NetUtil.HttpCallback {

    private Context mContext = null;
    private KPLoginCallBack loginCallBack;

    /**
     * Each new instance creates a fresh random UUID and also publishes it as the static latest
     * tag. From then on only the most recently created instance passes the staleness checks in
     * onHttpResult.
     */
    public DeepLoginCallback(Context mContext, KPLoginCallBack loginCallBack) {
        tagRequestNow = UUID.randomUUID().toString();
        latestRequestTag = tagRequestNow;
        this.mContext = mContext;
        this.loginCallBack = loginCallBack;
    }

    private void onLoginFailed() {
        if (loginCallBack != null) {
            loginCallBack.onLoginFailed();
        }
    }

    @Override
    public final void onHttpResult(int code, String reString) {
        // The tags are compared by reference. This works because the constructor assigns the same
        // String object to both fields; once a newer instance replaces the static tag, the
        // comparison is false.
        if (code != 200 && tagRequestNow == latestRequestTag) {
            LogUtil.e("deeplogin", code + "请求失败:" + reString);
            ToastUtil.showToast("登录请求异常！", mContext);
            onLoginFailed();
            SuperDialogManager.getInstance().closeProgressDialog();
        } else if (tagRequestNow != latestRequestTag) {
            LogUtil.e("deeplogin", "存在更新登录请求, 舍弃本次回调");
        } else {
            LogUtil.d("deeplogin", "深度登录成功:" + reString);
            try {
                // The wrapper's data is cast to LoginResult below. If it holds any other type, the
                // cast throws and the catch below reports failure.
                ResultWrapper wrapper = SuperApiClient.parseEncryptedResponse(reString, LoginResult.class);
                if (SuperApiClient.verifySuperSignature(wrapper, mContext)) {
                    // A correctly signed response with no data counts as a rejection: the account
                    // is logged out and the server's message is shown.
                    if(wrapper.getData()!=null){
                        // The session values are written to the static fields before
                        // onLoginSuccess runs, so they are already set when it executes.
                        KPSuperConstants.USER_OPENID = ((LoginResult) wrapper.getData()).getOpenid();
                        KPSuperConstants.USER_TOKEN = ((LoginResult) wrapper.getData()).getAccesstoken();
                        KPSuperConstants.GAME_NAME = ((LoginResult) wrapper.getData()).getGamename();
                        KPSuperConstants.GAME_ID = ((LoginResult) wrapper.getData()).getSdkgameid();
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAppid(KPSuperConstants.APPID);
                        userInfo.setChannelKey(KPSuperConstants.CHANNEL_KEY);
                        userInfo.setDevicetype("android");
                        userInfo.setImei(KPSuperConstants.IMEI);
                        userInfo.setOpenid(((LoginResult) wrapper.getData()).getOpenid());
                        Random random = new Random();
                        // If oauthkeys is empty, nextInt(0) throws IllegalArgumentException, which
                        // ends in the failure path. Otherwise, for example with four keys, the
                        // index is 0 to 3. The same index goes into the user info through setR and
                        // selects the key used for the signature, so the two always agree.
                        int keyIndex = random.nextInt(KPSuperConstants.oauthkeys.length);
                        userInfo.setR(keyIndex);
                        userInfo.setTag(KPSuperConstants.TAG);
                        userInfo.setTagid(KPSuperConstants.TAG_ID);
                        userInfo.setToken(((LoginResult) wrapper.getData()).getAccesstoken());
                        userInfo.setVersion(KPSuperConstants.APP_VERSION);
                        userInfo.setDeepattatch(((LoginResult) wrapper.getData()).getDeepattach());
                        com.beltato.supersdk.utils.LogUtil.d("login", "附加字段:" + userInfo.getDeepattatch());
                        // The field order must match the concatenation the verifier expects. keyIndex is
                        // appended as decimal text, so for example an index of 3 adds "3".
                        String data = KPSuperConstants.APPID + KPSuperConstants.CHANNEL_KEY + "android" + KPSuperConstants.IMEI + ((LoginResult) wrapper.getData()).getOpenid() + keyIndex + KPSuperConstants.TAG + KPSuperConstants.TAG_ID + ((LoginResult) wrapper.getData()).getAccesstoken();
                        // The signature is the MD5 of the concatenated fields followed by the key
                        // that keyIndex chose.
                        userInfo.setSign(MD5Util.MD5(data + KPSuperConstants.oauthkeys[keyIndex]));
                        userInfo.setUsername(((LoginResult) wrapper.getData()).getUsername());
                        userInfo.setUserid(((LoginResult) wrapper.getData()).getUserid());
                        userInfo.setIconurl(((LoginResult) wrapper.getData()).getImg());
                        userInfo.setDescription(((LoginResult) wrapper.getData()).getDescription());
                        // The address is vurl, "?" and vdata joined together. If either part is
                        // null, Java concatenation inserts the text "null", giving for example
                        // "null?null".
                        userInfo.setVerifyurl(((LoginResult) wrapper.getData()).getVurl()+"?"+((LoginResult) wrapper.getData()).getVdata());
                        userInfo.setShowUserIDLog(true);
                        if (loginCallBack != null) {
                            loginCallBack.onLoginSuccess(userInfo);
                        }
                        // Runs only after the login callback has returned. It uses the GAME_ID
                        // stored above and passes 0 and an empty string as fixed arguments.
                        ReYunUtil.setLoginWithAccountID(userInfo.getOpenid(), 0, KPSuperConstants.GAME_ID , userInfo.getUsername(), "");
                        FloatViewManager.getInstance().showFloatView(mContext);
                    }else{
                        LoginManager.getInstance().logoutAccount();
                        ToastUtil.showToast(wrapper.getMsg(), mContext);
                        onLoginFailed();
                    }
                } else {
                    onLoginFailed();
                    ToastUtil.showToast("非法签名！", mContext);
                }
            } catch (Exception e) {
                // Any exception from parsing, signature checking or building the user info lands
                // here and is reported as a failed login.
                com.beltato.supersdk.utils.LogUtil.e("LoginControl.onSuccess:" + e.getMessage());
                ToastUtil.showToast("登录出错了！", mContext);
                onLoginFailed();
            }
            // Runs after every outcome of the current-request branch, including caught exceptions.
            SuperDialogManager.getInstance().closeProgressDialog();
        }
    }

    /**
     * Its empty default is overwritten in the constructor, because field initializers run before
     * the constructor body.
     */
    private String tagRequestNow = "";
    /**
     * Static, so it is shared by every instance. Only the most recent constructor call's tag stays
     * current.
     */
    private static String latestRequestTag = "";

}
