/*
 * Handles the response to a goods-list request. After checking the status, the response code and
 * the signature, it decrypts the data into a JSON array and keeps the goods in a static map keyed
 * by GamePriceID. That map is then handed to subclasses through onGoodsLoaded. The map is shared
 * by all instances and readable through getGoodsMap. Every failure path sets it to null before
 * calling onGetFail, so null means the last request failed or none has finished.
 */
package com.beltato.supersdk.handler;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.GoodsInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GoodsCallback implements NetUtil.HttpCallback {

    private Context mContext = null;
    /**
     * Static, so a load through any instance replaces what every other caller of getGoodsMap sees.
     */
    private static HashMap<String, GoodsInfo> goodsMap = null;

    public GoodsCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onHttpResult(int code, String reString) {
        if (code != 200) {
            LogUtil.e("gamegoods", code + "请求失败:" + reString);
            goodsMap = null;
            onGetFail();
        } else {
            LogUtil.d("gamegoods", "请求成功:" + reString);
            try {
                ResultWrapper wrapper = SuperApiClient.parseResponse(reString, null);
                if(!CheckUtil.checkCode(wrapper, mContext) ){
                    goodsMap = null;
                    onGetFail();
                    return;
                }
                // Data is accepted only when the signature verifies and the code equals 1. Any
                // other result falls through to the failure at the end of the method.
                if(SuperApiClient.verifySignature(wrapper, mContext) && wrapper.getCode().intValue() == 1) {
                    LogUtil.d("gamegoods", "参数列表:" + wrapper.getData());
                    // An existing map is cleared rather than replaced, so a map reference handed
                    // out earlier sees the new contents.
                    if (goodsMap == null) {
                        goodsMap = new HashMap<String, GoodsInfo>();
                    }
                    // Missing or empty data produces an empty map and is reported as a success,
                    // not a failure.
                    if (wrapper.getData() == null || TextUtils.isEmpty("" + wrapper.getData())) {
                        goodsMap.clear();
                    } else {
                        String data = DesUtil.decode("" + wrapper.getData());

                        JSONArray array = new JSONArray(data);
                        // If a required key is missing partway through the loop, getString throws.
                        // The catch path then discards the half-filled map by setting the field to
                        // null.
                        goodsMap.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.setChannelGoodsId(obj.getString("CanalPriceID"));
                            goodsInfo.setGoodsName(obj.getString("ProductName"));
                            goodsInfo.setGoodsCount(obj.getString("Numbers"));
                            goodsInfo.setGoodsPrice(obj.getString("GamePrice"));
                            // If two entries share a GamePriceID, the later one replaces the
                            // earlier.
                            goodsMap.put(obj.getString("GamePriceID"), goodsInfo);
                        }
                    }
                    LogUtil.d("gamegoods", "参数列表:" + goodsMap);
                    onGoodsLoaded(goodsMap);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached when the signature or code check fails, or when decoding or parsing threw.
            goodsMap = null;
            onGetFail();
        }
    }

    /**
     * Returns the shared map itself, which is null after any failure or before the first success.
     */
    public static HashMap<String, GoodsInfo> getGoodsMap() {
        return goodsMap;
    }

    public abstract void onGoodsLoaded(Map<String, GoodsInfo> goodsMap);

    public abstract void onGetFail();

}
