/*
 * A plain bean of four strings with no checks. The count and the price are kept as text, so any
 * parsing is left to whoever reads them.
 */
package com.beltato.supersdk.model;

/**
 * A pay point: the channel's goods id for a game price id.
 */
public class GoodsInfo {
    private String channelGoodsId;
    private String goodsName;
    private String goodsCount;
    /**
     * Not parsed or checked here; for example, "6.00" and "6" are both kept exactly as given.
     */
    private String goodsPrice;

    public String getChannelGoodsId() {
        return channelGoodsId;
    }

    public void setChannelGoodsId(String channelGoodsId) {
        this.channelGoodsId = channelGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
