/*
 * Read-only Jackson view of an app package's details: package name, activity, an md5 string and a
 * url. Each is filled from JSON by its field annotation and exposed only through a getter.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 福利宝APK信息
 */
public class APKResultInfo {

    @JsonProperty
    private String packname;

    @JsonProperty
    private String activity;

    @JsonProperty
    private String md5;

    @JsonProperty
    private String url;

    public String getPackname() {
        return packname;
    }

    public String getActivity() {
        return activity;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }
}
