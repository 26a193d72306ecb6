package com.galvanex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiServer;
import standin.server.Data;

/**
 * Test support: the stand-in web API (stubs/server) on a free 127.0.0.1 port for each test.
 * Before the test it starts the server from stubs/server/data and points the app's base addresses
 * (ApiConstants.mainURL, imageURL and the thumbnail address) at it; after the test it stops it.
 * Use it as a rule, and start the app's screens in the test itself:
 * <pre>@Rule public StandIn server = new StandIn();</pre>
 * The shipped data answers unpaid; renewMembership and subscribe set paid from test code.
 */
public class StandIn extends ExternalResource {

	private ApiServer server;

	@Override
	protected void before() throws Throwable {
		// The launcher asks for these at its start; a person grants them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
		server = ApiServer.start(0);
		ApiConstants.mainURL = server.baseUrl() + "/";
		ApiConstants.imageURL = server.baseUrl();
		ApiConstants.jwplayer_imageURL = server.baseUrl() + "/thumbs/";
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** The running server's data: changes apply to its next reply. */
	public Data data() {
		return server.data();
	}

	/** "http://127.0.0.1:PORT" */
	public String baseUrl() {
		return server.baseUrl();
	}

	/** Stops the server now; the app's addresses keep pointing at its closed port, so calls fail. */
	public void stop() {
		server.stop();
	}

	/**
	 * The app calls the server from its own threads and answers through the main looper: runs
	 * the main looper until done holds, for at most 10 s.
	 */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the app's reply did not arrive", done.getAsBoolean());
	}

	/** Sets paid: the user's membership runs until a year from today. */
	public void renewMembership(String username) {
		data().user(username).expiryDate = LocalDate.now().plusYears(1) + "T00:00:00";
	}

	/** Sets paid: an Active subscription of the user to the package, covering all its months. */
	public void subscribe(String username, String cepId) {
		Data.CepPackage p = data().cepPackage(cepId);
		Data.Subscription sub = new Data.Subscription();
		sub.subId = "S" + cepId;
		sub.username = username;
		sub.cepId = cepId;
		sub.subDate = p.months.get(0).month + "01";
		sub.till = p.months.get(p.months.size() - 1).month + "28";
		sub.status = "Active";
		data().subscriptions.add(sub);
	}

	/**
	 * Signs in as a person does on the login screen: device nickname, user "demo" and its
	 * password, then the login button. Returns the HomeScreenNew intent the login screen starts.
	 */
	public Intent signIn() throws InterruptedException {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		((EditText) login.findViewById(R.id.logineditText1)).setText("Phone");
		((EditText) login.findViewById(R.id.logineditText2)).setText("demo");
		((EditText) login.findViewById(R.id.logineditText3)).setText(data().user("demo").password);
		login.findViewById(R.id.loginbutton1).performClick();
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Signs in, then opens Home and waits until its first-run media sync has stored its date. */
	public HomeScreenNew home() throws InterruptedException {
		HomeScreenNew home = Robolectric.buildActivity(HomeScreenNew.class, signIn()).setup().get();
		idleUntil(() -> !MyAppInfo.getLoginDataDB(home, "SyncTable", MyAppInfo.Sync_MediaLibrary,
				"SyncData", "SyncKey").isEmpty());
		return home;
	}
}
