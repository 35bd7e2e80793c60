/*
 * Holds one floating-view component, created through ComponentFactory by init; showFloatView and
 * closeFloatView forward to it and do nothing until init has run.
 */
package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.face.IFloatView;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.utils.CheckSDKUtils;

/** 
 * 浮动窗口管理
 */
public final class FloatViewManager {

	private static FloatViewManager instance;

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static FloatViewManager getInstance() {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		return instance;
	}

	private IFloatView floatView;

	/**
	 * 初始化浮动窗口组件
	 */
	public final void init() {
		floatView = (IFloatView) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_FLOATVIEW);
	}

	/**
	 * 显示浮动窗口
	 * 
	 * @param context
	 *            上下文
	 */
	public final void showFloatView(Context context) {
		if (floatView == null)
			return;
		floatView.showFloatView(context);
	}

	/**
	 * 关闭浮动窗口
	 * 
	 * @param context
	 *            上下文
	 */
	public final void closeFloatView(Context context) {
		if(floatView == null) return;
		// The close check flag is set before delegating, so it stays set even if the component's
		// close throws.
		CheckSDKUtils.setSuperCheckEnable("kpsuper_closeFloatView");
		floatView.closeFloatView(context);
	}

}
