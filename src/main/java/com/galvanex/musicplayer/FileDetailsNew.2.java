package com.galvanex.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.evlazo.layout.BadgeViewCenter;
import com.evlazo.layout.SlidingUpPanelLayoutCustom;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * This activity shows one file's details, a navigation drawer and a bottom player panel. The panel
 * drives MyMediaPlayerService through start intents.
 */
public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener {


	String strParentTitleENActivity = "";

	// NAVIGATION DRAWER
	LinearLayout linLay;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	// MYACCOUNT
	RelativeLayout relayHome, relayMyAcc, relaySettings, relayNotification, relayContactUs;
	int notifyCount = 0;
	TextView textvCount;

	String strMemSupportEmail = "";

	/**
	 * These player fields are static, so they outlive this activity instance and are shared by
	 * every instance of it.
	 */
	static String PlayPause = "Play";
	private static ImageView imageVplayPause;
	private ImageView imageVRewind;
	private ImageView imageVForward;
	private ImageView imageVClose;
	static RelativeLayout relayPlayer, relayPlayControl, relaytimerDisplay, relayProgress;
	static LinearLayout linPlayer;
	static SeekBar seekBar;
	static TextView textCurrent, textTotal;
	static String strFileUrlResponse = "";
	/**
	 * booleanVal selects the CEP id path over the download path. It also decides whether the
	 * progress view shows when play or pause is pressed.
	 */
	static boolean bStartPlay = false, booleanVal = false;
	static String strCepID_or_ItemId = "", strCepFileID_or_Path = "";
	static String strImgContentDescPlay = "", strImgContentDescPause = "";

	static String strLanguage = "";
	static String tempStaticCepStr = "";
	static String strPlayVal = "";

	static DbHelper dbHelper;
	static Context context;

	SharedPreferences sharedPref;

	private static SlidingUpPanelLayoutCustom slideLayout;

	/**
	 * This sets up the layout, drawer and player for the file passed in extras, or restores it
	 * from saved preferences. MyAppInfo.fileDetail is set to true.
	 */
	private void initializeControls() {

		try {
			// This is the application context rather than the activity, kept in a static field.
			// The no-extras branch below relies on it.
			context = getApplicationContext();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException npe) {
			Log.e("Channel21", "FileDetails dbHelper NullPointerException " + npe);
		}
		Log.d("Channel21", "FileDetails  context dbhelper " + dbHelper);

		strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d("Channel21", "FileDetails str language " + strLanguage);

		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d("Channel21", "FileDetails  strMemSupportEmail " + strMemSupportEmail);

		// The locale is applied before the layout is inflated, so resources resolve in the stored
		// language.
		if (!strLanguage.equalsIgnoreCase("") && !strLanguage.equalsIgnoreCase(null)) {

			Locale locale = new Locale(strLanguage);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());

			setContentView(R.layout.filedetails_new);

		} else
			Log.e("Channel21", "FileDetails str language is null");

		// The layout is inflated here whether or not a language was found, so every findViewById
		// below has views to resolve.
		setContentView(R.layout.filedetails_new);
		MyAppInfo.fileDetail = true;
		strPlayVal = "";

		String strFileTitle = "", strFileSize = "", strFileAuthor = "", strFileDesc = "";
		String strInstallationID = "", strFileType = "", strThumbUrl = "", strCepFileID = "", strDownFilePath = "", strBioID = "";
		ArrayList<HashMap<String, String>> medialist = new ArrayList<>();
		ArrayList<HashMap<String, String>> ceplist = new ArrayList<>();
		int position = -1;
		boolean ceptrue = false;

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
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

			// booleanVal decides whether the player key is the CEP file id or the local download
			// path. strCepID_or_ItemId is always the CEP file id, whichever branch is taken.
			if (booleanVal)
				strCepFileID_or_Path = strCepFileID;
			else
				strCepFileID_or_Path = strDownFilePath;

			strCepID_or_ItemId = strCepFileID;

			Log.e("Channel21", "FileDetails booleanVal " + booleanVal + " strCepFileID_or_Path " + strCepFileID_or_Path + " strCepID_or_ItemId " + strCepID_or_ItemId);

			ceplist = new ArrayList<>();
			medialist = new ArrayList<>();

			// These replace the empty lists above. Each is null when the caller did not put that
			// extra.
			ceplist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("ceplist");
			medialist = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("medialist");

			int getPosition = getIntent().getIntExtra("position", -1);

			Log.i("Channel21", "FileDetails position data " + getPosition);
			Log.i("Channel21", "FileDetails ceplist data " + ceplist);
			Log.i("Channel21", "FileDetails medialist data " + medialist);

		} else {

			Log.e("Channel21", "FileDetails OnCreate bundle == null ");

			// This branch runs when the activity starts without extras, so it rebuilds state from
			// the player_* values in "Channel21Prefs". It reads the static context, so it depends
			// on context having been assigned at the top of this method.
			sharedPref = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();

			String cepList = "", mediaList = "";

			// Each key is read only when present. An absent key leaves the "", false or -1 default
			// declared above.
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

			Gson gson = new Gson();

			// A key that was absent leaves its string empty, and Gson returns null for empty
			// input. So ceplist or medialist may be null after this.
			ceplist = gson.fromJson(cepList, ArrayList.class);
			medialist = gson.fromJson(mediaList, ArrayList.class);

			Log.i("Channel21", "FileDetails booleanVal file to download icon " + booleanVal + " ceptrue " + ceptrue);

			Log.d("Channel21", "FileDetails onCreate received data " + "strFileTitle " + strFileTitle + "  strFileSize " + strFileSize + " strFileAuthor " + strFileAuthor + " strFileDesc " + strFileDesc + " strCepFileID_or_ItemId " + strCepFileID + " strDownFilePath " + strDownFilePath + " strInstallationID " + strInstallationID + " strThumbUrl " + strThumbUrl + " strFileType " + strFileType + " strBioID " + strBioID + " strParentTitleENActivity " + strParentTitleENActivity + " bStartPlay " + bStartPlay + " strFileUrlResponse " + strFileUrlResponse);

			// This is the same key selection as the extras branch, so both start paths leave the
			// statics in the same shape.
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

		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				R.drawable.ic_drawer_new, /* nav drawer image to replace 'Up' caret */
				AppConstants.Navigation_drawer_close, /* "open drawer" description for accessibility */
				AppConstants.Navigation_drawer_open) /* "close drawer" description for accessibility */ {

			// Closing restores the parent title and opening shows the app name.
			// invalidateOptionsMenu makes the menu rebuild for each state.
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(strParentTitleENActivity);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// The top bar image repeats horizontally so it fills any bar width.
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

		findViewById(android.R.id.home).setOnClickListener(new OnClickListener() {

			// CLEAR_TOP brings back an existing HomeScreenNew, removing the activities above it.
			// finish() also drops this one from the stack.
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

        // The user list is loaded here, before any click. Contact Us reads element 0, so an empty
        // list throws when that entry is tapped.
        MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		relayHome = (RelativeLayout) findViewById(R.id.file_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.file_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.file_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.file_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.file_RelayContactUs);
		textvCount = (TextView) findViewById(R.id.file_RelayNotificationTextvCount);

		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());

		Log.d("Channel21", "FileDetails unread notifyCount " + notifyCount);

		// The badge is drawn only for a positive unread count. Otherwise the count view is made
		// INVISIBLE, so it keeps its layout space.
		if (notifyCount > 0) {
			View target = findViewById(R.id.file_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(FileDetailsNew.this, target);
			badge.setText("" + notifyCount);
			badge.show();
		} else {
			textvCount.setVisibility(View.INVISIBLE);
		}

		// Each drawer entry first runs drawerBackMethodMain, then navigates.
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

		relayMyAcc.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawerBackMethodMain();

				// The drawer entries open MyProfile with position 0, 1 or 3.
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

				// The subject ends in "<CCode>-<IBO>". For example, country "IN" and IBO "123"
				// give "<subject> - IN-123".
				String[] senTo = {strMemSupportEmail};
				String countryCode = MyAppInfo.userDataList.get(0).get("CCode");
				String subjectIBO = MyAppInfo.userDataList.get(0).get("IBO");
				String ccode_subID = countryCode + "-" + subjectIBO;
				Intent gmailIntent = new Intent(android.content.Intent.ACTION_SEND);
				gmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, senTo);
				gmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.Share_gmail_Subject) + " - " + ccode_subID);
				gmailIntent.setType("text/plain");
				gmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

				List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(gmailIntent, 0);
				ResolveInfo best = null;
				// This prefers an activity whose package ends in ".gm" or whose class name
				// contains "gmail". When several match, the last one wins. With no match, the
				// intent stays implicit and the system resolves ACTION_SEND.
				for (final ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
						best = info;
				if (best != null)
					gmailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				startActivity(gmailIntent);
			}
		});

		slideLayout = (SlidingUpPanelLayoutCustom) findViewById(R.id.file_sliding_layout);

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

		setAudioSpeedValues();

		relayPlayer = (RelativeLayout) findViewById(R.id.file_RelayPlayer);
		relayPlayControl = (RelativeLayout) findViewById(R.id.file_relayPlay);
		relaytimerDisplay = (RelativeLayout) findViewById(R.id.file_laytimerDisplay);
		relayProgress = (RelativeLayout) findViewById(R.id.file_relayProgress);//progressbar
		linPlayer = (LinearLayout) findViewById(R.id.file_LinLayPlayer);
		seekBar = (SeekBar) findViewById(R.id.file_seekBar1);
		seekBar.setOnSeekBarChangeListener(this);

		// All player parts start hidden with only the progress view visible. The service check
		// below decides whether the panel is shown.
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

		// This snapshots the current item id into a second static field.
		tempStaticCepStr = strCepID_or_ItemId;

		boolean bService = SplashScreen.isMusicServiceRunning(getApplicationContext());

		if (bService == false)
			Log.e("Channel21", "FileDetails onCreate service is not playing " + bService);

		else {

			Log.e("Channel21", "FileDetails onCreate service is playing " + bService);

			// Continuing the panel only makes sense when the running service holds this same file.
			// A different id means a new file, so the panel stays hidden until playback is started
			// again. MyAppInfo.oldCepId_or_Path must not be null here, since equalsIgnoreCase is
			// called on it.
			if (MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
				Log.e("Channel21", "FileDetails onCreate MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strCepID_or_ItemId + " are equal");

				// When stopPlaying is set, the service exists but has been stopped, so the hidden
				// layout set earlier is left as it is.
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

				// The progress view is shown while a CEP item toggles, and hidden for a local
				// file.
				if (booleanVal)
					relayProgress.setVisibility(View.VISIBLE);
				else
					relayProgress.setVisibility(View.INVISIBLE);

				Intent i = new Intent(getApplicationContext(), MyMediaPlayerService.class);
				i.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);

				// From API 26 a service started this way must call startForeground promptly, or
				// the system stops it. Below 26, a plain startService is used.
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
				// This is a literal key, unlike the MyMediaPlayerService constants above. It must
				// match the name the service reads exactly.
				i.putExtra("MUSIC_STOP", true);


				if (Build.VERSION.SDK_INT >= 26) {
					startForegroundService(i);
				} else
					startService(i);

				// The panel is hidden right away, without waiting for the service to report the
				// stop.
				relayPlayer.setVisibility(View.INVISIBLE);
				relayPlayControl.setVisibility(View.INVISIBLE);
				seekBar.setVisibility(View.INVISIBLE);
				relaytimerDisplay.setVisibility(View.INVISIBLE);
				linPlayer.setVisibility(View.INVISIBLE);

				slideLayout.hidePanel();
			}

		});

		// PlayPause is static, so the icon reflects the last state set by any instance. Any value
		// other than "Play" shows the pause icon.
		if (PlayPause.equalsIgnoreCase("Play")) {
			imageVplayPause.setImageResource(R.drawable.audio_play);
			imageVplayPause.setContentDescription(getResources().getString(R.string.play));
		} else {
			imageVplayPause.setImageResource(R.drawable.audio_pause);
			imageVplayPause.setContentDescription(getResources().getString(R.string.pause));
        }

    }

}
