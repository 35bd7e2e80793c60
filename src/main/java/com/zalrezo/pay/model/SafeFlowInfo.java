/*
 * Carries the state of an account-security flow: whether a phone and a mail address are bound, the
 * bound number and mail name, and an int purpose. Each value is set and read through a plain
 * accessor with no checks.
 */
package com.zalrezo.pay.model;

/**
 * 账号安全流程信息
 */
public class SafeFlowInfo {

    private boolean bindPhone;

    /**
     * Kept apart from bindPhone, and nothing here ties the two, so a number can be set while
     * bindPhone is false.
     */
    private String bindPhoneNum;

    private boolean bindEmaill;

    private String bindEmaillName;

    /** 1-5: 流程用途 */
    private int purpose;

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public boolean isBindEmaill() {
        return bindEmaill;
    }

    public void setBindEmaill(boolean bindEmaill) {
        this.bindEmaill = bindEmaill;
    }

    public String getBindEmaillName() {
        return bindEmaillName;
    }

    public void setBindEmaillName(String bindEmaillName) {
        this.bindEmaillName = bindEmaillName;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
