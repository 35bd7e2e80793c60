package com.beltato.log.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The log server's reply: {code, data}, where data may be text or a JSON object.
 */
public class ResultRoot {
    private int code;
    private String data;

    public void setForJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Missing keys do not throw: code becomes 0 and data becomes "". A JSON object in data
        // comes back as its JSON text.
        this.code = obj.optInt("code");
        this.data = obj.optString("data");
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
