/*
 * One payment's name and price, both kept as strings straight from JSON; read-only.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class PayTypeResult {

    @JsonProperty
    private String payname;

    @JsonProperty
    private String payprice;

    public String getPayname() {
        return payname;
    }

    public String getPayprice() {
        return payprice;
    }
}
