/*
 * Robolectric tests showing that push registration runs and stores its token, whether it is
 * started by SplashScreen or by a token refresh. runRegistration finds the queued
 * GCMRegistrationIntentService start, runs the service's worker looper by hand, and then idles the
 * main looper. The token is then read back from LoginStatusTable under MyAppInfo.RegistrationId.
 */
package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	private String storedToken() {
		return MyAppInfo.getLoginDataDB(app, "LoginStatusTable", MyAppInfo.RegistrationId, "LoginData", "Key");
	}

	/** Runs the registration start the app asked for, as the system would, to its broadcast. */
	private void runRegistration() {
		// Drains the started-service queue, skipping other starts, until the registration start
		// appears or the queue is empty; null means it never came.
		Intent next;
		do {
			next = shadowOf(app).getNextStartedService();
		} while (next != null && !GCMRegistrationIntentService.class.getName().equals(next.getComponent().getClassName()));
		assertNotNull("registration was not started", next);
		GCMRegistrationIntentService service = Robolectric.buildService(GCMRegistrationIntentService.class, next)
				.create().startCommand(0, 1).get();
		// IntentService's private worker looper; idling it runs onHandleIntent synchronously in
		// the test.
		Looper worker = ReflectionHelpers.getField(service, "mServiceLooper");
		shadowOf(worker).idle();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void splashRegistersStoresAndKeepsTheToken() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		runRegistration();

		String token = storedToken();
		assertFalse(token.isEmpty());
		// The splash keeps the same token in its public field as the one stored.
		assertEquals(token, splash.strRegistrationId);
	}

	@Test
	public void tokenRefreshRerunsRegistration() {
		// The instance-id refresh action, made explicit to this app so only its own services can
		// match.
		Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
		assertEquals(GCMTokenRefreshListenerService.class.getName(),
				app.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
		// The refresh listener only starts registration; runRegistration then runs the service it
		// queued.
		Robolectric.buildService(GCMTokenRefreshListenerService.class, refresh).create().startCommand(0, 1);
		runRegistration();

		assertFalse(storedToken().isEmpty());
	}
}
