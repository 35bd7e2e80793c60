// Stand-in for the aggregator SDK (com.gzyouai.fengniao.sdk.framework), which cannot be had.
package com.gzyouai.fengniao.sdk.framework;

/** The account a channel signed in. */
public class PoolLoginInfo {
    private final String userType;
    private final String timestamp;
    private final String serverSign;
    private final String openID;

    public PoolLoginInfo(String userType, String timestamp, String serverSign, String openID) {
        this.userType = userType;
        this.timestamp = timestamp;
        this.serverSign = serverSign;
        this.openID = openID;
    }

    public String getUserType() {
        return userType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getServerSign() {
        return serverSign;
    }

    public String getOpenID() {
        return openID;
    }
}
