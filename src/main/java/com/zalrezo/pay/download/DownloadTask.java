package com.zalrezo.pay.download;

import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.utils.LogUtil;

/**
 * A download of the pay SDK, run by the game SDK's BaseDownloadOperate; its worker is named by class
 * name.
 */
public class DownloadTask extends DownloadInfo {

    /** Runs the task with the named worker class; an unknown name keeps the default worker. */
    public void setDownloadWorkerClassName(String className) {
        try {
            // className must be fully qualified, for example
            // com.zalrezo.pay.download.DownloadWorker.
            setDownloadWorkerClassName(Class.forName(className));
        } catch (ClassNotFoundException e) {
            LogUtil.e("下载线程类不存在:" + className);
        }
    }
}
