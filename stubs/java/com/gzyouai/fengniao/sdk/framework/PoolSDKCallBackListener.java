// Stand-in for the aggregator SDK (com.gzyouai.fengniao.sdk.framework), which cannot be had.
package com.gzyouai.fengniao.sdk.framework;

public interface PoolSDKCallBackListener {
    /** code 11: init success. */
    void poolSdkCallBack(int code, String msg);
}
