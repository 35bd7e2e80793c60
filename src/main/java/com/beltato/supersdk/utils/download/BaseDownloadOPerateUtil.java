package com.beltato.supersdk.utils.download;

/**
 * 下载结果码, outside the progress range 0-101.
 */
public class BaseDownloadOPerateUtil {
	/** The download failed. */
	public static final int DOWNLOAD_ERROR = -1;
	/** The server has no such file. */
	public static final int NOT_THIS_APP = -2;
}
