/*
 * Robolectric tests of the first screens after launch, run against the StandIn server: the
 * language choice, the login with its refusals and licence dialog, forgot password, and the push
 * token that goes with a login. Most tests build LoginNew, fill its three fields with type, click
 * a button, and then poll the main looper with StandIn.idleUntil until the reply shows as a toast,
 * a dialog or a started activity. Results are checked both in the app's key/value tables and in
 * the server's Data, which the rule exposes per test.
 */
package com.galvanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.Data;

/** Choose language, log in, forgot password, and the push token sent at login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Rule public StandIn server = new StandIn();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads the LoginData column of the LoginStatusTable row whose Key column equals key.
	 */
	private String loginData(String key) {
		return MyAppInfo.getLoginDataDB(app, "LoginStatusTable", key, "LoginData", "Key");
	}

	/**
	 * Fills the nickname, user and password fields in that order; the button is clicked separately
	 * so each test picks login or forgot password.
	 */
	private static void type(LoginNew login, String nick, String user, String pass) {
		((EditText) login.findViewById(R.id.logineditText1)).setText(nick);
		((EditText) login.findViewById(R.id.logineditText2)).setText(user);
		((EditText) login.findViewById(R.id.logineditText3)).setText(pass);
	}

	/** The new install's language screen stores German and opens the login in German. */
	@Test
	public void chosenLanguageIsStoredAndTheLoginOpensInIt() throws Exception {
		// The language screen is reached through the splash so that it gets the intent, with its
		// extras, that a new install produces.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		StandIn.idleUntil(splash::isFinishing);
		LanguageSelect select = Robolectric.buildActivity(LanguageSelect.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		ListView list = select.findViewById(R.id.LanguageselectlistView);
		// The sixth row; the assertions below tie it to German, stored as code de and id "06".
		list.getChildAt(5).findViewById(R.id.CountrylayId).performClick();

		assertEquals("de", loginData("Language"));
		assertEquals("06", loginData("LanguageId"));
		assertEquals(select.getString(R.string.login_language_German_DE), loginData("LanguageName"));
		Intent next = shadowOf(select).getNextStartedActivity();
		assertEquals(LoginNew.class.getName(), next.getComponent().getClassName());
		LoginNew login = Robolectric.buildActivity(LoginNew.class, next).setup().get();
		// Lets the login screen's queued start-up work run before its locale and title are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("de", login.getResources().getConfiguration().locale.getLanguage());
		assertEquals(select.getString(R.string.login_language_German_DE),
				((TextView) login.findViewById(R.id.login_SlideBottom_Tilte1)).getText().toString());
	}

	/** The login stores the user, country and login rows, signs in to the web and opens Home. */
	@Test
	public void loginStoresTheUserAndOpensHome() throws Exception {
		// Logs in through the real screen with user demo and the server's password for it,
		// returning the started intent.
		Intent home = server.signIn();

		assertEquals(HomeScreenNew.class.getName(), home.getComponent().getClassName());
		assertEquals("demo", loginData("UserName"));
		assertEquals("demo123", loginData("Password"));
		assertEquals("Phone", loginData("NickName"));
		HashMap<String, String> user = MyAppInfo.getUserCredentials(app).get(0);
		// Looks up the server-side record by the installation id the app stored, linking the local
		// row to the server's.
		Data.Installation inst = server.data().installation(user.get("InstallationID"));
		assertEquals("Phone", inst.nickname);
		assertEquals("Dana", user.get("FName"));
		assertEquals("United States", MyAppInfo.getCEPCountryInfo(app, "CountryName"));
		// The signature id stored locally must equal the one the server assigned to this
		// installation.
		assertEquals(inst.sigId, loginData("MobAppSigID"));
	}

	/** An empty field is refused before any call; nothing is sent or stored. */
	@Test
	public void emptyFieldIsRefusedOnTheScreen() {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		type(login, "", "demo", "demo123");
		login.findViewById(R.id.loginbutton1).performClick();

		assertEquals(login.getString(R.string.login_enter_nickname), ShadowToast.getTextOfLatestToast());
		// No service start at all: even the push registration that a full login click starts is
		// skipped.
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/**
	 * A wrong password is told and the screen stays; the push token the registration meanwhile
	 * stored goes as RegId with the next login.
	 */
	@Test
	public void wrongPasswordStaysAndTheRetrySendsThePushToken() throws Exception {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		type(login, "Phone", "demo", "wrong");
		login.findViewById(R.id.loginbutton1).performClick();
		String wrong = login.getString(R.string.login_invalid_password);
		// The toast arrives after the background reply, so the wait polls for its exact text.
		StandIn.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login leaves the credentials table empty.
		assertTrue(MyAppInfo.getUserCredentials(app).isEmpty());

		// The registration start that the login click queued, taken from the application's
		// started-service queue.
		Intent start = shadowOf(app).getNextStartedService();
		GCMRegistrationIntentService service = Robolectric.buildService(GCMRegistrationIntentService.class, start)
				.create().startCommand(0, 1).get();
		// IntentService runs onHandleIntent on its private worker looper; idling that looper, read
		// by reflection, runs the registration synchronously, and the main looper is then idled
		// for anything it posted back.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		ShadowLooper.idleMainLooper();
		String token = loginData(MyAppInfo.RegistrationId);
		assertFalse(token.isEmpty());

		type(login, "Phone", "demo", "demo123");
		login.findViewById(R.id.loginbutton1).performClick();
		// peek leaves the intent queued, so the wait does not consume it.
		StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		String id = MyAppInfo.getUserCredentials(app).get(0).get("InstallationID");
		// The server stored as RegId the same token the registration saved locally.
		assertEquals(token, server.data().installation(id).regId);
	}

	/** AA03: the account has no free device; the licence dialog links to the site the server names. */
	@Test
	public void tooManyDevicesShowsTheLicenceDialog() throws Exception {
		// A second ok installation for demo is added before the Phone login, and the server then
		// answers with the licence dialog checked below.
		Data.Installation laptop = new Data.Installation();
		laptop.installationId = "laptop-0004";
		laptop.username = "demo";
		laptop.nickname = "Laptop";
		laptop.state = "ok";
		server.data().installations.add(laptop);
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		type(login, "Phone", "demo", "demo123");
		login.findViewById(R.id.loginbutton1).performClick();
		// The progress dialog is shown while the call runs. A null latest dialog also ends this
		// wait, so a reply that shows no dialog fails at the title check rather than timing out.
		StandIn.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.licence_alert), shadowOf(dialog).getTitle().toString());
		dialog.findViewById(R.id.login_textViewLicenceClick).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Exactly the server's base address, with no trailing slash.
		assertEquals(server.baseUrl(), web.getDataString());
		assertTrue(MyAppInfo.getUserCredentials(app).isEmpty());
	}

	/** The server mails the user and the dialog names the address. */
	@Test
	public void forgotPasswordShowsTheAddressMailed() throws Exception {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		// Only the user name is filled; forgot password is sent with nickname and password empty.
		type(login, "", "demo", "");
		login.findViewById(R.id.loginforgotpassword).performClick();
		StandIn.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.startsWith(login.getString(R.string.email_has_sent_to_email)));
		// The message is the fixed prefix followed by the user's mail address from the server
		// data.
		assertTrue(message.endsWith("dana@mail.test"));
	}

	/** With the server gone, the forgot-password wait ends instead of blocking the screen. */
	@Test
	public void forgotPasswordWithTheServerDownEndsTheWait() throws Exception {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		type(login, "", "demo", "");
		// Stopped after the screen is built, so only the forgot-password call meets the closed
		// port.
		server.stop();
		login.findViewById(R.id.loginforgotpassword).performClick();
		// The click shows the progress dialog synchronously, so it is captured before any looper
		// idling.
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wait instanceof ProgressDialog);
		// If the failed call left the dialog up, idleUntil would fail after 10 s.
		StandIn.idleUntil(() -> !wait.isShowing());
	}

	/** An unknown user gets the not-found message. */
	@Test
	public void forgotPasswordOfAnUnknownUser() throws Exception {
		LoginNew login = Robolectric.buildActivity(LoginNew.class).setup().get();
		// A user name that is not in the server data.
		type(login, "", "nobody", "");
		login.findViewById(R.id.loginforgotpassword).performClick();
		StandIn.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.login_not_found), shadowOf(dialog).getMessage().toString());
	}
}
