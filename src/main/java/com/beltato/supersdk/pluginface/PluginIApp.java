package com.beltato.supersdk.pluginface;

import android.content.Context;
import android.content.res.Configuration;

/** An extra plug-in's Application hooks (type "plugin_app"). */
public interface PluginIApp {
    /**
     * Mirrors the Application callbacks of the same names; Android calls attachBaseContext before
     * onCreate.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
