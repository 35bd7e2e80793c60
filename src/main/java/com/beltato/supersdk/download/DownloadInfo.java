/*
 * A mutable bean handed to the download code; no field is checked when it is set. DownloadWorker
 * reads saveDir, saveName and url from it, and writes to saveName plus a temp suffix in saveDir
 * before renaming the file.
 */
package com.beltato.supersdk.download;

/**
 * 下载任务信息: where a file comes from, where it is saved, and what it is.
 */
public class DownloadInfo {
	private String gameName;
	private String saveDir;
	private String saveName;
	/** The task's key; for the update package, its MD5. */
	private String identification;
	private String url;
	private String version;
	/**
	 * Kept as a string; nothing here parses it.
	 */
	private String apkSize;
	/**
	 * Defaults to DownloadWorker; only the class name is stored, not an instance.
	 */
	private String downloadWorkerClassName = DownloadWorker.class.getName();

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkSize() {
		return apkSize;
	}

	public void setApkSize(String apkSize) {
		this.apkSize = apkSize;
	}

	public String getDownloadWorkerClassName() {
		return downloadWorkerClassName;
	}

	/**
	 * Takes a Class, so the stored name always belongs to a loaded class; a null argument throws a
	 * NullPointerException.
	 */
	public void setDownloadWorkerClassName(Class<?> workerClass) {
		this.downloadWorkerClassName = workerClass.getName();
	}
}
