/*
 * Builds an HTTP request from a base URL and two parameter maps, and signs only the values in
 * signParam. getSign sorts the signParam keys, joins their values in that order, appends the
 * LogConstants.LOG_SIGNKEY constant and hashes the result with MD5Util.MD5. doGetUrl puts both
 * maps into a query string and adds the sign at the end. doPostUrl and getPostParams split the
 * same data into a bare URL and a body map for a POST.
 */
package com.beltato.log.net;

import com.beltato.log.MD5Util;
import com.beltato.log.csl.LogConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseRequest {

    protected String url = "";
    /**
     * Only these values go into the signature, while nosignParam is sent unsigned; the setters
     * swap the map reference itself, so later changes to a passed-in map show up in the request.
     */
    protected Map<String, String> signParam = new HashMap<String, String>();
    protected Map<String, String> nosignParam = new HashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getSignParam() {
        return signParam;
    }

    public void setSignParam(Map<String, String> signParam) {
        this.signParam = signParam;
    }

    public Map<String, String> getNosignParam() {
        return nosignParam;
    }

    public void setNosignParam(Map<String, String> nosignParam) {
        this.nosignParam = nosignParam;
    }

    public String getSign(){
        // Sorting the keys makes the hash independent of HashMap order, and only values are
        // joined, so {b=2, a=1} hashes "12" plus the sign key.
        List<String> keys = new ArrayList<String>(this.signParam.keySet());
        Collections.sort(keys);
        StringBuilder value = new StringBuilder();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            // The string concatenation turns a null value into the text "null" rather than
            // throwing.
            value.append(""+this.signParam.get(iter.next()));
        }
        value.append(LogConstants.LOG_SIGNKEY);
        return MD5Util.MD5( value.toString() );
    }

    public String doGetUrl(){
        StringBuilder url = new StringBuilder();
        url.append( this.url );
        // The "?" appears only when at least one parameter exists, so a request with no parameters
        // returns the bare URL.
        if( signParam.size() > 0 || nosignParam.size() > 0 ){
            url.append("?");
        }
        for (String key : nosignParam.keySet()) {
            url.append( key+"="+ URLEncoder.encode(nosignParam.get(key))+"&");
        }
        for (String key : signParam.keySet()) {
            url.append( key+"="+ URLEncoder.encode(signParam.get(key))+"&");
        }
        if( signParam.size() > 0 ){
            url.append( "sign="+getSign());
        }
        // Without signParam entries no sign is appended, so the trailing "&" is removed; for
        // example url "u" with nosign {x=1} gives "u?x=1".
        if( url.lastIndexOf("&") == url.length()-1 ){
            url.deleteCharAt(url.length()-1);
        }
        return url.toString();
    }
    public String doPostUrl(){
        return this.url;
    }
    public HashMap<String, String> getPostParams(){
        HashMap<String,String> params = new HashMap<String,String>();
        params.putAll(this.getNosignParam());
        params.putAll(this.getSignParam());
        // The sign is always added here, even for an empty signParam, and it replaces any "sign"
        // key copied from either map.
        params.put("sign", getSign());
        return params;
    }

}
