/*
 * Handles the reply that carries the server's address table. The body is parsed only on HTTP 200,
 * and the data is decoded and stored only after the code check, the signature check and a code of
 * 1 all pass. Success leads straight into the notice request, with an UpgradeCallback that holds
 * this callback and the context.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.util.NetAddressUriSetting;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 获取域名的返回: stores the server's address table (keys "301"..."316", "urlversion", ...) in
 * NetAddressUriSetting, then asks for the notices; any failure fails the auth.
 */
public final class ParentCallback implements NetUtil.HttpCallback {

	Context mContext;

	public ParentCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public final void onHttpResult(int httpCode, String result) {
		try {
			// Any other status leaves the wrapper null for the checks below.
			ResultWrapper wrapper = httpCode == 200 ? SuperApiClient.parseResponse(result, null) : null;
			if (CheckUtil.checkCode(wrapper, mContext) && SuperApiClient.verifySuperSignature(wrapper, mContext)
					&& wrapper.getCode() == 1) {
				// Concatenating with "" turns data of any type into text before decoding.
				JSONObject urls = new JSONObject(DesUtil.decode("" + wrapper.getData()));
				Iterator<String> it = urls.keys();
				while (it.hasNext()) {
					String key = it.next();
					NetAddressUriSetting.getInstance(mContext).saveKey(key, urls.getString(key));
				}
				LogUtil.d("superapi_superauth", "获取url成功:" + urls.length());
				SuperApiClient.fetchNoticeParams(mContext, new UpgradeCallback(this, mContext));
				// Returning here keeps the success path from also reporting a failure.
				return;
			}
		} catch (Exception e) {
			LogUtil.e("superapi_superauth", "获取url解析失败:" + e.getMessage());
		}
		LogUtil.e("superapi_superauth", httpCode + "获取url失败:" + result);
		// With no auth callback registered, a failure is only logged.
		if (AuthCallBackManager.getInstance().getAuthCallBack() != null) {
			AuthCallBackManager.getInstance().getAuthCallBack().onAuthFailed();
		}
	}
}
