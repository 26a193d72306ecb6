/*
 * Robolectric tests follow the audio player from a tapped list row to MyMediaPlayerService, its
 * notification and MyMusicReceiver. play() builds FileDetailsNew, has PlayerHost deliver the
 * service starts, and waits for the service's static playTruFalse flag. The Decoder shadow, set by
 * @Config, fetches each stream URL from the StandIn server and records the URI and headers, so the
 * tests can check what was asked for. Notification taps and headset presses go through PlayerHost,
 * which idles and delivers again. Player state sits in statics shared by screen and service, and
 * PlayerHost's after() stops the service and resets it.
 */
package com.galvanex.musicplayer;

import static com.galvanex.musicplayer.PlayerHost.clickRow;
import static com.galvanex.musicplayer.PlayerHost.loaded;
import static com.galvanex.musicplayer.PlayerHost.next;
import static com.galvanex.musicplayer.PlayerHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.MyDownloads;
import com.galvanex.medialibrary.MediaItemList;

import java.io.File;
import java.time.Duration;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The audio player (FileDetailsNew, MyMediaPlayerService, its notification, MyMusicReceiver). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.Decoder.class)
public class AudioPlayerJobsTest {

	/**
	 * Each test may edit this server's users and items before acting.
	 */
	@Rule public StandIn server = new StandIn();
	/**
	 * Holds the single service instance for the test.
	 */
	@Rule public PlayerHost host = new PlayerHost();

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(View root, int id) {
		// Throws ClassCastException if id is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the player screen the list started and lets the service play what it was given. */
	private FileDetailsNew play(Intent details) throws InterruptedException {
		// The screen starts the service only as an intent; deliver hands it to the one instance,
		// which then prepares the Decoder source.
		FileDetailsNew screen = open(FileDetailsNew.class, details);
		host.deliver();
		// Waits for MyMediaPlayerService.playTruFalse to turn true.
		StandIn.idleUntil(() -> MyMediaPlayerService.playTruFalse);
		return screen;
	}

	/** The play of the first file in the free package's latest month. */
	private Intent playFirstCepRow(CEP_Month month) {
		// clickRow draws the row through the adapter, so row 0 works whether or not the list is
		// laid out.
		clickRow(month.findViewById(R.id.cep_month_listView1), 0, R.id.cep_sub_list_imagevPlay);
		return next(month);
	}

	/** A CEP row's play streams the file in the service, with its notification and the screen's player panel. */
	@Test
	public void cepRowStreamsInTheServiceWithNotificationAndPlayerPanel() throws Exception {
		// This password is checked at the end against the Authorization header the decoder
		// received.
		server.data().user("demo").password = "?demo123";
		CEP_Month month = PlayerHost.cepMonth(server);
		// BandWidth_Stream false asks for the low stream, seen as the /L/ segment below.
		month.getSharedPreferences("Channel21Prefs", 0).edit().putBoolean("BandWidth_Stream", false).commit();
		Intent details = playFirstCepRow(month);

		assertEquals(FileDetailsNew.class.getName(), details.getComponent().getClassName());
		assertEquals("10121", details.getStringExtra("CepFileID"));
		assertTrue(details.getBooleanExtra("StartPlay", false));
		String url = details.getStringExtra("FileUrlResponse");
		assertTrue("the stream setting (low) is asked for: " + url, url.contains("/media/cep/10121/L/"));

		FileDetailsNew screen = play(details);
		// Three seconds of looper time let the player advance and the screen refresh; total time
		// is Decoder.DURATION, 60000 ms, shown as 00:01:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertEquals(url, PlayerHost.Decoder.lastUri.toString());
		// Expected value: "Basic " plus standard Base64 of "demo:" and the password set above.
		assertEquals("a password whose encoding holds '/' is sent in standard Base64",
				"Basic " + Base64.getEncoder().encodeToString("demo:?demo123".getBytes()),
				PlayerHost.Decoder.lastHeaders.get("Authorization"));
		View root = screen.getWindow().getDecorView();
		assertEquals("00:00:02", text(root, R.id.file_CurrentTextDuration));
		assertEquals("00:01:00", text(root, R.id.file_TotalTextDuration));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.file_seekBar1).getVisibility());
		assertTrue(((SeekBar) screen.findViewById(R.id.file_seekBar1)).getProgress() > 0);
		assertEquals(screen.getString(R.string.pause), screen.findViewById(R.id.file_PlayPauseImage).getContentDescription());
		assertEquals("the player panel is shown", View.VISIBLE, screen.findViewById(R.id.file_LinLayPlayer).getVisibility());

		// The service runs in the foreground with the player notification id.
		assertEquals(AppConstants.notifyId_player, shadowOf(host.service()).getLastForegroundNotificationId());
		View n = host.notification();
		assertEquals("Second steps", text(n, R.id.notify_status_text));
		assertEquals("00:00:02", text(n, R.id.notify_CurrentTextDuration));
		// The four controls checked are play/pause, rewind, forward and close.
		for (int control : new int[] { R.id.notify_PlayPauseImage, R.id.notify_RewindImage, R.id.notify_ForwardImage,
				R.id.notify_cross }) {
			assertEquals(View.VISIBLE, n.findViewById(control).getVisibility());
		}
	}

	/** The notification's controls and the headset button reach the service through MyMusicReceiver. */
	@Test
	public void notificationControlsAndHeadsetDriveTheService() throws Exception {
		FileDetailsNew screen = play(playFirstCepRow(PlayerHost.cepMonth(server)));
		MediaPlayer player = MyMediaPlayerService.mediaPlayer;
		View playPause = screen.findViewById(R.id.file_PlayPauseImage);

		// Pausing from the notification also flips the screen's button to play, so the service
		// reports back to the screen.
		host.tap(R.id.notify_PlayPauseImage);
		assertFalse(player.isPlaying());
		assertEquals(screen.getString(R.string.play), playPause.getContentDescription());

		// Paused, the position changes only by the jumps: forward adds 10000 ms and rewind takes
		// the same back to at.
		int at = player.getCurrentPosition();
		host.tap(R.id.notify_ForwardImage);
		assertEquals(at + 10000, player.getCurrentPosition());
		host.tap(R.id.notify_RewindImage);
		assertEquals(at, player.getCurrentPosition());

		host.tap(R.id.notify_PlayPauseImage);
		assertTrue(player.isPlaying());
		// The headset hook toggles like the notification button: pause, then play.
		host.headset();
		assertFalse(player.isPlaying());
		host.headset();
		assertTrue(player.isPlaying());
		assertEquals(screen.getString(R.string.pause), playPause.getContentDescription());

		// Close releases the static player, cancels all notifications and hides the screen's
		// player panel.
		host.tap(R.id.notify_cross);
		assertNull(MyMediaPlayerService.mediaPlayer);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertEquals(View.GONE, screen.findViewById(R.id.file_LinLayPlayer).getVisibility());
	}

	/** The notification's icon reopens the player screen, without extras, from the saved player state. */
	@Test
	public void notificationIconReopensThePlayerFromItsSavedState() throws Exception {
		server.renewMembership("demo");
		FileDetailsNew first = play(playFirstCepRow(PlayerHost.cepMonth(server)));
		// Leaving the screen keeps the service playing.
		first.onBackPressed();

		host.tap(R.id.notify_imageView1);
		// The icon starts the screen from the application, not from the first screen.
		Intent reopen = shadowOf(app).getNextStartedActivity();
		assertEquals(FileDetailsNew.class.getName(), reopen.getComponent().getClassName());
		assertNull(reopen.getExtras());
		// With no extras, the title, player panel and playlist come back from the saved player
		// state.
		FileDetailsNew again = open(FileDetailsNew.class, reopen);

		assertEquals("Second steps", text(again.getWindow().getDecorView(), R.id.filedetails_textvTitle));
		assertEquals(View.VISIBLE, again.findViewById(R.id.file_LinLayPlayer).getVisibility());
		assertTrue(MyMediaPlayerService.mediaPlayer.isPlaying());
		// the saved list of the month comes back too: the star opens the playlist dialog
		again.findViewById(R.id.filedetails_imagevFav).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertNotNull(dialog.findViewById(R.id.dialog_new_listView1));
	}

	/** A media item streams after MLSignedUrl/ (paid, set here) and shows its "about" text from MLItemDesc/. */
	@Test
	public void mediaItemStreamsAndShowsItsAboutText() throws Exception {
		server.renewMembership("demo");
		// Row 0 of Talks is item 501, so its URL holds /media/ml/501/H/.
		MediaItemList items = PlayerHost.talks(server);
		clickRow(items.findViewById(R.id.cep_month_listView1), 0, R.id.cep_sub_list_imagevPlay);
		Intent details = next(items);
		String url = details.getStringExtra("FileUrlResponse");
		assertTrue(url, url.contains("/media/ml/501/H/"));

		FileDetailsNew screen = play(details);
		assertEquals(url, PlayerHost.Decoder.lastUri.toString());
		// The about section shows only after its text is fetched, so the test waits for it.
		StandIn.idleUntil(() -> screen.findViewById(R.id.filedetails_textvAboutTalk).getVisibility() == View.VISIBLE);
		assertEquals("A talk to start the day.", text(screen.getWindow().getDecorView(), R.id.filedetails_textvDescription).trim());
	}

	/** A downloaded file plays from its path in the app's media folder, with no signed URL. */
	@Test
	public void downloadedFilePlaysFromItsPath() throws Exception {
		HomeScreenNew home = open(HomeScreenNew.class, server.signIn());
		// Puts cep_10111_H.mp3 in the media folder with a finished DownFilesTable row, as a
		// download leaves it.
		PlayerHost.downloaded("10111", "Getting started", ".mp3", "talk.mp3");
		home.findViewById(R.id.Home_Relay_MyDown).performClick();
		MyDownloads downloads = open(MyDownloads.class, next(home));
		clickRow(loaded(downloads, R.id.MyDownlistView1), 0, R.id.cep_sub_list_imagevPlay);
		Intent details = next(downloads);
		String path = new File(com.galvanex.Places.getMediaFolder(app), "cep_10111_H.mp3").getPath();
		assertEquals(path, details.getStringExtra("DownFilePath"));
		// The boolean extra is present and false, since the default passed here is true.
		assertFalse(details.getBooleanExtra("boolean", true));

		play(details);
		assertEquals(path, com.galvanex.MyAppInfo.OldSongPath);
		// The file plays from a file descriptor, so no stream URL was recorded.
		assertNull("no stream was opened", PlayerHost.Decoder.lastUri);
		assertTrue(MyMediaPlayerService.mediaPlayer.isPlaying());
	}

	/** Without a signed URL nothing plays: a refused one (membership lapsed) and an unreachable server. */
	@Test
	public void streamWithoutASignedUrlDoesNotPlay() throws Exception {
		server.renewMembership("demo");
		MediaItemList items = PlayerHost.talks(server);
		ListView list = items.findViewById(R.id.cep_month_listView1);
		// An expiry date in the past makes the server refuse the signed URL, so a toast shows and
		// nothing starts.
		server.data().user("demo").expiryDate = "2020-12-31T00:00:00";
		clickRow(list, 0, R.id.cep_sub_list_imagevPlay);
		assertEquals(items.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast());
		assertNull(next(items));

		server.renewMembership("demo");
		// The title opens the screen without starting play; the server is stopped before play is
		// tapped.
		clickRow(list, 0, R.id.cep_sub_list_textvTitle);
		FileDetailsNew screen = open(FileDetailsNew.class, next(items));
		server.stop();
		screen.findViewById(R.id.filedetails_imagevThumbPlay).performClick();
		assertEquals(screen.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
		// Any service start is still delivered, yet no player exists and the flag stays false.
		host.deliver();
		assertNull(MyMediaPlayerService.mediaPlayer);
		assertFalse(MyMediaPlayerService.playTruFalse);
	}
}
