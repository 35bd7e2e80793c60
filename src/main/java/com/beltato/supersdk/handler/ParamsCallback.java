/*
 * Loads two SDK switch values. The response must have status 200 and pass the code check, the
 * signature check and a code of 1. The data is then decrypted as a JSON object, two keys are read
 * into static strings and onParamsLoaded is called. In every other case the outcome is only logged
 * and onParamsLoaded is not called.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONObject;

public abstract class ParamsCallback implements NetUtil.HttpCallback {

    /**
     * Null until the first response passes all checks. Static, so the last accepted values are
     * visible from anywhere.
     */
    public static String sdkLoginSwitch = null;
    public static String sdkPaySwitch = null;

    private Context mContext;

    public ParamsCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onHttpResult(int code, String reString) {
        if (code != 200) {
            LogUtil.e("anti", code + "请求失败:" + reString);
        } else {
            LogUtil.e("anti", "获取superSDK参数返回:" + reString);
            try{
                ResultWrapper wrapper = SuperApiClient.parseResponse(reString, null);
                // The && chain short-circuits, so the signature is checked only after checkCode
                // passes. A null code throws while unboxing and is caught below.
                if(CheckUtil.checkCode(wrapper, mContext) && SuperApiClient.verifySignature(wrapper, mContext) && wrapper.getCode().intValue() == 1){
                    // Reset first, so a decryption or parse error after the checks leaves both
                    // switches empty instead of stale.
                    sdkLoginSwitch="";
                    sdkPaySwitch="";
                    CLog.d("anti","参数列表:" + wrapper.getData());
                    String data;
                    if(wrapper.getData()!=null) {
                        data = DesUtil.decode(wrapper.getData().toString());
                    }else {
                        // Null data is treated as an empty object, so both switches become empty
                        // strings.
                        data="{}";
                    }
                    JSONObject jsonObject  = new JSONObject(data);
                    // A missing key gives an empty string. A present value of any JSON type is
                    // turned into text; for example, the number 1 becomes "1".
                    String loginSwitch = jsonObject.has("1002005") ? "" + jsonObject.get("1002005") : "";
                    String paySwitch = jsonObject.has("1002006") ? "" + jsonObject.get("1002006") : "";
                    sdkLoginSwitch = loginSwitch;
                    sdkPaySwitch = paySwitch;
                    onParamsLoaded(loginSwitch, paySwitch);
                }
            }catch (Exception e){
                LogUtil.e("anti", "superSDK参数解析失败:" + e);
            }
        }
    }

    public abstract void onParamsLoaded(String loginSwitch,String payswitch);
}
