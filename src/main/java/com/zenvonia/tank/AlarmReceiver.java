/*
 * Turns a broadcast carrying the "message" and "id" extras, the same ones GameAlarm.setAlarm puts
 * on its intent, into a status-bar notification that opens TankGame when tapped. Because the id is
 * reused as the notification id, a later alarm with the same id replaces the shown notification.
 */
package com.zenvonia.tank;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		// A missing id reads as 0.
		int id = intent.getIntExtra("id", 0);

		Intent nIntent = new Intent(context, TankGame.class);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				nIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(R.drawable.tankicon,
				"Tank Battle", System.currentTimeMillis());

		notification.setLatestEventInfo(context, "Tank Battle", message,
				pendingIntent);
		// |= keeps any other defaults and adds sound, while the = on the next line replaces all
		// flags with auto-cancel, so tapping dismisses it.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		nm.notify(id, notification);
	}

}
