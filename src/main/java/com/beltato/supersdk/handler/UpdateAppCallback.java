/*
 * Handles the version-update response. Stale responses are dropped first. An HTTP error ends with
 * onCancel on the holder's update callback, while bad result codes, failed signatures and
 * exceptions end with onFailure. A valid result whose pver differs from
 * KPSuperConstants.APP_VERSION builds a DownloadInfo, hands it to SuperDialogManager and shows the
 * start dialog there.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.download.DownloadWorker;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.beltato.supersdk.manager.UpdateVersionCallBackHolder;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.model.response.UpdateVersionResult;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.util.DownloadStringUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.Locale;

/**
 * 版本更新Callback
 */
public final class UpdateAppCallback extends BaseHttpCallback {

	/**
	 * Kept as a field only to hand it to SuperDialogManager; a later update response replaces it.
	 */
	private DownloadInfo downloadInfo;
	private Context mContext = null;

	public UpdateAppCallback(Context context) {
		super("updateapp");
		this.mContext = context;
	}

	@Override
	public final void onHttpResult(int httpCode, String result) {
		// checkNewest from BaseHttpCallback decides this; a dropped response calls no holder
		// callback at all.
		if (!checkNewest()) { // 不满足单例验证, 抛弃回调
			LogUtil.d("updateapp", "不满足单例验证, 抛弃回调:" + nowTag);
			return;
		}

		if (httpCode != 200) {
			LogUtil.d("updateapp", httpCode + "请求失败接口返回:" + result);
			// The holder may have no callback registered, so each notification here is
			// null-checked.
			if (UpdateVersionCallBackHolder.getInstance().getUpdateCallBack() != null)
				UpdateVersionCallBackHolder.getInstance().getUpdateCallBack()
				.onCancel();
		} else {
			LogUtil.d("updateapp", "请求成功接口返回:" + result);
			try {
				// The body is decoded and mapped onto UpdateVersionResult; a failure here goes to
				// the catch block below.
				ResultWrapper<UpdateVersionResult> info = SuperApiClient
						.parseEncryptedResponse(result,
								UpdateVersionResult.class);

				if (!CheckUtil.checkCode(info, mContext)) {
					if (UpdateVersionCallBackHolder.getInstance().getUpdateCallBack() != null)
						UpdateVersionCallBackHolder.getInstance().getUpdateCallBack()
						.onFailure();
					return;
				}
				if (SuperApiClient.verifySignature(info, mContext)) {
					UpdateVersionResult data = info.getData();

					String updateVer = data.getPver();
					String updateUrl = data.getPurl();
					String updateMd5 = data.getPmd5();

					// 跳到是否更新对话框
					if (updateVer.equals(KPSuperConstants.APP_VERSION)) {
						// 版本号一样
					} else {
						// Marks the login flow as running an outdated version.
						LoginManager.getInstance().isLatestVersion = false;
						// 去下载
						com.beltato.supersdk.utils.LogUtil
								.i("靠谱sdk下载=============================");
						downloadInfo = new DownloadInfo();
						downloadInfo.setGameName(KPSuperSDKManager.getInstance()
								.getGameName());
						downloadInfo
								.setSaveDir(KPSuperConstants.KP_DOWNLOAD_DIR);
						downloadInfo
								.setDownloadWorkerClassName(DownloadWorker.class);
						// The package MD5 serves as the download's identifier.
						downloadInfo.setIdentification(updateMd5);
						downloadInfo
								.setSaveName(DownloadStringUtil.getFileName(updateUrl, true));
						downloadInfo.setUrl(updateUrl);
						downloadInfo.setVersion(updateVer);
						// psize is treated as bytes: 5242880 / 1024 / 1024 gives "5.00M".
						// Locale.US keeps the decimal point a dot.
						downloadInfo.setApkSize(String.format(Locale.US, "%.2fM", data.getPsize() / 1024f / 1024f));
						SuperDialogManager.getInstance().setDownloadInfo(downloadInfo);
						// The dialog shows the DownloadInfo set on the line above, so these two
						// calls must stay in this order.
						SuperDialogManager.getInstance().showStartDialog(mContext);
					}
				} else {
					ToastUtil.showToast(
							ReflectResource
									.getInstance(mContext)
									.getString("beltato_msg_data_check_err"),
							mContext);

					if (UpdateVersionCallBackHolder.getInstance().getUpdateCallBack() != null)
						UpdateVersionCallBackHolder.getInstance().getUpdateCallBack()
						.onFailure();

				}
			} catch (Exception ex) {
				// Any exception from parsing, reading fields or building the download, including a
				// null pver, ends here.
				ToastUtil.showToast(
						ReflectResource
								.getInstance(mContext)
								.getString("beltato_msg_undata_Exception"),
						mContext);
				if (UpdateVersionCallBackHolder.getInstance().getUpdateCallBack() != null)
					UpdateVersionCallBackHolder.getInstance().getUpdateCallBack().onFailure();

			}
		}
	}

}
