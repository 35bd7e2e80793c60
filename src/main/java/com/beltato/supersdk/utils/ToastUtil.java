/*
 * Posts toasts through a main-looper Handler and drops calls with a null context or message.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast on the main thread, whichever thread asks.
 */
public class ToastUtil {

    public static void showToast(String msg, Context context) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || msg == null) {
            return;
        }
        // Posting always queues the toast behind current main-thread work, even when the call
        // comes from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so that a finishing Activity does not affect the
                // posted toast.
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
