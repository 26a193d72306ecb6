/*
 * Robolectric tests of what SplashScreen does when a user is already stored. With a normal
 * installation, the launch signs in again with the stored user and installation, refreshes the
 * stored user row, and opens HomeScreenNew. With an installation the server has revoked, a dialog
 * leads to a reset that clears the stored user and login data, deletes the media folder's files,
 * restarts SplashScreen in a cleared task and kills the process. Both tests sign in through the
 * login screen first, then edit the server's Data before the launch.
 */
package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Sign in again on launch, and the revoked-licence reset (AA11) it can meet. */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The stored installation id from the first credentials row; it requires a prior sign-in.
	 */
	private String installationId() {
		return MyAppInfo.getUserCredentials(app).get(0).get("InstallationID");
	}

	/** The launch signs in with the stored user and installation and refreshes the stored rows. */
	@Test
	public void launchSignsInAgainAndRefreshesTheUser() throws Exception {
		server.signIn();
		String id = installationId();
		// The installation count is recorded so a new registration by the launch would show as a
		// larger count.
		int installations = server.data().installations.size();
		// Changes the first name on the server so the refresh of the stored user is visible after
		// the launch.
		server.data().user("demo").fName = "Dara";

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeScreenNew.class.getName(), next.getComponent().getClassName());
		assertEquals("Dara", MyAppInfo.getUserCredentials(app).get(0).get("FName"));
		// The same id and count mean the launch reused the stored installation rather than
		// creating one.
		assertEquals(id, installationId());
		assertEquals(installations, server.data().installations.size());
	}

	/** AA11: the server revoked this installation; RESET clears the app's data and restarts it. */
	@Test
	public void revokedInstallationIsResetAndRestarted() throws Exception {
		server.signIn();
		server.data().installation(installationId()).state = "revoked";
		// A file the reset is expected to delete; createNewFile returning true confirms it did not
		// exist before.
		File media = new File(Places.getMediaFolder(app), "kept.mp3");
		assertTrue(media.createNewFile());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Waits until the progress dialog has given way to the reset dialog, or to no dialog at
		// all.
		StandIn.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(splash.getString(R.string.login_license_revoke_reset), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(MyAppInfo.getUserCredentials(app).isEmpty());
		// After the reset, the stored user name reads back as an empty string.
		assertEquals("", MyAppInfo.getLoginDataDB(app, "LoginStatusTable", "UserName", "LoginData", "Key"));
		assertFalse(media.exists());
		Intent restart = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
		// Tests the clear-task bit within the intent's flags.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// ShadowProcess records the kill of the current pid instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
