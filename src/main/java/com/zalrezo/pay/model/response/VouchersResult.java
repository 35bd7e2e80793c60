/*
 * Voucher entry with nine fields parsed from JSON through annotations, plus canuse, a local flag
 * that has no annotation. canuse starts true, so every parsed voucher counts as usable until
 * setCanuse(false) marks it.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券
 */
public class VouchersResult {

    @JsonProperty
    private String vcode;

    @JsonProperty
    private int vouchertype;

    /**
     * price, residual, mostdiscount and singlepurchase are all strings, so any money arithmetic on
     * them must parse them first.
     */
    @JsonProperty
    private String price;

    @JsonProperty
    private String residual;

    @JsonProperty
    private String mostdiscount;

    @JsonProperty
    private String singlepurchase;

    /**
     * A primitive int, so a missing key reads as 0 here, not null.
     */
    @JsonProperty
    private int allowcount;

    @JsonProperty
    private String gamenames;

    @JsonProperty
    private String timeout;

    /** 是否可用, 不可用的置灰 */
    private boolean canuse = true;

    public String getVcode() {
        return vcode;
    }

    public int getVouchertype() {
        return vouchertype;
    }

    public String getPrice() {
        return price;
    }

    public String getResidual() {
        return residual;
    }

    public String getMostdiscount() {
        return mostdiscount;
    }

    public String getSinglepurchase() {
        return singlepurchase;
    }

    public int getAllowcount() {
        return allowcount;
    }

    public String getGamenames() {
        return gamenames;
    }

    public String getTimeout() {
        return timeout;
    }

    public boolean isCanuse() {
        return canuse;
    }

    /**
     * The only mutator here; the JSON-backed fields cannot be changed after parsing.
     */
    public void setCanuse(boolean canuse) {
        this.canuse = canuse;
    }
}
