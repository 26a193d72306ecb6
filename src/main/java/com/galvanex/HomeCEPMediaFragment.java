/*
 * Builds the home dashboard. It shows the user's name, an unread-notification badge, account
 * expiry status and navigation tiles, and it runs a media search. onCreateView gathers the inputs
 * from MyAppInfo: country flags, the first user-credential row, login values and today's and the
 * expiry date as date1 and date2. onActivityCreated, which runs later, uses those fields to set
 * the locale, find the widgets, grey out tiles and decide between an expired notice and a day
 * count. Click handlers check date1 against date2 again, so an expired account gets a renew dialog
 * instead of the Media Library, Media Share, Playlist or search-button screens.
 */
package com.galvanex;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

import com.galvanex.cep.CEP_Package;
import com.galvanex.cep.MediaShare;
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

public class HomeCEPMediaFragment extends Fragment{

	private static final String TAG = "Channel21";
	private static final String LOGTAG = "HomeCEPMediaFragment ";

	/**
	 * Widget fields are filled in onActivityCreated, not onCreateView, so they are null until that
	 * callback has run.
	 */
	RelativeLayout relayMediaLib, relayPlaylist, relayMyDown, relayCEP, relayMediaShare;
	RelativeLayout relayDrawerInner,relayNotify;
	ImageView imagevMediaLib, imagevPlaylist, imagevMyDown, imagevCEP, imagevMediaShare;
	ImageView imagevSearch;
	TextView textvDayValue, textvAccExpire, textvDay, textvRenewNow,textvNotifyCount;
	EditText editSearch;
	TickerView textvName;
	ArrayList<String> playListName;
	ArrayList<HashMap<String, String>> playListData;
	ListView listV;


	/**
	 * Screen size in pixels is captured once in onCreateView and later sets the tile minimum
	 * widths and the top toast offset.
	 */
	int screenWidth, screenHeight;
	/**
	 * Unread notification count, read in onCreateView and turned into the badge text and
	 * visibility in onActivityCreated.
	 */
	int notifyCount = 0;

	/**
	 * Every string defaults to "" so the equalsIgnoreCase checks have a non-null receiver even
	 * before MyAppInfo fills them.
	 */
	String cepStatus = "", mediaShareStatus = "", strAffiliateURL = "", strMemSupportEmail = "";
	String strActive = "", strMobAppSigID = "", strWebsiteURL = "", strInstallationID = "";
	String strUserTypeMain = "", strUserType = "";

	/**
	 * date1 is today at midnight and date2 is the account expiry date; the expiry display and
	 * every gated click handler compare them.
	 */
	Date date1, date2;

	/**
	 * Only inflates the layout here and gathers data into fields; widget wiring waits for
	 * onActivityCreated.
	 */
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedinstance){

		View v = inflator.inflate(R.layout.homescreen_cep_media, container, false);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		Log.e(TAG, LOGTAG+"onCreateView screenWidth "+screenWidth+" screenHeight "+screenHeight);

		// Each getCEPCountryInfo lookup below reads one per-country setting by key; cepStatus "N"
		// and strActive "Y" are the values tested later.
		notifyCount = MyAppInfo.getUnReadNotification(getActivity());

		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "CEP");
		mediaShareStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "MediaShare");
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getActivity(), "MemSupportEmail");
		strActive = MyAppInfo.getCEPCountryInfo(getActivity(), "Active");

		Log.e(TAG, LOGTAG+"onCreateView cepStatus "+cepStatus+" mediaShareStatus "+mediaShareStatus+" afiliateUrl "+strAffiliateURL+" strMemSupportEmail "+strMemSupportEmail+" strActive "+strActive);

		// Replaces the shared static userDataList, and every later lookup uses only its first row
		// (index 0).
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");

		Log.d(TAG, LOGTAG+"onCreateView user type "+strUserTypeMain);
		Log.d(TAG, LOGTAG+"onCreateView strInstallationID "+strInstallationID+" strUserTypeMain "+strUserTypeMain);

		// The expiry string is cut at "T" to drop any time part, and the date part is split on "-"
		// into year, month and day pieces.
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String[] separate = expDate.split("T");
		String resultExpDate = separate[0];
		String arrayExpDate[] = resultExpDate.split("-");

		Log.i(TAG, LOGTAG+"onCreateView expDate "+expDate);

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);

		/**
		 *  Calendar.MONTH is zero-based, so one is added
		 *  to match the month in the expiry date string
		 */
		int i = month+1;

		// The pattern is parsed leniently by default, so today's string, built without zero
		// padding, still parses; month 3 is written as "3", not "03".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try{
			// Building date1 from year, month and day alone drops the time of day, so after,
			// before and equals compare whole days.
			date1 = sdf.parse(year+"-"+i+"-"+day);
			date2 = sdf.parse(arrayExpDate[0]+"-"+arrayExpDate[1]+"-"+arrayExpDate[2]);

			Log.e(TAG, LOGTAG+"onCreateView Date1 "+sdf.format(date1)+" Date2 "+sdf.format(date2));

		}
		catch(ParseException e){

			Log.e(TAG, LOGTAG+"onCreateView ParseException "+e);
		}

		// The signature ID may come back empty here; the renew-now handler fetches it over the
		// network on first use.
		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "MobAppSigID", "LoginData", "Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "WebsiteURL", "LoginData", "Key");
		
		Log.d(TAG, "onCreateView strMobAppSigID "+strMobAppSigID+" strWebSiteUrl "+strWebsiteURL);
		

		return v;
	}

	/**
	 * Applies the stored language before any resource string is read, so later getString calls and
	 * the renew-now text comparison use that locale.
	 */
	public void onActivityCreated(Bundle savedinstance){
		super.onActivityCreated(savedinstance);

		String strActivityLang = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData", "Key");

		Log.d(TAG, "HomeCEPMediaFragment str language "+strActivityLang);

		// An empty stored language leaves the current locale as it is; otherwise the Locale is
		// built from the stored code and pushed into the activity's resource configuration.
		if(strActivityLang.equalsIgnoreCase("") || strActivityLang.equalsIgnoreCase(null)){

			Log.e(TAG, "HomeCEPMediaFragment str language is null");
		}
		else{

			Locale myLocale = new Locale(strActivityLang);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;
			getActivity().getResources().updateConfiguration(config,
					getActivity().getResources().getDisplayMetrics());
		}

		/**
		 * Widget reference
		 */
		relayMediaLib = (RelativeLayout)getActivity().findViewById(R.id.Home_Relay_MediaLibrary);
		relayPlaylist = (RelativeLayout)getActivity().findViewById(R.id.Home_Relay_PlayLists);
		relayMyDown = (RelativeLayout)getActivity().findViewById(R.id.Home_Relay_MyDown);
		relayCEP = (RelativeLayout)getActivity().findViewById(R.id.Home_Relay_CEP);
		relayMediaShare = (RelativeLayout)getActivity().findViewById(R.id.Home_Relay_MediaShare);
		relayDrawerInner = (RelativeLayout)getActivity().findViewById(R.id.Home_RelayDrawerInner);
		relayNotify = (RelativeLayout)getActivity().findViewById(R.id.Home_RelayNotify);
		textvNotifyCount = (TextView)getActivity().findViewById(R.id.home_textvNotify);

		// Counts up to 99 get a space on each side, for example 5 becomes " 5 " and 42 becomes "
		// 42 "; from 100 on the number is shown bare, for example "150".
		if(notifyCount>9 && notifyCount<=99){
			textvNotifyCount.setText(" "+notifyCount+" ");
		}
		else if(notifyCount>99){
			textvNotifyCount.setText(""+notifyCount);
		}
		else{
			textvNotifyCount.setText(" "+notifyCount+" ");
		}

		// The badge is shown only when there is at least one unread notification.
		if(notifyCount>0){
			relayNotify.setVisibility(View.VISIBLE);
		}
		else{
			relayNotify.setVisibility(View.GONE);
		}

		imagevMediaLib = (ImageView)getActivity().findViewById(R.id.Home_Imagev_MediaLibrary);
		imagevPlaylist = (ImageView)getActivity().findViewById(R.id.Home_Imagev_PlayLists);
		imagevMyDown = (ImageView)getActivity().findViewById(R.id.Home_Imagev_MyDown);
		imagevCEP = (ImageView)getActivity().findViewById(R.id.Home_Imagev_CEP);
		imagevMediaShare = (ImageView)getActivity().findViewById(R.id.Home_Imagev_MediaShare);
		imagevSearch =(ImageView)getActivity().findViewById(R.id.Home_imagev_Search);

		editSearch = (EditText)getActivity().findViewById(R.id.Home_Textv_Search);
		textvName = (TickerView)getActivity().findViewById(R.id.home_textvName);
		textvAccExpire = (TextView)getActivity().findViewById(R.id.home_textvAccountExpires);
		textvDay = (TextView)getActivity().findViewById(R.id.home_textvAccountDays);
		textvDayValue = (TextView)getActivity().findViewById(R.id.home_textvAccountValue);
		textvRenewNow = (TextView)getActivity().findViewById(R.id.home_textvRenewNow);

		/**
		 * Bottom Navigation Bar
		 */
		if(cepStatus.equalsIgnoreCase("N")){
			imagevCEP.setImageResource(R.drawable.cep_inactive);
		}
		
		textvName.setText(MyAppInfo.userDataList.get(0).get("FName"));

		// Each tile is at least a third of the screen width, for example 360 px on a 1080 px wide
		// display.
		relayMediaLib.setMinimumWidth(screenWidth/3);
		relayPlaylist.setMinimumWidth(screenWidth/3);
		relayMyDown.setMinimumWidth(screenWidth/3);
		relayCEP.setMinimumWidth(screenWidth/3);
		relayMediaShare.setMinimumWidth(screenWidth/3);

		/**
		 * User type Display condition
		 */
		strUserType = MyAppInfo.userDataList.get(0).get("UserType");

		Log.d(TAG, LOGTAG+"onActivityCreated user type "+strUserType);

		// User type "O" hides the whole expiry block, including the renew link.
		if(strUserType.equalsIgnoreCase("O")){

			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);
			textvAccExpire.setVisibility(View.INVISIBLE);
			textvRenewNow.setVisibility(View.GONE);
		}

		// The expiry string is split again here only to get the year, month and day numbers for
		// the day count below.
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String[] separate = expDate.split("T");
		String resultExpDate = separate[0];
		String arrayExpDate[] = resultExpDate.split("-");

		Log.i(TAG, LOGTAG+"onActivityCreated expDate "+expDate);

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);

		int i = month+1;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Today after the expiry date is the expired case: it shows the expired message, hides the
		// day count and greys out three tiles.
		if((date1.after(date2))){

			Log.i(TAG, LOGTAG+"onActivityCreated today's date is after Date2");
			textvAccExpire.setText(getResources().getString(R.string.home_your_account_has_expired));
			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);
			// The renew link appears only when the country's Active flag is "Y"; otherwise it
			// keeps whatever visibility the layout or the user-type branch gave it.
			if(strActive.equalsIgnoreCase("Y")){
				Log.d(TAG, LOGTAG+"if strActive value display textvRenowNow "+strActive);
				textvRenewNow.setVisibility(View.VISIBLE);
				/**
				 * render the text
				 */
				String strRenewNow = getResources().getString(R.string.home_renew_now);
				// The span covers the full length of the text, from 0 to length(), so the whole
				// label is underlined like a link.
				SpannableString strableStrRenow = new SpannableString(strRenewNow);
				strableStrRenow.setSpan(new UnderlineSpan(), 0, strableStrRenow.length(), 0);
				textvRenewNow.setText(strableStrRenow);
			}
			else{
				Log.e(TAG, LOGTAG+"else strActive value display textvRenowNow "+strActive);
			}

			imagevMediaLib.setImageResource(R.drawable.medialib_inactive);
			imagevMediaShare.setImageResource(R.drawable.media_share_inactive);
			imagevPlaylist.setImageResource(R.drawable.playlist_inactive);
			// Turning off focus stops the search field from being edited once the account has
			// expired.
			editSearch.setFocusable(false);
		}

		else if((date1.before(date2))){

			Log.i(TAG, LOGTAG+"onActivityCreated today's date is before Date2 ");

			// Both calendars start at the current instant, and set() replaces only year, month and
			// day, so the time of day cancels out in the difference.
			Calendar startDate = new GregorianCalendar();
			Calendar endDate = new GregorianCalendar();

			int y = Integer.parseInt(arrayExpDate[0]);
			int m = (Integer.parseInt(arrayExpDate[1]));
			int d = Integer.parseInt(arrayExpDate[2]);

			startDate.set(year, i, day);
			endDate.set(y, m, d);

			// For example, expiry ten days ahead gives 864000000 ms, which divided by 86400000 is
			// 10, shown as "10" with the plural label.
			int dateDiff = daysBetween(startDate.getTime(), endDate.getTime());

			Log.i(TAG, LOGTAG+"onActivityCreated date difference "+dateDiff);

			textvDayValue.setText(""+dateDiff);
			textvDay.setText(getResources().getString(R.string.Days));
		}

		// On the expiry day itself a single remaining day is shown with the singular label; this
		// check is separate from the chain above, and an equal date matches neither after nor
		// before.
		if((date1.equals(date2))){

			Log.i(TAG, LOGTAG+"onActivityCreated Date1 is equal Date2");

			textvDayValue.setText("1");
			textvDay.setText(getResources().getString(R.string.Day));

		}

		/**
		 * Drawer Button Click Listner
		 */
		relayDrawerInner.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				drawerBackMethod();
			}
		});

		/**
		 * CEP Button Click Event
		 */
		relayCEP.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intCEP = new Intent(getActivity(),CEP_Package.class);
				startActivity(intCEP);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		/**
		 * My downloads button Click Event
		 */
		relayMyDown.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intDown = new Intent(getActivity(),MyDownloads.class);
				startActivity(intDown);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		/**
		 * Media Share Button Click Event 
		 */
		relayMediaShare.setOnClickListener(new View.OnClickListener() {

			// Expired accounts get a dialog instead of Media Share: direct users ("D") see the
			// direct renew text, and other types see the affiliate text with strAffiliateURL in
			// the middle.
			public void onClick(View arg0) {
				
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)
										+" "
										+strAffiliateURL
										+" "
										+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
					
					Intent intMediaShare = new Intent(getActivity(),MediaShare.class);
					startActivity(intMediaShare);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				

			}
		});

		/**
		 * MediaLibrary Button Click Event
		 */
		relayMediaLib.setOnClickListener(new View.OnClickListener() {

			// Same expiry gate and dialog choice as Media Share, but it leads to the Media
			// Library.
			public void onClick(View arg0) {
				
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)
										+" "
										+strAffiliateURL
										+" "
										+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
					
					Intent intMedialib = new Intent(getActivity(),MediaLibrary.class);
					startActivity(intMedialib);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				
			}
		});

		/**
		 * Playlist Button Click Event
		 */
		relayPlaylist.setOnClickListener(new View.OnClickListener() {

			// Same expiry gate and dialog choice, leading to the playlist screen.
			public void onClick(View arg0) {
				
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)
								+" "
								+strAffiliateURL
								+" "
								+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
					
					Intent intPlaylist = new Intent(getActivity(),PlayListNew.class);
					startActivity(intPlaylist);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				
			}
		});

		/**
		 *  Search Button Click Event
		 */
		imagevSearch.setOnClickListener(new View.OnClickListener() {

			// Search is gated by expiry like the tiles, then needs at least three characters
			// before it queries.
			public void onClick(View arg0) {
				
				if(date1.after(date2)){

					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)
								+" "
								+strAffiliateURL
								+" "
								+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
					
					String strSearch = editSearch.getText().toString();

					if(strSearch.length()>=3){

						// Results go into the shared static searchMediaList; the launched list
						// screen is given only SearchKey true and empty category, type and
						// description extras.
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), strSearch);

						Log.d(TAG, LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);

						if(MyAppInfo.searchMediaList.size()>0){

							Bundle bundle = new Bundle();
							bundle.putString("InstallationID", strInstallationID);
							bundle.putString("CatID", "");
							bundle.putString("TitleEN", getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
							bundle.putString("Type", "");
							bundle.putBoolean("SearchKey", true);
							bundle.putString("Description", "");
							bundle.putString("DescriptionTitle","");
							Intent intMedialist = new Intent(getActivity(),MediaItemList.class);
							intMedialist.putExtras(bundle);
							startActivity(intMedialist);
							getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
						else{
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}
						// The field is cleared after both outcomes, a launch or the no-results
						// notice.
						editSearch.setText("");
					}
					else{

						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}

				}
				
			}
		});

		// The keyboard's search action runs the same query and launch as the search button, but
		// without checking the expiry date first.
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// search key on the soft keyboard
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String strSearch = editSearch.getText().toString();

					if(strSearch.length()>=3){

						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), strSearch);

						Log.d(TAG, LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);

						if(MyAppInfo.searchMediaList.size()>0){

							Bundle bundle = new Bundle();
							bundle.putString("InstallationID", strInstallationID);
							bundle.putString("CatID", "");
							bundle.putString("TitleEN", getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
							bundle.putString("Type", "");
							bundle.putBoolean("SearchKey", true);
							bundle.putString("Description", "");
							bundle.putString("DescriptionTitle","");
							Intent intMedialist = new Intent(getActivity(),MediaItemList.class);
							intMedialist.putExtras(bundle);
							startActivity(intMedialist);
							getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
						}
						else{
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}
						editSearch.setText("");
					}
					else{

						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}

					// Returning true consumes the search action; any other IME action returns
					// false and keeps its default handling.
					return true;
				}

				return false;
			}
		});

		/**
		 * Button Click Event when account expire and renew now is visible
		 * 
		 * the text is checked against the string resource so that
		 * it works whichever language is set
		 */
		textvRenewNow.setOnClickListener(new View.OnClickListener() {

			// Kept on the listener, the URL from the last tap stays set between taps.
			String strLinkURL;

			public void onClick(View arg0) {

				String strBtn = textvRenewNow.getText().toString().trim();

				// The shown text is compared with the localized resource string so the check
				// matches in any language.
				if(strBtn.equalsIgnoreCase(getResources().getString(R.string.home_renew_now))){

					if(strUserType.equalsIgnoreCase("D")){

						// The signature ID is fetched from the auto-login endpoint only when it is
						// empty, and it is then kept in the field for later taps.
						if(strMobAppSigID.equalsIgnoreCase("") || strMobAppSigID.equalsIgnoreCase(null)){
							String strURL = ApiConstants.mainURL+ApiConstants.autoLoginURL;
							strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(), strURL, strInstallationID);
							Log.d(TAG, LOGTAG+"strMobAppSigID "+strMobAppSigID);
						}

						// A direct user's link is https plus the website host, link path,
						// signature ID, page-code parameter and renew page code, ending with an
						// empty P1 parameter.
						strLinkURL = "https://"+strWebsiteURL+"/"+ApiConstants.web_link2+strMobAppSigID+"&"+ApiConstants.web_Pcode+ApiConstants.renewMember_Pcode+"&P1=";
					}
					else{
						// Non-direct users are sent to the affiliate address over plain http.
						strLinkURL = "http://"+strAffiliateURL;
					}
					Log.d(TAG, LOGTAG+"strLinkURl "+strLinkURL);

					// If no installed app can handle the VIEW intent, the
					// ActivityNotFoundException is logged and nothing else happens.
					try{
						Intent intURL = new Intent(Intent.ACTION_VIEW);
						intURL.setData(Uri.parse(strLinkURL));
						startActivity(intURL);
					}
					catch(ActivityNotFoundException e){

						Log.e(TAG, LOGTAG+" ActivityNotFoundException "+e);
					}
				}
				else{
					Log.d(TAG, LOGTAG+"else renew now str "+strBtn);
				}
			}
		});
		
		/**
		 * Notifications visiable click event
		 */
		relayNotify.setOnClickListener(new View.OnClickListener() {
			
			// Tapping the badge opens MyProfile with position 3 passed as an extra.
			public void onClick(View arg0) {
				
				Intent in = new Intent(getActivity(),MyProfile.class);
				in.putExtra("position", 3);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}

	/**
	 * Drawer Layout open & close method
	 */
	protected void drawerBackMethod(){

		// The drawer state is read from static fields on HomeScreenNew, so that activity must have
		// set them before this runs.
		if(HomeScreenNew.mDrawerLayout.isDrawerOpen(HomeScreenNew.linLay)){
			HomeScreenNew.mDrawerLayout.closeDrawers();
		}
		else{
			HomeScreenNew.mDrawerLayout.openDrawer(HomeScreenNew.linLay);
		}
	}

	/**
	 * The dialog cannot be cancelled with back or an outside tap; only its OK button dismisses it.
	 */
	public void DisplayDialog(String strMsg){

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(strMsg);
		builder.setCancelable(false);
		builder.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		builder.show();
	}
	/**
	 * notice message display at bottom for 2 sec
	 */
	public void DisplayNotice(String strMsg){

		try{
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
		}
		catch(Exception e){

		}
	}

	/**
	 * notice message display near the top of the page for 2 sec
	 */
	public void DisplayNoticeTop(String strMsg){

		try{

			Toast toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
			// The toast is centred horizontally a fifth of the screen height below the top, for
			// example 384 px on a 1920 px tall display.
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, screenHeight/5);
			toast.show();
		}
		catch(Exception e){

		}
	}

	/**
	 * Integer division truncates toward zero, so 2.5 days, which is 216000000 ms, counts as 2, and
	 * a later day1 gives a negative result.
	 */
	private int daysBetween(Date day1, Date day2){
		return (int)((day2.getTime()-day1.getTime())/(1000*60*60*24));
	}
}
