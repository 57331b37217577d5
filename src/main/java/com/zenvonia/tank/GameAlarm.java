/*
 * Schedules and cancels delayed reminder broadcasts with action "GameAlarm", one PendingIntent per
 * id used as its request code. Scheduling an id again replaces its earlier alarm through
 * FLAG_UPDATE_CURRENT. clearAlarms rebuilds matching intents to cancel them and also clears every
 * notification from this app.
 */
package com.zenvonia.tank;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GameAlarm {
	Activity gameActivity;

	public GameAlarm(Activity activity) {
		gameActivity = activity;
	}

	public void clearAlarms() {
		AlarmManager am = (AlarmManager) gameActivity
				.getSystemService(Context.ALARM_SERVICE);

		// Cancellation matches on action and request code and ignores extras, so a bare intent for
		// each of ids 1 to 4 is enough.
		for (int id = 1; id <= 4; id++) {
			Intent intent = new Intent("GameAlarm");
			PendingIntent pi = PendingIntent.getBroadcast(gameActivity, id,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pi);
		}

		NotificationManager notificationManager = (NotificationManager) gameActivity
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancelAll();
	}

	public void setAlarms(int nextBound, int nextDayMin) {

		// Three days is 259,200,000 ms and fits the int delay. The minute arguments fit only up to
		// 35,791 minutes.
		setAlarm("The enemy is going to beat us, please come back to participate in the fight", 2,
				3 * 24 * 60 * 60 * 1000);

		if (nextBound > 0) {
			setAlarm("Free military is ready, come and get it",
					1, 60 * 1000 * nextBound);
		}

		if (nextDayMin > 0) {
			setAlarm("Today's materials have arrived, come and get it", 3,
					60 * 1000 * nextDayMin);
		}
	}

	private void setAlarm(String message, int id, int delayMillis) {
		AlarmManager am = (AlarmManager) gameActivity
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent("GameAlarm");
		intent.putExtra("message", message);
		intent.putExtra("id", id);
		PendingIntent pi = PendingIntent.getBroadcast(gameActivity, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The delay is added to the wall clock, and RTC_WAKEUP wakes the device when the alarm
		// fires.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ delayMillis, pi);
	}
}
