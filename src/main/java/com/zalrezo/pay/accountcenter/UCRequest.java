package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;
import com.google.gson.JsonElement;

/**
 * One server task of the account-centre screens whose reply the screen itself goes on with: the
 * Data of a good reply reaches onSucceed; a failure shows its message and reaches onFailed.
 */
final class UCRequest extends BaseTask {

    interface Listener {
        void onSucceed(JsonElement data);

        /**
         * A default, so listeners that only handle success need not override it.
         */
        default void onFailed() {
        }
    }

    private final Listener listener;

    private UCRequest(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    /** Sends names and values in pairs to the address saved under urlKey. */
    static void send(Context context, String urlKey, Listener listener, String... namesAndValues) {
        // namesAndValues alternates name and value, e.g. "Email", email.
        new UCRequest(context, listener).send(urlKey, namesAndValues);
    }

    @Override
    protected void onData(JsonElement data) {
        listener.onSucceed(data);
    }

    @Override
    public void onfailure(Object result) {
        // The base class handles the failure first, showing its message, then the listener is
        // told.
        super.onfailure(result);
        listener.onFailed();
    }
}
