/*
 * Holds two int switches for the phone-binding and mail-binding gifts, read from the JSON keys
 * BindTelGift and BindEmailGift.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 绑定礼包开关
 */
public class BindGiftSwitchInfo {

    @JsonProperty
    private int BindTelGift;

    @JsonProperty
    private int BindEmailGift;

    public int getBindTelGift() {
        return BindTelGift;
    }

    public int getBindEmailGift() {
        return BindEmailGift;
    }
}
