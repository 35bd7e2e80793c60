/*
 * Handles the response to the SDK extra-parameter request. On HTTP 200 it parses the body, checks
 * the result code and the signature, and only for code 1 turns the DesUtil-decoded data into a
 * JSON object whose entries become a string map saved through KPSuperConfig. After saving, it
 * posts ShowToastTask to the main looper when the check described at that step holds. Every
 * failure is only logged.
 */
package com.beltato.supersdk.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.util.ReYunUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SdkParamsCallback implements NetUtil.HttpCallback {

	/**
	 * Package-private so that ShowToastTask can read it for the toast.
	 */
	Context mContext;

	public SdkParamsCallback(Context cxt) {
		this.mContext = cxt;
	}

	@Override
	public final void onHttpResult(int httpCode, String result) {

		if (httpCode != 200) {
			LogUtil.d("kaopuapi", "获取sdk额外参数请求失败:" + httpCode);
		} else {
			LogUtil.d("kaopuapi", "获取sdk额外参数请求成功");
			try {
				ResultWrapper<String> data = (ResultWrapper<String>) SuperApiClient
						.parseResponse(result, null);
				if (!CheckUtil.checkCode(data, mContext)) {
					return;
				}
				if (SuperApiClient.verifySignature(data, mContext)) {
					if (data.getCode() == 1) {

						CLog.d("superParam", "参数列表:" + data.getData());
						// Both ParamsCallback switches are emptied before the new map is saved.
						ParamsCallback.sdkLoginSwitch = "";
						ParamsCallback.sdkPaySwitch = "";

						// When data is null the text "{}" is parsed instead, so an empty map is
						// still saved.
						String param = data.getData() != null ? DesUtil
								.decode(data.getData().toString()) : "{}";
						JSONObject json = new JSONObject(param);

						HashMap<String, String> configMap = new HashMap<String, String>();
						Iterator<String> it = json.keys();
						while (it.hasNext()) {
							String key = it.next();
							String value;
							// Numbers and nested values are stored as their text form.
							value = json.optString(key, "");
							configMap.put(key, value);
						}

						KPSuperConfig.getKPSuperConfig().setConfigMap(mContext,
								configMap); // 保存参数配置

						// 参数1002007不为"1"且缺少热云SDK时, 在主线程提示文件缺失
						if (!(json.has("1002007") && "1".equals(json
								.getString("1002007")))
								&& !ReYunUtil.kpReYunExist()) {
							// A main-looper Handler runs the toast on the UI thread, whatever
							// thread delivered this callback.
							new Handler(Looper.getMainLooper())
									.post(new ShowToastTask(this));
						}

						CLog.d("superParam", "参数列表:" + param);
					}
				} else {
					LogUtil.d("kaopuapi", "获取sdk额外参数验签失败");
				}
			} catch (Exception e) {
				LogUtil.d("kaopuapi", "获取sdk额外参数解析失败:" + e);
			}
		}
	}
}
