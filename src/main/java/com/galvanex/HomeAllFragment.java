/*
 * Builds the home screen. onCreateView reads from MyAppInfo the unread notification count, the
 * country feature flags, the user credentials and the account expiry. onActivityCreated then finds
 * the tiles in the host activity, styles them from those values and wires their click handlers.
 * onCreateView has to run first, because it fills date1 (today) and date2 (expiry), which
 * onActivityCreated and every gated handler compare. While today is after the expiry, the media
 * library, playlist, media share and search-icon actions show a renewal dialog; otherwise they
 * open their screens with a left slide animation.
 */
package com.galvanex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class HomeAllFragment extends Fragment {
	private static final String TAG = "Channel21", LOGTAG="HomeAllFragment ";	
	RelativeLayout  relayMediaLib,  relayPlaylist, relayMyDown, relayCEP,
	relayMediaShare, relayActReport, relayDrawerInner, relayNotify;   
	/**
	 * screenWidth and screenHeight are read once in onCreateView and set the tile widths and the
	 * top toast offset. notifyCount is the unread notification count that drives the badge.
	 */
	int screenWidth, screenHeight, notifyCount=0;
	ImageView imagevMediaLib,imagevPlaylist, imagevMyDown,	imagevCEP,	imagevMediaShare,
	imagevActReport, imagevSearch;
	EditText editSearch;
	ListView listV;
	TickerView textvName;
	TextView textvAccExpire, textvDay, textvDayValue, textvRenewNow, textvNotifyCount;
	/**
	 * Read from the country info. cepStatus "N" greys out the CEP and media-share icons and makes
	 * the CEP tile do nothing.
	 */
	String cepStatus = "", mediaShareStatus ="";
	ArrayList<HashMap<String,String>> playListData;
	ArrayList<String> playListName;
	/**
	 * date1 holds today and date2 the expiry day. Both are parsed from yyyy-MM-dd strings, so they
	 * carry no time of day and compare by calendar day.
	 */
	Date date1, date2;
	String strAffiliateURL = "", strMemSupportEmail = "", strActive = "", strMobAppSigID = "",strWebsiteURL="";
	String strInstallationID = "", strUserTypeMain= "";
	/**
	 * strUserType is the value the click handlers test. "D" means direct users, who renew through
	 * the website link, and "O" hides the expiry display. Any value other than "D" takes the
	 * affiliate path in the renewal dialogs and the renew link.
	 */
	String strUserType = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container. Views are later looked up through the
		// activity, not through this root.
		View rootView = inflater.inflate(R.layout.homescreen_all, container, false);
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Display size in pixels, used below to size the tiles and to place the top toast.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Log.e(TAG, LOGTAG+"onCreateView screenWidth "+screenWidth+ " screenHeight "+screenHeight);
		
		
		// ***** Get cep status (Y or N) and country info *****
		notifyCount = MyAppInfo.getUnReadNotification(getActivity());
		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "CEP");
		mediaShareStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "MediaShare");
		Log.d(TAG, "mediaShareStatus "+mediaShareStatus);
		
		// The affiliate URL goes into the renewal messages and the affiliate renew link. Active
		// "Y" allows the renew link to appear once the account has expired.
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getActivity(), "MemSupportEmail");
		strActive = MyAppInfo.getCEPCountryInfo(getActivity(), "Active");
		
		Log.d(TAG, "cepStatus "+cepStatus+" mediaShareStatus "+mediaShareStatus+" afiliateUrl "+strAffiliateURL+" strMemSupportEmail "+strMemSupportEmail+" strActive "+strActive);
		
		// Replaces the shared static user list. Only the first row is read here and in
		// onActivityCreated, so the list must have at least one entry.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");		
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");

		Log.d(TAG, "user type "+strUserTypeMain);
		Log.d(TAG, " strInstallationID "+strInstallationID+ " strUserTypeMain "+strUserTypeMain);
		//**** Expiry date from user data *****
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		// ExpiryDate is split at "T" to drop the time part and then at dashes. A value shaped
		// yyyy-MM-ddThh:mm:ss yields dates holding the year, month and day strings.
		String[] parts = expDate.split("T");
		String Date2 = parts[0];;	
		String dates [] = Date2.split("-");

		Log.i(TAG, "expDate "+expDate);

		//**** Today date *****
		Calendar calander1 = Calendar.getInstance();
		int year = calander1.get(Calendar.YEAR);
		int month = calander1.get(Calendar.MONTH);
		int day = calander1.get(Calendar.DAY_OF_MONTH);
		int monthValue = month+1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar months are zero-based, hence the +1. The parts are not zero-padded, but the
		// yyyy-MM-dd pattern still parses single digits, so a month of 3 and a day of 5 give
		// "Y-3-5" and parse fine.
		String todayDate = year+"-"+monthValue+"-"+day;			
		try {
			date1 = simpleDateFormat.parse(todayDate);
			date2 = simpleDateFormat.parse(dates[0]+"-"+dates[1]+"-"+dates[2]);
			Log.e(TAG, " Date1 "+simpleDateFormat.format(date1)+" Date2 "+simpleDateFormat.format(date2));
		} catch (ParseException e) {
			Log.e(TAG, "ParseException "+e);
		}
		// Get Mobile app signid
		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(),  "LoginStatusTable", 
				"MobAppSigID", "LoginData", "Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(),  "LoginStatusTable", 
				"WebsiteURL", "LoginData", "Key");
		Log.d(TAG, "onCreateView strMobAppSigID "+strMobAppSigID+ " strWebSiteUrl "+strWebsiteURL);

		return rootView;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// Found through the host activity. By onActivityCreated the inflated layout is attached to
		// it, so these lookups succeed.
		relayMediaLib = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MediaLibrary);
		relayPlaylist = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_PlayLists);
		relayMyDown = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MyDown);
		relayCEP = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_CEP);
		relayMediaShare = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MediaShare);
		relayActReport = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_ActReport);
		relayDrawerInner = (RelativeLayout)getActivity().findViewById(R.id.Home_RelayDrawerInner);		
		relayNotify = (RelativeLayout)getActivity().findViewById(R.id.Home_RelayNotify);		
		textvNotifyCount = (TextView) getActivity().findViewById(R.id.home_textvNotify);
		
		// The count is padded with spaces for the badge, except when it has three or more digits.
		if(notifyCount > 9 && notifyCount <= 99)
			textvNotifyCount.setText(" "+notifyCount+" ");
		else if(notifyCount > 99)
			textvNotifyCount.setText(notifyCount+"");
		else
			textvNotifyCount.setText(" "+notifyCount+" ");


		// The badge is hidden entirely when there are no unread notifications.
		if(notifyCount > 0)
			relayNotify.setVisibility(View.VISIBLE);
		else				
			relayNotify.setVisibility(View.GONE);



		imagevMediaLib = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MediaLibrary);
		imagevPlaylist = (ImageView) getActivity().findViewById(R.id.Home_Imagev_PlayLists);
		imagevMyDown = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MyDown);
		imagevCEP = (ImageView) getActivity().findViewById(R.id.Home_Imagev_CEP);
		imagevMediaShare = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MediaShare);
		imagevActReport = (ImageView) getActivity().findViewById(R.id.Home_Imagev_ActReport);
		imagevSearch = (ImageView) getActivity().findViewById(R.id.Home_imagev_Search);

		editSearch = (EditText) getActivity().findViewById(R.id.Home_Textv_Search);
		textvName = (TickerView) getActivity().findViewById(R.id.home_textvName);
		textvAccExpire = (TextView) getActivity().findViewById(R.id.home_textvAccountExpires);
		textvDay = (TextView) getActivity().findViewById(R.id.home_textvAccountDays);
		textvDayValue = (TextView) getActivity().findViewById(R.id.home_textvAccountValue);
		textvRenewNow = (TextView) getActivity().findViewById(R.id.home_textvRenewNow);

		// CEP off marks both the CEP and media-share icons inactive. Only the CEP tile's handler
		// checks this flag.
		if(cepStatus.equalsIgnoreCase("N")){
			imagevCEP.setImageResource(R.drawable.cep_inactive);
			imagevMediaShare.setImageResource(R.drawable.media_share_inactive);
		}

		// The user's first name from the first credentials row goes into the ticker view.
		textvName.setText(MyAppInfo.userDataList.get(0).get("FName"));
		//***** Each tile is at least a third of the screen width *****
		relayMediaLib.setMinimumWidth(screenWidth/3);
		relayPlaylist.setMinimumWidth(screenWidth/3);
		relayMyDown.setMinimumWidth(screenWidth/3);
		relayCEP.setMinimumWidth(screenWidth/3);
		relayMediaShare.setMinimumWidth(screenWidth/3);
		relayActReport.setMinimumWidth(screenWidth/3);


		strUserType = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG, "user type "+strUserType);
		// User type "O" hides the expiry text, the day count and the renew link.
		if(strUserType.equalsIgnoreCase("O")){
			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);
			textvAccExpire.setVisibility(View.INVISIBLE);
			textvRenewNow.setVisibility(View.GONE);
		}
		//**** Expiry date from user data *****
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String[] parts = expDate.split("T");
		String Date2 = parts[0];;	
		String dates [] = Date2.split("-");

		Log.i(TAG, "expDate "+expDate);

		//**** Today date *****
		Calendar calander1 = Calendar.getInstance();
		int year = calander1.get(Calendar.YEAR);
		int month = calander1.get(Calendar.MONTH);
		int day = calander1.get(Calendar.DAY_OF_MONTH);
		int monthValue = month+1;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


		// if date1 = today's date and date2 if exp_date(less than date1)
		if(date1.after(date2)){
			Log.i(TAG , " today's date is after Date2");
			textvAccExpire.setText(getResources().getString(R.string.home_your_account_has_expired));

			// Expired: the day count is hidden and the media icons switch to inactive images. The
			// search field also becomes unfocusable, so it cannot be typed into.
			textvDayValue.setVisibility(View.INVISIBLE);
			textvDay.setVisibility(View.INVISIBLE);	
			if(strActive.equalsIgnoreCase("Y")){     // If strActive = Y then display renowNow else not display
				Log.d(TAG, "HomeAllFragment strActive value display textvRenowNow "+ strActive );
				textvRenewNow.setVisibility(View.VISIBLE);    			
				// The renew text is underlined over its full length. The renew click handler later
				// compares the displayed text against this same resource string.
				String str = getResources().getString(R.string.home_renew_now);
				SpannableString spanStr = new SpannableString(str);
				spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 0);
				textvRenewNow.setText(spanStr);
			}
			else
				Log.e(TAG, "HomeAllFragment else strActive value display textvRenowNow "+ strActive );

			imagevMediaLib.setImageResource(R.drawable.medialib_inactive);
			imagevMediaShare.setImageResource(R.drawable.media_share_inactive);
			imagevPlaylist.setImageResource(R.drawable.playlist_inactive);
			editSearch.setFocusable(false);

		}
		// if date1 = today's date and date2 if exp_date(greater than date1)
		else if(date1.before(date2)){
			Log.i(TAG , "taday's date is before Date2 ");
			// These local Calendars shadow the date1 and date2 fields only inside this branch. The
			// equality check after the branch uses the fields again.
			Calendar date1 = new GregorianCalendar();
			Calendar date2 = new GregorianCalendar();

			int expDate1 = Integer.parseInt(dates[0]);
			int expDate2 = Integer.parseInt(dates[1]);
			int expDate3 = Integer.parseInt(dates[2]);


			// Calendar months are zero-based
			date1.set(year, month, day);
			date2.set(expDate1, expDate2 - 1, expDate3);

			// Calendar.set changes only the date fields, so both calendars keep the current time
			// of day. Their difference is whole days plus the few milliseconds between their
			// creation, which daysBetween drops. An expiry ten days away shows 10.
			int differentDays =daysBetween(date1.getTime(), date2.getTime());
			Log.i(TAG, "date difference "+differentDays);
			textvDayValue.setText(differentDays+"");
			textvDay.setText(getResources().getString(R.string.Days));

		}

		//if date1 is equal to Date2 then one day to display
		if(date1.equals(date2)){
			// Equal dates are neither before nor after each other, so neither branch above ran.
			// The expiry day itself counts as one remaining day, with the singular label.
			Log.i(TAG , " Date1 is equal Date2");
			textvDayValue.setText("1");
			textvDay.setText(getResources().getString(R.string.Day));
		}


		// Tapping the inner drawer area toggles the navigation drawer.
		relayDrawerInner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawerBackMethod();
			}
		});



		relayCEP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With CEP disabled the tap does nothing; the greyed icon set earlier is the only
				// feedback.
				if(cepStatus.equalsIgnoreCase("N")){
				}
				else{
					Intent intent1 = new Intent(getActivity(), CEP_Package.class);
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		}); 


		relayMyDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent1 = new Intent(getActivity(), MyDownloads.class);
				startActivity(intent1);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);		

			}
		});

		relayMediaShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This tile checks only the expiry, not cepStatus. Expired direct users get a
				// fixed renewal message; all others get a message with the affiliate URL between
				// two string parts.
				if(date1.after(date2)){     


					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+ strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{ 
					Intent intent1 = new Intent(getActivity(), MediaShare.class);
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

				}

			}
		});


		relayActReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The activity report tile only shows a short toast.
				DisplayNotice(getResources().getString(R.string.work_in_progress));
			}
		});

		relayMediaLib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same expiry gate and renewal dialogs as the media share tile.
				if(date1.after(date2)){
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+ strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
					Intent intent1 = new Intent(getActivity(), MediaLibrary.class);
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.left_in,	R.anim.left_out);
				}
			}
		}); 

		relayPlaylist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same expiry gate as the other media tiles, then the playlist screen.
				if(date1.after(date2)){
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+ strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else {
					Intent intent1 = new Intent(getActivity(), PlayListNew.class);
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.left_in,	R.anim.left_out);	
				}
			}
		});
		
		
		imagevSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The search icon applies the expiry gate before searching.
				if(date1.after(date2)){
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}
					else{
						DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "+ strAffiliateURL+" "+
								getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}
				else{
				
				String searchName = editSearch.getText().toString(); 

				// Queries shorter than three characters are rejected without a search. Typing "ab"
				// shows the prompt and clears the field.
				if(searchName.length() >= 3){
					// Results go into the static MyAppInfo.searchMediaList, not into the intent.
					// The bundle only sets SearchKey to true and leaves the category, type and
					// descriptions empty.
					MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), searchName);
					Log.d(TAG, "arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList );
					if(MyAppInfo.searchMediaList.size() > 0){

						Bundle bundle = new Bundle();
						bundle.putString("InstallationID",strInstallationID);
						bundle.putString("CatID","");
						bundle.putString("TitleEN", getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
						bundle.putString("Type","");
						bundle.putBoolean("SearchKey", true);
						bundle.putString("Description","");
						bundle.putString("DescriptionTitle","");

						Intent openCart  = new Intent(getActivity(), MediaItemList.class);
						openCart.putExtras(bundle);
						startActivity(openCart);	 
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
					else{
						DisplayNoticeTop(getResources().getString(R.string.no_results_found));
					}
					// The field is cleared whether or not results were found.
					editSearch.setText("");
				}
				else{
					DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
					editSearch.setText("");
				}
			}
			}
		});
		
		
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean consumed = false;
				// Handles only the keyboard search action and repeats the icon's search without
				// its expiry check. Returning true consumes that action; any other action returns
				// false and gets default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					
					String searchName = editSearch.getText().toString(); 

					if(searchName.length() >= 3){
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), searchName);
						Log.d(TAG, "arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList );
						if(MyAppInfo.searchMediaList.size() > 0){

							Bundle bundle = new Bundle();
							bundle.putString("InstallationID",strInstallationID);
							bundle.putString("CatID","");
							bundle.putString("TitleEN", getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search));
							bundle.putString("Type","");
							bundle.putBoolean("SearchKey", true);
							bundle.putString("Description","");
							bundle.putString("DescriptionTitle","");

							Intent openCart  = new Intent(getActivity(), MediaItemList.class);
							openCart.putExtras(bundle);
							startActivity(openCart);	 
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
					consumed=true;
				}
				return consumed;
			}
		});
		

		textvRenewNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = textvRenewNow.getText().toString().trim();

				// The link opens only while the displayed text equals the renew string. This
				// fragment sets that text only in the expired-and-active case.
				if(str.equalsIgnoreCase(getResources().getString(R.string.home_renew_now))){

					String strLinkURl = "";

					if(strUserType.equalsIgnoreCase("D")){

						//***** Check whether mobile app sig id is blank or not ******
						if(strMobAppSigID.equalsIgnoreCase("") || strMobAppSigID.equalsIgnoreCase(null)){		
							String strURL = ApiConstants.mainURL + ApiConstants.autoLoginURL;
							strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(), strURL, strInstallationID);
							Log.d(TAG, "strMobAppSigID "+strMobAppSigID);

						}

						// Direct users get an https link on the stored website, with the sign ID
						// and the renewal page code appended and an empty P1 parameter at the end.
						strLinkURl = "https://"+strWebsiteURL+"/"+ApiConstants.web_link2+strMobAppSigID
								+"&"+ApiConstants.web_Pcode+ApiConstants.renewMember_Pcode+"&P1=";
					}
					else{
						// All other user types go to the affiliate URL over plain http.
						strLinkURl ="http://"+strAffiliateURL;
					}

					Log.d(TAG,"strLinkURl strMobAppSigID "+strLinkURl);					    
					// ACTION_VIEW lets the system pick the app that handles the link.
					Intent browse = new Intent( Intent.ACTION_VIEW ,Uri.parse(strLinkURl) );
					startActivity( browse );	    




				}
				else{
					Log.d(TAG, "else renew now str "+str);
				}

			}
		});


		relayNotify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The notification badge opens the profile screen with a "position" extra of 3.
				Intent openCart  = new Intent(getActivity(), MyProfile.class);
				openCart.putExtra("position", 3);
				startActivity(openCart);	 
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		}); 
		

	}

	/**
	 * Toggles the drawer held in HomeScreenNew's static fields: closes all drawers if linLay's
	 * drawer is open, otherwise opens it. Those static fields must be set before the first tap.
	 */
	protected void drawerBackMethod() {


		if (HomeScreenNew.mDrawerLayout.isDrawerOpen(HomeScreenNew.linLay)){ 
			HomeScreenNew.mDrawerLayout.closeDrawers();
		}		
		else{	
			HomeScreenNew.mDrawerLayout.openDrawer(HomeScreenNew.linLay);
		}

	}


	/**
	 * It displays the alert using dialog type
	 *  
	 * @param message
	 */
	public void DisplayDialog(String message)
	{
		// Not cancelable, so back and outside taps do nothing; only the OK button dismisses it.
		AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();     
			}
		});
		dialog.show(); 

	}

	public void DisplayNotice(String str){
		try{
			// Any exception while creating or showing the toast is ignored, so a failure only
			// loses the message.
			Toast toast=Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
			toast.show();
		}catch(Exception e){}
	}

	public void DisplayNoticeTop(String str){
		try{
			Toast toast=Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
			// Centered at the top and pushed down by a fifth of the screen height, which is 256
			// pixels on a 1280-pixel-tall display.
			toast.setGravity(Gravity.TOP|Gravity.CENTER, 0, screenHeight/5);
			toast.show();
		}catch(Exception e){}
	}	      



	/**
	 * Returns whole days from d1 to d2: the millisecond difference is divided by 86,400,000 and
	 * truncated toward zero. 3 days and 5 hours (277,200,000 ms) gives 3, and a d2 before d1 gives
	 * a negative count.
	 */
	private int daysBetween(Date d1, Date d2){
		return (int)((d2.getTime() - d1.getTime())/(1000*60*60*24));
	}
}
