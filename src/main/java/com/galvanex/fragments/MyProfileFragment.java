/*
 * Shows the signed-in user's profile as a list of label and value rows. onActivityCreated applies
 * the stored language as the locale, looks up views through the host activity, reloads
 * MyAppInfo.userDataList and reads the stored MobAppSigID and WebsiteURL. It then calls
 * addArrayListData, which builds the rows from the first user record and hands them to
 * AccountAdapter. For user type "D" the update button is shown, and a click opens a profile-update
 * web page. Views and userDataList must be set before addArrayListData runs, because it reads
 * both.
 */
package com.galvanex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.evlazo.layout.TickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * onCreateView only inflates the layout. All wiring is in onActivityCreated, where the views
 * already belong to the activity, so getActivity().findViewById can find them.
 */
public class MyProfileFragment extends Fragment {
	private static final String TAG = "Channel21";

	/**
	 * Prefix added to every log message written under the shared TAG.
	 */
	private static final String LOGTAG = "MyAccountFragment ";
	ListView listV;
	TextView textvName, textvEmail;
	Button btnUpdate;

	/**
	 * Rebuilt on each addArrayListData call. Each map has a "data" key holding the value and a
	 * "label" key holding the caption.
	 */
	ArrayList<HashMap<String, String>> arrList;
	/**
	 * All three start empty and are filled in onActivityCreated. strMobAppSigID can later be
	 * replaced by the click handler.
	 */
	String strMobAppSigID="", strWebsiteURL ="", strInstallationID="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.account, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the code is non-empty it becomes the default Locale and is pushed into the
		// activity's resources, so later getString calls in this fragment return text in that
		// language.
		String strLanguageDB = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
				"Language", "LoginData", "Key");
		Log.d(TAG,LOGTAG + "str language " + strLanguageDB);
		if (!strLanguageDB.equalsIgnoreCase("") && !strLanguageDB.equalsIgnoreCase(null)) {
			Locale locale = new Locale(strLanguageDB);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getActivity().getResources().updateConfiguration(config, getActivity()
					.getResources().getDisplayMetrics());
		} else {
			Log.e(TAG, LOGTAG + "str language is null");
		}

		listV = (ListView) getActivity().findViewById(R.id.Account_listView1);
		textvName = (TextView) getActivity().findViewById(R.id.Account_textvName);
		textvEmail = (TextView) getActivity().findViewById(R.id.Account_textvEmail);
		btnUpdate = (Button) getActivity().findViewById(R.id.Account_BtnUpdate);

		// Refreshed here so every later get(0) read sees the current record. The list must hold at
		// least one entry.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());

		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
				"MobAppSigID", "LoginData", "Key");

		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
				"WebsiteURL", "LoginData", "Key");

		// Used only when the click handler has to fetch a MobAppSigID through auto-login.
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");

		Log.d(TAG,LOGTAG + "onActivityCreated  strInstallationID "+strInstallationID
				+" strWebsiteURL " +strWebsiteURL);

		addArrayListData();

		// UserType is checked again on each click. For any other type the click does nothing.
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strUserType = MyAppInfo.userDataList.get(0).get("UserType");
				Log.d(TAG,LOGTAG +" strUserType " +strUserType);
				if(strUserType.equalsIgnoreCase("D")) {
					// Fetched only when nothing is stored. The result is kept in the field, so
					// later clicks reuse it instead of calling auto-login again.
					if (strMobAppSigID.equalsIgnoreCase("") || strMobAppSigID.equalsIgnoreCase(null)) {
						// No stored MobAppSigID, get it from autoLogin
						String strAutoLoginURL = ApiConstants.mainURL + ApiConstants.autoLoginURL;
						strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(), strAutoLoginURL, strInstallationID);
					}
					String str = ApiConstants.web_link2 + strMobAppSigID + "&" + ApiConstants.web_Pcode +
							ApiConstants.myprofile_update_Pcode + "&P1=";
					final String strLinkURl = "https://" + strWebsiteURL + "/" + str;
					Log.d(TAG, LOGTAG + "strLinkURl host " + strWebsiteURL);
					// ACTION_VIEW hands the URL to whichever installed app handles web links,
					// usually a browser.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strLinkURl));
					startActivity(intent);
				}
			}
		});


	}

	private void addArrayListData() {
		String strUserType = "", strAltEmail = "", strPUplineName = "", strDUplineName = "";
		arrList = new ArrayList<HashMap<String, String>>();

		String strUserName = MyAppInfo.userDataList.get(0).get("FName") + " "+
				MyAppInfo.userDataList.get(0).get("LName");
		textvName.setText(strUserName);
		textvEmail.setText(MyAppInfo.userDataList.get(0).get("EmailId"));

		strUserType = MyAppInfo.userDataList.get(0).get("UserType");
		Log.d(TAG,LOGTAG +" strUserType " +strUserType);
		// The button text and visibility change only for type "D". For other types the button
		// keeps its layout defaults.
		if(strUserType.equalsIgnoreCase("D")) {
			btnUpdate.setText(" " + getResources().getString(R.string.update_profile) + " ");
			btnUpdate.setVisibility(View.VISIBLE);
		}
		String strCountry = MyAppInfo.getCEPCountryInfo(getActivity(),"CountryName");
		String strLanguageDB = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
				"LanguageName", "LoginData", "Key");

		// Arraylist value
		HashMap<String, String> hashmap7 = new HashMap<String, String>();
		// Maps are created here but placed in the list by the add calls further down, which decide
		// the row order.
		hashmap7.put("data", MyAppInfo.userDataList.get(0).get("Username"));
		hashmap7.put("label", getResources().getString(R.string.login_hint_username) + " :");

		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("data", MyAppInfo.userDataList.get(0).get("IBO"));
		hashmap.put("label", getResources().getString(R.string.ibo_details) + " :");

		strAltEmail = MyAppInfo.userDataList.get(0).get("AltEmailId");
		HashMap<String, String> hashmap1 = new HashMap<String, String>();
		hashmap1.put("data", strAltEmail);
		hashmap1.put("label", getResources().getString(R.string.alternate_email) + " :");

		HashMap<String, String> hashmap2 = new HashMap<String, String>();
		hashmap2.put("data", strCountry);
		hashmap2.put("label", getResources().getString(R.string.country_name) + " :");

		HashMap<String, String> hashmap3 = new HashMap<String, String>();
		hashmap3.put("data", strLanguageDB);
		hashmap3.put("label", getResources().getString(R.string.language_small) + " :");

		HashMap<String, String> hashmap4 = new HashMap<String, String>();
		hashmap4.put("data", MyAppInfo.userDataList.get(0).get("Pinlevel"));
		hashmap4.put("label", getResources().getString(R.string.pin_level) + " :");

		// Expects something like "YYYY-MM-DDThh:mm:ss". The time after "T" is dropped and the
		// parts are rearranged to "DD Mon YYYY", with month "03" becoming "Mar" via getMonth. If
		// the date has fewer than three dash-separated parts, the caught exception leaves the row
		// empty. A null value also gives an empty row.
		String strExpiryDate="";
		String strExpiryDateDB = MyAppInfo.userDataList.get(0).get("ExpiryDate");
		if (strExpiryDateDB != null) {
			try {
				String str = strExpiryDateDB.split("T")[0];
				String[] dt = str.split("-");
				String strYear = dt[0];
				String strMonth = dt[1];
				String strDate = dt[2];
				strExpiryDate = strDate + " "+ getMonth(strMonth) + " " + strYear;
			} catch (ArrayIndexOutOfBoundsException e) {
				Log.e(TAG, LOGTAG + " ArrayIndexOutOfBoundsException ");
			}
		}
		HashMap<String, String> hashmap5 = new HashMap<String, String>();
		hashmap5.put("data", strExpiryDate);
		hashmap5.put("label", getResources().getString(R.string.expiry_date) + " :");


		strPUplineName = MyAppInfo.userDataList.get(0).get("PUplineName");
		HashMap<String, String> hashmap8 = new HashMap<String, String>();
		hashmap8.put("data", strPUplineName);
		hashmap8.put("label", getResources().getString(R.string.upline_platinum) + " :");

		strDUplineName = MyAppInfo.userDataList.get(0).get("DUplineName");
		HashMap<String, String> hashmap9 = new HashMap<String, String>();
		hashmap9.put("data", strDUplineName);
		hashmap9.put("label", getResources().getString(R.string.upline_diamond) + " :");

		// Final order is username, IBO, alternate email, country, language, pin level, expiry
		// date, platinum upline, diamond upline. Two rows are optional, so the list holds seven to
		// nine entries.
		arrList.add(hashmap7);
		arrList.add(hashmap);
		// The alternate email row is skipped when the value is empty or is the literal text
		// "null".
		if(strAltEmail.equalsIgnoreCase("") || strAltEmail.equalsIgnoreCase("null")
				|| strAltEmail.equalsIgnoreCase(null)) {
			Log.d(TAG,LOGTAG +" if strAltEmail " +strAltEmail);
		} else {
			arrList.add(hashmap1);
		}
		arrList.add(hashmap2);
		arrList.add(hashmap3);
		arrList.add(hashmap4);
		arrList.add(hashmap5);
		// PlatinumUpline should be visible, whenever it have values
		if(strPUplineName.equalsIgnoreCase("") || strPUplineName.equalsIgnoreCase("null")
				|| strPUplineName.equalsIgnoreCase(null)) {
			Log.d(TAG,LOGTAG +" if strPUplineName " +strPUplineName);
		} else {
			arrList.add(hashmap8);
		}
		// The diamond upline row is always added, even when its value is empty.
		arrList.add(hashmap9);

		Log.d(TAG,LOGTAG +" arrList values " +arrList.size() +" "+arrList);
		// A new adapter is created on each call, replacing whatever the list showed before.
		AccountAdapter acc_Adapter = new AccountAdapter(arrList, getActivity());
		listV.setAdapter(acc_Adapter);
	}

	/**
	 * Turns each map into one row, with the "label" value in the TickerView and the "data" value
	 * in the TextView. getItem and getItemId both return the position itself rather than the map.
	 */
	public class AccountAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public AccountAdapter(ArrayList<HashMap<String, String>> arl, Context context) {
			data = arl;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// A recycled row is reused as is. A new one is inflated with no parent, so the list
			// sets its layout params when it attaches the row.
			if (convertView == null)
				vi = inflater.inflate(R.layout.account_list, null);
			TickerView acc_list_textvLabel = (TickerView) vi
					.findViewById(R.id.acc_list_textvLabel);

			TextView acc_list_textvName = (TextView) vi.findViewById(R.id.acc_list_textvName);
			// If a map has no "data" value, null is passed to setText.
			String strValue = data.get(position).get("data");
			acc_list_textvName.setText(strValue);

			String strLabel = data.get(position).get("label");
			acc_list_textvLabel.setText(strLabel);

			return vi;
		}
	}

	/**
	 * Converts a two-digit month string into a three-letter English abbreviation. Input must be
	 * zero-padded: "3" or "13" returns an empty string, which leaves a blank month in the expiry
	 * date.
	 */
	private String getMonth(String strMonth) {
		String strs ="";
		if(strMonth.equalsIgnoreCase("01")) { strs="Jan";
		} else if(strMonth.equalsIgnoreCase("02")) { strs= "Feb";
		} else if(strMonth.equalsIgnoreCase("03")) { strs="Mar";
		} else if(strMonth.equalsIgnoreCase("04")) { strs= "Apr";
		} else if(strMonth.equalsIgnoreCase("05")) { strs= "May";
		} else if(strMonth.equalsIgnoreCase("06")) { strs= "Jun";
		} else if(strMonth.equalsIgnoreCase("07")) { strs= "Jul";
		} else if(strMonth.equalsIgnoreCase("08")) { strs= "Aug";
		} else if(strMonth.equalsIgnoreCase("09")) { strs= "Sep";
		} else if(strMonth.equalsIgnoreCase("10")) { strs= "Oct";
		} else if(strMonth.equalsIgnoreCase("11")) { strs= "Nov";
		} else if(strMonth.equalsIgnoreCase("12")) { strs= "Dec";
		}
		return strs;
	}

	/**
	 * Looks up the localized display name for a two-letter code, ignoring case. Any code not
	 * listed is written to the TextView unchanged, so "FR" shows as "FR".
	 */
	public void setLanguageData(String strLanguageName, TextView textView) {
		Log.d(TAG,LOGTAG +" setLanguageData " +strLanguageName);
		if (strLanguageName.equalsIgnoreCase("BG")) {
			textView.setText(getResources().getString(R.string.login_language_Bulgarian_BG));
		} else if (strLanguageName.equalsIgnoreCase("ZH")) {
			textView.setText(getResources().getString(R.string.login_language_Chinese_ZH));
		} else if (strLanguageName.equalsIgnoreCase("EN")) {
			textView.setText(getResources().getString(R.string.login_language_English_EN));
		} else if (strLanguageName.equalsIgnoreCase("ET")) {
			textView.setText(getResources().getString(R.string.login_language_Estonian_ET));
		} else if (strLanguageName.equalsIgnoreCase("DE")) {
			textView.setText(getResources().getString(R.string.login_language_German_DE));
		} else if (strLanguageName.equalsIgnoreCase("GR")) {
			textView.setText(getResources().getString(R.string.login_language_Greek_GR));
		} else if (strLanguageName.equalsIgnoreCase("HU")) {
			textView.setText(getResources().getString(R.string.login_language_Hungarian_HU));
		} else if (strLanguageName.equalsIgnoreCase("IT")) {
			textView.setText(getResources().getString(R.string.login_language_Italian_IT));
		} else if (strLanguageName.equalsIgnoreCase("KR")) {
			textView.setText(getResources().getString(R.string.login_language_Korean_KR));
		} else if (strLanguageName.equalsIgnoreCase("PL")) {
			textView.setText(getResources().getString(R.string.login_language_Polish_PL));
		} else if (strLanguageName.equalsIgnoreCase("RO")) {
			textView.setText(getResources().getString(R.string.login_language_Romanian_RO));
		} else if (strLanguageName.equalsIgnoreCase("RU")) {
			textView.setText(getResources().getString(R.string.login_language_Russian_RU));
		} else if (strLanguageName.equalsIgnoreCase("SL")) {
			textView.setText(getResources().getString(R.string.login_language_Slovenian_SL));
		} else if (strLanguageName.equalsIgnoreCase("ES")) {
			textView.setText(getResources().getString(R.string.login_language_Spanish_ES));
		} else if (strLanguageName.equalsIgnoreCase("TR")) {
			textView.setText(getResources().getString(R.string.login_language_Turkish_TR));
		} else if (strLanguageName.equalsIgnoreCase("VI")) {
			textView.setText(getResources().getString(R.string.login_language_Vietnamese_VI));
		} else {
			textView.setText(strLanguageName);
		}
	}
}
