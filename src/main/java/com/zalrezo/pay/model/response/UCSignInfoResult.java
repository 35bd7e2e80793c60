/*
 * Sign-in data parsed from JSON: a list of per-day UserSignInfo entries and one SignStrategy
 * holding a description and begin and end times as strings. Either one is null when its key is
 * missing.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * 签到信息
 */
public class UCSignInfoResult {

    @JsonProperty
    private List<UserSignInfo> UserSignInfo;

    @JsonProperty
    private SignStrategy SignStrategy;

    public List<UserSignInfo> getUserSignInfo() {
        return UserSignInfo;
    }

    public SignStrategy getSignStrategy() {
        return SignStrategy;
    }

    public static class SignStrategy {

        /**
         * The key is spelled SginDESC, and Jackson matches the field name, so renaming the field
         * changes which JSON key is read.
         */
        @JsonProperty
        private String SginDESC;

        @JsonProperty
        private String BeginTime;

        public String getSginDESC() {
            return SginDESC;
        }

        /**
         * Declared after a getter, which has no effect on parsing, because Jackson binds the field
         * by its annotation.
         */
        @JsonProperty
        private String EndTime;

        public String getBeginTime() {
            return BeginTime;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
