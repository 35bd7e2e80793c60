/*
 * Handles the response to the role-data upload. Each path that passes the stale-response check and
 * parses without throwing calls AuthCallBackManager.onDataUploadFinished. This holds whether the
 * HTTP code, result code or signature check fails, so only the logging differs.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;

/**
 * 采集数据请求返回
 */
public final class UserRoleUploadCallback extends BaseHttpCallback {

	private Context mContext = null;

	public UserRoleUploadCallback(Context context) {
		super("userroleupload");
		this.mContext = context;
	}

	@Override
	public final void onHttpResult(int httpCode, String result) {

		// A response replaced by a newer request returns here without signalling completion.
		if (!checkNewest()) {
			LogUtil.d("userroleupload", "已有更新请求, 抛弃该条回调");
			return;
		}

		if (httpCode != 200) {
			LogUtil.d("userroleupload", httpCode + "请求失败接口返回:" + result);
			LogUtil.e("userroleupload", "采集数据 Error");
			AuthCallBackManager.onDataUploadFinished();
		} else {
			LogUtil.d("userroleupload", "请求成功接口返回:" + result);

			// There is no try block, so a parse exception propagates to the caller instead of
			// signalling completion.
			ResultWrapper<String> data = (ResultWrapper<String>) SuperApiClient
					.parseResponse(result, null);
			if (CheckUtil.checkCode(data, mContext)) {
				// 正确数据
				// Completion is signalled whether or not the signature verifies; only the log line
				// differs.
				if (SuperApiClient.verifySuperSignature(data, mContext)) {// 验签成功
					AuthCallBackManager.onDataUploadFinished();
				} else {
					LogUtil.e("userroleupload", "采集数据返回非法信息");
					AuthCallBackManager.onDataUploadFinished();
				}
			} else {
				// A failed result-code check still signals completion; any message it shows comes
				// from CheckUtil.
				AuthCallBackManager.onDataUploadFinished();
			}
		}
	}

}
