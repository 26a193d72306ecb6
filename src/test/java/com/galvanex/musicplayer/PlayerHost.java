package com.galvanex.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.CEP_Package;
import com.galvanex.medialibrary.MediaItemList;
import com.galvanex.medialibrary.MediaLibrary;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test support for the players: the screens on the way from the signed-in home to a row, the
 * system's part for MyMediaPlayerService (its started intents go to one running instance, listed
 * as running while it lives) and, in Decoder, the device's decoder.
 */
public class PlayerHost extends ExternalResource {

	/**
	 * Stands in for the device's decoder under Robolectric's MediaPlayer: a stream is fetched
	 * from its URL with the headers the app passes (the stand-in server answers 401 to wrong
	 * credentials, 403 to a bad or expired signature) and plays for DURATION ms only when it is
	 * served; a local file plays when it opens. Use with @Config(shadows = PlayerHost.Decoder.class).
	 */
	@Implements(MediaPlayer.class)
	public static class Decoder extends ShadowMediaPlayer {
		public static final int DURATION = 60000;
		/** The URL and headers of the last stream served. */
		public static Uri lastUri;
		public static Map<String, String> lastHeaders;

		@Implementation
		@Override
		protected void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies)
				throws IOException {
			HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
			for (Map.Entry<String, String> h : headers.entrySet()) {
				c.setRequestProperty(h.getKey(), h.getValue());
			}
			int code = c.getResponseCode();
			c.disconnect();
			if (code != 200) {
				throw new IOException("stream answered " + code);
			}
			lastUri = uri;
			lastHeaders = headers;
			addMediaInfo(DataSource.toDataSource(context, uri, headers, cookies), new MediaInfo(DURATION, 0));
			super.setDataSource(context, uri, headers, cookies);
		}

		@Implementation
		@Override
		protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
			addMediaInfo(DataSource.toDataSource(fd, offset, length), new MediaInfo(DURATION, 0));
			super.setDataSource(fd, offset, length);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<MyMediaPlayerService> service;
	private int startId;

	@Override
	protected void after() {
		if (service != null) {
			service.withIntent(new Intent().putExtra(MyMediaPlayerService.MUSIC_STOP, true)).startCommand(0, ++startId);
			service.destroy();
			running(false);
		}
		MyAppInfo.OldCepFileID_or_Path = "";
		MyAppInfo.oldCepId_or_Path = "";
		MyAppInfo.OldSongPath = "";
		MyAppInfo.videoPlaying = false;
		MyAppInfo.videoPause = false;
		MyAppInfo.videoHeadPhoneControl = false;
		MyMediaPlayerService.stopPlaying = false;
		FileDetailsNew.PlayPause = "Play";
		Decoder.lastUri = null;
		Decoder.lastHeaders = null;
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the activity started. */
	public static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	public static ListView loaded(Activity screen, int listId) throws InterruptedException {
		ListView list = screen.findViewById(listId);
		StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Clicks a view of a list row as drawn by its adapter. */
	public static void clickRow(ListView list, int position, int viewId) {
		list.getAdapter().getView(position, null, list).findViewById(viewId).performClick();
	}

	/** Signed in: Home, the CEP tile, the free package; its month list opens on the latest month. */
	public static CEP_Month cepMonth(StandIn server) throws InterruptedException {
		HomeScreenNew home = open(HomeScreenNew.class, server.signIn());
		home.findViewById(R.id.Home_Relay_CEP).performClick();
		CEP_Package packages = open(CEP_Package.class, next(home));
		clickRow(loaded(packages, R.id.cep_listView1), 0, R.id.cep_list_Relay);
		CEP_Month month = open(CEP_Month.class, next(packages));
		loaded(month, R.id.cep_month_listView1);
		return month;
	}

	/** Signed in (paid): Home, the media library, the category "Talks". */
	public static MediaItemList talks(StandIn server) throws InterruptedException {
		HomeScreenNew home = open(HomeScreenNew.class, server.signIn());
		home.findViewById(R.id.Home_Relay_MediaLibrary).performClick();
		MediaLibrary library = open(MediaLibrary.class, next(home));
		clickRow(loaded(library, R.id.cep_listView1), 1, R.id.media_list_relay);
		MediaItemList items = open(MediaItemList.class, next(library));
		loaded(items, R.id.cep_month_listView1);
		return items;
	}

	/**
	 * A CEP file of month 1011 as a finished download leaves it: the file in the app's media
	 * folder (its content from the stand-in's media) and its DownFilesTable row with status "true".
	 */
	public static void downloaded(String cepFileId, String title, String ext, String media) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		String name = "cep_" + cepFileId + "_H" + ext;
		Files.copy(new File("stubs/server/data/media/" + media).toPath(),
				new File(Places.getMediaFolder(app), name).toPath());
		MyAppInfo.InsertOrUpdateDownDBNew(app, "Welcome talks", cepFileId, MyAppInfo.DownCategory_CEP, name, title,
				"0", "Lee Park", "", "", "0", "00:00:01", ext, cepFileId, "1011", "202501", "Jan 2025",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "true");
	}

	/** Does the system's part: each start of the player service goes to its one instance. */
	public void deliver() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (!intent.getComponent().getClassName().equals(MyMediaPlayerService.class.getName())) {
				continue;
			}
			if (service == null) {
				service = Robolectric.buildService(MyMediaPlayerService.class, intent).create();
				running(true);
			}
			service.withIntent(intent).startCommand(0, ++startId);
		}
	}

	/** Lists the player service as running, as the system does while it lives. */
	public void running(boolean on) {
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		if (on) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, MyMediaPlayerService.class);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	public MyMediaPlayerService service() {
		return service.get();
	}

	/** The player notification as last posted, drawn as the shade does. */
	public View notification() {
		Notification n = shadowOf(service()).getLastForegroundNotification();
		assertEquals(AppConstants.Player_ChannelId, n.getChannelId());
		return n.contentView.apply(app, new FrameLayout(app));
	}

	/** Taps a control of the player notification; its broadcast reaches MyMusicReceiver. */
	public void tap(int controlId) {
		notification().findViewById(controlId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		deliver();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the headset button: the media button goes to the registered MyMusicReceiver. */
	public void headset() {
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
				.setComponent(new ComponentName(app, MyMusicReceiver.class))
				.putExtra(Intent.EXTRA_KEY_EVENT, up));
		shadowOf(Looper.getMainLooper()).idle();
		deliver();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
