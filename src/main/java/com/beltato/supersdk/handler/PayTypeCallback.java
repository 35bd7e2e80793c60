/*
 * Turns the response to a pay-type request into an array of type codes for onPayTypesLoaded. Null
 * is passed instead on a non-200 status, a failed code check, a failed signature, empty data or
 * any exception. On success, spaces are removed from the decrypted JSON's configs string and it is
 * split on commas.
 */
package com.beltato.supersdk.handler;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONObject;

public abstract class PayTypeCallback implements NetUtil.HttpCallback {

    private Context mContext;

    public PayTypeCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onHttpResult(int code, String reString) {
        if (code != 200) {
            LogUtil.d("paytype", code + "请求失败接口返回:" + reString);
            onPayTypesLoaded(null);
        } else {
            LogUtil.d("paytype", "请求成功接口返回:" + reString);
            try {
                ResultWrapper wrapper = SuperApiClient.parseResponse(reString, null);
                if( !CheckUtil.checkCode(wrapper, mContext) ){
                    onPayTypesLoaded(null);
                    return;
                }
                if (SuperApiClient.verifySignature(wrapper, mContext)) {
                    if (wrapper.getData() == null || TextUtils.isEmpty(wrapper.getData().toString())) {
                        onPayTypesLoaded(null);
                    } else {
                        String data = DesUtil.decode(wrapper.getData().toString().trim());
                        LogUtil.d("paytype", "请求接口解密:" + data);

                        JSONObject obj = new JSONObject(data);
                        // For example, "1, 2,3" becomes ["1","2","3"]. An empty configs string
                        // gives a one-element array holding an empty string, not null.
                        onPayTypesLoaded(obj.getString("configs").replaceAll(" ", "").split(","));
                    }
                    return;
                }
            } catch (Exception e) {
            }
            // Reached when the signature fails or when decoding, parsing or a missing configs key
            // threw.
            onPayTypesLoaded(null);
        }
    }

    public abstract void onPayTypesLoaded(String[] types);
}
