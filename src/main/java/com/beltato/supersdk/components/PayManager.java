package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.params.PayParams;

/**
 * 支付组件 (plug-in type "3"): the channel's IPay takes the order.
 */
public final class PayManager {

	private static PayManager instance;

	private IPay pay;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public final void init() {
		pay = (IPay) ComponentFactory.getInstance().createComponent("3");
	}

	public final void pay(Activity activity, PayParams payParams, String roleDetail, KPPayCallBack callBack) {
		if (pay != null) {
			pay.Pay(activity, payParams, callBack);
		} else {
			callBack.onPayFailed();
		}
	}
}
