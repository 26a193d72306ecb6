/*
 * Shows one media item, either a CEP file or a media-library item, in a screen with a navigation
 * drawer and a sliding bottom audio player. The activity and its nested File_Fragment read the
 * item from intent extras, or from saved player_* preferences when there are none, into static
 * fields they share. Every player control sends a flagged start intent to MyMediaPlayerService,
 * and the static updateMethod, updateButton and updateCompletion carry progress and state back
 * into static views. Downloads fetch a signed url on a worker thread and queue the item in
 * MyAppInfo for DownloadService. A static Timer then polls each second and posts icon refreshes to
 * the main thread.
 */
package com.galvanex.musicplayer;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.database.DbHelper;
import com.evlazo.layout.SlidingUpPanelLayoutCustom;
import java.util.Timer;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import com.evlazo.layout.BadgeViewCenter;
import com.galvanex.ApiConstants;
import com.galvanex.AppConstants;
import com.galvanex.DownloadService;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.fragments.MyProfile;
import com.galvanex.http.MyHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as its own seek bar listener. Most of its state is static, so it is
 * shared by every instance and survives a recreated activity.
 *
 * This activity shows one file's details, a navigation drawer and a bottom player panel. The panel
 * drives MyMediaPlayerService through start intents.
 *
 * Activity showing the details of a file. The nested File_Fragment reads the
 * file details passed in from the intent or saved preferences, sets up the
 * locale and user data, and its myRunnable updates the download icon for the
 * current file.
 *
 * Hosts File_Fragment. The static fields below are shared with the nested fragment, and every
 * instance of it sees the same values.
 *
 * screen that shows file details and seek bar progress; the nested fragment queues downloads for
 * DownloadService
 *
 * Hosts the file fragment and listens to seek bar changes. The timer and the current file id or
 * path are static, so every instance and fragment shares one copy.
 *
 * The timer, database helper and context are static, so every instance and fragment shares them.
 * context must be set before any of the database readers run.
 *
 * Activity that owns the playlist fragment below. It also serves as the seek bar listener. Its
 * static fields are shared with that nested static fragment.
 *
 * Player views and song fields are static so the nested fragment can reach them without holding an
 * activity reference. They outlive any one instance and must be set before the fragment uses them.
 */
public class FileDetailsNew  extends FragmentActivity implements SeekBar.OnSeekBarChangeListener
{
	private static final String LOGTAG = "FileDetails ";
	private static final String TAG_TIMER = "timer";
	private static final String TAG = "Channel21";
	private static final String TAG_ImageTest = "ImageTest";
	/**
	 * Assigned only when the activity starts without extras. It then reads the player_* keys that
	 * hold the last saved player state.
	 */
	SharedPreferences sharedPref;

	/**
	 * Filled from the country info in initializeControls. It is the only recipient of the mail
	 * intent that the contact-us drawer row builds.
	 */
	String strMemSupportEmail = "";
	/**
	 * Unread notification count read once per initializeControls. A value above zero draws a badge
	 * over the count view, and zero or less hides that view instead.
	 */
	int notifyCount = 0;

	/**
	 * Static copy of the seek bar's progress, taken in onStopTrackingTouch just after the
	 * MUSIC_SEEK_STOP intent has been sent.
	 */
	static int seekProgress;
	static final String PROGTAG = "progressupdate";

	/**
	 * These statics are shared by every instance; myRunnable reads strCepFileID_or_Path through
	 * the outer class, so the last fragment to set it decides which file's download status is
	 * shown.
	 *
	 * When true, the fragment starts or resumes playback by itself at the end of
	 * onActivityCreated.
	 *
	 * These fields are static so the static nested fragment can read them without an activity
	 * instance. They are shared by every instance.
	 */
	static boolean bStartPlay;

	/**
	 * Holds the CEP file id when booleanVal is true and the download path when it is false.
	 * myRunnable may later replace it with the absolute local file path once a download finishes.
	 * onBackPressed clears it, and download tracking and PlayDownMethod both key on it.
	 */
	static String strCepFileID_or_Path = "";
	/**
	 * Always the CepFileID extra or preference, whatever booleanVal is. It is compared with the
	 * player's last item in MyAppInfo to decide whether the bottom player already belongs to this
	 * screen's item.
	 */
	static String strCepID_or_ItemId = "";
	/**
	 * Copy of strCepID_or_ItemId taken near the end of initializeControls and cleared again on
	 * back press.
	 */
	static String tempStaticCepStr = "";
	/**
	 * When non-empty, PlayDownMethod uses this value directly as the url to play and skips the
	 * synchronous signed-url request.
	 */
	static String strFileUrlResponse = "";

	/**
	 * Title put back on the action bar when the drawer closes and set once during setup. Opening
	 * the drawer shows the app name instead.
	 */
	String strParentTitleENActivity = "";
	/**
	 * Static so fetchMediaItemDesc in the fragment can read it. The value "en" makes the English
	 * description the first choice, and any other value puts the local one first.
	 */
	static String strLanguage = "";
	/**
	 * Last playback position seen by updateMethod, kept as a string. Resetting it to "" here makes
	 * the first update after setup count as a change, so that update hides the spinner.
	 */
	static String strPlayVal = "";
	/**
	 * booleanVal selects the CEP id path over the download path. It also decides whether the
	 * progress view shows when play or pause is pressed.
	 *
     * Set on back press and kept after finish because it is static; it decides whether the
     * progress spinner may be shown.
	 */
	static boolean booleanVal;

	/**
	 * Static, so one download-polling timer exists per process. The fragment starts it only when
	 * it is still null.
	 */
    // static variables
	static Timer timer;

	/**
	 * Static so the static updateMethod and updateCompletion can reach it. It stays invisible
	 * until the first progress update reveals it together with the play controls and the timer
	 * display.
	 */
	static SeekBar seekBar;

	/**
	 * Static and shared by all fragments. The OK handler above reads both.
	 *
	 * Recreated from the static context on every OK press, once for each unchecked playlist.
	 */
	static DbHelper dbHelper;

	/**
	 * songTitle, songAuthor and songPath are static and set by musicplayerMethod. songPath is what
	 * updateCompletion compares, without its query string, against MyAppInfo.OldSongPath.
	 */
	static String songTitle;
	static String songAuthor;
	static String songPath;

	/**
	 * The play and pause labels are cached from resources in initializeControls. The static
	 * updateButton and updateCompletion can then set content descriptions without a Context.
	 */
	static String strImgContentDescPlay = "";
	static String strImgContentDescPause = "";

	/**
	 * Static, so it lives as long as the process rather than one activity instance.
	 *
	 * Must be non-null before the OK button of the new dialog is pressed, because a DbHelper is
	 * built from it there.
	 */
	static Context context;

	static TextView textAuthor;
	/**
	 * Text views for elapsed and total time. updateMethod writes both on every progress update,
	 * and updateCompletion writes the literal "00.00.00" into the elapsed one.
	 */
	static TextView textCurrent;
	static TextView textTotal;

	/**
	 * Player layout parts shared with static methods. linPlayer is the tray, relayPlayer the area
	 * around the controls, relayPlayControl the buttons, relaytimerDisplay the time texts and
	 * relayProgress the loading spinner.
	 */
	static LinearLayout linPlayer;
	static RelativeLayout relayPlayControl;
	static RelativeLayout relayPlayer;
	static RelativeLayout relayProgress;
	static RelativeLayout relaytimerDisplay;

	/**
	 * Only the play/pause image is static, because updateButton and updateCompletion swap its
	 * icon. The other three buttons are used only by listeners set up in initializeControls.
	 */
	private static ImageView imageVplayPause;
	private ImageView imageVClose;
	private ImageView imageVForward;
	private ImageView imageVRewind;

	/**
	 * Connects the drawer to the action bar home icon. It is synced in onPostCreate and is asked
	 * first in onOptionsItemSelected.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;

	// MYACCOUNT
	RelativeLayout relayHome, relaySettings, relayMyAcc, relayNotification,relayContactUs;
	TextView textvCount;
	// NAVIGATION DRAWER
	LinearLayout linLay;
	/**
	 * Static so updateCompletion can hide the panel and the fragment's musicplayerMethod can show
	 * it. hidePanel and showPanel are the only calls made on it here.
	 */
	private static SlidingUpPanelLayoutCustom slideLayout;
	/**
	 * Starts as "Play", the state before any playback has begun.
	 *
	 * These player fields are static, so they outlive this activity instance and are shared by
	 * every instance of it.
	 *
     * Holds "Play" or "Pause" and is compared ignoring case; any value other than "Play" shows the
     * pause icon.
	 */
	static String PlayPause = "Play";

	/**
	 * All setup lives in initializeControls so that onResume can run it again.
	 */
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		initializeControls();
	}

	/**
	 * Builds the whole screen. It runs from onCreate and again from onResume whenever
	 * MyAppInfo.settingsTrue is set, so every step repeats on a rerun: the layout is inflated
	 * again, a new fragment replaces the old one and every listener is registered again.
	 */
	private void initializeControls() {

		// The static context is set first. The no-extras branch below and the fragment's database
		// readers all build from it, and the fragment is created only later by selectItem.
		try {
			context = getApplicationContext();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException npe) {
			Log.e("Channel21", "FileDetails dbHelper NullPointerException " + npe);
		}
		Log.d("Channel21", "FileDetails  context dbhelper " + dbHelper);

		// The language is read from the login database and applied to the app resources before the
		// layout is inflated, so that the strings it loads use that language.
		strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d("Channel21", "FileDetails str language " + strLanguage);

		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d("Channel21", "FileDetails  strMemSupportEmail " + strMemSupportEmail);

		// A non-empty code sets the locale process-wide through Locale.setDefault and updates the
		// application resources. An empty one leaves the device locale in place.
		if (!strLanguage.equalsIgnoreCase("") && !strLanguage.equalsIgnoreCase(null)) {

			Locale locale = new Locale(strLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());

			setContentView(R.layout.filedetails_new);

		} else
			Log.e("Channel21", "FileDetails str language is null");

		// The layout is set at this point in every case, so the ids looked up below exist
		// whichever branch ran above.
		setContentView(R.layout.filedetails_new);
		MyAppInfo.fileDetail = true;
		// Cleared so that the next progress report counts as movement. See updateMethod.
		strPlayVal = "";

		String strFileTitle = "", strFileSize = "", strFileAuthor = "", strFileDesc = "";
		String strInstallationID = "", strFileType = "", strThumbUrl = "", strCepFileID = "", strDownFilePath = "", strBioID = "";
		ArrayList<HashMap<String, String>> medialist = new ArrayList<>();
		ArrayList<HashMap<String, String>> ceplist = new ArrayList<>();
		// Stays -1 in the extras branch. There the intent's own position is read into a separate
		// local value that is only logged.
		int position = -1;
		boolean ceptrue = false;

		// Extras are present when another screen opened this one. When they are missing, the saved
		// player_* preferences supply the same fields.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// True means the item is not yet local. This flag picks the id instead of the path
			// just below, and decides whether the spinner may show.
			booleanVal = bundle.getBoolean("boolean");
			ceptrue = bundle.getBoolean("ceptrue");
			strFileTitle = bundle.getString("FileTitle");
			strFileSize = bundle.getString("FileDuration");
			strFileAuthor = bundle.getString("FileAuthor");
			strFileDesc = bundle.getString("FileDesc");
			strCepFileID = bundle.getString("CepFileID");
			strDownFilePath = bundle.getString("DownFilePath");
			strFileUrlResponse = bundle.getString("FileUrlResponse");
			bStartPlay = bundle.getBoolean("StartPlay");
			strInstallationID = bundle.getString("InstallationID");
			strParentTitleENActivity = bundle.getString("TitleEN");
			strFileType = bundle.getString("FileType");
			strThumbUrl = bundle.getString("StrThumbUrl");
			strBioID = bundle.getString("BioID");

			Log.i("Channel21", "FileDetails booleanVal file to download icon " + booleanVal + " ceptrue " + ceptrue);

			Log.d("Channel21", "FileDetails onCreate received data " + "strFileTitle " + strFileTitle + "  strFileSize " + strFileSize + " strFileAuthor " + strFileAuthor + " strFileDesc " + strFileDesc + " strCepFileID_or_ItemId " + strCepFileID + " strDownFilePath " + strDownFilePath + " strInstallationID " + strInstallationID + " strThumbUrl " + strThumbUrl + " strFileType " + strFileType + " strBioID " + strBioID + " strParentTitleENActivity " + strParentTitleENActivity + " bStartPlay " + bStartPlay + " strFileUrlResponse " + strFileUrlResponse);

			// The item is keyed by its id or by its path. For example, booleanVal true with
			// CepFileID "123" gives "123", while false gives the DownFilePath value.
			if (booleanVal)
				strCepFileID_or_Path = strCepFileID;
			else
				strCepFileID_or_Path = strDownFilePath;

			strCepID_or_ItemId = strCepFileID;

			Log.e("Channel21", "FileDetails booleanVal " + booleanVal + " strCepFileID_or_Path " + strCepFileID_or_Path + " strCepID_or_ItemId " + strCepID_or_ItemId);

			// The new lists are replaced at once by the extras. getSerializableExtra returns null
			// for a missing key, so both lists may end up null.
			ceplist = new ArrayList<>();
			medialist = new ArrayList<>();

			ceplist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("ceplist");
			medialist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("medialist");

			int getPosition = getIntent().getIntExtra("position", -1);

			Log.i("Channel21", "FileDetails position data " + getPosition);
			Log.i("Channel21", "FileDetails ceplist data " + ceplist);
			Log.i("Channel21", "FileDetails medialist data " + medialist);

		} else {

			Log.e("Channel21", "FileDetails OnCreate bundle == null ");

			// This relies on the static context assigned at the top of this method.
			sharedPref = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();

			String cepList = "", mediaList = "";

			// Each key is read only when present, so a missing key keeps the default set above: ""
			// for text, false for flags and -1 for the position.
			if (sharedPref.contains("player_boolean"))
				booleanVal = sharedPref.getBoolean("player_boolean", false);

			if (sharedPref.contains("player_ceptrue"))
				ceptrue = sharedPref.getBoolean("player_ceptrue", false);

			if (sharedPref.contains("player_FileTitle"))
				strFileTitle = sharedPref.getString("player_FileTitle", "");

			if (sharedPref.contains("player_FileDuration"))
				strFileSize = sharedPref.getString("player_FileDuration", "");

			if (sharedPref.contains("player_FileAuthor"))
				strFileAuthor = sharedPref.getString("player_FileAuthor", "");

			if (sharedPref.contains("player_FileDesc"))
				strFileDesc = sharedPref.getString("player_FileDesc", "");

			if (sharedPref.contains("player_CepFileID"))
				strCepFileID = sharedPref.getString("player_CepFileID", "");

			if (sharedPref.contains("player_DownFilePath"))
				strDownFilePath = sharedPref.getString("player_DownFilePath", "");

			if (sharedPref.contains("player_FileUrlResponse"))
				strFileUrlResponse = sharedPref.getString("player_FileUrlResponse", "");

			if (sharedPref.contains("player_StartPlay"))
				bStartPlay = sharedPref.getBoolean("player_StartPlay", false);

			if (sharedPref.contains("player_InstallationID"))
				strInstallationID = sharedPref.getString("player_InstallationID", "");

			if (sharedPref.contains("player_TitleEN"))
				strParentTitleENActivity = sharedPref.getString("player_TitleEN", "");

			if (sharedPref.contains("player_FileType"))
				strFileType = sharedPref.getString("player_FileType", "");

			if (sharedPref.contains("player_StrThumbUrl"))
				strThumbUrl = sharedPref.getString("player_StrThumbUrl", "");

			if (sharedPref.contains("player_BioID"))
				strBioID = sharedPref.getString("player_BioID", "");

			if (sharedPref.contains("player_ceplist"))
				cepList = sharedPref.getString("player_ceplist", "");

			if (sharedPref.contains("player_medialist"))
				mediaList = sharedPref.getString("player_medialist", "");

			if (sharedPref.contains("player_position"))
				position = sharedPref.getInt("player_position", -1);

			editor.commit();

			// With the raw ArrayList.class, Gson builds its own map type for each element. An
			// empty string gives null, and both lists here are only logged.
			Gson gson = new Gson();

			ceplist = gson.fromJson(cepList, ArrayList.class);
			medialist = gson.fromJson(mediaList, ArrayList.class);

			Log.i("Channel21", "FileDetails booleanVal file to download icon " + booleanVal + " ceptrue " + ceptrue);

			Log.d("Channel21", "FileDetails onCreate received data " + "strFileTitle " + strFileTitle + "  strFileSize " + strFileSize + " strFileAuthor " + strFileAuthor + " strFileDesc " + strFileDesc + " strCepFileID_or_ItemId " + strCepFileID + " strDownFilePath " + strDownFilePath + " strInstallationID " + strInstallationID + " strThumbUrl " + strThumbUrl + " strFileType " + strFileType + " strBioID " + strBioID + " strParentTitleENActivity " + strParentTitleENActivity + " bStartPlay " + bStartPlay + " strFileUrlResponse " + strFileUrlResponse);

			if (booleanVal)
				strCepFileID_or_Path = strCepFileID;
			else
				strCepFileID_or_Path = strDownFilePath;

			strCepID_or_ItemId = strCepFileID;

			Log.e("Channel21", "FileDetails booleanVal " + booleanVal + " strCepFileID_or_Path " + strCepFileID_or_Path + " strCepID_or_ItemId " + strCepID_or_ItemId);

			Log.i("Channel21", "FileDetails position data " + position);
			Log.i("Channel21", "FileDetails ceplist data " + ceplist);
			Log.i("Channel21", "FileDetails medialist data " + medialist);
		}

		// NAVIGATION DRAWER

		linLay = (LinearLayout) findViewById(R.id.file_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.file_drawer_layout);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Swaps the action bar title between the parent title and the app name as the drawer
		// closes or opens. invalidateOptionsMenu rebuilds the menu each time.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				R.drawable.ic_drawer_new, /* nav drawer image to replace 'Up' caret */
				AppConstants.Navigation_drawer_open, /* "open drawer" description for accessibility */
				AppConstants.Navigation_drawer_close) /* "close drawer" description for accessibility */ {

			public void onDrawerClosed(View view) {
				getActionBar().setTitle(strParentTitleENActivity);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				invalidateOptionsMenu();
			}
		};

		// Routes the drawer's open and close events to the toggle above so that its callbacks run.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The bar image is repeated horizontally by REPEAT on the X axis so that it fills any bar
		// width.
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_bar));

		background.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(background);

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);

		getActionBar().setTitle(strParentTitleENActivity);
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);

		// Handle a Click events for 'Up' or 'Back' navigation drawer icon on
		// Action-bar

		View homeIcon = findViewById(android.R.id.home);
		// The framework home view may not exist on every action bar, hence the null check. A click
		// closes the drawer if it is open, then returns to HomeScreenNew, clearing the activities
		// above it, and finishes this one.
		if (homeIcon != null) homeIcon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Log.d("Channel21", "FileDetails " + "homeIcon");

				if (mDrawerLayout.isDrawerOpen(linLay))
					mDrawerLayout.closeDrawers();

				Intent intent = new Intent(FileDetailsNew.this, HomeScreenNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});

        // The credentials are loaded into a static list. Its first entry is later read for CCode,
        // IBO, UserType and ExpiryDate, so the list must not be empty when those readers run.
        MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		relayHome = (RelativeLayout) findViewById(R.id.file_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.file_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.file_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.file_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.file_RelayContactUs);
		textvCount = (TextView) findViewById(R.id.file_RelayNotificationTextvCount);

		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());

		Log.d("Channel21", "FileDetails unread notifyCount " + notifyCount);

		// The badge is anchored on the count view. When there is nothing unread, that view is
		// hidden instead.
		if (notifyCount > 0) {
			View target = findViewById(R.id.file_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(FileDetailsNew.this, target);
			badge.setText("" + notifyCount);
			badge.show();
		} else {
			textvCount.setVisibility(View.INVISIBLE);
		}

		// These drawer rows are clicked while the drawer is open, so drawerBackMethodMain closes
		// it before the navigation starts.
		relayHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				drawerBackMethodMain();

				Intent intent = new Intent(FileDetailsNew.this, HomeScreenNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});

		// MyProfile picks its page from the position extra. The drawer rows here use 0 for
		// account, 1 for settings and 3 for notifications.
		relayMyAcc.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawerBackMethodMain();

				Intent intent = new Intent(FileDetailsNew.this, MyProfile.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relaySettings.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				drawerBackMethodMain();

				Intent intent = new Intent(FileDetailsNew.this, MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);

				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayNotification.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				drawerBackMethodMain();

				Intent intent = new Intent(FileDetailsNew.this, MyProfile.class);
				intent.putExtra("position", 3);

				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayContactUs.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				drawerBackMethodMain();

				// The subject is the resource text, " - ", then CCode, "-" and IBO from the first
				// credential entry. For example, CCode "IN" with IBO "42" gives "<text> - IN-42".
				String[] senTo = {strMemSupportEmail};
				String countryCode = MyAppInfo.userDataList.get(0).get("CCode");
				String subjectIBO = MyAppInfo.userDataList.get(0).get("IBO");
				String ccode_subID = countryCode + "-" + subjectIBO;
				Intent gmailIntent = new Intent(android.content.Intent.ACTION_SEND);
				gmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, senTo);
				gmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.Share_gmail_Subject) + " - " + ccode_subID);
				gmailIntent.setType("text/plain");
				gmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				// Among the apps that can send text, it keeps the last one whose package ends in
				// ".gm" or whose activity name contains "gmail" and targets it directly. With no
				// match, the system resolves the send intent.
				List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(gmailIntent, 0);
				ResolveInfo best = null;
				for (final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
						best = info;
				if (best != null)
					gmailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(gmailIntent);
			}
		});

		slideLayout = (SlidingUpPanelLayoutCustom) findViewById(R.id.file_sliding_layout);

		// The panel callbacks only log, so sliding the panel changes no state here.
		slideLayout.setPanelSlideListener(new SlidingUpPanelLayoutCustom.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelExpanded(View panel) {
				Log.i("Channel21", "FileDetails onPanelExpanded");
			}

			@Override
			public void onPanelCollapsed(View panel) {
				Log.i("Channel21", "FileDetails onPanelCollapsed");
			}

			@Override
			public void onPanelAnchored(View panel) {
			}

			@Override
			public void onPanelHidden(View panel) {
			}
		});

		// selecting selected menu item
		selectItem(0);

		// BOTTOM
		imageVplayPause = (ImageView) findViewById(R.id.file_PlayPauseImage);
		imageVRewind = (ImageView) findViewById(R.id.file_RewindImage);
		imageVForward = (ImageView) findViewById(R.id.file_ForwardImage);
		imageVClose = (ImageView) findViewById(R.id.file_imagevClose);

		// Empty. It is called here and before playback starts.
		setAudioSpeedValues();

		relayPlayer = (RelativeLayout) findViewById(R.id.file_RelayPlayer);
		relayPlayControl = (RelativeLayout) findViewById(R.id.file_relayPlay);
		relaytimerDisplay = (RelativeLayout) findViewById(R.id.file_laytimerDisplay);
		relayProgress = (RelativeLayout) findViewById(R.id.file_relayProgress);//progressbar
		linPlayer = (LinearLayout) findViewById(R.id.file_LinLayPlayer);
		seekBar = (SeekBar) findViewById(R.id.file_seekBar1);
		// This activity listens to the seek bar. Only the start and end of a drag are forwarded to
		// the service.
		seekBar.setOnSeekBarChangeListener(this);

		// The default state hides every part of the player except the spinner, and hides the
		// panel.
		relayPlayer.setVisibility(View.INVISIBLE);
		relayPlayControl.setVisibility(View.INVISIBLE);
		seekBar.setVisibility(View.INVISIBLE);
		relaytimerDisplay.setVisibility(View.INVISIBLE);
		linPlayer.setVisibility(View.INVISIBLE);

		relayProgress.setVisibility(View.VISIBLE);

		slideLayout.hidePanel();

		textCurrent = (TextView) findViewById(R.id.file_CurrentTextDuration);
		textTotal = (TextView) findViewById(R.id.file_TotalTextDuration);

		strImgContentDescPlay = getResources().getString(R.string.play);
		strImgContentDescPause = getResources().getString(R.string.pause);

		// The copy is taken after both data sources have set the static id.
		tempStaticCepStr = strCepID_or_ItemId;

		// If the music service runs, and the item it last played is this screen's item and was not
		// stopped, the panel reopens with the pause icon and the spinner waits for progress. Any
		// other item keeps the player hidden.
		boolean bService = SplashScreen.isMusicServiceRunning(getApplicationContext());

		if (bService == false)
			Log.e("Channel21", "FileDetails onCreate service is not playing " + bService);

		else {

			Log.e("Channel21", "FileDetails onCreate service is playing " + bService);

			if (MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
				Log.e("Channel21", "FileDetails onCreate MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strCepID_or_ItemId + " are equal");

				if (MyMediaPlayerService.stopPlaying == true)
					Log.i("Channel21", "FileDetails onCreate stopped true");

				else {

					Log.i("Channel21", "FileDetails onCreate stopped false");

					relayPlayer.setVisibility(View.VISIBLE);
					relayPlayControl.setVisibility(View.INVISIBLE);
					seekBar.setVisibility(View.INVISIBLE);
					relaytimerDisplay.setVisibility(View.INVISIBLE);
					linPlayer.setVisibility(View.VISIBLE);
					relayProgress.setVisibility(View.VISIBLE);
					slideLayout.showPanel();

					imageVplayPause.setImageResource(R.drawable.audio_pause);
					imageVplayPause.setContentDescription(getResources().getString(R.string.pause));
				}
			} else {

				Log.e("Channel21", "FileDetails onCreate service is creating new file ");
				Log.e("Channel21", "FileDetails onCreate MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strCepID_or_ItemId + " are not equal");

				relayPlayer.setVisibility(View.INVISIBLE);
				relayPlayControl.setVisibility(View.INVISIBLE);
				seekBar.setVisibility(View.INVISIBLE);
				relaytimerDisplay.setVisibility(View.INVISIBLE);
				linPlayer.setVisibility(View.INVISIBLE);
				slideLayout.hidePanel();
			}
		}

		// Player Button click

		imageVplayPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The spinner is shown only for streamed items (booleanVal true), because a local
				// file is expected to start without buffering.
				if (booleanVal)
					relayProgress.setVisibility(View.VISIBLE);
				else
					relayProgress.setVisibility(View.INVISIBLE);

				// Play, pause, rewind, forward and stop are all start intents with one boolean
				// flag. Deciding what to do is left to the service.
				Intent i = new Intent(getApplicationContext(), MyMediaPlayerService.class);
				i.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);

				// On API 26 and later the service is started as a foreground service, which
				// obliges it to call startForeground soon after.
				if (Build.VERSION.SDK_INT >= 26) {
					startForegroundService(i);
				} else
					startService(i);

				boolean bService = MyMediaPlayerService.isPlaying;
			}
		});

		imageVRewind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), MyMediaPlayerService.class);
				i.putExtra(MyMediaPlayerService.MUSIC_REWIND, true);

				if (Build.VERSION.SDK_INT >= 26) {
					startForegroundService(i);
				} else
					startService(i);
			}
		});

		imageVForward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(), MyMediaPlayerService.class);
				i.putExtra(MyMediaPlayerService.MUSIC_FORWARD, true);

				if (Build.VERSION.SDK_INT >= 26) {
					startForegroundService(i);
				} else
					startService(i);
			}
		});

		imageVClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d("Channel21", "FileDetails imageVClose" + " MyMediaPlayerService stop");

				Intent i = new Intent(FileDetailsNew.this, MyMediaPlayerService.class);
				// The stop flag key is written literally here, unlike the other flags, which use
				// the service's constants.
				i.putExtra("MUSIC_STOP", true);


				if (Build.VERSION.SDK_INT >= 26) {
					startForegroundService(i);
				} else
					startService(i);

				// Hides the whole player at once without waiting for a completion report.
				relayPlayer.setVisibility(View.INVISIBLE);
				relayPlayControl.setVisibility(View.INVISIBLE);
				seekBar.setVisibility(View.INVISIBLE);
				relaytimerDisplay.setVisibility(View.INVISIBLE);
				linPlayer.setVisibility(View.INVISIBLE);

				slideLayout.hidePanel();
			}

		});

		// The icon comes from the static PlayPause, so a rebuilt screen shows the last state
		// reported through updateButton.
		if (PlayPause.equalsIgnoreCase("Play")) {
			imageVplayPause.setImageResource(R.drawable.audio_play);
			imageVplayPause.setContentDescription(getResources().getString(R.string.play));
		} else {
			imageVplayPause.setImageResource(R.drawable.audio_pause);
			imageVplayPause.setContentDescription(getResources().getString(R.string.pause));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Channel21", "FileDetails onResume ");
        // Rebuilding picks up a changed language from the login database. This flag is not cleared
        // here.
        if (MyAppInfo.settingsTrue) {
            initializeControls();
        }
    }

    /**
     * Toggles the drawer. Drawer rows call it while the drawer is open, so there it closes the
     * drawer.
     */
    protected void drawerBackMethodMain() {
        if (mDrawerLayout.isDrawerOpen(linLay)) {
            mDrawerLayout.closeDrawers();
        }
        else {
            mDrawerLayout.openDrawer(linLay);

        }
    }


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
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    /**
     * Displaying fragment view for selected nav drawer list item
     */
    private void selectItem(int position) {
        Log.d("Channel21", "FileDetails selectItem position " + position);
        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new File_Fragment();
                break;


            default:

                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.file_FrameLay, fragment)
                    .commit();

            // close the drawer
            mDrawerLayout.closeDrawer(linLay);
        } else {
            // error in creating fragment
            Log.e("Channel21", "FileDetails Error in creating fragment");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static item fields are cleared so that a later screen or a static update does not
        // act on this item's ids.
        tempStaticCepStr = "";
        strCepFileID_or_Path = "";
        strCepID_or_ItemId = "";
        strFileUrlResponse = "";
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        // booleanVal is static and outlives the finish, so it is reset to its streamed default.
        booleanVal = true;
        // Cancelling here stops download polling for every fragment, because the timer is shared.
        if (timer != null) {
            Log.e("timer","FileDetails  onBackPressed timer cancelled ");
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // System.gc only asks for a collection and does not force one.
        System.gc();
        super.onDestroy();
    }
    // for Music player call

    public void musicplayerMethod_notuse(String filePath, String filetitle, String fileauthor) {
        if (booleanVal) {
            relayProgress.setVisibility(View.VISIBLE);
        }
        relayPlayer.setVisibility(View.VISIBLE);
        relayPlayControl.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        relaytimerDisplay.setVisibility(View.INVISIBLE);
        linPlayer.setVisibility(View.VISIBLE);
        slideLayout.showPanel();

        // Remember which item the player was started for.
        MyAppInfo.oldCepId_or_Path = strCepID_or_ItemId;
        Log.i("Channel21", "FileDetails  musicplayerMethod ");
        // These fields are stored before the old path is compared below.
        this.songPath = filePath;
        this.songTitle = filetitle;
        this.songAuthor = fileauthor;

         Log.d("Channel21", "FileDetails musicplayerMethod received audio file path " + filetitle + " " + fileauthor + " " + filePath);
        Log.d("Channel21", "FileDetails musicplayerMethod static received audio file path " + songTitle + " " + songAuthor + " " + songPath);

        boolean isMyServiceRunning = SplashScreen.isMusicServiceRunning(getApplicationContext());

        if (!isMyServiceRunning) {
            Log.e("Channel21", "FileDetails musicplayerMethod service is not playing " + isMyServiceRunning);
            Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
            intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        else {
            Log.e("Channel21", "FileDetails musicplayerMethod service is playing " + isMyServiceRunning);
            Log.e("Channel21", "FileDetails musicplayerMethod old file " + MyAppInfo.OldSongPath + " new file " + songPath);
            // Query strings are cut off so that two signed urls for one file compare equal. For
            // example, "a.mp3?sig=1" and "a.mp3?sig=2" both become "a.mp3".
            String oldFileSplit = MyAppInfo.OldSongPath.split("\\?")[0];
            String newFileSplit = songPath.split("\\?")[0];
            Log.i("Channel21", "FileDetails musicplayerMethod old split file " + oldFileSplit + " new split file " + newFileSplit);
            if (oldFileSplit.equalsIgnoreCase(newFileSplit)) {
                Log.e("Channel21", "FileDetails musicplayerMethod old file is playing " + isMyServiceRunning);

                // For the same file, a stopped player gets a play/pause intent. A running one gets
                // that intent only while playTruFalse is false.
                if (MyMediaPlayerService.stopPlaying) {
                    Log.i("Channel21", "FileDetails stopped true play again if(MyMediaPlayerService.stopPlaying) ");
                    Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                    intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                } else {
                    Log.i("Channel21","FileDetails  else (MyMediaPlayerService.stopPlaying) ");
                    if (!MyMediaPlayerService.playTruFalse) {
                        if (booleanVal) {
                            relayProgress.setVisibility(View.VISIBLE);
                        }
                        relayPlayer.setVisibility(View.VISIBLE);
                        relayPlayControl.setVisibility(View.INVISIBLE);
                        seekBar.setVisibility(View.INVISIBLE);
                        relaytimerDisplay.setVisibility(View.INVISIBLE);
                        linPlayer.setVisibility(View.VISIBLE);
                        slideLayout.showPanel();

                        Log.i("Channel21", "FileDetails else if(!MyMediaPlayerService.playTruFalse) ");
                        Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                        intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                    } else {
                        Log.i("Channel21", "FileDetails  else else(!MyMediaPlayerService.playTruFalse) ");
                    }
                }

            } else {
                if (booleanVal) {
                    relayProgress.setVisibility(View.VISIBLE);
                }
                // For a different file the old one is stopped first, then a play/pause intent
                // starts the new one. The two intents are delivered in the order they are sent.
                Intent intent = new Intent(this, MyMediaPlayerService.class);
                intent.putExtra("MUSIC_STOP", true);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                Log.e("Channel21", "FileDetails musicplayerMethod new file is creating " + isMyServiceRunning);
                Intent intent1 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                intent1.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent1);
                } else {
                    startService(intent1);
                }

                if (booleanVal) {
                    relayProgress.setVisibility(View.VISIBLE);
                }

            }
        }
        if (PlayPause.equalsIgnoreCase("Play")) {
            imageVplayPause.setImageResource(R.drawable.audio_play);
            imageVplayPause.setContentDescription(getResources().getString(R.string.play));
        }
        else {
            imageVplayPause.setImageResource(R.drawable.audio_pause);
            imageVplayPause.setContentDescription(getResources().getString(R.string.pause));
        }
    }


        /**
         * Static so it can be called without an activity instance. It treats an unchanged position
         * as buffering. For example, reports of 5000 then 5000: the first hides the spinner, and
         * the second shows it only while PlayPause is "Pause" and the item is streamed.
         */
        public static void updateMethod(long currentPosition,int seek, String current, String total) {
        try {
            // Positions are compared as text. This works because strPlayVal is only ever written
            // from currentPosition.
            if (!strPlayVal.equalsIgnoreCase(currentPosition + "")) {
                // position moved since the last update: playback is running
                strPlayVal = currentPosition + "";
                if (relayProgress != null) {
                    relayProgress.setVisibility(View.INVISIBLE);
                }
                Log.d("progressupdate", "FileDetails playing currentPosition " + currentPosition + " seek " + seek + " current " + current + " total " + total + " is playing " + MyMediaPlayerService.isPlaying);

            }
            else {
                if (relayProgress != null) {
                    if (PlayPause.equalsIgnoreCase("Pause")) {
                        if (booleanVal) {
                            relayProgress.setVisibility(View.VISIBLE);
                        }
                        else {
                            relayProgress.setVisibility(View.INVISIBLE);
                        }

                    }
                    else {
                        relayProgress.setVisibility(View.INVISIBLE);
                    }

                }
                strPlayVal = currentPosition + "";
                Log.i("progressupdate", "FileDetails buffering currentPosition " + currentPosition + " seek " + seek + " current " + current + " total " + total + " is playing " + MyMediaPlayerService.isPlaying+" PlayPause val....."+PlayPause);

            }
        // The first update reveals the seek bar, the controls and the timer display together.
        // Later updates skip this because the seek bar is already visible.
        if (seekBar != null) {
            if (seekBar.getVisibility() == View.INVISIBLE) {
                seekBar.setVisibility(View.VISIBLE);
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.VISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.VISIBLE);
                }
                Log.e("progressupdate", "FileDetails seekBar View.VISIBLE  ");
            }
        }
            if (textCurrent != null) {
                textCurrent.setText(current);
            }
            if (textTotal != null) {
                textTotal.setText(total);
            }
            if (seekBar != null) {
                seekBar.setProgress(seek);
            }

        } catch (NullPointerException e) {
            Log.d("progressupdate", "FileDetails updateButton NullPointerException " + e);
        }
        }
        /**
         * Stores the reported state in PlayPause and swaps the icon. For any state other than
         * "Play", if the player's item is this screen's item and was not stopped, it also reveals
         * the player area and sets the spinner from booleanVal.
         */
        public static void updateButton(String status) 
        {
        try 
        {
            Log.d("Channel21", "FileDetails updateButton "+status+" playTruFalse "+MyMediaPlayerService.playTruFalse);
            PlayPause = status;
            
            if (PlayPause.equalsIgnoreCase("Play")) 
            {

                if (imageVplayPause != null) {
                    imageVplayPause.setImageResource(R.drawable.audio_play);
                    imageVplayPause.setContentDescription(strImgContentDescPlay);
                }
            }
            else
            {
                if (imageVplayPause != null) {
                    imageVplayPause.setImageResource(R.drawable.audio_pause);
                    imageVplayPause.setContentDescription(strImgContentDescPause);
                }
             if (MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepID_or_ItemId))
                   {
                    //check the old File and new file are same or not
                    Log.e("Channel21","FileDetails updateButton MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n "+strCepID_or_ItemId+" are equal");



                    if (MyMediaPlayerService.stopPlaying) {
                        Log.i("Channel21","FileDetails updateButton stopped true");

                    }
                    else {
                        Log.i("Channel21","FileDetails updateButton stopped false relayPlayer VISIBLE ");
                        if (relayPlayer != null) {
                            relayPlayer.setVisibility(View.VISIBLE);
                        }

                        if (relayProgress != null) {
                            if (booleanVal) {
                                relayProgress.setVisibility(View.VISIBLE);
                            }
                            else {
                                relayProgress.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                }
            }


        } catch (NullPointerException e) {
            Log.d("Channel21", "FileDetails updateButton NullPointerException " + e);
        }
    }

    /**
     * Resets the player after playback ends: "Play" state, zero progress and a zeroed clock. A
     * same-file completion then hides the panel, while a different file keeps the tray with the
     * spinner showing.
     */
    public static void updateCompletion() {
        try {
            Log.d("Channel21", "FileDetails updateCompletion");
            PlayPause = "Play";
            if (imageVplayPause != null) {
                imageVplayPause.setImageResource(R.drawable.audio_play);
                imageVplayPause.setContentDescription(strImgContentDescPlay);
            }
            if (textCurrent != null) {
                textCurrent.setText("00.00.00");
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            // The query strings are removed before comparing, as in musicplayerMethod. A null
            // songPath throws here, and the catch below logs it.
            String oldFileSplit = MyAppInfo.OldSongPath.split("\\?")[0];
            String newFileSplit = songPath.split("\\?")[0];
            Log.i("Channel21", "FileDetails updateCompletion old split file " + oldFileSplit + " new split file " + newFileSplit);
            if (oldFileSplit.equalsIgnoreCase(newFileSplit)) {
                //check the old File and new file are same or not
                Log.e("Channel21", "FileDetails updateCompletion old file is playing ");
                if (relayPlayer != null) {
                    relayPlayer.setVisibility(View.INVISIBLE);
                }
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.INVISIBLE);
                }
                if (seekBar != null) {
                    seekBar.setVisibility(View.INVISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.INVISIBLE);
                }
                if (linPlayer != null) {
                    linPlayer.setVisibility(View.INVISIBLE);

                }
                if (slideLayout != null) {
                    slideLayout.hidePanel();
                }

            } else {
                Log.e("Channel21", "FileDetails updateCompletion new file is creating ");
                if (relayProgress != null) {
                    relayProgress.setVisibility(View.VISIBLE);
                }
                if (relayPlayer != null) {
                    relayPlayer.setVisibility(View.VISIBLE);
                }
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.INVISIBLE);
                }
                if (seekBar != null) {
                    seekBar.setVisibility(View.INVISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.INVISIBLE);
                }
                if (linPlayer != null) {
                    linPlayer.setVisibility(View.VISIBLE);

                }
            }

        } catch (NullPointerException e) {
            Log.e("Channel21", "FileDetails updateCompletion NullPointerException " + e);
        }
    }
    private static void setAudioSpeedValues() {

    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d("Channel21", "FileDetails onStartTrackingTouch");
        // Tells the service that the user has started dragging the seek bar.
        Intent intent2 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
        intent2.putExtra("MUSIC_SEEK_START", true);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent2);
        } else {
            startService(intent2);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The stop intent is sent first, and the static seekBar's progress is copied afterwards.
        // That static seek bar is the one this activity registered on.
        Intent intent2 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
        intent2.putExtra("MUSIC_SEEK_STOP", true);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent2);
        } else {
            startService(intent2);
        }
       seekProgress = seekBar.getProgress();
        Log.d("Channel21", "FileDetails onStopTrackingTouch seekProgress val " + seekProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    public static void updateVisiblity(boolean visibility) {
    }

    public static void hideProgressBar_notuse() {

    }


    /**
     * Static so the system can recreate the fragment without an outer activity instance.
     *
	 * Fragment showing the details of a single file
     *
	 * Finds its views through getActivity().findViewById, so these ids must exist in the hosting
	 * activity's layout.
     *
	 * Shows one media file and handles playing it and downloading it.
     *
     * requests a signed url for a CEP file, adds it to the global download lists in MyAppInfo and
     * starts DownloadService on it
     *
		 * Keeps the received media list and the position of the selected item, plus two parallel
		 * lists of files this screen has queued for download.
     */
	@SuppressWarnings("rawtypes")
    public static class File_Fragment  extends Fragment
    {
        private static final String TAG = "Channel21";
        private static final String LOGTAG = "File_Fragment ";
        static final String PROGTAG = "progressupdate";

        /**
         * The image loader instance is shared. It is initialized with default settings in
         * onActivityCreated just before the thumbnail is displayed.
         */
        ImageLoader imageLoader;
        /**
         * The installation id is sent with every description and signed-url request.
         */
        String strInstallationID,strBioID;
        ImageView imageFav, imageArtPlay, imageTick, imagevType, imageDown, imageCenterPlay;
        TextView textvAuthor, textvDesc, textvTitle, textvAboutTalk, textvSpeaker,textvFileSize;
        /**
         * The progress dialog is shown while the description loads. The fetch handler dismisses it
         * and sets this field to null.
         */
        private ProgressDialog loadingProgress;
        String strFileType = "",  strFileAuthor ,strFileDesc,strFileTitle;
        String strFileSize;
        String strThumbUrl = "", strParentTitleEN = "";
        /**
         * Used as the Context of the DownloadService intents, and for one resource lookup, in the
         * download callbacks.
         */
        private Activity activity;
        /**
         * Shows the default art while loading and for an empty url, and caches images in memory
         * and on disk.
         */
        private DisplayImageOptions options;
        /**
         * The fragment's own spinner. It is shown when a download is confirmed and hidden by every
         * outcome of the signed-url callback.
         */
        RelativeLayout relayProgressFrag;
		/**
		 * Compared against the playlist id list to choose the favourite icon.
		 *
		 * The fav icon is highlighted only while this id appears in the list returned by
		 * getPlayListData_Media.
		 */
        String strCepFileID_or_ItemId = "";
        String fileTitle;
        String filePath;
        String strDownFilePath = "";
        /**
         * The last toast is kept so that DisplayNotice can cancel it before showing the next one,
         * so toasts do not queue up.
         */
        Toast toast;
        /**
         * Today and the account's expiry date, both parsed at midnight. The favourite click blocks
         * playlists when today is after the expiry.
         */
        Date date1, date2;
        /**
         * True for CEP files, false for media-library items. It selects the received list, the
         * signed-url endpoint, the status code family (AE or AH) and the playlist column to use.
         */
        boolean booleanCep;
        /**
         * Rows of finished, existing downloads built by getDownLoadedVideos. Index i here matches
         * index i of cep_Id_List.
         */
        ArrayList<HashMap<String, String>> tableData;
		/** ONLY FOR CEP FILES**/
        ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<>();
			// File From List Received
        ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<>();
        /**
         * Starts at -1, which is never a valid list index.
         *
		 * The favourite click uses this as an index into whichever received list is non-empty, so
		 * it must point at this item by then.
         *
			 * Stays -1 until an item is chosen. Reading the list at -1 throws
			 * IndexOutOfBoundsException, which the download callback catches and reports as an
			 * error before anything is queued.
         */
        int array_position = -1;
        /**
         * Host part of the bio link that the author click opens.
         */
        String strWebsiteURL = "";
        String cepStatus = "";
        /**
         * "D" selects the direct renewal message. Any other value gets the affiliate message with
         * the affiliate url.
         */
        String strUserTypeMain = "";
        String strAffiliateURL = "";
        /**
         * downfileid values of the finished downloads. myRunnable searches it and uses the index
         * it finds on tableData.
         */
        ArrayList<String> cep_Id_List;
        /**
         * Item or file ids from every row of the playlist table. When this item's id is in the
         * list, the favourite icon is highlighted.
         */
        ArrayList<String> play_List_Id;
        /**
         * The open playlist chooser. Its add, OK and cancel handlers cancel it through this field.
         * The create dialogs use a local of the same name.
         */
        AlertDialog alertDialog = null;
		/**
		 * Parallel to arrDownloadingID. Both are appended together with the same id, so their
		 * sizes and order match.
		 *
			 * Entry i here describes the id at index i of arrDownloadingID, so both lists must
			 * always be added to together.
		 */
        // arrLists
        ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<>();
        /**
         * Locked on itself wherever it is read or changed, because the timer task walks it on the
         * Timer's thread while download callbacks append to it on the main thread.
         */
        ArrayList<String> arrDownloadingID = new ArrayList<>();
        /**
         * Bound to the Looper of the thread that creates the fragment, so posted work runs on that
         * thread.
         */
		// Handler to help update data in ListView
        final Handler timerHandler = new Handler();
        boolean boolDownload = false;
        Dialog playListDialog;
        /**
         * The hosting activity captured in onCreateView. myRunnable's database query and
         * setPlayerState use it.
         */
        Context runnableContext;

		/**
		 * Applies the language, prepares the image options, inflates the layout and loads the item
		 * exactly as the activity did, then computes the expiry comparison. Views are looked up
		 * later, in onActivityCreated, through the activity.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			activity = getActivity();
			runnableContext = getActivity();
			
			String strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","Language", "LoginData", "Key");
			Log.d("Channel21","File_Fragment str language "+strLanguage);
			if( (strLanguage.equalsIgnoreCase("")) || (strLanguage.equalsIgnoreCase(null)) )
			{
				Log.e("Channel21","File_Fragment onCreateView str language is null");
			}
			else
			{
				Locale locale = new Locale(strLanguage);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getActivity().getResources().updateConfiguration(config,getActivity().getResources().getDisplayMetrics());
			}
			
			

			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.audio_art_bg)
			.showImageForEmptyUri(R.drawable.audio_art_bg).cacheInMemory()
			.cacheOnDisc().build();
			imageLoader = ImageLoader.getInstance();
			
			// Inflated with attachToRoot false, because the fragment manager adds the returned
			// root to the frame itself.
			View rootView = inflater.inflate(R.layout.filedetails, container, false);			
			Bundle bundle = getActivity().getIntent().getExtras();
			if (bundle != null) {
				// The static fields are written again with the same source values, so the fragment
				// does not depend on the activity having run first.
				booleanVal = bundle.getBoolean("boolean");
				booleanCep = bundle.getBoolean("ceptrue");
				strFileTitle = bundle.getString("FileTitle");
				strFileSize = bundle.getString("FileDuration");
				strFileAuthor = bundle.getString("FileAuthor");
				strFileDesc = bundle.getString("FileDesc");
				strCepFileID_or_ItemId = bundle.getString("CepFileID");   		
				strDownFilePath = bundle.getString("DownFilePath");
				strInstallationID = bundle.getString("InstallationID");  
				strParentTitleEN = bundle.getString("TitleEN");
				strFileType = bundle.getString("FileType");
				strThumbUrl = bundle.getString("StrThumbUrl");
				strBioID = bundle.getString("BioID");
							
				 
				
				Log.i("Channel21","File_Fragment booleanVal file to download icon "+booleanVal + " ceptrue "+booleanCep);
				Log.d("Channel21","File_Fragment onCreate received data strFileTitle "+strFileTitle+"  strFileSize "+strFileSize+" strFileAuthor "+strFileAuthor+ " strFileDesc "+strFileDesc 
						+" strCepFileID_or_ItemId "+strCepFileID_or_ItemId+ " strDownFilePath "+strDownFilePath+ " strInstallationID "+strInstallationID
						+" strThumbUrl "+strThumbUrl+" strFileType "+strFileType+" strBioID "+strBioID+" strParentTitleEN "+strParentTitleEN);
				
				
				// Same choice as in the activity: the id for streamed items, the download path for
				// local ones.
				if(booleanVal)
					strCepFileID_or_Path = strCepFileID_or_ItemId;
				else
					strCepFileID_or_Path = strDownFilePath;
				
				strCepID_or_ItemId = strCepFileID_or_ItemId;
				
				Log.e("Channel21","File_Fragment booleanVal "+booleanVal+" strCepFileID_or_Path "+strCepFileID_or_Path+" strCepID_or_ItemId "+strCepID_or_ItemId);
				arr_cep_list_received  = (ArrayList<HashMap<String, String>>) getActivity().getIntent().getSerializableExtra("ceplist");
				arr_media_list_received  = (ArrayList<HashMap<String, String>>) getActivity().getIntent().getSerializableExtra("medialist");
				// The selected row in the received list. It defaults to -1 when the extra is
				// missing.
				array_position  = getActivity().getIntent().getIntExtra("position",-1);
				Log.i("Channel21", "File_Fragment position data " + array_position);

				Log.i("Channel21", "File_Fragment ceplist data " + arr_cep_list_received);
				Log.i("Channel21", "File_Fragment medialist data " + arr_media_list_received);
			}
			else
			{
				
				Log.e("Channel21", "File_Fragment onCreateView bundle == null ");
				// This relies on the static context that the activity assigned in
				// initializeControls.
				SharedPreferences sharedPrefs = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				String strCepList = "",strMediaList = "";
				if (sharedPrefs.contains("player_boolean")) {
					booleanVal = sharedPrefs.getBoolean("player_boolean", false);
				}
				
				if (sharedPrefs.contains("player_ceptrue")) {
					booleanCep = sharedPrefs.getBoolean("player_ceptrue", false);
				}
				if (sharedPrefs.contains("player_FileTitle")) {
					strFileTitle = sharedPrefs.getString("player_FileTitle", "");
				}
				if (sharedPrefs.contains("player_FileDuration")) {
					strFileSize = sharedPrefs.getString("player_FileDuration", "");
				}
				if (sharedPrefs.contains("player_FileAuthor")) {
					strFileAuthor = sharedPrefs.getString("player_FileAuthor", "");
				}
				if (sharedPrefs.contains("player_FileDesc")) {
					strFileDesc = sharedPrefs.getString("player_FileDesc", "");
				}
				if (sharedPrefs.contains("player_CepFileID")) {
					strCepFileID_or_ItemId = sharedPrefs.getString("player_CepFileID", "");
				}
				if (sharedPrefs.contains("player_DownFilePath")) {
					strDownFilePath = sharedPrefs.getString("player_DownFilePath", "");
				}
				if (sharedPrefs.contains("player_FileUrlResponse")) {
					strFileUrlResponse = sharedPrefs.getString("player_FileUrlResponse", "");
				}
				if (sharedPrefs.contains("player_StartPlay")) {
					bStartPlay = sharedPrefs.getBoolean("player_StartPlay", false);
				}
				
				if (sharedPrefs.contains("player_InstallationID")) {
					strInstallationID = sharedPrefs.getString("player_InstallationID", "");
				}
				if (sharedPrefs.contains("player_TitleEN")) {
					strParentTitleEN = sharedPrefs.getString("player_TitleEN", "");
				}
				if (sharedPrefs.contains("player_FileType")) {
					strFileType = sharedPrefs.getString("player_FileType", "");
				}
				if (sharedPrefs.contains("player_StrThumbUrl")) {
					strThumbUrl = sharedPrefs.getString("player_StrThumbUrl", "");
				}
				if (sharedPrefs.contains("player_BioID")) {
					strBioID = sharedPrefs.getString("player_BioID", "");
				}
				
				if (sharedPrefs.contains("player_ceplist")) {
					strCepList = sharedPrefs.getString("player_ceplist", "");
				}
				
				if (sharedPrefs.contains("player_medialist")) {
					strMediaList = sharedPrefs.getString("player_medialist", "");
				}
				
				if (sharedPrefs.contains("player_position")) {
					array_position = sharedPrefs.getInt("player_position", -1);
				}
				editor.commit();
				
				Gson gson = new Gson();
				// Gson returns null for an empty string, so absent lists come back as null.
				arr_cep_list_received = gson.fromJson(strCepList, new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());
				arr_media_list_received = gson.fromJson(strMediaList, new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType());
				
				Log.i("Channel21","File_Fragment booleanVal file to download icon "+booleanVal + " ceptrue "+booleanCep);
				Log.d("Channel21","File_Fragment onCreate received data strFileTitle "+strFileTitle+"  strFileSize "+strFileSize+" strFileAuthor "+strFileAuthor+ " strFileDesc "+strFileDesc 
						+" strCepFileID_or_ItemId "+strCepFileID_or_ItemId+ " strDownFilePath "+strDownFilePath+ " strInstallationID "+strInstallationID
						+" strThumbUrl "+strThumbUrl+" strFileType "+strFileType+" strBioID "+strBioID+" strParentTitleEN "+strParentTitleEN + " bStartPlay "+bStartPlay+" strFileUrlResponse "+strFileUrlResponse);
				
				if(booleanVal)
					strCepFileID_or_Path = strCepFileID_or_ItemId;
				else
					strCepFileID_or_Path = strDownFilePath;
				
				strCepID_or_ItemId = strCepFileID_or_ItemId;
				
				Log.e("Channel21","File_Fragment booleanVal "+booleanVal+" strCepFileID_or_Path "+strCepFileID_or_Path+" strCepID_or_ItemId "+strCepID_or_ItemId);
		
				Log.i("Channel21", "File_Fragment position data " + array_position);

				Log.i("Channel21", "File_Fragment ceplist data " + arr_cep_list_received);
				Log.i("Channel21", "File_Fragment medialist data " + arr_media_list_received);
				
			}
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","WebsiteURL", "LoginData", "Key");
		Log.d("Channel21","File_Fragment  strWebSiteUrl "+strWebsiteURL);
		
		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "CEP");
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
		
		Log.d("Channel21","File_Fragment cepStatus "+cepStatus + " afiliateUrl "+strAffiliateURL);
		
		// Reads the first credential entry, which the activity loaded before this fragment was
		// created.
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
		
		Log.d("Channel21","File_Fragment user type "+strUserTypeMain);
		
		Log.d("Channel21","File_Fragment  strUserTypeMain "+strUserTypeMain);
		
		// The expiry arrives as date "T" time. Splitting on "T" keeps the date, and splitting on
		// "-" gives year, month and day, which are joined again below.
		String expiryDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");	
		String splits[] = expiryDate.split("T");
		String final_exp_date = splits[0]; 
		
		// year, month and day of the expiry date
		String exp_date_parts[] = final_exp_date.split("-");
		
		Log.i("Channel21", "File_Fragment expDate "+expiryDate);
		
		
		Calendar c = Calendar.getInstance();
		
		
		int current_year = c.get(Calendar.YEAR);
		int current_month = c.get(Calendar.MONTH);
		int current_day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, hence the +1. Fields are not zero-padded, so a month of 3
		// gives "-3-", which the parser below accepts because the dashes separate the fields.
		int calender_month = current_month+1;
		
		
		String date =current_year+"-"+calender_month+"-"+current_day;
		
		final String dateFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		
		
		// A parse failure is only logged, and date1 and date2 keep their earlier values.
		try {
			date1 = sdf.parse(date);
			date2 = sdf.parse(exp_date_parts[0]+"-"+exp_date_parts[1]+"-"+exp_date_parts[2]);
			Log.i("Channel21", "File_Fragment  Date1 " + sdf.format(date1) + " Date2 "+ sdf.format(date2));
		} catch (ParseException e) {
			Log.d("Channel21", "File_Fragment ParseException "+ e);
			
		}
		
		
		String str_language = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","Language", "LoginData", "Key");
		Log.d("Channel21","File_Fragment str language "+str_language);
		return rootView;

		}
		

		/**
		 * Runs on the main thread through timerHandler. A finished download shows the tick,
		 * rebuilds the downloaded list and, on a match, switches the static path to the local file
		 * with booleanVal false, so later plays use playMethod. Otherwise it shows the download
		 * icon, animated while the item is still queued.
		 */
		final Runnable myRunnable = new Runnable() {

			@Override
			public void run() {
				Log.d("timer", "File_Fragment UpdateUIList myRunnable");

				// Asks for the downloadstatus of the current static id or path in DownFilesTable.
				// The literal "true" means the download has finished.
				String status = MyAppInfo.getLoginDataDB(runnableContext,
						"DownFilesTable",
						FileDetailsNew.strCepFileID_or_Path,
						"downloadstatus", "downfileid");Log.d("timer", "File_Fragment  UpdateUIList myRunnable strCepFileID "+FileDetailsNew.strCepFileID_or_Path+" status "+status);
				
				if(status.equalsIgnoreCase("true"))
				{
					imageTick.setVisibility(View.VISIBLE);
					imageDown.setVisibility(View.INVISIBLE);
					getDownLoadedVideos();
					//update list file id position
					if(cep_Id_List!=null)
					{
						Log.d("timer", "File_Fragment  cep_Id_List!=null size "+cep_Id_List.size());
						// The position found in cep_Id_List is used on tableData. This is valid
						// because getDownLoadedVideos adds to both lists together.
						int tempPos = cep_Id_List.indexOf(strCepFileID_or_ItemId);
						if(tempPos!=-1)
						{
							// Media folder, "/" and the stored file name. For example, folder
							// "/x/Media" and "a.mp3" give "/x/Media/a.mp3".
							strCepFileID_or_Path = Places.getMediaFolder(getActivity()).toString() + "/" + tableData.get(tempPos).get("downfilepath"); //actual file path
							Log.d("Channel21","File_Fragment  matched at tempPos "+tempPos+" strCepFileID_or_Path "+strCepFileID_or_Path);
							booleanVal = false;
						}
						else
						{
							Log.d("Channel21","File_Fragment  not matched at btempPos "+tempPos);
						}
						
					}
				}
				else
				{
					imageTick.setVisibility(View.INVISIBLE);
					imageDown.setVisibility(View.VISIBLE);
					// downList is tested but downCepIdList is searched. The download callbacks
					// create and append to both together.
					if(MyAppInfo.downList!=null)
					{
						int btempPos = MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId);
						if(btempPos!=-1)
						{
							// The image is made transparent so the animated background shows
							// through. The frame animation must be started explicitly.
							imageDown.setImageResource(android.R.color.transparent);
							imageDown.setBackgroundResource(R.drawable.download_animation);
							AnimationDrawable progressAnimation = (AnimationDrawable) imageDown.getBackground(); 
							progressAnimation.start();
							Log.e("ImageTest","File_Fragment setBackground "+Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
						else
						{
							imageDown.setImageResource(R.drawable.detail_download);
							imageDown.setBackgroundResource(0);
							Log.d("ImageTest","File_Fragment setImage "+Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
					}
					else
					{
						imageDown.setImageResource(R.drawable.detail_download);
						imageDown.setBackgroundResource(0);
						Log.d("ImageTest","File_Fragment setImage "+Thread.currentThread().getStackTrace()[2].getLineNumber());
					}
				}
				
				
			}
		};

		/**
		 * Runs after the activity's layout exists. It finds the views through the activity, fills
		 * them from the loaded data, sets the favourite and download icons, rejoins download
		 * polling if this item is queued, wires every click and, when bStartPlay is set, starts
		 * playback.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			String strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
					"Language", "LoginData", "Key");
			Log.d("Channel21", "File_Fragment onActivityCreated str language " + strLanguage);
			if (strLanguage.equalsIgnoreCase("") || strLanguage.equalsIgnoreCase(null)) {
				Log.e("Channel21", "File_Fragment onActivityCreated str language is null");
			} else {
				Locale myLocale = new Locale(strLanguage);
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getResources().updateConfiguration(config,
						getActivity().getResources().getDisplayMetrics());
			}

			activity = getActivity();
			textvTitle = (TextView) getActivity().findViewById(R.id.filedetails_textvTitle);
			textvDesc = (TextView) getActivity().findViewById(
					R.id.filedetails_textvDescription);
			textvFileSize = (TextView) getActivity().findViewById(R.id.filedetails_textvDuration);
			textvAuthor = (TextView) getActivity().findViewById(
					R.id.filedetails_textvSpeakerValue);
			textvSpeaker = (TextView) getActivity().findViewById(R.id.filedetails_textvSpeaker);
			textvAboutTalk = (TextView) getActivity().findViewById(
					R.id.filedetails_textvAboutTalk);
			// The heading stays hidden until a description arrives or the CEP branch below finds
			// one.
			textvAboutTalk.setVisibility(View.INVISIBLE);

			imageDown = (ImageView) getActivity().findViewById(R.id.filedetails_imagevDown);
			imageTick = (ImageView) getActivity().findViewById(R.id.filedetails_imagevTick);
			imageFav = (ImageView) getActivity().findViewById(R.id.filedetails_imagevFav);
			imagevType = (ImageView) getActivity().findViewById(R.id.filedetails_imagevIndicate);
			relayProgressFrag = (RelativeLayout) getActivity().findViewById(
					R.id.filedetails_relayProgress);

			imageArtPlay = (ImageView) getActivity().findViewById(R.id.filedetails_imagevThumb);
			imageCenterPlay = (ImageView) getActivity().findViewById(
					R.id.filedetails_imagevThumbPlay);

			Log.i("Channel21", "File_Fragment onActivityCreated received data strFileTitle "
					+ strFileTitle + "  strFileSize " + strFileSize + " strFileAuthor "
					+ strFileAuthor + " strFileDesc " + strFileDesc + " strCepFileID_or_ItemId "
					+ strCepFileID_or_ItemId + " strCepFileID " + strCepFileID_or_Path
					+ " strCepID_or_ItemId " + strCepID_or_ItemId + " strDownFilePath "
					+ strDownFilePath + " strInstallationID "
					+ strInstallationID + " strThumbUrl " + strThumbUrl + " strFileType "
					+ strFileType + " strBioID " + strBioID + " strParentTitleEN "
					+ strParentTitleEN);

			// The thumbnail is loaded only for a non-null, non-blank url. Otherwise the layout's
			// default art stays.
			if ("" != strThumbUrl && strThumbUrl != null && strThumbUrl.trim().length() > 0) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
				imageLoader.displayImage(strThumbUrl, imageArtPlay, options,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

								// Paints the view's background black behind the loaded image.
								imageArtPlay.setBackgroundColor(Color.BLACK);

							}
						});
			}
			if (strFileType.equalsIgnoreCase("mp4")) {
				imagevType.setImageResource(R.drawable.file_video_tag);
			}

			Log.i("Channel21", "File_Fragment onActivityCreated booleanVal file to download icon "
					+ booleanVal + " ceptrue " + booleanCep);
			// Streamed items show the download button, and local ones show the tick.
			if (booleanVal) {
				imageTick.setVisibility(View.INVISIBLE);
				imageDown.setVisibility(View.VISIBLE);
			} else {
				imageTick.setVisibility(View.VISIBLE);
				imageDown.setVisibility(View.INVISIBLE);
			}

			textvTitle.setText(strFileTitle);
			textvFileSize.setText(strFileSize);
			// The author line is hidden for "", "null" or null. Without a bio id it is plain text.
			// With one it is underlined, because a click then opens the bio page.
			if (strFileAuthor.equalsIgnoreCase("")
					|| strFileAuthor.equalsIgnoreCase("null")
					|| strFileAuthor.equalsIgnoreCase(null)) {
				textvAuthor.setVisibility(View.INVISIBLE);
				textvSpeaker.setVisibility(View.INVISIBLE);
			} else if (strBioID.equalsIgnoreCase("") || strBioID.equalsIgnoreCase(null)) {
				textvAuthor.setText(strFileAuthor);
			} else {
				SpannableString content = new SpannableString(strFileAuthor);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				textvAuthor.setText(content);
			}

			// Media-library items load their description from the server when online, and their
			// AppDownload flag decides between the enabled and the disabled download icon. CEP
			// items use the description they were given.
			if (!booleanCep) {
				if (isOnline()) {
					showProgressBar();
					Log.i("Channel21", "File_Fragment onActivityCreated cep false media lib true");
					fetchMediaItemDesc(ApiConstants.mainURL + ApiConstants.media_itemDesc,
							strInstallationID, strCepFileID_or_ItemId);
				}
				String strDownload = MyAppInfo.getMediaItemValueDB(getActivity(),
						"AppDownload", strCepFileID_or_ItemId);
				if (strDownload.equalsIgnoreCase("Y")) {
					imageDown.setImageResource(R.drawable.detail_download);
					imageDown.setBackgroundResource(0);
					Log.d("ImageTest", "File_Fragment onActivityCreated setImage "
							+ Thread.currentThread().getStackTrace()[2].getLineNumber());

				} else {
					imageDown.setImageResource(R.drawable.detail_download_disabled);
					imageDown.setBackgroundResource(0);
					Log.d("ImageTest", "File_Fragment onActivityCreated setImage "
							+ Thread.currentThread().getStackTrace()[2].getLineNumber());
				}

				play_List_Id = getPlayListData_Media();
			} else {
				textvDesc.setText(strFileDesc);
				if (strFileDesc.equalsIgnoreCase("")
						|| strFileDesc.equalsIgnoreCase("null")
						|| strFileDesc.equalsIgnoreCase(null)) {
					textvAboutTalk.setVisibility(View.INVISIBLE);
				} else {
					textvAboutTalk.setVisibility(View.VISIBLE);
				}
				play_List_Id = getPlayListData_Cep();
			}
			// The favourite icon is highlighted only when this item's id is among the stored
			// playlist ids.
			int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
			if (favPos != -1) {
				Log.d("Channel21", "File_Fragment onActivityCreated matched favPos " + favPos
						+ " value " + play_List_Id.get(favPos));
				imageFav.setImageResource(R.drawable.detail_favourite_highlight);
			} else {
				Log.i("Channel21", "File_Fragment onActivityCreated not matched favPos " + favPos);
				imageFav.setImageResource(R.drawable.detail_favourite);
			}
			// While DownloadService runs and this item is still queued, the icon animates, the
			// item joins the tracked ids once, and polling starts if no timer exists.
			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("Channel21", "File_Fragment onActivityCreated downloading true");
				if (MyAppInfo.downList != null) {
					int currentDown = MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId);
					if (currentDown != -1) {
						Log.d("Channel21", "File_Fragment onActivityCreated match currentDown  ");
						imageDown.setImageResource(android.R.color.transparent);
						imageDown.setBackgroundResource(R.drawable.download_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) imageDown
								.getBackground();
						frameAnimation.start();
						Log.e("ImageTest", "File_Fragment setBackground "
								+ Thread.currentThread().getStackTrace()[2].getLineNumber());
						synchronized (arrDownloadingID) {
						if (arrDownloadingID.size() > 0) {
							int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_ItemId);
							if (downExistPos == -1) {
								HashMap<String, String> hashMap = new HashMap<>();
								hashMap.put("id", strCepFileID_or_ItemId);
								hashMap.put("status", "false");
								hashMap.put("cancel", "false");
								arrDownloadingHashMapID.add(hashMap);
								arrDownloadingID.add(strCepFileID_or_ItemId);

								Log.i("Channel21",
										"File_Fragment onActivityCreated adding to arrDownloadingID  as more downExistPos "
												+ downExistPos + " arr sizes "
												+ arrDownloadingHashMapID.size() + " "
												+ arrDownloadingID.size());
							}
						} else {
							HashMap<String, String> hashMap = new HashMap<>();
							hashMap.put("id", strCepFileID_or_ItemId);
							hashMap.put("status", "false");
							hashMap.put("cancel", "false");
							arrDownloadingHashMapID.add(hashMap);
							arrDownloadingID.add(strCepFileID_or_ItemId);
							Log.i("Channel21",
									"File_Fragment onActivityCreated adding to arrDownloadingID at position  as first ");
						}
						}
						if (timer == null)
							startTimer();
					} else {
						Log.d("Channel21", "File_Fragment onActivityCreated not matched currentDown ");

					}
				}
			} else {
				Log.e("Channel21", "File_Fragment onActivityCreated downloading false");
			}

			// Media-library items can be downloaded only when their AppDownload value is "Y". CEP
			// items always go on to downLoadDetail.
			imageDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!booleanCep) {
						String imgDownStatus = MyAppInfo.getMediaItemValueDB(getActivity(),
								"AppDownload", strCepFileID_or_ItemId);
						if (imgDownStatus.equalsIgnoreCase("Y")) {
							downLoadDetail();
						} else {
							DisplayNotice(getResources().getString(R.string.download_not_available));
						}
					} else {
						downLoadDetail();
					}

				}
			});

			imageArtPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;
					// When the player's last item is this one, playback resumes: a stopped player
					// gets play/pause, and a running one gets it only while playTruFalse is false.
					// Otherwise playback starts fresh, streamed items need a network, and local
					// items use playMethod.
					if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
						Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

						if (MyMediaPlayerService.stopPlaying) {
							Log.i("Channel21",
									"File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);

						} else {
							Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
							if (!MyMediaPlayerService.playTruFalse) {
								Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
								Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
								mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
									getActivity().startForegroundService(mpInt);
								else
									getActivity().startService(mpInt);
							} else {
								Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");

							}
						}
					} else {
						if (booleanVal) {
							if (isOnline())
								PlayDownMethod();
							else
								DisplayNotice(getResources().getString(R.string.check_internet));
						} else {
							playMethod();
						}
					}
				}
			});
			imageCenterPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;
					if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)){
						Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are  equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

						if (MyMediaPlayerService.stopPlaying) {
							Log.i("Channel21",
									"File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
							setAudioSpeedValues();
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);

						} else {
							Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
							if (!MyMediaPlayerService.playTruFalse) {
								Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
								Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
								mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
									getActivity().startForegroundService(mpInt);
								else
									getActivity().startService(mpInt);
							} else {
								Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");

							}
						}
					}
					else {
						setAudioSpeedValues();

						if (booleanVal) {
							if (isOnline()) {
								PlayDownMethod();
							} else {
								DisplayNotice(getResources().getString(R.string.check_internet));
							}
						} else {
							playMethod();
						}
					}

				}
			});

			imageFav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The account is blocked only when today is strictly after the expiry day, so
					// the expiry day itself still opens the chooser.
					if (date1.after(date2)) {
						if (strUserTypeMain.equalsIgnoreCase("D")) {
							DisplayDialog(getResources().getString(
									R.string.user_direct_renewnow));
						} else {
							DisplayDialog(getResources().getString(
									R.string.user_affiliate_renewnow1)+" "+strAffiliateURL+" "+getResources().getString(
									R.string.user_affiliate_renewnow2));
						}
					} else {
						if (!booleanCep) {
							// With no received list, or an empty one, the click does nothing.
							// Otherwise the chooser is opened for the row at array_position.
							if (arr_media_list_received != null
									&& arr_media_list_received.size() > 0) {
								ShowAlertDialogNew_Media(array_position,
												arr_media_list_received.get(array_position).get(
														"ItemId"));
							}
						} else {
							if (arr_cep_list_received != null && arr_cep_list_received.size() > 0) {
								ShowAlertDialogNew_Cep(array_position,
										arr_cep_list_received.get(array_position).get(
												"CepFileID"));
							}
						}
					}

				}
			});
			textvAuthor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!booleanCep) {
						if (strBioID.equalsIgnoreCase("") || strBioID.equalsIgnoreCase(null)) {
							Log.d("Channel21", "File_Fragment strBioID is null ");

						} else {
							String strMobAppSigID = ApiConstants.web_link2 + "&"
									+ ApiConstants.web_Pcode + ApiConstants.Pcode_mediaBio + "&"
									+ "P1=" + strBioID;
							String strLinkURl = "http://" + strWebsiteURL + "/" + strMobAppSigID;
							Log.d("Channel21", "File_Fragment strLinkURl strMobAppSigID "
									+ strLinkURl);

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(strLinkURl));
							startActivity(intent);
						}
					} else {
						Log.d("Channel21", "File_Fragment cep true");
					}
				}
			});

			// Same decision as the artwork click, run automatically. bStartPlay comes from the
			// extras or the saved preferences.
			if (bStartPlay) {
				Log.e("Channel21",
						"File_Fragment onActivityCreated bStartPlay " + bStartPlay);
				Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

				if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
					Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are  equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

					if (MyMediaPlayerService.stopPlaying) {
						Log.i("Channel21",
								"File_Fragment onActivityCreated stopped true play again if(MyMediaPlayerService.stopPlaying) ");
						Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
						mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
							getActivity().startForegroundService(mpInt);
						else
							getActivity().startService(mpInt);

					} else {
						Log.i("Channel21", "File_Fragment onActivityCreated else (MyMediaPlayerService.stopPlaying) ");
						if (!MyMediaPlayerService.playTruFalse) {
							Log.i("Channel21", "File_Fragment onActivityCreated else if(!MyMediaPlayerService.playTruFalse) ");
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);
						} else {
							Log.i("Channel21", "File_Fragment onActivityCreated else else(!MyMediaPlayerService.playTruFalse) ");

						}
					}
				}
				else {
					Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are not equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

					if (booleanVal) {
					if (isOnline()) {
						PlayDownMethod();
					} else {
						DisplayNotice(getResources().getString(R.string.check_internet));
					}
				} else {
					playMethod();
				}
				}

			}
		}

		/**
		 * Needs a network. If this item is already queued, a notice says so. If
		 * MyAppInfo.getCurrentDownloads returns true, or nothing is queued yet, the confirmation
		 * dialog opens. Otherwise a limit notice is shown.
		 */
		protected void downLoadDetail() {
			if (isOnline()) {
				if (MyAppInfo.downList != null) {
					if (MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId) != -1) {
						Log.d("Channel21", "File_Fragment match R.drawable.download_animation_list  ");
						DisplayNotice(getResources().getString(R.string.file_download_progress));
					} else if (MyAppInfo.getCurrentDownloads(getActivity())) {
						Log.d("Channel21", "File_Fragment not matched R.drawable.file_download ");
						dialogMethod(strCepFileID_or_ItemId, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					} else {
						int downLimitVal = 3;
						// use prefs
						SharedPreferences settings = getActivity().getSharedPreferences("Channel21Prefs", 0);
						if (settings.contains("Download_Limit")) {
							// The limit comes from the Download_Limit preference and defaults to
							// 3. It is used only in the message text.
							downLimitVal = settings.getInt("Download_Limit", 3);
							Log.e("Channel21", "File_Fragment  else downLimitVal " + downLimitVal);
						}

						// A limit of 1 uses the singular message ending. Any other value, such as
						// 3, uses the plural ending.
						if (downLimitVal == 1) {
							DisplayNotice(getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds2));
						} else {
							DisplayNotice(getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds1));
						}
					}
				} else {
					dialogMethod(strCepFileID_or_ItemId, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
				}
			} else {
				DisplayNotice(getResources().getString(R.string.check_internet));
			}
		}

		@Override
		public void onDetach() {
			super.onDetach();
			// Polling is stopped only while DownloadService runs and a queue exists. A fragment
			// that is attached again restarts it in onActivityCreated if its item is still queued.
			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("timer", "File_Fragment onDetach downloading true");
				if (MyAppInfo.downList != null && timer != null) {
					Log.e("timer", "File_Fragment onDetach timer cancelled ");
					timer.cancel();
					timer = null;
				}
			} else {
				Log.e("timer", "File_Fragment onDetach downloading false");
			}
		}

		protected void showProgressBar() {
			// The dialog is indeterminate and cannot be cancelled, so it stays until the
			// description handler dismisses it.
			loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading) + "..", true, false);
		}

		/**
		 * A worker thread makes the request and hands the reply to a Handler created on the
		 * calling main thread. The handler parses the reply and updates the views. A request that
		 * threw arrives as a null message.
		 */
		private void fetchMediaItemDesc(final String urlString,final String strInstallationID,final String strItemId) {

			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String myString = (String) msg.obj;
					try {
						Log.d("Channel21","File_Fragment fetchMediaItemDesc msg string " + myString);
						if (myString != null) {
							JSONObject json = new JSONObject(myString);
							if (json.has("Status")) {

								String strStatus = json.getString("Status");
								Log.d("Channel21","File_Fragment fetchMediaItemDesc status " + strStatus);

								// AL01 carries both descriptions. AL02 to AL05 each show a notice,
								// and any other status changes nothing.
								if (strStatus.equalsIgnoreCase("AL01")) {
									String strFileDescEn = json.getString("ItemDescEN");
									String strFileDescLo = json.getString("ItemDescLO");


									Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn " + strFileDescEn);
									Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo " + strFileDescLo);

									// "en" prefers the English text and falls back to the local
									// one. Any other language does the reverse. For example, "fr"
									// with an empty local text shows the English text, and the
									// heading appears only if the shown text is non-empty.
									if (strLanguage.equalsIgnoreCase("en")) {
										Log.e("Channel21","File_Fragment fetchMediaItemDesc strLanguage en  " + strLanguage);
										if (!strFileDescEn.equalsIgnoreCase("") && !strFileDescEn.equalsIgnoreCase("null") && !strFileDescEn.equalsIgnoreCase(null)) {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn not null display english");
											textvDesc.setText(Html.fromHtml(strFileDescEn));
											textvAboutTalk.setVisibility(View.VISIBLE);
										} else {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn null ");
											textvDesc.setText(Html.fromHtml(strFileDescLo));
											if (!strFileDescLo.equalsIgnoreCase("") && !strFileDescLo.equalsIgnoreCase("null") && !strFileDescLo.equalsIgnoreCase(null)) {
												textvAboutTalk.setVisibility(View.VISIBLE);
											}
											else{
												textvAboutTalk.setVisibility(View.INVISIBLE);
											}
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " display secondary language");
										}

									} else {
										Log.e("Channel21","File_Fragment fetchMediaItemDesc strLanguage secondary " + strLanguage);
										if (!strFileDescLo.equalsIgnoreCase("") && !strFileDescLo.equalsIgnoreCase("null") && !strFileDescLo.equalsIgnoreCase(null)) {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo not null display secondary language");
											textvDesc.setText(Html.fromHtml(strFileDescLo));
											textvAboutTalk.setVisibility(View.VISIBLE);
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " strFileDescLo ");
										} else {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo null ");
											textvDesc.setText(Html.fromHtml(strFileDescEn));
											if (!strFileDescEn.equalsIgnoreCase("") && !strFileDescEn.equalsIgnoreCase("null") && !strFileDescEn.equalsIgnoreCase(null)) {
												textvAboutTalk.setVisibility(View.VISIBLE);
											}
											else{
												textvAboutTalk.setVisibility(View.INVISIBLE);
											}
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " display english  strFileDescEn ");
										}
									}
									// Makes links inside the rendered description clickable.
									textvDesc.setMovementMethod(LinkMovementMethod.getInstance());

								} else if (strStatus.equalsIgnoreCase("AL02")) {
									DisplayNotice(getResources().getString(R.string.cep_invalid_input));
								} else if (strStatus.equalsIgnoreCase("AL03")) {
									DisplayNotice(getResources().getString(R.string.cep_invalid_installationid));
								} else if (strStatus.equalsIgnoreCase("AL04")) {
									DisplayNotice(getResources().getString(R.string.some_error_occurred));
								} else if (strStatus.equalsIgnoreCase("AL05")) {
									DisplayNotice(getResources().getString(R.string.media_lib_itemid_not_exist));
								}
							}
						} else {
							if ( loadingProgress!=null &&  loadingProgress.isShowing() ) {
								 loadingProgress .dismiss();
							}
						}


					} catch (Exception e) {
						Log.e("Channel21","File_Fragment fetchMediaItemDesc Exception " + e);
					}
					// Dismissing a dialog whose window has gone throws IllegalArgumentException.
					// The field is set to null in every case.
					try {
						if ( loadingProgress!=null &&  loadingProgress.isShowing() ) {
							 loadingProgress .dismiss();
						}

					} catch (IllegalArgumentException e) {

						Log.e("Channel21","File_Fragment fetchMediaItemDesc IllegalArgumentException " + e);

					} finally {
						loadingProgress = null;
					}
				}
			};

			Thread statusThread = new Thread() {
				@Override
				public void run() {
					MyHttpClient javaClient = new MyHttpClient(getActivity());
					String mystring = null;
					try {
						mystring = javaClient.mediaMLItemDesc(urlString,strInstallationID,strItemId);
					} catch (Exception e) {
						Log.e("Channel21","File_Fragment fetchMediaItemDesc Exception " + e);
					}

					// The handler does not check the message's what value. It reads only obj.
					Message msg = handler.obtainMessage(1, mystring);
					handler.sendMessage(msg);
				}
			};
			statusThread.start();

		}

		// Plays the current file: mp4 in CustomVideoView, anything else in the music player
		protected void playMethod() {

			try {
				// The extension is taken from the local path or id held in the static field.
				File file = new File(strCepFileID_or_Path);
				String filepath = file.getName();
				// The extension is the text after the last dot of the name, so "talk.part1.mp4"
				// yields "mp4"; a name with no dot is used whole and plays as audio.
				String format = filepath.substring(filepath.lastIndexOf('.') + 1);
				Bundle bundle = new Bundle();
				// mp4 opens CustomVideoView with the item's data. Anything else first hands the
				// whole item state to MyAppInfo.setPlayerState and then goes to the audio player.
				if (format.equalsIgnoreCase("mp4") || format.equalsIgnoreCase("MP4")) {

					bundle.putString("videopath", strCepFileID_or_Path);
					bundle.putString("FileTitle", strFileTitle);
					bundle.putString("FileAuthor", strFileAuthor);
					bundle.putBoolean("ceptrue", booleanCep);
					bundle.putString("FileDesc", strFileDesc);
					bundle.putString("FileDuration", strFileSize);
					bundle.putString("CepFileID", strCepFileID_or_ItemId);
					bundle.putString("InstallationID", strInstallationID);
					bundle.putString("TitleEN", strParentTitleEN);
					bundle.putBoolean("boolean", booleanVal);
					bundle.putString("StrThumbUrl", strThumbUrl);

					// The bundle extras is then added to the intent and then call your activity
					Intent intent = new Intent(getActivity(), CustomVideoView.class);
					intent.putExtras(bundle);

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

				} else {
					// song to be played list
					MyAppInfo.setPlayerState(runnableContext, booleanVal, booleanCep, strFileTitle, strFileSize, strFileAuthor,
							strFileDesc, strCepFileID_or_ItemId, strDownFilePath, strFileUrlResponse, bStartPlay,
							strInstallationID, strParentTitleEN, strFileType, strThumbUrl, strBioID,
							arr_cep_list_received, arr_media_list_received, array_position);

					musicplayerMethod(strCepFileID_or_Path, strFileTitle, strFileAuthor);
				}
			} catch (Exception e) {
				Log.e("Channel21", "File_Fragment playMethod Exception " + e);
			}
		}

		// Plays the file from the known url, or from the local media folder when it is downloaded
		protected void PlayDownMethod() {
			try {
				String filePath  = "";
				Log.d("Channel21", "File_Fragment PlayDownMethod strFileUrlResponse " + strFileUrlResponse);
				if(strFileUrlResponse.length() > 0){
					filePath = strFileUrlResponse;
				}
				else{
					if (booleanCep) {
						filePath = playCEPFile(strCepFileID_or_Path, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					} else {
						filePath = playMediaLibFile(strCepFileID_or_Path, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					}
				}

				if (!filePath.equalsIgnoreCase("")) {

					Log.d("Channel21", "File_Fragment PlayDownMethod file url " + filePath);
					String title = strFileTitle;
					String author = strFileAuthor;
					Log.i("Channel21", "File_Fragment PlayDownMethod click file and name path  " + new File(filePath).getName() + " " + filePath);

					// "a.mp3?sig=x" gives "a.mp3" without the query and "mp3" as the dot segment
					// at index 1. A name with no dot throws here, and the catch below logs it.
					String filenewPath = new File(filePath).getName();
					Log.d("Channel21", "File_Fragment PlayDownMethod filepath & format in imageCenterPlay click " + filenewPath.split("\\.")[1] + " " + filePath);
					String secFormat = filenewPath.split("\\?")[0]; // name without query string
					String newFormat = secFormat.split("\\.")[1]; // file extension
					Log.e("Channel21", "File_Fragment secFormat " + secFormat + " newFormat " + newFormat);

					// When the download button is hidden, the file is local, so the path becomes
					// the media folder plus the file name. A missing file stops here without a
					// notice.
					if (imageDown.getVisibility()!= View.VISIBLE){
						File f = Places.getMediaFolder(getActivity());
						Log.d("Channel21", "File_Fragment PlayDownMethod file name from places class " + f.toString());

						filePath = f.toString() + "/" + secFormat;

						if (!CheckFileIsExist(secFormat))
							return;
					}
						
					Bundle bundle = new Bundle();
					if (newFormat.equalsIgnoreCase("mp4") || newFormat.equalsIgnoreCase("MP4")) {

						bundle.putString("videopath", filePath);
						bundle.putString("FileTitle", title);
						bundle.putString("FileAuthor", author);
						bundle.putBoolean("ceptrue", booleanCep);
						bundle.putString("FileDesc", strFileDesc);
						bundle.putString("FileDuration", strFileSize);
						bundle.putString("CepFileID", strCepFileID_or_ItemId);
						bundle.putString("InstallationID", strInstallationID);
						bundle.putString("TitleEN", strParentTitleEN);
						bundle.putBoolean("boolean", booleanVal);
						bundle.putString("StrThumbUrl", strThumbUrl);

						// The bundle extras is then added to the intent and then call your activity
						Intent intent = new Intent(getActivity(), CustomVideoView.class);
						intent.putExtras(bundle);

						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
					} else {

						MyAppInfo.setPlayerState(runnableContext, booleanVal, booleanCep, strFileTitle, strFileSize, strFileAuthor, strFileDesc, strCepFileID_or_ItemId, strDownFilePath, strFileUrlResponse, bStartPlay, strInstallationID, strParentTitleEN, strFileType, strThumbUrl, strBioID, arr_cep_list_received, arr_media_list_received, array_position);
						musicplayerMethod(filePath, title, author);
					}
				}
			} catch (Exception e) {
				Log.e("Channel21", "File_Fragment PlayDownMethod Exception " + e);
			}
		}

		/**
		 * The confirmation cannot be dismissed from outside the dialog. Download shows the spinner
		 * and requests a signed url by category. The callees use only the id argument, and take
		 * the other fields from the received list at array_position.
		 */
		public void dialogMethod(final String strCepFileID, final String strFileTitle, final String strFileDesc, final String strFileAuthor, final String strFileSize) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.Download));
			builder.setMessage(getResources().getString(R.string.download_confirm)).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.Download), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							relayProgressFrag.setVisibility(View.VISIBLE);
							if (booleanCep) {
								getCepDownFileName(strCepFileID, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
							} else {
								getMediaLibDownFileName(strCepFileID, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
							}
						}
					})
					.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

        /**
         * Requests a signed download url on a worker thread. On AE01 the main-thread handler
         * builds a queue entry from the CEP row at array_position, appends it to the three
         * parallel MyAppInfo lists, starts DownloadService on its index, animates the icon and
         * starts polling. Other codes show notices.
         */
        @Nullable
        protected void getCepDownFileName(final String strCepFileID, final String strCepMonth, final String strByteSize,final String strExtension,final String strCepMonthValue) {

            final Handler downloadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    String strResponse = (String) msg.obj;
                    // a failed request delivers no response at all
                    if (strResponse == null || strResponse.equalsIgnoreCase("IOException")) {
                        if(getActivity()!=null) {
                            DisplayNotice(getResources().getString(R.string.check_internet));
                            relayProgressFrag.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        try {
                            JSONObject resultOBJ = new JSONObject(strResponse);

                            if (resultOBJ.has("Status"))
                            {
                                String status = resultOBJ.getString("Status");
                                Log.d("Channel21", "File_Fragment getCepDownFileName  status " + status);

                                if (status.equalsIgnoreCase("AE01")) // success response
                                {
                                    // The queue entry has the same key set as the media-library
                                    // one, with the media-library keys left blank.
                                    try {
                                        String strCepDownFileName = resultOBJ.getString("FileUrl");


                                        Log.d("Channel21", "File_Fragment getCepDownFileName strFileUrl " + strCepDownFileName);

                                        HashMap<String, String> map = new HashMap<String, String>();

                                        map.put("FileID", strCepFileID);
                                        map.put("FileCategory", MyAppInfo.DownCategory_CEP);
                                        map.put("FileUrl", strCepDownFileName);
                                        map.put("DownParentName", strParentTitleEN);

                                        // array_position picks the row of arr_cep_list_received
                                        // being downloaded; while it is still -1 or past the end,
                                        // get throws IndexOutOfBoundsException, caught below, so
                                        // nothing is queued and an error notice is shown
                                        map.put("FileTitle", arr_cep_list_received.get(array_position).get("FileTitle"));
                                        map.put("FileWidth", arr_cep_list_received.get(array_position).get("FileWidth"));
                                        map.put("FileAuthor",arr_cep_list_received.get(array_position).get("FileAuthor"));
                                        map.put("FileDesc", arr_cep_list_received.get(array_position).get("FileDesc"));
                                        map.put("FileKey", arr_cep_list_received.get(array_position).get("FileKey"));
                                        map.put("FileHeight", arr_cep_list_received.get(array_position).get("FileHeight"));
                                        map.put("FileDuration", arr_cep_list_received.get(array_position).get("FileDuration"));
                                        map.put("FileExt", arr_cep_list_received.get(array_position).get("FileExt"));
                                        map.put("CepFileID", arr_cep_list_received.get(array_position).get("CepFileID"));
                                        map.put("CepMonthID", arr_cep_list_received.get(array_position).get("CepMonthID"));
                                        map.put("CepMonth", arr_cep_list_received.get(array_position).get("CepMonth"));
                                        map.put("CepMonthValue", arr_cep_list_received.get(array_position).get("CepMonthValue"));
                                        map.put("BioName", "");

                                        // blank values for the remaining keys
                                        map.put("MediaWidth", "");
                                        map.put("WebCatID", "");
                                        map.put("CustCatID", "");
                                        map.put("Generic", "");
                                        map.put("ItemCode", "");
                                        map.put("ItemType", "");
                                        map.put("BioID", "");
                                        map.put("Duration", "");
                                        map.put("ItemTitleEN", "");
                                        map.put("DateCreated", "");
                                        map.put("ItemExt", "");
                                        map.put("ItemTitleLO", "");
                                        map.put("ItemId", "");
                                        map.put("ExcCatRanking", "");
                                        map.put("Expiry", "");
                                        map.put("MediaHeight", "");
                                        map.put("MediaKey", "");
                                        map.put("AppDownload", "");


                                        // here we insert the downloading details to
                                        // MyAppInfo.downList which holds
                                        // all downloads of the download service
                                        if (MyAppInfo.downList == null) {

                                            MyAppInfo.downList = new ArrayList<HashMap<String, String>>();

                                            MyAppInfo.downList.add(map);

                                            MyAppInfo.downCepIdList = new ArrayList<String>();
                                            MyAppInfo.downCepIdList.add(strCepFileID);

                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downTrueList = new ArrayList<Boolean>();
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "File_Fragment getCepDownFileName creating new HomePage.downList " + map);

                                        } else {
                                            MyAppInfo.downList.add(map);
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "File_Fragment getCepDownFileName adding to old HomePage.downList " + map);
                                        }
                                        Log.d("Channel21", "File_Fragment getCepDownFileName download title & Url description " + map);

                                        // calculate downloading file position
                                        int downPosition = MyAppInfo.downList.size() - 1;
                                        Log.e("Channel21", "File_Fragment  MyAppInfo.downList downPosition " + downPosition + " " + MyAppInfo.downList.size());

                                        // start download service
                                        Intent downIntent = new Intent(activity, DownloadService.class);


                                        downIntent.putExtra("com.galvanex.DownloadService.ACTION_START", true);
                                        downIntent.putExtra("downList_position", downPosition);
                                        getActivity().startService(downIntent);

                                        DisplayNotice(getResources().getString(R.string.download_notification));
                                        relayProgressFrag.setVisibility(View.INVISIBLE);

                                        if (MyAppInfo.downList != null) {
                                            Log.e("timer", "File_Fragment  MyAppInfo.downList!=null ");

                                            imageDown.setImageResource(android.R.color.transparent);
                                            imageDown.setBackgroundResource(R.drawable.download_animation);
                                            ((AnimationDrawable) imageDown.getBackground()).start();
                                            Log.e("ImageTest","File_Fragment setBackground " +Thread.currentThread().getStackTrace()[2].getLineNumber());




                                            // Tracked under the static id or path, which is the
                                            // same key myRunnable checks.
                                            synchronized (arrDownloadingID) {
                                            if(arrDownloadingID.size()>0) {
                                                int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_Path);
                                                if(downExistPos==-1){
                                                    HashMap<String, String> downloadingID = new HashMap<String, String>();
                                                    downloadingID.put("id", strCepFileID_or_Path);
                                                    downloadingID.put("status","false");
                                                    downloadingID.put("cancel","false");

                                                    arrDownloadingHashMapID.add(downloadingID);
                                                    arrDownloadingID.add(strCepFileID_or_Path);
                                                    Log.i("Channel21","File_Fragment adding to arrDownloadingID  as more downExistPos "+downExistPos +" arr sizes "+arrDownloadingHashMapID.size() +" "+arrDownloadingID.size());
                                                }
                                            }
                                            else{

                                                HashMap<String, String> downloadingID = new HashMap<String, String>();
                                                downloadingID.put("id", strCepFileID_or_Path);
                                                downloadingID.put("status","false");
                                                downloadingID.put("cancel","false");

                                                arrDownloadingHashMapID.add(downloadingID);
                                                arrDownloadingID.add(strCepFileID_or_Path);
                                                Log.i("Channel21","File_Fragment adding to arrDownloadingID at position  as first ");
                                            }
                                            }
                                            if (timer == null) {
                                                startTimer();
                                            }


                                        }
                                        MyAppInfo.downFileDetailCep = 2;

                                    }catch (IndexOutOfBoundsException ie)
                                    {
                                        Log.e("Channel21", "File_Fragment getCepDownFileName IndexOutOfBoundsException "+ie);
                                        DisplayNotice(getResources().getString(R.string.some_error_occurred));
                                        relayProgressFrag.setVisibility(View.INVISIBLE);
                                    }
                                }
                                else if (status.equalsIgnoreCase("AE02")) // invalid input
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_invalid_input));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE03")) // invalid installation id
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_invalid_installationid));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE04")) // other error
                                {
                                    DisplayNotice(getResources().getString(R.string.some_error_occurred));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE05")) // file id does not exist
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_fileid_not_exist));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                            }

                        } catch (JSONException je) {

                            Log.d("Channel21", "File_Fragment getCepDownFileName  JSONException " + je);
                            Activity activity = getActivity();
                            if (activity != null) {
                                DisplayNotice(activity.getResources().getString(R.string.some_error_occurred));
                                relayProgressFrag.setVisibility(View.INVISIBLE);
                            }
                        }
                        catch (Exception e) {
                            Log.d("Channel21", "File_Fragment getCepDownFileName  Exception " + e);
                            Activity activity = getActivity();
                            if(activity!=null)
                            {
                                DisplayNotice(activity.getResources().getString(R.string.some_error_occurred));
                                relayProgressFrag.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            };

            // fetch the signed url in the background and hand it to the handler
            Thread downloadAdminThread = new Thread() {

                @Override
                public void run() {

                    String strFileUrl=null;
                    MyHttpClient myHttpClient = new MyHttpClient(getActivity());
                    try
                    {
                        Log.d("Channel21","File_Fragment getCepDownFileName thread strCepFileID  " + strCepFileID);
                        // Passes true as the last argument, whereas playCEPFile passes false for
                        // the same endpoint.
                        strFileUrl = myHttpClient.getSignedUrl(ApiConstants.mainURL+ApiConstants.cepSignedURL, strInstallationID,strCepFileID,true);
                    }
                    catch(Exception e)
                    {
                        Log.e("Channel21","File_Fragment getCepDownFileName thread Exception "+e);
                    }

                    // A null url still reaches the handler, which treats it as a network failure.
                    Message msg = downloadHandler.obtainMessage(1, strFileUrl);
                    downloadHandler.sendMessage(msg);
                }
            };
            downloadAdminThread.start();
        }

			// Fetches a signed URL on a background thread, then queues the file in the download service
			protected void getMediaLibDownFileName(final String strCepFileId,
												   final String strFileID, final String strFileTitle,
												   final String strItemType, final String strDownloadIDFromServer) {
				// Same steps as the CEP callback, using AH status codes. The CEP keys are left
				// blank, and the media fields come from arr_media_list_received at array_position.
				final Handler uiCallbackCMit_file = new Handler() {
					public void handleMessage(Message msg) {
						String strFileUrl = (String) msg.obj;
						try {
							// The HTTP client reports a network failure as the literal text
							// "IOException" instead of JSON. A null reply, left when the request
							// threw, is handled the same way.
							if (strFileUrl == null || strFileUrl.equalsIgnoreCase("IOException")) {
								DisplayNotice(getResources()
										.getString(R.string.check_internet));
								relayProgressFrag.setVisibility(View.INVISIBLE);
							} else {
								try {
									JSONObject jobj = new JSONObject(strFileUrl);
									if (jobj.has("Status")) {
										String status = jobj.getString("Status");
										Log.d("Channel21",
												"File_Fragment getMediaLibDownFileName  status "
														 + status );
										if (status.equalsIgnoreCase("AH01")) {
											String strFileUrl_inner = jobj
													.getString("FileUrl");
											Log.d("Channel21",
													"File_Fragment getMediaLibDownFileName strFileUrl "
															 + strFileUrl_inner);

											HashMap<String, String> addDownloadHashMap = new HashMap<String, String>();
											addDownloadHashMap.put("FileID",
													strCepFileId);
											addDownloadHashMap.put("FileCategory",
													MyAppInfo.DownCategory_MediaLib);
											addDownloadHashMap.put("FileUrl",
													strFileUrl_inner);
											addDownloadHashMap.put("DownParentName",
													strParentTitleEN);
											addDownloadHashMap.put("FileTitle", "");
											addDownloadHashMap.put("FileWidth", "");
											addDownloadHashMap.put("FileAuthor", "");
											addDownloadHashMap.put("FileDesc", "");
											addDownloadHashMap.put("FileKey", "");
											addDownloadHashMap.put("FileHeight", "");
											addDownloadHashMap.put("FileDuration", "");
											addDownloadHashMap.put("FileExt", "");
											addDownloadHashMap.put("CepFileID", "");
											addDownloadHashMap.put("CepMonthID", "");
											addDownloadHashMap.put("CepMonth", "");
											addDownloadHashMap.put("CepMonthValue", "");
											addDownloadHashMap
													.put("BioName",
															arr_media_list_received
																	.get(array_position)
																	.get("BioName"));
											addDownloadHashMap
													.put("MediaWidth",
															arr_media_list_received
																	.get(array_position)
																	.get("MediaWidth"));
											addDownloadHashMap.put("WebCatID",
													arr_media_list_received
															.get(array_position).get(
													"WebCatID"));
											addDownloadHashMap.put("CustCatID",
													arr_media_list_received
															.get(array_position).get(
													"CustCatID"));
											addDownloadHashMap.put("Generic",
													arr_media_list_received
															.get(array_position).get(
													"Generic"));
											addDownloadHashMap.put("ItemCode",
													arr_media_list_received
															.get(array_position).get(
													"ItemCode"));
											addDownloadHashMap.put("ItemType",
													arr_media_list_received
															.get(array_position).get(
													"ItemType"));
											addDownloadHashMap.put("BioID",
													arr_media_list_received
															.get(array_position).get(
													"BioID"));
											addDownloadHashMap.put("Duration",
													arr_media_list_received
															.get(array_position).get(
													"Duration"));
											addDownloadHashMap.put("ItemTitleEN",
													arr_media_list_received
															.get(array_position).get(
													"ItemTitleEN"));
											addDownloadHashMap.put("DateCreated",
													arr_media_list_received
															.get(array_position).get(
													"DateCreated"));
											addDownloadHashMap.put("ItemExt",
													arr_media_list_received
															.get(array_position).get(
													"ItemExt"));
											addDownloadHashMap.put("ItemTitleLO",
													arr_media_list_received
															.get(array_position).get(
													"ItemTitleLO"));
											addDownloadHashMap.put("ItemId",
													arr_media_list_received
															.get(array_position).get(
													"ItemId"));
											addDownloadHashMap.put("ExcCatRanking",
													arr_media_list_received
															.get(array_position).get(
													"ExcCatRanking"));
											addDownloadHashMap.put("Expiry",
													arr_media_list_received
															.get(array_position).get(
													("Expiry")));
											addDownloadHashMap.put("MediaHeight",
													arr_media_list_received
															.get(array_position).get(
													"MediaHeight"));
											addDownloadHashMap.put("MediaKey",
													arr_media_list_received
															.get(array_position).get(
													"MediaKey"));
											addDownloadHashMap.put("AppDownload",
													arr_media_list_received
															.get(array_position).get(
													"AppDownload"));

											if (MyAppInfo.downList == null) {
												MyAppInfo.downList = new ArrayList<HashMap<String, String>>();
												MyAppInfo.downList.add(addDownloadHashMap);
												MyAppInfo.downCepIdList = new ArrayList<String>();
												MyAppInfo.downCepIdList.add(strCepFileId);
												MyAppInfo.downTrueList = new ArrayList<Boolean>();
												MyAppInfo.downTrueList.add(false);
												MyAppInfo.downComplete = 0;
												Log.e("Channel21",
														"File_Fragment getMediaLibDownFileName creating new HomePage.downList "
																+ addDownloadHashMap);
											} else {
												MyAppInfo.downList
														.add(addDownloadHashMap);
												MyAppInfo.downCepIdList.add(strCepFileId);
												MyAppInfo.downTrueList.add(false);
												MyAppInfo.downComplete = 0;
												Log.e("Channel21",
														"File_Fragment getMediaLibDownFileName adding to old HomePage.downList "
																+ addDownloadHashMap);
											}
											Log.d("Channel21",
													"File_Fragment getMediaLibDownFileName download title & Url description "
															+ addDownloadHashMap);

											// Index of the entry just appended, passed to
											// DownloadService.
											int downPosition = MyAppInfo.downList.size() - 1;
											Log.e("Channel21",
													"File_Fragment  MyAppInfo.downList downPosition " + downPosition +" "
															+ MyAppInfo.downList.size() );

											Intent in = new Intent(activity,
													DownloadService.class);
											in.putExtra(
													"com.galvanex.DownloadService.ACTION_START",
													true);
											in.putExtra("downList_position", downPosition);
											getActivity().startService(in);
											DisplayNotice(activity.getResources()
													.getString(
															R.string.download_notification));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
											if (MyAppInfo.downList != null) {
												Log.e("timer",
														"File_Fragment  MyAppInfo.downList!=null ");
												imageDown
														.setImageResource(android.R.color.transparent);
												imageDown
														.setBackgroundResource(R.drawable.download_animation);
												((AnimationDrawable) imageDown
														.getBackground()).start();
												Log.e("ImageTest","File_Fragment setBackground "+Thread.currentThread().getStackTrace()[2].getLineNumber());
												// Same parallel bookkeeping as the CEP path, keyed
												// by the static id or path.
												synchronized (arrDownloadingID) {
												if(arrDownloadingID.size()>0){
													int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_Path);
													if (downExistPos == -1) {
														HashMap<String, String>  downLoadingMessage = new HashMap<>();
														downLoadingMessage.put("id",strCepFileID_or_Path);
														downLoadingMessage.put("status","false");
														downLoadingMessage.put("cancel","false");
														arrDownloadingHashMapID.add(downLoadingMessage);
														arrDownloadingID.add(strCepFileID_or_Path);
														Log.i("Channel21","File_Fragment adding to arrDownloadingID  as more downExistPos "+downExistPos+" arr sizes "+arrDownloadingHashMapID.size()+" "+arrDownloadingID.size());
													}
												}else{
													HashMap<String, String>  downLoadingMessage = new HashMap<>();
													downLoadingMessage.put("id",strCepFileID_or_Path);
													downLoadingMessage.put("status","false");
													downLoadingMessage.put("cancel","false");
													arrDownloadingHashMapID.add(downLoadingMessage);
													arrDownloadingID.add(strCepFileID_or_Path);
													Log.i("Channel21","File_Fragment adding to arrDownloadingID at position  as first ");
												}
												}



												if (timer==null){
													startTimer();
												}
											}
											MyAppInfo.downFileDetailCep = 2;
										} else if (status
												.equalsIgnoreCase("AH02")) {
											DisplayNotice(getResources().getString(
													R.string.cep_invalid_input));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH03")) {
											DisplayNotice(getResources().getString(
													R.string.cep_invalid_installationid));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH04")) {
											DisplayNotice(getResources().getString(
													R.string.some_error_occurred));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH05")) {
											DisplayNotice(getResources().getString(
													R.string.cep_fileid_not_exist));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										}
									}
								} catch (JSONException e) {
									Log.d("Channel21", "File_Fragment getMediaLibDownFileName  JSONException "+ e);
									DisplayNotice(getResources().getString(
											R.string.some_error_occurred));
									relayProgressFrag.setVisibility(View.INVISIBLE);
								} catch (IndexOutOfBoundsException e) {
									Log.d("Channel21","File_Fragment getMediaLibDownFileName  IndexOutOfBoundsException "+ e);
									DisplayNotice(getResources().getString(
											R.string.some_error_occurred));
									relayProgressFrag.setVisibility(View.INVISIBLE);
								}
							}
						} catch (Exception e) {
							Log.d("Channel21", "File_Fragment getMediaLibDownFileName  Exception "+ e);
						}
					}//handleMessage
				};// uiCallbackCMit_file

				// Runs the media-library signed-url request off the main thread. Any failure
				// leaves the url null.
				Thread shifts = new Thread() {
					public void run() {
						MyHttpClient httpClient = new MyHttpClient(getActivity());
						String strFileUrl = null;
						try {
							String strcepfileid = strCepFileId;
							Log.d("Channel21", "File_Fragment getMediaLibDownFileName thread strCepFileID  " + strcepfileid);
							strFileUrl = httpClient.mediaMLSignedUrl(
									ApiConstants.mainURL
											+ ApiConstants.media_itemSignedUrl,
									strInstallationID, strcepfileid, true);
						} catch (Exception e) {
							Log.e("Channel21", "File_Fragment getMediaLibDownFileName thread Exception "
									+ e);
						}
						Message msg = uiCallbackCMit_file.obtainMessage(1,
								strFileUrl);
						uiCallbackCMit_file.sendMessage(msg);
					}
				};
				shifts.start();
			}

			/**
			 * Makes a synchronous request on the calling thread and returns the FileUrl for AE01,
			 * or "" otherwise. Error codes show notices, and any exception is only logged.
			 */
			protected String playCEPFile(String strCepFileId, String strFileID,
										 String strFileTitle, String strItemType, String strId) {
				Log.d("Channel21", "File_Fragment playCEPFile  ");
				String strFileUrl = "";
				MyHttpClient httpClient = new MyHttpClient(this.getActivity());
				try {
					Log.d("Channel21", "File_Fragment playCEPFile strCepFileID  "
							+ strCepFileId);
					String strResponse = httpClient.getSignedUrl(ApiConstants.mainURL
							+ ApiConstants.cepSignedURL, strInstallationID,
							strCepFileId, false);
					if (strResponse.equalsIgnoreCase("IOException")) {
						DisplayNotice(getResources().getString(
								R.string.check_internet));
					} else {
						JSONObject jobj = new JSONObject(strResponse);
						if (jobj.has("Status")) {
							String status = jobj.getString("Status");
							Log.d("Channel21","File_Fragment playCEPFile status " + status);
							if (status.equalsIgnoreCase("AE01")) {
								strFileUrl = jobj.getString("FileUrl");
								Log.d("Channel21",
										"File_Fragment playCEPFile strFileUrl "
												+ strFileUrl);
							} else if (status.equalsIgnoreCase("AE02")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_input));
							} else if (status.equalsIgnoreCase("AE03")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_installationid));
							} else if (status.equalsIgnoreCase("AE04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));
							} else if (status.equalsIgnoreCase("AE05")) {
								DisplayNotice(getResources().getString(
										R.string.cep_fileid_not_exist));
							}
						}
					}
				} catch (Exception e) {
					Log.e("Channel21",
							"File_Fragment playFile getSignedUrl Exception " + e);
				}
				return strFileUrl;
			}

			/**
			 * Same as playCEPFile, using the media-library endpoint and the AH status codes.
			 */
			protected String playMediaLibFile(String strCepFileId, String strFileID,
											  String strFileTitle, String strItemType, String strId) {
				Log.d("Channel21", "File_Fragment playMediaLibFile  ");
				String strFileUrl = "";
				MyHttpClient httpClient = new MyHttpClient(this.getActivity());
				try {
					Log.d("Channel21", "File_Fragment playMediaLibFile strFileID  "
							+ strCepFileId);
					String strResponse = httpClient.mediaMLSignedUrl(
							ApiConstants.mainURL
									+ ApiConstants.media_itemSignedUrl,
							strInstallationID, strCepFileId, false);
					if (strResponse.equalsIgnoreCase("IOException")) {
						DisplayNotice(getResources().getString(
								R.string.check_internet));
					} else {
						JSONObject jobj = new JSONObject(strResponse);
						if (jobj.has("Status")) {
							String status = jobj.getString("Status");
							Log.d("Channel21",
									"File_Fragment playMediaLibFile status "
											+ status);
							if (status.equalsIgnoreCase("AH01")) {
								strFileUrl = jobj.getString("FileUrl");
								Log.d("Channel21",
										"File_Fragment playMediaLibFile strFileUrl "
												+ strFileUrl);
							} else if (status.equalsIgnoreCase("AH02")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_input));
							} else if (status.equalsIgnoreCase("AH03")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_installationid));
							} else if (status.equalsIgnoreCase("AH04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));
							} else if (status.equalsIgnoreCase("AH05")) {
								DisplayNotice(getResources().getString(
										R.string.cep_fileid_not_exist));
							}
						}
					}
				} catch (Exception e) {
					Log.e("Channel21",
							"File_Fragment playMediaLibFile getSignedUrl Exception "
									+ e);
				}
				return strFileUrl;
			}

			/**
			 * Checks the media folder path, "/" and the given name, for example "/x/Media/a.mp3".
			 */
			protected boolean CheckFileIsExist(String appendedName) {
				File mediaFolder = Places.getMediaFolder(getActivity());
				Log.d("Channel21","File_Fragment CheckFileIsExist file name from places class "+mediaFolder.toString());
				String fileNameSub = mediaFolder.toString()+"/"+appendedName;
				if (new File(fileNameSub).exists()) {
					Log.e("Channel21","File_Fragment CheckFileIsExist file exists "+fileNameSub);
					return true;
				}
				Log.e("Channel21","File_Fragment CheckFileIsExist file not exists "+fileNameSub);
				return false;
			}

		/**
		 * Creates the shared timer only if none exists, then schedules a task that starts after
		 * 100 ms and repeats every 1000 ms. Callers start it only when timer is null, so normally
		 * one task runs.
		 */
		private void startTimer()
		{
			if (timer == null)
			{
				timer = new Timer();
				Log.e("timer", "File_Fragment startTimer timer is null creating new timer");
			}

			// The task cancels the timer it runs on. It clears the static field only if that field
			// still holds this timer, so a newer timer created later is left alone.
			final Timer ownTimer = timer;
			TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// While a queue exists, each tracked id is checked. A completed id has its
					// status set from "false" to "true" once, with a UI refresh. The cancelled id
					// is marked, refreshed and then removed from both parallel lists.
					if (MyAppInfo.downCepIdList != null)// downloading
					{
						synchronized (arrDownloadingID) {
						for (int i = 0; i < arrDownloadingID.size(); i++)
						{
							if (MyAppInfo.downCompletedIdList != null && MyAppInfo.downCompletedIdList.size() > 0)
							{
								int tempPos = MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));//  file id
								if(tempPos!=-1)
								{
									Log.i("timer", "File_Fragment MyAppInfo.downCompletedIdList "+i+" tempPos "+tempPos + " item id is present "+arrDownloadingID.get(i));

									String strStatus = arrDownloadingHashMapID.get(i).get("status");
									// The status moves from "false" to "true" only once, so each
									// finished download triggers one refresh.
									if(strStatus.equalsIgnoreCase("false"))
									{
										Log.e("timer", "File_Fragment status "+strStatus + " updating "+i+" arrDownloadingHashMapID and UI");
										String strIdName = arrDownloadingHashMapID.get(i).get("id");//  file id
										HashMap<String, String> map=new HashMap<String, String>();
										map.put("id", strIdName);
										map.put("status", "true");
										map.put("cancel", "false");
										arrDownloadingHashMapID.set(i, map);
										UpdateUIList();
									}else
									{
										Log.e("timer", "File_Fragment status "+strStatus + " not updating "+i+" item id "+arrDownloadingID.get(i));
									}
								}else
								{
									Log.d("timer", "File_Fragment MyAppInfo.downCompletedIdList " + i + " not matched list tempPos "+tempPos);
								}
							}
							// DownloadService.cancelFileId is looked up across the whole list,
							// and the entry at index i is updated only when it is the one found.
							int canPos = arrDownloadingID.indexOf(DownloadService.cancelFileId);// item id
							if(canPos==i)
							{
								Log.i("timer", "File_Fragment DownloadService.cancelFileId " + i + " canPos " + canPos + " item id is present " + arrDownloadingID.get(i));
								String strCancel = arrDownloadingHashMapID.get(i).get("cancel");
								if(strCancel.equalsIgnoreCase("false"))
								{
									Log.e("timer", "File_Fragment cancel "+strCancel + " updating "+i+" arrDownloadingHashMapID and UI");
									String strIdName = arrDownloadingHashMapID.get(i).get("id");// file id
									HashMap<String, String> mapC=new HashMap<String, String>();
									mapC.put("id", strIdName);
									mapC.put("status", "false");
									mapC.put("cancel", "true");
									arrDownloadingHashMapID.set(i, mapC);
									UpdateUIList();

									// After the removal the loop goes on at i + 1, so the entry
									// that moved into index i is checked on the next tick.
									if(i>=0 && i<arrDownloadingID.size())
									{
										arrDownloadingHashMapID.remove(i);
										arrDownloadingID.remove(i);
									}
								}else
								{
									Log.e("timer", "File_Fragment cancel "+strCancel + " not updating "+i+" item id "+arrDownloadingID.get(i));
								}
							}
						}//for
						}
					}else
					{
						// With no queue left, the timer stops whatever downComplete says. The logs
						// read 2 as success and 1 as error. Each case refreshes the UI once.
						if (MyAppInfo.downComplete==2)
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");
							ownTimer.cancel();
							if (timer == ownTimer) { timer = null; }
							UpdateUIList();
							Log.d("timer", "File_Fragment  timer.cancel() update ui after down success");
							MyAppInfo.downFileDetailCep=1;
						}else if (MyAppInfo.downComplete==1)
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");
							ownTimer.cancel();
							if (timer == ownTimer) { timer = null; }
							UpdateUIList();
							Log.e("timer", "File_Fragment  timer.cancel() update ui after down error");
							MyAppInfo.downFileDetailCep=1;
						}else
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0 ");
							Log.e("timer", "File_Fragment  timer.cancel() without completion at MyAppInfo.downComplete 0 ");
							ownTimer.cancel();
							if (timer == ownTimer) { timer = null; }
							UpdateUIList();
							MyAppInfo.downFileDetailCep=1;
						}
					}
				}
			};// end of timer task

			timer.schedule(timerTask, 100, 1000); // delay in milliseconds
		}

		/**
		 * TimerTask runs on the Timer's own thread, so the refresh is posted to the main thread,
		 * where views may be changed.
		 */
		private void UpdateUIList()
		{
			timerHandler.post(myRunnable);
		}

		/**
		 * Rebuilds tableData and cep_Id_List from every DownFilesTable row. It keeps rows with a
		 * non-null id and path whose file exists in the media folder and whose status is "true".
		 * Only the id, category and path are stored.
		 */
		@SuppressWarnings("unused")
		protected ArrayList<HashMap<String, String>> getDownLoadedVideos() {
				tableData= new ArrayList<HashMap<String, String>>();
				 cep_Id_List = new ArrayList<String>();
				Cursor cursor = null;
				try {
					// A new helper replaces the static one on each call and is closed before
					// returning.
					dbHelper = new DbHelper(context);
					cursor = dbHelper.getAllTableData("DownFilesTable");
					
					// moveToFirst comes before the count check, so an empty table skips the
					// do-while loop entirely.
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						do {
							HashMap<String,String> collno = new HashMap<String, String>();
							String strDownFileID = cursor.getString(cursor.getColumnIndex("downfileid"));
							String strDownCategrory = cursor.getString(cursor.getColumnIndex("downcategory"));
							String strDownFilePath = cursor.getString(cursor.getColumnIndex("downfilepath"));
							String strDownloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
							String strTitle = cursor.getString(cursor.getColumnIndex("FileTitle"));
							String strWidth= cursor.getString(cursor.getColumnIndex("FileWidth"));
							String strAuthor= cursor.getString(cursor.getColumnIndex("FileAuthor"));
							String strDesc= cursor.getString(cursor.getColumnIndex("FileDesc"));
							String strKey= cursor.getString(cursor.getColumnIndex("FileKey"));
							String strHeight= cursor.getString(cursor.getColumnIndex("FileHeight"));
							String strFileDuration= cursor.getString(cursor.getColumnIndex("FileDuration"));
							String strFileExt= cursor.getString(cursor.getColumnIndex("FileExt"));
							String strCepFileID= cursor.getString(cursor.getColumnIndex("CepFileID"));
							String strCepMonth= cursor.getString(cursor.getColumnIndex("CepMonth"));
							String strCepMonthID= cursor.getString(cursor.getColumnIndex("CepMonthID"));
							String strCepMonthValue= cursor.getString(cursor.getColumnIndex("CepMonthValue"));
							String strBioName= cursor.getString(cursor.getColumnIndex("BioName"));
							String strMediaWidth= cursor.getString(cursor.getColumnIndex("MediaWidth"));
							String strWebCatID= cursor.getString(cursor.getColumnIndex("WebCatID"));
							String strCustCatID= cursor.getString(cursor.getColumnIndex("CustCatID"));
							String strGeneric= cursor.getString(cursor.getColumnIndex("Generic"));
							String strItemCode= cursor.getString(cursor.getColumnIndex("ItemCode"));
							String strItemType= cursor.getString(cursor.getColumnIndex("ItemType"));
							String strBioID= cursor.getString(cursor.getColumnIndex("BioID"));
							String strDuration= cursor.getString(cursor.getColumnIndex("Duration"));
							String strItemTitleEN= cursor.getString(cursor.getColumnIndex("ItemTitleEN"));
							String strDateCreated= cursor.getString(cursor.getColumnIndex("DateCreated"));
							String strItemExt= cursor.getString(cursor.getColumnIndex("ItemExt"));
							String strItemTitleLO= cursor.getString(cursor.getColumnIndex("ItemTitleLO"));
							String strItemId= cursor.getString(cursor.getColumnIndex("ItemId"));
							String strExcCatRanking= cursor.getString(cursor.getColumnIndex("ExcCatRanking"));
							String strExpiry= cursor.getString(cursor.getColumnIndex("Expiry"));
							String strMediaHeight= cursor.getString(cursor.getColumnIndex("MediaHeight"));
							String strMediaKey= cursor.getString(cursor.getColumnIndex("MediaKey"));
							
							// check file is downloaded or not
							if(strDownFilePath!=null && strDownFileID!=null)
							{
								collno.put("downfileid", strDownFileID);
								collno.put("downcategory", strDownCategrory);
								collno.put("downfilepath", strDownFilePath);
								
								if(CheckFileIsExist(strDownFilePath)==true)
								{
									if(strDownloadStatus.equalsIgnoreCase("true"))
									{
										tableData.add(collno);
										cep_Id_List.add(strDownFileID);
										Log.d("Channel21","File_Fragment  down status in table is true "+strDownFilePath);
									}else
									{
										Log.d("Channel21","File_Fragment  down status in table is false "+strDownFilePath);
									}
								}
							}
							
						} while (cursor.moveToNext());
					}

				} catch (NullPointerException e) {
				}
				cursor.close();
				dbHelper.Close_Database("FileDetailsNew getDownLoadedVideos"); 
				return tableData;
			}
		
		@SuppressWarnings("unused")
		private Bitmap getBitmapFromUrl(String urlAdd) {
			Bitmap b = null;
				File file = new FileCache(getActivity()).getFile(urlAdd);
				b = decodeFile(file);
				if (b != null) {
					return b;
				}
				// Download the image and save the file to above created cache
				// path.
				try {
					URL url = new URL(urlAdd);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setInstanceFollowRedirects(true);
					InputStream inputStream = connection.getInputStream();
					OutputStream outputStream = new FileOutputStream(file);
					Utils_Bitmap.CopyStream(inputStream, outputStream);
					outputStream.close();
					b = decodeFile(file);
					Log.d("Channel21", "File_Fragment getBitmap " + b);
					return b;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Channel21", "File_Fragment Exception " + e);
					return null;
				}
		}

		// Decode large bitmap into smaller bitmap to avoid out of memory
		// exceptions
		private Bitmap decodeFile(File f) {
			Bitmap b = null;
			// Width and Height
			int IMAGE_MAX_SIZE = 70;

			try {
				// Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new FileInputStream(f), null, o);

				int scale = 1;
				while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
						&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
					scale *= 2;

				// Decode with sample size
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
			} catch (FileNotFoundException e) {
				b = null;
			}
			return b;
		}
		
		/**
		 * Collects the ItemId of every playlist row, across all playlists, so an id held in two
		 * playlists appears twice. Null values are skipped.
		 */
		protected ArrayList<String> getPlayListData_Media() {
			ArrayList<String> temp_arrData = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						String strItemId= cursor.getString(cursor.getColumnIndex("ItemId"));
						
						if(strItemId!=null)
						{
							temp_arrData.add(strItemId);
							Log.e("Channel21","File_Fragment  getPlayListData_Media strItemId "+strItemId);
						}
						
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			cursor.close();
			dbHelper.Close_Database("FileDetailsNew getPlayListData_Media"); 
			
			return temp_arrData;
		}
		
		@SuppressWarnings("unused")
		protected ArrayList<String> getPlayListData_Cep() {
			ArrayList<String> temp_arrData = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						HashMap<String,String> collno = new HashMap<String, String>();
						String strCepFileID= cursor.getString(cursor.getColumnIndex("CepFileID"));
						
						if(strCepFileID!=null)
						{
							temp_arrData.add(strCepFileID);
							Log.e("Channel21","File_Fragment  getPlayListData CepFileID "+strCepFileID);
						}
						
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			cursor.close();
			dbHelper.Close_Database("FileDetailsNew getPlayListData_Cep"); 
			
			return temp_arrData;
		}

		@SuppressWarnings("rawtypes")
		private Dialog ShowDialog_Cep(final int parent_position, String selectedId)
		{
			Dialog dialog = new Dialog(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.dialog_list, null);
			dialog.setContentView(view);
			dialog.setTitle(getResources().getString(R.string.add_to_playlist));
			final Button createButton = (Button) view.findViewById(R.id.dialog_buttonCreate);
			Button cancelButton = (Button) view.findViewById(R.id.dialog_buttonCancel);
			final ListView listView = (ListView) view.findViewById(R.id.dialog_listView1);
			
			if (MyAppInfo.playListData != null)
			{
				listView.setAdapter(new ItemsCepAdapter(this,
						MyAppInfo.playListData, selectedId));
			}

			createButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					playListDialog.dismiss();
					createDialog_Cep(parent_position);
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					playListDialog.dismiss();
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					CheckedTextView v = (CheckedTextView) view;
					toggle(v);
					
					String strFileTitle = arr_cep_list_received.get(parent_position).get("FileTitle");
					String strFileWidth= arr_cep_list_received.get(parent_position).get("FileWidth");
					String strFileAuthor= arr_cep_list_received.get(parent_position).get("FileAuthor");
					String strFileDesc= arr_cep_list_received.get(parent_position).get("FileDesc");
					String strFileKey= arr_cep_list_received.get(parent_position).get("FileKey");
					String strFileHeight= arr_cep_list_received.get(parent_position).get("FileHeight");
					String strFileDuration= arr_cep_list_received.get(parent_position).get("FileDuration");
					String strFileExt= arr_cep_list_received.get(parent_position).get("FileExt");
					String strCepFileID= arr_cep_list_received.get(parent_position).get("CepFileID");
					String strCepMonthID= arr_cep_list_received.get(parent_position).get("CepMonthID");
					String strCepMonth= arr_cep_list_received.get(parent_position).get("CepMonth");
					String strCepMonthValue= arr_cep_list_received.get(parent_position).get("CepMonthValue");
					String strPlayListID=MyAppInfo.playListData.get(position).get("playlistid");
					
					Log.e("Channel21","File_Fragment MyAppInfo.playListData "+MyAppInfo.playListData);
					Log.d("Channel21","File_Fragment  current position "+position + " MyAppInfo.playListData "+String.valueOf(MyAppInfo.playListData.get(position)));
					// The stored check is read here, and this listener does not change it, so it
					// still holds the state before the click.
					if (MyAppInfo.playListData.get(position).get("check").equalsIgnoreCase("false"))
					{
					//Insert video data into the PlayListCepMediaDateTable
						Log.d("Channel21","File_Fragment  update ");
						SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  
	                    String mCurrentDateandTime = s.format(new Date());   
	                    Log.d("Channel21","File_Fragment  mCurrentDateandTime "+mCurrentDateandTime);
						MyAppInfo.InsertPlayListCepMediaTable(getActivity(),strPlayListID, "0", strFileTitle, 
								strFileWidth, strFileAuthor, strFileDesc, strFileKey, strFileHeight, strFileDuration, 
								strFileExt, strCepFileID, strCepMonthID, strCepMonth, strCepMonthValue, "", "", "", "", 
								"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", mCurrentDateandTime);
					
					play_List_Id = getPlayListData_Cep();
					int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
					
					if(favPos!=-1)
					{
						Log.d("Channel21","File_Fragment matched favPos "+favPos +" value "+play_List_Id.get(favPos));
						imageFav.setImageResource(R.drawable.detail_favourite_highlight);
					}else
					{
						Log.i("Channel21","File_Fragment not matched favPos "+favPos );
						imageFav.setImageResource(R.drawable.detail_favourite);
					}
					}else
					{
						Log.d("Channel21","File_Fragment  dont update ");
					}
			Log.d("Channel21","File_Fragment ShowDialog_Cep "+String.valueOf(arr_cep_list_received.get(parent_position)));
				playListDialog.dismiss();
				}
			});

			return dialog;
		}

		/**
		 * Shows a list of all playlists with a checkbox each. On OK, every drawn playlist's current
		 * "check" flag is written for the file at parent_position of arr_cep_list_received: a
		 * checked playlist gets an insert, an unchecked one gets a delete.
		 */
		private void ShowAlertDialogNew_Cep(final int parent_position,
				String strFileId) {
			LayoutInflater factory = LayoutInflater.from(getActivity());
			final View view = factory.inflate(R.layout.dialog_list_new, null);

			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setView(view);

			ImageView imageAdd = (ImageView) view
					.findViewById(R.id.dialog_new_imagevAdd);
			ListView list = (ListView) view.findViewById(R.id.dialog_new_listView1);

			if (MyAppInfo.playListData != null)
				list.setAdapter(new ItemsCepAdapter(this, MyAppInfo.playListData, strFileId));

			// Adding a playlist closes this chooser and opens the name dialog for the same row.
			imageAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (alertDialog != null)
						alertDialog.cancel();

					createDialog_Cep(parent_position);

				}
			});

			dialog.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									// The fields are read in the order InsertPlayListCepMediaTable
									// expects. CEP rows pass "0" as the second argument, and media
									// rows pass "1".
									String main = arr_cep_list_received.get(
											parent_position).get("FileTitle");
									String mainDur = arr_cep_list_received.get(
											parent_position).get("FileWidth");
									String rd2 = arr_cep_list_received.get(
											parent_position).get("FileAuthor");
									String rd2Dur = arr_cep_list_received.get(
											parent_position).get("FileDesc");
									String poi = arr_cep_list_received.get(
											parent_position).get("FileKey");
									String poiDur = arr_cep_list_received.get(
											parent_position).get("FileHeight");
									String announcement = arr_cep_list_received
											.get(parent_position).get(
													"FileDuration");
									String crossFade = arr_cep_list_received
											.get(parent_position).get("FileExt");
									String strPlaylistId;

									String mCepFileID = arr_cep_list_received
											.get(parent_position).get("CepFileID");

									String mCepMonthID = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthID");
									String mCepMonth = arr_cep_list_received
											.get(parent_position).get("CepMonth");
									String mCepMonthValue = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthValue");
									String dateadded = arr_cep_list_received
											.get(parent_position).get("DateAdded");

									// The favourite icon is recomputed after each playlist, so it
									// reflects the table once the loop ends.
									for (int pos = 0; pos < MyAppInfo.playListData
											.size(); pos++) {
										// A playlist whose row was never drawn was not shown, so
										// it stays as stored.
										if (!((ItemsCepAdapter) list.getAdapter()).bound.contains(pos))
											continue;
										strPlaylistId = MyAppInfo.playListData
												.get(pos).get("playlistid");

										Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep "
														+ pos
														+ " check value "
														+ MyAppInfo.playListData
																.get(pos).get(
																		"check"));

										if (MyAppInfo.playListData.get(pos)
												.get("check")
												.equalsIgnoreCase("true")) {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep update true value "
															+ pos);

											// *** INSERT PLAYLIST DATA - START
											// ***
											SimpleDateFormat timeFormat = new SimpleDateFormat(
													"yyyy-MM-dd'T'HH:mm:ss");
											// get your current time
											Date date = new Date();
											String mCurrentDateandTime = timeFormat
													.format(date);

											Log.d("Channel21","File_Fragment  mCurrentDateandTime "
															+ mCurrentDateandTime);

											MyAppInfo.InsertPlayListCepMediaTable(
													getActivity(),
													strPlaylistId, "0", main,
													mainDur, rd2, rd2Dur, poi,
													poiDur, announcement,
													crossFade, mCepFileID,
													mCepMonthID, mCepMonth,
													mCepMonthValue,
													"", "", "", "", "", "", "", "", "", "",
													"", "", "", "", "", "", "", "", "",
													mCurrentDateandTime);
											// *** INSERT PLAYLIST DATA - END
											// ***
										} else {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep not update false value "
															+ pos);

											// An unchecked playlist loses the file only if a row
											// for this playlist and CepFileID exists.
											dbHelper = new DbHelper(context);
											Cursor cr = dbHelper
													.getPlayListAllData(
															"PlayListCepMediaDateTable",
															"playlistid",
															strPlaylistId,
															"CepFileID",
															mCepFileID,
															"ItemId",
															"");

											if (cr.getCount() > 0) {
												Log.e("Channel21","File_Fragment ShowAlertDialogNew_Cep delete playlist false value cr.getCount() "
																+ cr.getCount()
																+ " pos " + pos);

												MyAppInfo
														.DeletePlayListCepMediaTable(
																getActivity(),
																strPlaylistId,
																"0",
																main, mainDur,
																rd2, rd2Dur,
																poi, poiDur,
																announcement,
																crossFade,
																mCepFileID,
																mCepMonthID,
																mCepMonth,
																mCepMonthValue,
																"", "", "", "", "", "", "", "", "", "",
																"", "", "", "", "", "", "", "", "",
																dateadded);
											}
											cr.close();
											dbHelper.Close_Database("FileDetailsNew ShowAlertDialogNew_Cep");
										}

										play_List_Id = getPlayListData_Cep();
										int favPos = play_List_Id
												.indexOf(strCepFileID_or_ItemId);
										if (favPos != -1) {
											Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep matched favPos "
															+ favPos
															+ " value "
															+ play_List_Id
																	.get(favPos));
											imageFav.setImageResource(R.drawable.detail_favourite_highlight);
										} else {
											Log.i("Channel21","File_Fragment ShowAlertDialogNew_Cep not matched favPos "
															+ favPos);
											imageFav.setImageResource(R.drawable.detail_favourite);
										}

									}

									if (alertDialog != null)
										alertDialog.cancel();

								}
							})
					.setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									if (alertDialog != null)
										alertDialog.cancel();

								}
							});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {

					CheckedTextView v = (CheckedTextView) view
							.findViewById(R.id.playlist_checkTextV);
					// toggle returns the new checked state. It is written into playListData so
					// that OK and later redraws of the row see it.
					boolean bVal = toggle(v);

					HashMap<String, String> objNew;
					objNew = new HashMap<String, String>();
					objNew.put("playlistid", MyAppInfo.playListData.get(position).get(
							"playlistid"));
					objNew.put("playlistname", MyAppInfo.playListData.get(position)
							.get("playlistname"));

					if (bVal) {
						objNew.put("check", "true");
						MyAppInfo.playListData.set(position, objNew);
						Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep true "
										+ position);
					} else {
						objNew.put("check", "false");
						MyAppInfo.playListData.set(position, objNew);
						Log.d("Channel21","File_Fragment ShowAlertDialogNew_Cep false "
										+ position);
					}
				}
			});

			alertDialog = dialog.create();
			alertDialog.show();

		}

		/**
		 * Confirms, then removes this CEP file from the playlist at position and refreshes the
		 * favourite icon.
		 */
		protected void RemovePlaylistDialog_Cep_notuse(final int parent_position, final int position) {

			// prompt
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

			alertDialogBuilder.setTitle(getResources().getString(R.string.remove));

			alertDialogBuilder
					.setMessage(getResources().getString(R.string.remove_confirm_text))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.remove),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {

									String main = arr_cep_list_received.get(
											parent_position).get("FileTitle");
									String mainDur = arr_cep_list_received.get(
											parent_position).get("FileWidth");
									String rd2 = arr_cep_list_received.get(
											parent_position).get("FileAuthor");
									String rd2Dur = arr_cep_list_received.get(
											parent_position).get("FileDesc");
									String poi = arr_cep_list_received.get(
											parent_position).get("FileKey");
									String poiDur = arr_cep_list_received.get(
											parent_position).get("FileHeight");
									String announcement = arr_cep_list_received
											.get(parent_position).get(
													"FileDuration");
									String crossFade = arr_cep_list_received
											.get(parent_position).get("FileExt");
									String strPlaylistId;

									String mCepFileID = arr_cep_list_received
											.get(parent_position).get("CepFileID");
									String mCepMonthID = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthID");
									String mCepMonth = arr_cep_list_received
											.get(parent_position).get("CepMonth");
									String mCepMonthValue = arr_cep_list_received
											.get(parent_position).get(
													"CepMonthValue");
									String dateadded = arr_cep_list_received
											.get(parent_position).get("DateAdded");

									strPlaylistId = MyAppInfo.playListData.get(
											position).get("playlistid");
									MyAppInfo.DeletePlayListCepMediaTable(getActivity(),
											strPlaylistId, "0", main, mainDur, rd2, rd2Dur, poi, poiDur, announcement, crossFade, mCepFileID,
											mCepMonthID, mCepMonth, mCepMonthValue,
											"", "", "", "", "", "", "", "", "", "",
											"", "", "", "", "", "", "", "", "",
											dateadded);

									Log.e("Channel21","File_Fragment RemovePlaylistDialog_Cep deleted ");

									play_List_Id = getPlayListData_Cep();
									int favPos = play_List_Id
											.indexOf(strCepFileID_or_ItemId);
									if (favPos != -1) {
										Log.d("Channel21","File_Fragment RemovePlaylistDialog_Cep matched favPos "
														+ favPos
														+ " value "
														+ play_List_Id
																.get(favPos));
										imageFav.setImageResource(R.drawable.detail_favourite_highlight);
									} else {
										Log.i("Channel21","File_Fragment RemovePlaylistDialog_Cep not matched favPos "
														+ favPos);
										imageFav.setImageResource(R.drawable.detail_favourite);
									}

								}
							})
					.setNegativeButton(getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

		protected void createDialog_Cep(final int parent_position) {

			AlertDialog.Builder prompts = new AlertDialog.Builder(getActivity());
			prompts.setTitle(getResources().getString(R.string.Create_New_PlayList));
			prompts.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

			final EditText eInput = new EditText(getActivity());
			eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			prompts.setView(eInput);

			// A null listener here, replaced after show, stops the button from closing the dialog
			// automatically. An invalid name therefore keeps it open.
			prompts.setPositiveButton(
					getResources().getString(R.string.OK),
					null); // Setting to null. We override the onclick

			prompts.setNegativeButton(
					getResources().getString(R.string.CANCEL),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					});

			// Submit and Cancel button
			final AlertDialog alertDialog = prompts.create();
			alertDialog.show();
			Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			theButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A name that is empty after trimming only shows a notice.
					String strName = eInput.getEditableText().toString().trim();

					if (strName.length() > 0) {

						// Check PlayList exists or not

						MyAppInfo.getPLaylist(getActivity());

						Log.d("Channel21","File_Fragment strName "
								+ strName
								+ " MyAppInfo.playListName "
								+ MyAppInfo.playListName);

						// A true result leads to creation, so true means that no playlist has this
						// name.
						boolean bVal = MyAppInfo.checkDuplicatePlayList(strName,
								MyAppInfo.playListName);

						if (bVal) {
							// Creates the playlist, reloads the playlist data and adds this CEP
							// file under the returned id.
							long id = MyAppInfo.createDeletePlayList(getActivity(), strName);

							Log.d("Channel21","File_Fragment createDialog_Cep new playlist id " + id);

							MyAppInfo.getPLaylist(getActivity());

							String main = arr_cep_list_received.get(parent_position)
									.get("FileTitle");
							String mainDur = arr_cep_list_received.get(
									parent_position).get("FileWidth");
							String rd2 = arr_cep_list_received.get(parent_position)
									.get("FileAuthor");
							String rd2Dur = arr_cep_list_received.get(
									parent_position).get("FileDesc");
							String poi = arr_cep_list_received.get(parent_position)
									.get("FileKey");
							String poiDur = arr_cep_list_received.get(
									parent_position).get("FileHeight");
							String announcement = arr_cep_list_received.get(
									parent_position).get("FileDuration");
							String crossFade = arr_cep_list_received.get(
									parent_position).get("FileExt");

							String mCepFileID = arr_cep_list_received.get(
									parent_position).get("CepFileID");
							String mCepMonthID = arr_cep_list_received.get(
									parent_position).get("CepMonthID");
							String mCepMonth = arr_cep_list_received.get(
									parent_position).get("CepMonth");
							String mCepMonthValue = arr_cep_list_received.get(
									parent_position).get("CepMonthValue");

							String currentDateandTime = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.getDefault())
									.format(new Date());

							// *** INSERT PLAYLIST DATA - START ***
							SimpleDateFormat timeFormat = new SimpleDateFormat(
									"yyyy-MM-dd'T'HH:mm:ss");
							// get your current time
							Date date = new Date();
							String mCurrentDateandTime = timeFormat.format(date);

							Log.d("Channel21","File_Fragment  mCurrentDateandTime "
									+ mCurrentDateandTime);

							MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
									id + "", "0", main, mainDur, rd2, rd2Dur, poi,
									poiDur, announcement, crossFade, mCepFileID,
									mCepMonthID, mCepMonth, mCepMonthValue,
									"", "", "", "", "", "", "", "", "", "",
									"", "", "", "", "", "", "", "", "",
									mCurrentDateandTime);
							// *** INSERT PLAYLIST DATA - END ***
							Log.d("Channel21","File_Fragment createDialog_Cep createDialog "
											+ arr_cep_list_received
													.get(parent_position));

							/** CHECK THE FAV ICON */
							play_List_Id = getPlayListData_Cep();
							int favPos = play_List_Id
									.indexOf(strCepFileID_or_ItemId);
							if (favPos != -1) {
								Log.d("Channel21","File_Fragment matched favPos "
										+ favPos + " value "
										+ play_List_Id.get(favPos));
								imageFav.setImageResource(R.drawable.detail_favourite_highlight);
							} else {
								Log.i("Channel21","File_Fragment not matched favPos "
										+ favPos);
								imageFav.setImageResource(R.drawable.detail_favourite);
							}

							alertDialog.dismiss();
						} else {
							Log.d("Channel21",
									"File_Fragment playlistname already exists checkDuplicatePlayList bVal "
											+ bVal);
							DisplayNotice(getResources().getString(
									R.string.playlist_already_exists));
						}
					} else {
						DisplayNotice(getResources().getString(
								R.string.playlist_enter_name));
					}

				}// End onClick
			});// End theButton.setOnClickListener
		}// End createDialog_Cep()

		/**
		 * Media-library version of the playlist chooser. On OK, every drawn playlist's check is
		 * applied to the item at parent_position: insert when checked, delete when unchecked and
		 * stored.
		 */
		private void ShowAlertDialogNew_Media(final int parent_position,
				String positionAsString) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.dialog_list_new, null);
			AlertDialog.Builder builder = null;
			builder = new AlertDialog.Builder(getActivity());
			builder.setView(view);
			ImageView imageAdd = (ImageView) view
					.findViewById(R.id.dialog_new_imagevAdd);

			ListView listV = (ListView) view
					.findViewById(R.id.dialog_new_listView1);

			if (MyAppInfo.playListData != null) {
				BaseAdapter adaptr = new ItemsMediaAdapter(this,
						MyAppInfo.playListData, positionAsString);
				listV.setAdapter(adaptr);
			}

			imageAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (alertDialog != null)
						alertDialog.cancel();
					createDialog_Media(parent_position);
				}
			});

			builder.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.OK),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// All fields are read before the loop. They are the same for
									// every playlist.
									String strBioName = arr_media_list_received
											.get(parent_position).get(
													"BioName");
									String strMediaWidth = arr_media_list_received
											.get(parent_position).get(
													"MediaWidth");
									String strWebCatID = arr_media_list_received
											.get(parent_position).get(
													"WebCatID");
									String strCustCatID = arr_media_list_received
											.get(parent_position).get(
													"CustCatID");
									String strGeneric = arr_media_list_received
											.get(parent_position).get(
													"Generic");
									String strItemCode = arr_media_list_received
											.get(parent_position).get(
													"ItemCode");
									String strItemType = arr_media_list_received
											.get(parent_position).get(
													"ItemType");
									String strBioID = arr_media_list_received
											.get(parent_position).get(
													"BioID");
									String strDuration = arr_media_list_received
											.get(parent_position).get(
													"Duration");
									String strItemTitleEN = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleEN");
									String strDateCreated = arr_media_list_received
											.get(parent_position).get(
													"DateCreated");
									String strItemExt = arr_media_list_received
											.get(parent_position).get(
													"ItemExt");
									String strItemTitleLO = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleLO");
									String strItemID = arr_media_list_received
											.get(parent_position).get(
													"ItemId");
									String strExcCatRanking = arr_media_list_received
											.get(parent_position).get(
													"ExcCatRanking");
									String strExpiry = arr_media_list_received
											.get(parent_position).get(
													"Expiry");
									String strMediaHeight = arr_media_list_received
											.get(parent_position).get(
													"MediaHeight");
									String strMediaKey = arr_media_list_received
											.get(parent_position).get(
													"MediaKey");
									String strAppDownload = arr_media_list_received
											.get(parent_position).get(
													"AppDownload");
									String strDateAdded = arr_media_list_received
											.get(parent_position).get(
													"DateAdded");

									if (MyAppInfo.playListData != null) {
										// Every playlist drawn is visited, so a single OK both
										// adds and removes in one pass.
										for (int pos = 0; pos < MyAppInfo.playListData
												.size(); pos++) {
											// A playlist whose row was never drawn was not shown,
											// so it stays as stored.
											if (!((ItemsMediaAdapter) listV.getAdapter()).bound.contains(pos))
												continue;
											String strPlayListId = MyAppInfo.playListData
													.get(pos).get("playlistid");
											Log.d("Channel21", "File_Fragment "
													+ pos
													+ " check value "
													+ String.valueOf(MyAppInfo.playListData
															.get(pos)
															.get("check")));
											if (MyAppInfo.playListData.get(pos)
													.get("check")
													.equalsIgnoreCase("true")) {

												Log.d("Channel21",
														"File_Fragment  update true value "
																+ pos);
												SimpleDateFormat formatter = new SimpleDateFormat(
														"yyyy-MM-dd'T'HH:mm:ss");

												String mCurrentDateandTime = formatter
														.format(new Date());

												Log.d("Channel21",
														"File_Fragment  mCurrentDateandTime "
																+ String.valueOf(mCurrentDateandTime));

												MyAppInfo
														.InsertPlayListCepMediaTable(
																getActivity(),
																strPlayListId,
																"1",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																"",
																strBioName,
																strMediaWidth,
																strWebCatID,
																strCustCatID,
																strGeneric,
																strItemCode,
																strItemType,
																strBioID,
																strDuration,
																strItemTitleEN,
																strDateCreated,
																strItemExt,
																strItemTitleLO,
																strItemID,
																strExcCatRanking,
																strExpiry,
																strMediaHeight,
																strMediaKey,
																strAppDownload,
																mCurrentDateandTime);

											} else {

												Log.d("Channel21",
														"File_Fragment ShowAlertDialogNew not update false value "
																+ pos);
												// An unchecked playlist loses the item only when a
												// row for this playlist and ItemId exists.
												dbHelper = new DbHelper(context);
												// remove the item only from playlists that already hold it
												Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable",
														"playlistid",
														strPlayListId,
														"CepFileID",
														"",
														"ItemId",strItemID);
												int cur_cnt = cr.getCount();
												if (cur_cnt > 0) {
													Log.e("Channel21",
															"File_Fragment ShowAlertDialogNew delete playlist false value cr.getCount() "
																	+ cr.getCount()
																	+ " pos "
																	+ pos);

													MyAppInfo
															.DeletePlayListCepMediaTable(
																	getActivity(),
																	strPlayListId,
																	"1",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	"",
																	strBioName,
																	strMediaWidth,
																	strWebCatID,
																	strCustCatID,
																	strGeneric,
																	strItemCode,
																	strItemType,
																	strBioID,
																	strDuration,
																	strItemTitleEN,
																	strDateCreated,
																	strItemExt,
																	strItemTitleLO,
																	strItemID,
																	strExcCatRanking,
																	strExpiry,
																	strMediaHeight,
																	strMediaKey,
																	strAppDownload,
																	strDateAdded);
												}
												cr.close();
												dbHelper.Close_Database("FileDetailsNew ShowAlertDialogNew_Media");

											}
											play_List_Id = getPlayListData_Media();
											int favPos = play_List_Id
													.indexOf(strCepFileID_or_ItemId);

											if (favPos != -1) {

												Log.d("Channel21",
														"File_Fragment ShowAlertDialogNew matched favPos "
																+ favPos
																+ " value "
																+ play_List_Id
																		.get(favPos));
												imageFav.setImageResource(R.drawable.detail_favourite_highlight);

											} else {
												Log.i("Channel21",
														"File_Fragment ShowAlertDialogNew not matched favPos "
																+ favPos);
												imageFav.setImageResource(R.drawable.detail_favourite);
											}

										}

									}

									if (alertDialog != null)
										alertDialog.cancel();
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if (alertDialog != null)
										alertDialog.cancel();
								}
							});

			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CheckedTextView check = (CheckedTextView) view
							.findViewById(R.id.playlist_checkTextV);
					// The new state is stored in playListData, so OK and later redraws of this row
					// use it.
					boolean val = toggle(check);

					HashMap<String, String> mapData = new HashMap<String, String>();
					mapData.put("playlistid",
							MyAppInfo.playListData.get(position).get(
									"playlistid"));
					mapData.put("playlistname",
							MyAppInfo.playListData.get(position).get(
									"playlistname"));
					if (val) {
						mapData.put("check", "true");
						Log.d("Channel21", "File_Fragment ShowAlertDialogNew true "
								+ position);

					} else {
						mapData.put("check", "false");
						Log.d("Channel21", "File_Fragment ShowAlertDialogNew false "
								+ position);
					}

					MyAppInfo.playListData.set(position, mapData);

				}
			});

			alertDialog = builder.create();
			alertDialog.show();

		}

		private Dialog ShowDialog_Media(final int parent_position,
				String positionAsString) {

			Dialog dialog = new Dialog(getActivity());
			LayoutInflater infl = LayoutInflater.from(getActivity());
			View view = infl.inflate(R.layout.dialog_list, null);
			dialog.setContentView(view);
			dialog.setTitle(getResources().getString(
					R.string.add_to_playlist));

			Button btnCreate = (Button) view
					.findViewById(R.id.dialog_buttonCreate);
			Button btnCancel = (Button) view
					.findViewById(R.id.dialog_buttonCancel);
			ListView listV = (ListView) view
					.findViewById(R.id.dialog_listView1);

			if (MyAppInfo.playListData != null) {
				BaseAdapter adaptr = new ItemsMediaAdapter(this,
						MyAppInfo.playListData, positionAsString);
				listV.setAdapter(adaptr);
			}

			btnCreate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playListDialog.dismiss();
					createDialog_Media(parent_position);

				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playListDialog.dismiss();
				}
			});

			listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					CheckedTextView check = (CheckedTextView) view;
					toggle(check);

					String strBioName = arr_media_list_received
							.get(parent_position).get("BioName");
					String strMediaWidth = arr_media_list_received
							.get(parent_position).get("MediaWidth");
					String strWebCatID = arr_media_list_received
							.get(parent_position).get("WebCatID");
					String strCustCatID = arr_media_list_received
							.get(parent_position).get("CustCatID");
					String strGeneric = arr_media_list_received
							.get(parent_position).get("Generic");
					String strItemCode = arr_media_list_received
							.get(parent_position).get("ItemCode");
					String strItemType = arr_media_list_received
							.get(parent_position).get("ItemType");
					String strBioID = arr_media_list_received
							.get(parent_position).get("BioID");
					String strDuration = arr_media_list_received
							.get(parent_position).get("Duration");
					String strItemTitleEN = arr_media_list_received
							.get(parent_position).get("ItemTitleEN");
					String strDateCreated = arr_media_list_received
							.get(parent_position).get("DateCreated");
					String strItemExt = arr_media_list_received
							.get(parent_position).get("ItemExt");
					String strItemTitleLO = arr_media_list_received
							.get(parent_position).get("ItemTitleLO");
					String strItemID = arr_media_list_received
							.get(parent_position).get("ItemId");
					String strExcCatRanking = arr_media_list_received
							.get(parent_position).get("ExcCatRanking");
					String strExpiry = arr_media_list_received
							.get(parent_position).get("Expiry");
					String strMediaHeight = arr_media_list_received
							.get(parent_position).get("MediaHeight");
					String strMediaKey = arr_media_list_received
							.get(parent_position).get("MediaKey");
					String strAppDownload = arr_media_list_received
							.get(parent_position).get("AppDownload");

					String strPlayListId = MyAppInfo.playListData.get(position)
							.get("playlistid");
					Log.e("Channel21",
							"File_Fragment MyAppInfo.playListData "
									+ MyAppInfo.playListData);
					Log.d("Channel21", "File_Fragment  current position "
							+ position + " MyAppInfo.playListData "
							+ String.valueOf(MyAppInfo.playListData
									.get(position)));
					// The stored check still holds the state before the click, so only a playlist
					// that does not yet have the item gets an insert.
					if (MyAppInfo.playListData.get(position).get("check")
							.equalsIgnoreCase("false")) {

						Log.d("Channel21", "File_Fragment  update ");
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd'T'HH:mm:ss");

						String mCurrentDateandTime = formatter.format(new Date());

						Log.d("Channel21", "File_Fragment  mCurrentDateandTime "
								+ String.valueOf(mCurrentDateandTime));

						MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
								strPlayListId, "1", "", "", "", "", "", "", "",
								"", "", "", "", "", strBioName, strMediaWidth,
								strWebCatID, strCustCatID, strGeneric,
								strItemCode, strItemType, strBioID,
								strDuration, strItemTitleEN, strDateCreated,
								strItemExt, strItemTitleLO, strItemID,
								strExcCatRanking, strExpiry, strMediaHeight,
								strMediaKey, strAppDownload, mCurrentDateandTime);

						play_List_Id = getPlayListData_Media();
						int favPos = play_List_Id
								.indexOf(strCepFileID_or_ItemId);

						if (favPos != -1) {

							Log.d("Channel21",
									"File_Fragment matched favPos "
											+ favPos
											+ " value "
											+ play_List_Id
													.get(favPos));
							imageFav.setImageResource(R.drawable.detail_favourite_highlight);

						} else {
							Log.i("Channel21",
									"File_Fragment not matched favPos "
											+ favPos);
							imageFav.setImageResource(R.drawable.detail_favourite);
						}

					} else {

						Log.d("Channel21", "File_Fragment  not update ");

					}

					Log.d("Channel21",
							"File_Fragment ShowDialog_Media "
									+ String.valueOf(arr_media_list_received
											.get(parent_position)));

					playListDialog.dismiss();
				}
			});

			return dialog;
		}

		protected void RemovePlaylistDialog_Media_notuse(
				final int parent_position, final int position) {

			// Confirms, then removes this media item from the playlist at position and refreshes
			// the favourite icon.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(getResources().getString(R.string.remove));

			builder.setMessage(
					getResources().getString(R.string.remove_confirm_text))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.remove),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									String strBioName = arr_media_list_received
											.get(parent_position).get("BioName");
									String strMediaWidth = arr_media_list_received
											.get(parent_position).get(
													"MediaWidth");
									String strWebCatID = arr_media_list_received
											.get(parent_position).get("WebCatID");
									String strCustCatID = arr_media_list_received
											.get(parent_position).get(
													"CustCatID");
									String strGeneric = arr_media_list_received
											.get(parent_position).get("Generic");
									String strItemCode = arr_media_list_received
											.get(parent_position).get("ItemCode");
									String strItemType = arr_media_list_received
											.get(parent_position).get("ItemType");
									String strBioID = arr_media_list_received
											.get(parent_position).get("BioID");
									String strDuration = arr_media_list_received
											.get(parent_position).get("Duration");
									String strItemTitleEN = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleEN");
									String strDateCreated = arr_media_list_received
											.get(parent_position).get(
													"DateCreated");
									String strItemExt = arr_media_list_received
											.get(parent_position).get("ItemExt");
									String strItemTitleLO = arr_media_list_received
											.get(parent_position).get(
													"ItemTitleLO");
									String strItemID = arr_media_list_received
											.get(parent_position).get("ItemId");
									String strExcCatRanking = arr_media_list_received
											.get(parent_position).get(
													"ExcCatRanking");
									String strExpiry = arr_media_list_received
											.get(parent_position).get("Expiry");
									String strMediaHeight = arr_media_list_received
											.get(parent_position).get(
													"MediaHeight");
									String strMediaKey = arr_media_list_received
											.get(parent_position).get("MediaKey");
									String strAppDownload = arr_media_list_received
											.get(parent_position).get(
													"AppDownload");
									String strDateAdded = arr_media_list_received
											.get(parent_position).get("DateAdded");

									String strPlayListId = MyAppInfo.playListData
											.get(position).get("playlistid");

									MyAppInfo
											.DeletePlayListCepMediaTable(
													getActivity(),
													strPlayListId,
													"1",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													"",
													strBioName,
													strMediaWidth,
													strWebCatID,
													strCustCatID,
													strGeneric,
													strItemCode,
													strItemType,
													strBioID,
													strDuration,
													strItemTitleEN,
													strDateCreated,
													strItemExt,
													strItemTitleLO,
													strItemID,
													strExcCatRanking,
													strExpiry,
													strMediaHeight,
													strMediaKey,
													strAppDownload,
													strDateAdded);

									Log.e("Channel21",
											"File_Fragment RemovePlaylistDialog_Media deleted ");

									play_List_Id = getPlayListData_Media();
									int favPos = play_List_Id
											.indexOf(strCepFileID_or_ItemId);

									if (favPos != -1) {

										Log.d("Channel21",
												"File_Fragment RemovePlaylistDialog_Media matched favPos "
														+ favPos
														+ " value "
														+ play_List_Id
																.get(favPos));
										imageFav.setImageResource(R.drawable.detail_favourite_highlight);

									} else {
										Log.i("Channel21",
												"File_Fragment RemovePlaylistDialog_Media not matched favPos "
														+ favPos);
										imageFav.setImageResource(R.drawable.detail_favourite);
									}

								}
							}).setNegativeButton(
							getResources().getString(R.string.CANCEL),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}

        //Add/update playlist
        protected void createDialog_Media(final int parent_position)
        {
            // Same flow as createDialog_Cep, but the row is a media item and the insert uses "1"
            // with the media fields.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setTitle(getResources().getString(R.string.Create_New_PlayList));
            alert.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

            final EditText eInput = new EditText(getActivity());
            eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            alert.setView(eInput);

            alert.setPositiveButton(getResources().getString(R.string.OK), null);

            alert.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Canceled.
                    dialog.cancel();
                }
            });
            final AlertDialog dialog = alert.create();
            dialog.show();
            // positive button set after show so an invalid name keeps the dialog open
            Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            b.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A name that is empty after trimming only shows a notice.
                    String strName = eInput.getEditableText().toString().trim();
                    if (strName.length() > 0)
                    {
                        MyAppInfo.getPLaylist(getActivity());

                        Log.d("Channel21", "File_Fragment strName " + strName + " MyAppInfo.playListName " + MyAppInfo.playListName);
                        //validation for duplicate playlist name.
                        boolean bVal = MyAppInfo.checkDuplicatePlayList(strName, MyAppInfo.playListName);

                        if (bVal == true)
                        {
                            //CereatePlaylistname
                            long CreatePlayListId = MyAppInfo.createDeletePlayList(getActivity(), strName);
                            Log.d("Channel21", "File_Fragment createDialog_Media new playlist id " + CreatePlayListId);

                            MyAppInfo.getPLaylist(getActivity());

                            String strBioName = arr_media_list_received.get(parent_position).get("BioName");
                            String strMediaWidth = arr_media_list_received.get(parent_position).get("MediaWidth");
                            String strWebCatID = arr_media_list_received.get(parent_position).get("WebCatID");
                            String strCustCatID = arr_media_list_received.get(parent_position).get("CustCatID");
                            String strGeneric = arr_media_list_received.get(parent_position).get("Generic");
                            String strItemCode = arr_media_list_received.get(parent_position).get("ItemCode");
                            String strItemType = arr_media_list_received.get(parent_position).get("ItemType");
                            String strBioID = arr_media_list_received.get(parent_position).get("BioID");
                            String strDuration = arr_media_list_received.get(parent_position).get("Duration");
                            String strItemTitleEN = arr_media_list_received.get(parent_position).get("ItemTitleEN");
                            String strDateCreated = arr_media_list_received.get(parent_position).get("DateCreated");
                            String strItemExt = arr_media_list_received.get(parent_position).get("ItemExt");
                            String strItemTitleLO = arr_media_list_received.get(parent_position).get("ItemTitleLO");
                            String strItemId = arr_media_list_received.get(parent_position).get("ItemId");
                            String strExcCatRanking = arr_media_list_received.get(parent_position).get("ExcCatRanking");
                            String strExpiry = arr_media_list_received.get(parent_position).get("Expiry");
                            String strMediaHeight = arr_media_list_received.get(parent_position).get("MediaHeight");
                            String strMediaKey = arr_media_list_received.get(parent_position).get("MediaKey");
                            String strAppDownload = arr_media_list_received.get(parent_position).get("AppDownload");

                            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String mCurrentDateandTime = s.format(new Date());
                            Log.d("Channel21", "File_Fragment  mCurrentDateandTime " + mCurrentDateandTime);

                            MyAppInfo.InsertPlayListCepMediaTable(getActivity(), CreatePlayListId + "", "1", "", "", "", "", "", "", "", "", "", "", "", "", strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric, strItemCode, strItemType, strBioID, strDuration, strItemTitleEN, strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload, mCurrentDateandTime);

                            Log.d("Channel21", "File_Fragment createDialog_Media " + arr_media_list_received.get(parent_position));
                            play_List_Id = getPlayListData_Media();
                            int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
                            if (favPos != -1)
                            {
                                Log.d("Channel21", "File_Fragment matched favPos " + favPos + " value " + play_List_Id.get(favPos));
                                //contextual menu, add/remove from fav highlight image
                                imageFav.setImageResource(R.drawable.detail_favourite_highlight);
                            } else
                            {
                                Log.i("Channel21", "File_Fragment not matched favPos " + favPos);
                                imageFav.setImageResource(R.drawable.detail_favourite);//not present in play list
                            }
                            dialog.dismiss();
                        } else
                        {
                            Log.d("Channel21", "File_Fragment playlistname already exists checkDuplicatePlayList bVal " + bVal);
                            DisplayNotice(getResources().getString(R.string.playlist_already_exists));
                        }
                    } else
                    {
                        DisplayNotice(getResources().getString(R.string.playlist_enter_name));
                    }
                }
            });
        }

        /**
         * Flips the box and returns its new checked state.
         */
        public boolean toggle(CheckedTextView checkedText)
        {
            if (checkedText.isChecked())
            {
                checkedText.setChecked(false);
                return false;
            } else
            {
                checkedText.setChecked(true);
                return true;
            }
        }

        /**
         * Skipped when the fragment has no activity. Any failure while showing the toast is caught
         * and ignored.
         */
        public void DisplayNotice(String strMsg)
        {
            try
            {
                if (getActivity() != null)
                {
                    if (toast != null)
                    {
                        toast.cancel();
                    }

                    toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e)
            {
                //capture exception for every toast
            }
        }

        public void DisplayNoticeLong_notuse(String strMsg)
        {
            try
            {
                if(getActivity()!=null)
                {
                    Toast toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG);
                    toast.show();
                }
            }catch (Exception e){}
        }

        /**
         * A message dialog that cannot be cancelled, with a single OK button that closes it.
         */
        public void DisplayDialog(String message)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        public boolean isOnline()
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Also true while a connection is still being set up.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }

        /**
         * Shows the tray, makes this item the player's current one and stores the static song
         * fields. With no service running it starts one. For the same file, ignoring the query, it
         * resumes as the click handlers do. For a different file it sends stop and then
         * play/pause.
         */
        public void musicplayerMethod(String strPath, String strtitle, String strauthor)
        {
            try
            {
                if (booleanVal == true)
                {
                    relayProgress.setVisibility(View.VISIBLE);
                }

                relayPlayer.setVisibility(View.VISIBLE);//around complete button
                relayPlayControl.setVisibility(View.INVISIBLE);//inside left side buttons
                seekBar.setVisibility(View.INVISIBLE);//seek bar
                relaytimerDisplay.setVisibility(View.INVISIBLE);//RelativeLayout timer_count
                linPlayer.setVisibility(View.VISIBLE);//slide up lay main tray

                slideLayout.showPanel();

                MyAppInfo.oldCepId_or_Path = strCepID_or_ItemId;
                Log.i("Channel21", "File_Fragment  musicplayerMethod ");

                songPath = strPath;
                songTitle = strtitle;
                songAuthor = strauthor;
                Log.d("Channel21", "File_Fragment musicplayerMethod received audio file path " + strtitle + " " + strauthor + " " + strPath);
                Log.d("Channel21", "File_Fragment musicplayerMethod static received audio file path " + songTitle + " " + songAuthor + " " + songPath);
                boolean bVal = SplashScreen.isMusicServiceRunning(getActivity());
                //if service is not running
                if (bVal == false)
                {
                    Log.e("Channel21", "File_Fragment musicplayerMethod service is not playing " + bVal);
                    Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                    serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        getActivity().startForegroundService(serviceIntent);
                    }
                    else
                    {
                        getActivity().startService(serviceIntent);
                    }
                } else//service is playing
                {
                    Log.e("Channel21", "File_Fragment musicplayerMethod service is playing " + bVal);
                    Log.e("Channel21", "File_Fragment musicplayerMethod old file " + MyAppInfo.OldSongPath + " new file " + songPath);

                    // compare paths without their query strings
                    String[] oldSplitFile = MyAppInfo.OldSongPath.split("\\?");
                    String oldSongPath = oldSplitFile[0];
                    String[] newSplitFile = songPath.split("\\?");
                    String newSongPath = newSplitFile[0];
                    Log.i("Channel21", "File_Fragment musicplayerMethod old split file " + oldSongPath + " new split file " + newSongPath);

                    //if old file and new file are same
                    if (oldSongPath.equalsIgnoreCase(newSongPath))
                    {
                        Log.e("Channel21", "File_Fragment musicplayerMethod old file is playing " + bVal);

                        if (MyMediaPlayerService.stopPlaying)
                        {
                            Log.i("Channel21", "File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
                            Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                            serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                getActivity().startForegroundService(serviceIntent);
                            }
                            else
                            {
                                getActivity().startService(serviceIntent);
                            }
                        }
                        else
                        {
                            Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
                            if (!MyMediaPlayerService.playTruFalse)
                            {//play/pause
                                if (booleanVal == true)
                                {
                                    relayProgress.setVisibility(View.VISIBLE);//progress
                                }

                                relayPlayer.setVisibility(View.VISIBLE);//around complete button
                                relayPlayControl.setVisibility(View.INVISIBLE);//inside left side buttons
                                seekBar.setVisibility(View.INVISIBLE);//seek bar
                                relaytimerDisplay.setVisibility(View.INVISIBLE);//RelativeLayout timer_count
                                linPlayer.setVisibility(View.VISIBLE);//slide up lay main tray

                                slideLayout.showPanel();

                                Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
                                Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                                serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                {
                                    getActivity().startForegroundService(serviceIntent);
                                }
                                else
                                {
                                    getActivity().startService(serviceIntent);
                                }
                            } else
                            {
                                Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");
                            }

                        }
                    }
                    //if old file and new file are not same
                    else
                    {
                        if (booleanVal == true)
                        {
                            relayProgress.setVisibility(View.VISIBLE);//progress
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod stop old file in service ");
                        Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                        serviceIntent.putExtra("MUSIC_STOP", true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            getActivity().startForegroundService(serviceIntent);
                        }
                        else
                        {
                            getActivity().startService(serviceIntent);
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod new file is creating " + bVal);
                        Intent serviceIntent1 = new Intent(getActivity(), MyMediaPlayerService.class);
                        serviceIntent1.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            getActivity().startForegroundService(serviceIntent1);
                        }
                        else
                        {
                            getActivity().startService(serviceIntent1);
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod new file started to play ");

                        if (booleanVal == true)
                        {
                            relayProgress.setVisibility(View.VISIBLE);//progress
                        }
                    }
                }

                // The icon follows the static PlayPause, which updateButton keeps up to date.
                if (PlayPause.equalsIgnoreCase("Play"))
                {
                    imageVplayPause.setImageResource(R.drawable.audio_play);
                    String strPlay = getResources().getString(R.string.play);
                    imageVplayPause.setContentDescription(strPlay);
                } else
                {
                    imageVplayPause.setImageResource(R.drawable.audio_pause);//pause
                    String strPause = getResources().getString(R.string.pause);
                    imageVplayPause.setContentDescription(strPause);
                }
            } catch (Exception e)
            {
                Log.e("Channel21", "File_Fragment musicplayerMethod Exception "+ e);
            }
        }

        /**
         * One checkable row for each playlist. It writes each row's state into
         * MyAppInfo.playListData, the same list it draws from, so the dialog's OK sees what was
         * shown.
         */
        private class ItemsMediaAdapter extends BaseAdapter
        {
            ArrayList<HashMap<String, String>> playItems;
            /**
             * The item id that each playlist is checked for.
             */
            String itemDataIndex;
            /** The rows drawn so far; only these were shown, and only their check is the user's. */
            HashSet<Integer> bound = new HashSet<Integer>();

            public ItemsMediaAdapter(File_Fragment fragment, ArrayList<HashMap<String, String>> playItems, String itemsData)
            {
                this.playItems = playItems;
                this.itemDataIndex = itemsData;
            }

            public int getCount()
            {
                return playItems.size();
            }

            public Object getItem(int position)
            {
                return position;
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {

                //overall view
                if (convertView == null)
                {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.playlist_checklayout, null);
                }

                CheckedTextView checkedTextViewItem = (CheckedTextView) convertView.findViewById(R.id.playlist_checkTextV);
                checkedTextViewItem.setText(playItems.get(position).get("playlistname"));

                //check whether item has saved in particular playlist, when the row is first drawn
                int valCount = bound.add(position) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), "ItemId", itemDataIndex)
                        : playItems.get(position).get("check").equalsIgnoreCase("true") ? 1 : 0;
                if (valCount == 1)//already saved
                {
                    checkedTextViewItem.setChecked(true);//auto check the box with correct playlist
                    Log.i("Channel21", "File_Fragment "+" checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "true");
                    MyAppInfo.playListData.set(position, map);
                } else if (valCount == 0)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "false");
                    MyAppInfo.playListData.set(position, map);
                    checkedTextViewItem.setChecked(false);//auto uncheck the box with correct playlist
                    Log.d("Channel21", "File_Fragment "+" not checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                }
                return convertView;
            }
        }

        /**
         * Same as ItemsMediaAdapter, but checks the CepFileID column.
         */
        private class ItemsCepAdapter extends BaseAdapter
        {
            ArrayList<HashMap<String, String>> playItems;
            String itemDataIndex;
            /** The rows drawn so far; only these were shown, and only their check is the user's. */
            HashSet<Integer> bound = new HashSet<Integer>();

            public ItemsCepAdapter(File_Fragment fragment, ArrayList<HashMap<String, String>> playItems, String itemsData)
            {
                this.playItems = playItems;
                this.itemDataIndex = itemsData;
            }

            public int getCount()
            {
                return playItems.size();
            }

            public Object getItem(int position)
            {
                return position;
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {

                //overall view
                if (convertView == null)
                {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.playlist_checklayout, null);
                }

                CheckedTextView checkedTextViewItem = (CheckedTextView) convertView.findViewById(R.id.playlist_checkTextV);
                checkedTextViewItem.setText(playItems.get(position).get("playlistname"));

                //check whether item has saved in particular playlist, when the row is first drawn
                int valCount = bound.add(position) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), "CepFileID", itemDataIndex)
                        : playItems.get(position).get("check").equalsIgnoreCase("true") ? 1 : 0;
                if (valCount == 1)//already saved
                {
                    checkedTextViewItem.setChecked(true);//auto check the box with correct playlist
                    Log.i("Channel21", "File_Fragment "+" checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "true");
                    MyAppInfo.playListData.set(position, map);
                } else if (valCount == 0)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "false");
                    MyAppInfo.playListData.set(position, map);
                    checkedTextViewItem.setChecked(false);//auto uncheck the box with correct playlist
                    Log.d("Channel21", "File_Fragment "+" not checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                }
                return convertView;
            }
        }
	} // end of class File_Fragment
} // end of class FileDetailsNew
