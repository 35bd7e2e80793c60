/*
 * Holds one process-wide UploadLogCallback in a static field that stays null until setNetCallBack
 * is called.
 */
package com.beltato.log.net;

import com.beltato.log.callback.UploadLogCallback;

public class LogUploadUtil {

    private static UploadLogCallback netCallBack = null;

    public static UploadLogCallback getNetCallBack() {
        return netCallBack;
    }

    public static void setNetCallBack(UploadLogCallback netCallBack) {
        LogUploadUtil.netCallBack = netCallBack;
    }


}
