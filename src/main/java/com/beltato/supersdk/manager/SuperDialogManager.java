/*
 * Keeps one instance of each dialog and reuses it. A show method creates the dialog only on first
 * use; otherwise it dismisses the cached one and shows it again. The matching dismiss method
 * closes the dialog and clears the field, so the next show builds a new one. The update dialogs go
 * through the FragmentManager of the Activity found from the given Context. The progress dialog is
 * static and is built on KPSuperSDKManager's context as a system alert window.
 */
package com.beltato.supersdk.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.dialog.PreviewphotosDialog;
import com.beltato.supersdk.dialog.UpdataInstallDialog;
import com.beltato.supersdk.dialog.UpdataPauseDialog;
import com.beltato.supersdk.dialog.UpdataStartDialog;
import com.beltato.supersdk.dialog.UpdateLoadingDialog;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.utils.ActivityUtils;
import com.beltato.supersdk.utils.LogUtil;

/**
 * The game SDK's own dialogs: the forced-update flow (start, download, install, pause) with its
 * DownloadInfo, the progress dialog of login and the pay jump, the pay loading dialog and the photo
 * preview.
 */
public final class SuperDialogManager {
    private UpdataStartDialog startDialog;
    private UpdateLoadingDialog loadingDialog;
    private UpdataInstallDialog installDialog;
    /**
     * Stored only through setDownloadInfo and handed back by getDownloadInfo; this class does not
     * read it itself.
     */
    private DownloadInfo downloadInfo;
    private UpdataPauseDialog pauseDialog;
    private static SuperDialogManager instance;
    private com.beltato.supersdk.pay.LoadingDialog payDialog;
    private PreviewphotosDialog previewDialog;

    /** 记录当前显示的dialog类型: 1开始, 2加载, 3安装 */
    private int dialogType = -1;

    /**
     * Static and shared across calls, so the message passed to showProgressDialog is applied only
     * when the dialog is first created. A later call with another message shows the old text until
     * closeProgressDialog clears it.
     */
    private static ProgressDialog progressDialog;

    private SuperDialogManager() {
    }

    public static ProgressDialog showProgressDialog(String message, Activity activity) {
        try {
            if (progressDialog == null) {
                // Built on the SDK context rather than the passed Activity, which is only checked
                // with isFinishing. A failure is logged and the current field, possibly null, is
                // returned.
                progressDialog = new ProgressDialog(KPSuperSDKManager.getInstance().getContext());
                progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                progressDialog.setTitle("提示");
                progressDialog.setMessage(message);
            }
            if (!activity.isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Log.e("showProgressDialog", "Exception:" + e.getMessage());
        }
        return progressDialog;
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared even when already null, so the next showProgressDialog builds a fresh dialog
        // with its new message.
        progressDialog = null;
    }

    public static SuperDialogManager getInstance() {
        if (instance == null) {
            instance = new SuperDialogManager();
        }
        return instance;
    }

    public final PreviewphotosDialog showPreviewDialog(Activity activity, NoticeListener listener, String message) {
        // The activity, listener and message are used only when the dialog is created; while the
        // instance is cached, later calls reshow it with the values of the first call. For
        // example, a second call with a new message still shows the first one until
        // dismissPreviewDialog runs.
        if (previewDialog == null) {
            previewDialog = new PreviewphotosDialog(activity, listener, message);
        } else {
            previewDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            previewDialog.show();
        }
        return previewDialog;
    }

    public final com.beltato.supersdk.pay.LoadingDialog showPayDialog(Activity activity) {
        // As with the preview dialog, the cached pay dialog stays tied to the Activity it was
        // first built with.
        if (payDialog == null) {
            payDialog = new com.beltato.supersdk.pay.LoadingDialog(activity);
        } else {
            payDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            payDialog.show();
        }
        return payDialog;
    }

    /**
     * @param downloadInfo
     *            the downloadInfo to set
     */
    public final void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /**
     * 显示安装需要的dialog
     */
    public final UpdataInstallDialog showInstallDialog(Context context) {
        if (installDialog == null) {
            installDialog = new UpdataInstallDialog();
        } else {
            installDialog.customDismiss();
        }
        installDialog.customShow(ActivityUtils.scanForActivity(context).getFragmentManager());
        dialogType = 3;
        return installDialog;
    }

    /**
     * 显示暂停需要的dialog
     */
    public final UpdataPauseDialog showPauseDialog(Context context) {
        // Unlike the other update dialogs, showing the pause dialog does not change dialogType.
        if (pauseDialog == null) {
            pauseDialog = new UpdataPauseDialog();
        } else {
            pauseDialog.customDismiss();
        }
        pauseDialog.customShow(ActivityUtils.scanForActivity(context).getFragmentManager());
        return pauseDialog;
    }

    /**
     * 显示加载需要的dialog
     */
    public final UpdateLoadingDialog showLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new UpdateLoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
        }
        loadingDialog.customShow(ActivityUtils.scanForActivity(context).getFragmentManager());
        dialogType = 2;
        return loadingDialog;
    }

    /**
     * 显示开始需要的dialog
     */
    public final UpdataStartDialog showStartDialog(Context context) {
        if (startDialog == null) {
            startDialog = new UpdataStartDialog();
        } else {
            startDialog.customDismiss();
        }
        dialogType = 1;
        FragmentManager fragmentManager = ActivityUtils.scanForActivity(context).getFragmentManager();
        // Added through a transaction committed with commitAllowingStateLoss, so the commit does
        // not throw if the Activity has already saved its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(startDialog, "UpdataStartDialog");
        transaction.commitAllowingStateLoss();
        return startDialog;
    }

    /**
     * @return the downloadInfo
     */
    public final DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Returns -1 until an update dialog is shown. The dismiss methods and showPauseDialog leave it
     * unchanged, so it reports the last of start, loading or install shown, not whether that
     * dialog is still visible.
     */
    public final int getDialogType() {
        return dialogType;
    }

    public final void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        // Nulling the field after dismissing makes the next show call build a new dialog for the
        // Activity passed then.
        payDialog = null;
    }

    public final void dismissPreviewDialog() {
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
        previewDialog = null;
    }

    public final void dismissInstallDialog() {
        if (installDialog != null) {
            installDialog.customDismiss();
        }
        installDialog = null;
    }

    public final void dismissPauseDialog() {
        if (pauseDialog != null) {
            pauseDialog.customDismiss();
        }
        pauseDialog = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        loadingDialog = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void dismissStartDialog() {
        if (startDialog != null) {
            startDialog.customDismiss();
        }
        startDialog = null;
    }
}
