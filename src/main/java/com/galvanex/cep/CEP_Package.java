/*
 * Activity that shows a navigation drawer and hosts CEP_Package_Frag in its content frame.
 * initializeControls, called from onCreate, applies the stored language as the default locale and
 * inflates the layout. It then builds the drawer toggle and action bar, loads country and user
 * data into fields and into the shared static MyAppInfo.userDataList, shows the unread badge and
 * wires the drawer rows. It ends by loading the fragment through selectItem. onResume repeats that
 * whole set-up whenever MyAppInfo.settingsTrue is true. Each drawer row first toggles the drawer,
 * then closes the screen, opens MyProfile at a tab position, or sends a support email.
 */
package com.galvanex.cep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.adapter.Item;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CEP_Package extends FragmentActivity {
	private DrawerLayout mDrawerLayout;
	DbHelper dbHelper;
	/**
	 * Unread notification count, read again on every set-up; it decides whether the badge is drawn
	 * or the count view is hidden.
	 */
	int notifyCount = 0;
	/**
	 * These start empty and are filled during initializeControls, so they only hold real values
	 * after it has run.
	 */
	String strUserTypeMain = "", strAffiliateURL = "", strMemSupportEmail = "", 
	strLanguage = "";
	TextView textvCount;
	RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification,
			relayContactUs;
	ListView listV;
	LinearLayout linLay;
	/**
	 * Today's date and the account expiry date, both parsed at day precision; they stay null if
	 * parsing fails on the first run.
	 */
	Date date1, date2;
	ArrayList<Item> arrListCep = new ArrayList<>();
	boolean align = false;
	boolean reverse = false;

	/**
	 * Holds the toggle of this instance. initializeControls replaces it, and onPostCreate syncs
	 * it.
	 */
	ActionBarDrawerToggle mDrawerToggle;

	private static final String LOGTAG = "CEP_Package ";
	private static final String TAG = "Channel21";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	/**
	 * Runs on creation and again from onResume, so every step here must tolerate being repeated:
	 * it re-inflates the layout, replaces the toggle and listeners, and swaps in a new fragment.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	private void initializeControls() {
		Log.e(TAG, LOGTAG + "locale  " + Locale.getDefault().getDisplayName());
		try {
			dbHelper = new DbHelper(getApplicationContext());
		} catch (NullPointerException e) {
			Log.e(TAG, "dbHelper NullPointerException " + e);
		}
		
		strLanguage = MyAppInfo
				.getLoginDataDB(getApplicationContext(),
						"LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, "str language " + strLanguage);
		
		// An empty language leaves the current locale unchanged. Any other value becomes the
		// default locale and the resource configuration before the layout is inflated, so layout
		// strings resolve in that language.
		if (strLanguage.equalsIgnoreCase("") || strLanguage.equalsIgnoreCase(null)) {
			Log.e(TAG, "str language is null");
		} else {
			Locale locale = new Locale(strLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(
					config,
					getApplicationContext().getResources()
							.getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		
		// Called on both branches, so the layout is always set before the findViewById calls
		// below.
		setContentView(R.layout.mydownloads_new);
		
		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Drawer callbacks switch the title between the screen name when closed and the app name
		// when open, and invalidateOptionsMenu makes the menu rebuild for each state.
		mDrawerToggle = new ActionBarDrawerToggle(this,
				mDrawerLayout, R.drawable.ic_drawer_new,
				AppConstants.Navigation_drawer_open,
				AppConstants.Navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(CEP_Package.this.getResources().getString(R.string.cep));
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(CEP_Package.this.getResources().getString(R.string.app_name));
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The top-bar bitmap is repeated horizontally so it fills an action bar of any width.
		BitmapDrawable d = new BitmapDrawable(BitmapFactory.decodeResource(
				getResources(), R.drawable.bg_top_bar));
		d.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(d);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(CEP_Package.this.getResources().getString(R.string.cep));
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);
		
		// The home view may not exist in every action bar setup, hence the null check. A tap
		// returns to HomeScreenNew with CLEAR_TOP, which drops activities above an existing
		// instance, and then this screen finishes.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "homeIcon");
						if (mDrawerLayout.isDrawerOpen(linLay)) {
							mDrawerLayout.closeDrawers();
						}
						Intent	intent = new Intent(CEP_Package.this, HomeScreenNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						overridePendingTransition(R.anim.right_in,
								R.anim.right_out);
						finish();
					}
				});
		
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d(TAG, " afiliateUrl " + strAffiliateURL + " strMemSupportEmail " + strMemSupportEmail);

		// Refreshes the shared user list. Entry 0 must exist and supply UserType, ExpiryDate,
		// CCode and IBO, all of which are read below and in the contact handler.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		strUserTypeMain = MyAppInfo.userDataList.get(0)
				.get("UserType");
		Log.d(TAG, "user type " + strUserTypeMain);

		Log.d(TAG, " strUserTypeMain " + strUserTypeMain);
		String strExpiryDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		// Cuts the expiry value at the first "T" and splits it on "-", so a value shaped like
		// year-month-dayThh:mm:ss yields [year, month, day]; with fewer than three parts,
		// valueSplit[2] throws.
		String[] valueSplit = strExpiryDate.split("T")[0].split("-");
		Log.i(TAG, "expDate " + strExpiryDate);

		Calendar currentDate = Calendar.getInstance();
		int year = currentDate.get(Calendar.YEAR);
		int month = currentDate.get(Calendar.MONTH);
		int day = currentDate.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so January comes back as 0 and becomes 1 here to match the
		// 1–12 months of the yyyy-MM-dd pattern. Single-digit months and days such as "5" still
		// parse.
		month += 1;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		try {
			date1 = simpleDateFormat.parse(year + "-" + month + "-" + day);
			date2 = simpleDateFormat.parse(valueSplit[0] + "-" + valueSplit[1]
					+ "-" + valueSplit[2]);
			Log.i(TAG, " Date1 " + simpleDateFormat.format(date1)
					+ " Date2 " + simpleDateFormat.format(date2));
		} catch (ParseException e) {
			Log.d(TAG, "ParseException " + e);
		}

		relayHome = (RelativeLayout) findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.mydown_RelayContactUs);

		textvCount = (TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG, "unread notifyCount " + notifyCount);
		
		// Shows the badge only for a positive count; otherwise the count view is made INVISIBLE,
		// so it keeps its space in the row.
		if (notifyCount > 0) {
			View target = (View) findViewById(R.id.mydown_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(this, target);
			badge.setText("" + notifyCount);
			badge.show();
		} else {
			textvCount.setVisibility(View.INVISIBLE);
		}

		// Finishes this screen instead of starting home, returning to whatever activity lies
		// beneath it.
		relayHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});

		// The account, settings and notification rows all open MyProfile and differ only in the
		// "position" extra: 0, 1 and 3.
		relayMyAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(CEP_Package.this,
						MyProfile.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relaySettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(CEP_Package.this,
						MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(CEP_Package.this,
						MyProfile.class);
				intent.putExtra("position", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				
				String emailId = strMemSupportEmail;

				String strCCode, strIBONo;
				strCCode = MyAppInfo.userDataList.get(0).get("CCode");
				strIBONo = MyAppInfo.userDataList.get(0).get("IBO");

				// The subject is the localized prefix, " - ", and CCode-IBO; for example, prefix
				// "Help", CCode "A" and IBO "7" give "Help - A-7".
				String emailSubject1 = getResources().getString(
						R.string.Share_gmail_Subject)
						+ " - "
						+ (strCCode + "-" + strIBONo);

				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { emailId });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						emailSubject1);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");

				// Prefer the Gmail app when it is installed
				ResolveInfo best = null;
				PackageManager pm = getApplicationContext()
						.getPackageManager();
				List<ResolveInfo> matches = pm.queryIntentActivities(
						emailIntent, 0);
				// Keeps the last match whose package ends in ".gm" or whose activity name contains
				// "gmail". If nothing matches, no class is set and the system resolves the send
				// intent as usual.
				for (ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase()
									.contains("gmail"))
						best = info;
				if (best != null)
					emailIntent.setClassName(
							best.activityInfo.packageName,
							best.activityInfo.name);
				startActivity(emailIntent);
			}
		});
	
		// Always loads position 0, so each set-up, including the one from onResume, replaces the
		// hosted fragment.
		selectItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume ");
		// The flag is read here but not cleared, so every resume repeats the full set-up while it
		// stays true.
		if (MyAppInfo.settingsTrue == true) {
			initializeControls();
		}
	}

	/**
	 * Toggles the drawer: it closes when open and opens when closed. Every drawer row calls this
	 * before acting.
	 */
	protected void drawerBackMethodMain() {
		if (mDrawerLayout.isDrawerOpen(linLay)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(linLay);
		}

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after onCreate, so initializeControls has already created the toggle; syncing
		// aligns the indicator with the restored drawer state.
		mDrawerToggle.syncState();
	}

	private void selectItem(int position) {
		Fragment fragment = null;
		Log.d(TAG, "selectItem position " + position);

		// Only position 0 produces a fragment. Any other value logs an error and leaves both the
		// frame and the drawer as they are.
		switch (position) {
		case 0:
			fragment = new CEP_Package_Frag();
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			// replace removes whatever fragment is in the frame, and commit schedules the change
			// rather than applying it at once.
			fm.beginTransaction()
					.replace(R.id.mydown_FrameLay, fragment).commit();

			mDrawerLayout.closeDrawer(linLay);
		} else {
			Log.e(TAG, "Error in creating fragment");
		}
	}

	/**
	 * The dialog cannot be cancelled, so only its OK button dismisses it.
	 */
	public void DisplayDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CEP_Package.this);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setNeutralButton(
				getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		builder.show();

	}

	@Override
	public void onBackPressed() {
		// After the default back handling, finish makes sure the screen closes and the right-side
		// animation replaces the default transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	protected void onDestroy() {
        // Only requests a collection before teardown; the runtime may ignore it.
        System.gc();
		super.onDestroy();
	}

}
