/*
 * Drives the Media Share screen under Robolectric against the StandIn rule's server, which
 * supplies sign-in, membership and share-link data. The mediaShare helper first renews the
 * membership and signs in on the home screen. It then waits for the media library sync to be
 * stored and clicks the Media Share tile. It builds the started screen while holding the lock on
 * server.data(), then waits until the list has an adapter. click taps a view, drains the main
 * looper and returns the next started activity. One test checks the listed links and the intents
 * their buttons and the menu start; the other removes the links and the manage right first.
 */
package com.galvanex.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaShareJobsTest {

	/**
	 * JUnit builds a new test instance, and so a new rule, for each test. Tests that edit its data
	 * must do so before calling mediaShare(), because the screen reads that data when it is built.
	 */
	@Rule public StandIn server = new StandIn();

	/** Paid (set here), signed in: Home's Media Share tile, then the screen once the reply is shown. */
	private MediaShare mediaShare() throws Exception {
		// This runs before signIn, so the session the home screen starts with is already a paid
		// one.
		server.renewMembership("demo");
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, server.signIn()).setup().get();
		// Blocks until SyncTable holds a non-empty media library sync key. This keeps the tile
		// click below from running before home's startup sync has been stored.
		StandIn.idleUntil(() -> !MyAppInfo.getLoginDataDB(home, "SyncTable", MyAppInfo.Sync_MediaLibrary,
				"SyncData", "SyncKey").isEmpty());
		home.findViewById(R.id.Home_Relay_MediaShare).performClick();
		// Under Robolectric the click only records the intent it started. The screen is built from
		// that intent.
		Intent intent = shadowOf(home).getNextStartedActivity();
		MediaShare share;
		// On a phone the reply comes after the screen and its menu are up; the stand-in on this
		// machine is faster, so its reply is held (it answers under this lock) until then.
		synchronized (server.data()) {
			share = Robolectric.buildActivity(MediaShare.class, intent).setup().get();
		}
		ListView list = share.findViewById(R.id.MediasharelistView);
		// A non-null adapter is taken as the sign that the held reply has been processed after the
		// lock was released.
		StandIn.idleUntil(() -> list.getAdapter() != null);
		// Drains the remaining main-thread tasks, so rows and the options menu state are in place
		// before the caller inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return share;
	}

	/**
	 * Idling after the tap lets posted work that starts an activity run. The result is null if
	 * nothing was started.
	 */
	private static Intent click(MediaShare share, View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(share).getNextStartedActivity();
	}

	/** The links with their view counts; share, preview, views and manage open what the code builds. */
	@Test
	public void mediaShareListsTheLinksAndOpensThem() throws Exception {
		MediaShare share = mediaShare();
		ListView list = share.findViewById(R.id.MediasharelistView);
		// getChildCount counts laid-out rows; the default server data is expected to give two.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("Spring event", ((TextView) row.findViewById(R.id.Mediasharetitle)).getText().toString());
		assertEquals("Sample views: 12", ((TextView) row.findViewById(R.id.MediashareviewSample)).getText().toString());
		assertEquals("Sample views: 0", ((TextView) list.getChildAt(1).findViewById(R.id.MediashareviewSample)).getText().toString());

		// This is the host part of baseUrl, so expected URLs can be rebuilt with either http or
		// https in front.
		String site = server.baseUrl().substring("http://".length());
		// sigId comes from the installation this sign-in stored, so it matches what the app puts
		// in signed links.
		String sig = server.data().installation(MyAppInfo.getUserCredentials(share).get(0).get("InstallationID")).sigId;

		Intent chooser = click(share, row.findViewById(R.id.Mediashare_list_imagevShare));
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Have a look at this", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The two spaces before the link are part of the expected text.
		assertEquals("Watch it here:  http://" + site + "/ms/701", send.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("http://" + site + "/ms/701",
				click(share, row.findViewById(R.id.Mediashare_list_imagevPreview)).getDataString());
		// Tapping the view count opens an AppRedirect URL carrying PCode MSCR and the link id 701
		// as P1.
		assertEquals("the signed link goes over https", "https://" + site + "/AppRedirect.aspx?Sig=" + sig + "&PCode=MSCR&P1=701",
				click(share, row.findViewById(R.id.MediashareviewSample)).getDataString());

		// The item is looked up by its id mediashare_preview; its title reads Manage.
		MenuItem manage = shadowOf(share).getOptionsMenu().findItem(R.id.mediashare_preview);
		assertTrue(manage.isVisible());
		assertEquals("Manage", manage.getTitle().toString());
		shadowOf(share).clickMenuItem(R.id.mediashare_preview);
		// Manage uses PCode MSM with an empty P1, since it is not tied to one link.
		assertEquals("https://" + site + "/AppRedirect.aspx?Sig=" + sig + "&PCode=MSM&P1=",
				shadowOf(share).getNextStartedActivity().getDataString());
	}

	/** No links and no right to manage: the notice, an empty list and no manage menu. */
	@Test
	public void noLinksShowTheNoticeAndNoManageMenu() throws Exception {
		// Both edits happen before mediaShare() builds the screen, so the first reply already has
		// no links and no manage right.
		server.data().user("demo").manageMediaShare = "N";
		server.data().shareLinks.clear();
		MediaShare share = mediaShare();
		// The empty reply is reported by a toast.
		assertEquals(share.getString(R.string.media_share_not_exist), ShadowToast.getTextOfLatestToast());
		// The adapter count is used here because getChildCount would also be 0 when no adapter had
		// been set.
		assertEquals(0, ((ListView) share.findViewById(R.id.MediasharelistView)).getAdapter().getCount());
		assertFalse(shadowOf(share).getOptionsMenu().findItem(R.id.mediashare_preview).isVisible());
	}
}
