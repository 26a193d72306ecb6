/*
 * Exercises what the home drawer opens through MyProfile: the profile view, the notification list
 * and the contact-us mail. Each test signs in against the StandIn server to get a HomeScreenNew
 * and clicks a drawer item. MyProfile is then built from the intent the home screen started.
 * Notifications arrive through push, which runs GCMPushReceiverService with a receive intent so
 * they are stored as on a device. The row, title, icon and listed helpers read the list, while
 * read and confirm drive its dialogs. The badge is checked through the static MyProfile.badge, and
 * AppConstants.notifyId_push is set back after each test.
 */
package com.galvanex.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.GCMPushReceiverService;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My profile, notifications list and contact support, from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This field is set by signIn, which every test calls first because open and the contact test
	 * use it.
	 */
	private HomeScreenNew home;

	/**
	 * notifyId_push is static and outlives the test instance, so it is put back to 10 after each
	 * test.
	 */
	@After
	public void resetStatics() {
		AppConstants.notifyId_push = 10;
	}

	private void signIn() throws Exception {
		home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
	}

	/** Opens a drawer item of the home screen and the MyProfile screen it starts. */
	private MyProfile open(int drawerItem) {
		home.findViewById(drawerItem).performClick();
		// The drawer click only records a started intent; the screen is built from it, and the
		// looper is idled so its content is filled.
		MyProfile screen = Robolectric.buildActivity(MyProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	/** Delivers a push as the Play services host does: the GCM receive intent, fields as extras. */
	private void push(String message, String type, String time, String cat) {
		// setPackage keeps the receive intent inside this app.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
		intent.putExtra("from", "sender");
		intent.putExtra("message", message);
		intent.putExtra("time", time);
		// Type and category are left out entirely when null, so the test can cover a push that
		// lacks them.
		if (type != null) intent.putExtra("msg_type", type);
		if (cat != null) intent.putExtra("msg_cat", cat);
		// startCommand calls the service's onStartCommand directly on this thread, with startId 1.
		Robolectric.buildService(GCMPushReceiverService.class, intent).create().startCommand(0, 1);
	}

	private static View row(MyProfile screen, int position) {
		// The notification list uses the MediasharelistView id; getChildAt returns the laid-out
		// row at that position.
		return ((ListView) screen.findViewById(R.id.MediasharelistView)).getChildAt(position);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.notifi_list_textVTitle)).getText().toString();
	}

	private static int icon(View row, int id) {
		// Returns the resource id the drawable was created from, so icons can be compared with
		// R.drawable values.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int listed(MyProfile screen) {
		// This counts adapter entries rather than laid-out children.
		return ((ListView) screen.findViewById(R.id.MediasharelistView)).getAdapter().getCount();
	}

	/** Taps a row's message and closes the dialog that shows it. */
	private static void read(View row, String message) {
		row.findViewById(R.id.notifi_list_textVTitle).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// Idling after the neutral button lets work posted by closing the dialog run before the
		// caller asserts.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void confirm() {
		// The positive button of the latest dialog is pressed, both for one row's delete and for
		// delete-all.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void myProfileShowsStoredUserAndCountryAndOpensTheUpdateLink() throws Exception {
		signIn();
		MyProfile screen = open(R.id.Home_RelayMyAccount);
		assertEquals("Dana Reyes", ((TextView) screen.findViewById(R.id.Account_textvName)).getText().toString());
		assertEquals("dana@mail.test", ((TextView) screen.findViewById(R.id.Account_textvEmail)).getText().toString());

		ListView list = screen.findViewById(R.id.Account_listView1);
		ListAdapter adapter = list.getAdapter();
		// LinkedHashMap keeps insertion order, so the labels can be compared in display order.
		Map<String, String> rows = new LinkedHashMap<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build each row fresh, whether or not the
			// ListView laid it out.
			View row = adapter.getView(i, null, list);
			rows.put(((TextView) row.findViewById(R.id.acc_list_textvLabel)).getText().toString(),
					((TextView) row.findViewById(R.id.acc_list_textvName)).getText().toString());
		}
		// No alternate e-mail is stored, so that row is left out.
		assertEquals(Arrays.asList(R.string.login_hint_username, R.string.ibo_details, R.string.country_name,
				R.string.language_small, R.string.pin_level, R.string.expiry_date, R.string.upline_platinum,
				R.string.upline_diamond).stream().map(id -> screen.getString(id) + " :").toList(), new ArrayList<>(rows.keySet()));
		// Each label carries the " :" suffix the adapter shows.
		assertEquals("demo", rows.get(screen.getString(R.string.login_hint_username) + " :"));
		assertEquals("IBO1001", rows.get(screen.getString(R.string.ibo_details) + " :"));
		assertEquals("United States", rows.get(screen.getString(R.string.country_name) + " :"));
		assertEquals("2", rows.get(screen.getString(R.string.pin_level) + " :"));
		assertEquals("31 Dec 2020", rows.get(screen.getString(R.string.expiry_date) + " :"));
		assertEquals("Lee Park", rows.get(screen.getString(R.string.upline_platinum) + " :"));
		assertEquals("Sam Ito", rows.get(screen.getString(R.string.upline_diamond) + " :"));

		screen.findViewById(R.id.Account_BtnUpdate).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		String installation = MyAppInfo.getUserCredentials(app).get(0).get("InstallationID");
		// The update link swaps the base URL to https and uses the installation's sigId with PCode
		// UPP and an empty P1.
		assertEquals(server.baseUrl().replace("http:", "https:") + "/AppRedirect.aspx?Sig=" + server.data().installation(installation).sigId
				+ "&PCode=UPP&P1=", web.getDataString());
	}

	@Test
	public void notificationsListNewestFirstReadDropsTheBadgeDeleteOneAndAll() throws Exception {
		signIn();
		// These are pushed oldest first; the list is expected to show the later time at the top.
		push("Files added to your package", "INF", "2024-05-01 10:00", "CEP");
		push("Your membership has expired", "ALT", "2024-06-02 11:00", "MEM");
		MyProfile screen = open(R.id.Home_RelayNotification);

		assertEquals(2, listed(screen));
		View newest = row(screen, 0);
		assertEquals("Your membership has expired", title(newest));
		// The stored time is shown as day, short month and year, without the clock time.
		assertEquals("02 Jun 2024", ((TextView) newest.findViewById(R.id.notifi_list_textVDate)).getText().toString());
		// On this row MEM gives the profile icon and ALT the alert icon. On the older row CEP
		// gives the cep icon and INF the info icon.
		assertEquals(R.drawable.notify_profile, icon(newest, R.id.notifi_list_imagevMedia));
		assertEquals(R.drawable.notify_alert, icon(newest, R.id.notifi_list_imagevType));
		assertEquals("Files added to your package", title(row(screen, 1)));
		assertEquals(R.drawable.notify_cep, icon(row(screen, 1), R.id.notifi_list_imagevMedia));
		assertEquals(R.drawable.notify_info, icon(row(screen, 1), R.id.notifi_list_imagevType));
		// Two unread pushes put 2 on the badge.
		assertEquals("2", MyProfile.badge.getText().toString());

		read(newest, "Your membership has expired");
		// Reading one lowers the unread count in the database to 1, and the badge text follows it.
		assertEquals(1, MyAppInfo.getUnReadNotification(app));
		assertEquals("1", MyProfile.badge.getText().toString());
		assertEquals(View.VISIBLE, MyProfile.badge.getVisibility());

		// Deleting row 0, the one just read, leaves only the unread notice about added files.
		row(screen, 0).findViewById(R.id.notifi_list_imagevDelete).performClick();
		confirm();
		assertEquals(1, listed(screen));
		assertEquals("Files added to your package", title(row(screen, 0)));
		assertEquals(1, MyAppInfo.getTotalRecord(app, "NotificationTable"));

		// Delete-all also asks for confirmation and empties NotificationTable. A second press with
		// nothing stored shows the no_data_delete toast.
		shadowOf(screen).clickMenuItem(R.id.menu_notification_delete);
		confirm();
		assertEquals(0, listed(screen));
		assertEquals(0, MyAppInfo.getTotalRecord(app, "NotificationTable"));
		shadowOf(screen).clickMenuItem(R.id.menu_notification_delete);
		assertEquals(screen.getString(R.string.no_data_delete), ShadowToast.getTextOfLatestToast());
	}

	/** Reading the last unread message hides the badge instead of leaving the old count. */
	@Test
	public void badgeIsHiddenWhenNoneIsUnread() throws Exception {
		signIn();
		push("Welcome", "INF", "2024-05-01 10:00", "OTH");
		MyProfile screen = open(R.id.Home_RelayNotification);
		assertEquals("1", MyProfile.badge.getText().toString());
		assertEquals(View.VISIBLE, MyProfile.badge.getVisibility());

		// After this read the unread count is 0, so the badge must not stay visible with the old
		// 1.
		read(row(screen, 0), "Welcome");
		assertEquals(0, MyAppInfo.getUnReadNotification(app));
		// Either INVISIBLE or GONE satisfies this check.
		assertTrue(MyProfile.badge.getVisibility() != View.VISIBLE);
	}

	/** A push stored without category and type still lists, with the unknown-category icon hidden. */
	@Test
	public void pushWithoutCategoryOrTypeIsListed() throws Exception {
		signIn();
		// With null type and category, msg_type and msg_cat are never put on the intent.
		push("Plain message", null, "2024-05-01 10:00", null);
		MyProfile screen = open(R.id.Home_RelayNotification);

		View row = row(screen, 0);
		assertEquals("Plain message", title(row));
		// With no category the media icon is INVISIBLE and keeps its space, while the type icon
		// shows notify_noti.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.notifi_list_imagevMedia).getVisibility());
		assertEquals(R.drawable.notify_noti, icon(row, R.id.notifi_list_imagevType));
	}

	@Test
	public void contactUsMailsTheCountrysSupportWithTheCodeSubject() throws Exception {
		signIn();
		home.findViewById(R.id.Home_RelayContactUs).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The address and the US-IBO1001 subject suffix are expected from the signed-in user's
		// stored country and IBO number.
		assertArrayEquals(new String[] { "members@support.test" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(home.getString(R.string.Share_gmail_Subject) + " - US-IBO1001", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// When no Gmail handler resolves, the intent carries no component.
		assertNull(mail.getComponent());

		// With Gmail installed, the mail goes to it.
		ResolveInfo gmail = new ResolveInfo();
		gmail.activityInfo = new ActivityInfo();
		gmail.activityInfo.packageName = "com.google.android.gm";
		gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
		// Registers Gmail as an answer for a text/plain ACTION_SEND, so the next click resolves to
		// its compose activity.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);
		home.findViewById(R.id.Home_RelayContactUs).performClick();
		assertEquals("com.google.android.gm.ComposeActivityGmail",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
