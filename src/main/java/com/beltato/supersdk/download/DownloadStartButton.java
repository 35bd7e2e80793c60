package com.beltato.supersdk.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 下载按钮: the text button that starts a download and carries its DownloadInfo.
 */
public class DownloadStartButton extends TextView {

	private DownloadInfo downloadInfo;

	/**
	 * Only the layout-inflation constructor exists, so the button is meant to be declared in XML.
	 */
	public DownloadStartButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Null until setDownloadInfo is called.
	 */
	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}
}
