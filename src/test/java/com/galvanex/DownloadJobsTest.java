package com.galvanex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.cep.CEP_Month;
import com.galvanex.cep.CEP_Package;
import com.galvanex.cep.MyDownloads;
import com.galvanex.medialibrary.MediaItemList;
import com.galvanex.medialibrary.MediaLibrary;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Downloading a file and cancelling a download, against the stand-in's signed media URLs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void clearDownloadState() {
		reset();
	}

	/** The download queue and the lists' poll timers are static: each test starts without them. */
	public static void reset() {
		MyAppInfo.downList = null;
		MyAppInfo.downCepIdList = null;
		MyAppInfo.downTrueList = null;
		MyAppInfo.downCompletedIdList = null;
		MyAppInfo.tempDownCepIdList = null;
		ShadowPausedAsyncTask.overrideExecutor(null);
		DownloadService.cancelNotifyVal = -1;
		DownloadService.cancelFileId = "";
		DownloadService.cancelFileStatus = false;
		for (Class<?> screen : new Class<?>[] { CEP_Month.class, MediaItemList.class }) {
			Timer timer = ReflectionHelpers.getStaticField(screen, "timer");
			if (timer != null) {
				timer.cancel();
				ReflectionHelpers.setStaticField(screen, "timer", null);
			}
		}
	}

	/** Signs in, then Home, CEP, the free package: the list of its latest month's files. */
	public static ListView openCepMonth(StandIn server) throws InterruptedException {
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.Home_Relay_CEP).performClick();
		CEP_Package packages = Robolectric.buildActivity(CEP_Package.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = shown(packages.findViewById(R.id.cep_listView1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.cep_list_Relay).performClick();
		CEP_Month month = Robolectric.buildActivity(CEP_Month.class, shadowOf(packages).getNextStartedActivity()).setup().get();
		return shown(month.findViewById(R.id.cep_month_listView1));
	}

	/** Signs in, then Home, Media library, the category: the list of its items. */
	private ListView openMediaCategory(String category) throws InterruptedException {
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.Home_Relay_MediaLibrary).performClick();
		MediaLibrary library = Robolectric.buildActivity(MediaLibrary.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView list = shown(library.findViewById(R.id.cep_listView1));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (category.equals(((TextView) row.findViewById(R.id.media_list_textVTitle)).getText().toString())) {
				row.findViewById(R.id.media_list_relay).performClick();
			}
		}
		MediaItemList items = Robolectric.buildActivity(MediaItemList.class, shadowOf(library).getNextStartedActivity()).setup().get();
		return shown(items.findViewById(R.id.cep_month_listView1));
	}

	private static ListView shown(ListView list) throws InterruptedException {
		StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The row of the file with this title, as the list's adapter draws it now. */
	public static View row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.cep_sub_list_textvTitle)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the row's download icon and confirms: returns the DownloadService start it sends. */
	public static Intent confirmDownload(View row) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		row.findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.download_confirm), shadowOf(confirm).getMessage().toString());
		while (shadowOf(app).getNextStartedService() != null) {
			// drops the services started before the confirm
		}
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		return start;
	}

	/** Runs the service's start until the download queue is done. */
	public static void download(Intent start) throws InterruptedException {
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		StandIn.idleUntil(() -> MyAppInfo.downList == null);
	}

	/** The notification as the shade shows it; a tap on the view with that id fires its action. */
	private View shade(Notification n) {
		return n.contentView.apply(app, new FrameLayout(app));
	}

	private String text(Notification n) {
		return ((TextView) shade(n).findViewById(R.id.cus_notify_text)).getText().toString();
	}

	private void tap(Notification n, int id) {
		shade(n).findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String downloadStatus(String fileId) {
		return MyAppInfo.getLoginDataDB(app, "DownFilesTable", fileId, "downloadstatus", "downfileid");
	}

	/** A download from a media item row; the completed notification opens My downloads. */
	@Test
	public void mediaItemIsDownloadedAndOpensInMyDownloads() throws Exception {
		server.renewMembership("demo");
		ListView items = openMediaCategory("Talks");
		download(confirmDownload(row(items, "Morning talk")));

		File file = new File(Places.getMediaFolder(app), "ml_501_H.mp3");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/talk.mp3")), Files.readAllBytes(file.toPath()));
		assertEquals("true", downloadStatus("501"));
		assertEquals(MyAppInfo.DownCategory_MediaLib,
				MyAppInfo.getLoginDataDB(app, "DownFilesTable", "501", "downcategory", "downfileid"));
		assertNull(shadowOf(nm).getNotification(101));
		Notification done = shadowOf(nm).getNotification(201);
		assertEquals(AppConstants.Down_Completed_ChannelId, done.getChannelId());
		assertEquals(app.getString(R.string.download_completed), text(done));
		StandIn.idleUntil(() -> row(items, "Morning talk").findViewById(R.id.cep_sub_list_imagevDownload).getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, row(items, "Morning talk").findViewById(R.id.cep_sub_list_imagevTick).getVisibility());

		tap(done, R.id.cus_notify_text_layout);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MyDownloads.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(nm).getNotification(201));
		MyDownloads downloads = Robolectric.buildActivity(MyDownloads.class, next).setup().get();
		ListView list = downloads.findViewById(R.id.MyDownlistView1);
		assertEquals(1, list.getAdapter().getCount());
		row(list, "Morning talk");
	}

	/** The progress notification opens My downloads; its cancel stops the task and clears up. */
	@Test
	public void cancelFromTheNotificationDeletesTheFileAndItsRow() throws Exception {
		Intent start = confirmDownload(row(openCepMonth(server), "Second steps"));
		// The task waits in a queue until the test lets it run, so the cancel comes before it ends.
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		Notification progress = shadowOf(nm).getNotification(101);
		assertEquals(AppConstants.Downloading_ChannelId, progress.getChannelId());
		assertEquals("Second steps", ((TextView) shade(progress).findViewById(R.id.cus_notify_title)).getText().toString());

		tap(progress, R.id.cus_notify_text_layout);
		assertEquals(MyDownloads.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		tap(progress, R.id.cus_notify_image_cancel);
		assertTrue(MyAppInfo.downCepIdList.isEmpty());
		Thread task = new Thread(tasks.get(0));
		task.start();
		StandIn.idleUntil(() -> !task.isAlive() && MyAppInfo.downList == null);

		assertEquals(0, Places.getMediaFolder(app).list().length);
		assertEquals("", downloadStatus("10121"));
		assertNull(shadowOf(nm).getNotification(101));
		Notification cancelled = shadowOf(nm).getNotification(201);
		assertEquals(AppConstants.Down_Cancelled_ChannelId, cancelled.getChannelId());
		assertEquals(app.getString(R.string.download_cancelled), text(cancelled));
	}

	/** The checks before the confirm, and the server's refusal of a lapsed membership. */
	@Test
	public void checksBeforeTheDownload() throws Exception {
		server.data().item("503").custCatId = "11";
		server.renewMembership("demo");
		ListView items = openMediaCategory("Talks");
		app.getSharedPreferences("Channel21Prefs", 0).edit().putInt("Download_Limit", 1).commit();

		row(items, "Theme song").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		assertEquals(app.getString(R.string.download_not_available), ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		row(items, "Morning talk").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		assertEquals(app.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);

		confirmDownload(row(items, "Morning talk"));
		row(items, "Morning talk").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		assertEquals(app.getString(R.string.file_download_progress), ShadowToast.getTextOfLatestToast());
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		row(items, "Event clip").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		assertEquals("You can download only 1 file at a time.", ShadowToast.getTextOfLatestToast());
		assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());

		// With room for more, the membership lapses on the server: the signed URL is refused.
		app.getSharedPreferences("Channel21Prefs", 0).edit().putInt("Download_Limit", 3).commit();
		server.data().user("demo").expiryDate = "2020-12-31T00:00:00";
		row(items, "Event clip").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(last, confirm);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String refused = app.getString(R.string.some_error_occurred);
		StandIn.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, MyAppInfo.downList.size());
	}

	/** The signed URL leads nowhere (404): an error notification, no file and no row. */
	@Test
	public void failedFetchShowsTheError() throws Exception {
		server.data().cepPackage("101").months.get(1).files.get(0).mediaH = "media/missing.mp3";
		download(confirmDownload(row(openCepMonth(server), "Second steps")));

		assertEquals(0, Places.getMediaFolder(app).list().length);
		assertEquals("", downloadStatus("10121"));
		Notification error = shadowOf(nm).getNotification(201);
		assertEquals(AppConstants.Down_Error_ChannelId, error.getChannelId());
		assertEquals(app.getString(R.string.download_error), text(error));
	}
}
