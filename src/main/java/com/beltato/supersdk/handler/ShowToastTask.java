/*
 * Runnable that SdkParamsCallback posts to show a missing-file toast with that callback's context.
 */
package com.beltato.supersdk.handler;

import com.beltato.supersdk.utils.ToastUtil;

/**
 * 获取sdk额外参数请求成功，如果SDK文件不完整，提示
 */
final class ShowToastTask implements Runnable {
	private SdkParamsCallback owner;

	ShowToastTask(SdkParamsCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ToastUtil.showToast("SDK文件缺失, 请核对", owner.mContext);
	}
}
