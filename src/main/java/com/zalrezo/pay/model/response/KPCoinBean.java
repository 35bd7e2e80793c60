/*
 * One recharge record parsed from JSON: time, amount and charge type, all kept as strings. The
 * amount, in 分 per the class note, must therefore be parsed before any arithmetic.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 靠谱币充值记录, Amount 单位分
 */
public class KPCoinBean {

    @JsonProperty
    private String RechargeTime;

    @JsonProperty
    private String Amount;

    @JsonProperty
    private String ChargeType;

    public String getRechargeTime() {
        return RechargeTime;
    }

    public String getAmount() {
        return Amount;
    }

    public String getChargeType() {
        return ChargeType;
    }
}
