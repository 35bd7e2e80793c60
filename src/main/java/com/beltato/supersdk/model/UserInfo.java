/*
 * A mutable bean of the login result's fields. Only toString reads more than one field: it prints
 * openid and username, adds userid when showUserIDLog is on, and leaves out everything else,
 * including token and sign, so logging the object never shows them.
 */
package com.beltato.supersdk.model;

/**
 * The signed login result handed to the game; its server checks sign (see DeepLoginCallback).
 */
public class UserInfo {
    private String appid;
    private String channelKey;
    private String devicetype;
    private String imei;
    private String openid;
    private String tag;
    private String tagid;
    private String token;
    private String version;
    /**
     * An int, where the other login fields are strings.
     */
    private int r;
    private String deepattatch;
    private String sign;
    private String username;
    private String userid;
    private String iconurl;
    private String description;
    private String verifyurl;
    /**
     * Off by default, so the user id stays out of toString until setShowUserIDLog(true) is called.
     */
    private boolean showUserIDLog = false;

    /**
     * Every getter returns the field as it was set, and an unset string field returns null.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public String getDeepattatch() {
        return deepattatch;
    }

    public void setDeepattatch(String deepattatch) {
        this.deepattatch = deepattatch;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVerifyurl() {
        return verifyurl;
    }

    public void setVerifyurl(String verifyurl) {
        this.verifyurl = verifyurl;
    }

    /** Whether toString shows the user id. */
    public void setShowUserIDLog(boolean showUserIDLog) {
        this.showUserIDLog = showUserIDLog;
    }

    @Override
    public String toString() {
        // For example, openid "a", username "b" and userid "7" give "UserInfo{openid=a,
        // username=b}" with the flag off and "UserInfo{openid=a, username=b, userid=7}" with it
        // on; null fields print as "null".
        return "UserInfo{openid=" + openid + ", username=" + username + (showUserIDLog ? ", userid=" + userid : "") + "}";
    }
}
