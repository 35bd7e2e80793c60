/*
 * Asks the user whether to download over a mobile connection and reports the choice through
 * OnWifiDownloadListener. On WiFi the listener is called at once, before show returns, and no
 * dialog is built.
 */
package com.beltato.supersdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 非WiFi下载提示: on WiFi the download starts at once; otherwise the user chooses.
 */
public class WifiDownloadDialog {

	public interface OnWifiDownloadListener {
		void onChose(boolean isWifiDownload);
	}

	public static void show(Context context, final OnWifiDownloadListener listener) {
		if (TelephoneUtil.isWifiEnable(context)) {
			listener.onChose(true);
			return;
		}
		ReflectResource res = ReflectResource.getInstance(context);
		// The dialog cannot be cancelled, so the user has to press one of its two buttons.
		new AlertDialog.Builder(context)
				.setMessage(res.getString("kp_wifi_download_tip"))
				.setCancelable(false)
				.setPositiveButton(res.getString("kp_wifi_download_ok"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onChose(true);
					}
				})
				.setNegativeButton(res.getString("kp_wifi_download_cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// false means the user turned down downloading on mobile data.
						listener.onChose(false);
					}
				})
				.show();
	}
}
