/*
 * Wraps another callback and retries a failed request once. On the first non-200 result it adds a
 * "try" prefix to the URL's host, except for hosts that look like IPv4 addresses, and resends with
 * itself as the callback. A second failure, or any 200 result, is passed to the wrapped callback.
 * The retried flag belongs to the instance, so each instance handles one request.
 */
package com.beltato.supersdk.handler;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RetryCallback implements NetUtil.HttpCallback {

    private HttpRequestModel request;
    private boolean retried = false;
    private NetUtil.HttpCallback originalCallback;

    public RetryCallback(HttpRequestModel requestModel, NetUtil.HttpCallback innerCallback) {
        request = requestModel;
        originalCallback = innerCallback;
    }

    private static String addTryPrefix(String url) {
        try {
            URL u = new URL(url);
            String pattern = "(\\d*\\.){3}\\d*";
            Pattern r = Pattern.compile(pattern);
            Matcher matcher = r.matcher(u.getHost());
            if (matcher.matches()) {
                LogUtil.e("deeptotry", "是IP:" + url);
            } else {
                // For example, host "api.host" becomes "tryapi.host". String.replace changes every
                // occurrence of the host text, including any in the path or query.
                url = url.replace(u.getHost(), "try" + u.getHost());
            }
        } catch (MalformedURLException e) {
        }
        // A malformed URL is returned unchanged, so the retry goes to the same address.
        return url;
    }

    @Override
    public final void onHttpResult(int code, String reString) {
        if (code != 200) {
            try {
                // The logging sits in its own try, so a failure while encoding the URL cannot stop
                // the retry.
                LogUtil.e("deeptotry", request.getRequestType() + "网络请求失败: code:" + code + "\n" + DesUtil.encode(request.doGetUrl()));
            } catch (Exception e) {
            }
            if (!retried) {
                // Set before resending, so the retry's own failure goes to the wrapped callback
                // instead of retrying again.
                retried = true;
                request.setUrl(addTryPrefix(request.getUrl()));
                NetUtil.doRequest(request, this);
            } else {
                originalCallback.onHttpResult(code, reString);
            }
        } else {
            originalCallback.onHttpResult(code, reString);
        }
    }
}
