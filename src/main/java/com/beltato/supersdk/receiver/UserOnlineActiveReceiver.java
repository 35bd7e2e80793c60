package com.beltato.supersdk.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.supersdk.components.SuperApiClient;

/**
 * 用户在线心跳: each alarm reports the user online (316); ActiveStatusCallback keeps the outcome.
 */
public class UserOnlineActiveReceiver extends BroadcastReceiver {

	/** How often the user is reported online. */
	public static final long INTERVAL = 5 * 60 * 1000L;

	/** Starts the heartbeat: a report every INTERVAL. */
	public static void start(Context context) {
		// Request code 0 and an equal Intent give the same PendingIntent on every call, so calling
		// start again replaces the alarm rather than adding one. INTERVAL is 5 * 60 * 1000 =
		// 300000 ms.
		PendingIntent intent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, UserOnlineActiveReceiver.class), PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + INTERVAL, INTERVAL, intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SuperApiClient.reportUserOnline(context, new ActiveStatusCallback(this, context, context));
	}
}
