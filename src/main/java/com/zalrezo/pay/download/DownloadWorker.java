package com.zalrezo.pay.download;

/**
 * The pay SDK's download worker: the game SDK's, fetching a task's file with progress.
 */
public class DownloadWorker extends com.beltato.supersdk.download.DownloadWorker {
}
