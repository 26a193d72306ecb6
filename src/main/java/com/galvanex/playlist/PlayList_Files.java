package com.galvanex.playlist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class PlayList_Files extends FragmentActivity {
	static PlayListFiles_Frag playList_Fragment;
	
	private static final String LOGTAG = "PlayList_Files ",TAG_TIMER = "timer";
	static final String PROGTAG = "progressupdate";
	private static final String TAG = "Channel21";
	LinearLayout linLay;
	private DrawerLayout mDrawerLayout;
	private static MediaPlayer mediaplayer;
	private static ActionBarDrawerToggle mDrawerToggle;
	static DbHelper dbHelper;
	RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification, relayContactUs;
	TextView textvCount;
	static SharedPreferences sharedPref;
	static Context context;
	static int intPlaylistVal = 1;
	String strPlayListNameActivity = "";
	int notifyCount = 0;
	String strMemSupportEmail = "";
	static Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	private void initializeControls() {
		Log.e("Channel21", "PlayList_Files locale  " + Locale.getDefault().getDisplayName());
		try {
			context = getApplicationContext();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException e) {
			Log.e("Channel21", "PlayList_Files dbHelper NullPointerException " + e);
		}

		String strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d("Channel21", "PlayList_Files str language " + strLanguage);
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d("Channel21", "PlayList_Files  strMemSupportEmail " + strMemSupportEmail);
		// The stored language is applied before the layout is inflated, so the views pick up
		// strings for that locale. Locale.setDefault changes the default for the whole process,
		// not just this screen.
		if (!strLanguage.equalsIgnoreCase("") && !strLanguage.equalsIgnoreCase(null)) {

			Locale locale = new Locale(strLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		} else {
			Log.e("Channel21", "PlayList_Files str language is null");
		}

		// Runs whether or not a language is stored, so the screen always has a layout before any
		// findViewById below.
		setContentView(R.layout.mydownloads_new);

		// The activity must be started with these extras. With none, getExtras returns null and
		// the next line throws.
		Bundle bundle = getIntent().getExtras();
		String strInstallationID = bundle.getString("InstallationID");
		String strPlayListId = bundle.getString("playlistid");
		strPlayListNameActivity = bundle.getString("playlistname");
		boolean isSearch = bundle.getBoolean("SearchKey");
		Log.d("Channel21", "PlayList_Files  strInstallationID " + strInstallationID + " strPlayListId " + strPlayListId + " strPlayListNameActivity " + strPlayListNameActivity);
		initializeSharedPref();
		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer_new, /* drawable menu */
		AppConstants.Navigation_drawer_close, /* "open drawer" description for accessibility */
		AppConstants.Navigation_drawer_open /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(strPlayListNameActivity);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		final BitmapDrawable background_action_bar = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_top_bar));
		// Repeats the bar image horizontally so it fills any action bar width.
		background_action_bar.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(background_action_bar);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(strPlayListNameActivity);
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);

		View homeIcon = findViewById(android.R.id.home);
		homeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("Channel21", "PlayList_Files homeIcon");
				if (mDrawerLayout.isDrawerOpen(linLay)) {
					mDrawerLayout.closeDrawers();
				}
				// Releases the shared player before going home so playback does not outlive this
				// screen.
				if (mediaplayer != null) {
					mediaplayer.release();
					mediaplayer = null;
					Log.e("Channel21", "PlayList_Files relayHome click mediaplayer released ");
				}
				Intent intent = new Intent(PlayList_Files.this, HomeScreenNew.class);
				// CLEAR_TOP reuses an existing HomeScreenNew and removes the activities above it
				// from the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});
		relayHome = (RelativeLayout) findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.mydown_RelayContactUs);
		textvCount = (TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);
		// Code for reading unread notification count
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d("Channel21", "PlayList_Files unread notifyCount " + notifyCount);
		// The badge is drawn over the count view. When there are no unread notifications, the view
		// is hidden with INVISIBLE, which keeps its space in the layout.
		if (notifyCount > 0) {
			View target = findViewById(R.id.mydown_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(this, target);
			badge.setText("" + notifyCount);
			badge.show();
		} else {
			textvCount.setVisibility(View.INVISIBLE);
		}

		// Code for Home navigation
		relayHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				drawerBackMethodMain();
				Intent intent = new Intent(PlayList_Files.this, HomeScreenNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				if (mediaplayer != null) {
					mediaplayer.release();
					mediaplayer = null;
					Log.e("Channel21", "PlayList_Files relayHome click mediaplayer released ");
				}
			}
		});

		// Code for My Account navigation
		relayMyAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent i = new Intent(PlayList_Files.this, MyProfile.class);
				i.putExtra("position", 0);
				startActivity(i);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		// Code for Settings navigation
		relaySettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent i = new Intent(PlayList_Files.this, MyProfile.class);
				i.putExtra("position", 1);
				startActivity(i);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});

		// Code for notification navigation
		relayNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				drawerBackMethodMain();
				Intent i = new Intent(PlayList_Files.this, MyProfile.class);
				i.putExtra("position", 3);
				startActivity(i);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		// Code for Contact us navigation
		relayContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				String[] mailto = { strMemSupportEmail };
				// Requires at least one entry in MyAppInfo.userDataList, or get(0) throws.
				String CCode = MyAppInfo.userDataList.get(0).get("CCode");
				String IBO = MyAppInfo.userDataList.get(0).get("IBO");
				String strSubject = getResources().getString(R.string.Share_gmail_Subject) + " - " + CCode + "-" + IBO;
				shareIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "");

				ResolveInfo resolveinfo = null;
				// Prefer the Gmail app when it is installed

				List<ResolveInfo> resInfo = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);
				if (!resInfo.isEmpty()) {
					// Keeps the last matching entry: a package ending in ".gm" or an activity name
					// containing "gmail". With no match, the intent is left for the system to
					// resolve.
					for (ResolveInfo info : resInfo) {
						if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
							resolveinfo = info;
						}
					}
				}
				if (resolveinfo != null) {
					shareIntent.setClassName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
				}

				startActivity(shareIntent);
			}
		});
		selectItem(0);

	}



	private void initializeSharedPref() {

		Log.d("Channel21", " initializeSharedPref ");

		sharedPref = getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		if (sharedPref.contains("Playlist_Value")) {
			// The 3 is only a fallback and is never used, since this branch runs only when the key
			// already exists.
			intPlaylistVal = sharedPref.getInt("Playlist_Value", 3);
			Log.e("Channel21", " initializeSharedPref intPlaylistVal is present val " + intPlaylistVal);
		}

		else {
			Log.e("Channel21", " initializeSharedPref intPlaylistVal is not present set as 1");
			// Stores 3 but leaves intPlaylistVal at its current value (1 on a first launch), so
			// the stored 3 takes effect only on the next launch.
			editor.putInt("Playlist_Value", 3);
		}
		editor.commit();

	}

	/**
	 * Static and relies on the static context set in initializeControls; calling it before that
	 * runs throws a NullPointerException.
	 */
	private static void changePlaylistFilter(int i) {
		Log.e("Channel21", "PlayList_Files  changePlaylistFilter as " + i);
		intPlaylistVal = i;
		sharedPref = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("Playlist_Value", i);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is true only between onResume and onPause.
		MyAppInfo.playListFiles = true;
		Log.d("Channel21", "PlayList_Files onResume MyAppInfo.settingsTrue " + MyAppInfo.settingsTrue);
		// Rebuilds the whole screen (locale, layout, drawer, listeners and a new fragment) when
		// MyAppInfo.settingsTrue is set, so settings changes made elsewhere show up on return.
		if (MyAppInfo.settingsTrue) {
			initializeControls();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyAppInfo.playListFiles = false;
	}

	/**
	 * Toggles the drawer: closes it if open, otherwise opens it. The row handlers call it first,
	 * and the drawer is open when a row is tapped, so it closes before navigating.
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

		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Only position 0 creates a fragment. Any other position reuses whatever playList_Fragment
	 * still holds, or logs an error when it is null.
	 */
	private void selectItem(int position) {
		Log.d("Channel21", "PlayList_Files selectItem position " + position);
		switch (position) {
		case 0:
			playList_Fragment = new PlayListFiles_Frag();
			break;
		}

		if (playList_Fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.mydown_FrameLay, playList_Fragment).commit();
			// Closes the drawer so the newly placed fragment is visible.
			mDrawerLayout.closeDrawer(linLay);
		} else {
			Log.e("Channel21", "PlayList_Files Error in creating fragment");

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the static fragment reference so pauseAnimation no longer reaches a fragment that
		// is leaving.
		playList_Fragment = null;
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		// The player is static and shared across instances. Nulling it after release lets the
		// other release paths (home icon, Home row, onDestroy) skip it safely.
		if (mediaplayer != null) {
			mediaplayer.release();
			mediaplayer = null;
			Log.e("Channel21", "PlayList_Files onBackPressed mediaplayer released ");
		}
		// Cancelling the static timer stops further scheduled work once this screen is gone.
		if (timer != null) {
			Log.e(TAG_TIMER, "PlayList_Files timer cancelled ");
			timer.cancel();
			timer = null;
		}
		MyAppInfo.downFileDetailCep = 0;
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
		playList_Fragment = null;

		if (mediaplayer != null) {
			mediaplayer.release();
			mediaplayer = null;
			Log.e("Channel21", "PlayList_Files onBackPressed mediaplayer released ");
		}
		if (timer != null) {
			Log.e(TAG_TIMER, "PlayList_Files timer cancelled ");
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * A connection that is still being set up also counts as online.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Static, so it can be called without an activity instance. It does nothing when no fragment
	 * is set, for example before selectItem or after back or destroy have cleared it.
	 */
	public static void pauseAnimation() {
		Log.e(TAG_TIMER, "PlayList_Files pauseAnimation");
		if (playList_Fragment != null)
			playList_Fragment.pauseAnimationFrag();
	}

	public static class PlayListFiles_Frag extends Fragment {
		ListView listV;
		PlayListAdapter pListAdapter;
		ArrayList<HashMap<String, String>> tableData;
		ArrayList<String> down_Id_List;
		boolean downActive = true;
		String strInstallationID = "";
		String strPlayListId = "";
		String strPlayListName = "";
		boolean isSearch = false;
		String strLanguage = "";
		String strPlayVal = "";
		ProgressBar progBar_New;
		TextView textvSubscription, textvPlayerTitle, textvFreeManage, textvTotalNew, textvCurrentNew, textvDay_remove, textvDayVal_remove;
		RelativeLayout relayTop, relayProgress, relayBottomPlayer;
		SeekBar seekBarNew;
		ImageView imagePlayNew, imageClose;
		AlertDialog alertDialog = null;
		String strWebsiteURL = "";
		private ProgressDialog loadingProgress;
		ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrListItemId = new ArrayList<String>();
		ArrayList<String> arrListCepId = new ArrayList<String>();

		ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrDownloadingID = new ArrayList<String>();
		Toast toast;
		Menu menuFrag;
		/**
		 * The handler is bound to the thread that constructs the fragment, so posted runnables run
		 * on that thread.
		 */
		final Handler timerHandler = new Handler();
		boolean fragment_pause = false;
		boolean reverse = false;
		boolean boolDownload = false;
		boolean start = true;
		boolean isPause = false;
		boolean clickState = false;
		int playPosition = -1;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View cepView = inflater.inflate(R.layout.cep_month, container, false);
			// Reads the same extras as the hosting activity, so it depends on the same intent and
			// on being attached when views are created.
			Bundle bundle = getActivity().getIntent().getExtras();
			strInstallationID = bundle.getString("InstallationID");
			strPlayListId = bundle.getString("playlistid");
			strPlayListName = bundle.getString("playlistname");
			isSearch = bundle.getBoolean("SearchKey");
			Log.d("Channel21", "PlayList_Files  strInstallationID " + strInstallationID + " strPlayListId " + strPlayListId + " strPlayListNameActivity " + strPlayListName);
			strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData", "Key");
			Log.d("Channel21", "PlayList_Files str language " + strLanguage);
			strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "WebsiteURL", "LoginData", "Key");
			Log.d("Channel21", "PlayList_Files  strWebSiteUrl " + strWebsiteURL);

			return cepView;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Lets this fragment add to or handle the host's options menu.
			setHasOptionsMenu(true);

		}

		/**
		 * A NullPointerException is swallowed so a tick that runs before pListAdapter is set does
		 * not crash the app.
		 */
		final Runnable myRunnable = new Runnable() {
			public void run() {
				try {
					Log.d(TAG_TIMER, "PlayList_Files UpdateUIList myRunnable");
					getDownLoadedVideos();
					pListAdapter.notifyDataSetChanged();
				} catch (NullPointerException e) {
					Log.e(TAG_TIMER, "PlayList_Files UpdateUIListLast myRunnable NullPointerException");
				}

			}
		};

		/**
		 * Same refresh as myRunnable, but it ends with UpdateAdapterList instead of
		 * notifyDataSetChanged.
		 */
		final Runnable myRunnableLast = new Runnable() {
			public void run() {
				try {
					Log.d(TAG_TIMER, "PlayList_Files UpdateUIListLast myRunnableLast");
					getDownLoadedVideos();
					UpdateAdapterList();
				} catch (NullPointerException e) {
					Log.e(TAG_TIMER, "PlayList_Files UpdateUIListLast myRunnableLast NullPointerException");
				}

			}
		};

	}

}
