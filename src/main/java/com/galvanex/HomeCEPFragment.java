/*
 * Builds the home screen, a grid of tiles for the media library, playlists, downloads and a CEP or
 * media-share area, plus a search box, an unread-notification badge and an account-expiry panel.
 * onCreateView gathers everything the screen needs from MyAppInfo into fields: the screen size,
 * the notification count, the country flags, the user record and today's and the expiry date
 * parsed into date1 and date2. onActivityCreated, which runs after it, binds the views, fills them
 * from those fields and attaches the click handlers. Most handlers compare date1 with date2 and,
 * once the account has expired, show a renewal dialog instead of opening the next activity.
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

public class HomeCEPFragment extends Fragment{

	private static final String TAG = "Channel21";
	/**
	 * Placed after the shared tag in most log lines so this fragment's messages can be picked out.
	 */
	private static final String LOGTAG="HomeCEPFragment ";
	
	/**
	 * These are looked up through the activity in onActivityCreated, not through the inflated root
	 * view.
	 */
	RelativeLayout relayMediaLib,relayPlaylist,relayMyDown,relayCep,relayNotify,relayDrawerInner;
	TextView textvAccExpire,textvDay,textvDayValue,textvNotifyCount,textvRenewNow;
	EditText editSearch;
	ListView listV;
	ImageView imagevMediaLib,imagevPlaylist,imagevMyDown,imagevCEP,imagevSearch;
	TickerView textvName,textvCEP;
	
	ArrayList<HashMap<String, String>> playListData;
	ArrayList<String> playListName;
	
	/**
	 * Pixel size of the default display, read in onCreateView; the width sizes the tiles and the
	 * height places the top toast.
	 */
	int screenWidth,screenHeight;
	int notifyCount=0;
	/**
	 * Values from MyAppInfo's per-country info; cepStatus, mediaShareStatus and strActive are only
	 * ever compared against "Y" or "N", ignoring case.
	 */
	String cepStatus="",mediaShareStatus="",strAffiliateURL="",strMemSupportEmail="",strActive="";
	String strMobAppSigID="",strWebsiteURL="",strInstallationID="",strUserTypeMain="";
	String strUserType="";
	
	/**
	 * date1 holds today and date2 the account expiry, both parsed from date-only text, so they sit
	 * at midnight and compare by calendar day; every expiry check in the listeners relies on them.
	 */
	Date date1;
	Date date2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.homescreen_cep, container, false);
		
		// Get Screen size
		Display display = getActivity().getWindowManager().getDefaultDisplay();  
		screenWidth = display.getWidth();  
		screenHeight = display.getHeight();
		Log.e(TAG,LOGTAG+"onCreateView screenWidth "+screenWidth+" screenHeight "+screenHeight);
		
		// check Notification count
		notifyCount = MyAppInfo.getUnReadNotification(getActivity());
		
		//check CEP and MediaShare status
		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "CEP");
		mediaShareStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "MediaShare");
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
		strMemSupportEmail = MyAppInfo.getCEPCountryInfo(getActivity(), "MemSupportEmail");
		strActive = MyAppInfo.getCEPCountryInfo(getActivity(), "Active");
		Log.d(TAG,LOGTAG+"onCreateView cepStatus "+cepStatus+" mediaShareStatus "+mediaShareStatus
				+" afiliateUrl "+strAffiliateURL +" strMemSupportEmail "+strMemSupportEmail+" strActive "
				+strActive);
		
		// Refreshes the shared static user list; only its first entry is read here, so the list
		// must not be empty.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG,LOGTAG+"onCreateView user type "+strUserTypeMain);
		Log.d(TAG,LOGTAG+"onCreateView strInstallationID "+strInstallationID+" strUserTypeMain "+strUserTypeMain);
		
		// Keeps only the text before a "T", then splits it into year, month and day.
		String exDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String expDate = exDate.split("T")[0];
		String[] expDateSplit = expDate.split("-");
			
		Log.i(TAG,LOGTAG+"onCreateView expDate "+exDate);
		Calendar calNow = Calendar.getInstance();
		int curYear = calNow.get(Calendar.YEAR);
		int curMonth = calNow.get(Calendar.MONTH);
		int curDay = calNow.get(Calendar.DATE);
			
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			//Today's date
			String todays_date = curYear+"-"+(curMonth+1)+"-"+curDay;
            date1 = sdf.parse(todays_date);
            // Expiry Date
            String expiryDate = expDateSplit[0]+"-"+expDateSplit[1]+"-"+expDateSplit[2];
            date2 = sdf.parse(expiryDate);
           Log.e(TAG,LOGTAG+"onCreateView Date1 "+sdf.format(date1)+" Date2 "+sdf.format(date2));
		} catch (ParseException e) {
			// If either parse fails, the failing date field keeps its earlier value, which on a
			// first creation is null.
			Log.e(TAG,LOGTAG+"onCreateView ParseException "+e);
		}
		
		// get MobAppSigID and WebUrl from Login status DB
		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable", "MobAppSigID", "LoginData", "Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable", "WebsiteURL", "LoginData", "Key");
		Log.d(TAG,"onCreateView strMobAppSigID "+strMobAppSigID+" strWebSiteUrl "+strWebsiteURL);
		
		return rootView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        
        // Language control
      	String str_lang = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable", "Language", "LoginData", "Key");
      	Log.d(TAG,LOGTAG+"str language "+str_lang);
      	
      	// An empty stored language keeps the device locale.
      	if((str_lang.equalsIgnoreCase(""))||(str_lang.equalsIgnoreCase(null))){
      		Log.e(TAG,LOGTAG+"str language is null");
      	}else{
      		// Changes both the JVM default locale and the activity's resource configuration, so
      		// resource strings loaded after this point come from the chosen language.
      		Locale locale = new Locale(str_lang);
      	    Locale.setDefault(locale);
      	    Configuration config = new Configuration();
      	    config.locale = locale;
      	    getActivity().getResources().updateConfiguration(config,
      	    		getActivity().getResources().getDisplayMetrics());
      	}
        
        // This works only because onActivityCreated runs after onCreateView, once the fragment's
        // layout is part of the activity's view tree.
        relayMediaLib = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MediaLibrary);
        relayPlaylist = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_PlayLists);
        relayMyDown = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_MyDown);
        relayCep = (RelativeLayout) getActivity().findViewById(R.id.Home_Relay_CEP);
        relayDrawerInner = (RelativeLayout) getActivity().findViewById(R.id.Home_RelayDrawerInner);
        
        relayNotify = (RelativeLayout) getActivity().findViewById(R.id.Home_RelayNotify);
        textvNotifyCount = (TextView) getActivity().findViewById(R.id.home_textvNotify);
        
        // NotifyCount  display
        if(notifyCount > 9 && notifyCount <= 99){
            textvNotifyCount.setText(" " + notifyCount + " ");
          } else if(notifyCount > 99){
            textvNotifyCount.setText("" + notifyCount);
          } else{
            textvNotifyCount.setText(" " + notifyCount + " ");
          }
        
        // A zero count hides the badge entirely, and GONE means it takes no space either.
        if(notifyCount > 0){
        	relayNotify.setVisibility(View.VISIBLE);
        }else{
        	relayNotify.setVisibility(View.GONE);
        }
        
        imagevMediaLib = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MediaLibrary);
        imagevPlaylist = (ImageView) getActivity().findViewById(R.id.Home_Imagev_PlayLists);
        imagevMyDown = (ImageView) getActivity().findViewById(R.id.Home_Imagev_MyDown);
        imagevCEP = (ImageView) getActivity().findViewById(R.id.Home_Imagev_CEP);
        imagevSearch = (ImageView) getActivity().findViewById(R.id.Home_imagev_Search);
        editSearch = (EditText) getActivity().findViewById(R.id.Home_Textv_Search);
        
        textvName = (TickerView) getActivity().findViewById(R.id.home_textvName);
        textvCEP = (TickerView) getActivity().findViewById(R.id.Home_Textv_CEP);
        // With CEP off and media share on, the CEP tile is relabelled as media share; the click
        // handler below uses the same test to pick the activity.
        if(cepStatus.equalsIgnoreCase("N") && mediaShareStatus.equalsIgnoreCase("Y")){
        	imagevCEP.setImageResource(R.drawable.media_share);
        	textvCEP.setText(getResources().getString(R.string.media_share));
        }
        textvAccExpire = (TextView) getActivity().findViewById(R.id.home_textvAccountExpires);
        textvDay = (TextView) getActivity().findViewById(R.id.home_textvAccountDays);
        textvDayValue = (TextView) getActivity().findViewById(R.id.home_textvAccountValue);
        textvRenewNow = (TextView) getActivity().findViewById(R.id.home_textvRenewNow);
        
        textvName.setText(MyAppInfo.userDataList.get(0).get("FName"));
        
        // Each tile is at least a third of the screen wide, for example 360 px on a 1080 px
        // display.
        relayMediaLib.setMinimumWidth(screenWidth/3);
        relayPlaylist.setMinimumWidth(screenWidth/3);
        relayMyDown.setMinimumWidth(screenWidth/3);
        relayCep.setMinimumWidth(screenWidth/3);
        
        strUserType = MyAppInfo.userDataList.get(0).get("UserType");
        Log.d(TAG,LOGTAG+"onActivityCreated user type "+strUserType);
        
        // For user type "O" the whole expiry panel is hidden; the branches below still set its
        // text, which stays invisible apart from the renew link.
        if(strUserType.equalsIgnoreCase("O")){
        	textvDayValue.setVisibility(View.INVISIBLE);
        	textvDay.setVisibility(View.INVISIBLE);
        	textvAccExpire.setVisibility(View.INVISIBLE);
        	textvRenewNow.setVisibility(View.GONE);
        }
        
		// Display Account Expiry and remaining days
		String expDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		String expiryDate = expDate.split("T")[0];
		
		String[] expiryDateSplit = expiryDate.split("-");
			
		Log.i(TAG,LOGTAG+"expDate "+expDate);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
			
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            
            // Expired branch: the day count is hidden, and the renew link is shown only when the
            // country is active.
            if(date1.after(date2)){
            	Log.i(TAG,LOGTAG+"onActivityCreated today's date is after Date2");
            	textvAccExpire.setText(getResources().getString(R.string.home_your_account_has_expired));
            	textvDayValue.setVisibility(View.INVISIBLE);
            	textvDay.setVisibility(View.INVISIBLE);
            	if(strActive.equalsIgnoreCase("Y")){
            		Log.d(TAG,LOGTAG+"strActive value display textvRenowNow "+strActive);
            		textvRenewNow.setVisibility(View.VISIBLE);
					String str = getResources().getString(R.string.home_renew_now);
					SpannableString content = new SpannableString(str);
					// Underlines the whole string so the text looks like a link.
					content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
					textvRenewNow.setText(content);
            	}else{
            		Log.e(TAG,LOGTAG+"else strActive value display textvRenowNow "+strActive);
            	}
            	// Inactive icons signal that these tiles are locked; making the search box
            	// unfocusable stops the keyboard from opening on it.
            	imagevMediaLib.setImageResource(R.drawable.medialib_inactive);
            	imagevPlaylist.setImageResource(R.drawable.playlist_inactive);
            	imagevCEP.setImageResource(R.drawable.media_share_inactive);
            	editSearch.setFocusable(false);
            }else if(date1.before(date2)){
            	Log.i(TAG,LOGTAG+"onActivityCreated today's date is before Date2 ");
            	// Both calendars start at the current instant, and set(y, m, d) leaves the time of
            	// day alone, so they differ by whole days; today plus five days gives 5.
            	Calendar startCalendar = new GregorianCalendar();
            	Calendar endCalendar = new GregorianCalendar();
            	
            	int expYear = Integer.parseInt(expiryDateSplit[0]);
            	int expMonth = Integer.parseInt(expiryDateSplit[1]);
            	int expDay = Integer.parseInt(expiryDateSplit[2]);
            	
            	// Calendar months are zero-based, the expiry month is one-based
            	startCalendar.set(year, month, day);
            	// A month of "03" in the expiry text becomes Calendar index 2.
            	endCalendar.set(expYear, expMonth-1, expDay);
            	
            	int diffDay = daysBetween(startCalendar.getTime(), endCalendar.getTime());
            	Log.i(TAG,LOGTAG+"onActivityCreated date difference "+diffDay);
            	textvDayValue.setText(diffDay+"");
            	textvDay.setText(getResources().getString(R.string.Days));
            	
            }
            // Kept as a separate test because neither branch above covers equal dates; on the
            // expiry day itself the panel reads one day left.
            if(date1.equals(date2)){
            	Log.i(TAG,LOGTAG+"onActivityCreated Date1 is equal Date2");
        		textvDayValue.setText("1");
        		textvDay.setText(getResources().getString(R.string.Day));
            }
		
        // Tapping the inner drawer area toggles the navigation drawer owned by HomeScreenNew.
        relayDrawerInner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				drawerBackMethod();
			}
		});
        
		// Downloads open without any expiry check, so they stay reachable after the account
		// lapses.
		relayMyDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(getActivity(), MyDownloads.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				
			}
		});
		
		// In media-share mode an expired account gets the renewal dialog instead of MediaShare;
		// otherwise CEP_Package opens with no expiry check.
		relayCep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(cepStatus.equalsIgnoreCase("N") && mediaShareStatus.equalsIgnoreCase("Y")){
					
					if(date1.after(date2)){
						// Type "D" gets the direct renewal message; every other type gets the
						// affiliate message with the affiliate URL placed between its two parts.
						if(strUserType.equalsIgnoreCase("D")){
							DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
						}else{
							DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "
									+strAffiliateURL+" "+getResources().getString(R.string.user_affiliate_renewnow2));
						}
						
					}else{
						Intent intent = new Intent(getActivity(), MediaShare.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
					}
				}else{
					
					Intent intent = new Intent(getActivity(), CEP_Package.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		
		// The media library and playlist tiles are blocked by the same expiry check and dialog
		// text as the media-share tile.
		relayMediaLib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(date1.after(date2)){
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}else{
					    DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "
							+strAffiliateURL+" "+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}else{
					Intent intent = new Intent(getActivity(), MediaLibrary.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		
		relayPlaylist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(date1.after(date2)){
					
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}else{
					    DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "
								+strAffiliateURL+" "+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}else{
				
					Intent intent = new Intent(getActivity(), PlayListNew.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		
		// The search icon checks expiry first; the keyboard search action below does not, since an
		// expired account has already had the box made unfocusable.
		imagevSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(date1.after(date2)){
					if(strUserType.equalsIgnoreCase("D")){
						DisplayDialog(getResources().getString(R.string.user_direct_renewnow));
					}else{
					    DisplayDialog(getResources().getString(R.string.user_affiliate_renewnow1)+" "
								+strAffiliateURL+" "+getResources().getString(R.string.user_affiliate_renewnow2));
					}
				}else{
					String strSearchKey = editSearch.getText().toString();
					
					// Fewer than three characters, including an empty box, shows a hint toast and
					// does not search.
					if(strSearchKey.length() >= 3){
						// The results go into the shared static list on MyAppInfo, not into the
						// Bundle; the extras only mark this as a search, with empty category and
						// type and a combined title.
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(),strSearchKey);
						Log.d(TAG,LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);
						String strTitleEN = getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search);
						String strCatID = "";
						String strType = "";
						Boolean strSearchKeyCheck = true;
						String strTitleDesc = "";
						String strDescReplace = "";
						if(MyAppInfo.searchMediaList.size() > 0){
					
							Bundle params = new Bundle();
							params.putString("InstallationID", strInstallationID);
				  			params.putString("CatID", strCatID);
				  			params.putString("TitleEN", strTitleEN);
				  			params.putString("Type", strType);
				  			params.putBoolean("SearchKey", strSearchKeyCheck);
				  			params.putString("Description", strDescReplace);
				  			params.putString("DescriptionTitle", strTitleDesc);
				  			
				  			Intent itemList = new Intent(getActivity(), MediaItemList.class);
				  			itemList.putExtras(params);
				  			startActivity(itemList);
				  			getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				  			
						}else{
							// A search with no results stays on this screen and shows a toast near
							// the top.
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}
					
						// The box is cleared after every attempt, whether it found results or not.
						editSearch.setText("");
					}else{
						
						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}
				}
			}
		});
		
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				
				// Only the keyboard's search action is handled here; any other action returns
				// false, so the default editor handling still runs.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					
					String strSearchKey = editSearch.getText().toString();
					
					if(strSearchKey.length() >= 3){
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(),strSearchKey);
						Log.d(TAG,LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+MyAppInfo.searchMediaList);
						String strTitleEN = getResources().getString(R.string.media_library)+" "+getResources().getString(R.string.cep_search);
						String strCatID = "";
						String strType = "";
						Boolean strSearchKeyCheck = true;
						String strTitleDesc = "";
						String strDescReplace = "";
						if(MyAppInfo.searchMediaList.size() > 0){
					
							Bundle params = new Bundle();
							params.putString("InstallationID", strInstallationID);
				  			params.putString("CatID", strCatID);
				  			params.putString("TitleEN", strTitleEN);
				  			params.putString("Type", strType);
				  			params.putBoolean("SearchKey", strSearchKeyCheck);
				  			params.putString("Description", strDescReplace);
				  			params.putString("DescriptionTitle", strTitleDesc);
				  			
				  			Intent itemList = new Intent(getActivity(), MediaItemList.class);
				  			itemList.putExtras(params);
				  			startActivity(itemList);
				  			getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				  			
						}else{
							DisplayNoticeTop(getResources().getString(R.string.no_results_found));
						}
					
						editSearch.setText("");
					}else{
						
						DisplayNoticeTop(getResources().getString(R.string.please_enter_3_characters));
						editSearch.setText("");
					}
					
					// Returning true tells the editor that the search key has been handled.
					return true;
				}
				
				return false;
			}
		});
		
		textvRenewNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String str = textvRenewNow.getText().toString().trim();
				
				// The link text is set to the renew string only in the expired-and-active branch,
				// so any other text makes a tap do nothing but log.
				if(str.equalsIgnoreCase(getResources().getString(R.string.home_renew_now))){
					String strLinkURl = null;
					
					if((strUserType.equalsIgnoreCase("D"))){
					
						// Direct users need a signature id for the renewal link; when none was
						// stored, one is requested from the auto-login endpoint for this
						// installation.
						if((strMobAppSigID.equalsIgnoreCase(""))||(strMobAppSigID.equalsIgnoreCase(null))){
							String strAutoLogin = ApiConstants.mainURL+ApiConstants.autoLoginURL;
							strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(), strAutoLogin, strInstallationID);
							Log.d(TAG,LOGTAG+"strMobAppSigID "+strMobAppSigID);
						}
					
						// The link is the website host plus the renewal path, the signature id and
						// the renewal product code, ending with an empty P1 parameter.
						strLinkURl ="https://"+strWebsiteURL+"/"+ApiConstants.web_link2+
								strMobAppSigID+"&"+ApiConstants.web_Pcode+ApiConstants.renewMember_Pcode+"&P1=";
					}else{
						// Non-direct users are sent to their affiliate's site over plain http.
						strLinkURl ="http://"+strAffiliateURL;
					}
					
					Log.d(TAG,LOGTAG+"strLinkURl  "+strLinkURl);
					
					// ACTION_VIEW with the URL hands the link to whatever app handles web links,
					// usually a browser.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strLinkURl));
					startActivity(intent);
				}else{
					Log.d(TAG,LOGTAG+"else renew now str "+str);
				}
				
			}
		});
		
		relayNotify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MyProfile.class);
				// Position 3 selects the page of MyProfile that the badge leads to.
				intent.putExtra("position", 3);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
    }
	
	/**
	 * Toggles the static drawer in HomeScreenNew: it closes it when it is open and opens it when
	 * it is closed.
	 */
	protected void drawerBackMethod(){
        
        if(HomeScreenNew.mDrawerLayout.isDrawerOpen(HomeScreenNew.linLay)){
          HomeScreenNew.mDrawerLayout.closeDrawers();
        }else{
          HomeScreenNew.mDrawerLayout.openDrawer(HomeScreenNew.linLay);
        }
        
    }
	
	/**
	 * The dialog cannot be dismissed by back or by tapping outside; only its single OK button
	 * closes it.
	 */
	public void DisplayDialog(String str) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(str);
		builder.setCancelable(false);
		builder.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });
		builder.show();
	}
	
	/**
	 * Any exception from creating or showing the toast is caught and ignored, so a notice never
	 * stops the caller.
	 */
	public void DisplayNotice(final String str){
		
		    try {
			
			Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
			toast.show();
			
		    } catch (Exception e) {
			
		
		    }
	}
	
	public void DisplayNoticeTop(final String str){
		
		
			try {

				Toast toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);	
				// Centred horizontally and pushed down by a fifth of the screen height, for
				// example 384 px on a 1920 px tall display.
				toast.setGravity(Gravity.TOP| Gravity.CENTER_HORIZONTAL, 0, screenHeight/5);
				toast.show();

			} catch (Exception e) {
		

			}
	     	
	}
	
	/**
	 * Subtracts the millisecond times and divides by 86,400,000, with integer truncation toward
	 * zero; the result is negative when d2 comes before d1.
	 */
	private int daysBetween(Date d1, Date d2){
		return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }
}
