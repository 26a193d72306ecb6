/*
 * Robolectric tests drive the media library against the server held by the StandIn rule. Each
 * screen is built from the intent its predecessor recorded, and the main looper is idled so
 * adapters fill. The tests then compare drawn row texts, MyAppInfo database rows and the started
 * intents. The helpers must run in order: library(home) needs a shown HomeScreenNew,
 * items(library, row) needs the library list laid out, and next(items) runs posted work before
 * reading the started intent. Server data is edited before the library opens, so its sync sees the
 * edits.
 */
package com.galvanex.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.StandIn;
import com.galvanex.musicplayer.CustomVideoView;
import com.galvanex.musicplayer.FileDetailsNew;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.server.Data;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryJobsTest {

	/**
	 * JUnit applies this rule around each test method, so every test starts from the server's own
	 * data.
	 */
	@Rule public StandIn server = new StandIn();

	private String lastSync() {
		// The stored media library sync key; the first test reads it before and after the sync to
		// see that it moved.
		return MyAppInfo.getLoginDataDB(RuntimeEnvironment.getApplication(), "SyncTable",
				MyAppInfo.Sync_MediaLibrary, "SyncData", "SyncKey");
	}

	/** Home's Media Library tile, then the library's list once it is shown. */
	private MediaLibrary library(HomeScreenNew home) throws Exception {
		// The click only records an intent, because Robolectric starts no activity itself, so the
		// next line builds the library from that intent.
		home.findViewById(R.id.Home_Relay_MediaLibrary).performClick();
		MediaLibrary library = Robolectric.buildActivity(MediaLibrary.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = library.findViewById(R.id.cep_listView1);
		// Waits until an adapter with at least one row is set; the idle after it runs the layout
		// still posted, so getChildAt finds the rows.
		StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		return library;
	}

	private MediaLibrary library() throws Exception {
		// Renews the demo account's membership before home is shown, so the library is reached as
		// a member.
		server.renewMembership("demo");
		return library(server.home());
	}

	private static List<String> titles(ListView list, int titleId) {
		List<String> titles = new ArrayList<>();
		// Reads only the rows the ListView has laid out, not the adapter's count, so rows off
		// screen are not returned; a view found under titleId must be a TextView or the cast
		// throws.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
		}
		return titles;
	}

	/** A category row of the library opens its item list. */
	private MediaItemList items(MediaLibrary library, int row) {
		ListView categories = library.findViewById(R.id.cep_listView1);
		// Clicks the drawn child, so the categories must already be laid out; row 1 is "Talks",
		// after "New releases" at 0.
		categories.getChildAt(row).performClick();
		MediaItemList items = Robolectric.buildActivity(MediaItemList.class,
				shadowOf(library).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return items;
	}

	private static Intent next(MediaItemList items) {
		// Click handlers may post their work, so the looper runs first; without it the started
		// intent can still be null.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(items).getNextStartedActivity();
	}

	/**
	 * The library's sync deletes what the server removed, fetches what it changed, and lists
	 * new releases and the categories that still have items; the sort menu turns the list round.
	 */
	@Test
	public void librarySyncsAndListsTheCategories() throws Exception {
		server.renewMembership("demo");
		HomeScreenNew home = server.home();
		String masterSync = lastSync();
		// The server's data is changed after home's launch but before the library syncs: item 503
		// is deleted and 502 gets a new title.
		server.data().item("503").deleted = true;
		Data.Item clip = server.data().item("502");
		clip.titleEN = "Event clip, new cut";
		// A modified time one minute ahead makes 502 newer than any sync key stored so far, so the
		// sync fetches it again.
		clip.dateModified = LocalDateTime.now().plusMinutes(1).format(Data.DATE_TIME);

		MediaLibrary library = library(home);
		ListView list = library.findViewById(R.id.cep_listView1);
		// Music, which the offline test lists while nothing is deleted, is missing here after 503
		// is deleted.
		assertEquals(List.of("New releases", "Talks", "Featured"), titles(list, R.id.media_list_textVTitle));
		assertEquals(2, MyAppInfo.getTotalRecord(library, "MediaItemMastTable"));
		assertTrue(MyAppInfo.getMediaItemDataDB(library, "ItemId", "503").isEmpty());
		assertEquals("Event clip, new cut", MyAppInfo.getMediaItemDataDB(library, "ItemId", "502").get(0).get("ItemTitleEN"));
		// Compared as strings: the key after the sync must not fall behind the one read at home's
		// launch.
		assertTrue(lastSync().compareTo(masterSync) >= 0);

		shadowOf(library).clickMenuItem(R.id.cep_settings);
		// The settings item opens a popup menu; choosing cep_oldest reorders the list, and the
		// idle redraws it, so "New releases" moves from first to last.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.cep_oldest, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Featured", "Talks", "New releases"), titles(list, R.id.media_list_textVTitle));
	}

	/** Search needs 3 characters; then the item list shows the matching items. */
	@Test
	public void searchNeedsThreeCharacters() throws Exception {
		MediaLibrary library = library();
		// The search box is the action view of the options menu item; setQuery with submit true
		// fires its query listener.
		SearchView search = (SearchView) shadowOf(library).getOptionsMenu().findItem(R.id.cep_search).getActionView();

		// Two characters only show the toast and start nothing.
		search.setQuery("ev", true);
		assertEquals(library.getString(R.string.please_enter_3_characters), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(library).getNextStartedActivity());

		search.setQuery("event", true);
		Intent results = shadowOf(library).getNextStartedActivity();
		assertEquals(MediaItemList.class.getName(), results.getComponent().getClassName());
		// The results screen is the same MediaItemList, told by SearchKey to list matches instead
		// of a category.
		assertTrue(results.getBooleanExtra("SearchKey", false));
		MediaItemList items = Robolectric.buildActivity(MediaItemList.class, results).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Event clip"), titles(items.findViewById(R.id.cep_month_listView1), R.id.cep_sub_list_textvTitle));
	}

	/** Offline (the launch found no server): the library lists what the database holds, with no call. */
	@Test
	public void offlineLibraryListsFromTheDatabase() throws Exception {
		server.renewMembership("demo");
		// Home is finished and the server stopped, so a fresh SplashScreen launch finds no server.
		server.home().finish();
		server.stop();
		Application app = RuntimeEnvironment.getApplication();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(splash::isFinishing);
		Intent homeIntent = shadowOf(splash).getNextStartedActivity();
		// The launch stores WIFI_Status as true even without a server.
		assertTrue(app.getSharedPreferences("Channel21Prefs", 0).getBoolean("WIFI_Status", false));

		// Home is built from the intent the splash started, so it gets the splash's extras.
		MediaLibrary library = library(Robolectric.buildActivity(HomeScreenNew.class, homeIntent).setup().get());
		// All four categories, Music included, come from the database filled while the server was
		// running.
		assertEquals(List.of("New releases", "Talks", "Music", "Featured"),
				titles(library.findViewById(R.id.cep_listView1), R.id.media_list_textVTitle));
	}

	/**
	 * A category's items are listed with the new tag; the header shows the description, and
	 * opening a new item marks it seen.
	 */
	@Test
	public void itemListOpensItemsAndMarksNewOnesSeen() throws Exception {
		MediaItemList items = items(library(), 1);
		ListView list = items.findViewById(R.id.cep_month_listView1);
		assertEquals(List.of("Morning talk", "Event clip"), titles(list, R.id.cep_sub_list_textvTitle));
		// The textvViews column holds the speaker's name, one per row.
		assertEquals(List.of("Sam Ito", "Lee Park"), titles(list, R.id.cep_sub_list_textvViews));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cep_sub_list_RelayNewTag).getVisibility());

		// Clicking the header opens a dialog titled with the category, showing its description;
		// the positive button closes it.
		items.findViewById(R.id.cep_month_RelayTopMediaLib).performClick();
		AlertDialog description = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Talks", shadowOf(description).getTitle().toString());
		assertEquals("Spoken talks", ((TextView) description.findViewById(R.id.media_textViewDescription)).getText().toString());
		description.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Opening row 0, a new item, starts FileDetailsNew with its id and title.
		list.getChildAt(0).findViewById(R.id.cep_sub_list_textvTitle).performClick();
		Intent details = next(items);
		assertEquals(FileDetailsNew.class.getName(), details.getComponent().getClassName());
		assertEquals("501", details.getStringExtra("CepFileID"));
		assertEquals("Morning talk", details.getStringExtra("FileTitle"));
		// ReadStatus turns "2" in the database row and in the static searchMediaList, so the list
		// and the stored row agree.
		assertEquals("2", MyAppInfo.getMediaItemDataDB(items, "ItemId", "501").get(0).get("ReadStatus"));
		assertEquals("2", MyAppInfo.searchMediaList.get(0).get("ReadStatus"));
	}

	/** The row's actions reach their screens: video and audio players, bio page, download and favourite dialogs. */
	@Test
	public void rowActionsReachTheirScreens() throws Exception {
		MediaItemList items = items(library(), 1);
		ListView list = items.findViewById(R.id.cep_month_listView1);
		// Every stream URL starts with this prefix followed by the item id and an H segment.
		String signed = server.baseUrl() + "/media/ml/";

		// Row 1 (item 502) opens the video player; row 0 (501) opens FileDetailsNew with
		// StartPlay, so audio plays there.
		list.getChildAt(1).findViewById(R.id.cep_sub_list_imagevPlay).performClick();
		Intent video = next(items);
		assertEquals(CustomVideoView.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("videopath").startsWith(signed + "502/H/"));

		list.getChildAt(0).findViewById(R.id.cep_sub_list_imagevPlay).performClick();
		Intent audio = next(items);
		assertEquals(FileDetailsNew.class.getName(), audio.getComponent().getClassName());
		assertTrue(audio.getStringExtra("FileUrlResponse").startsWith(signed + "501/H/"));
		assertTrue(audio.getBooleanExtra("StartPlay", false));

		list.getChildAt(0).findViewById(R.id.cep_sub_list_textvViews).performClick();
		String site = server.baseUrl().substring("http://".length());
		// The bio link is built on the server's host with no scheme copied from baseUrl, and an
		// empty Sig.
		assertEquals("http://" + site + "/AppRedirect.aspx?Sig=&PCode=BIO&P1=31", next(items).getDataString());

		list.getChildAt(0).findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(items.getString(R.string.download_confirm), shadowOf(download).getMessage().toString());
		// The negative button declines the download; the idle runs what the dialog posts before
		// the next click.
		download.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		list.getChildAt(0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		// The favourite dialog holds the playlist list, and the item list stays open.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_new_listView1));
		assertFalse(items.isFinishing());
	}
}
