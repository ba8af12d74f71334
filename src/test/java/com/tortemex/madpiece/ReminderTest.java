/*
 * Checks the return reminder: after a first launch, the main activity starts DataService, which
 * runs in the foreground with the launcher icon. With the last-launch time stored just under three
 * days back, the service posts notification 2 once three days have passed, with a ticker built
 * from one of six invitation strings. The other tests check that the boot broadcast starts the
 * service, and that opening the app through the reminder's content intent adds 100 gold only once.
 */
package com.tortemex.madpiece;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tortemex.service.DataService;
import com.tortemex.utils.KeepMyGold;
import com.tortemex.utils.KeepMyTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Launches the app as if it was last launched three days less two seconds ago, and runs the service. */
	private Notification remindAfterThreeDays() throws Exception {
		Activity main = Phone.open(Phone.firstLaunch());
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(DataService.class.getName(), service.getComponent().getClassName());
		// The stored time is now minus three days plus 2000 ms, so the three days run out two
		// seconds of wall-clock time later.
		KeepMyTime.keepMytime(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3) + 2000);

		// startCommand(0, 1) delivers the start intent with no flags and start id 1, as the system
		// would.
		DataService running = Robolectric.buildService(DataService.class, service).create().startCommand(0, 1).get();
		assertEquals(R.drawable.ic_launcher, shadowOf(running).getLastForegroundNotification().icon);
		// Ten seconds of looper time go past the two-second margin yet give no notification, so
		// the time check follows the real clock; hence the 2.1 s sleep, then two hours of looper
		// time for the service's pending work to run.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertNull(shadowOf(notifications).getNotification(2));
		Thread.sleep(2100);
		ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
		return shadowOf(notifications).getNotification(2);
	}

	@Test
	public void reminderComesOnceThreeDaysHavePassedSinceTheLastLaunch() throws Exception {
		Notification reminder = remindAfterThreeDays();
		assertNotNull(reminder);
		List<String> invitations = new ArrayList<String>();
		for (int id : new int[] { R.string.notification_str1, R.string.notification_str2, R.string.notification_str3,
				R.string.notification_str4, R.string.notification_str5, R.string.notification_str6 }) {
			// Each ticker is the same prefix plus one of the six strings; accepting any of them
			// keeps the test from depending on which one the service picks.
			invitations.add("爱猜车：" + app.getString(id));
		}
		// The message argument prints the actual ticker when it matches none.
		assertTrue(reminder.tickerText.toString(), invitations.contains(reminder.tickerText.toString()));
	}

	@Test
	public void bootStartsTheReminderService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the registered receiver handle the broadcast before the started services are read.
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DataService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void openingFromTheReminderPaysOneHundredGoldOnce() throws Exception {
		// The shadow of the notification's PendingIntent gives back the intent that tapping it
		// would launch.
		Intent launch = shadowOf(remindAfterThreeDays().contentIntent).getSavedIntent();
		// Starting from 500 makes the reward show as 600.
		KeepMyGold.keepMygold(app, 500);

		// Opens the reminder's launch intent and then the activity it starts, where the gold is
		// paid and the dialog is shown.
		Phone.open(Phone.nextStarted(Phone.open(launch)));
		assertEquals(600, KeepMyGold.readMygold(app));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("欢迎回来"));

		// A second opening through the same intent must leave the gold at 600.
		Phone.open(Phone.nextStarted(Phone.open(launch)));
		assertEquals(600, KeepMyGold.readMygold(app));
	}
}
