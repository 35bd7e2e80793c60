package com.beltato.log.callback;

import java.util.Map;

/**
 * The HTTP the log module's requests go through; the host app may hand in its own.
 */
public interface NetCallback {
    /**
     * Returns the response body; failures are thrown to the caller.
     */
    String doGet(String url) throws Exception;

    /** Posts the params as a form body. */
    String doPost(String url, Map<String, String> params) throws Exception;
}
