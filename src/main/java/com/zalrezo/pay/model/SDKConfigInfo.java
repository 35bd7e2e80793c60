/*
 * Mutable holder for SDK configuration: game, app, key and channel settings as strings, plus two
 * flags and a screen type. It has no annotations or logic. Each getter returns what its setter
 * stored, or null, false or 0 before any set.
 */
package com.zalrezo.pay.model;

/**
 * sdk 参数配置
 */
public class SDKConfigInfo {

    /** 业务代号 */
    private String Param;

    /**
     * 游戏id
     */
    private String GameId;

    /**
     * 游戏名称
     */
    private String GameName;

    /**
     * 游戏版本号
     */
    private String AppVersion;

    /** APPID */
    private String AppId;

    /** 加解密私钥 */
    private String SecretKey;

    /** AppKey */
    private String AppKey;

    /** KP渠道名称 */
    private String KP_Channel;

    /** 秘钥 */
    private String ChannelKey;

    /**
     * False until setSwitchAccount is called, the same as FullScreen below.
     */
    private boolean SwitchAccount;

    private boolean FullScreen;

    /**
     * Stays 0 until setScreenType is called; no range is checked here.
     */
    private int ScreenType;

    public int getScreenType() {
        return ScreenType;
    }

    public void setScreenType(int screenType) {
        ScreenType = screenType;
    }

    public boolean isFullScreen() {
        return FullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        FullScreen = fullScreen;
    }

    public boolean isSwitchAccount() {
        return SwitchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        SwitchAccount = switchAccount;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String param) {
        Param = param;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public void setSecretKey(String secretKey) {
        SecretKey = secretKey;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getChannelKey() {
        return ChannelKey;
    }

    public void setChannelKey(String channelKey) {
        ChannelKey = channelKey;
    }

    public String getKP_Channel() {
        return KP_Channel;
    }

    public void setKP_Channel(String KP_Channel) {
        // The parameter has the field's name, so this. is required; a bare KP_Channel = KP_Channel
        // would assign the parameter to itself and leave the field null.
        this.KP_Channel = KP_Channel;
    }
}
