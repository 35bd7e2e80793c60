/*
 * Read-only ad record filled by Jackson from four annotated string fields: adid, pid, adimg and
 * adurl. There are no setters, so values change only by parsing again.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdvertResult {

    @JsonProperty
    private String adid;

    @JsonProperty
    private String pid;

    @JsonProperty
    private String adimg;

    @JsonProperty
    private String adurl;

    public String getAdid() {
        return adid;
    }

    public String getPid() {
        return pid;
    }

    public String getAdimg() {
        return adimg;
    }

    public String getAdurl() {
        return adurl;
    }
}
