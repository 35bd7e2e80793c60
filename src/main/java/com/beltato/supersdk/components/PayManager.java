/*
 * pay first asks the SDK server for its switches, then routes: with pay switch "1", webPay creates
 * the SDK order, stores the returned id and time on payParams, loads the pay types and opens
 * PayWaysDialog; otherwise the channel's IPay gets the order. A missing plug-in, a failed order
 * and missing pay types all end in onPayFailed, and roleDetail is not used.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.handler.OrderCallback;
import com.beltato.supersdk.handler.ParamsCallback;
import com.beltato.supersdk.handler.PayTypeCallback;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.pay.PayWaysDialog;

/**
 * 支付组件 (plug-in type "3"): by the server's pay switch (1002006), the channel's IPay takes the
 * order, or with "1" the SDK's web pay: the order is made on the SDK server (304), then the player
 * picks one of its pay types (305) and pays on its page.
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
		pay = (IPay) ComponentFactory.getInstance().createComponent(KPSuperConstants.TYPE_PAY);
	}

	public final void pay(final Activity activity, final PayParams payParams, String roleDetail, final KPPayCallBack callBack) {
		SuperApiClient.fetchRealNameLimit(activity, new ParamsCallback(activity) {
			@Override
			public void onParamsLoaded(String loginSwitch, String payswitch) {
				// Any value but "1", null included, goes to the channel; e.g. payswitch "0" with a
				// plug-in held calls pay.Pay.
				if ("1".equals(payswitch)) {
					webPay(activity, payParams, callBack);
				} else if (pay != null) {
					pay.Pay(activity, payParams, callBack);
				} else {
					callBack.onPayFailed();
				}
			}
		});
	}

	private static void webPay(final Activity activity, final PayParams payParams, final KPPayCallBack callBack) {
		SuperApiClient.createDeepOrder(activity, payParams, payParams.getDeepattach(), new OrderCallback(activity) {
			@Override
			public void onCreateSuccess(String orderid, String otime, final String deepnote) {
				// The order id and time are written onto the caller's PayParams, so the dialog and
				// anything holding payParams afterwards see them.
				payParams.setOrderid(orderid);
				payParams.setOrderTime(otime);
				SuperApiClient.fetchPayParams(activity, new PayTypeCallback(activity) {
					@Override
					public void onPayTypesLoaded(String[] types) {
						// A null list means the pay types could not be loaded; an empty array
						// still opens the dialog.
						if (types == null) {
							callBack.onPayFailed();
						} else {
							new PayWaysDialog(activity, types, payParams, deepnote, callBack).customShow();
						}
					}
				});
			}

			@Override
			public void onCreateFailed() {
				callBack.onPayFailed();
			}
		});
	}
}
