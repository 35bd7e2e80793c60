/*
 * Holds the channel's IOther plug-in, which init gets from ComponentFactory, and forwards exit, id
 * and age queries, release and the host Activity's lifecycle, result, intent, configuration, key
 * and permission events to it. Until init has run, or when the factory yields null, each call does
 * nothing: getters return null and onKeyDown returns false. init must therefore come before the
 * host forwards lifecycle events, or early ones such as onCreate are lost.
 */
package com.beltato.supersdk.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;
import com.beltato.supersdk.manager.ComponentFactory;

/**
 * 渠道其他功能组件 (plug-in type "6"): exit, ids, age and the Activity lifecycle.
 */
public final class ChannelSdkManager {

	/**
	 * Created on first use without locking.
	 */
	private static ChannelSdkManager instance;

	private IOther other;

	public static ChannelSdkManager getInstance() {
		if (instance == null) {
			instance = new ChannelSdkManager();
		}
		return instance;
	}

	public final void init() {
		// Calling init again replaces the held plug-in with whatever the factory returns at that
		// time.
		other = (IOther) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_OTHER);
	}

	/**
	 * Without a plug-in the callback is never called, so a game waiting on exitSuccess gets no
	 * answer.
	 */
	public final void exitGame(Activity activity, KPExitCallBack callBack) {
		if (other != null)
			other.exitGame(activity, callBack);
	}

	public final void getAddictionInfo(Context context, KPGetAddictInfoListener listener) {
		if (other != null)
			other.getAddictionInfo(context, listener);
	}

	public final String getGameId() {
		return other == null ? null : other.getGameId();
	}

	public final String getUserId() {
		return other == null ? null : other.getUserId();
	}

	public final String getSessionId() {
		return other == null ? null : other.getSessionId();
	}

	public final void release() {
		if (other != null)
			other.release();
	}

	public final void onCreate(Activity activity) {
		if (other != null)
			other.onCreate(activity);
	}

	public final void onStart(Activity activity) {
		if (other != null)
			other.onStart(activity);
	}

	public final void onResume(Activity activity) {
		if (other != null)
			other.onResume(activity);
	}

	public final void onPause(Activity activity) {
		if (other != null)
			other.onPause(activity);
	}

	public final void onStop(Activity activity) {
		if (other != null)
			other.onStop(activity);
	}

	public final void onRestart(Activity activity) {
		if (other != null)
			other.onRestart(activity);
	}

	public final void onDestroy(Activity activity) {
		if (other != null)
			other.onDestroy(activity);
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (other != null)
			other.onActivityResult(requestCode, resultCode, data);
	}

	public final void onNewIntent(Intent intent) {
		if (other != null)
			other.onNewIntent(intent);
	}

	public final void onConfigurationChanged(Configuration config) {
		if (other != null)
			other.onConfigurationChanged(config);
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// A false result tells the host the key was not consumed, both with no plug-in and when
		// the plug-in declines it.
		return other != null && other.onKeyDown(keyCode, event);
	}

	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (other != null)
			other.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
