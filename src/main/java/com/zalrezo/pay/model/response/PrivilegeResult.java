/*
 * Holds one privilege's name, parsed from the JSON key PrivilegeName; read-only.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class PrivilegeResult {

    @JsonProperty
    private String PrivilegeName;

    public String getPrivilegeName() {
        return PrivilegeName;
    }
}
