/*
 * Shows a question box and, when the user accepts, downloads a package with a progress bar before
 * reporting to the listener. The positive button opens a horizontal ProgressDialog and builds a
 * DownloadTask from the APKResultInfo's URL and a fixed file under DownLoadConstants' download
 * path. BaseDownloadOperate then drives the task, and its progress values move the bar. The first
 * value outside 0..100 closes the bar and calls the listener. forceLogin decides whether the
 * question can be dismissed at all.
 */
package com.zalrezo.pay.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.DownloadListener;
import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.download.DownloadTask;
import com.zalrezo.pay.download.DownloadWorker;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;

/**
 * Asks to download the companion app when it is not installed. Download fetches its package to
 * goody_bag.apk with a progress bar, then hands on to the listener, which checks the downloaded
 * package; when login is forced the question can't be put aside.
 */
public class ApkDownloadDialog {

    /**
     * In ApkDownloadDialog, onResult gets true when the download's closing progress value was
     * above 100 and false when it was below 0; ApkInstallHelper always passes false.
     */
    public interface ApkCheckListener {
        void onResult(boolean isInstalled);
    }

    public static AlertDialog show(final Context context, final APKResultInfo apkInfo, boolean forceLogin,
            final ApkCheckListener listener) {
        final ReflectResource res = ReflectResource.getInstance(context);
        // With forceLogin, setCancelable(false) stops the back key from closing the box, and the
        // check at the end leaves out the cancel button, so accepting is the only way on.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(res.getString("kp_apk_download_message"))
                .setCancelable(!forceLogin)
                .setPositiveButton(res.getString("kp_apk_download_bt"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog progress = new ProgressDialog(context);
                        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progress.setMessage(res.getString("kp_apk_downloading"));
                        // The user cannot close the bar; only an out-of-range progress value from
                        // the download listener dismisses it.
                        progress.setCancelable(false);
                        progress.show();
                        // The full path is split into a directory and a file name because
                        // DownloadTask takes the two separately.
                        File apk = new File(DownLoadConstants.getGameDownloadPath(context, "goody_bag.apk"));
                        DownloadTask task = new DownloadTask();
                        task.setSaveDir(apk.getParent());
                        task.setSaveName(apk.getName());
                        task.setUrl(apkInfo.getUrl());
                        task.setIdentification(apkInfo.getUrl());
                        task.setDownloadWorkerClassName(DownloadWorker.class.getName());
                        BaseDownloadOperate.addNewDownloadTask2(context, task, new DownloadListener() {
                            @Override
                            public void updateProgress(int value, String info) {
                                // A value of 42 moves the bar to 42. A value of 101 closes the bar
                                // and reports true, and -1 closes it and reports false. The
                                // isShowing check makes only the first out-of-range value call the
                                // listener, because later ones find the bar already dismissed.
                                if (value >= 0 && value <= 100) {
                                    progress.setProgress(value);
                                } else if (progress.isShowing()) {
                                    progress.dismiss();
                                    listener.onResult(value > 100);
                                }
                            }
                        });
                    }
                });
        if (!forceLogin) {
            builder.setNegativeButton(res.getString("kp_apk_cancel_bt"), null);
        }
        return builder.show();
    }
}
