/*
 * Robolectric tests for the playlist picker that the star opens. The star is pressed on a media
 * library row, a CEP file row, FileDetailsNew (also when reopened from the player notification)
 * and a downloaded row. Each test starts with a fresh launch and sign-in through home(), moves
 * through screens with next() and opens the picker. It then checks or unchecks rows, presses OK
 * and reads the database with inPlaylist() instead of the UI. Playlist id 1 is the default
 * Favorites from the first launch, and each playlist made later takes the next id.
 * PlaylistJobsTest imports the static helpers below, so a change to their waits or lookups affects
 * both classes.
 */
package com.galvanex.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.DownloadService;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.StandIn;
import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.CEP_Package;
import com.galvanex.cep.MyDownloads;
import com.galvanex.medialibrary.MediaItemList;
import com.galvanex.medialibrary.MediaLibrary;
import com.galvanex.musicplayer.FileDetailsNew;
import com.galvanex.musicplayer.MyMusicReceiver;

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

/** The star on a row or in the details screen puts an item into playlists or takes it out. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobsTest {

	@Rule public StandIn server = new StandIn();

	/** Checked playlists get the media item, unchecked ones lose it, "+" makes a new one with it. */
	@Test
	public void starOnAMediaItemAddsItToCheckedPlaylistsAndTakesItFromUnchecked() throws Exception {
		// Row 0 of Talks is "Morning talk", which the inPlaylist checks know as ItemId 501.
		HomeScreenNew home = home(server);
		MediaItemList items = talks(home);
		ListView list = items.findViewById(R.id.cep_month_listView1);
		assertEquals("Morning talk", title(row(list, 0)));

		row(list, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		// With only Favorites stored, the picker lists one unchecked row; clicking it and pressing
		// OK puts 501 into playlist 1.
		AlertDialog dialog = playlistDialog();
		ListView playlists = playlists(dialog);
		assertEquals(1, playlists.getCount());
		assertFalse(checked(playlists, 0));
		shadowOf(playlists).performItemClick(0);
		ok(dialog);
		assertEquals(1, inPlaylist("1", "ItemId", "501"));

		// On reopening, the stored membership shows as a check. "+" then makes Road (id 2) and
		// puts the item in it at once, with no OK on the picker.
		row(list, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		dialog = playlistDialog();
		assertTrue(checked(playlists(dialog), 0));
		plus(dialog, "Road");
		assertEquals(Arrays.asList("Favorites", "Road"), names());
		assertEquals(1, inPlaylist("2", "ItemId", "501"));

		// Unchecking Favorites and pressing OK removes the item from 1 only; the Road entry stays.
		row(list, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		dialog = playlistDialog();
		playlists = playlists(dialog);
		assertTrue(checked(playlists, 0));
		assertTrue(checked(playlists, 1));
		shadowOf(playlists).performItemClick(0);
		ok(dialog);
		assertEquals(0, inPlaylist("1", "ItemId", "501"));
		assertEquals(1, inPlaylist("2", "ItemId", "501"));
	}

	/** A check survives its row being drawn again, and a playlist whose row the dialog did not draw stays as stored. */
	@Test
	public void starKeepsARedrawnChoiceAndLeavesPlaylistsNotShown() throws Exception {
		HomeScreenNew home = home(server);
		// Lists 2 to 20 plus Favorites make 20 rows, more than the picker draws, so position 19
		// (playlist id 20) is off screen.
		for (int i = 2; i <= 20; i++)
			MyAppInfo.createDeletePlayList(home, "List " + i);
		MediaItemList items = talks(home);
		ListView list = items.findViewById(R.id.cep_month_listView1);
		assertEquals("Event clip", title(row(list, 1)));

		row(list, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		AlertDialog dialog = playlistDialog();
		// performItemClick reaches position 19 even though that row is past the drawn ones; OK
		// stores 501 in playlist 20.
		shadowOf(playlists(dialog)).performItemClick(19);
		ok(dialog);
		assertEquals(1, inPlaylist("20", "ItemId", "501"));

		row(list, 1).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		dialog = playlistDialog();
		// For item 502 the picker must not draw all 20 rows, or the case of a row that was never
		// drawn would not be tested.
		ListView shown = shadowOf(dialog).getView().findViewById(R.id.dialog_new_listView1);
		assertTrue("the dialog draws only the rows that fit", shown.getLastVisiblePosition() < 19);
		shadowOf(shown).performItemClick(0);
		// Calls getView for position 0 with a null convertView after it is checked, the same call
		// a scroll back into view makes; the check must still be stored on OK.
		shown.getAdapter().getView(0, null, shown); // drawn again, as when it scrolls back into view
		ok(dialog);
		assertEquals("the check on the row drawn again is kept", 1, inPlaylist("1", "ItemId", "502"));
		// Playlist 20 was never drawn for 502, so OK must leave it without the item.
		assertEquals("the playlist not shown is left as it was", 0, inPlaylist("20", "ItemId", "502"));
	}

	/** The same star on a CEP file row, in the file's details screen and on its downloaded copy. */
	@Test
	public void starOnACepFileItsDetailsAndItsDownload() throws Exception {
		// CEP path: open the first package, then its month, waiting each time for the server's
		// rows to fill the adapter.
		HomeScreenNew home = home(server);
		home.findViewById(R.id.Home_Relay_CEP).performClick();
		CEP_Package packages = next(home, CEP_Package.class);
		ListView packageList = packages.findViewById(R.id.cep_listView1);
		StandIn.idleUntil(() -> packageList.getAdapter() != null && packageList.getAdapter().getCount() > 0);
		row(packageList, 0).findViewById(R.id.cep_list_Relay).performClick();
		CEP_Month month = next(packages, CEP_Month.class);
		ListView files = month.findViewById(R.id.cep_month_listView1);
		StandIn.idleUntil(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
		// Row 0 is file 10121, which is stored under CepFileID, not ItemId.
		assertEquals("Second steps", title(row(files, 0)));

		row(files, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		AlertDialog dialog = playlistDialog();
		shadowOf(playlists(dialog)).performItemClick(0);
		ok(dialog);
		assertEquals(1, inPlaylist("1", "CepFileID", "10121"));

		row(files, 0).findViewById(R.id.cep_sub_list_textvTitle).performClick();
		FileDetailsNew details = next(month, FileDetailsNew.class);
		idle();
		// The details screen's star must show the check the row star stored; unchecking it and
		// pressing OK removes the entry.
		details.findViewById(R.id.filedetails_imagevFav).performClick();
		dialog = playlistDialog();
		ListView playlists = playlists(dialog);
		assertTrue(checked(playlists, 0));
		shadowOf(playlists).performItemClick(0);
		ok(dialog);
		assertEquals(0, inPlaylist("1", "CepFileID", "10121"));

		// The download icon asks for confirmation first; download() then runs the queued service,
		// so MyDownloads has exactly one row.
		row(files, 0).findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		idle();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		download(month);
		home.findViewById(R.id.Home_Relay_MyDown).performClick();
		MyDownloads downloads = next(home, MyDownloads.class);
		idle();
		ListView downloaded = downloads.findViewById(R.id.MyDownlistView1);
		assertEquals(1, downloaded.getAdapter().getCount());
		row(downloaded, 0).findViewById(R.id.cep_sub_list_imagevFavourite).performClick();
		// "+" from the downloaded row makes Road as id 2, since Favorites is the only other
		// playlist.
		plus(playlistDialog(), "Road");
		assertEquals(1, inPlaylist("2", "CepFileID", "10121"));
	}

	/** The details screen reopened from the player notification keeps its star working. */
	@Test
	public void starInDetailsReopenedFromThePlayerNotification() throws Exception {
		HomeScreenNew home = home(server);
		MediaItemList items = talks(home);
		row(items.findViewById(R.id.cep_month_listView1), 0).findViewById(R.id.cep_sub_list_textvTitle).performClick();
		FileDetailsNew details = next(items, FileDetailsNew.class);
		idle();
		// Plays item 501 from its details screen, so the notification action has a file to reopen.
		details.findViewById(R.id.filedetails_imagevThumbPlay).performClick();
		idle();

		// Sends the notification icon action straight to MyMusicReceiver, which is expected to
		// start FileDetailsNew again; that screen's star must still work.
		new MyMusicReceiver().onReceive(details, new Intent(AppConstants.ActionN21Icon));
		FileDetailsNew reopened = next(details, FileDetailsNew.class);
		idle();
		reopened.findViewById(R.id.filedetails_imagevFav).performClick();
		AlertDialog dialog = playlistDialog();
		shadowOf(playlists(dialog)).performItemClick(0);
		ok(dialog);
		assertEquals(1, inPlaylist("1", "ItemId", "501"));
	}

	// ---- the app from its start, and what a person does on its screens ----

	static void idle() {
		// Runs what is queued on the main looper now without moving the clock, so tasks delayed
		// into the future stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first launch (which makes the default playlist), then sign-in with a current membership. */
	static Intent startAndSignIn(StandIn server) throws InterruptedException {
		// The splash must finish before its started intent is taken off the queue; that intent is
		// discarded because signIn() gives the intent home is built from.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(splash::isFinishing);
		shadowOf(splash).getNextStartedActivity();
		// The membership is renewed before signIn, so the signed-in account counts as current.
		server.renewMembership("demo");
		return server.signIn();
	}

	/** Home after sign-in, once its first media library sync is stored. */
	static HomeScreenNew home(StandIn server) throws InterruptedException {
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, startAndSignIn(server)).setup().get();
		// Waits until MediaItemMastTable has rows, because talks() and
		// PlaylistJobsTest.favourite() read synced items.
		StandIn.idleUntil(() -> MyAppInfo.getTotalRecord(home, "MediaItemMastTable") > 0);
		return home;
	}

	/** Home's Media Library tile, then the category "Talks" with its items. */
	static MediaItemList talks(HomeScreenNew home) throws InterruptedException {
		home.findViewById(R.id.Home_Relay_MediaLibrary).performClick();
		MediaLibrary library = next(home, MediaLibrary.class);
		ListView categories = library.findViewById(R.id.cep_listView1);
		// Category row 1 is Talks, so the wait needs at least two categories before clicking.
		StandIn.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 1);
		row(categories, 1).findViewById(R.id.media_list_relay).performClick();
		MediaItemList items = next(library, MediaItemList.class);
		idle();
		return items;
	}

	/** The screen the activity started last, built from the intent it started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Each call takes one intent off the shadow's queue of started activities; a second call
		// with nothing new started gets null and fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View row(ListView list, int position) {
		// populateItems lays the adapter's rows out as children, so getChildAt(position) matches
		// the adapter position only while the list starts at its first item.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	static String title(View row) {
		return ((TextView) row.findViewById(R.id.cep_sub_list_textvTitle)).getText().toString();
	}

	/** The playlist dialog the star opened, once it is drawn. */
	static AlertDialog playlistDialog() {
		// Idles first so that work posted by the click has run; the latest AlertDialog must then
		// be showing, which keeps a test from acting on an older dialog.
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the playlist dialog is not open", dialog != null && dialog.isShowing());
		return dialog;
	}

	static ListView playlists(AlertDialog dialog) {
		// The picker's list sits in the dialog's custom view, and populating it makes its rows
		// available to checked() and getChildAt.
		ListView list = shadowOf(dialog).getView().findViewById(R.id.dialog_new_listView1);
		shadowOf(list).populateItems();
		return list;
	}

	static boolean checked(ListView playlists, int position) {
		// Call playlists() first; a position that is not a child gives null and fails here.
		return ((CheckedTextView) playlists.getChildAt(position).findViewById(R.id.playlist_checkTextV)).isChecked();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles after OK so that the database writes and dialog changes the click posted are done
		// before the asserts.
		idle();
	}

	/** "+" in the playlist dialog, then a name for the new playlist. */
	static void plus(AlertDialog dialog, String name) {
		// The name dialog becomes the latest dialog. OK on it must close it, so a refused name
		// fails the assert here.
		shadowOf(dialog).getView().findViewById(R.id.dialog_new_imagevAdd).performClick();
		idle();
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(create).getView()).setText(name);
		ok(create);
		assertFalse(create.isShowing());
	}

	/** Runs the download the screen queued, as the download service does, until it is stored. */
	static void download(Activity screen) throws InterruptedException {
		// A one-element array because the lambda cannot assign a local variable.
		Intent[] start = new Intent[1];
		StandIn.idleUntil(() -> {
			// Started services are queued on the screen's shadow; the loop drains the queue until
			// it meets a DownloadService intent.
			Intent service = shadowOf(screen).getNextStartedService();
			if (service != null && service.getComponent().getClassName().equals(DownloadService.class.getName()))
				start[0] = service;
			return start[0] != null;
		});
		// The service is built and started by hand with that intent; the wait ends when
		// MyAppInfo.downList goes null.
		Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1);
		StandIn.idleUntil(() -> MyAppInfo.downList == null);
	}

	static int inPlaylist(String playlistId, String column, String id) {
		// Tests read the result as 0 when the playlist has no row whose column equals id, and as 1
		// when it has one.
		return MyAppInfo.getPlayListFromData(RuntimeEnvironment.getApplication(), "playlistid", playlistId, column, id);
	}

	static List<String> names() {
		// Names come in the order getPLaylist returns, which the tests expect to be creation order
		// with Favorites first.
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> playlist : MyAppInfo.getPLaylist(RuntimeEnvironment.getApplication()))
			names.add(playlist.get("playlistname"));
		return names;
	}
}
