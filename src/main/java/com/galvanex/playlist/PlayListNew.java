/*
 * An activity that hosts a playlist fragment inside a navigation drawer screen. It reads the saved
 * language from the database and applies it as the app locale before inflating the layout. It then
 * sets up the action bar with a tiled background and a drawer toggle, and shows an unread
 * notification badge. The drawer rows finish the activity, open MyProfile with a position extra,
 * or compose a support email. initializeControls builds the whole screen and runs from onCreate,
 * and again from onResume when MyAppInfo.settingsTrue or MyAppInfo.createPlayList is set, so each
 * run replaces the content view, listeners and toggle.
 */
package com.galvanex.playlist;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.AppConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;

import java.util.List;
import java.util.Locale;

public class PlayListNew extends FragmentActivity {

	LinearLayout 	linLay;
	/**
	 * Contains linLay as its sliding panel; the home click, drawerBackMethodMain and selectItem
	 * all test, open or close linLay through it.
	 */
	private DrawerLayout mDrawerLayout;
	/**
	 * Holds the toggle of this instance and is replaced on each initializeControls.
	 */
	ActionBarDrawerToggle mDrawerToggle;
	RelativeLayout relayHome,relayMyAcc,relaySettings,relayNotification,relayContactUs;
	DbHelper dbHelper ;
	private static final String TAG = "Channel21";
	private static final String LOGTAG = "PlayListNew "; 
	/**
	 * Reread on every initializeControls run; the badge is drawn only when this is above zero.
	 */
	int notifyCount = 0;
	TextView textvCount;
	/**
	 * Both come from MyAppInfo.getCEPCountryInfo; the support email becomes the recipient of the
	 * Contact Us mail.
	 */
	String cepStatus = "",strMemSupportEmail = "";
	/**
	 * Language code from the login table; when empty the current locale is left as it is.
	 */
	String strLanguage = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	/**
	 * Rebuilds every view, listener and the drawer toggle from scratch, because setContentView
	 * discards the previous view tree; this is why onResume can simply call it again.
	 */
	@SuppressWarnings("deprecation")
	private void initializeControls() {
		Log.e("Channel21", "PlayListNew locale  "+Locale.getDefault().getDisplayName());
		try {
			// Only a NullPointerException is caught; if one is thrown, dbHelper keeps its earlier
			// value (null on the first run) and setup continues.
			dbHelper = new DbHelper(getApplicationContext());	
		} catch (NullPointerException e) {
			Log.e(TAG, "PlayListNew dbHelper NullPointerException "+ e);
		}
		/**get language from db */
		strLanguage=MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable","Language", "LoginData","Key");
		Log.d("Channel21", "PlayListNew str language "+strLanguage);
		// Static shared state; Contact Us reads CCode and IBO from entry 0, so the list must hold
		// at least one map when that row is clicked.
		MyAppInfo.userDataList		= 	MyAppInfo.getUserCredentials(getApplicationContext());
		cepStatus = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "CEP");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d("Channel21", "PlayListNew cepStatus "+cepStatus+" strMemSupportEmail "+strMemSupportEmail);
		
		if (strLanguage.equalsIgnoreCase("") || strLanguage.equalsIgnoreCase(null)) {
			Log.e("Channel21", "PlayListNew str language is null");
		}else{
			// The locale is applied before inflating, so the layout and its strings resolve in
			// that language; for example "fr" loads French resources where they exist.
			Locale locale = new Locale(strLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, 
					getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		setContentView(R.layout.mydownloads_new);	

		linLay = (LinearLayout)findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		//drawerListener to handle drawer events
		mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,
				R.drawable.ic_drawer_new,AppConstants.Navigation_drawer_open,
				AppConstants.Navigation_drawer_close){

			/** Called when a drawer has settled in a completely closed state */
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(getResources().getString(R.string.playlist));
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state */
			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The top bar image is repeated along X only, so a narrow bitmap fills the full action bar
		// width.
		Bitmap mBitmap 		= BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_bar);
		BitmapDrawable bd 	= new BitmapDrawable(mBitmap);
		bd.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(bd);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);	
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.playlist));
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);
		View homeIcon = findViewById(android.R.id.home);
		// The home view may not exist, hence the null check; a click closes the drawer if it is
		// open, then finishes with the right slide animation.
		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.d(TAG, "PlayListNew homeIcon");
				if (mDrawerLayout.isDrawerOpen(linLay))
					mDrawerLayout.closeDrawers();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();


			}
		});


		relayHome = (RelativeLayout)findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout)findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout)findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout)findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout)findViewById(R.id.mydown_RelayContactUs);


		/** to display the notification count */
		textvCount = (TextView)findViewById(R.id.mydown_RelayNotificationTextvCount);
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG, "PlayListNew unread notifyCount "+notifyCount);
		// The badge attaches to the count text view; with zero unread, that view is made
		// INVISIBLE, which hides it but keeps its space in the layout.
		if(notifyCount>0){
			View lineTab = findViewById(R.id.mydown_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(PlayListNew.this, lineTab);
			badge.setText(""+notifyCount);
			badge.show();
		}else{
			textvCount.setVisibility(View.INVISIBLE);
		}
		relayHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});

		// My Account, Settings and Notifications all open MyProfile with position extras 0, 1 and
		// 3; each first calls drawerBackMethodMain, which closes the drawer when it is open.
		relayMyAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(PlayListNew.this,MyProfile.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relaySettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(PlayListNew.this,MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		/** to show the notifications*/
		relayNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();

				Intent intent = new Intent(PlayListNew.this,MyProfile.class);
				intent.putExtra("position", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});

		relayContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				String to = strMemSupportEmail;
				String code = MyAppInfo.userDataList.get(0).get("CCode");
				String ibo = MyAppInfo.userDataList.get(0).get("IBO");
				String subject = getResources().getString(R.string.Share_gmail_Subject)+" - "+code+"-"+ibo ;
				Intent email = new Intent(Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});                                    
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_TEXT,"");

				// prefer the Gmail app when it is installed
				ResolveInfo best = null;
				// Of all activities that accept the send intent, the last one whose package ends
				// in ".gm" or whose name contains "gmail" is chosen; with no match, the intent is
				// left to normal resolution.
				final List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(email, 0);
				for (final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
						best = info;
				if (best != null)
					email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(email);
			}
		});

		// Loads the playlist fragment into the frame and closes the drawer.
		selectItem(0);
	}

	@Override
	protected void onResume() {		
		super.onResume();	
		Log.d(TAG, "PlayListNew onResume ");
		// The two flags are checked independently, so when both are set the screen is rebuilt
		// twice; only createPlayList is reset here.
		if(MyAppInfo.settingsTrue){
			initializeControls();
		}
		if(MyAppInfo.createPlayList){
			initializeControls();
			MyAppInfo.createPlayList = false;
		}
	}

	//for drawable menu items	
	protected void drawerBackMethodMain() {
		// Acts as a toggle: closes all drawers when linLay is open, otherwise opens linLay.
		if(mDrawerLayout.isDrawerOpen(linLay))
			mDrawerLayout.closeDrawers();
		else
			mDrawerLayout.openDrawer(linLay);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Aligns the toggle indicator with the drawer state after restoration, using the toggle
		// created during onCreate.
		mDrawerToggle.syncState();
	}

	/**
	 * Only position 0 produces a fragment; any other value logs an error and changes nothing.
	 */
	private void selectItem(int position) {
		Log.d(TAG, "PlayListNew selectItem position "+position);
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new PlayList_Frag();
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// replace removes any fragment already in the frame, so rebuilding from onResume does
			// not stack playlists.
			fragmentManager.beginTransaction().replace(R.id.mydown_FrameLay, fragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		} else Log.e(TAG, "PlayListNew Error in creating fragment");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is called after the default back handling, and the right slide animation is set
		// afterwards for the closing transition.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	protected void onDestroy() {
		// System.gc only requests a collection; the runtime decides whether and when it runs.
		System.gc();		
		super.onDestroy();		
	}
}
