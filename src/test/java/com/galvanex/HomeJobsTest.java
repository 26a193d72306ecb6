package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.TimeZone;

import com.galvanex.cep.CEP_Package;
import com.galvanex.cep.MediaShare;
import com.galvanex.cep.MyDownloads;
import com.galvanex.fragments.MyProfile;
import com.galvanex.medialibrary.MediaLibrary;
import com.galvanex.playlist.PlayListNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Rule public StandIn server = new StandIn();

	private static String readStatus(HomeScreenNew home, String itemId) {
		return MyAppInfo.getMediaItemDataDB(home, "ItemId", itemId).get(0).get("ReadStatus");
	}

	private Intent click(HomeScreenNew home, int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(home).getNextStartedActivity();
	}

	/** Home picks its fragment from the country's flags, shows the badge and the account, and stores the library. */
	@Test
	public void homeShowsTheAccountAndStoresTheLibrary() throws Exception {
		MyAppInfo.InsertNotificationTable(RuntimeEnvironment.getApplication(), "Hello", "INF", "2024-05-01 10:00", "OTH", "0");
		HomeScreenNew home = server.home();

		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.Home_FrameLay) instanceof HomeCEPMediaFragment);
		assertEquals(View.VISIBLE, home.findViewById(R.id.Home_RelayNotify).getVisibility());
		assertEquals(" 1 ", ((TextView) home.findViewById(R.id.home_textvNotify)).getText().toString());
		assertEquals(home.getString(R.string.home_your_account_has_expired),
				((TextView) home.findViewById(R.id.home_textvAccountExpires)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_textvRenewNow).getVisibility());

		assertEquals(2, MyAppInfo.getTotalRecord(home, "MediaCustTable"));
		assertEquals(1, MyAppInfo.getTotalRecord(home, "MediaWebTable"));
		assertEquals("the removed item 504 is not served", 3, MyAppInfo.getTotalRecord(home, "MediaItemMastTable"));
		assertEquals("created 3 days ago: new", "1", readStatus(home, "501"));
		assertEquals("created 40 days ago", "0", readStatus(home, "502"));
	}

	/** The day count behind the new flag is right for every creation day of the past year and more. */
	@Test
	public void newFlagDayCountIsRightAcrossMonthEndsAndClockChanges() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// one of the two is on summer time on any day of the year
			for (String here : new String[] { "Europe/Berlin", "Australia/Sydney" }) {
				TimeZone.setDefault(TimeZone.getTimeZone(here));
				LocalDate today = LocalDate.now();
				for (int days = 0; days <= 400; days++) {
					String created = today.minusDays(days) + "T10:00:00";
					assertEquals(here + " " + created, days, MyAppInfo.getDaysCount(created));
				}
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** A country with neither CEP nor Media Share gets the empty home. */
	@Test
	public void countryWithoutCepOrMediaShareGetsTheEmptyHome() throws Exception {
		server.data().country("US").cep = "N";
		server.data().country("US").mediaShare = "N";
		HomeScreenNew home = server.home();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.Home_FrameLay) instanceof HomeEmptyFragment);
	}

	/** An expired member's tiles and search give the renew dialog instead of their screens. */
	@Test
	public void expiredAccountGetsTheRenewDialog() throws Exception {
		HomeScreenNew home = server.home();
		for (int tile : new int[] { R.id.Home_Relay_MediaLibrary, R.id.Home_Relay_MediaShare,
				R.id.Home_Relay_PlayLists, R.id.Home_imagev_Search }) {
			assertNull(click(home, tile));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(home.getString(R.string.user_direct_renewnow), shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
	}

	/** Paid (set here): the days left show and each tile opens its screen. */
	@Test
	public void paidAccountTilesOpenTheirScreens() throws Exception {
		server.renewMembership("demo");
		HomeScreenNew home = server.home();
		assertEquals(View.GONE, home.findViewById(R.id.home_textvRenewNow).getVisibility());
		int days = Integer.parseInt(((TextView) home.findViewById(R.id.home_textvAccountValue)).getText().toString());
		assertTrue(days >= 365 && days <= 366);

		assertEquals(MediaLibrary.class.getName(), click(home, R.id.Home_Relay_MediaLibrary).getComponent().getClassName());
		assertEquals(MediaShare.class.getName(), click(home, R.id.Home_Relay_MediaShare).getComponent().getClassName());
		assertEquals(PlayListNew.class.getName(), click(home, R.id.Home_Relay_PlayLists).getComponent().getClassName());
		assertEquals(MyDownloads.class.getName(), click(home, R.id.Home_Relay_MyDown).getComponent().getClassName());
		assertEquals(CEP_Package.class.getName(), click(home, R.id.Home_Relay_CEP).getComponent().getClassName());
	}

	/** Register, renew and update profile open the browser; the account links carry the signature. */
	@Test
	public void webLinksOpenTheBrowser() throws Exception {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		login.findViewById(R.id.loginregister).performClick();
		assertEquals(server.baseUrl(), shadowOf(login).getNextStartedActivity().getDataString());

		HomeScreenNew home = server.home();
		String id = MyAppInfo.getUserCredentials(home).get(0).get("InstallationID");
		String sig = server.data().installation(id).sigId;
		String site = server.baseUrl().substring("http://".length());
		Intent renew = click(home, R.id.home_textvRenewNow);
		assertEquals(Intent.ACTION_VIEW, renew.getAction());
		assertEquals("https://" + site + "/AppRedirect.aspx?Sig=" + sig + "&PCode=MREN&P1=", renew.getDataString());

		MyProfile profile = Robolectric.buildActivity(MyProfile.class, click(home, R.id.Home_RelayMyAccount)).setup().get();
		profile.findViewById(R.id.Account_BtnUpdate).performClick();
		assertEquals("https://" + site + "/AppRedirect.aspx?Sig=" + sig + "&PCode=UPP&P1=",
				shadowOf(profile).getNextStartedActivity().getDataString());
	}

	/** Back asks first; Close clears the session flags and leaves. */
	@Test
	public void backAsksBeforeLeaving() throws Exception {
		HomeScreenNew home = server.home();
		SharedPreferences prefs = home.getSharedPreferences("Channel21Prefs", 0);
		prefs.edit().putBoolean("Media_Status", true).putBoolean("WIFI_Status", true).commit();

		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.home_alert), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertFalse(prefs.getBoolean("Media_Status", true));
		assertFalse(prefs.getBoolean("WIFI_Status", true));
	}
}
