package com.prinetro.fire233.download;

/** Posted on the EventBus when DownloadService has saved a package: its folder (ending in a separator) and file name. */
public class DownloadBaseInfo {
    /**
     * Ends in a separator, because DownloadService builds the file as baseFilePath + baseFileName.
     */
    public String baseFilePath;
    public String baseFileName;
}
