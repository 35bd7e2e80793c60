/*
 * Real-name data: name, sex, birthday, ID card number and address as strings with setters, plus a
 * nested VipInfoResult that has only a getter. Each setter writes its capitalized field from a
 * lowercase parameter.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 实名信息
 */
public class UCUserInfoResult {

    @JsonProperty
    private String CNName;

    @JsonProperty
    private String Sex;

    @JsonProperty
    private String Birthday;

    @JsonProperty
    private String IDCard;

    @JsonProperty
    private String Address;

    /**
     * Has no setter, so it is filled only from JSON and is null when the key is absent.
     */
    @JsonProperty
    private VipInfoResult VipInfo;

    public String getCNName() {
        return CNName;
    }

    /**
     * The parameter cNName differs from the field CNName only in case, so the unqualified
     * assignment reaches the field; the other setters follow the same pattern.
     */
    public void setCNName(String cNName) {
        CNName = cNName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String iDCard) {
        IDCard = iDCard;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public VipInfoResult getVipInfo() {
        return VipInfo;
    }
}
