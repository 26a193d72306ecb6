/*
 * Builds a home screen that shows the member's name, how many days remain before the account's
 * expiry date, an unread-notification badge, and tiles for the media library, playlists, downloads
 * and search. onCreateView reads the stored user record, settings for the member's country, login
 * data and the screen size into fields, and parses today's date and the expiry date.
 * onActivityCreated then applies any saved language, finds the views through the activity and sets
 * them up from those fields. It also attaches click listeners that open other screens, or a
 * renewal dialog once the account has expired. onCreateView must run first, because
 * onActivityCreated and every listener read date1, date2, notifyCount, strActive and the screen
 * size.
 */
package com.galvanex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.cep.MyDownloads;
import com.galvanex.fragments.MyProfile;
import com.galvanex.medialibrary.MediaItemList;
import com.galvanex.medialibrary.MediaLibrary;
import com.galvanex.playlist.PlayListNew;
import com.evlazo.layout.TickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class HomeEmptyFragment extends Fragment{


	private static final String LOGTAG = "HomeEmptyFragment ";
	private static final String TAG = "Channel21";

	/**
	 * View references are looked up through getActivity().findViewById in onActivityCreated rather
	 * than on the inflated root, so they resolve only once the layout is attached to the activity.
	 */
	RelativeLayout relayMediaLib,relayPlaylist,relayMyDown,relayDrawerInner,relayNotify;
	ImageView imagevMediaLib,imagevPlaylist,imagevMyDown,imagevSearch;
	EditText editSearch;
	ListView listV;
	ArrayList<String> playListName;
	ArrayList<HashMap<String, String>> playListData;
	TickerView textvName;
	TextView textvAccExpire,textvDay,textvDayValue,textvRenewNow,textvNotifyCount;
	/**
	 * date1 holds today's date and date2 the account expiry date, both parsed at midnight by the
	 * same yyyy-MM-dd format. Their order decides whether the media library, playlist and search
	 * actions open screens or show a renewal dialog.
	 */
	Date date1, date2;
	/**
	 * Screen sizes are in pixels from the default display. notifyCount is the unread-notification
	 * count shown on the badge.
	 */
	int screenWidth, screenHeight,notifyCount = 0;

    /**
     * Filled in onCreateView from the country settings, login data and user record; the listeners
     * read them later, so they start as empty strings instead of null.
     */
    String cepStatus = "", mediaShareStatus = "",strAffiliateURL = "", strMemSupportEmail = "",strActive = "",
    		strMobAppSigID = "",strWebsiteURL = "",strInstallationID = "",strUserTypeMain = "",strUserType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootview = inflater.inflate(R.layout.homescreen_empty, container, false);

		// Width and height feed two layouts: the tile minimum width of one third of the screen,
		// and the vertical offset of the top toast.
		Display disp = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = disp.getWidth();
		screenHeight = disp.getHeight();
		Log.e(TAG,LOGTAG+"onCreateView screenWidth "+screenWidth+
				 " screenHeight "+screenHeight);

		notifyCount = MyAppInfo.getUnReadNotification(getActivity());
		// CEP country values
		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(),"CEP");
		mediaShareStatus = MyAppInfo.getCEPCountryInfo(getActivity(),"MediaShare");
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(),"AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getActivity(),"MemSupportEmail");
		strActive = MyAppInfo.getCEPCountryInfo(getActivity(),"Active");

		Log.d(TAG,LOGTAG+"onCreateView cepStatus "+cepStatus+
				" mediaShareStatus "+mediaShareStatus+
				" afiliateUrl "+strAffiliateURL+
				" strMemSupportEmail "+strMemSupportEmail+
				" strActive "+strActive);
		
		// The fetched credentials are stored in the shared MyAppInfo.userDataList, and this
		// fragment reads entry 0 both here and again in onActivityCreated.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG,LOGTAG+"onCreateView user type "+strUserTypeMain);
		Log.d(TAG,LOGTAG+"onCreateView strInstallationID "+strInstallationID+
				" strUserTypeMain "+strUserTypeMain);

		Calendar cal = Calendar.getInstance();
		int yr = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// An ExpiryDate shaped like yyyy-MM-ddThh:mm:ss is cut at the T, and the date part is
		// split on - into year, month and day strings.
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String expDate1 = expDate.split("T")[0];

		String[] arrDate = expDate1.split("-");

		Log.i(TAG,LOGTAG+"onCreateView expDate "+expDate);

		// Calendar.MONTH counts from zero, so one is added before the month is formatted. For
		// example, the third month is read as 2 and written as 3.
		month = month+1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Today's parts have no zero padding, such as a month of 3 and a day of 5.
			// SimpleDateFormat still parses them with the yyyy-MM-dd pattern, and both dates come
			// out at midnight, so they can be compared as days.
			date1 = dateFormat.parse(yr + "-" + month + "-" + day);
			date2 = dateFormat.parse(arrDate[0] + "-" + arrDate[1] + "-" + arrDate[2]);

			Log.e(TAG,LOGTAG+"onCreateView Date1 "+dateFormat.format(date1)+
					" Date2 "+dateFormat.format(date2));
		} catch (ParseException e) {
			Log.e(TAG,LOGTAG+"onCreateView ParseException "+e);
		}

		// The signature ID and website URL are kept for the renew-now link. An empty signature ID
		// is fetched again only when that link is tapped.
		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable","MobAppSigID","LoginData","Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable","WebsiteURL","LoginData","Key");
		Log.d(TAG,"onCreateView strWebSiteUrl "+strWebsiteURL);

		return rootview;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The language is applied before any strings are read or set below, so the expiry text,
		// day labels and dialogs use that locale. A blank value leaves the current configuration
		// as it is.
		String str_language = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable","Language","LoginData","Key");

		Log.d(TAG,LOGTAG+"str language "+str_language);
		if ( (str_language.equalsIgnoreCase("")) || (str_language.equalsIgnoreCase(null)) )
		{
			Log.e(TAG,LOGTAG+"str language is null");
		}
		else
		{
			Locale locale = new Locale(str_language); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
		}

		relayMediaLib = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MediaLibrary);
		relayPlaylist = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_PlayLists);
		relayMyDown = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MyDown);
		relayDrawerInner = (RelativeLayout) getActivity().findViewById(R.id.Home_RelayDrawerInner);
		relayNotify = (RelativeLayout) getActivity().findViewById(R.id.Home_RelayNotify);
		
		textvNotifyCount = (TextView) getActivity().findViewById(R.id.home_textvNotify);
		
		// The badge text depends on the count. A count of 5 becomes " 5 ", 42 becomes " 42 ", and
		// 150 becomes "150", because the padding is dropped above 99.
		if(notifyCount>9 && notifyCount<=99)
		{
			textvNotifyCount.setText(" "+notifyCount+" ");
		}
		else if(notifyCount>99)
		{
			textvNotifyCount.setText(notifyCount+"");
		}
		else
		{
			textvNotifyCount.setText(" "+notifyCount+" ");
		}
		
		// The badge is shown only for a count above zero; a count of zero removes it from the
		// layout.
		if(notifyCount>0)
		{
			relayNotify.setVisibility(View.VISIBLE);
		}
		else 
		{
			relayNotify.setVisibility(View.GONE);
		}

		imagevMediaLib = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MediaLibrary);
		imagevPlaylist = (ImageView) getActivity().findViewById(R.id.Home_Imagev_PlayLists);
		imagevMyDown = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MyDown);
		imagevSearch  = (ImageView) getActivity().findViewById(R.id.Home_imagev_Search);

		editSearch = (EditText) getActivity().findViewById(R.id.Home_Textv_Search);

		textvName = (TickerView) getActivity().findViewById(R.id.home_textvName);
		textvAccExpire = (TextView) getActivity().findViewById(R.id.home_textvAccountExpires);
		textvDay = (TextView) getActivity().findViewById(R.id.home_textvAccountDays);
		textvDayValue = (TextView) getActivity().findViewById(R.id.home_textvAccountValue);
		textvRenewNow = (TextView) getActivity().findViewById(R.id.home_textvRenewNow);


		// set member name
		textvName.setText(MyAppInfo.userDataList.get(0).get("FName"));

		// Each of the three tiles gets at least a third of the screen width. A width of 1080 px
		// gives 360.
		int width = (int)  (screenWidth/3.0);

		relayMediaLib.setMinimumWidth(width);
		relayPlaylist.setMinimumWidth(width);
		relayMyDown.setMinimumWidth(width);
		
		strUserType = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG,LOGTAG+"onActivityCreated user type "+strUserType);
		
		// For a UserType of O, the expiry texts are hidden and the renew link is removed. The date
		// checks below can still make the day texts visible again.
		if(strUserType.equalsIgnoreCase("O"))
		{
			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);
			textvAccExpire.setVisibility(View.INVISIBLE);
			textvRenewNow.setVisibility(View.GONE);
		}
		
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String expDate1 = expDate.split("T")[0];

		String[] arrDate = expDate1.split("-");

		Log.i(TAG,LOGTAG+"onActivityCreated expDate "+expDate);

		Calendar cal = Calendar.getInstance();
		int yr = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		month = month+1;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// If today is after the expiry date, the account is shown as expired. The media library
		// and playlist icons change to their inactive images, and the search field can no longer
		// take focus.
		if(date1.after(date2)){
			Log.i(TAG,LOGTAG+"onActivityCreated today's date is after Date2");
			textvAccExpire.setText(getResources().getString(R.string.home_your_account_has_expired));
			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);
			

			// The underlined renew-now link is shown only when the country's Active value is Y.
			if(strActive.equalsIgnoreCase("Y"))
			{
				Log.d(TAG,LOGTAG+"strActive value display textvRenowNow "+strActive);
				textvRenewNow.setVisibility(View.VISIBLE);

				String strRenewNow = getResources().getString(R.string.home_renew_now);

				SpannableString spanString = new SpannableString(strRenewNow);
				spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

				textvRenewNow.setText(spanString);
			}
			else
			{
				Log.e(TAG,LOGTAG+"else strActive value display textvRenowNow "+strActive);
			}

			imagevMediaLib.setImageResource(R.drawable.medialib_inactive);
			imagevPlaylist.setImageResource(R.drawable.playlist_inactive);

			editSearch.setFocusable(false);


		} else if(date1.before(date2)){
			Log.i(TAG,LOGTAG+"onActivityCreated today's date is before Date2 ");
			Calendar calendar = new GregorianCalendar();
			Calendar calendar2 = new GregorianCalendar();

			int nextYear = Integer.parseInt(arrDate[0]);
			int nextMonth = Integer.parseInt(arrDate[1]);
			int nextDay = Integer.parseInt(arrDate[2]);

			// Calendar months are zero-based
			calendar.set(yr, month - 1, day);
			calendar2.set(nextYear, nextMonth - 1, nextDay);

			// The day count comes from daysBetween; for example, expiry two days ahead gives 2.
			int diff = daysBetween(calendar.getTime(), calendar2.getTime());
			Log.i(TAG,LOGTAG+"onActivityCreated date difference "+diff);

			textvDayValue.setText(""+diff);
			textvDay.setText(getResources().getString(R.string.Days));

			textvDayValue.setVisibility(View.VISIBLE);
			textvDay.setVisibility(View.VISIBLE);

		}

		// This check is separate from the chain above. Expiry on today's date shows "1" with the
		// singular day label.
		if(date1.equals(date2)){
			Log.i(TAG,LOGTAG+"onActivityCreated Date1 is equal Date2");

			textvDayValue.setText("1");
			textvDay.setText(getResources().getString(R.string.Day));

			textvDayValue.setVisibility(View.VISIBLE);
			textvDay.setVisibility(View.VISIBLE);

		}

		// Tapping the inner drawer area opens the navigation drawer when it is closed and closes
		// it when it is open.
		relayDrawerInner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerBackMethod();
			}
		});




		// Downloads open whatever the expiry state, unlike the media library, playlists and
		// search.
		relayMyDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intMain = new Intent(getActivity(),MyDownloads.class);
				startActivity(intMain);
				getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
			}
		});

		relayMediaLib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {


				// After expiry, a UserType of D gets the direct-renewal message, and any other
				// type gets a message with the affiliate URL embedded. Before or on the expiry
				// date, the media library screen opens.
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D"))
					{
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else
					{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+
								strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}

				} else{

					Intent intent = new Intent(getActivity(),MediaLibrary.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
				}

			}
		});

		relayPlaylist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// This is the same expiry gate as the media library tile, but it leads to the
				// playlist screen.
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D"))
					{
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else
					{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+
								strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}

				} else{

					Intent intent = new Intent(getActivity(),PlayListNew.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
				}

			}
		});


		imagevSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Search is gated by the same expiry check as the tiles.
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D"))
					{
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else
					{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+
								strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}

				} else{

					String strSearchPut = editSearch.getText().toString();

					// A query needs at least three characters. The results are placed in the
					// shared MyAppInfo.searchMediaList, and the list screen is started with the
					// SearchKey flag and a combined title. The field is cleared on every path.
					if(strSearchPut.length() >= 3)
					{
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), strSearchPut);

						Log.d(TAG,LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);
						if(MyAppInfo.searchMediaList.size() > 0){
							Bundle extras = new Bundle();
							extras.putString("InstallationID",strInstallationID);
							extras.putString("CatID","");
							extras.putString("TitleEN",getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
							extras.putString("Type","");
							extras.putBoolean("SearchKey",true);
							extras.putString("Description","");
							extras.putString("DescriptionTitle","");

							Intent intent = new Intent(getActivity(),MediaItemList.class);
							intent.putExtras(extras);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
						else
						{
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}

						editSearch.setText("");
					}
					else
					{
						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}
				}
			}
		});

		// Pressing the keyboard's search action runs the same search as the icon, but without the
		// expiry check. Returning true consumes only that action; other actions return false so
		// default handling continues.
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){

					String strSearchPut = editSearch.getText().toString();

					if(strSearchPut.length() >= 3)
					{
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), strSearchPut);

						Log.d(TAG,LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);
						if(MyAppInfo.searchMediaList.size() > 0){
							Bundle extras = new Bundle();
							extras.putString("InstallationID",strInstallationID);
							extras.putString("CatID","");
							extras.putString("TitleEN",getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
							extras.putString("Type","");
							extras.putBoolean("SearchKey",true);
							extras.putString("Description","");
							extras.putString("DescriptionTitle","");

							Intent intent = new Intent(getActivity(),MediaItemList.class);
							intent.putExtras(extras);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
						}
						else
						{
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}

						editSearch.setText("");
					}
					else
					{
						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}
					return true;
				}
				return false;
			}
		});

		textvRenewNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The link acts only while its text matches the renew-now string, which is set
				// only in the expired state with Active Y.
				String str = textvRenewNow.getText().toString().trim();

				if(str.equalsIgnoreCase(getResources().getString(R.string.home_renew_now)))
				{
					String strLinkURl ="";

			    	// For a UserType of D, the link is an https URL built from the website URL,
			    	// the signature ID and the renewal page code. The signature ID is fetched
			    	// first if it is blank. Other types open the affiliate URL over http.
			    	if(strUserType.equalsIgnoreCase("D"))
			    	{
			    		if((strMobAppSigID.equalsIgnoreCase("")) || (strMobAppSigID.equalsIgnoreCase(null)))
			    		{
			    			String strAutoLoginURL = ApiConstants.mainURL +ApiConstants.autoLoginURL;
			    			strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(), strAutoLoginURL, strInstallationID);
			    			Log.d(TAG,LOGTAG+"strMobAppSigID fetched");
			    		}

			    		strLinkURl ="https://"+strWebsiteURL+"/"+
			    				ApiConstants.web_link2+strMobAppSigID+"&"+
			    				ApiConstants.web_Pcode+ApiConstants.renewMember_Pcode+"&P1=";
			    		Log.d(TAG,LOGTAG+"strLinkURl  https://"+strWebsiteURL+"/");
			    	}
			    	else
			    	{
			    		strLinkURl ="http://"+strAffiliateURL;
			    		Log.d(TAG,LOGTAG+"strLinkURl  "+strLinkURl);
			    	}

			    	// The URL is handed to whatever app handles ACTION_VIEW for that URI, usually
			    	// a browser.
			    	Intent intent = new Intent(Intent.ACTION_VIEW); 
					intent.setData(Uri.parse(strLinkURl)); 
					startActivity(intent);
				}
				else
				{
					Log.d(TAG,LOGTAG+"else renew now str "+str);
				}
			}
		});
		
		relayNotify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The notification badge opens the profile screen with position 3 passed as an
				// extra.
				Intent intent = new Intent(getActivity(),MyProfile.class);
				intent.putExtra("position", 3);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
			}
		});
	}
	
	/**
	 * Opens or closes the drawer depending on its current state, using the drawer layout and the
	 * panel stored in static fields of HomeScreenNew.
	 */
	protected void drawerBackMethod() {
		if(HomeScreenNew.mDrawerLayout.isDrawerOpen(HomeScreenNew.linLay))
		{
			HomeScreenNew.mDrawerLayout.closeDrawers();
		}
		else
		{
			HomeScreenNew.mDrawerLayout.openDrawer(HomeScreenNew.linLay);
		}
	}


	/*This Method is used for showing the Dialog with message & OK button*/
		public void DisplayDialog(String str) {
			// The dialog cannot be cancelled with back or an outside tap; only the OK button
			// dismisses it.
			final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setMessage(str);

			alert.setCancelable(false);

			alert.setNeutralButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
		}
		
		/*This Method is used for showing the Toast Notification to the user*/
		public void DisplayNotice(String str){
			// Any exception while building or showing the toast is caught and ignored.
			try
			{
				Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);

				toast.show();
			}
			catch (Exception e) {

			}
		}

		/*This Method is used for showing the Toast Notification near the top of the screen*/
		public void DisplayNoticeTop(String str){
			try
			{
				Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
				// The toast is centered horizontally and pushed down one fifth of the screen
				// height. On a 1920 px high screen, that is 384 px below the top.
				toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, screenHeight/5);
				toast.show();
			}
			catch (Exception e) {

			}
		}

		/**
		 * Subtracts the millisecond timestamps and divides by the 86,400,000 ms in a day,
		 * truncating toward zero. A gap of 172,800,000 ms gives 2, and a negative gap gives a
		 * negative count.
		 */
		private int daysBetween(Date d1, Date d2) {
			return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		}

}
