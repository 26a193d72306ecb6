/*
 * Shows the media files of one month of a subscription in a list, with a month spinner, search,
 * and per-row download, playlist and preview controls, inside an activity that supplies a
 * navigation drawer and action bar. The activity builds the drawer and places one CEP_Listing
 * fragment in its frame. The fragment reads the same intent extras, then loads rows from the local
 * CepMonthTable; when a month has none stored, it calls a web service, writes the reply to that
 * table and reads it back. The preview MediaPlayer, the download polling Timer, the fragment, the
 * context and the DbHelper live in static fields shared by activity and fragment, so each release
 * path sets them back to null. Downloads go through MyAppInfo's static lists and DownloadService,
 * and a Timer thread polls those lists once a second and posts list refreshes to the main thread.
 */
package com.galvanex.cep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.AppConstants;
import com.galvanex.DownloadService;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.CustomVideoView;
import com.galvanex.musicplayer.FileDetailsNew;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.galvanex.musicplayer.Utilities;
import com.evlazo.layout.BadgeViewCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the drawer and the listing fragment. Its static fields are also reached from the nested
 * fragment and from the static pauseAnimation, so whatever they hold is shared by every instance
 * of this activity rather than owned by one.
 */
public class CEP_Month  extends FragmentActivity {

	/**
	 * Log tag used only for the preview player's progress and buffering messages.
	 */
	static final String PROGTAG="progressupdate";
	@SuppressWarnings("deprecation")
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout linLay;
	private DrawerLayout mDrawerLayout;
	RelativeLayout relayHome,relayMyAcc,relaySettings,relayNotification,relayContactUs;
	TextView textvCount;
	/**
	 * Title restored whenever the drawer closes; while the drawer is open the bar shows the app
	 * name instead.
	 */
	String strParentTitleENActivity="";
	int notifyCount=0;
	private static final String LOGTAG = "CEP_Month ";
	private static final String TAG = "Channel21";
	private static final String TAG_TIMER = "timer";
	/**
	 * Application context set in initializeControls. The fragment's DB methods build a DbHelper
	 * from it, so they rely on the activity having run initializeControls first.
	 */
	static Context context;
	/**
	 * Reassigned by each fragment DB method, which opens a new helper and closes it with
	 * Close_Database before returning.
	 */
	static DbHelper dbHelper;
	String strMemSupportEmail="";
	/**
	 * The single preview player shared by the fragment, its adapter and this activity. Each
	 * release path sets it to null so that later null checks skip it.
	 */
	static MediaPlayer mediaplayer;
	/**
	 * Set by selectItem and cleared on back and on destroy; pauseAnimation uses it to reach the
	 * fragment without an instance of this activity.
	 */
	static CEP_Listing cepFragment;
	/**
	 * Download polling timer. Null means none is scheduled, and startTimer creates one only when
	 * it is null.
	 */
	static Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same setup runs again from onResume when MyAppInfo.settingsTrue is set, which
		// rebuilds the views, the listeners and the fragment.
		initializeControls();
	}

	private void initializeControls() {

		Locale lc=Locale.getDefault();
		String language=lc.getDisplayName();
		Log.e(TAG, LOGTAG+"locale  "+language);

		try
		{
			// Holding the application context instead of the activity keeps this static field from
			// referencing the activity after it is destroyed.
			context=getApplicationContext();
			dbHelper=new DbHelper(context);
		}
		catch(NullPointerException exp)
		{
			Log.e(TAG, "dbHelper NullPointerException "+exp);
		}

		// The language saved at login is applied as the default locale and resource configuration
		// before the layout is inflated, so the layout's strings resolve in that language. The
		// value is dereferenced directly, so a null result would throw here.
		String str_lang=MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData","Key");
		Log.d(TAG, LOGTAG+"str language "+str_lang);
		// String.equalsIgnoreCase(null) returns false, so the second test is true for any non-null
		// string; only an empty value skips the locale change.
		if(!str_lang.equalsIgnoreCase("")&&!str_lang.equalsIgnoreCase(null))
		{
			Locale locale = new Locale(str_lang);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		else
		{
			Log.e(TAG, LOGTAG+"str language is null");
		}

		// The layout holds the drawer panel, its menu rows and the frame that selectItem fills
		// with the fragment. It must be set before any findViewById below.
		setContentView(R.layout.mydownloads_new);

		// The activity requires extras: getExtras returns null when the starting intent carries
		// none, and the next line would then throw. Only TitleEN is kept here, for the drawer
		// title; the fragment reads the other extras itself.
		Bundle bundle=getIntent().getExtras();
		String strInstallationID=bundle.getString("InstallationID");

		String strCepMonthID=bundle.getString("CepMonthID");
		String strCepMonthVal=bundle.getString("CepMonth");
		strParentTitleENActivity=bundle.getString("TitleEN");
		String strSubStatus=bundle.getString("SubStatus");
		boolean isSearch=bundle.getBoolean("SearchKey");

		Log.d(TAG, LOGTAG
				+ " strInstallationID "+strInstallationID
				+ " strCepMonthID "+strCepMonthID
				+ " strCepMonthVal "+strCepMonthVal
				+ " strParentTitleENActivity "+strParentTitleENActivity
				+ " strSubStatus "+strSubStatus
				+ " isSearch "+isSearch);

		// linLay is the drawer panel; every open, close and isDrawerOpen call in this class passes
		// it.
		linLay=(LinearLayout)findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout=(DrawerLayout)findViewById(R.id.mydown_drawer_layout);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// As the drawer settles, the toggle switches the bar title between the month title and the
		// app name, and invalidateOptionsMenu makes the menu be prepared again for the new state.
		mDrawerToggle = new ActionBarDrawerToggle(
				this,                  /* host Activity */
				mDrawerLayout,         /* DrawerLayout object */
				R.drawable.ic_drawer_new,  /* nav drawer icon to replace 'Up' caret */
				AppConstants.Navigation_drawer_open,  /* "open drawer" description */
				AppConstants.Navigation_drawer_close  /* "close drawer" description */
				) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(strParentTitleENActivity);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The bar image is tiled along X so a narrow bitmap repeats across the full width of the
		// action bar.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_bar);
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeX(android.graphics.Shader.TileMode.REPEAT);

		getActionBar().setBackgroundDrawable(bd);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(strParentTitleENActivity);
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);

		// When the platform gives no view with android.R.id.home, this listener is skipped and the
		// icon is handled only by the drawer toggle in onOptionsItemSelected.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG,"homeIcon");
				// Tapping the icon closes an open drawer, releases the preview player and returns
				// to the home screen. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
				// home instance, and finish drops this screen as well.
				if (mDrawerLayout.isDrawerOpen(linLay)) {
					mDrawerLayout.closeDrawers();
				} 
				if(mediaplayer!=null)
				{
					mediaplayer.release();
					mediaplayer=null;
					Log.e(TAG,"relayHome click mediaplayer released ");
				}

				Intent in_notif=new Intent(CEP_Month.this,HomeScreenNew.class);
				in_notif.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in_notif);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});

		relayHome=(RelativeLayout)findViewById(R.id.mydown_RelayHome);
		relayMyAcc=(RelativeLayout)findViewById(R.id.mydown_RelayMyAccount);
		relaySettings=(RelativeLayout)findViewById(R.id.mydown_RelaySettings);
		relayNotification=(RelativeLayout)findViewById(R.id.mydown_RelayNotification);
		relayContactUs=(RelativeLayout)findViewById(R.id.mydown_RelayContactUs);
		textvCount=(TextView)findViewById(R.id.mydown_RelayNotificationTextvCount);

		// A positive unread count is drawn as a badge attached to the count view; zero or less
		// hides the count view instead.
		notifyCount=MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG,"unread notifyCount "+notifyCount);
		if(notifyCount>0)
		{
			View target = findViewById(R.id.mydown_RelayNotificationTextvCount);   

			BadgeViewCenter badge;
			badge = new BadgeViewCenter(CEP_Month.this, target);
			badge.setText(""+notifyCount);
			badge.show();
		}
		else
		{
			textvCount.setVisibility(View.INVISIBLE);
		}

		// Read once here and used as the only recipient of the contact row below.
		strMemSupportEmail=MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");

		Log.d("Channel21", " afiliateUrl  strMemSupportEmail "+strMemSupportEmail);

		// drawerBackMethodMain toggles the drawer. These rows sit inside the open drawer, so the
		// call closes it before navigating.
		relayHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				if(mediaplayer!=null)
				{
					mediaplayer.release();
					mediaplayer=null;
					Log.e(TAG,"relayHome click mediaplayer released ");
				}
				Intent in_notif=new Intent(CEP_Month.this,HomeScreenNew.class);
				in_notif.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in_notif);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});

		// The three profile rows open the same activity; the "position" extra of 0, 1 or 3 selects
		// the page it shows.
		relayMyAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent in_settings=new Intent(CEP_Month.this,MyProfile.class);
				in_settings.putExtra("position", 0);
				startActivity(in_settings);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		relaySettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent in_settings=new Intent(CEP_Month.this,MyProfile.class);
				in_settings.putExtra("position", 1);
				startActivity(in_settings);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});


		relayNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethodMain();

				Intent in_settings=new Intent(CEP_Month.this,MyProfile.class);
				in_settings.putExtra("position", 3);
				startActivity(in_settings);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		relayContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawerBackMethodMain();
				// userDataList is filled by the fragment's onCreateView, so this row must not be
				// used before the fragment has created its view. The subject joins the resource
				// text, CCode and IBO: with CCode "AB" and IBO "123" it ends in " - AB-123".
				String strCCValue=MyAppInfo.userDataList.get(0).get("CCode");
				String strValueIBO=MyAppInfo.userDataList.get(0).get("IBO");
				String strSubject_=getResources().getString(R.string.Share_gmail_Subject)+" - "+strCCValue+"-"+strValueIBO;

				String[] recipients = {strMemSupportEmail};

				Intent email = new Intent(android.content.Intent.ACTION_SEND);
				email.putExtra(Intent.EXTRA_EMAIL, recipients);
				email.putExtra(Intent.EXTRA_SUBJECT, strSubject_);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_TEXT, "");

				// prefer the Gmail app when it is installed
				PackageManager pm = getApplicationContext().getPackageManager();
				// Every activity able to send the intent is checked for a package ending in ".gm"
				// or an activity name containing "gmail". When several match, the last one found
				// wins; when none does, the intent goes out without a target class.
				List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
				ResolveInfo best = null;
				for (ResolveInfo info : matches)
					if (info.activityInfo.packageName.endsWith(".gm") ||
							info.activityInfo.name.toLowerCase().contains("gmail")
							)
					{
						best = info;
					}


				// Setting the class name sends the intent to that one activity instead of letting
				// the system choose a handler.
				if (best != null)
				{
					email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				}

				startActivity(email);

			}
		});

		// Position 0 is the only case that selectItem turns into a fragment.
		selectItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"onResume " );
		// Marks this screen as in the foreground between onResume and onPause.
		MyAppInfo.cepMonth=true;
		// When the flag is set, the whole screen is built again. This also re-applies the saved
		// language and replaces the fragment.
		if(MyAppInfo.settingsTrue)
		{
			initializeControls();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyAppInfo.cepMonth=false;
	}

	@SuppressWarnings("deprecation")
	protected void drawerBackMethodMain() {
		if (mDrawerLayout.isDrawerOpen(linLay))
		{
			mDrawerLayout.closeDrawers();
		}
		else
		{
			mDrawerLayout.openDrawer(linLay);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Only case 0 creates a fragment. For any other position, cepFragment keeps what it held and
	 * is committed again if it is non-null.
	 */
	private void selectItem(int position) {
		// update the main content by replacing fragments
		Log.d(TAG, LOGTAG+"selectItem position "+position);
		switch(position)
		{
		case 0: cepFragment = new CEP_Listing();
		break;
		default:
			break;
		}

		// Insert the fragment by replacing any existing fragment
		if(cepFragment != null){
			// replace removes any fragment already in the frame; commit schedules the transaction
			// rather than running it at once.
			getSupportFragmentManager().beginTransaction().replace(R.id.mydown_FrameLay, cepFragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		}else{
			Log.e(TAG, LOGTAG+"Error in creating fragment");
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes the screen, then releases the player and cancels the timer so neither
		// outlives it. It also resets downFileDetailCep so a later listing does not act on a stale
		// download signal.
		super.onBackPressed();
		cepFragment = null;
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

		if(mediaplayer!=null)
		{
			mediaplayer.release();
			mediaplayer=null;
			Log.e(TAG,"onBackPressed mediaplayer released ");
		}
		if(timer!=null)
		{
			Log.e(TAG_TIMER, "timer cancelled ");
			timer.cancel();
			timer=null;
		}

		MyAppInfo.downFileDetailCep=0;
	}
	@Override
	protected void onDestroy() {
		// The same cleanup as onBackPressed. Both may run, and the null checks make the second
		// pass do nothing.
		super.onDestroy();
		cepFragment=null;
		System.gc();

		if(mediaplayer!=null)
		{
			mediaplayer.release();
			mediaplayer=null;
			Log.e(TAG,"onBackPressed mediaplayer released ");
		}
		if(timer!=null)
		{
			Log.e(TAG_TIMER, "timer cancelled ");
			timer.cancel();
			timer=null;
		}
		MyAppInfo.downFileDetailCep=0;
	}

	/**
	 * A network that is still connecting counts as online; no active network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Static, so code without a reference to this activity can ask the list to redraw its playing
	 * and download icons. With no fragment it does nothing.
	 */
	public static void pauseAnimation() {
		Log.e(TAG_TIMER, "CEP_Month pauseAnimation");
		if(cepFragment!=null)
		{
			cepFragment.pauseAnimationFrag();
		}
	}


	// FRAGMENT CLASS
	public static class CEP_Listing extends Fragment {

		/**
		 * Gate that blocks a second download request while one is being confirmed or fetched. The
		 * download tap clears it before opening the dialog; it is set back when the dialog is
		 * cancelled or when the reply branches handle the signed URL response.
		 */
		boolean downActive=true;

		String strInstallationID="";
		String strCepMonthID="";
		String  strCepMonthVal="";
		String  strSubStatus="";
		String strParentTitleEN="";
		/**
		 * When true, the list shows MyAppInfo.searchCepList and the month header is hidden. It
		 * comes from the extras and is also set by a search that finds rows.
		 */
		boolean isSearch=false;
		String strMobAppSigID="",strWebsiteURL="";
		/**
		 * Set while a submitted search runs, so a repeated submit is ignored until that search
		 * finishes.
		 */
		boolean searchEnable=false;

		TextView textvDayVal_remove,textvDay_remove;
		AlertDialog alertDialog = null;
		CepMonthAdapter cepAdapter;
		String strPlayVal="";
		Menu menuFrag;
		RelativeLayout relayBottomPlayer,relayProgress,relayManage,relayFreeCEP,relayTopCepRight,relayTop;
		TextView textvCurrentNew,textvTotalNew,textvPlayerTitle,textvSubscription,textvFreeManage;
		SeekBar seekBarNew;
		ImageView imagePlayNew,imageClose,imagevActive;

		Spinner spinner;
		ListView listV;

		SearchView searchView;
		Toast toast;
		private ProgressDialog loadingProgress;
		/**
		 * date1 is today and date2 the subscription expiry, both set in onCreateView; the
		 * favourite button compares them.
		 */
		Date date1,date2;

		/**
		 * tableData and cep_Id_List are parallel: index i of cep_Id_List is the downfileid of
		 * tableData row i. getView finds an id in one and reads the file path from the other at
		 * the same index.
		 */
		ArrayList<HashMap<String, String>> tableData;
		/**
		 * File ids present in any playlist; getView highlights the favourite icon of rows whose id
		 * is in this list.
		 */
		ArrayList<String> cep_Id_List,play_List_Id;
		/**
		 * The rows shown. Each map holds the file fields plus NowPlay, where "0" is idle, "1"
		 * playing and "2" paused, and DownFilePath, which is the local path or empty.
		 */
		ArrayList<HashMap<String, String>> arrListCepMonth=new ArrayList<HashMap<String, String>>();
		/**
		 * Ids of arrListCepMonth in the same order; the sort popup reverses both lists together.
		 */
		ArrayList<String>  arrListCepId=new ArrayList<String>();
		String strUserTypeMain="",strAffiliateURL="";
		/**
		 * Parallel to arrDownloadingID: entry i holds the id, a "status" that becomes "true" once
		 * completion is seen, and a "cancel" flag. getView adds to both lists on the main thread
		 * and the timer thread reads and removes entries, so each access synchronizes on
		 * arrDownloadingID.
		 */
		ArrayList<HashMap<String, String>> arrDownloadingHashMapID=new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrDownloadingID=new ArrayList<String>();

		ProgressBar progBar_New;
		/**
		 * Created with the fragment on the main thread. Runnables posted to it from the timer
		 * thread therefore run on the main thread, where views may be changed.
		 */
		final Handler timerHandler = new Handler();

		/**
		 * Set when the fragment pauses during a download, so onResume can restart the polling
		 * timer that onPause cancelled.
		 */
		boolean fragment_pause=false;
		/**
		 * True while the list is in the reversed order set by the sort popup.
		 */
		boolean reverse=false;
		boolean boolDownload=false;
		ArrayList<String> tempMonthId = new ArrayList<String>();
		/**
		 * The first spinner callback is handled differently: it jumps to the last month and then
		 * clears this flag.
		 */
		boolean start=true;
		/**
		 * True while the user has paused the preview; updateAudioControls then keeps the buffering
		 * spinner hidden.
		 */
		boolean isPause=false;
		/**
		 * The play/pause button does nothing until the first progress update sets this, so it
		 * cannot act on a player that is still preparing.
		 */
		boolean clickState=false;
		/**
		 * Row index of the previewed file, with -1 meaning none. Each updatePlayPause call is
		 * skipped while it holds -1.
		 */
		int playPosition=-1;

		/**
		 * Reads the extras and login data and computes today and the expiry date. Views are bound
		 * later, in onActivityCreated, after the activity's layout exists.
		 */
		@Override
		public View onCreateView(
				LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(
					R.layout.cep_month, container, false);

			// Extras missing from the intent come back null. strCepMonthVal and strSubStatus are
			// dereferenced in loadAdapterData when not searching, so a month listing requires
			// both.
			Bundle bundle=getActivity().getIntent().getExtras();
			strInstallationID=bundle.getString("InstallationID");
			strCepMonthID=bundle.getString("CepMonthID");
			strCepMonthVal=bundle.getString("CepMonth");
			strParentTitleEN=bundle.getString("TitleEN");
			strSubStatus=bundle.getString("SubStatus");
			isSearch=bundle.getBoolean("SearchKey");

			Log.d(TAG, LOGTAG
							+ " strInstallationID "+strInstallationID
							+ " strCepMonthID "+strCepMonthID
							+ " strCepMonthVal "+strCepMonthVal
							+ " strParentTitleEN "+strParentTitleEN
							+ " strSubStatus "+strSubStatus
							+ " isSearch "+isSearch
			);

			// Both values feed the manage-subscription link; an empty MobAppSigID is fetched when
			// that link is opened.
			strMobAppSigID=MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "MobAppSigID", "LoginData", "Key");
			strWebsiteURL=MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "WebsiteURL", "LoginData", "Key");

			Log.d(TAG, "strWebSiteUrl "+strWebsiteURL);

			strAffiliateURL=MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
			Log.d("Channel21", " afiliateUrl "+strAffiliateURL);

			// The refreshed credentials are also read by the activity's contact row. Row 0 must
			// exist for the lines below.
			MyAppInfo.userDataList=MyAppInfo.getUserCredentials(getActivity());
			strUserTypeMain=MyAppInfo.userDataList.get(0).get("UserType");
			Log.d(TAG, "user type "+strUserTypeMain);

			Log.d(TAG, " strUserTypeMain "+strUserTypeMain);

			// Only the text before 'T' is used, and it must split on '-' into year, month and day;
			// a value with fewer parts throws on the index below.
			String expDate=MyAppInfo.userDataList.get(0).get("ExpiryDate");

			String strExpiryDate=expDate.split("T")[0];
			String[] str_exp =strExpiryDate.split("-");

			Log.i("Channel21", "expDate "+expDate);

			Calendar cal = Calendar.getInstance();
			int yr=cal.get(Calendar.YEAR);
			int month=cal.get(Calendar.MONTH);
			int dayOfMonth=cal.get(Calendar.DAY_OF_MONTH);

			// Calendar.MONTH counts from 0, so 1 is added. The string is not zero-padded, which
			// the "MM" and "dd" patterns still parse.
			int mm=month+1;
			SimpleDateFormat date_Format= new SimpleDateFormat("yyyy-MM-dd");
			try {
				date1=date_Format.parse(yr+"-"+mm+"-"+dayOfMonth);
				// If parsing fails, the exception is only logged and date1 and date2 keep their
				// earlier values.
				date2 = date_Format.parse(str_exp[0]+"-"+str_exp[1]+"-"+str_exp[2]);
				Log.i("Channel21", " Date1 "+date_Format.format(date1)+" Date2 "+date_Format.format(date2));
			} catch (ParseException e) {
				Log.d("Channel21", "ParseException "+e);
			}


			return rootView;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without this, the fragment's onCreateOptionsMenu is not called and the search item
			// does not appear.
			setHasOptionsMenu(true);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// Applies the saved language again, this time to the activity's resources, with the
			// same empty-string rule as in the activity.
			String str_lang=MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData","Key");
			Log.d(TAG, "str language "+str_lang);
			if(!str_lang.equalsIgnoreCase("")&&!str_lang.equalsIgnoreCase(null))
			{
				Locale locale = new Locale(str_lang);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
			}
			else
			{
				Log.e(TAG, "str language is null");
			}

			fragment_pause=false;
			downActive=true;
			// permitAll lets network calls made on the main thread run without a StrictMode
			// penalty. Examples are getFileSignUrl called from a click and the MobAppSigID fetch.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// The seek bar and the time texts stay hidden until the first progress tick in
			// updateAudioControls reveals them.
			seekBarNew=(SeekBar)getActivity().findViewById(R.id.cep_month_seekBar1);
			seekBarNew.setVisibility(View.INVISIBLE);

			progBar_New=(ProgressBar)getActivity().findViewById(R.id.cep_month_player_progressBar1);
			textvCurrentNew=(TextView)getActivity().findViewById(R.id.cep_month_TextPlayerCurrentTime);
			textvTotalNew=(TextView)getActivity().findViewById(R.id.cep_month_TextPlayerTotalTime);
			textvPlayerTitle=(TextView)getActivity().findViewById(R.id.cep_month_TextPlayerTitle);


			imagePlayNew=(ImageView)getActivity().findViewById(R.id.cep_month_imagevPlay);
			imageClose=(ImageView)getActivity().findViewById(R.id.cep_month_imagevClose);
			relayBottomPlayer=(RelativeLayout)getActivity().findViewById(R.id.cep_month_relayBottomPlayer);
			relayTop=(RelativeLayout)getActivity().findViewById(R.id.cep_month_RelayTop);
			// The bottom player bar stays hidden until loadViews shows it for a preview.
			relayBottomPlayer.setVisibility(View.GONE);



			imagePlayNew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// clickState is false until the player reports progress, so taps during
					// preparation are ignored.
					if(clickState)
					{
						if(mediaplayer!=null)
						{
							if(mediaplayer.isPlaying())
							{
								// Pausing marks the previewed row "2" and shows the play icon.
								// Resuming clears MyAppInfo.previewPause so the progress task does
								// not pause the player again on its next tick.
								mediaplayer.pause();
								isPause=true;

								if(playPosition!=-1)
								{
									updatePlayPause(playPosition, "2");
								}
								Log.i(TAG, "imagePlayNew OnClick pause....playPosition "+playPosition);
								imagePlayNew.setImageResource(R.drawable.play_list);
							}
							else
							{
								isPause=false;
								MyAppInfo.previewPause=false;

								if(playPosition!=-1)
								{
									updatePlayPause(playPosition, "1");
								}
								mediaplayer.start();
								imagePlayNew.setImageResource(R.drawable.pause_list);
								Log.i(TAG, "imagePlayNew OnClick play....playPosition "+playPosition);

							}
						}
						else
						{
							Log.i(TAG, "imagePlayNew OnClick media player null....playPosition "+playPosition);
						}
					}
					else
					{
						Log.i(TAG, "imagePlayNew OnClick clickState false....playPosition "+playPosition);
					}

				}
			});

			// Closing the bar releases the player and resets the previewed row to "0", the idle
			// icon.
			imageClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mediaplayer!=null)
					{
						mediaplayer.release();
						mediaplayer=null;
						Log.e(TAG, "mediaplayer released ");
					}
					if(playPosition!=-1)
					{
						updatePlayPause(playPosition, "0");
					}
					relayBottomPlayer.setVisibility(View.GONE);
				}
			});

			listV=(ListView)getActivity().findViewById(R.id.cep_month_listView1);
			textvSubscription=(TextView)getActivity().findViewById(R.id.cep_month_textvSubscribedTill);
			textvFreeManage=(TextView)getActivity().findViewById(R.id.cep_month_textvManage);

			spinner=(Spinner)getActivity().findViewById(R.id.cep_month_spinner1);
			relayProgress=(RelativeLayout)getActivity().findViewById(R.id.cep_month_relayProgress);
			relayManage=(RelativeLayout)getActivity().findViewById(R.id.cep_month_relayManage);
			relayFreeCEP=(RelativeLayout)getActivity().findViewById(R.id.cep_month_relayFreeCep);
			relayTopCepRight=(RelativeLayout)getActivity().findViewById(R.id.cep_month_relayRight);

			imagevActive=(ImageView)getActivity().findViewById(R.id.cep_month_imagevActive);

			Log.i(TAG, LOGTAG+"onActivityCreated "
					+ "strInstallationID "+strInstallationID
					+ " strCepMonthID "+strCepMonthID
					+ " strParentTitleEN "+strParentTitleEN
					+ " strCepMonthVal "+strCepMonthVal
					+ " strSubStatus "+strSubStatus+" isSearch "+isSearch);

			// Order matters: getView reads cep_Id_List, tableData and play_List_Id, so they must
			// be loaded before loadAdapterData attaches an adapter.
			getDownLoadedVideos();

			play_List_Id = getPlayListData();
			MyAppInfo.getPLaylist(getActivity());
			loadAdapterData();

			// Opening the manage page first stops any preview. It then builds the link from the
			// website host, the signature id and the page code, and hands it to a VIEW intent.
			relayManage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mediaplayer!=null)
					{
						mediaplayer.release();
						mediaplayer=null;
						Log.e(TAG, "relay ManageCep click mediaplayer released ");
					}
					relayBottomPlayer.setVisibility(View.GONE);


					String strLinkURl="";
					// The null test is false for any string, so only an empty id leads to the
					// synchronous fetch through the auto-login URL on the main thread.
					if(strMobAppSigID.equalsIgnoreCase("")||strMobAppSigID.equalsIgnoreCase(null))
					{
						String strLoginURL=ApiConstants.mainURL+ApiConstants.autoLoginURL;

						strMobAppSigID=MyAppInfo.getMobAppSigID(getActivity(), strLoginURL, strInstallationID);
						Log.d(TAG, "strMobAppSigID fetched");

					}
					strLinkURl="https://"+strWebsiteURL+"/"+ApiConstants.web_link2
							+strMobAppSigID
							+"&"+ApiConstants.web_Pcode+ApiConstants.manageCep_Pcode
							+"&P1=";
					Log.d(TAG, "strLinkURl opening manage page");
					Intent viewintent = new Intent("android.intent.action.VIEW",Uri.parse(strLinkURl));
					startActivity(viewintent);
				}
			});                

			// When the fragment is created while downloads are running, polling resumes. Because
			// the timer is static, one that is already running is kept rather than doubled.
			boolDownload=SplashScreen.isDownloadServiceRunning(getActivity());
			if(boolDownload)
			{
				Log.e(TAG_TIMER, " downloading true");
				if(MyAppInfo.downList!=null)
				{
					Log.e(TAG_TIMER, " MyAppInfo.downList!=null ");
					if(timer==null)
					{
						startTimer();
					}
				}

			}
			else
			{
				Log.e(TAG_TIMER, " downloading false");
			}
		}
		/**
		 * Fills the list in one of two modes. Search mode uses MyAppInfo.searchCepList. Month mode
		 * uses the month selected in the spinner and also sets up the header for a paid or a free
		 * month.
		 */
		private void loadAdapterData()
		{
			if(isSearch)
			{
				Log.i(TAG, "CEP_Month onActivityCreated loadAdapterData isSearch "+isSearch);
				relayTop.setVisibility(View.GONE);

				// With no stored results, the list keeps whatever adapter it already had.
				if(MyAppInfo.searchCepList!=null)
				{

					// arrListCepMonth becomes the same list object as MyAppInfo.searchCepList. Row
					// changes made through the adapter, such as NowPlay and DownFilePath, are
					// therefore written into the stored search results too.
					arrListCepMonth=MyAppInfo.searchCepList;
					arrListCepId = new ArrayList<String>();
					for (int i = 0; i < MyAppInfo.searchCepList.size(); i++) {
						String strId = MyAppInfo.searchCepList.get(i).get("CepFileID");
						arrListCepId.add(strId);
					}

					cepAdapter=new CepMonthAdapter(arrListCepMonth, getActivity());
					listV.setAdapter(cepAdapter);
				}

			}
			else
			{
				Log.i(TAG, "CEP_Month onActivityCreated loadAdapterData isSearch "+isSearch);
				// A month value other than "Free" is a paid month: its header shows the
				// subscription status and the icon for "Active", "Decline" or "Cancelled". Any
				// other status leaves the icon as it was. A free month shows the free panel
				// instead.
				if(!strCepMonthVal.equalsIgnoreCase("Free"))
				{
					setDay(strCepMonthVal);
					if(strSubStatus.equalsIgnoreCase("Active"))
					{
						imagevActive.setImageResource(R.drawable.active);

					}
					else if(strSubStatus.equalsIgnoreCase("Decline"))
					{
						imagevActive.setImageResource(R.drawable.declined);
					}
					else if(strSubStatus.equalsIgnoreCase("Cancelled"))
					{
						imagevActive.setImageResource(R.drawable.cancelled);
					}

					textvSubscription.setText(strSubStatus);

					relayTopCepRight.setVisibility(View.VISIBLE);
					relayFreeCEP.setVisibility(View.INVISIBLE);
				}
				else
				{
					relayFreeCEP.setVisibility(View.VISIBLE);
					relayTopCepRight.setVisibility(View.INVISIBLE);
					textvFreeManage.setText(getResources().getString(R.string.free_cep));
				}

				// The spinner entries are taken from MyAppInfo.arrayListMonth in order, so a
				// spinner position is also an index into that list.
				for (int i = 0; i < MyAppInfo.arrayListMonth.size(); i++) {
					String strId = MyAppInfo.arrayListMonth.get(i).get("CepMonthValue");
					tempMonthId.add(strId);
				}

				ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview, tempMonthId);
				spinner.setAdapter(spinnerArrayAdapter);

				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int tempPos, long arg3) {
						// The spinner reports its initial selection 0 after setAdapter, and this
						// first call moves the selection to the last month. With four months, the
						// call at 0 selects 3, and a later callback arrives with start false and
						// loads index 3. With one month, setSelection(0) does not change the
						// selection, so no second callback comes and index 0 is loaded here.
						if(start)
						{
							// the first selection jumps to the latest month
							tempPos=MyAppInfo.arrayListMonth.size()-1;
							spinner.setSelection(tempPos);

							Log.e(TAG, LOGTAG+"spinner start true tempPos "+tempPos);
							if(tempPos==0)
							{
								//get cep month data from db or service
								arrListCepMonth=getCepMonthDataDB(MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthID"));

								// An empty local result means the month was never stored, so the
								// web service is asked behind a loading dialog, and
								// fetchCEP_MonthData rebuilds the list when the reply arrives. The
								// preview is stopped in both branches so it does not belong to a
								// month no longer shown.
								if(arrListCepMonth.size()==0)
								{
									Log.e(TAG, LOGTAG+"spinner arrListCepMonth.size()==0 get from service");
									if(isOnline())
									{
										showProgressBar();
										String strCepFilesURL=ApiConstants.mainURL+ApiConstants.cepFilesURL;
										String strCepMonthId=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthID");
										String strCepMonth=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonth");
										String strCepMonthVal=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthValue");

										fetchCEP_MonthData(strCepFilesURL, strInstallationID, strCepMonthId,strCepMonth,strCepMonthVal);

										if(mediaplayer!=null)
										{
											mediaplayer.release();
											mediaplayer=null;
											Log.e(TAG, LOGTAG+"spinner true mediaplayer released ");
										}
										relayBottomPlayer.setVisibility(View.GONE);
									}
									else
									{
										// Offline with nothing stored, only a notice is shown, and
										// the previous rows stay on screen.
										DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
									}
								}
								else if(arrListCepMonth.size()>0)
								{
									Log.e(TAG, LOGTAG+"spinner arrListCepMonth.size() is present load from db");
									cepAdapter=new CepMonthAdapter(arrListCepMonth, getActivity());
									listV.setAdapter(cepAdapter);

									if(mediaplayer!=null)
									{
										mediaplayer.release();
										mediaplayer=null;
										Log.e(TAG, LOGTAG+"spinner true mediaplayer released ");
									}
									relayBottomPlayer.setVisibility(View.GONE);
								}
							}
							start=false;
						}
						else
						{
							Log.e(TAG, LOGTAG+"spinner start false tempPos "+tempPos);
							//get cep month data from db or service

							arrListCepMonth=getCepMonthDataDB(MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthID"));

							if(arrListCepMonth.size()==0)
							{
								Log.e(TAG, LOGTAG+"spinner arrListCepMonth.size()==0 get from service");
								if(isOnline())
								{
									showProgressBar();
									String strCepFilesURL=ApiConstants.mainURL+ApiConstants.cepFilesURL;
									String strCepMonthId=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthID");
									String strCepMonth=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonth");
									String strCepMonthVal=MyAppInfo.arrayListMonth.get(tempPos).get("CepMonthValue");

									fetchCEP_MonthData(strCepFilesURL, strInstallationID, strCepMonthId,strCepMonth,strCepMonthVal);

									if(mediaplayer!=null)
									{
										mediaplayer.release();
										mediaplayer=null;
										Log.e(TAG, LOGTAG+"spinner false mediaplayer released ");
									}
									relayBottomPlayer.setVisibility(View.GONE);
								}
								else
								{
									DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
								}
							}
							else if(arrListCepMonth.size()>0)
							{
								Log.e(TAG, LOGTAG+"spinner arrListCepMonth.size() is present load from db");
								cepAdapter=new CepMonthAdapter(arrListCepMonth, getActivity());
								listV.setAdapter(cepAdapter);
								if(mediaplayer!=null)
								{
									mediaplayer.release();
									mediaplayer=null;
									Log.e(TAG, LOGTAG+"spinner true mediaplayer released ");
								}
								relayBottomPlayer.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}
		}

		/**
		 * Replaces the row map with a copy whose NowPlay is strVal, then redraws. Only the
		 * fourteen keys listed are carried over. Requires a non-null cepAdapter and a tempPos
		 * within arrListCepMonth.
		 */
		protected void updatePlayPause(int tempPos, String strVal) {
			// update arraylist value with play pause state
			Log.d(TAG, LOGTAG+"updatePlayPause playPosition2 "+tempPos+" state "+strVal);
			String strTitle=arrListCepMonth.get(tempPos).get("FileTitle");
			String strWidth=arrListCepMonth.get(tempPos).get("FileWidth");
			String strAuthor=arrListCepMonth.get(tempPos).get("FileAuthor");
			String strDesc=arrListCepMonth.get(tempPos).get("FileDesc");
			String strKey=arrListCepMonth.get(tempPos).get("FileKey");
			String strHeight=arrListCepMonth.get(tempPos).get("FileHeight");
			String strDuration=arrListCepMonth.get(tempPos).get("FileDuration");
			String strExt=arrListCepMonth.get(tempPos).get("FileExt");
			String strCepFileId=arrListCepMonth.get(tempPos).get("CepFileID");
			String strNowPlay=arrListCepMonth.get(tempPos).get("NowPlay");
			String strCepMonthId=arrListCepMonth.get(tempPos).get("CepMonthID");
			String strCepMonth=arrListCepMonth.get(tempPos).get("CepMonth");
			String strCepMonthVal=arrListCepMonth.get(tempPos).get("CepMonthValue");
			String strDownFilePath=arrListCepMonth.get(tempPos).get("DownFilePath");

			HashMap<String, String> mapdata = new HashMap<String, String>();
			mapdata.put("FileTitle", strTitle);
			mapdata.put("FileWidth", strWidth);
			mapdata.put("FileAuthor", strAuthor);
			mapdata.put("FileDesc", strDesc);
			mapdata.put("FileKey", strKey);
			mapdata.put("FileHeight", strHeight);
			mapdata.put("FileDuration", strDuration);
			mapdata.put("FileExt", strExt);
			mapdata.put("CepFileID", strCepFileId);
			mapdata.put("NowPlay", strVal);
			mapdata.put("CepMonthID", strCepMonthId);
			mapdata.put("CepMonth", strCepMonth);
			mapdata.put("CepMonthValue", strCepMonthVal);
			mapdata.put("DownFilePath", strDownFilePath);
			arrListCepMonth.set(tempPos, mapdata);
			cepAdapter.notifyDataSetChanged();
		}

		/**
		 * Called from the progress task when MyAppInfo.previewPause is set. It only pauses, and
		 * only once the player has started reporting progress.
		 */
		protected void pausePreviewPlayer() {
			if(clickState)
			{
				if(mediaplayer!=null)
				{
					if(mediaplayer.isPlaying())
					{
						mediaplayer.pause();
						isPause=true;

						if(playPosition!=-1)
						{
							updatePlayPause(playPosition, "2");
						}
						Log.i(TAG, "pausePreviewPlayer  pause ");
						imagePlayNew.setImageResource(R.drawable.play_list);
					}
					else
					{
						Log.i(TAG, "pausePreviewPlayer  play ");
					}
				}
				else
				{
					Log.i(TAG, "pausePreviewPlayer media player null ");
				}
			}
			else
			{
				Log.i(TAG, "pausePreviewPlayer  clickState false ");
			}
		}

		/**
		 * Replaces arrListCepMonth and arrListCepId with new lists filled from the CepMonthTable
		 * rows of the given month, and returns the same list it stores in the field. Rows with a
		 * null CepFileID are skipped. Each row starts with NowPlay "0" and an empty DownFilePath,
		 * which getView fills for downloaded files.
		 */
		protected ArrayList<HashMap<String,String>> getCepMonthDataDB(String strCepMonthId_) {
			Log.i(TAG, LOGTAG+"getCepMonthDataDB ");
			arrListCepMonth=new ArrayList<HashMap<String, String>>();
			arrListCepId=new ArrayList<String>();

			Cursor cr = null;
			try 
			{

				dbHelper = new DbHelper(context);

				// getDataFromColumn_Asec is given FileTitle as its last argument, and the rows are
				// kept in the order it returns them.
				cr = dbHelper.getDataFromColumn_Asec("CepMonthTable", "CepMonthID", strCepMonthId_, "FileTitle");
				// The do-while reads the current row before advancing, so it needs at least one
				// row; hence the count check after moveToFirst.
				cr.moveToFirst();
				if(cr.getCount()>0)
				{

					do 
					{
						HashMap<String, String> map = new HashMap<String, String>();
						// adding each child node to HashMap key => value
						String strCepMonthId=cr.getString(cr.getColumnIndex("CepMonthID"));
						String strCepMonth=cr.getString(cr.getColumnIndex("CepMonth"));
						String strCepMonthVal=cr.getString(cr.getColumnIndex("CepMonthValue"));
						String strTitle=cr.getString(cr.getColumnIndex("FileTitle"));
						String strWidth=cr.getString(cr.getColumnIndex("FileWidth"));
						String strAuthor=cr.getString(cr.getColumnIndex("FileAuthor"));
						String strDesc=cr.getString(cr.getColumnIndex("FileDesc"));
						String strKey=cr.getString(cr.getColumnIndex("FileKey"));
						String strHeight=cr.getString(cr.getColumnIndex("FileHeight"));
						String strDuration=cr.getString(cr.getColumnIndex("FileDuration"));
						String strExt=cr.getString(cr.getColumnIndex("FileExt"));
						String strCepFileId=cr.getString(cr.getColumnIndex("CepFileID"));

						if(strCepFileId!=null)
						{
							map.put("CepMonthID", strCepMonthId);
							map.put("CepMonth", strCepMonth);
							map.put("CepMonthValue", strCepMonthVal);
							map.put("FileTitle", strTitle);
							map.put("FileWidth", strWidth);
							map.put("FileAuthor", strAuthor);
							map.put("FileDesc", strDesc);
							map.put("FileKey", strKey);
							map.put("FileHeight", strHeight);
							map.put("FileDuration", strDuration);
							map.put("FileExt", strExt);
							map.put("CepFileID", strCepFileId);
							map.put("NowPlay", "0");
							map.put("DownFilePath","");

							arrListCepMonth.add(map);
							arrListCepId.add(strCepFileId);
						}
					}
					while (cr.moveToNext());
				}

			} catch(NullPointerException nu)
			{

			}
			// The cursor and helper are closed after the loop. A NullPointerException inside the
			// loop is swallowed, and the rows read so far are returned.
			cr.close();
			dbHelper.Close_Database("CEP_Month getCepMonthDataDB");

			return arrListCepMonth;
		}

		/**
		 * Restarts polling if the fragment was paused during a download. It then refreshes the
		 * list once for whichever signal is set: downFileDetailCep 2 while downloading, 1 once a
		 * download completed, or MyAppInfo.fileDetail. Each branch clears its signal so the
		 * refresh is not repeated on the next resume.
		 */
		@Override
		public void onResume() {
			super.onResume();
			Log.i(TAG, "CEP_Month fragment onResume");

			if(fragment_pause)
			{
				if(timer==null)
				{
					Log.d(TAG, "CEP_Month fragment onResume timer==null start timer");
					startTimer();
				}
				Log.d(TAG, "CEP_Month fragment onResume timer");
			}

			if(MyAppInfo.downFileDetailCep==2)
			{
				Log.i(TAG, "CEP_Month fragment onResume MyAppInfo.downFileDetailCep downloading state 2 update ui");
				if(timer==null)
				{
					Log.d(TAG, "CEP_Month fragment onResume timer==null start timer");
					startTimer();
				}
				getDownLoadedVideos();

				play_List_Id = getPlayListData();

				// A new adapter over the same row list picks up the reloaded id lists when its
				// rows are drawn.
				cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
				cepAdapter.notifyDataSetChanged();
				listV.setAdapter(cepAdapter);

				MyAppInfo.downFileDetailCep=0;
			}
			else if(MyAppInfo.downFileDetailCep==1)
			{
				Log.i(TAG, "CEP_Month fragment onResume MyAppInfo.downFileDetailCep download completed stae 1 update ui");

				getDownLoadedVideos();

				play_List_Id = getPlayListData();

				cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
				cepAdapter.notifyDataSetChanged();
				listV.setAdapter(cepAdapter);
				MyAppInfo.downFileDetailCep=0;
			}
			else if(MyAppInfo.fileDetail)
			{
				Log.i(TAG, "CEP_Month fragment onResume FileDetailsNew.fileDetail true");

				getDownLoadedVideos();

				play_List_Id = getPlayListData();

				cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
				cepAdapter.notifyDataSetChanged();
				listV.setAdapter(cepAdapter);
				MyAppInfo.fileDetail=false;

			}
		}
		@Override
		public void onPause() {
			super.onPause();
			Log.i(TAG, "CEP_Month fragment onPause");

			boolDownload=SplashScreen.isDownloadServiceRunning(getActivity());
			if(boolDownload)
			{
				Log.e(TAG_TIMER, "onPause downloading true");

				if(MyAppInfo.downList!=null)
				{
					fragment_pause=true;

					if(CEP_Month.timer!=null)
					{
						Log.e(TAG_TIMER, "onPause timer cancelled ");
						CEP_Month.timer.cancel();
						CEP_Month.timer=null;
					}
				}

			}
			else
			{
				Log.e(TAG_TIMER, "onPause downloading false");
			}


			if(mediaplayer!=null)
			{
				mediaplayer.release();
				mediaplayer=null;
				Log.e(TAG, "onPause mediaplayer released ");

				if(playPosition!=-1)
				{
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
		 * Polls the download lists once a second on a Timer thread and posts list refreshes to
		 * timerHandler. The timer stops itself once MyAppInfo.downCepIdList is null.
		 */
		private void startTimer() {

			if(timer==null)
			{

				timer = new Timer();
				Log.e(TAG_TIMER, "CEP_Month startTimer timer is null creating new timer");
			}
			// The task keeps the timer it was scheduled on. It cancels only that timer and clears
			// the static field only while the field still refers to it, so a newer timer started
			// meanwhile is left running.
			final Timer ownTimer = timer;
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// check whether the file is in list or not

					if(MyAppInfo.downCepIdList!=null)
					{
						// Every access to the two tracking lists holds this lock, because getView
						// adds to them on the main thread while this loop reads and removes
						// entries.
						synchronized (arrDownloadingID) {
						for (int i=0;i<arrDownloadingID.size();i++)
						{

							if(MyAppInfo.downCompletedIdList!=null)
							{
								if(MyAppInfo.downCompletedIdList.size()>0)
								{
									// A tracked id found in the completed list with status "false"
									// is set to "true", and one refresh is posted; the status
									// check means each completion refreshes the list only once.
									// With tracked ids A and B and only B completed, the first
									// tick flips B and posts a refresh, and later ticks skip it.
									int tempPos=MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));


									if(tempPos!=-1)
									{

										Log.i(TAG_TIMER, "MyAppInfo.downCompletedIdList "+i+" tempPos "+tempPos+" item id is present "+arrDownloadingID.get(i));

										String strStatus=arrDownloadingHashMapID.get(i).get("status");
										String strId=arrDownloadingHashMapID.get(i).get("id");

										if(strStatus.equalsIgnoreCase("false"))
										{
											Log.e(TAG_TIMER, "status "+strStatus+" updating "+i+" arrDownloadingHashMapID and UI");

											HashMap<String, String> map = new HashMap<String, String>();
											map.put("id", strId);
											map.put("status", "true");
											map.put("cancel", "false");

											arrDownloadingHashMapID.set(i, map);
											UpdateUIList();
										}
										else
										{
											Log.e(TAG_TIMER, "status "+strStatus+" not updating "+i+" item id "+arrDownloadingID.get(i));

										}
									}
									else
									{
										Log.d(TAG_TIMER, "MyAppInfo.downCompletedIdList "+i+" not matched list tempPos "+tempPos);
									}

								}

							}

							// DownloadService.cancelFileId names the cancelled file. indexOf gives
							// its first position, so only that index matches i.
							int canPos=arrDownloadingID.indexOf(DownloadService.cancelFileId);

							if(canPos==i)
							{
								Log.i(TAG_TIMER, "DownloadService.cancelFileId "+i+" canPos "+canPos+" item id is present "+arrDownloadingID.get(i));

								// A cancel is acted on once: the entry is marked, a refresh is
								// posted, both parallel entries are removed and cancelFileStatus
								// is cleared. The entry that shifts into index i is next checked
								// on the following tick.
								if(DownloadService.cancelFileStatus)
								{
									String strCancel=arrDownloadingHashMapID.get(i).get("cancel");

									if(strCancel.equalsIgnoreCase("false"))
									{
										Log.e(TAG_TIMER, "cancel "+strCancel+" updating "+i+" arrDownloadingHashMapID and UI");

										String strId=arrDownloadingHashMapID.get(i).get("id");

										HashMap<String, String> map = new HashMap<String, String>();
										map.put("id", strId);
										map.put("status", "false");
										map.put("cancel", "true");

										arrDownloadingHashMapID.set(i, map);
										UpdateUIList();

										// The bounds check keeps the two removals from running at
										// an index that is no longer in the list.
										if(i>=0 && i<arrDownloadingID.size())
										{
											arrDownloadingHashMapID.remove(i);
											arrDownloadingID.remove(i);
										}
									}
									else
									{
										Log.e(TAG_TIMER, "cancel "+strCancel+" not updating "+i+" item id "+arrDownloadingID.get(i));

									}
									DownloadService.cancelFileStatus=false;
								}
								else
								{
									Log.e(TAG_TIMER, "cancel DownloadService.cancelFileStatus = false ");

								}
							}

						}
						}
					}
					else
					{

						// Once MyAppInfo.downCepIdList is null, the timer stops and the list is
						// rebuilt once. downComplete 2 is logged as success, 1 as error and
						// anything else as neither; all three branches do the same work.
						if(MyAppInfo.downComplete==2)
						{
							Log.d(TAG_TIMER, "MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");
							ownTimer.cancel();
							if(timer==ownTimer){ timer=null; }
							UpdateUIListLast();
							Log.d(TAG_TIMER, "Channel21 timer.cancel() update ui after down success");
						}
						else if(MyAppInfo.downComplete==1)
						{
							Log.d(TAG_TIMER, "MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");
							ownTimer.cancel();
							if(timer==ownTimer){ timer=null; }
							UpdateUIListLast();
							Log.e(TAG_TIMER, "Channel21 timer.cancel() update ui after down error");
						}
						else 
						{
							Log.d(TAG_TIMER, "MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0");
							Log.e(TAG_TIMER, "Channel21 timer.cancel() without completion at MyAppInfo.downComplete 0 ");
							ownTimer.cancel();
							if(timer==ownTimer){ timer=null; }
							UpdateUIListLast();
						}
					}
				}
			};
			// First run after 100 ms, then every 1000 ms.
			timer.schedule(timerTask, 100, 1000);
		}

		/**
		 * Runs on the main thread: reloads the downloaded and playlist ids and redraws the current
		 * adapter. A NullPointerException, for example when no adapter exists yet, only skips this
		 * refresh.
		 */
		final Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				//perform changes to the View, here
				try
				{
					Log.d(TAG_TIMER, "UpdateUIList myRunnable");

					getDownLoadedVideos();
					play_List_Id = getPlayListData();
					cepAdapter.notifyDataSetChanged();
				}
				catch(NullPointerException e)
				{
					Log.e(TAG_TIMER, "UpdateUIListLast myRunnable NullPointerException");
				}
			}
		};

		/**
		 * Posting keeps view work off the timer thread.
		 */
		private void UpdateUIList()
		{
			timerHandler.post(myRunnable);
		}

		/**
		 * Unlike myRunnable, this builds a new adapter and sets it on the list; this full rebuild
		 * is used once polling stops.
		 */
		final Runnable myRunnableLast = new Runnable() {
			@Override
			public void run() {
				//perform changes to the View, here
				try
				{
					Log.d(TAG_TIMER, "UpdateUIListLast myRunnableLast");

					getDownLoadedVideos();
					play_List_Id = getPlayListData();
					cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
					cepAdapter.notifyDataSetChanged();
					listV.setAdapter(cepAdapter);
				}
				catch(NullPointerException e)
				{
					Log.e(TAG_TIMER, "UpdateUIListLast myRunnableLast NullPointerException");
				}
			}
		};

		private void UpdateUIListLast()
		{
			timerHandler.post(myRunnableLast);
		}

		/**
		 * Expects the month value as four year digits followed by two month digits; a shorter or
		 * non-numeric value throws on the substring or the parse. It compares today with the first
		 * day of that month and only logs the result; neither the day difference nor getMonth's
		 * result is stored or shown.
		 */
		private void setDay(String strCepMonthVal) {

			String stryear=strCepMonthVal.substring(0,4);
			String strmonth=strCepMonthVal.substring(4, 6);

			Log.d(TAG, LOGTAG+" stryear "+stryear+" strmonth "+strmonth);

			int yr = Integer.parseInt(stryear);
			int month = Integer.parseInt(strmonth);


			Calendar cal = Calendar.getInstance();
			int yearVal=cal.get(Calendar.YEAR);
			int monthVal=cal.get(Calendar.MONTH) ;
			int dayOfMonth=cal.get(Calendar.DAY_OF_MONTH);

			int mm=monthVal+1;
			SimpleDateFormat date_Format= new SimpleDateFormat("yyyy-MM-dd");

			try {

				// Both dates go through the same date-only format, so the comparisons below are
				// between the midnights of the two days.
				Date date1=date_Format.parse(yearVal+"-"+mm+"-"+dayOfMonth);

				Date date2 = date_Format.parse(yr+"-"+month+"-1");

				Log.i(TAG, " Date1 "+date_Format.format(date1)+" Date2 "+date_Format.format(date2));

				// after and before are tested together and equals separately, so for two parsed
				// dates exactly one of the three branches runs.
				if (date1.after(date2)){
					Log.i(TAG, " today's date is after Date2");
				}
				else if (date1.before(date2))
				{
					Log.i(TAG, "taday's date is before Date2 ");

					Calendar startCalendar = new GregorianCalendar();
					Calendar endCalendar = new GregorianCalendar();

					startCalendar.set(yearVal, mm,dayOfMonth);
					endCalendar.set(yr, month,1);

					int diffDay = daysBetween(startCalendar.getTime(), endCalendar.getTime());

					Log.i(TAG, "date difference "+diffDay);
					getMonth(strmonth);

				}

				if (date1.equals(date2)) {

					Log.i(TAG, " Date1 is equal Date2");
					getMonth(strmonth);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Maps a two-digit month from "01" to "12" to a short English name, with "09" giving the
		 * four-letter "Sept". Any other input, including "1" without the leading zero, gives an
		 * empty string.
		 */
		private String getMonth(String strmonth) {

			String strMonth="";
			if(strmonth.equalsIgnoreCase("01"))
			{
				strMonth="Jan";
			}
			else if(strmonth.equalsIgnoreCase("02"))
			{
				strMonth="Feb";
			}
			else if(strmonth.equalsIgnoreCase("03"))
			{
				strMonth="Mar";
			}
			else if(strmonth.equalsIgnoreCase("04"))
			{
				strMonth="Apr";
			}
			else if(strmonth.equalsIgnoreCase("05"))
			{
				strMonth="May";
			}
			else if(strmonth.equalsIgnoreCase("06"))
			{
				strMonth="Jun";
			}
			else if(strmonth.equalsIgnoreCase("07"))
			{
				strMonth="Jul";
			}
			else if(strmonth.equalsIgnoreCase("08"))
			{
				strMonth="Aug";
			}
			else if(strmonth.equalsIgnoreCase("09"))
			{
				strMonth="Sept";
			}
			else if(strmonth.equalsIgnoreCase("10"))
			{
				strMonth="Oct";
			}
			else if(strmonth.equalsIgnoreCase("11"))
			{
				strMonth="Nov";
			}
			else if(strmonth.equalsIgnoreCase("12"))
			{
				strMonth="Dec";
			}
			return strMonth;
		}

		/**
		 * Whole days between two dates: the millisecond difference divided by 86,400,000 and
		 * truncated toward zero. 36 hours gives 1, a 23-hour day across a clock change gives 0,
		 * and d2 before d1 gives a negative count.
		 */
		private int daysBetween(Date d1, Date d2){
			return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		}

		/**
		 * Draws one row per map in data and wires each row's download, play, title and favourite
		 * taps. As an inner class it reads the fragment's id lists, player and flags directly.
		 * data is the list passed in, not a copy, so rows it rewrites also change the fragment's
		 * list.
		 */
		public class CepMonthAdapter extends BaseAdapter {

			private ArrayList<HashMap<String, String>> data;
			private Context context;
			private LayoutInflater inflater = null;
			@SuppressWarnings("deprecation")
			private DisplayImageOptions options;
			ImageLoader imageLoader;

			private Utilities utils;
			int posValue;
			private Handler mHandler = new Handler();
			ImageView imagevPlay;
			TextView textVTitle;

			public CepMonthAdapter(ArrayList<HashMap<String, String>> arrayList,
					Context context) {
				super();
				this.data = arrayList;
				this.context = context;
				this.inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// A stub cover is shown while a thumbnail loads and when the URI is empty; loaded
				// images are cached in memory and on disk.
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.art_cover)
				.showImageForEmptyUri(R.drawable.art_cover)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
				imageLoader = ImageLoader.getInstance();
			}

			@Override
			public int getCount() {
				return this.data.size();
			}
			/**
			 * getItem returns the position itself, not the row map.
			 */
			@Override
			public Object getItem(int position) {
				return position;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * A recycled row view is rebound in full on each call, and new listeners capture this
			 * call's position, so taps act on the row currently drawn in that view.
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				View vi = convertView;
				if (vi == null)
					vi = inflater.inflate(R.layout.cep_month_list, null);

				final RelativeLayout relayMedia = (RelativeLayout) vi.findViewById(R.id.cep_sub_list_RelayImageMedia);
				// textVTitle and imagevPlay are adapter fields overwritten by each getView, so
				// after a pass they refer to the last row bound. Their listeners are attached
				// right after assignment, so those listeners land on this row's views.
				textVTitle = (TextView) vi.findViewById(R.id.cep_sub_list_textvTitle);
				TextView textvDuration = (TextView) vi.findViewById(R.id.cep_sub_list_textvDuration);
				TextView textvViews = (TextView) vi.findViewById(R.id.cep_sub_list_textvViews);

				final ImageView imagevMedia = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevMedia);

				final ProgressBar pbar = (ProgressBar) vi.findViewById(R.id.cep_sub_list_pbar);
				final ImageView imagevDown = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevDownload);
				ImageView imagevType = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevType);
				ImageView imagevTick = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevTick);

				ImageView imagevFavourite = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevFavourite);
				imagevPlay = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevPlay);

				// Clearing the background removes any animation that a recycled view kept from the
				// row it showed before.
				imagevPlay.setBackgroundResource(0);


				textVTitle.setText(data.get(position).get("FileTitle"));
				textvDuration.setText(data.get(position).get("FileDuration"));
				textvViews.setText(data.get(position).get("FileAuthor"));

				String strExt=data.get(position).get("FileExt");

				// Any extension other than mp4 gets the audio tag. FileExt must be present, or the
				// comparison throws.
				if(strExt.equalsIgnoreCase(".mp4")||strExt.equalsIgnoreCase(".MP4"))
				{
					imagevType.setImageResource(R.drawable.video_tag);
				}
				else if(strExt.equalsIgnoreCase(".mp3")||strExt.equalsIgnoreCase(".MP3"))
				{
					imagevType.setImageResource(R.drawable.audio_tag);
				}
				else 
					imagevType.setImageResource(R.drawable.audio_tag);

				String strStatus=data.get(position).get("NowPlay");

				// NowPlay picks the play button icon. A value other than "0", "1" or "2" leaves
				// whatever icon the recycled view had.
				if(strStatus.equalsIgnoreCase("0"))
				{
					imagevPlay.setImageResource(R.drawable.play_list);
				}
				else if(strStatus.equalsIgnoreCase("1"))
				{
					imagevPlay.setImageResource(R.drawable.vol_equi_animation);
				}
				else if(strStatus.equalsIgnoreCase("2"))
				{
					imagevPlay.setImageResource(R.drawable.volume_pause);
				}

				// A thumbnail is requested only when FileKey has non-blank text; its URL is
				// jwplayer_imageURL + key + jwplayer_imageSize. Without a key, the progress bar is
				// hidden and the stub cover stays.
				if ((data.get(position).get("FileKey") != null) &&(data.get(position).get("FileKey").trim().length() >0)) 
				{
					imageLoader.init(ImageLoaderConfiguration.createDefault(context));
					String strUrl = ApiConstants.jwplayer_imageURL+data.get(position).get("FileKey")+ApiConstants.jwplayer_imageSize;

					Log.d(TAG, LOGTAG+" strUrl "+strUrl);

					imageLoader.displayImage(strUrl, imagevMedia, options, new SimpleImageLoadingListener() {


						@Override
						public void onLoadingStarted(String imageUri, View view) 
						{
							pbar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
						{
							pbar.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
						{
							pbar.setVisibility(View.INVISIBLE);
							relayMedia.setBackgroundColor(Color.BLACK);
						}
					});
				}
				else
				{
					Log.e(TAG, LOGTAG+" key not available "+position );
					pbar.setVisibility(View.INVISIBLE);
				}



				String strCepFileId=data.get(position).get("CepFileID");
				Log.e(TAG, LOGTAG+" strCepFileId "+strCepFileId);
				// The favourite icon is highlighted when the file id is in any playlist.
				int tempPosPlay = play_List_Id.indexOf(strCepFileId);

				if(tempPosPlay!=-1)
				{

					Log.d(TAG, LOGTAG+"matched favPos "+tempPosPlay+" position "+position+" value  value "+play_List_Id.get(tempPosPlay)+" strItemId "+strCepFileId);
					imagevFavourite.setImageResource(R.drawable.favourite_highlight_list);
				}
				else
				{
					Log.i(TAG, LOGTAG+"not matched favPos "+tempPosPlay+" position "+position);

					imagevFavourite.setImageResource(R.drawable.favourite_list);
				}

				// A match means the file is downloaded. The same index in tableData gives the
				// file's path relative to the media folder. That path is joined to the folder path
				// and stored in the row, so the play and detail screens can use the local file.
				int tempPos = cep_Id_List.indexOf(strCepFileId);

				if(tempPos!=-1)
				{
					Log.d(TAG, LOGTAG+"matched at array "+tempPos+" position "+position+" value "+cep_Id_List.get(tempPos)+" strCepFileId "+strCepFileId);

					File dir=Places.getMediaFolder(getActivity());

					String strTitle=data.get(position).get("FileTitle");
					String strWidth=data.get(position).get("FileWidth");
					String strAuthor=data.get(position).get("FileAuthor");
					String strDesc=data.get(position).get("FileDesc");
					String strKey=data.get(position).get("FileKey");
					String strHeight=data.get(position).get("FileHeight");
					String strDuration=data.get(position).get("FileDuration");
					String strExtTemp=data.get(position).get("FileExt");
					String strCepFileIdTemp=data.get(position).get("CepFileID");
					String strCepMonthId=data.get(position).get("CepMonthID");
					String strCepMonth=data.get(position).get("CepMonth");
					String strCepMonthVal=data.get(position).get("CepMonthValue");
					String strNowPlay=data.get(position).get("NowPlay");
					String strDownFilePath="";

					strDownFilePath=dir.toString()+"/"+tableData.get(tempPos).get("downfilepath");

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("FileTitle", strTitle);
					map.put("FileWidth", strWidth);
					map.put("FileAuthor", strAuthor);
					map.put("FileDesc", strDesc);
					map.put("FileKey", strKey);
					map.put("FileHeight", strHeight);
					map.put("FileDuration", strDuration);
					map.put("FileExt", strExtTemp);
					map.put("CepFileID", strCepFileIdTemp);

					map.put("CepMonthID", strCepMonthId);
					map.put("CepMonth", strCepMonth);
					map.put("CepMonthValue", strCepMonthVal);
					map.put("NowPlay", strNowPlay);
					map.put("DownFilePath", strDownFilePath);

					// The list is changed during drawing without a notify, so no extra layout pass
					// is triggered.
					data.set(position, map);
					Log.d(TAG, "match and updated arrlist value "+data.get(position));

					imagevTick.setVisibility(View.VISIBLE);
					imagevDown.setVisibility(View.INVISIBLE);
				}
				else if(strCepFileId.contains("."))
				{
					// An id containing a dot is drawn as downloaded, with the tick and no download
					// button, but no path is stored for it.
					Log.i(TAG, LOGTAG+"not matched at position but contains . dot "+position);

					imagevTick.setVisibility(View.VISIBLE);
					imagevDown.setVisibility(View.INVISIBLE);
				}
				else
				{
					Log.d(TAG, LOGTAG+"not matched at position "+position);

					imagevTick.setVisibility(View.INVISIBLE);
					imagevDown.setVisibility(View.VISIBLE);		
				}



				// When the music service is running and its current id matches this row, the play
				// button shows the running equalizer animation if the service is playing, and the
				// pause icon if it is not. A stopped service changes nothing.
				boolean serviceRunning=SplashScreen.isMusicServiceRunning(context);

				if(!serviceRunning)
				{
					Log.e(TAG, "getView service is not playing "+serviceRunning);
				}
				else
				{


					if(MyAppInfo.oldCepId_or_Path!=null)
					{

						if(MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepFileId))
						{

							Log.e(TAG, "getView MyAppInfo.oldCepId_or_Path "+MyAppInfo.oldCepId_or_Path+" and \n "+strCepFileId+" are equal");

							if(MyMediaPlayerService.stopPlaying)
							{
								Log.i(TAG, "stopped true");
							}
							else
							{
								Log.i(TAG, "stopped false");

								if(MyMediaPlayerService.playTruFalse)
								{
									// The image is cleared to transparent so the animated
									// background shows through, and the AnimationDrawable has to
									// be started before it plays.
									imagevPlay.setImageResource(android.R.color.transparent);
									imagevPlay.setBackgroundResource(R.drawable.vol_equi_animation);
									AnimationDrawable volAnimation = (AnimationDrawable) imagevPlay.getBackground();
									volAnimation.start();
								}
								else
								{
									imagevPlay.setImageResource(R.drawable.volume_pause);
									imagevPlay.setBackgroundResource(0);
								}
							}

						}
					}
				}

				// While the download service runs, a row whose id is queued shows the download
				// animation and is registered in the tracking lists; this is how the timer learns
				// which ids to watch. A row that is not queued gets the static download icon.
				boolDownload=SplashScreen.isDownloadServiceRunning(getActivity());
				if(boolDownload)
				{
					Log.e(TAG_TIMER, " downloading true");

					if(MyAppInfo.downList!=null)
					{
						int tempPosyDown = MyAppInfo.downCepIdList.indexOf(strCepFileId);
						if(tempPosyDown!=-1)
						{
							Log.i(TAG, "match currentDownPos position "+position);

							imagevDown.setImageResource(android.R.color.transparent);
							imagevDown.setBackgroundResource(R.drawable.download_animation_list);
							AnimationDrawable downAnimation = (AnimationDrawable) imagevDown.getBackground();
							downAnimation.start();

							synchronized (arrDownloadingID) {
							// Both branches add the id at most once: an empty list needs no
							// search, and a non-empty one is searched first.
							if(arrDownloadingID.size()>0)
							{
								int downExistPos = arrDownloadingID.indexOf(strCepFileId);

								if(downExistPos==-1)
								{
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", strCepFileId);
									map.put("status", "false");
									map.put("cancel", "false");

									arrDownloadingHashMapID.add(map);
									arrDownloadingID.add(strCepFileId);

									Log.i(TAG, "adding to arrDownloadingID at position "+position+" as more downExistPos "+downExistPos+" arr sizes "+arrDownloadingHashMapID.size()+" "+arrDownloadingID.size());

								}
							}
							else
							{
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("id", strCepFileId);
								map.put("status", "false");
								map.put("cancel", "false");
								arrDownloadingHashMapID.add(map);
								arrDownloadingID.add(strCepFileId);
								Log.i(TAG, "adding to arrDownloadingID at position "+position+" as first ");
							}
							}

						}
						else
						{
							Log.d(TAG, LOGTAG+"not matched currentDownPos at position "+position);

							imagevDown.setImageResource(R.drawable.download_list);
							imagevDown.setBackgroundResource(0);

						}
					}


				}
				else
				{
					Log.e(TAG_TIMER, " downloading false");
				}

				// A download tap does nothing while another request is pending, and shows a notice
				// when offline. A file already queued shows the in-progress notice. Otherwise
				// MyAppInfo.getCurrentDownloads decides whether the confirm dialog opens or the
				// limit notice is shown.
				imagevDown.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(downActive)
						{

							if(isOnline())
							{
								if(MyAppInfo.downList!=null)
								{
									int tempPos=MyAppInfo.downCepIdList.indexOf(data.get(position).get("CepFileID"));

									if(tempPos!=-1)
									{
										Log.d(TAG, "match R.drawable.download_animation_list "+position);

										DisplayNotice(getActivity().getResources().getString(R.string.file_download_progress));
									}
									else if(MyAppInfo.getCurrentDownloads(getActivity()))
									{
										Log.d(TAG, LOGTAG+"not matched R.drawable.file_download "+position);

										Log.d(TAG_TIMER, "CEP_Month  bDownState true ");

										downActive=false;
										dialogMethod(position);

									}
									else
									{
										Log.d(TAG_TIMER, "CEP_Month  MyAppInfo.getCurrentDownloads() >=3 ");

										// The limit text uses the stored Download_Limit, or 3 when
										// absent. A limit of 1 takes the download_limit_exceeds2
										// ending and any other limit the download_limit_exceeds1
										// ending; with 3 the notice is download_limit_exceeds, " 3
										// ", then download_limit_exceeds1.
										SharedPreferences prefsdownLimit = getActivity().getSharedPreferences("Channel21Prefs",Context.MODE_PRIVATE);
										int downLimitVal=3;
										if (prefsdownLimit.contains("Download_Limit")) 
										{
											downLimitVal=prefsdownLimit.getInt("Download_Limit", 3);
											Log.e(TAG, "CEP_Month  else downLimitVal "+downLimitVal);
										}

										if(downLimitVal==1)
										{
											DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds)+" "+downLimitVal+" "+getResources().getString(R.string.download_limit_exceeds2));
										}
										else
										{
											DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds)+" "+downLimitVal+" "+getResources().getString(R.string.download_limit_exceeds1));
										}
									}
								}
								else
								{
									// With no download list yet, nothing can be queued or at its
									// limit, so the dialog opens directly.
									downActive=false;

									dialogMethod(position);

								}
							}
							else
							{
								DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
							}

						}
						else
						{
							Log.d(TAG_TIMER, "CEP_Month  downActive = false ");
						}

					}
				});



				textVTitle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// isFileExists is true when the download button is visible, which getView
						// sets for files with no local copy. The flag is passed on as the
						// "boolean" extra.
						boolean isFileExists=false;

						if(imagevDown.getVisibility()==View.VISIBLE)
						{
							isFileExists=true;
							Log.d(TAG, LOGTAG+" true");
						}
						else
						{
							isFileExists=false;
							Log.d(TAG, LOGTAG+" false");
						}
						intentMethod(position,isFileExists,"",false);
					}
				});

				imagevFavourite.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Once today is after the expiry date, the tap shows a renewal message
						// instead of the playlist dialog. User type "D" gets the direct text; any
						// other type gets the affiliate text with the affiliate URL.
						if(date1.after(date2))
						{
							if(strUserTypeMain.equalsIgnoreCase("D"))
							{
								DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
							}
							else
							{
								DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+strAffiliateURL+" "+getResources().getString(R.string.user_affiliate_renewnow2));
							}
						}
						else
						{
							ShowAlertDialogNew(position,data.get(position).get("CepFileID"));
						}
					}
				});



				imagevPlay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flag as the title tap: true means there is no local copy, so the
						// file is played from a signed URL.
						boolean isFileExists=false;

						if(imagevDown.getVisibility()==View.VISIBLE)
						{
							isFileExists=true;
							Log.d(TAG, LOGTAG+" imagevDown"+" true");
						}
						else
						{
							isFileExists=false;
							Log.d(TAG, LOGTAG+" imagevDown"+" false");
						}

						String strTitle=data.get(position).get("FileTitle");

						String strAuthor=data.get(position).get("FileAuthor");
						String strExtTemp=data.get(position).get("FileExt");
						String strCepFileIdTemp=data.get(position).get("CepFileID");
						String strDownFilePath=data.get(position).get("DownFilePath");
						Log.d(TAG, "file details "+ "strTitle "+strTitle+" strAuthor "+strAuthor+" strFileExtTemp "+strExtTemp+" strCepFileId "+strCepFileIdTemp);

						if(isFileExists)
						{
							if(isOnline())
							{
								Log.e(TAG, LOGTAG+" remote file");

								// The signed URL is fetched on the main thread, and the tap waits
								// for it. An empty result means the fetch failed, and
								// getFileSignUrl has already shown any notice for the failure.
								String strResponse=getFileSignUrl(strCepFileIdTemp);
								Log.d(TAG, LOGTAG+" getsigned url "+strResponse);


								if(!strResponse.equalsIgnoreCase(""))
								{
									Bundle bundle=new Bundle();

									// Video goes straight to CustomVideoView with the URL as
									// videopath. Any other type goes through intentMethod with
									// StartPlay true, so the detail screen starts playing it.
									if(strExtTemp.equalsIgnoreCase(".mp4")||strExtTemp.equalsIgnoreCase(".MP4"))
									{
										Log.e(TAG, LOGTAG+" mp4 video file");

										bundle.putString("videopath",strResponse);
										bundle.putString("FileTitle", strTitle);
										bundle.putString("FileAuthor", strAuthor);
										bundle.putString("FileDesc", data.get(position).get("FileDesc"));
										bundle.putString("FileDuration", data.get(position).get("FileDuration"));
										bundle.putString("CepFileID", data.get(position).get("CepFileID"));
										bundle.putString("InstallationID", strInstallationID);
										bundle.putString("TitleEN", strParentTitleEN);
										bundle.putBoolean("boolean", isFileExists);
										bundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(position).get("FileKey")+ApiConstants.jwplayer_imageSize);
										bundle.putBoolean("ceptrue", true);

										Intent intent=new Intent(getActivity(),CustomVideoView.class);
										intent.putExtras(bundle);
										startActivity(intent);
										getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

										if(mediaplayer!=null)
										{
											mediaplayer.release();
											mediaplayer=null;
											Log.e(TAG, "intent to CustomVideoView mediaplayer released ");
										}
										relayBottomPlayer.setVisibility(View.GONE);

									}
									else
									{
										Log.e(TAG, LOGTAG+" mp3 audio file");

										intentMethod(position,isFileExists,strResponse,true);
									}
								}
							}
							else
							{
								DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
							}
						}
						else
						{
							Log.e(TAG, LOGTAG+" local file");

							// A local file uses the DownFilePath that getView stored in the row;
							// otherwise the branches mirror the remote case.
							Bundle bundle=new Bundle();
							if(strExtTemp.equalsIgnoreCase(".mp4")||strExtTemp.equalsIgnoreCase(".MP4"))
							{
								Log.d(TAG, LOGTAG+" mp4 video file");

								bundle.putString("videopath",strDownFilePath);
								bundle.putString("FileTitle", strTitle);
								bundle.putString("FileAuthor", strAuthor);
								bundle.putString("FileDesc", data.get(position).get("FileDesc"));
								bundle.putString("FileDuration", data.get(position).get("FileDuration"));
								bundle.putString("CepFileID", data.get(position).get("CepFileID"));
								bundle.putString("InstallationID", strInstallationID);
								bundle.putString("TitleEN", strParentTitleEN);
								bundle.putBoolean("boolean", isFileExists);
								bundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(position).get("FileKey")+ApiConstants.jwplayer_imageSize);
								bundle.putBoolean("ceptrue", true);

								Intent intent=new Intent(getActivity(),CustomVideoView.class);
								intent.putExtras(bundle);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

								if(mediaplayer!=null)
								{
									mediaplayer.release();
									mediaplayer=null;
									Log.e(TAG, "intent to CustomVideoView mediaplayer released ");
								}
								relayBottomPlayer.setVisibility(View.GONE);
							}
							else
							{
								Log.d(TAG, LOGTAG+" mp3 audio file");

								intentMethod(position,isFileExists,"",true);
							}
						}

					}

				});

				return vi;
			}

			/**
			 * Prepares the bottom bar for a new preview: stops the music service if it is running,
			 * shows the bar in its loading state with the row title, and marks the row "2".
			 * clickState is cleared so the play button waits for the first progress update.
			 */
			protected void loadViews(int position)
			{
				boolean serviceRunning=SplashScreen.isMusicServiceRunning(getActivity());
				if(!serviceRunning)
				{
					Log.e(TAG, "loadViews service is not playing "+serviceRunning);
				}
				else
				{
					Log.e(TAG, "loadViews service is playing "+serviceRunning);
					Intent stopMusicPlayer = new Intent(getActivity(), MyMediaPlayerService.class);
					stopMusicPlayer.putExtra("MUSIC_STOP", true);
					// From API 26, starting a service while the app may be in the background
					// requires startForegroundService; earlier versions use startService.
					if(Build.VERSION.SDK_INT>=26)
					{
						getActivity().startForegroundService(stopMusicPlayer);
					}
					else
					{
						getActivity().startService(stopMusicPlayer);
					}
				}
				relayBottomPlayer.setVisibility(View.VISIBLE);
				imagePlayNew.setImageResource(R.drawable.pause_list);
				seekBarNew.setVisibility(View.INVISIBLE);
				textvCurrentNew.setVisibility(View.INVISIBLE);
				textvTotalNew.setVisibility(View.INVISIBLE);
				progBar_New.setVisibility(View.VISIBLE);
				textvPlayerTitle.setText(data.get(position).get("FileTitle"));
				clickState=false;
				updateNotifyList(position, "2");
			}

			/**
			 * Same rebuild as updatePlayPause, but on this adapter's data and redrawn through this
			 * adapter.
			 */
			private void updateNotifyList(int position, String strVal)
			{
				String strTitle=data.get(position).get("FileTitle");
				String strWidth=data.get(position).get("FileWidth");
				String strAuthor=data.get(position).get("FileAuthor");
				String strDesc=data.get(position).get("FileDesc");
				String strKey=data.get(position).get("FileKey");
				String strHeight=data.get(position).get("FileHeight");
				String strDuration=data.get(position).get("FileDuration");
				String strExt=data.get(position).get("FileExt");
				String strCepFileId=data.get(position).get("CepFileID");
				String strCepMonthId=data.get(position).get("CepMonthID");
				String strCepMonth=data.get(position).get("CepMonth");
				String strCepMonthVal=data.get(position).get("CepMonthValue");
				String strNowPlay=data.get(position).get("NowPlay");
				String strDownFilePath=data.get(position).get("DownFilePath");

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("FileTitle", strTitle);
				map.put("FileWidth", strWidth);
				map.put("FileAuthor", strAuthor);
				map.put("FileDesc", strDesc);
				map.put("FileKey", strKey);
				map.put("FileHeight", strHeight);
				map.put("FileDuration", strDuration);
				map.put("FileExt", strExt);
				map.put("CepFileID", strCepFileId);
				map.put("CepMonthID", strCepMonthId);
				map.put("CepMonth", strCepMonth);
				map.put("CepMonthValue", strCepMonthVal);
				map.put("NowPlay", strVal);
				map.put("DownFilePath", strDownFilePath);
				data.set(position, map);
				Log.e(TAG, "loadViews update NowPlay true at "+position+" strVal "+strVal);
				notifyDataSetChanged();
				Log.e(TAG, "loadViews update arrayList value  strVal "+strVal+" "+data);
			}

			/**
			 * Opens the detail screen for a row, passing its fields, the signed URL if any, and
			 * StartPlay. Any extension other than mp4 is sent as FileType "mp3". The preview is
			 * stopped first, and the whole row list and position are passed so the next screen can
			 * reach other rows.
			 */
			protected void intentMethod(int position,boolean isFileExists,String filename,boolean isAudio_Play) 
			{

				Bundle bundle=new Bundle();
				bundle.putString("FileTitle", data.get(position).get("FileTitle"));
				bundle.putString("FileDesc", data.get(position).get("FileDesc"));
				bundle.putString("FileAuthor", data.get(position).get("FileAuthor"));
				bundle.putString("FileDuration", data.get(position).get("FileDuration"));
				bundle.putString("InstallationID", strInstallationID);
				bundle.putString("TitleEN", strParentTitleEN);
				bundle.putBoolean("boolean", isFileExists);
				bundle.putString("CepFileID", data.get(position).get("CepFileID"));
				bundle.putString("DownFilePath", data.get(position).get("DownFilePath"));


				bundle.putString("FileUrlResponse", filename);
				bundle.putBoolean("StartPlay", isAudio_Play);

				bundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(position).get("FileKey")+ApiConstants.jwplayer_imageSize);
				bundle.putBoolean("ceptrue", true);
				bundle.putString("BioID", "");

				String strExt=data.get(position).get("FileExt");

				if(strExt.equalsIgnoreCase(".mp4")||strExt.equalsIgnoreCase(".MP4"))
				{
					bundle.putString("FileType", "mp4");
				}
				else if(strExt.equalsIgnoreCase(".mp3")||strExt.equalsIgnoreCase(".MP3"))
				{
					bundle.putString("FileType", "mp3");
				}
				else 
					bundle.putString("FileType", "mp3");

				if(mediaplayer!=null)
				{
					mediaplayer.release();
					mediaplayer=null;
					Log.e(TAG, "intent to FileDetails mediaplayer released ");

					if(playPosition!=-1)
					{
						updatePlayPause(playPosition, "0");
					}
				}
				relayBottomPlayer.setVisibility(View.GONE);

				Intent intent=new Intent(getActivity(),FileDetailsNew.class);
				intent.putExtras(bundle);
				intent.putExtra("ceplist", data);

				// The medialist extra is set explicitly to null, so the receiver finds the key
				// with no list.
				intent.putExtra("medialist", (Serializable)(null));
				intent.putExtra("position", position);

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}

			public void dialogMethod(int position) {

				// Not cancelable, so only the buttons close it: Download starts the request, and
				// Cancel re-enables download taps.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.Download));
				builder.setMessage(getResources().getString(R.string.download_confirm))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.Download),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						dialog.dismiss();
						DisplayNotice(getActivity().getResources().getString(R.string.download_notification));
						relayProgress.setVisibility(View.VISIBLE);
						downFileHandler(position);

					}
				})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) 
					{
						downActive=true;
						dialog.cancel();

					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

			protected void downFileHandler(final int position) {


				// Created on the main thread by the click, so the reply is handled where views and
				// toasts may be used.
				final Handler handler= new Handler()
				{
					@Override
					public void handleMessage(Message msg) 
					{
						String response = (String) msg.obj;
						// A null reply, as when the request threw, and the text "IOException" are
						// both treated as no connection.
						if(response==null||response.equalsIgnoreCase("IOException"))
						{
							try
							{
								DisplayNotice(getActivity().getResources().getString(R.string.check_internet));

								relayProgress.setVisibility(View.INVISIBLE);
								downActive=true;
							}
							catch (Exception e) 
							{
								Log.d("Channel21", LOGTAG+"handleMessage Exception "+e);
							}
						}
						else
						{

							try 
							{
								JSONObject jsonroot= new JSONObject(response);

								if(jsonroot.has("Status"))
								{
									String strStatus=jsonroot.getString("Status");
									Log.d("Channel21", LOGTAG+"downFileHandler status "+strStatus);

									// AE01 carries the download URL. AE02 to AE05 map to notices,
									// and any other status changes nothing.
									if(strStatus.equalsIgnoreCase("AE01"))
									{
										String strFileUrl=jsonroot.getString("FileUrl");
										Log.d("Channel21", LOGTAG+"downFileHandler strFileUrl "+strFileUrl);

										// The queued map carries the row's fields plus the URL,
										// category and parent title, with the keys not used for
										// these files set to empty text.
										String strCepFileID=data.get(position).get("CepFileID");	

										HashMap<String, String> map = new HashMap<String, String>();
										map.put("FileID", strCepFileID);
										map.put("FileCategory", MyAppInfo.DownCategory_CEP);
										map.put("FileUrl", strFileUrl);
										map.put("DownParentName", strParentTitleEN);
										map.put("FileTitle", data.get(position).get("FileTitle"));
										map.put("FileWidth", data.get(position).get("FileWidth"));
										map.put("FileAuthor", data.get(position).get("FileAuthor"));
										map.put("FileDesc", data.get(position).get("FileDesc"));
										map.put("FileKey", data.get(position).get("FileKey"));
										map.put("FileHeight", data.get(position).get("FileHeight"));
										map.put("FileDuration", data.get(position).get("FileDuration"));
										map.put("FileExt", data.get(position).get("FileExt"));
										map.put("CepFileID", strCepFileID);
										map.put("CepMonthID", data.get(position).get("CepMonthID"));
										map.put("CepMonth", data.get(position).get("CepMonth"));
										map.put("CepMonthValue", data.get(position).get("CepMonthValue"));

										map.put("BioName","");						    	
										map.put("MediaWidth","");						    	
										map.put("WebCatID","");						    	
										map.put("CustCatID","");						    	
										map.put("Generic","");						    	
										map.put("ItemCode","");						    	
										map.put("ItemType","");						    	
										map.put("BioID","");						    	
										map.put("Duration","");						    	
										map.put("ItemTitleEN","");						    	
										map.put("DateCreated","");						    	
										map.put("ItemExt","");						    	
										map.put("ItemTitleLO","");						    	
										map.put("ItemId","");						    	
										map.put("ExcCatRanking","");						    	
										map.put("Expiry","");						    	
										map.put("MediaHeight","");						    	
										map.put("MediaKey","");
										map.put("AppDownload","");

										// downList, downCepIdList and downTrueList are kept
										// parallel, so the same index names one file in all three.
										// The first download creates them and later ones append.
										// With two files queued, the new one gets downPosition 1,
										// which is passed to DownloadService.
										if(MyAppInfo.downList==null)
										{
											MyAppInfo.downList=new ArrayList<HashMap<String, String>>();
											MyAppInfo.downList.add(map);
											MyAppInfo.downComplete=0;

											MyAppInfo.downCepIdList=new ArrayList<>();
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList=new ArrayList<>();
											MyAppInfo.downTrueList.add(false);

											Log.e(TAG, "downFileHandler creating new MyAppInfo.downList "+map);
										}
										else
										{
											MyAppInfo.downList.add(map);
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList.add(false);
											MyAppInfo.downComplete=0;

											Log.e(TAG, "downFileHandler adding to old MyAppInfo.downList "+map);
										}

										Log.d("Channel21", "downFileHandler download title & Url description "+map);

										int downPosition=MyAppInfo.downList.size()-1;

										Log.e(TAG, " MyAppInfo.downList downPosition "+downPosition+" "+MyAppInfo.downList.size());

										Intent downService=new Intent(getActivity(),DownloadService.class);
										downService.putExtra("com.galvanex.DownloadService.ACTION_START",true);    	
										downService.putExtra("downList_position",downPosition);

										getActivity().startService(downService);

										if(MyAppInfo.downList!=null)
										{

											Log.e(TAG_TIMER, " MyAppInfo.downList!=null ");
											// Starts polling so the list learns when this file
											// completes or is cancelled.
											if(timer==null)
											{
												startTimer();
											}
										}
										// Redrawing makes getView show the download animation for
										// the queued row.
										notifyDataSetChanged();

										relayProgress.setVisibility(View.INVISIBLE);
										downActive=true;
									}
									else if(strStatus.equalsIgnoreCase("AE02"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));

										relayProgress.setVisibility(View.INVISIBLE);
										downActive=true;
									}
									else if(strStatus.equalsIgnoreCase("AE03"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));

										relayProgress.setVisibility(View.INVISIBLE);
										downActive=true;
									}
									else if(strStatus.equalsIgnoreCase("AE04"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));

										relayProgress.setVisibility(View.INVISIBLE);
										downActive=true;
									}
									else if(strStatus.equalsIgnoreCase("AE05"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));

										relayProgress.setVisibility(View.INVISIBLE);
										downActive=true;
									}
								}
							} 
							catch (JSONException e) 
							{
								Log.d("Channel21", "downFileHandler  JSONException "+e);

								relayProgress.setVisibility(View.INVISIBLE);
								downActive=true;
							}
						}
					}
				};

				Thread thread = new Thread()
				{
					@Override
					public void run() 
					{
						String strResponse=null;
						MyHttpClient fn=new MyHttpClient(getActivity());
						try 
						{
							String strCepFileID=data.get(position).get("CepFileID");
							Log.d("Channel21", "getdownFileName thread strCepFileID  "+strCepFileID);
							String strGetFreeURL=ApiConstants.mainURL+ApiConstants.cepSignedURL;
							// This call passes true, where getFileSignUrl passes false for
							// playback.
							strResponse=fn.getSignedUrl(strGetFreeURL, strInstallationID, strCepFileID,true);

						} catch (Exception e) 
						{
							Log.e("Channel21", "getdownFileName thread Exception "+e);
						}
						// The response is sent as the message object; it is null when the request
						// threw.
						Message completeMessage = handler.obtainMessage(1, strResponse);
						handler.sendMessage(completeMessage);
					}
				};
				thread.start();
			}

			/**
			 * Runs on the caller's thread and blocks until the reply arrives. It returns FileUrl
			 * for status AE01 and an empty string otherwise. A null response throws inside the try
			 * and is caught, which also gives an empty string.
			 */
			protected String getFileSignUrl(String strCepFileID) {
				String strFileUrl="";

				MyHttpClient fn=new MyHttpClient(getActivity());
				String strResponse=null;
				try 
				{
					Log.e("Channel21", "getFileSignUrl strCepFileID  "+strCepFileID);
					String strGetFreeURL=ApiConstants.mainURL+ApiConstants.cepSignedURL;
					strResponse=fn.getSignedUrl(strGetFreeURL, strInstallationID, strCepFileID,false);

					if(strResponse.equalsIgnoreCase("IOException"))
					{
						DisplayNotice(getActivity().getResources().getString(R.string.check_internet));

						strFileUrl="";
					}
					else
					{
						JSONObject jsonroot=new JSONObject(strResponse);

						if(jsonroot.has("Status"))
						{
							String strStatus=jsonroot.getString("Status");
							Log.d("Channel21", "getFileSignUrl status "+strStatus);

							if(strStatus.equalsIgnoreCase("AE01"))
							{
								strFileUrl=jsonroot.getString("FileUrl");
								Log.d("Channel21", "getFileSignUrl strFileUrl "+strFileUrl);

							}
							else if(strStatus.equalsIgnoreCase("AE02"))
							{
								DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
							}
							else if(strStatus.equalsIgnoreCase("AE03"))
							{
								DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
							}
							else if(strStatus.equalsIgnoreCase("AE04"))
							{
								DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
							}
							else if(strStatus.equalsIgnoreCase("AE05"))
							{
								DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
							}
						}
					}

				} 
				catch (Exception e) 
				{
					Log.e("Channel21", "getFileSignUrl getSignedUrl Exception "+e);
				}
				return strFileUrl;
			}

			/**
			 * Resumes the same player when it is paused on the same position. Otherwise a new
			 * player is created for the file, after pausing a playing one and stopping its
			 * progress updates.
			 */
			protected void mediaplayerMethod_notuse(String filePath, int position) {

				Log.d(TAG, "mediaplayerMethod audio file path "+filePath+"\n MyAppInfo.currentPlayFile "+MyAppInfo.currentPlayFile);


				try
				{
					if(mediaplayer!=null)
					{
						if(mediaplayer.isPlaying())
						{
							mediaplayer.pause();
							isPause=true;
							Log.i(TAG, "mediaplayerMethod pause createPlayer new "+position);
							mHandler.removeCallbacks(mUpdateTimeTask);

							createPlayer(filePath);
						}
						else 
						{
							if(posValue==position)
							{
								mediaplayer.start();
								isPause=false;
								Log.i(TAG, "mediaplayerMethod old second player "+posValue+" "+position);
							}
							else
							{
								Log.i(TAG, "mediaplayerMethod new second player "+posValue+" "+position);
								mHandler.removeCallbacks(mUpdateTimeTask);
								createPlayer(filePath);
							}

						}
					}
					else
					{
						Log.i(TAG, "mediaplayerMethod first player "+position);

						createPlayer(filePath);
					}

				}catch(IllegalStateException ill)
				{
					Log.e(TAG, "mediaplayerMethod IllegalStateException "+ill);
				}


			}
			/**
			 * Pauses a playing preview; with no player, it creates one for
			 * MyAppInfo.currentPlayFile.
			 */
			protected void mediapauseMethod(int position)
			{
				Log.i(TAG, "mediapauseMethod pause  MyAppInfo.currentPlayFile "+MyAppInfo.currentPlayFile);
				if(mediaplayer!=null)
				{
					if(mediaplayer.isPlaying())
					{
						mediaplayer.pause();
						isPause=true;
						Log.i(TAG, "mediapauseMethod pause "+position);
					}
				}
				else
				{
					Log.i(TAG, "mediapauseMethod first player "+position);
					createPlayer(MyAppInfo.currentPlayFile);
				}

			}	

			/**
			 * Replaces the player: the old one is released, a new one gets completion and seek
			 * listeners, and playSong prepares and starts it.
			 */
			private void createPlayer(String filePath) {

				if(mediaplayer!=null)
				{
					mediaplayer.release();
				}

				mediaplayer=null;
				mediaplayer = new MediaPlayer();
				isPause=false;

				// At the end of playback the player is released, progress updates stop, the bar is
				// reset and hidden, and the previewed row goes back to idle.
				mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mediaplayer.release();
						mediaplayer=null;
						mHandler.removeCallbacks(mUpdateTimeTask);
						imagePlayNew.setImageResource(R.drawable.play_list);
						if(playPosition!=-1)
						{
							updatePlayPause(playPosition, "0");
						}
						relayBottomPlayer.setVisibility(View.GONE);
						seekBarNew.setProgress(0);
						textvCurrentNew.setText("0.00");

						Log.d(TAG, "onCompletion");
					}
				});

				// Dragging stops progress updates so they do not move the thumb under the finger.
				// On release, the percentage is converted into a position in milliseconds and the
				// updates restart.
				seekBarNew.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if(mediaplayer!=null)
						{
							mHandler.removeCallbacks(mUpdateTimeTask);
							int totalDuration = mediaplayer.getDuration();
							int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

							// forward or backward to certain seconds
							mediaplayer.seekTo(currentPosition);

							// update timer progress again
							updateProgressBar();
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						mHandler.removeCallbacks(mUpdateTimeTask);
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

					}
				});

				// utils is assigned before playSong starts the player, ahead of any seek or
				// progress callback that reads it.
				utils = new Utilities();

				playSong(filePath);
			}

			/**
			 * The first tick runs 100 ms later on mHandler; after that the task reposts itself.
			 */
			public void updateProgressBar() {
				mHandler.postDelayed(mUpdateTimeTask, 100);        
			}

			/**
			 * Prepares the preview player with a local file or a remote URL and starts it
			 * @param filepath - local file path or remote URL
			 * */
			private void playSong(final String filepath  ) {

				// Created on the calling thread, so start() and the view updates run there after
				// the background thread posts.
				Handler handler = new Handler()
				{
					@Override
					public void handleMessage(Message msg) 
					{
						String response = (String) msg.obj;
						try 
						{
							mediaplayer.start();
							isPause=false;

							seekBarNew.setProgress(0);
							seekBarNew.setMax(100);
							textvCurrentNew.setText("0.00");

							updateProgressBar();
						} 
						catch (IllegalArgumentException e) 
						{
							e.printStackTrace();
							Log.e("Channel21", LOGTAG+" IllegalArgumentException "+e);

						} catch (IllegalStateException e) 
						{
							e.printStackTrace();
							Log.e("Channel21", LOGTAG+" IllegalStateException "+e);

						} catch (NullPointerException e)
						{
							e.printStackTrace();
							Log.e("Channel21", LOGTAG+" NullPointerException "+e);
						}
					}
				};
				// prepare blocks until the source is ready, so the source is set and prepared on
				// this thread. Errors are only printed and the message is still sent, so start()
				// is tried anyway; an IllegalStateException from it is caught by the handler.
				Thread thread = new Thread() 
				{
					@Override
					public void run() 
					{

						try
						{
							// reset returns the player to its idle state, where setDataSource is
							// allowed.
							mediaplayer.reset();
							String authString = MyAppInfo.UserName + ":" +MyAppInfo.PassWord;
							// NO_WRAP keeps the encoded credentials on a single header line.
							byte[] authEncBytes = Base64.encode(authString.getBytes(), Base64.NO_WRAP);
							// The Authorization header is "Basic " plus the Base64 text of
							// "user:password" from MyAppInfo. It is sent only with URL sources.
							String authStringEnc = new String(authEncBytes);

							Map<String, String> headers = new HashMap<String, String>();
							headers.put("Authorization", "Basic " + authStringEnc);

							String STREAM = filepath;

							Uri u = Uri.parse(STREAM);
							// A path containing "www" or "http" is treated as a URL, and any other
							// path is opened as a local file; "https" already contains "http".
							if(filepath.contains("www") ||filepath.contains("http")||filepath.contains("https") ) 
							{	
								mediaplayer.setDataSource(getActivity(), u, headers); // Go to Initialized state
								Log.i(TAG, "url file");
							} 
							else 
							{
								// A local file is handed over as a file descriptor, and the stream
								// is closed once setDataSource returns, even if that call throws.
								FileInputStream fis = new FileInputStream(filepath);
								try
								{
									mediaplayer.setDataSource(fis.getFD()); // Go to Initialized state
								}
								finally
								{
									fis.close();
								}
								Log.i(TAG, "internal file");
							}

							mediaplayer.prepare();
						} 
						catch (IllegalArgumentException e) 
						{
							e.printStackTrace();
						} 
						catch (IllegalStateException e) 
						{
							e.printStackTrace();
						} 
						catch (IOException e)
						{
							e.printStackTrace();
						}

						Message completeMessage = handler.obtainMessage(1, "");
						handler.sendMessage(completeMessage);
					}
				};
				thread.start();
			}

			/**
			 * Updates the preview player controls every 100 milliseconds
			 * */
			private Runnable mUpdateTimeTask = new Runnable() {
				// Each tick reads the position and duration, updates the bar and the times, pauses
				// the preview if MyAppInfo.previewPause is set, and reposts itself 100 ms later.
				// An IllegalStateException or NullPointerException, as when the player is released
				// or null, skips the repost and so ends the loop.
				@Override
				public void run() {
					try
					{
						long totalDuration = mediaplayer.getDuration();
						long currentDuration = mediaplayer.getCurrentPosition();

						// Updating progress bar
						int progress = (int)(utils.getProgressPercentage(currentDuration, totalDuration));
						updateAudioControls(currentDuration, progress, ""+utils.milliSecondsToTimer(currentDuration), ""+utils.milliSecondsToTimer(totalDuration));

						Log.e(PROGTAG, "mUpdateTimeTask MyAppInfo.previewPause "+MyAppInfo.previewPause);
						if(MyAppInfo.previewPause)
						{
							Log.e(PROGTAG, "mUpdateTimeTask MyAppInfo.previewPause true call pausePreviewPlayer() ");
							pausePreviewPlayer();
						}
						try
						{
							double imageVal=progress/100.0; 
							double trackedVal=imageVal*360.000;

							@SuppressWarnings("unused")
							double ceil=Math.ceil(trackedVal);
						}
						catch(NumberFormatException ne)
						{
							Log.e("Channel21", "mUpdateTimeTask NumberFormatException "+ne);
						}

						// Running this thread after 100 milliseconds
						mHandler.postDelayed(this, 100);
					}
					catch(IllegalStateException il)
					{
						Log.e("Channel21", "mUpdateTimeTask IllegalStateException "+il);
					}
					catch(NullPointerException null_exp)
					{
						Log.e("Channel21", "mUpdateTimeTask NullPointerException "+null_exp);
					}

				}
			};

			protected void updateAudioControls(long currentDuration, int seekVal,
					String strCurr, String strTotal) {

				// an unchanged position means the player is buffering
				if(!strPlayVal.equalsIgnoreCase(""+currentDuration))
				{
					// strPlayVal holds the previous position as text, and a changed position means
					// playback advanced, so the spinner is hidden. With ticks at 1200, 1300 and
					// 1300 ms, the third tick finds no change and shows the buffering spinner,
					// unless the user paused.
					strPlayVal=""+currentDuration;
					progBar_New.setVisibility(View.INVISIBLE);
					Log.d(PROGTAG, "playing currentPosition "+currentDuration+" seek  "+seekVal+" current "+strCurr+" total "+strTotal);
				}
				else
				{
					if(!isPause)
					{
						progBar_New.setVisibility(View.VISIBLE);
					}

					strPlayVal=""+currentDuration;
					Log.i(PROGTAG, "buffering currentPosition "+currentDuration+" seek  "+seekVal+" current "+strCurr+" total "+strTotal);

				}

				textvCurrentNew.setText(strCurr);
				textvTotalNew.setText(strTotal);

				// The first tick after preparation reveals the seek bar and the times, and marks
				// the previewed row "1", playing.
				if(seekBarNew.getVisibility()==View.INVISIBLE)
				{
					seekBarNew.setVisibility(View.VISIBLE);
					progBar_New.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.VISIBLE);
					textvTotalNew.setVisibility(View.VISIBLE);

					updateNotifyList(playPosition,"1");
					Log.e(PROGTAG, "updateNotifyList when seekbar is visible ");
				}

				// From here on, the play/pause button is active.
				clickState=true;

				seekBarNew.setProgress(seekVal);
			}

			/**
			 * Shows a checklist of playlists for one file. The add button closes it and opens
			 * createDialog. OK writes each shown playlist's check back to the playlist table and
			 * refreshes the favourite icons; Cancel only closes the dialog.
			 */
			private void ShowAlertDialogNew(final int parentPosition,
					final String strCepId_or_IbookId) {

				View dialoglayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_list_new, null);

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());	
				builder.setView(dialoglayout);

				ImageView imageVAdd=(ImageView)dialoglayout.findViewById(R.id.dialog_new_imagevAdd);

				ListView listView=(ListView)dialoglayout.findViewById(R.id.dialog_new_listView1);
				// The adapter reads and writes MyAppInfo.playListData directly, so the "check"
				// values the OK handler reads are the ones the rows and taps stored.
				ItemsCepAdapter customPlistAdapter = new ItemsCepAdapter(this, MyAppInfo.playListData, strCepId_or_IbookId);
				listView.setAdapter(customPlistAdapter);

				// alertDialog holds this dialog so the add button and the dialog buttons can close
				// it.
				imageVAdd.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if(alertDialog!=null)
						{
							alertDialog.cancel();
						}
						createDialog(parentPosition);
					}
				});
				builder.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String strTitle=data.get(parentPosition).get("FileTitle");
						String strWidth=data.get(parentPosition).get("FileWidth");
						String strAuthor=data.get(parentPosition).get("FileAuthor");
						String strDesc=data.get(parentPosition).get("FileDesc");
						String strKey=data.get(parentPosition).get("FileKey");
						String strHeight=data.get(parentPosition).get("FileHeight");
						String strDuration=data.get(parentPosition).get("FileDuration");
						String strExt=data.get(parentPosition).get("FileExt");
						String strCepFileId=data.get(parentPosition).get("CepFileID");
						final String strCepMonthId=data.get(parentPosition).get("CepMonthID");
						final String strCepMonth=data.get(parentPosition).get("CepMonth");
						final String strCepMonthVal=data.get(parentPosition).get("CepMonthValue");
						String dateAdded=data.get(parentPosition).get("DateAdded");


						// Each playlist is handled on its own: a checked one gets the file added,
						// and an unchecked one has the file removed only if it is there.
						for(int i=0;i<MyAppInfo.playListData.size();i++)	
						{
							// A playlist whose row was never rendered was not shown, so it stays as stored.
							if(!customPlistAdapter.bound.contains(i))
								continue;
							String strId=MyAppInfo.playListData.get(i).get("playlistid");

							Log.d(TAG, LOGTAG+i+" check value "+MyAppInfo.playListData.get(i).get("check"));

							if(MyAppInfo.playListData.get(i).get("check").equalsIgnoreCase("true"))
							{
								Log.d(TAG, LOGTAG+" update true value "+i);

								SimpleDateFormat df;
								String mCurrentDateandTimeNew="";
								// The DateAdded stamp is local time without a zone, as
								// year-month-day, 'T', then hour:minute:second.
								df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								Date date=new Date();
								mCurrentDateandTimeNew=df.format(date);

								Log.d(TAG, LOGTAG+ " mCurrentDateandTime "+mCurrentDateandTimeNew);

								MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
										strId,"0", 
										strTitle, 
										strWidth, 
										strAuthor, 
										strDesc, 
										strKey, 
										strHeight, 
										strDuration, 
										strExt, 
										strCepFileId, 
										strCepMonthId,
										strCepMonth,
										strCepMonthVal,
										"",//bio name
										"",//MediaWidth
										"",//webcatid
										"",//custcatid
										"",//generic
										"",//itemcode
										"",//itemtype
										"",//bioid
										"",//duration
										"",//itemtitleen
										"",//datecreated
										"",//itemext
										"",//itemtitleln
										"",//itemid
										"",//excCateRanking
										"",//expiry
										"",//mediaheight
										"",//mediakey
										"",//appdownload
										mCurrentDateandTimeNew//DateAdded
										);
							}
							else
							{
								Log.d(TAG, LOGTAG+" not update false value "+i);
								// delete from the playlist if the file is already in it

								dbHelper = new DbHelper(context);
								// Counting the rows for this playlist and file first means the
								// delete runs only for playlists that hold the file.
								Cursor cr3 =dbHelper.getPlayListAllData("PlayListCepMediaDateTable", "playlistid", strId, "CepFileID", strCepFileId, "ItemId", "");
								int val=cr3.getCount();
								cr3.close();
								dbHelper.Close_Database("CEP_Month ShowAlertDialogNew");
								if(val>0)
								{
									Log.e(TAG, LOGTAG+"delete playlist false value cr.getCount() "+val+" pos "+i);

									MyAppInfo.DeletePlayListCepMediaTable(getActivity(),
											strId,"0",
											strTitle,
											strWidth, 
											strAuthor, 
											strDesc, 
											strKey, 
											strHeight, 
											strDuration, 
											strExt, 
											strCepFileId, 
											strCepMonthId, 
											strCepMonth, 
											strCepMonthVal, 
											"",//biono
											"",//mediawidth
											"",//webcatid
											"",//custcatid
											"",//Generic
											"",//itemcode
											"",//itemtype
											"",//bioid
											"",//duration
											"",//itemtitleen
											"",//datecreated
											"",//itemext
											"",//itemtitleln
											"",//itemid
											"",//excCateRanking,
											"",//expiry
											"",//mediaheight
											"",//mediakey
											"",//appdownload
											dateAdded
											);

								}
							}
							// The favourite ids are reloaded after each playlist, so the icons
							// match the table once the loop ends.
							play_List_Id = getPlayListData();
							notifyDataSetChanged();
						}

						if(alertDialog!=null)
						{
							alertDialog.cancel();
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if(alertDialog!=null)
						{
							alertDialog.cancel();
						}
					}
				});

				// A tap flips the row's check and stores a new map with the result at the same
				// index, where the OK handler reads it.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						CheckedTextView chkIos = (CheckedTextView)arg1.findViewById(R.id.playlist_checkTextV);
						boolean checkVal=toggle(chkIos);

						HashMap<String, String> map = new HashMap<String, String>();
						String strListID=MyAppInfo.playListData.get(position).get("playlistid");
						map.put("playlistid", strListID);
						String strListName=MyAppInfo.playListData.get(position).get("playlistname");
						map.put("playlistname", strListName);
						if(checkVal)
						{
							map.put("check", "true");
							Log.d(TAG, LOGTAG+" true "+position);
						}
						else
						{
							map.put("check", "false");
							Log.d(TAG, LOGTAG+" false "+position);
						}

						MyAppInfo.playListData.set(position, map);
					}

				});

				alertDialog=builder.create();
				alertDialog.show();
			}

			/**
			 * Asks for confirmation, then removes one file from the playlist at position and
			 * refreshes the favourite icons.
			 */
			protected void RemovePlaylistDialog_notuse(final int parentPosition,final int position) {

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.remove));
				builder.setMessage(getResources().getString(R.string.remove_confirm_text))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.remove), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String strTitle=data.get(parentPosition).get("FileTitle");
						String strWidth=data.get(parentPosition).get("FileWidth");
						String strAuthor=data.get(parentPosition).get("FileAuthor");
						String strDesc=data.get(parentPosition).get("FileDesc");
						String strKey=data.get(parentPosition).get("FileKey");
						String strHeight=data.get(parentPosition).get("FileHeight");
						String strDuration=data.get(parentPosition).get("FileDuration");
						String strExt=data.get(parentPosition).get("FileExt");
						String strCepFileId=data.get(parentPosition).get("CepFileID");
						String strCepMonthId=data.get(parentPosition).get("CepMonthID");
						String strCepMonth=data.get(parentPosition).get("CepMonth");
						String strCepMonthVal=data.get(parentPosition).get("CepMonthValue");
						String dateAdded=data.get(parentPosition).get("DateAdded");

						String strPlayId=MyAppInfo.playListData.get(position).get("playlistid");

						MyAppInfo.DeletePlayListCepMediaTable(getActivity(),
								strPlayId,"0",
								strTitle,
								strWidth,
								strAuthor,
								strDesc,
								strKey,
								strHeight,
								strDuration,
								strExt,
								strCepFileId,
								strCepMonthId,
								strCepMonth,
								strCepMonthVal,
								"",//biono
								"",//mediawidth
								"",//webcatid
								"",//custcatid
								"",//Generic
								"",//itemcode
								"",//itemtype
								"",//bioid
								"",//duration
								"",//itemtitleen
								"",//datecreated
								"",//itemext
								"",//itemtitleln
								"",//itemid
								"",//excCateRanking
								"",//expiry
								"",//mediaheight
								"",//mediakey
								"",//appdownload
								dateAdded
								);
						Log.e(TAG, LOGTAG+"RemovePlaylistDialog deleted ");

						play_List_Id = getPlayListData();
						notifyDataSetChanged();
					}
				})
				.setNegativeButton(getResources().getString(R.string.CANCEL),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}	

			/**
			 * Lists playlists with a check mark for one file id; playItems is the same list object
			 * as MyAppInfo.playListData.
			 */
			private class ItemsCepAdapter extends BaseAdapter
			{

				String itemDataIndex;
				ArrayList<HashMap<String, String>> playItems;
				/** The rows drawn so far; only these were shown, and only their check is the user's. */
				HashSet<Integer> bound = new HashSet<Integer>();

				/**
				 * The CepMonthAdapter argument is not stored.
				 */
				public ItemsCepAdapter(CepMonthAdapter cepMonthAdapter,
						ArrayList<HashMap<String, String>> playListData,
						String strCepId_or_IbookId) {
					super();
					this.playItems = playListData;
					this.itemDataIndex = strCepId_or_IbookId;
				}
				@Override
				public int getCount() {
					return playItems.size();
				}
				@Override
				public Object getItem(int pos) {
					return pos;
				}
				@Override
				public long getItemId(int pos) {
					return pos;
				}
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					View vi = convertView;
					if (vi == null) {
						LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						vi = layoutInflater.inflate(R.layout.playlist_checklayout, null);
					}

					CheckedTextView chkIos = (CheckedTextView)vi.findViewById(R.id.playlist_checkTextV);

					chkIos.setText(playItems.get(position).get("playlistname"));

					// When a playlist row is first rendered, this writes its stored "check" value
					// into MyAppInfo.playListData; a row rendered again keeps the user's choice.
					// The OK handler in ShowAlertDialogNew reads those values for rendered rows only.
					int valCount=bound.add(position) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), "CepFileID", itemDataIndex)
							: playItems.get(position).get("check").equalsIgnoreCase("true") ? 1 : 0;
					// A count other than 1 or 0 leaves both the check mark and the stored map as
					// they were.
					if(valCount==1)
					{
						chkIos.setChecked(true);
						Log.i(TAG, LOGTAG+" checked at position "+position+" valCount "+" "+valCount+" "+playItems.get(position).get("playlistname"));

						HashMap<String, String> map = new HashMap<String, String>();
						String strId=playItems.get(position).get("playlistid");
						map.put("playlistid", strId);
						String strName=playItems.get(position).get("playlistname");
						map.put("playlistname", strName);
						map.put("check", "true");

						MyAppInfo.playListData.set(position, map);
					}
					else if(valCount==0)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						String strId=playItems.get(position).get("playlistid");
						map.put("playlistid", strId);
						String strName=playItems.get(position).get("playlistname");
						map.put("playlistname", strName);
						map.put("check", "false");

						MyAppInfo.playListData.set(position, map);

						chkIos.setChecked(false);
						Log.d(TAG, LOGTAG+" not checked at position "+position+" valCount "+" "+valCount+" "+playItems.get(position).get("playlistname"));
					}

					return vi;
				}

			}

			/**
			 * Flips the check mark and returns its new state.
			 */
			public boolean toggle(CheckedTextView chkIos ) {
				if (chkIos.isChecked()) {
					chkIos.setChecked(false);
					return false;
				}
				else {
					chkIos.setChecked(true);
					return true;
				}
			}

			/**
			 * Asks for a playlist name, creates the playlist, adds the file to it and refreshes
			 * the favourite icons. A blank or existing name keeps the dialog open and shows a
			 * notice.
			 */
			protected void createDialog(final int parentPosition) {

				AlertDialog.Builder helpBuilder = new AlertDialog.Builder(getActivity());
				helpBuilder.setTitle(getResources().getString(R.string.Create_New_PlayList));
				helpBuilder.setMessage(getResources().getString(R.string.Enter_Playlist_Name));
				final EditText eInput = new EditText(getActivity());
				eInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				helpBuilder.setView(eInput);

				// The null listener only makes the button appear. Replacing the button's own click
				// listener after show bypasses the dialog's automatic dismissal, so a rejected
				// name leaves the dialog open.
				helpBuilder.setPositiveButton(getResources().getString(R.string.OK), null);

				helpBuilder.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing but close the dialog
						dialog.cancel();
					}
				});

				// Remember, create doesn't show the dialog
				final AlertDialog dialog = helpBuilder.create();
				dialog.show();
				// getButton returns the button only after show has been called.
				Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String strNameInput=eInput.getEditableText().toString().trim();

						if(strNameInput.length()>0)
						{
							MyAppInfo.getPLaylist(getActivity());

							Log.d(TAG, "strName "+strNameInput+" MyAppInfo.playListName "+MyAppInfo.playListName);
							// A true result lets the name be created; false means it is already
							// taken.
							boolean bVal=MyAppInfo.checkDuplicatePlayList(strNameInput,MyAppInfo.playListName);
							if(bVal)
							{
								long id=MyAppInfo.createDeletePlayList(getActivity(),strNameInput);
								Log.d(TAG, LOGTAG+"new playlist id "+id);
								MyAppInfo.getPLaylist(getActivity());

								String strTitle=data.get(parentPosition).get("FileTitle");
								String strWidth=data.get(parentPosition).get("FileWidth");
								String strAuthor=data.get(parentPosition).get("FileAuthor");
								String strDesc=data.get(parentPosition).get("FileDesc");
								String strKey=data.get(parentPosition).get("FileKey");
								String strHeight=data.get(parentPosition).get("FileHeight");
								String strDuration=data.get(parentPosition).get("FileDuration");
								String strExt=data.get(parentPosition).get("FileExt");
								String strCepFileId=data.get(parentPosition).get("CepFileID");
								String strCepMonthId=data.get(parentPosition).get("CepMonthID");
								String strCepMonth=data.get(parentPosition).get("CepMonth");
								String strCepMonthVal=data.get(parentPosition).get("CepMonthValue");

								SimpleDateFormat df;
								String mCurrentDateandTime="";
								df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
								Date date=new Date();
								mCurrentDateandTime=df.format(date);


								// The DateAdded stamp uses the same 'T' form as the playlist
								// dialog's inserts.
								df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								String mCurrentDateandTimeNew=df.format(date);


								Log.d(TAG, LOGTAG+ " mCurrentDateandTime "+mCurrentDateandTimeNew);

								MyAppInfo.InsertPlayListCepMediaTable(getActivity(),
										""+id,"0", 
										strTitle, 
										strWidth, 
										strAuthor, 
										strDesc, 
										strKey, 
										strHeight, 
										strDuration, 
										strExt, 
										strCepFileId, 
										strCepMonthId,
										strCepMonth,
										strCepMonthVal,
										"",//biono
										"",//mediawidth
										"",//webcatid
										"",//custcatid
										"",//Generic
										"",//itemcode
										"",//itemtype
										"",//bioid
										"",//duration
										"",//itemtitleen
										"",//datecreated
										"",//itemext
										"",//itemtitleln
										"",//itemid
										"",//excCateRanking
										"",//expiry
										"",//mediaheight
										"",//mediakey
										"",//appdownload
										mCurrentDateandTimeNew
										);

								Log.d(TAG, LOGTAG+"createDialog "+data.get(parentPosition));

								play_List_Id = getPlayListData();

								notifyDataSetChanged();
								dialog.dismiss();
							}
							else
							{
								Log.d(TAG, LOGTAG+"playlistname already exists checkDuplicatePlayList bVal "+bVal);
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

			private Dialog ShowDialog(int position) {
				return null;
			}

			private Dialog ShowDialoggNew(int position, String strCepId_or_IbookId) {
				return null;
			}

		}

		/**
		 * Cancels the previous toast, so a rapid series of notices replaces one another instead of
		 * queuing. Any exception, such as after the fragment is detached, is ignored.
		 */
		public void DisplayNotice(String strNotice)
		{
			try
			{
				if(toast!=null)
				{
					toast.cancel();
				}
				toast=Toast.makeText(getActivity(), strNotice, Toast.LENGTH_SHORT);
				toast.show();
			}
			catch(Exception e)
			{

			}
		}

		public void DisplayNoticeLong_notuse(String strNotice)
		{
			try
			{
				Toast.makeText(getActivity(), strNotice, Toast.LENGTH_LONG).show();
			}
			catch(Exception e)
			{

			}
		}

		/**
		 * Modal message with a single OK button; it closes only through that button.
		 */
		public void DisplayDialog(String strMessage)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(strMessage);
			builder.setCancelable(false);
			builder.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}

		/**
		 * Redraws the rows so the play icons are read again from the music service state.
		 */
		public void pauseAnimationFrag()
		{
			Log.e(TAG_TIMER, "CEP_Month pauseAnimationFrag cepAdapter "+cepAdapter);
			if(cepAdapter!=null)
			{
				Log.i(TAG_TIMER, "CEP_Month pauseAnimationFrag cepAdapter!=null update UI");
				cepAdapter.notifyDataSetChanged();
			}
			else
			{
				Log.e(TAG_TIMER, "CEP_Month pauseAnimationFrag cepAdapter=null ");
			}
		}

		/**
		 * Needs an attached activity; a connecting network counts as online.
		 */
		public boolean isOnline() {
			ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
			return false;
		}

		/**
		 * Indeterminate and not cancelable; the fetch handler dismisses it.
		 */
		protected void showProgressBar() 
		{
			loadingProgress=ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading)+"..", true, false);
		}

		/**
		 * Fetches one month's files on a background thread and handles the reply on the main
		 * thread. The files are parsed and written to CepMonthTable under the month's id, name and
		 * value. The list is then read back from that table into a new adapter.
		 */
		private void fetchCEP_MonthData(final String strFileURL, final String strInstallationID,final String strCepMonthID, final String strCepMonth, final String strCepMonthVal){
			final Handler handler= new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// this is the result of the web service call
					String arrTemp=(String)msg.obj;
					// Each path through the handler dismisses the loading dialog once: the two
					// early returns here dismiss it themselves, and every other path reaches the
					// dismiss at the end of the method.
					if(arrTemp == null){
						loadingProgress.dismiss();
						return;
					}
					if(arrTemp.length()<1){
						loadingProgress.dismiss();
						return;
					}
					try {

						if(arrTemp.equalsIgnoreCase("IOException"))
						{
							DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
						}
						else
						{
							try
							{
								Log.d("Channel21", LOGTAG+"fetchCEP_MonthData msg string "+arrTemp);

								ArrayList<HashMap<String,String>> arrListCepMonthTemp=new ArrayList<HashMap<String, String>>();

								JSONObject jsonroot=new JSONObject(arrTemp);

								if(jsonroot.has("Status"))
								{
									String strStatus=jsonroot.getString("Status");
									Log.d("Channel21", LOGTAG+"fetchCEP_MonthData status "+strStatus);

									// AD01 carries the files. AD02 to AD07 show notices and leave
									// the temporary list empty, so the reload below shows whatever
									// the table already holds.
									if(strStatus.equalsIgnoreCase("AD01"))
									{
										JSONArray filelist=jsonroot.getJSONArray("CepFiles");

										for(int i = 0; i < filelist.length(); i++)
										{
											// getString throws for a missing key. That exception
											// skips all inserts, because parsing finishes before
											// any row is written.
											JSONObject infoObj=filelist.getJSONObject(i);

											String strTitle=infoObj.getString("FileTitle");
											String strWidth=infoObj.getString("FileWidth");
											String strAuthor=infoObj.getString("FileAuthor");
											String strDesc=infoObj.getString("FileDesc");
											String strKey=infoObj.getString("FileKey");
											String strHeight= infoObj.getString("FileHeight");
											String strDuration=infoObj.getString("FileDuration");
											String strExt=infoObj.getString("FileExt");
											String strCepFileId=infoObj.getString("CepFileID");

											HashMap<String, String> map = new HashMap<String, String>();
											map.put("FileTitle", strTitle);
											map.put("FileWidth", strWidth);
											map.put("FileAuthor", strAuthor);
											map.put("FileDesc", strDesc);
											map.put("FileKey", strKey);
											map.put("FileHeight", strHeight);
											map.put("FileDuration", strDuration);
											map.put("FileExt", strExt);
											map.put("CepFileID", strCepFileId);

											arrListCepMonthTemp.add(map);
										}
									}
									else if(strStatus.equalsIgnoreCase("AD02"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
									}
									else if(strStatus.equalsIgnoreCase("AD03"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
									}
									else if(strStatus.equalsIgnoreCase("AD04"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
									}
									else if(strStatus.equalsIgnoreCase("AD05"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_cepmonthid));
									}
									else if(strStatus.equalsIgnoreCase("AD06"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_feed_not_yet_generated));
									}
									else if(strStatus.equalsIgnoreCase("AD07"))
									{
										DisplayNotice(getActivity().getResources().getString(R.string.cep_No_valid_files_exist_for_CepMonthID));
									}
								}

								for (int i =0;i<arrListCepMonthTemp.size();i++) 
								{
									Log.i(TAG, LOGTAG+"arrListCepMonthTemp "+i+" "+arrListCepMonthTemp.get(i));

									String strTitle=arrListCepMonthTemp.get(i).get("FileTitle");
									String strWidth=arrListCepMonthTemp.get(i).get("FileWidth");
									String strAuthor=arrListCepMonthTemp.get(i).get("FileAuthor");
									String strDesc=arrListCepMonthTemp.get(i).get("FileDesc");
									String strKey=arrListCepMonthTemp.get(i).get("FileKey");
									String strHeight=arrListCepMonthTemp.get(i).get("FileHeight");
									String strDuration=arrListCepMonthTemp.get(i).get("FileDuration");
									String strExt=arrListCepMonthTemp.get(i).get("FileExt");
									String strCepFileId=arrListCepMonthTemp.get(i).get("CepFileID");

									MyAppInfo.InsertOrUpdateCepMonthTable(getActivity(), 
											strCepMonthID, 
											strCepMonth, 
											strCepMonthVal, 
											strTitle, 
											strWidth, 
											strAuthor, 
											strDesc, 
											strKey, 
											strHeight, 
											strDuration, 
											strExt, 
											strCepFileId);
								}

								// Reading back from the table gives the list the same filtering
								// and row layout as getCepMonthDataDB, including the NowPlay and
								// DownFilePath keys that the service reply lacks.
								arrListCepMonth=getCepMonthDataDB(strCepMonthID);

								cepAdapter=new CepMonthAdapter(arrListCepMonth, getActivity());

								listV.setAdapter(cepAdapter);

							}
							catch (Exception e) 
							{
								Log.e(TAG, LOGTAG+"fetchCEP_MonthData Exception1 "+e);
							}
						}
					} 
					catch (Exception e) 
					{
						Log.e(TAG, LOGTAG+"fetchCEP_MonthData Exception2 "+e);
					}

					loadingProgress.dismiss();

				}

			};
			Thread thread = new Thread(){
				@Override
				public void run() {
					MyHttpClient fn=new MyHttpClient(getActivity());
					String strResponse;

					try {
						// A thrown exception is sent as a null response, which the handler treats
						// like an empty one.
						strResponse=fn.cepRequestMonthFile(strFileURL,strInstallationID,strCepMonthID);
					} catch (Exception e) {
						Log.e(TAG, LOGTAG+"fetchCEP_MonthData Exception "+e);
						strResponse=null;
					}

					Message completeMessage = handler.obtainMessage(1, strResponse);
					handler.sendMessage(completeMessage);
				}
			};
			thread.start();

		}

		/**
		 * Reverses the rows and their ids in place; reverse records the current order so a
		 * repeated choice changes nothing. From A, B, C, "oldest" gives C, B, A; "oldest" again
		 * does nothing; "latest" restores A, B, C.
		 */
		private void showSortPopup(View v, int menu)
		{
			PopupMenu sortPopUp = new PopupMenu(getActivity(), v);
			MenuInflater inflater = sortPopUp.getMenuInflater();
			inflater.inflate(menu, sortPopUp.getMenu());
			sortPopUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if (item.getItemId() == R.id.cep_oldest) {
						Log.d("Channel21", " cep_oldest");
						if(!reverse)
						{
							Log.d("Channel21", "reverse false revert to modify");
							Collections.reverse(arrListCepMonth);
							Collections.reverse(arrListCepId);
							cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
							cepAdapter.notifyDataSetChanged();
							listV.setAdapter(cepAdapter);
							reverse=true;
						}
					} else if (item.getItemId() == R.id.cep_latest) {
						Log.d("Channel21", " cep_latest");
						if(reverse)
						{
							Log.d("Channel21", "reverse true revert to original");
							Collections.reverse(arrListCepMonth);
							Collections.reverse(arrListCepId);
							cepAdapter = new CepMonthAdapter(arrListCepMonth, getActivity());
							cepAdapter.notifyDataSetChanged();
							listV.setAdapter(cepAdapter);
							reverse=false;
						}
					} 

					return true;
				}
			});

			sortPopUp.show();
		}

		/**
		 * Adds the search item. A submitted query of three or more characters is looked up with
		 * MyAppInfo.getCepSearchData; when rows are found, they are shown through loadAdapterData
		 * in search mode.
		 */
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Associate searchable configuration with the SearchView
			inflater.inflate(R.menu.menu_search, menu);

			menuFrag=menu;
			SearchManager searchManager =
					(SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
			searchView =
					(SearchView) menu.findItem(R.id.menu_search).getActionView();
			searchView.setSearchableInfo(
					searchManager.getSearchableInfo(getActivity().getComponentName()));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(final String query) {

					Log.d(TAG, LOGTAG+"searchView query submit "+query);
					// An empty query, or one submitted while a search runs, is ignored;
					// searchEnable is cleared on each outcome below.
					if(TextUtils.isEmpty(query)||searchEnable)
					{
						Log.d(TAG, LOGTAG+"searchView searchEnable is already true");
					}
					else
					{
						Log.d(TAG, LOGTAG+"searchView searchEnable is false, start to search");

						searchEnable=true;

						if(query.length()>=3)
						{

							MyAppInfo.searchCepList=MyAppInfo.getCepSearchData(getActivity(),query);
							Log.d(TAG, LOGTAG+"arrList "+MyAppInfo.searchCepList.size()+" MyAppInfo.searchCepList... "+MyAppInfo.searchCepList);


							if(MyAppInfo.searchCepList.size()>0)
							{
								isSearch=true;
								loadAdapterData();
								searchEnable=false;
							}
							else
							{
								DisplayNotice(getActivity().getResources().getString(R.string.no_results_found));
								searchEnable=false;
							}
						}
						else
						{
							DisplayNotice(getActivity().getResources().getString(R.string.please_enter_3_characters));
							searchEnable=false;
						}
					}
					// Returning false lets the SearchView also run its default submit handling.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String arg0) {
					return false;
				}
			});

			// The fade-in plays each time the search field gains focus.
			Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.search_in);
			searchView.setIconifiedByDefault(true);
			searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						searchView.startAnimation(animFadeIn);
					}
				}
			});
			super.onCreateOptionsMenu(menu,inflater);

		}

		/**
		 * The drawer toggle consumes the home item; any other item is reported as handled without
		 * doing anything.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Activate the navigation drawer toggle
			if (((CEP_Month) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
				return true;
			}

			item.getItemId();

			return true;
		}

		/**
		 * Rebuilds tableData and cep_Id_List from DownFilesTable. A row is kept only when its id
		 * and path are present, its file exists in the media folder and its downloadstatus is
		 * "true". Each kept map holds only downfileid, downcategory and downfilepath.
		 */
		protected ArrayList<HashMap<String,String>> getDownLoadedVideos() {

			tableData = new ArrayList<HashMap<String,String>>();
			cep_Id_List=new ArrayList<String>();

			Cursor cr = null;
			try 
			{

				dbHelper = new DbHelper(context);
				cr = dbHelper.getAllTableData("DownFilesTable");

				cr.moveToFirst();
				if(cr.getCount()>0)
				{
					do 
					{
						HashMap<String, String> map = new HashMap<String, String>();
						// adding each child node to HashMap key => value
						String strId=cr.getString(cr.getColumnIndex("downfileid"));
						String strCategory=cr.getString(cr.getColumnIndex("downcategory"));
						String strFilePath=cr.getString(cr.getColumnIndex("downfilepath"));
						String strStatus=cr.getString(cr.getColumnIndex("downloadstatus"));


						String strTitle=cr.getString(cr.getColumnIndex("FileTitle"));
						String strWidth=cr.getString(cr.getColumnIndex("FileWidth"));
						String strAuthor=cr.getString(cr.getColumnIndex("FileAuthor"));
						String strDesc=cr.getString(cr.getColumnIndex("FileDesc"));
						String strKey=cr.getString(cr.getColumnIndex("FileKey"));
						String strHeight=cr.getString(cr.getColumnIndex("FileHeight"));
						String strDuration=cr.getString(cr.getColumnIndex("FileDuration"));
						String strExt=cr.getString(cr.getColumnIndex("FileExt"));
						String strCepFileId=cr.getString(cr.getColumnIndex("CepFileID"));
						String strCepMonth=cr.getString(cr.getColumnIndex("CepMonth"));
						String strCepMonthId=cr.getString(cr.getColumnIndex("CepMonthID"));
						String strCepMonthVal=cr.getString(cr.getColumnIndex("CepMonthValue"));


						String strBioName=cr.getString(cr.getColumnIndex("BioName"));
						String strMediaWidth=cr.getString(cr.getColumnIndex("MediaWidth"));
						String strWebCatId=cr.getString(cr.getColumnIndex("WebCatID"));
						String strCaustCatId=cr.getString(cr.getColumnIndex("CustCatID"));
						String strGeneric=cr.getString(cr.getColumnIndex("Generic"));
						String strItemCode=cr.getString(cr.getColumnIndex("ItemCode"));
						String strItemType=cr.getString(cr.getColumnIndex("ItemType"));
						String strBioId=cr.getString(cr.getColumnIndex("BioID"));
						String strDuration1=cr.getString(cr.getColumnIndex("Duration"));
						String strTitleEN=cr.getString(cr.getColumnIndex("ItemTitleEN"));
						String strDateCreated=cr.getString(cr.getColumnIndex("DateCreated"));
						String strExtEN=cr.getString(cr.getColumnIndex("ItemExt"));
						String strTitleLO=cr.getString(cr.getColumnIndex("ItemTitleLO"));
						String strItemId=cr.getString(cr.getColumnIndex("ItemId"));
						String strExcCatRanking=cr.getString(cr.getColumnIndex("ExcCatRanking"));
						String strExpiry=cr.getString(cr.getColumnIndex("Expiry"));
						String strMediaHeight=cr.getString(cr.getColumnIndex("MediaHeight"));
						String strMediaKey=cr.getString(cr.getColumnIndex("MediaKey"));

						if((strFilePath!=null)&&(strId!=null))
						{
							map.put("downfileid", strId);
							map.put("downcategory", strCategory);
							map.put("downfilepath", strFilePath);

							// CheckFileIsExist may delete the record of a missing file as a side
							// effect.
							if(!CheckFileIsExist(strFilePath))
							{

							}
							else
							{

								// A row whose file exists but whose status is not "true" is left
								// out.
								if(strStatus.equalsIgnoreCase("true"))
								{
									tableData.add(map);
									cep_Id_List.add(strId);
									Log.d(TAG, LOGTAG+" down status in table is true "+strFilePath);

								}
								else
								{
									Log.d(TAG, LOGTAG+" down status in table is false "+strFilePath);
								}

							}
						}
					}
					while (cr.moveToNext());
				}

			} 
			catch(NullPointerException nu)
			{

			}
			cr.close();
			dbHelper.Close_Database("CEP_Month getDownLoadedVideos");

			return tableData;
		}


		/**
		 * Collects the CepFileID of every row in the playlist table, across all playlists. An id
		 * in two playlists appears twice, which getView accepts because it only tests for
		 * presence.
		 */
		protected ArrayList<String> getPlayListData() {
			ArrayList<String> str_name =new ArrayList<String>();
			Cursor cr = null;

			try 
			{
				dbHelper = new DbHelper(context);

				cr = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				cr.moveToFirst();
				if(cr.getCount()>0)
				{
					do 
					{
						HashMap<String, String> map = new HashMap<String, String>();
						String strId=cr.getString(cr.getColumnIndex("CepFileID"));

						if(strId!=null)
						{
							str_name.add(strId);
							Log.e(TAG, LOGTAG+" getPlayListData CepFileID "+strId);

						}
					}
					while (cr.moveToNext());
				}

			} 
			catch(NullPointerException nu)
			{

			}
			cr.close();
			dbHelper.Close_Database("CEP_Month getPlayListData");

			return str_name;

		}

		/**
		 * Checks for the file under the media folder. When the file is missing, its DownFilesTable
		 * rows are deleted unless boolDownload, the download state last read by this fragment,
		 * says a download is running.
		 */
		protected boolean CheckFileIsExist(String strFilePath) {
			File dir=Places.getMediaFolder(getActivity());
			Log.d("Channel21", "CEP_Month CheckFileIsExist file name from places class "+dir.toString());
			String filePath=dir.toString()+"/"+strFilePath;
			if(new File(filePath).exists())
			{
				Log.e("Channel21", "CEP_Month CheckFileIsExist file exists "+filePath);
				return true;
			}

			Log.e("Channel21", "CEP_Month CheckFileIsExist file: "+filePath);

			if(boolDownload)
			{
				Log.e("Channel21", "CEP_Month CheckFileIsExist not Deleted::::::  downloading state true");
			}
			else
			{
				// the file is gone, so drop its download record
				int val=0;
				dbHelper = new DbHelper(context);
				val=dbHelper.deleteField("DownFilesTable", "downfilepath", strFilePath);

				dbHelper.Close_Database("CEP_Month CheckFileIsExist");
				Log.e("Channel21", "CEP_Month CheckFileIsExist Deleted: "+val);	
			}
			return false;
		}
	}
}
