package com.beltato.supersdk.model;

/**
 * One entry of assets/beltato_plugin_config.json: a plug-in type and the class that serves it.
 */
public class PlugnConfig {
    /**
     * type holds the plug-in number as text, from "1" to "7" as listed on the face interfaces.
     * plugnName is the class that serves it.
     */
    private String type;
    private String plugnName;

    public String getType() {
        return type;
    }

    public String getPlugnName() {
        return plugnName;
    }
}
