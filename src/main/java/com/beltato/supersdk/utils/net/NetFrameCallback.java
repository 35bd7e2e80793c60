package com.beltato.supersdk.utils.net;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;

/** Performs one request and returns the reply body. */
public interface NetFrameCallback {
    /**
     * Synchronous: it returns the body itself, so it must not run on the UI thread.
     */
    String doRequest(HttpRequestModel request) throws HttpRequestException;
}
