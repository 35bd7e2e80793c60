/*
 * User message read from JSON: id, title, time and content as strings, plus an int mstatus. Only
 * mstatus has a setter, so its read state can be changed locally after parsing, for example from 0
 * to another value.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户消息, mstatus 0 未读
 */
public class UserMsgResult {

    @JsonProperty
    private String mid;

    @JsonProperty
    private String mtitle;

    @JsonProperty
    private String mtime;

    @JsonProperty
    private String mcontent;

    @JsonProperty
    private int mstatus;

    public String getMid() {
        return mid;
    }

    public String getMtitle() {
        return mtitle;
    }

    public String getMtime() {
        return mtime;
    }

    public String getMcontent() {
        return mcontent;
    }

    public int getMstatus() {
        return mstatus;
    }

    public void setMstatus(int mstatus) {
        this.mstatus = mstatus;
    }
}
