/*
 * Startup activity that applies the stored display language and seeds default preferences, then
 * loads saved credentials from the local database. On Android 6.0 and later it first asks for
 * storage and accounts permissions, then checks connectivity and asks the server whether the
 * installed version is accepted. Each server call runs on a new background thread and posts its
 * raw text reply to a Handler created on the main thread. That Handler parses the JSON and picks
 * the next screen from the status code: home, profile, language selection, login, an update prompt
 * or a closing dialog. A license-revoke reply can reset preferences, stop the download and player
 * services, wipe tables and media files, and restart the process. The static helpers near the end
 * each open their own DbHelper through the shared static field and close it before returning.
 */
package com.galvanex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galvanex.database.DbHelper;
import com.galvanex.fragments.MyProfile;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SplashScreen extends Activity {
	
	/**
	 * Opened as "Channel21Prefs" in initializeSharedPref and reopened by wifiState;
	 * LicenseRevokeDialog edits it directly, so it relies on onCreate having assigned it first.
	 */
	SharedPreferences sharedPref;
	
	/**
	 * Shared by onCreate, change_lang_method and every static helper, each of which replaces it
	 * with a new DbHelper, so it only ever holds the most recently created instance.
	 */
	static DbHelper dbHelper;
	/**
	 * Set in onCreate: true when either the stored username or the stored password is non-empty,
	 * false only when both are empty.
	 */
	boolean IsLogout = false;
	final Handler mHandler = new Handler();
	static final String TAG = "Splash";
	boolean isFirstTime=true,stopThread=false;
	/**
	 * Filled from LoginStatusTable in onCreate; strRegistrationId can later be overwritten by the
	 * registration receiver, and strInstallationID is taken from the first stored user row before
	 * the version check, staying empty when no user row exists.
	 */
	String strUserName="",strPassword="",strNickname="",strRegistrationId="",strInstallationID="";
	
	/**
	 * Created only when the device is online and no registration id is stored; onResume registers
	 * whatever this field holds at that moment.
	 */
	private BroadcastReceiver mRegistrationBroadcastReceiver;
	/**
	 * Set by registerBroadcastReceiver so that onPause unregisters only after a registration has
	 * happened.
	 */
	boolean broadcastStatus = false;
	
	static final String LOGTAG = "SplashScreen ";
	
	/**
	 * Request codes passed to requestPermissions; onRequestPermissionsResult matches them to
	 * continue the startup chain, and any code without its own case falls to the default branch
	 * and does nothing.
	 */
	private static final int PERMISSION_Storage_CODE = 1;
	private static final int PERMISSION_PhoneState_CODE = 2;
	private static final int PERMISSION_Accounts_CODE = 3;
	
	/**
	 * Both views are looked up in onCreate; coordinatorLayoutView is the anchor for every
	 * permission Snackbar, so it must be found before a permission result can arrive.
	 */
	private FrameLayout permissionSuccess;
	private View coordinatorLayoutView;
	
	protected void CheckLoginStatus() 
	{
		
		// The stored user list decides the route. With a user and no network, the app goes
		// straight to the saved session screens; with no user and no network, it just closes. When
		// online, both cases go through the server version check.
		if (MyAppInfo.userDataList.size() > 0) 
		{
			if (!isOnline()) 
			{
				Log.d(TAG, "CheckLoginStatus online false ");
				DisplayNotice(getResources().getString(R.string.check_internet));
				
				// pushNotifyFirst chooses the profile screen, opened at position 3, over the home
				// screen; this same choice is repeated in both network handlers.
				if(!MyAppInfo.pushNotifyFirst)
				{
					Intent i = new Intent(SplashScreen.this,  HomeScreenNew.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					// finish removes the splash so Back from the next screen does not return here.
					finish();
				}
				else
				{
					Intent intent = new Intent(SplashScreen.this, MyProfile.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("position", 3);
					startActivity(intent);
					finish();
				}
				Log.d(TAG, "online false  homescreen  ");
			} 
			else 
			{
				Log.d(TAG, "CheckLoginStatus strRegistrationId " + strRegistrationId);
				// Only the first stored row is read; in the no-user branch below,
				// strInstallationID keeps its initial empty string when the version check is sent.
				strInstallationID=MyAppInfo.userDataList.get(0).get("InstallationID");
				
				//Call Verify version
				verifyVersionMethod();
				
			}
		} 
		else 
		{
			if (!isOnline()) 
			{
				DisplayNotice(getResources().getString(R.string.check_internet));
				// Without a stored user there is nothing usable offline, so the activity closes
				// after the toast.
				finish();
			}
			else
			{
				//Call Verify version
				verifyVersionMethod();
			}
		}
	}

	private void verifyVersionMethod() {
		
		//Call Verify version
					String strVersionName = MyAppInfo.Api_App_VersionName;
					
					try {
						// Prefixes "v" to the package version, e.g. versionName "2.3" gives
						// "v2.3"; if the package lookup fails, the MyAppInfo.Api_App_VersionName
						// value set above is sent unchanged.
						strVersionName = "v"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					
					
					String strURLVerify = ApiConstants.mainURL + ApiConstants.VerifyAppVersionNumber;
					String strOs = "android";
					
					// Starts the asynchronous check; all navigation after this point happens in
					// the Handler inside verifyAppVersion.
					verifyAppVersion(strURLVerify,strOs,strInstallationID,strVersionName);
		
	}

	private void initializeBroadcastReceiver() {
		// Handles the two local actions the activity registers for. A "RegistrationSuccess" token
		// overwrites strRegistrationId, which userAuthUpdate sends only if it arrives before the
		// version reply is handled.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// checking for type intent filter
				if (intent.getAction().equals("RegistrationSuccess")) {
					// gcm successfully registered, keep the token
					strRegistrationId = intent.getStringExtra("token");
					Log.d(TAG, "initializeBroadcastReceiver Registration token: " + strRegistrationId);
				} else if (intent.getAction().equals("RegistrationError")) {
					// gcm registration error
					Log.e(TAG, "initializeBroadcastReceiver GCM registration error! ");
				} else {
					// Error occurred
					Log.e(TAG, "initializeBroadcastReceiver Error occurred");
				}
			}
		};
	}
	
	/**
	 * Registration needs Google Play services. A recoverable problem shows the library's standard
	 * error notification, an unsupported device is only logged, and only when services are
	 * available is GCMRegistrationIntentService started.
	 */
	private void registerDeviceGcm(){
		
		//attempting to register the user device to the server with GCM Registration Id.
		//starting service to get GCM registration in background
		int isPlayServiceAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if(isPlayServiceAvailable != ConnectionResult.SUCCESS){
			if (GooglePlayServicesUtil.isUserRecoverableError(isPlayServiceAvailable)){
				//Using default error notification
				GooglePlayServicesUtil.showErrorNotification(isPlayServiceAvailable, getApplicationContext());
				Log.d(TAG, "registerDeviceGcm Google Play Service is not install/enabled in this device!");
			}else{
				Log.d(TAG, "registerDeviceGcm This device does not support for Google Play Service!");
			}
		}else{
			Log.d(TAG, "registerDeviceGcm Google Play Service! available Starting intent to register device");
			Intent intent = new Intent(this, GCMRegistrationIntentService.class);
			startService(intent);
		}
		
	}
	
	private void registerBroadcastReceiver() {
		Log.w(TAG, "registerBroadcastReceiver");
		broadcastStatus = true;
		// register GCM registration complete receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mRegistrationBroadcastReceiver,
				new IntentFilter("RegistrationSuccess"));

		// register GCM registration error receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mRegistrationBroadcastReceiver,
				new IntentFilter("RegistrationError"));

	}
	
	private void unRegisterBroadcastReceiver() {
		Log.w(TAG, "unRegisterBroadcastReceiver");
		// Unregister GCM registration receiver
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The locale must be applied before the layout is inflated so string resources resolve in
		// the stored language.
		change_lang_method();
		
		setContentView(R.layout.splash_screen);
		
		// permitAll turns off StrictMode thread checks for the main thread, so the database reads
		// below that run here are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
		
		// Must run before any dialog that edits sharedPref, because this is where that field is
		// assigned.
		initializeSharedPref();
		
		permissionSuccess = (FrameLayout) findViewById(R.id.splash_marsh_permissionSuccess);
        coordinatorLayoutView = findViewById(R.id.splash_marsh_snackbarPosition);
		
		// Falls back to the activity itself if getApplicationContext throws, so the log line below
		// still has a context to print.
		Context applicationContext = this;
		try {
			applicationContext = getApplicationContext();
			dbHelper = new DbHelper(applicationContext);
		} catch (NullPointerException e) {
			Log.e(TAG, "onCreate dbHelper NullPointerException " + e);
		}
		
		try {
			Log.d(TAG, "onCreate context " + dbHelper + " " + applicationContext);

			
			// Each value is looked up by its Key in LoginStatusTable; an empty result is treated
			// as "not stored" by the checks below.
			strRegistrationId = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", MyAppInfo.RegistrationId, "LoginData", "Key");
			strUserName = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "UserName", "LoginData", "Key");
			strPassword = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Password", "LoginData", "Key");
			strNickname = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "NickName", "LoginData", "Key");
			// The returned count is used only in the log line that follows.
			long lPlaylistCount=MyAppInfo.checkFavouritePlayList(getApplicationContext(), getResources().getString(R.string.Favorites));
			Log.d(TAG, "onCreate login values  username " + strUserName + " nickname "+ strNickname+" "+Locale.getDefault().getDisplayName()+" playlist count "+lPlaylistCount+" strRegistrationId "+strRegistrationId);
			
			// GCM registration is attempted only when online and no registration id is stored yet;
			// otherwise the stored id is reused.
			if(isOnline()){
				if(strRegistrationId.equalsIgnoreCase("") || strRegistrationId.equalsIgnoreCase(null)){
					Log.d(TAG, " onCreate strRegistrationId null calling getRegistrationId ");
					initializeBroadcastReceiver();
					registerDeviceGcm();
				}
			}
			
			// Reloads the stored user rows; their count decides the stored-user branches in
			// CheckLoginStatus and in the version-check handler.
			MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
			Log.d(TAG, "onCreate user details MyAppInfo.userDataList size " + MyAppInfo.userDataList.size()+" ");
			MyAppInfo.UserName = strUserName;
			MyAppInfo.PassWord = strPassword;
			
			// Example: username "a" with an empty password still counts as logged in, because only
			// both values empty gives false.
			if (strUserName.equalsIgnoreCase("") && strPassword.equalsIgnoreCase("")) {
				IsLogout = false;
				Log.d(TAG, "onCreate login details is false " + IsLogout);
			} else {
				IsLogout = true;
				Log.d(TAG, "onCreate login details is true " + IsLogout);
				MyAppInfo.UserName = strUserName;
				MyAppInfo.PassWord = strPassword;
			}

		} catch (NullPointerException e) {
			Log.e(TAG, "onCreate NullPointerException " + e);
		}
		
		// On API 23 and later, storage permission must be granted, then accounts permission,
		// before CheckLoginStatus runs. A missing permission starts an asynchronous request, and
		// the chain resumes in onRequestPermissionsResult or in a deny dialog. Example: storage
		// granted and accounts missing leads to requestPermission3, then a result with code 3,
		// then CheckLoginStatus.
		if (isMarshMallow())
		{
			Log.e(TAG, "onCreate isMarshMallow true call checkPermissionRequest1()");
			
			boolean bsuccess1 = checkPermissionRequest1();
			if (bsuccess1)
			{
				Log.d(TAG, "onCreate storage bsuccess " + bsuccess1+" call checkPermissionRequest2()");
					
					// Reached only when storage is already granted; otherwise the accounts check
					// waits for the storage result callback.
					boolean bsuccess3 = checkPermissionRequest3();
					if ( bsuccess3)
					{
						Log.d(TAG, "onCreate account bsuccess3 " + bsuccess3+" call CheckLoginStatus()");
						
						CheckLoginStatus();
					}
			}
		}
		else
		{
			Log.d(TAG, "onCreate isMarshMallow false call CheckLoginStatus() directly");
			CheckLoginStatus();
		}
		
		// created but never posted
		Runnable finishrunnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				DisplayNotice(getResources().getString(R.string.check_internet));
			}
		};
		
		// Runs on every creation regardless of the permission outcome, and its result is only
		// logged.
		boolean bCopy = MyAppInfo.copyPlaylistData(getApplicationContext());
		Log.d(TAG, "onCreate bCopy "+bCopy);
		
	}// onCreate Ends
	
	//-----------------------------------------------
	
	private void createShortCut() {
	}

	private String getRegistrationId_notuse() {
		// Returns null without reading any stored value.
		String registrationToken = null;
		return registrationToken;
	}
	
	private void initializeSharedPref()
	{
		// Clears any pending cancel-all request left from an earlier session before new downloads
		// can start.
		MyAppInfo.cancelAllDownloads=false;
		
		Log.d(TAG, " initializeSharedPref ");
		sharedPref = getSharedPreferences("Channel21Prefs", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		// The three status flags are reset to false on every launch, so their values never carry
		// over between launches.
		editor.putBoolean("CEP_Status", false);
		editor.putBoolean("Media_Status", false);
		editor.putBoolean("WIFI_Status", false);
		
			
		// The bandwidth and limit defaults are written only when the key is absent, so a user's
		// saved choice survives: a stored Download_Limit of 5 stays 5, while a missing key becomes
		// 3.
		if(sharedPref.contains("BandWidth_Stream")){
			Log.e(TAG," initializeSharedPref boolBandWidth Stream is present val "+sharedPref.getBoolean("BandWidth_Stream", true));
		}else{
			Log.e(TAG," initializeSharedPref boolBandWidth Stream is not present set as true");
			editor.putBoolean("BandWidth_Stream", true);
		}
		
		if(sharedPref.contains("BandWidth_Download")){
			Log.e(TAG," initializeSharedPref boolBandWidth Down is present val "+sharedPref.getBoolean("BandWidth_Download", true));
		}else{
			Log.e(TAG," initializeSharedPref boolBandWidth Down is not present set as true");
			editor.putBoolean("BandWidth_Download", true);
		}
		
		if(sharedPref.contains("Download_Limit")){
			Log.e(TAG," initializeSharedPref intDownlLimitVal is present val "+sharedPref.getInt("Download_Limit", 3));
		}else{
			Log.e(TAG," initializeSharedPref intDownlLimitVal is not present set as 3");
			editor.putInt("Download_Limit", 3);
		}
		// commit writes synchronously, so the values are stored before the permission checks and
		// network calls that follow.
		editor.commit();
	}
	
//------------------------------------------------
	//To check for MarshMallow Version 6.0 and Above.
		private boolean isMarshMallow() {
			// SDK_INT above LOLLIPOP_MR1 (22) means API 23 or later, where dangerous permissions
			// must be granted at runtime.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				return true;
			} else {
				return false;
			}
		}

		/***********************************
		 * Storage Permission
		 *******************************/
		protected boolean checkPermissionRequest1() {
			// Returns true only when storage is already granted. Otherwise it fires an
			// asynchronous request and returns false, so the caller must stop there and let
			// onRequestPermissionsResult continue.
			boolean flag = false;
			if (checkPermission1()) {
				Log.d(TAG, "checkPermissionRequest1 Permission already granted. ");
				flag=true;
			} else {
				Log.d(TAG, "checkPermissionRequest1 Please request permission.");
				requestPermission1();
			}
			return flag;
		}

		private boolean checkPermission1()
		{
			boolean bStatus=false;
			Log.d(TAG, "checkPermission1 Please request permission.");
			
			// checkSelfPermission gives PERMISSION_GRANTED or PERMISSION_DENIED; only the granted
			// value yields true.
			int granted = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		    if (granted == PackageManager.PERMISSION_GRANTED) 
		    {
		    	bStatus=true;
		    }
			
			return bStatus;
		}

		private void requestPermission1()
		{
			Log.d(TAG, "requestPermission1");
			// The answer arrives later in onRequestPermissionsResult with PERMISSION_Storage_CODE.
			ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_Storage_CODE);
		}
		
		private void denyPermissionDialog1() 
		{
			
			// The dialog cannot be dismissed with Back, so the user must pick one of its two
			// buttons. Retry asks again and loops back through the storage result case. The
			// negative button skips storage and moves on to the accounts check, so startup
			// continues without storage access.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.permission_denied));
			builder.setMessage(getResources().getString(R.string.permission_message_storage))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.permission_retry),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									ActivityCompat.requestPermissions(SplashScreen.this,
											new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_Storage_CODE);
								}
							})
					.setNegativeButton(getResources().getString(R.string.permission_imsure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Canceled.
									dialog.cancel();
									//to get accounts
									boolean bsuccess3 = checkPermissionRequest3();
									if ( bsuccess3)
									{
										Log.d(TAG, "onCreate account bsuccess3 " + bsuccess3+" call CheckLoginStatus()");
										
										CheckLoginStatus();
									}
								}
							});
			builder.create().show();
		}
		
		/***********************************************
		 * Get Accounts
		 *************************************/
		@Override
		public void onRequestPermissionsResult(int requestCode,
				String permissions[], int[] grantResults) {
			// An empty grantResults array, as when a request is interrupted, is handled as a
			// denial. A storage grant continues to the accounts check, and an accounts grant goes
			// straight to CheckLoginStatus. Each denial shows its own dialog, which either asks
			// again or continues without the permission.
			switch (requestCode) {
			case PERMISSION_Storage_CODE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					String message = getResources().getString(R.string.permission_granted);
					Snackbar snackbar = Snackbar.make(coordinatorLayoutView, message,
		                    Snackbar.LENGTH_LONG);
					snackbar.show();
					
					Log.d(TAG, "onRequestPermissionsResult PERMISSION_Storage_CODE Permission Granted, ...  call checkPermissionRequest2()");
					
					//to get account
					boolean bsuccess3 = checkPermissionRequest3();
					if ( bsuccess3)
					{
						Log.d(TAG, "onCreate account bsuccess3 " + bsuccess3+" call CheckLoginStatus()");
						CheckLoginStatus();
					}
				} else {
					// Permission Denied
					String message = getResources().getString(R.string.permission_denied);
					Snackbar snackbar = Snackbar.make(coordinatorLayoutView, message,
		                    Snackbar.LENGTH_LONG);
					snackbar.show();
					
					denyPermissionDialog1();
				} }
				break;
				
			case PERMISSION_Accounts_CODE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					String message = getResources().getString(R.string.permission_granted);
					Snackbar snackbar = Snackbar.make(coordinatorLayoutView, message,
		                    Snackbar.LENGTH_LONG);
					snackbar.show();
					
					Log.d(TAG, "onRequestPermissionsResult PERMISSION_Accounts_CODE Permission Granted, ....  call extractHandler()");
					
					CheckLoginStatus();
				} else {
					// Permission Denied
					String message = getResources().getString(R.string.permission_denied);
					Snackbar snackbar = Snackbar.make(coordinatorLayoutView, message,
		                    Snackbar.LENGTH_LONG);
					snackbar.show();
					
					// The deny dialog either asks again or lets startup continue without accounts
					// permission.
					denyPermissionDialog3();
				} }
				break;

			default:
				break;
			}
		}
		
		/*************************************/
		
		protected boolean checkPermissionRequest3() {
			// Same pattern as checkPermissionRequest1, but for GET_ACCOUNTS, with
			// PERMISSION_Accounts_CODE used for the asynchronous request.
			boolean flag = false;
			if (checkPermission3()) {
				Log.d(TAG, "checkPermissionRequest3 Permission already granted. ");
				flag=true;
			} else {
				Log.d(TAG, "checkPermissionRequest3 Please request permission.");
				requestPermission3();
			}
			return flag;
		}

		private boolean checkPermission3()
		{
			boolean bStatus=false;
			Log.d(TAG, "checkPermission3 Please request permission.");
			int granted = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_ACCOUNTS);
		    if (granted == PackageManager.PERMISSION_GRANTED) 
		    {
		    	bStatus=true;
		    }
			
			return bStatus;
		}

		private void requestPermission3()
		{
			Log.d(TAG, "requestPermission3");
			// Its result arrives in onRequestPermissionsResult under PERMISSION_Accounts_CODE.
			ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.GET_ACCOUNTS},PERMISSION_Accounts_CODE);
		}
		
		
		private void denyPermissionDialog3() {
			// Retry asks for GET_ACCOUNTS again. The negative button continues to CheckLoginStatus
			// without it, so a denial never blocks startup for good.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.permission_denied));
			builder.setMessage(getResources().getString(R.string.permission_message_account))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.permission_retry),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									ActivityCompat.requestPermissions(SplashScreen.this,
											new String[] { android.Manifest.permission.GET_ACCOUNTS }, PERMISSION_Accounts_CODE);
								}
							})
					.setNegativeButton(getResources().getString(R.string.permission_imsure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Canceled.
									dialog.cancel();
									
									CheckLoginStatus();
									
								}
							});
			builder.create().show();
		}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, " onResume ");
		// Registering on each resume and unregistering in onPause keeps the receiver active only
		// while the activity is in the foreground.
		registerBroadcastReceiver();
	}//Resume ends
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, " onPause ");
	if(broadcastStatus){
		unRegisterBroadcastReceiver();
	}
	}

	@Override
	protected void onDestroy() {
		// Only asks the VM for a collection, which it may ignore, before normal destruction.
		System.gc();
		super.onDestroy();

	}
	
	private void change_lang_method() 
	{
		
		Context applicationContext = this;
		try {
			// Creates a DbHelper before onCreate does, since the language lookup below runs first.
			applicationContext = getApplicationContext();
			dbHelper = new DbHelper(applicationContext);
		} catch (NullPointerException e) {
			Log.e(TAG, "change_lang_method dbHelper NullPointerException " + e);
		}
		
		Log.d(TAG, "change_lang_method context " + dbHelper + " " + applicationContext);
		
		// An empty "Language" value means none has been chosen yet.
		String strLanguage = MyAppInfo.getLoginDataDB(getApplicationContext(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, "change_lang_method str language " + strLanguage);
		
		if(strLanguage.equalsIgnoreCase("") || strLanguage.equalsIgnoreCase(null))
		{
			Log.e(TAG, "change_lang_method str language is null");
			//default lang en - English
			MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), getResources().getString(R.string.login_language_English_EN), "LanguageName");
			MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), "03", "LanguageId");
			MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), "en", "Language");
		}
		else
		{
			//str language not null
			Locale mylocale = new Locale(strLanguage);
			Locale.setDefault(mylocale);
			Configuration config = new Configuration();
			config.locale = mylocale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		
		// Inflates the layout only after the configuration update, so its strings use the new
		// locale.
		setContentView(R.layout.splash_screen);
	} // change_lang_method

	private void verifyAppVersion(final String strURLVerify, final String strOs, final String strInstallationID, final String strVersionName) 
	{
			// Creating handler object
			final Handler authtestHandler = new Handler() 
			{

			// Runs on the main thread's looper because the Handler is built by a main-thread
			// caller, so it may touch views and start activities directly. A null reply, left when
			// the HTTP call threw, or an empty reply returns without navigating, and the splash
			// screen stays shown.
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				// getting message
				String msgString = (String) msg.obj;

				if (msgString == null) {
					return;
				}

				// 2. Check message length
				if (msgString.length() < 1) {
					return;
				}
				
				
				try {
					Log.d(TAG, "verifyAppVersion msgString " + msgString);
					
					// A reply equal to the text "IOException" is treated as a network failure. It
					// marks WIFI_Status and, with a stored user, opens the saved session screens;
					// without one the activity just closes.
					if (msgString.equalsIgnoreCase("IOException")) 
					{
						DisplayNotice(getResources().getString(R.string.check_internet));
						wifiState();
						
						if (MyAppInfo.userDataList.size() > 0) 
						{
							if(!MyAppInfo.pushNotifyFirst)
							{
								Intent i = new Intent(SplashScreen.this,  HomeScreenNew.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								finish();
							}
							else
							{
								Intent intent = new Intent(SplashScreen.this, MyProfile.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("position", 3);
								startActivity(intent);
								finish();
							}
						}
						else
						{
							finish();
						}
						
					}
					else
					{   JSONObject jsonobject = new JSONObject(msgString);
						
						// Only a reply that has a Status field moves on; a reply without one, or
						// with a status other than AN01 to AN04, leaves the splash screen as it
						// is.
						if (jsonobject.has("Status")) {
							
							String strStatus = jsonobject.getString("Status");
							Log.d(TAG, "verifyAppVersion status " + strStatus);
											
							if (strStatus.equalsIgnoreCase("AN01")) 
							{
								// Success
								String strVerificationStatus = jsonobject.getString("VerificationStatus");
								Log.d(TAG, "verifyAppVersion strVerificationStatus " + strVerificationStatus);
								
								// VerificationStatus "True" means the version is accepted; any
								// other value is sent to the update dialog with the server's
								// AndroidUpdateUrl.
								if (strVerificationStatus.equalsIgnoreCase("True")) 
								{
									if (MyAppInfo.userDataList.size() > 0) 
									{
										Log.e(TAG, "verifyAppVersion MyAppInfo.userDataList.size() > 0 if call userAuthUpdate");
										
										// The field is written through SplashScreen.this because
										// the method parameter strInstallationID hides it here;
										// the version name is worked out again the same way as in
										// verifyVersionMethod.
										SplashScreen.this.strInstallationID=MyAppInfo.userDataList.get(0).get("InstallationID");
										//Api version
										String strVersionName = MyAppInfo.Api_App_VersionName;
										
										try {
											strVersionName = "v"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
										} catch (PackageManager.NameNotFoundException e) {
											e.printStackTrace();
										}
										
										String strUrl = ApiConstants.mainURL+ ApiConstants.loginURL;
										// ANDROID_ID from Settings.Secure is sent as the device
										// id.
										String str_deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id");
										// This local strOs hides the method parameter but has the
										// same value.
										String strOs = "android";
										
										Log.e(TAG, "verifyAppVersion userName "+strUserName+" strNick "+strNickname+" str_deviceId "+str_deviceId+" strInstallationID "+SplashScreen.this.strInstallationID+" strVersionName "+strVersionName);
										
										// Sends the stored credentials and the strRegistrationId
										// value held at this moment, which is still empty if the
										// registration broadcast has not arrived yet.
										userAuthUpdate(strUrl, strUserName, strPassword, str_deviceId, strOs, strNickname , strRegistrationId , SplashScreen.this.strInstallationID, strVersionName);
										
									} 
									else 
									{
											//User not logged in
											Log.e(TAG, "verifyAppVersion MyAppInfo.userDataList.size() > 0 else call language select");
											
											// With no stored user, a new setup begins at language
											// selection; "settings" false tells that screen it is
											// opened from startup.
											Intent intent = new Intent(SplashScreen.this, LanguageSelect.class);
											intent.putExtra("settings", false);
											intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
											Log.d(TAG, "splashscreen CheckLoginStatus finally LanguageSelect Login ");
											finish();
											
											
										}
									}
									else
									{
										//Version mismatch
										String strAndroidUpdateUrl = jsonobject.getString("AndroidUpdateUrl");
										Log.d(TAG, "verifyAppVersion strAndroidUpdateUrl " + strAndroidUpdateUrl);
										updateDialog(strAndroidUpdateUrl);
									}
									
								}
							else if(strStatus.equalsIgnoreCase("AN02"))
							{
								
								DisplayNotice(getResources().getString(R.string.cep_invalid_input));
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AN03"))
							{
								
								DisplayNotice(getResources().getString(R.string.some_error_occurred));
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AN04"))
							{	
								// AN04 shows a single-button dialog whose button finishes the
								// activity.
								closeDialog(getResources()
								.getString(R.string.login_server_maintenance), getResources().getString(R.string.close));
							}							
						
						}
					}
				}catch (Exception e) 
				{Log.e(TAG, "verifyAppVersion Exception " + e);
				DisplayNotice(getResources().getString(R.string.some_error_occurred));
				intentLogin(false,"");}
				
				
			}// End of handleMessage
	}; // end of authtestHandler
	
		// Make HTTP request to verify the app version
		new Thread() { public void run() { 
		// A new HTTP client is created for each call on this worker thread. If the call throws,
		// str_Json stays null, and the Handler ignores the message.
		MyHttpClient myHttpClient = new MyHttpClient(getApplicationContext());
		String str_Json = null;
		try {
			str_Json = myHttpClient.verifyVersion(strURLVerify,strOs,strInstallationID,strVersionName);

		} catch (Exception e) { Log.e(TAG, "verifyAppVersion Exception " + e); }

		// Message to be sent to Handler
		Message msg = authtestHandler.obtainMessage(1, str_Json);
		// The reply is handed to the main thread as msg.obj with what set to 1, because the worker
		// must not touch the UI.
		authtestHandler.sendMessage(msg);
	} // run()

	}.start();
	
}
	//-------------------------------------------------
	
	protected void userAuthUpdate(final String strUrl, final String strUsername, final String strPassword, final String str_deviceId , final String strOs , final String strNickname , final String strRegistrationId , final String strInstallationID,final String strVersionName) 
	{
			// Creating handler object
			final Handler authtestHandler = new Handler() 
			{

			// Same delivery and null or empty handling as the version-check Handler. It is only
			// reached with a stored user, so a network-failure reply goes to the saved session
			// screens without checking the user list again.
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				// getting message
				String msgString = (String) msg.obj;

				if (msgString == null) {
					return;
				}

				// 2. Check message length
				if (msgString.length() < 1) {
					return;
				}
				
				try 
				{
					Log.d(TAG, "msgString " + msgString);
					
					if (msgString.equalsIgnoreCase("IOException")) 
					{
						DisplayNotice(getResources().getString(R.string.check_internet));
						wifiState();
						
						if(!MyAppInfo.pushNotifyFirst)
						{
							Intent i = new Intent(SplashScreen.this,  HomeScreenNew.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							finish();
						}
						else
						{
							Intent intent = new Intent(SplashScreen.this, MyProfile.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("position", 3);
							startActivity(intent);
							finish();
						}
						
					}
					else
					{   JSONObject jsonobject = new JSONObject(msgString);
						
						if (jsonobject.has("Status")) {
							
							String strStatus = jsonobject.getString("Status");
							Log.d(TAG, "userAuthUpdate status " + strStatus);
											
							// For AA01, every field is read before anything is written. A missing
							// key throws a JSONException into the catch below, so a partial reply
							// stores nothing and ends at the login screen.
							if (strStatus.equalsIgnoreCase("AA01")) 
							{
								// Success
								
								String strInstallationID = jsonobject.getString("InstallationID");
								
								JSONObject userInfoObject = jsonobject.getJSONObject("UserInfo");
								String strDUplineIBO = userInfoObject.getString("DUplineIBO");
								String strLOSStatus = userInfoObject.getString("LOSStatus");
								String strAltEmailId = userInfoObject.getString("AltEmailId");
								String strPinlevel = userInfoObject.getString("Pinlevel");
								String strPUplineIBO = userInfoObject.getString("PUplineIBO");
								String strUserId = userInfoObject.getString("UserId");
								String strFName = userInfoObject.getString("FName");
								String strExpiryDate = userInfoObject.getString("ExpiryDate");
								String strIBO = userInfoObject.getString("IBO");
								String strOrigCCode = userInfoObject.getString("OrigCCode");
								String strLastLoginDate = userInfoObject.getString("LastLoginDate");
								String strLName = userInfoObject.getString("LName");
								String strUplineValidated = userInfoObject.getString("UplineValidated");
								String strPUplineName = userInfoObject.getString("PUplineName");
								String strEmailId = userInfoObject.getString("EmailId");
								String strDateRegistered = userInfoObject.getString("DateRegistered");
								String strPhone = userInfoObject.getString("Phone");
								String strCCode = userInfoObject.getString("CCode");
								String strUserType = userInfoObject.getString("UserType");
								String strDUplineName = userInfoObject.getString("DUplineName");
								// The server's "Username" value hides the strUserName field and is
								// the name stored below and copied into MyAppInfo.
								String strUserName = userInfoObject.getString("Username");
								
								JSONObject countryInfoObject = userInfoObject.getJSONObject("CountryInfo");
								String strMemSupportEmail = countryInfoObject.getString("MemSupportEmail");
								String strCepCurrency = countryInfoObject.getString("CepCurrency");
								String strCountryName = countryInfoObject.getString("CountryName");
								String strMediaShare = countryInfoObject.getString("MediaShare");
								String strMemCCReg = countryInfoObject.getString("MemCCReg");
								String strCEP = countryInfoObject.getString("CEP");
								String strMemCurrency = countryInfoObject.getString("MemCurrency");
								String strWebsiteURL = countryInfoObject.getString("WebsiteURL");
								String strCEPSupportEmail = countryInfoObject.getString("CEPSupportEmail");
								String strLangCode = countryInfoObject.getString("LangCode");
								String strAffiliateURL = countryInfoObject.getString("AffiliateURL");
								String strActive = countryInfoObject.getString("Active");
								
								Log.d(TAG, "userAuthUpdate user data strInstallationID "+strInstallationID+"\n strDUplineIBO "+strDUplineIBO+"\n strLOSStatus "+strLOSStatus+"\n strAltEmailId "+strAltEmailId+"\n strPUplineIBO "+strPUplineIBO+"\n strUserId "+strUserId+"\n strFName "+strFName+"\n strExpiryDate "+strExpiryDate+"\n strIBO  "+strIBO+"\n strOrigCCode "+strOrigCCode+"\n strLastLoginDate "+strLastLoginDate+"\n strLName  "+strLName+"\n strUplineValidated "+strUplineValidated+"\n strPUplineName "+strPUplineName+"\n strEmailId "+strEmailId+"\n strDateRegistered "+strDateRegistered+"\n strPhone "+strPhone+"\n strCCode "+strCCode+"\n strUserType "+strUserType+"\n strDUplineName  "+strDUplineName+"\n strUserName  "+strUserName);
								Log.d(TAG, "userAuthUpdate country data strMemSupportEmail "+strMemSupportEmail+"\n strCepCurrency  "+strCepCurrency+"\n strCountryName  "+strCountryName+"\n strMediaShare  "+strMediaShare+"\n strMemCCReg  "+strMemCCReg+"\n strCEP  "+strCEP+"\n strMemCurrency  "+strMemCurrency+"\n  strWebsiteURL "+strWebsiteURL+"\n strCEPSupportEmail  "+strCEPSupportEmail+"\n strLangCode  "+strLangCode+" strAffiliateURL "+strAffiliateURL+" strActive "+strActive);
								
								MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strUserName, "UserName");
								// The password and nickname stored here are the method parameters,
								// that is, the values that were sent, because the reply does not
								// include them.
								MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strPassword, "Password");
								MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strNickname, "NickName");
								MyAppInfo.InsertOrUpdateLoginDB(getApplicationContext(), strWebsiteURL, "WebsiteURL");
								
								// The argument order must match InsertUserValues' parameter list,
								// since every value is a String and a swapped pair would compile
								// without error.
								long rowInsertedUserStatus = MyAppInfo.InsertUserValues(getApplicationContext(), strInstallationID, strDUplineIBO, strLOSStatus, strAltEmailId, strPinlevel, strPUplineIBO, strUserId, strFName, strExpiryDate, strIBO, strOrigCCode, strLastLoginDate, strLName, strUplineValidated, strPUplineName, strEmailId, strDateRegistered, strPhone, strCCode, strUserType, strDUplineName, strUserName);
								
								long rowInsertedCountryStatus = MyAppInfo.InsertCountryValues(getApplicationContext(), strMemSupportEmail, strCepCurrency, strCountryName, strMediaShare, strMemCCReg, strCEP, strMemCurrency, strWebsiteURL, strCEPSupportEmail, strLangCode, strAffiliateURL, strActive);
								
								Log.d(TAG, "userAuthUpdate inserted status user "+rowInsertedUserStatus + " country "+rowInsertedCountryStatus);
								
									MyAppInfo.UserName = strUserName;
									MyAppInfo.PassWord = strPassword;
									
									String autoLoginUrl = ApiConstants.mainURL + ApiConstants.autoLoginURL;
									// The autologin URL and the installation id from the reply are
									// passed in; the result is only logged here.
									String strMobAppSigID = MyAppInfo.getMobAppSigID(getApplicationContext(), autoLoginUrl , strInstallationID);
									Log.d(TAG, "userAuthUpdate strMobAppSigID "+strMobAppSigID);
									
									if(!MyAppInfo.pushNotifyFirst)
									{
										Intent i = new Intent(SplashScreen.this,  HomeScreenNew.class);
										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(i);
										finish();
									}
									else
									{
										Intent intent = new Intent(SplashScreen.this, MyProfile.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("position", 3);
										startActivity(intent);
										finish();
									}
							} 
							else if(strStatus.equalsIgnoreCase("AA02"))
							{
								
								// AA02, AA04, AA05, AA06 and AA07 each show their own toast and
								// then clear the task to the login screen.
								DisplayNotice(getResources().getString(R.string.login_not_found));
								
								intentLogin(false,"");
								
							}							
							else if(strStatus.equalsIgnoreCase("AA03"))
							{
								//inactive
								String strWebsiteURL = jsonobject.getString("WebsiteURL");
								Log.d(TAG, "strStatus  "+strStatus+" strWebsiteURL "+strWebsiteURL);
								
								// AA03 is the only login route that passes the dialog flag as true
								// together with the WebsiteURL from the reply.
								intentLogin(true,strWebsiteURL);
							}							
							else if(strStatus.equalsIgnoreCase("AA04"))
							{	
								DisplayNotice(getResources().getString(R.string.login_restricted));
								
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AA05"))
							{
								
								DisplayNotice(getResources().getString(R.string.login_invalid_password));
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AA06"))
							{	
								DisplayNotice(getResources().getString(R.string.some_error_occurred));
								
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AA07"))
							{	
								DisplayNotice(getResources().getString(R.string.cep_invalid_input));
								intentLogin(false,"");
							}							
							else if(strStatus.equalsIgnoreCase("AA08")) 
							{	
								
								closeDialog(getResources().getString(R.string.channel21_not_available), getResources().getString(R.string.OK));
							}							
							else if(strStatus.equalsIgnoreCase("AA09")) 
							{	
								// AA09 only shows a toast; there is no navigation, so the splash
								// screen stays open.
								DisplayNotice(getResources().getString(R.string.login_device_name_alert));
							}							
							else if(strStatus.equalsIgnoreCase("AA10"))
							{			
								closeDialog(getResources().getString(R.string.login_license_delete_alert), getResources().getString(R.string.close));
							}							
							else if(strStatus.equalsIgnoreCase("AA11")) 
							{	
								// AA11 offers a full local reset; AA08, AA10, AA12 and AA13 end in
								// a dialog whose button closes the activity.
								LicenseRevokeDialog();
							}							
							else if(strStatus.equalsIgnoreCase("AA12"))
							{	
								closeDialog(getResources().getString(R.string.login_server_maintenance), getResources().getString(R.string.close));
							}								
							else if(strStatus.equalsIgnoreCase("AA13"))
							{	
								//version upgrade
								closeDialog(getResources().getString(R.string.login_version_conflict), getResources().getString(R.string.close));	
							}								
						
						}
					}
				}
				catch (Exception e) {Log.e(TAG, "userAuthUpdate Exception " + e); 	
				DisplayNotice(getResources().getString(R.string.some_error_occurred));
				intentLogin(false,"");
				
				}
			}// End of handleMessage
	}; // end of authtestHandler
	
		// Make HTTP request to get login details
		new Thread() { public void run() {
		MyHttpClient myHttpClient = new MyHttpClient(getApplicationContext());
		String str_Json = null;
		try {
			// Only IOException is caught here; the call reads str_Json for the message, which
			// stays null after a failure and is then ignored by the Handler.
			str_Json = myHttpClient.getLoginPostNew(strUrl, strUsername, strPassword, str_deviceId, strOs, strNickname, strRegistrationId, strInstallationID,strVersionName);

		} catch (IOException e) {
			Log.e(TAG, "authTestNew IOException " + e); }

		// Message to be sent to Handler
		Message msg = authtestHandler.obtainMessage(1, str_Json);
		authtestHandler.sendMessage(msg);
	} // run()

	}.start();
	
	}
	
	private void wifiState() {
		// Reopens the preferences itself, so it works even without initializeSharedPref. The true
		// value lasts until initializeSharedPref resets it on the next launch.
		sharedPref = getSharedPreferences("Channel21Prefs", 0);
		Log.d(TAG," wifiState before "+sharedPref.getBoolean("WIFI_Status", false));
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("WIFI_Status", true);
		editor.commit();
		
		Log.d(TAG," wifiState after "+sharedPref.getBoolean("WIFI_Status", false));
	}


	protected void intentLogin(boolean dialog,String strWebsiteURL) 
	{
		Log.e(TAG, "intentLogin "+dialog);
		
		Intent intent = new Intent(SplashScreen.this, LoginNew.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so the login
		// screen becomes the only one. Example: AA03 passes true and the server URL, while every
		// other caller passes false and "".
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("dialog", dialog);
		intent.putExtra("WebsiteURL", strWebsiteURL);
		startActivity(intent);
		finish();	
	}

public void updateDialog(String strAndroidUpdateUrl) {
	// The final copy lets the click listener use the URL after this method has returned.
	final String strupdateUrl = strAndroidUpdateUrl;

	Log.d(TAG, "updateDialog "+strAndroidUpdateUrl);
	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	// The dialog cannot be cancelled, so both buttons lead to finish: update first opens the URL
	// with ACTION_VIEW, and cancel just closes.
	builder.setMessage(getResources().getString(R.string.login_version_conflict))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.version_update),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(strupdateUrl));
							startActivity(i);
							finish();
						}
					})
			.setNegativeButton(getResources().getString(R.string.CANCEL),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Canceled.
							dialog.cancel();
							finish();
						}
					});
	builder.create().show();
}

/**
 * A single-button dialog that cannot be cancelled, so the only way out is its button, which
 * finishes the activity.
 */
protected void closeDialog(String strMessage, String strClose) {

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(strMessage);
	builder.setCancelable(false);
	builder.setNeutralButton(strClose, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int which) {
			finish();
		}
	});
	builder.show();
	
}

public void LicenseRevokeDialog() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	// Html.fromHtml colours the RESET button label red.
	Spanned RESET = Html.fromHtml("<font color='#ff0000'>"
			+ getResources().getString(R.string.RESET) + "</font>");
	builder.setMessage(
			getResources().getString(R.string.login_license_revoke_reset))
			.setCancelable(false)
			.setPositiveButton(RESET,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
							dialog.dismiss();
							
							// Puts back the same bandwidth and download-limit defaults that
							// initializeSharedPref writes when those keys are missing.
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putBoolean("BandWidth_Stream", true);
							editor.putBoolean("BandWidth_Download", true);
							editor.putInt("Download_Limit", 3);
							editor.commit();
							
							//Check if download services then check if player is playing or not
							boolean dowloadServiceRunning = isDownloadServiceRunning(getApplicationContext());
							
							// With no download running, it goes straight to the player check.
							// Otherwise it raises the cancel-all flag, sends a stop request to
							// DownloadService, clears the shared download lists and sets
							// downComplete to 2 before the player check.
							if(!dowloadServiceRunning){
								Log.e(TAG, LOGTAG+"relayReset "+dowloadServiceRunning+" ........delete download file uncompleted ");
								
								checkPlayer();
								
							}
							else
							{
								//files are downloading cancel download and stop download service
								Log.e(TAG,LOGTAG+"relayReset "+dowloadServiceRunning+"...... downloading  files  ");
								MyAppInfo.cancelAllDownloads=true;
								Log.e(TAG,LOGTAG+" stop download service MyAppInfo.cancelAllDownloads "+MyAppInfo.cancelAllDownloads);
								Intent intent = new Intent(SplashScreen.this,DownloadService.class);
								intent.putExtra("com.galvanex.DownloadService.ACTION_STOP", true);
								startService(intent);
								MyAppInfo.downList = null;
								MyAppInfo.downCepIdList = null;
								MyAppInfo.downTrueList = null;
								MyAppInfo.downComplete = 2;
								MyAppInfo.downCompletedIdList=null;
								MyAppInfo.tempDownCepIdList = null;
								
								checkPlayer();
							}
						}
					})
			.setNegativeButton(getResources().getString(R.string.CANCEL),
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int id) {
							// Canceled.
							dialog.dismiss();
							// Cancel leaves all data unchanged and only closes the activity.
							finish();
						}
					});
	builder.create().show();

}

protected void checkPlayer() 
{
	//Check is player is playing or not

	////Player Service
	boolean playservicerunning = isMusicServiceRunning(getApplicationContext());
	
	// A running player is first sent a MUSIC_STOP request, and the local data is cleared in both
	// cases.
	if(!playservicerunning)
	{
		Log.e(TAG,LOGTAG+"checkPlayer "+"relayReset "+"service player is not playing "+playservicerunning);
		
		clearData();
		
	}
	else
	{
		Log.e(TAG,LOGTAG+"checkPlayer "+"relayReset "+"service player is playing "+playservicerunning);
		
		// stop playing intent
		Intent intent = new Intent(getApplicationContext(),MyMediaPlayerService.class);
		intent.putExtra("MUSIC_STOP", true);
		// On API 26 and later, startForegroundService is used because the platform limits plain
		// startService calls when the app is not in the foreground.
		if (Build.VERSION.SDK_INT >= 26) {
			startForegroundService(intent);
		}else {
			startService(intent);
		}
		
		//delete data
		clearData();
	}
}

protected void clearData() {
	
	// get folder	
	File dir = Places.getMediaFolder(getApplicationContext());
	Log.d(TAG, LOGTAG+"relayReset  "+dir.toString());
	File[] filelist = dir.listFiles();
	Log.d(TAG, LOGTAG+"relayReset "+filelist.length+" "+filelist);
	String strFile;
	//delete all db data
	MyAppInfo.DropAllTableData(getApplicationContext());
	// delete all files
	for (int i = 0; i < filelist.length; i++) {
		strFile = filelist[i].toString();
		Log.d(TAG, LOGTAG+" strFile "+i+" " + strFile);
		File file = new File(strFile);
		boolean delete = file.delete();
		Log.d(TAG, LOGTAG+" boolDelete status "+i+" "+ delete);
		
	}
	
	// Removes every notification posted by the app, such as download or player notifications.
	NotificationManager manager = (NotificationManager)
            getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancelAll();
    Log.d(TAG, LOGTAG+" remove all notifications ");

	// start splash screen
	Intent i = new Intent(getApplicationContext(), SplashScreen.class);
	// Closing all the Activities
	i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(i);
	finish();
	android.os.Process.killProcess(android.os.Process.myPid());
	
}

	@SuppressWarnings("resource")
	public void exportDatabase() {
		// Copies the app's "Channel21Db" database file to the external storage root, only when
		// that location is writable and the database exists. Both channels are closed in the
		// finally block, and any error is only logged.
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

				Log.d(TAG, LOGTAG+"exportDatabase ");
				if (sd.canWrite()) {
				String currentDBPath = "//data//" + getPackageName()
						+ "//databases//" + "Channel21Db";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, "Channel21Db");
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = null;
					try {
						dst = new FileOutputStream(backupDB)
								.getChannel();
						// transferFrom copies src.size() bytes starting at position 0 of the
						// destination.
						dst.transferFrom(src, 0, src.size());
					} finally {
						src.close();
						if (dst != null) {
							dst.close();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, LOGTAG+"exportDatabase Exception " + e);
		}
	}
	
	public void generateNoteOnSD(String sFileName, String sBody){
	    try
	    {
	        // Creates the "Channel21Mediabox" folder under external storage if needed. FileWriter
	        // without append mode replaces any existing content with sBody.
	        File root = new File(Environment.getExternalStorageDirectory(), "Channel21Mediabox/");
	        if (!root.exists()) 
	        {
	            root.mkdirs();
	        }
	        File gpxfile = new File(root, sFileName);
	        
	        FileWriter writer = new FileWriter(gpxfile);
	        try {
	            writer.append(sBody);
	            writer.flush();
	        } finally {
	            // Closing in finally releases the file even when append or flush throws.
	            writer.close();
	        }
	        
	    }
	    catch(IOException e)
	    {
	         Log.e(TAG, "IOException  "+e);
	    }
	   
	}
	
	public void writefile(String FileName,String sBody)
	{
		Log.d(TAG, " writefile");
		
		File root = Environment.getExternalStorageDirectory();
		File gpxfile=new File(root,"Channel21Mediabox/"+FileName);
		
		// An existing file is overwritten with a fixed text line plus a newline. A missing file is
		// created empty, and nothing is written to it.
		if(gpxfile.exists())
		{
			try {
				// gets an outputstream to write into the file
				FileOutputStream out = new FileOutputStream(gpxfile);
				OutputStreamWriter out2 = new OutputStreamWriter(out);
				BufferedWriter bf = new BufferedWriter(out2);  
				bf.write("Hi welcome ");
				bf.newLine();
				bf.close();
				out2.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "file writed");
		}
		else
		{
			try {
				gpxfile.createNewFile();
				Log.d(TAG, "new file created");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	//-----------------------------------Old db methods-------------------
	
	public static long InsertOrUpdateLoginDB_notuse(Context context, String stringvalue, String keyvalue) {
		// Upsert keyed on Key: it updates the row if the key already has one and inserts it
		// otherwise. It returns the value from updateTable or InsertValuesImage, then closes the
		// database.
		dbHelper = new DbHelper(context);
		Cursor data = dbHelper.getData("LoginStatusTable", "LoginData", "Key", keyvalue);
		long rowInserted;
		if (data.getCount() > 0) {
			ContentValues values = new ContentValues();
			values.put("LoginData", stringvalue);
			values.put("key", keyvalue);
			rowInserted = dbHelper.updateTable(values, "LoginStatusTable", "Key", keyvalue);
			Log.i(TAG, "InsertOrUpdateLoginDB update Value:" + rowInserted);
		} else {
			ContentValues values = new ContentValues();
			values.put("LoginData", stringvalue);
			values.put("key", keyvalue);
			rowInserted = dbHelper.InsertValuesImage(values, "LoginStatusTable");
			Log.i(TAG, "InsertOrUpdateLoginDB insert Value:" + rowInserted);
		}
		data.close();
		dbHelper.Close_Database("SplashScreen InsertOrUpdateLoginDB");
		return rowInserted;
	}
	
	public static String getDownFileDB_notuse(Context context, String tablename, String column, String key, String keyvalue) {
		dbHelper = new DbHelper(context);
		Cursor data = dbHelper.getData(tablename, column, key, keyvalue);
		// Reads "downloadstatus" from the cursor's current row when the query has rows, and
		// returns "" when it has none; the database is closed on both paths.
		if (data.getCount() > 0) {
			String downloadStatus = data.getString(data.getColumnIndex("downloadstatus"));
			data.close();
			dbHelper.Close_Database("SplashScreen getDownFileDB_notuse if");
			return downloadStatus;
		}
		data.close();
		dbHelper.Close_Database("SplashScreen getDownFileDB_notuse else");
		return "";
	}
	
	public static void InsertOrUpdateDownDB_notuse(Context context, String downfileid, String downcategory, String downfilepath, String downfiletitle,
			String downfiledesc, String downfileauthor, String downfilesize, String downloadstatus) {
		dbHelper = new DbHelper(context);
		Cursor data = dbHelper.getData("DownFilesTable", "downfilepath", "downfilepath", downfilepath);
		// Upsert keyed on downfilepath; both branches write the same eight columns, and only the
		// result logged differs.
		if (data.getCount() > 0) {
			ContentValues values = new ContentValues();
			values.put("downfileid", downfileid);
			values.put("downcategory", downcategory);
			values.put("downfilepath", downfilepath);
			values.put("downfiletitle", downfiletitle);
			values.put("downfiledesc", downfiledesc);
			values.put("downfileauthor", downfileauthor);
			values.put("downfilesize", downfilesize);
			values.put("downloadstatus", downloadstatus);
			Log.i(TAG, "InsertOrUpdateDownDB update Value:" + dbHelper.updateTable(values, "DownFilesTable", "downfilepath", downfilepath));
		} else {
			ContentValues values = new ContentValues();
			values.put("downfileid", downfileid);
			values.put("downcategory", downcategory);
			values.put("downfilepath", downfilepath);
			values.put("downfiletitle", downfiletitle);
			values.put("downfiledesc", downfiledesc);
			values.put("downfileauthor", downfileauthor);
			values.put("downfilesize", downfilesize);
			values.put("downloadstatus", downloadstatus);
			Log.i(TAG, "InsertOrUpdateDownDB insert Value:" + dbHelper.InsertValuesImage(values, "DownFilesTable"));
		}
		data.close();
		dbHelper.Close_Database("SplashScreen InsertOrUpdateDownDB_notuse");
	}
	
	public static ArrayList<HashMap<String, String>> getPlayListFiles_notuse(Context context, String listID) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor data = null;
		try {
			// DB Helper Object
			dbHelper = new DbHelper(context);
			// Each row becomes a map with fileid, filename and filepath, in cursor order. No rows
			// gives an empty list, and a NullPointerException is swallowed, returning whatever was
			// collected before it.
			data = dbHelper.getDataFromColumn("PlayFilesTable", "playlistid", listID);
			data.moveToFirst();
			if (data.getCount() > 0) {
				do {
					HashMap<String, String> map = new HashMap<String, String>();
					String fileid = data.getString(data.getColumnIndex("fileid"));
					String filename = data.getString(data.getColumnIndex("filename"));
					String filepath = data.getString(data.getColumnIndex("filepath"));
					map.put("fileid", fileid);
					map.put("filename", filename);
					map.put("filepath", filepath);
					list.add(map);
				} while (data.moveToNext());
			}
		} catch (NullPointerException e) {
		}
		if (data != null) {
			data.close();
		}
		dbHelper.Close_Database("SplashScreen getPlayListFiles_notuse");
		return list;
	}
	
	public static void InsertOrDeletePlayFiles_notuse(Context context, String playlistid, String filename, String filepath) {
		dbHelper = new DbHelper(context);
		ContentValues values = new ContentValues();
		values.put("playlistid", playlistid);
		values.put("filename", filename);
		values.put("filepath", filepath);
		// Inserts one row into PlayFilesTable and logs the insert result; nothing is deleted here.
		long rowInserted = dbHelper.InsertValuesImage(values, "PlayFilesTable");
		dbHelper.Close_Database("SplashScreen InsertOrDeletePlayFiles_notuse");
		Log.i(TAG, "InsertOrDeletePlayFiles insert Value:" + rowInserted);
	}
	
	public static void DropUserData_notuse(Context context) {
		dbHelper = new DbHelper(context);
		// Delegates to dropCepPackTable and then closes the helper.
		dbHelper.dropCepPackTable();
		dbHelper.Close_Database("SplashScreen DropUserData_notuse");
	}
	
	public static void InsertTestData_notuse(Context context, String itemId, String itemCode, String itemTitle, String itemDesc, String itemLangTitle,
			String itemDescLang, String itemType, String bioId, String speaker, String duration, String dispPriority, String excCatRanking) {
		// Inserts one row of twelve columns into UserDataTable and logs the insert result.
		dbHelper = new DbHelper(context);
		ContentValues values = new ContentValues();
		values.put("ItemId", itemId);
		values.put("ItemCode", itemCode);
		values.put("ItemTitle", itemTitle);
		values.put("ItemDesc", itemDesc);
		values.put("ItemLangTitle", itemLangTitle);
		values.put("ItemDescLang", itemDescLang);
		values.put("ItemType", itemType);
		values.put("BioID", bioId);
		values.put("Speaker", speaker);
		values.put("Duration", duration);
		values.put("DispPriority", dispPriority);
		values.put("ExcCatRanking", excCatRanking);
		Log.i(TAG, "InsertUserData insert Value:" + dbHelper.InsertValuesImage(values, "UserDataTable"));
		dbHelper.Close_Database("SplashScreen InsertTestData_notuse");
	}
	
	public static void getTotalRecord_notuse(Context context) {
		dbHelper = new DbHelper(context);
		// Logs the total row count of UserDataTable, then closes the helper.
		Log.d(TAG, "UserDataTable total record Value:" + dbHelper.totalRecord("UserDataTable"));
		dbHelper.Close_Database("SplashScreen getTotalRecord_notuse");
	}

	/*********************************
	 * Connectivity Detector Method to check network connection
	 * 
	 * @return true or false
	 ******************************************************************************/

	public boolean isOnline() {
		// True when there is an active network that is connected or connecting; no active network,
		// as in airplane mode, gives false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	
	public void DisplayNotice(String message) 
	{
		// Exceptions from building or showing the toast are swallowed, so callers go on with their
		// navigation either way.
		try {
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
		} catch (Exception e) {
		}
	}
	
	
	//Check is Download getting going on or not
	public static boolean isDownloadServiceRunning(Context context) {
		// getRunningServices with Integer.MAX_VALUE asks for the whole list, and the result is
		// true on the first class name equal to AppConstants.DownServiceName. On API 26 and later
		// the platform returns only the caller's own services, which still covers the app's
		// download service.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		String downService = AppConstants.DownServiceName;
		Log.d(TAG,"downService name "+downService);
		
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (downService.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
//Check is Play is getting going on or not
	public static boolean isMusicServiceRunning(Context context) {
		// Same scan as isDownloadServiceRunning, matching AppConstants.PlayerServiceName;
		// checkPlayer uses it to decide whether a stop request is needed before the data wipe.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		String playService = AppConstants.PlayerServiceName;
		Log.d(TAG,"playService name "+playService);
		
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (playService.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}//Main class ends
