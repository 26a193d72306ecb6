/*
 * Shows a media-sharing screen inside a navigation drawer, localised to the language saved in the
 * login database. initializeControls does all of the setup: it applies the stored locale, inflates
 * the layout, builds the drawer toggle and action bar, and wires the drawer rows. Those rows go
 * back, open MyProfile at a given position, or compose a support email. It then loads
 * MediaShare_Frag into the content frame. onCreate calls it once, and onResume calls it again
 * whenever MyAppInfo.settingsTrue is set. The toggle it stores is then used by
 * onOptionsItemSelected and onPostCreate.
 */
package com.galvanex.cep;

import android.app.ActionBar;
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaShare extends FragmentActivity {
	/**
	 * Every log line is written under TAG, with LOGTAG put in front of the message to mark this
	 * screen.
	 */
	protected static final String TAG = "Channel21";
	protected static final String LOGTAG = "MediaShare ";
	ActionBar mActionBar;
	LinearLayout linLay;
	TextView textvCount;
	RelativeLayout relayMyAcc, relaySettings, relayNotification, relayContactUs,
			relayHome;

	private DrawerLayout mDrawerLayout;
	/**
	 * Every run of initializeControls replaces the toggle of this instance.
	 */
	ActionBarDrawerToggle mDrawerToggle;
	File[] ffiles;
	ArrayList<String> fileListVal = new ArrayList<String>();
	ArrayList<String> ListNames = new ArrayList<String>();
	/**
	 * Unread notification count read on each setup; a value above zero shows a badge and anything
	 * else hides the count view.
	 */
	int notifyCount = 0;
	/**
	 * strMemSupportEmail is filled from the country info on each setup and becomes the only
	 * recipient of the Contact Us email.
	 */
	String strMobAdfppSigID = "", strWebsiteURL_notuse = "",
			strMemSupportEmail = "";
	String cepStatus = "";
	DbHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	/**
	 * Can run more than once per instance, so each pass re-inflates the layout and attaches new
	 * listeners, a new toggle and a new fragment rather than adding to the old ones.
	 */
	private void initializeControls() {
		Log.e(TAG, LOGTAG + "locale  " + Locale.getDefault().getDisplayName());
		// If the helper's constructor throws a NullPointerException, the error is only logged and
		// setup goes on with dbHelper unchanged.
		try {
			dbHelper = new DbHelper(getApplicationContext());
		} catch (NullPointerException npe) {
			Log.e(TAG, LOGTAG + "dbHelper NullPointerException " + npe);
		}
		// ........set language here...start.....//
		String str = MyAppInfo.getLoginDataDB(getApplicationContext(),
				"LoginStatusTable", "Language",
				"LoginData", "Key");
		Log.d(TAG, LOGTAG + "str language " + str);
		MyAppInfo.userDataList = MyAppInfo
				.getUserCredentials(getApplicationContext());
		cepStatus = MyAppInfo.getCEPCountryInfo(getApplicationContext(),
				"CEP");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(
				getApplicationContext(), "MemSupportEmail");

		Log.d(TAG, LOGTAG + "cepStatus " + cepStatus + " strMemSupportEmail "
				+ strMemSupportEmail);
		// ........set language here...end.....//
		if (str.equalsIgnoreCase("") || str.equalsIgnoreCase(null)) {
			Log.e(TAG, LOGTAG + "str language is null");
		} else {
			// The saved string is taken as a language code, so a value such as "fr" makes later
			// resource lookups prefer French-qualified resources.
			Locale locale = new Locale(str);
			Locale.setDefault(locale);

			// Only the locale is set on this Configuration; it updates the application resources
			// before the layout below is inflated, so the inflated text uses the new language.
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		// Inflated on both branches, so the screen is built even when no language is saved.
		setContentView(R.layout.mydownloads_new);
		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);

		// Home must be enabled as up for the toggle to receive home clicks and draw the drawer
		// icon.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// While the drawer is open the title is app_name; once it closes the title goes back to
		// media_share, and both changes rebuild the options menu.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer_new, /* nav drawer icon to replace 'Up' caret */
		AppConstants.Navigation_drawer_open, /*
											 * "open drawer" description
											 * for accessibility
											 */
		AppConstants.Navigation_drawer_close /*
											 * "close drawer" description
											 * for accessibility
											 */
		) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(
						getResources().getString(R.string.media_share));
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(
						getResources().getString(R.string.app_name));
				invalidateOptionsMenu(); // creates call to
				// onPrepareOptionsMenu()
			}
		};

		// Without this registration the toggle would not see drawer slides and its icon would not
		// follow the drawer state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The top-bar bitmap is repeated horizontally so it fills any action bar width.
		BitmapDrawable d = new BitmapDrawable(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.bg_top_bar));
		d.setTileModeX(Shader.TileMode.REPEAT);

		getActionBar().setBackgroundDrawable(d);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(
				getResources().getString(R.string.media_share));

		getActionBar().setLogo(null);

		getActionBar().setIcon(R.drawable.app_icon);

		getActionBar().setDisplayShowTitleEnabled(true);
		// The platform home view may be absent from this hierarchy, so the direct click handler is
		// attached only when it is found.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.d(TAG, LOGTAG + "homeIcon");
						if (mDrawerLayout.isDrawerOpen(linLay)) {
							mDrawerLayout.closeDrawers();
						}
						overridePendingTransition(R.anim.right_in,
								R.anim.right_out);
						finish();
					}
				});
		relayHome = (RelativeLayout) findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.mydown_RelayContactUs);
		textvCount = (TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);
		
		//unreadcount.. start..//
		 notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		 Log.d(TAG, LOGTAG + "unread notifyCount " +notifyCount);
		  
		 // The badge is anchored to the count view; for example a count of 5 shows "5", while 0
		 // makes the view INVISIBLE, which keeps its layout space.
		 if(notifyCount > 0){
			 final View target2 = findViewById(R.id.mydown_RelayNotificationTextvCount);
		        BadgeViewCenter badge2 = new BadgeViewCenter(this, target2);
		        badge2.setText("" +notifyCount);
		        badge2.show();
		 }else{
			 textvCount.setVisibility(View.INVISIBLE);
		 }
		//unreadcount.. end..//
		 
		relayHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When a drawer row is tapped the drawer is open, so this call closes it before
				// the screen finishes.
				drawerBackMethodMain();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});

		relayMyAcc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent myIntent = new Intent(MediaShare.this,
						MyProfile.class);
				// The three MyProfile rows differ only in this extra: 0 for account, 1 for
				// settings and 3 for notifications.
				myIntent.putExtra("position", 0);
				startActivity(myIntent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		relaySettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent myIntent = new Intent(MediaShare.this,
						MyProfile.class);
				myIntent.putExtra("position", 1);
				startActivity(myIntent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}

		});
		relayNotification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent myIntent = new Intent(MediaShare.this,
						MyProfile.class);
				myIntent.putExtra("position", 3);
				startActivity(myIntent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}

		});

		relayContactUs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				String[] TO = { strMemSupportEmail };

				// Takes the first user record; for example, a CCode of "IN" and an IBO of "123"
				// give the subject "<Share_gmail_Subject> - IN-123".
				String strCountryCode = MyAppInfo.userDataList.get(0).get(
						"CCode");
				String userID = MyAppInfo.userDataList.get(0).get(
						"IBO");
				String strMailSubject = getResources().getString(
						R.string.Share_gmail_Subject)
						+ " - "
						+ strCountryCode
						+ "-"
						+ userID;
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						strMailSubject);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				// prefer the Gmail app when it is installed
				final PackageManager pm = getApplicationContext()
						.getPackageManager();
				// Of all apps that can handle the send intent, the loop keeps the last one whose
				// package ends in ".gm" or whose activity name contains "gmail". If none match,
				// the intent stays implicit and the system picks the handler.
				final List<ResolveInfo> matches = pm.queryIntentActivities(
						emailIntent, 0);
				ResolveInfo best = null;
				for (final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm")
							|| info.activityInfo.name.toLowerCase().contains(
									"gmail"))
						best = info;
				if (best != null)
					emailIntent.setClassName(best.activityInfo.packageName,
							best.activityInfo.name);
				startActivity(emailIntent);
			}

		});
		// Position 0 is the only case that loads a fragment.
		selectItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, LOGTAG + "onResume ");
		// Setup is repeated only while this flag is set, which reapplies a changed language and
		// refreshes the unread badge.
		if(MyAppInfo.settingsTrue){
			initializeControls();
		}
	}
	
	
	/* Opens the drawer if it is closed, closes it otherwise. */
	protected void drawerBackMethodMain() {
		// linLay is the drawer panel, so its open state decides which way the drawer moves.
		if (mDrawerLayout.isDrawerOpen(linLay)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(linLay);
		}
	}

	/**
	 * The toggle consumes home clicks to open or close the drawer; all other items go to the
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Needs the toggle made by initializeControls, which onCreate runs before this callback.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Maps a drawer position to a fragment; replace swaps out any fragment already in the frame,
	 * so repeated setup does not stack them, and an unmapped position only logs an error.
	 */
	private void selectItem(int position) {
		Log.d(TAG, LOGTAG + "selectItem position " + position);
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new MediaShare_Frag();
			break;

		default:
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager
					.beginTransaction()
					.replace(R.id.mydown_FrameLay, fragment)
					.commit();
			mDrawerLayout.closeDrawer(linLay);
		} else {
			// error in creating fragment
			Log.e(TAG, LOGTAG + "Error in creating fragment");
		}

	}

	@Override
	public void onBackPressed() {
		// The right-in and right-out transition is requested after the screen finishes, the same
		// one used by the home click.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected void onDestroy() {
		// System.gc only asks the runtime for a collection before normal destruction goes on.
		System.gc();
		super.onDestroy();

	}

}
