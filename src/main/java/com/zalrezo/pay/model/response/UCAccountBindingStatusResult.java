/*
 * Phone and mail binding status read from JSON: ValidTel and ValidEmail are int flags, and Tel and
 * Email are the bound values. CheckHelper passes the two flags to the binding home's refresh
 * calls.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 手机、邮箱绑定状态
 */
public class UCAccountBindingStatusResult {

    @JsonProperty
    private int ValidTel;

    @JsonProperty
    private String Tel;

    @JsonProperty
    private int ValidEmail;

    @JsonProperty
    private String Email;

    public int getValidTel() {
        return ValidTel;
    }

    public String getTel() {
        return Tel;
    }

    public int getValidEmail() {
        return ValidEmail;
    }

    public String getEmail() {
        return Email;
    }
}
