/*
 * Robolectric tests of the CEP screens run against the StandIn server, after a sign-in opens
 * HomeScreenNew. They cover the package list and what it stores, a month's files and the actions
 * on them, the manage page, offline reads from the database, a missing or declined subscription,
 * and search. Helpers chain the screens: tapCep and openCep start CEP_Package from the Home tile,
 * and openMonth starts CEP_Month from a package row. row makes a list lay out its items before a
 * child is read. Server data is changed before signIn or before a screen is opened, so the change
 * reaches the next reply.
 */
package com.galvanex.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.database.DbHelper;
import com.galvanex.musicplayer.CustomVideoView;
import com.galvanex.musicplayer.FileDetailsNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** CEP packages, a CEP month's files, manage CEP. */
@RunWith(RobolectricTestRunner.class)
public class CepJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by signIn; tapCep and openCep need it, so each test signs in first.
	 */
	private HomeScreenNew home;
	/**
	 * The active network saved when network(false) runs, restored by network(true).
	 */
	private NetworkInfo connected;

	/** Taps the CEP tile on the Home screen the sign-in opened and starts the screen it asks for. */
	private CEP_Package tapCep() {
		home.findViewById(R.id.Home_Relay_CEP).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CEP_Package.class.getName(), intent.getComponent().getClassName());
		// Builds the activity from the exact intent Home started, so its extras are the ones the
		// tap produced.
		return Robolectric.buildActivity(CEP_Package.class, intent).setup().get();
	}

	private void signIn() throws Exception {
		home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
	}

	/** Taps the CEP tile and waits for the package list. */
	private CEP_Package openCep() throws Exception {
		CEP_Package cep = tapCep();
		ListView list = cep.findViewById(R.id.cep_listView1);
		// A null adapter also waits. A list that stays empty times out here, so tests that expect
		// an empty list use tapCep instead.
		StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return cep;
	}

	private void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!up) {
			// Saves the network only when going down. Two downs in a row would save null, and the
			// next up would restore no network.
			connected = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(up ? connected : null);
	}

	private static View row(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		// Lays out the list's items so getChildAt returns a row; position counts rows as laid out.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps a package row and starts the CEP_Month screen it asks for. */
	private CEP_Month openMonth(CEP_Package cep, int position) {
		row(cep, R.id.cep_listView1, position).findViewById(R.id.cep_list_Relay).performClick();
		Intent intent = shadowOf(cep).getNextStartedActivity();
		assertEquals(CEP_Month.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CEP_Month.class, intent).setup().get();
	}

	private static int files(CEP_Month month) {
		ListView list = month.findViewById(R.id.cep_month_listView1);
		// A null adapter counts as zero files, so waits may begin before the adapter is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static void waitForFiles(CEP_Month month, int count) throws InterruptedException {
		StandIn.idleUntil(() -> files(month) == count);
	}

	private Cursor query(String sql) {
		return new DbHelper(app).getReadableDatabase().rawQuery(sql, null);
	}

	private String str(int id) {
		return app.getString(id);
	}

	/** The free package and a subscription are stored and listed with their art and month. */
	@Test
	public void packagesAreStoredAndListedWithArtAndSubscribedMonth() throws Exception {
		server.subscribe("demo", "201");
		// till is fixed so the stored SubscribedTill and the row's month label can be checked
		// against known values.
		server.data().subscriptions.get(0).till = "20250331";
		signIn();
		CEP_Package cep = openCep();

		Cursor c = query("select CepSubID, SubStatus, SubscribedTill, CepAlbumArtThumb from CEPPackageTable order by CepSubID");
		// Two rows: the free package and the subscription.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("101", c.getString(0));
		assertEquals("Free", c.getString(1));
		assertEquals("art/cep_101.png", c.getString(3));
		c.moveToNext();
		// The subscription row's id is subId, which StandIn.subscribe builds as "S" plus the
		// package id: "S" + "201" gives S201.
		assertEquals("S201", c.getString(0));
		assertEquals("Active", c.getString(1));
		assertEquals("20250331", c.getString(2));
		c.close();
		assertTrue(cep.getSharedPreferences("Channel21Prefs", 0).getBoolean("CEP_Status", false));

		// The list puts the subscription at row 0 and the free package at row 1, unlike the
		// table's order by CepSubID.
		View sub = row(cep, R.id.cep_listView1, 0);
		assertEquals("Monthly coaching", text(sub, R.id.cep_list_textVTitle));
		assertEquals("Active", text(sub, R.id.cep_list_textvActive));
		assertEquals("Mar 2025", text(sub, R.id.cep_list_textVSubDate));
		View free = row(cep, R.id.cep_listView1, 1);
		assertEquals("Welcome talks", text(free, R.id.cep_list_textVTitle));
		assertEquals(str(R.string.free_cep), text(free, R.id.cep_list_textvActive));
		assertEquals(View.GONE, free.findViewById(R.id.cep_list_imagevActive).getVisibility());
		ImageView art = free.findViewById(R.id.cep_list_imagevMedia);
		// The art loads in the background, so the wait holds until the ImageView has a bitmap of
		// the expected 96 width.
		StandIn.idleUntil(() -> art.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth() == 96);

		// The one month subscribed opens, with the paid files and the subscription's state.
		CEP_Month month = openMonth(cep, 0);
		// The month the subscription covers, passed as an extra.
		assertEquals("2011", month.getIntent().getStringExtra("CepMonthID"));
		waitForFiles(month, 1);
		assertEquals("Planning the month", text(row(month, R.id.cep_month_listView1, 0), R.id.cep_sub_list_textvTitle));
		assertEquals("Active", text(month.getWindow().getDecorView(), R.id.cep_month_textvSubscribedTill));
		assertEquals(View.VISIBLE, month.findViewById(R.id.cep_month_relayRight).getVisibility());
		assertEquals(View.INVISIBLE, month.findViewById(R.id.cep_month_relayFreeCep).getVisibility());
	}

	/** The free package opens on its latest month; files are fetched, stored and acted on. */
	@Test
	public void monthShowsItsFilesFromTheServerAndStoresThem() throws Exception {
		signIn();
		CEP_Package cep = openCep();
		// The shipped data has no paid subscription: the free package alone is listed.
		assertEquals(1, ((ListView) cep.findViewById(R.id.cep_listView1)).getAdapter().getCount());
		CEP_Month month = openMonth(cep, 0);
		Spinner spinner = month.findViewById(R.id.cep_month_spinner1);
		waitForFiles(month, 1);
		assertEquals(2, spinner.getCount());
		// The spinner lists both months and starts on the later one.
		assertEquals("Feb 2025", spinner.getSelectedItem());
		assertEquals(str(R.string.free_cep), text(month.getWindow().getDecorView(), R.id.cep_month_textvManage));
		assertEquals(View.VISIBLE, month.findViewById(R.id.cep_month_relayFreeCep).getVisibility());
		assertEquals("Second steps", text(row(month, R.id.cep_month_listView1, 0), R.id.cep_sub_list_textvTitle));

		// Selecting the earlier month fetches its files, two of them.
		spinner.setSelection(0);
		waitForFiles(month, 2);
		Cursor c = query("select CepMonthID, CepMonthValue, CepFileID from CepMonthTable order by CepFileID");
		// Three rows: the one file from the later month plus the two just fetched, so both fetches
		// were stored.
		assertEquals(3, c.getCount());
		c.moveToFirst();
		assertEquals("1011", c.getString(0));
		assertEquals("Jan 2025", c.getString(1));
		assertEquals("10111", c.getString(2));
		c.close();

		View clip = row(month, R.id.cep_month_listView1, 1);
		assertEquals("Studio tour", text(clip, R.id.cep_sub_list_textvTitle));
		clip.findViewById(R.id.cep_sub_list_textvTitle).performClick();
		Intent details = shadowOf(month).getNextStartedActivity();
		assertEquals(FileDetailsNew.class.getName(), details.getComponent().getClassName());
		assertEquals("10112", details.getStringExtra("CepFileID"));
		// The position extra is the row index of the clicked file.
		assertEquals(1, details.getIntExtra("position", -1));

		clip.findViewById(R.id.cep_sub_list_imagevPlay).performClick();
		Intent video = shadowOf(month).getNextStartedActivity();
		assertEquals(CustomVideoView.class.getName(), video.getComponent().getClassName());
		// The video path is served from the test server.
		assertTrue(video.getStringExtra("videopath").startsWith(server.baseUrl() + "/"));

		clip.findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		assertEquals(str(R.string.download_confirm),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clears the recorded dialogs so the next latest dialog is the one the favourite opens.
		ShadowAlertDialog.reset();
		// The membership expired in 2020: the favourite asks to renew instead of listing playlists.
		clip.findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		assertEquals(str(R.string.user_direct_renewnow),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A month whose files aren't ready, or that has none, shows the server's notice. */
	@Test
	public void monthWithoutFilesShowsTheServersNotice() throws Exception {
		server.subscribe("demo", "201");
		signIn();
		CEP_Month month = openMonth(openCep(), 0);
		// Without a fixed till, the subscription opens on a different month, one whose feed is not
		// generated yet.
		assertEquals("2013", month.getIntent().getStringExtra("CepMonthID"));
		StandIn.idleUntil(() -> str(R.string.cep_feed_not_yet_generated).equals(ShadowToast.getTextOfLatestToast()));
		((Spinner) month.findViewById(R.id.cep_month_spinner1)).setSelection(1);
		// The other month gives the no-valid-files notice instead.
		StandIn.idleUntil(() -> str(R.string.cep_No_valid_files_exist_for_CepMonthID).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, files(month));
		// Neither notice stores any file.
		assertEquals(0, query("select * from CepMonthTable").getCount());
	}

	/** The manage bar opens the manage page on the stored sign-in id, fetching it when missing. */
	@Test
	public void manageBarOpensTheManagePageFetchingTheSignatureWhenMissing() throws Exception {
		signIn();
		CEP_Package cep = openCep();
		// The installation most recently added on the server, which is the one this sign-in
		// created.
		String sig = server.data().installations.get(server.data().installations.size() - 1).sigId;
		String page = "https://" + server.baseUrl().substring("http://".length()) + "/AppRedirect.aspx?Sig=" + sig + "&PCode=MCEP&P1=";
		CEP_Month month = openMonth(cep, 0);
		month.findViewById(R.id.cep_month_relayManage).performClick();
		Intent view = shadowOf(month).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(page, view.getDataString());

		// Deletes the stored signature so the next manage tap has to fetch it.
		new DbHelper(app).deleteField("LoginStatusTable", "Key", "MobAppSigID");
		month = openMonth(cep, 0);
		month.findViewById(R.id.cep_month_relayManage).performClick();
		// The fetched signature is stored again under the same key.
		assertEquals(sig, MyAppInfo.getLoginDataDB(app, "LoginStatusTable", "MobAppSigID", "LoginData", "Key"));
		assertEquals(page, shadowOf(month).getNextStartedActivity().getDataString());
	}

	/**
	 * Offline before anything is stored: a notice and an empty list. Once stored, the packages
	 * and a month's files come from the database alone, with the server gone and no network.
	 */
	@Test
	public void offlineTheStoredPackagesAndFilesAreShown() throws Exception {
		signIn();
		network(false);
		// tapCep, not openCep: with no network the list stays empty, and openCep would time out.
		CEP_Package cep = tapCep();
		assertEquals(str(R.string.check_internet), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) cep.findViewById(R.id.cep_listView1)).getAdapter().getCount());

		network(true);
		// With the network back, this stores the packages and the latest month's files for the
		// offline part below.
		waitForFiles(openMonth(openCep(), 0), 1);

		server.stop();
		// Server stopped and network down, so everything shown next comes from the database.
		network(false);
		cep = openCep();
		assertEquals("Welcome talks", text(row(cep, R.id.cep_listView1, 0), R.id.cep_list_textVTitle));
		CEP_Month month = openMonth(cep, 0);
		waitForFiles(month, 1);
		assertEquals("Second steps", text(row(month, R.id.cep_month_listView1, 0), R.id.cep_sub_list_textvTitle));
		// A month never stored needs the network.
		ShadowToast.reset();
		((Spinner) month.findViewById(R.id.cep_month_spinner1)).setSelection(0);
		// The earlier month was never stored, so selecting it needs the network.
		StandIn.idleUntil(() -> str(R.string.check_internet).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** AC05, no valid subscription: a notice and nothing stored; a declined one opens no month. */
	@Test
	public void withoutAValidSubscriptionNoPackageOpens() throws Exception {
		// With the only package no longer free and no subscription, the account has no valid CEP.
		server.data().cepPackage("101").free = false;
		signIn();
		CEP_Package cep = tapCep();
		StandIn.idleUntil(() -> str(R.string.cep_no_valid_subscription).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) cep.findViewById(R.id.cep_listView1)).getAdapter().getCount());
		// The CEP flag stays unset when nothing valid came back.
		assertFalse(cep.getSharedPreferences("Channel21Prefs", 0).getBoolean("CEP_Status", false));

		server.subscribe("demo", "201");
		server.data().subscriptions.get(0).status = "Decline";
		// openCep returns only once the list is non-empty, so the declined subscription is listed.
		cep = openCep();
		View declined = row(cep, R.id.cep_listView1, 0);
		assertEquals("Decline", text(declined, R.id.cep_list_textvActive));
		declined.findViewById(R.id.cep_list_Relay).performClick();
		assertEquals(str(R.string.cep_no_files_for_month), ShadowToast.getTextOfLatestToast());
		// The declined row shows a notice and starts no month screen.
		assertNull(shadowOf(cep).getNextStartedActivity());
	}

	/** Search over the stored month files: at least 3 characters; results open CEP_Month. */
	@Test
	public void searchOverStoredFilesOpensTheResults() throws Exception {
		signIn();
		CEP_Package cep = openCep();
		// Search reads stored files, so a month's files are stored first.
		waitForFiles(openMonth(cep, 0), 1);
		SearchView search = (SearchView) shadowOf(cep).getOptionsMenu().findItem(R.id.cep_search).getActionView();

		// Two characters are refused before any search is run.
		search.setQuery("st", true);
		assertEquals(str(R.string.please_enter_3_characters), ShadowToast.getTextOfLatestToast());
		// The package's title word finds nothing and starts no screen.
		search.setQuery("talks", true);
		assertEquals(str(R.string.no_results_found), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cep).getNextStartedActivity());

		// The title found does not contain "ito", so the match is not on the visible title alone.
		search.setQuery("ito", true);
		Intent intent = shadowOf(cep).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("SearchKey", false));
		CEP_Month results = Robolectric.buildActivity(CEP_Month.class, intent).setup().get();
		assertEquals(1, files(results));
		assertEquals("Second steps", text(row(results, R.id.cep_month_listView1, 0), R.id.cep_sub_list_textvTitle));
		// In search results the month's top bar is hidden.
		assertEquals(View.GONE, results.findViewById(R.id.cep_month_RelayTop).getVisibility());
	}
}
