/*
 * VIP level data parsed from JSON: VIP, Exp, NextExp, Minvip and Maxvip are all kept as strings.
 * Any comparison of levels or experience therefore needs parsing first; read-only.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipInfoResult {

    @JsonProperty
    private String VIP;

    @JsonProperty
    private String Exp;

    @JsonProperty
    private String NextExp;

    @JsonProperty
    private String Minvip;

    @JsonProperty
    private String Maxvip;

    public String getVIP() {
        return VIP;
    }

    public String getExp() {
        return Exp;
    }

    public String getNextExp() {
        return NextExp;
    }

    public String getMinvip() {
        return Minvip;
    }

    public String getMaxvip() {
        return Maxvip;
    }
}
