/*
 * Robolectric tests of push receipt without the server rule. A message is delivered to
 * GCMPushReceiverService as the GCM receive intent with its fields as extras. It is stored in
 * NotificationTable as unread and posted as a notification. Tapping the notification's custom view
 * first opens SplashScreen, and a later push opens MyProfile. MyAppInfo.pushNotifyFirst and
 * AppConstants.notifyId_push are static and outlive a test, so they are reset after each one.
 */
package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.FrameLayout;

import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushReceiptTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void resetStatics() {
		// Resets to the first-push state; with the counter back at 10, the test below finds its
		// first notification at id 11.
		MyAppInfo.pushNotifyFirst = false;
		AppConstants.notifyId_push = 10;
	}

	/** Delivers a push as the Play services host does: the GCM receive intent, fields as extras. */
	private void push(String message, String type, String time, String cat) {
		// setPackage makes the intent explicit to this app, so the package manager resolves it
		// only against the app's own services.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		intent.putExtra("from", "sender");
		// A null argument leaves that extra out, so a push missing a field can be sent.
		if (message != null) intent.putExtra("message", message);
		if (type != null) intent.putExtra("msg_type", type);
		if (time != null) intent.putExtra("time", time);
		if (cat != null) intent.putExtra("msg_cat", cat);
		// Checks that the manifest routes this action to GCMPushReceiverService before starting
		// that service directly.
		assertEquals(GCMPushReceiverService.class.getName(),
				app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		Robolectric.buildService(GCMPushReceiverService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * The column order gives the indexes 0 to 4 that the tests read: message, type, time,
	 * category, read status.
	 */
	private Cursor rows() {
		return new DbHelper(app).getReadableDatabase().rawQuery(
				"select message, msg_type, time, msg_cat, read_status from NotificationTable", null);
	}

	/** Taps the text of the posted notification, as a person does in the shade. */
	private Intent tap() {
		// Takes the first posted notification; callers tap while exactly one is showing.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Inflates the notification's RemoteViews into a throwaway parent and clicks its text
		// layout, then idles the main looper before reading which activity was started.
		n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.cus_notify_text_layout).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pushIsStoredUnreadNotifiedAndOpensTheList() {
		push("New files in your package", "INF", "2024-05-01 10:00", "CEP");

		Cursor c = rows();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("New files in your package", c.getString(0));
		assertEquals("INF", c.getString(1));
		assertEquals("2024-05-01 10:00", c.getString(2));
		assertEquals("CEP", c.getString(3));
		// "0" is the unread state.
		assertEquals("0", c.getString(4));
		c.close();

		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getNotification(11);
		assertEquals("without a channel it is dropped on API 26+", "Push_ChannelId", n.getChannelId());

		Intent first = tap();
		assertEquals(SplashScreen.class.getName(), first.getComponent().getClassName());
		// After the tap, no notification remains posted.
		assertEquals(0, shadowOf(nm).size());

		push("Second", "ALT", "2024-05-01 11:00", "OTH");
		Intent second = tap();
		// After the first tap, a later push's tap goes to MyProfile, with position extra 3,
		// instead of the splash.
		assertEquals(MyProfile.class.getName(), second.getComponent().getClassName());
		assertEquals(3, second.getIntExtra("position", -1));
	}

	/** A push with no message is still stored and notified; the list skips rows with no message. */
	@Test
	public void pushWithoutMessageIsStoredEmptyAndStillNotified() {
		push(null, "ALT", "2024-05-01 12:00", "OTH");

		Cursor c = rows();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// With the message extra omitted, the stored message column is null.
		assertTrue(c.isNull(0));
		assertEquals("OTH", c.getString(3));
		assertEquals("0", c.getString(4));
		c.close();
		assertEquals(1, shadowOf(nm).size());
	}
}
