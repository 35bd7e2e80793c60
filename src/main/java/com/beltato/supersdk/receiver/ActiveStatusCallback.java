/*
 * Records the result of a user-online status request in app settings as an analys_status flag,
 * plus start and end timestamps for the current run of the same result.
 */
package com.beltato.supersdk.receiver;

import android.content.Context;

import com.beltato.supersdk.handler.UserOnlineCallback;
import com.beltato.supersdk.utils.KPAppSetting;

class ActiveStatusCallback extends UserOnlineCallback {

	 final  UserOnlineActiveReceiver receiver;
	 final  Context context;

	ActiveStatusCallback(
			UserOnlineActiveReceiver userOnlineActiveReceiver,
			Context context, Context settingsContext) {
		super(context);
		receiver=userOnlineActiveReceiver;
		// The field keeps the settings context, which may differ from the context given to the
		// superclass.
		this.context=settingsContext;
	}

	@Override
	public void onSuccess(Object result) {
		// A new start time is stamped only when the stored flag flips from false to true; because
		// the default is true, a first-ever success leaves status_time_star unset.
		if(!KPAppSetting.getInstance(context).loadBooleanKey(
				"analys_status", true)){
					KPAppSetting.getInstance(context).saveLongKey(
							"status_time_star", System.currentTimeMillis());	
				}
				KPAppSetting.getInstance(context).saveBooleanKey(
						"analys_status", true);
				KPAppSetting.getInstance(context).saveLongKey(
						"status_time_end", System.currentTimeMillis());
		}

	@Override
	public void onfailure(Object error) {
		// A failure begins a new period when the flag was true or had never been stored; repeated
		// failures only move status_time_end.
		if(KPAppSetting.getInstance(context).loadBooleanKey(
				"analys_status", true)){
					KPAppSetting.getInstance(context).saveLongKey(
							"status_time_star", System.currentTimeMillis());	
				}
				KPAppSetting.getInstance(context).saveBooleanKey(
						"analys_status", false);
				KPAppSetting.getInstance(context).saveLongKey(
						"status_time_end", System.currentTimeMillis());
		}

}
