/*
 * Shows the files of one saved playlist, lets the user sort, play, download and file them into
 * other playlists, and wraps them in a navigation drawer. The activity applies the saved language
 * and sort order, sets up the action bar and drawer, and places one PlayListFiles_Frag. The
 * fragment loads the playlist rows from the local database, marks rows whose files are already
 * downloaded, sorts them and hands them to PlayListAdapter. Row controls open the details or video
 * screens, or ask a background thread for a signed URL and queue a download in the shared
 * MyAppInfo lists before starting DownloadService. A static Timer polls those lists every second
 * and posts list refreshes to the UI thread, while one static MediaPlayer backs the bottom mini
 * player and is released whenever the screen is left.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.Places;
import com.galvanex.SplashScreen;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.CustomVideoView;
import com.galvanex.musicplayer.FileDetailsNew;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.galvanex.musicplayer.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint checks for handler and fragment declarations are muted for the whole class; the handlers
 * below are anonymous subclasses created on the UI thread, so their messages are handled there.
 */
@SuppressLint({ "HandlerLeak", "ValidFragment" })
public class PlayList_Files extends FragmentActivity {
	// Static so the static pauseAnimation method can reach the fragment on display; selectItem
	// sets it and back or destroy clear it, so it is null whenever no fragment has been placed.
	static PlayListFiles_Frag playList_Fragment;
	
	// TAG_TIMER is the log tag shared by the timer, the download-progress code and pauseAnimation.
	private static final String LOGTAG = "PlayList_Files ",TAG_TIMER = "timer";
	static final String PROGTAG = "progressupdate";
	private static final String TAG = "Channel21";
	// The drawer panel; every open, close and isDrawerOpen call passes it to name the drawer
	// concerned.
	LinearLayout linLay;
	private DrawerLayout mDrawerLayout;
	/**
	 * Shared by every instance of this activity and fragment, so releasing it anywhere stops the
	 * mini player everywhere.
	 *
     * Static, so every fragment and adapter instance in the process shares this one player.
     * Replacing it anywhere stops playback everywhere.
	 */
	// One player shared by every fragment and adapter instance, so starting any file replaces the
	// one already playing.
	private static MediaPlayer mediaplayer;
	// Links the action-bar home button to the drawer; the fragment reads this field through a cast
	// in onOptionsItemSelected, so it must be set before any menu item can be chosen.
	private ActionBarDrawerToggle mDrawerToggle;
	// Static helper that getPlayDataDB, getDownLoadedVideos, CheckFileIsExist and the playlist
	// dialog replace with a new DbHelper before each query and close afterwards, so no code can
	// rely on it staying open between calls.
	static DbHelper dbHelper;
	// Rows of the drawer menu; each click handler first calls drawerBackMethodMain to toggle the
	// drawer, then navigates.
	RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification, relayContactUs;
	// Count view for unread notifications; hidden when the count is zero, and covered by a badge
	// otherwise.
	TextView textvCount;
	// Preferences file holding Playlist_Value, the sort order; initializeSharedPref reads it at
	// start and changePlaylistFilter writes it when the sort menu is used.
	static SharedPreferences sharedPref;
	// Application context set in initializeControls; the static methods and the static fragment
	// class use it to open preferences and the database, so it must be set before they run.
	static Context context;
	// Sort order shared by activity and fragment: 1 sorts by DateAdded ascending, 2 by DateAdded
	// descending, 3 by title ascending ignoring case, 4 by title descending; any other value
	// leaves rows in database order.
	static int intPlaylistVal = 1;
	// Title shown in the action bar while the drawer is closed; the drawer-open state shows the
	// app name instead.
	String strPlayListNameActivity = "";
	int notifyCount = 0;
	// Recipient address for the contact-us mail, read from the country info at each rebuild.
	String strMemSupportEmail = "";
	/**
	 * Static, so at most one timer is started while it stays non-null, see downMediaFileHandler.
	 *
     * Shared download-progress timer. It is started only while it is null, so several downloads
     * queued in a row share one timer.
	 */
	static Timer timer;

	// All setup lives in initializeControls so onResume can repeat it when MyAppInfo.settingsTrue
	// is set.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}

	// Builds the whole screen: applies the saved language, reads the launch extras, loads the sort
	// order, wires the drawer and its rows, and places a new fragment. It runs from onCreate and
	// again from onResume while settings changed, so every listener and the fragment are created
	// afresh each time it runs.
	private void initializeControls() {
		Log.e("Channel21", "PlayList_Files locale  " + Locale.getDefault().getDisplayName());
		// A NullPointerException here is only logged and leaves dbHelper as it was; later queries
		// assign a fresh helper before use, so loading does not depend on this one.
		try {
			context = getApplicationContext();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException e) {
			Log.e("Channel21", "PlayList_Files dbHelper NullPointerException " + e);
		}

		// Language code saved at login; when it is non-empty the default locale and the
		// application resources switch to it before inflation, so strings in the inflated layout
		// come out in that language.
		String strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d("Channel21", "PlayList_Files str language " + strLanguage);
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d("Channel21", "PlayList_Files  strMemSupportEmail " + strMemSupportEmail);
		if (!strLanguage.equalsIgnoreCase("") && !strLanguage.equalsIgnoreCase(null)) {

			Locale locale = new Locale(strLanguage);
			// Locale.setDefault changes the process-wide default too, so later Locale.getDefault
			// calls, such as the date formatter in createDialog, see the saved language.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		} else {
			Log.e("Channel21", "PlayList_Files str language is null");
		}

		// Runs whether or not a language was saved, so the views looked up below always exist.
		setContentView(R.layout.mydownloads_new);

		// getExtras returns null when the launching intent carries no extras, and the next line
		// then throws; only playlistname is used by the activity itself, the other extras are read
		// again by the fragment.
		Bundle bundle = getIntent().getExtras();
		String strInstallationID = bundle.getString("InstallationID");
		String strPlayListId = bundle.getString("playlistid");
		strPlayListNameActivity = bundle.getString("playlistname");
		boolean isSearch = bundle.getBoolean("SearchKey");
		Log.d("Channel21", "PlayList_Files  strInstallationID " + strInstallationID + " strPlayListId " + strPlayListId + " strPlayListNameActivity " + strPlayListNameActivity);
		// Must run before selectItem, because the new fragment sorts its rows by intPlaylistVal as
		// soon as it is created.
		initializeSharedPref();
		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The toggle swaps the action-bar title between the playlist name when closed and the app
		// name when open, and invalidates the menu each time so onCreateOptionsMenu runs again
		// with the current sort icons.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer_new, /* drawable menu */
		AppConstants.Navigation_drawer_open, /* "open drawer" description for accessibility */
		AppConstants.Navigation_drawer_close /* "close drawer" description for accessibility */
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
		// The bar background bitmap is repeated across the width, so bars wider than the image are
		// filled without stretching it.
		final BitmapDrawable background_action_bar = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_top_bar));
		background_action_bar.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(background_action_bar);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(strPlayListNameActivity);
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);

		// android.R.id.home can be absent from the view tree, hence the null check, in which case
		// no listener is set. The click closes an open drawer, releases the shared player, then
		// returns to the home screen; FLAG_ACTIVITY_CLEAR_TOP closes every activity above an
		// existing home screen instead of stacking a new one.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("Channel21", "PlayList_Files homeIcon");
				if (mDrawerLayout.isDrawerOpen(linLay)) {
					mDrawerLayout.closeDrawers();
				}
				// Release and null go together: every user of mediaplayer tests only for null, so
				// a released but non-null player would be called again and throw
				// IllegalStateException.
				if (mediaplayer != null) {
					mediaplayer.release();
					mediaplayer = null;
					Log.e("Channel21", "PlayList_Files relayHome click mediaplayer released ");
				}
				Intent intent = new Intent(PlayList_Files.this, HomeScreenNew.class);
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
		// A BadgeViewCenter is drawn over the count view with the number, e.g. 4 unread shows "4";
		// with no unread items the plain count view is hidden instead.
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
				// Of all apps able to handle the intent, the last one whose package name ends in
				// ".gm" or whose activity name contains "gmail" is targeted explicitly; with no
				// match the intent stays implicit and the system picks or asks.
				if (!resInfo.isEmpty()) {
					for (ResolveInfo info : resInfo) {
						if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
							resolveinfo = info;
						}
					}
				}
				if (resolveinfo != null) {
					shareIntent.setClassName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
				}

				// With no app able to handle the implicit intent, startActivity throws
				// ActivityNotFoundException.
				startActivity(shareIntent);
			}
		});
		// Position 0 is the only case selectItem builds a fragment for.
		selectItem(0);

	}



	// Loads the sort order into intPlaylistVal before the fragment sorts by it. The editor is
	// committed synchronously on both paths, even when nothing was written, so the first-run value
	// is on disk before any later read.
	private void initializeSharedPref() {

		Log.d("Channel21", " initializeSharedPref ");

		sharedPref = getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		if (sharedPref.contains("Playlist_Value")) {
			intPlaylistVal = sharedPref.getInt("Playlist_Value", 3);
			Log.e("Channel21", " initializeSharedPref intPlaylistVal is present val " + intPlaylistVal);
		}

		else {
			Log.e("Channel21", " initializeSharedPref intPlaylistVal is not present set as 1");
			// Stores 3 and sorts by it at once, as every later launch does.
			intPlaylistVal = 3;
			editor.putInt("Playlist_Value", 3);
		}
		editor.commit();

	}

	// Static because the fragment's menu handler calls it; updates the in-memory order and
	// persists it synchronously so UpdateFilterList and the next launch use it. Example: order 3
	// with the title item tapped stores 4. Needs context already set by initializeControls.
	private static void changePlaylistFilter(int i) {
		Log.e("Channel21", "PlayList_Files  changePlaylistFilter as " + i);
		intPlaylistVal = i;
		sharedPref = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("Playlist_Value", i);
		editor.commit();
	}

	// MyAppInfo.playListFiles flags that this screen is in front and is cleared in onPause; while
	// MyAppInfo.settingsTrue stays true every resume rebuilds the screen, which also replaces the
	// fragment and its list.
	@Override
	protected void onResume() {
		super.onResume();
		MyAppInfo.playListFiles = true;
		Log.d("Channel21", "PlayList_Files onResume MyAppInfo.settingsTrue " + MyAppInfo.settingsTrue);
		if (MyAppInfo.settingsTrue) {
			initializeControls();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyAppInfo.playListFiles = false;
	}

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

	// Only position 0 creates a fresh PlayListFiles_Frag; any other position reuses the static
	// fragment if one exists. The fragment replaces whatever sits in the frame and the drawer is
	// closed.
	private void selectItem(int position) {
		Log.d("Channel21", "PlayList_Files selectItem position " + position);
		switch (position) {
		case 0:
			playList_Fragment = new PlayListFiles_Frag();
			break;
		}

		if (playList_Fragment != null) {
			// commit only schedules the transaction, so the fragment's views exist after the main
			// thread runs it, not when this method returns.
			getSupportFragmentManager().beginTransaction().replace(R.id.mydown_FrameLay, playList_Fragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		} else {
			Log.e("Channel21", "PlayList_Files Error in creating fragment");

		}

	}

	// super.onBackPressed already finishes the activity; the teardown below still runs in this
	// same call. Besides releasing the player and cancelling the download timer it resets
	// MyAppInfo.downFileDetailCep to 0, so the next fragment resume does not react to a leftover
	// download state.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		playList_Fragment = null;
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		if (mediaplayer != null) {
			mediaplayer.release();
			mediaplayer = null;
			Log.e("Channel21", "PlayList_Files onBackPressed mediaplayer released ");
		}
		if (timer != null) {
			Log.e(TAG_TIMER, "PlayList_Files timer cancelled ");
			// A cancelled Timer cannot schedule new tasks, so the static field is also nulled; the
			// next startTimer then creates a fresh Timer.
			timer.cancel();
			timer = null;
		}
		MyAppInfo.downFileDetailCep = 0;
	}

	// Repeats the back-press teardown for exits that skip onBackPressed, such as the home icon and
	// drawer rows that call finish. Because player and timer are static, destroying this activity
	// stops them for any other instance as well.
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

	// True when the active network is connected or still connecting, so a network midway through
	// connecting counts as online; no active network gives false.
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	// Static hook that redraws the list so each row's play icon is recomputed from the music
	// service's current state; does nothing while no fragment is placed.
	public static void pauseAnimation() {
		Log.e(TAG_TIMER, "PlayList_Files pauseAnimation");
		if (playList_Fragment != null)
			playList_Fragment.pauseAnimationFrag();
	}

	// Fragment holding the playlist list and the bottom mini player. It reads the same launch
	// extras as the activity, loads rows from the database, and owns the download-tracking lists
	// that the static timer polls. Being static, it reaches activity state only through the static
	// fields.
	public static class PlayListFiles_Frag extends Fragment {
		ListView listV;
		/**
		 * Current adapter; UpdateAdapterList replaces it each time the list is rebuilt, and
		 * pauseAnimationFrag and the timer runnables redraw whichever adapter it holds then.
		 */
		PlayListAdapter pListAdapter;
		/**
		 * Downloaded-file records from DownFilesTable whose file exists and whose status is
		 * "true"; parallel to down_Id_List, so index i in one describes the same file as index i
		 * in the other, which getView uses to find the local path.
		 */
		ArrayList<HashMap<String, String>> tableData;
		ArrayList<String> down_Id_List;
        /**
         * Starts true so that the first download tap can open the dialog.
         *
		 * Set back to true whenever a download attempt ends, fails or is cancelled.
         *
         * Set back to true on each handled outcome of a signed-URL request shown below, whether
         * success, a known error code, a network failure or bad JSON.
         */
		boolean downActive = true;
		/**
		 * Installation id from the launch extras, sent with each signed-URL request and passed on
		 * to the player and details screens.
		 */
		String strInstallationID = "";
		String strPlayListId = "";
		String strPlayListName = "";
		boolean isSearch = false;
		String strLanguage = "";
		/**
		 * Last playback position seen by updateAudioControls, kept as a string; an unchanged value
		 * on the next tick is read as buffering.
		 */
		String strPlayVal = "";
		ProgressBar progBar_New;
		TextView textvSubscription, textvPlayerTitle, textvFreeManage, textvTotalNew, textvCurrentNew, textvDay_remove, textvDayVal_remove;
		RelativeLayout relayTop, relayProgress, relayBottomPlayer;
		SeekBar seekBarNew;
		ImageView imagePlayNew, imageClose;
		/**
		 * The playlist-picker dialog from ShowAlertDialogNew; its own buttons cancel it, and so
		 * does the plus button before the create-playlist dialog opens.
		 */
		AlertDialog alertDialog = null;
		String strWebsiteURL = "";
		private ProgressDialog loadingProgress;
		/**
		 * Rows of the current playlist, one map per row holding the database columns plus NowPlay,
		 * DownFilePath, FileNameCepMedia and DateCepMedia. An adapter keeps the list object it was
		 * built with, so reassigning this field changes the display only after UpdateAdapterList
		 * builds a new adapter.
		 */
		ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrListItemId = new ArrayList<String>();
		ArrayList<String> arrListCepId = new ArrayList<String>();

        //Declaration of Download Files
		ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrDownloadingID = new ArrayList<String>();
		/**
		 * Last toast shown; DisplayNotice cancels it before showing the next, so notices replace
		 * each other instead of queueing.
		 */
		Toast toast;
		Menu menuFrag;
		/**
		 * Created while the fragment is constructed on the UI thread, so runnables posted to it
		 * from the Timer thread run on the UI thread, where views may be touched.
		 */
		final Handler timerHandler = new Handler();
		/**
		 * Set in onPause when a running download made it cancel the timer, so onResume restarts
		 * the timer; onActivityCreated resets it.
		 */
		boolean fragment_pause = false;
		boolean reverse = false;
		/**
		 * Cached answer to whether DownloadService is running; CheckFileIsExist reads it to avoid
		 * deleting database records for files that may still be downloading.
		 */
		boolean boolDownload = false;
		boolean start = true;
		/**
		 * True while the mini player is paused through the button or pausePreviewPlayer;
		 * updateAudioControls keeps the buffering spinner hidden while it is set.
		 */
		boolean isPause = false;
		/**
		 * False until updateAudioControls has run once for the current playback; the play/pause
		 * button and pausePreviewPlayer ignore taps until then, and loadViews sets it false again
		 * for a new track.
		 */
		boolean clickState = false;
		/**
		 * -1 means no row is currently marked as playing.
		 *
         * -1 means no row is marked as playing, so completion skips updating a row's play/pause
         * state.
		 *
		 * -1 means no row is playing yet.
		 */
		int playPosition = -1;

		/**
		 * Inflates the list layout and copies the launch extras, saved language and website
		 * address into fields; views are looked up later in onActivityCreated through the
		 * activity, once this view is attached.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View cepView = inflater.inflate(R.layout.cep_month, container, false);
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
			// Without this flag the fragment's sort menu would never be created and
			// onOptionsItemSelected would not be called for it.
			setHasOptionsMenu(true);

		}

		/**
		 * Posted by UpdateUIList from the timer thread; reloads the downloaded ids so getView can
		 * switch a finished row to the tick, then redraws the existing adapter. A
		 * NullPointerException, as when no adapter is set yet, is logged instead of crashing.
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
		 * Posted once as the timer stops; reloads downloaded ids and builds a new adapter from
		 * arrList_Files instead of only redrawing, without sorting again.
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

		/**
		 * Applies the saved language, resets per-view state, finds the mini player and list views
		 * in the activity layout, loads rows and downloaded ids, sorts and shows them, and
		 * restarts the progress timer when a download is already running.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			String strLang = MyAppInfo.getLoginDataDB(getActivity(),
					"LoginStatusTable", "Language", "LoginData", "Key");
			Log.d("Channel21", "PlayList_Files onActivityCreated str language "
					+ strLang);
			// The same language switch as the activity, applied again to the activity's resources
			// so text resolved from here follows it.
			if (strLang.equalsIgnoreCase("") || strLang.equalsIgnoreCase(null)) {
				Log.e("Channel21", "PlayList_Files str language is null");
			} else {
				Locale locale = new Locale(strLang);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale; 
				getActivity()
						.getResources()
						.updateConfiguration(
								config,
								getActivity().getResources()
										.getDisplayMetrics());
			}

			fragment_pause = false;
			downActive = true;
			// Lifts the main-thread network restriction for the UI thread; the play button calls
			// getCepFileSignUrl or getMediaFileSignUrl synchronously from its click handler, which
			// would otherwise throw NetworkOnMainThreadException.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			seekBarNew = (SeekBar) getActivity().findViewById(
					R.id.cep_month_seekBar1);
			// The seek bar stays hidden until the first progress update reveals it in
			// updateAudioControls.
			seekBarNew.setVisibility(View.INVISIBLE);
			progBar_New = (ProgressBar) getActivity().findViewById(
					R.id.cep_month_player_progressBar1);
			textvCurrentNew = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerCurrentTime);
			textvTotalNew = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerTotalTime);
			textvPlayerTitle = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerTitle);
			imagePlayNew = (ImageView) getActivity().findViewById(
					R.id.cep_month_imagevPlay);
			imageClose = (ImageView) getActivity().findViewById(
					R.id.cep_month_imagevClose);
			relayBottomPlayer = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_relayBottomPlayer);
			// The bottom player stays gone until a track is loaded.
			relayBottomPlayer.setVisibility(View.GONE);

			// Toggles the shared player and writes the row's NowPlay as "2" on pause and "1" on
			// resume so the list icon matches. MyAppInfo.previewPause is cleared on resume;
			// otherwise the next progress tick would see it and pause again through
			// pausePreviewPlayer.
			imagePlayNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickState) {
						if (mediaplayer != null) {
							if (mediaplayer.isPlaying()) {
								mediaplayer.pause();
								isPause = true;
								if (playPosition != -1)	updatePlayPause(playPosition, "2");
								Log.i("Channel21",
										"PlayList_Files imagePlayNew OnClick pause ");
								imagePlayNew.setImageResource(R.drawable.play_list);
							} else {
								isPause = false;
								MyAppInfo.previewPause = false;
								if(playPosition != -1) 	updatePlayPause(playPosition, "1");
								mediaplayer.start();
								imagePlayNew.setImageResource(R.drawable.pause_list);
								Log.i("Channel21",
										"PlayList_Files imagePlayNew OnClick play ");
							}
						} else {
							Log.i("Channel21",
									"PlayList_Files imagePlayNew OnClick media player null ");
						}
					} else {
						Log.i("Channel21",
								"PlayList_Files imagePlayNew OnClick clickState false ");
					}
				}
			});
			// Releases the shared player, resets the row icon to "0" and hides the bar; a progress
			// loop still posted then hits a null player, and its NullPointerException catch ends
			// the loop without reposting.
			imageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mediaplayer != null) {
						mediaplayer.release();
						mediaplayer = null;
						Log.e("Channel21",
								"PlayList_Files mediaplayer released ");
					}
					if(playPosition != -1) {
						updatePlayPause(playPosition, "0");
					}
					relayBottomPlayer.setVisibility(View.GONE);
				}
			});

			listV = (ListView) getActivity().findViewById(
					R.id.cep_month_listView1);

			textvSubscription = (TextView) getActivity().findViewById(
					R.id.cep_month_textvSubscribedTill);
			textvFreeManage = (TextView) getActivity().findViewById(
					R.id.cep_month_textvManage);

			relayTop = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_RelayTop);
			relayTop.setVisibility(View.GONE);
			// Progress area shown from the download confirm until the signed-URL answer is
			// handled.
			relayProgress = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_relayProgress);
			
			Log.d("Channel21",
					"PlayList_Files onActivityCreated strInstallationID "
							+ strInstallationID + " strPlayListId "
							+ strPlayListId + " strPlayListName "
							+ strPlayListName);

			// Must run before the adapter is built: getView indexes down_Id_List and tableData,
			// and a null down_Id_List would throw there.
			getDownLoadedVideos();
			Log.d("Channel21",
					"PlayList_Files onActivityCreated tableData " + tableData);
			
			arrList_Files = getPlayDataDB(strPlayListId);
			
			Log.d("Channel21", "PlayList_Files arrList_Files "
					+ arrList_Files.size() + " " + arrList_Files);
			// Sorting happens before the adapter is created, so the first drawing is already in
			// the saved order.
			UpdateFilterList();
			UpdateAdapterList();

			// If DownloadService already runs with a queue, the timer is restarted so rows
			// downloading from an earlier visit keep updating; it is started only when none exists
			// because timer is static and shared.
			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("timer", "PlayList_Files  downloading true");
				if (MyAppInfo.downList != null) {
					Log.e("timer",
							"PlayList_Files  MyAppInfo.downList!=null ");
					if ((timer == null)) {
						startTimer();
					}
				}
			} else {
				Log.e("timer", "PlayList_Files  downloading false");
			}
		}
		
		/**
		 * Sorts arrList_Files in place by intPlaylistVal. Date orders parse DateAdded with
		 * yyyy-MM-dd'T'HH:mm:ss; descending orders sort ascending and then reverse. Title orders
		 * compare FileNameCepMedia ignoring case, so titles "beta" and "Alpha" give Alpha, beta
		 * for 3 and beta, Alpha for 4. Any exception, including an unparsable date wrapped in
		 * IllegalArgumentException, is logged and the list is shown in whatever order it then has.
		 */
		private void UpdateFilterList() {
			try {
				if (intPlaylistVal == 1) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										// Each comparator has its own formatter fixed to
										// Locale.US, so parsing does not follow the language
										// switch; SimpleDateFormat is not thread-safe, and this
										// sort uses it from one thread only.
										DateFormat f = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss",
												Locale.US);

										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											try {
												return f.parse(
														o1.get("DateAdded"))
														.compareTo(
																f.parse(o2
																		.get("DateAdded")));
											} catch (ParseException e) {
												throw new IllegalArgumentException(
														e);
											}
										}
									});
				} else if (intPlaylistVal == 2) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										DateFormat f = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss",
												Locale.US);

										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											try {
												return f.parse(
														o1.get("DateAdded"))
														.compareTo(
																f.parse(o2
																		.get("DateAdded")));
											} catch (ParseException e) {
												throw new IllegalArgumentException(
														e);
											}
										}
									});
					// Reversing after the ascending sort also reverses the relative order of rows
					// with equal DateAdded.
					Collections.reverse(arrList_Files);
				} else if (intPlaylistVal == 3) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											return o1.get("FileNameCepMedia")
													.compareToIgnoreCase(
															o2.get("FileNameCepMedia"));
										}
									});
				} else if (intPlaylistVal == 4) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											return o1.get("FileNameCepMedia")
													.compareToIgnoreCase(
															o2.get("FileNameCepMedia"));
										}
									});
					Collections.reverse(arrList_Files);
				}
			} catch (Exception e) {
				Log.d("Channel21", "PlayList_Files UpdateFilterList Exception "
						+ e);
			}
		}
		
		/**
		 * Builds a fresh adapter over the current arrList_Files and attaches it; replacing the
		 * adapter instead of notifying the old one is what makes a reassigned arrList_Files
		 * visible.
		 */
		private void UpdateAdapterList() {
			Log.d("Channel21", " UpdateAdapterList ");
			pListAdapter = new PlayListAdapter(arrList_Files, getActivity());
			pListAdapter.notifyDataSetChanged();
			listV.setAdapter(pListAdapter);
		}
		
		/**
		 * Replaces the row map at pos with a copy whose NowPlay is str and redraws: getView shows
		 * "0" as the play icon, "1" as the playing animation and "2" as the paused icon. pos must
		 * be a valid index into arrList_Files.
		 */
		protected void updatePlayPause(int pos, String str) {
			Log.d("Channel21",
					"PlayList_Files updatePlayPause playPosition2 " + pos + " state "+str);
			String strBioName = arrList_Files.get(pos).get("BioName");
			String strMediaWidth = arrList_Files.get(pos).get("MediaWidth");
			String strWebCatID = arrList_Files.get(pos).get("WebCatID");
			String strCustCatID = arrList_Files.get(pos).get("CustCatID");
			String strGeneric = arrList_Files.get(pos).get("Generic");
			String strItemCode = arrList_Files.get(pos).get("ItemCode");
			String strItemType = arrList_Files.get(pos).get("ItemType");
			String strBioID = arrList_Files.get(pos).get("BioID");
			String strDuration = arrList_Files.get(pos).get("Duration");
			String strItemTitleEN = arrList_Files.get(pos).get("ItemTitleEN");
			String strDateCreated = arrList_Files.get(pos).get("DateCreated");
			String strItemExt = arrList_Files.get(pos).get("ItemExt");
			String strItemTitleLO = arrList_Files.get(pos).get("ItemTitleLO");
			String strItemId = arrList_Files.get(pos).get("ItemId");
			String strExcCatRanking = arrList_Files.get(pos)
					.get("ExcCatRanking");
			String strExpiry = arrList_Files.get(pos).get("Expiry");
			String strMediaHeight = arrList_Files.get(pos).get("MediaHeight");
			String strMediaKey = arrList_Files.get(pos).get("MediaKey");
			String strAppDownload = arrList_Files.get(pos).get("AppDownload");
			String strCep_0_Media_1 = arrList_Files.get(pos).get(
					"Cep_0_Media_1");
			String strFileTitle = arrList_Files.get(pos).get("FileTitle");
			String strFileWidth = arrList_Files.get(pos).get("FileWidth");
			String strFileAuthor = arrList_Files.get(pos).get("FileAuthor");
			String strFileDesc = arrList_Files.get(pos).get("FileDesc");
			String strFileKey = arrList_Files.get(pos).get("FileKey");
			String strFileHeight = arrList_Files.get(pos).get("FileHeight");
			String strFileDuration = arrList_Files.get(pos).get("FileDuration");
			String strFileExt = arrList_Files.get(pos).get("FileExt");
			String strCepFileID = arrList_Files.get(pos).get("CepFileID");
			String strCepMonth = arrList_Files.get(pos).get("CepMonth");
			String strCepMonthID = arrList_Files.get(pos).get("CepMonthID");
			String strCepMonthValue = arrList_Files.get(pos)
					.get("CepMonthValue");
			String strNowPlay = arrList_Files.get(pos)
					.get("NowPlay");
			String strDownFilePath = arrList_Files.get(pos).get("DownFilePath");
			
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("BioName", strBioName);
			item.put("MediaWidth", strMediaWidth);
			item.put("WebCatID", strWebCatID);
			item.put("CustCatID", strCustCatID);
			item.put("Generic", strGeneric);
			item.put("ItemCode", strItemCode);
			item.put("ItemType", strItemType);
			item.put("BioID", strBioID);
			item.put("Duration", strDuration);
			item.put("ItemTitleEN", strItemTitleEN);
			item.put("DateCreated", strDateCreated);
			item.put("ItemExt", strItemExt);
			item.put("ItemTitleLO", strItemTitleLO);
			item.put("ItemId", strItemId);
			item.put("ExcCatRanking", strExcCatRanking);
			item.put("Expiry", strExpiry);
			item.put("MediaHeight", strMediaHeight);
			item.put("MediaKey", strMediaKey);
			item.put("AppDownload", strAppDownload);
			item.put("Cep_0_Media_1", strCep_0_Media_1);
			item.put("FileTitle", strFileTitle);
			item.put("FileWidth", strFileWidth);
			item.put("FileAuthor", strFileAuthor);
			item.put("FileDesc", strFileDesc);
			item.put("FileKey", strFileKey);
			item.put("FileHeight", strFileHeight);
			item.put("FileDuration", strFileDuration);
			item.put("FileExt", strFileExt);
			item.put("CepFileID", strCepFileID);
			item.put("CepMonth", strCepMonth);
			item.put("CepMonthID", strCepMonthID);
			item.put("CepMonthValue", strCepMonthValue);
			item.put("NowPlay", str);
			item.put("DownFilePath", strDownFilePath);
			
			arrList_Files.set(pos, item);
			pListAdapter.notifyDataSetChanged();
		}
		
		/**
		 * Pauses the shared player when MyAppInfo.previewPause is raised; mUpdateTimeTask calls it
		 * on every tick while the flag is set, and it does nothing once paused or before
		 * clickState allows control.
		 */
		protected void pausePreviewPlayer() {
			if (clickState) {
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						mediaplayer.pause();
						isPause = true;
						if (playPosition != -1)	updatePlayPause(playPosition, "2");
						Log.i("Channel21",
								"PlayList_Files pausePreviewPlayer  pause ");
						imagePlayNew.setImageResource(R.drawable.play_list);
					} else {
						Log.i("Channel21",
								"PlayList_Files pausePreviewPlayer  play ");
					}
				} else {
					Log.i("Channel21",
							"PlayList_Files pausePreviewPlayer media player null ");
				}
			} else {
				Log.i("Channel21",
						"PlayList_Files pausePreviewPlayer  clickState false ");
			}
		}
		
		/**
		 * Replaces arrList_Files and both id lists with the rows of PlayListCepMediaDateTable for
		 * playlistid and returns arrList_Files. Rows missing ItemId or CustCatID are skipped. Each
		 * kept row gets NowPlay "0", an empty DownFilePath, FileNameCepMedia from FileTitle when
		 * Cep_0_Media_1 is "0" and from ItemTitleEN otherwise, and DateCepMedia as its 1-based
		 * load order, so the third kept row gets "3".
		 */
		protected ArrayList<HashMap<String, String>> getPlayDataDB(
				String playlistid) {
			arrList_Files = new ArrayList<HashMap<String, String>>();
			arrListItemId = new ArrayList<String>();
			arrListCepId = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getDataFromColumn(
						"PlayListCepMediaDateTable", "playlistid", playlistid);
				// On an empty cursor moveToFirst returns false and the count check below skips the
				// do-while, which would otherwise read a first row before testing.
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					int counter = 0;
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						String strBioName = cursor.getString(cursor
								.getColumnIndex("BioName"));
						String strMediaWidth = cursor.getString(cursor
								.getColumnIndex("MediaWidth"));
						String strWebCatID = cursor.getString(cursor
								.getColumnIndex("WebCatID"));
						String strCustCatID = cursor.getString(cursor
								.getColumnIndex("CustCatID"));
						String strGeneric = cursor.getString(cursor
								.getColumnIndex("Generic"));
						String strItemCode = cursor.getString(cursor
								.getColumnIndex("ItemCode"));
						String strItemType = cursor.getString(cursor
								.getColumnIndex("ItemType"));
						String strBioID = cursor.getString(cursor
								.getColumnIndex("BioID"));
						String strDuration = cursor.getString(cursor
								.getColumnIndex("Duration"));
						String strItemTitleEN = cursor.getString(cursor
								.getColumnIndex("ItemTitleEN"));
						String strDateCreated = cursor.getString(cursor
								.getColumnIndex("DateCreated"));
						String strItemExt = cursor.getString(cursor
								.getColumnIndex("ItemExt"));
						String strItemTitleLO = cursor.getString(cursor
								.getColumnIndex("ItemTitleLO"));
						String strItemId = cursor.getString(cursor
								.getColumnIndex("ItemId"));
						String strExcCatRanking = cursor.getString(cursor
								.getColumnIndex("ExcCatRanking"));
						String strExpiry = cursor.getString(cursor
								.getColumnIndex("Expiry"));
						String strMediaHeight = cursor.getString(cursor
								.getColumnIndex("MediaHeight"));
						String strMediaKey = cursor.getString(cursor
								.getColumnIndex("MediaKey"));
						String strPlaylistId = cursor.getString(cursor
								.getColumnIndex("playlistid"));
						String strAppDownload = cursor.getString(cursor
								.getColumnIndex("AppDownload"));
						String strCep_0_Media_1 = cursor.getString(cursor
								.getColumnIndex("Cep_0_Media_1"));
						String strFileTitle = cursor.getString(cursor
								.getColumnIndex("FileTitle"));
						String strFileWidth = cursor.getString(cursor
								.getColumnIndex("FileWidth"));
						String strFileAuthor = cursor.getString(cursor
								.getColumnIndex("FileAuthor"));
						String strFileDesc = cursor.getString(cursor
								.getColumnIndex("FileDesc"));
						String strFileKey = cursor.getString(cursor
								.getColumnIndex("FileKey"));
						String strFileHeight = cursor.getString(cursor
								.getColumnIndex("FileHeight"));
						String strFileDuration = cursor.getString(cursor
								.getColumnIndex("FileDuration"));
						String strFileExt = cursor.getString(cursor
								.getColumnIndex("FileExt"));
						String strCepFileID = cursor.getString(cursor
								.getColumnIndex("CepFileID"));
						String strCepMonth = cursor.getString(cursor
								.getColumnIndex("CepMonth"));
						String strCepMonthID = cursor.getString(cursor
								.getColumnIndex("CepMonthID"));
						String strCepMonthValue = cursor.getString(cursor
								.getColumnIndex("CepMonthValue"));
						String strDateAdded = cursor.getString(cursor
								.getColumnIndex("DateAdded"));
						
						if (strItemId != null && strCustCatID != null) {
							map.put("BioName", strBioName);
							map.put("MediaWidth", strMediaWidth);
							map.put("WebCatID", strWebCatID);
							map.put("CustCatID", strCustCatID);
							map.put("Generic", strGeneric);
							map.put("ItemCode", strItemCode);
							map.put("ItemType", strItemType);
							map.put("BioID", strBioID);
							map.put("Duration", strDuration);
							map.put("ItemTitleEN", strItemTitleEN);
							map.put("DateCreated", strDateCreated);
							map.put("ItemExt", strItemExt);
							map.put("ItemTitleLO", strItemTitleLO);
							map.put("ItemId", strItemId);
							map.put("ExcCatRanking", strExcCatRanking);
							map.put("Expiry", strExpiry);
							map.put("MediaHeight", strMediaHeight);
							map.put("MediaKey", strMediaKey);
							map.put("AppDownload", strAppDownload);
							map.put("playlistid", strPlaylistId);

							map.put("Cep_0_Media_1", strCep_0_Media_1);
							map.put("FileTitle", strFileTitle);
							map.put("FileWidth", strFileWidth);
							map.put("FileAuthor", strFileAuthor);
							map.put("FileDesc", strFileDesc);
							map.put("FileKey", strFileKey);
							map.put("FileHeight", strFileHeight);
							map.put("FileDuration", strFileDuration);
							map.put("FileExt", strFileExt);
							map.put("CepFileID", strCepFileID);
							map.put("CepMonth", strCepMonth);
							map.put("CepMonthID", strCepMonthID);
							map.put("CepMonthValue", strCepMonthValue);
							map.put("DateAdded", strDateAdded);
							map.put("NowPlay", "0");
							map.put("DownFilePath", "");
							Log.e("Channel21",
									"PlayList_Files getPlayDataDB strCep_0_Media_1 "
											+ strCep_0_Media_1);
							// A null Cep_0_Media_1 throws here; the NullPointerException catch
							// below ends loading and keeps the rows read so far.
							if (strCep_0_Media_1.equalsIgnoreCase("0")) {
								Log.e("Channel21",
										"PlayList_Files getPlayDataDB strFileTitle "
												+ strFileTitle);
								map.put("FileNameCepMedia", strFileTitle);
							} else {
								Log.e("Channel21",
										"PlayList_Files getPlayDataDB strItemTitleEN "
												+ strItemTitleEN);
								map.put("FileNameCepMedia", strItemTitleEN);
							}
							counter = counter + 1;
							map.put("DateCepMedia", "" + counter);
							arrList_Files.add(map);
							arrListItemId.add(strItemId);
							arrListCepId.add(strCepFileID);
							Log.e("Channel21",
									"PlayList_Files  strDateAdded "
											+ strDateAdded);
						}
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			// The cursor and the database are closed after every load, so each caller gets a
			// freshly opened helper next time.
			cursor.close();

			dbHelper.Close_Database("PlayList_Files getPlayDataDB");
			return arrList_Files;
		}
		
		/**
		 * Restarts the timer stopped in onPause, then reacts to flags set by other screens:
		 * MyAppInfo.downFileDetailCep 2 also starts the timer, and both 2 and 1 reload downloaded
		 * ids, re-sort and rebuild the adapter; otherwise a true MyAppInfo.fileDetail reloads the
		 * rows from the database as well. Each flag is reset after use, so the refresh happens
		 * once.
		 */
		@Override
		public void onResume() {
			super.onResume();
			Log.i("Channel21", "PlayList_Files fragment onResume");
			if (fragment_pause) {
				if (timer == null) {
					Log.d("Channel21",
							"PlayList_Files fragment onResume timer==null start timer");
					startTimer();
				}
				Log.d("Channel21",
						"PlayList_Files fragment onResume timer");
			}

			if (MyAppInfo.downFileDetailCep == 2) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume MyAppInfo.downFileDetailCep downloading state 2 update ui");
				if ((timer == null)) {
					Log.d("Channel21",
							"PlayList_Files fragment onResume timer==null start timer");
					startTimer();
				}
				getDownLoadedVideos();
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.downFileDetailCep = 0;
			} else if (MyAppInfo.downFileDetailCep == 1) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume MyAppInfo.downFileDetailCep download completed stae 1 update ui");
				getDownLoadedVideos();
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.downFileDetailCep = 0;
			} else if (MyAppInfo.fileDetail) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume FileDetailsNew.fileDetail true");
				getDownLoadedVideos();
				arrList_Files = getPlayDataDB(strPlayListId);
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.fileDetail = false;
			}
		}

        /**
         * Adapter over the playlist rows. getView also writes back into data when a row turns out
         * to be downloaded locally.
         *
			 * Each entry in data is one playlist row keyed by field name. NowPlay holds the row's
			 * play state as a string.
         *
		 * PlayListAdapter Adapter
         */
		// adapter for playlists	 
        public class PlayListAdapter extends BaseAdapter {

            private LayoutInflater inflater=null;
            /**
             * Per-row value of Cep_0_Media_1, stored in a field but set and read within a single
             * getView call.
             */
            String strCep_Or_Media="";
            /**
             * These two fields are overwritten with the current row's views on each getView, so
             * after drawing they point at the last row drawn; each listener is attached right
             * after assignment, inside the same call.
             */
            TextView textVTitle;
            ImageView imagevPlay;
            /**
             * Created in createPlayer; mUpdateTimeTask and the seek listener use it to turn
             * milliseconds into text and bar progress.
             */
            private Utilities utils;
            // Handler to update UI timer, progress bar etc,.
            private Handler mHandler = new Handler();
            String songPath="";
            /**
             * Compared with pos in mediaplayerMethod to decide whether a paused player resumes the
             * same item.
             */
            int posValue;

            /**
             * The list passed in, not a copy; getView and the handlers write replacement maps into
             * it, which changes arrList_Files when the adapter was built from that list.
             */
            private ArrayList<HashMap<String, String>> data;
            /**
             * Both the loading stub and the empty-URI image use art_cover, and loaded thumbnails
             * are cached in memory and on disk.
             */
            private DisplayImageOptions options;
            ImageLoader imageLoader;

            private Context context;

            public PlayListAdapter(ArrayList<HashMap<String, String>> arrPlayFileList, Context context1) {
                data = arrPlayFileList;
                this.context = context1;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                options = new DisplayImageOptions.Builder().showStubImage(R.drawable.art_cover).showImageForEmptyUri(R.drawable.art_cover).cacheInMemory().cacheOnDisc().build();
                imageLoader = ImageLoader.getInstance();
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position instead of the row map; callers wanting the row read data
                // directly.
                return position;
            }

            /**
             * Draws one row and repairs it: when the row's id is among the downloaded files, its
             * map is replaced by a copy carrying the local DownFilePath. It then sets icons from
             * the music service and download state and attaches the download, title, favourite,
             * play and author listeners, each capturing this position.
             */
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                View vi = view;
                // Recycles the previous row view when offered, so every view property set below
                // must be set on each call or it keeps the earlier row's value.
                if (view == null) {
                    vi = inflater.inflate(R.layout.cep_month_list, null);
                }

                final RelativeLayout relayMedia = (RelativeLayout) vi.findViewById(R.id.cep_sub_list_RelayImageMedia);

                textVTitle = (TextView) vi.findViewById(R.id.cep_sub_list_textvTitle);    // title
                TextView textVDuration = (TextView) vi.findViewById(R.id.cep_sub_list_textvDuration); // duration
                TextView textVAuthor = (TextView) vi.findViewById(R.id.cep_sub_list_textvViews);    // pcode/author
                ImageView imagevMedia = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevMedia); // Media thumbnail
                final ProgressBar pbar = (ProgressBar) vi.findViewById(R.id.cep_sub_list_pbar);

                ImageView imagevDown = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevDownload); // download
                ImageView imagevType = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevType); // media type
                ImageView imagevTick = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevTick);
                ImageView imagevHighFav = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevFavourite);

                imagevHighFav.setImageResource(R.drawable.favourite_highlight_list);

                imagevPlay = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevPlay);
                // Clears an animation background left on a recycled view by an earlier row that
                // was playing.
                imagevPlay.setBackgroundResource(0);


                String strItemTitleEN, strItemTitleLO, strBioName, strDuration, strBioID;
                String strItemExt, strMediaKey, strCepFileId;


                // Cep_0_Media_1 "0" selects the File* keys and CepFileID as the row id; any other
                // value selects the Item*, Duration, BioName and MediaKey keys with ItemId as the
                // id.
                strCep_Or_Media = data.get(position).get("Cep_0_Media_1");

                if (strCep_Or_Media.equalsIgnoreCase("0"))
                {
                    strItemTitleEN = data.get(position).get("FileTitle");
                    strDuration = data.get(position).get("FileDuration");
                    strBioName = data.get(position).get("FileAuthor");
                    strItemExt = data.get(position).get("FileExt");
                    strMediaKey = data.get(position).get("FileKey");
                    strCepFileId = data.get(position).get("CepFileID");
                } else {

                    // English uses ItemTitleEN; other languages use ItemTitleLO unless it is empty
                    // or the text "null", in which case ItemTitleEN is shown.
                    if (strLanguage.equalsIgnoreCase("en")) {
                        strItemTitleEN = data.get(position).get("ItemTitleEN");
                    } else {
                        strItemTitleLO = data.get(position).get("ItemTitleLO");
                        if (strItemTitleLO.equalsIgnoreCase("") || strItemTitleLO.equalsIgnoreCase("null") || strItemTitleLO.equalsIgnoreCase(null)) {
                            strItemTitleEN = data.get(position).get("ItemTitleEN");
                            Log.d("Channel21", "PlayList_Files " + " strLanguage " + strLanguage + " strItemTitleLO " + strItemTitleLO + " display english " + position);
                        } else {
                            strItemTitleEN = data.get(position).get("ItemTitleLO");
                            Log.d("Channel21", "PlayList_Files " + " strLanguage " + strLanguage + " strItemTitleLO " + strItemTitleLO + " " + position);
                        }
                    }

                    strDuration = data.get(position).get("Duration");
                    strBioName = data.get(position).get("BioName");
                    strItemExt = data.get(position).get("ItemExt");
                    strMediaKey = data.get(position).get("MediaKey");
                    strCepFileId = data.get(position).get("ItemId");
                }

                textVTitle.setText(strItemTitleEN);
                textVDuration.setText(strDuration);

                // The author name is underlined when a BioID is present, shown plain without one,
                // and blanked when the name is empty or the text "null".
                if (!strBioName.equalsIgnoreCase("") && !strBioName.equalsIgnoreCase("null") && !strBioName.equalsIgnoreCase(null)) {
                    strBioID = data.get(position).get("BioID");
                    if (!strBioID.equalsIgnoreCase("") && !strBioID.equalsIgnoreCase(null)) {
                        SpannableString SSauthor = new SpannableString(strBioName);
                        SSauthor.setSpan(new UnderlineSpan(), 0, SSauthor.length(), 0);
                        textVAuthor.setText(SSauthor);
                    } else {
                        textVAuthor.setText(strBioName);
                    }
                } else { // no author: show blank
                    textVAuthor.setText("");
                }


                // Only .mp4, in any case, gets the video tag; every other extension gets the audio
                // tag.
                if (strItemExt.equalsIgnoreCase(".mp4") || strItemExt.equalsIgnoreCase(".MP4")) {
                    imagevType.setImageResource(R.drawable.video_tag);
                } else if (strItemExt.equalsIgnoreCase(".mp3") || strItemExt.equalsIgnoreCase(".MP3")) {
                    imagevType.setImageResource(R.drawable.audio_tag);
                } else {
                    imagevType.setImageResource(R.drawable.audio_tag);
                }


                // A NowPlay value other than "0", "1" or "2" sets no image, so a recycled view
                // keeps its earlier icon.
                String strNowPlay = data.get(position).get("NowPlay");

                if (strNowPlay.equalsIgnoreCase("0")) {
                    imagevPlay.setImageResource(R.drawable.play_list);
                } else if (strNowPlay.equalsIgnoreCase("1")) {
                    imagevPlay.setImageResource(R.drawable.vol_equi_animation);
                } else if (strNowPlay.equalsIgnoreCase("2")) {
                    imagevPlay.setImageResource(R.drawable.volume_pause);
                }

                // The thumbnail URL is the configured prefix, the row key and the size suffix;
                // init runs for every row, and the loader keeps its first configuration on later
                // calls.
                if (strMediaKey != null && strMediaKey.trim().length() > 0) {

                    // imageloader launch
                    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                    String strUrl = ApiConstants.jwplayer_imageURL + strMediaKey+ ApiConstants.jwplayer_imageSize;
                    Log.d("Channel21", "PlayList_Files " + " strUrl " + strUrl);

                    // The row spinner shows while the thumbnail loads and hides on success or
                    // failure; a loaded image also turns the media area black.
                    imageLoader.displayImage(strUrl, imagevMedia, options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            pbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            pbar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            pbar.setVisibility(View.INVISIBLE);
                            relayMedia.setBackgroundColor(Color.BLACK);
                        }
                    });
                } else {
                    pbar.setVisibility(View.INVISIBLE);
                }

                MyAppInfo.getPLaylist(getActivity());


                Log.e("Channel21", "PlayList_Files " + " strCepFileId " + strCepFileId+ " AppDownload " +data.get(position).get("AppDownload"));

                // AppDownload "N" shows the disabled download icon; any other value, including an
                // empty one, shows the normal icon.
                if (data.get(position).get("AppDownload").equalsIgnoreCase("N")) {
                imagevDown.setImageResource(R.drawable.download_list_disabled);
                }
                else {
                    imagevDown.setImageResource(R.drawable.download_list);
                }

                // Index of this row's id in down_Id_List; the same index in tableData holds the
                // downloaded file name, which is joined to the media folder. Example: an id at
                // index 2 whose downfilepath is "a.mp3" gets "<media folder>/a.mp3" as
                // DownFilePath.
                final int indexAt = down_Id_List.indexOf(strCepFileId);

                if (indexAt != -1) {
                    Log.d("Channel21", "PlayList_Files " + "matched at array " + indexAt + " position " + position + " value " + down_Id_List.get(indexAt) + " strCepFileId " + strCepFileId);

                    File mediaFolder = Places.getMediaFolder(getActivity());
                    String strBioName1 = data.get(position).get("BioName");
                    String strMediaWidth1 = data.get(position).get("MediaWidth");
                    String strWebCatID1 = data.get(position).get("WebCatID");
                    String strCustCatID1 = data.get(position).get("CustCatID");
                    String strGeneric1 = data.get(position).get("Generic");
                    String strItemCode1 = data.get(position).get("ItemCode");
                    String strItemType1 = data.get(position).get("ItemType");
                    String strBioID1 = data.get(position).get("BioID");
                    String strDuration1 = data.get(position).get("Duration");
                    String strItemTitleEN1 = data.get(position).get("ItemTitleEN");
                    String strDateCreated1 = data.get(position).get("DateCreated");
                    String strItemExt1 = data.get(position).get("ItemExt");
                    String strItemTitleLO1 = data.get(position).get("ItemTitleLO");
                    String strItemId1 = data.get(position).get("ItemId");
                    String strExcCatRanking1 = data.get(position).get("ExcCatRanking");
                    String strExpiry1 = data.get(position).get("Expiry");
                    String strMediaHeight1 = data.get(position).get("MediaHeight");
                    String strMediaKey1 = data.get(position).get("MediaKey");
                    String strAppDownload1 = data.get(position).get("AppDownload");
                    String strCep_0_Media_11 = data.get(position).get("Cep_0_Media_1");
                    String strFileTitle1 = data.get(position).get("FileTitle");
                    String strFileWidth1 = data.get(position).get("FileWidth");
                    String strFileAuthor1 = data.get(position).get("FileAuthor");
                    String strFileDesc1 = data.get(position).get("FileDesc");
                    String strFileKey1 = data.get(position).get("FileKey");
                    String strFileHeight1 = data.get(position).get("FileHeight");
                    String strFileDuration1 = data.get(position).get("FileDuration");
                    String strFileExt1 = data.get(position).get("FileExt");
                    String strCepMonth1 = data.get(position).get("CepMonth");
                    String strCepMonthID1 = data.get(position).get("CepMonthID");
                    String strCepMonthValue = data.get(position).get("CepMonthValue");
                    String strCepFileID1 = data.get(position).get("CepFileID");
                    String strDateAdded1 = data.get(position).get("DateAdded");
                    String strNowPlay1 = data.get(position).get("NowPlay");
                    String strDownFilePath1 = data.get(position).get("DownFilePath");


                    // The rebuilt map keeps NowPlay and adds DownFilePath and FileNameCepMedia;
                    // since this write happens in getView, a row's local path is known only after
                    // the row has been drawn at least once.
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("BioName", strBioName1);
                    map1.put("MediaWidth", strMediaWidth1);
                    map1.put("WebCatID", strWebCatID1);
                    map1.put("CustCatID", strCustCatID1);
                    map1.put("Generic", strGeneric1);
                    map1.put("ItemCode", strItemCode1);
                    map1.put("ItemType", strItemType1);
                    map1.put("BioID", strBioID1);
                    map1.put("Duration", strDuration1);
                    map1.put("ItemTitleEN", strItemTitleEN1);
                    map1.put("DateCreated", strDateCreated1);
                    map1.put("ItemExt", strItemExt1);
                    map1.put("ItemTitleLO", strItemTitleLO1);
                    map1.put("ExcCatRanking", strExcCatRanking1);
                    map1.put("Expiry", strExpiry1);
                    map1.put("MediaHeight", strMediaHeight1);
                    map1.put("MediaKey", strMediaKey1);
                    map1.put("AppDownload", strAppDownload1);
                    map1.put("ItemId", strItemId1);

                    map1.put("Cep_0_Media_1", strCep_0_Media_11);
                    map1.put("FileTitle", strFileTitle1);
                    map1.put("FileWidth", strFileWidth1);
                    map1.put("FileAuthor", strFileAuthor1);
                    map1.put("FileDesc", strFileDesc1);
                    map1.put("FileKey", strFileKey1);
                    map1.put("FileHeight", strFileHeight1);
                    map1.put("FileDuration", strFileDuration1);
                    map1.put("FileExt", strFileExt1);
                    map1.put("CepMonth", strCepMonth1);
                    map1.put("CepMonthID", strCepMonthID1);
                    map1.put("CepMonthValue", strCepMonthValue);
                    map1.put("CepFileID", strCepFileID1);
                    map1.put("DateAdded", strDateAdded1);

                    map1.put("NowPlay", strNowPlay1);
                    map1.put("DownFilePath",mediaFolder.toString() + "/"+(String) tableData.get(indexAt).get("downfilepath") );

                    if(strCep_0_Media_11.equalsIgnoreCase("0")){
                        Log.e("Channel21", "PlayList_Files " + "getPlayDataDB strFileTitle " + strFileTitle1);
                        map1.put("FileNameCepMedia", strFileTitle1);
                    }else{
                        Log.e("Channel21", "PlayList_Files " + "getPlayDataDB strItemTitleEN " + strItemTitleEN1);
                        map1.put("FileNameCepMedia", strItemTitleEN1);
                    }
                    data.set(position, map1);
                    Log.i("Channel21", "PlayList_Files " + "match and updated arrlist value "+String.valueOf(data.get(position) ));

                    imagevTick.setVisibility(View.VISIBLE);
                    imagevDown.setVisibility(View.INVISIBLE);
                } else if(strCepFileId.contains(".")){
                    Log.i("Channel21", "PlayList_Files " + "not matched at position but contains . dot " + position);
                    imagevTick.setVisibility(View.VISIBLE);
                    imagevDown.setVisibility(View.INVISIBLE);

                }else {
                    Log.d("Channel21", "PlayList_Files " + "not matched at position " + position);
                    imagevTick.setVisibility(View.INVISIBLE);
                    imagevDown.setVisibility(View.VISIBLE);
                }




                // While the music service runs and its current id equals this row's id, the play
                // icon follows the service: animated while MyMediaPlayerService.playTruFalse is
                // true, the paused icon otherwise, and unchanged when stopPlaying is set. This
                // overrides the NowPlay icon chosen above.
                boolean playService = SplashScreen.isMusicServiceRunning(context);

                if (playService == false) {
                    Log.e("Channel21", "PlayList_Files " + "getView service is not playing " + playService);
                } else {

                    if (MyAppInfo.oldCepId_or_Path != null && MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepFileId)) {
                        Log.e("Channel21", "PlayList_Files " + "getView MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strCepFileId + " are equal");

                        if (MyMediaPlayerService.stopPlaying == true) {
                            Log.i("Channel21", "PlayList_Files " + "stopped true");
                        } else {
                            Log.i("Channel21", "PlayList_Files " + "stopped false");

                            if (MyMediaPlayerService.playTruFalse == true) {

                                // The image is cleared and the animation set as background, then
                                // started explicitly, since an AnimationDrawable background does
                                // not run by itself.
                                imagevPlay.setImageResource(android.R.color.transparent);
                                imagevPlay.setBackgroundResource(R.drawable.vol_equi_animation);
                                AnimationDrawable frameAnimation = (AnimationDrawable) imagevPlay.getBackground();
                                frameAnimation.start();

                            } else {
                                imagevPlay.setImageResource(R.drawable.volume_pause);
                                imagevPlay.setBackgroundResource(0);
                            } // else
                        }
                    } // this row is the one the player service is on

                } // else service is running


                // Rows found in MyAppInfo.downCepIdList while DownloadService runs show the
                // download animation and are registered for the timer to watch.
                boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());

                if (boolDownload == true) {
                    if (MyAppInfo.downList != null) {
                        final int currentDownPos = MyAppInfo.downCepIdList.indexOf(strCepFileId);

                        if (currentDownPos != -1) {
                            Log.i("Channel21", "PlayList_Files " + "match currentDownPos position " + position);
                            imagevDown.setImageResource(android.R.color.transparent);
                            imagevDown.setBackgroundResource(R.drawable.download_animation_list);
                            AnimationDrawable frameAnimation = (AnimationDrawable) imagevDown.getBackground();
                            frameAnimation.start();

                            // indexOf keeps each id in the tracking lists once, so redrawing the
                            // row on every refresh does not add it again; new entries start with
                            // status and cancel "false".
                            synchronized (arrDownloadingID) {
                            if (arrDownloadingID.size() > 0) {
                                int downExistPos = arrDownloadingID.indexOf(strCepFileId);
                                if (downExistPos == -1) {
                                    HashMap<String, String> map5 = new HashMap<String, String>();
                                    map5.put("id", strCepFileId);
                                    map5.put("status", "false");
                                    map5.put("cancel", "false");
                                    arrDownloadingHashMapID.add(map5);
                                    arrDownloadingID.add(strCepFileId);
                                    Log.i("Channel21", "PlayList_Files " + "adding to arrDownloadingID at position " + position + " as more downExistPos " + downExistPos + " arr sizes " + arrDownloadingHashMapID.size() + " " + arrDownloadingID.size());
                                }
                            } else {
                                HashMap<String, String> map5 = new HashMap<String, String>();
                                map5.put("id", strCepFileId);
                                map5.put("status", "false");
                                map5.put("cancel", "false");
                                arrDownloadingHashMapID.add(map5);
                                arrDownloadingID.add(strCepFileId);
                                Log.i("Channel21", "PlayList_Files " + "adding to arrDownloadingID at position " + position + " as first ");
                            }
                            }
                        } else {
                            Log.d("Channel21", "PlayList_Files " + "not matched currentDownPos at position " + position);
                            // A row not being downloaded gets the normal icon and a cleared
                            // background, undoing an animation left on a recycled view.
                            imagevDown.setImageResource(R.drawable.download_list);
                            imagevDown.setBackgroundResource(0);
                        }
                    }
                }


                // Checks run in order: downloads disabled for the row, another request already
                // open (downActive false), no network, file already queued in
                // MyAppInfo.downCepIdList, then the allowance from MyAppInfo.getCurrentDownloads.
                // Only when all pass does it clear downActive and show the confirm dialog, which
                // blocks further download taps until the request is handled.
                imagevDown.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (data.get(position).get("AppDownload").equalsIgnoreCase("N"))
                        {
                            DisplayNotice(getActivity().getResources().getString(R.string.download_not_available));
                        }
                        else
                        {

                            if (downActive) {
                                if (isOnline()) {


                                    // A null MyAppInfo.downList means nothing is queued yet, so
                                    // the queued and allowance checks are skipped and the dialog
                                    // opens directly.
                                    if (MyAppInfo.downList != null) {
                                        int downCepIdMatchPos;
                                        String StrCep_0_Media_1 = data.get(position).get("Cep_0_Media_1");
                                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                                            downCepIdMatchPos = MyAppInfo.downCepIdList.indexOf(data.get(position).get("CepFileID"));
                                        } else {
                                            downCepIdMatchPos = MyAppInfo.downCepIdList.indexOf(data.get(position).get("ItemId"));
                                        }

                                        if (downCepIdMatchPos != -1) {
                                            Log.d("Channel21", "PlayList_Files " + "match R.drawable.download_animation_list " + position);
                                            DisplayNotice(getActivity().getResources().getString(R.string.file_download_progress));
                                        } else {
                                            boolean downAllowanceCount = MyAppInfo.getCurrentDownloads(getActivity());
                                            if (downAllowanceCount == true) {
                                                Log.d("Channel21", "PlayList_Files " + "not matched R.drawable.file_download " + position);
                                                downActive = false;
                                                dialogMethod(position);
                                            } else {

                                                // The limit shown is the Download_Limit preference,
                                                // 3 when absent. A limit of 1 ends with the
                                                // download_limit_exceeds2 string, any other value
                                                // with download_limit_exceeds1; a stored 5 gives the
                                                // first string, " 5 ", then exceeds1.
                                                SharedPreferences getPrefs = getActivity().getSharedPreferences("Channel21Prefs", 0);

                                                int downLimitVal = 3;

                                                if (getPrefs.contains("Download_Limit")) {
                                                    downLimitVal = getPrefs.getInt("Download_Limit", 3);
                                                    Log.e("Channel21", "PlayList_Files " + " else downLimitVal " + downLimitVal);
                                                }

                                                if (downLimitVal == 1) {
                                                    DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds2));
                                                } else {
                                                    DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds1));
                                                }

                                            }
                                        }
                                    } else {
                                        downActive = false;
                                        dialogMethod(position);
                                    }
                                } else {
                                    DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                                }
                            } else {
                                Log.d("timer", "PlayList_Files " + " downActive = false ");
                            }

                        } // else download available

                    }
                });


                // The title tap passes true when the download button is visible, meaning no local
                // copy was found, and intentMethod forwards that as the "boolean" extra.
                final ImageView imagevDown1 = imagevDown;
                final int playPos = position;

                textVTitle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        boolean tickIsVisible = false;

                        if (imagevDown1.getVisibility() == View.VISIBLE) {
                            tickIsVisible = true;
                            Log.d("Channel21", "PlayList_Files " + " true");
                        } else {
                            tickIsVisible = false;
                            Log.d("Channel21", "PlayList_Files " + " false");
                        }


                        // startPlay is false here, so the details screen opens without starting
                        // playback and with no signed URL.
                        intentMethod(playPos, tickIsVisible, "", false);
                    }

                });


                final int addFavPos = position;
                // Opens the playlist picker for this row, identified by CepFileID when
                // Cep_0_Media_1 is "0" and by ItemId otherwise.
                imagevHighFav.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String strCepFileIdTemp;

                        String StrCep_0_Media_1 = data.get(addFavPos).get("Cep_0_Media_1");

                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                            strCepFileIdTemp = data.get(addFavPos).get("CepFileID");

                        } else {
                            strCepFileIdTemp = data.get(addFavPos).get("ItemId");
                        }

                        ShowAlertDialogNew(addFavPos, strCepFileIdTemp);

                    }
                });


                final int playPos1 = position;
                // imagevPlay1 refers to the row's download button; when it is visible there is no
                // local copy, so playback goes through a signed URL instead of DownFilePath.
                final ImageView imagevPlay1 = imagevDown;

                imagevPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        boolean tickIsVisible = false;

                        if (imagevPlay1.getVisibility() == View.VISIBLE) {
                            tickIsVisible = true;
                            Log.d("Channel21", "PlayList_Files " + " imagevDown true");
                        } else {
                            tickIsVisible = false;
                            Log.d("Channel21", "PlayList_Files " + " imagevDown false");
                        }


                        String StrCep_0_Media_1 = data.get(playPos1).get("Cep_0_Media_1");

                        String strItemTitleEN1, strDuration1, strBioName1, strItemExt1, strMediaKey1, strCepFileId1, strDownFilePath;
                        boolean isCep = false;

                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                            strItemTitleEN1 = data.get(playPos1).get("FileTitle");
                            strDuration1 = data.get(playPos1).get("FileDuration");
                            strBioName1 = data.get(playPos1).get("FileAuthor");
                            strItemExt1 = data.get(playPos1).get("FileExt");
                            strMediaKey1 = data.get(playPos1).get("FileKey");
                            strCepFileId1 = data.get(playPos1).get("CepFileID");
                            strDownFilePath = data.get(playPos1).get("DownFilePath");
                            isCep = true;
                        } else {
                            strItemTitleEN1 = data.get(playPos1).get("ItemTitleEN");
                            strDuration1 = data.get(playPos1).get("Duration");
                            strBioName1 = data.get(playPos1).get("BioName");
                            strItemExt1 = data.get(playPos1).get("ItemExt");
                            strMediaKey1 = data.get(playPos1).get("MediaKey");
                            strCepFileId1 = data.get(playPos1).get("ItemId");
                            strDownFilePath = data.get(playPos1).get("DownFilePath");
                        }

                        Log.d("Channel21", "PlayList_Files " + "file details" + " strTitle " + strItemTitleEN1 + " strAuthor " + strBioName1 + " strFileExtTemp " + strItemExt1 + " strCepFileId " + strCepFileId1);

                        if (tickIsVisible == true) {

                            // The signed URL is fetched synchronously on the UI thread, allowed by
                            // the StrictMode policy set in onActivityCreated; an empty result,
                            // from a failed request or an error status, opens nothing.
                            if (isOnline()) {

                                Log.e("Channel21", "PlayList_Files " + " remote file");
                                String strFileUrlResponse = "";

                                if (StrCep_0_Media_1.equalsIgnoreCase("0")) {

                                    strFileUrlResponse = getCepFileSignUrl(strCepFileId1);

                                } else {
                                    strFileUrlResponse = getMediaFileSignUrl(strCepFileId1);
                                }

                                if (!strFileUrlResponse.equalsIgnoreCase("")) {

                                    Log.d("Channel21", "PlayList_Files " + " getsigned strFileUrlResponse " + strFileUrlResponse);

                                    Bundle paramBundle = new Bundle();

                                    // An .mp4 in any case opens the video screen with the signed
                                    // URL as videopath; any other extension goes to the details
                                    // screen with the URL and startPlay true.
                                    if (strItemExt1.equalsIgnoreCase(".mp4") || strItemExt1.equalsIgnoreCase(".MP4")) {
                                        Log.e("Channel21", "PlayList_Files " + " mp4 video file");

                                        paramBundle.putString("videopath", strFileUrlResponse);
                                        paramBundle.putString("FileTitle", strItemTitleEN1);
                                        paramBundle.putString("FileAuthor", strBioName1);
                                        paramBundle.putString("FileDesc", "");
                                        paramBundle.putString("FileDuration", strDuration1);
                                        paramBundle.putString("CepFileID", strCepFileId1);
                                        paramBundle.putString("InstallationID", strInstallationID);
                                        paramBundle.putString("TitleEN", strPlayListName);
                                        paramBundle.putBoolean("boolean", tickIsVisible);
                                        paramBundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + strMediaKey1 + ApiConstants.jwplayer_imageSize);
                                        paramBundle.putBoolean("ceptrue", isCep);

                                        Intent paramView = new Intent(getActivity(), CustomVideoView.class);
                                        paramView.putExtras(paramBundle);
                                        startActivity(paramView);
                                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                                        // The mini player is released and hidden as the video
                                        // screen takes over, so its audio does not carry on
                                        // underneath.
                                        if (mediaplayer != null) {
                                            mediaplayer.release();
                                            mediaplayer = null;
                                            Log.e("Channel21", "PlayList_Files " + "intent to CustomVideoView mediaplayer released ");
                                        }

                                        relayBottomPlayer.setVisibility(View.GONE);

                                    } else {
                                        Log.e("Channel21", "PlayList_Files " + " mp3 audio file");
                                        intentMethod(playPos1, tickIsVisible, strFileUrlResponse,true);
                                    }

                                }

                            } else {
                                DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                            }

                        } else {

                            Log.e("Channel21", "PlayList_Files " + " local file");

                            // A local file plays from DownFilePath, which getView filled in when
                            // it matched the row to a downloaded record.
                            Bundle paramBundle = new Bundle();

                            if (strItemExt1.equalsIgnoreCase(".mp4") || strItemExt1.equalsIgnoreCase(".MP4")) {

                                Log.d("Channel21", "PlayList_Files " + " mp4 video file");

                                paramBundle.putString("videopath", strDownFilePath);
                                paramBundle.putString("FileTitle", strItemTitleEN1);
                                paramBundle.putString("FileAuthor", strBioName1);
                                paramBundle.putString("FileDesc", "");
                                paramBundle.putString("FileDuration", strDuration1);
                                paramBundle.putString("CepFileID", strCepFileId1);
                                paramBundle.putString("InstallationID", strInstallationID);
                                paramBundle.putString("TitleEN", strPlayListName);
                                paramBundle.putBoolean("boolean", tickIsVisible);
                                paramBundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + strMediaKey1 + ApiConstants.jwplayer_imageSize);
                                paramBundle.putBoolean("ceptrue", isCep);

                                Intent paramView = new Intent(getActivity(), CustomVideoView.class);
                                paramView.putExtras(paramBundle);
                                startActivity(paramView);
                                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                                if (mediaplayer != null) {
                                    mediaplayer.release();
                                    mediaplayer = null;
                                    Log.e("Channel21", "PlayList_Files " + "intent to CustomVideoView mediaplayer released ");
                                }

                                relayBottomPlayer.setVisibility(View.GONE);

                            } else {

                                Log.d("Channel21", "PlayList_Files " + " mp3 audio file");

                                intentMethod(playPos1, tickIsVisible, "",true);
                            }

                        } // play local file


                    } // on click

                }); // imagevPlayNow play

                /*         Open the author's bio web page        */

                textVAuthor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only rows whose Cep_0_Media_1 is not "0" react: the player is released
                        // and hidden, then a browser opens a page built from the saved website
                        // address, the constants and the row's BioID.
                        if (!data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0")) {
                            if (mediaplayer != null) {
                                mediaplayer.release();
                                mediaplayer = null;
                                Log.e("Channel21", "PlayList_Files " + "textVAuthor click mediaplayer released ");
                            }

                            relayBottomPlayer.setVisibility(View.GONE);

                            String strBioID1 = data.get(position).get("BioID");
                            String strLinkURl = "http://" + strWebsiteURL + "/" + ApiConstants.web_link2 + "&" + ApiConstants.web_Pcode+ ApiConstants.Pcode_mediaBio + "&P1=" +strBioID1;
                            Log.d("Channel21", "PlayList_Files " + "strLinkURl strMobAppSigID " + strLinkURl);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLinkURl));
                            startActivity(browserIntent);
                        }
                    }
                });


                return vi;
            }


            /*********** Runnable to update progress bar of audio music  ***********/
            private Runnable mUpdateTimeTask = new Runnable() {

                // Progress loop: reads position and duration, updates the bar and time labels,
                // pauses when MyAppInfo.previewPause is set, and reposts itself every 100 ms. It
                // ends when the player has been released (NullPointerException) or is in a bad
                // state (IllegalStateException), since both are caught before the repost line.
                @Override
                public void run() {

                    try
                    {
                        long totalDuration = mediaplayer.getDuration();
                        long currentDuration = mediaplayer.getCurrentPosition();

                        // Updating progress bar
                        int progress = (int) (utils.getProgressPercentage(currentDuration, totalDuration));

                        updateAudioControls(currentDuration, progress, "" + utils.milliSecondsToTimer(currentDuration), "" + utils.milliSecondsToTimer(totalDuration));

                        Log.e("progressupdate", "PlayList_Files " + "mUpdateTimeTask MyAppInfo.previewPause " + MyAppInfo.previewPause);

                        if (MyAppInfo.previewPause == true) {

                            Log.e("progressupdate", "PlayList_Files " + "mUpdateTimeTask MyAppInfo.previewPause true call pausePreviewPlayer() ");
                            pausePreviewPlayer();
                        } // handling for pause

                        try {
                            double degree1 = progress / 100.0;
                            int progressBarVal = (int) Math.ceil((double) degree1 * 360);
                        } catch (NumberFormatException numberFormatException) {
                            Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask NumberFormatException " + numberFormatException);
                        }

                        // Running this thread after 100 milliseconds
                        mHandler.postDelayed(this, 100);

                    }//try

                    catch(IllegalStateException e )
                    {
                        Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask IllegalStateException "+e);

                    } catch(NullPointerException e )
                    {
                        Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask NullPointerException "+e);
                    }

                } // run
            }; // progressupdate time

				/**
				 * Prepares the bottom bar for a new track: stops the music service when it runs,
				 * using startForegroundService from API level O on and startService below it, then
				 * shows the spinner in place of the seek bar and times, sets the title, blocks
				 * controls until the first progress update, and marks the row's NowPlay as "2".
				 */
				protected void loadViews(int position){
					boolean serviceRunning= SplashScreen.isMusicServiceRunning(getActivity());
					if(!serviceRunning){
						Log.e("Channel21","PlayList_Files loadViews service is not playing "+serviceRunning);
					}else{
						Log.e("Channel21","PlayList_Files loadViews service is playing "+serviceRunning);
						//stop the music service before the mini player starts
						Intent stopIntent = new Intent(getActivity(), MyMediaPlayerService.class);
						stopIntent.putExtra("MUSIC_STOP", true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							getActivity().startForegroundService(stopIntent);
						} else {
							getActivity().startService(stopIntent);
						}
					}

					relayBottomPlayer.setVisibility(View.VISIBLE);
					imagePlayNew.setImageResource(R.drawable.pause_list);
					seekBarNew.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.INVISIBLE);
					textvTotalNew.setVisibility(View.INVISIBLE);
					progBar_New.setVisibility(View.VISIBLE);

					String strFileTitle= data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0") ? data.get(position).get("FileTitle")
							: data.get(position).get("ItemTitleEN");
					textvPlayerTitle.setText(strFileTitle);
					clickState= false;
					updateNotifyList(position, "2");
				}

				/**
				 * Replaces the row at position with a copy whose NowPlay is strVal and redraws;
				 * like updatePlayPause it builds the new map from a fixed list of keys instead of
				 * editing the existing map.
				 */
				private void updateNotifyList(int position, String strVal){
					String strBioName= data.get(position).get("BioName");
					String MediaWidth= data.get(position).get("MediaWidth");
					String WebCatID= data.get(position).get("WebCatID");
					String CustCatID= data.get(position).get("CustCatID");
					String Generic= data.get(position).get("Generic");
					String ItemCode= data.get(position).get("ItemCode");
					String ItemType= data.get(position).get("ItemType");
					String strBioID= data.get(position).get("BioID");
					String Duration= data.get(position).get("Duration");
					String ItemTitleEN = data.get(position).get("ItemTitleEN");
					String DateCreated= data.get(position).get("DateCreated");
					String strItemExt = data.get(position).get("ItemExt");
					String strItemTitleLO= data.get(position).get("ItemTitleLO");
					String ItemId= data.get(position).get("ItemId");
					String ExcCatRanking= data.get(position).get("ExcCatRanking");
					String Expiry= data.get(position).get("Expiry");
					String MediaHeight= data.get(position).get("MediaHeight");
					String MediaKey= data.get(position).get("MediaKey");
					String AppDownload= data.get(position).get("AppDownload");
					String Cep_0_Media_1= data.get(position).get("Cep_0_Media_1");
					String FileTitle= data.get(position).get("FileTitle");
					String FileWidth= data.get(position).get("FileWidth");
					String FileAuthor= data.get(position).get("FileAuthor");
					String FileDesc= data.get(position).get("FileDesc");
					String FileKey= data.get(position).get("FileKey");
					String FileHeight= data.get(position).get("FileHeight");
					String FileDuration= data.get(position).get("FileDuration");
					String FileExt= data.get(position).get("FileExt");
					String CepFileID= data.get(position).get("CepFileID");
					String CepMonth= data.get(position).get("CepMonth");
					String CepMonthID= data.get(position).get("CepMonthID");
					String CepMonthValue= data.get(position).get("CepMonthValue");
					String strNowPlay= data.get(position).get("NowPlay");
					String DownFilePath= data.get(position).get("DownFilePath");

					HashMap<String, String> hashMap= new HashMap<String, String>();
					hashMap.put("BioName", strBioName);
					hashMap.put("MediaWidth", MediaWidth);
					hashMap.put("WebCatID", WebCatID);
					hashMap.put("CustCatID", CustCatID);
					hashMap.put("Generic", Generic);
					hashMap.put("ItemCode", ItemCode);
					hashMap.put("ItemType", ItemType);
					hashMap.put("BioID", strBioID);
					hashMap.put("Duration", Duration);
					hashMap.put("ItemTitleEN", ItemTitleEN);
					hashMap.put("DateCreated", DateCreated);
					hashMap.put("ItemExt", strItemExt);
					hashMap.put("ItemTitleLO", strItemTitleLO);
					hashMap.put("ItemId", ItemId);
					hashMap.put("ExcCatRanking", ExcCatRanking);
					hashMap.put("Expiry", Expiry);
					hashMap.put("MediaHeight", MediaHeight);
					hashMap.put("MediaKey", MediaKey);
					hashMap.put("AppDownload", AppDownload);
					hashMap.put("Cep_0_Media_1", Cep_0_Media_1);
					hashMap.put("FileTitle", FileTitle);
					hashMap.put("FileWidth", FileWidth);
					hashMap.put("FileAuthor", FileAuthor);
					hashMap.put("FileDesc", FileDesc);
					hashMap.put("FileKey", FileKey);
					hashMap.put("FileHeight", FileHeight);
					hashMap.put("FileDuration", FileDuration);
					hashMap.put("FileExt", FileExt);
					hashMap.put("CepFileID", CepFileID);
					hashMap.put("CepMonth", CepMonth);
					hashMap.put("CepMonthID", CepMonthID);
					hashMap.put("CepMonthValue", CepMonthValue);
					hashMap.put("NowPlay", strVal);
					hashMap.put("DownFilePath", DownFilePath);

					data.set(position, hashMap);//update at position
					Log.e("Channel21","PlayList_Files updateNotifyList update NowPlay true at "+position +" strVal "+strVal);
					notifyDataSetChanged();
					Log.e("Channel21","PlayList_Files updateNotifyList update arrayList value  strVal "+strVal+" "+data);
				}

				/**
				 * Opens FileDetailsNew for a row: picks the File* or Item* fields by
				 * Cep_0_Media_1, using the same localized title rule as getView, and packs them
				 * with the signed URL, the startPlay flag and the local path. The whole data list
				 * goes as ceplist or medialist with the other extra null, plus the row position.
				 * FileType is "mp4" only for .mp4 in any case, otherwise "mp3". The mini player is
				 * released and its row reset before leaving.
				 */
				protected void intentMethod(int position, boolean boolValue, String fileUrlResponse, boolean startPlay){
					String MediaType= data.get(position).get("Cep_0_Media_1");
					String strFileTitle;
					String FileDuration;
					String FileAuthor;
					String FileExt;
					String FileKey;
					String CepFileID;
					String strBioID;
					boolean cepTrue;

					if(MediaType.equalsIgnoreCase("0")) {
						strFileTitle= data.get(position).get("FileTitle");
						FileDuration= data.get(position).get("FileDuration");
						FileAuthor= data.get(position).get("FileAuthor");
						FileExt= data.get(position).get("FileExt");
						FileKey= data.get(position).get("FileKey");
						CepFileID= data.get(position).get("CepFileID");
						strBioID= data.get(position).get("BioID");
						cepTrue= true;
					}else{
						if(strLanguage.equalsIgnoreCase("en")) {
							strFileTitle= data.get(position).get("ItemTitleEN");
						}else{
							String ItemTitleLO= data.get(position).get("ItemTitleLO");
							if (!ItemTitleLO.equalsIgnoreCase("") && !ItemTitleLO.equalsIgnoreCase("null") && !ItemTitleLO.equalsIgnoreCase(null)) {
								strFileTitle = data.get(position).get("ItemTitleLO");
								Log.d("Channel21", "PlayList_Files  strLanguage " + strLanguage + " strItemTitleLO " + ItemTitleLO + " " + position);
							} else {
								// show english text if the local text does not exist
								strFileTitle = data.get(position).get("ItemTitleEN");
								Log.d("Channel21", "PlayList_Files  strLanguage " + strLanguage + " strItemTitleLO " + ItemTitleLO + " display english " + position);
							}
						}
						FileDuration= data.get(position).get("Duration");
						FileAuthor= data.get(position).get("BioName");
						FileExt= data.get(position).get("ItemExt");
						FileKey= data.get(position).get("MediaKey");
						CepFileID= data.get(position).get("ItemId");
						strBioID= data.get(position).get("BioID");
						cepTrue= false;
					}

					Bundle bundle= new Bundle();
					bundle.putString("FileTitle", strFileTitle);
					bundle.putString("FileDesc", "");
					bundle.putString("FileAuthor", FileAuthor);
					bundle.putString("FileDuration", FileDuration);
					bundle.putString("CepFileID", CepFileID);
					bundle.putString("DownFilePath", data.get(position).get("DownFilePath"));
					bundle.putString("FileUrlResponse", fileUrlResponse);
					bundle.putBoolean("StartPlay", startPlay);
					bundle.putString("InstallationID", strInstallationID);
					bundle.putString("TitleEN", strPlayListName);
					bundle.putBoolean("boolean", boolValue);
					bundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + FileKey + ApiConstants.jwplayer_imageSize);
					bundle.putBoolean("ceptrue", cepTrue);
					bundle.putString("BioID", strBioID);
					if(!FileExt.equalsIgnoreCase(".mp4") && !FileExt.equalsIgnoreCase(".MP4")){
						bundle.putString("FileType", "mp3");
					}else{
						bundle.putString("FileType", "mp4");
					}

					//the mini player stops once the details page opens
					if(mediaplayer!=null){
						mediaplayer.release();
						mediaplayer= null;
						Log.e("Channel21","PlayList_Files intent to FileDetails mediaplayer released ");
						if(playPosition!=-1){
							updatePlayPause(playPosition, "0");
						}
					}
					relayBottomPlayer.setVisibility(View.GONE);

					Intent intent= new Intent(getActivity(), FileDetailsNew.class);
					intent.putExtras(bundle);
					intent.putExtra("position", position);
					if(MediaType.equalsIgnoreCase("0")) {
						intent.putExtra("ceplist", data);
						intent.putExtra("medialist", (Serializable) null);
					}else{
						intent.putExtra("ceplist", (Serializable) null);
						intent.putExtra("medialist", data);
					}
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}

				/**
				 * Download confirm dialog that back and outside taps cannot dismiss. Cancel
				 * restores downActive at once; Download shows a notice and the progress area and
				 * starts the request, whose handler restores downActive when it handles the
				 * answer.
				 */
				public void dialogMethod(final int position){
					AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
					builder.setTitle(getResources().getString(R.string.Download));
					builder.setMessage(getResources().getString(R.string.download_confirm))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.Download), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								DisplayNotice(getActivity().getResources().getString(R.string.download_notification));
								relayProgress.setVisibility(View.VISIBLE);
								// Rows whose Cep_0_Media_1 is "0" use the CEP request keyed by
								// CepFileID; all others use the media request keyed by ItemId.
								if(data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0")) {
									downCepFileHandler(position);
								}else{
									downMediaFileHandler(position);
								}
							}
						})
						.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								downActive= true;
								dialog.cancel();
							}
						});
					builder.create().show();
				}


			/**
			 * Requests a signed download URL for the row's ItemId on a new thread and handles the
			 * answer on the UI thread through myHandler. On the success status it appends a record
			 * to MyAppInfo.downList, the id to downCepIdList and false to downTrueList, resets
			 * downComplete to 0, and starts DownloadService with the record's index. Example: with
			 * two items queued the new record lands at index 2 and is sent as downList_position 2.
			 */
			protected void downMediaFileHandler(final int position){

				// Created here on the UI thread, because this method runs from the dialog click,
				// so handleMessage runs on the UI thread and may touch views.
				final Handler myHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						String result = (String) msg.obj;
						// A null result, produced when the thread caught an exception, or the text
						// "IOException" from the client is reported as no network.
						if(result == null || result.equalsIgnoreCase("IOException")){

							DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
							relayProgress.setVisibility(View.INVISIBLE);
							downActive= true;
						}else{
							try
							{

								JSONObject json_data = new JSONObject(result);
						      // A response without Status, or with a status not listed below,
						      // leaves relayProgress visible and downActive unchanged.
						      if(json_data.has("Status")){
						    	  String status= json_data.getString("Status");
									Log.d("Channel21", "PlayList_Files downMediaFileHandler status " + status);
						    	  if(status.equalsIgnoreCase("AH01")){

										String strFileUrl= json_data.getString("FileUrl");
										Log.d("Channel21","PlayList_Files downMediaFileHandler strFileUrl "+strFileUrl);
										String strCepFileID= data.get(position).get("ItemId");
										HashMap<String, String> hashMap= new HashMap<String, String>();
									hashMap.put("FileID", strCepFileID);
									hashMap.put("FileCategory", MyAppInfo.DownCategory_MediaLib);
									hashMap.put("FileUrl", strFileUrl);
									hashMap.put("DownParentName", strPlayListName);

	    					        hashMap.put("FileTitle", data.get(position).get("FileTitle"));
	    					        hashMap.put("FileWidth", data.get(position).get("FileWidth"));
	    					        hashMap.put("FileAuthor", data.get(position).get("FileAuthor"));
	    					        hashMap.put("FileDesc", data.get(position).get("FileDesc"));
	    					        hashMap.put("FileKey", data.get(position).get("FileKey"));
	    					        hashMap.put("FileHeight", data.get(position).get("FileHeight"));
	    					        hashMap.put("FileDuration", data.get(position).get("FileDuration"));
	    					        hashMap.put("FileExt", data.get(position).get("FileExt"));
	    					        hashMap.put("CepFileID", data.get(position).get("CepFileID"));
	    					        hashMap.put("CepMonthID", data.get(position).get("CepMonthID"));
	    					        hashMap.put("CepMonth", data.get(position).get("CepMonth"));
	    					        hashMap.put("CepMonthValue", data.get(position).get("CepMonthValue"));
	    					        hashMap.put("BioName", data.get(position).get("BioName"));
	    					        hashMap.put("MediaWidth", data.get(position).get("MediaWidth"));
	    					        hashMap.put("WebCatID", data.get(position).get("WebCatID"));
	    					        hashMap.put("CustCatID", data.get(position).get("CustCatID"));
	    					        hashMap.put("Generic", data.get(position).get("Generic"));
	    					        hashMap.put("ItemCode", data.get(position).get("ItemCode"));
	    					        hashMap.put("ItemType", data.get(position).get("ItemType"));
	    					        hashMap.put("BioID", data.get(position).get("BioID"));
	    					        hashMap.put("Duration", data.get(position).get("Duration"));
	    					        hashMap.put("ItemTitleEN", data.get(position).get("ItemTitleEN"));
	    					        hashMap.put("DateCreated", data.get(position).get("DateCreated"));
	    					        hashMap.put("ItemExt", data.get(position).get("ItemExt"));
	    					        hashMap.put("ItemTitleLO", data.get(position).get("ItemTitleLO"));
	    					        hashMap.put("ItemId", data.get(position).get("ItemId"));
	    					        hashMap.put("ExcCatRanking", data.get(position).get("ExcCatRanking"));
	    					        hashMap.put("Expiry", data.get(position).get("Expiry"));
	    					        hashMap.put("MediaHeight", data.get(position).get("MediaHeight"));
	    					        hashMap.put("MediaKey", data.get(position).get("MediaKey"));
	    					        hashMap.put("AppDownload", data.get(position).get("AppDownload"));

										// The first download of the session creates all three
										// lists; later ones append, so index i of downList,
										// downCepIdList and downTrueList always describes the same
										// file.
										if(MyAppInfo.downList== null){
		                	    	  MyAppInfo.downList= new ArrayList<HashMap<String, String>>();
											//adding 1 item
											MyAppInfo.downList.add(hashMap);
											MyAppInfo.downComplete= 0;

											MyAppInfo.downCepIdList = new ArrayList<String>();
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList = new ArrayList<Boolean>();
											MyAppInfo.downTrueList.add(false);


											Log.e("Channel21","PlayList_Files downMediaFileHandler creating new MyAppInfo.downList "+hashMap);
		                	      }else{

											MyAppInfo.downList.add(hashMap);
											//add file id matching the new download entry
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList.add(false);
		                	    	  		MyAppInfo.downComplete= 0;
											Log.e("Channel21","PlayList_Files downMediaFileHandler adding to old MyAppInfo.downList "+hashMap);
		                	      }
										Log.d("Channel21","PlayList_Files downMediaFileHandler download title & Url description "+hashMap);

										int downPosition= MyAppInfo.downList.size()-1;
										Log.e("Channel21","PlayList_Files downMediaFileHandler MyAppInfo.downList downPosition "+downPosition +" "+MyAppInfo.downList.size());

										Intent intent = new Intent(getActivity(), DownloadService.class);
		                	      intent.putExtra("com.galvanex.DownloadService.ACTION_START", true);
										intent.putExtra("downList_position", downPosition);
		                	      getActivity().startService(intent);

									// Starts polling only when no timer exists, since a second
									// call would schedule another task on the shared timer.
									if(MyAppInfo.downList!=null) {
										Log.e("timer","PlayList_Files downMediaFileHandler MyAppInfo.downList!=null ");
										if(timer== null)
			    							startTimer();
			                	    }

							// Redrawing lets getView find this row in downCepIdList, start its
							// download animation and register it for the timer.
							notifyDataSetChanged();

	            			relayProgress.setVisibility(View.INVISIBLE);
	            			downActive= true;
	            	    }else if(status.equalsIgnoreCase("AH02")){
		                	    DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
		                	    relayProgress.setVisibility(View.INVISIBLE);
		                	    downActive= true;
						}else if(status.equalsIgnoreCase("AH03")){
									DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
								}else if(status.equalsIgnoreCase("AH04")){
									DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
								}else if(status.equalsIgnoreCase("AH05")){
									DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
	                	    }

						      }

							}
							catch (JSONException e){
								Log.d("Channel21","PlayList_Files downMediaFileHandler  JSONException "+e);
								relayProgress.setVisibility(View.INVISIBLE);
								downActive= true;
							}
						}
					}
				};



				// The network call runs off the UI thread; any exception turns into a null result,
				// which the handler reports as no network.
				new Thread()
				{


					public void run()
					{

						MyHttpClient hnc = new MyHttpClient(getActivity());

						String strFileUrl;
								try {
									String strCepFileID= data.get(position).get("ItemId");
									Log.d("Channel21","PlayList_Files downMediaFileHandler thread strCepFileID  "+strCepFileID);
									strFileUrl = hnc.mediaMLSignedUrl(ApiConstants.mainURL + ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileID, true);
							}catch (Exception e) {
									Log.e("Channel21","PlayList_Files downMediaFileHandler thread Exception "+e);
								strFileUrl = null;
							}

						// The response travels as the message object; what=1 is not inspected by
						// the handler.
						Message msgObj = myHandler.obtainMessage(1, strFileUrl);
						myHandler.sendMessage(msgObj);
					}
				}.start();

			}

            /**
             * Same flow as downMediaFileHandler for rows whose Cep_0_Media_1 is "0": keyed by
             * CepFileID, sent to ApiConstants.cepSignedURL, answered with the AE status series,
             * and queued under MyAppInfo.DownCategory_CEP.
             */
            protected void downCepFileHandler(final int position) {
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String strResponsePlace = (String) msg.obj;

                        if (strResponsePlace == null || strResponsePlace.equalsIgnoreCase("IOException")) {
                            DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                            relayProgress.setVisibility(View.INVISIBLE);
                            downActive = true;
                        } else {
                            try {
                                JSONObject jsonResponse = new JSONObject(strResponsePlace);
                                if (jsonResponse.has("Status")) {
                                    String status = jsonResponse.getString("Status");
                                    Log.d("Channel21", "PlayList_Files downCepFileHandler status " + status);
                                    if (status.equalsIgnoreCase("AE01")) {

                                        String strFileUrl = jsonResponse.getString("FileUrl");
                                        Log.d("Channel21", "PlayList_Files downCepFileHandler strFileUrl " + strFileUrl);
                                        String strCepFileID = data.get(position).get("CepFileID");

                                        HashMap<String, String> downList_map = new HashMap<>();
                                        downList_map.put("FileID", strCepFileID);
                                        downList_map.put("FileCategory", MyAppInfo.DownCategory_CEP);
                                        downList_map.put("FileUrl", strFileUrl);
                                        downList_map.put("DownParentName", strPlayListName);
                                        downList_map.put("FileTitle", data.get(position).get("FileTitle"));
                                        downList_map.put("FileWidth", data.get(position).get("FileWidth"));


                                        downList_map.put("FileAuthor", data.get(position).get("FileAuthor"));
                                        downList_map.put("FileDesc", data.get(position).get("FileDesc"));

                                        downList_map.put("FileKey", data.get(position).get("FileKey"));
                                        downList_map.put("FileHeight", data.get(position).get("FileHeight"));
                                        downList_map.put("FileDuration", data.get(position).get("FileDuration"));
                                        downList_map.put("FileExt", data.get(position).get("FileExt"));
                                        downList_map.put("CepFileID", data.get(position).get("CepFileID"));
                                        downList_map.put("CepMonthID", data.get(position).get("CepMonthID"));
                                        downList_map.put("CepMonth", data.get(position).get("CepMonth"));
                                        downList_map.put("CepMonthValue", data.get(position).get("CepMonthValue"));
                                        downList_map.put("BioName", data.get(position).get("BioName"));
                                        downList_map.put("MediaWidth", data.get(position).get("MediaWidth"));
                                        downList_map.put("WebCatID", data.get(position).get("WebCatID"));
                                        downList_map.put("CustCatID", data.get(position).get("CustCatID"));
                                        downList_map.put("Generic", data.get(position).get("Generic"));
                                        downList_map.put("ItemCode", data.get(position).get("ItemCode"));
                                        downList_map.put("ItemType", data.get(position).get("ItemType"));
                                        downList_map.put("BioID", data.get(position).get("BioID"));
                                        downList_map.put("Duration", data.get(position).get("Duration"));
                                        downList_map.put("ItemTitleEN", data.get(position).get("ItemTitleEN"));
                                        downList_map.put("DateCreated", data.get(position).get("DateCreated"));
                                        downList_map.put("ItemExt", data.get(position).get("ItemExt"));
                                        downList_map.put("ItemTitleLO", data.get(position).get("ItemTitleLO"));
                                        downList_map.put("ItemId", data.get(position).get("ItemId"));
                                        downList_map.put("ExcCatRanking", data.get(position).get("ExcCatRanking"));
                                        downList_map.put("Expiry", data.get(position).get("Expiry"));
                                        downList_map.put("MediaHeight", data.get(position).get("MediaHeight"));
                                        downList_map.put("MediaKey", data.get(position).get("MediaKey"));
                                        downList_map.put("AppDownload", data.get(position).get("AppDownload"));


                                        // As in the media path, the three MyAppInfo lists are
                                        // created together or appended together, so their indexes
                                        // stay aligned.
                                        if (MyAppInfo.downList == null) {
                                            MyAppInfo.downList = new ArrayList<>();
                                            MyAppInfo.downList.add(downList_map);
                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downCepIdList = new ArrayList<>();
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downTrueList = new ArrayList<>();
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "PlayList_Files downCepFileHandler creating new MyAppInfo.downList " + downList_map);
                                        } else {

                                            MyAppInfo.downList.add(downList_map);
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downTrueList.add(false);
                                            MyAppInfo.downComplete = 0;
                                            Log.e("Channel21", "PlayList_Files downCepFileHandler adding to old MyAppInfo.downList " + downList_map);
                                        }
                                        Log.d("Channel21", "PlayList_Files downCepFileHandler download title & Url description " + downList_map);
                                        // The index of the record just added is what
                                        // DownloadService receives to find it in
                                        // MyAppInfo.downList.
                                        int downList_position = MyAppInfo.downList.size() - 1;
                                        Log.e("Channel21", "PlayList_Files  MyAppInfo.downList downPosition " + downList_position + " " + MyAppInfo.downList.size());
                                        Intent startDownload = new Intent(getActivity(), DownloadService.class);
                                        startDownload.putExtra("com.galvanex.DownloadService.ACTION_START", true);
                                        startDownload.putExtra("downList_position", downList_position);
                                        getActivity().startService(startDownload);

                                        if (MyAppInfo.downList != null) {
                                            Log.e("timer", "PlayList_Files  MyAppInfo.downList!=null ");
                                            if (timer == null) {
                                                startTimer();
                                            }
                                        }
                                        notifyDataSetChanged();
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE02")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE03")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE04")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE05")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.d("Channel21", "PlayList_Files downCepFileHandler  JSONException " + e);
                                relayProgress.setVisibility(View.INVISIBLE);
                                downActive = true;
                            }
                        }
                    }
                };
                // Any exception from the request becomes a null response, which the handler treats
                // as no network.
                new Thread() {
                    @Override
                    public void run() {
                        MyHttpClient reg = new MyHttpClient(getActivity());
                        String responseString = null;
                        try {
                            String strCepFileID = data.get(position).get("CepFileID");
                            Log.d("Channel21", "PlayList_Files downCepFileHandler thread strCepFileID  " + strCepFileID);
                            responseString = reg.getSignedUrl(ApiConstants.mainURL + ApiConstants.cepSignedURL, strInstallationID, strCepFileID, true);


                        } catch (Exception e) {
                            Log.e("Channel21", "PlayList_Files downCepFileHandler thread Exception " + e);
                            responseString = null;
                        }
                        Message msg = handler.obtainMessage(1, responseString);
                        handler.sendMessage(msg);
                    }
                }.start();
            }


            /**
             * Blocking request on the calling thread for playback; its last argument is false here
             * and true for downloads. Returns FileUrl on the success status; otherwise it returns
             * an empty string after a notice for IOException or a known error status. Any
             * exception, including a null response failing the first comparison, is logged and
             * also yields an empty string.
             */
            protected String getMediaFileSignUrl(String strCepFileID)
            {
                String strFileUrl = "";
                MyHttpClient reg = new MyHttpClient(getActivity());
                try {
                    Log.e("Channel21", "PlayList_Files getMediaFileSignUrl strCepFileID  " + strCepFileID);
                    String strResponsePlace = reg.mediaMLSignedUrl(ApiConstants.mainURL + ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileID, false);
                    if (strResponsePlace.equalsIgnoreCase("IOException")) {
                        strFileUrl = "";
                        DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                    } else {
                        JSONObject jsonResponse = new JSONObject(strResponsePlace);
                        if (jsonResponse.has("Status")) {
                            String status = jsonResponse.getString("Status");
                            Log.d("Channel21", "PlayList_Files getMediaFileSignUrl status " + status);
                            if (status.equalsIgnoreCase("AH01")) {
                                strFileUrl = jsonResponse.getString("FileUrl");

                                Log.d("Channel21", "PlayList_Files getMediaFileSignUrl strFileUrl " + strFileUrl);
                            } else if (status.equalsIgnoreCase("AH02")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                            } else if (status.equalsIgnoreCase("AH03")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                            } else if (status.equalsIgnoreCase("AH04")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                            } else if (status.equalsIgnoreCase("AH05")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Channel21", "PlayList_Files getMediaFileSignUrl  Exception " + e);
                }
                return strFileUrl;
            }

            /**
             * The CEP counterpart of getMediaFileSignUrl: same blocking call and empty-string
             * rules, against ApiConstants.cepSignedURL with the AE status series.
             */
            protected String getCepFileSignUrl(String strCepFileID) {
                String strFileUrl = "";
                MyHttpClient reg = new MyHttpClient(getActivity());
                try {
                    Log.e("Channel21", "PlayList_Files getCepFileSignUrl strCepFileID  " + strCepFileID);
                    String strResponsePlace = reg.getSignedUrl(ApiConstants.mainURL + ApiConstants.cepSignedURL, strInstallationID, strCepFileID, false);
                    if (strResponsePlace.equalsIgnoreCase("IOException")) {
                        strFileUrl = "";
                        DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                    } else {
                        JSONObject jsonResponse = new JSONObject(strResponsePlace);
                        if (jsonResponse.has("Status")) {
                            String status = jsonResponse.getString("Status");
                            Log.d("Channel21", "PlayList_Files getCepFileSignUrl status " + status);
                            if (status.equalsIgnoreCase("AE01")) {
                                strFileUrl = jsonResponse.getString("FileUrl");

                                Log.d("Channel21", "PlayList_Files getCepFileSignUrl strFileUrl " + strFileUrl);
                            } else if (status.equalsIgnoreCase("AE02")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                            } else if (status.equalsIgnoreCase("AE03")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                            } else if (status.equalsIgnoreCase("AE04")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                            } else if (status.equalsIgnoreCase("AE05")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Channel21", "PlayList_Files getCepFileSignUrl  Exception " + e);
                }
                return strFileUrl;
            }

            /**
             * Chooses how the shared player handles media_file at pos: while playing it pauses and
             * builds a new player for the file; while paused with pos equal to posValue it
             * resumes; otherwise, or with no player, it builds a new one. The progress loop is
             * removed before a new player is built so two loops never run at once.
             */
            protected void mediaplayerMethod(String media_file, int pos) {
                Log.d("Channel21", "PlayList_Files mediaplayerMethod audio file path " + media_file + "\n MyAppInfo.currentPlayFile " + MyAppInfo.currentPlayFile);


                try {
                    if (mediaplayer != null) {

                        if (mediaplayer.isPlaying()) {

                            mediaplayer.pause();
                            isPause = true;
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod pause createPlayer new " + pos);
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            createPlayer(media_file);


                        } else if (posValue == pos) {
                            mediaplayer.start();
                            isPause = false;
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod old second player " + posValue + " " + pos);
                        } else {
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod new second player " + posValue + " " + pos);
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            createPlayer(media_file);
                        }

                    } else {
                        Log.i("Channel21", "PlayList_Files mediaplayerMethod first player " + pos);
                        createPlayer(media_file);
                    }

                } catch (IllegalStateException e) {
                    Log.e("Channel21", "PlayList_Files mediaplayerMethod IllegalStateException " + e);
                }
            }

            /**
             * Pauses the shared player when it is playing and does nothing when it is paused; with
             * no player it builds one for MyAppInfo.currentPlayFile, which starts playback.
             */
            protected void mediapauseMethod(int pos) {
                Log.i("Channel21", "PlayList_Files mediapauseMethod pause  MyAppInfo.currentPlayFile " + MyAppInfo.currentPlayFile);
                if (mediaplayer != null) {
                    if (mediaplayer.isPlaying()) {
                        mediaplayer.pause();
                        isPause = true;
                        Log.i("Channel21", "PlayList_Files mediapauseMethod pause " + pos);
                    }
                } else {
                    Log.i("Channel21", "PlayList_Files mediapauseMethod first player " + pos);
                    createPlayer(MyAppInfo.currentPlayFile);
                }
            }

            /**
             * Releases any previous player, creates a new one, attaches the completion and seek
             * listeners and creates utils, then prepares and starts playback through playSong.
             * utils exists before the first progress tick, which playSong schedules only after
             * preparation.
             */
            private void createPlayer(String path) {
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
                mediaplayer = null;
                mediaplayer = new MediaPlayer();
                isPause = false;
                // On completion the player is released and nulled, the progress loop removed, the
                // row reset to "0", and the bar hidden with the seek bar back at zero.
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaplayer.release();
                        mediaplayer = null;
                        mHandler.removeCallbacks(mUpdateTimeTask);
                        imagePlayNew.setImageResource(R.drawable.play_list);
                        if(playPosition!=-1){
                            updatePlayPause(playPosition, "0");
                        }
                        relayBottomPlayer.setVisibility(View.GONE);
                        seekBarNew.setProgress(0);

                        textvCurrentNew.setText("0.00");
                        Log.d("Channel21", "PlayList_Files onCompletion");
                    }
                });

                // The progress loop is halted while the thumb is dragged so it does not move under
                // the finger; on release the bar value is converted with utils.progressToTimer
                // against the duration, the player seeks there, and the loop restarts.
                seekBarNew.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (mediaplayer != null) {

                            mHandler.removeCallbacks(mUpdateTimeTask);
                            int totalDuration = mediaplayer.getDuration();
                            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                            mediaplayer.seekTo(currentPosition);

                            updateProgressBar();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        mHandler.removeCallbacks(mUpdateTimeTask);
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }
                });
                utils = new Utilities();


                playSong(path);

            }

            /**
             * The first tick runs 100 ms later; each tick then reposts itself.
             */
            public void updateProgressBar() {
                mHandler.postDelayed(mUpdateTimeTask, 100);
            }

			/**
			 * Prepares the player on a worker thread, since prepare blocks, then posts to a
			 * UI-thread handler that starts playback and the progress loop. Paths containing "www"
			 * or "http" are opened as URLs with a Basic Authorization header built from
			 * MyAppInfo.UserName and PassWord, base64 without line breaks; anything else is opened
			 * as a local file by descriptor. If preparation throws, the trace is printed and the
			 * handler still runs, where start's IllegalStateException is caught.
			 */
			@SuppressLint("HandlerLeak")
			private void playSong(String filepath) {

				final String filepath1 = filepath;

				// Starts playback on the UI thread once the player has been prepared
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						String msgString = (String) msg.obj;
						try {
							mediaplayer.start();
							isPause = false;

							// The seek bar works in 0 to 100, matching the percentage passed as
							// progress by the update loop.
							seekBarNew.setProgress(0);
							seekBarNew.setMax(100);
							textvCurrentNew.setText("0.00");

							updateProgressBar();

						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

					}
				};

				Thread mythread = new Thread() {
					public void run() {

						try {

							mediaplayer.reset();

							String UserPassword = MyAppInfo.UserName + ":" + MyAppInfo.PassWord;

							String base64EncodedCredentials = "Basic " + Base64.encodeToString(UserPassword.getBytes(), Base64.NO_WRAP);
							Map<String, String> headers = new HashMap<String, String>();
							headers.put("Authorization", base64EncodedCredentials);

							Uri myUri = Uri.parse(filepath1);

							if (filepath1.contains("www") || filepath1.contains("http") || filepath1.contains("https")) {

								mediaplayer.setDataSource(getActivity(), myUri, headers);

								Log.i("Channel21", "PlayList_Files url file");
							} else {
								FileInputStream fileInputStream = new FileInputStream(filepath1);

								mediaplayer.setDataSource(fileInputStream.getFD());
								Log.i("Channel21", "PlayList_Files internal file");
							}

							mediaplayer.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();

						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						Message msg = handler.obtainMessage(1, "");
						handler.sendMessage(msg);

					}
				};

				mythread.start();

			}

			/** Update timer on seekbar */
			protected void updateAudioControls(long start, final int progress, String strTime, String strTotal) {
				// Called every 100 ms by mUpdateTimeTask. A position different from the last tick
				// means playback is moving, so the spinner hides; an unchanged position while not
				// paused shows the spinner as buffering. Example: ticks at 5000 then 5000 show the
				// spinner on the second tick, while 5000 then 5100 hide it.
				if (!strPlayVal.equalsIgnoreCase(start + "")) {
					strPlayVal = start + "";
					progBar_New.setVisibility(View.INVISIBLE);
					Log.d("progressupdate", "PlayList_Files playing currentPosition " + start + " seek  " + progress + " current " + strTime
							+ " total " + strTotal);

				} else {
					// Position has not moved since the last update: still buffering
					if (!isPause) {
						progBar_New.setVisibility(View.VISIBLE);
					}
					strPlayVal = start + "";
					Log.i("progressupdate",
							"PlayList_Files buffering currentPosition " + start + " seek  " + progress + " current " + strTime + " total " + strTotal);

				}

				textvCurrentNew.setText(strTime);
				textvTotalNew.setText(strTotal);

				// The first progress update of a track reveals the seek bar and time labels,
				// replaces the spinner and marks the row as playing.
				if (seekBarNew.getVisibility() == View.INVISIBLE) {
					seekBarNew.setVisibility(View.VISIBLE);
					progBar_New.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.VISIBLE);
					textvTotalNew.setVisibility(View.VISIBLE);
					updateNotifyList(playPosition, "1");
					Log.e("progressupdate", "PlayList_Files updateNotifyList when seekbar is visible ");

				}

				seekBarNew.setProgress(progress);
				// From now on the play/pause button and pausePreviewPlayer act on the player.
				clickState = true;

			}

			/**
			 * Playlist picker for one row: lists MyAppInfo.playListData with checks showing which
			 * playlists already hold the row. OK walks the playlists whose rows were drawn,
			 * inserts the row into each checked one with the current time as date added and
			 * deletes it from each unchecked one that holds it, then reloads this playlist under a
			 * new adapter. The plus button opens createDialog instead.
			 */
			private void ShowAlertDialogNew(final int parent_position, String playListId) {

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View alert = inflater.inflate(R.layout.dialog_list_new, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

				builder.setView(alert);

				ImageView imagev_add_layout = (ImageView) alert.findViewById(R.id.dialog_new_imagevAdd);

				ListView lv = (ListView) alert.findViewById(R.id.dialog_new_listView1);

				// Create adapter
				ItemsCepMediaAdapter cepAdapter = new ItemsCepMediaAdapter(this, MyAppInfo.playListData, playListId, parent_position);
				lv.setAdapter(cepAdapter);

				imagev_add_layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (alertDialog != null) {
							alertDialog.cancel();
						}
						createDialog(parent_position);

					}
				});

				builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String FileTitle = data.get(parent_position).get("FileTitle");
						String FileWidth = data.get(parent_position).get("FileWidth");

						String FileAuthor = data.get(parent_position).get("FileAuthor");
						String FileDesc = data.get(parent_position).get("FileDesc");
						String FileKey = data.get(parent_position).get("FileKey");
						String FileHeight = data.get(parent_position).get("FileHeight");
						String FileDuration = data.get(parent_position).get("FileDuration");
						String FileExt = data.get(parent_position).get("FileExt");
						String CepFileID = data.get(parent_position).get("CepFileID");
						String CepMonthID = data.get(parent_position).get("CepMonthID");
						String CepMonth = data.get(parent_position).get("CepMonth");
						String CepMonthValue = data.get(parent_position).get("CepMonthValue");
						String BioName = data.get(parent_position).get("BioName");
						String MediaWidth = data.get(parent_position).get("MediaWidth");

						String WebCatID = data.get(parent_position).get("WebCatID");
						String CustCatID = data.get(parent_position).get("CustCatID");
						String Generic = data.get(parent_position).get("Generic");
						String ItemCode = data.get(parent_position).get("ItemCode");
						String ItemType = data.get(parent_position).get("ItemType");
						String BioID = data.get(parent_position).get("BioID");
						String Duration = data.get(parent_position).get("Duration");
						String ItemTitleEN = data.get(parent_position).get("ItemTitleEN");
						String DateCreated = data.get(parent_position).get("DateCreated");
						String ItemExt = data.get(parent_position).get("ItemExt");
						String ItemTitleLO = data.get(parent_position).get("ItemTitleLO");
						String ItemId = data.get(parent_position).get("ItemId");
						String ExcCatRanking = data.get(parent_position).get("ExcCatRanking");
						String Expiry = data.get(parent_position).get("Expiry");
						String MediaHeight = data.get(parent_position).get("MediaHeight");
						String MediaKey = data.get(parent_position).get("MediaKey");
						String AppDownload = data.get(parent_position).get("AppDownload");
						String DateAdded = data.get(parent_position).get("DateAdded");
						String Cep_0_Media_1 = data.get(parent_position).get("Cep_0_Media_1");

						for (int i = 0; i < MyAppInfo.playListData.size(); i++) {

							// A playlist whose row was never drawn was not shown, so it stays as stored.
							if (!cepAdapter.bound.contains(i))
								continue;

							String playlistid = MyAppInfo.playListData.get(i).get("playlistid");

							Log.d("Channel21", "PlayList_Files " + i + " check value " + MyAppInfo.playListData.get(i).get("check"));

							if (MyAppInfo.playListData.get(i).get("check").equalsIgnoreCase("true")) {
								Log.d("Channel21", "PlayList_Files  update true value " + i);

								// The timestamp uses the same pattern that UpdateFilterList
								// parses, so newly added rows sort by date with the others.
								String mCurrentDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());

								Log.d("Channel21", "PlayList_Files  mCurrentDateandTime " + mCurrentDateandTime);

								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
										FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
										CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
										Expiry, MediaHeight, MediaKey, AppDownload, mCurrentDateandTime);

								//Display playlist files

								arrList_Files = getPlayDataDB(playlistid);

								PlayListAdapter.this.notifyDataSetChanged();

							} else {
								Log.d("Channel21", "PlayList_Files  not update false value " + i);
								// Deletion runs only when a record with this playlist, CepFileID
								// and ItemId exists; the delete call receives every field of the
								// row.
								dbHelper = new DbHelper(context);

								Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable",

								"playlistid", playlistid,

								"CepFileID", CepFileID,

								"ItemId", ItemId);

								if (cr.getCount() > 0) {
									// remove actual items
									Log.e("Channel21",
											"PlayList_Files delete playlist false value cr.getCount() " + cr.getCount() + " pos " + i);

									MyAppInfo.DeletePlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
											FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
											CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
											Expiry, MediaHeight, MediaKey, AppDownload, DateAdded);

								}
								cr.close();
								dbHelper.Close_Database("PlayList_Files ShowAlertDialogNew");

							}

						}

						// Reloads the playlist on screen and attaches a new adapter, since a
						// reassigned arrList_Files is not seen by an existing adapter.
						arrList_Files = getPlayDataDB(strPlayListId);
						Log.d("Channel21", "PlayList_Files arrList_Files " + arrList_Files.size() + " " + arrList_Files);

						PlayListAdapter adapter = new PlayListAdapter(arrList_Files, PlayListFiles_Frag.this.getActivity());
						listV.setAdapter(adapter);

						if (alertDialog != null) {
							alertDialog.cancel();
						}

					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (alertDialog != null) {
							alertDialog.cancel();
						}
					}
				});

				// Each tap flips the check and writes a fresh map for that position into
				// MyAppInfo.playListData, so OK later reads the user's choice instead of the
				// stored membership.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.playlist_checkTextV);

						boolean isChecked = toggle(ctv);

						HashMap<String, String> map = new HashMap<String, String>();

						map.put("playlistid", MyAppInfo.playListData.get(position).get("playlistid"));

						map.put("playlistname", MyAppInfo.playListData.get(position).get("playlistname"));

						if (isChecked) {

							map.put("check", "true");
							Log.d("Channel21", "PlayList_Files  true " + position);

						} else {

							map.put("check", "false");
							Log.d("Channel21", "PlayList_Files  false " + position);
						}
						MyAppInfo.playListData.set(position, map);
					}
				});

				alertDialog = builder.create();
				alertDialog.show();

			}

			protected void RemovePlaylistDialog_notuse(final int parent_position, final int position) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.remove));

				builder.setMessage(getResources().getString(R.string.remove_confirm_text)).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.remove), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						String FileTitle = data.get(parent_position).get("FileTitle");
						String FileWidth = data.get(parent_position).get("FileWidth");

						String FileAuthor = data.get(parent_position).get("FileAuthor");
						String FileDesc = data.get(parent_position).get("FileDesc");
						String FileKey = data.get(parent_position).get("FileKey");
						String FileHeight = data.get(parent_position).get("FileHeight");
						String FileDuration = data.get(parent_position).get("FileDuration");
						String FileExt = data.get(parent_position).get("FileExt");
						String CepFileID = data.get(parent_position).get("CepFileID");
						String CepMonthID = data.get(parent_position).get("CepMonthID");
						String CepMonth = data.get(parent_position).get("CepMonth");
						String CepMonthValue = data.get(parent_position).get("CepMonthValue");
						String BioName = data.get(parent_position).get("BioName");
						String MediaWidth = data.get(parent_position).get("MediaWidth");

						String WebCatID = data.get(parent_position).get("WebCatID");
						String CustCatID = data.get(parent_position).get("CustCatID");
						String Generic = data.get(parent_position).get("Generic");
						String ItemCode = data.get(parent_position).get("ItemCode");
						String ItemType = data.get(parent_position).get("ItemType");
						String BioID = data.get(parent_position).get("BioID");
						String Duration = data.get(parent_position).get("Duration");
						String ItemTitleEN = data.get(parent_position).get("ItemTitleEN");
						String DateCreated = data.get(parent_position).get("DateCreated");
						String ItemExt = data.get(parent_position).get("ItemExt");
						String ItemTitleLO = data.get(parent_position).get("ItemTitleLO");
						String ItemId = data.get(parent_position).get("ItemId");
						String ExcCatRanking = data.get(parent_position).get("ExcCatRanking");
						String Expiry = data.get(parent_position).get("Expiry");
						String MediaHeight = data.get(parent_position).get("MediaHeight");
						String MediaKey = data.get(parent_position).get("MediaKey");
						String AppDownload = data.get(parent_position).get("AppDownload");
						String DateAdded = data.get(parent_position).get("DateAdded");
						String Cep_0_Media_1 = data.get(parent_position).get("Cep_0_Media_1");

						String playlistid = MyAppInfo.playListData.get(position).get("playlistid");

						MyAppInfo.DeletePlayListCepMediaTable(getActivity(), playlistid, Cep_0_Media_1, FileTitle, FileWidth, FileAuthor, FileDesc,
								FileKey, FileHeight, FileDuration, FileExt, CepFileID, CepMonthID, CepMonth, CepMonthValue, BioName, MediaWidth, WebCatID,
								CustCatID, Generic, ItemCode, ItemType, BioID, Duration, ItemTitleEN, DateCreated, ItemExt, ItemTitleLO, ItemId, ExcCatRanking,
								Expiry, MediaHeight, MediaKey, AppDownload, DateAdded);

						Log.e("Channel21", "PlayList_Files RemovePlaylistDialog deleted ");

						arrList_Files = getPlayDataDB(playlistid);

						PlayListAdapter adapter = new PlayListAdapter(arrList_Files, PlayListFiles_Frag.this.getActivity());
						listV.setAdapter(adapter);
						PlayListAdapter.this.notifyDataSetChanged();

						Log.e("Channel21", "PlayList_Files RemovePlaylistDialog set listview ");
					}
				}).setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				builder.create().show();
			}

			/**
			 * Flips the checked state and returns the new state.
			 */
			public boolean toggle(CheckedTextView mCheckedTextView) {
				if (mCheckedTextView.isChecked()) {
					mCheckedTextView.setChecked(false);
					return false;
				} else {
					mCheckedTextView.setChecked(true);
					return true;
				}
			}
			  
			/**
			 * Creates a playlist and adds the row to it. The positive button's listener is
			 * replaced after show, because getButton returns null before that and AlertDialog
			 * would otherwise dismiss on any positive press; an empty or duplicate name now keeps
			 * the dialog open with a notice. On success it creates the playlist, refreshes
			 * MyAppInfo's playlist data, inserts the row with the current time and reloads this
			 * playlist.
			 */
			protected void createDialog(final int parent_position)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

				alert.setTitle(getResources().getString(R.string.Create_New_PlayList));
				alert.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

				// Set an EditText view to get user input 
				final EditText eInput = new EditText(getActivity());
				eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				alert.setView(eInput);

				alert.setPositiveButton(getResources().getString(R.string.OK), null);
				alert.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) 
						{ dialog.cancel();
						} }); 
			      
				final AlertDialog alertDialog = alert.create(); 
				alertDialog.show();

				// Over-ride positive button to stop it from closing
				Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE); 

				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{ 
						// Trimming makes a name of only spaces count as empty, which shows the
						// enter-name notice.
						String strName =  eInput.getEditableText().toString().trim(); 
						
						if(strName.length()>0)
						{		
							// CHECK NEW PLAYLIST IS NOT DUPLICATE
							MyAppInfo.getPLaylist(getActivity());
							Log.d("Channel21", "PlayList_Files strName "+strName+" MyAppInfo.playListName "+MyAppInfo.playListName);
							// A true result leads to creation; false shows the already-exists
							// notice and leaves the dialog open.
							boolean bCheckPlayListName = MyAppInfo.checkDuplicatePlayList(strName, MyAppInfo.playListName);
						
							if(bCheckPlayListName)
							{
								MyAppInfo.createPlayList = true;	
						    	long newPlayListId = MyAppInfo.createDeletePlayList(getActivity(), strName); 

						    	Log.d("Channel21", "PlayList_Files new playlist id "+newPlayListId);
						    	MyAppInfo.getPLaylist(getActivity());
								
								// COPY DATA FROM POSITION TO NEW PLAYLIST
								String sFileTitle=(String) PlayListAdapter.this.data.get(parent_position).get("FileTitle");
								String sFileWidth=(String) PlayListAdapter.this.data.get(parent_position).get("FileWidth");
								String sFileAuthor=(String) PlayListAdapter.this.data.get(parent_position).get("FileAuthor");
								String sFileDesc=(String) PlayListAdapter.this.data.get(parent_position).get("FileDesc");
								String sFileKey=(String) PlayListAdapter.this.data.get(parent_position).get("FileKey");
								String sFileHeight=(String) PlayListAdapter.this.data.get(parent_position).get("FileHeight");
								String sFileDuration=(String) PlayListAdapter.this.data.get(parent_position).get("FileDuration");
								String sFileExt=(String) PlayListAdapter.this.data.get(parent_position).get("FileExt");	
							
								String sCepFileID=(String) PlayListAdapter.this.data.get(parent_position).get("CepFileID");
								String sCepMonthID=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonthID");
								String sCepMonth=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonth");
								String sCepMonthValue=(String) PlayListAdapter.this.data.get(parent_position).get("CepMonthValue");
						
								String sBioName=(String) PlayListAdapter.this.data.get(parent_position).get("BioName");
								String sMediaWidth=(String) PlayListAdapter.this.data.get(parent_position).get("MediaWidth");
								
								String sWebCatID=(String) PlayListAdapter.this.data.get(parent_position).get("WebCatID");
								String sCustCatID=(String) PlayListAdapter.this.data.get(parent_position).get("CustCatID");
								String sGeneric=(String) PlayListAdapter.this.data.get(parent_position).get("Generic");
								String sItemCode=(String) PlayListAdapter.this.data.get(parent_position).get("ItemCode");
								String sItemType=(String) PlayListAdapter.this.data.get(parent_position).get("ItemType");
								String sBioID=(String) PlayListAdapter.this.data.get(parent_position).get("BioID");
								String sDuration=(String) PlayListAdapter.this.data.get(parent_position).get("Duration");
								String sItemTitleEN=(String) PlayListAdapter.this.data.get(parent_position).get("ItemTitleEN");
								String sDateCreated=(String) PlayListAdapter.this.data.get(parent_position).get("DateCreated");
								String sItemExt=(String) PlayListAdapter.this.data.get(parent_position).get("ItemExt");
								String sItemTitleLO=(String) PlayListAdapter.this.data.get(parent_position).get("ItemTitleLO");
								String sItemId=(String) PlayListAdapter.this.data.get(parent_position).get("ItemId");
								String sExcCatRanking=(String) PlayListAdapter.this.data.get(parent_position).get("ExcCatRanking");
								String sExpiry =(String) PlayListAdapter.this.data.get(parent_position).get("Expiry");
								String sMediaHeight=(String) PlayListAdapter.this.data.get(parent_position).get("MediaHeight");
								
								String sMediaKey=(String) PlayListAdapter.this.data.get(parent_position).get("MediaKey");
								String sAppDownload=(String) PlayListAdapter.this.data.get(parent_position).get("AppDownload");
								String sCep_0_Media_1=(String) PlayListAdapter.this.data.get(parent_position).get("Cep_0_Media_1");
								
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
								String currentDateandTime = formatter.format(new Date());
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								String mCurrentDateandTime = format.format(new Date());
								Log.d("Channel21", "PlayList_Files  mCurrentDateandTime "+mCurrentDateandTime);
								
								// The new playlist's id is stored as its decimal string form, e.g.
								// 12 becomes "12".
								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), ""+newPlayListId, sCep_0_Media_1, sFileTitle, sFileWidth, 
										sFileAuthor, sFileDesc, sFileKey, sFileHeight, sFileDuration, sFileExt, sCepFileID, sCepMonthID, 
										sCepMonth, sCepMonthValue, sBioName, sMediaWidth, sWebCatID, sCustCatID, sGeneric, sItemCode, 
										sItemType, sBioID, sDuration, sItemTitleEN, sDateCreated, sItemExt, sItemTitleLO, sItemId, sExcCatRanking, 
										sExpiry, sMediaHeight,  sMediaKey, sAppDownload, mCurrentDateandTime);

								Log.d("Channel21", "PlayList_Files createDialog "+PlayListAdapter.this.data.get(parent_position));
						    	
						    	// RELOAD PLAYLIST FILES FROM DATABASE
								arrList_Files = getPlayDataDB(strPlayListId);
								
								PlayListAdapter.this.notifyDataSetChanged();
								
								// Dismissed only on success, so a failed name keeps the typed text
								// for correction.
								alertDialog.dismiss();
							}
							else
							{ 
								Log.d("Channel21", "PlayList_Files playlistname already exists checkDuplicatePlayList bVal "+bCheckPlayListName);

								DisplayNotice(getActivity().getResources().getString(R.string.playlist_already_exists));
							}
						}
						else
						{   
							DisplayNotice(getActivity().getResources().getString(R.string.playlist_enter_name));
						}
					}
				}); 
			}

			private Dialog ShowDialog(int position)
			{
				return null;
			}

			private Dialog ShowDialogNew(int position, String value)
			{
				return null;
			}

			@Override
			public long getItemId(int position)
			{
				// Row ids are positions, so they change when the list is re-sorted.
				return position;
			}
	
			// referencing class for check box creation
			private class ItemsCepMediaAdapter extends BaseAdapter
			{
				/**
				 * The same list object as MyAppInfo.playListData; getView and the item click write
				 * replacement maps into it by position.
				 */
				ArrayList<HashMap<String, String>> playItems;
				/**
				 * Id of the row being filed, CepFileID or ItemId, used to look up membership in
				 * each playlist.
				 */
				String itemDataIndex;
				/**
				 * Index of that row in the outer adapter's data, read to decide which id field
				 * applies.
				 */
				int adapter_position;
				/** The rows drawn so far; only these were shown, and only their check is the user's. */
				HashSet<Integer> bound = new HashSet<Integer>();
		
				public ItemsCepMediaAdapter(PlayListAdapter playListAdapter,
				ArrayList<HashMap<String, String>> playItems, String itemDataIndex,
				int adapter_position)
				{
					this.playItems = playItems;
					this.itemDataIndex = itemDataIndex;
					this.adapter_position = adapter_position;
				}
		
		
				@Override
				public int getCount()
				{
					return	playItems.size();
				}
		
				@Override
				public Object getItem(int position)
				{
					return position;
				}
		
				@Override
				public long getItemId(int position)
				{
					return position;
				}
		
				/**
				 * Shows each playlist name with a check. The first drawing of a position asks
				 * MyAppInfo.getPlayListFromData whether the playlist holds the row, by CepFileID
				 * for rows whose Cep_0_Media_1 is "0" and ItemId otherwise, and the result 1 or 0
				 * is written back into playListData so OK reads it. A count other than 0 or 1
				 * leaves both the recycled view's check and playListData unchanged.
				 */
				@Override
				public View getView(final int position, View convertView, ViewGroup parent)
				{  
					View vi=convertView;
					if(convertView==null)
					{
						LayoutInflater inflater = (LayoutInflater) getActivity()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						vi=inflater.inflate(R.layout.playlist_checklayout, null); 
					} 
					
					CheckedTextView checkBoxView = (CheckedTextView) vi.findViewById(R.id.playlist_checkTextV);

					checkBoxView.setText(playItems.get(position).get("playlistname"));
					
					int valCount=0;
					String csAndroid = data.get(adapter_position).get("Cep_0_Media_1");
					String cepfieldRef = "CepFileID";
					
					if (csAndroid.equalsIgnoreCase("0"))
					{ 
						//IF ITS CEP
						cepfieldRef="CepFileID";					
					}
					else
					{
						//IF ITS MEDIA
						cepfieldRef="ItemId";					
					}
					
					// The check state comes from the database when the row is first drawn; a row
					// drawn again after scrolling keeps the user's choice held in playListData.
					valCount = bound.add(position) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), cepfieldRef, itemDataIndex)
							: playItems.get(position).get("check").equalsIgnoreCase("true") ? 1 : 0;
	
					if(valCount==1)
					{
						checkBoxView.setChecked(true);
						Log.i("Channel21", "PlayList_Files  checked at position "+position+" valCount  "+valCount+" "+playItems.get(position).get("playlistname"));
						
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("playlistid", playItems.get(position).get("playlistid"));
						map1.put("playlistname", playItems.get(position).get("playlistname"));
						map1.put("check", "true");
						
						MyAppInfo.playListData.set(position, map1);
					}
					else if(valCount==0)
					{
						HashMap<String, String> map1 = new HashMap<String, String>();
						map1.put("playlistid", playItems.get(position).get("playlistid"));
						map1.put("playlistname", playItems.get(position).get("playlistname"));
						map1.put("check", "false");
						
						MyAppInfo.playListData.set(position, map1);
	
						checkBoxView.setChecked(false);
						Log.d("Channel21", "PlayList_Files  not checked at position "+position+" valCount  "+valCount+" "+playItems.get(position).get("playlistname"));
					}
	
					return vi;
				} 
			}
		}// End of PlayListAdapter Class

        /**
         * When a download runs and a queue exists, the static timer is cancelled and
         * fragment_pause is set so onResume restarts it. The mini player is released whenever one
         * exists, and its row reset, so audio does not continue after the screen is left.
         */
        @Override
        public void onPause() {
            super.onPause();
            Log.i("Channel21","PlayList_Files fragment onPause");

            //to cancel timer onpause
            boolDownload= SplashScreen.isDownloadServiceRunning(getActivity());
            if(boolDownload){
                Log.e("timer","PlayList_Files onPause downloading true");
                if(MyAppInfo.downList !=null){
                    fragment_pause=true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }else{
                Log.e("timer","PlayList_Files onPause downloading false");
            }

            if(mediaplayer!=null) {
                mediaplayer.release();
                mediaplayer = null;
                Log.e("Channel21", "PlayList_Files onPause mediaplayer released ");

                if(playPosition!=(-1)) {
                    updatePlayPause(playPosition, "0");
                }
                relayBottomPlayer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        /**
         * Creates the static timer if none exists and schedules a task that first runs after 100
         * ms, then every 1000 ms, on the timer's thread. While MyAppInfo.downCepIdList exists it
         * checks tracked ids against downCompletedIdList and DownloadService.cancelFileId and
         * posts refreshes; once that list is null it cancels itself and posts one final rebuild.
         * Calling this while a timer exists schedules a second task on the same timer, which is
         * why callers check timer first.
         */
        private void startTimer(){

            if(timer==null){
                timer = new Timer();
                Log.e("timer","PlayList_Files startTimer timer is null creating new timer");
            }

            // The task keeps the timer it was scheduled on; it cancels that timer and clears the
            // static field only while the field still holds it, so a timer created later by
            // another call is left running.
            final Timer ownTimer = timer;
            TimerTask timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    if (MyAppInfo.downCepIdList != null) {

                        synchronized (arrDownloadingID) {
                        for (int i = 0; i < arrDownloadingID.size(); i++)
                        {
                            // Each tracked id found in downCompletedIdList is marked status "true"
                            // once and triggers one refresh; later ticks see "true" and skip it.
                            if(MyAppInfo.downCompletedIdList !=null && MyAppInfo.downCompletedIdList.size()>0){

                                int tempPos = MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));
                                if (tempPos!=-1) {
                                    Log.i("timer", "PlayList_Files MyAppInfo.downCompletedIdList " + i + " tempPos " + tempPos + " item id is present " +arrDownloadingID.get(i));

                                    String statusTemp= arrDownloadingHashMapID.get(i).get("status");
                                    if(statusTemp.equalsIgnoreCase("false")) {
                                        Log.e("timer", "PlayList_Files status "+statusTemp+" updating "+ i + " arrDownloadingHashMapID and UI");

                                        String id = arrDownloadingHashMapID.get(i).get("id");

                                        HashMap<String, String> hashMapNew = new HashMap<>();
                                        hashMapNew.put("id", id);
                                        hashMapNew.put("status", "true");
                                        hashMapNew.put("cancel", "false");

                                        arrDownloadingHashMapID.set(i, hashMapNew);

                                        UpdateUIList();
                                    }else{
                                        Log.e("timer", "PlayList_Files status "+statusTemp+" not updating "+ i + " item id " +arrDownloadingID.get(i));
                                    }
                                } else {
                                    Log.d("timer", "PlayList_Files MyAppInfo.downCompletedIdList " + i + " not matched list tempPos " + tempPos);
                                }
                            }

                            // A cancelled id is acted on only while
                            // DownloadService.cancelFileStatus is set: its entry is marked
                            // cancelled, one refresh posted, both tracking entries removed, and
                            // the flag cleared so the cancel is processed once.
                            int canPos= arrDownloadingID.indexOf(DownloadService.cancelFileId);
                            if (canPos==i) {
                                Log.i("timer", "PlayList_Files DownloadService.cancelFileId " + i + " canPos " + canPos + " item id is present " +arrDownloadingID.get(i));

                                if(DownloadService.cancelFileStatus) {

                                    String cancelStatus = arrDownloadingHashMapID.get(i).get("cancel");
                                    if(cancelStatus.equalsIgnoreCase("false")) {
                                        Log.e("timer", "PlayList_Files cancel " + cancelStatus + " updating " + i + " arrDownloadingHashMapID and UI");

                                        String id = arrDownloadingHashMapID.get(i).get("id");

                                        HashMap<String, String> hashMapNew = new HashMap<>();
                                        hashMapNew.put("id", id);
                                        hashMapNew.put("status", "false");
                                        hashMapNew.put("cancel", "true");

                                        arrDownloadingHashMapID.set(i, hashMapNew);

                                        UpdateUIList();

                                        if (i >= 0 && i < arrDownloadingID.size()) {
                                            arrDownloadingHashMapID.remove(i);
                                            arrDownloadingID.remove(i);
                                        }

                                    }else{
                                        Log.e("timer", "PlayList_Files cancel "+cancelStatus+" not updating "+ i + " item id " +arrDownloadingID.get(i));
                                    }

                                    DownloadService.cancelFileStatus=false;

                                }else{
                                    Log.e("timer", "PlayList_Files cancel DownloadService.cancelFileStatus = false ");
                                }

                            }
                        }
                        }
                    }else{

                        // Each of the three downComplete values cancels the timer and posts the
                        // final rebuild; they differ only in the log messages.
                        if(MyAppInfo.downComplete==2) {
                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");

                            ownTimer.cancel();
                            if (timer == ownTimer) { timer = null; }
                            UpdateUIListLast();
                            Log.d("timer", "PlayList_Files  timer.cancel() update ui after down success");

                        } else if(MyAppInfo.downComplete==1) {

                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");

                            ownTimer.cancel();
                            if (timer == ownTimer) { timer = null; }
                            UpdateUIListLast();
                            Log.e("timer", "PlayList_Files  timer.cancel() update ui after down error");

                        }else {
                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0");
                            Log.e("timer", "PlayList_Files  timer.cancel() without completion at MyAppInfo.downComplete 0 ");
                            ownTimer.cancel();
                            if (timer == ownTimer) { timer = null; }
                            UpdateUIListLast();
                        }
                    }

                }
            };
            // Schedules on the static field, which was set just above if it was null.
            timer.schedule(timerTask, 100, 1000);
        }
        /**
         * Posts to the UI thread because it is called from the timer's thread.
         */
        private void UpdateUIList() {
            timerHandler.post(myRunnable);
        }
        private void UpdateUIListLast() {
            timerHandler.post(myRunnableLast);
        }

        private void setDay(String strDate){
            // strDate starts with yyyyMM
            String stryear = strDate.substring(0,4);
            String strmonth = strDate.substring(4,6);
            Log.d("Channel21", "PlayList_Files  stryear " +stryear+" strmonth "+strmonth);
            int intyear=Integer.parseInt(stryear);
            int intmonth=Integer.parseInt(strmonth);

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            String Date1;
            Date1=year+"-"+(month+1)+"-"+day;
            String Date2;
            Date2=intyear+"-"+intmonth+"-"+"1";

            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateTemp1 = myFormat.parse(Date1);
                Date dateTemp2 = myFormat.parse(Date2);
                Log.i("Channel21", "PlayList_Files  Date1 "+myFormat.format(dateTemp1)+" Date2 "+myFormat.format(dateTemp2));

                if(dateTemp1.after(dateTemp2)){

                    Log.i("Channel21", "PlayList_Files  today's date is after Date2");

                } else if(dateTemp1.before(dateTemp2)){

                    Log.i("Channel21","PlayList_Files taday's date is before Date2 ");

                    Calendar cal1 = new GregorianCalendar();
                    Calendar cal2 = new GregorianCalendar();
                    cal1.set(year, (month+1), day);
                    cal2.set(intyear, intmonth, 1);
                    Log.i("Channel21", "PlayList_Files date difference "+daysBetween(cal1.getTime(), cal2.getTime()));
                    getMonth(strmonth);

                }
                if(dateTemp1.equals(dateTemp2)){
                    Log.i("Channel21","PlayList_Files  Date1 is equal Date2");
                    getMonth(strmonth);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        private String getMonth(String strmonth ) {
            String strmonthFull = "";

            if(strmonth.equalsIgnoreCase("01")) {
                strmonthFull = "Jan";
            } else if (strmonth.equalsIgnoreCase("02")) {
                strmonthFull = "Feb";
            } else if (strmonth.equalsIgnoreCase("03")) {
                strmonthFull = "Mar";
            } else if (strmonth.equalsIgnoreCase("04")) {
                strmonthFull = "Apr";
            } else if (strmonth.equalsIgnoreCase("05")) {
                strmonthFull = "May";
            } else if (strmonth.equalsIgnoreCase("06")) {
                strmonthFull = "Jun";
            } else if (strmonth.equalsIgnoreCase("07")) {
                strmonthFull = "Jul";
            } else if (strmonth.equalsIgnoreCase("08")) {
                strmonthFull = "Aug";
            } else if (strmonth.equalsIgnoreCase("09")) {
                strmonthFull = "Sept";
            } else if (strmonth.equalsIgnoreCase("10")) {
                strmonthFull = "Oct";
            } else if (strmonth.equalsIgnoreCase("11")) {
                strmonthFull = "Nov";
            } else if (strmonth.equalsIgnoreCase("12")) {
                strmonthFull = "Dec";
            }
            return strmonthFull;
        }
        private int daysBetween(Date d1, Date d2){
            return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
        }

        /**
         * Marks the active sort with an arrow on its menu item and shows the other item as plain
         * text: order 1 shows date added with the down arrow, 2 with the up arrow, 3 shows title
         * with the down arrow, 4 with the up arrow. Runs again after each invalidateOptionsMenu.
         */
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_playlist_sort, menu);
            menuFrag = menu;
            Log.e("Channel21", "PlayList_Files onCreateOptionsMenu");
            MenuItem menuItemTitle= menu.findItem(R.id.menu_playlist_title);
            MenuItem menuItemDate= menu.findItem(R.id.menu_playlist_date);

            SpannableStringBuilder italicTitle = new SpannableStringBuilder();
            italicTitle.append(getFilterWithIcon(getResources().getString(R.string.title), R.drawable.arrow_up));

            SpannableStringBuilder titleDescSpan = new SpannableStringBuilder();
            titleDescSpan.append(getFilterWithIcon(getResources().getString(R.string.title), R.drawable.arrow_down));


            SpannableStringBuilder italicDate = new SpannableStringBuilder();
            italicDate.append(getFilterWithIcon(getResources().getString(R.string.date_added), R.drawable.arrow_up));
            SpannableStringBuilder dateDescSpan = new SpannableStringBuilder();
            dateDescSpan.append(getFilterWithIcon(getResources().getString(R.string.date_added), R.drawable.arrow_down));


            if (intPlaylistVal==1 ) {        //date
                menuItemDate.setTitle(dateDescSpan);
                menuItemTitle.setTitle(getResources().getString(R.string.title));
            } else if (intPlaylistVal==2) {       //date
                menuItemDate.setTitle(italicDate);
                menuItemTitle.setTitle(getResources().getString(R.string.title));
            } else if (intPlaylistVal==3 ) {        //title
                menuItemDate.setTitle(getResources().getString(R.string.date_added));
                menuItemTitle.setTitle(titleDescSpan);
            } else if (intPlaylistVal==4) {        //title
                menuItemDate.setTitle(getResources().getString(R.string.date_added));
                menuItemTitle.setTitle(italicTitle);
            }

            super.onCreateOptionsMenu(menu, inflater);
        }

        /**
         * The drawer toggle handles the item first, so the home button opens the drawer. Each sort
         * item flips between its two orders: date sorts ascending, then reverses and saves 2 when
         * the order was 1, otherwise saves 1; title does the same with 3 and 4. The host activity
         * must be PlayList_Files for the cast. Every item, handled or not, returns true.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Pass the event to ActionBarDrawerToggle, if it returns
            // true, then it has handled the app icon touch event
            if (((PlayList_Files) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }

            // Handle your other action bar items...
            switch (item.getItemId()) {
                case R.id.menu_playlist_date:

                    Log.d("Channel21", " date sort");
                    try {
                        Collections.sort(arrList_Files, new Comparator<HashMap<String, String>>() {
                            DateFormat f= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                            public int compare(HashMap<String, String> listDates, HashMap<String, String> adapterList) {
                                try {
                                    Log.d("Channel21", " date sort values1 " + listDates.get("DateAdded") + " values2 " + adapterList.get("DateAdded"));

                                    return f.parse(listDates.get("DateAdded")).compareTo(
                                            f.parse(adapterList.get("DateAdded")));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });

                        Log.d("Channel21", " date sort intPlaylistVal "+intPlaylistVal);
                        if(intPlaylistVal==1) {
                            Collections.reverse(arrList_Files);
                            changePlaylistFilter(2);
                        }else {
                            changePlaylistFilter(1);
                        }

                        UpdateAdapterList();
                        getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.d("Channel21", "PlayList_Files date sort Exception " + e);
                    }
                    break;
                case R.id.menu_playlist_title:

                    Log.d("Channel21", " title sort ");
                    try {

                        // This title sort compares FileNameCepMedia with case, unlike
                        // UpdateFilterList, so "Zeta" comes before "alpha" here until the list is
                        // next sorted by the saved order.
                        Collections.sort(arrList_Files, new Comparator<HashMap<String, String>>() {

                            String key = "FileNameCepMedia";
                            public int compare(HashMap<String, String> listName, HashMap<String, String> adapterList) {
                                Log.d("Channel21", " title sort values1 " + listName.get(key)+" values2 "+adapterList.get(key));
                                return listName.get(key).compareTo(adapterList.get(key));
                            }
                        });

                        Log.d("Channel21", " title sort intPlaylistVal "+intPlaylistVal);
                        if(intPlaylistVal==3) {
                            Collections.reverse(arrList_Files);
                            changePlaylistFilter(4);
                        }else {
                            changePlaylistFilter(3);
                        }
                        UpdateAdapterList();
                        getActivity().invalidateOptionsMenu();

                    }catch(Exception e){
                        Log.d("Channel21","PlayList_Files title sort Exception " + e);
                    }
                    break;

            }
            return true;
        }

        /**
         * Appends two spaces and puts the icon over the last one, leaving the first as a gap.
         * Example: "Title" becomes "Title  " of length 7, with the icon span on index 6.
         */
        private SpannableString getFilterWithIcon(String filter, int iconResource) {

            Drawable drawable = ContextCompat.getDrawable(getActivity(), iconResource);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            // Add a space for imageSpan to replace
            filter += "  ";
            SpannableString spannableString = new SpannableString(filter);
            spannableString.setSpan( imageSpan, filter.length() - 1, filter.length(), 0);

            return spannableString;
        }

        /**
         * Same test as the activity's isOnline, through getActivity, which is null once the
         * fragment is detached.
         */
        public boolean isOnline() {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo =cm.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            } else {
                return  false;
            }
        }

        protected void showProgressBar(){

            loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading) + "..", true, false);

        }

        /**
         * Rebuilds tableData and down_Id_List from DownFilesTable: a record counts only when it
         * has an id and a path, its file exists in the media folder, and downloadstatus is "true".
         * CheckFileIsExist also deletes records whose file is gone while no download runs. Returns
         * tableData.
         */
        protected   ArrayList<HashMap<String, String>> getDownLoadedVideos(){

            tableData = new ArrayList<>();
            down_Id_List=new ArrayList<>();

            Cursor cursor = null;
            try {
                //Initialize db Helper class object
                dbHelper = new DbHelper(context);

                //Get records from Download items table
                cursor =dbHelper.getAllTableData("DownFilesTable");
                cursor.moveToFirst();
                if(cursor.getCount()>0){ // Check records are greater than 0

                    do {
                        HashMap<String, String> tempmap = new HashMap<String, String>();

                        // Get Downfile id, category, file path and status from db
                        String fileid =cursor.getString(cursor.getColumnIndex("downfileid"));
                        String filecategory =cursor.getString(cursor.getColumnIndex("downcategory"));
                        String filepath=cursor.getString(cursor.getColumnIndex("downfilepath"));
                        String strstatus=cursor.getString(cursor.getColumnIndex("downloadstatus"));

                        if(filepath !=null && fileid!=null) {

                            tempmap.put("downfileid", fileid);
                            tempmap.put("downcategory", filecategory);
                            tempmap.put("downfilepath", filepath);
                            tempmap.put("downloadstatus", strstatus);

                            boolean filedel = CheckFileIsExist(filepath);
                            if (filedel) {
                                // A null downloadstatus throws here and ends the scan through the
                                // NullPointerException catch, keeping the records read so far.
                                if(strstatus.equalsIgnoreCase("true")) {

                                    tableData.add(tempmap);
                                    down_Id_List.add(fileid);

                                    Log.d("Channel21", "PlayList_Files getDownLoadedVideos down status in table is true " + filepath);

                                } else {
                                    Log.d("Channel21", "PlayList_Files getDownLoadedVideos down status in table is false " + filepath);
                                }

                            }
                        }
                    } while (cursor.moveToNext());

                }
            }catch(NullPointerException e){

            }

            cursor.close();
            dbHelper.Close_Database("PlayList_Files getDownLoadedVideos");

            return tableData;

        }
        /**
         * Resolves the stored name against the media folder, e.g. "x.mp4" checks "<media
         * folder>/x.mp4". When the file is missing its DownFilesTable record is deleted by path,
         * unless boolDownload says a download runs, since a file still downloading may not be on
         * disk yet.
         */
        protected boolean CheckFileIsExist(String filename){
            boolean datacheck=false;

            File f2 = Places.getMediaFolder(getActivity());

            Log.d("Channel21", "PlayList_Files CheckFileIsExist file name from places class " + f2.toString());

            String strfilepath=f2.toString()+"/"+filename;
            File f = new File(strfilepath);

            if (f.exists()) {
                datacheck=true;
                Log.e("Channel21", "PlayList_Files CheckFileIsExist file exists " + strfilepath);

            }else {
                Log.d("Channel21", "PlayList_Files CheckFileIsExist file: " + strfilepath);

                if(!boolDownload) {

                    dbHelper = new DbHelper(context);
                    int filedeleted = dbHelper.deleteField("DownFilesTable", "downfilepath", filename);
                    Log.e("Channel21", "PlayList_Files CheckFileIsExist Deleted: " + filedeleted);
                    dbHelper.Close_Database("PlayList_Files CheckFileIsExist");

                }else{
                    Log.e("Channel21", "PlayList_Files CheckFileIsExist not Deleted::::::  downloading state true");
                }
            }

            return datacheck;
        }
        /**
         * Cancels the previous toast so only the newest notice shows; any exception, as when the
         * fragment has no activity, is ignored.
         */
        public  void DisplayNotice(String strMsg) {

            try {
                if(toast!=null)
                    toast.cancel();
                toast= Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
                toast.show();
            }
            catch(Exception localException){}
        }
        public  void DisplayNoticeLong_notuse(String strMsg) {

            try {
                Toast toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG);
                toast.show();
            }
            catch(Exception localException){}
        }

        /**
         * Redraws the list so getView recomputes each play icon from the music service state; does
         * nothing before an adapter exists.
         */
        public void pauseAnimationFrag(){
            Log.e("timer", "PlayList_Files pauseAnimationFrag pListAdapter "+pListAdapter);

            if(pListAdapter!=null){
                Log.i("timer", "PlayList_Files pauseAnimationFrag pListAdapter!=null update UI");

                pListAdapter.notifyDataSetChanged();
            }else{
                Log.e("timer", "PlayList_Files pauseAnimationFrag pListAdapter=null ");
            }

        }

        private void showSortPopup(View view, int position) {
        }
    } // inner frag
} // main activity
