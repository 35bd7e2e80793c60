/*
 * Continues authorization once the address request has an outcome. On success it marks the auth
 * check, starts fetchExtendParams with the application context, and then runs the owner's auth
 * component with the original callback. On failure it passes the failure straight to that
 * callback.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.utils.CheckSDKUtils;
import com.beltato.supersdk.utils.LogUtil;

/**
 * 获取域名成功后继续执行授权流程
 */
final class AuthCallbackRelay implements KPAuthCallBack {

	private Context context;
	private KPAuthCallBack callback;
	private SuperApiClient owner;

	AuthCallbackRelay(SuperApiClient owner, Context context, KPAuthCallBack callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onAuthSuccess() {
		LogUtil.d("", "kp->have->urlS auth begin");
		CheckSDKUtils.setSuperCheckEnable("kpsuper_auth");
		SuperApiClient.fetchExtendParams(context.getApplicationContext());
		// owner.auth was non-null when SuperApiClient.auth created this relay, because auth
		// returns early while it is null.
		owner.auth.auth(context, callback);
	}

	@Override
	public void onAuthFailed() {
		LogUtil.d("", "superSDK->kp->have->nourl auth begin");
		callback.onAuthFailed();
	}
}
