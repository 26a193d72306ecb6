/*
 * Shows an installation's subscription packages, along with free ones, in a list. Data comes from
 * either the local CEPPackageTable or a network fetch, chosen by getCEP from two SharedPreferences
 * flags and connectivity. The fetch runs the HTTP call on a background thread and passes the
 * response to a main-thread Handler. The Handler parses the JSON, writes each entry into the table
 * and then rereads the table, so the list always shows database rows. The nested CepAdapter draws
 * each row and opens CEP_Month when one is tapped. The options menu adds a search that opens
 * CEP_Month in search mode and a sort popup that reverses the list in place, with the reverse flag
 * tracking which order is shown.
 */
package com.galvanex.cep;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.adapter.Item;
import com.galvanex.database.DbHelper;
import com.galvanex.http.MyHttpClient;
import com.evlazo.layout.TickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CEP_Package_Frag extends Fragment {

	/**
	 * Prefix added after TAG in every log line, so messages from this screen can be filtered out
	 * of the shared TAG output.
	 */
	private static final String LOGTAG = "CEP_Package_Screen ";
	ListView listV;
	Context context;
	DbHelper dbHelper;
	/**
	 * Filled in onActivityCreated from the first stored credential map. It is sent with the
	 * network request and passed to CEP_Month in every launch bundle.
	 */
	String strInstallationID = "";
	/**
	 * Backs the list. It is replaced wholesale by each getCepDataDB result and reversed in place
	 * by the sort actions, and CepAdapter holds this same reference.
	 */
	ArrayList<Item> arrListCep = new ArrayList<Item>();
	protected static final String TAG = "Channel21";
	SharedPreferences sharedpreferences;
	private ProgressDialog loadingProgress;
	Menu menuFrag;
	SearchView searchView;
	/**
	 * reverse is true while arrListCep is in the opposite order to the table read.
	 * onActivityCreated only takes its reordering branch when align is true; otherwise it goes
	 * straight to getCEP.
	 */
	boolean align = false, reverse = false;
	/**
	 * Set true when a submitted query starts being handled and set back to false on each finished
	 * path, so a second submit arriving meanwhile is only logged.
	 */
	boolean searchEnable = false;
	/**
	 * Language code read when the view is created. CepAdapter compares it with "en" to decide
	 * which title field to show first.
	 */
	String strLanguage = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container. The ListView inside it is looked up later
		// through the activity, in onActivityCreated.
		View v = inflater.inflate(R.layout.cep, container, false);

		// getCepDataDB builds a fresh DbHelper from this context on each call, so the helper made
		// here mainly serves as an early creation.
		try {
			context = getActivity();
			dbHelper = new DbHelper(context);

		} catch (NullPointerException e) {
			Log.e(TAG, "dbHelper NullPointerException " + e);
		}
		// Stored in the field for CepAdapter. onActivityCreated reads the same value again into a
		// local variable in order to apply the locale.
		strLanguage = MyAppInfo.getLoginDataDB(getActivity(),
				"LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, LOGTAG + "onCreateView str language " + strLanguage);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this call the framework would never call onCreateOptionsMenu or
		// onOptionsItemSelected for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String strLanguage = MyAppInfo.getLoginDataDB(getActivity(),
				"LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, LOGTAG + "str language " + strLanguage);
		// A non-empty code becomes the default Locale and updates the activity's resource
		// configuration. Later getString calls, such as for toasts and labels, then return that
		// language's strings. An empty code leaves the current locale in place.
		if (!strLanguage.equalsIgnoreCase("")) {
			if (!strLanguage.equalsIgnoreCase(null)) {
				Locale myLocale = new Locale(strLanguage);
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity()
						.getResources()
						.updateConfiguration(config,
								getActivity().getResources().getDisplayMetrics());
			}

		} else {
			Log.e(TAG, LOGTAG + "str language is null");
		}

		// Refreshes the shared credential list and takes InstallationID from its first map. The
		// list must hold at least one entry, or get(0) throws.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());

		strInstallationID = MyAppInfo.userDataList.get(0).get(
				"InstallationID");

		Log.d(TAG, LOGTAG + "onActivityCreated else strInstallationID "
				+ strInstallationID);

		// Found through the activity rather than the inflated view, so the fragment's layout must
		// already be attached to the activity when this runs.
		listV = (ListView) getActivity().findViewById(R.id.cep_listView1);

		// If rows are already loaded and align is set, the current list is reordered without
		// reloading. If the list is empty, or align is false, getCEP loads the data.
		if (align == true) {
			if (arrListCep.size() > 0) {

				if (reverse == false) {
					Log.d(TAG, LOGTAG
							+ "onActivityCreated reverse false revert to modify");

					// Reverses in place and binds a new adapter over the same list, so the display
					// shows the reversed order.
					Collections.reverse(arrListCep);

					CepAdapter adapter = new CepAdapter(arrListCep,
							getActivity());
					adapter.notifyDataSetChanged();
					listV.setAdapter(adapter);
					reverse = true;
					align = true;

				} else if (reverse == true) {
					Log.d(TAG, LOGTAG
							+ "onActivityCreated reverse true revert to original");

					// Puts the list back in table order and clears reverse, so a later "oldest"
					// sort reverses it again.
					Collections.reverse(arrListCep);
					reverse = false;
					align = true;

				}

			} else {
				getCEP();
			}
		} else {
			getCEP();
		}

	}

	/**
	 * Decision order: if CEP_Status is true, read the database. Otherwise, if WIFI_Status is true,
	 * read the database. Otherwise, if a network is up, fetch from the server. Otherwise, show a
	 * notice and read the database anyway. For example, on a first run both flags are absent, so
	 * both read as false, and a connected device fetches. Once a fetch leaves rows in the table,
	 * CEP_Status becomes true and later visits skip the network.
	 */
	private void getCEP() {

		boolean bCep = getCepStatus();

		if (bCep == true) {
			Log.d(TAG, LOGTAG + "getCEP bCep true");
			loadCepDB();

		} else if (bCep == false) {
			Log.d(TAG, LOGTAG + "getCEP bCep false");

			boolean bWiFi = getWiFiStatus();

			if (bWiFi == true) {
				Log.d(TAG, LOGTAG + "getCEP bWiFi true");

				loadCepDB();
			} else if (bWiFi == false) {

				boolean net = isOnline();
				if (net) {
					Log.d(TAG, LOGTAG + "getCEP bWiFi false isOnline true");
					// The dialog must exist before the fetch starts, because the Handler dismisses
					// loadingProgress on every path it takes.
					showProgressBar();
					String urlPath = ApiConstants.mainURL
							+ ApiConstants.cepSubscribeURL;
					fetchCEP_Data(urlPath, strInstallationID);

				} else {
					Log.d(TAG, LOGTAG + "getCEP bWiFi false isOnline false");

					String strNetMsg = getResources().getString(
							R.string.check_internet);
					DisplayNotice(strNetMsg);
					// An offline device with an empty table ends up with an empty list after the
					// notice.
					loadCepDB();
				}
			}
		}

	}

	/**
	 * Replaces the backing list and binds a new adapter. The reverse flag is left unchanged.
	 */
	private void loadCepDB() {
		arrListCep = getCepDataDB();
		CepAdapter adapter = new CepAdapter(arrListCep, getActivity());
		listV.setAdapter(adapter);

	}

	/* Progress bar for processing */
	protected void showProgressBar() {
		// Indeterminate and not cancelable (last argument false), so it stays up until the Handler
		// dismisses it.
		loadingProgress = ProgressDialog.show(getActivity(), "", getResources()
				.getString(R.string.loading) + "..", true, false);

	}

	/**
	 * The network half runs on a new thread, and the parse, store and display half runs in the
	 * Handler. Both halves share only the message object carrying the response string.
	 */
	private void fetchCEP_Data(final String urlString,
			final String strInstallationID) {

		// Created on the calling main thread, so handleMessage runs there and can update the list
		// and show toasts.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String strMessage = ((String) msg.obj);
				// A null response (the request threw or returned nothing) or an empty one only
				// closes the dialog. The list and the database are left unchanged.
				if (strMessage == null) {
					if (loadingProgress != null) {
						loadingProgress.dismiss();
					}
					return;
				}
				if (strMessage.length() < 1) {
					if (loadingProgress != null) {
						loadingProgress.dismiss();
					}
					return;
				}

				try {
					Log.d(TAG, LOGTAG + "fetchCEP_Data msg string "
							+ strMessage);
					ArrayList<Item> arrListCepData = new ArrayList<Item>();
					JSONObject json = new JSONObject(strMessage);

					// A response without Status inserts nothing but still rereads the table below.
					// Only AC01 carries data. If any expected key is missing, getString throws a
					// JSONException, which ends the whole handling in the catch before any row is
					// stored.
					if (json.has("Status")) {
						String strStatus = json.getString("Status");
						Log.d(TAG, LOGTAG + "fetchCEP_Data status "
								+ strStatus);

						if (strStatus
								.equalsIgnoreCase("AC01")) {
							// Each SubInfo entry becomes an Item with all eleven fields copied
							// from the response.
							JSONArray jsonArr = json.getJSONArray("SubInfo");
							for (int i = 0; i < jsonArr.length(); i++) {

								JSONObject jsonObj = jsonArr.getJSONObject(i);
								String strSubDate = jsonObj
										.getString("SubDate");
								String strCepSubId = jsonObj
										.getString("CepSubID");
								String strSubscribedTill = jsonObj
										.getString("SubscribedTill");
								String strSubStatus = jsonObj
										.getString("SubStatus");
								String strTitleEn = jsonObj
										.getString("TitleEN");
								String strMonthAvailable = jsonObj
										.getString("MonthAvailable");
								String strTitleLO = jsonObj
										.getString("TitleLO");
								String strDescLO = jsonObj
										.getString("DescLO");
								String strDescEN = jsonObj
										.getString("DescEN");
								String strMonthSubscribed = jsonObj
										.getString("MonthSubScribed");
								String strCepAlbumArtThumb = jsonObj
										.getString("CepAlbumArtThumb ");

								Log.d(TAG, LOGTAG
										+ "fetchCEP_Data strCepAlbumArtThumb "
										+ strCepAlbumArtThumb);

								Item item = new Item();
								item.setSubDate(strSubDate);
								item.setCepSubID(strCepSubId);
								item.setSubscribedTill(strSubscribedTill);
								item.setSubStatus(strSubStatus);
								item.setTitleEN(strTitleEn);
								item.setMonthAvailable(strMonthAvailable);
								item.setTitleLO(strTitleLO);
								item.setDescLO(strDescLO);
								item.setDescEN(strDescEN);
								item.setMonthSubScribed(strMonthSubscribed);
								item.setCepAlbumArtThumb(strCepAlbumArtThumb);

								arrListCepData.add(item);

							}

							// Free entries have no dates or status of their own. SubDate,
							// SubscribedTill and SubStatus are set to "Free", which the adapter
							// checks to show the free label and to skip the end-month text.
							JSONArray jsonArrFreeCepInfo = json
									.getJSONArray("FreeCepInfo");
							for (int i = 0; i < jsonArrFreeCepInfo.length(); i++) {

								JSONObject jsonObj = jsonArrFreeCepInfo
										.getJSONObject(i);
								String strSubDate = "Free";
								String strCepSubId = jsonObj
										.getString("CepId ");
								String strSubscribedTill = "Free";
								String strSubStatus = "Free";
								String strTitleEn = jsonObj
										.getString("TitleEN");
								String strMonthAvailable = jsonObj
										.getString("MonthAvailable");
								String strTitleLO = jsonObj
										.getString("TitleLO");
								String strDescLO = jsonObj
										.getString("DescLO");
								String strDescEN = jsonObj
										.getString("DescEN");
								String strMonthSubscribed = jsonObj
										.getString("MonthSubScribed");
								String strCepAlbumArtThumb = jsonObj
										.getString("CepAlbumArtThumb ");

								Log.d(TAG, LOGTAG
										+ "fetchCEP_Data strCepAlbumArtThumb "
										+ strCepAlbumArtThumb);

								Item item = new Item();
								item.setSubDate(strSubDate);
								item.setCepSubID(strCepSubId);
								item.setSubscribedTill(strSubscribedTill);
								item.setSubStatus(strSubStatus);
								item.setTitleEN(strTitleEn);
								item.setMonthAvailable(strMonthAvailable);
								item.setTitleLO(strTitleLO);
								item.setDescLO(strDescLO);
								item.setDescEN(strDescEN);
								item.setMonthSubScribed(strMonthSubscribed);
								item.setCepAlbumArtThumb(strCepAlbumArtThumb);

								arrListCepData.add(item);

							}

						} else if (strStatus
								.equalsIgnoreCase("AC02")) {
							// The non-data statuses only show a notice. arrListCepData stays
							// empty, so the loop below stores nothing and the list shows whatever
							// the table already holds.
							String strNotice = getResources().getString(
									R.string.cep_invalid_input);
							DisplayNotice(strNotice);
						} else if (strStatus
								.equalsIgnoreCase("AC03")) {
							String strNotice = getResources().getString(
									R.string.cep_invalid_installationid);
							DisplayNotice(strNotice);
						} else if (strStatus
								.equalsIgnoreCase("AC04")) {
							String strNotice = getResources().getString(
									R.string.some_error_occurred);
							DisplayNotice(strNotice);

						} else if (strStatus
								.equalsIgnoreCase("AC05")) {
							String strNotice = getResources().getString(
									R.string.cep_no_valid_subscription);
							DisplayNotice(strNotice);

						}

					}

					/* insert arrListCepData into the CEP package table */
					for (int i = 0; i < arrListCepData.size(); i++) {
						Log.i(TAG, LOGTAG + "fetchCEP_Data arrListCep "
								+ i + " " + arrListCepData.get(i));

						String strSub_Date = arrListCepData.get(i)
								.getSubDate();
						String strCEP_Sub_ID = arrListCepData.get(i)
								.getCepSubID();
						String strSubscribedTill = arrListCepData.get(i)
								.getSubscribedTill();
						String strSub_Status = arrListCepData.get(i)
								.getSubStatus();
						String strTitle_EN = arrListCepData.get(i).getTitleEN();
						String strMonth_Available = arrListCepData.get(i)
								.getMonthAvailable();
						String strTitle_LO = arrListCepData.get(i).getTitleLO();
						String strDesc_LO = arrListCepData.get(i).getDescLO();
						String strDesc_EN = arrListCepData.get(i).getDescEN();
						String strMonthSubscribed = arrListCepData.get(i)
								.getMonthSubScribed();
						String strCepAlbumArtThumb = arrListCepData.get(i)
								.getCepAlbumArtThumb();
						MyAppInfo.InsertOrUpdateCEPPackageTable(
								getActivity(), strSub_Date, strCEP_Sub_ID,
								strSubscribedTill, strSub_Status, strTitle_EN,
								strMonth_Available, strTitle_LO, strDesc_LO,
								strDesc_EN, strCepAlbumArtThumb,
								strMonthSubscribed);
					}

					// The list is rebuilt from the table, not from the response, so rows stored by
					// earlier fetches appear together with the new ones.
					arrListCep = getCepDataDB();
					CepAdapter adapter = new CepAdapter(arrListCep,
							getActivity());
					listV.setAdapter(adapter);

					// The flag is only set when the table has rows. A fetch that leaves the table
					// empty keeps later visits trying the network.
					if (arrListCep.size() > 0) {
						changeCepStatus(true);
					}

				} catch (Exception e) {
					Log.e(TAG, LOGTAG + "fetchCEP_Data Exception " + e);
				}

				// Runs after both success and a caught exception, so the dialog never stays up
				// once a message arrives.
				if (loadingProgress != null) {
					loadingProgress.dismiss();
				}

			}
		};
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Stays null if the request throws. The message is still sent, so the Handler's
				// null branch closes the dialog.
				String strResponse = null;
				MyHttpClient mhc = new MyHttpClient(getActivity());
				try {
					strResponse = mhc.cepRequest(urlString,
							strInstallationID);
				} catch (Exception e) {
					Log.e(TAG, LOGTAG + "fetchCEP_Data Exception " + e);
				}
				// The what value 1 is never checked by the Handler; only obj is read.
				Message msg = handler.obtainMessage(1, strResponse);
				handler.sendMessage(msg);
			}
		};
		thread.start();

	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d(TAG, LOGTAG + " onDetach ");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is kept in menuFrag so the sort popup can later swap the settings icon.
		inflater.inflate(R.menu.menu_cep, menu);
		menuFrag = menu;
		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);

		searchView = (SearchView) menu.findItem(R.id.cep_search)
				.getActionView();
		// The search configuration comes from the host activity's component, as declared for that
		// activity.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				Log.d(TAG, LOGTAG + "searchView query submit " + query);
				// Submit flow: an empty query is only logged, and a query shorter than three
				// characters shows a notice and leaves the search open. Otherwise the search
				// results are stored in the shared static MyAppInfo.searchCepList. CEP_Month opens
				// only when there is at least one result; otherwise a no-results notice is shown.
				// For example, "ab" gets the three-character notice, and "abc" runs the search.
				if (!TextUtils.isEmpty(query)) {
					if (searchEnable == false) {

						Log.d(TAG, LOGTAG + "searchView searchEnable is false, start to search");
						searchEnable = true;
						int len = query.length();
						if (len >= 3) {

							MyAppInfo.searchCepList = MyAppInfo
									.getCepSearchData(getActivity(), query);
							Log.d(TAG, LOGTAG + "arrList "
									+ MyAppInfo.searchCepList.size()
									+ " MyAppInfo.searchCepList... "
									+ MyAppInfo.searchCepList);

							if (MyAppInfo.searchCepList.size() > 0) {

								// Search mode sends empty month id, month and status values,
								// SearchKey true, and a title built from two string resources
								// instead of a package title.
								Bundle bundle = new Bundle();
								bundle.putString(
										"InstallationID",
										strInstallationID);
								bundle.putString("CepMonthID",
										"");
								bundle.putString("CepMonth", "");
								bundle.putString(
										"TitleEN",
										getResources().getString(R.string.cep)
												+ " "
												+ getResources().getString(
														R.string.cep_search));
								bundle.putString("SubStatus",
										"");
								bundle.putBoolean("SearchKey", true);

								Intent intentCepMonth = new Intent(
										getActivity(), CEP_Month.class);
								intentCepMonth.putExtras(bundle);
								startActivity(intentCepMonth);
								getActivity().overridePendingTransition(
										R.anim.left_in, R.anim.left_out);

								// The flag is cleared and the search collapsed before the keyboard
								// is hidden, so the next submit starts clean when the user comes
								// back.
								searchEnable = false;
								searchView.onActionViewCollapsed();
								/* hide soft keyboard */
								View view = getActivity().getCurrentFocus();
								if (view != null) {
									InputMethodManager imm = (InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											view.getWindowToken(), 0);

								}
								/* end hide soft keyboard */

							} else {

								String error_msg = getResources().getString(
										R.string.no_results_found);

								DisplayNotice(error_msg);
								searchEnable = false;
								searchView.onActionViewCollapsed();
								/* hide soft keyboard */
								View view = getActivity().getCurrentFocus();
								if (view != null) {
									InputMethodManager imm = (InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											view.getWindowToken(), 0);

								}
								/* end hide soft keyboard */

							}
						} else {
							String error_msg = getResources().getString(
									R.string.please_enter_3_characters);
							DisplayNotice(error_msg);
							// The search view is not collapsed here, so the user can extend the
							// short query.
							searchEnable = false;
						}

					} else {
						Log.d(TAG, LOGTAG + "searchView searchEnable is already true");

					}

				} else {
					Log.d(TAG, LOGTAG + "searchView searchEnable is already true");
				}

				// Returning false lets the SearchView also perform its default submit action after
				// this listener.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});

		final Animation searchIn = AnimationUtils.loadAnimation(getActivity(),
				R.anim.search_in);

		// The field starts as an icon, and the search_in animation plays each time the query field
		// gains focus.
		searchView.setIconifiedByDefault(true);
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchView.startAnimation(searchIn);
				}
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		if (((CEP_Package) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action buttons

		switch (item.getItemId()) {
		// The popup is anchored to the settings item's view. All items, handled or not, end with a
		// true return.
		case R.id.cep_settings:

			showSortPopup(getActivity().findViewById(R.id.cep_settings),
					R.menu.menu_cep_sort);

			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Both choices reverse the list in place and are ignored if that order is already shown. For
	 * example, the table order [A,B,C] becomes [C,B,A] after "oldest" and sets reverse. Picking
	 * "oldest" again does nothing, and "latest" restores [A,B,C]. The settings icon is highlighted
	 * only while the list is reversed.
	 */
	private void showSortPopup(View v, int menu) {
		// Creating the instance of PopupMenu
		PopupMenu popup = new PopupMenu(getActivity(), v);
		// Inflating the Popup using xml file
		popup.getMenuInflater().inflate(menu, popup.getMenu());

		// registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				if(item.getItemId()==R.id.cep_oldest){
					Log.d(TAG, LOGTAG + "showSortPopup cep_oldest");
					if(reverse==false){
						Log.d(TAG, LOGTAG + "showSortPopup reverse false revert to modify");
						
						menuFrag.findItem(R.id.cep_settings).setIcon(R.drawable.filter_highlight);
						Collections.reverse(arrListCep);
						
						CepAdapter adapter = new CepAdapter(arrListCep,
								getActivity());
						adapter.notifyDataSetChanged();
						listV.setAdapter(adapter);
						
						reverse = true;
						
					}
					
					
					
				}else if(item.getItemId()==R.id.cep_latest){
					Log.d(TAG, LOGTAG + "showSortPopup cep_latest");
					if(reverse==true){
						Log.d(TAG, LOGTAG + "showSortPopup reverse true revert to original");
						
						menuFrag.findItem(R.id.cep_settings).setIcon(R.drawable.filter);
						Collections.reverse(arrListCep);
						
						CepAdapter adapter = new CepAdapter(arrListCep,
								getActivity());
						adapter.notifyDataSetChanged();
						listV.setAdapter(adapter);
						
						reverse = false;
						
					}
					
				}
				

				return true;
			}
		});

		popup.show();
	}

	/**
	 * A null NetworkInfo means no active network, so this returns false. A network that is still
	 * connecting counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Reads every CEPPackageTable row into a new list, skipping rows whose SubDate or CepSubID is
	 * null. An empty table gives an empty list. The cursor and the database are closed before
	 * returning.
	 */
	protected ArrayList<Item> getCepDataDB() {
		Log.d(TAG, LOGTAG + " getCepDataDB");

		ArrayList<Item> cepList = new ArrayList<Item>();
		Cursor cepCursor = null;
		try {
			dbHelper = new DbHelper(context);
			cepCursor = dbHelper.getAllTableData("CEPPackageTable");
			// moveToFirst comes before the count check, so the do-while can read the first row
			// before advancing with moveToNext.
			cepCursor.moveToFirst();

			if (cepCursor.getCount() > 0) {
				do {

					Item item = new Item();

					String strSub_Date = cepCursor.getString(cepCursor
							.getColumnIndex("SubDate"));
					String strCEP_Sub_ID = cepCursor.getString(cepCursor
							.getColumnIndex("CepSubID"));
					String strSubscribedTill = cepCursor.getString(cepCursor
							.getColumnIndex("SubscribedTill"));
					String strSub_Status = cepCursor.getString(cepCursor
							.getColumnIndex("SubStatus"));
					String strTitle_EN = cepCursor.getString(cepCursor
							.getColumnIndex("TitleEN"));
					String strMonth_Available = cepCursor.getString(cepCursor
							.getColumnIndex("MonthAvailable"));
					String strTitle_LO = cepCursor.getString(cepCursor
							.getColumnIndex("TitleLO"));
					String strDesc_LO = cepCursor.getString(cepCursor
							.getColumnIndex("DescLO"));
					String strDesc_EN = cepCursor.getString(cepCursor
							.getColumnIndex("DescEN"));
					String strMonthSubscribed = cepCursor
							.getString(cepCursor
									.getColumnIndex("MonthSubScribed"));
					String strCepAlbumArtThumb = cepCursor.getString(cepCursor
							.getColumnIndex("CepAlbumArtThumb"));

					if ((strSub_Date != null) && (strCEP_Sub_ID != null)) {

						item.setSubDate(strSub_Date);
						item.setCepSubID(strCEP_Sub_ID);
						item.setSubscribedTill(strSubscribedTill);
						item.setSubStatus(strSub_Status);
						item.setTitleEN(strTitle_EN);
						item.setMonthAvailable(strMonth_Available);
						item.setTitleLO(strTitle_LO);
						item.setDescLO(strDesc_LO);
						item.setDescEN(strDesc_EN);
						item.setMonthSubScribed(strMonthSubscribed);
						item.setCepAlbumArtThumb(strCepAlbumArtThumb);
						cepList.add(item);

					}

				} while (cepCursor.moveToNext());

			}

		} catch (NullPointerException ne) {

		}

		cepCursor.close();
		dbHelper.Close_Database("CEP_Package_Frag getCepDataDB");

		return cepList;
	}

	/**
	 * Returns false when CEP_Status has never been written, so a first run always goes past this
	 * check in getCEP.
	 */
	public boolean getCepStatus() {
		boolean KeyValue = false;
		sharedpreferences = getActivity().getSharedPreferences("Channel21Prefs",
				Context.MODE_PRIVATE);
		Log.e(TAG, LOGTAG + "getCepStatus");
		if (sharedpreferences.contains("CEP_Status")) {
			KeyValue = sharedpreferences.getBoolean("CEP_Status", false);

			Log.d(TAG, LOGTAG + "getCepStatus contains CepKey "
					+ KeyValue);
		}
		return KeyValue;
	}

	/**
	 * Same lookup for WIFI_Status. A true value makes getCEP use the database even when CEP_Status
	 * is false.
	 */
	public boolean getWiFiStatus() {
		boolean KeyValue = false;
		sharedpreferences = getActivity().getSharedPreferences("Channel21Prefs",
				Context.MODE_PRIVATE);
		Log.e(TAG, LOGTAG + "getWiFiStatus");
		if (sharedpreferences.contains("WIFI_Status")) {
			KeyValue = sharedpreferences.getBoolean("WIFI_Status", false);

			Log.d(TAG, LOGTAG + "getWiFiStatus contains WiFiKey "
					+ KeyValue);
		}
		return KeyValue;
	}

	/**
	 * Any exception from making the toast, for example while the fragment has no activity, is
	 * swallowed, so a notice can silently not appear.
	 */
	public void DisplayNotice(String strMesg) {

		try {
			Toast.makeText(getActivity(), strMesg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}
	}

	private void changeCepStatus(boolean status) {
		Log.e(TAG, LOGTAG + " changeCepStatus as " + status);

		sharedpreferences = getActivity().getSharedPreferences("Channel21Prefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		// commit writes synchronously, so the next getCepStatus call already sees the new value.
		editor.putBoolean("CEP_Status", status);
		editor.commit();
	}

	/**
	 * Binds Item rows to the cep_list layout. It also opens CEP_Month for a tapped row, after
	 * converting that row's month list into the shared MyAppInfo.arrayListMonth.
	 */
	public class CepAdapter extends BaseAdapter {
		private ArrayList<Item> data;
		private LayoutInflater inflater = null;
		private Context context;
		ImageLoader imageLoader;
		private DisplayImageOptions options;

		public CepAdapter(ArrayList<Item> mediaData, Context context) {
			super();
			// The reference is stored, not copied, so reversing arrListCep in place changes what
			// this adapter shows.
			this.data = mediaData;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;

			// art_cover is shown while an image loads and when the URI is empty. Loaded images are
			// cached both in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.art_cover)
					// resource or drawable
					.showImageForEmptyUri(R.drawable.art_cover)
					.cacheInMemory().cacheOnDisc()
					.build();

			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Item. Callers read rows through data directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			// Reuses a recycled row when one is given, so each view inside it is set again below.
			if (convertView == null)
				vi = inflater.inflate(R.layout.cep_list, null);

			TextView textVTitle = (TickerView) vi
					.findViewById(R.id.cep_list_textVTitle);
			ImageView imagevActive = (ImageView) vi
					.findViewById(R.id.cep_list_imagevActive);
			ImageView imagevMedia = (ImageView) vi
					.findViewById(R.id.cep_list_imagevMedia);
			final ProgressBar pbar = (ProgressBar) vi
					.findViewById(R.id.cep_list_pbar);
			TextView textvActive = (TextView) vi
					.findViewById(R.id.cep_list_textvActive);
			TextView textVSubDate = (TextView) vi
					.findViewById(R.id.cep_list_textVSubDate);
			RelativeLayout Relay = (RelativeLayout) vi
					.findViewById(R.id.cep_list_Relay);

			// For "en", TitleEN is shown unless it is blank or the literal text "null", in which
			// case TitleLO is shown. For any other language the roles are swapped. For example,
			// with "en" and a TitleEN of "null", the TitleLO text appears.
			if (strLanguage.equalsIgnoreCase("en")) {
				String strTitleEn = data.get(position).getTitleEN();
				if (strTitleEn.equalsIgnoreCase("")
						|| strTitleEn.equalsIgnoreCase("null")
						|| strTitleEn.equalsIgnoreCase(null)) {
					textVTitle.setText(data.get(position).getTitleLO());
					Log.d(TAG, LOGTAG
							+ "getView strLanguage "+strLanguage+" strTitleEn "
							+ strTitleEn + " display sec language");
				} else {
					textVTitle.setText(data.get(position).getTitleEN());
					Log.d(TAG, LOGTAG
							+ "getView strLanguage "+strLanguage+" strTitleEn "
							+ strTitleEn);
				}

			} else {
				String strTitleLO = data.get(position).getTitleLO();
				if (strTitleLO.equalsIgnoreCase("")
						|| strTitleLO.equalsIgnoreCase("null")
						|| strTitleLO.equalsIgnoreCase(null)) {
					textVTitle.setText(data.get(position).getTitleEN());
					Log.d(TAG, LOGTAG
							+ "getView strLanguage "+strLanguage+" strTitleLO "
							+ strTitleLO + " display english");
				} else {
					textVTitle.setText(data.get(position).getTitleLO());
					Log.d(TAG, LOGTAG
							+ "getView strLanguage "+strLanguage+" strTitleLO "
							+ strTitleLO);
				}
			}

			// A "Free" status shows the free label and hides the icon. Any other status is shown
			// as text, with an icon chosen for Active, Decline and Cancelled, and setDay fills the
			// end-month text.
			if (data.get(position).getSubStatus().equalsIgnoreCase("Free")) {
				textvActive.setText(getResources().getString(R.string.free_cep));
				imagevActive.setVisibility(View.GONE);
			} else {
				textvActive.setText(data.get(position).getSubStatus());
				imagevActive.setVisibility(View.VISIBLE);
				if (data.get(position).getSubStatus()
						.equalsIgnoreCase("Active")) {
					imagevActive.setImageResource(R.drawable.active);
				} else if (data.get(position).getSubStatus()
						.equalsIgnoreCase("Decline")) {
					imagevActive.setImageResource(R.drawable.declined);
				} else if (data.get(position).getSubStatus()
						.equalsIgnoreCase("Cancelled")) {
					imagevActive.setImageResource(R.drawable.cancelled);
				}

				setDay(data.get(position).getSubscribedTill(), textVSubDate);
			}

			// The URL is imageURL, then "/", then the thumb name. The progress bar is visible
			// between the start of loading and its completion or failure. A blank thumb shows
			// art_cover directly.
			if ((data.get(position).getCepAlbumArtThumb() != null)
					&& (data.get(position).getCepAlbumArtThumb().trim().length() > 0)) {

				// Download image & displays in Image view

				imageLoader.init(ImageLoaderConfiguration
						.createDefault(context));

				String strUrl = ApiConstants.imageURL
						+ "/"
						+ data.get(position).getCepAlbumArtThumb();
				Log.d(TAG, LOGTAG + "getView positon " + position
						+ " strUrl " + strUrl);
				imageLoader.displayImage(strUrl, imagevMedia, options,
						new SimpleImageLoadingListener() {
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
							}
						});
			} else {
				Log.e(TAG, LOGTAG + "getView image not availbale "+position);
				imagevMedia.setImageResource(R.drawable.art_cover);
				pbar.setVisibility(View.INVISIBLE);
			}

			// Tap flow: MonthSubScribed must be a JSON array of objects with CepMonth and
			// CepMonthID. Each CepMonth must start with yyyyMM, at least six characters, and is
			// turned into a label, for example "201503" into "Mar 2015". The maps replace
			// MyAppInfo.arrayListMonth. A blank or "null" value, or an empty array, shows a notice
			// instead.
			Relay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String monthSubscribedList = data.get(position)
							.getMonthSubScribed();
					Log.d(TAG, LOGTAG + "click " + position + " "
							+ monthSubscribedList);

					if ((!monthSubscribedList.equalsIgnoreCase(null))
							&& (!monthSubscribedList.equalsIgnoreCase(""))
							&& (!monthSubscribedList.equalsIgnoreCase("null"))) {

						try {
							JSONArray jsonCepArr = new JSONArray(
									monthSubscribedList);

							Log.d(TAG, LOGTAG + "click " + position + " "
									+ jsonCepArr.length() + " jsonCepArr "
									+ jsonCepArr);
							
							MyAppInfo.arrayListMonth = new ArrayList<HashMap<String, String>>();

							for (int j = 0; j < jsonCepArr.length(); j++) {
								JSONObject jsonobject = jsonCepArr
										.getJSONObject(j);
								String strCepMonth = jsonobject
										.getString("CepMonth");
								String strCepMonthId = jsonobject
										.getString("CepMonthID");
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("CepMonth", strCepMonth);
								map.put("CepMonthID", strCepMonthId);
								String strMonthValue = strCepMonth.substring(4,
										6);
								map.put("CepMonthValue", getMonth(strMonthValue)
										+ " "
										+ strCepMonth.substring(0, 4));
								MyAppInfo.arrayListMonth.add(map);
							}
							
							
							String strTitle="";
							// For "en" the English title is passed as it is. For other languages
							// TitleLO is used, falling back to TitleEN when TitleLO is blank or
							// "null".
							if (strLanguage.equalsIgnoreCase("en")) {
								strTitle = data.get(position).getTitleEN();
								Log.d(TAG, LOGTAG
										+ "getView strLanguage "+strLanguage+" strTitle "
										+ strTitle);
							} else {
								String strTitleLO = data.get(position).getTitleLO();
								if (strTitleLO.equalsIgnoreCase("")
										|| strTitleLO.equalsIgnoreCase("null")
										|| strTitleLO.equalsIgnoreCase(null)) {
									strTitle = data.get(position).getTitleEN();
									Log.d(TAG, LOGTAG
											+ "getView strLanguage "+strLanguage+" strTitleLO "
											+ strTitleLO +" "
											+" strTitle "+strTitle);
								} else {
									strTitle = data.get(position).getTitleLO();
									Log.d(TAG, LOGTAG
											+ "getView strLanguage "+strLanguage+" strTitleLO "
											+ strTitle);
								}
								
							}

							if (MyAppInfo.arrayListMonth.isEmpty()) {
								DisplayNotice(getResources().getString(
										R.string.cep_no_files_for_month));
								return;
							}

							Bundle bundle = new Bundle();
							bundle.putString("InstallationID",
									strInstallationID);

							// The id of the last month in the array's order is sent, while
							// CepMonth carries the package's SubscribedTill value.
							bundle.putString(
									"CepMonthID",
									MyAppInfo.arrayListMonth.get(MyAppInfo.arrayListMonth.size()-1)
											.get("CepMonthID"));
							bundle.putString("CepMonth",
									data.get(position).getSubscribedTill());
							bundle.putString("TitleEN",
									strTitle);
							bundle.putString("SubStatus",
									data.get(position).getSubStatus());
							bundle.putBoolean("SearchKey", false);

							Intent intentCepMonth = new Intent(getActivity(),
									CEP_Month.class);
							intentCepMonth.putExtras(bundle);
							startActivity(intentCepMonth);
							getActivity().overridePendingTransition(
									R.anim.left_in, R.anim.left_out);
						} catch (JSONException e) {
							Log.e(TAG, LOGTAG + "JSONException " + e);
						}

					} else {
						String strAvailablefor = getResources().getString(
								R.string.cep_no_files_for_month);

						DisplayNotice(strAvailablefor);
					}

				}
			});

			return vi;
		}

		/**
		 * Parses year and month from the first six characters of subscribedTill and compares today
		 * with the first day of that month. All three comparison branches set the same label, so
		 * the text is always that month, for example "201512" gives "Dec 2015". The day difference
		 * is only logged. Input shorter than six characters, or not numeric, throws before the
		 * try.
		 */
		private void setDay(String subscribedTill, TextView textVSubDate) {

			String stryear = subscribedTill.substring(0, 4);
			String strmonth = subscribedTill.substring(4, 6);

			Log.d(TAG, LOGTAG + "setDay stryear " + stryear + " strmonth "
					+ strmonth);

			int year = Integer.parseInt(stryear);
			int month = Integer.parseInt(strmonth);

			// get current date
			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
			int currentMonth = cal.get(Calendar.MONTH);
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);

			// Calendar.MONTH counts from zero, so it is raised to 1-12 before building the
			// unpadded date string, for example "2015-3-7", which the yyyy-MM-dd parser accepts.
			currentMonth++;
			SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date date1 = null, date2 = null;

				date1 = myFormat.parse(currentYear + "-" + currentMonth + "-"
						+ currentDay);
				date2 = myFormat.parse(year + "-" + month + "-" + "1");

				Log.i(TAG, LOGTAG + "setDay Date1 "
						+ myFormat.format(date1) + " Date2 "
						+ myFormat.format(date2));

				if (date1.after(date2)) {
					Log.i(TAG,
							LOGTAG
									+ "setDay today's date is after Date2");

					textVSubDate.setText(getMonth(strmonth) + " " + stryear);
				}
				if (date1.before(date2)) {
					Log.i(TAG,
							LOGTAG
									+ "setDay today's date is before Date2 ");

					Calendar date_1 = new GregorianCalendar();
					Calendar date_2 = new GregorianCalendar();
					date_1.set(currentYear, currentMonth, currentDay);
					date_2.set(year, month, 1);
					Log.i(TAG,
							LOGTAG
									+ "setDay date difference "
									+ daysBetween(date_1.getTime(),
											date_2.getTime()));

					textVSubDate.setText(getMonth(strmonth) + " " + stryear);
				}
				if (date1.equals(date2)) {
					Log.i(TAG, LOGTAG + "setDay Date1 is equal Date2");
					textVSubDate.setText(getMonth(strmonth) + " " + stryear);

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only two-digit codes "01" to "12" match. Anything else, including an unpadded "3", gives
		 * an empty string. "09" maps to "Sept".
		 */
		private String getMonth(String strmonth) {
			String month = "";

			if (strmonth.equalsIgnoreCase("01")) {
				month = "Jan";
			} else if (strmonth.equalsIgnoreCase("02")) {
				month = "Feb";
			} else if (strmonth.equalsIgnoreCase("03")) {
				month = "Mar";
			} else if (strmonth.equalsIgnoreCase("04")) {
				month = "Apr";
			} else if (strmonth.equalsIgnoreCase("05")) {
				month = "May";
			} else if (strmonth.equalsIgnoreCase("06")) {
				month = "Jun";
			} else if (strmonth.equalsIgnoreCase("07")) {
				month = "Jul";
			} else if (strmonth.equalsIgnoreCase("08")) {
				month = "Aug";
			} else if (strmonth.equalsIgnoreCase("09")) {
				month = "Sept";
			} else if (strmonth.equalsIgnoreCase("10")) {
				month = "Oct";
			} else if (strmonth.equalsIgnoreCase("11")) {
				month = "Nov";
			} else if (strmonth.equalsIgnoreCase("12")) {
				month = "Dec";
			}
			return month;
		}

		/**
		 * Whole days from d1 to d2, found by dividing the millisecond difference by the length of
		 * a day and truncating toward zero. For example, 36 hours gives 1, and a d2 earlier than
		 * d1 gives a negative count.
		 */
		private int daysBetween(Date d1, Date d2) {
			return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		}
	}

	@SuppressWarnings("unused")
	private void dialogMethod(View index) {
	}

}
