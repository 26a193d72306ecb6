/*
 * Hosts a navigation drawer and a content frame that swaps among profile, settings and
 * notification fragments. initializeControls does all setup: it applies the stored language,
 * inflates the layout, styles the action bar, wires the drawer toggle and rows, loads user data,
 * shows the unread count on a badge, and checks connectivity. When online it stores the current
 * time in the sync table; when offline it counts days since that stored time and may warn or
 * close. It ends by calling selectItem with the requested position. The badge fields are static so
 * setNotifyText can run without an instance, and onDestroy clears them only when this instance
 * owns them.
 */
package com.galvanex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.AppConstants;
import com.galvanex.HomeScreenNew;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.evlazo.layout.BadgeViewCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MyProfile extends FragmentActivity {
	RelativeLayout relayHome,relayMyAcc,relaySettings,relayNotification,relayContactUs;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	LinearLayout linLay;
	ImageView imagevAcc,imagevNoti,imagevSett;
	/**
	 * Static so setNotifyText can reach it; onDestroy nulls it only when its context is this
	 * activity, so an older instance being destroyed does not clear a newer one's view.
	 */
	static TextView textvCount;
	TextView textvAcc,textvNoti,textvSett;
	DbHelper dbHelper;
	/**
	 * Today and the account expiry date, parsed in initializeControls; both stay null if parsing
	 * throws.
	 */
	Date date1;
	Date date2;
	static BadgeViewCenter badge;
	static View textvCounttarget;

	boolean isOnline = false;
	int notifyCount = 0;
	/**
	 * Read from the "position" intent extra, defaulting to 0: 0 profile, 1 settings, 2 help, 3
	 * notifications.
	 */
	int fragPosition = 0;
	/**
	 * Title restored by onDrawerClosed; selectItem overwrites it whenever a section is chosen.
	 */
	String strFragName = "";
	String strUserTypeMain = "";
	String strAffiliateURL = "";
	String strMemSupportEmail = "";
	private static final String TAG = "Channel21";
	private static final String LOGTAG = "MyAccount ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeControls();
	}
	/**
	 * Can run more than once, since onResume calls it again when MyAppInfo.settingsTrue is set, so
	 * each run re-inflates the content view and replaces every listener.
	 */
	private void initializeControls() {
		Log.e(TAG,LOGTAG+"locale  " + Locale.getDefault().getDisplayName());
		try {
			dbHelper = new DbHelper(getApplicationContext());
		} catch (NullPointerException npe) {
			Log.e(TAG, "dbHelper NullPointerException " + npe);
		}
		String str = MyAppInfo.getLoginDataDB(getApplicationContext(),"LoginStatusTable","Language","LoginData","Key");
		Log.d(TAG, "str language " + str);
		// A non-empty stored language code becomes the default locale and is pushed into the app
		// resources before the layout is inflated, so strings resolve in that language.
		if (!str.equalsIgnoreCase("") && !str.equalsIgnoreCase(null)) {
			Locale myLocale = new Locale(str);
			Locale.setDefault(myLocale);
			android.content.res.Configuration config = new android.content.res.Configuration();  
			config.locale = myLocale;  
			getApplicationContext().getResources().updateConfiguration(config, getApplicationContext().getResources().getDisplayMetrics());
			setContentView(R.layout.mydownloads_new);
		} else {
			Log.e(TAG, "str language is null");
		}
		setContentView(R.layout.mydownloads_new);
		fragPosition = getIntent().getIntExtra("position", 0);
		Log.d(TAG, LOGTAG+" getIntent fragPosition " + fragPosition);
		// Positions outside 0 to 3 leave the title unchanged, which is empty on the first run.
		if (fragPosition == 0) {
			strFragName = getResources().getString(R.string.my_profile);
		} else if (fragPosition == 1) {
			strFragName = getResources().getString(R.string.settings);
		} else if (fragPosition == 2) {
			strFragName = getResources().getString(R.string.help);
		} else if (fragPosition == 3) {
			strFragName = getResources().getString(R.string.notifications);
		}
		linLay = (LinearLayout) findViewById(R.id.mydown_Linlay_main_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.mydown_drawer_layout);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// While the drawer is open the bar shows the app name; on close it shows the current
		// section, and invalidateOptionsMenu makes the menu be prepared again for each state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_drawer_new, AppConstants.Navigation_drawer_open, AppConstants.Navigation_drawer_close) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(strFragName);
				invalidateOptionsMenu(); 
			}
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(R.string.app_name);
				invalidateOptionsMenu(); 
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		// Tiles the top-bar bitmap horizontally so it fills any action bar width.
		BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_top_bar));
		bg.setTileModeX(Shader.TileMode.REPEAT);
		this.getActionBar().setBackgroundDrawable(bg);

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setTitle(strFragName);
		getActionBar().setLogo(null);
		getActionBar().setIcon(R.drawable.app_icon); 
		getActionBar().setDisplayShowTitleEnabled(true);

		// The home icon closes an open drawer, returns to HomeScreenNew with CLEAR_TOP so the
		// activities above it are removed, and finishes this screen.
		findViewById(android.R.id.home).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "homeIcon");
				if (mDrawerLayout.isDrawerOpen(linLay))
					mDrawerLayout.closeDrawers();
				Intent in = new Intent(MyProfile.this,HomeScreenNew.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();					
			}
		});
		// Country-specific values; the support email is the recipient used later by the contact
		// row.
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getApplicationContext(),"AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getApplicationContext(),"MemSupportEmail");
		Log.d(TAG, " afiliateUrl " + strAffiliateURL + " strMemSupportEmail "+ strMemSupportEmail);
		// Refreshes the shared user list; index 0 is read directly, so an empty list throws here.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getApplicationContext());
		Log.d(TAG, "MyAppInfo.userDataList " + MyAppInfo.userDataList);
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG, "user type "+strUserTypeMain);
		Log.d(TAG, " strUserTypeMain " + strUserTypeMain);
		
		
		// The expiry value is expected as date, "T", then time; splitting on "T" and then on "-"
		// leaves year, month and day in dateArr.
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String dateArray[] = expDate.split("T");
		String dateArr[] = dateArray[0].split("-");
		Log.i(TAG, "expDate " + expDate);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so it is incremented to match the one-based month in the
		// parsed string.
		month++;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The string is built without zero padding, and SimpleDateFormat still reads
			// single-digit months and days in numeric fields.
			date1 = sdf.parse(year + "-" + month + "-" + day);
			date2 = sdf.parse(dateArr[0] + "-" + dateArr[1] + "-"+ dateArr[2]);
			Log.i(TAG, " Date1 "+ sdf.format(date1) + " Date2 "+ sdf.format(date2));
		} catch (ParseException pe) {
			Log.d(TAG, "ParseException " + pe);
		}
		relayHome = (RelativeLayout) findViewById(R.id.mydown_RelayHome);
		relayMyAcc = (RelativeLayout) findViewById(R.id.mydown_RelayMyAccount);
		relaySettings = (RelativeLayout) findViewById(R.id.mydown_RelaySettings);
		relayNotification = (RelativeLayout) findViewById(R.id.mydown_RelayNotification);
		relayContactUs = (RelativeLayout) findViewById(R.id.mydown_RelayContactUs);
		textvCount = (TextView) findViewById(R.id.mydown_RelayNotificationTextvCount);
		notifyCount = MyAppInfo.getUnReadNotification(getApplicationContext());
		Log.d(TAG, "unread notifyCount " + notifyCount);
		// create a textVew for notification count
		textvCounttarget = (View) findViewById(R.id.mydown_RelayNotificationTextvCount);
		// The badge is anchored to the count view, and both are stored statically for
		// setNotifyText.
		badge = new BadgeViewCenter(this, textvCounttarget);
		// Only a positive count shows the badge; zero hides both the count view and the badge.
		if(notifyCount>0){
			setNotifyText(notifyCount,true);
		}else{
			setNotifyText(notifyCount,false);
		}
		
		
		imagevAcc = (ImageView) findViewById(R.id.mydown_RelayMyAccountImagev);
		imagevSett = (ImageView) findViewById(R.id.mydown_RelaySettingsImagev);
		imagevNoti = (ImageView) findViewById(R.id.mydown_RelayNotificationImagev);

		textvAcc = (TextView) findViewById(R.id.mydown_RelayMyAccountTextv);
		textvSett = (TextView) findViewById(R.id.mydown_RelaySettingsTextv);
		textvNoti = (TextView) findViewById(R.id.mydown_RelayNotificationTextv);

		relayHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MyProfile.this,HomeScreenNew.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				overridePendingTransition( R.anim.right_in, R.anim.right_out);
			}
		});

		relayMyAcc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(0);
			}
		});
		
		relaySettings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(1);
			}
		});
		
		relayNotification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(3);
			}
		});
		// Toggles the drawer, then sends a plain-text mail to the support address with a subject
		// built from the shared string, CCode and IBO.
		relayContactUs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerBackMethodMain();
				String[] email = {strMemSupportEmail}; 
				String cCode = MyAppInfo.userDataList.get(0).get("CCode");
				String ibo = MyAppInfo.userDataList.get(0).get("IBO");
				String subject = getResources().getString(R.string.Share_gmail_Subject) + " - " + cCode + "-" + ibo;
				
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");

				// prefer the Gmail app when it is installed
				final PackageManager pm = getApplicationContext().getPackageManager();
				final List<ResolveInfo> activityInfo = pm.queryIntentActivities(emailIntent, 0);
				ResolveInfo gmailInfo = null;
				// Every candidate is checked and the last match wins; when none matches, the
				// intent is left without a class name and the system resolves it.
				for (final ResolveInfo info : activityInfo) {
					if (info.activityInfo.packageName.endsWith(".gm") 
							|| (info.activityInfo.name.toLowerCase().contains("gmail"))) {
						gmailInfo = info;
					}
				}
				if (gmailInfo != null) {
					emailIntent.setClassName(gmailInfo.activityInfo.packageName,gmailInfo.activityInfo.name);
				}
				startActivity(emailIntent);
			}
		});
		// Online runs store the current time, formatted as yyyy-MM-dd'T'HH:mm:ss, under
		// Sync_InternetCheck; getDateDifference reads that same entry on later offline runs.
		isOnline = isInternetOn();
		if (isOnline) {
			Log.d(TAG, "isOnline true ");
			String dateformat = "yyyy-MM-dd'T'HH:mm:ss";
			SimpleDateFormat sdfmt2 = new SimpleDateFormat(dateformat);
			Calendar cal1 = Calendar.getInstance();
			String strDate = sdfmt2.format(cal1.getTime());
			Log.d(TAG,"onCreate isOnline true strDate "+ strDate);
			MyAppInfo.InsertOrUpdateSyncDB(getApplicationContext(), strDate, MyAppInfo.Sync_InternetCheck);
		} else {
			Log.d(TAG, "isOnline false ");
			// diff is negative when the last sync lies in the past: six days ago gives -6 and a "2
			// days" warning, -8 or lower shows a dialog that finishes the screen, and -5, -6 and
			// -7 warn with 3, 2 and 1 days left. Every other value only logs.
			int diff = getDateDifference();
			if (diff <= -8) {
				Log.d(TAG,"you have to connect internet close... "+ diff);
				internetAlertDialog(getResources().getString(R.string.home_internet_alert_message_close),true);
			} else if (diff == -5) {
				Log.d(TAG,"You will not be able to use this app beyond 5  < 7th day Date> "+ "if your account is not verified by this date.... " + diff);
				String home_internet_alert_message1 = getResources().getString(R.string.home_internet_alert_message1);
				String home_internet_alert_message2 = getResources().getString(R.string.home_internet_alert_message2_days);
				internetAlertDialog(home_internet_alert_message1+" 3 "+home_internet_alert_message2,false);
			} else if (diff == -6) {
				Log.d(TAG,"You will not be able to use this app beyond 6 < 7th day Date> "+ "if your account is not verified by this date.... " + diff);
				String home_internet_alert_message1 = getResources().getString(R.string.home_internet_alert_message1);
				String home_internet_alert_message2 = getResources().getString(R.string.home_internet_alert_message2_days);
				internetAlertDialog(home_internet_alert_message1+" 2 "+home_internet_alert_message2,false);
			} else if (diff == -7) {
				Log.d(TAG,"You will not be able to use this app beyond 7 < 7th day Date> "+ "if your account is not verified by this date.... " + diff);
				String home_internet_alert_message1 = getResources().getString(R.string.home_internet_alert_message1);
				String home_internet_alert_message2 = getResources().getString(R.string.home_internet_alert_message2_day);
				internetAlertDialog(home_internet_alert_message1+" 1 "+home_internet_alert_message2,false);
			} else {
				Log.d(TAG,"you have to connect internet....  "+ diff);
			}
		}
		// Shows the starting section after all views and listeners exist, since selectItem writes
		// to the icon and text fields found above.
		selectItem(fragPosition);
	}
	/**
	 * Toggles the drawer: closes it if the left panel is open, otherwise opens it.
	 */
	protected void drawerBackMethodMain() {
		if (mDrawerLayout.isDrawerOpen(linLay)) {
			mDrawerLayout.closeDrawers();
		} else {
			mDrawerLayout.openDrawer(linLay);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the drawer toggle consume the home item first; other items fall through to the
		// default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle indicator with the drawer state after any restore has finished.
		mDrawerToggle.syncState();
	}
	/**
	 * Swaps the content fragment and highlights the chosen row by switching its icon to the high
	 * variant and its text to blue while resetting the other two. Position 2 only shows a toast
	 * and creates no fragment, so it logs the error branch and leaves the drawer open. The bar
	 * title is not set here; onDrawerClosed applies strFragName.
	 */
	private void selectItem(int position) {
		Log.d(TAG, "selectItem position " + position);
		Fragment fragment = null;
		// update selected item and title, then close the drawer
		switch (position) {
		case 0:
			fragment = new MyProfileFragment();
			strFragName = getResources().getString(R.string.my_profile);
			imagevAcc.setImageResource(R.drawable.my_accounts_high);
			imagevSett.setImageResource(R.drawable.settings);
			imagevNoti.setImageResource(R.drawable.notification);

			textvAcc.setTextColor(getResources().getColor(R.color.navi_text_color_blue));
			textvSett.setTextColor(getResources().getColor(R.color.text_color_dark));
			textvNoti.setTextColor(getResources().getColor(R.color.text_color_dark));
			break;
		case 1:
			fragment = new SettingsFragments();
			strFragName = getResources().getString(R.string.settings);
			
			imagevAcc.setImageResource(R.drawable.my_accounts);
			imagevSett.setImageResource(R.drawable.settings_high);
			imagevNoti.setImageResource(R.drawable.notification);

			textvAcc.setTextColor(getResources().getColor(R.color.text_color_dark));
			textvSett.setTextColor(getResources().getColor(R.color.navi_text_color_blue));
			textvNoti.setTextColor(getResources().getColor(R.color.text_color_dark));
			break;
		case 2:
			DisplayNotice(getResources().getString(R.string.work_in_progress));
			break;
		case 3:
			fragment = new NotificationFragment();
			strFragName = getResources().getString(R.string.notifications);
			
			imagevAcc.setImageResource(R.drawable.my_accounts);
			imagevSett.setImageResource(R.drawable.settings);
			imagevNoti.setImageResource(R.drawable.notification_high);

			textvAcc.setTextColor(getResources().getColor(R.color.text_color_dark));
			textvSett.setTextColor(getResources().getColor(R.color.text_color_dark));
			textvNoti.setTextColor(getResources().getColor(R.color.navi_text_color_blue));
			break;
		default:
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Replaces whatever fragment is in mydown_FrameLay; the commit runs asynchronously,
			// after this method returns.
			fragmentManager.beginTransaction().replace(R.id.mydown_FrameLay, fragment).commit();
			mDrawerLayout.closeDrawer(linLay);
		} else {
			Log.e(TAG, "Error in creating fragment");
		}
	}

	/*Toast Message*/
	public void DisplayNotice(String msg) {
		// Any exception from building or showing the toast is swallowed, so a failed notice is
		// silent.
		try {
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Non-cancelable message dialog whose single OK button only dismisses it.
	 */
	public void DisplayDialog(String msg) {
		AlertDialog.Builder Dialog = new AlertDialog.Builder(MyProfile.this);
		Dialog.setMessage(msg);
		Dialog.setCancelable(false);
		Dialog.setNeutralButton(getResources().getString(R.string.OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		Dialog.show();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, LOGTAG+"onResume ");
		// The flag causes a full setup re-run, which re-applies the language, rebuilds the layout
		// and re-selects fragPosition.
		if (MyAppInfo.settingsTrue) {
			initializeControls();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation is set after finishing so it applies to this screen's exit.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	protected void onDestroy() {
		// Comparing the view's context with this stops an older instance being destroyed from
		// clearing statics a newer instance assigned.
		if (textvCount != null && textvCount.getContext() == this) {
			badge = null;
			textvCount = null;
			textvCounttarget = null;
		}
		System.gc();
		super.onDestroy();
	}
	/**
	 * Does nothing unless badge and textvCount are assigned by a live screen in initializeControls.
	 * A zero or negative count hides the target view and the badge.
	 */
	public static void setNotifyText(int count, boolean isSetVisible) {
		if (badge == null || textvCount == null) {
			return;
		}
		// The flag, not the count, picks the branch; the hide branch hides both the target view
		// and the badge.
		if (isSetVisible) {
			badge.setText("" + count);
			badge.show();
		} else {
			textvCount.setVisibility(View.INVISIBLE);
			badge.setVisibility(View.INVISIBLE);
		}
	}
	public boolean isInternetOn() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
		// A null active network means no connection at all; connecting counts as online.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}
	/**
	 * Returns the signed number of days from today to the last sync date stored under
	 * Sync_InternetCheck. It is 0 when both dates match or parsing fails. The before and after
	 * branches compute the same value; only the log text differs.
	 */
	private int getDateDifference() {
		String strDate = MyAppInfo.getLoginDataDB(getApplicationContext(), "SyncTable",MyAppInfo.Sync_InternetCheck, "SyncData", "SyncKey");
		Log.d(TAG, "str lastSyncDate " + strDate);
		int diff = 0;
		// Relies on the stored value having the same date-then-"T" layout written by the online
		// branch in initializeControls.
		String dateArray[] = strDate.split("T");
		String dateArr[] = dateArray[0].split("-");
		Log.i(TAG, "expDate " + strDate);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		month++;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date1 = sdf.parse(year + "-" + month + "-" + day);
			Date date2 = sdf.parse(dateArr[0] + "-" + dateArr[1] + "-"+ dateArr[2]);
			Log.i(TAG, " Date1 "+ sdf.format(date1) + " Date2 "+ sdf.format(date2));
			if (date1.before(date2)) {
				Log.i(TAG, " today's date is before Date2");
				Calendar cDay1 = new GregorianCalendar();
				Calendar cDay2 = new GregorianCalendar();
				int year1 = Integer.parseInt(dateArr[0]);
				int month1 = Integer.parseInt(dateArr[1]);
				int day1 = Integer.parseInt(dateArr[2]);
				// Calendar months are zero-based
				cDay1.set(year, month - 1, day);
				cDay2.set(year1, month1 - 1, day1);
				diff = daysBetween(cDay1.getTime(), cDay2.getTime());
				Log.i(TAG, "date difference " + diff);
			} else if (date1.after(date2)) {
				Log.i(TAG, "today's date is after Date2 ");
				Calendar cDay1 = new GregorianCalendar();
				Calendar cDay2 = new GregorianCalendar();
				int year1 = Integer.parseInt(dateArr[0]);
				int month1 = Integer.parseInt(dateArr[1]);
				int day1 = Integer.parseInt(dateArr[2]);
				cDay1.set(year, month - 1, day);
				cDay2.set(year1, month1 - 1, day1);
				diff = daysBetween(cDay1.getTime(), cDay2.getTime());
				Log.i(TAG, "date difference " + diff);
			} else if (date1.equals(date2)) {
				Log.i(TAG, " Date1 is equal Date2");
			}
		} catch (ParseException pe) {
			diff = 0;
			pe.printStackTrace();
		}
		return diff;

	}
	private int daysBetween(Date d1, Date d2) {
		// Integer division truncates toward zero: a difference of -6 times 86,400,000 milliseconds
		// gives -6.
		int efficiency =  (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		return efficiency;
	}


	/**
	 * Non-cancelable alert; when isFinish is true, pressing OK also finishes the activity, which
	 * the offline block uses once eight or more days have passed.
	 */
	private void internetAlertDialog(String internetMessage, final boolean isFinish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setMessage(internetMessage)
		.setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {    
			public void onClick(DialogInterface dialog, int id) {
				if (isFinish) {
					dialog.cancel();
					finish();
				} else {
					dialog.cancel();
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

}
