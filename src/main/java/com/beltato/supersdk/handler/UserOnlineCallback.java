/*
 * Abstract user-online callback. After the stale-response check it maps a 200 body with Jackson
 * onto a raw ResultWrapper and passes it to onSuccess. Non-200 codes and parse exceptions go to
 * onfailure. Subclasses supply both hooks.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.model.response.ResultWrapper;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class UserOnlineCallback extends BaseHttpCallback {

	public static final String TAG = "useronline";

	@SuppressWarnings("unused")
	private Context mContext = null;

	public UserOnlineCallback(Context context) {
		super(TAG);
		this.mContext = context;
	}

	public abstract void onfailure(Object object);

	public abstract void onSuccess(Object result);

	@Override
	public void onHttpResult(int httpCode, String result) {

		// Stale responses call neither hook.
		if (!checkNewest()) { // 不满足单例验证, 抛弃回调
			return;
		}

		if (httpCode != 200) {
			LogUtil.d("useronline", httpCode + "请求失败接口返回:" + result);
			onfailure(new Exception("接口请求失败"));
		} else {
			LogUtil.d("useronline", "请求成功接口返回:" + result);
			try {
				ResultWrapper data = new ObjectMapper().readValue(result.getBytes(),
						ResultWrapper.class);
				// The result code is not checked, so onSuccess also receives wrappers that carry
				// error codes.
				onSuccess(data);
			} catch (Exception e) {
				onfailure(e);
			}
		}
	}

}
