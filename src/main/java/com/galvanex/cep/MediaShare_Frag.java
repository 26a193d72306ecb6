/*
 * Shows a list of media share links fetched from the server for the stored installation, and lets
 * the user open, preview or share each one. onCreateView loads the signature ID and website host
 * from the login store. onActivityCreated then applies the saved language and finds the list view.
 * If a network is available, it shows a progress dialog and calls getMediashare. A background
 * thread fetches the JSON and hands it to a Handler, which fills arrListMediaShare, may reveal the
 * manage menu item, and installs a new MediaAdapter whose rows build browser and share intents
 * from strWebsiteURL and each row's map.
 */
package com.galvanex.cep;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.http.MyHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaShare_Frag extends Fragment {

	protected static final String TAG = "Channel21";
	protected static final String LOGTAG = "MediaShareList ";
	ListView lst;
	/**
	 * Both are read in onCreateView. strMobAppSigID can be refetched and cached by the click
	 * handlers when it is empty. strWebsiteURL is a bare host; callers prepend the scheme.
	 */
	String strMobAppSigID = "", strWebsiteURL = "";
	/**
	 * One map per link, keyed LinkViewCount, LinkTitle, LinkStatus, MSLinkID and MSLink. The
	 * handler replaces the whole list on each non-empty response, and the adapter reads it by row
	 * position.
	 */
	ArrayList<HashMap<String, String>> arrListMediaShare = new ArrayList<HashMap<String, String>>();
	/**
	 * Created by showProgressBar; every branch of the handler dismisses it.
	 */
	private ProgressDialog loadingProgress;
	/**
	 * Sent with the list request and reused when the signature ID has to be fetched again.
	 */
	String strInstallationID = "";
	/**
	 * Kept from onCreateOptionsMenu so the handler can make the manage item visible; the handler
	 * relies on that call having happened first.
	 */
	Menu menuFrag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.media_share, container, false);

		strMobAppSigID = MyAppInfo.getLoginDataDB(getActivity(),
				"LoginStatusTable", "MobAppSigID", "LoginData", "Key");
		strWebsiteURL = MyAppInfo.getLoginDataDB(getActivity(),
				"LoginStatusTable", "WebsiteURL", "LoginData", "Key");

		Log.d(TAG, "strWebSiteUrl " + strWebsiteURL);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the framework never calls onCreateOptionsMenu, and menuFrag would stay
		// unset.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String str_language = MyAppInfo.getLoginDataDB(getActivity(),
				"LoginStatusTable", "Language", "LoginData", "Key");

		Log.d(TAG, LOGTAG + "str language " + str_language);

		// equalsIgnoreCase(null) is always false in String, so in practice only an empty value
		// skips the locale change.
		if ((!str_language.equalsIgnoreCase(""))
				&& (!str_language.equalsIgnoreCase(null))) {
			Locale locale = new Locale(str_language);
			// Setting both the JVM default and the activity's resource configuration makes the
			// getString calls below return text in the saved language.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getActivity().getResources().updateConfiguration(config,
					getActivity().getResources().getDisplayMetrics());
		} else {
			Log.e(TAG, LOGTAG + "str language is null");
		}

		// Looked up through the activity's view hierarchy rather than rootView.
		lst = (ListView) getActivity().findViewById(R.id.MediasharelistView);
		// Takes the installation ID from the first entry of userDataList, so that list must
		// already hold at least one map.
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		Log.d(TAG, "else strInstallationID " + strInstallationID);

		// When offline only a toast is shown; no request is made and no adapter is set.
		if (isOnline()) {
			Log.d(TAG, "isOnline true");
			showProgressBar();
			getMediashare(ApiConstants.mainURL + ApiConstants.mediaShareURL,
					strInstallationID);
		} else {
			Log.d(TAG, "isOnline false");
			DisplayNotice(getResources().getString(R.string.check_internet));
		}

	}

	protected void showProgressBar() {
		// Indeterminate and not cancelable, so the user cannot close it; only the handler
		// dismisses it.
		loadingProgress = ProgressDialog.show(getActivity(), "",
				getResources().getString(R.string.loading) + "..", true, false);
	}

	protected void getMediashare(String strUrl, final String installationid) {

		final String url = strUrl;

		// Created on the thread running onActivityCreated (the main thread), so handleMessage runs
		// there and may touch the list and the menu.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String strMediaShare = (String) msg.obj;

				// A null or empty body only closes the dialog and leaves the list as it was.
				if (strMediaShare == null) {

					loadingProgress.dismiss();
				} else if (strMediaShare.length() < 1) {

					loadingProgress.dismiss();
				} else {
					try {
						Log.d(TAG, "fetchCEP_MonthData msg string "
								+ strMediaShare);

						// The list is replaced before the status is checked, so any status other
						// than AG01, or a missing Status key, ends with an adapter showing zero
						// rows.
						arrListMediaShare = new ArrayList<HashMap<String, String>>();
						JSONObject json_object = new JSONObject(strMediaShare);
						if (json_object.has("Status")) {
							String strStatus = json_object.getString("Status");
							String strManageStatus = json_object
									.getString("ManageStatus");
							Log.d(TAG, "Media Share Status " + strStatus
									+ " strManageStatus " + strManageStatus);

							// The manage item is shown when ManageStatus is "Y" in any case;
							// nothing here hides it again.
							if (strManageStatus.equalsIgnoreCase("Y")) {
								menuFrag.findItem(R.id.mediashare_preview)
										.setVisible(true);
							}

							// AG01 carries the link array. AG02 to AG05 each show a different
							// toast, and any other code shows nothing.
							if (strStatus.equalsIgnoreCase("AG01")) {
								JSONArray arrListMediashare = json_object
										.getJSONArray("MediaShareList");

								// getString throws if a field is missing in any entry. Control
								// then jumps to the catch, so no adapter is set for that response,
								// even for entries already parsed.
								for (int i = 0; i < arrListMediashare.length(); i++) {
									JSONObject obj = arrListMediashare
											.getJSONObject(i);

									String strLinkViewCount = obj
											.getString("LinkViewCount");
									String strLinkTitle = obj
											.getString("LinkTitle");
									String strLinkStatus = obj
											.getString("LinkStatus");
									String strMSLinkID = obj
											.getString("MSLinkID");
									String strMSLink = obj.getString("MSLink");

									HashMap<String, String> map_cepmonthLog = new HashMap<String, String>();

									map_cepmonthLog.put("LinkViewCount",
											strLinkViewCount);
									map_cepmonthLog.put("LinkTitle",
											strLinkTitle);
									map_cepmonthLog.put("LinkStatus",
											strLinkStatus);
									map_cepmonthLog.put("MSLinkID", strMSLinkID);
									map_cepmonthLog.put("MSLink", strMSLink);

									arrListMediaShare.add(map_cepmonthLog);
								}
							} else if (strStatus.equalsIgnoreCase("AG02")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_input));
							} else if (strStatus.equalsIgnoreCase("AG03")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_installationid));
							} else if (strStatus.equalsIgnoreCase("AG04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));
							} else if (strStatus.equalsIgnoreCase("AG05")) {
								DisplayNotice(getResources().getString(
										R.string.media_share_not_exist));
							}
						}

						for (int i = 0; i < arrListMediaShare.size(); i++) {
							Log.i(TAG, "arrListCepMonth "
									+ i
									+ " "
									+ String.valueOf(arrListMediaShare.get(i)));
						}

						// A fresh adapter reads arrListMediaShare each time a row is drawn, so it
						// always reflects the list built just above.
						lst.setAdapter(new MediaAdapter(getActivity()));

						loadingProgress.dismiss();
					} catch (Exception e) {
						Log.e(TAG, "fetchCEP_MonthData Exception " + e);
						loadingProgress.dismiss();
					}
				}
			}
		};
		// Runs the blocking HTTP call off the main thread. The message's what value of 1 is not
		// checked by handleMessage; only obj is used.
		Thread uiThread = new Thread() {
			public void run() {
				MyHttpClient httpClient = new MyHttpClient(getActivity());
				String strMediaShareDetail = httpClient.getMediaShareUrl(url,
						installationid);
				Message msg = handler.obtainMessage(1, strMediaShareDetail);
				handler.sendMessage(msg);
			}
		};
		uiThread.start();
	}

	public class MediaAdapter extends BaseAdapter {
		private Context context;

		private void showSharePopup(View v, int MENU_RES, final int position) {
			PopupMenu popup = new PopupMenu(getActivity(), v);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(MENU_RES, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if (item.getItemId() == R.id.mediashare_preview) {

						Log.d(TAG, " mediashare_preview");

						// No separator is inserted between host and MSLink, unlike the https links
						// below, which add "/".
						String strLinkURl = "http://"
								+ strWebsiteURL
								+ arrListMediaShare.get(position).get("MSLink");
						Log.d(TAG, "strLinkURl strMobAppSigID " + strLinkURl);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(strLinkURl));
						startActivity(intent);

					}
					return true;
				}
			});
			popup.show();
		}

		public MediaAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			return arrListMediaShare.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the row's map; rows are read directly from
			// arrListMediaShare.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Recycled views are reused, so every text and listener below is set again on each
			// call. That stops a reused row from keeping an earlier position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listmediashare, null);
			}

			TextView tv_Mediasharetitle = (TextView) convertView
					.findViewById(R.id.Mediasharetitle);

			TextView tv_MediashareviewSample = (TextView) convertView
					.findViewById(R.id.MediashareviewSample);
			ImageView iv_Preview = (ImageView) convertView
					.findViewById(R.id.Mediashare_list_imagevPreview);

			ImageView iv_Share = (ImageView) convertView
					.findViewById(R.id.Mediashare_list_imagevShare);

			RelativeLayout rel_layplylist = (RelativeLayout) convertView
					.findViewById(R.id.Mediashare_relayPlaylist);
			// The playlist section is hidden on every row.
			rel_layplylist.setVisibility(RelativeLayout.GONE);
			tv_Mediasharetitle.setText(arrListMediaShare.get(position).get(
					"LinkTitle"));
			// Builds the label from a resource string followed by the count. For example, a
			// resource "Views" and LinkViewCount "12" give "Views 12", underlined across its full
			// length.
			String str_sample = getResources().getString(
					R.string.media_share_sample_view)
					+ " "
					+ arrListMediaShare.get(position).get("LinkViewCount");
			SpannableString spanString = new SpannableString(str_sample);
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			tv_MediashareviewSample.setText(spanString);

			tv_MediashareviewSample.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// If no signature ID was stored, one is fetched through the auto-login URL and
					// cached in the field, so later clicks reuse it.
					if (strMobAppSigID.equalsIgnoreCase("")
							|| strMobAppSigID.equalsIgnoreCase(null)) {
						String autoLoginUrl = ApiConstants.mainURL
								+ ApiConstants.autoLoginURL;
						strMobAppSigID = MyAppInfo.getMobAppSigID(
								getActivity(), autoLoginUrl, strInstallationID);
						Log.d(TAG, "strMobAppSigID fetched");
					}

					String strLinkURl = "https://" + strWebsiteURL + "/"
							+ ApiConstants.web_link2 + strMobAppSigID + "&"
							+ ApiConstants.web_Pcode
							+ ApiConstants.mediaShare_Pcode + "&P1="
							+ arrListMediaShare.get(position).get("MSLinkID");
					Log.d(TAG, "opening media share link");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strLinkURl));
					startActivity(intent);
				}
			});

			iv_Preview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Log.d(TAG, " mediashare_preview");

					// Builds the same plain http link as the popup's preview item.
					String strLinkURl = "http://" + strWebsiteURL
							+ arrListMediaShare.get(position).get("MSLink");
					Log.d(TAG, "strLinkURl strMobAppSigID " + strLinkURl);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(strLinkURl));
					startActivity(intent);
				}
			});

			iv_Share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Log.d(TAG, " mediashare_Share");

					String str = getResources().getString(
							R.string.mediashare_link_label)
							+ "  "
							+ "http://"
							+ strWebsiteURL
							+ arrListMediaShare.get(position).get("MSLink");

					String str_share_subject = getResources().getString(
							R.string.media_share_subject);
					Log.d(TAG, " url  " + str);
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, str_share_subject);
					sendIntent.putExtra(Intent.EXTRA_TEXT, str);
					// Wrapping the intent in createChooser shows the picker with the Share_via
					// title each time.
					startActivity(Intent.createChooser(sendIntent,
							getResources().getString(R.string.Share_via)));
				}
			});

			return convertView;
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_mediashare, menu);
		// Stored so the response handler can later reveal mediashare_preview.
		menuFrag = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle gets the first chance to handle the item. The cast requires the host
		// activity to be MediaShare.
		if (((MediaShare) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {

		case android.R.id.home:
			break;

		case R.id.mediashare_preview:

			// Same lazy fetch-and-cache of the signature ID as the row's view-count click.
			if (strMobAppSigID.equalsIgnoreCase("")
					|| strMobAppSigID.equalsIgnoreCase(null)) {
				String urlStr = ApiConstants.mainURL
						+ ApiConstants.autoLoginURL;
				strMobAppSigID = MyAppInfo.getMobAppSigID(getActivity(),
						urlStr, strInstallationID);
				Log.d(TAG, "strMobAppSigID fetched");
			}

			// Same layout as the row link, but with the manage page code and an empty P1 value.
			String strLinkURl = "https://" + strWebsiteURL + "/"
					+ ApiConstants.web_link2 + strMobAppSigID + "&"
					+ ApiConstants.web_Pcode
					+ ApiConstants.mediaShare_Manage_Pcode + "&P1=";
			Log.d(TAG, "opening media share manage link");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(strLinkURl));
			startActivity(intent);
			break;

		default:
			break;
		}

		// True is returned for every item, including home and unknown IDs.
		return true;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void DisplayNotice(String notice) {
		// Any exception from building or showing the toast is swallowed, so a notice never breaks
		// the caller, such as the response handler.
		try {
			Toast.makeText(getActivity(), notice, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}
	}

}
