/*
 * Generic envelope for a JSON reply: a success flag, an error code and message, and a callback
 * address, wrapped around a payload of type T. The Jackson 1.x annotations bind the private
 * capitalised fields themselves as the JSON properties.
 */
package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class UCResultWrapper<T> {
    @JsonProperty
    private String CallBackUrl;
    @JsonProperty
    private T Data;
    @JsonProperty
    private Integer ErrorCode;
    @JsonProperty
    private String ErrorMessage;
    /**
     * These boxed types stay null when their key is absent. Unboxing getSuccess() or
     * getErrorCode() directly can then throw a NullPointerException.
     */
    @JsonProperty
    private Boolean Success;

    public String getCallBackUrl() {
        return CallBackUrl;
    }

    public T getData() {
        return Data;
    }

    public Integer getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public void setCallBackUrl(String callBackUrl) {
        CallBackUrl = callBackUrl;
    }

    public void setData(T data) {
        Data = data;
    }

    public void setErrorCode(Integer errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }
}
