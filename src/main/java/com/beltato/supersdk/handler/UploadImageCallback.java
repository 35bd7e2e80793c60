/*
 * Shows a short toast for an image upload. Any HTTP 200 counts as success because the body is only
 * logged, never parsed.
 */
package com.beltato.supersdk.handler;

import android.content.Context;
import android.widget.Toast;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;

/**
 * 图片上傳
 */
public final class UploadImageCallback implements NetUtil.HttpCallback {

	private Context mContext = null;

	public UploadImageCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public final void onHttpResult(int httpCode, String result) {

		if (httpCode != 200) {
			LogUtil.d("uploadImage", httpCode + "请求失败接口返回:" + result);
			ToastUtil.showToast(mContext, "图片上传失败", Toast.LENGTH_SHORT);
		} else {
			LogUtil.d("uploadImage", "请求成功接口返回:" + result);
			ToastUtil.showToast(mContext, "图片上传成功", Toast.LENGTH_SHORT);
		}
	}

}
