/*
 * Lists the app's downloaded files in two tabs, rows whose downcategory is
 * MyAppInfo.DownCategory_CEP and all others, with a navigation drawer, an inline audio preview
 * bar, detail and video screens, deletion and playlist editing. ShowDownLoadedVideos keeps
 * DownFilesTable rows whose file still exists, loadInitialFiles adds the media folder listing, and
 * displayCep or displayMediaLib joins the two into the static arrCepData that a new MyDownAdapter
 * renders, so loadInitialFiles must run first. The activity, fragment and adapter share one static
 * MediaPlayer that closing paths release and set to null. A parsed expiry date decides whether the
 * media tab and playlist editing open or a renewal dialog appears.
 */
package com.galvanex.cep;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Hosts the drawer and action bar and places a single MyDownFragment in mydown_FrameLay; the list,
 * player and playlist logic live in the nested fragment and its adapter, which reach back into the
 * static fields declared here.
 */
public class MyDownloads extends FragmentActivity
{
	/**
	 * Set by selectItem and cleared in onBackPressed and onDestroy, so the static pauseAnimation
	 * can reach the live fragment from outside the activity without holding an instance.
	 */
	static MyDownFragment myDownFragment;
	
	private static final String LOGTAG = "MyDownloads ";
	/**
	 * Tag for the per-tick progress logs written by mUpdateTimeTask and updateAudioControls, kept
	 * apart from TAG so those frequent lines can be filtered on their own.
	 */
	static final String PROGTAG = "progressupdate";
	private static final String TAG = "Channel21";
	/**
	 * Tag used only by the pauseAnimation path, so list refreshes requested from outside can be
	 * traced separately.
	 */
	private static final String TAG_TIMER = "timer";

	/**
	 * Rows currently shown in the list, one map per file. displayCep, displayMediaLib and
	 * loadInitialFiles replace it with a new list, so an adapter built earlier keeps pointing at
	 * the old one until a new adapter is set; updatePlayPause and the delete handlers work on this
	 * static list rather than on the adapter's copy of the reference.
	 */
	static ArrayList<HashMap<String, String>> arrCepData = new ArrayList<HashMap<String, String>>();

	/**
	 * Application context, stored statically so the fragment's database helpers can be created
	 * without an attached activity.
	 */
	static Context context;
	/**
	 * Shared helper, reassigned each time the fragment queries a table and closed at the end of
	 * that query.
	 */
	static DbHelper dbHelper;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	ActionBar mActionBar;
	
	LinearLayout linLay;
	
	TextView textvCount;
	RelativeLayout relayHome,relayMyAcc,relaySettings,relayNotification,relayContactUs;
	/**
	 * Count of unread notifications; above zero it is drawn as a badge on the notification row,
	 * otherwise the count view is hidden.
	 */
	int notifyCount=0;
	
	/**
	 * Recipient of the Contact Us mail, read from the country info store during setup.
	 */
	String strMemSupportEmail="";
	
	/**
	 * The one preview player shared by the activity, fragment and adapter. Each close path
	 * releases it and sets it to null, and the button handlers and the tick task check for null
	 * before use, so a released player is never reused.
	 */
	private static MediaPlayer mediaplayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		initializeControls();
	}
	/**
	 * Builds the whole screen: applies the stored language, inflates the layout, wires the drawer
	 * and action bar, fills the drawer rows and finally loads the fragment. onResume calls it
	 * again when MyAppInfo.settingsTrue is set, which repeats every step including a new fragment.
	 */
	private void initializeControls()
	{
		Log.e(TAG, LOGTAG + " locale  "+Locale.getDefault().getDisplayName());
		try
		{
			// Both the static context and the static helper are set here; a NullPointerException
			// is logged rather than stopping setup.
			context = this.getApplicationContext();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException e)
		{
			Log.e(TAG, LOGTAG + " dbHelper NullPointerException " + e);
		}
		
		// The stored language code comes from the LoginStatusTable login data; the user
		// credentials are refreshed at the same time because the Contact Us subject reads the
		// first entry.
		String str = MyAppInfo.getLoginDataDB(this.getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, LOGTAG + " str language " + str);
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		
		// Only a non-empty code changes the locale, since equalsIgnoreCase(null) returns false. A
		// code such as "fr" becomes the default Locale and is pushed into the application
		// resources before the layout is inflated, so string resources resolve in that language.
		if (!str.equalsIgnoreCase("") && !str.equalsIgnoreCase(null))
		{
			Locale locale = new Locale(str);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			this.getApplicationContext().getResources().updateConfiguration(config, this.getApplicationContext()
			.getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		else
			Log.e(TAG, LOGTAG + " str language is null");
		// The layout is inflated on both branches after any locale change, so the views read their
		// strings from the updated configuration.
		setContentView(R.layout.mydownloads_new);

		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		// The toggle swaps the action bar title between the screen title when closed and the app
		// name when open, and invalidates the options menu each time so it is rebuilt for the new
		// state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer_new, 
				AppConstants.Navigation_drawer_open, AppConstants.Navigation_drawer_close) 
		{

			public void onDrawerClosed(View view) 
			{
				getActionBar().setTitle(getResources().getString(R.string.my_downloads));
				MyDownloads.this.invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) 
			{
				getActionBar().setTitle(getResources().getString(R.string.app_name));
				MyDownloads.this.invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The top bar bitmap is repeated along the x axis only, so a narrow image fills any screen
		// width.
		BitmapDrawable bd = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),R.drawable.bg_top_bar));
		bd.setTileModeX(Shader.TileMode.REPEAT);
		this.getActionBar().setBackgroundDrawable(bd);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(getResources().getString(R.string.my_downloads));
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);
		// findViewById on the framework home id can return null, so the click handler is attached
		// only when the view is found. A tap closes the drawer if open, releases the preview
		// player and finishes with the right-slide animation.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG,LOGTAG+" homeIcon");
				if (mDrawerLayout.isDrawerOpen(linLay))
					mDrawerLayout.closeDrawers();
				
				if (mediaplayer != null)
				{
					mediaplayer.release();
					mediaplayer = null;
					Log.e(TAG, LOGTAG + " intentTitleMethod mediaplayer released ");
				}
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		

		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(this.getApplicationContext(),"MemSupportEmail");
		Log.d(TAG,LOGTAG+" "+" strMemSupportEmail "+strMemSupportEmail);
		
		relayHome=(RelativeLayout) findViewById(R.id.mydown_RelayHome);
		relayMyAcc=(RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
		relaySettings=(RelativeLayout) findViewById(R.id.mydown_RelaySettings);
		relayNotification=(RelativeLayout) findViewById(R.id.mydown_RelayNotification);
		relayContactUs=(RelativeLayout) findViewById(R.id.mydown_RelayContactUs);
		
		textvCount=(TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);
		
		// MyAppInfo supplies the unread count; a positive value is drawn as a BadgeViewCenter
		// attached to the count view, while zero or less hides the count view instead.
		notifyCount=MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG,LOGTAG+" unread notifyCount "+notifyCount);
		if(notifyCount>0)
		{
			View target = findViewById(R.id.mydown_RelayNotificationTextvCount);
			BadgeViewCenter custom = new BadgeViewCenter(this, target);
			String str2=""+notifyCount;
			custom.setText(str2);
			custom.show();
		}
		else
			textvCount.setVisibility(View.INVISIBLE);
		// Home clears the shared list so the next visit starts empty, toggles the drawer, then
		// starts HomeScreenNew with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
		relayHome.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) 
			{
				if(arrCepData.size()>0)
					arrCepData.clear();
				drawerBackMethodMain();
				Intent intent=new Intent(MyDownloads.this,HomeScreenNew.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
			}
		});
		// The account, settings and notification rows open MyProfile with a "position" extra of 0,
		// 1 and 3 respectively; this activity stays on the back stack, unlike the home path.
		relayMyAcc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent=new Intent(MyDownloads.this,MyProfile.class);
				intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		relaySettings.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent=new Intent(MyDownloads.this,MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		relayNotification.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent=new Intent(MyDownloads.this,MyProfile.class);
				intent.putExtra("position", 3);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		relayContactUs.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) 
			{
				drawerBackMethodMain();
				// The subject joins the localized subject text with the user's CCode and IBO from
				// the first credential entry, for example "Subject - XX-1234" for code XX and IBO
				// 1234.
				String [] to =  new String [] {strMemSupportEmail};
				String strCCode=MyAppInfo.userDataList.get(0).get("CCode");
				String strIBO=MyAppInfo.userDataList.get(0).get("IBO");
				String strSubject=getResources().getString(R.string.Share_gmail_Subject)+" - "+strCCode+"-"+strIBO;
				Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, to);
                intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,"");
				
    			// prefer the Gmail app if it is installed
    			ResolveInfo best = null;
    			final PackageManager pm = getApplicationContext().getPackageManager();
    			List<ResolveInfo> appsList = pm.queryIntentActivities(intent, 0);
    			// Walks every activity that can take the send intent and keeps the last one whose
    			// package or activity name matches the test, then pins the intent to it; without a
    			// match the system resolves the intent itself.
    			for (final ResolveInfo info : appsList) 
    			{
    				if (info.activityInfo.packageName.endsWith(".gm") ||
    								info.activityInfo.name.toLowerCase().contains("gmail"))
    				{
    					best = info;
    				}
    			}
    			if (best != null)
    			{
    				intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
    			}
    			startActivity(intent);
			}
		});
		Log.e(TAG,LOGTAG+"  now downloading MyService status "+ SplashScreen.isDownloadServiceRunning(getApplicationContext()));
		// Position 0 is the only entry selectItem handles, so the fragment is created once per
		// call to this method.
		selectItem(0);
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		Log.d(TAG,LOGTAG+" onResume ");
		// MyAppInfo.myDownloads stays true only between onResume and onPause, letting other code
		// tell whether this screen is in front.
		MyAppInfo.myDownloads=true;
		// When MyAppInfo.settingsTrue is set the screen is rebuilt, which reapplies the stored
		// language and replaces the fragment.
		if(MyAppInfo.settingsTrue)
		{
			initializeControls();
		}
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		Log.d(TAG,LOGTAG+" onPause ");
		MyAppInfo.myDownloads=false;
	}
	/**
	 * Toggles the drawer: a drawer that is open closes, a closed one opens. Every drawer row calls
	 * this first, so a tap from the open drawer closes it before navigating.
	 */
	protected void drawerBackMethodMain()
	{
		if (mDrawerLayout.isDrawerOpen(linLay))
			mDrawerLayout.closeDrawers();
		else
			mDrawerLayout.openDrawer(linLay);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The toggle consumes the home/up item to open or close the drawer; other items go to the
		// default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		super.onPostCreate(savedInstanceState);
		// Called after the activity state is restored so the drawer indicator matches whether the
		// drawer is really open.
		mDrawerToggle.syncState();
	}
	/**
	 * Only position 0 builds a new fragment; any other value leaves myDownFragment as it was, and
	 * if that is null the error is logged and nothing is shown. The fragment replaces whatever is
	 * in mydown_FrameLay and the drawer is closed.
	 */
	private void selectItem(int position) 
	{
		Log.d(TAG,LOGTAG+" selectItem position "+position);
		switch (position) 
		{
		case 0:
			myDownFragment = new MyDownFragment();
			break;
		default:
			break;
		}
		if (myDownFragment!=null)
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.mydown_FrameLay, myDownFragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		} 
		else 
		{
			Log.e(TAG, LOGTAG + " Error in creating fragment");
		}
	}
	@Override
	public void onBackPressed() 
	{
		// The default handling finishes the activity; the static fragment reference, shared list
		// and preview player are then cleared so nothing from this screen outlives it.
		super.onBackPressed();
		myDownFragment=null;
		if(arrCepData.size()>0)
			arrCepData.clear();
		if (mediaplayer != null)
		{
			mediaplayer.release();
			mediaplayer = null;
			Log.e(TAG, LOGTAG + " onBackPressed mediaplayer released ");
		}
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		
	}
	/**
	 * Owns the tabbed list, the preview player bar and the subscription state. Views are found
	 * through the activity rather than the fragment's root, and the nested MyDownAdapter reads and
	 * writes this fragment's fields directly.
	 */
	public static class MyDownFragment extends Fragment 
	{
		TextView textvCep,textvMediaLib,textvPlayerTitle;
		RelativeLayout relayCep,relayMediaLib,relayBottomPlayer;
		View viewRelayCep,viewTextCep,viewRelayMed,viewTextMed;
		ListView listV;
		/**
		 * date1 is today and date2 the subscription expiry; date1.after(date2) is the expired test
		 * used to gate the media tab and playlist editing.
		 */
		Date date1,date2;
		TextView textvNoFiles,textvCurrentNew,textvTotalNew;

		SeekBar seekBarNew;
		ImageView imagePlayNew,imageClose;
		
		ProgressBar progBar_New;
		RelativeLayout relayTopInner;
		
		String strUserTypeMain="",strAffiliateURL="",strCepStatus="",strInstallationID="",strWebsiteURL="";
		/**
		 * True while the CEP tab is shown. displayCep and displayMediaLib set it, and the adapter
		 * reads it to choose titles, thumbnail keys and which list extra to send.
		 */
		boolean cepTrue=true;
		MyDownAdapter downAdapter;
		/**
		 * Parallel lists: tableCepFile[i] holds the downfilepath of the row stored at
		 * tableCepData[i], so indexOf on the file list finds the matching row map.
		 */
		ArrayList<String> tableCepFile;
		ArrayList<HashMap<String, String>> tableCepData;
		ArrayList<String> tableMedLibFile;
		ArrayList<HashMap<String, String>> tableMedLibData;
		/**
		 * Counts of valid CEP and media rows found by ShowDownLoadedVideos; their comparison picks
		 * the tab shown first.
		 */
		int cepCount=0,mediaCount=0;
		
		/**
		 * Result of listing the media folder in loadInitialFiles; both display methods iterate it.
		 */
		File[] ffiles;
		/**
		 * Full paths and bare file names of ffiles, kept parallel by index and rebuilt by each
		 * display call.
		 */
		ArrayList<String> fileListVal = new ArrayList<String>();
		ArrayList<String> ListNames = new ArrayList<String>();
		/**
		 * strLanguage picks between English and localized titles; strPlayVal holds the last
		 * reported play position so a repeated value can be read as buffering.
		 */
		String strLanguage="",strPlayVal="";
		AlertDialog alertDialog=null;
		/**
		 * Flat list of CepFileID and ItemId values from the playlist table; a row whose downfileid
		 * appears in it gets the highlighted favourite icon.
		 */
		ArrayList<String> play_List_Id = new ArrayList<String>();
		/**
		 * isPause records a user pause; clickState stays false until the first progress tick, so
		 * the play/pause button ignores taps while the player is still preparing.
		 */
		boolean isPause=false,clickState=false;
		/**
		 * Index of the row whose NowPlay state follows the player; -1 means none, and every call
		 * that updates a row's state is skipped for -1.
		 */
		int playPosition=-1;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) 
		{
			View rootView = inflater.inflate(R.layout.mydownloads, container, false);
			
			strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(),"AffiliateURL");
			Log.d(TAG,LOGTAG+" "+" afiliateUrl "+strAffiliateURL);
			MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
			// The first credential entry supplies user type, expiry date and installation id, so
			// it must exist before this view is created.
			strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
			Log.d(TAG,LOGTAG+" user type "+strUserTypeMain);

			Log.d(TAG,LOGTAG+" "+" strUserTypeMain "+strUserTypeMain);

			String strExpiryDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
			// The expiry value is cut at "T" to drop the time, then split on "-" into year, month
			// and day, which are rejoined below in yyyy-MM-dd form.
			String[] strExpDateSplit = strExpiryDate.split("T");
			String[] strSpilttedBy_=strExpDateSplit[0].split("-");

			Log.i(TAG,LOGTAG+" expDate "+strExpiryDate);
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from 0, so one is added; the parts are not zero padded, and
			// the yyyy-MM-dd parse still reads a one-digit month or day.
			month = month + 1;	

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// If either parse fails the exception is only logged and date1 and date2 keep their
			// earlier values, which are null on the first run.
			try 
			{
					date1 = sdf.parse(year + "-" + month + "-" + day);
					date2 = sdf.parse(strSpilttedBy_[0] + "-" + strSpilttedBy_[1] + "-"+ strSpilttedBy_[2]);
					Log.i(TAG, LOGTAG + " Date1 " + sdf.format(date1)	+ " Date2 " + sdf.format(date2));
			} catch (ParseException e)
			{
				Log.d(TAG, LOGTAG + " ParseException " + e);
			}
			
			// A CEP status of "N" later hides the whole tab strip.
			strCepStatus = MyAppInfo.getCEPCountryInfo(getActivity(),"CEP");
			Log.d(TAG,LOGTAG+" "+" cepStatus "+strCepStatus);
			
			strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable", "WebsiteURL", "LoginData", "Key");
			Log.d(TAG,LOGTAG+" "+" strWebSiteUrl "+strWebsiteURL);
			
			strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
			Log.d(TAG,LOGTAG+" onCreate strInstallationID "+ strInstallationID);

			strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData", "Key");
			Log.d(TAG, LOGTAG + " str language " + strLanguage);
			return rootView;
		}
		/**
		 * Finds the views, sets the initial tab colours and player bar, wires the tab and player
		 * buttons, then loads the data and picks the first tab.
		 */
		@SuppressLint("ResourceAsColor") @Override
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			super.onActivityCreated(savedInstanceState);
			String str =MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable", "Language", "LoginData", "Key");
			Log.d(TAG, LOGTAG + " str language " + str);
			// Repeats the locale change for the activity's resources so strings loaded by this
			// fragment match the stored language.
			if(!str.equalsIgnoreCase("") && !str.equalsIgnoreCase(null))
			{
				Locale locale = new Locale(str);
			    Locale.setDefault(locale);
			    Configuration config = new Configuration();
			    config.locale = locale;
			    getActivity().getResources().updateConfiguration(config, getActivity()
			    .getResources().getDisplayMetrics());
			}
			else
				Log.e(TAG, LOGTAG + " str language is null");
			
			// Lookups go through getActivity(), which works because the fragment's root view is
			// attached to the activity hierarchy by this point.
			textvNoFiles=(TextView) getActivity().findViewById(R.id.MyDownNoFiles);
			listV=(ListView) getActivity().findViewById(R.id.MyDownlistView1);
			
			relayTopInner=(RelativeLayout) getActivity().findViewById(R.id.MyDown_relayTopInner);
			relayCep=(RelativeLayout) getActivity().findViewById(R.id.MyDown_relayCep);
			relayMediaLib=(RelativeLayout) getActivity().findViewById(R.id.MyDown_relayMediaLib);
			textvCep=(TextView) getActivity().findViewById(R.id.MyDown_textCep);
			textvMediaLib=(TextView) getActivity().findViewById(R.id.MyDown_textMediaLib);
			
			if(strCepStatus.equalsIgnoreCase("N"))
			{
				relayTopInner.setVisibility(View.GONE);
			}
			else
			{
				relayTopInner.setVisibility(View.VISIBLE);
			}
			
			viewRelayCep=getActivity().findViewById(R.id.MyDown_relayCep);
			viewTextCep=getActivity().findViewById(R.id.MyDown_textCep);
			viewRelayMed=getActivity().findViewById(R.id.MyDown_relayMediaLib);
			viewTextMed=getActivity().findViewById(R.id.MyDown_textMediaLib);
			
			// Starting colours mark the CEP tab as selected: filled blue with white text, while
			// the media tab is white with blue text.
			viewRelayCep.setBackgroundColor(getResources().getColor(R.color.blue_manage_cep));
			textvCep.setTextColor(getResources().getColor(R.color.white));
			viewRelayMed.setBackgroundColor(getResources().getColor(R.color.white));
			textvMediaLib.setTextColor(getResources().getColor(R.color.blue_manage_cep));
			
			
			// The preview bar starts hidden and its seek bar stays invisible until the first
			// progress tick reveals it.
			seekBarNew = (SeekBar) getActivity().findViewById(R.id.MyDown_seekBar1);
			seekBarNew.setVisibility(View.INVISIBLE);
			progBar_New=(ProgressBar) getActivity().findViewById(R.id.MyDown_player_progressBar1);
			

			textvCurrentNew = (TextView) getActivity().findViewById(R.id.MyDown_TextPlayerCurrentTime);
			textvTotalNew = (TextView) getActivity().findViewById(R.id.MyDown_TextPlayerTotalTime);
			textvPlayerTitle=(TextView) getActivity().findViewById(R.id.MyDown_TextPlayerTitle);
			imagePlayNew = (ImageView) getActivity().findViewById(R.id.MyDown_imagevPlay);
			imageClose = (ImageView) getActivity().findViewById(R.id.MyDown_imagevClose);
			relayBottomPlayer=(RelativeLayout) getActivity().findViewById(R.id.MyDown_relayBottomPlayer);
			relayBottomPlayer.setVisibility(View.GONE);
			// Acts only once playback has ticked at least once. A playing player is paused and its
			// row marked "2"; a stopped one is started, its row marked "1", and
			// MyAppInfo.previewPause is cleared so the tick task does not pause it again.
			imagePlayNew.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					if(clickState) {
						if (mediaplayer != null) {
							if (mediaplayer.isPlaying()) {
								mediaplayer.pause();
								isPause = true;
								if(playPosition!=-1) {
									updatePlayPause(playPosition,"2");
								}
								Log.i(TAG, LOGTAG + " imagePlayNew OnClick pause ");
								imagePlayNew.setImageResource(R.drawable.play_list);
							} else {
								isPause=false;
								MyAppInfo.previewPause=false;
								if(playPosition!=-1) {
									updatePlayPause(playPosition, "1");
								}
								mediaplayer.start();
								imagePlayNew.setImageResource(R.drawable.pause_list);
								Log.i(TAG, LOGTAG + " imagePlayNew OnClick play ");
							}
						}
						else
							Log.i(TAG, LOGTAG + " imagePlayNew OnClick media player null ");

					}else
						Log.i(TAG, LOGTAG + " imagePlayNew OnClick clickState false ");
				}
			});
			// Close releases the player, returns the row to state "0" and hides the bar.
			imageClose.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					if (mediaplayer != null)
					{
						mediaplayer.release();
						mediaplayer = null;
						Log.e(TAG, LOGTAG + " mediaplayer released ");
					}
					if(playPosition!=-1) {
						updatePlayPause(playPosition, "0");
					}
					relayBottomPlayer.setVisibility(View.GONE);
				}
			});

			// loadInitialFiles must run first because the tab choice reads cepCount and
			// mediaCount. The media tab opens only when media rows outnumber CEP rows and the
			// subscription has not expired: with 2 CEP and 5 media it opens media, with equal
			// counts it opens CEP.
			cepTrue=true;
			loadInitialFiles();
			if(mediaCount>cepCount)
			{
				if(date1.after(date2))
				{
					displayCep();
				}
				else
				{
					displayMediaLib();
				}
			}
			else
			{
				displayCep();
			}
			
			
			// Any tap stops the preview, but the list is rebuilt only when switching away from the
			// media tab.
			relayCep.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) 
				{
					Log.e(TAG, LOGTAG + " relayCep click cepTrue "+cepTrue);
					if (mediaplayer != null)
					{
						mediaplayer.release();
						mediaplayer = null;
						Log.e(TAG, LOGTAG + " relayCep onClick mediaplayer released ");
					}

					relayBottomPlayer.setVisibility(View.GONE);
					if(cepTrue==false)
					{
						loadInitialFiles();
						displayCep();
					}
				}
			});
			// An expired subscription shows a renewal message instead of switching: user type "D"
			// gets the direct text, others the affiliate text wrapped around strAffiliateURL.
			// Otherwise the list is rebuilt only when the CEP tab is currently showing.
			relayMediaLib.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) 
				{
					Log.e(TAG, LOGTAG + " relayMediaLib click cepTrue "+cepTrue);
					if (mediaplayer != null)
					{
						mediaplayer.release();
						mediaplayer = null;
						Log.e(TAG, LOGTAG + " relayMediaLib onClick mediaplayer released ");
					}

					relayBottomPlayer.setVisibility(View.GONE);
					if(date1.after(date2))
					{
						if(strUserTypeMain.equalsIgnoreCase("D"))
						{
							DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
						}
						else
						{
							DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1) +" "+ strAffiliateURL +" "+ getResources().getString(R.string.user_affiliate_renewnow2));
						}
					}
					else
					{
						if(cepTrue==true)
						{
							loadInitialFiles();
							displayMediaLib();
						}
					}
				}
			});
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// MyAppInfo.fileDetail requests a refresh on return; the lists are reloaded, the
			// current tab rebuilt and the flag cleared so the refresh happens once.
			if (MyAppInfo.fileDetail == true) {
				Log.i(TAG, LOGTAG + " fragment onResume FileDetailsNew.fileDetail true");
				loadInitialFiles();
				loadCepOrMedia();
				downAdapter=new  MyDownAdapter(arrCepData,getActivity());
				downAdapter.notifyDataSetChanged();
				listV.setAdapter(downAdapter);
				MyAppInfo.fileDetail = false;
			}
		}
		@Override
		public void onPause() {
			super.onPause();
			Log.i(TAG, LOGTAG + " fragment onPause");
			// Leaving the fragment releases the preview so audio does not keep playing, resets the
			// row and hides the bar; when no player exists nothing changes.
			if (mediaplayer != null)
			{
				mediaplayer.release();
				mediaplayer = null;
				Log.e(TAG, LOGTAG + " onPause mediaplayer released ");
				if(playPosition!=-1) {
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
		 * Replaces the row at playPosition2 in arrCepData with a copy whose NowPlay is vals ("0"
		 * play icon, "1" playing animation, "2" paused), then sets a new adapter so the row
		 * redraws. Any failure, such as an index beyond the list, is logged and leaves the list as
		 * it was.
		 */
		protected void updatePlayPause(int playPosition2,String vals)
		{
			try {
				Log.d(TAG, LOGTAG + " updatePlayPause playPosition2 " + playPosition2 + " state " + vals);

				String strVal1 = arrCepData.get(playPosition2).get("downfilepath");
				String strVal2 = arrCepData.get(playPosition2).get("downfiletitle");
				String strVal3 = arrCepData.get(playPosition2).get("fullpath");
				String strVal4 = arrCepData.get(playPosition2).get("downfiledesc");
				String strVal5 = arrCepData.get(playPosition2).get("downfileauthor");
				String strVal6 = arrCepData.get(playPosition2).get("downfilesize");
				String strVal7 = arrCepData.get(playPosition2).get("downfileid");
				String strVal8 = arrCepData.get(playPosition2).get("DownParentName");
				String strVal9 = arrCepData.get(playPosition2).get("BioID");
				String strVal10 = arrCepData.get(playPosition2).get("NowPlay");

				String strVal11 = arrCepData.get(playPosition2).get("FileTitle");
				String strVal12 = arrCepData.get(playPosition2).get("FileWidth");
				String strVal13 = arrCepData.get(playPosition2).get("FileAuthor");
				String strVal14 = arrCepData.get(playPosition2).get("FileDesc");
				String strVal15 = arrCepData.get(playPosition2).get("FileKey");
				String strVal16 = arrCepData.get(playPosition2).get("FileHeight");
				String strVal17 = arrCepData.get(playPosition2).get("FileDuration");
				String strVal18 = arrCepData.get(playPosition2).get("FileExt");
				String strVal19 = arrCepData.get(playPosition2).get("CepFileID");
				String strVal20 = arrCepData.get(playPosition2).get("CepMonth");
				String strVal21 = arrCepData.get(playPosition2).get("CepMonthID");
				String strVal22 = arrCepData.get(playPosition2).get("CepMonthValue");
				String strVal23 = arrCepData.get(playPosition2).get("BioName");
				String strVal24 = arrCepData.get(playPosition2).get("MediaWidth");
				String strVal25 = arrCepData.get(playPosition2).get("WebCatID");
				String strVal26 = arrCepData.get(playPosition2).get("CustCatID");
				String strVal27 = arrCepData.get(playPosition2).get("Generic");


				String strVal28 = arrCepData.get(playPosition2).get("ItemCode");
				String strVal29 = arrCepData.get(playPosition2).get("ItemType");
				String strVal30 = arrCepData.get(playPosition2).get("BioID");
				String strVal31 = arrCepData.get(playPosition2).get("Duration");
				String strVal32 = arrCepData.get(playPosition2).get("ItemTitleEN");
				String strVal33 = arrCepData.get(playPosition2).get("DateCreated");
				String strVal34 = arrCepData.get(playPosition2).get("ItemExt");
				String strVal35 = arrCepData.get(playPosition2).get("ItemTitleLO");
				String strVal36 = arrCepData.get(playPosition2).get("ItemId");
				String strVal37 = arrCepData.get(playPosition2).get("ExcCatRanking");
				String strVal38 = arrCepData.get(playPosition2).get("Expiry");
				String strVal39 = arrCepData.get(playPosition2).get("MediaHeight");
				String strVal40 = arrCepData.get(playPosition2).get("MediaKey");
				String strVal41 = arrCepData.get(playPosition2).get("AppDownload");

				// The copy carries every key the display methods put into a row, so replacing the
				// map loses nothing the adapter or detail screens read.
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("downfilepath", strVal1);
				data.put("downfiletitle", strVal2);
				data.put("fullpath", strVal3);
				data.put("downfiledesc", strVal4);
				data.put("downfileauthor", strVal5);
				data.put("downfilesize", strVal6);
				data.put("downfileid", strVal7);
				data.put("DownParentName", strVal8);
				data.put("BioID", strVal9);
				data.put("downcategory", arrCepData.get(playPosition2).get("downcategory"));
				data.put("NowPlay", vals);

				data.put("FileTitle", strVal11);
				data.put("FileWidth", strVal12);
				data.put("FileAuthor", strVal13);
				data.put("FileDesc", strVal14);
				data.put("FileKey", strVal15);
				data.put("FileHeight", strVal16);
				data.put("FileDuration", strVal17);
				data.put("FileExt", strVal18);
				data.put("CepFileID", strVal19);
				data.put("CepMonth", strVal20);
				data.put("CepMonthID", strVal21);
				data.put("CepMonthValue", strVal22);
				data.put("BioName", strVal23);
				data.put("MediaWidth", strVal24);
				data.put("WebCatID", strVal25);
				data.put("CustCatID", strVal26);
				data.put("Generic", strVal27);


				data.put("ItemCode", strVal28);
				data.put("ItemType", strVal29);
				data.put("BioID", strVal30);
				data.put("Duration", strVal31);
				data.put("ItemTitleEN", strVal32);
				data.put("DateCreated", strVal33);
				data.put("ItemExt", strVal34);
				data.put("ItemTitleLO", strVal35);
				data.put("ItemId", strVal36);
				data.put("ExcCatRanking", strVal37);
				data.put("Expiry", strVal38);
				data.put("MediaHeight", strVal39);
				data.put("MediaKey", strVal40);
				data.put("AppDownload", strVal41);

				arrCepData.set(playPosition2, data);

				downAdapter=new  MyDownAdapter(arrCepData,getActivity());
				downAdapter.notifyDataSetChanged();
				listV.setAdapter(downAdapter);
			}catch (Exception e)
			{
				Log.e(TAG, LOGTAG + " updatePlayPause Exception "+e);
			}
		}
		/**
		 * Called from the tick task when MyAppInfo.previewPause is set; it pauses only a player
		 * that is playing and has ticked, marking its row "2" and swapping the icon to play.
		 */
		protected void pausePreviewPlayer() 
		{
			if(clickState) {
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						mediaplayer.pause();
						isPause = true;
						if(playPosition!=-1) {
							updatePlayPause(playPosition,"2");
						}
						Log.i(TAG, LOGTAG + " pausePreviewPlayer  pause ");
						imagePlayNew.setImageResource(R.drawable.play_list);
					} else {
						Log.i(TAG, LOGTAG + " pausePreviewPlayer  play ");
					}
				} else
					Log.i(TAG, LOGTAG + " pausePreviewPlayer media player null ");
			}else
				Log.i(TAG, LOGTAG + " pausePreviewPlayer  clickState false ");

		}
		/**
		 * Rebuilds whichever tab is shown, except that the media tab falls back to CEP once the
		 * subscription has expired.
		 */
		protected void loadCepOrMedia(){
			if(cepTrue==false)
			{
				if (date1.after(date2))
				{
					displayCep();
				}
				else
				{
					displayMediaLib();
				}
			}
			else
			{
				displayCep();
			}
		}
		/**
		 * Rebuilds the media tab: every folder file whose name is found in tableCepFile becomes a
		 * row unless its stored category is CEP. For folder file ".../abc.mp3", name "abc.mp3"
		 * found at index 2 takes its fields from tableCepData[2] and its fullpath from the folder
		 * listing.
		 */
		protected void displayMediaLib() {
			cepTrue=false;
			viewRelayCep.setBackgroundColor(getResources().getColor(R.color.white));
			textvCep.setTextColor(getResources().getColor(R.color.blue_manage_cep));
			viewRelayMed.setBackgroundColor(getResources().getColor(R.color.blue_manage_cep));
			textvMediaLib.setTextColor(getResources().getColor(R.color.white));

			arrCepData = new  ArrayList<HashMap<String, String>>();
			fileListVal = new ArrayList<String>();
			ListNames = new ArrayList<String>();

			// With an empty folder nothing is rebound: the list view keeps its previous adapter
			// and the no-files label is not changed.
			if (ffiles.length > 0) {

				for(int i=0;i<ffiles.length;i++)
				{
					Log.d(TAG, LOGTAG + " displayMediaLib click  file list " + i + " " + ffiles[i]);
					fileListVal.add(ffiles[i].toString());
				}

				for(int k=0;k<fileListVal.size();k++)
				{
					File fileName = new File(fileListVal.get(k));
					String strVal= fileName.getName();
					ListNames.add(strVal);
				}

				for(int pos=0;pos<ListNames.size();pos++)
				{
					if(tableCepFile.contains(ListNames.get(pos)))
					{
						// indexOf returns the first matching entry, so if two table rows share a
						// file name the earlier one supplies the row.
						int posValue=tableCepFile.indexOf(ListNames.get(pos));
						Log.e(TAG, LOGTAG + " displayMediaLib click  present in DB "+tableCepFile.contains(ListNames.get(pos))+" "+tableCepFile.get(posValue));

						HashMap<String, String> data = new HashMap<String, String>();
						data.put("downfilepath", tableCepData.get(posValue).get("downfilepath"));
						data.put("downfiletitle", tableCepData.get(posValue).get("downfiletitle"));
						data.put("fullpath", fileListVal.get(pos));
						data.put("downfiledesc", tableCepData.get(posValue).get("downfiledesc"));
						data.put("downfileauthor", tableCepData.get(posValue).get("downfileauthor"));
						data.put("downfilesize", tableCepData.get(posValue).get("downfilesize"));
						data.put("downfileid", tableCepData.get(posValue).get("downfileid"));
						data.put("DownParentName", tableCepData.get(posValue).get("DownParentName"));
						data.put("BioID", tableCepData.get(posValue).get("BioID"));
						data.put("downcategory", tableCepData.get(posValue).get("downcategory"));
						// Every rebuilt row starts in the stopped state.
						data.put("NowPlay", "0");

						data.put("FileTitle", tableCepData.get(posValue).get("FileTitle"));
						data.put("FileWidth", tableCepData.get(posValue).get("FileWidth"));
						data.put("FileAuthor", tableCepData.get(posValue).get("FileAuthor"));
						data.put("FileDesc", tableCepData.get(posValue).get("FileDesc"));
						data.put("FileKey", tableCepData.get(posValue).get("FileKey"));
						data.put("FileHeight", tableCepData.get(posValue).get("FileHeight"));
						data.put("FileDuration", tableCepData.get(posValue).get("FileDuration"));
						data.put("FileExt", tableCepData.get(posValue).get("FileExt"));
						data.put("CepFileID", tableCepData.get(posValue).get("CepFileID"));
						data.put("CepMonth", tableCepData.get(posValue).get("CepMonth"));
						data.put("CepMonthID", tableCepData.get(posValue).get("CepMonthID"));
						data.put("CepMonthValue", tableCepData.get(posValue).get("CepMonthValue"));
						data.put("BioName", tableCepData.get(posValue).get("BioName"));
						data.put("MediaWidth", tableCepData.get(posValue).get("MediaWidth"));
						data.put("WebCatID", tableCepData.get(posValue).get("WebCatID"));
						data.put("CustCatID", tableCepData.get(posValue).get("CustCatID"));
						data.put("Generic", tableCepData.get(posValue).get("Generic"));

						data.put("ItemCode", tableCepData.get(posValue).get("ItemCode"));
						data.put("ItemType", tableCepData.get(posValue).get("ItemType"));
						data.put("BioID", tableCepData.get(posValue).get("BioID"));
						data.put("Duration", tableCepData.get(posValue).get("Duration"));
						data.put("ItemTitleEN", tableCepData.get(posValue).get("ItemTitleEN"));
						data.put("DateCreated", tableCepData.get(posValue).get("DateCreated"));
						data.put("ItemExt", tableCepData.get(posValue).get("ItemExt"));
						data.put("ItemTitleLO", tableCepData.get(posValue).get("ItemTitleLO"));
						data.put("ItemId", tableCepData.get(posValue).get("ItemId"));
						data.put("ExcCatRanking", tableCepData.get(posValue).get("ExcCatRanking"));
						data.put("Expiry", tableCepData.get(posValue).get("Expiry"));
						data.put("MediaHeight", tableCepData.get(posValue).get("MediaHeight"));
						data.put("MediaKey", tableCepData.get(posValue).get("MediaKey"));
						data.put("AppDownload", tableCepData.get(posValue).get("AppDownload"));
						// Only non-CEP rows are added here; displayCep applies the opposite test,
						// so each matched file appears in exactly one tab.
						if(tableCepData.get(posValue).get("downcategory").equalsIgnoreCase(MyAppInfo.DownCategory_CEP)) {
							Log.e(TAG, LOGTAG + " displayMediaLib click  not added cep data in arraylist ");
						}else {
							arrCepData.add(data);
							Log.e(TAG, LOGTAG + " displayMediaLib click  added medialib data in arraylist ");
						}
					} else
					{
						Log.e(TAG, LOGTAG + " displayMediaLib click not present in DB "+ListNames.get(pos));
						// A folder file missing from the table is deleted when the download
						// service is not running; while it runs, the file may still be downloading
						// and is kept.
						boolean b=SplashScreen.isDownloadServiceRunning(getActivity());
						File fileIncomplete = new File(fileListVal.get(pos));
						if(b==false)
						{
							Log.e(TAG,LOGTAG+" displayMediaLib click service download status "+b+" ........delete download file uncompleted "+fileIncomplete.delete());
						}
						else
						{
							Log.e(TAG,LOGTAG+" displayMediaLib click service download status "+b+"...... not deleting download file  ");
						}
					}
				}
				for (int m = 0; m < arrCepData.size(); m++)
				{
					Log.i(TAG, LOGTAG + " displayMediaLib click  finalData "+ m + " " + arrCepData.get(m));
				}
				if(arrCepData.size()>0)
				{
					// Playlist ids are refreshed before the adapter is built so the favourite
					// icons match the stored playlists.
					play_List_Id = getPlayListData_Cep();
					
					downAdapter=new MyDownAdapter(arrCepData,getActivity());
					downAdapter.notifyDataSetChanged();
					listV.setAdapter(downAdapter);
					textvNoFiles.setVisibility(View.INVISIBLE);
				}
				else
				{
					// An empty result still gets an adapter, which clears rows left from the other
					// tab, and the no-files label is shown.
					downAdapter=new  MyDownAdapter(arrCepData,getActivity());
					downAdapter.notifyDataSetChanged();
					listV.setAdapter(downAdapter);
					textvNoFiles.setVisibility(View.VISIBLE);
					Log.d(TAG, LOGTAG + " displayMediaLib click no files in app folder and table");
				}
			}
			else 
			{
				Log.d(TAG, LOGTAG + " displayMediaLib click  no files in app folder");
			}
		}
		/**
		 * Rebuilds the CEP tab with the same join as displayMediaLib but keeps only rows whose
		 * stored category is CEP; it also marks the CEP tab as selected and resets the shared
		 * lists.
		 */
		protected void displayCep() {
			cepTrue=true;
			viewRelayCep.setBackgroundColor(getResources().getColor(R.color.blue_manage_cep));
			textvCep.setTextColor(getResources().getColor(R.color.white));
			viewRelayMed.setBackgroundColor(getResources().getColor(R.color.white));
			textvMediaLib.setTextColor(getResources().getColor(R.color.blue_manage_cep));
			arrCepData = new  ArrayList<HashMap<String, String>>();
			fileListVal = new ArrayList<String>();
			ListNames = new ArrayList<String>();
			// As in the media tab, an empty folder leaves the list view and label untouched.
			if (ffiles.length > 0) {
				for(int i=0;i<ffiles.length;i++)
				{
					Log.d(TAG, LOGTAG + " displayCep click  file list " + i + " " + ffiles[i]);
					fileListVal.add(ffiles[i].toString());
				}
				for(int k=0;k<fileListVal.size();k++)
				{
					File fileName = new File(fileListVal.get(k));
					String strVal= fileName.getName();
					ListNames.add(strVal);
				}

				for(int pos=0;pos<ListNames.size();pos++)
				{
					if(tableCepFile.contains(ListNames.get(pos)))
					{
						int posValue=tableCepFile.indexOf(ListNames.get(pos));
						Log.e(TAG, LOGTAG + " displayCep click  present in DB "+tableCepFile.contains(ListNames.get(pos))+" "+tableCepFile.get(posValue));

						HashMap<String, String> data = new HashMap<String, String>();
						data.put("downfilepath", tableCepData.get(posValue).get("downfilepath"));
						data.put("downfiletitle", tableCepData.get(posValue).get("downfiletitle"));
						data.put("fullpath", fileListVal.get(pos));
						data.put("downfiledesc", tableCepData.get(posValue).get("downfiledesc"));
						data.put("downfileauthor", tableCepData.get(posValue).get("downfileauthor"));
						data.put("downfilesize", tableCepData.get(posValue).get("downfilesize"));
						data.put("downfileid", tableCepData.get(posValue).get("downfileid"));
						data.put("DownParentName", tableCepData.get(posValue).get("DownParentName"));
						data.put("BioID", tableCepData.get(posValue).get("BioID"));
						data.put("downcategory", tableCepData.get(posValue).get("downcategory"));
						data.put("NowPlay", "0");

						data.put("FileTitle", tableCepData.get(posValue).get("FileTitle"));
						data.put("FileWidth", tableCepData.get(posValue).get("FileWidth"));
						data.put("FileAuthor", tableCepData.get(posValue).get("FileAuthor"));
						data.put("FileDesc", tableCepData.get(posValue).get("FileDesc"));
						data.put("FileKey", tableCepData.get(posValue).get("FileKey"));
						data.put("FileHeight", tableCepData.get(posValue).get("FileHeight"));
						data.put("FileDuration", tableCepData.get(posValue).get("FileDuration"));
						data.put("FileExt", tableCepData.get(posValue).get("FileExt"));
						data.put("CepFileID", tableCepData.get(posValue).get("CepFileID"));
						data.put("CepMonth", tableCepData.get(posValue).get("CepMonth"));
						data.put("CepMonthID", tableCepData.get(posValue).get("CepMonthID"));
						data.put("CepMonthValue", tableCepData.get(posValue).get("CepMonthValue"));
						data.put("BioName", tableCepData.get(posValue).get("BioName"));
						data.put("MediaWidth", tableCepData.get(posValue).get("MediaWidth"));
						data.put("WebCatID", tableCepData.get(posValue).get("WebCatID"));
						data.put("CustCatID", tableCepData.get(posValue).get("CustCatID"));
						data.put("Generic", tableCepData.get(posValue).get("Generic"));

						data.put("ItemCode", tableCepData.get(posValue).get("ItemCode"));
						data.put("ItemType", tableCepData.get(posValue).get("ItemType"));
						data.put("BioID", tableCepData.get(posValue).get("BioID"));
						data.put("Duration", tableCepData.get(posValue).get("Duration"));
						data.put("ItemTitleEN", tableCepData.get(posValue).get("ItemTitleEN"));
						data.put("DateCreated", tableCepData.get(posValue).get("DateCreated"));
						data.put("ItemExt", tableCepData.get(posValue).get("ItemExt"));
						data.put("ItemTitleLO", tableCepData.get(posValue).get("ItemTitleLO"));
						data.put("ItemId", tableCepData.get(posValue).get("ItemId"));
						data.put("ExcCatRanking", tableCepData.get(posValue).get("ExcCatRanking"));
						data.put("Expiry", tableCepData.get(posValue).get("Expiry"));
						data.put("MediaHeight", tableCepData.get(posValue).get("MediaHeight"));
						data.put("MediaKey", tableCepData.get(posValue).get("MediaKey"));
						data.put("AppDownload", tableCepData.get(posValue).get("AppDownload"));
						// The category test keeps CEP rows and drops the rest, the mirror of the
						// media tab's filter.
						if(tableCepData.get(posValue).get("downcategory").equalsIgnoreCase(MyAppInfo.DownCategory_CEP)) {
							arrCepData.add(data);
							Log.e(TAG, LOGTAG + " displayCep click  added cep data in arraylist ");
						}else {
							Log.e(TAG, LOGTAG + " displayCep click  not added medialib data in arraylist ");
						}
					} else
					{
						Log.e(TAG, LOGTAG + " displayCep click not present in DB "+ListNames.get(pos));
						// Unknown files are removed only when no download is in progress, so a
						// partly downloaded file survives while the service runs.
						boolean b=SplashScreen.isDownloadServiceRunning(getActivity());
						File fileIncomplete = new File(fileListVal.get(pos));
						if(b==false)
						{
							Log.e(TAG,LOGTAG+" displayCep click service download status "+b+" ........delete download file uncompleted "+fileIncomplete.delete());
						}
						else
						{
							Log.e(TAG,LOGTAG+" displayCep click service download status "+b+"...... not deleting download file  ");
						}
					}
				}
				for (int j = 0; j < arrCepData.size(); j++)
				{
					Log.i(TAG, LOGTAG + " displayCep click  finalData "+ j + " " + arrCepData.get(j));
				}
				if(arrCepData.size()>0)
				{
					play_List_Id = getPlayListData_Cep();

					downAdapter=new  MyDownAdapter(arrCepData,getActivity());
					downAdapter.notifyDataSetChanged();
					listV.setAdapter(downAdapter);
					textvNoFiles.setVisibility(View.INVISIBLE);
				}
				else
				{
					Log.d(TAG, LOGTAG + " displayCep click no files in app folder and table");
					// Setting an adapter over the empty list clears rows shown earlier before the
					// no-files label appears.
					downAdapter=new  MyDownAdapter(arrCepData,getActivity());
					downAdapter.notifyDataSetChanged();
					listV.setAdapter(downAdapter);
					textvNoFiles.setVisibility(View.VISIBLE);
				}
			}
			else 
			{
				Log.d(TAG, LOGTAG + " displayCep click  no files in app folder");
			}
		}
		/**
		 * Reads DownFilesTable into tableCepData and tableCepFile and counts CEP and media rows. A
		 * row is kept only when its path and id are non-null, the file exists in the media folder
		 * and downloadstatus is "true"; a missing file also removes its table row through
		 * CheckFileIsExist.
		 */
		protected void ShowDownLoadedVideos()
		{

			tableCepData = new  ArrayList<HashMap<String, String>>();
			tableCepFile= new  ArrayList<String>();

			cepCount=0;
			mediaCount=0;
			Cursor cr = null;
			try
			{
				// A fresh helper is opened for this read and closed after the cursor, so the
				// static helper is not left open.
				dbHelper = new DbHelper(context);
				cr = dbHelper.getAllTableData("DownFilesTable");
				// moveToFirst before getCount, then do-while, reads every row once; an empty table
				// skips the loop.
				cr.moveToFirst();
				if (cr.getCount() > 0)
				{
					do
					{
						HashMap<String, String> data = new HashMap<String, String>();
						String strDownParentName = cr.getString(cr.getColumnIndex("DownParentName"));
						String strDownfileid = cr.getString(cr.getColumnIndex("downfileid"));
						String fPath = cr.getString(cr.getColumnIndex("downfilepath"));
						String strDownLoadStatus = cr.getString(cr.getColumnIndex("downloadstatus"));

						String strdowncat = cr.getString(cr.getColumnIndex("downcategory"));


						String strFileTitle = cr.getString(cr.getColumnIndex("FileTitle"));
						String strFileWidth = cr.getString(cr.getColumnIndex("FileWidth"));
						String strFileAuthor = cr.getString(cr.getColumnIndex("FileAuthor"));
						String strFileDesc = cr.getString(cr.getColumnIndex("FileDesc"));
						String strFileKey = cr.getString(cr.getColumnIndex("FileKey"));
						String strFileHeight = cr.getString(cr.getColumnIndex("FileHeight"));
						String strFileDuration = cr.getString(cr.getColumnIndex("FileDuration"));
						String strFileExt = cr.getString(cr.getColumnIndex("FileExt"));
						String strCepFileID = cr.getString(cr.getColumnIndex("CepFileID"));
						String strCepMonth = cr.getString(cr.getColumnIndex("CepMonth"));
						String strCepMonthID = cr.getString(cr.getColumnIndex("CepMonthID"));
						String strCepMonthValue = cr.getString(cr.getColumnIndex("CepMonthValue"));
						String strBioName = cr.getString(cr.getColumnIndex("BioName"));
						String strMediaWidth = cr.getString(cr.getColumnIndex("MediaWidth"));
						String strWebCatID = cr.getString(cr.getColumnIndex("WebCatID"));
						String strCustCatID = cr.getString(cr.getColumnIndex("CustCatID"));
						String strGeneric = cr.getString(cr.getColumnIndex("Generic"));


						String strItemCode = cr.getString(cr.getColumnIndex("ItemCode"));
						String strItemType = cr.getString(cr.getColumnIndex("ItemType"));
						String strBioID = cr.getString(cr.getColumnIndex("BioID"));
						String strDuration = cr.getString(cr.getColumnIndex("Duration"));
						String strItemTitleEN = cr.getString(cr.getColumnIndex("ItemTitleEN"));
						String strDateCreated = cr.getString(cr.getColumnIndex("DateCreated"));
						String strItemExt = cr.getString(cr.getColumnIndex("ItemExt"));
						String strItemTitleLO = cr.getString(cr.getColumnIndex("ItemTitleLO"));
						String strItemId = cr.getString(cr.getColumnIndex("ItemId"));
						String strExcCatRanking = cr.getString(cr.getColumnIndex("ExcCatRanking"));
						String strExpiry = cr.getString(cr.getColumnIndex("Expiry"));
						String strMediaHeight = cr.getString(cr.getColumnIndex("MediaHeight"));
						String strMediaKey = cr.getString(cr.getColumnIndex("MediaKey"));
						String strAppDownload = cr.getString(cr.getColumnIndex("AppDownload"));

						if(fPath!=null)
						{
							if(strDownfileid!= null)
							{
								Log.e(TAG, LOGTAG + " ShowDownLoadedVideos fPath "+fPath);
								// The existence check has a side effect: a row whose file is gone
								// is deleted from the table here.
								if (CheckFileIsExist(fPath)==true)
								{
									if (strDownLoadStatus.equalsIgnoreCase("true"))
									{
										data.put("DownParentName", strDownParentName);
										data.put("downfileid", strDownfileid);
										data.put("downfilepath", fPath);
										data.put("downloadstatus", strDownLoadStatus);
										data.put("downcategory", strdowncat);
										// CEP rows take title, description and author from the
										// File columns and show FileDuration as the size text;
										// media rows use ItemTitleEN, BioName and Duration with an
										// empty description. A row with another category keeps no
										// display title.
										if(strdowncat.equalsIgnoreCase(MyAppInfo.DownCategory_CEP))
										{
											data.put("downfiletitle", strFileTitle);
											data.put("downfiledesc", strFileDesc);
											data.put("downfileauthor", strFileAuthor);
											data.put("downfilesize", strFileDuration);
											data.put("BioID", strBioID);
											cepCount++;
										}
										else if(strdowncat.equalsIgnoreCase(MyAppInfo.DownCategory_MediaLib))
										{
											data.put("downfiletitle", strItemTitleEN);
											data.put("downfiledesc", "");
											data.put("downfileauthor", strBioName);
											data.put("downfilesize", strDuration);
											data.put("BioID", strBioID);
											mediaCount++;
										}
										data.put("FileTitle", strFileTitle);
										data.put("FileWidth", strFileWidth);
										data.put("FileAuthor", strFileAuthor);
										data.put("FileDesc", strFileDesc);
										data.put("FileKey", strFileKey);
										data.put("FileHeight", strFileHeight);
										data.put("FileDuration", strFileDuration);
										data.put("FileExt", strFileExt);
										data.put("CepFileID", strCepFileID);
										data.put("CepMonth", strCepMonth);
										data.put("CepMonthID", strCepMonthID);
										data.put("CepMonthValue", strCepMonthValue);
										data.put("BioName", strBioName);
										data.put("MediaWidth", strMediaWidth);
										data.put("WebCatID", strWebCatID);
										data.put("CustCatID", strCustCatID);
										data.put("Generic", strGeneric);

										data.put("ItemCode", strItemCode);
										data.put("ItemType", strItemType);
										data.put("BioID", strBioID);
										data.put("Duration", strDuration);
										data.put("ItemTitleEN", strItemTitleEN);
										data.put("DateCreated", strDateCreated);
										data.put("ItemExt", strItemExt);
										data.put("ItemTitleLO", strItemTitleLO);
										data.put("ItemId", strItemId);
										data.put("ExcCatRanking", strExcCatRanking);
										data.put("Expiry", strExpiry);
										data.put("MediaHeight", strMediaHeight);
										data.put("MediaKey", strMediaKey);
										data.put("AppDownload", strAppDownload);

										// Rows start stopped; tableCepFile gets the stored path so
										// displayCep and displayMediaLib can look rows up by file
										// name.
										data.put("NowPlay","0");
										tableCepData.add(data);
										tableCepFile.add(fPath);
										Log.e(TAG, LOGTAG + " ShowDownLoadedVideos down status in table is true "+fPath);
									}
									else
									{
										Log.e(TAG, LOGTAG + " ShowDownLoadedVideos down status in table is false "+fPath);
									}

								}
							}
							
						}
					} while (cr.moveToNext());
				}
			} catch (NullPointerException e)
			{
				
			}
			cr.close();
			dbHelper.Close_Database("MyDownloads ShowDownLoadedVideos");
		}
		/**
		 * Resets the table lists and the shown list, reads the table, refreshes the playlists held
		 * by MyAppInfo, then lists the media folder into ffiles. Both display methods depend on
		 * all of this, so it runs before each rebuild.
		 */
		public void loadInitialFiles()
		{
			tableCepData = new  ArrayList<HashMap<String, String>>();
			tableCepFile= new  ArrayList<String>();
			arrCepData = new ArrayList<HashMap<String, String>>();
			ShowDownLoadedVideos();
			MyAppInfo.getPLaylist(getActivity());
			Log.d(TAG,LOGTAG+" loadInitailFiles cepcount "+cepCount+" mediaCount "+mediaCount);
			File mediaFolder=Places.getMediaFolder(getActivity());
			Log.d(TAG, LOGTAG + " loadInitailFiles onCreate " +  mediaFolder.toString());
			ffiles=mediaFolder.listFiles();

			Log.d(TAG,LOGTAG+" loadInitailFiles table data "+tableCepData.size()+" "+tableCepData);
		}
		/**
		 * Checks the stored path against the media folder: folder ".../media" and "abc.mp3" give
		 * ".../media/abc.mp3". A missing file deletes the table rows with that downfilepath, so
		 * stale entries are purged whenever the list is loaded.
		 */
		protected boolean CheckFileIsExist(String fPath) 
		{
			File mediaFolder=Places.getMediaFolder(getActivity());
			Log.d(TAG, LOGTAG + " CheckFileIsExist file name from places class " +  mediaFolder.toString());

			String filePath = mediaFolder.toString()+"/"+fPath;
			
			File fileS = new File(filePath);
			if (fileS.exists())
			{
				Log.e(TAG, LOGTAG + " CheckFileIsExist file exists "+filePath);
				return true;
			}
			else
			{
				Log.d(TAG, LOGTAG + " CheckFileIsExist file: not exists "+filePath);
				DbHelper fileDbHelper = new DbHelper(context);
				int bValue = fileDbHelper.deleteField("DownFilesTable", "downfilepath", fPath);
				Log.e(TAG,LOGTAG+" CheckFileIsExist Deleted: "+bValue);
				fileDbHelper.Close_Database("MyDownloads CheckFileIsExist");
				return false;
			}
		}
		/**
		 * Collects the non-null ItemId of every playlist table row into a list.
		 */
		protected ArrayList<String> getPlayListData_Media_notuse() 
		{
			ArrayList<String> arrItemId = new ArrayList<String>();
			Cursor cr = null;
			try
			{
				dbHelper = new DbHelper(context);
				cr = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				cr.moveToFirst();
				if (cr.getCount() > 0)
				{
					do
					{
						HashMap<String, String> data = new HashMap<String, String>();
						String str = cr.getString(cr.getColumnIndex("ItemId"));
						if(str!=null)
						{
							arrItemId.add(str);
							Log.e(TAG, LOGTAG + " getPlayListData_Media strItemId " + str);
						}
					} while (cr.moveToNext());
				}
			} catch (NullPointerException e)
			{

			}
			cr.close();
			dbHelper.Close_Database("MyDownloads getPlayListData_Media_notuse");
			return arrItemId;
		}
		/**
		 * Builds the flat id list used for favourite icons: each playlist row with a non-null
		 * ItemId adds its CepFileID then its ItemId, so rows (c1, i1) and (c2, i2) give [c1, i1,
		 * c2, i2]. The adapter matches a downfileid against either kind.
		 */
		protected ArrayList<String> getPlayListData_Cep()
		{
			ArrayList<String> arrItemId = new ArrayList<String>();
			Cursor cr = null;
			try
			{
				dbHelper = new DbHelper(context);
				cr = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				cr.moveToFirst();
				if (cr.getCount() > 0)
				{
					do
					{
						HashMap<String, String> data = new HashMap<String, String>();
						String strCep = cr.getString(cr.getColumnIndex("CepFileID"));
						String str = cr.getString(cr.getColumnIndex("ItemId"));
						if(str!=null)
						{
							arrItemId.add(strCep);
							arrItemId.add(str);
							Log.e(TAG, LOGTAG + " getPlayListData_Cep ItemId " + str+" strCepFileID "+strCep);
						}
					} while (cr.moveToNext());
				}
			} catch (NullPointerException e)
			{

			}
			cr.close();
			dbHelper.Close_Database("MyDownloads getPlayListData_Cep");
			return arrItemId;
		}
		/**
		 * Shows a short toast; exceptions such as a detached fragment are swallowed so a notice
		 * cannot end the calling flow.
		 */
		public void DisplayNotice(String s)
		{
			try
			{
				Toast.makeText(getActivity(), s,Toast.LENGTH_SHORT).show();
			}catch (Exception e) {

			}
		}
		/**
		 * Modal message with a single OK button; setCancelable(false) means it closes only through
		 * that button.
		 */
		public void DisplayDialog(String s)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(s)
			.setCancelable(false)
			.setNeutralButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		/**
		 * Called through MyDownloads.pauseAnimation; setting a new adapter makes every visible row
		 * rerun getView and reread the music service state, updating the playing animation.
		 */
		public void pauseAnimationFrag() {
			Log.e(TAG_TIMER, LOGTAG +" pauseAnimationFrag downAdapter "+downAdapter);
			if(downAdapter!=null) {
				Log.i(TAG_TIMER, LOGTAG + " pauseAnimationFrag downAdapter!=null update UI");
				downAdapter = new MyDownAdapter(arrCepData, getActivity());
				downAdapter.notifyDataSetChanged();
				listV.setAdapter(downAdapter);
			}
			else
			{
				Log.e(TAG_TIMER, LOGTAG +" pauseAnimationFrag downAdapter=null ");
			}
		}
		/**
		 * Renders one row per map in data, with play, delete, favourite, title and author actions,
		 * and also runs the preview player and the playlist dialogs for its rows.
		 */
		public class MyDownAdapter extends BaseAdapter
		{
			private ArrayList<HashMap<String, String>> data;
			private LayoutInflater inflater=null;
			private Context context;
			int posValue;
			private Utilities utils;
            /**
             * Created with the adapter on the main thread, so the progress task posted to it runs
             * where it can touch views.
             */
            private Handler mHandler = new Handler();
			ImageLoader imageLoader;
			String strFileKey="";
			/**
			 * Thumbnails show art_cover while loading and when the key gives no usable address,
			 * and are cached in memory and on disk.
			 */
			private DisplayImageOptions options;
			public MyDownAdapter(ArrayList<HashMap<String, String>> arrCepData,Context context)
			{
				this.data = arrCepData;
				this.context=context;
				inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				imageLoader = ImageLoader.getInstance();
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.art_cover)
				.showImageForEmptyUri(R.drawable.art_cover)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
			}
			public int getCount()
			{
				return data.size();
			}
			public Object getItem(int position) 
			{
				// Returns the position rather than the row map; callers look rows up in data
				// themselves.
				return position;
			}
			public long getItemId(int position) 
			{
				return position;
			}
			/**
			 * A recycled row reuses convertView, so every view whose content varies is reset below
			 * before the new row is applied.
			 */
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				View vi=convertView;
				if(convertView==null)
					vi = inflater.inflate(R.layout.cep_month_list, null);
				
				final RelativeLayout relayMedia = (RelativeLayout)vi.findViewById(R.id.cep_sub_list_RelayImageMedia);
				TextView vtitle = (TextView)vi.findViewById(R.id.cep_sub_list_textvTitle);
				TextView vsize = (TextView)vi.findViewById(R.id.cep_sub_list_textvDuration);
				TextView vAuthor = (TextView)vi.findViewById(R.id.cep_sub_list_textvViews);
				
				
				 ImageView vimgMedia = (ImageView)vi.findViewById(R.id.cep_sub_list_imagevMedia);
				 final ProgressBar pbar =(ProgressBar)vi.findViewById(R.id.cep_sub_list_pbar);
				 // The spinner stays hidden until the image loader reports that loading has
				 // started.
				 pbar.setVisibility(View.INVISIBLE);
				 
				 ImageView imgVdelete = (ImageView)vi.findViewById(R.id.cep_sub_list_imagevDownload);
				 imgVdelete.setImageResource(R.drawable.mydown_delete_click);

				 ImageView imgVType = (ImageView)vi.findViewById(R.id.cep_sub_list_imagevType);
				
				 ImageView imgVAdd = (ImageView)vi.findViewById(R.id.cep_sub_list_imagevFavourite);
				 imgVAdd.setImageResource(R.drawable.favourite_list);			
				 
				 ImageView imgVnow = (ImageView)vi.findViewById(R.id.cep_sub_list_imagevPlay);
				 // Clears any equalizer animation left on a recycled row.
				 imgVnow.setBackgroundResource(0);
				if(position<data.size())
				{
					 // On the CEP tab title and author are shown as stored and the thumbnail comes
					 // from FileKey; the media tab uses MediaKey instead.
					 if(cepTrue==true)
					 {
						 vtitle.setText(data.get(position).get("downfiletitle"));
						 vAuthor.setText(data.get(position).get("downfileauthor"));

						 strFileKey= data.get(position).get("FileKey");
					 }
					 else
					 {
						 // For English the stored title is used; for other languages ItemTitleLO
						 // is preferred unless it is null, empty or the text "null", in which case
						 // the English title is shown.
						 if(strLanguage.equalsIgnoreCase("en"))
						 {
							 vtitle.setText(data.get(position).get("downfiletitle"));
						 }
						 else
						 {
							 String strItemTitleLO=data.get(position).get("ItemTitleLO");
							 if(strItemTitleLO == null || strItemTitleLO.equalsIgnoreCase("") || strItemTitleLO.equalsIgnoreCase("null") || strItemTitleLO.equalsIgnoreCase(null))
							 {
								 vtitle.setText(data.get(position).get("downfiletitle"));
								 Log.d(TAG,LOGTAG+" MyDownAdapter strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" display english "+position);
							 }
							 else
							 {
								 vtitle.setText(data.get(position).get("ItemTitleLO"));
								 Log.d(TAG,LOGTAG+" MyDownAdapter strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" "+position);
							 }
						 }
						 strFileKey= data.get(position).get("MediaKey");
						 String strAuthor =data.get(position).get("downfileauthor");
						 // The media author is underlined because tapping it opens the author's
						 // bio page; a missing author leaves the text view as it was.
						 SpannableString content = new SpannableString(strAuthor == null ? "" : strAuthor);
						 content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
						 if(strAuthor == null || strAuthor.equalsIgnoreCase("") || strAuthor.equalsIgnoreCase("null") || strAuthor.equalsIgnoreCase(null))
						 {

						 }
						 else
							 vAuthor.setText(content);
					 }
					 vsize.setText(data.get(position).get("downfilesize"));

					// The extension is the second piece of a split on ".", so "track.mp3" gives
					// "mp3". mp4 gets the video tag; everything else gets the audio tag.
					String[] strFileSplitMp4=data.get(position).get("downfilepath").split("\\.");
					if(strFileSplitMp4[1].equalsIgnoreCase("mp4") || strFileSplitMp4[1].equalsIgnoreCase("MP4"))
					{
						Log.i(TAG, LOGTAG + " MyDownAdapter file type mp4 "+position+" "+strFileSplitMp4[1]);
						imgVType.setImageResource(R.drawable.video_tag);
					}
					else if(strFileSplitMp4[1].equalsIgnoreCase("mp3") || strFileSplitMp4[1].equalsIgnoreCase("MP3"))
					{
						Log.i(TAG,LOGTAG+" MyDownAdapter file type mp3 "+position+" "+strFileSplitMp4[1]);
						imgVType.setImageResource(R.drawable.audio_tag);
					}
					else
					{
						Log.i(TAG,LOGTAG+" MyDownAdapter file type else mp3 "+position+" "+strFileSplitMp4[1]);
						imgVType.setImageResource(R.drawable.audio_tag);
					}
					 // NowPlay picks the play button image: "0" play, "1" equalizer, "2" paused.
					 String strFileplaying=data.get(position).get("NowPlay");
					if(strFileplaying.equalsIgnoreCase("0"))
					{
						imgVnow.setImageResource(R.drawable.play_list);
					}
					else if(strFileplaying.equalsIgnoreCase("1"))
					{
						imgVnow.setImageResource(R.drawable.vol_equi_animation);
					}
					else if(strFileplaying.equalsIgnoreCase("2"))
					{
						imgVnow.setImageResource(R.drawable.volume_pause);
					}

					String strDownfileid=data.get(position).get("downfileid");
					Log.e(TAG,LOGTAG+" MyDownAdapter strDownfileid "+strDownfileid);

					// A row whose downfileid appears in play_List_Id gets the highlighted
					// favourite icon.
					int favPos = play_List_Id.indexOf(strDownfileid);
					if (favPos!=-1)
					{
						Log.d(TAG, LOGTAG + " MyDownAdapter matched favPos " + favPos + " position "+position+" value  value " + play_List_Id.get(favPos)+" strItemId "+strDownfileid);
						imgVAdd.setImageResource(R.drawable.favourite_highlight_list);
					}
					else
					{
						Log.i(TAG,LOGTAG+" MyDownAdapter not matched favPos "+ favPos+" position "+position);
						imgVAdd.setImageResource(R.drawable.favourite_list);
					}
					 // When the music service is running and its current item matches this row,
					 // the row shows the service's state: a running equalizer animation when
					 // playTruFalse is set, a paused icon otherwise, and no change once the
					 // service reports stopPlaying.
					 boolean b=SplashScreen.isMusicServiceRunning(context);
					 if(b==false)
					 {
						 Log.e(TAG,LOGTAG+" MyDownAdapter getView service is not playing "+b);
					 }
					 else
					 {
						 if(MyAppInfo.oldCepId_or_Path!=null)
						 {
							 if(MyAppInfo.oldCepId_or_Path.equalsIgnoreCase((strDownfileid)))
							 {

								 Log.e(TAG, LOGTAG + " MyDownAdapter getView MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strDownfileid + " are equal");
								 if (MyMediaPlayerService.stopPlaying == true)
								 {
									 Log.i(TAG, LOGTAG + " MyDownAdapter getView stopped true");
								 } else
								 {
									 Log.i(TAG, LOGTAG + " MyDownAdapter getView stopped false");
									 if (MyMediaPlayerService.playTruFalse)
									 {
										 imgVnow.setImageResource(android.R.color.transparent);
										 imgVnow.setBackgroundResource(R.drawable.vol_equi_animation);
										 AnimationDrawable animation;
										 // The animation is read back from the background just
										 // set, since AnimationDrawable only animates once
										 // attached to a view and started.
										 animation = (AnimationDrawable) imgVnow.getBackground();
										 animation.start();
									 } else
									 {
										 imgVnow.setImageResource(R.drawable.volume_pause);
										 imgVnow.setBackgroundResource(0);
									 }
								 }
							 }
						 }
					 }
					 // The thumbnail address joins ApiConstants' image base, the file key and the
					 // size suffix; loader callbacks drive the spinner and turn the frame black
					 // once an image arrives.
					 if(strFileKey!=null && strFileKey.trim().length()>0)
					 {
						 imageLoader.init(ImageLoaderConfiguration.createDefault(context));
						 String strUrl=ApiConstants.jwplayer_imageURL +""+ strFileKey + ApiConstants.jwplayer_imageSize;
						 Log.d(TAG,LOGTAG+" MyDownAdapter strUrl "+strUrl);
						 imageLoader.displayImage(strUrl,vimgMedia,options,new SimpleImageLoadingListener()	{
							 @Override
							 public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								 pbar.setVisibility(View.INVISIBLE);
								 relayMedia.setBackgroundColor(Color.BLACK);
							 }
							 @Override
							 public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								 pbar.setVisibility(View.INVISIBLE);
							 }
							 @Override
							 public void onLoadingStarted(String imageUri, View view) {
								 pbar.setVisibility(View.VISIBLE);
							 }
						 });
					 }
					 else
						 pbar.setVisibility(View.INVISIBLE);
				}
				// Play opens mp4 files in the video screen and anything else in the detail screen
				// with StartPlay true, which asks it to begin playback.
				imgVnow.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) 
					{
						String strFileKey="";
						if (cepTrue == true)
						{
							strFileKey= data.get(position).get("FileKey");
						}
						else
						{
							strFileKey= data.get(position).get("MediaKey");
						}
						String fPath = data.get(position).get("fullpath");
						String strInstallationID="";
						String[] strFileSplitMp4=data.get(position).get("downfilepath").split("\\.");
						if(strFileSplitMp4[1].equalsIgnoreCase("mp4") || strFileSplitMp4[1].equalsIgnoreCase("MP4"))
						{
							Log.e(TAG,LOGTAG+"  mp4 video file");
							intentMethod(position);
						}
						else
						{
							intentTitleMethod(position, strFileKey, strInstallationID,true);
						}
					}
				});
				// After confirmation the file at fullpath is deleted; on success the row is
				// removed and the data and current tab are rebuilt. The table row stays until the
				// reload's existence check finds the file gone and deletes it. The preview is
				// stopped whether or not the delete worked.
				imgVdelete.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(getResources().getString(R.string.DELETE));
						builder.setMessage(getResources().getString(R.string.delete_confirm_text))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.DELETE),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) 
							{
								try
								{
									Log.e(TAG,LOGTAG+" before delete "+arrCepData.size());
									Log.e(TAG,LOGTAG+"  data to delete "+arrCepData.get(position).get("fullpath"));
									boolean bD = new File(arrCepData.get(position).get("fullpath")).delete();
									Log.e(TAG,LOGTAG+" delete boolean "+bD);
									if (bD) 
									{
										arrCepData.remove(position);
										Log.e(TAG, LOGTAG + " after delete " + arrCepData.size());
										loadInitialFiles();
										loadCepOrMedia();
										notifyDataSetChanged();
									}
									else 
									{
										Log.e(TAG,LOGTAG+" not deleted "+arrCepData.size());
									}
									if (mediaplayer != null)
									{
										mediaplayer.release();
										mediaplayer = null;
										Log.e(TAG, LOGTAG + " relayHome click mediaplayer released ");
									}
									relayBottomPlayer.setVisibility(View.GONE);
								}catch (Exception e) {
									Log.e(TAG,LOGTAG+" imagevDelete on click");
								}
							}
						})
						.setNegativeButton(getResources().getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
				// The playlist id is the CepFileID for CEP rows and the ItemId otherwise; an
				// expired subscription shows the renewal message instead of the playlist dialog.
				imgVAdd.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						String strCepID_Or_Id="";
						String strCep_Or_Media=data.get(position).get("downcategory");
						Log.d(TAG,LOGTAG+" strCep_Or_Media "+strCep_Or_Media +" \n data position "+data.get(position));
						if(strCep_Or_Media.equalsIgnoreCase(MyAppInfo.DownCategory_CEP))
						{
							strCepID_Or_Id =data.get(position).get("CepFileID");
						}
						else
						{
							strCepID_Or_Id =data.get(position).get("ItemId");
						}
						if (date1.after(date2))
						{
							if(strUserTypeMain.equalsIgnoreCase("D"))
							{
								DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
							}
							else
							{
								DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1) +" "+ strAffiliateURL +" "+ 
									getResources().getString(R.string.user_affiliate_renewnow2));
							}
						}
						else
							ShowAlertDialogNew(position,strCepID_Or_Id);
					}
				});
				// Tapping the title opens the detail screen with StartPlay false, so it opens
				// without starting playback.
				vtitle.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						String strFileKey="";
						if (cepTrue == true)
						{
							strFileKey= data.get(position).get("FileKey");
						}
						else
						{
							strFileKey= data.get(position).get("MediaKey");
						}
						intentTitleMethod(position,strFileKey,"",false);
					}
				});
				// Only media rows react: the preview is stopped and the author's bio page, built
				// from the stored website host, ApiConstants parts and the row's BioID, is opened
				// in a browser.
				vAuthor.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if (cepTrue == false)
						{
							if (mediaplayer != null)
							{
								mediaplayer.release();
								mediaplayer = null;
								Log.e(TAG, LOGTAG + " intentTitleMethod mediaplayer released ");
							}
							relayBottomPlayer.setVisibility(View.GONE);
							String strLinkURl="http://"+strWebsiteURL+"/"+ApiConstants.web_link2+"&"+ApiConstants.web_Pcode+ApiConstants.Pcode_mediaBio+"&P1="+data.get(position).get("BioID");
							Log.d(TAG,LOGTAG+" strLinkURl strMobAppSigID "+strLinkURl);	
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(strLinkURl));
							startActivity(i);
						}
					}
				});
				// Returning true consumes touches that no child handled, so the row itself takes
				// no list selection while its own buttons and text views still get their clicks.
				vi.setOnTouchListener(new View.OnTouchListener() {			
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						return true;
					}
				});
				return vi;
			}

			/**
			 * Prepares the preview bar for a new file: any running music service is asked to stop
			 * through the MUSIC_STOP extra, using startForegroundService from Android O on, then
			 * the bar shows the title with a spinner in place of the seek bar and time labels.
			 */
			protected void loadViews(int position) {
				boolean b=SplashScreen.isMusicServiceRunning(getActivity());
				if(b==false)
				{
					Log.e(TAG,LOGTAG+" loadViews service is not playing "+b);
				}
				else
				{
					Log.e(TAG,LOGTAG+" loadViews service is playing "+b);
					Intent stopIntent = new Intent(getActivity(), MyMediaPlayerService.class);
					stopIntent.putExtra("MUSIC_STOP",true);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						getActivity().startForegroundService(stopIntent);
					}
					else
					{
						getActivity().startService(stopIntent);
					}
				}
				relayBottomPlayer.setVisibility(View.VISIBLE);
				imagePlayNew.setImageResource(R.drawable.pause_list);
				seekBarNew.setVisibility(View.INVISIBLE);
				textvCurrentNew.setVisibility(View.INVISIBLE);
				textvTotalNew.setVisibility(View.INVISIBLE);
				progBar_New.setVisibility(View.VISIBLE);

				String strFileTitle = data.get(position).get("downfiletitle");
					textvPlayerTitle.setText(strFileTitle);

				// Taps on play/pause are ignored until updateAudioControls reports the first tick.
				clickState=false;

				updateNotifyList(position,"2");

			}
			/**
			 * Same copy-and-replace as updatePlayPause, but on this adapter's own list and
			 * followed by notifyDataSetChanged instead of a new adapter.
			 */
			private void updateNotifyList(int position,String strVal)
			{
				String strVal1 = data.get(position).get("downfilepath");
				String strVal2 = data.get(position).get("downfiletitle");
				String strVal3 = data.get(position).get("fullpath");
				String strVal4 = data.get(position).get("downfiledesc");
				String strVal5 = data.get(position).get("downfileauthor");
				String strVal6 = data.get(position).get("downfilesize");
				String strVal7 = data.get(position).get("downfileid");
				String strVal8 = data.get(position).get("DownParentName");
				String strVal9 = data.get(position).get("BioID");

				String strVal11 = data.get(position).get("FileTitle");
				String strVal12 = data.get(position).get("FileWidth");
				String strVal13 = data.get(position).get("FileAuthor");
				String strVal14 = data.get(position).get("FileDesc");
				String strVal15 = data.get(position).get("FileKey");

				String strVal16 = data.get(position).get("FileHeight");
				String strVal17 = data.get(position).get("FileDuration");
				String strVal18 = data.get(position).get("FileExt");
				String strVal19 = data.get(position).get("CepFileID");
				String strVal20 = data.get(position).get("CepMonth");
				String strVal21 = data.get(position).get("CepMonthID");
				String strVal22 = data.get(position).get("CepMonthValue");
				String strVal23 = data.get(position).get("BioName");
				String strVal24 = data.get(position).get("MediaWidth");
				String strVal25 = data.get(position).get("WebCatID");
				String strVal26 = data.get(position).get("CustCatID");
				String strVal27 = data.get(position).get("Generic");


				String strVal28 = data.get(position).get("ItemCode");
				String strVal29 = data.get(position).get("ItemType");
				String strVal30 = data.get(position).get("BioID");
				String strVal31 = data.get(position).get("Duration");
				String strVal32 = data.get(position).get("ItemTitleEN");
				String strVal33 = data.get(position).get("DateCreated");
				String strVal34 = data.get(position).get("ItemExt");
				String strVal35 = data.get(position).get("ItemTitleLO");
				String strVal36 = data.get(position).get("ItemId");
				String strVal37 = data.get(position).get("ExcCatRanking");
				String strVal38 = data.get(position).get("Expiry");
				String strVal39 = data.get(position).get("MediaHeight");
				String strVal40 = data.get(position).get("MediaKey");
				String strVal41 = data.get(position).get("AppDownload");

				HashMap<String, String> data1 = new HashMap<String, String>();
				data1.put("downfilepath", strVal1);
				data1.put("downfiletitle", strVal2);
				data1.put("fullpath", strVal3);
				data1.put("downfiledesc", strVal4);
				data1.put("downfileauthor", strVal5);
				data1.put("downfilesize", strVal6);
				data1.put("downfileid", strVal7);
				data1.put("DownParentName", strVal8);
				data1.put("BioID", strVal9);
				data1.put("downcategory", data.get(position).get("downcategory"));
				data1.put("NowPlay", strVal);

				data1.put("FileTitle", strVal11);
				data1.put("FileWidth", strVal12);
				data1.put("FileAuthor", strVal13);
				data1.put("FileDesc", strVal14);
				data1.put("FileKey", strVal15);
				data1.put("FileHeight", strVal16);
				data1.put("FileDuration", strVal17);
				data1.put("FileExt", strVal18);
				data1.put("CepFileID", strVal19);
				data1.put("CepMonth", strVal20);
				data1.put("CepMonthID", strVal21);
				data1.put("CepMonthValue", strVal22);
				data1.put("BioName", strVal23);
				data1.put("MediaWidth", strVal24);
				data1.put("WebCatID", strVal25);
				data1.put("CustCatID", strVal26);
				data1.put("Generic", strVal27);

				data1.put("ItemCode", strVal28);
				data1.put("ItemType", strVal29);
				data1.put("BioID", strVal30);
				data1.put("Duration", strVal31);
				data1.put("ItemTitleEN", strVal32);
				data1.put("DateCreated", strVal33);
				data1.put("ItemExt", strVal34);
				data1.put("ItemTitleLO", strVal35);
				data1.put("ItemId", strVal36);
				data1.put("ExcCatRanking", strVal37);
				data1.put("Expiry", strVal38);
				data1.put("MediaHeight", strVal39);
				data1.put("MediaKey", strVal40);
				data1.put("AppDownload", strVal41);

				data.set(position, data1);
				Log.e(TAG, LOGTAG + " updateNotifyList update NowPlay true at " + position + " strVal " + strVal);
				notifyDataSetChanged();

				Log.e(TAG, LOGTAG + " updateNotifyList update arrayList value  strVal " + strVal + " " + data);

			}
			/**
			 * Stops the preview, then opens FileDetailsNew with the row's fields. The title
			 * follows the same language rule as getView, CepFileID carries the row's downfileid,
			 * and the whole list is passed as ceplist or medialist with the other set to null,
			 * along with the row index.
			 */
			protected void intentTitleMethod(int position, String strFileKey, String strInstallationID, boolean b) 
			{
				if (mediaplayer != null)
				{
					mediaplayer.release();
					mediaplayer = null;
					Log.e(TAG, LOGTAG + " intentTitleMethod mediaplayer released ");
					if(playPosition!=-1) {
						updatePlayPause(playPosition, "0");
					}
				}
				relayBottomPlayer.setVisibility(View.GONE);
				Bundle bundle = new Bundle();

				if(cepTrue==true)
				{
					bundle.putString("FileTitle", data.get(position).get("downfiletitle"));
					bundle.putString("FileDesc", data.get(position).get("downfiledesc"));
				}
				else
				{
					if(strLanguage.equalsIgnoreCase("en"))
					{
						bundle.putString("FileTitle", data.get(position).get("downfiletitle"));
						bundle.putString("FileDesc", data.get(position).get("downfiledesc"));
					}
					else
					{
						String strItemTitleLO=data.get(position).get("ItemTitleLO");
						if(strItemTitleLO == null || strItemTitleLO.equalsIgnoreCase("") || strItemTitleLO.equalsIgnoreCase("null") || strItemTitleLO.equalsIgnoreCase(null))
						{
							bundle.putString("FileTitle", data.get(position).get("downfiletitle"));
							bundle.putString("FileDesc", data.get(position).get("downfiledesc"));
							Log.d(TAG,LOGTAG+" intentTitleMethod strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" display english "+position);
						}
						else
						{
							bundle.putString("FileTitle", data.get(position).get("ItemTitleLO"));
							bundle.putString("FileDesc", data.get(position).get("downfiledesc"));
							Log.d(TAG,LOGTAG+" intentTitleMethod strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" "+position);
						}
					}
				}

				bundle.putString("FileAuthor", data.get(position).get("downfileauthor"));
				bundle.putString("FileDuration", data.get(position).get("downfilesize"));
				bundle.putString("CepFileID", data.get(position).get("downfileid"));
				
				bundle.putString("DownFilePath", data.get(position).get("fullpath"));
				// FileUrlResponse takes the parameter, which callers here pass as empty, while
				// InstallationID takes the fragment's field; the MyDownFragment.this qualifier is
				// needed because the parameter shadows the field.
				bundle.putString("FileUrlResponse", strInstallationID);
				bundle.putBoolean("StartPlay", b);
				bundle.putString("InstallationID", MyDownFragment.this.strInstallationID);	
				
				bundle.putBoolean("boolean", false);
				bundle.putString("TitleEN", data.get(position).get("DownParentName"));
				bundle.putString("StrThumbUrl",  ApiConstants.jwplayer_imageURL +""+ strFileKey + ApiConstants.jwplayer_imageSize);
				bundle.putString("BioID", data.get(position).get("BioID"));

				if (cepTrue == true)
				{
					bundle.putBoolean("ceptrue", true);
				} 
				else 
				{
					bundle.putBoolean("ceptrue", false);
				}
				// As in getView, the second piece of the stored file name decides the type; only
				// mp4 is sent as video and every other extension is sent as mp3.
				String[] strFileSplitMp4=data.get(position).get("downfilepath").split("\\.");
				if(strFileSplitMp4[1].equalsIgnoreCase("mp4") || strFileSplitMp4[1].equalsIgnoreCase("MP4"))
				{
					bundle.putString("FileType", "mp4");
				}
				else if (strFileSplitMp4[1].equalsIgnoreCase("mp3") || strFileSplitMp4[1].equalsIgnoreCase("MP3"))
				{
					bundle.putString("FileType", "mp3");
				}
				else
				{
					bundle.putString("FileType", "mp3");
				}
				
				Intent intent = new Intent(getActivity(), FileDetailsNew.class);
				intent.putExtras(bundle);
				if(cepTrue)
				{
					// ArrayList is Serializable, so the rows travel inside the intent.
					intent.putExtra("ceplist",data);
					intent.putExtra("medialist", (Serializable) null);
				}
				else
				{
					intent.putExtra("ceplist", (Serializable) null);
					intent.putExtra("medialist", data);
				}	
				intent.putExtra("position", position);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			/**
			 * Pop-up row menu: delete asks for confirmation and removes the file, then reloads
			 * table and folder state and refreshes this adapter without rebuilding the tab; add to
			 * playlist only shows a notice.
			 */
			private void showSortPopup(View v,int id,final int position)
			{
				PopupMenu popup = new PopupMenu(getActivity(), v);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(id, popup.getMenu());
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item)
					{
						if (item.getItemId() == R.id.mydown_delete)
						{
							Log.d(TAG, LOGTAG + " mydown_delete");
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle(getResources().getString(R.string.DELETE));
							builder.setMessage(getResources().getString(R.string.delete_confirm_text))
									.setCancelable(false)
									.setPositiveButton(getResources().getString(R.string.DELETE), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Log.e(TAG, LOGTAG + " before delete " + arrCepData.size());
											Log.e(TAG, LOGTAG + "  data to delete " + arrCepData.get(position).get("fullpath"));
											boolean bD = new File(arrCepData.get(position).get("fullpath")).delete();
											Log.e(TAG, LOGTAG + " delete boolean " + bD);
											if (bD) {
												arrCepData.remove(position);
												Log.e(TAG, LOGTAG + " after delete " + arrCepData.size());
												loadInitialFiles();
												notifyDataSetChanged();
											} else {
												Log.e(TAG, LOGTAG + " not deleted " + arrCepData.size());
											}
											if (mediaplayer != null) {
												mediaplayer.release();
												mediaplayer = null;
												Log.e(TAG, LOGTAG + " relayHome click mediaplayer released ");
											}
											relayBottomPlayer.setVisibility(View.GONE);
										}
									})
									.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						else if (item.getItemId() == R.id.mydown_add_playlist)
						{
							Log.d(TAG, LOGTAG + " mydown_add_playlist");
							DisplayNotice(getActivity().getResources().getString(R.string.work_in_progress));
						}
						return true;
					}
				});
				popup.show();
			}
			/**
			 * Stops the preview and, for an mp4 file, opens CustomVideoView with the local path in
			 * videopath; the path is also sent as CepFileID. Other extensions only log.
			 */
			protected void intentMethod(int position) 
			{
				if (mediaplayer != null)
				{
					mediaplayer.release();
					mediaplayer = null;
					Log.e(TAG, LOGTAG + " intentTitleMethod mediaplayer released ");
					if(playPosition!=-1) {
						updatePlayPause(playPosition, "0");
					}
				}
				relayBottomPlayer.setVisibility(View.GONE);
				String strFileSplitFileExt=data.get(position).get("downfilepath");
				String[] splitFileExt=strFileSplitFileExt.split("\\.");
				if(splitFileExt[1].equalsIgnoreCase("mp4") || splitFileExt[1].equalsIgnoreCase("MP4"))
				{
					Log.d(TAG,LOGTAG+" intentMethod mp4 ");
					Bundle bundle = new Bundle();
					String strFileTitle="";

					strFileTitle = data.get(position).get("downfiletitle");
					bundle.putString("FileTitle", strFileTitle);
					bundle.putString("FileAuthor", data.get(position).get("downfileauthor"));
					bundle.putString("videopath", data.get(position).get("fullpath"));
					if(cepTrue)
					{
						bundle.putBoolean("ceptrue", true);
					}
					else
					{
						bundle.putBoolean("ceptrue", false);
					}
					bundle.putString("FileDesc", data.get(position).get("downfiledesc"));
					bundle.putString("FileDuration", data.get(position).get("downfilesize"));
					bundle.putString("CepFileID", data.get(position).get("fullpath"));
					bundle.putString("InstallationID", "");
					bundle.putBoolean("boolean", false);
					bundle.putString("TitleEN", "");
					bundle.putString("StrThumbUrl", "");
					Intent intent = new Intent(getActivity(), CustomVideoView.class);
					intent.putExtras(bundle);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				else
				{
					Log.d(TAG,LOGTAG+" intentMethod mp3 ");
				}
			}
			/**
			 * Decides how to play fPath: a playing player is paused and replaced with one for the
			 * new file; a paused player resumes when posValue equals the tapped position,
			 * otherwise it is replaced; without a player one is created. IllegalStateException
			 * from the player is logged.
			 */
			protected void mediaplayerMethod(String fPath,int position)
			{
				Log.d(TAG,LOGTAG+" mediaplayerMethod audio file path "+fPath+"\n MyAppInfo.currentPlayFile "+MyAppInfo.currentPlayFile);
				try 
				{
					if (mediaplayer != null)
					{
						if (mediaplayer.isPlaying())
						{
							mediaplayer.pause();
							isPause=true;
							Log.i(TAG, LOGTAG + " mediaplayerMethod pause createPlayer new "+position);
							mHandler.removeCallbacks(mUpdateTimeTask);
							createPlayer(fPath);
						}
						else
						{
							if (posValue == position)
							{
								mediaplayer.start();
								isPause=false;
								Log.i(TAG, LOGTAG + " mediaplayerMethod old second player "+posValue+" "+position);
							}
							else
							{
								Log.i(TAG, LOGTAG + " mediaplayerMethod new second player "+posValue+" "+position);
								mHandler.removeCallbacks(mUpdateTimeTask);
								createPlayer(fPath);
							}
						}
					}
					else
					{
						Log.i(TAG, LOGTAG + " mediaplayerMethod first player "+position);
						createPlayer(fPath);
					}
				}catch (IllegalStateException e)
				{
					Log.e(TAG,LOGTAG+" mediaplayerMethod IllegalStateException "+e);
				}
			}
			/**
			 * Builds a fresh player and hooks it to the UI, then hands off to playSong. utils is
			 * created before playback because the seek listener and the tick task both call it.
			 */
			private void createPlayer(String fPath)
			{
				if(mediaplayer!=null)
					mediaplayer.release();
				mediaplayer = null;
				mediaplayer = new MediaPlayer();
				isPause=false;
				mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
				// At the end of a track the player is released, ticks stop, the row returns to "0"
				// and the bar is hidden with its counters reset.
				public void onCompletion(MediaPlayer mp)
				{
					mediaplayer.release();
					mediaplayer = null;
					mHandler.removeCallbacks(mUpdateTimeTask);
					imagePlayNew.setImageResource(R.drawable.play_list);
					if(playPosition!=-1) {
						updatePlayPause(playPosition, "0");
					}
					relayBottomPlayer.setVisibility(View.GONE);
					seekBarNew.setProgress(0);
					textvCurrentNew.setText("0.00");
					Log.d(TAG,LOGTAG+" onCompletion");
				}
				});
				seekBarNew.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) 
					{
						if (mediaplayer != null)
						{
							mHandler.removeCallbacks(mUpdateTimeTask);
							int totalDuration = mediaplayer.getDuration();
							int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
							mediaplayer.seekTo(currentPosition);
							updateProgressBar();
						}
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// Ticks stop while the thumb is dragged so the task does not move it under
						// the user's finger.
						mHandler.removeCallbacks(mUpdateTimeTask);
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
					}
				});
				utils = new Utilities();
				playSong(fPath);
			}

			public void updateProgressBar() {
				// Schedules the first tick 100 ms ahead; the task then reposts itself.
				mHandler.postDelayed(mUpdateTimeTask, 100);
			}
			/**
			 * prepare() blocks, so the player is reset, given its source and prepared on a new
			 * thread, then a message to the handler c, created on the calling main thread, starts
			 * playback and the ticks there.
			 */
			private void playSong(final String filepath)
			{
				 // starts playback on the main thread once the background thread has prepared the player
				 final Handler c = new Handler() 
				 {
			            @Override
			            public void handleMessage(Message msg)
			            {
			                String stringer = (String) msg.obj;
			                try
			                {
			                	mediaplayer.start();
			                	isPause=false;
			                	seekBarNew.setProgress(0);
								seekBarNew.setMax(100);
								
			                    textvCurrentNew.setText("0.00");
								
								updateProgressBar();
			                }catch (IllegalArgumentException e)	{
			                    e.printStackTrace();
			                }catch (IllegalStateException e) {
			                    e.printStackTrace();
			                }
			            }
			        };
			        new Thread()
			        {
			            public void run() 
			            {
			                try
			                {
			                	mediaplayer.reset();
			                	Uri uri;

								// Builds a Basic Authorization header from MyAppInfo.UserName and
								// PassWord in standard Base64 without line breaks. Only remote
								// paths send it.
								String strauth= Base64.encodeToString((MyAppInfo.UserName+":"+MyAppInfo.PassWord).getBytes(), Base64.NO_WRAP);
								// For user "u" with password "p" the header is "Basic dTpw".
								String authHeader = "Basic " + strauth;
								Map<String, String> headers = new HashMap<String, String>();
								headers.put("Authorization",authHeader);

								uri = Uri.parse(filepath);
			                	// Paths containing "www" or "http" are streamed with the
			                	// Authorization header; anything else is opened as a local file.
			                	if(filepath.contains("www") || filepath.contains("http") || filepath.contains("https"))
			                	{
									mediaplayer.setDataSource(getActivity(), uri, headers);
			                		Log.i(TAG, LOGTAG + " url file");
			                	}
			                	else
			                	{
									FileInputStream fis = new FileInputStream(filepath);
									try
									{
										// MediaPlayer takes its own reference to the descriptor
										// during setDataSource, so the stream can be closed right
										// after it returns.
										mediaplayer.setDataSource(fis.getFD());
									}
									finally
									{
										fis.close();
									}
			                		Log.i(TAG, LOGTAG + " internal file");
			                	}
								mediaplayer.prepare();
			                }catch (IllegalArgumentException e) {
			                    e.printStackTrace();
			                }catch (IllegalStateException e) {
			                    e.printStackTrace();
			                }catch (IOException e) {
			                    e.printStackTrace();
			                }
			                // The start message is sent even when preparation threw; the handler
			                // then catches the IllegalStateException from start.
			                Message msg = c.obtainMessage(1, "");
	        				c.sendMessage(msg);
			            }
			        }.start();
			}
			/**
			 * Every 100 ms reads duration and position, converts them to a percentage and time
			 * strings through utils, updates the bar and honours MyAppInfo.previewPause. An
			 * exception, for example from a player released between ticks, skips the repost and
			 * ends the ticks.
			 */
			private Runnable mUpdateTimeTask = new Runnable()
            {
                public void run()
                {
                    try
                    {
                		long totalDuration = mediaplayer.getDuration();
                		long currentDuration = mediaplayer.getCurrentPosition();

                		int progress = (int)(utils.getProgressPercentage(currentDuration, totalDuration));

                		updateAudioControls(currentDuration, progress, ""+utils.milliSecondsToTimer(currentDuration),""+utils.milliSecondsToTimer(totalDuration));

						Log.e(PROGTAG, LOGTAG + " mUpdateTimeTask MyAppInfo.previewPause " + MyAppInfo.previewPause);
						if(MyAppInfo.previewPause)
						{
							Log.e(PROGTAG, LOGTAG + " mUpdateTimeTask MyAppInfo.previewPause true call pausePreviewPlayer() ");
							pausePreviewPlayer();
						}
                            double percentage = 0;
                            try
                            {
                                percentage = (double) ((double) progress / 100) * 360;
                                double percentageNew=Math.ceil(percentage);
                            }
                            catch (NumberFormatException e)
                            {
                                Log.e(TAG,LOGTAG+" mUpdateTimeTask NumberFormatException "+e);
                            }
                		mHandler.postDelayed(this, 100);
                    }
                    catch (IllegalStateException e)
                    {
                        Log.e(TAG,LOGTAG+" mUpdateTimeTask IllegalStateException "+e);
                    }
                    catch (NullPointerException e)
                    {
                        Log.e(TAG,LOGTAG+" mUpdateTimeTask NullPointerException "+e);
                    }
                    }
            };
			/**
			 * p1 is the position in milliseconds, p2 the percentage, p3 and p4 the formatted
			 * times. An unchanged position means playback is stalled: ticks at 1200 then 1200 show
			 * the spinner unless the user paused, and a following 1300 hides it.
			 */
			protected void updateAudioControls(long p1, int p2, String p3, String p4)
            {
            	if (strPlayVal.equalsIgnoreCase(""+p1))
				{
					if(isPause==false)
					progBar_New.setVisibility(View.VISIBLE);
					strPlayVal=p1+"";
					Log.i(PROGTAG,LOGTAG+" buffering currentPosition "+p1+" seek "+" "+p2+" current "+p3+" total "+p4);
				}
				else
				{
					progBar_New.setVisibility(View.INVISIBLE);
					strPlayVal=p1+"";
					Log.d(PROGTAG,LOGTAG+" playing currentPosition "+p1+" seek "+" "+p2+" current "+p3+" total "+p4);
				}
                textvCurrentNew.setText(p3);
            	textvTotalNew.setText(p4);
            	// The first tick reveals the seek bar and time labels, swaps out the spinner and
            	// marks the row as playing.
            	if(seekBarNew.getVisibility()==View.INVISIBLE)
				{
            		seekBarNew.setVisibility(View.VISIBLE);
            		progBar_New.setVisibility(View.INVISIBLE);
                	textvCurrentNew.setVisibility(View.VISIBLE);
                	textvTotalNew.setVisibility(View.VISIBLE);
                	updateNotifyList(playPosition,"1");
					Log.e(PROGTAG,LOGTAG+" updateNotifyList when seekbar is visible ");
				}
                seekBarNew.setProgress(p2);
				// From here on the play/pause button responds.
				clickState=true;
            }
			/**
			 * Playlist picker for one row: each playlist shows a check for whether the item is in
			 * it, the add image opens createDialog, and OK applies the checks to the playlist
			 * table.
			 */
			private void ShowAlertDialogNew(final int position, String strVals)
			{
				LayoutInflater factory = LayoutInflater.from(getActivity());
				final View textEntryView = factory.inflate(R.layout.dialog_list_new, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setView(textEntryView);
				ImageView addImage = (ImageView) textEntryView.findViewById(R.id.dialog_new_imagevAdd);
				
				ListView listView = (ListView) textEntryView.findViewById(R.id.dialog_new_listView1);
				// The list reads MyAppInfo.playListData directly, and its rows write their stored
				// check state back into it as they are drawn.
				listView.setAdapter(new ItemsCepMediaAdapter(this,MyAppInfo.playListData,strVals,position));
				addImage.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if(alertDialog!=null)
							alertDialog.cancel();
						createDialog(position);
					}
				});
				builder.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						String strFileTitle = data.get(position).get("FileTitle");
						String strFileWidth = data.get(position).get("FileWidth");
						String strFileAuthor = data.get(position).get("FileAuthor");

						String strFileDesc = data.get(position).get("FileDesc");
						String strFileKey = data.get(position).get("FileKey");
						String strFileHeight = data.get(position).get("FileHeight");
						String strFileDuration = data.get(position).get("FileDuration");
						String strFileExt = data.get(position).get("FileExt");
						String strCepFileID = data.get(position).get("CepFileID");
						String strCepMonthID = data.get(position).get("CepMonthID");
						String strCepMonth = data.get(position).get("CepMonth");
						String strCepMonthValue = data.get(position).get("CepMonthValue");

						String strBioName = data.get(position).get("BioName");
						String strMediaWidth = data.get(position).get("MediaWidth");
						String strWebCatID = data.get(position).get("WebCatID");
						String strCustCatID = data.get(position).get("CustCatID");
						String strGeneric = data.get(position).get("Generic");

						String strItemCode = data.get(position).get("ItemCode");
						String strItemType = data.get(position).get("ItemType");
						String strBioID = data.get(position).get("BioID");
						String strDuration = data.get(position).get("Duration");
						String strItemTitleEN = data.get(position).get("ItemTitleEN");
						String strDateCreated = data.get(position).get("DateCreated");
						String strItemExt = data.get(position).get("ItemExt");
						String strItemTitleLO = data.get(position).get("ItemTitleLO");
						String strItemId = data.get(position).get("ItemId");
						String strExcCatRanking = data.get(position).get("ExcCatRanking");
						String strExpiry = data.get(position).get("Expiry");
						String strMediaHeight = data.get(position).get("MediaHeight");
						String strMediaKey = data.get(position).get("MediaKey");
						String strAppDownload = data.get(position).get("AppDownload");



						String strCatType = data.get(position).get("downcategory");
						String strDateAdded = data.get(position).get("DateAdded");
						String strCepOrMed="";
						// The table marks CEP items with "0" and everything else with "1".
						if(strCatType.equalsIgnoreCase(MyAppInfo.DownCategory_CEP))
						{
							strCepOrMed="0";
						}
						else
						{
							strCepOrMed="1";
						}
						for (int i = 0; i < MyAppInfo.playListData.size(); i++)
						{
							// A playlist whose row was never drawn was not shown, so it stays as stored.
							if (!((ItemsCepMediaAdapter) listView.getAdapter()).bound.contains(i))
								continue;
							String strPlayListId=MyAppInfo.playListData.get(i).get("playlistid");
							Log.d(TAG,LOGTAG+" "+i+" check value "+MyAppInfo.playListData.get(i).get("check"));
							// A checked playlist gets the item inserted with the current time; an
							// unchecked one has the item deleted only when a matching row with
							// this playlist, CepFileID and ItemId exists.
							if (MyAppInfo.playListData.get(i).get("check").equalsIgnoreCase("true"))
							{
								Log.d(TAG,LOGTAG+" "+" update true value "+i);
								String mCurrentDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
								Log.d(TAG,LOGTAG+" mCurrentDateandTime "+mCurrentDateandTime);
								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), strPlayListId, strCepOrMed, strFileTitle, strFileWidth, strFileAuthor, 
									strFileDesc, strFileKey, strFileHeight, strFileDuration, strFileExt, strCepFileID, strCepMonthID, strCepMonth, strCepMonthValue, strBioName,strMediaWidth,
									strWebCatID, strCustCatID, strGeneric,  strItemCode, strItemType, strBioID, strDuration, strItemTitleEN,
									strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload,mCurrentDateandTime);
							}
							else
							{
								Log.d(TAG,LOGTAG+" "+" not update false value "+i);
								dbHelper = new DbHelper(context);
								Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable","playlistid",strPlayListId,"CepFileID",strCepFileID,"ItemId",strItemId);
								int count=cr.getCount();
								cr.close();
								dbHelper.Close_Database("MyDownloads ShowAlertDialogNew");
								if (count>0)
								{
									Log.e(TAG,LOGTAG+" delete playlist false value cr.getCount() "+count+" pos "+i);
									MyAppInfo.DeletePlayListCepMediaTable(getActivity(), strPlayListId, strCepOrMed, strFileTitle, strFileWidth, strFileAuthor,
										strFileDesc, strFileKey, strFileHeight, strFileDuration, strFileExt, strCepFileID, strCepMonthID, strCepMonth, strCepMonthValue, strBioName,strMediaWidth,
										strWebCatID, strCustCatID, strGeneric,  strItemCode, strItemType, strBioID, strDuration, strItemTitleEN,
										strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, strMediaKey,strAppDownload,strDateAdded);
								}
							}
						}
						// The ids are reread so the favourite icons match the edits just written.
						play_List_Id =getPlayListData_Cep();
						Log.d(TAG,LOGTAG+" play_List_Id "+play_List_Id.size()+" "+play_List_Id);
						
						notifyDataSetChanged();
						if(alertDialog!=null)
							alertDialog.cancel();
					}
				})
				.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(alertDialog!=null)
							alertDialog.cancel();
					}
				});
				// A tap flips the row's check and stores the new value in MyAppInfo.playListData,
				// which the OK handler reads.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) 
					{
						CheckedTextView item = (CheckedTextView)arg1.findViewById(R.id.playlist_checkTextV);
						boolean bValue = toggle(item);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("playlistid", MyAppInfo.playListData.get(pos).get("playlistid"));
						data.put("playlistname", MyAppInfo.playListData.get(pos).get("playlistname"));
						if (bValue)
						{
							data.put("check", "true");
							Log.d(TAG,LOGTAG+" true "+pos);
						}
						else
						{
							data.put("check", "false");
							Log.d(TAG,LOGTAG+" false "+pos);
						}
						MyAppInfo.playListData.set(pos, data);
					}
				});
				// Kept in alertDialog so the add image and both buttons can close it.
				alertDialog=builder.create();
				alertDialog.show();
			}
			/**
			 * Flips the checked state of v and returns the new state.
			 */
			public boolean toggle(CheckedTextView v) 
			{

                if (v.isChecked())
                {
                    v.setChecked(false);
                    return false;
                }
                else
                {
                    v.setChecked(true);
                    return true;
                }
            }
			/**
			 * Asks for a new playlist name, creates the playlist and adds the row's item to it in
			 * one step.
			 */
			protected void createDialog(final int position)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle(getResources().getString(R.string.Create_New_PlayList));
				alert.setMessage(getResources().getString(R.string.Enter_Playlist_Name));
				final EditText eInput = new EditText(getActivity());
				eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
				alert.setView(eInput);
				// the click is handled below so the dialog stays open on invalid input
				alert.setPositiveButton(getResources().getString(R.string.OK), null);
				alert.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.cancel();
					}
				});
				final AlertDialog dialog = alert.create();
				dialog.show();
				Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						String strName=eInput.getEditableText().toString().trim();
						// An empty trimmed name only shows a notice. Otherwise the playlists are
						// reloaded and checked for the name; only a true result creates the
						// playlist.
						if(strName.length()>0)
						{
							MyAppInfo.getPLaylist(getActivity());
							Log.d(TAG,LOGTAG+" strName "+strName+" MyAppInfo.playListName "+MyAppInfo.playListName);
							boolean bVal=MyAppInfo.checkDuplicatePlayList(strName,MyAppInfo.playListName);
							if(bVal)
							{
								// The id returned for the new playlist is where the item is
								// inserted, as category "0" for CEP and "1" otherwise.
								long newPlayListId=MyAppInfo.createDeletePlayList(getActivity(), strName);
								Log.d(TAG,LOGTAG+" new playlist id "+newPlayListId);
								MyAppInfo.getPLaylist(getActivity());
								
								String strFileTitle = data.get(position).get("FileTitle");
								String strFileWidth = data.get(position).get("FileWidth");
								String strFileAuthor = data.get(position).get("FileAuthor");

								String strFileDesc = data.get(position).get("FileDesc");
								String strFileKey = data.get(position).get("FileKey");
								String strFileHeight = data.get(position).get("FileHeight");
								String strFileDuration = data.get(position).get("FileDuration");
								String strFileExt = data.get(position).get("FileExt");
								String strCepFileID = data.get(position).get("CepFileID");
								String strCepMonthID = data.get(position).get("CepMonthID");
								String strCepMonth = data.get(position).get("CepMonth");
								String strCepMonthValue = data.get(position).get("CepMonthValue");

								String strBioName = data.get(position).get("BioName");
								String strMediaWidth = data.get(position).get("MediaWidth");
								String strWebCatID = data.get(position).get("WebCatID");
								String strCustCatID = data.get(position).get("CustCatID");
								String strGeneric = data.get(position).get("Generic");

								String strItemCode = data.get(position).get("ItemCode");
								String strItemType = data.get(position).get("ItemType");
								String strBioID = data.get(position).get("BioID");
								String strDuration = data.get(position).get("Duration");
								String strItemTitleEN = data.get(position).get("ItemTitleEN");
								String strDateCreated = data.get(position).get("DateCreated");
								String strItemExt = data.get(position).get("ItemExt");
								String strItemTitleLO = data.get(position).get("ItemTitleLO");
								String strItemId = data.get(position).get("ItemId");
								String strExcCatRanking = data.get(position).get("ExcCatRanking");
								String strExpiry = data.get(position).get("Expiry");
								String strMediaHeight = data.get(position).get("MediaHeight");
								String strMediaKey = data.get(position).get("MediaKey");
								String strAppDownload = data.get(position).get("AppDownload");



								String strCep_Or_Media = data.get(position).get("downcategory");
								String strcepVal="";
								if(strCep_Or_Media.equalsIgnoreCase(MyAppInfo.DownCategory_CEP))
								{
									strcepVal="0";
								}
								else
								{
									strcepVal="1";
								}

								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
								String strDate = df.format(new Date());
								
								String mCurrentDateandTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
								Log.d(TAG,LOGTAG+" mCurrentDateandTime "+mCurrentDateandTime);

								String strNewId = ""+newPlayListId;
								MyAppInfo.InsertPlayListCepMediaTable(getActivity(), strNewId, strcepVal, strFileTitle, strFileWidth, strFileAuthor,
									strFileDesc, strFileKey, strFileHeight, strFileDuration, strFileExt, strCepFileID, strCepMonthID, strCepMonth,strCepMonthValue, strBioName,strMediaWidth,
										strWebCatID, strCustCatID, strGeneric, strItemCode, strItemType, strBioID, strDuration, strItemTitleEN,
										strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, strMediaKey,strAppDownload,mCurrentDateandTime);
								Log.d(TAG,LOGTAG+" createDialog "+data.get(position));
								play_List_Id =getPlayListData_Cep();
								
								notifyDataSetChanged();
								dialog.dismiss();
							}
							else
							{
								Log.d(TAG,LOGTAG+" playlistname already exists checkDuplicatePlayList bVal "+bVal);
								DisplayNotice(getActivity().getResources().getString(R.string.playlist_already_exists));
							}
							
						}
						else
							DisplayNotice(getActivity().getResources().getString(R.string.playlist_enter_name));
					}
				});
			}
			/**
			 * Check list of playlists for one item. itemDataIndex is the item's CepFileID or
			 * ItemId, and parent_position is its row in the outer adapter.
			 */
			private class ItemsCepMediaAdapter extends BaseAdapter 
			{
				ArrayList<HashMap<String, String>> playItems;
				String itemDataIndex;
				int parent_position;
				/** The rows drawn so far; only these were shown, and only their check is the user's. */
				HashSet<Integer> bound = new HashSet<Integer>();
				public ItemsCepMediaAdapter(MyDownAdapter myDownAdapter,ArrayList<HashMap<String, String>> playItems,String itemDataIndex, int parent_position) 
				{
					this.playItems=playItems;
					this.itemDataIndex=itemDataIndex;
					this.parent_position=parent_position;
				}
				@Override
				public View getView(int position, View convertView,ViewGroup parent)
				{
					View v = convertView;
					if (v == null) 
					{
						LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = vi.inflate(R.layout.playlist_checklayout, null);
					}
					
					CheckedTextView txtCheck = (CheckedTextView)v.findViewById(R.id.playlist_checkTextV);
					txtCheck.setText(playItems.get(position).get("playlistname"));
					
					String strColumName="";
					// A parent row no longer in data gives an empty category, so ItemId is the
					// column checked.
					String strCat = (parent_position < data.size()) ? data.get(parent_position).get("downcategory"): "";
					if(strCat.equalsIgnoreCase(MyAppInfo.DownCategory_CEP))
					{
						strColumName="CepFileID";
					}
					else
					{
						strColumName="ItemId";
					}
					
					// The first draw of a row also writes its stored check state into
					// MyAppInfo.playListData; a row drawn again keeps the user's choice. A count
					// other than 0 or 1 leaves the entry as it was.
					int valCount = bound.add(position) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), strColumName, itemDataIndex)
							: playItems.get(position).get("check").equalsIgnoreCase("true") ? 1 : 0;
					if(valCount==1)//Item is in given playlist
					{
						txtCheck.setChecked(true);
						Log.i(TAG, LOGTAG + "  checked at position "+ position+" valCount " + " "+valCount+" "+playItems.get(position).get("playlistname"));
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("playlistid", playItems.get(position).get("playlistid"));
						data.put("playlistname", playItems.get(position).get("playlistname"));
						data.put("check", "true");
						MyAppInfo.playListData.set(position, data);
					}
					else if(valCount==0)//Item is not in given playlist
					{
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("playlistid", playItems.get(position).get("playlistid"));
						data.put("playlistname", playItems.get(position).get("playlistname"));
						data.put("check", "false");
						MyAppInfo.playListData.set(position, data);
						txtCheck.setChecked(false);
						Log.d(TAG,LOGTAG+"  not checked at position "+ position+" valCount " + " "+valCount+" "+playItems.get(position).get("playlistname"));
					}
					return v;
				}
				@Override
				public int getCount() {
					return playItems.size();
				}
				@Override
				public Object getItem(int position) {
					return position;
				}
				@Override
				public long getItemId(int position) {
					return position;
				}
			}
		}
	}
	@Override
	protected void onDestroy() 
	{
		System.gc();
		super.onDestroy();
		myDownFragment=null;
	}

	public static void pauseAnimation() {
		Log.e(TAG_TIMER, LOGTAG + " pauseAnimation");
		if(myDownFragment!=null) {
			myDownFragment.pauseAnimationFrag();
		}
	}
}
