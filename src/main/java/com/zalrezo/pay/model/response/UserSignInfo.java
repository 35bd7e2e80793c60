/*
 * One sign-in day: CompleteDay and Integral are ints, while Complete is a boxed Integer that reads
 * null when absent and must be checked before unboxing.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 每日签到, Complete 1 已签
 */
public class UserSignInfo {

    @JsonProperty
    private int CompleteDay;

    @JsonProperty
    private int Integral;

    @JsonProperty
    private Integer Complete;

    public int getCompleteDay() {
        return CompleteDay;
    }

    public int getIntegral() {
        return Integral;
    }

    public Integer getComplete() {
        return Complete;
    }
}
