package com.beltato.supersdk.pluginface;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/** An extra plug-in's init (type "plugin_auth"). */
public interface PluginIAuth {
    /**
     * The outcome comes through callBack, not a return value, so it may arrive later.
     */
    void auth(Context context, KPAuthCallBack callBack);
}
