package com.beltato.supersdk.handler;

import com.beltato.supersdk.callback.UpdataVersionCallBack;
import com.beltato.supersdk.utils.LogUtil;

/**
 * The forced-update check after auth ended without an update: the game goes on.
 */
final class UpgradeResultCallback implements UpdataVersionCallBack {

	UpgradeResultCallback(UpgradeCallback owner) {
	}

	/**
	 * Both outcomes only log, and nothing stops the game.
	 */
	@Override
	public void onFailure() {
		LogUtil.d("updateapp", "强更检查失败");
	}

	@Override
	public void onCancel() {
		LogUtil.d("updateapp", "强更检查取消");
	}
}
