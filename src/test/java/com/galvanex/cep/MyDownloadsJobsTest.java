/*
 * Checks the My downloads screen after a CEP file has been downloaded through the shared
 * DownloadJobsTest helpers, which open a CEP month, pick a row, confirm and run the download. The
 * test sets low-quality downloads in preferences and verifies the saved file and its status in
 * DownFilesTable. It then opens MyDownloads and checks the listed row, its play intent, the
 * renewal dialog on the media tab, and deletion of the file. DownloadJobsTest.reset after each
 * test clears the download state those helpers leave behind.
 */
package com.galvanex.cep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.DownloadJobsTest;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.StandIn;
import com.galvanex.musicplayer.FileDetailsNew;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** My downloads, after a download from a CEP file row. */
@RunWith(RobolectricTestRunner.class)
public class MyDownloadsJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void clearDownloadState() {
		DownloadJobsTest.reset();
	}

	/** A free CEP file at low quality is listed in the CEP tab, plays from its file, and is deleted. */
	@Test
	public void cepDownloadIsListedPlayedAndDeleted() throws Exception {
		// BandWidth_Download false gives the L quality letter in the file name checked below.
		// commit writes the value before the download starts.
		app.getSharedPreferences("Channel21Prefs", 0).edit().putBoolean("BandWidth_Download", false).commit();
		DownloadJobsTest.download(DownloadJobsTest.confirmDownload(
				DownloadJobsTest.row(DownloadJobsTest.openCepMonth(server), "Second steps")));
		// The file name is built from the CEP id 10121 and the quality letter L.
		File file = new File(Places.getMediaFolder(app), "cep_10121_L.mp3");
		// The file is byte-for-byte equal to the server's media file, so the whole body was
		// written.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/talk.mp3")), Files.readAllBytes(file.toPath()));
		// The status is stored as the string true, keyed by downfileid 10121.
		assertEquals("true", MyAppInfo.getLoginDataDB(app, "DownFilesTable", "10121", "downloadstatus", "downfileid"));

		MyDownloads downloads = Robolectric.buildActivity(MyDownloads.class).setup().get();
		ListView list = downloads.findViewById(R.id.MyDownlistView1);
		assertEquals(1, list.getAdapter().getCount());
		View row = DownloadJobsTest.row(list, "Second steps");
		// For this row the cep_sub_list_textvViews field holds a person's name.
		assertEquals("Sam Ito", ((TextView) row.findViewById(R.id.cep_sub_list_textvViews)).getText().toString());

		row.findViewById(R.id.cep_sub_list_imagevPlay).performClick();
		Intent play = shadowOf(downloads).getNextStartedActivity();
		// Play opens FileDetailsNew on the local file path with StartPlay and ceptrue set.
		assertEquals(FileDetailsNew.class.getName(), play.getComponent().getClassName());
		assertEquals(file.getPath(), play.getStringExtra("DownFilePath"));
		assertTrue(play.getBooleanExtra("StartPlay", false));
		assertTrue(play.getBooleanExtra("ceptrue", false));

		// The membership expired: the media tab offers renewal instead.
		downloads.findViewById(R.id.MyDown_relayMediaLib).performClick();
		AlertDialog renew = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.user_direct_renewnow), shadowOf(renew).getMessage().toString());
		// Pressing the neutral button leaves the downloads list in place for the delete step
		// below.
		renew.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

		// On a downloaded row the download icon leads to a confirmation dialog, and its positive
		// button removes the file.
		DownloadJobsTest.row(list, "Second steps").findViewById(R.id.cep_sub_list_imagevDownload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the posted delete and list refresh run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(file.exists());
		// Once the row is gone, the status lookup returns an empty string.
		assertEquals("", MyAppInfo.getLoginDataDB(app, "DownFilesTable", "10121", "downloadstatus", "downfileid"));
		assertEquals(0, list.getAdapter().getCount());
	}
}
