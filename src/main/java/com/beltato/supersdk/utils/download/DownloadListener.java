package com.beltato.supersdk.utils.download;

/**
 * 下载进度: 0-100 while downloading, 101 or more when done, or an error of BaseDownloadOPerateUtil.
 */
public interface DownloadListener {
	/**
	 * Negative values are errors, so check for them before reading progress as a percentage.
	 */
	void updateProgress(int progress, String info);
}
