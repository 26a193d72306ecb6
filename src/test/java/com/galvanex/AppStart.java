package com.galvanex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: the launcher SplashScreen under Robolectric, against a stand-in
 * server already running at -Dstandin.url (README, "Start the app"). Prints the screen it reaches.
 * Surefire's default names leave it out of the test run; it runs only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		String base = System.getProperty("standin.url", "http://127.0.0.1:8080");
		ApiConstants.mainURL = base + "/";
		ApiConstants.imageURL = base;
		ApiConstants.jwplayer_imageURL = base + "/thumbs/";
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(() -> splash.isFinishing() || shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("The app reached: " + (next == null ? "nothing (SplashScreen closed)"
				: next.getComponent() != null ? next.getComponent().getClassName() : next.toString()));
	}
}
