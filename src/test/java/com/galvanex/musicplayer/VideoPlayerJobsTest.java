/*
 * Robolectric tests that drive the video screen CustomVideoView through the app's own screens. A
 * CEP month row or a downloaded row starts the screen with a "videopath" extra, and each test then
 * checks playback, the controls, the volume bar, the high/low switch or the headset button. The
 * PlayerHost rule and its Decoder shadow supply the activities and the player, and the server rule
 * supplies the base URL and the sign-in intent. The VideoView shadow does not prepare by itself,
 * so each test calls prepared() after opening the screen and before any playback assert.
 */
package com.galvanex.musicplayer;

import static com.galvanex.musicplayer.PlayerHost.clickRow;
import static com.galvanex.musicplayer.PlayerHost.loaded;
import static com.galvanex.musicplayer.PlayerHost.next;
import static com.galvanex.musicplayer.PlayerHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.VideoView;

import com.evlazo.layout.VerticalSeekBar;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.MyDownloads;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The video player (CustomVideoView). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerHost.Decoder.class)
public class VideoPlayerJobsTest {

	@Rule public StandIn server = new StandIn();
	@Rule public PlayerHost host = new PlayerHost();

	/**
	 * Used for the audio service in the volume check and for the media folder that the downloaded
	 * path is expected in.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The device's decoder has opened the video: the VideoView reports it prepared. */
	private static ShadowVideoView prepared(CustomVideoView screen) {
		// The VideoView shadow lets the test act as the decoder; the duration is set before
		// onPrepared fires, so the screen's listener sees the Decoder's duration when it runs.
		ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.custom_videoView));
		video.setDuration(PlayerHost.Decoder.DURATION);
		// Calls the listener CustomVideoView registered; the isPlaying asserts after prepared()
		// depend on this call.
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		return video;
	}

	private static void touch(View view, float y) {
		// Down and up share one timestamp and x of 1, so the view gets a tap at height y; on the
		// vertical volume bar, y 0 is expected to give the maximum volume.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
	}

	/**
	 * With a talk playing, an mp4 row opens the video screen with its signed URL; the talk
	 * stops, the video plays, its controls hide and come back, the volume bar sets the volume, and
	 * the high/low switch plays the low-bandwidth URL.
	 */
	@Test
	public void mp4RowPlaysInTheVideoScreenAndSwitchesToLowBandwidth() throws Exception {
		// A talk is played first through FileDetailsNew so that the video screen has a talk to
		// stop; the wait ends once the player service's playTruFalse flag is set.
		CEP_Month month = PlayerHost.cepMonth(server);
		ListView list = month.findViewById(R.id.cep_month_listView1);
		clickRow(list, 0, R.id.cep_sub_list_imagevPlay);
		open(FileDetailsNew.class, next(month));
		host.deliver();
		StandIn.idleUntil(() -> MyMediaPlayerService.playTruFalse);

		((Spinner) month.findViewById(R.id.cep_month_spinner1)).setSelection(0);
		// Spinner selection 0 is expected to load two rows, and the second of them is the mp4 row.
		StandIn.idleUntil(() -> list.getAdapter().getCount() == 2);
		clickRow(list, 1, R.id.cep_sub_list_imagevPlay);
		Intent intent = next(month);
		// The mp4 row starts CustomVideoView directly instead of FileDetailsNew.
		assertEquals(CustomVideoView.class.getName(), intent.getComponent().getClassName());
		String url = intent.getStringExtra("videopath");
		// The URL is the assert message, so a failure shows the path that was given; the high path
		// sits under /H/.
		assertTrue(url, url.startsWith(server.baseUrl() + "/media/cep/10112/H/"));

		CustomVideoView screen = open(CustomVideoView.class, intent);
		host.deliver();
		// Opening the video screen must clear the service's media player.
		assertNull("the talk is stopped", MyMediaPlayerService.mediaPlayer);
		ShadowVideoView video = prepared(screen);
		assertEquals(url, video.getVideoPath());
		VideoView view = screen.findViewById(R.id.custom_videoView);
		assertTrue(view.isPlaying());
		View controls = screen.findViewById(R.id.custom_video_RelayPlayer);
		assertEquals(View.VISIBLE, controls.getVisibility());
		// Four seconds on the main looper run the screen's delayed hide; a tap on the video then
		// brings the controls back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.INVISIBLE, controls.getVisibility());
		touch(view, 10);
		assertEquals(View.VISIBLE, controls.getVisibility());

		screen.findViewById(R.id.custom_volume).performClick();
		VerticalSeekBar volume = screen.findViewById(R.id.custom_volbar);
		assertEquals(View.VISIBLE, volume.getVisibility());
		touch(volume, 0);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// A tap at the top of the bar (y 0) must set the music stream to its maximum.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The switch shows a confirm dialog with play_low_confirm and pauses the video while the
		// dialog is up.
		screen.findViewById(R.id.custom_video_Switch).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.play_low_confirm), shadowOf(dialog).getMessage().toString());
		assertFalse(view.isPlaying());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After OK the path changes to the /L/ URL, which is not immediate, hence the wait;
		// playback resumes on the new path.
		StandIn.idleUntil(() -> video.getVideoPath().startsWith(server.baseUrl() + "/media/cep/10112/L/"));
		assertTrue(view.isPlaying());
	}

	/** A downloaded mp4 plays from its path, with no high/low switch; the headset button pauses and resumes it. */
	@Test
	public void downloadedVideoPlaysFromItsPathAndHeadsetPausesIt() throws Exception {
		HomeScreenNew home = open(HomeScreenNew.class, server.signIn());
		// Stores a downloaded item 10112 titled "Studio tour" with ext .mp4 and file clip.mp4 for
		// the MyDownloads list.
		PlayerHost.downloaded("10112", "Studio tour", ".mp4", "clip.mp4");
		home.findViewById(R.id.Home_Relay_MyDown).performClick();
		MyDownloads downloads = open(MyDownloads.class, next(home));
		clickRow(loaded(downloads, R.id.MyDownlistView1), 0, R.id.cep_sub_list_imagevPlay);
		Intent intent = next(downloads);
		// The expected path is cep_10112_H.mp4 in the media folder, built from the item id, not
		// the clip.mp4 passed above.
		String path = new File(Places.getMediaFolder(app), "cep_10112_H.mp4").getPath();
		assertEquals(path, intent.getStringExtra("videopath"));

		CustomVideoView screen = open(CustomVideoView.class, intent);
		ShadowVideoView video = prepared(screen);
		assertEquals(path, video.getVideoPath());
		// For a local path the high/low switch is INVISIBLE.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.custom_video_Switch).getVisibility());
		VideoView view = screen.findViewById(R.id.custom_videoView);
		assertTrue(view.isPlaying());

		// Each headset press is followed by one second of looper time; the first press pauses the
		// video and sets the shared MyAppInfo.videoPause flag, the second resumes it.
		host.headset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(view.isPlaying());
		assertTrue(MyAppInfo.videoPause);
		host.headset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(view.isPlaying());
	}
}
