package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in (Xiaomi game centre SDK): the game's id and key given to Init. */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
