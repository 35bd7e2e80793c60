package com.beltato.supersdk.utils.download.util;

/**
 * 下载文件名
 */
public class DownloadStringUtil {

	/**
	 * The file name at the end of the url's path.
	 *
	 * @param apk end it with ".apk" when it has no such ending
	 */
	public static String getFileName(String url, boolean apk) {
		String name = url;
		int end = name.indexOf('?');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		if (apk && !name.toLowerCase().endsWith(".apk")) {
			name = name + ".apk";
		}
		return name;
	}
}
