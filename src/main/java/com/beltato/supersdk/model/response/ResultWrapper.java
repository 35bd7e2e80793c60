package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The envelope of every reply of the platform's server: a code, a message, the data (DES text
 * until decoded) and the signature with its key index r.
 */
public class ResultWrapper<T> {
    /**
     * An Integer, so a reply without a code leaves it null, which CheckUtil.checkCode treats as
     * unreadable.
     */
    @JsonProperty
    private Integer code;
    @JsonProperty
    private String msg;
    @JsonProperty
    private T data;
    @JsonProperty
    private String sign;
    @JsonProperty
    private int r;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Lets the decoded data replace the DES text in the same wrapper.
     */
    public void setData(T data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public int getR() {
        return r;
    }
}
