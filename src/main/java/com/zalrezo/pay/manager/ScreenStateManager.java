/*
 * Registers a receiver for ACTION_USER_PRESENT on the application context. Whenever the user
 * unlocks the device and someone is logged in, it starts a sync of the user's info. Dialogs stop
 * the watch when they show and restart it when they close. Calling start twice or stop twice does
 * no harm.
 */
package com.zalrezo.pay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrezo.pay.util.UserUtil;

/**
 * Watches the screen while the game is in front: when the user unlocks it again, the logged-in
 * user's info is synced. The SDK's dialogs pause the watch while they are open.
 */
public final class ScreenStateManager {
    private static ScreenStateManager instance;
    /**
     * Non-null exactly while the receiver is registered, so it also serves as the running flag.
     */
    private Context appContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When no user is logged in, the unlock is ignored.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && UserUtil.getLoginResult() != null) {
                PayFlowManager.getInstance().startSync(context);
            }
        }
    };

    private ScreenStateManager() {
    }

    public static synchronized ScreenStateManager getInstance() {
        if (instance == null) {
            instance = new ScreenStateManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return appContext != null;
    }

    public void start(Context context) {
        // The guard prevents a second registration of the same receiver.
        if (appContext == null) {
            // The application context is kept, so the registration does not hold an activity that
            // may have finished.
            appContext = context.getApplicationContext();
            appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }

    public void stop() {
        // Android throws when unregistering a receiver that is not registered, so only a running
        // watch is stopped.
        if (appContext != null) {
            appContext.unregisterReceiver(receiver);
            appContext = null;
        }
    }

    public void onDialogShow() {
        stop();
    }

    public void onDialogDismiss(Context context) {
        start(context);
    }
}
