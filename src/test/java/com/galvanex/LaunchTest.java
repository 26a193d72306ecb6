/*
 * Robolectric tests of what SplashScreen does at launch against the local API server that the
 * StandIn rule starts. A fresh install goes on to LanguageSelect. An app older than the server's
 * current version gets the update dialog. A stopped server leaves the app marked offline and
 * closing. Each test builds the activity and polls the main looper with StandIn.idleUntil until
 * the background reply has been handled, then reads the started intent from the activity's shadow.
 */
package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * A fresh server for each test, with the app's base addresses pointed at it, so each test
	 * starts from the shipped data.
	 */
	@Rule public StandIn server = new StandIn();

	/** A new install checks its version, then goes on to choose a language. */
	@Test
	public void newInstallChecksVersionThenOpensLanguageSelect() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The version check replies off the main thread; idleUntil drains the main looper until
		// the splash finishes and fails after 10 s.
		StandIn.idleUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LanguageSelect.class.getName(), next.getComponent().getClassName());
		// The default true makes this fail when the extra is absent, so the extra must be present
		// and false.
		assertFalse(next.getBooleanExtra("settings", true));
	}

	/** The stand-in's current version is newer: the update dialog opens the update address. */
	@Test
	public void olderAppIsOfferedTheUpdate() throws Exception {
		// Changes the server's next reply so it reports a version newer than the app's.
		server.data().app.currentVersion = "v1.2.0";
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.login_version_conflict), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the click left on the main looper before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.baseUrl() + "/app/update", view.getDataString());
		assertTrue(splash.isFinishing());
	}

	/** The server can't be reached: the app marks itself offline and, with no user yet, closes. */
	@Test
	public void unreachableServerTakesTheOfflinePath() throws Exception {
		// Stopped before the activity is built, so the first call already meets the closed port.
		server.stop();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(splash::isFinishing);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The default false means only a stored true passes.
		assertTrue(splash.getSharedPreferences("Channel21Prefs", 0).getBoolean("WIFI_Status", false));
	}
}
