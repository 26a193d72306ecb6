package com.galvanex.medialibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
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
import android.widget.SearchView;
import android.widget.SeekBar;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one Media_Listing fragment under a navigation drawer and a custom action-bar title.
 * initializeControls does all setup, so onResume can redo it. The fragment reads the same Intent
 * extras (InstallationID, CatID, TitleEN, Type, Description, DescriptionTitle, SearchKey) that
 * this activity logs, and the static fields below are the state the two classes share.
 */
public class MediaItemList extends FragmentActivity  {
	private static final String TAG = "Channel21";
	private static final String LOGTAG = "MediaItemList ";
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	
	/**
	 * The drawer panel. isDrawerOpen, openDrawer and closeDrawer all take this view, so it must be
	 * the drawer child of mDrawerLayout.
	 */
	LinearLayout linLay;
	/**
	 * Navigation rows. Each click handler first calls drawerBackMethodMain and then starts another
	 * screen.
	 */
	RelativeLayout relayHome,relayMyAcc,relaySettings,relayNotification,relayContactUs;
	TextView textvCount;
	
	/**
	 * Category title from the TitleEN extra. It is shown in the custom action-bar view whenever
	 * the drawer is closed; the open drawer shows the app name instead.
	 */
	String strParentTitleENActivity="";
	/**
	 * Application context set in initializeControls. It is static so the nested fragment can build
	 * DbHelper instances from it, and like the other static fields it outlives a single activity
	 * instance.
	 */
	static Context context;
	/**
	 * Shared database helper. The fragment's DB methods assign a new DbHelper here before each
	 * query and close it with a label afterwards, so no caller may rely on it staying open.
	 */
	static DbHelper dbHelper;
	int notifyCount=0;
	String strMemSupportEmail="";
	/**
	 * The fragment placed by selectItem. Back and destroy set it to null, and pauseAnimation only
	 * acts while it is set.
	 */
	static Media_Listing mediaFragment;
	/**
	 * Inline preview player shared by the activity, the fragment and the adapter. The paths that
	 * release it also set it to null, so a later null test can see that it is gone.
	 */
	static MediaPlayer mediaplayer;
	/**
	 * Download-polling timer. startTimer creates it only when it is null, and each stop path
	 * cancels it and sets it back to null.
	 */
	static Timer timer;
	private static final String TAG_TIMER="timer";
	 static final String PROGTAG="progressupdate";
	    /**
	     * Every setup step lives in initializeControls, so onResume can rerun the full setup when
	     * MyAppInfo.settingsTrue is set.
	     */
	    @Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}
	    
	    
	    /**
	     * Builds the whole screen. It stores the context and DbHelper, applies the stored UI
	     * language, inflates the layout, styles the action bar, wires the drawer and its rows,
	     * shows the unread badge and finally places the list fragment with selectItem(0). Running
	     * it again from onResume inflates a new content view and replaces the fragment with a
	     * fresh one.
	     */
	    private void initializeControls() {
	    	Log.e(TAG, LOGTAG+"locale  " + Locale.getDefault().getDisplayName());
	    	try {
				// Sets the static context and helper first. The fragment's DB methods read
				// context, so it must be set before selectItem adds the fragment.
				context = getApplicationContext();
				dbHelper = new DbHelper(context);
			} catch (NullPointerException e) {
				Log.e(TAG, LOGTAG+"dbHelper NullPointerException " + e);
			}	
		// Reads the saved UI language code from the login table; the code below uses it to
		// override the default locale.
		String str_language = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language","LoginData","Key");
		Log.d(TAG, LOGTAG+"str language " + str_language);
			
		// The user rows loaded here are read later by the Contact Us click, which takes CCode and
		// IBO from the first row.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(), "MemSupportEmail");
		Log.d(TAG, LOGTAG+" strMemSupportEmail " + strMemSupportEmail);
		// A non-empty code such as "fr" becomes the default Locale and the configuration of the
		// application resources before the layout is set. An empty code leaves the device locale
		// in place and is only logged.
		if(!str_language.equalsIgnoreCase("") && !str_language.equalsIgnoreCase(null)){
			Locale locale = new Locale(str_language);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale ;
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		}
		else{
			Log.e(TAG, LOGTAG+"str language is null");
		}
		
		// The layout must be set before the findViewById calls below, since every view lookup in
		// this method depends on it.
		setContentView(R.layout.mydownloads_new);
		// Only TitleEN is used by the activity itself. The other extras are logged here and read
		// again by the fragment in onCreateView.
		Bundle extras = getIntent().getExtras();
		final String strInstallationID = extras.getString("InstallationID");
		String strCatID = extras.getString("CatID");
		strParentTitleENActivity = extras.getString("TitleEN");		
		String strType= extras.getString("Type");
		String strDesc = extras.getString("Description");
		String strDescTitle= extras.getString("DescriptionTitle");	
		boolean isSearch = extras.getBoolean("SearchKey");
		Log.d(TAG, LOGTAG+" strInstallationID " + strInstallationID+" strCatID "+strCatID+" strType "+strType+" strParentTitleEN "+strParentTitleENActivity+" strDesc "+strDesc
		+" strDescTitle "+strDescTitle+" isSearch "+isSearch);
		linLay= (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		// Home-as-up together with the drawer toggle gives the drawer indicator. The built-in
		// title is emptied because the inflated custom view below carries the category title.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		// Decodes the top-bar bitmap and repeats it horizontally, so it fills the action bar at
		// any width.
		BitmapDrawable background = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.bg_top_bar));
		background.setTileModeX(Shader.TileMode.REPEAT);
		getActionBar().setBackgroundDrawable(background);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true); 
		getActionBar().setTitle("");
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon);
		getActionBar().setDisplayShowTitleEnabled(true);
		
		// The custom title view is captured by the toggle callbacks below, which rewrite its text
		// when the drawer settles.
		LayoutInflater inflator = LayoutInflater.from(this);
		 final View titleView = inflator.inflate(R.layout.actonbar_textv, null);
		TextView tV = (TextView) titleView.findViewById(R.id.actionbar_textVTitle);
		tV.setText(strParentTitleENActivity);
		getActionBar().setCustomView(titleView);
		
		
		// Ties the drawer to the action-bar indicator. Closing restores the category title and
		// opening shows the app name. Both call invalidateOptionsMenu, so the options menu,
		// including the fragment's search item, is built again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_drawer_new, AppConstants.Navigation_drawer_open, AppConstants.Navigation_drawer_close) {

	        /** Called when a drawer has settled in a completely closed state. */
	        @Override
	        public void onDrawerClosed(View view) {
	        	 TextView tV = (TextView) titleView.findViewById(R.id.actionbar_textVTitle);
	 			tV.setText(strParentTitleENActivity);
	            invalidateOptionsMenu();
	        }

	        /** Called when a drawer has settled in a completely open state. */
	        @Override
	        public void onDrawerOpened(View drawerView) {
	        	 TextView tV = (TextView) titleView.findViewById(R.id.actionbar_textVTitle);
	 			tV.setText(R.string.app_name);
	            invalidateOptionsMenu();
	        }
	    };
	    mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The platform home view may be absent, so the click handler is attached only when it is
		// found. It leaves for HomeScreenNew the same way the Home row does.
		View homeIcon = findViewById(android.R.id.home);
		if (homeIcon != null) homeIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, LOGTAG+"homeIcon");
				if(mDrawerLayout.isDrawerOpen(linLay)){
					mDrawerLayout.closeDrawers();
				}
				// The player is static, so it is released here; otherwise it would keep its
				// resources after this screen finishes.
				if(mediaplayer!=null){
					mediaplayer.release();
		    		mediaplayer = null;
		    		Log.e(TAG, LOGTAG+"relayHome click mediaplayer released ");
				}
				Intent intent = new Intent(MediaItemList.this,HomeScreenNew.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeScreenNew,
				// and finish() removes this one in any case.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});
		
		relayHome = (RelativeLayout)findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout)findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout)findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout)findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout)findViewById(R.id.mydown_RelayContactUs);
		textvCount = (TextView)findViewById(R.id.mydown_RelayNotificationTextvCount);
		
		// A positive unread count shows a centred badge on the count view; zero or less hides that
		// view instead.
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG, LOGTAG+"unread notifyCount " + notifyCount);
		if(notifyCount>0){
			View target = (View)findViewById(R.id.mydown_RelayNotificationTextvCount);
			BadgeViewCenter badge = new BadgeViewCenter(MediaItemList.this,target);
			badge.setText( "" + notifyCount );
			badge.show();
		}
		else{
			textvCount.setVisibility(View.INVISIBLE);
		}
		// Leaves for the home screen and releases the static player. Unlike the three MyProfile
		// rows, it finishes this activity.
		relayHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent i = new Intent(MediaItemList.this,HomeScreenNew.class);
				i .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				if(mediaplayer!=null){
					mediaplayer.release();
		    		mediaplayer = null;
		    		Log.e(TAG, LOGTAG+"relayHome click mediaplayer released ");
				}
			}
		});
		
		// The My Account, Settings and Notification rows all open MyProfile and differ only in the
		// position extra (0, 1 and 3). They keep this activity and any playing preview.
		relayMyAcc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(MediaItemList.this,MyProfile.class);
				 intent.putExtra("position", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		
		relaySettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(MediaItemList.this,MyProfile.class);
				intent.putExtra("position", 1);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		
		relayNotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				Intent intent = new Intent(MediaItemList.this,MyProfile.class);
				 intent.putExtra("position", 3);
					startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		
		// Opens a plain-text mail to the support address. The subject reads "<Share_gmail_Subject>
		// - <CCode>-<IBO>", with CCode and IBO taken from the first user row.
		relayContactUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				final String[] STRTo = new String[] { strMemSupportEmail};
				String subject = MyAppInfo.userDataList.get(0).get("CCode");
				String IBO = MyAppInfo.userDataList.get(0).get("IBO");
				String email = getResources().getString(R.string.Share_gmail_Subject)+" - "+subject+"-"+IBO;
				Intent email_itent = new Intent(android.content.Intent.ACTION_SEND);
				 email_itent.putExtra(android.content.Intent.EXTRA_EMAIL,STRTo);
	                email_itent.putExtra(android.content.Intent.EXTRA_SUBJECT, email);
	                email_itent.setType("text/plain");
	               
	            email_itent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	            
	                // Lists the activities that accept the send intent and keeps the last one the
	                // test below accepts. With a match, the intent is pinned to that component;
	                // with none, the system resolves it as usual.
	                List<ResolveInfo> matches = getApplicationContext().getPackageManager().queryIntentActivities(email_itent, 0);
	                
	                // prefer the Gmail app when it is installed
	                ResolveInfo best = null;
	                for (ResolveInfo info : matches) {
	                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {

	                        best = info;
	                    }
	                }	                
	                if (best != null) {
	                    email_itent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	                }
	                startActivity(email_itent);
	                
			}
		});
		
		// Places the media list fragment; position 0 is the only case selectItem handles.
		selectItem(0);
	}
	
	/**
	 * Sets MyAppInfo.mediaItemList while this screen is in front, and onPause clears it. When
	 * MyAppInfo.settingsTrue is set, the whole screen is rebuilt, including a new fragment; that
	 * flag is not cleared here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, LOGTAG+"onResume ");
		MyAppInfo.mediaItemList = true;		
		if(MyAppInfo.settingsTrue){
			Log.d(TAG, LOGTAG+"onResume initializeControls");
			initializeControls();
		}
	}

	/**
	 * Clears the foreground flag set in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, LOGTAG+"onPause ");
		MyAppInfo.mediaItemList = false;	
	}
	
    
    /** Used for changing the drawer open & close based on the conditions*/
	protected void drawerBackMethodMain() {
		// Toggles the drawer: an open drawer closes and a closed one opens. The navigation rows
		// call it before navigating.
		if(mDrawerLayout.isDrawerOpen(linLay)){
			mDrawerLayout.closeDrawers();
		}
		else{
			mDrawerLayout.openDrawer(linLay);
		}
		
	}
	
	/**
	 * Syncs the drawer indicator with the drawer's restored open or closed state once creation has
	 * finished.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	
	/**
	 * Creates the fragment for a drawer position and swaps it into R.id.mydown_FrameLay. Only
	 * position 0 builds one; any other value keeps whatever mediaFragment already holds, and a
	 * null fragment is only logged.
	 */
	private void selectItem(int position) {
		Log.d(TAG, LOGTAG+"selectItem position " + position);
		switch(position) {
		case 0:
			mediaFragment = new Media_Listing();
			break;
		}

		if(mediaFragment != null) {
			// replace() drops the previous fragment in the container, so rerunning
			// initializeControls leaves a single list fragment. The drawer is closed afterwards.
			getSupportFragmentManager().beginTransaction().replace(R.id.mydown_FrameLay, mediaFragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		}
		else {
			Log.e(TAG, LOGTAG+"Error in creating fragment");
		}
	}
	
	/**
	 * Finishes with a slide-out transition and clears the shared state: the static fragment, the
	 * preview player and the polling timer. downFileDetailCep is reset to 0 so the next list
	 * fragment does not act on an old download state in its onResume.
	 */
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
		mediaFragment = null;		
		if(mediaplayer!=null){
			mediaplayer.release();
    		mediaplayer = null;
    		Log.e(TAG, LOGTAG+"onBackPressed mediaplayer released ");
		}
		if(timer!=null){
			Log.e(TAG_TIMER, LOGTAG+"timer cancelled ");
			timer.cancel();
			timer =null;
		}	
		MyAppInfo.downFileDetailCep=0;
	}

	/**
	 * Repeats the back-press cleanup, because the activity can be destroyed without a back press.
	 * Each step tests for null first, so running both paths does not release anything twice.
	 */
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
		mediaFragment = null;
		if(mediaplayer!=null){
			mediaplayer.release();
    		mediaplayer = null;
    		Log.e(TAG, LOGTAG+"onBackPressed mediaplayer released ");
		}
		if(timer!=null){
			Log.e(TAG_TIMER, LOGTAG+"timer cancelled ");
			timer.cancel();
			timer =null;
		}	
	}

	/**
	 * A network that is connected or still connecting counts as online; no active network gives
	 * false.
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
	 * Static hook that refreshes the current list fragment's rows without a reference to this
	 * activity. It does nothing when no fragment is set.
	 */
	public static void pauseAnimation(){
		Log.e(TAG_TIMER, LOGTAG+"pauseAnimation");
		if(mediaFragment!=null){
			mediaFragment.pauseAnimationFrag();
		}
	}

	/*Fragment listing the media items*/
	public static class Media_Listing extends Fragment{
		
		TextView textvFreeManage,textvSubscription,textvDesc,textvDayVal_remove,textvDay_remove;
		/**
		 * True when a download may be requested. A download click sets it to false before showing
		 * the confirm dialog. Cancelling the dialog, a handled failure in downFileHandler or a
		 * queued download sets it back to true, so a second tap in the meantime is ignored.
		 */
		boolean  downActive=true;
		RelativeLayout relayTopMedia,relayTopCep,relayProgress;
		/**
		 * Inline preview player bar with play/pause, close, seek bar, times and title. It stays
		 * hidden until loadViews shows it.
		 */
		RelativeLayout relayBottomPlayer;
		ProgressBar progBar_New;
		TextView textvCurrentNew, textvTotalNew,textvPlayerTitle;
		SeekBar seekBarNew;
		ImageView imagePlayNew, imageClose;
		
		/*parameters of the frame*/
		private String strInstallationID="",strCatID="",strParentTitleEN ="",strType="",strDesc="",strDescTitle="";
		/**
		 * Comes from the SearchKey extra, and a successful search also sets it. loadAdapterData
		 * reads it only when MyAppInfo.searchMediaList is null.
		 */
		boolean isSearch=false;
	
		/**
		 * The most recent description or playlist dialog. The playlist dialog's buttons and its
		 * add button cancel it.
		 */
		AlertDialog alertDialog=null;
		/**
		 * searchEnable guards a query submit while it runs. reverse records whether the rows are
		 * currently in reversed order.
		 */
		boolean searchEnable=false,reverse;
		SearchView searchView;
		/**
		 * strLanguage chooses the title column in the adapter. strPlayVal is the player position
		 * seen on the previous progress tick.
		 */
		String strLanguage="",strPlayVal="";
		/**
		 * Rows shown in the list, one HashMap of string fields per item. down_Data_List holds the
		 * rows of downloaded files found by getDownLoadedVideos.
		 */
		ArrayList<HashMap<String, String>> arrListMediaItem = new ArrayList<HashMap<String,String>>(),down_Data_List;
		/**
		 * down_Id_List runs parallel to down_Data_List, so index i of one matches index i of the
		 * other. arrListItemId holds the ItemId of each list row in the same order and is reversed
		 * together with the rows.
		 */
		ArrayList<String> down_Id_List,arrListItemId= new ArrayList<String>();
		ListView listV;

		MediaListAdapter mediaAdapter;
	Toast toast;
	
	/**
	 * ItemIds found in any playlist; getView checks this list to choose the favourite icon.
	 */
	ArrayList<String> play_List_Data_Id;
	/**
	 * Downloads seen in the list, kept as two parallel lists: entry i of arrDownloadingHashMapID
	 * holds id, status and cancel for entry i of arrDownloadingID. getView adds to them and the
	 * timer edits and removes from them, both inside synchronized(arrDownloadingID), so the lists
	 * stay aligned.
	 */
	ArrayList<HashMap<String, String>> arrDownloadingHashMapID=new ArrayList<HashMap<String,String>>();
	ArrayList<String> arrDownloadingID=new ArrayList<String>();
        /**
         * Host used to build the author link opened from a row.
         */
        String strWebsiteURL="";
	/**
	 * Created with the fragment, which selectItem builds on the UI thread, so runnables posted
	 * here run on that thread. The Timer thread uses it to reach the views.
	 */
	final Handler timerHandler = new Handler();
	/**
	 * Kept so the sort popup can swap the filter icon on the settings item.
	 */
	Menu menuFrag;

	/**
	 * Set when the fragment pauses while a download is queued, so onResume restarts polling.
	 */
	boolean fragment_pause=false;
/**
 * boolDownload caches the last download-service check and decides whether CheckFileIsExist may
 * delete rows. isPause records a user or automatic pause. clickState stays false until the first
 * progress update, and the play/pause button and the automatic pause ignore input until then.
 */
boolean boolDownload,start=true,isPause=false,clickState=false;
                                                                                            /**
                                                                                             * Row index bound to the inline player. -1 means
                                                                                             * none, and each updatePlayPause call below is
                                                                                             * skipped for it.
                                                                                             */
                                                                                            int playPosition=-1;

		/**
		 * Light refresh posted by the timer when a download finishes or is cancelled. It rereads
		 * downloads and playlist ids and redraws with the current adapter. A NullPointerException,
		 * for example before any adapter exists, is logged and the refresh is skipped.
		 */
		final Runnable myRunnable = new Runnable() {
	        @Override
	        public void run() {
	            try {
	            	Log.d(TAG_TIMER, LOGTAG+"UpdateUIList myRunnable");
	            	getDownLoadedVideos();
	    			/********Favorite datas from playlistentry table **/
					getPlayListData();
					mediaAdapter.notifyDataSetChanged();
	            } catch (NullPointerException e) {
	            	Log.e(TAG_TIMER, LOGTAG+"UpdateUIListLast myRunnable NullPointerException");
	            }
	            
	        }
	  
	   };
	   
	   /**
	    * Final refresh posted when polling stops. It rereads the data and builds and sets a new
	    * adapter, so all rows are bound again from scratch against the current state.
	    */
	   final Runnable myRunnableLast = new Runnable() {
	        @Override
	        public void run() {
	        	Log.d(TAG_TIMER, LOGTAG+"UpdateUIListLast myRunnableLast");
	            try {
	            	getDownLoadedVideos();
	    			/********Favorite datas from playlistentry table **/
					getPlayListData();
					
					mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
					
					mediaAdapter.notifyDataSetChanged();
					listV.setAdapter(mediaAdapter);
	            
	            } catch (NullPointerException e) {
	            	Log.e(TAG_TIMER, LOGTAG+"UpdateUIListLast myRunnableLast NullPointerException");
	            }
	            
	        }
	  
	   };

	/**
	 * Inflates the list layout and copies the activity's Intent extras into fields; strLanguage
	 * and strWebsiteURL come from the login table. Views are looked up later, in
	 * onActivityCreated, through the activity.
	 */
	@Override
		public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
			View 	v=inflater.inflate(R.layout.cep_month, container, false);
			
			final Bundle extras = getActivity().getIntent().getExtras();
		
			strInstallationID = extras.getString("InstallationID");
			strCatID = extras.getString("CatID");
			strParentTitleEN = extras.getString("TitleEN");		
			strType= extras.getString("Type");
			strDesc = extras.getString("Description");
			strDescTitle= extras.getString("DescriptionTitle");	
			isSearch = extras.getBoolean("SearchKey");
			Log.d(TAG, LOGTAG+" strInstallationID " + strInstallationID+" strCatID "+strCatID+" strType "+strType+" strParentTitleEN "+strParentTitleEN+" strDesc "+strDesc
			+" strDescTitle "+strDescTitle+" isSearch "+isSearch);
			
			strLanguage =MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","Language","LoginData","Key");

        	Log.d(TAG,LOGTAG+"str language " + strLanguage);
        	strWebsiteURL= MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "WebsiteURL","LoginData","Key");
            Log.d(TAG,LOGTAG+" strWebSiteUrl " +strWebsiteURL );
			return v;
		}
		
		/**
		 * setHasOptionsMenu(true) is needed for onCreateOptionsMenu and onOptionsItemSelected
		 * below to be called.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setHasOptionsMenu(true);
		}
		
		/**
		 * Second half of setup. It reapplies the locale to the activity resources, finds and wires
		 * the player bar, description header and list, loads the downloaded and playlist ids and
		 * fills the adapter. When a download is already running with a queue, it also starts
		 * polling.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			String str_language = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language","LoginData","Key");
			Log.d(TAG, LOGTAG+"str language " + str_language);
			if(!str_language.equalsIgnoreCase("") && !str_language.equalsIgnoreCase(null)){
				Locale locale = new Locale(str_language);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale ;
				getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
			}
			else{
				Log.e(TAG, LOGTAG+"str language is null");
			}
			
			// Resets the pause marker and the download guard each time the fragment's activity is
			// created.
			fragment_pause = false;
			downActive = true;
			// permitAll lifts StrictMode checks for this thread, the UI thread. getFileSignUrl is
			// later called from a click handler on this thread and waits there for an HTTP reply.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		 	
			// The seek bar and the bottom bar start hidden. updateAudioControls reveals the seek
			// bar on the first progress tick, and loadViews shows the bar.
			seekBarNew = (SeekBar) getActivity().findViewById(R.id.cep_month_seekBar1);
			seekBarNew.setVisibility(View.INVISIBLE);
			progBar_New = (ProgressBar)getActivity().findViewById(R.id.cep_month_player_progressBar1);
			
			textvCurrentNew = (TextView) getActivity().findViewById(R.id.cep_month_TextPlayerCurrentTime);
	      	textvTotalNew = (TextView) getActivity().findViewById(R.id.cep_month_TextPlayerTotalTime);
	      	textvPlayerTitle = (TextView) getActivity().findViewById(R.id.cep_month_TextPlayerTitle);
        	imagePlayNew =(ImageView)getActivity().findViewById(R.id.cep_month_imagevPlay);
        	imageClose =(ImageView)getActivity().findViewById(R.id.cep_month_imagevClose);
        	relayBottomPlayer = (RelativeLayout)getActivity().findViewById(R.id.cep_month_relayBottomPlayer);
        	relayBottomPlayer.setVisibility(View.GONE);
        	
        	// Toggles the inline player once it is running (clickState). Pausing marks the bound
        	// row "2" and shows the play icon. Resuming marks the row "1", shows the pause icon
        	// and clears MyAppInfo.previewPause, because mUpdateTimeTask pauses the player again
        	// while that flag is set.
        	imagePlayNew.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(clickState){
						if(mediaplayer!=null){
	        		    	if(mediaplayer.isPlaying()){
	        		    		mediaplayer.pause();
	        		    		isPause = true;
	        		    		if(playPosition!=-1){
	        		    		updatePlayPause(playPosition,"2");
	        		    		}
	        		    		Log.i(TAG, LOGTAG+"imagePlayNew OnClick pause ");
	        		    		imagePlayNew.setImageResource(R.drawable.play_list);
	        		    	}
	        		    	else{
	        		    		isPause =false;
	        		    		MyAppInfo.previewPause = false;
	        		    		if(playPosition!=-1){
	        		    		updatePlayPause(playPosition,"1");
	        		    		}
	        		    		mediaplayer.start();
	        		    		imagePlayNew.setImageResource(R.drawable.pause_list);
	        		    		Log.i(TAG, LOGTAG+"imagePlayNew OnClick play ");
	        		    	}
						}
						else{
		    		    	Log.i(TAG, LOGTAG+"imagePlayNew OnClick media player null ");	
						}
					}
					else{
    		    	Log.i(TAG, LOGTAG+"imagePlayNew OnClick clickState false ");	
					}
				}
			});
        	
        	// Close releases the player, resets the bound row to "0" (play icon) and hides the
        	// bar. The next mUpdateTimeTask run then finds the player null and stops reposting.
        	imageClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mediaplayer!=null){
						mediaplayer.release();
			    		mediaplayer = null;
			    		Log.e(TAG, LOGTAG+"mediaplayer released ");
					}
    		    	if(playPosition!=-1){
    		    	updatePlayPause(playPosition,"0");
    		    	}
					relayBottomPlayer.setVisibility(View.GONE);
				}
			});
        	
			listV = (ListView)getActivity().findViewById(R.id.cep_month_listView1);
			textvSubscription = (TextView)getActivity().findViewById(R.id.cep_month_textvSubscribedTill);
			textvFreeManage = (TextView)getActivity().findViewById(R.id.cep_month_textvManage);
			
			relayTopCep = (RelativeLayout)getActivity().findViewById(R.id.cep_month_RelayTopCep);
			relayTopCep.setVisibility(View.GONE);
			relayTopMedia = (RelativeLayout)getActivity().findViewById(R.id.cep_month_RelayTopMediaLib);
			textvDesc = (TextView)getActivity().findViewById(R.id.cep_month_textvMediaLibDesc);
			
			// The header with the category description is shown only when the Description extra is
			// non-empty; tapping it opens the full text in a dialog.
			if(!strDesc.equalsIgnoreCase("")){
				relayTopMedia.setVisibility(View.VISIBLE);
				textvDesc.setText(strDesc);
			}
			
			relayProgress = (RelativeLayout)getActivity().findViewById(R.id.cep_month_relayProgress);
				
			// Shows strDescTitle and strDesc in a non-cancelable dialog that only OK dismisses.
			// The dialog is stored in alertDialog.
			relayTopMedia.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					final View layout = inflater.inflate(R.layout.media_description_dialog, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setView(layout);
			        builder.setTitle(strDescTitle);
			        TextView textvD = (TextView)layout.findViewById(R.id.media_textViewDescription);
			        textvD.setText(strDesc);
			        builder
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.OK),
					new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {					
					dialog.dismiss();
					}
					})						 
					;
					
					alertDialog = builder.create();
					alertDialog.show();
				}
			});
			
			listV.setOnScrollListener(new AbsListView.OnScrollListener() {
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	            }

	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	            }
	        });
			
			// The two loads below must run before loadAdapterData, because getView reads
			// down_Id_List, down_Data_List and play_List_Data_Id, which are null until they run.
			Log.i(TAG, LOGTAG+"onActivityCreated strInstallationID "+strInstallationID+" strParentTitleEN "+strParentTitleEN
					+" strCatID "+strCatID+" strType "+strType+" strDesc "+strDesc+" strDescTitle "+strDescTitle+" isSearch "+isSearch);
			/******Downloaded files from sd card call*/
			getDownLoadedVideos();
			/********Favorite datas from playlistentry table **/
			getPlayListData();
			
			// Fills MyAppInfo.playListData, which the favourite dialog lists.
			MyAppInfo.getPLaylist(getActivity());
			

			//cep adapter call
			loadAdapterData();
			
			// If a download is already running and the queue exists, polling resumes, so rows in
			// progress keep animating and are refreshed when they finish.
			boolDownload =SplashScreen.isDownloadServiceRunning(getActivity());
			if(boolDownload){
				Log.e(TAG_TIMER, LOGTAG+" downloading true");	
				if(MyAppInfo.downList!=null){
					Log.e(TAG_TIMER, LOGTAG+" MyAppInfo.downList!=null ");
				if(timer == null){
					startTimer();
				}
				}
			}
			else{
				Log.e(TAG_TIMER, LOGTAG+" downloading false");	
			}
		}
		
		/**
		 * Chooses the rows to show and rebuilds the adapter. If MyAppInfo.searchMediaList is null,
		 * a search screen shows nothing and a category screen queries the database and stores the
		 * result in MyAppInfo.searchMediaList. If it is already set, that list is shown as it is
		 * in either case. arrListItemId is rebuilt from each row's ItemId.
		 */
		private void loadAdapterData(){
			if(MyAppInfo.searchMediaList == null){
				Log.e(TAG, LOGTAG+"onActivityCreated loadAdapterData MyAppInfo.searchMediaList==null "+isSearch);
	       		if(isSearch){
	       			arrListMediaItem = new ArrayList<HashMap<String, String>>();
		       		arrListItemId = new ArrayList<String>();
	       		}
	       		else{
	       			String strMediaCatID="WebCatID";
	       			// Type "Cust" looks items up by the CustCatID column; any other type uses
	       			// WebCatID.
	       			if(strType.equalsIgnoreCase("Cust")){
						strMediaCatID = "CustCatID";
	       			}
		    		// CatID "000" takes the ReadStatus query with values "1" and "2" instead of a
		    		// category lookup.
		    		if(strCatID.equalsIgnoreCase("000")){
		    			Log.d(TAG, LOGTAG+"intentMethod get read status values as 1 ");
		    			MyAppInfo.searchMediaList = MyAppInfo.getMediaItemDataDB_NewRelease(getActivity(),"ReadStatus", "1","2");
		    		}
		    		else{
		    			MyAppInfo.searchMediaList = MyAppInfo.getMediaItemDataDB(getActivity(),strMediaCatID,strCatID);
		    		}
		    		
		    		// arrListMediaItem becomes the same list object as MyAppInfo.searchMediaList,
		    		// so row edits and reversals made here change the shared list as well.
		    		arrListMediaItem =MyAppInfo.searchMediaList;
		    		arrListItemId = new ArrayList<String>();
				  	for(int i=0;i<MyAppInfo.searchMediaList.size();i++){
				  		arrListItemId.add(MyAppInfo.searchMediaList.get(i).get("ItemId"));		  		
				    }
	       		}
	       		
			}
			else{
				if(isSearch){
	       			
	       			Log.i(TAG, LOGTAG+"onActivityCreated loadAdapterData isSearch "+isSearch);
	       			arrListMediaItem =MyAppInfo.searchMediaList;
				   	
	       			arrListItemId = new ArrayList<String>();
				  	for(int i=0;i<MyAppInfo.searchMediaList.size();i++){
				  		arrListItemId.add(MyAppInfo.searchMediaList.get(i).get("ItemId"));		  		
				    }
	       		}
	       		else{
	       			Log.i(TAG, LOGTAG+"onActivityCreated loadAdapterData isSearch "+isSearch);
	       			String strMediaCatID="WebCatID";
	       			if(strType.equalsIgnoreCase("Cust")){
						strMediaCatID = "CustCatID";
	       			}
	       			arrListMediaItem =MyAppInfo.searchMediaList;
				   	arrListItemId = new ArrayList<String>();
				   	
				  	for(int i=0;i<MyAppInfo.searchMediaList.size();i++){
				  		arrListItemId.add(MyAppInfo.searchMediaList.get(i).get("ItemId"));		  		
				    }
	       			
	       		}
			}
			Log.d(TAG, LOGTAG+"onActivityCreated loadAdapterData arrListMediaItem size "+arrListMediaItem.size()+" "+arrListItemId.size());
			Log.i(TAG, LOGTAG+"onActivityCreated loadAdapterData arrListMediaItem size "+arrListMediaItem.size()+" "+arrListMediaItem);
			// A new adapter is bound on every call, so a search result replaces the earlier rows
			// at once.
			mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
			listV.setAdapter(mediaAdapter);
		}

		/**
		 * Sets a row's NowPlay value and redraws. Because the map is rebuilt, only the fields
		 * listed below are carried over. "0" shows the play icon, "1" the equalizer and "2" the
		 * paused-volume icon; for example, pausing bound row 4 sets row 4 to "2".
		 */
		protected void updatePlayPause(int posValue, String strVal) {
			Log.d(TAG, LOGTAG+"updatePlayPause playPosition2 "+posValue+" state "+strVal);	
			String 
	   		strBioName = arrListMediaItem.get(posValue).get("BioName"), 
	   		strMediaWidth = arrListMediaItem.get(posValue).get("MediaWidth"),
	   		strWebCatID = arrListMediaItem.get(posValue).get("WebCatID"),
	   		strCustCatID = arrListMediaItem.get(posValue).get("CustCatID"),
	   		strGeneric = arrListMediaItem.get(posValue).get("Generic"),
	   		strItemCode = arrListMediaItem.get(posValue).get("ItemCode"),
	   		strItemType = arrListMediaItem.get(posValue).get("ItemType"),
	   		strBioID = arrListMediaItem.get(posValue).get("BioID"),
	   		strDuration = arrListMediaItem.get(posValue).get("Duration"),
	   		strItemTitleEN = arrListMediaItem.get(posValue).get("ItemTitleEN"),
	   		strDateCreated = arrListMediaItem.get(posValue).get("DateCreated"),
	   		strItemExt = arrListMediaItem.get(posValue).get("ItemExt"),
	   		strItemTitleLO = arrListMediaItem.get(posValue).get("ItemTitleLO"),
	   		strItemId = arrListMediaItem.get(posValue).get("ItemId"),
	   		strExcCatRanking = arrListMediaItem.get(posValue).get("ExcCatRanking"),
	   		strExpiry = arrListMediaItem.get(posValue).get("Expiry"),
	   		strMediaHeight = arrListMediaItem.get(posValue).get("MediaHeight"),
	   		strMediaKey = arrListMediaItem.get(posValue).get("MediaKey"),
	   		strAppDownload = arrListMediaItem.get(posValue).get("AppDownload"),
	   		strNowPlay = arrListMediaItem.get(posValue).get("NowPlay"),
	   		strDownFilePath = arrListMediaItem.get(posValue).get("DownFilePath");
			
			HashMap<String, String> values1 = new HashMap<String, String>();
			values1.put("BioName",strBioName);
			values1.put("MediaWidth", strMediaWidth);
			values1.put("WebCatID", strWebCatID);
			values1.put("CustCatID", strCustCatID);
			values1.put("Generic", strGeneric);
			values1.put("ItemCode", strItemCode);
			values1.put("ItemType", strItemType);
			values1.put("BioID", strBioID);
			values1.put("Duration", strDuration);
			values1.put("ItemTitleEN", strItemTitleEN);
			values1.put("DateCreated", strDateCreated);
			values1.put("ItemExt", strItemExt);
			values1.put("ItemTitleLO", strItemTitleLO);
			values1.put("ItemId", strItemId);
			values1.put("ExcCatRanking", strExcCatRanking);
			values1.put("Expiry", strExpiry);
			values1.put("MediaHeight", strMediaHeight);
			values1.put("MediaKey",strMediaKey);
			values1.put("AppDownload", strAppDownload);
			values1.put("NowPlay", strVal);
			values1.put("DownFilePath", strDownFilePath);
			
			// Replacing the map at posValue in arrListMediaItem also changes the adapter's data,
			// which is the same list, before notifyDataSetChanged redraws.
			arrListMediaItem.set(posValue, values1);
			mediaAdapter.notifyDataSetChanged();
		}

		/**
		 * Automatic pause used by mUpdateTimeTask when MyAppInfo.previewPause is set. It does
		 * nothing until clickState is true, or when the player is null or already paused.
		 * Otherwise it pauses, marks the bound row "2" and shows the play icon.
		 */
		protected void pausePreviewPlayer() {
			if(clickState){				
    			if(mediaplayer!=null){
    		    	if(mediaplayer.isPlaying()){
    		    		mediaplayer.pause();
    		    		isPause = true;
    		    		if(playPosition!=-1){
    		    		updatePlayPause(playPosition,"2");
    		    		}
    		    		Log.i(TAG, LOGTAG+"pausePreviewPlayer  pause ");
    		    		imagePlayNew.setImageResource(R.drawable.play_list);
    		    	}
    		    	else{
    		    	Log.i(TAG, LOGTAG+"pausePreviewPlayer  play ");	
    		    	}
    			}
    			else{
    		    	Log.i(TAG, LOGTAG+"pausePreviewPlayer media player null ");	
    			}
			}
			else{
	    		Log.i(TAG, LOGTAG+"pausePreviewPlayer  clickState false ");	
			}
		}

		/**
		 * Restores polling and redraws after returning from another screen. A pause during a
		 * download (fragment_pause) restarts the timer. downFileDetailCep 2 also restarts it and
		 * reloads, 1 only reloads, and otherwise MyAppInfo.fileDetail triggers a reload. Each
		 * handled flag is reset so its reload runs once; fragment_pause is cleared only in
		 * onActivityCreated.
		 */
		@Override
		public void onResume() {
			super.onResume();
			Log.i(TAG, LOGTAG+"fragment onResume");
			if(fragment_pause){
				if(timer == null){
					Log.d(TAG, LOGTAG+"fragment onResume timer==null start timer");
					startTimer();
				}
				Log.d(TAG, LOGTAG+"fragment onResume timer");
			}			
			// State 2 also starts polling when no timer is running; state 1 below reloads without
			// touching the timer.
			if(MyAppInfo.downFileDetailCep==2){
				Log.i(TAG, LOGTAG+"fragment onResume MyAppInfo.downFileDetailCep downloading state 2 update ui");
				if(timer == null){
					Log.d(TAG, LOGTAG+"fragment onResume timer==null start timer");
					startTimer();
				}
				getDownLoadedVideos();
				/********Favorite datas from playlistentry table **/
				getPlayListData();
				
				// A fresh adapter, rather than notifyDataSetChanged alone, makes every row bind
				// again against the reloaded ids.
				mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
				mediaAdapter.notifyDataSetChanged();
				listV.setAdapter(mediaAdapter);
				MyAppInfo.downFileDetailCep = 0;
			}			
			else if(MyAppInfo.downFileDetailCep==1){
				Log.i(TAG, LOGTAG+"fragment onResume MyAppInfo.downFileDetailCep download completed stae 1 update ui");
				getDownLoadedVideos();
				getPlayListData();
				mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
				mediaAdapter.notifyDataSetChanged();
				listV.setAdapter(mediaAdapter);
				MyAppInfo.downFileDetailCep = 0;
			}else if(MyAppInfo.fileDetail){
				Log.i(TAG, LOGTAG+"fragment onResume FileDetailsNew.fileDetail true");
				getDownLoadedVideos();
				getPlayListData();
				mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
				mediaAdapter.notifyDataSetChanged();
				listV.setAdapter(mediaAdapter);
				MyAppInfo.fileDetail= false;
			}
		}
		
		/**
		 * Stops polling while hidden when a download is queued, and records this in
		 * fragment_pause.
		 */
		@Override
		public void onPause() {
			super.onPause();
			Log.i(TAG, LOGTAG+"fragment onPause");
			// Also refreshes boolDownload, which CheckFileIsExist reads.
			boolDownload=SplashScreen.isDownloadServiceRunning(getActivity());
			if(boolDownload){
				Log.e(TAG_TIMER, LOGTAG+"onPause downloading true");
				if(MyAppInfo.downList!=null){
					fragment_pause = true;
					if(timer!=null){
						timer.cancel();
						timer =null;
					}	
				}
			}
			else{
				Log.e(TAG_TIMER, LOGTAG+"onPause downloading false");
			}
			// Any inline player is released on pause and its row reset to "0"; the bar is hidden
			// only in that case.
			if(mediaplayer!=null){
	    		mediaplayer.release();
	    		mediaplayer = null;
	    		Log.e(TAG, LOGTAG+"onPause mediaplayer released ");
	    		if(playPosition!=-1){
    		    updatePlayPause(playPosition,"0");
    		    	}
				relayBottomPlayer.setVisibility(View.GONE);
			}
		}
		
		
		@Override
		public void onDetach() {
		  super.onDetach();
		}

	/**
	 * Starts the one-second poll of the download lists. While MyAppInfo.downCepIdList exists, each
	 * tick compares the tracked ids with MyAppInfo.downCompletedIdList and
	 * DownloadService.cancelFileId. Once that list is null, the tick stops this timer and posts a
	 * full refresh. All view work is posted to timerHandler, because a TimerTask runs on the
	 * Timer's own thread.
	 */
	private void startTimer() {
		if(timer == null){
			timer = new Timer();
			Log.e(TAG_TIMER, LOGTAG+"startTimer timer is null creating new timer");
		}
		// Captured so a tick cancels the timer it belongs to, even if the static field has since
		// been replaced or cleared.
		final Timer ownTimer = timer;
		TimerTask task = new TimerTask() {
            @Override
            public void run() {
        		if(MyAppInfo.downCepIdList!=null){
                	// Uses the same lock as getView does when it adds entries, so the two parallel
                	// lists are not changed in the middle of the scan.
                	synchronized(arrDownloadingID){
                	for(int i=0;i<arrDownloadingID.size();i++){
        				if(MyAppInfo.downCompletedIdList!=null&&MyAppInfo.downCompletedIdList.size()>0){
        					int downMatPos = MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));
        					if(downMatPos!=-1){
        						Log.i(TAG_TIMER, LOGTAG+"MyAppInfo.downCompletedIdList "+i+" tempPos "+downMatPos+" item id is present "+arrDownloadingID.get(i));
        						// Status flips from "false" to "true" only once, so a completed id
        						// posts one refresh and later ticks skip it. Example: tracked
        						// ["A","B"] and the completed list gains "B", so entry 1 gets
        						// status "true" and UpdateUIList is posted.
        						String status = arrDownloadingHashMapID.get(i).get("status");
        						if(status.equalsIgnoreCase("false")){
        							Log.e(TAG_TIMER, LOGTAG+"status "+status+" updating "+i+" arrDownloadingHashMapID and UI");
        							String id =arrDownloadingHashMapID.get(i).get("id");
        							HashMap<String, String> values = new HashMap<String, String>();
        					        values.put("id", id);
        					        values.put("status", "true");
        					        values.put("cancel", "false");     
        					        arrDownloadingHashMapID.set(i, values);
        							
        							UpdateUIList();
        						}
        						else{
        							Log.e(TAG_TIMER, LOGTAG+"status "+status+" not updating "+i+" item id "+arrDownloadingID.get(i));
        						}
        					}
        					else{
        						Log.d(TAG_TIMER, LOGTAG+"MyAppInfo.downCompletedIdList "+i+" not matched list tempPos "+downMatPos);
        					}
        				}
                		
                		// A cancel is handled only when the loop index equals the position of
                		// DownloadService.cancelFileId in the tracked list. An id that is not
                		// tracked gives -1 and never matches.
                		int canPos = arrDownloadingID.indexOf(DownloadService.cancelFileId);
                		if(canPos==i) {
	    					Log.i(TAG_TIMER, LOGTAG+"DownloadService.cancelFileId "+i+" canPos "+canPos+" item id is present "+arrDownloadingID.get(i));
	    					
	    					// cancelFileStatus marks a pending cancel. It is set back to false
	    					// after handling, so each cancel is processed once.
	    					if(DownloadService.cancelFileStatus){
	    						String cancel = arrDownloadingHashMapID.get(i).get("cancel");
            					if(cancel.equalsIgnoreCase("false")){
            						Log.e(TAG_TIMER, LOGTAG+"cancel "+cancel+" updating "+i+" arrDownloadingHashMapID and UI");
            						String id =arrDownloadingHashMapID.get(i).get("id");
            						HashMap<String, String> values = new HashMap<String, String>();
            						values.put("id", id);
            						values.put("status", "false");
                					values.put("cancel", "true");          					
                					arrDownloadingHashMapID.set(i, values);
                					
                					UpdateUIList();
                					
                					// After the refresh is posted, the cancelled entry is removed
                					// from both parallel lists at the same index to keep them
                					// aligned.
                					if(i>=0&&i<arrDownloadingID.size()){
                						Log.i(TAG_TIMER, LOGTAG+"cancel arrDownloadingHashMapID before size "+arrDownloadingHashMapID.size());
                						arrDownloadingHashMapID.remove(i);
                						arrDownloadingID.remove(i);
                						Log.i(TAG_TIMER, LOGTAG+"cancel arrDownloadingHashMapID after size "+arrDownloadingHashMapID.size());
                						
                					}
                				
            					}
            					else{
            						Log.e(TAG_TIMER, LOGTAG+"cancel "+cancel+" not updating "+i+" item id "+arrDownloadingID.get(i));
            					}
	    						DownloadService.cancelFileStatus=false;
	    					}
            					else{
            						Log.e(TAG_TIMER, LOGTAG+"cancel DownloadService.cancelFileStatus = false ");
            					}
                		}
                		
                	}
                	}
        		}
        		else if(MyAppInfo.downComplete==2){
        			// With the queue list gone, the tick stops polling in every case. downComplete
        			// 2 and 1 are logged as success and error, and any other value as an end
        			// without a result. Each branch posts myRunnableLast for a full rebuild.
        			Log.d(TAG_TIMER, LOGTAG+"MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");
        			// The static field is cleared only when it still holds this timer, so a newer
        			// timer started in the meantime is kept.
        			ownTimer.cancel(); 
     	            if(timer==ownTimer){ timer =null; }
     	            UpdateUIListLast();
        			Log.d(TAG_TIMER, LOGTAG+" timer.cancel() update ui after down success");
        		}
        		else if(MyAppInfo.downComplete==1){
        			Log.d(TAG_TIMER, LOGTAG+"MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");
        			ownTimer.cancel(); 
     	            if(timer==ownTimer){ timer =null; }
     	            UpdateUIListLast();
        			Log.e(TAG_TIMER, LOGTAG+" timer.cancel() update ui after down error");
        			
        		}
        		else{
        			Log.d(TAG_TIMER, LOGTAG+"MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0");
        			Log.e(TAG_TIMER, LOGTAG+" timer.cancel() without completion at MyAppInfo.downComplete 0 ");
        			ownTimer.cancel(); 
     	            if(timer==ownTimer){ timer =null; }
     	            UpdateUIListLast();
        		}

                        }
        };
        // First tick after 100 ms, then one every 1000 ms on the timer's thread.
        int delay = 100;
        timer.schedule(task, delay, 1000);
	}

	    /**
	     * Posts the light refresh to the UI thread.
	     */
	    private void UpdateUIList() 
		  {	
		    	timerHandler.post(myRunnable);
		  }
		    
		    /**
		     * Posts the full adapter rebuild to the UI thread.
		     */
		    private void UpdateUIListLast() 
			  {	
			    	timerHandler.post(myRunnableLast);
			  }

		private void setDay(String strDate) {
			String strYear = strDate.substring(0, 4);
			String strMonth = strDate.substring(4, 6);
			Log.d(TAG, LOGTAG+" stryear "+strYear+" strmonth "+strMonth);
			int year = Integer.parseInt(strYear);
			int month = Integer.parseInt(strMonth);
			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
			int currentMonth = cal.get(Calendar.MONTH);
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);
			int currentMonthValue = currentMonth + 1;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dateToday = dateFormat.parse(currentYear+"-"+currentMonthValue+"-"+currentDay);
				Date dateTarget = dateFormat.parse(year+"-"+month+"-1");
				Log.i(TAG, LOGTAG+" Date1 "+dateFormat.format(dateToday)+" Date2 "+dateFormat.format(dateTarget));
				if(dateToday.after(dateTarget)){
					Log.i(TAG, LOGTAG+" today's date is after Date2");
				}
				else if(dateToday.before(dateTarget)){
					Log.i(TAG, LOGTAG+"taday's date is before Date2 ");
					Calendar calToday = new GregorianCalendar();
					Calendar calTarget = new GregorianCalendar();
					calToday.set(currentYear, currentMonthValue, currentDay);
					calTarget.set(year, month, 1);
					Log.i(TAG, LOGTAG+"date difference "+daysBetween(calToday.getTime(), calTarget.getTime()));
					getMonth(strMonth);
				}
				if(dateToday.equals(dateTarget)){
					Log.i(TAG, LOGTAG+" Date1 is equal Date2");
					getMonth(strMonth);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		private String getMonth(String strMonth) {
			String strMonthName = "";
			if(strMonth.equalsIgnoreCase("01")){
				strMonthName = "Jan";
			}
			else if(strMonth.equalsIgnoreCase("02")){
				strMonthName = "Feb";
			}
			else if(strMonth.equalsIgnoreCase("03")){
				strMonthName = "Mar";
			}
			else if(strMonth.equalsIgnoreCase("04")){
				strMonthName = "Apr";
			}
			else if(strMonth.equalsIgnoreCase("05")){
				strMonthName = "May";
			}
			else if(strMonth.equalsIgnoreCase("06")){
				strMonthName = "Jun";
			}
			else if(strMonth.equalsIgnoreCase("07")){
				strMonthName = "Jul";
			}
			else if(strMonth.equalsIgnoreCase("08")){
				strMonthName = "Aug";
			}
			else if(strMonth.equalsIgnoreCase("09")){
				strMonthName = "Sept";
			}
			else if(strMonth.equalsIgnoreCase("10")){
				strMonthName = "Oct";
			}
			else if(strMonth.equalsIgnoreCase("11")){
				strMonthName = "Nov";
			}
			else if(strMonth.equalsIgnoreCase("12")){
				strMonthName = "Dec";
			}
			return strMonthName;
		}

		private int daysBetween(Date d1, Date d2) {
			return (int) ((d2.getTime() - d1.getTime()) / (1000L * 60 * 60 * 24));
		}

		/**
		 * Builds the search and sort menu. The SearchView is bound to this activity's searchable
		 * configuration, and gaining focus plays the search_in animation.
		 */
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.menu_cep, menu);
			menuFrag = menu;
			SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
			searchView = (SearchView) menu.findItem(R.id.cep_search).getActionView();
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					Log.d(TAG, LOGTAG+"searchView query submit "+query);
					// Runs a search only for a non-empty query while no other is in progress;
					// searchEnable is set back to false on every inner path.
					if(!TextUtils.isEmpty(query) && !searchEnable){
						Log.d(TAG, LOGTAG+"searchView searchEnable is false, start to search");
						searchEnable = true;
						// Queries of at least 3 characters search the database; for example, "ab"
						// only shows the please-enter-3-characters notice. The result replaces
						// MyAppInfo.searchMediaList even when it is empty, and only a non-empty
						// result is shown, through loadAdapterData with isSearch set.
						if(query.length()>=3){
							MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), query);
							Log.d(TAG, LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);
							if(MyAppInfo.searchMediaList.size()>0){
								isSearch = true;
								loadAdapterData();
								searchEnable = false;
							}
							else{
								DisplayNotice(getActivity().getResources().getString(R.string.no_results_found));
								searchEnable = false;
							}
						}
						else{
							DisplayNotice(getActivity().getResources().getString(R.string.please_enter_3_characters));
							searchEnable = false;
						}
					}
					else{
						Log.d(TAG, LOGTAG+"searchView searchEnable is already true");
					}
					// Returning false leaves the SearchView's own submit handling in place.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return false;
				}
			});
			final Animation animSearchIn = AnimationUtils.loadAnimation(getActivity(), R.anim.search_in);
			searchView.setIconifiedByDefault(true);
			searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						searchView.startAnimation(animSearchIn);
					}
				}
			});
			super.onCreateOptionsMenu(menu, inflater);
		}

		/**
		 * The drawer toggle handles the home icon first. The settings item opens the sort popup,
		 * and every item is reported as handled.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if(((MediaItemList) getActivity()).mDrawerToggle.onOptionsItemSelected(item)){
				return true;
			}
			int itemId = item.getItemId();
			if(itemId != android.R.id.home){
				if(itemId == R.id.cep_settings){
					showSortPopup(getActivity().findViewById(R.id.cep_settings), R.menu.menu_cep_sort);
				}
			}
			return true;
		}

		/**
		 * Same connectivity test as the activity's isOnline, made through the fragment's activity.
		 */
		public boolean isOnline() {
		    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		        return true;
		    }
		    return false;
		}

		/**
		 * Sorts by reversing. "Oldest" reverses the rows when they are in loaded order, "latest"
		 * reverses them back, and the filter icon shows the reversed state. Picking the same
		 * option twice does nothing the second time because of the reverse flag.
		 */
		private void showSortPopup(View v, int menuRes) {
			PopupMenu popup = new PopupMenu(getActivity(), v);
			popup.getMenuInflater().inflate(menuRes, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if(item.getItemId() == R.id.cep_oldest){
						Log.d(TAG, LOGTAG+" cep_oldest");
						if(!reverse){
							Log.d(TAG, LOGTAG+"reverse false revert to modify");
							menuFrag.findItem(R.id.cep_settings).setIcon(R.drawable.filter_highlight);
							// Both lists are reversed together so arrListItemId stays aligned with
							// the rows; a new adapter is then bound over the reordered list.
							Collections.reverse(arrListMediaItem);
							Collections.reverse(arrListItemId);
							mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
							mediaAdapter.notifyDataSetChanged();
							listV.setAdapter(mediaAdapter);
							reverse = true;
						}
					}
					else if(item.getItemId() == R.id.cep_latest){
						Log.d(TAG, LOGTAG+" cep_latest");
						if(reverse){
							Log.d(TAG, LOGTAG+"reverse true revert to original");
							menuFrag.findItem(R.id.cep_settings).setIcon(R.drawable.filter);
							Collections.reverse(arrListMediaItem);
							Collections.reverse(arrListItemId);
							mediaAdapter = new MediaListAdapter(arrListMediaItem, getActivity());
							mediaAdapter.notifyDataSetChanged();
							listV.setAdapter(mediaAdapter);
							reverse = false;
						}
					}
					return true;
				}
			});
			popup.show();
		}

		/**
		 * Collects the completed downloads whose files still exist into down_Data_List and
		 * down_Id_List by reading every row of DownFilesTable. Rows with a missing path or id are
		 * skipped, and rows whose file is gone may be deleted by CheckFileIsExist.
		 */
		protected ArrayList<HashMap<String, String>> getDownLoadedVideos() {
			down_Data_List = new ArrayList<HashMap<String, String>>();
			down_Id_List = new ArrayList<String>();
			Cursor c = null;
			try {
				// A new helper is assigned to the shared dbHelper for this read and closed below.
				dbHelper = new DbHelper(context);
				c = dbHelper.getAllTableData("DownFilesTable");
				c.moveToFirst();
				if (c.getCount() > 0) {
					do {
						HashMap<String, String> values =new HashMap<String, String>();
						String strFileId = c.getString(c.getColumnIndex("downfileid"));
						String strCategory = c.getString(c.getColumnIndex("downcategory"));
						String strFilePath = c.getString(c.getColumnIndex("downfilepath"));
						String strDownloadStatus = c.getString(c.getColumnIndex("downloadstatus"));
						c.getString(c.getColumnIndex("FileTitle"));
						c.getString(c.getColumnIndex("FileWidth"));
						c.getString(c.getColumnIndex("FileAuthor"));
						c.getString(c.getColumnIndex("FileDesc"));
						c.getString(c.getColumnIndex("FileKey"));
						c.getString(c.getColumnIndex("FileHeight"));
						c.getString(c.getColumnIndex("FileDuration"));
						c.getString(c.getColumnIndex("FileExt"));
						c.getString(c.getColumnIndex("CepFileID"));
						c.getString(c.getColumnIndex("CepMonth"));
						c.getString(c.getColumnIndex("CepMonthID"));
						c.getString(c.getColumnIndex("CepMonthValue"));
						c.getString(c.getColumnIndex("BioName"));
						c.getString(c.getColumnIndex("MediaWidth"));
						c.getString(c.getColumnIndex("WebCatID"));
						c.getString(c.getColumnIndex("CustCatID"));
						c.getString(c.getColumnIndex("Generic"));
						c.getString(c.getColumnIndex("ItemCode"));
						c.getString(c.getColumnIndex("ItemType"));
						c.getString(c.getColumnIndex("BioID"));
						c.getString(c.getColumnIndex("Duration"));
						c.getString(c.getColumnIndex("ItemTitleEN"));
						c.getString(c.getColumnIndex("DateCreated"));
						c.getString(c.getColumnIndex("ItemExt"));
						c.getString(c.getColumnIndex("ItemTitleLO"));
						c.getString(c.getColumnIndex("ItemId"));
						c.getString(c.getColumnIndex("ExcCatRanking"));
						c.getString(c.getColumnIndex("Expiry"));
						c.getString(c.getColumnIndex("MediaHeight"));
						c.getString(c.getColumnIndex("MediaKey"));							

						// A row needs both the file id and the relative path; the map keeps only
						// the id, category and path.
						if (strFilePath!=null&&strFileId!=null) {
							
							values.put("downfileid",strFileId);
							values.put("downcategory",strCategory);
							values.put("downfilepath",strFilePath);	
							
							if (CheckFileIsExist(strFilePath)) {
								// Only a status of "true" counts as downloaded; an existing file
								// with any other status is left out.
								if(strDownloadStatus.equalsIgnoreCase("true")){
									
									down_Data_List.add(values);
									down_Id_List.add(strFileId);
									Log.d(TAG, LOGTAG+"getDownLoadedVideos down status in table is true "+strFilePath);
								}
								else{
									Log.d(TAG, LOGTAG+"getDownLoadedVideos down status in table is false "+strFilePath);
								}
								
							}
						}
					} while (c.moveToNext());
				}
			} catch (NullPointerException e) {					
			}
			c.close();
			dbHelper.Close_Database("MediaItemList getDownLoadedVideos");
			return down_Data_List;
		}
		
		/**
		 * Rebuilds play_List_Data_Id with the ItemId of every row in PlayListCepMediaDateTable
		 * across all playlists. An item in two playlists appears twice, which is fine because
		 * getView only tests membership.
		 */
		protected void getPlayListData() {
			play_List_Data_Id = new ArrayList<String>();
			Cursor cr = null;
			try {
				dbHelper = new DbHelper(context);
				cr = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				cr.moveToFirst();
				if (cr.getCount() > 0) {
					do {
						HashMap<String, String> values = new HashMap<String, String>();
						String strItemId = cr.getString(cr
								.getColumnIndex("ItemId"));
						
						String strPlayListId = cr.getString(cr
								.getColumnIndex("playlistid"));

						// Rows without an ItemId are skipped.
						if (strItemId != null) {
							play_List_Data_Id.add(strItemId);
							Log.e(TAG, LOGTAG+" getPlayListData strItemId "+strItemId+" strPlayListId "+strPlayListId);
						}
					} while (cr.moveToNext());
				}
			} catch (NullPointerException e) {
			}
			cr.close();
			dbHelper.Close_Database("MediaItemList getPlayListData");
		}
		
		/**
		 * Tests for a downloaded file under the app's media folder: for folder /x/media and
		 * filepath "a.mp3" it checks /x/media/a.mp3. A missing file returns false, and when
		 * boolDownload is false it also deletes the DownFilesTable rows with that downfilepath;
		 * while boolDownload is true those rows are kept.
		 */
		protected boolean CheckFileIsExist(String filepath) {
			final File targetDirector = Places.getMediaFolder(getActivity());
			Log.e(TAG, LOGTAG+"CheckFileIsExist file name from places class "+ targetDirector.toString());
			String fileName = targetDirector.toString()+"/" + filepath;	
			File f = new File(fileName);
			if (f.exists()) {
				Log.e(TAG, LOGTAG+"CheckFileIsExist file exists "+ fileName);
				return true;
			} else {
				Log.e(TAG, LOGTAG+"CheckFileIsExist file: not exists "+ fileName);
				// boolDownload holds the most recent isDownloadServiceRunning result, set in
				// onActivityCreated, onPause or getView; it is not a fresh check.
				if(!boolDownload){
				dbHelper = new DbHelper(context);
    			int reponseDelete = dbHelper.deleteField("DownFilesTable", "downfilepath", filepath);
    			Log.e(TAG, LOGTAG+"CheckFileIsExist Deleted: "+reponseDelete);
    			dbHelper.Close_Database("MediaItemList CheckFileIsExist");
    			}
				else{
					Log.e(TAG, LOGTAG+"CheckFileIsExist not Deleted::::::  downloading state true");		
				}
				return false;
			}
		}//CheckFileIsExist
		
		
		/**
		 * Cancels the previous toast before showing the new one, so quick notices replace each
		 * other instead of queueing. Any exception is swallowed.
		 */
		public void DisplayNotice(String strText) {
			try{
				if(toast!=null){
					toast.cancel();
				}
				toast = Toast.makeText(getActivity(), strText, Toast.LENGTH_SHORT);			
				toast.show();
			}
			catch(Exception e){
				
			}
		}
		public void DisplayNoticeLong_notuse(String strText) {
			try{
				Toast.makeText(getActivity(), strText, Toast.LENGTH_LONG).show();
			}
			catch(Exception e){
				
			}
		}

		/**
		 * Redraws the rows so their play and download icons are rebuilt from the current service
		 * state. Nothing happens before an adapter exists.
		 */
		public void pauseAnimationFrag() {
			Log.e(TAG_TIMER, LOGTAG+"pauseAnimationFrag mediaAdapter "+mediaAdapter);
			if(mediaAdapter!=null){
				Log.i(TAG_TIMER, LOGTAG+"pauseAnimationFrag mediaAdapter!=null update UI");
				mediaAdapter.notifyDataSetChanged();
			}else{
				Log.e(TAG_TIMER, LOGTAG+"pauseAnimationFrag mediaAdapter=null ");
			}
			
		}

		protected ArrayList<HashMap<String, String>> getMediaItemDataDB_notuse(
				String mediaColumnKey, String strCatID) {
			return null;
		}

		
		/***********Adapter class call start*****/
		public class MediaListAdapter extends BaseAdapter{
    		/**
    		 * The list passed in. The fragment always passes arrListMediaItem, so row maps
    		 * replaced here also change the fragment's rows.
    		 */
    		private ArrayList<HashMap<String,String>> data;
    		private Context context;
    		/**
    		 * imagevPlay and textVTitle are overwritten by every getView call, so they hold the
    		 * views of the last row drawn; each call attaches their click handlers right after
    		 * assigning them.
    		 */
    		ImageView imagevPlay;
    		private LayoutInflater inflater = null;
    		private DisplayImageOptions options;
    		ImageLoader imageLoader;
    		TextView textVTitle;
    		/**
    		 * Compared with the requested row in mediaplayerMethod to decide whether a paused
    		 * player may simply resume.
    		 */
    		int posValue;

    		/**
    		 * Keeps the row list and context, and prepares thumbnail display: art_cover as stub
    		 * and as the empty-URI image, with memory and disc caching through the shared
    		 * ImageLoader.
    		 */
    		public MediaListAdapter(ArrayList<HashMap<String,String>> arrList,Context context){
            	this.data=arrList;
              	this.context=context;
              	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              	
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
            	return data.size(); 
            	} 
            /**
             * getItem and getItemId return the position itself; rows are read from data by index.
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
             * Created with the adapter on the UI thread; it runs mUpdateTimeTask.
             */
            private Handler mHandler = new Handler();
    		String songPath="";
    		/**
    		 * Created by createPlayer before playback starts; mUpdateTimeTask and the seek bar
    		 * listener use it.
    		 */
    		private Utilities utils;
    		/**
    		 * Progress loop for the inline player. It reads duration and position, converts them
    		 * through Utilities into a percentage and timer strings, passes them to
    		 * updateAudioControls, pauses when MyAppInfo.previewPause is set, and reposts itself
    		 * every 100 ms. An IllegalStateException or NullPointerException, for example once
    		 * mediaplayer has been released and set to null, skips the repost and ends the loop.
    		 */
    		private Runnable mUpdateTimeTask = new Runnable() {
    		      public void run() {
    		    	  try{
  		    		    	long totalDuration =mediaplayer.getDuration();
  		    		    	long currentDuration =mediaplayer.getCurrentPosition();
  		    		    
  		    		    	// Updating progress bar
  		    		    	int progress = utils.getProgressPercentage(currentDuration, totalDuration);
  		    		    	updateAudioControls(currentDuration,progress, ""+utils.milliSecondsToTimer(currentDuration), ""+utils.milliSecondsToTimer(totalDuration));
  		    		    	
  		    		    	Log.e(PROGTAG, LOGTAG+"mUpdateTimeTask MyAppInfo.previewPause "+MyAppInfo.previewPause);
  		    		    	if(MyAppInfo.previewPause){
  		    		    		Log.e(PROGTAG, LOGTAG+"mUpdateTimeTask MyAppInfo.previewPause true call pausePreviewPlayer() ");	    	    		    	        
  		    		    		pausePreviewPlayer();
  		    		    	}
  		    		    	
  		    		    	double a = progress;
  		    		    	try{
  		    		    		double b = 100;
  		    		    		double c = 360;
  		    		    		Math.ceil(a/b*c);
  		    		    	}catch(NumberFormatException e){
  		    		    		Log.e(TAG, LOGTAG+"mUpdateTimeTask NumberFormatException "+e);
  		    		    	}
  		    		    	// Running this thread after 100 milliseconds
  		    		    	mHandler.postDelayed(this, 100);
    		    	}
    		    	catch(IllegalStateException e){
    		    		Log.e(TAG, LOGTAG+"mUpdateTimeTask IllegalStateException "+e);	    		    	    	
    		    	}
    		    	catch(NullPointerException e){
    		    		Log.e(TAG, LOGTAG+"mUpdateTimeTask NullPointerException "+e);	    		    	    	
    		    	}
    		      }
    		   };

    		  
            /**
             * Binds one row: the title in the chosen language, author, type and play-state icons,
             * thumbnail, favourite mark, download state and live service state, then attaches the
             * click handlers. It also replaces the row's map in data when the item is found among
             * downloaded files.
             */
            @Override 
            public View getView(final int position, View convertView, ViewGroup parent) {
            	
            	View 	vi = convertView;
            	
            	// Recycled rows keep their old state, so the tag, tick and download views below
            	// are set in both the visible and the hidden case.
            	if (convertView == null){
            		vi = inflater.inflate(R.layout.cep_month_list, null);
            	}
            	final RelativeLayout relayMedia=(RelativeLayout)vi.findViewById(R.id.cep_sub_list_RelayImageMedia);
            	textVTitle = ((TextView) vi.findViewById(R.id.cep_sub_list_textvTitle));
				TextView textVDuration = ((TextView) vi.findViewById(R.id.cep_sub_list_textvDuration));
				TextView textVAuthor = ((TextView) vi.findViewById(R.id.cep_sub_list_textvViews));
				ImageView imagevMedia = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevMedia);
				final ProgressBar pbar = (ProgressBar)vi.findViewById(R.id.cep_sub_list_pbar);
				ImageView imagevDownload = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevDownload);
				ImageView imagevType = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevType);
				ImageView imagevTick = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevTick);
				ImageView imagevFavourite = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevFavourite);
            	
				RelativeLayout relayNewTag = (RelativeLayout) vi.findViewById(R.id.cep_sub_list_RelayNewTag);
            	TextView textvNewTag = (TextView) vi.findViewById(R.id.cep_sub_list_textvNewTag);
            	// ReadStatus "1" shows the new-release tag; a missing key or any other value hides
            	// it.
            	String strReadStatus = data.get(position).get("ReadStatus");
            	if(strReadStatus==null){
            		relayNewTag.setVisibility(View.INVISIBLE);
            	}
            	else{
            		if(strReadStatus.equalsIgnoreCase("1")){
            			relayNewTag.setVisibility(View.VISIBLE);
                		textvNewTag.setText(" "+getResources().getString(R.string.new_releases_title)+" ");
            			
            		}
            		else{
            			relayNewTag.setVisibility(View.INVISIBLE);
            		}
            	}
            	
            	this.imagevPlay = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevPlay);
				// Clears any animation background that a recycled row kept from the
				// service-playing state drawn further down.
				this.imagevPlay.setBackgroundResource(0);
				
				// Language "en" shows ItemTitleEN. Otherwise ItemTitleLO is used unless it is
				// empty or the text "null"; for example, language "fr" with ItemTitleLO "null"
				// falls back to ItemTitleEN.
				if(strLanguage.equalsIgnoreCase("en")){
					textVTitle.setText(data.get(position).get("ItemTitleEN"));
				}
				else{
					String strItemTitleLO =data.get(position).get("ItemTitleLO");
				    if (!strItemTitleLO.equalsIgnoreCase("") && !strItemTitleLO.equalsIgnoreCase("null") && !strItemTitleLO.equalsIgnoreCase(null)){
				    	textVTitle.setText(data.get(position).get("ItemTitleLO"));
				    	Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" "+position);
					}else{
						textVTitle.setText(data.get(position).get("ItemTitleEN"));
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" display english "+position);
					}				    
				}
				
				textVDuration.setText(data.get(position).get("Duration"));
				String strBioName=data.get(position).get("BioName");
				// A real author name is underlined, and this text opens the author page when
				// clicked; an empty value or the text "null" clears the field.
				if(!strBioName.equalsIgnoreCase("") && !strBioName.equalsIgnoreCase("null") && !strBioName.equalsIgnoreCase(null)){
				SpannableString content = new SpannableString(strBioName);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				textVAuthor.setText(content);
				}
				else{
					textVAuthor.setText("");
				}
				
				// Only .mp4, in either case, gets the video tag; every other extension, including
				// .mp3, shows the audio tag.
				String strFileExtTemp = data.get(position).get("ItemExt");
				if(strFileExtTemp.equalsIgnoreCase(".mp4") || strFileExtTemp.equalsIgnoreCase(".MP4")){
					imagevType.setImageResource(R.drawable.video_tag);
				}else if(strFileExtTemp.equalsIgnoreCase(".mp3") || strFileExtTemp.equalsIgnoreCase(".MP3")){
					imagevType.setImageResource(R.drawable.audio_tag);
				}
				else{
					imagevType.setImageResource(R.drawable.audio_tag);
				}
				// NowPlay picks the play icon: "0" play, "1" equalizer, "2" paused volume. Any
				// other value leaves the icon as it was.
				String strPlayState= data.get(position).get("NowPlay");
				if(strPlayState.equalsIgnoreCase("0")){
					imagevPlay.setImageResource(R.drawable.play_list);
				}
				else if(strPlayState.equalsIgnoreCase("1")){
					this.imagevPlay.setImageResource(R.drawable.vol_equi_animation);	   		  
				}
				else if(strPlayState.equalsIgnoreCase("2")){
					imagevPlay.setImageResource(R.drawable.volume_pause);
				}
				
				// A non-blank MediaKey builds the thumbnail URL from ApiConstants parts. The row's
				// spinner shows while the image loads, and the frame turns black once it arrives.
				// Without a key, only the spinner is hidden.
				if(data.get(position).get("MediaKey")!=null&&data.get(position).get("MediaKey").trim().length()>0){
					imageLoader.init(ImageLoaderConfiguration.createDefault(context));
					String strUrl= ApiConstants.jwplayer_imageURL+data.get(position).get("MediaKey")+ApiConstants.jwplayer_imageSize;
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

					
				}
				else{
					pbar.setVisibility(View.INVISIBLE);
				}
				
				// The row's ItemId is the key for the favourite, download and playback state
				// below.
				String strCepFileId= data.get(position).get("ItemId");	
				Log.e(TAG, LOGTAG+" strCepFileId "+strCepFileId+" AppDownload "+data.get(position).get("AppDownload"));
				int favPos = play_List_Data_Id.indexOf(strCepFileId);
				if(favPos!= -1){
					Log.d(TAG, LOGTAG+"matched favPos "+favPos+" position "+position+" value  value "+play_List_Data_Id.get(favPos)+" strItemId "+strCepFileId);
					imagevFavourite.setImageResource(R.drawable.favourite_highlight_list);
				}
				else{
					Log.i(TAG, LOGTAG+"not matched favPos "+favPos+" position "+position);
					imagevFavourite.setImageResource(R.drawable.favourite_list);
				}
				
				// AppDownload "Y" enables the download icon. Any other value shows it disabled,
				// and the click handler then shows the not-available notice.
				if(data.get(position).get("AppDownload").equalsIgnoreCase("Y")){
					imagevDownload.setImageResource(R.drawable.download_list);
				}
				else{
					imagevDownload.setImageResource(R.drawable.download_list_disabled);
				}
				
				// An item found among verified downloads gets its map rebuilt with DownFilePath
				// set to the media folder plus the stored relative path. It shows a tick instead
				// of the download button, and the play click then uses that local path.
				int downExistPos = down_Id_List.indexOf(strCepFileId);
				if(downExistPos != -1){
					Log.d(TAG, LOGTAG+"matched at array "+downExistPos+" position "+position+" value "+down_Id_List.get(downExistPos)+" strCepFileId "+strCepFileId);
					File targetDirector = Places.getMediaFolder(getActivity());
					String 
			   		strBioName1 = data.get(position).get("BioName"), 
			   		strMediaWidth = data.get(position).get("MediaWidth"),
			   		strWebCatID = data.get(position).get("WebCatID"),
			   		strCustCatID = data.get(position).get("CustCatID"),
			   		strGeneric = data.get(position).get("Generic"),
			   		strItemCode = data.get(position).get("ItemCode"),
			   		strItemType = data.get(position).get("ItemType"),
			   		strBioID1 = data.get(position).get("BioID"),
			   		strDuration = data.get(position).get("Duration"),
			   		strItemTitleEN = data.get(position).get("ItemTitleEN"),
			   		strDateCreated = data.get(position).get("DateCreated"),
			   		strItemExt = data.get(position).get("ItemExt"),
			   		strItemTitleLO = data.get(position).get("ItemTitleLO"),
			   		strItemId1 = data.get(position).get("ItemId"),
			   		strExcCatRanking = data.get(position).get("ExcCatRanking"),
			   		strExpiry = data.get(position).get("Expiry"),
			   		strMediaHeight = data.get(position).get("MediaHeight"),
			   		strMediaKey = data.get(position).get("MediaKey"),
			   		strAppDownload = data.get(position).get("AppDownload"),
			   		strNowPlay = data.get(position).get("NowPlay"),
			   		strDownFilePath = data.get(position).get("DownFilePath");
					
					HashMap<String, String> values1 = new HashMap<String, String>();
					values1.put("BioName",strBioName1);
					values1.put("MediaWidth", strMediaWidth);
					values1.put("WebCatID", strWebCatID);
					values1.put("CustCatID", strCustCatID);
					values1.put("Generic", strGeneric);
					values1.put("ItemCode", strItemCode);
					values1.put("ItemType", strItemType);
					values1.put("BioID", strBioID1);
					values1.put("Duration", strDuration);
					values1.put("ItemTitleEN", strItemTitleEN);
					values1.put("DateCreated", strDateCreated);
					values1.put("ItemExt", strItemExt);
					values1.put("ItemTitleLO", strItemTitleLO);
					values1.put("ItemId", strItemId1);
					values1.put("ExcCatRanking", strExcCatRanking);
					values1.put("Expiry", strExpiry);
					values1.put("MediaHeight", strMediaHeight);
					values1.put("MediaKey",strMediaKey);
					values1.put("AppDownload", strAppDownload);
					values1.put("NowPlay", strNowPlay);					
					values1.put("DownFilePath",targetDirector.toString()+"/" + down_Data_List.get(downExistPos).get("downfilepath"));
					
					data.set(position, values1);
					Log.i(TAG, LOGTAG+"match and updated arrlist value "+data.get(position));
					imagevTick.setVisibility(View.VISIBLE);
					imagevDownload.setVisibility(View.INVISIBLE);
				}
				else if(strCepFileId.contains(".")){
					Log.i(TAG, LOGTAG+"not matched at position but contains . dot "+position);
					imagevTick.setVisibility(View.VISIBLE);
					imagevDownload.setVisibility(View.INVISIBLE);
				}
				else{
					Log.d(TAG, LOGTAG+"not matched at position "+position);
					imagevTick.setVisibility(View.INVISIBLE);
					imagevDownload.setVisibility(View.VISIBLE);
				}
				
	    		// When the music service is running and its current item equals this row, the play
	    		// icon follows the service. Not stopped and playing gives the running equalizer
	    		// animation; not stopped and paused gives the paused icon.
	    		boolean r =SplashScreen.isMusicServiceRunning(context);
    			if(!r){
    				Log.e(TAG, LOGTAG+"getView service is not playing "+r);
    			}
    			else{
    				if(MyAppInfo.oldCepId_or_Path != null && MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepFileId)){
        				Log.e(TAG, LOGTAG+"getView MyAppInfo.oldCepId_or_Path "+MyAppInfo.oldCepId_or_Path+" and \n " +strCepFileId+" are equal");
        				if(MyMediaPlayerService.stopPlaying){
        		    		Log.i(TAG, LOGTAG+"getView stopped true");	
        		    	}
        		    	else{
        		    		Log.i(TAG, LOGTAG+"getView stopped false");
        		    		if(MyMediaPlayerService.playTruFalse){
        		    			// The image is cleared so it does not cover the animated
        		    			// background, and the AnimationDrawable has to be started
        		    			// explicitly.
        		    			imagevPlay.setImageResource(android.R.color.transparent);
                				imagevPlay.setBackgroundResource(R.drawable.vol_equi_animation);	
                				AnimationDrawable frameAnimation =(AnimationDrawable) imagevPlay.getBackground();
    			    			frameAnimation.start(); 
        		    		}else{
        		    			imagevPlay.setImageResource(R.drawable.volume_pause);
        		    			imagevPlay.setBackgroundResource(0);
        		    			
        		    		}
        		    	}
        			}
    			}
	    		
				// While the download service runs and a queue exists, a row queued in
				// MyAppInfo.downCepIdList shows the animated download icon and is registered for
				// polling; other rows get the static download icon back.
				boolDownload =SplashScreen.isDownloadServiceRunning(getActivity());
			   if(boolDownload){
				   
			   
				if(MyAppInfo.downList!=null){
					
				int currentDownPos = MyAppInfo.downCepIdList.indexOf(strCepFileId);
				Log.i(TAG, LOGTAG+"check  MyAppInfo.downCepIdList values \n"+MyAppInfo.downCepIdList);
				if(currentDownPos != -1){
					Log.i(TAG, LOGTAG+"match currentDownPos position "+position);
					imagevDownload.setImageResource(android.R.color.transparent);	
					imagevDownload.setBackgroundResource(R.drawable.download_animation_list);
					AnimationDrawable frameAnimation =(AnimationDrawable) imagevDownload.getBackground();
	    			frameAnimation.start(); 
					
	    			// Adds the id to the two parallel tracking lists only once. An empty list
	    			// takes it as the first entry; otherwise it is added only when indexOf finds
	    			// nothing. Each new entry starts with status and cancel set to "false".
	    			synchronized(arrDownloadingID){
	    			if(arrDownloadingID.size()>0){
	    				int downExistPos1= arrDownloadingID.indexOf(strCepFileId);
	    				if(downExistPos1 == -1){
	    					HashMap<String,String> values = new HashMap<String, String>();
	    					values.put("id", strCepFileId);
	    					values.put("status", "false");
	    					values.put("cancel", "false");
	    					arrDownloadingHashMapID.add(values);
	    					arrDownloadingID.add(strCepFileId);
	    					Log.i(TAG, LOGTAG+"adding to arrDownloadingID at position "+position+" as more downExistPos "+downExistPos1+" arr sizes "+
	    					arrDownloadingHashMapID.size()+" "+arrDownloadingID.size());
	    				}
	    			}
	    			else{
	    				HashMap<String,String> values = new HashMap<String, String>();
    					values.put("id", strCepFileId);
    					values.put("status", "false");
    					values.put("cancel", "false");
	    				arrDownloadingHashMapID.add(values);
	    				arrDownloadingID.add(strCepFileId);
	    				Log.i(TAG, LOGTAG+"adding to arrDownloadingID at position "+position+" as first ");
	    			}
	    			}
				}
				else{
					Log.d(TAG, LOGTAG+"not matched currentDownPos at position "+position );
					Log.d(TAG, LOGTAG+"not match MyAppInfo.downCepIdList values "+MyAppInfo.downCepIdList);
					imagevDownload.setImageResource(R.drawable.download_list);	
					imagevDownload.setBackgroundResource(0);
				}
				
				}
			   }
			   else{
					Log.e(TAG_TIMER, LOGTAG+" downloading false");	
				}			
				
				// The download icon is visible exactly when the row was drawn as not downloaded,
				// so the title and play clicks read its visibility as "play from the server".
				final ImageView imgv = imagevDownload;
            	// Download flow. Unavailable items get a notice. Otherwise, if no request is
            	// pending and the device is online: an item already queued gets an in-progress
            	// notice, and a new item gets the confirm dialog when no queue exists or when
            	// MyAppInfo.getCurrentDownloads allows it, and the download-limit notice when it
            	// does not.
            	imagevDownload.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!data.get(position).get("AppDownload").equalsIgnoreCase("Y")){
							DisplayNotice(getActivity().getResources().getString(R.string.download_not_available));
						}
						else{
    		                	if(downActive){
    		             			 if (isOnline()) {  
    		             				if(MyAppInfo.downList!=null){
    		             					int a=MyAppInfo.downCepIdList.indexOf(data.get(position).get("ItemId"));
    		             					if(a!=-1){
    		             						Log.d(TAG, LOGTAG+"match R.drawable.download_animation_list "+position);
    		             						DisplayNotice(getActivity().getResources().getString(R.string.file_download_progress));
    		    		    				}
    		             					else{
    		             				if(MyAppInfo.getCurrentDownloads(getActivity())){
    		             					Log.d(TAG, LOGTAG+"not matched R.drawable.file_download "+position);
    		             					 downActive=false;
    		             					 dialogMethod(position);
    		             				}
    		             				else{
    		             					// The limit shown defaults to 3 and is replaced by a
    		             					// stored Download_Limit. A limit of 1 uses the
    		             					// download_limit_exceeds2 ending, and any other value
    		             					// uses download_limit_exceeds1.
    		             					int downLimitVal = 3;
    		             					SharedPreferences prefs = getActivity().getSharedPreferences("Channel21Prefs",Context.MODE_PRIVATE);
		             		    			if (prefs.contains("Download_Limit")) {
		             		    				downLimitVal = prefs.getInt("Download_Limit", 3);
		             		    				Log.e(TAG, LOGTAG+" else downLimitVal "+downLimitVal);
		             		    			}
    		             					
    		             					if(downLimitVal==1){ 
    		             					DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds)+" "+downLimitVal+" "+
    		    							getResources().getString(R.string.download_limit_exceeds2));
    		             					}
    		             					else{
    		             						DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds)+" "+downLimitVal+" "+
        		    							getResources().getString(R.string.download_limit_exceeds1));
    		             					}
    		             				}    		             				
    		             			}
    		             				}
    		             				else{
    		                    			// With no queue yet, the first download goes straight
    		                    			// to confirmation.
    		                    			downActive=false;
        		             				dialogMethod(position);
        		    						
    		             				}
    		             			}  
    		             			 else{
    		             				DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
    		                    	
    	       						}
    		                	}
    		                else{
    		                	Log.d("timer", LOGTAG+" downActive = false ");
    		                }
    		             }
					}
            	});
            	
            	// Opens the detail screen for this row with no URL and StartPlay false; the
            	// visibility of the download icon tells that screen whether the item is local.
            	textVTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean bIsChecked;
					if(imgv.getVisibility()==View.VISIBLE){
						bIsChecked = true;
						Log.d(TAG, LOGTAG+" true");
					}
					else{
						bIsChecked = false;
						Log.d(TAG, LOGTAG+" false");	
					}
					intentMethod(position,bIsChecked,"",false);
				}
			});
            	
            	// Opens the playlist dialog for this row's item.
            	imagevFavourite.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					play_List_Data_Id.indexOf(data.get(position).get("ItemId"));
					ShowAlertDialogNew(position,data.get(position).get("ItemId"));
				}
			});
            	/*******Click of the media imageview to call the player*/
            	imagevPlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picks the play source. A row not marked as downloaded fetches a signed
						// URL first, and a downloaded one uses its DownFilePath. Either way, an
						// .mp4 opens CustomVideoView after the inline player is released and its
						// bar hidden, and any other extension goes to the detail screen with
						// StartPlay true.
						boolean bIsCheckedDown;
    					if(imgv.getVisibility() == View.VISIBLE){
    						bIsCheckedDown = true;
    						Log.d(TAG, LOGTAG+" imagevDown true");
    					}
    					else{
    						bIsCheckedDown = false;
    						Log.d(TAG, LOGTAG+" imagevDown false");
    					}
    					
    					String strTitle = data.get(position).get("ItemTitleEN"),strAuthor = data.get(position).get("BioName"),strFileExtTemp =data.get(position).get("ItemExt"),strCepFileId= data.get(position).get("ItemId"),strFileUrl="";
    					String strLocalFilePath =data.get(position).get("DownFilePath");
    					Log.d(TAG, LOGTAG+"file details strTitle "+strTitle+" strAuthor "+strAuthor+" strFileExtTemp "+strFileExtTemp+" strCepFileId "+strCepFileId);			
			                	
						if(bIsCheckedDown){
							// remote file
							if(isOnline()){
								Log.e(TAG, LOGTAG+" remote file");
                				// getFileSignUrl blocks this click on the UI thread until the
                				// server replies. An empty result means it failed, and any status
                				// notice has already been shown.
                				strFileUrl = getFileSignUrl(strCepFileId);
                				Log.d(TAG, LOGTAG+" getsigned strFileUrlResponse "+strFileUrl);
                				if(!strFileUrl.equalsIgnoreCase("")){
                					Bundle extras = new Bundle();
                					// Video extras: the signed URL as videopath, plus title,
                					// author, duration, ids, the category title, the
                					// not-downloaded flag and the thumbnail URL.
                					if(strFileExtTemp.equalsIgnoreCase(".mp4") || strFileExtTemp.equalsIgnoreCase(".MP4")){
                						Log.e(TAG, LOGTAG+" mp4 video file");
                						extras.putString("videopath", strFileUrl);
                						extras.putString("FileTitle", strTitle);
                						extras.putString("FileAuthor", strAuthor);
                						extras.putString("FileDesc", "");
                						extras.putString("FileDuration", data.get(position).get("Duration"));//Duration
                						extras.putString("CepFileID", data.get(position).get("ItemId"));
                						extras.putString("InstallationID", strInstallationID);
                						extras.putString("TitleEN", strParentTitleEN);
                						extras.putBoolean("boolean", bIsCheckedDown);
                						extras.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(position).get("MediaKey")+ApiConstants.jwplayer_imageSize);
                						extras.putBoolean("ceptrue", false);
                						Intent intent = new Intent(getActivity(), CustomVideoView.class);	
                						intent.putExtras(extras);
                						startActivity(intent);
                						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        	            				 if(mediaplayer!=null){
        	            					mediaplayer.release();
			             		    		mediaplayer = null;
			             		    		Log.e(TAG, LOGTAG+"intent to CustomVideoView mediaplayer released ");
        	            				 }
    									relayBottomPlayer.setVisibility(View.GONE);
                					}
                					else{
                						Log.e(TAG, LOGTAG+" mp3 audio file");
        								// Audio goes to the detail screen with the signed URL and
        								// StartPlay true.
        								intentMethod(position,bIsCheckedDown,strFileUrl,true);
                					}
                				}				
                			 }
                			 else{
                					DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                   	
               				}
							
						}
						else{
							//local file
							Log.e(TAG, LOGTAG+" local file");
							Bundle extras = new Bundle();
        					// Same video launch as the remote case, but with the stored local path
        					// as videopath.
        					if(strFileExtTemp.equalsIgnoreCase(".mp4") || strFileExtTemp.equalsIgnoreCase(".MP4")){
        						Log.d(TAG, LOGTAG+" mp4 video file");   						
        						extras.putString("videopath", strLocalFilePath);
        						extras.putString("FileTitle", strTitle);
        						extras.putString("FileAuthor", strAuthor);
        						extras.putString("FileDesc", "");
        						extras.putString("FileDuration", data.get(position).get("Duration"));//Duration      					
        						extras.putString("CepFileID", data.get(position).get("ItemId"));
        						extras.putString("InstallationID", strInstallationID);
        						extras.putString("TitleEN", strParentTitleEN);
        						extras.putBoolean("boolean", bIsCheckedDown);
        						extras.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(position).get("MediaKey")+ApiConstants.jwplayer_imageSize);
        						extras.putBoolean("ceptrue", false);
        						Intent intent = new Intent(getActivity(), CustomVideoView.class);	
        						intent.putExtras(extras);
        						startActivity(intent);
        						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	            				 if(mediaplayer!=null){
	            					mediaplayer.release();
		             		    		mediaplayer = null;
		             		    		Log.e(TAG, LOGTAG+"intent to CustomVideoView mediaplayer released ");
	            				 }
								relayBottomPlayer.setVisibility(View.GONE);
        					}
        					else{
        						Log.d(TAG, LOGTAG+" mp3 audio file");
        							// Local audio goes to the detail screen with no URL and
        							// StartPlay true.
        							intentMethod(position,bIsCheckedDown,"",true);
        					}
						}

					}
				});
            	
            	// Releases the inline player, hides its bar and opens the author's page in a
            	// browser.
            	textVAuthor.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						if(mediaplayer!=null){
				    		mediaplayer.release();
				    		mediaplayer = null;
				    		Log.e(TAG, LOGTAG+"textVAuthor click mediaplayer released ");
				    	}
				    	relayBottomPlayer.setVisibility(View.GONE);
						String strLinkURl = "http://"+strWebsiteURL+"/"+ApiConstants.web_link2+"&"+ApiConstants.web_Pcode+ApiConstants.Pcode_mediaBio+"&P1="+data.get(position).get("BioID");
						Log.d(TAG, LOGTAG+"strLinkURl strMobAppSigID "+strLinkURl);
						Intent intent = new Intent (Intent.ACTION_VIEW);
						intent.setData(Uri.parse(strLinkURl));
						startActivity(intent);
						
							
					}
				});
				
            	return vi; 
            	}
			
			/**
			 * Prepares the inline bar for a new clip. It stops a running music service with the
			 * MUSIC_STOP extra, then shows the bar in a loading state with the spinner, pause icon
			 * and title, hides the seek bar and times, blocks the controls with clickState false,
			 * and marks the row "2".
			 */
			protected void loadViews(int position) {
			    	
			    	boolean r =SplashScreen.isMusicServiceRunning(getActivity());
	    			if(!r){
	    				Log.e(TAG, LOGTAG+"loadViews service is not playing "+r);
	    			}
	    			else{
	    				Log.e(TAG, LOGTAG+"loadViews service is playing "+r);
	    				Intent mediaService = new Intent(getActivity(), MyMediaPlayerService.class);
	    				mediaService.putExtra("MUSIC_STOP",true);
		                // Android O and later start the service through startForegroundService;
		                // older versions use startService.
		                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		                	getActivity().startForegroundService(mediaService);
		                } else {
		                	getActivity().startService(mediaService);
		                }
	    				
	    			}
	    			
					relayBottomPlayer.setVisibility(View.VISIBLE);
		          	imagePlayNew.setImageResource(R.drawable.pause_list);
		          	seekBarNew.setVisibility(View.INVISIBLE);
		          	textvCurrentNew.setVisibility(View.INVISIBLE);
		    		textvTotalNew.setVisibility(View.INVISIBLE);
		    		progBar_New.setVisibility(View.VISIBLE);
		    		textvPlayerTitle.setText(data.get(position).get("ItemTitleEN"));
		    		clickState =false;
		    		updateNotifyList(position,"2");
			    }
			
			/**
			 * Same row rebuild as updatePlayPause, applied to this adapter's data: it sets NowPlay
			 * to strVal, keeps only the listed fields, and redraws.
			 */
			private void updateNotifyList(int posValue,String strVal){			
				
	    		String 
			   		strBioName = data.get(posValue).get("BioName"), 
			   		strMediaWidth = data.get(posValue).get("MediaWidth"),
			   		strWebCatID = data.get(posValue).get("WebCatID"),
			   		strCustCatID = data.get(posValue).get("CustCatID"),
			   		strGeneric = data.get(posValue).get("Generic"),
			   		strItemCode = data.get(posValue).get("ItemCode"),
			   		strItemType = data.get(posValue).get("ItemType"),
			   		strBioID = data.get(posValue).get("BioID"),
			   		strDuration = data.get(posValue).get("Duration"),
			   		strItemTitleEN = data.get(posValue).get("ItemTitleEN"),
			   		strDateCreated = data.get(posValue).get("DateCreated"),
			   		strItemExt = data.get(posValue).get("ItemExt"),
			   		strItemTitleLO = data.get(posValue).get("ItemTitleLO"),
			   		strItemId = data.get(posValue).get("ItemId"),
			   		strExcCatRanking = data.get(posValue).get("ExcCatRanking"),
			   		strExpiry = data.get(posValue).get("Expiry"),
			   		strMediaHeight = data.get(posValue).get("MediaHeight"),
			   		strMediaKey = data.get(posValue).get("MediaKey"),
			   		strAppDownload = data.get(posValue).get("AppDownload"),
			   		strNowPlay = data.get(posValue).get("NowPlay"),
			   		strDownFilePath = data.get(posValue).get("DownFilePath");
					
					HashMap<String, String> values1 = new HashMap<String, String>();
					values1.put("BioName",strBioName);
					values1.put("MediaWidth", strMediaWidth);
					values1.put("WebCatID", strWebCatID);
					values1.put("CustCatID", strCustCatID);
					values1.put("Generic", strGeneric);
					values1.put("ItemCode", strItemCode);
					values1.put("ItemType", strItemType);
					values1.put("BioID", strBioID);
					values1.put("Duration", strDuration);
					values1.put("ItemTitleEN", strItemTitleEN);
					values1.put("DateCreated", strDateCreated);
					values1.put("ItemExt", strItemExt);
					values1.put("ItemTitleLO", strItemTitleLO);
					values1.put("ItemId", strItemId);
					values1.put("ExcCatRanking", strExcCatRanking);
					values1.put("Expiry", strExpiry);
					values1.put("MediaHeight", strMediaHeight);
					values1.put("MediaKey",strMediaKey);
					values1.put("AppDownload", strAppDownload);
					values1.put("NowPlay", strVal);
					values1.put("DownFilePath", strDownFilePath);
					
					data.set(posValue, values1);
					Log.e(TAG, LOGTAG+"updateNotifyList update NowPlay true at "+posValue+" strVal "+strVal);	
					notifyDataSetChanged();
					Log.e(TAG, LOGTAG+"updateNotifyList update arrayList value  strVal "+strVal+" "+data);
			}

			/**
			 * Opens FileDetailsNew for a row. It collects the title in the chosen language,
			 * author, duration, ids, DownFilePath, the URL argument as FileUrlResponse, stopPlay
			 * as StartPlay, the thumbnail URL and a FileType. It releases the inline player and
			 * marks a new-release item as read before starting the screen.
			 */
			protected void intentMethod(int list_position, boolean bIsChecked,String mpHttpFileFetchUrl, boolean stopPlay) {

				Bundle extras =new Bundle();

				if(strLanguage.equalsIgnoreCase("en")){
					extras.putString("FileTitle",data.get(list_position).get("ItemTitleEN"));
				}
        	else{
        		String strItemTitleLO =data.get(list_position).get("ItemTitleLO");
        		  if (!strItemTitleLO.equalsIgnoreCase("") && !strItemTitleLO.equalsIgnoreCase("null") && !strItemTitleLO.equalsIgnoreCase(null)){
        		extras.putString("FileTitle",data.get(list_position).get("ItemTitleLO"));
        			extras.putString("FileTitle",data.get(list_position).get("ItemTitleLO"));
        			Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" "+list_position);
			    	}else{
					extras.putString("FileTitle",data.get(list_position).get("ItemTitleEN"));
			    		Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strItemTitleLO "+strItemTitleLO+" display english "+list_position);
				}	
        	}
        	
    			extras.putString("FileDesc", "");		   						
    			extras.putString("FileAuthor", data.get(list_position).get("BioName"));		   			
    			extras.putString("FileDuration", data.get(list_position).get("Duration"));//Duration
    			extras.putString("InstallationID", strInstallationID);
    			extras.putString("TitleEN", strParentTitleEN);		   				
    			extras.putBoolean("boolean", bIsChecked);
    			extras.putString("CepFileID", data.get(list_position).get("ItemId"));
    			extras.putString("DownFilePath", data.get(list_position).get("DownFilePath"));
    			extras.putString("FileUrlResponse", mpHttpFileFetchUrl);
    			extras.putBoolean("StartPlay", stopPlay);
    			extras.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL+data.get(list_position).get("MediaKey")+ApiConstants.jwplayer_imageSize);
    			extras.putBoolean("ceptrue", false);
    			extras.putString("BioID",data.get(list_position).get("BioID"));
    			// Only .mp4, in any case, is sent as mp4; every other extension is sent as mp3.
    			String strFileExtTemp =data.get(list_position).get("ItemExt");
    			if(strFileExtTemp.equalsIgnoreCase(".mp4") || strFileExtTemp.equalsIgnoreCase(".MP4")){
    				extras.putString("FileType", "mp4");   						
    			}
    			else{
    				extras.putString("FileType", "mp3");
    				
    			}

    			// Releases the inline player and resets its row to "0" before leaving.
    			if(mediaplayer!=null){
		    		mediaplayer.release();
		    		mediaplayer = null;
		    		Log.e(TAG, LOGTAG+"intent to FileDetails mediaplayer released ");
		    		if(playPosition!=-1){
    		    	updatePlayPause(playPosition,"0");
		    		}
		    	}
    			relayBottomPlayer.setVisibility(View.GONE);
		    		
		    		// A row with ReadStatus "1" is saved through
		    		// MyAppInfo.InsertOrUpdateMediaItemMastTable with status "2". Its map is
		    		// replaced with ReadStatus "2", NowPlay "0" and an empty DownFilePath, so the
		    		// new tag is gone on the next draw.
		    		String strReadStatus = data.get(list_position).get("ReadStatus");
		        	if(strReadStatus!=null&&strReadStatus.equalsIgnoreCase("1")){

		        		String strcBioName = data.get(list_position).get("BioName");
		        		String strcMediaWidth = data.get(list_position).get("MediaWidth");
		        		String strcWebCatID = data.get(list_position).get("WebCatID");
		        		String strcCustCatID = data.get(list_position).get("CustCatID");
		        		String strcGeneric = data.get(list_position).get("Generic");
		        		String strcItemCode = data.get(list_position).get("ItemCode");
		        		String strcItemType = data.get(list_position).get("ItemType");
		        		String strcBioID = data.get(list_position).get("BioID");
		        		String strcDuration = data.get(list_position).get("Duration");
		        		String strcItemTitleEN = data.get(list_position).get("ItemTitleEN");
		        		String strcDateCreated = data.get(list_position).get("DateCreated");
		        		String strcItemExt = data.get(list_position).get("ItemExt");
		        		String strcItemTitleLO = data.get(list_position).get("ItemTitleLO");
		        		String strcItemId = data.get(list_position).get("ItemId");
		        		String strcExcCatRanking = data.get(list_position).get("ExcCatRanking");
		        		String strcExpiry = data.get(list_position).get("Expiry");
		        		String strcMediaHeight = data.get(list_position).get("MediaHeight");
		        		String strcMediaKey = data.get(list_position).get("MediaKey");
		        		String strcAppDownload = data.get(list_position).get("AppDownload");
		        		MyAppInfo.InsertOrUpdateMediaItemMastTable(getActivity(), strcBioName, strcMediaWidth, strcWebCatID, strcCustCatID, strcGeneric, strcItemCode, strcItemType, strcBioID, strcDuration, strcItemTitleEN, strcDateCreated, strcItemExt, strcItemTitleLO, strcItemId, strcExcCatRanking, strcExpiry, strcMediaHeight, strcMediaKey, strcAppDownload,"2");
		        		HashMap<String, String> values1 = new HashMap<String, String>();
		        		values1.put("BioName",strcBioName);
		        		values1.put("MediaWidth", strcMediaWidth);
		        		values1.put("WebCatID", strcWebCatID);
		        		values1.put("CustCatID", strcCustCatID);
		        		values1.put("Generic", strcGeneric);
		        		values1.put("ItemCode", strcItemCode);
		        		values1.put("ItemType", strcItemType);
		        		values1.put("BioID", strcBioID);
		        		values1.put("Duration", strcDuration);
		        		values1.put("ItemTitleEN", strcItemTitleEN);
		        		values1.put("DateCreated", strcDateCreated);
		        		values1.put("ItemExt", strcItemExt);
		        		values1.put("ItemTitleLO", strcItemTitleLO);
		        		values1.put("ItemId", strcItemId);
		        		values1.put("ExcCatRanking", strcExcCatRanking);
		        		values1.put("Expiry", strcExpiry);
		        		values1.put("MediaHeight", strcMediaHeight);
		        		values1.put("MediaKey",strcMediaKey);	
		        		values1.put("NowPlay", "0");
		        		values1.put("DownFilePath", "");
		        		values1.put("AppDownload",strcAppDownload);
		        		values1.put("ReadStatus","2");
		        		
		        		arrListMediaItem.set(list_position, values1);
		        		
		        	}
    			
		        	// ceplist is sent as an explicit null, and medialist carries the whole row
		        	// list together with the chosen position.
		        	Intent intent = new Intent(getActivity(), FileDetailsNew.class);
					intent.putExtras(extras);
					intent.putExtra("ceplist", (Serializable)null);
					intent.putExtra("medialist", data);
					intent.putExtra("position", list_position);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	        	}
			
			/**
			 * Asks before downloading. Download shows a notice and the progress overlay, then
			 * starts downFileHandler; Cancel sets downActive back to true. The dialog cannot be
			 * dismissed any other way.
			 */
			public void dialogMethod(final int position2) {
			      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			      builder.setTitle(getResources().getString(R.string.Download));
			      builder.setMessage(getResources().getString(R.string.download_confirm))
			             .setCancelable(false)
			             .setPositiveButton(getResources().getString(R.string.Download),
			                       new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {		               
					           	   dialog.dismiss();	
					           	   DisplayNotice(getActivity().getResources().getString(R.string.download_notification));
					           	   relayProgress.setVisibility(View.VISIBLE);
					               downFileHandler(position2);  
					              
			                   }   
			               })
			       .setNegativeButton(getResources().getString(R.string.CANCEL),              
			                       new DialogInterface.OnClickListener() {              
			                   public void onClick(DialogInterface dialog, int id) {
			                	   downActive=true;
				        		   dialog.cancel();
			                   }                 
			               });
			      AlertDialog alert = builder.create();
			      alert.show();
			}
			
			/**
			 * Requests a signed download URL for the row on a worker thread and handles the reply
			 * on the UI thread through handler. On status AH01 it appends a download entry to the
			 * MyAppInfo queue, starts DownloadService for it and starts polling; the other handled
			 * outcomes show a notice. Each handled outcome hides the progress overlay and sets
			 * downActive back to true.
			 */
			protected void downFileHandler(final int position) {		  
		    	 // Created on the calling UI thread, so handleMessage runs there and may touch
		    	 // views.
		    	 final Handler handler = new Handler() {
		  			public void handleMessage(final Message msg) {
		  				String result1  = (String) msg.obj;		  				
		  				try {
		  					// A reply of "IOException" shows the check-internet notice; anything
		  					// else is parsed as JSON.
		  					if (result1 .equalsIgnoreCase("IOException")) {
		  						DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
		  						relayProgress.setVisibility(View.INVISIBLE);
		  				   		  downActive=true;
		  					}
		  					else{
		  					try {
			  					JSONObject json =new JSONObject(result1);
			  					if(json.has("Status")){
			  						String strStatus = json.getString("Status");
			  						Log.d(TAG, LOGTAG+"downFileHandler status "+strStatus);
			  						// AH01 carries FileUrl. The entry map holds the file id, the
			  						// media-library category, the URL and the parent title, blank
			  						// file and Cep fields, and the row's item fields.
			  						if(strStatus.equalsIgnoreCase("AH01")){
			  							String strFileUrl = json.getString("FileUrl");	
			  							Log.d(TAG, LOGTAG+"downFileHandler strFileUrl "+strFileUrl);
			  							String strCepFileId = data.get(position).get("ItemId");
			  							HashMap<String,String> values = new HashMap<String, String>();
		  								values.put("FileID",strCepFileId);
		  								values.put("FileCategory",MyAppInfo.DownCategory_MediaLib);
		  								values.put("FileUrl",strFileUrl);
		  								values.put("DownParentName",strParentTitleEN);
		  								values.put("FileTitle","");
		  								values.put("FileWidth","");
		  								values.put("FileAuthor","");
		  								values.put("FileDesc","");
		  								values.put("FileKey","");
		  								values.put("FileHeight","");
		  								values.put("FileDuration","");
		  								values.put("FileExt","");
		  								values.put("CepFileID","");
		  								values.put("CepMonthID","");
		  								values.put("CepMonth","");
		  								values.put("CepMonthValue","");
		  								values.put("BioName",data.get(position).get("BioName"));
		  								values.put("MediaWidth",data.get(position).get("MediaWidth"));
		  								values.put("WebCatID",data.get(position).get("WebCatID"));
		  								values.put("CustCatID",data.get(position).get("CustCatID"));
		  								values.put("Generic",data.get(position).get("Generic"));
		  								values.put("ItemCode",data.get(position).get("ItemCode"));
		  								values.put("ItemType",data.get(position).get("ItemType"));
		  								values.put("BioID",data.get(position).get("BioID"));
		  								values.put("Duration",data.get(position).get("Duration"));
		  								values.put("ItemTitleEN",data.get(position).get("ItemTitleEN"));
		  								values.put("DateCreated",data.get(position).get("DateCreated"));
		  								values.put("ItemExt",data.get(position).get("ItemExt"));
		  								values.put("ItemTitleLO",data.get(position).get("ItemTitleLO"));
		  								values.put("ItemId",data.get(position).get("ItemId"));
		  								values.put("ExcCatRanking",data.get(position).get("ExcCatRanking"));
		  								values.put("Expiry",data.get(position).get("Expiry"));
		  								values.put("MediaHeight",data.get(position).get("MediaHeight"));
		  								values.put("MediaKey",data.get(position).get("MediaKey"));
		  								values.put("AppDownload",data.get(position).get("AppDownload"));
		  								
		  								// MyAppInfo.downList, downCepIdList and downTrueList are
		  								// parallel: each new download appends one entry to all
		  								// three, and downComplete is reset to 0. The first
		  								// download creates all three lists.
		  								if(MyAppInfo.downList==null){
		  									MyAppInfo.downList = new ArrayList<HashMap<String, String>>();
		  									MyAppInfo.downList.add(values);
		  									MyAppInfo.downComplete=0;
		  									MyAppInfo.downCepIdList =new ArrayList<String>();
		  									MyAppInfo.downCepIdList.add(strCepFileId);
		  									MyAppInfo.downTrueList =new ArrayList<Boolean>();
		  									MyAppInfo.downTrueList.add(false);
		  									Log.e(TAG, LOGTAG+"downFileHandler creating new MyAppInfo.downList "+values);
		  								}
		  								else{
		  									MyAppInfo.downList.add(values);
		  									MyAppInfo.downCepIdList.add(strCepFileId);
		  								  	MyAppInfo.downTrueList.add(false);
		  								  	MyAppInfo.downComplete=0;
		  									Log.e(TAG, LOGTAG+"downFileHandler adding to old MyAppInfo.downList "+values);
		  								}					
		  								Log.d(TAG, LOGTAG+"downFileHandler download title & Url description "+values);
		  								// The new entry is the last one, so its index is size - 1;
		  								// for example, the third queued item gets 2, which is
		  								// passed as downList_position.
		  								int down_Pos = MyAppInfo.downList.size()-1;
		  								Log.e(TAG, LOGTAG+" MyAppInfo.downList downPosition "+down_Pos+" "+MyAppInfo.downList.size());
		  								Intent i = new Intent(getActivity(), DownloadService.class);
		  								i.putExtra("com.galvanex.DownloadService.ACTION_START", true);
		  								i.putExtra("downList_position", down_Pos);
		  								getActivity().startService(i);
	  									// Polling starts only when no timer exists, so several
	  									// downloads share one timer.
	  									if(MyAppInfo.downList!=null){
	  										Log.e(TAG_TIMER, LOGTAG+" MyAppInfo.downList!=null ");
	  										if(timer == null){
	  											startTimer();
	  										}
	  									}
		  								// The redraw lets getView register the new id and start
		  								// its download animation.
		  								notifyDataSetChanged();
		  								relayProgress.setVisibility(View.INVISIBLE);
		  								downActive=true;
		  							}
			  						
			  						else if(strStatus.equalsIgnoreCase("AH02")){
			  							// Statuses AH02 to AH05 each map to their own notice, and
			  							// each also hides the overlay and releases the guard.
			  							DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
			  							relayProgress.setVisibility(View.INVISIBLE);
			  					   		  downActive=true;
			  						}
			  						else if(strStatus.equalsIgnoreCase("AH03")){
			  							DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
			  							relayProgress.setVisibility(View.INVISIBLE);
			  					   		  downActive=true;
			  						}
			  						else if(strStatus.equalsIgnoreCase("AH04")){
			  							DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
			  							relayProgress.setVisibility(View.INVISIBLE);
			  					   		  downActive=true;
			  						}
			  						else if(strStatus.equalsIgnoreCase("AH05")){
			  							DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
			  							relayProgress.setVisibility(View.INVISIBLE);
			  					   		  downActive=true;
			  						}
			  					}		
		  					
		  				} catch (JSONException e) {
		  					// A reply that cannot be parsed only hides the overlay and releases
		  					// the guard.
		  					Log.d(TAG, LOGTAG+"downFileHandler  JSONException "+e);
		  					relayProgress.setVisibility(View.INVISIBLE);
		  			   		  downActive=true;
		  				}
		  				}
					}catch(NullPointerException e){
			  				// A null result from a failed request reaches here through the first
			  				// comparison and gets the same reset.
			  				Log.e(TAG, LOGTAG+"downFileHandler  NullPointerException "+e);
			  				relayProgress.setVisibility(View.INVISIBLE);
			  				downActive=true;
			  				}
		  			}
		  		};
		  		// The request runs off the UI thread. Any exception leaves result null, and that
		  		// null is still sent to the handler.
		  		Thread checkUpdate = new Thread() {
		  			public void run() {
		  				MyHttpClient mh = new MyHttpClient(getActivity());
		  				String result = null;
		  				try {
		  					String strCepFileID =data.get(position).get("ItemId");
		  					
		  					Log.d(TAG, LOGTAG+"getdownFileName thread strCepFileID  "+strCepFileID);
		  					result = mh.mediaMLSignedUrl(ApiConstants.mainURL+ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileID,true);
		  					
		  				} catch (Exception e) {
		  					Log.e(TAG, LOGTAG+"getdownFileName thread Exception "+e);
		  				}
		  				Message msg = handler.obtainMessage(1, result);
		  				handler.sendMessage(msg);
		  			}
		  		};
		  		checkUpdate.start();
			}
			
			/**
			 * Fetches a signed streaming URL for an item on the calling thread, with last argument
			 * false unlike the download request. It returns FileUrl for status AH01, and "" after
			 * the network notice, a status notice, an unknown status or any exception.
			 */
			protected String getFileSignUrl(String strCepFileId) {
				String strFileUrl="";
				MyHttpClient mh = new MyHttpClient(getActivity());
				
				try {
					Log.e(TAG, LOGTAG+"getFileSignUrl strCepFileID  "+strCepFileId);
					String result = mh.mediaMLSignedUrl(ApiConstants.mainURL+ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileId,false);				
					if (result.equalsIgnoreCase("IOException")) {
						strFileUrl= "";
						DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
					}
					else{
					JSONObject json =new JSONObject(result);
					if(json.has("Status")){
						String strStatus = json.getString("Status");
						Log.d(TAG, LOGTAG+"getFileSignUrl status "+strStatus);
						if(strStatus.equalsIgnoreCase("AH01")){
							strFileUrl = json.getString("FileUrl");					
							Log.d(TAG, LOGTAG+"getFileSignUrl strFileUrl "+strFileUrl);
						}
						else if(strStatus.equalsIgnoreCase("AH02")){
							DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
						
						}
						else if(strStatus.equalsIgnoreCase("AH03")){
							DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
						
						}
						else if(strStatus.equalsIgnoreCase("AH04")){
							DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
						
						}
						else if(strStatus.equalsIgnoreCase("AH05")){
							DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
						
						}
					}
					}
				} catch (Exception e) {
					Log.e(TAG, LOGTAG+"getFileSignUrl getSignedUrl Exception "+e);
				}			
				return strFileUrl;
			}
			
			

			/**
			 * Plays filepath in the inline player. It creates the player when absent, restarts
			 * with the new file when one is playing, resumes a paused player when posValue matches
			 * position, and otherwise recreates the player. Each recreation first stops the
			 * progress loop.
			 */
			protected void mediaplayerMethod(final String filepath, final int position) {
    			Log.d(TAG, LOGTAG+"mediaplayerMethod audio file path "+filepath+"\n MyAppInfo.currentPlayFile "+MyAppInfo.currentPlayFile);
        		try{
	        		    if(mediaplayer==null){
	        		    	Log.i(TAG, LOGTAG+"mediaplayerMethod first player "+position);
	        		    	createPlayer(filepath);
	        		    }else{
	        		    	if(mediaplayer.isPlaying()){
	        		    		mediaplayer.pause();
	        		    		isPause = true;
	        		    		Log.i(TAG, LOGTAG+"mediaplayerMethod pause createPlayer new "+position);
	        		    		mHandler.removeCallbacks(mUpdateTimeTask);
	        		    		createPlayer(filepath);
	        		    	}
	        		    	else if(posValue==position){
	        		    		mediaplayer.start();
	        		    		isPause =false;
	        		    		Log.i(TAG, LOGTAG+"mediaplayerMethod old second player "+posValue+" "+position);
	        		    	}else{
	        		    		Log.i(TAG, LOGTAG+"mediaplayerMethod new second player "+posValue+" "+position);
	        		    		mHandler.removeCallbacks(mUpdateTimeTask);
	        		    		createPlayer(filepath);
	        		    	}
	        		    }
        				}
        			catch(IllegalStateException e){
        				Log.e(TAG, LOGTAG+"mediaplayerMethod IllegalStateException "+e);	    		    	    	
				    	}
			}
			
			/**
			 * Pauses a playing inline player; when there is no player, it starts one on
			 * MyAppInfo.currentPlayFile instead.
			 */
			protected void mediapauseMethod(final int position) {
    			Log.i(TAG, LOGTAG+"mediapauseMethod pause  MyAppInfo.currentPlayFile "+MyAppInfo.currentPlayFile);
	        		    if (mediaplayer!=null){
	        		    	if(mediaplayer.isPlaying()){
	        		    		mediaplayer.pause();
	        		    		isPause = true;
	        		    		Log.i(TAG, LOGTAG+"mediapauseMethod pause "+position);
	        		    	}
	        		    }
	        		    else{
	        		    	Log.i(TAG, LOGTAG+"mediapauseMethod first player "+position);
	        		    	createPlayer(MyAppInfo.currentPlayFile);
	        		    }
			}
			
			/**
			 * Replaces the inline player: releases the old one, creates a new MediaPlayer,
			 * attaches completion and seek listeners, creates utils, then loads and starts the
			 * file in playSong. utils must exist before playSong, because its start path launches
			 * mUpdateTimeTask.
			 */
			private void createPlayer(String filepath) {

				if(mediaplayer!=null){
				mediaplayer.release();
					}
				mediaplayer = null;
				mediaplayer = new MediaPlayer();
				isPause =false;
				// On completion the player is released and set to null, the progress loop is
				// stopped, the row is reset to "0", and the bar is hidden with a zeroed seek bar.
				mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						mediaplayer.release();
						mediaplayer = null;
						mHandler.removeCallbacks(mUpdateTimeTask);
						imagePlayNew.setImageResource(R.drawable.play_list);
						if(playPosition!=-1){
    		    		updatePlayPause(playPosition,"0");
						}
						relayBottomPlayer.setVisibility(View.GONE);
						seekBarNew.setProgress(0);
						textvCurrentNew.setText("0.00");
						Log.d(TAG, LOGTAG+"onCompletion");
					}
				});
				
				// Progress updates stop while the thumb is dragged. On release, the percentage is
				// converted to milliseconds through utils, the player seeks there, and updates
				// resume.
				seekBarNew.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {						
					}
					@Override 
					public void onStartTrackingTouch(SeekBar seekBar) {
							mHandler.removeCallbacks(mUpdateTimeTask);
					}
					@Override 
					public void onStopTrackingTouch(SeekBar seekBar) {
						
						if(mediaplayer!=null){
							mHandler.removeCallbacks(mUpdateTimeTask);
							int totalDuration = mediaplayer.getDuration();
				    		int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
				    			// forward or backward to certain seconds
				    		mediaplayer.seekTo(currentPosition); 
				    		    updateProgressBar();
						}

					}						
				});
				
				utils = new Utilities();
				
				playSong(filepath);
			}
			
			/**
			 * Runs mUpdateTimeTask once after 100 ms; from then on the task reposts itself.
			 */
			public void updateProgressBar() {
		        mHandler.postDelayed(mUpdateTimeTask, 100);       
			}

			/**
			 * Loads the source on a worker thread, because setDataSource and prepare can block,
			 * then starts playback on the UI thread through mainHandler. The message is sent even
			 * after a load error, and start on an unprepared player then throws an
			 * IllegalStateException, which the handler catches.
			 */
			private void playSong(final String filepath) {
				    final Handler mainHandler = new Handler() {
			            public void handleMessage(Message msg) {
			                String  result1  = (String) msg.obj;
			                try {
			               		mediaplayer.start();
				    			isPause = false;
				    			
				    		      seekBarNew.setProgress(0);
				    		      seekBarNew.setMax(100);

				    		      textvCurrentNew.setText("0.00");
								updateProgressBar();
			                } catch (IllegalArgumentException e) {
			                	e.printStackTrace();
							}catch (IllegalStateException e) {
								e.printStackTrace();
							}
			            }
			        };
			        Thread backgroundThread = new Thread() {
			            public void run() {
			            	try {
			    				mediaplayer.reset();
								// Every URL request carries an HTTP Basic header built from
								// MyAppInfo.UserName and PassWord, Base64-encoded without line
								// breaks.
								String authorization = "Basic "+ Base64.encodeToString(((MyAppInfo.UserName)+ ":"+ (MyAppInfo.PassWord)).getBytes(),
			    						Base64.NO_WRAP);
			    				Map<String, String> headers = new HashMap<String, String>();
			    				headers.put("Authorization", authorization);
			    				 
			    				Uri uri;
			    				String url = filepath;
			    				
			    				uri=Uri.parse(url);		
	        					if ( (url.contains("www")) || (url.contains("http")) || (url.contains("https")) ){
	        						mediaplayer.setDataSource(getActivity(), uri, headers);// Go to Initialized state
			    					Log.i(TAG, LOGTAG+"url file"); 
			    				}else {
								// A local file is handed over by its descriptor, and the stream is
								// closed in finally once setDataSource returns.
								FileInputStream fs = new FileInputStream(filepath);
			                 /* getFD returns the FileDescriptor obj associated with this stream.*/						
								try {
									mediaplayer.setDataSource(fs.getFD());
								} finally {
									fs.close();
								}
								Log.i(TAG, LOGTAG+"internal file");    
			    				}
			    			
			    			// prepare blocks this worker thread until the source is ready.
			    			mediaplayer.prepare(); // Go to prepare state
			    	
		            	}catch (IllegalArgumentException e) {
		            		e.printStackTrace();
		            	}catch (IllegalStateException e) {
		            		e.printStackTrace();
		            	}catch (IOException e) {
		            		e.printStackTrace();
		            	}
					    Message msg_mess = mainHandler.obtainMessage(1, "");
						 mainHandler.sendMessage(msg_mess);
			        }
			      };
			      backgroundThread.start();
			}
			/**
			 * Updates the inline bar on each progress tick. A position equal to the previous
			 * tick's means playback has not moved, so the spinner shows unless paused; a new
			 * position hides it. For example, 5000 then 5000 shows the spinner, and a later 5100
			 * hides it. The first tick also reveals the seek bar and times and marks the row "1",
			 * and every tick enables the controls.
			 */
			protected void updateAudioControls(long currentPosition, int seekValue,
					String strCurrent, String strTotal) {
				
				if(strPlayVal.equalsIgnoreCase(""+currentPosition)){
					
					if(!isPause){
				    	progBar_New.setVisibility(View.VISIBLE);
				    	}
					strPlayVal=""+currentPosition;
					Log.i(PROGTAG, LOGTAG+"buffering currentPosition "+currentPosition+" seek  "+seekValue+" current "+strCurrent+" total "+strTotal);
		        	}
		        	else{
		        		strPlayVal=""+currentPosition;
		        		progBar_New.setVisibility(View.INVISIBLE);
		        		Log.d(PROGTAG, LOGTAG+"playing currentPosition "+currentPosition+" seek  "+seekValue+" current "+strCurrent+" total "+strTotal);
		        	}
				
				textvCurrentNew.setText(strCurrent);
		    	textvTotalNew.setText(strTotal);
		    	if(seekBarNew.getVisibility()==View.INVISIBLE){
		    		seekBarNew.setVisibility(View.VISIBLE);
		    		progBar_New.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.VISIBLE);
		    		textvTotalNew.setVisibility(View.VISIBLE);
		    		updateNotifyList(playPosition,"1");
		    		Log.e(PROGTAG, LOGTAG+"updateNotifyList when seekbar is visible ");
		    	}
		       	seekBarNew.setProgress(seekValue);
		    	clickState =true;
		    	}

			// Creating the alert dialog window new
		    private void ShowAlertDialogNew(final int parentPosition, String strItemId) {
		    	// Shows the favourite dialog: one checkable row per playlist in
		    	// MyAppInfo.playListData, an add button for a new playlist, and OK and Cancel
		    	// buttons. The dialog is stored in alertDialog.
		    	LayoutInflater inflater = LayoutInflater.from(getActivity());
		    	View layout;		    	
			    layout = inflater.inflate(R.layout.dialog_list_new, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setView(layout);
		 
			    ImageView imagevAdd = (ImageView) layout.findViewById(R.id.dialog_new_imagevAdd);			   		
					
			    ListView listView = (ListView) layout.findViewById(R.id.dialog_new_listView1);
				// The adapter reads each playlist's stored membership for strItemId when that row
				// is first drawn.
				ItemsMediaAdapter adapter = new ItemsMediaAdapter(this, MyAppInfo.playListData, strItemId);
			   	listView.setAdapter(adapter);
				
				// Add closes this dialog and opens the new-playlist dialog for the same row.
				imagevAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(alertDialog!=null){
	       		     			alertDialog.cancel();
	       		     		}
						createDialog(parentPosition);
					}
				});
				
				builder
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int id) {
				// Reads the row's fields once; the same values are written into every checked
				// playlist, and DateAdded is passed to the delete call.
				String	strBioName = (String) data.get(parentPosition).get("BioName"),
				strMediaWidth = (String)data.get(parentPosition).get("MediaWidth"), 
				strWebCatID = (String)data.get(parentPosition).get("WebCatID"), 
				strCustCatID = (String)data.get(parentPosition).get("CustCatID"), 
				strGeneric = (String)data.get(parentPosition).get("Generic"), 
				strItemCode = (String)data.get(parentPosition).get("ItemCode"), 
				strItemType = (String)data.get(parentPosition).get("ItemType"), 
				strBioID= (String)data.get(parentPosition).get("BioID"),
				strDuration= (String)data.get(parentPosition).get("Duration"), 
				strItemTitleEN = (String)data.get(parentPosition).get("ItemTitleEN"), 
				strDateCreated = (String)data.get(parentPosition).get("DateCreated"), 
				strItemExt = (String)data.get(parentPosition).get("ItemExt"), 
				strItemTitleLO= (String)data.get(parentPosition).get("ItemTitleLO"),
				strItemId = (String)data.get(parentPosition).get("ItemId"), 
				strExcCatRanking = (String)data.get(parentPosition).get("ExcCatRanking"), 
				strExpiry = (String)data.get(parentPosition).get("Expiry"), 
				strMediaHeight = (String)data.get(parentPosition).get("MediaHeight"), 
				strMediaKey= (String)data.get(parentPosition).get("MediaKey"),
				strAppDownload= (String)data.get(parentPosition).get("AppDownload"),
				strDateAdded = (String)data.get(parentPosition).get("DateAdded");	
				
				// Applies the check of every playlist drawn. Checked rows get an insert; unchecked rows are
				// deleted only when the item is already stored in that playlist.
				for (int i =0;i < MyAppInfo.playListData.size();i++){
					// A playlist whose row was never drawn was not shown, so it stays as stored.
					if(!adapter.bound.contains(i))
						continue;
					String strPlaylistId= MyAppInfo.playListData.get(i).get("playlistid");
					Log.d(TAG, LOGTAG+""+i+" check value "+MyAppInfo.playListData.get(i).get("check"));
					// A checked playlist gets an insert stamped with the current local time,
					// formatted as yyyy-MM-dd'T'HH:mm:ss.
					if(MyAppInfo.playListData.get(i).get("check").equalsIgnoreCase("true")){
						Log.d(TAG, LOGTAG+" update true value "+i);
						
						//get current date and time
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					    Date date = new Date();
					    String mCurrentDateandTime= dateFormat.format(date);
					    Log.d(TAG, LOGTAG+" mCurrentDateandTime "+mCurrentDateandTime);
						
						MyAppInfo.InsertPlayListCepMediaTable(getActivity(),strPlaylistId,"1",
								"","","","","","","","","","","","",
								strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric,
								strItemCode, strItemType, strBioID, strDuration, strItemTitleEN, 
								strDateCreated, strItemExt, strItemTitleLO, strItemId, 
								strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload,mCurrentDateandTime);
						
					
					}
					else{
						Log.d(TAG, LOGTAG+" not update false value "+i);
						 // An unchecked playlist is queried for a stored row with this playlist id
						 // and ItemId. The delete is called only when such a row exists, and the
						 // cursor and helper are closed either way.
						 dbHelper  = new DbHelper(context);
	                	  Cursor cr = dbHelper.getPlayListAllData("PlayListCepMediaDateTable", "playlistid", strPlaylistId,"CepFileID","" ,"ItemId",strItemId);
	                	  if(cr.getCount()>0){
	                		 Log.e(TAG, LOGTAG+"delete playlist false value cr.getCount() "+cr.getCount()+" pos "+i);
	                		  MyAppInfo.DeletePlayListCepMediaTable(getActivity(), strPlaylistId, "1",
									"","","","","","","","","","","","",
									strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric,
									strItemCode, strItemType, strBioID, strDuration, strItemTitleEN,
									strDateCreated, strItemExt, strItemTitleLO, strItemId,
									strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload,strDateAdded);
	                	  }
	                	  cr.close();
	                	  dbHelper.Close_Database("MediaItemList ShowAlertDialogNew");
					}
					// play_List_Data_Id is reloaded and the list redrawn after each playlist, so
					// the favourite icons follow the new state.
					getPlayListData();
					notifyDataSetChanged();
				}
				
				if(alertDialog!=null){
       		     			alertDialog.cancel();
       		     		}
					}
					})
					.setNegativeButton(getResources().getString(R.string.CANCEL),									
					new DialogInterface.OnClickListener() {											
					public void onClick(DialogInterface dialog,	int id) {																	 
					if(alertDialog!=null){
						alertDialog.cancel();
					}
					}
					});	
				
				// Tapping a playlist row flips its check and writes a fresh map with the new check
				// into MyAppInfo.playListData at that index. The database changes only when OK is
				// pressed.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parentView, View v1, int position1, long rowId) {
						CheckedTextView cT = (CheckedTextView) v1.findViewById(R.id.playlist_checkTextV);
						boolean bCheck = toggle(cT);
						HashMap<String, String> values =new HashMap<String, String>();
						values.put("playlistid",MyAppInfo.playListData.get(position1).get("playlistid"));
						values.put("playlistname",MyAppInfo.playListData.get(position1).get("playlistname"));
						if(bCheck){
							values.put("check","true");
							Log.d(TAG, LOGTAG+" "+ " true "+position1);
						}else{
							values.put("check","false");
							Log.d(TAG, LOGTAG+" "+ " false "+position1);
						}
						MyAppInfo.playListData.set(position1, values);
					}
				});
				
				alertDialog = builder.create();
				alertDialog.show();

		    } 
		    
		    /**
		     * Playlist rows for the favourite dialog. It reads MyAppInfo.playListData, keeps the
		     * item id, and sets each row's check from the database the first time the row is
		     * drawn.
		     */
		    private class ItemsMediaAdapter extends BaseAdapter{
		    	ArrayList<HashMap<String,String>> playItems;
		    	/**
		    	 * The ItemId whose membership the rows show.
		    	 */
		    	String itemDataIndex;
		    	/** The rows drawn so far; only these were shown, and only their check is the user's. */
		    	HashSet<Integer> bound = new HashSet<Integer>();

				/**
				 * playItems is MyAppInfo.playListData itself, so the check states the dialog
				 * writes there are what this adapter draws.
				 */
				public ItemsMediaAdapter(MediaListAdapter mediaAdapter,
						ArrayList<HashMap<String, String>> playListData, String strCepFileId) {
					playItems = playListData;
					itemDataIndex = strCepFileId;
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

				/**
				 * Inflates a row when none is recycled and shows the playlist name before setting
				 * the check.
				 */
				@Override
				public View getView(int pos, View v, ViewGroup parentGroup) {
					if(v==null){
						LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    		v = inflater.inflate(R.layout.playlist_checklayout, null);
					}
					
					CheckedTextView cT = (CheckedTextView) v.findViewById(R.id.playlist_checkTextV);
					cT.setText(playItems.get(pos).get("playlistname"));
					
					// The first draw of a row counts the stored rows for this playlist and item:
					// 1 checks the box and 0 clears it, and the map entry gets that state; any
					// other count leaves it unchanged. Later draws keep the user's choice.
					int valCount = bound.add(pos) ? MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(pos).get("playlistid"), "ItemId", itemDataIndex)
							: playItems.get(pos).get("check").equalsIgnoreCase("true") ? 1 : 0;
					if(valCount==1){
						cT.setChecked(true);
						Log.i(TAG, LOGTAG+" "+ " checked at position "+pos+" valCount  "+valCount+" "+playItems.get(pos).get("playlistname"));
						// Replacing the map keeps the playlist id and name and records the check,
						// which OK reads for its insert or delete.
						HashMap<String, String> values =new HashMap<String, String>();
						values.put("playlistid",playItems.get(pos).get("playlistid"));
						values.put("playlistname",playItems.get(pos).get("playlistname"));
						values.put("check", "true");
						MyAppInfo.playListData.set(pos, values);
					}
					else if(valCount==0){
						HashMap<String, String> values =new HashMap<String, String>();
						values.put("playlistid",playItems.get(pos).get("playlistid"));
						values.put("playlistname",playItems.get(pos).get("playlistname"));
						values.put("check",  "false");
						MyAppInfo.playListData.set(pos, values);
						cT.setChecked(false);
						Log.d(TAG, LOGTAG+" "+ " not checked at position "+pos+" valCount  "+valCount+" "+playItems.get(pos).get("playlistname"));
					}
					
				return v;
				}
		    	
		    }
		    

		    protected void RemovePlaylistDialog_notuse(final int parentPosition,
					final int position) {

				  AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			      builder.setTitle(getResources().getString(R.string.remove));
			      builder.setMessage(getResources().getString(R.string.remove_confirm_text))
			             .setCancelable(false)
			             .setPositiveButton(getResources().getString(R.string.remove),
			                       new DialogInterface.OnClickListener() {
			                   public void onClick(DialogInterface dialog, int id) {		
			                	   String strBioName = (String) data.get(parentPosition).get("BioName"),
			       				strMediaWidth = (String)data.get(parentPosition).get("MediaWidth"), 
			       				strWebCatID = (String)data.get(parentPosition).get("WebCatID"), 
			       				strCustCatID = (String)data.get(parentPosition).get("CustCatID"), 
			       				strGeneric = (String)data.get(parentPosition).get("Generic"), 
			       				strItemCode = (String)data.get(parentPosition).get("ItemCode"), 
			       				strItemType = (String)data.get(parentPosition).get("ItemType"), 
			       				strBioID= (String)data.get(parentPosition).get("BioID"),
			       				strDuration= (String)data.get(parentPosition).get("Duration"), 
			       				strItemTitleEN = (String)data.get(parentPosition).get("ItemTitleEN"), 
			       				strDateCreated = (String)data.get(parentPosition).get("DateCreated"), 
			       				strItemExt = (String)data.get(parentPosition).get("ItemExt"), 
			       				strItemTitleLO= (String)data.get(parentPosition).get("ItemTitleLO"),
			       				strItemId = (String)data.get(parentPosition).get("ItemId"), 
			       				strExcCatRanking = (String)data.get(parentPosition).get("ExcCatRanking"), 
			       				strExpiry = (String)data.get(parentPosition).get("Expiry"), 
			       				strMediaHeight = (String)data.get(parentPosition).get("MediaHeight"), 
			       				strMediaKey= (String)data.get(parentPosition).get("MediaKey"),
			       				strAppDownload= (String)data.get(parentPosition).get("AppDownload"),
			       				strDateAdded = (String)data.get(parentPosition).get("DateAdded");	
			                	  
			                	  String strPlaylistId = MyAppInfo.playListData.get(position).get("playlistid");
			                	  MyAppInfo.DeletePlayListCepMediaTable(getActivity(), strPlaylistId, "1",
	                	        	"","","","","","","","","","","","",strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric,
	                	        	strItemCode, strItemType, strBioID, strDuration, strItemTitleEN, strDateCreated, 
	                	        	strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, 
	                	        	strMediaKey, strAppDownload,strDateAdded);
			                		  Log.e(TAG, LOGTAG+"RemovePlaylistDialog deleted ");
				               			
			                	  getPlayListData();
			                	  notifyDataSetChanged();
			                   }   
			               })
			       .setNegativeButton(getResources().getString(R.string.CANCEL),              
			                       new DialogInterface.OnClickListener() {              
			                   public void onClick(DialogInterface dialog, int id) {
			                	   dialog.cancel();
			                   }                 
			               });
			      AlertDialog alert = builder.create();
			      alert.show();
			}
		    
		    /**
		     * Flips a CheckedTextView and returns its new state.
		     */
		    public boolean toggle(CheckedTextView v) {
				if (v.isChecked()) {
					v.setChecked(false);
					return false;
				} else {
					v.setChecked(true);
					return true;
				}

			}
		    
		    /**
		     * Asks for a new playlist name. On OK, a trimmed, non-empty and accepted name creates
		     * the playlist, reloads the playlists, adds the row's item to it with the current
		     * time, refreshes favourites and closes the dialog. An empty or rejected name keeps
		     * the dialog open with a notice.
		     */
		    protected void createDialog(final int parentPosition) {		             
		           AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		           builder.setTitle(getResources().getString(R.string.Create_New_PlayList));
		           builder.setMessage(getResources().getString(R.string.Enter_Playlist_Name));
		           
		           final EditText eInput = new EditText(getActivity());
		           eInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		           builder.setView(eInput);
		           // The positive button gets a null listener here and its real handler after
		           // show(). A handler set that way replaces the default dismiss, so the dialog
		           // stays open on bad input.
		           builder.setPositiveButton(getResources().getString(R.string.OK), null);
		           builder.setNegativeButton(getResources().getString(R.string.CANCEL),					
				       new DialogInterface.OnClickListener() {											
				           public void onClick(DialogInterface dialog,	int id) {																	 
				        	   dialog.cancel();
				           }
				       });	
		           final AlertDialog alertDialog = builder.create();
		           alertDialog.show();
		           Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		           theButton.setOnClickListener(new View.OnClickListener()
	               {
	                   @Override
	                   public void onClick(View v) {
	                	   String strName = eInput.getEditableText().toString();
	                	   strName= strName.trim();
	                	   if(strName.length()>0){
	                		   
	                		   // Reloads the playlists so the duplicate check compares against the
	                		   // current names in MyAppInfo.playListName.
	                		   MyAppInfo.getPLaylist(getActivity());
	                		   Log.d(TAG, LOGTAG+"strName "+strName+" MyAppInfo.playListName "+MyAppInfo.playListName);
	                		   
	                		// A true result allows creation; false shows the already-exists
	                		// notice.
	                		boolean bVal = MyAppInfo.checkDuplicatePlayList(strName, MyAppInfo.playListName);
	                		 if(bVal){
	                			 // The returned id becomes the playlist id of the inserted item
	                			 // row. Playlists are reloaded again so the favourite dialog lists
	                			 // the new one.
	                			 long id =MyAppInfo.createDeletePlayList(getActivity(), strName);
	                		 Log.d(TAG, LOGTAG+"new playlist id "+id);
	                			 MyAppInfo.getPLaylist(getActivity());
						        		  
							        		 String strBioName = (String) data.get(parentPosition).get("BioName"),
								       				strMediaWidth = (String)data.get(parentPosition).get("MediaWidth"), 
								       				strWebCatID = (String)data.get(parentPosition).get("WebCatID"), 
								       				strCustCatID = (String)data.get(parentPosition).get("CustCatID"), 
								       				strGeneric = (String)data.get(parentPosition).get("Generic"), 
								       				strItemCode = (String)data.get(parentPosition).get("ItemCode"), 
								       				strItemType = (String)data.get(parentPosition).get("ItemType"), 
								       				strBioID= (String)data.get(parentPosition).get("BioID"),
								       				strDuration= (String)data.get(parentPosition).get("Duration"), 
								       				strItemTitleEN = (String)data.get(parentPosition).get("ItemTitleEN"), 
								       				strDateCreated = (String)data.get(parentPosition).get("DateCreated"), 
								       				strItemExt = (String)data.get(parentPosition).get("ItemExt"), 
								       				strItemTitleLO= (String)data.get(parentPosition).get("ItemTitleLO"),
								       				strItemId = (String)data.get(parentPosition).get("ItemId"), 
								       				strExcCatRanking = (String)data.get(parentPosition).get("ExcCatRanking"), 
								       				strExpiry = (String)data.get(parentPosition).get("Expiry"), 
								       				strMediaHeight = (String)data.get(parentPosition).get("MediaHeight"), 
								       				strMediaKey= (String)data.get(parentPosition).get("MediaKey"),
								       				strAppDownload= (String)data.get(parentPosition).get("AppDownload");
								
									SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
								    Date date = new Date();
								    String mCurrentDateandTime= dateFormat.format(date);
								    Log.d(TAG, LOGTAG+" mCurrentDateandTime "+mCurrentDateandTime);
									
									// Same insert as for a checked playlist in the favourite
									// dialog, with the new id passed as text.
									MyAppInfo.InsertPlayListCepMediaTable(getActivity(),""+id,"1",
											"","","","","","","","","","","","",
											strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric,
											strItemCode, strItemType, strBioID, strDuration, strItemTitleEN, 
											strDateCreated, strItemExt, strItemTitleLO, strItemId, 
											strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload,mCurrentDateandTime);
									
								  Log.d(TAG, LOGTAG+"createDialog "+data.get(parentPosition));
								 
							    getPlayListData();
				               	notifyDataSetChanged();
				               	
				            	alertDialog.dismiss();
	                		 }
	                		 else{
	                			 Log.d(TAG, LOGTAG+"playlistname already exists checkDuplicatePlayList bVal "+bVal);
	                			 DisplayNotice(getActivity().getResources().getString(R.string.playlist_already_exists));
	                		 }
	                	   }
	                	   else{
	                		   DisplayNotice(getActivity().getResources().getString(R.string.playlist_enter_name));
	                	   }
	                    }
	               });
		      }

		    private Dialog ShowDigalogNew(final int parentPosition, final int position, String categoryType) {			
				return null;
			}
		    
		    private Dialog ShowDialog1(final int parentPosition, final int position) {
			
				return null;
			}
	 }//MediaListAdapter
	}
}
