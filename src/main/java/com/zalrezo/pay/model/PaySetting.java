/*
 * Bean for pay settings: a double ratio, the currency name, and whether the channel uses custom
 * prices along with its text. It is Serializable, so it can travel through Java serialization,
 * such as an Android Bundle.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付相关配置
 */
public class PaySetting implements Serializable {

    private double proportion; //比例
    private String currencyname; //游戏币名称
    /**
     * Stays false until setCustomPrice is called; the bean property is named customPrice, not
     * isCustomPrice.
     */
    private boolean isCustomPrice = false; //是否为自定义价格的渠道
    private String customText;

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public String getCurrencyname() {
        return currencyname;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public boolean isCustomPrice() {
        return isCustomPrice;
    }

    public void setCustomPrice(boolean customPrice) {
        isCustomPrice = customPrice;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }
}
