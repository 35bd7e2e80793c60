/*
 * Gift entry read from JSON through the Jackson annotations on four fields. dataType has no
 * annotation, so it starts at 0 and is set afterwards; GiftListRequest stamps it on each gift.
 */
package com.zalrezo.pay.model.kpresponse;

import org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * 礼包
 */
public class GiftInfo implements Serializable {

    @JsonProperty
    private int giftId;

    @JsonProperty
    private String giftName;

    @JsonProperty
    private String giftContent;

    /** 领取后的兑换码 */
    @JsonProperty
    private String giftCode;

    /** 所属列表: 全部/vip/普通 */
    private int dataType;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * The only setter, because the JSON-backed fields are filled by Jackson through their
     * annotations and never change afterwards.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
