/*
 * Receives a request's outcome: either the reply body, or a failure code with its message.
 */
package com.beltato.supersdk.utils.net;

public interface HttpResponseCallback {
    void onSuccess(String result);

    void onFail(int code, String msg);
}
