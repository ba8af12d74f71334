/*
 * Posts a reminder notification whose text is one of six string resources chosen at random.
 * Tapping it opens the package's launch intent carrying a "notification" extra, which MainActivity
 * checks for when granting its bonus.
 */
package com.tortemex.madpiece;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Random;

public class Notification1 {
	private Context activity;
	private NotificationManager nm;
	private String str;
	/**
	 * The id is fixed, so each send replaces the previous notification instead of adding another.
	 */
	private static final int NOTIFY_ID = 2;
	private Random random;

	public Notification1(Context activity) {
		this.activity = activity;
		nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		random = new Random();
	}

	@SuppressWarnings("deprecation")
	public void send() {
		// nextInt(6) gives 0 to 5, one index for each entry in the array below.
		int rand = random.nextInt(6);
		int[] notification = new int[]{R.string.notification_str1,R.string.notification_str2,R.string.notification_str3,
		                               R.string.notification_str4,R.string.notification_str5,R.string.notification_str6};
		str = activity.getResources().getString(notification[rand]);
		
		Notification n = new Notification();
		n.icon = R.drawable.ic_launcher;
		n.tickerText = "爱猜车：" + str;
		n.when = System.currentTimeMillis();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;

		Intent mintent = activity.getPackageManager()
                .getLaunchIntentForPackage("com.tortemex.madpiece"); 
		mintent.putExtra("notification", "notification");
		// With FLAG_UPDATE_CURRENT, an existing pending intent with request code 0 is kept, but
		// its extras are replaced with this intent's.
		PendingIntent contentIntent = PendingIntent.getActivity(
				activity, 0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(activity, "爱猜车", str, contentIntent);
		nm.notify(NOTIFY_ID, n);
	}
}
