/*
 * Robolectric tests for PlayListNew, the list of playlists, and PlayList_Files, the entries of one
 * playlist. They create, rename and delete playlists through the screen's dialogs, and check that
 * empty or taken names are refused and that the default playlist is not deleted. They also open a
 * playlist, play, download and unstar its rows, and check the sort order held in the
 * Channel21Prefs key Playlist_Value. Entries go in through favourite(), which writes to the
 * database directly, so the item screens can be skipped. Navigation and query helpers come from
 * FavouriteJobsTest.
 */
package com.galvanex.playlist;

import static com.galvanex.playlist.FavouriteJobsTest.checked;
import static com.galvanex.playlist.FavouriteJobsTest.idle;
import static com.galvanex.playlist.FavouriteJobsTest.inPlaylist;
import static com.galvanex.playlist.FavouriteJobsTest.names;
import static com.galvanex.playlist.FavouriteJobsTest.next;
import static com.galvanex.playlist.FavouriteJobsTest.ok;
import static com.galvanex.playlist.FavouriteJobsTest.playlistDialog;
import static com.galvanex.playlist.FavouriteJobsTest.playlists;
import static com.galvanex.playlist.FavouriteJobsTest.row;
import static com.galvanex.playlist.FavouriteJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.musicplayer.FileDetailsNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The playlists screen and the files of one playlist. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {

	@Rule public StandIn server = new StandIn();

	/** Create, rename, delete with entries; an empty playlist stays shut, a full one opens. */
	@Test
	public void playlistsAreCreatedRenamedDeletedAndOpened() throws Exception {
		HomeScreenNew home = FavouriteJobsTest.home(server);
		home.findViewById(R.id.Home_Relay_PlayLists).performClick();
		PlayListNew screen = next(home, PlayListNew.class);
		idle();
		ListView list = screen.findViewById(R.id.cep_listView1);
		// After the first launch, Favorites is the only playlist.
		assertEquals(Arrays.asList("Favorites"), shown(list));

		// The add menu item opens a name dialog; OK with "Road" appends it as id 2.
		assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_playlist_add));
		ok(named("Road"));
		assertEquals(Arrays.asList("Favorites", "Road"), shown(list));

		// On row 1 the Mediashare_list_imagevPreview button opens the rename dialog, and "Trip"
		// replaces "Road" in the same place.
		row(list, 1).findViewById(R.id.Mediashare_list_imagevPreview).performClick();
		ok(named("Trip"));
		assertEquals(Arrays.asList("Favorites", "Trip"), shown(list));

		// With an entry in playlist 2, the Mediashare_list_imagevShare button asks for
		// confirmation; OK removes the playlist along with its entries.
		favourite("2", "501", "2025-03-01T10:00:00");
		row(list, 1).findViewById(R.id.Mediashare_list_imagevShare).performClick();
		idle();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Arrays.asList("Favorites"), shown(list));
		assertEquals(0, inPlaylist("2", "ItemId", "501"));

		// Favorites has no entries yet, so a tap shows the playlist_empty toast and starts no
		// activity.
		row(list, 0).findViewById(R.id.Mediashare_relayBG).performClick();
		assertEquals(screen.getString(R.string.playlist_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		favourite("1", "501", "2025-03-01T10:00:00");
		favourite("1", "502", "2025-03-02T10:00:00");
		row(list, 0).findViewById(R.id.Mediashare_relayBG).performClick();
		PlayList_Files files = next(screen, PlayList_Files.class);
		idle();
		ListView rows = files.findViewById(R.id.cep_month_listView1);
		// With the default title A-Z sort, "Event clip" (502) comes before "Morning talk" (501).
		assertEquals(Arrays.asList("Event clip", "Morning talk"), titles(rows));

		// Row 1 is "Morning talk"; play goes to FileDetailsNew with StartPlay true and a server
		// media URL.
		row(rows, 1).findViewById(R.id.cep_sub_list_imagevPlay).performClick();
		Intent play = shadowOf(files).getNextStartedActivity();
		assertEquals(FileDetailsNew.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getBooleanExtra("StartPlay", false));
		assertTrue(play.getStringExtra("FileUrlResponse").startsWith(server.baseUrl() + "/media/"));

		row(rows, 1).findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		idle();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		FavouriteJobsTest.download(files);
		// After the confirm and the service run, DownFilesTable marks 501 with downloadstatus
		// "true".
		assertEquals("true", MyAppInfo.getLoginDataDB(files, "DownFilesTable", "501", "downloadstatus", "ItemId"));
		// Waits for the screen's static timer to be cleared before the next clicks.
		StandIn.idleUntil(() -> PlayList_Files.timer == null);

		row(rows, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		AlertDialog dialog = playlistDialog();
		ListView playlists = playlists(dialog);
		assertTrue(checked(playlists, 0));
		shadowOf(playlists).performItemClick(0);
		ok(dialog);
		// Unstarring "Event clip" from Favorites drops its row from the open list at once.
		assertEquals(Arrays.asList("Morning talk"), titles(rows));
		assertEquals(0, inPlaylist("1", "ItemId", "502"));
	}

	/** An empty name or one already taken is refused, on create and on rename; the dialog stays. */
	@Test
	public void aPlaylistNeedsANameNoOtherPlaylistHas() throws Exception {
		PlayListNew screen = playlistsScreen();
		ListView list = screen.findViewById(R.id.cep_listView1);

		shadowOf(screen).clickMenuItem(R.id.menu_playlist_add);
		// Two spaces get the enter-name toast, so a blank name counts as empty.
		AlertDialog create = named("  ");
		ok(create);
		assertEquals(screen.getString(R.string.playlist_enter_name), ShadowToast.getTextOfLatestToast());
		((EditText) shadowOf(create).getView()).setText("Favorites");
		// The same create dialog stays open after each refusal, so the test types into it again;
		// nothing is stored until "Road".
		ok(create);
		assertEquals(screen.getString(R.string.playlist_already_exists), ShadowToast.getTextOfLatestToast());
		assertTrue(create.isShowing());
		assertEquals(Arrays.asList("Favorites"), names());
		((EditText) shadowOf(create).getView()).setText("Road");
		ok(create);

		row(list, 1).findViewById(R.id.Mediashare_list_imagevPreview).performClick();
		// Renaming Road to a taken name is refused the same way, and both names stay.
		AlertDialog rename = named("Favorites");
		ok(rename);
		assertEquals(screen.getString(R.string.playlist_already_exists), ShadowToast.getTextOfLatestToast());
		assertTrue(rename.isShowing());
		assertEquals(Arrays.asList("Favorites", "Road"), names());
	}

	/** The default playlist's delete only says so: no confirmation, nothing removed. */
	@Test
	public void theDefaultPlaylistIsNotDeleted() throws Exception {
		PlayListNew screen = playlistsScreen();
		// The dialog taken before the click must still be the latest afterwards, which proves that
		// no confirm dialog opened.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		row(screen.findViewById(R.id.cep_listView1), 0).findViewById(R.id.Mediashare_list_imagevShare).performClick();
		idle();
		assertEquals(screen.getString(R.string.cannot_remove_default_playlist), ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Arrays.asList("Favorites"), names());
	}

	/** Files sort by title A-Z at first, and by the stored setting, which the menu turns over. */
	@Test
	public void filesSortAsTheStoredSettingSays() throws Exception {
		HomeScreenNew home = FavouriteJobsTest.home(server);
		// The dates put 503 first, 501 next and 502 last in oldest-first order; az and oldestFirst
		// are the two expected orders.
		favourite("1", "501", "2025-03-01T10:00:00");
		favourite("1", "502", "2025-03-02T10:00:00");
		favourite("1", "503", "2025-02-01T10:00:00");
		List<String> az = Arrays.asList("Event clip", "Morning talk", "Theme song");
		List<String> oldestFirst = Arrays.asList("Theme song", "Morning talk", "Event clip");

		PlayList_Files files = openFavourites(home);
		ListView rows = files.findViewById(R.id.cep_month_listView1);
		assertEquals(az, titles(rows));
		// Setting 3 is title A-Z. The title menu turns it to 4 (Z-A), the first date press to 1
		// (oldest first) and the second to 2 (newest first).
		assertEquals(3, sortSetting(files));

		shadowOf(files).clickMenuItem(R.id.menu_playlist_title);
		assertEquals(reversed(az), titles(rows));
		assertEquals(4, sortSetting(files));
		shadowOf(files).clickMenuItem(R.id.menu_playlist_date);
		assertEquals(oldestFirst, titles(rows));
		assertEquals(1, sortSetting(files));
		shadowOf(files).clickMenuItem(R.id.menu_playlist_date);
		assertEquals(reversed(oldestFirst), titles(rows));
		assertEquals(2, sortSetting(files));

		// A screen opened again reads the stored 2. Writing 4 straight into the preferences shows
		// the order follows the setting, not a value kept in the screen.
		assertEquals(reversed(oldestFirst), titles(openFavourites(home).findViewById(R.id.cep_month_listView1)));
		files.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE).edit().putInt("Playlist_Value", 4).commit();
		assertEquals(reversed(az), titles(openFavourites(home).findViewById(R.id.cep_month_listView1)));
	}

	// ----

	/** The playlists screen as the home tile opens it, right after the first launch and sign-in. */
	PlayListNew playlistsScreen() throws Exception {
		FavouriteJobsTest.startAndSignIn(server);
		// Builds PlayListNew with no intent after sign-in, skipping home and its sync, because
		// these tests need no media items.
		PlayListNew screen = Robolectric.buildActivity(PlayListNew.class).setup().get();
		idle();
		return screen;
	}

	/** Favorites opened from the playlists screen. */
	static PlayList_Files openFavourites(HomeScreenNew home) {
		// Each call opens new screens (home, playlists, row 0), so the new PlayList_Files reads
		// the stored sort.
		home.findViewById(R.id.Home_Relay_PlayLists).performClick();
		PlayListNew screen = next(home, PlayListNew.class);
		idle();
		row(screen.findViewById(R.id.cep_listView1), 0).findViewById(R.id.Mediashare_relayBG).performClick();
		PlayList_Files files = next(screen, PlayList_Files.class);
		idle();
		return files;
	}

	/** The name dialog now open, with a name typed in. */
	static AlertDialog named(String name) {
		idle();
		// The latest dialog's custom view is taken to be the EditText, as in plus().
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		return dialog;
	}

	/** Puts a synced media item into a playlist with the values the star's OK stores. */
	static void favourite(String playlistId, String itemId, String dateAdded) {
		Context c = RuntimeEnvironment.getApplication();
		// Copies the synced item's fields into InsertPlayListCepMediaTable's positional arguments,
		// with empty strings in the leading fields and dateAdded last for the date sort; an
		// unsynced id inserts nothing.
		for (HashMap<String, String> i : MyAppInfo.getMediaItemDataDB(c, "ItemId", itemId))
			MyAppInfo.InsertPlayListCepMediaTable(c, playlistId, "1", "", "", "", "", "", "", "", "", "", "", "", "",
					i.get("BioName"), i.get("MediaWidth"), i.get("WebCatID"), i.get("CustCatID"), i.get("Generic"),
					i.get("ItemCode"), i.get("ItemType"), i.get("BioID"), i.get("Duration"), i.get("ItemTitleEN"),
					i.get("DateCreated"), i.get("ItemExt"), i.get("ItemTitleLO"), i.get("ItemId"), i.get("ExcCatRanking"),
					i.get("Expiry"), i.get("MediaHeight"), i.get("MediaKey"), i.get("AppDownload"), dateAdded);
	}

	static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		// row() populates the list again on each call, so each index reads a drawn row.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) row(list, i).findViewById(R.id.Mediashare_PlayListTextv)).getText().toString());
		return names;
	}

	static List<String> titles(ListView rows) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			titles.add(title(row(rows, i)));
		return titles;
	}

	static List<String> reversed(List<String> list) {
		// Works on a copy, so the expected lists stay in order for later asserts.
		List<String> copy = new ArrayList<String>(list);
		java.util.Collections.reverse(copy);
		return copy;
	}

	static int sortSetting(Context c) {
		// Gives 0 when the key is unset; after the first open the tests expect 3.
		return c.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE).getInt("Playlist_Value", 0);
	}
}
