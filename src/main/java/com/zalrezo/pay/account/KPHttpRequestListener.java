package com.zalrezo.pay.account;

import android.content.Context;

import com.zalrezo.pay.http.callback.ReadMessageCallback;

/**
 * A request's outcome in three steps: started, failed, or succeeded with the server's reply.
 */
public abstract class KPHttpRequestListener extends ReadMessageCallback {

    public KPHttpRequestListener(Context context) {
        super(context);
    }

    public abstract void onStart();

    public abstract void onError(Throwable ex);

    public abstract void onSucceed(String result);

    @Override
    public void onSuccess(String data) {
        // Passes the server's reply to onSucceed unchanged.
        onSucceed(data);
    }

    @Override
    public void onGetFail() {
        // A failed get carries no cause, so onError gets a plain Exception with the message
        // "request failed".
        onError(new Exception("request failed"));
    }
}
