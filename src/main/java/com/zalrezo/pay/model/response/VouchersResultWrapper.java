/*
 * A page of vouchers: rdata as a list of VouchersResult and pages as a VouchersPageResult, each
 * null when its key is absent.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

public class VouchersResultWrapper {

    @JsonProperty
    private List<VouchersResult> rdata;

    @JsonProperty
    private VouchersPageResult pages;

    public List<VouchersResult> getRdata() {
        return rdata;
    }

    public VouchersPageResult getPages() {
        return pages;
    }
}
