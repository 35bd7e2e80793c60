/*
 * Holds everything needed to build one HTTP request: the method, the base URL and three parameter
 * maps. The frame reads it in one of two ways: getPostParams merges the maps into one body map,
 * while doGetUrl appends them to the URL as a query string. The maps are returned and replaced
 * directly, so callers fill them in place before the request is sent.
 */
package com.beltato.supersdk.utils.net.model;

import java.net.URLEncoder;
import java.util.HashMap;

public class HttpRequestModel {

    public HttpType getRequestType() {
        return requestType;
    }

    public void setRequestType(HttpType requestType) {
        this.requestType = requestType;
    }

    /**
     * New models default to GET, so a request sends its parameters in the query string unless set
     * to POST.
     */
    private HttpType requestType = HttpType.HTTP_GET;
    private HashMap<String, String> noSignParams = new HashMap<>();
    private HashMap<String, String> signParams = new HashMap<>();
    private String url;
    private HashMap<String, String> extendParams = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getNoSignParams() {
        return noSignParams;
    }

    public void setNoSignParams(HashMap<String, String> noSignParams) {
        this.noSignParams = noSignParams;
    }

    public HashMap<String, String> getSignParams() {
        return signParams;
    }

    public void setSignParams(HashMap<String, String> signParams) {
        this.signParams = signParams;
    }

    public HashMap<String, String> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(HashMap<String, String> extendParams) {
        this.extendParams = extendParams;
    }

    /**
     * Merges into a fresh map each call; on a duplicate key the later map wins, so extendParams
     * overrides signParams, which overrides noSignParams.
     */
    public HashMap<String, String> getPostParams(){
        HashMap<String, String> posts = new HashMap<>();
        posts.putAll(noSignParams);
        posts.putAll(signParams);
        posts.putAll(extendParams);
        return posts;
    }

    /**
     * Unlike getPostParams, duplicate keys across the maps appear once per map here, in the order
     * noSignParams, signParams, extendParams.
     */
    public String doGetUrl() {
        StringBuilder getUrl = new StringBuilder();
        getUrl.append(url);
        // The "?" is added only when at least one map has entries, so a model without parameters
        // returns the URL unchanged.
        if(signParams.size()>0||noSignParams.size()>0||extendParams.size()>0) {
            getUrl.append("?");
        }
        for(String k: noSignParams.keySet()){
            // Only values are URL-encoded, using the one-argument encode with the platform default
            // charset; keys are appended raw, and a null value throws.
            getUrl.append(k+"="+URLEncoder.encode(noSignParams.get(k)) +"&");
        }
        for(String k: signParams.keySet()){
            getUrl.append(k+"="+URLEncoder.encode(signParams.get(k)) +"&");
        }
        for(String k: extendParams.keySet()){
            getUrl.append(k+"="+URLEncoder.encode(extendParams.get(k)) +"&");
        }
        if(getUrl.lastIndexOf("&") == getUrl.length()-1){
            getUrl.deleteCharAt(getUrl.length()-1);
        }
        return getUrl.toString();
    }

    public enum HttpType {
        HTTP_GET, HTTP_POST
    }
}
