/*
 * Handles the reply to a request for a fresh code and passes the result to the register-by-name
 * dialog through DialogManager. A reply with HTTP status 200 is parsed into a ResultWrapper,
 * checked by CheckUtil.checkCode and then by HttpToolkit.checkSign. If it passes both checks and
 * its code is 1, its data is decoded and the dialog gets status 3 with the code. Every failure
 * path resets the dialog with status 0 and an empty string and shows a toast.
 */
package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONObject;

/**
 * Description:刷新验证码回调
 */
public final class RefreshCodeCallback extends ApiCallback {

	/**
	 * Set only by the constructor; used for the checks, the resource lookups and the toasts.
	 */
	private Context mContext = null;

	public RefreshCodeCallback(Context context) {
		super("refreshCode");
		 mContext = context;
	}

	@Override
	public final void onHttpResult(int status, String httpMsg) {

		// Only status 200 is parsed; any other status is logged and treated as a failure.
		if (status == 200) {
			LogUtil.d("refreshCode", "请求成功接口返回:" + httpMsg);
			ResultWrapper wraper = null;
			String code = "";
			try {
				// Any exception from here on goes to the catch below, which reports a failure.
				// This covers malformed JSON, decoding errors, null data or a missing "code" key.
				wraper = (ResultWrapper) HttpToolkit.dataSwitch(httpMsg,
						ResultWrapper.class);
				boolean success = CheckUtil.checkCode(wraper,
						mContext);
				if (success) {
					boolean sign = HttpToolkit.checkSign(
							wraper, mContext);
					if (sign) 
					{
						
						// A correctly signed reply whose code is not 1 leaves the dialog as it is
						// and shows no message.
						if (wraper.getCode() == 1) {
							// The data field holds DES-encoded text that decodes to a JSON object.
							// getString throws if "code" is absent, and the catch then reports a
							// failure.
							JSONObject jsonObject = new JSONObject(
									DesUtil.decode(wraper.getData().toString()));
							code = jsonObject.getString("code");
							DialogManager.getInstance()
									.refreshRegisterByNameStatus(3,
											code);
						}
					} else {
						// A signature mismatch also resets the dialog with status 0, but shows the
						// data-check message instead of the get-code-failed message.
						DialogManager.getInstance()
								.refreshRegisterByNameStatus(0,
										"");
							ToastUtil
									.showToast(
											ReflectResource
													.getInstance(
															mContext)
													.getString(
															"beltato_msg_data_check_err"),
											mContext);
					}
				} else {
					onGetCodeFailed();
				}
			} catch (Exception e) {
				onGetCodeFailed();
			}
		}
		else
		{
			LogUtil.d("refreshCode", status + "请求失败接口返回:" + httpMsg);
			onGetCodeFailed();
		}

	}

	/** No code came: the register screen is reset and the failure shown. */
	private void onGetCodeFailed() {
		DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
		ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_get_code_failed"), mContext);
	}
}
