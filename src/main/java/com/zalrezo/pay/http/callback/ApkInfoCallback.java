package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.APKResultInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The reply of the companion app's APK info (key 348, type "2", the only type asked for): it is
 * kept for later requests and goes to onApkInfo.
 */
public abstract class ApkInfoCallback extends ApiCallback<APKResultInfo> {
    private static final String TYPE = "2";
    /**
     * The map is static, so every instance shares it. Only TYPE is ever stored, and each good
     * reply overwrites the last.
     */
    private static final Map<String, APKResultInfo> cachedInfos = new HashMap<String, APKResultInfo>();

    public ApkInfoCallback(Context context) {
        super("apkInfo", context, APKResultInfo.class);
    }

    public static boolean hasCachedInfo(String type) {
        return cachedInfos.containsKey(type);
    }

    /**
     * The live map is returned, not a copy.
     */
    public static Map<String, APKResultInfo> getCachedInfos() {
        return cachedInfos;
    }

    @Override
    public void onSuccess(APKResultInfo info) {
        // A good reply with no data counts as a failure, and nothing is cached.
        if (info == null) {
            onGetFail();
            return;
        }
        // The info is cached before onApkInfo runs, so hasCachedInfo already sees it there.
        cachedInfos.put(TYPE, info);
        onApkInfo(info);
    }

    public abstract void onApkInfo(APKResultInfo info);
}
