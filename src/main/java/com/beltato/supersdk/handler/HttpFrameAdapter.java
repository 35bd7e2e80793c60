/*
 * Adapts StandardHttpFrame to NetCallback. GET calls doHttp with null parameters and POST passes
 * the encoded parameter map, so both share one transport path.
 */
package com.beltato.supersdk.handler;

import com.beltato.log.callback.NetCallback;
import com.beltato.supersdk.utils.net.HttpRequestException;
import com.beltato.supersdk.utils.net.frame.StandardHttpFrame;

import java.util.Map;

public final class HttpFrameAdapter extends StandardHttpFrame implements NetCallback {
    @Override
    public final String doGet(String url) throws HttpRequestException {
        return super.doHttp(url, null);
    }

    @Override
    public final String doPost(String url, Map<String, String> encodedParams) throws HttpRequestException {
        return super.doHttp(url, encodedParams);
    }

}
