/*
 * Start step of the update flow, showing package size and version with a download button. Each
 * time it resumes, it fetches the size on a worker thread and decides whether to skip ahead: a
 * leftover ".temp" partial file brings up the Wi-Fi prompt, and a finished file opens the install
 * dialog. Tapping the button installs an existing file or else shows the Wi-Fi prompt; agreeing
 * starts a download whose progress callback moves on to the install dialog, and declining pauses
 * the task. The close icon swaps to the pause dialog.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.download.DownloadStartButton;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.utils.CommUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOPerateUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.DownloadListener;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;

@SuppressLint("ValidFragment")
public class UpdataStartDialog extends BaseDialog implements View.OnClickListener {
    View contentView;
    DownloadStartButton kp_up_step_one_tv;
    TextView app_info_text_tv;
    private ImageView kp_start_down_close_iv;
    /**
     * Suffix for the partial file, e.g. save dir "/sdcard/dl" and name "app.apk" give
     * "/sdcard/dl/app.apk.temp".
     */
    public static final String POSTFIX_FILE_NAME = ".temp"; //下载的后缀名
    public UpdataStartDialog() {
    }

    public UpdataStartDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_update_text");
        kp_up_step_one_tv = (DownloadStartButton) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_up_step_one_tv");
        kp_start_down_close_iv = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_start_down_close_iv");
        app_info_text_tv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "app_info_text_tv");
        // The button keeps the shared download info; the Wi-Fi prompt later reads it back from the
        // button for starting or pausing the task.
        kp_up_step_one_tv.setDownloadInfo(SuperDialogManager.getInstance().getDownloadInfo());

        return contentView;
    }

    @Override
    public void initListener() {
        super.initListener();
        kp_up_step_one_tv.setOnClickListener(this);
        kp_start_down_close_iv.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        kp_up_step_one_tv.setOnClickListener(null);
        kp_start_down_close_iv.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == kp_up_step_one_tv.getId()) {
            //下载
            File file = new File(SuperDialogManager.getInstance().getDownloadInfo().getSaveDir(), SuperDialogManager.getInstance().getDownloadInfo().getSaveName());
            // A complete file already on disk skips the download and goes straight to
            // installation.
            if (file.exists()) {
                SuperDialogManager.getInstance().showInstallDialog(mContext);
            } else {
                shouNoWifiTipsDialog();
            }
        } else if (v.getId() == kp_start_down_close_iv.getId()) {
            SuperDialogManager.getInstance().showPauseDialog(mContext);
            SuperDialogManager.getInstance().dismissStartDialog();
        }

    }

    private void shouNoWifiTipsDialog() {
        WifiDownloadDialog.show(mContext, new WifiDownloadDialog.OnWifiDownloadListener() {
            @Override
            public void onChose(boolean isWifiDownload) {
                // Choosing Wi-Fi download starts the task and replaces this dialog with the
                // loading dialog; any other choice pauses the task.
                if (isWifiDownload) {
                    BaseDownloadOperate.addNewDownloadTask2(mContext, kp_up_step_one_tv.getDownloadInfo(), new DownloadListener() {
                        @Override
                        public void updateProgress(int progress, String downloadInfo) {
                            LogUtil.i("23123pregress   " + progress);
                            // Values of 101 and above are treated as completion and are checked
                            // before the error codes.
                            if (progress >= 101) {
                                SuperDialogManager.getInstance().showInstallDialog(mContext);
                                SuperDialogManager.getInstance().dismissStartDialog();
                            } else if (progress == BaseDownloadOPerateUtil.DOWNLOAD_ERROR) {
                                kp_up_step_one_tv.setText("下载失败，请在下载管理中重新尝试");
                            } else if (progress == BaseDownloadOPerateUtil.NOT_THIS_APP) {
                                kp_up_step_one_tv.setText("下载失败，不存在此应用");
                            }
                        }
                    });
                    SuperDialogManager.getInstance().showLoadingDialog(mContext);
                    SuperDialogManager.getInstance().dismissStartDialog();
                } else {
                    BaseDownloadOperate.pauseDownloadTask(mContext, kp_up_step_one_tv.getDownloadInfo());
                }
            }
        });
    }

    /**
     * The partial file is checked first, so an interrupted download is offered for resumption even
     * if a final file with the same name also exists; when neither exists the dialog stays as it
     * is.
     */
    private void JumpDialog() {
        DownloadInfo downloadInfo = SuperDialogManager.getInstance().getDownloadInfo();
        File file = new File(downloadInfo.getSaveDir(), downloadInfo.getSaveName());
        String absolutePath = file.getAbsolutePath();
        File tempFile = new File(absolutePath + POSTFIX_FILE_NAME);

        if (tempFile.exists()) {
            shouNoWifiTipsDialog();
        } else if (file.exists()) {
            SuperDialogManager.getInstance().showInstallDialog(mContext);
            SuperDialogManager.getInstance().dismissStartDialog();
        }
    }
    /**
     * The remote size lookup is done on a worker thread and its result is posted as message
     * what=10 for the UI update.
     */
    private void querySize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sizeByUrl = CommUtil.getFileSizeByUrl(SuperDialogManager.getInstance().getDownloadInfo().getUrl());
                // TextUtils.isEmpty covers both null and "", so either result falls back to the
                // configured apk size.
                if (TextUtils.isEmpty(sizeByUrl)) {
                    sizeByUrl = SuperDialogManager.getInstance().getDownloadInfo().getApkSize();
                }
                Message msg = handler.obtainMessage();
                msg.what = 10;
                msg.obj = sizeByUrl;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The no-argument Handler uses the looper of the thread that created the dialog; every message
     * it receives, whatever its what value, rewrites the size and version text.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                String obj = (String) msg.obj;
                app_info_text_tv.setText("大小 " + obj + "   版本 " + SuperDialogManager.getInstance().getDownloadInfo().getVersion());
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so file state is checked again when the user comes back, for
        // example from the installer or another screen.
        querySize();
        JumpDialog();
    }
}
