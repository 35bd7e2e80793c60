/*
 * Forwards the host Application's attachBaseContext, onCreate and configuration changes to the
 * channel's IApp plug-in, which init gets from ComponentFactory. Each call is dropped while no
 * plug-in is held, so init must run before the host forwards attachBaseContext.
 */
package com.beltato.supersdk.components;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.face.IApp;
import com.beltato.supersdk.manager.ComponentFactory;

/**
 * 渠道Application组件 (plug-in type "7")
 */
public final class KPApp {

	private static KPApp instance;

	private IApp app;

	public static KPApp getInstance() {
		if (instance == null) {
			instance = new KPApp();
		}
		return instance;
	}

	public final void init() {
		app = (IApp) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_APP);
	}

	public final void onProxyAttachBaseContext(Context base) {
		if (app == null)
			return;
		app.onProxyAttachBaseContext(base);
	}

	public final void onProxyConfigurationChanged(Configuration config) {
		if (app == null)
			return;
		app.onProxyConfigurationChanged(config);
	}

	public final void onProxyCreate() {
		if (app == null)
			return;
		app.onProxyCreate();
	}
}
