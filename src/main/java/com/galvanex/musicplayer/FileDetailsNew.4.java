package com.galvanex.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/*
 * Activity showing the details of a file. The nested File_Fragment reads the
 * file details passed in from the intent or saved preferences, sets up the
 * locale and user data, and its myRunnable updates the download icon for the
 * current file.
 */
public class FileDetailsNew extends FragmentActivity implements
		SeekBar.OnSeekBarChangeListener {

	/**
	 * These statics are shared by every instance; myRunnable reads strCepFileID_or_Path through
	 * the outer class, so the last fragment to set it decides which file's download status is
	 * shown.
	 */
	static boolean bStartPlay;
	static boolean booleanVal;
	static Context context;
	static String strCepFileID_or_Path = "";
	static String strCepID_or_ItemId = "";
	static String strFileUrlResponse = "";

	/**
	 * Fragment showing the details of a single file
	 */
	public static class File_Fragment extends Fragment  {
		
		/**
		 * The stub image is shown while loading and for an empty URL; loaded images are cached in
		 * memory and on disk.
		 */
		private DisplayImageOptions options;
		ImageLoader imageLoader;

		String strFileTitle, strFileSize, strFileAuthor,
				strFileDesc, strFileType = "", strThumbUrl = "", strParentTitleEN = "";
		
		
		private Activity activity;
		String strCepFileID_or_ItemId = "";
		String strDownFilePath = ""; 
		boolean booleanCep;
		ArrayList<HashMap<String, String>> tableData;
		ArrayList<String> cep_Id_List;
		ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<HashMap<String, String>>();
		int array_position = -1;
		String strInstallationID;
		String strBioID;
		String strWebsiteURL ="";
		String cepStatus = "";
		String strUserTypeMain = "";
		String strAffiliateURL = "";
		
		ImageView imageDown, imageTick;
		Date date1, date2;
		
		Context runnableContext;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			activity = getActivity();
			runnableContext = getActivity();
			
			String strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","Language", "LoginData", "Key");
			Log.d("Channel21","File_Fragment str language "+strLanguage);
			if( (strLanguage.equalsIgnoreCase("")) || (strLanguage.equalsIgnoreCase(null)) )
			{
				Log.e("Channel21","File_Fragment onCreateView str language is null");
			}
			else
			{
				// Sets the process-wide default locale and updates the resources before the layout
				// is inflated below, so the inflated views use strings for the stored language. An
				// empty stored language leaves the current locale as it is.
				Locale locale = new Locale(strLanguage);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getActivity().getResources().updateConfiguration(config,getActivity().getResources().getDisplayMetrics());
			}
			
			

			options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.audio_art_bg)
			.showImageForEmptyUrl(R.drawable.audio_art_bg).cacheInMemory()
			.cacheOnDisc().build();
			imageLoader = ImageLoader.getInstance();
			
			View rootView = inflater.inflate(R.layout.filedetails, container, false);			
			Bundle bundle = getActivity().getIntent().getExtras();
			if (bundle != null) {
				booleanVal = bundle.getBoolean("boolean");
				booleanCep = bundle.getBoolean("ceptrue");
				strFileTitle = bundle.getString("FileTitle");
				strFileSize = bundle.getString("FileDuration");
				strFileAuthor = bundle.getString("FileAuthor");
				strFileDesc = bundle.getString("FileDesc");
				strCepFileID_or_ItemId = bundle.getString("CepFileID");   		
				strDownFilePath = bundle.getString("DownFilePath");
				strInstallationID = bundle.getString("InstallationID");  
				strParentTitleEN = bundle.getString("TitleEN");
				strFileType = bundle.getString("FileType");
				strThumbUrl = bundle.getString("StrThumbUrl");
				strBioID = bundle.getString("BioID");
							
				 
				
				Log.i("Channel21","File_Fragment booleanVal file to download icon "+booleanVal + " ceptrue "+booleanCep);
				Log.d("Channel21","File_Fragment onCreate received data strFileTitle "+strFileTitle+"  strFileSize "+strFileSize+" strFileAuthor "+strFileAuthor+ " strFileDesc "+strFileDesc 
						+" strCepFileID_or_ItemId "+strCepFileID_or_ItemId+ " strDownFilePath "+strDownFilePath+ " strInstallationID "+strInstallationID
						+" strThumbUrl "+strThumbUrl+" strFileType "+strFileType+" strBioID "+strBioID+" strParentTitleEN "+strParentTitleEN);
				
				
				// booleanVal true means the file is identified by its id; false means it is
				// identified by its downloaded path. Both branches apply the same rule.
				if(booleanVal)
					strCepFileID_or_Path = strCepFileID_or_ItemId;
				else
					strCepFileID_or_Path = strDownFilePath;
				
				strCepID_or_ItemId = strCepFileID_or_ItemId;
				
				Log.e("Channel21","File_Fragment booleanVal "+booleanVal+" strCepFileID_or_Path "+strCepFileID_or_Path+" strCepID_or_ItemId "+strCepID_or_ItemId);
				arr_cep_list_received  = (ArrayList<HashMap<String, String>>) getActivity().getIntent().getSerializableExtra("ceplist");
				arr_media_list_received  = (ArrayList<HashMap<String, String>>) getActivity().getIntent().getSerializableExtra("medialist");
				// Stays -1 when the intent carries no position.
				array_position  = getActivity().getIntent().getIntExtra("position",-1);
				Log.i("Channel21", "File_Fragment position data " + array_position);

				Log.i("Channel21", "File_Fragment ceplist data " + arr_cep_list_received);
				Log.i("Channel21", "File_Fragment medialist data " + arr_media_list_received);
			}
			else
			{
				
				Log.e("Channel21", "File_Fragment onCreateView bundle == null ");
				// The static context must already be set when the activity starts without extras,
				// or this lookup cannot run.
				SharedPreferences sharedPrefs = context.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				String strCepList = "",strMediaList = "";
				// Each value is read only when its key exists, so a missing key keeps whatever
				// value the field already had.
				if (sharedPrefs.contains("player_boolean")) {
					booleanVal = sharedPrefs.getBoolean("player_boolean", false);
				}
				
				if (sharedPrefs.contains("player_ceptrue")) {
					booleanCep = sharedPrefs.getBoolean("player_ceptrue", false);
				}
				if (sharedPrefs.contains("player_FileTitle")) {
					strFileTitle = sharedPrefs.getString("player_FileTitle", "");
				}
				if (sharedPrefs.contains("player_FileDuration")) {
					strFileSize = sharedPrefs.getString("player_FileDuration", "");
				}
				if (sharedPrefs.contains("player_FileAuthor")) {
					strFileAuthor = sharedPrefs.getString("player_FileAuthor", "");
				}
				if (sharedPrefs.contains("player_FileDesc")) {
					strFileDesc = sharedPrefs.getString("player_FileDesc", "");
				}
				if (sharedPrefs.contains("player_CepFileID")) {
					strCepFileID_or_ItemId = sharedPrefs.getString("player_CepFileID", "");
				}
				if (sharedPrefs.contains("player_DownFilePath")) {
					strDownFilePath = sharedPrefs.getString("player_DownFilePath", "");
				}
				if (sharedPrefs.contains("player_FileUrlResponse")) {
					strFileUrlResponse = sharedPrefs.getString("player_FileUrlResponse", "");
				}
				if (sharedPrefs.contains("player_StartPlay")) {
					bStartPlay = sharedPrefs.getBoolean("player_StartPlay", false);
				}
				
				if (sharedPrefs.contains("player_InstallationID")) {
					strInstallationID = sharedPrefs.getString("player_InstallationID", "");
				}
				if (sharedPrefs.contains("player_TitleEN")) {
					strParentTitleEN = sharedPrefs.getString("player_TitleEN", "");
				}
				if (sharedPrefs.contains("player_FileType")) {
					strFileType = sharedPrefs.getString("player_FileType", "");
				}
				if (sharedPrefs.contains("player_StrThumbUrl")) {
					strThumbUrl = sharedPrefs.getString("player_StrThumbUrl", "");
				}
				if (sharedPrefs.contains("player_BioID")) {
					strBioID = sharedPrefs.getString("player_BioID", "");
				}
				
				if (sharedPrefs.contains("player_ceplist")) {
					strCepList = sharedPrefs.getString("player_ceplist", "");
				}
				
				if (sharedPrefs.contains("player_medialist")) {
					strMediaList = sharedPrefs.getString("player_medialist", "");
				}
				
				if (sharedPrefs.contains("player_position")) {
					array_position = sharedPrefs.getInt("player_position", -1);
				}
				editor.commit();
				
				Gson gson = new Gson();
				// Gson returns null for an empty string, so absent lists log as null. The parsed
				// lists are only logged here; arr_cep_list_received and arr_media_list_received
				// keep their initial empty lists in this branch.
				ArrayList list1 = gson.fromJson(strCepList, ArrayList.class);
				ArrayList list2 = gson.fromJson(strMediaList, ArrayList.class);
				
				Log.i("Channel21","File_Fragment booleanVal file to download icon "+booleanVal + " ceptrue "+booleanCep);
				Log.d("Channel21","File_Fragment onCreate received data strFileTitle "+strFileTitle+"  strFileSize "+strFileSize+" strFileAuthor "+strFileAuthor+ " strFileDesc "+strFileDesc 
						+" strCepFileID_or_ItemId "+strCepFileID_or_ItemId+ " strDownFilePath "+strDownFilePath+ " strInstallationID "+strInstallationID
						+" strThumbUrl "+strThumbUrl+" strFileType "+strFileType+" strBioID "+strBioID+" strParentTitleEN "+strParentTitleEN + " bStartPlay "+bStartPlay+" strFileUrlResponse "+strFileUrlResponse);
				
				if(booleanVal)
					strCepFileID_or_Path = strCepFileID_or_ItemId;
				else
					strCepFileID_or_Path = strDownFilePath;
				
				strCepID_or_ItemId = strCepFileID_or_ItemId;
				
				Log.e("Channel21","File_Fragment booleanVal "+booleanVal+" strCepFileID_or_Path "+strCepFileID_or_Path+" strCepID_or_ItemId "+strCepID_or_ItemId);
		
				Log.i("Channel21", "File_Fragment position data " + array_position);

				Log.i("Channel21", "File_Fragment ceplist data " + list1);
				Log.i("Channel21", "File_Fragment medialist data " + list2);
				
			}
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","WebsiteURL", "LoginData", "Key");
		Log.d("Channel21","File_Fragment  strWebSiteUrl "+strWebsiteURL);
		
		cepStatus = MyAppInfo.getCEPCountryInfo(getActivity(), "CEP");
		strAffiliateURL = MyAppInfo.getCEPCountryInfo(getActivity(), "AffiliateURL");
		
		Log.d("Channel21","File_Fragment cepStatus "+cepStatus + " afiliateUrl "+strAffiliateURL);
		
		// Requires userDataList to hold at least one entry with UserType and ExpiryDate.
		strUserTypeMain = MyAppInfo.userDataList.get(0).get("UserType");
		
		Log.d("Channel21","File_Fragment user type "+strUserTypeMain);
		
		Log.d("Channel21","File_Fragment  strUserTypeMain "+strUserTypeMain);
		
		String expiryDate = MyAppInfo.userDataList.get(0).get("ExpiryDate");	
		// ExpiryDate is expected as a date, then "T", then a time; only the part before the first
		// "T" is kept.
		String splits[] = expiryDate.split("T");
		String final_exp_date = splits[0]; 
		
		// year, month and day of the expiry date
		String exp_date_parts[] = final_exp_date.split("-");
		
		Log.i("Channel21", "File_Fragment expDate "+expiryDate);
		
		
		Calendar c = Calendar.getInstance();
		
		
		int current_year = c.get(Calendar.YEAR);
		int current_month = c.get(Calendar.MONTH);
		int current_day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so a MONTH value of 0 becomes month 1.
		int calender_month = current_month+1;
		
		
		// Month and day are not zero-padded (for example "-3-7"); SimpleDateFormat parsing still
		// accepts single digits for MM and dd.
		String date =current_year+"-"+calender_month+"-"+current_day;
		
		final String dateFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		
		
		// If either parse fails, date1 and date2 keep their previous values, which are null on the
		// first run.
		try {
			date1 = sdf.parse(date);
			// Rebuilds the date from its first three dash-separated fields, dropping anything
			// after the day.
			date2 = sdf.parse(exp_date_parts[0]+"-"+exp_date_parts[1]+"-"+exp_date_parts[2]);
			Log.i("Channel21", "File_Fragment  Date1 " + sdf.format(date1) + " Date2 "+ sdf.format(date2));
		} catch (ParseException e) {
			Log.d("Channel21", "File_Fragment ParseException "+ e);
			
		}
		
		
		String str_language = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable","Language", "LoginData", "Key");
		Log.d("Channel21","File_Fragment str language "+str_language);
		return rootView;

		}
		

		/**
		 * Refreshes the download icons for the current file. A status of "true" in DownFilesTable
		 * shows the tick; any other value shows the download icon.
		 */
		final Runnable myRunnable = new Runnable() {

			@Override
			public void run() {
				Log.d("timer", "File_Fragment UpdateUIList myRunnable");

				String status = MyAppInfo.getLoginDataDB(runnableContext,
						"DownFilesTable",
						FileDetailsNew.strCepFileID_or_Path,
						"downloadstatus", "downfileid");Log.d("timer", "File_Fragment  UpdateUIList myRunnable strCepFileID "+FileDetailsNew.strCepFileID_or_Path+" status "+status);
				
				if(status.equalsIgnoreCase("true"))
				{
					imageTick.setVisibility(View.VISIBLE);
					imageDown.setVisibility(View.INVISIBLE);
					getDownLoadedVideos();
					//update list file id position
					if(cep_Id_List!=null)
					{
						Log.d("timer", "File_Fragment  cep_Id_List!=null size "+cep_Id_List.size());
						// Matches the item id against the downloaded list so that a finished
						// download is addressed by its local file.
						int tempPos = cep_Id_List.indexOf(strCepFileID_or_ItemId);
						if(tempPos!=-1)
						{
							// Switches to the full local path, media folder plus "/" plus
							// downfilepath, and clears booleanVal so the id-or-path rule now
							// selects the path.
							strCepFileID_or_Path = Places.getMediaFolder(getActivity()).toString() + "/" + tableData.get(tempPos).get("downfilepath"); //actual file path
							Log.d("Channel21","File_Fragment  matched at tempPos "+tempPos+" strCepFileID_or_Path "+strCepFileID_or_Path);
							booleanVal = false;
						}
						else
						{
							Log.d("Channel21","File_Fragment  not matched at btempPos "+tempPos);
						}
						
					}
				}
				else
				{
					imageTick.setVisibility(View.INVISIBLE);
					imageDown.setVisibility(View.VISIBLE);
					if(MyAppInfo.downList!=null)
					{
						// An id found in downCepIdList is treated as a download in progress and
						// gets the animation.
						int btempPos = MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId);
						if(btempPos!=-1)
						{
							// Clears the foreground image so the animated background is not hidden
							// behind it.
							imageDown.setImageResource(android.R.color.transparent);
							imageDown.setBackgroundResource(R.drawable.download_animation);
							AnimationDrawable progressAnimation = (AnimationDrawable) imageDown.getBackground(); 
							progressAnimation.start();
							Log.e("ImageTest","File_Fragment setBackground "+Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
						else
						{
							imageDown.setImageResource(R.drawable.detail_download);
							// Removes the animation background left from an earlier in-progress
							// run, so only the static download icon shows.
							imageDown.setBackgroundResource(0);
							Log.d("ImageTest","File_Fragment setImage "+Thread.currentThread().getStackTrace()[2].getLineNumber());
						}
					}
					else
					{
						imageDown.setImageResource(R.drawable.detail_download);
						imageDown.setBackgroundResource(0);
						Log.d("ImageTest","File_Fragment setImage "+Thread.currentThread().getStackTrace()[2].getLineNumber());
					}
				}
				
				
			}
		};

		

		
	}
}
