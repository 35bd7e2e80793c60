package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;
import com.google.gson.JsonElement;

/**
 * Fetches one set of the user's VIP data (growth details, key "81"; privilege types, key "82") and
 * hands the reply's Data to the listener.
 */
final class VipInfoRequest<T> extends BaseTask {

    interface Listener<T> {
        void onData(T data);
    }

    private final Class<T> dataClass;
    private final Listener<T> listener;

    VipInfoRequest(Context context, Class<T> dataClass, Listener<T> listener) {
        super(context);
        this.dataClass = dataClass;
        this.listener = listener;
    }

    void request(String urlKey) {
        send(urlKey);
    }

    @Override
    protected void onData(JsonElement data) {
        if (data != null) {
            listener.onData(fromJson(data, dataClass));
        }
    }
}
