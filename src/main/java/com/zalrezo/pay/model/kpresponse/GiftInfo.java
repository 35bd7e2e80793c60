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

    /** 所属列表: 全部/vip/普通 */
    private int dataType;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
