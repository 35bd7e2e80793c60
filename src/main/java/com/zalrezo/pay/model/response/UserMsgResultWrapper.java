/*
 * Wraps the JSON rdata array as a list of UserMsgResult, which is null when the key is absent.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

public class UserMsgResultWrapper {

    @JsonProperty
    private List<UserMsgResult> rdata;

    public List<UserMsgResult> getRdata() {
        return rdata;
    }
}
