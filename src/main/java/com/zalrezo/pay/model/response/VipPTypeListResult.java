/*
 * Holds one privilege type name from the JSON key PTypeName; read-only.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 特权类型
 */
public class VipPTypeListResult {

    @JsonProperty
    private String PTypeName;

    public String getPTypeName() {
        return PTypeName;
    }
}
