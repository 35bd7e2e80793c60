package com.zalrezo.pay.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beltato.supersdk.utils.LogUtil;

/**
 * Ends the wait while the companion app starts: on message 0 closes the start loading dialog and
 * starts the app's intent.
 */
final class StartAppHandler extends Handler {

    private final Context context;
    private final Intent intent;

    StartAppHandler(Context context, Intent intent) {
        // The main looper makes the dialog close on the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 0 are ignored.
        if (msg.what == 0) {
            DialogManager.getInstance().closeStartAppLoadingDialog();
            try {
                // NEW_TASK lets the start succeed when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed start is only logged. By this point the dialog is already closed.
                LogUtil.e("启动应用失败:" + e.getMessage());
            }
        }
    }
}
