/*
 * Runs the app's home screen with a navigation drawer. On creation it applies the stored language,
 * loads login and country settings from the local database, and shows one of several home
 * fragments chosen by two Y/N flags. When online it stores the current time as the last
 * connectivity check. When offline it compares today with that stored time and shows a warning at
 * 12, 13 and 14 days, then a closing alert at 15 days or more. If the media library has no
 * recorded sync or its three tables are empty, a blocking progress dialog appears while a worker
 * thread fetches the media master data; a main-thread Handler then parses the JSON, writes it to
 * the database and records the sync time. All setup lives in initializeControls, which onResume
 * runs again whenever MyAppInfo.settingsTrue is set.
 */
package com.galvanex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.galvanex.http.MyHttpClient;
import com.evlazo.layout.BadgeViewCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenNew extends FragmentActivity {

	private static final String LOGTAG = "HomeScreen ";
	private static final String TAG = "Channel21";

	/**
	 * Public static, so the drawer and its side panel can be reached without an instance; both are
	 * reassigned on every initializeControls run and so refer to the most recently built screen.
	 */
	public static DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	public static LinearLayout linLay;

	/**
	 * Pixel size of the default display, read during setup; screenHeight sets the vertical toast
	 * offset in DisplayNoticeTop.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * Result of isInternetOn at setup; it decides between stamping a fresh connectivity time and
	 * running the offline day-count warnings.
	 */
	boolean isOnline = false;

	/**
	 * Unread notification count from MyAppInfo; the badge on the notification row is drawn only
	 * when it is above zero.
	 */
	int notifyCount = 0;

	RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification,
			relayContactUs, relayTab;

	String[] strLeftArray = { "My PlayList", "Now Playing", "Settings" };

	SharedPreferences sharedPref;

	/**
	 * Filled from the login and CEP country tables in initializeControls; cepStatus and
	 * mediaShareStatus must be set before selectItem(0) picks the home fragment.
	 */
	String firstName = "", cepStatus = "", mediaShareStatus = "",
			strAffiliateURL = "", strMemSupportEmail = "", strMobAppSigID = "",
			strWebsiteURL = "", strInstallationID = "", lastSyncDate = "";

	DbHelper dbHelper;

	// Fetch details
	long custTotal = 0, webTotal = 0, itemTotal = 0;
	/**
	 * Row counts of the three media tables and the lists parsed from the server; the fetch handler
	 * swaps in new empty lists for each response before filling them, so an earlier response never
	 * leaks into a later one.
	 */
	ArrayList<HashMap<String, String>> arrListMedCust = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrListMedWeb = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrListItemMast = new ArrayList<HashMap<String, String>>();
	/**
	 * Created by showProgressBar and dismissed by the fetch handler on every outcome, so
	 * showProgressBar has to run before fetchMedia_Master starts.
	 */
	private ProgressDialog loadingProgress;

	/**
	 * Today and the account expiry date, both parsed in initializeControls; they stay null if
	 * parsing throws ParseException.
	 */
	Date date1;
	Date date2;

	/**
	 * UserType of the first credential row, read on each setup.
	 */
	String strUserTypeMain = "";

	/**
	 * The overlay action bar feature is requested before initializeControls calls setContentView,
	 * because window features can only be requested before content is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		initializeControls();

	}

	/**
	 * Builds the whole screen and can run more than once. The order matters: the language is
	 * applied before the layout is inflated, the views are looked up after inflation, and the
	 * country flags are read before selectItem chooses a fragment. The media sync check comes last
	 * so the progress dialog sits over the finished screen.
	 */
	private void initializeControls() {
		try {
			// A NullPointerException from the helper is only logged, and setup continues with
			// dbHelper left null.
			dbHelper = new DbHelper(getApplicationContext());

		} catch (NullPointerException e) {
			Log.e(TAG, LOGTAG + "dbHelper NullPointerException " + e);
		}

		// Language code stored with the login data; an empty value keeps the device locale.
		String str = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable",
				"Language",
				"LoginData", "Key");
		Log.d(TAG, LOGTAG + "str language " + str);
		// equalsIgnoreCase(null) returns false for any string, so this branch runs whenever the
		// stored code is non-empty.
		if (!(str.equalsIgnoreCase("")) && !(str.equalsIgnoreCase(null))) {
			// The locale is set both as the JVM default and in the app resources before inflation,
			// so the layout and later getString calls resolve in the stored language.
			Locale locale = new Locale(str);

			Locale.setDefault(locale);

			Configuration config = new Configuration();

			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					getApplicationContext().getResources().getDisplayMetrics());

			setContentView(R.layout.homescreen_new);
		} else {
			Log.e(TAG, LOGTAG + "str language is null");
			setContentView(R.layout.homescreen_new);
		}

		// Permits every operation, including network and disk access, on the calling thread, which
		// here is the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		strMobAppSigID = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable",
				"MobAppSigID",
				"LoginData", "Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable",
				"WebsiteURL",
				"LoginData", "Key");

		Log.d(TAG, LOGTAG + "strMobAppSigID " + strMobAppSigID
				+ " strWebSiteUrl " + strWebsiteURL);

		// Every later read uses row 0 of this list, so setup expects at least one stored
		// credential row.
		MyAppInfo.userDataList = MyAppInfo
				.getUserCredentials(getApplicationContext());
		strInstallationID = MyAppInfo.userDataList.get(0).get(
				"InstallationID");
		strUserTypeMain = MyAppInfo.userDataList.get(0).get(
				"UserType");

		Log.d(TAG, LOGTAG + "user type " + strUserTypeMain);

		Log.d(TAG, LOGTAG + " strInstallationID " + strInstallationID
				+ " strUserTypeMain " + strUserTypeMain);

		// calculation for check days for exipry date

		String expDate = MyAppInfo.userDataList.get(0).get(
				"ExpiryDate");
		// Expects a value that starts with year-month-day and a T before the time; splitting on T
		// and then on - gives three fields for date2.
		String[] currentOrderdate = expDate.split("T");
		String[] currentDate1 = currentOrderdate[0].split("-");

		Log.i(TAG, LOGTAG + "expDate " + expDate);
		Calendar c = Calendar.getInstance();
		int pastyear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added next to get the month number that the
		// yyyy-MM-dd text uses.
		int pastmm = (c.get(Calendar.MONTH));
		int pastday = c.get(Calendar.DATE);

		int mmchar = pastmm + 1;

		// Numeric fields in SimpleDateFormat parsing accept one-digit values, so the unpadded
		// month and day built below still parse.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// Setting dates
			date1 = dateFormat.parse(pastyear + "-" + mmchar + "-" + pastday); // current
			// date
			date2 = dateFormat.parse(currentDate1[0] + "-" + currentDate1[1]
					+ "-" + currentDate1[2]); // ExpiryDate
			Log.i(TAG, LOGTAG + " Date1 " + dateFormat.format(date1) + " Date2 "
					+ dateFormat.format(date2));

		} catch (ParseException e1) {
			Log.d(TAG, LOGTAG + "ParseException " + e1);
		}

		// Country feature flags; selectItem compares these against Y and N to choose the home
		// fragment.
		cepStatus = MyAppInfo.getCEPCountryInfo(getApplicationContext(),
				"CEP");
		mediaShareStatus = MyAppInfo.getCEPCountryInfo(getApplicationContext(),
				"MediaShare");

		Log.d(TAG, LOGTAG + "mediaShareStatus " + mediaShareStatus);

		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getApplicationContext(),
				"AffiliateURL");
		// The support address is the only recipient of the Contact Us email built below.
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(
				getApplicationContext(),
				"MemSupportEmail");

		Log.d(TAG, LOGTAG + "cepStatus " + cepStatus + " mediaShareStatus "
				+ mediaShareStatus + " afiliateUrl " + strAffiliateURL
				+ " strMemSupportEmail " + strMemSupportEmail);

		// getWidth and getHeight give the display size in pixels.
		Display display = getWindowManager().getDefaultDisplay();

		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		linLay = (LinearLayout) findViewById(R.id.Home_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.Home_drawer_layout);

		// Capitalises the first letter of the stored first name, which must therefore be
		// non-empty.
		String strFName = MyAppInfo.userDataList.get(0).get(
				"FName");
		String cap = Character.toUpperCase(strFName.charAt(0)) + strFName.substring(1);
		firstName = cap;
		// user data
		mDrawerToggle = new ActionBarDrawerToggle(HomeScreenNew.this,
				mDrawerLayout, R.drawable.ic_drawer_new,
				AppConstants.Navigation_drawer_open,
				AppConstants.Navigation_drawer_close) {
			/**
			 * Called when a drawer has settled in a completely closed state.
			 */
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {

				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}
		};

		// Registering the toggle as the drawer listener lets it animate the drawer icon and fire
		// the open and close callbacks above.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Online and offline branches write and read the same Sync_InternetCheck entry: each
		// online start stores a timestamp that getDateDifference compares with today on later
		// offline starts.
		isOnline = isInternetOn();

		if (isOnline) {
			Log.d(TAG, LOGTAG + "isOnline true ");

			// Same yyyy-MM-dd'T'HH:mm:ss shape that getDateDifference splits on T and -, so these
			// two formats must stay in step.
			SimpleDateFormat dateFormat_SZ = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			String strDate = dateFormat_SZ
					.format(Calendar.getInstance().getTime());

			Log.d(TAG, LOGTAG + "onCreate isOnline true strDate " + strDate);

			MyAppInfo.InsertOrUpdateSyncDB(getApplicationContext(), strDate,
					MyAppInfo.Sync_InternetCheck);

		} else {
			Log.d(TAG, LOGTAG + "isOnline false ");
			// daysVal is the stored check date minus today, in days, so it is negative when the
			// last online start was in the past; for example, a last check 13 days ago gives -13.
			int daysVal = getDateDifference();

			// Fifteen or more days offline shows the close message, and its OK button finishes the
			// activity. Values of -12, -13 and -14 warn that 3, 2 and 1 days remain, and every
			// other value, including 0 when no check date is stored, is only logged.
			if (daysVal <= -15) {
				// you have to connect internet close
				Log.d(TAG, LOGTAG
						+ "you have to connect internet close... " + daysVal);
				internetAlertDialog(
						getResources().getString(
								R.string.home_internet_alert_message_close),
						true);
			} else if (daysVal == -12) {
				// You will not be able to use this app beyond 5 < 7th day Date>
				// if your account is not verified by this date.....
				Log.d(TAG,
						LOGTAG
								+ "You will not be able to use this app beyond 5  < 7th day Date> if your account is not verified by this date.... "
								+ daysVal);
				internetAlertDialog(
						getResources().getString(
								R.string.home_internet_alert_message1)
								+ " "
								+ 3
								+ " "
								+ getResources().getString(
										R.string.home_internet_alert_message2_days),
						false);
			} else if (daysVal == -13) {
				// You will not be able to use this app beyond 6 < 7th day Date>
				// if your account is not verified by this date....
				Log.d(TAG,
						LOGTAG
								+ "You will not be able to use this app beyond 6 < 7th day Date> if your account is not verified by this date.... "
								+ daysVal);
				internetAlertDialog(
						getResources().getString(
								R.string.home_internet_alert_message1)
								+ " "
								+ 2
								+ " "
								+ getResources().getString(
										R.string.home_internet_alert_message2_days),
						false);
			} else if (daysVal == -14) {
				// You will not be able to use this app beyond 7 < 7th day Date>
				// if your account is not verified by this date....
				Log.d(TAG,
						LOGTAG
								+ "You will not be able to use this app beyond 7 < 7th day Date> if your account is not verified by this date.... "
								+ daysVal);
				// The one-day warning uses the singular day string; the 3- and 2-day warnings use
				// the plural one.
				internetAlertDialog(
						getResources().getString(
								R.string.home_internet_alert_message1)
								+ " "
								+ 1
								+ " "
								+ getResources().getString(
										R.string.home_internet_alert_message2_day),
						false);
			} else {
				Log.d(TAG, LOGTAG + "you have to connect internet....  "
						+ daysVal);
			}

		}

		relayHome = (RelativeLayout) findViewById(R.id.Home_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.Home_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.Home_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.Home_RelayNotification);
		relayTab = (RelativeLayout) findViewById(R.id.Home_RelayTab);
		relayContactUs = (RelativeLayout) findViewById(R.id.Home_RelayContactUs);

		// The unread count is read on each setup, so the badge reflects the database whenever
		// initializeControls reruns.
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());

		Log.d(TAG, LOGTAG + "unread notifyCount " + notifyCount);

		if (notifyCount > 0) {
			// The badge is attached to the count view inside the notification row and shows the
			// number as text.
			View counterTextPanel = findViewById(R.id.Home_RelayNotificationTextvCount);

			BadgeViewCenter badgeCenter = new BadgeViewCenter(HomeScreenNew.this,
					counterTextPanel);
			badgeCenter.setText("" + notifyCount);
			badgeCenter.show();
		}

		// The Home row is hidden, since this activity already is the home screen.
		relayHome.setVisibility(View.GONE);

		// Shows the flag-based home fragment; this must follow the reads of cepStatus and
		// mediaShareStatus above.
		selectItem(0);

		relayMyAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggles the drawer before the next activity starts: it is closed if open,
				// otherwise opened.
				drawerBackMethodMain();

				Intent intent = new Intent(HomeScreenNew.this, MyProfile.class);
				// My Account, Settings and Notifications all open MyProfile, with the position
				// extra set to 0, 1 and 3 respectively.
				intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relaySettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				drawerBackMethodMain();

				Intent intent = new Intent(HomeScreenNew.this, MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				drawerBackMethodMain();

				// The support address from the country table is the only To recipient.
				String[] TO = { strMemSupportEmail };

				HashMap<String, String> ccodeMap = MyAppInfo.userDataList
						.get(0);
				String ccodeStr = ccodeMap.get("CCode");

				HashMap<String, String> iboMap = MyAppInfo.userDataList.get(0);
				String iboStr = iboMap.get("IBO");

				// Subject is the localized share subject followed by " - ", then CCode and IBO
				// joined by a hyphen, both from credential row 0.
				String strSubj = getResources().getString(
						R.string.Share_gmail_Subject)
						+ " - " + ccodeStr + "-" + iboStr;

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_EMAIL, TO);
				intent.putExtra(Intent.EXTRA_SUBJECT, strSubj);

				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "");

				// Prefer the Gmail app when it is installed
				List<ResolveInfo> matches = getApplicationContext()
						.getPackageManager().queryIntentActivities(intent, 0);
				// Scans every activity that handles this send intent and keeps the last one whose
				// package ends in .gm or whose class name contains gmail. If none matches, the
				// intent stays unbound and the system chooses the handler.
				ResolveInfo best = null;
				for (final ResolveInfo info : matches) {
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail")) {
						best = info;
					}
				}
				if (best != null) {
					intent.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				}
				// startActivity throws ActivityNotFoundException when no installed app handles
				// text/plain ACTION_SEND.
				startActivity(intent);

			}
		});

		relayNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				drawerBackMethodMain();

				Intent intent = new Intent(HomeScreenNew.this, MyProfile.class);
				intent.putExtra("position", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});

		relayTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The tab area only closes any open drawer; it never opens one.
				mDrawerLayout.closeDrawers();
			}
		});

		// The stored time of the last successful media master sync; it is empty until the fetch
		// handler writes it.
		lastSyncDate = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"SyncTable", MyAppInfo.Sync_MediaLibrary,
				"SyncData", "SyncKey");

		// Row counts of the three media tables; a fetch is forced only when all three are zero.
		custTotal = MyAppInfo.getTotalRecord(getApplicationContext(),
				"MediaCustTable");
		webTotal = MyAppInfo.getTotalRecord(getApplicationContext(),
				"MediaWebTable");
		itemTotal = MyAppInfo.getTotalRecord(getApplicationContext(),
				"MediaItemMastTable");

		Log.e(TAG, LOGTAG + "lastSyncDate " + lastSyncDate
				+ " total values custTotal " + custTotal + " webTotal "
				+ webTotal + " itemTotal " + itemTotal);

		// Fetching api detail
		if (lastSyncDate.equalsIgnoreCase("")
				|| lastSyncDate.equalsIgnoreCase("null")
				|| lastSyncDate.equalsIgnoreCase(null)
				|| (custTotal == 0 && webTotal == 0 && itemTotal == 0)) {

			// Reached when no media sync is recorded (empty or the text null) or all three tables
			// are empty. A recorded sync with at least one non-empty table skips the fetch.
			String apiurl = ApiConstants.mainURL + ApiConstants.media_masterSync;

			// The progress dialog is not cancelable, so the screen stays blocked until the handler
			// dismisses it.
			showProgressBar();
			fetchMedia_Master(apiurl, strInstallationID);

		}

	}

	/**
	 * The settingsTrue flag is set outside this class; when set, the whole screen is rebuilt with
	 * the stored language, and the flag is cleared so a later resume does not rebuild again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, LOGTAG + "onResume ");
		if (MyAppInfo.settingsTrue) {
			initializeControls();
			MyAppInfo.settingsTrue = false;
		}

	}

	/**
	 * Toggles the drawer panel linLay: closes all drawers if it is open, otherwise opens it.
	 */
	protected void drawerBackMethodMain() {

		if (mDrawerLayout.isDrawerOpen(linLay)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(linLay);

		}
	}

	/**
	 * The alert is not cancelable, so OK is the only way out. With isClose true, OK also finishes
	 * the activity, which is how the 15-day limit ends the session.
	 */
	private void internetAlertDialog(String msg, final boolean isClose) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				HomeScreenNew.this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setMessage(msg)

		.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.OK),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								if (isClose) {
									dialog.cancel();
									HomeScreenNew.this.finish();
								} else {
									dialog.cancel();
								}
							}

						});

		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Returns the stored connectivity-check date minus today, in whole days. It is negative when
	 * the check is in the past, positive when it is in the future, and 0 when the dates are equal
	 * or cannot be read.
	 */
	private int getDateDifference() {

		String str = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"SyncTable", MyAppInfo.Sync_InternetCheck,
				"SyncData", "SyncKey");

		Log.d(TAG, LOGTAG + "str lastSyncDate " + str);
		// With no stored check the string is empty, so currentDate1 has one element; indexing [1]
		// throws ArrayIndexOutOfBoundsException, which is caught below, and the method returns 0.
		String[] currentOrderdate = str.split("T");
		String[] currentDate1 = currentOrderdate[0].split("-");

		Log.i(TAG, LOGTAG + "expDate " + str);
		Calendar c = Calendar.getInstance();
		int pastyear = c.get(Calendar.YEAR);
		int pastmm = (c.get(Calendar.MONTH));
		int pastday = c.get(Calendar.DATE);

		int mmchar = pastmm + 1;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		int days = 0;

		try {
			// Setting dates
			Date date1 = dateFormat.parse(pastyear + "-" + mmchar + "-" + pastday); // current
			// date
			Date date2 = dateFormat.parse(currentDate1[0] + "-" + currentDate1[1]
					+ "-" + currentDate1[2]); // last internet check date
			Log.i(TAG, LOGTAG + " Date1 " + dateFormat.format(date1) + " Date2 "
					+ dateFormat.format(date2));

			// Currentdate is before Date2
			if (date1.before(date2)) {

				Log.i(TAG, LOGTAG + " today's date is before Date2");

				// Createing difference value

				Calendar startCal;
				Calendar endCal;
				// Fresh calendars carry the current time of day, and set(y, m, d) keeps it, so
				// both instants share a clock time and their gap is measured in days.
				startCal = new GregorianCalendar();
				endCal = new GregorianCalendar();

				int y = Integer.parseInt(currentDate1[0]);
				int m = Integer.parseInt(currentDate1[1]);
				int d = Integer.parseInt(currentDate1[2]);

				startCal.set(pastyear, mmchar, pastday);
				endCal.set(y, m, d);
				days = daysBetween(startCal.getTime(), endCal.getTime());

				Log.i(TAG, LOGTAG + "date difference " + days);

			} else if (date1.after(date2)) {
				Log.i(TAG, LOGTAG + "today's date is after Date2 ");

				// Createing difference value

				Calendar startCal;
				Calendar endCal;
				startCal = new GregorianCalendar();
				endCal = new GregorianCalendar();

				int y = Integer.parseInt(currentDate1[0]);
				int m = Integer.parseInt(currentDate1[1]);
				int d = Integer.parseInt(currentDate1[2]);

				startCal.set(pastyear, mmchar, pastday);
				endCal.set(y, m, d);
				days = daysBetween(startCal.getTime(), endCal.getTime());

				Log.i(TAG, LOGTAG + "date difference " + days);

			} else if (date1.equals(date2)) {
				Log.i(TAG, LOGTAG + " Date1 is equal Date2");

				// Same calendar day, so there is no difference whatever the stored time of day.
				days = 0;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return days;
	}

	/**
	 * Millisecond difference divided by 86,400,000 and truncated toward zero; for example, d2
	 * fifteen days before d1 gives -1,296,000,000 / 86,400,000 = -15.
	 */
	private int daysBetween(Date d1, Date d2) {

		return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));

	}

	/**
	 * Back asks for confirmation instead of leaving at once; only the close button clears the
	 * stored statuses and finishes, while cancel just dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		Log.d(TAG, LOGTAG + "onBackPressed");
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				HomeScreenNew.this);
		builder.setTitle(getResources().getString(R.string.confirm));
		builder.setMessage(getResources().getString(R.string.home_alert))

		.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.close),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// The three stored status flags are reset before finishing, so the
								// next start sees them as false.
								clearSharedPref();

								// Resets the shared push-notification flag before the activity
								// finishes.
								MyAppInfo.pushNotifyFirst = false;
								HomeScreenNew.this.finish();
							}

						})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
							}

						});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onDestroy() {
		System.gc();

		super.onDestroy();
	}

	/**
	 * Writes false for the CEP, media and WiFi status flags in the Channel21Prefs file (mode 0 is
	 * private); commit writes synchronously before returning.
	 */
	private void clearSharedPref() {
		Log.e(TAG, LOGTAG + " clearSharedPref ");

		sharedPref = getSharedPreferences("Channel21Prefs", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("CEP_Status", false);
		editor.putBoolean("Media_Status", false);
		editor.putBoolean("WIFI_Status", false);

		editor.commit();

	}

	/**
	 * Indeterminate and not cancelable; the reference is kept in loadingProgress so the fetch
	 * handler can dismiss it.
	 */
	protected void showProgressBar() {
		loadingProgress = ProgressDialog
				.show(HomeScreenNew.this,
						"",
						getResources().getString(
								R.string.please_wait_setting_account), true,
						false);
	}

	// --------- API Creation -----------------
	private void fetchMedia_Master(final String urlString,
			final String strInstallationID) {

		// Created on the main thread, so handleMessage runs there and may touch the dialog and
		// toasts. A null or empty result only dismisses the dialog. Any other result is parsed,
		// written to the database and stamped with a sync time, and the dialog is dismissed after
		// the try block even when parsing throws.
		final Handler handlerAfterMedia_Master = new Handler() {
			public void handleMessage(Message msg) {
				String msgMessage;

				msgMessage = (String) msg.obj;
				// A null message means the HTTP call threw in the worker thread, so nothing is
				// stored and no sync time is written.
				if (msgMessage == null) {
					loadingProgress.dismiss();
				} else if (msgMessage.length() < 1) {
					loadingProgress.dismiss();
				} else {
					try {
						Log.d(TAG, LOGTAG + "fetchMedia_Master msg string "
								+ msgMessage);

						// The three lists are replaced before parsing, so any status other than
						// AI01 leaves them empty and the store loops below write nothing.
						arrListMedCust = new ArrayList<HashMap<String, String>>();
						arrListMedWeb = new ArrayList<HashMap<String, String>>();
						arrListItemMast = new ArrayList<HashMap<String, String>>();

						JSONObject jObjcust = new JSONObject(msgMessage);

						String status = "";
						// Without a Status key nothing is parsed, yet the sync time is still
						// written below; this also happens for statuses AI02 to AI05.
						if (jObjcust.has("Status")) {
							status = jObjcust.getString("Status");
							Log.d(TAG, LOGTAG + "status " + status);

							if (status
									.equalsIgnoreCase("AI01")) {

								// A missing key makes getJSONArray or getString throw
								// JSONException, which jumps to the outer catch. The whole
								// response is then dropped: no table is written and no sync time
								// is stored, even for entries already parsed.
								JSONArray custCategories = jObjcust
										.getJSONArray("CustCategories");
								for (int l = 0; l < custCategories.length(); l++) {
									JSONObject locObj1 = custCategories
											.getJSONObject(l);

									String strTitleEN = locObj1
											.getString("TitleEN");
									String strSortRank = locObj1
											.getString("SortRank");
									String strDescEN = locObj1
											.getString("DescEN");
									String strTitleLO = locObj1
											.getString("TitleLO");
									String strCustCatID = locObj1
											.getString("CustCatID");
									String strDescLO = locObj1
											.getString("DescLO");
									String strIsDefault = locObj1
											.getString("IsDefault");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("TitleEN",
											strTitleEN);
									map.put("SortRank",
											strSortRank);
									map.put("DescEN",
											strDescEN);
									map.put("TitleLO",
											strTitleLO);
									map.put("CustCatID",
											strCustCatID);
									map.put("DescLO",
											strDescLO);
									map.put("IsDefault",
											strIsDefault);

									arrListMedCust.add(map);
								}

								JSONArray webCategories = jObjcust
										.getJSONArray("WebCategories");
								for (int l = 0; l < webCategories.length(); l++) {
									JSONObject locObj1 = webCategories
											.getJSONObject(l);

									String strWCContentEN = locObj1
											.getString("WCContentEN");
									String strWCNameEN = locObj1
											.getString("WCNameEN");
									// These two lookups use keys ending in a space, while the map
									// stores the values under names without it; the store loop
									// reads the map names.
									String strWCContentLO = locObj1
											.getString("WCContentLO ");
									String strWCNameLO = locObj1
											.getString("WCNameLO");
									String strWebCatID = locObj1
											.getString("WebCatID");
									String strWCRanking = locObj1
											.getString("WCRanking ");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("WCContentEN",
											strWCContentEN);
									map.put("WCNameEN",
											strWCNameEN);
									map.put("WCContentLO",
											strWCContentLO);
									map.put("WCNameLO",
											strWCNameLO);
									map.put("WebCatID",
											strWebCatID);
									map.put("WCRanking",
											strWCRanking);

									arrListMedWeb.add(map);
								}

								JSONArray itemMast = jObjcust
										.getJSONArray("ItemMast");

								for (int l = 0; l < itemMast.length(); l++) {
									JSONObject locObj1 = itemMast
											.getJSONObject(l);

									String strBioName = locObj1
											.getString("BioName");
									String strMediaWidth = locObj1
											.getString("MediaWidth");
									String strWebCatID = locObj1
											.getString("WebCatID");
									String strCustCatID = locObj1
											.getString("CustCatID");
									String strGeneric = locObj1
											.getString("Generic");
									String strItemCode = locObj1
											.getString("ItemCode");
									String strItemType = locObj1
											.getString("ItemType");
									String strBioID = locObj1
											.getString("BioID");
									String strDuration = locObj1
											.getString("Duration");
									String strItemTitleEN = locObj1
											.getString("ItemTitleEN");
									String strDateCreated = locObj1
											.getString("DateCreated");
									String strItemExt = locObj1
											.getString("ItemExt");
									String strItemTitleLO = locObj1
											.getString("ItemTitleLO");
									String strItemId = locObj1
											.getString("ItemId");
									String strExcCatRanking = locObj1
											.getString("ExcCatRanking");
									String strExpiry = locObj1
											.getString("Expiry");
									String strMediaHeight = locObj1
											.getString("MediaHeight");
									String strMediaKey = locObj1
											.getString("MediaKey");
									String strAppDownload = locObj1
											.getString("AppDownload");

									HashMap<String, String> map = new HashMap<String, String>();

									map.put("BioName",
											strBioName);
									map.put("MediaWidth",
											strMediaWidth);
									map.put("CustCatID",
											strCustCatID);
									map.put("WebCatID",
											strWebCatID);
									map.put("Generic",
											strGeneric);
									map.put("ItemCode",
											strItemCode);
									map.put("ItemType",
											strItemType);
									map.put("BioID",
											strBioID);
									map.put("Duration",
											strDuration);
									map.put("ItemTitleEN",
											strItemTitleEN);
									map.put("DateCreated",
											strDateCreated);
									map.put("ItemExt",
											strItemExt);
									map.put("ItemTitleLO",
											strItemTitleLO);
									map.put("ItemId",
											strItemId);
									map.put("ExcCatRanking",
											strExcCatRanking);
									map.put("Expiry",
											strExpiry);
									map.put("MediaHeight",
											strMediaHeight);
									map.put("MediaKey",
											strMediaKey);
									map.put("AppDownload",
											strAppDownload);

									arrListItemMast.add(map);
								}

							} else if (status
									.equalsIgnoreCase("AI02")) {
								DisplayNotice(getResources()
										.getString(R.string.cep_invalid_input));
							} else if (status
									.equalsIgnoreCase("AI03")) {
								DisplayNotice(getResources()
										.getString(R.string.cep_invalid_installationid));
							} else if (status
									.equalsIgnoreCase("AI04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));

							} else if (status
									.equalsIgnoreCase("AI05")) {
								DisplayNotice(getResources().getString(
										R.string.media_lib_itemid_not_exist));

							}
						}

						// store into db

						for (int i = 0; i < arrListMedCust.size(); i++) {

							Log.i(TAG, LOGTAG + "arrListMedCust "
									+ arrListMedCust.size() + " - " + i + " "
									+ arrListMedCust.get(i));

							String strTitleEN = arrListMedCust.get(i)
									.get("TitleEN");
							String strSortRank = arrListMedCust.get(i)
									.get("SortRank");
							String strDescEN = arrListMedCust.get(i)
									.get("DescEN");
							String strTitleLO = arrListMedCust.get(i)
									.get("TitleLO");
							String strCustCatID = arrListMedCust.get(i)
									.get("CustCatID");
							String strDescLO = arrListMedCust.get(i)
									.get("DescLO");
							String strIsDefault = arrListMedCust.get(i)
									.get("IsDefault");

							MyAppInfo.InsertOrUpdateMediaCustTable(
									getApplicationContext(), strTitleEN,
									strSortRank, strDescEN, strTitleLO,
									strCustCatID, strDescLO, strIsDefault);

						}// for

						for (int i = 0; i < arrListMedWeb.size(); i++) {

							Log.d(TAG, LOGTAG + "arrListMedWeb "
									+ arrListMedWeb.size() + " - " + i + " "
									+ arrListMedWeb.get(i));

							String strWCContentEN = arrListMedWeb.get(i)
									.get("WCContentEN");
							String strWCNameEN = arrListMedWeb.get(i)
									.get("WCNameEN");
							String strWCContentLO = arrListMedWeb.get(i)
									.get("WCContentLO");
							String strWCNameLO = arrListMedWeb.get(i)
									.get("WCNameLO");
							String strWebCatID = arrListMedWeb.get(i)
									.get("WebCatID");
							String strWCRanking = arrListMedWeb.get(i)
									.get("WCRanking");

							MyAppInfo.InsertOrUpdateMediaWebTable(
									getApplicationContext(), strWCContentEN,
									strWCNameEN, strWCContentLO, strWCNameLO,
									strWebCatID, strWCRanking);

						}// for

						for (int i = 0; i < arrListItemMast.size(); i++) {

							Log.i(TAG, LOGTAG + "arrListItemMast "
									+ arrListItemMast.size() + " - " + i + " "
									+ arrListItemMast.get(i));

							String strBioName = arrListItemMast.get(i)
									.get("BioName");
							String strMediaWidth = arrListItemMast.get(i)
									.get("MediaWidth");
							String strWebCatID = arrListItemMast.get(i)
									.get("WebCatID");
							String strCustCatID = arrListItemMast.get(i)
									.get("CustCatID");
							String strGeneric = arrListItemMast.get(i)
									.get("Generic");
							String strItemCode = arrListItemMast.get(i)
									.get("ItemCode");
							String strItemType = arrListItemMast.get(i)
									.get("ItemType");
							String strBioID = arrListItemMast.get(i)
									.get("BioID");
							String strDuration = arrListItemMast.get(i)
									.get("Duration");
							String strItemTitleEN = arrListItemMast.get(i)
									.get("ItemTitleEN");
							String strDateCreated = arrListItemMast.get(i)
									.get("DateCreated");
							String strItemExt = arrListItemMast.get(i)
									.get("ItemExt");
							String strItemTitleLO = arrListItemMast.get(i)
									.get("ItemTitleLO");
							String strItemId = arrListItemMast.get(i).get("ItemId");

							String strExcCatRanking = arrListItemMast.get(i)
									.get("ExcCatRanking");
							String strExpiry = arrListItemMast.get(i)
									.get("Expiry");
							String strMediaHeight = arrListItemMast.get(i)
									.get("MediaHeight");
							String strMediaKey = arrListItemMast.get(i)
									.get("MediaKey");
							String strAppDownload = arrListItemMast.get(i)
									.get("AppDownload");

							// Items whose day count from getDaysCount is 0 to 14 are stored with a
							// new flag of 1; for example, 14 gives 1, while 15 or -1 give 0.
							int days = MyAppInfo.getDaysCount(strDateCreated);

							// Items created within the last 15 days are flagged as new
							String strNew = "";

							if (days >= 0 && days < 15) {
								strNew = "1";
							} else {
								strNew = "0";
							}

							MyAppInfo.InsertOrUpdateMediaItemMastTable(
									getApplicationContext(), strBioName,
									strMediaWidth, strWebCatID, strCustCatID,
									strGeneric, strItemCode, strItemType,
									strBioID, strDuration, strItemTitleEN,
									strDateCreated, strItemExt, strItemTitleLO,
									strItemId, strExcCatRanking, strExpiry,
									strMediaHeight, strMediaKey,
									strAppDownload, strNew);

						}

						// The sync time is written after all three table writes; on the next start
						// the non-empty lastSyncDate skips the fetch unless all three tables are
						// empty.
						SimpleDateFormat dateFormat_SZ = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss");
						String strDate = dateFormat_SZ.format(Calendar
								.getInstance().getTime());

						Log.d(TAG, LOGTAG + "fetchMedia_Master strDate "
								+ strDate);

						MyAppInfo.InsertOrUpdateSyncDB(getApplicationContext(),
								strDate, MyAppInfo.Sync_MediaLibrary);

					} catch (Exception e) {
						Log.e(TAG, LOGTAG + "Exception " + e);

					}
					loadingProgress.dismiss();

				}

			}// handle

		};

		// The network call runs off the main thread and hands its result, or null if it threw, to
		// the handler as message 1.
		Thread fetchMediaThread = new Thread() {
			public void run() {

				String fetchMediaText = null;

				MyHttpClient client = new MyHttpClient(getApplicationContext());

				try {
					fetchMediaText = client.mediaMasterSync(
							urlString, strInstallationID);
				} catch (Exception e) {
					Log.e(TAG, LOGTAG + "fetchMedia_Master Exception " + e);
				}

				// obtainMessage puts the response string in msg.obj, which the handler casts back
				// to String.
				Message msgObj = handlerAfterMedia_Master.obtainMessage(1,
						fetchMediaText);
				handlerAfterMedia_Master.sendMessage(msgObj);

			}

		};

		fetchMediaThread.start();

	}

	/**
	 * Maps the display density bucket to a label; densities without a case here, such as XXXHIGH,
	 * give Unknown.
	 */
	private String getDeviceResolution() {
		String strResolution;
		switch (getResources().getDisplayMetrics().densityDpi) {

		case DisplayMetrics.DENSITY_LOW:
			strResolution = "LDPI";
			Log.d(TAG, LOGTAG + "density LDPI");
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			strResolution = "MDPI";
			Log.d(TAG, LOGTAG + "density MDPI");

			break;
		case DisplayMetrics.DENSITY_HIGH:
			strResolution = "HDPI";
			Log.d(TAG, LOGTAG + "density HDPI");

			break;
		case DisplayMetrics.DENSITY_XHIGH:
			strResolution = "XHDPI";
			Log.d(TAG, LOGTAG + "density XHDPI");
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			strResolution = "XXHDPI";
			Log.d(TAG, LOGTAG + "density XXHDPI");

			break;
		case DisplayMetrics.DENSITY_TV:
			strResolution = "TV";
			Log.d(TAG, LOGTAG + "density TV");
			break;

		default:
			strResolution = "Unknown";
			break;

		}
		return strResolution;
	}

	/**
	 * The drawer toggle consumes the home/app icon tap to open or close the drawer; other items go
	 * to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Activate the navigation drawer toggle
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes configuration changes to the toggle so the drawer indicator stays correct.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Only position 0 builds a fragment; positions 1 to 5 show a work-in-progress toast, and other
	 * values do nothing.
	 */
	private void selectItem(int position) {

		// Create a new fragment to show based on position
		Fragment fragment = null;

		Log.d(TAG, LOGTAG + "selectItem position " + position);
		switch (position) {
		case 0:
			// Y/Y gives the CEP and media fragment, Y/N and N/Y give the CEP fragment, and N/N
			// gives the empty fragment. Any other pair, such as empty flags, leaves fragment null.
			if (cepStatus.equalsIgnoreCase("Y")
					&& mediaShareStatus.equalsIgnoreCase("Y")) {
				fragment = new HomeCEPMediaFragment();
				Log.d(TAG, LOGTAG + "HomeCEPMediaFragment");
			} else if (cepStatus.equalsIgnoreCase("Y")
					&& (mediaShareStatus.equalsIgnoreCase("N"))) {
				fragment = new HomeCEPFragment();
				Log.d(TAG, LOGTAG + "HomeCEPFragment");
			} else if (cepStatus.equalsIgnoreCase("N")
					&& mediaShareStatus.equalsIgnoreCase("N")) {
				fragment = new HomeEmptyFragment();
				Log.d(TAG, LOGTAG + "HomeEmptyFragment");
			} else if (cepStatus.equalsIgnoreCase("N")
					&& mediaShareStatus.equalsIgnoreCase("Y")) {

				fragment = new HomeCEPFragment();

				Log.d(TAG, LOGTAG + "HomeCEPFragment cepStatus " + cepStatus
						+ " mediaShareStatus " + mediaShareStatus);
			}

			break;

		case 1:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;

		case 2:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;

		case 3:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;

		case 4:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;

		case 5:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;

		default:
			break;
		}

		// With no fragment the frame keeps its previous content and the drawer is not closed; the
		// problem is only logged.
		if (fragment != null) {

			// replace swaps out any fragment already in the frame; commit schedules the
			// transaction instead of running it at once.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.Home_FrameLay, fragment).commit();

			// Close the drawer
			mDrawerLayout.closeDrawer(linLay);

		} else {
			// error in creating fragment
			Log.e(TAG, LOGTAG + "Error in creating fragment");
		}
	}

	/**
	 * A network that is still connecting counts as online, and no active network counts as
	 * offline.
	 */
	public boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		if (activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting()) {

			return true;

		} else {

			return false;
		}

	}

	// ----------Display Notification to users---------------
	public void DisplayNotice(String msg) {
		// Short toast; any exception while showing it is swallowed, so the method never fails its
		// caller.
		try {
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Not cancelable, so OK is the only way to dismiss the message.
	 */
	public void DisplayDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNeutralButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Places the toast at the top centre, one fifth of the screen height down; for example, a
	 * 1920-pixel-high display gives an offset of 384 pixels.
	 */
	public void DisplayNoticeTop(String msg) {
		try {
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					screenHeight / 5);

			toast.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
