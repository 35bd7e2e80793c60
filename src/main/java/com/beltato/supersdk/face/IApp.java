/*
 * Mirrors the Application callbacks attachBaseContext, onConfigurationChanged and onCreate under
 * proxy names.
 */
package com.beltato.supersdk.face;

import android.content.Context;
import android.content.res.Configuration;

/** A channel's Application hooks (plug-in type "7"). */
public interface IApp {
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
