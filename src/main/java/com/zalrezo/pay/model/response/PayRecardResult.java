/*
 * Recharge record parsed from JSON: time and amount as strings, an int rtype, and a nested list of
 * PayTypeResult name and price pairs. pay stays null when its key is absent.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * 充值记录
 */
public class PayRecardResult {

    @JsonProperty
    private String rtime;

    @JsonProperty
    private String amount;

    @JsonProperty
    private int rtype;

    @JsonProperty
    private List<PayTypeResult> pay;

    public String getRtime() {
        return rtime;
    }

    public String getAmount() {
        return amount;
    }

    public int getRtype() {
        return rtype;
    }

    public List<PayTypeResult> getPay() {
        return pay;
    }
}
