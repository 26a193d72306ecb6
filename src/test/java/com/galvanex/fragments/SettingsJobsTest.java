/*
 * Covers the Settings screen, which is MyProfile opened from the home drawer's settings item.
 * openSettings signs in against the StandIn server, clicks that item and builds MyProfile from the
 * started intent. The tests change stream quality, the download limit, the language and the device
 * nickname, and run a full reset. Several checks look outside the screen: at Channel21Prefs,
 * DbHelper tables, MyHttpClient signed URLs, MyAppInfo's static download lists, the shadowed
 * notification and activity managers, and the server's installation record. MyAppInfo keeps its
 * settings and download lists in static fields, so resetStatics puts them back after each test.
 */
package com.galvanex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.HomeScreenNew;
import com.galvanex.LanguageSelect;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.StandIn;
import com.galvanex.database.DbHelper;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.MyMediaPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Settings and reset, from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void resetStatics() {
		MyAppInfo.settingsTrue = false;
		MyAppInfo.languageIdSelect = "";
		MyAppInfo.cancelAllDownloads = false;
		MyAppInfo.downList = null;
		MyAppInfo.downTrueList = null;
		MyAppInfo.downCepIdList = null;
		MyAppInfo.downCompletedIdList = null;
		MyAppInfo.tempDownCepIdList = null;
		MyAppInfo.downComplete = 0;
	}

	/** Signs in and opens Settings from the home screen's drawer. */
	private MyProfile openSettings() throws Exception {
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
		home.findViewById(R.id.Home_RelaySettings).performClick();
		MyProfile screen = Robolectric.buildActivity(MyProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return screen;
	}

	private static String text(MyProfile screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String storedNickname() {
		// NickName is the Key whose LoginData value is read from LoginStatusTable.
		return MyAppInfo.getLoginDataDB(app, "LoginStatusTable", "NickName", "LoginData", "Key");
	}

	/** Opens the nickname dialog, types the name and presses OK. */
	private AlertDialog enterNickname(MyProfile screen, String name) {
		screen.findViewById(R.id.settings_imagevDeviceEdit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog is returned so a caller can check whether it is still showing after OK.
		return dialog;
	}

	@Test
	public void qualityAndDownLimitAreStoredAndUsedByTheNextStreamAndDownload() throws Exception {
		MyProfile screen = openSettings();
		// The version label is v followed by the installed versionName.
		assertEquals("v" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
				text(screen, R.id.settings_textvOthersVersionValue));

		Switch stream = screen.findViewById(R.id.settings_ToggleButton);
		// Checked is the starting state; the click switches streams to the low-quality file, as
		// checked further down.
		assertTrue(stream.isChecked());
		stream.performClick();

		screen.findViewById(R.id.settings_relayOthersMaxDown).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = limit.findViewById(R.id.dialog_listvDownLimit);
		// The first choice in the list is a limit of 1.
		choices.getChildAt(0).performClick();
		limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The current-limit text is the number placed between the two Max_Current strings.
		assertEquals(screen.getString(R.string.Max_Current1) + " 1 " + screen.getString(R.string.Max_Current2),
				text(screen, R.id.settings_textvResetValue2Current));

		// Streams now ask for the low quality file; downloads keep the high one.
		MyHttpClient client = new MyHttpClient(screen);
		String url = ApiConstants.mainURL + ApiConstants.cepSignedURL;
		String installation = MyAppInfo.getUserCredentials(app).get(0).get("InstallationID");
		// The last argument separates a download from a stream. After the switch, a stream (false)
		// gets quality L while a download (true) still gets H.
		assertTrue(client.getSignedUrl(url, installation, "10111", false).contains("/10111/L/"));
		assertTrue(client.getSignedUrl(url, installation, "10111", true).contains("/10111/H/"));

		// With one download running, the limit of 1 holds the next one back.
		MyAppInfo.downList = new ArrayList<>(Arrays.asList(new HashMap<String, String>()));
		MyAppInfo.downTrueList = new ArrayList<>(Arrays.asList(false));
		MyAppInfo.downCepIdList = new ArrayList<>(Arrays.asList("10112"));
		assertFalse(MyAppInfo.getCurrentDownloads(app));
	}

	/** A limit picked and then cancelled is forgotten: OK on the reopened dialog keeps the limit shown. */
	@Test
	public void cancelledDownLimitIsNotSavedByTheNextOk() throws Exception {
		MyProfile screen = openSettings();
		screen.findViewById(R.id.settings_relayOthersMaxDown).performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) limit.findViewById(R.id.dialog_listvDownLimit)).getChildAt(0).performClick();
		// The limit 1 picked just before is cancelled here.
		limit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		screen.findViewById(R.id.settings_relayOthersMaxDown).performClick();
		ShadowLooper.idleMainLooper();
		// Pressing OK without a new pick must keep the earlier limit of 3, not the cancelled 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.Max_Current1) + " 3 " + screen.getString(R.string.Max_Current2),
				text(screen, R.id.settings_textvResetValue2Current));
	}

	@Test
	public void languageOpensLanguageSelectAndComesBackToSettings() throws Exception {
		MyProfile screen = openSettings();
		screen.findViewById(R.id.settings_relayLanguage).performClick();
		// Settings finishes itself when it opens the language list.
		assertTrue(screen.isFinishing());
		Intent toLanguage = shadowOf(screen).getNextStartedActivity();
		assertEquals(LanguageSelect.class.getName(), toLanguage.getComponent().getClassName());
		// The settings flag is set on the intent; with it, picking a language below starts
		// MyProfile.
		assertTrue(toLanguage.getBooleanExtra("settings", false));

		LanguageSelect select = Robolectric.buildActivity(LanguageSelect.class, toLanguage).setup().get();
		ShadowLooper.idleMainLooper();
		ListView languages = select.findViewById(R.id.LanguageselectlistView);
		// English
		languages.getChildAt(2).findViewById(R.id.CountrylayId).performClick();
		Intent back = shadowOf(select).getNextStartedActivity();
		assertEquals(MyProfile.class.getName(), back.getComponent().getClassName());
		// The row at child index 2 comes back as position 1.
		assertEquals(1, back.getIntExtra("position", -1));

		// Building MyProfile from the returned intent shows Settings with the new language label.
		MyProfile settings = Robolectric.buildActivity(MyProfile.class, back).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(settings.getString(R.string.login_language_English_EN), text(settings, R.id.settings_textvLanguageValue));
	}

	@Test
	public void deviceNicknameIsSentAndStored() throws Exception {
		MyProfile screen = openSettings();
		// Phone is the nickname stored at sign-in.
		assertEquals("Phone", text(screen, R.id.settings_textvDeviceValue));
		enterNickname(screen, "Kitchen");
		// idleUntil keeps idling until the login_device_updated toast is the latest, which shows
		// that the server's reply was handled.
		StandIn.idleUntil(() -> screen.getString(R.string.login_device_updated).equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("Kitchen", storedNickname());
		assertEquals("Kitchen", text(screen, R.id.settings_textvDeviceValue));
		String installation = MyAppInfo.getUserCredentials(app).get(0).get("InstallationID");
		// The same name is also on the server's installation record for this device.
		assertEquals("Kitchen", server.data().installation(installation).nickname);
	}

	/** An empty name keeps the dialog open and sends nothing; a name another device has is refused. */
	@Test
	public void emptyOrTakenNicknameIsNotStored() throws Exception {
		MyProfile screen = openSettings();
		// A name made only of spaces counts as empty: the dialog stays open and
		// login_enter_nickname is shown as a toast.
		AlertDialog dialog = enterNickname(screen, "   ");
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.login_enter_nickname), ShadowToast.getTextOfLatestToast());

		// The server refuses Tablet, so the stored and shown name stay Phone.
		enterNickname(screen, "Tablet");
		StandIn.idleUntil(() -> screen.getString(R.string.login_device_name_alert).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Phone", storedNickname());
		assertEquals("Phone", text(screen, R.id.settings_textvDeviceValue));
	}

	@Test
	public void resetStopsDownloadsAndPlayerClearsEverythingAndRestarts() throws Exception {
		MyProfile screen = openSettings();
		((Switch) screen.findViewById(R.id.settings_ToggleButton)).performClick();
		// This media file exists so the reset can be seen removing it.
		File media = new File(Places.getMediaFolder(app), "cep_10111_H.mp3");
		assertTrue(media.createNewFile());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// This notification is posted so the reset can be seen clearing it.
		nm.notify(1, new Notification.Builder(app, "Push_ChannelId").build());
		// The system reports a download and the player running.
		ActivityManager.RunningServiceInfo download = new ActivityManager.RunningServiceInfo();
		download.service = new ComponentName(app, DownloadService.class);
		ActivityManager.RunningServiceInfo player = new ActivityManager.RunningServiceInfo();
		player.service = new ComponentName(app, MyMediaPlayerService.class);
		// Both services are reported as running, and the reset is expected to send each a stop
		// intent, as checked below.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(download, player));

		screen.findViewById(R.id.settings_relayOthersReset).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the confirmed reset posts.
		ShadowLooper.idleMainLooper();

		SharedPreferences prefs = app.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("BandWidth_Stream", false));
		// The reset restores the default stream quality and a download limit of 3.
		assertEquals(3, prefs.getInt("Download_Limit", 0));

		assertTrue(MyAppInfo.cancelAllDownloads);
		List<Intent> services = new ArrayList<>();
		// This loop drains every started service intent, because the reset starts more than one.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(i);
		assertTrue(services.stream().anyMatch(i -> DownloadService.class.getName().equals(i.getComponent().getClassName())
				&& i.getBooleanExtra("com.galvanex.DownloadService.ACTION_STOP", false)));
		assertTrue(services.stream().anyMatch(i -> MyMediaPlayerService.class.getName().equals(i.getComponent().getClassName())
				&& i.getBooleanExtra("MUSIC_STOP", false)));

		SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "UserValueTable"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "LoginStatusTable"));
		assertFalse(media.exists());
		// The notification posted above is gone.
		assertEquals(0, shadowOf(nm).size());

		Intent restart = shadowOf(screen).getNextStartedActivity();
		assertNotNull(restart);
		assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
		// NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task with the old
		// activities cleared.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		assertTrue(screen.isFinishing());
		// The reset also kills the app's own process after starting the splash screen.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
