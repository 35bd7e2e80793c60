package com.zalrezo.pay.http.callback;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

/**
 * The reply of the usage counters report (key 341); the counters were cleared when sent, so the
 * reply is only logged.
 */
public class UserStatsCallback implements NetUtil.HttpCallback {

    @Override
    public void onHttpResult(int status, String httpMsg) {
        // Nothing is retried or stored; the reply is only logged.
        LogUtil.d("userStats", status + ": " + httpMsg);
    }
}
