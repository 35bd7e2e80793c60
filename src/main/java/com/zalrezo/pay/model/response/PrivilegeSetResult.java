/*
 * VIP privilege settings parsed from one JSON object into five nested sections, each a static
 * inner class named after its key. Because the fields share names with their types, GameLeveling
 * inside this class can mean either one. Each getter returns its nested object as parsed, or null
 * when that section is absent.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * vip特权设置
 */
public class PrivilegeSetResult {

    @JsonProperty
    private GameLeveling GameLeveling;

    @JsonProperty
    private MorningCall MorningCall;

    @JsonProperty
    private GameRecommend GameRecommend;

    @JsonProperty
    private PrivateService PrivateService;

    @JsonProperty
    private PrivilegeInfo PrivilegeInfo;

    public GameLeveling getGameLeveling() {
        return GameLeveling;
    }

    public MorningCall getMorningCall() {
        return MorningCall;
    }

    public GameRecommend getGameRecommend() {
        return GameRecommend;
    }

    public PrivateService getPrivateService() {
        return PrivateService;
    }

    public PrivilegeInfo getPrivilegeInfo() {
        return PrivilegeInfo;
    }

    /**
     * Holds only the QQ string from its section.
     */
    public static class GameLeveling {

        @JsonProperty
        private String QQ;

        public String getQQ() {
            return QQ;
        }
    }

    /**
     * CallTime and WeekDay stay raw strings that a caller must parse, while IsOpen is an int flag
     * that reads 0 when absent.
     */
    public static class MorningCall {

        @JsonProperty
        private String CallTime;

        @JsonProperty
        private int IsOpen;

        @JsonProperty
        private String WeekDay;

        public String getCallTime() {
            return CallTime;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public String getWeekDay() {
            return WeekDay;
        }
    }

    /**
     * Holds only an IsOpen int, which is 0 when the key is missing.
     */
    public static class GameRecommend {

        @JsonProperty
        private int IsOpen;

        public int getIsOpen() {
            return IsOpen;
        }
    }

    /**
     * Declares no fields or accessors.
     */
    public static class PrivateService {
    }

    /**
     * IsOwner and BindMobile are boxed Integers, so a missing key reads as null, not 0, and must
     * be checked before unboxing. ID is a primitive int and defaults to 0.
     */
    public static class PrivilegeInfo {

        @JsonProperty
        private int ID;

        @JsonProperty
        private Integer IsOwner;

        @JsonProperty
        private Integer BindMobile;

        @JsonProperty
        private String Mobile;

        public int getID() {
            return ID;
        }

        public Integer getIsOwner() {
            return IsOwner;
        }

        public Integer getBindMobile() {
            return BindMobile;
        }

        public String getMobile() {
            return Mobile;
        }
    }
}
