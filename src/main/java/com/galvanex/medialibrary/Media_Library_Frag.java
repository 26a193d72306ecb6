/*
 * Shows the media library as a list of categories (a built-in new-releases row, then customer
 * categories, then web categories) read from the local database, after optionally syncing that
 * database with a server. onActivityCreated applies the stored language and calls getMediaLibrary,
 * which chooses between a plain database load and a sync using two stored preference flags and the
 * network state. A sync runs in two steps, each an HTTP call on a worker thread whose reply goes
 * to a Handler on the main thread: fetchMediaRegular stores categories and prunes items the server
 * no longer lists, then fetchMediaItemDetail stores changed items, records the sync time and
 * reloads the list. A non-cancelable progress dialog is shown before the sync, and the two
 * handlers close it. The sort popup reverses arrListMedia in place and the adapter holds that same
 * list, while the search box queries the database separately.
 */
package com.galvanex.medialibrary;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.adapter.MediaItem;
import com.galvanex.database.DbHelper;
import com.galvanex.http.MyHttpClient;
import com.evlazo.layout.TickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs a MediaLibrary host activity, because onOptionsItemSelected casts getActivity() to it to
 * reach the drawer toggle.
 */
public class Media_Library_Frag extends Fragment {
	private static final String TAG = "Channel21";
	private static final String LOGTAG = "Media_Library_Frag ";
	/**
	 * Created by showProgressBar just before a sync. The user cannot cancel it, so the sync reply
	 * handlers are what close it.
	 */
	private ProgressDialog loadingProgress;

	/**
	 * Read from the first row of the stored user credentials in onActivityCreated. It is sent with
	 * both sync requests and passed on to MediaItemList.
	 */
	String strInstallationID="";
	ListView listV;
	/**
	 * The rows on screen. loadMediaLibraryDB replaces this list, and each MediaAdapter receives it
	 * by reference, so Collections.reverse on it changes what the adapter shows.
	 */
	ArrayList<MediaItem> arrListMedia = new ArrayList<MediaItem>();
	/**
	 * Chooses in onActivityCreated between re-ordering the list already held and loading it again.
	 * False, the initial value, means load.
	 */
	boolean align=false;
	/**
	 * True while arrListMedia is in the flipped order chosen by the 'oldest' sort item, and false
	 * while it is in the order loadMediaLibraryDB built.
	 */
	boolean reverse=false;
	Menu menuFrag;
	SearchView searchView;
	/**
	 * Stored time of the last completed item-detail sync. It is read in onCreateView and sent with
	 * the regular sync request.
	 */
	String lastSyncDate="";
	/**
	 * Set while a search submit is being handled, so that a second submit is ignored. Every branch
	 * of onQueryTextSubmit that sets it resets it before returning.
	 */
	boolean searchEnable=false;
	/**
	 * Language code from the login table. With 'en' the adapter prefers the EN title and
	 * description; any other value makes it prefer the LO ones.
	 */
	String strLanguage="";
	SharedPreferences sharedpreferences;
	Context context;
	DbHelper dbHelper;

	/**
	 * Scratch lists for one sync reply. The handlers rebuild them for each reply, parse every JSON
	 * entry into them first, and only then write them to the database.
	 */
	ArrayList<HashMap<String, String>> arrListMedCust = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrListMedWeb = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arrListItemMast = new ArrayList<HashMap<String, String>>();
	/**
	 * Item ids the server reports under ItemIds, compared by removeOldItemIds against the ids
	 * stored locally.
	 */
	ArrayList<String> arrListItems = new ArrayList<String>();
	/**
	 * Ids from UpdatedItems, together with their comma-joined form, which is the parameter of the
	 * item-detail request.
	 */
	ArrayList<HashMap<String, String>> arrListUpdateItems = new ArrayList<HashMap<String, String>>();
	String strUpdateItems="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout here. The list view is looked up later through the activity, in
		// onActivityCreated.
		View view = inflater.inflate(R.layout.cep, container, false);
		try{
			context = getActivity();
			dbHelper = new DbHelper(context);
		}catch(NullPointerException e){
			Log.e(TAG, LOGTAG+"dbHelper NullPointerException "+e);
		}

		// The last sync time is read once per view creation. A sync that finishes during this
		// view's life is therefore sent only after the view is created again.
		lastSyncDate = MyAppInfo.getLoginDataDB(getActivity(), 
				"SyncTable",MyAppInfo.Sync_MediaLibrary, 
				"SyncData", "SyncKey");
		Log.d(TAG, LOGTAG+"str lastSyncDate "+lastSyncDate);
		// strLanguage is also read in onActivityCreated into a local, but the adapter reads this
		// field.
		strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", 
				"LoginData", "Key");
		Log.d(TAG, LOGTAG+"str language "+strLanguage);

		return view; 
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// invoked, so the search box and the sort popup never appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String str = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", 
				"LoginData", "Key");
		Log.d(TAG, LOGTAG+"str language "+str);
		// An empty stored language keeps the current locale.
		if(str.equalsIgnoreCase("") || str.equalsIgnoreCase(null)){
			Log.e(TAG, LOGTAG+"str language is null");
		}
		else {
			// Setting the default locale and updating the activity's resource configuration makes
			// every later getResources().getString in this fragment return strings for the stored
			// language. That covers the toasts, the dialog text and the new-releases row.
			Locale locale = new Locale(str); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getActivity().getResources().updateConfiguration(config, 
					getActivity().getResources().getDisplayMetrics()); 
		} 

		// Expects at least one stored credential row. get(0) throws IndexOutOfBoundsException on
		// an empty list, before anything is shown.
		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		Log.d(TAG, LOGTAG+"else strInstallationID "+strInstallationID);

		Log.d(TAG, LOGTAG+"str lastSyncDate "+lastSyncDate);

		// Looked up through the activity rather than the fragment's own view. It must be found
		// before getMediaLibrary or the reorder below uses listV.
		listV= (ListView)getActivity().findViewById(R.id.cep_listView1);

		// With align set and rows already held, the held list is flipped instead of reloaded, and
		// reverse records which order it is in. With no rows, or with align unset, the library is
		// loaded.
		if(align){
			if(arrListMedia.size() > 0){
				if(!reverse){
					Log.d(TAG, LOGTAG+"reverse false revert to modify");
					Collections.reverse(arrListMedia);
					MediaAdapter adapter = new MediaAdapter(arrListMedia, getActivity());
					adapter.notifyDataSetChanged();
					listV.setAdapter(adapter);
					reverse=true;
					align=true;
				}
				else if(reverse){
					Log.d(TAG, LOGTAG+"reverse true revert to original");
					Collections.reverse(arrListMedia);
					reverse=false;
					align=true;
				}
			}
			else {
				getMediaLibrary();
			}
		}
		else{
			getMediaLibrary();
		}
	}

	/**
	 * Decision order: a stored Media_Status of true loads from the database at once. Otherwise a
	 * stored WIFI_Status of true also loads from the database. Otherwise a live network starts a
	 * sync, and no network shows a notice and loads whatever the database holds. For example,
	 * Media_Status false, WIFI_Status false and a connected network lead to fetchMediaRegular.
	 */
	private void getMediaLibrary() {
		if(getMediaStatus()){
			Log.d(TAG, LOGTAG+"getMediaLibrary bMedia true");
			loadMediaLibraryDB();
		}
		else{
			Log.d(TAG, LOGTAG+"getMediaLibrary bMedia false");
			if(getWiFiStatus()){
				Log.d(TAG, LOGTAG+"getMediaLibrary bWiFi true");
				loadMediaLibraryDB();
			}
			else {
				if(isOnline()){
					Log.d(TAG, LOGTAG+"getMediaLibrary bWiFi false isOnline true");
					// The dialog must be shown first, because the reply handler calls
					// loadingProgress.dismiss() directly on its empty-reply paths.
					showProgressBar();
					String url = ApiConstants.mainURL+ApiConstants.media_regularSync;
					fetchMediaRegular(url, strInstallationID, lastSyncDate);
				}else{
					Log.d(TAG, LOGTAG+"getMediaLibrary bWiFi false isOnline false");
					String checkInternet = getResources().getString(R.string.check_internet);
					DisplayNotice(checkInternet);
					loadMediaLibraryDB();
				}
			}
		}
	}



	/**
	 * updateReadStatus runs first so that items which have aged out of the new-releases window are
	 * already rewritten when getMediaDataDB decides whether to add the new-releases row. A new
	 * adapter is set on every call.
	 */
	private void loadMediaLibraryDB() {
		updateReadStatus();
		arrListMedia = getMediaDataDB();
		Log.e(TAG, LOGTAG+"loadMediaLibraryDB arrListMedia size "+arrListMedia.size()+" "+arrListMedia);
		MediaAdapter adapter = new MediaAdapter(arrListMedia, getActivity());
		listV.setAdapter(adapter);
	}

	protected void showProgressBar() {
		// The arguments give an empty title, an indeterminate spinner and a dialog that is not
		// cancelable, so only code can close it.
		loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading)+"..", true, false);
	}
	/**
	 * The parameters are copied into final locals so that the anonymous Handler and Thread can
	 * capture them. The Handler is created on the calling thread, which is the main thread when
	 * this is called from getMediaLibrary, so handleMessage runs there and may touch views.
	 */
	private void fetchMediaRegular(String urlString, String installationID, String strDate) {

		final  String urlString_final = urlString;
		final  String strInstallationID= installationID;
		final  String strSyncDate = strDate;

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A reply that comes after the fragment has left its activity is dropped; the
				// dialog and views it would touch went with that activity.
				if (getActivity() == null)
					return;
				// A null reply means the request threw or returned nothing, and an empty one
				// carries no JSON. In both cases the dialog is closed, with no notice and no
				// database change.
				String strMsg = (String)msg.obj;
				if ( strMsg == null  ) {
					loadingProgress.dismiss();
					return;
				} else if ( strMsg.length() < 1 ) {
					loadingProgress.dismiss();
					return;
				} else {
					try {

						Log.d(TAG, LOGTAG+"fetchMediaRegular msg string "+strMsg);
						String strTitleEN,strSortRank,strDescEN,strTitleLO,strCustCatID,strDescLO,strIsDefault,
						strWCContentEN,strWCNameEN,strWCContentLO,strWCNameLO,strWebCatID,strWCRanking,strItemId,
						strErrorCode="";


						// Fresh lists for each reply, so entries from an earlier sync are not
						// written again.
						arrListUpdateItems = new ArrayList<HashMap<String, String>>();
						arrListItems = new ArrayList<String>();
						arrListMedCust = new ArrayList<HashMap<String, String>>();
						arrListMedWeb = new ArrayList<HashMap<String, String>>();

						// JSONObject.getString throws when a key is missing. Both category arrays
						// are fully parsed into maps before any row is written, so one incomplete
						// entry aborts the reply before the category tables change, and the catch
						// below closes the dialog.
						JSONObject objects = new JSONObject(strMsg);
						if (objects.has("Status")) {
							strErrorCode = objects.getString("Status");
							Log.d(TAG, LOGTAG+"status "+strErrorCode);

							// AJ01 is the only status that changes the database. AJ02 to AJ05 each
							// map to a notice and close the dialog.
							if(strErrorCode.equalsIgnoreCase("AJ01")){

								JSONArray categoriesCust = objects.getJSONArray("CustCategories");
								for(int i=0;i<categoriesCust.length();i++){
									JSONObject catCustItem = categoriesCust.getJSONObject(i);

									strTitleEN = catCustItem.getString("TitleEN");
									strSortRank = catCustItem.getString("SortRank");
									strDescEN = catCustItem.getString("DescEN");
									strTitleLO = catCustItem.getString("TitleLO");
									strCustCatID = catCustItem.getString("CustCatID");
									strDescLO = catCustItem.getString("DescLO");
									strIsDefault = catCustItem.getString("IsDefault");

									HashMap<String, String> hashCustCat = new HashMap<String, String>();
									hashCustCat.put("TitleEN", strTitleEN);
									hashCustCat.put("SortRank", strSortRank);
									hashCustCat.put("DescEN", strDescEN);
									hashCustCat.put("TitleLO", strTitleLO);
									hashCustCat.put("CustCatID", strCustCatID);
									hashCustCat.put("DescLO", strDescLO);
									hashCustCat.put("IsDefault", strIsDefault);
									arrListMedCust.add(hashCustCat);
								}

								JSONArray categoriesWeb = objects.getJSONArray("WebCategories");
								for(int i=0;i<categoriesWeb.length();i++){
									JSONObject catWebItem = categoriesWeb.getJSONObject(i);

									strWCContentEN = catWebItem.getString("WCContentEN");
									strWCNameEN = catWebItem.getString("WCNameEN");
									strWCContentLO = catWebItem.getString("WCContentLO ");
									strWCNameLO = catWebItem.getString("WCNameLO");
									strWebCatID = catWebItem.getString("WebCatID");
									strWCRanking = catWebItem.getString("WCRanking ");

									HashMap<String, String> hashWebCat = new HashMap<String, String>();
									hashWebCat.put("WCContentEN", strWCContentEN);
									hashWebCat.put("WCNameEN", strWCNameEN);
									hashWebCat.put("WCContentLO", strWCContentLO);
									hashWebCat.put("WCNameLO", strWCNameLO);
									hashWebCat.put("WebCatID", strWebCatID);
									hashWebCat.put("WCRanking", strWCRanking);
									arrListMedWeb.add(hashWebCat);
								}

								// The write loops run only after both parse loops have succeeded.
								// Each customer category is inserted or updated from its parsed
								// values.
								for(int j =0 ;j < arrListMedCust.size();j++){
									Log.i(TAG, LOGTAG+"arrListMedCust "+arrListMedCust.size()+" - "+j+" "+
											String.valueOf(arrListMedCust.get(j)));
									strTitleEN = arrListMedCust.get(j).get("TitleEN");
									strSortRank = arrListMedCust.get(j).get("SortRank");
									strDescEN = arrListMedCust.get(j).get("DescEN");
									strTitleLO = arrListMedCust.get(j).get("TitleLO");
									strCustCatID = arrListMedCust.get(j).get("CustCatID");
									strDescLO = arrListMedCust.get(j).get("DescLO");
									strIsDefault = arrListMedCust.get(j).get("IsDefault");

									MyAppInfo.InsertOrUpdateMediaCustTable(getActivity(), strTitleEN, strSortRank, 
											strDescEN, strTitleLO, strCustCatID, strDescLO, strIsDefault);
								}

								for(int k =0 ;k < arrListMedWeb.size();k++){
									Log.d(TAG, LOGTAG+"arrListMedWeb "+arrListMedWeb.size()+" - "+k+" "+
											String.valueOf(arrListMedWeb.get(k)));
									strWCContentEN = arrListMedWeb.get(k).get("WCContentEN");
									strWCNameEN = arrListMedWeb.get(k).get("WCNameEN");
									strWCContentLO = arrListMedWeb.get(k).get("WCContentLO");
									strWCNameLO = arrListMedWeb.get(k).get("WCNameLO");
									strWebCatID = arrListMedWeb.get(k).get("WebCatID");
									strWCRanking = arrListMedWeb.get(k).get("WCRanking");

									MyAppInfo.InsertOrUpdateMediaWebTable(getActivity(), strWCContentEN, strWCNameEN, 
											strWCContentLO, strWCNameLO, strWebCatID, strWCRanking);
								}

								// item ids currently known to the server
								JSONArray items = objects.getJSONArray("ItemIds");
								// Server ids are kept as strings so that removeOldItemIds can
								// match them with indexOf against the stored ids.
								for(int i=0;i<items.length();i++){
									JSONObject itemsLoop = items.getJSONObject(i);

									strItemId = itemsLoop.getString("ItemId");
									arrListItems.add(strItemId);

								}
								Log.i(TAG, LOGTAG+"arrListItems "+arrListItems.size()+" "+arrListItems);

								// Pruning happens before UpdatedItems is read and before the
								// detail request. Local items the server dropped are therefore
								// deleted even if the detail step later fails.
								removeOldItemIds();

								// items updated in server
								JSONArray updateItems = objects.getJSONArray("UpdatedItems");
								// Only the ItemId of each updated entry is kept here; the item
								// fields come from the detail request.
								for(int i=0;i<updateItems.length();i++){
									JSONObject updateItemsLoop = updateItems.getJSONObject(i);

									strItemId = updateItemsLoop.getString("ItemId");

									HashMap<String, String> hashItems = new HashMap<String, String>();
									hashItems.put("ItemId", strItemId);
									arrListUpdateItems.add(hashItems);

								}
								Log.d(TAG, LOGTAG+"arrListUpdateItems "+arrListUpdateItems.size()+" "+
										arrListUpdateItems);


								// Joins the updated ids into one comma-separated string for the
								// detail request. For example, ids 12 and 15 give "12,15". The
								// field is cleared first, then appended to.
								strUpdateItems = "";
								for(int i=0;i<arrListUpdateItems.size();i++){
									if(strUpdateItems.equalsIgnoreCase("")){
										strUpdateItems = arrListUpdateItems.get(i).get("ItemId");
									}else {
										strUpdateItems = strUpdateItems+","+arrListUpdateItems.get(i).get("ItemId");
									}

								}
								Log.i(TAG, LOGTAG+"strUpdateItems "+strUpdateItems);


								// With no changed items, the list is rebuilt from the database
								// right away and the dialog is closed here. The stored sync time
								// is left unchanged, since only the detail handler writes it.
								// Otherwise the dialog stays up until fetchMediaItemDetail's
								// handler closes it.
								if(strUpdateItems.equalsIgnoreCase("") || arrListUpdateItems.size() <= 0){
									Log.d(TAG, LOGTAG+"strUpdateItems is not present ");
									loadMediaLibraryDB();
									loadingProgress.dismiss();
								}else {
									Log.d(TAG, LOGTAG+"strUpdateItems is present ");
									String Url = ApiConstants.mainURL+ApiConstants.media_itemDetails;
									// Called from inside this handler on the main thread, so the
									// detail Handler is bound to the main thread too.
									fetchMediaItemDetail(Url, strInstallationID, strUpdateItems);
								}

							} else if(strErrorCode.equalsIgnoreCase("AJ02")){
								String strMessage = getResources().getString(R.string.cep_invalid_input);

								DisplayNotice(strMessage);	
								loadingProgress.dismiss();
							} else if(strErrorCode.equalsIgnoreCase("AJ03")){
								String strMessage = getResources().getString(R.string.cep_invalid_installationid);

								DisplayNotice(strMessage);	
								loadingProgress.dismiss();
							} else if(strErrorCode.equalsIgnoreCase("AJ04")){
								String strMessage = getResources().getString(R.string.some_error_occurred);

								DisplayNotice(strMessage);	
								loadingProgress.dismiss();
							} else if(strErrorCode.equalsIgnoreCase("AJ05")){
								String strMessage = getResources().getString(R.string.media_lib_itemid_not_exist);

								DisplayNotice(strMessage);	
								loadingProgress.dismiss();
							} 
						} else {
							// A reply without a Status key changes nothing and only closes the
							// dialog.
							loadingProgress.dismiss();
						}

						// once media is listed, later visits load the library from the database
						if(arrListMedia.size() > 0)
							changeMediaStatus(true);


					} catch (Exception e) {
						// Covers JSON errors and any other exception from parsing or storing. The
						// dialog is closed only if it still shows, because some paths may already
						// have dismissed it.
						Log.e(TAG, LOGTAG+"Exception "+e);
						if(loadingProgress!= null && loadingProgress.isShowing() )
							loadingProgress.dismiss();
					}

				}

			}
		};
		// Runs the blocking request off the main thread. Any exception leaves strMessage null,
		// which the handler treats as a reply with no content. The handler does not read the what
		// value 1.
		final Thread thread = new Thread() {

			@Override
			public void run() {
				MyHttpClient httpRequest = new MyHttpClient(getActivity());
				String strMessage = null;
				try { 
					strMessage  = httpRequest.mediaRegularSync(urlString_final,strInstallationID,strSyncDate);

				} catch (Exception e) {
					Log.e(TAG, LOGTAG+"fetchMediaRegular Exception "+e);

				}

				Message msg = handler.obtainMessage(1, strMessage);
				handler.sendMessage(msg);
			}
		};

		thread.start();
	}



	/**
	 * For every locally stored item id missing from arrListItems, deletes that id's rows in the
	 * three item tables. For example, stored ids 5, 7 and 9 against server ids 5 and 9 delete item
	 * 7 only. Each stored id is searched with indexOf, so the work grows with the product of both
	 * list sizes. If the server list is empty, every stored item is deleted.
	 */
	protected void removeOldItemIds() {

		ArrayList<String> arrItemIdTableList = MyAppInfo.getItemIdDB(getActivity(), "ItemId");
		Log.e(TAG, LOGTAG+"removeOldItemIds arrListItems size "+arrListItems.size()+" arrItemIdTableList size "+
				arrItemIdTableList.size()+" "+arrItemIdTableList);

		int tempPosVal=0;
		for(int i=0;i<arrItemIdTableList.size();i++){
			tempPosVal = arrListItems.indexOf(arrItemIdTableList.get(i));
			if(tempPosVal==-1){
				// -1 means the stored item id is no longer in the server list
				Log.d(TAG, LOGTAG+"removeOldItemIds position "+i+" tempPosVal "+
						tempPosVal+" arrItemIdTableList val "+arrItemIdTableList.get(i));
				// remove the item from MediaItemMastTable, PlayListCepMediaDateTable and DownFilesTable
				int delItem = MyAppInfo.deleteTablelist(getActivity(), "MediaItemMastTable", 
						"ItemId", arrItemIdTableList.get(i));
				int delPlay = MyAppInfo.deleteTablelist(getActivity(), "PlayListCepMediaDateTable", 
						"ItemId", arrItemIdTableList.get(i));
				int delDown = MyAppInfo.deleteTablelist(getActivity(), "DownFilesTable", 
						"ItemId", arrItemIdTableList.get(i));

				// The counts returned by deleteTablelist are only logged, and a zero count does
				// not stop the loop.
				Log.e(TAG, LOGTAG+"removeOldItemIds delItem "+delItem+" delPlay "+delPlay+" delDown "+delDown);
			}

		}
	}


	/**
	 * Second sync step: requests details for the comma-joined ids in strItemdIds and applies them,
	 * using the same thread-and-Handler pattern as fetchMediaRegular. Unlike that handler, this
	 * one closes the dialog after any non-empty reply, whatever its status, and reloads the list
	 * unless an exception was thrown.
	 */
	private void fetchMediaItemDetail(String urlString, String installationID, String strItemdIds) {

		final  String urlString_final = urlString;
		final  String strInstallationID= installationID;
		final  String strItemId = strItemdIds;

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A reply that comes after the fragment has left its activity is dropped; the
				// dialog and views it would touch went with that activity.
				if (getActivity() == null)
					return;
				String strMsg = (String)msg.obj;
				if ( strMsg == null  ) {
					loadingProgress.dismiss();
					return;
				} else if ( strMsg.length() < 1 ) {
					loadingProgress.dismiss();
					return;
				} else {
					try {

						Log.d(TAG, LOGTAG+"fetchMediaItemDetail msg string "+strMsg);
						String strBioName,strMediaWidth,strWebCatID,strCustCatID,strGeneric,strItemCode,strItemType,
						strBioID,strDuration,strItemTitleEN,strDateCreated,strItemExt,strMediaHeight,strItemTitleLO,strMediaKey,
						strItemId,strExcCatRanking,strExpiry,strAppDownload,strErrorCode="";

						// Reset for each reply, so only this reply's items are written.
						arrListItemMast = new ArrayList<HashMap<String, String>>();

						JSONObject objects = new JSONObject(strMsg);
						if (objects.has("Status")) {
							strErrorCode = objects.getString("Status");
							Log.d(TAG, LOGTAG+"status "+strErrorCode);

							if(strErrorCode.equalsIgnoreCase("AK01")){

								JSONArray categoriesCust = objects.getJSONArray("ItemMast");
								// All ItemMast entries are parsed before any is written. An entry
								// missing a key therefore aborts the reply before
								// MediaItemMastTable changes and before the sync time is recorded.
								for(int i=0;i<categoriesCust.length();i++){
									JSONObject itemMast = categoriesCust.getJSONObject(i);

									strBioName = itemMast.getString("BioName");
									strMediaWidth = itemMast.getString("MediaWidth");
									strWebCatID = itemMast.getString("WebCatID");
									strCustCatID = itemMast.getString("CustCatID");
									strGeneric= itemMast.getString("Generic");
									strItemCode = itemMast.getString("ItemCode");
									strItemType = itemMast.getString("ItemType");
									strBioID = itemMast.getString("BioID");
									strDuration = itemMast.getString("Duration");
									strItemTitleEN  = itemMast.getString("ItemTitleEN");
									strDateCreated = itemMast.getString("DateCreated");
									strItemExt = itemMast.getString("ItemExt");
									strItemTitleLO = itemMast.getString("ItemTitleLO");
									strItemId = itemMast.getString("ItemId");
									strExcCatRanking = itemMast.getString("ExcCatRanking");
									strExpiry = itemMast.getString("Expiry");
									strMediaHeight = itemMast.getString("MediaHeight");
									strMediaKey = itemMast.getString("MediaKey");
									strAppDownload = itemMast.getString("AppDownload");



									HashMap<String, String> hashItemMast = new HashMap<String, String>();
									hashItemMast.put("BioName", strBioName);
									hashItemMast.put("MediaWidth", strMediaWidth);
									hashItemMast.put("CustCatID", strCustCatID);
									hashItemMast.put("WebCatID", strWebCatID);
									hashItemMast.put("Generic", strGeneric);
									hashItemMast.put("ItemCode", strItemCode);
									hashItemMast.put("ItemType", strItemType);
									hashItemMast.put("BioID", strBioID);
									hashItemMast.put("Duration", strDuration);
									hashItemMast.put("ItemTitleEN", strItemTitleEN);
									hashItemMast.put("DateCreated", strDateCreated);
									hashItemMast.put("ItemExt", strItemExt);
									hashItemMast.put("ItemTitleLO", strItemTitleLO);
									hashItemMast.put("ItemId", strItemId);
									hashItemMast.put("ExcCatRanking", strExcCatRanking);
									hashItemMast.put("Expiry", strExpiry);
									hashItemMast.put("MediaHeight", strMediaHeight);
									hashItemMast.put("MediaKey", strMediaKey);
									hashItemMast.put("AppDownload", strAppDownload);
									arrListItemMast.add(hashItemMast);
								}

								for(int i=0;i<arrListItemMast.size();i++){
									Log.i(TAG, LOGTAG+"arrListItemMast "+arrListItemMast.size()+" - "+i+" "+
											String.valueOf(arrListItemMast.get(i)));
									strBioName = arrListItemMast.get(i).get("BioName");
									strMediaWidth = arrListItemMast.get(i).get("MediaWidth");
									strWebCatID = arrListItemMast.get(i).get("WebCatID");
									strCustCatID = arrListItemMast.get(i).get("CustCatID");
									strGeneric= arrListItemMast.get(i).get("Generic");
									strItemCode = arrListItemMast.get(i).get("ItemCode");
									strItemType = arrListItemMast.get(i).get("ItemType");
									strBioID = arrListItemMast.get(i).get("BioID");
									strDuration = arrListItemMast.get(i).get("Duration");
									strItemTitleEN  = arrListItemMast.get(i).get("ItemTitleEN");
									strDateCreated = arrListItemMast.get(i).get("DateCreated");
									strItemExt = arrListItemMast.get(i).get("ItemExt");
									strItemTitleLO = arrListItemMast.get(i).get("ItemTitleLO");
									strItemId = arrListItemMast.get(i).get("ItemId");
									strExcCatRanking = arrListItemMast.get(i).get("ExcCatRanking");
									strExpiry = arrListItemMast.get(i).get("Expiry");
									strMediaHeight = arrListItemMast.get(i).get("MediaHeight");
									strMediaKey = arrListItemMast.get(i).get("MediaKey");
									strAppDownload = arrListItemMast.get(i).get("AppDownload");

									// items created within the last 15 days get read status 1 (new releases)
									String strReadStatus="0";
									// getDaysCount turns DateCreated into an age in days, and the
									// window is 0 to 14 inclusive. For example, an age of 3 stores
									// '1', an age of 15 stores '0', and a negative age also stores
									// '0'.
									int DiffDays = MyAppInfo.getDaysCount(strDateCreated);
									if(DiffDays >=0 && DiffDays < 15){

										strReadStatus="1";
									}


									MyAppInfo.InsertOrUpdateMediaItemMastTable(getActivity(), strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric, strItemCode, 
											strItemType, strBioID, strDuration, strItemTitleEN, strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, 
											strMediaHeight, strMediaKey, strAppDownload, strReadStatus);
								}


								// The sync time is formatted with the pattern
								// yyyy-MM-dd'T'HH:mm:ss in the default locale, which
								// onActivityCreated set from the stored language. It is recorded
								// only after AK01, so a rejected or failed detail request leaves
								// the previous sync time to be sent again.
								String strDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Calendar.getInstance().getTime());
								Log.d(TAG, LOGTAG+"fetchMediaItemDetail strDate "+strDate);
								MyAppInfo.InsertOrUpdateSyncDB(getActivity(), strDate, MyAppInfo.Sync_MediaLibrary);


							} else if(strErrorCode.equalsIgnoreCase("AK02")){
								String strMessage = getResources().getString(R.string.cep_invalid_input);

								DisplayNotice(strMessage);	
							} else if(strErrorCode.equalsIgnoreCase("AK03")){
								String strMessage = getResources().getString(R.string.cep_invalid_installationid);

								DisplayNotice(strMessage);	
							} else if(strErrorCode.equalsIgnoreCase("AK04")){
								String strMessage = getResources().getString(R.string.some_error_occurred);

								DisplayNotice(strMessage);	
							} else if(strErrorCode.equalsIgnoreCase("AK05")){
								String strMessage = getResources().getString(R.string.media_lib_itemid_not_exist);

								DisplayNotice(strMessage);	
							} 
						} 

						// Runs for every parsed status, including AK02 to AK05. The list then
						// shows whatever the database now holds, including the categories and
						// deletions applied by the first step.
						loadMediaLibraryDB();

					} catch (Exception e) {
						Log.e(TAG, LOGTAG+"Exception "+e);
					}
					// Placed outside the try, so the dialog closes even when parsing or storing
					// threw.
					loadingProgress.dismiss();

				}

			}
		};
		// Worker thread for the detail request. A failure reaches the handler as a null message.
		final Thread thread = new Thread() {

			@Override
			public void run() {
				MyHttpClient httpRequest = new MyHttpClient(getActivity());
				String strMessage = null;
				try { 
					strMessage  = httpRequest.mediaMLItemDetail(urlString_final,strInstallationID,strItemId);

				} catch (Exception e) {
					Log.e(TAG, LOGTAG+"fetchMediaItemDetail Exception "+e);

				}

				Message msg = handler.obtainMessage(1, strMessage);
				handler.sendMessage(msg);
			}
		};

		thread.start();
	}



	@Override
	public void onDetach() {
		super.onDetach();		
	}


	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, LOGTAG+" onPause ");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_cep, menu);
		// The menu is kept so that the sort popup can later change the settings icon.
		menuFrag = menu;
		SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.cep_search).getActionView();
		// Ties the search box to the host activity's searchable configuration obtained from the
		// SearchManager.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				Log.d(TAG, LOGTAG+"searchView query submit "+query);
				// Empty queries, and submits that arrive while searchEnable is set, are ignored.
				if(!TextUtils.isEmpty(query) && !searchEnable){
					Log.d(TAG, LOGTAG+"searchView searchEnable is false, start to search");
					searchEnable = true;
					// Queries shorter than three characters are refused with a notice. For
					// example, 'ab' shows the notice, while 'abc' searches the media data in the
					// database.
					if(query.length() >= 3){

						// The result goes into the shared static MyAppInfo.searchMediaList before
						// MediaItemList is started. The next search or category tap replaces it.
						MyAppInfo.searchMediaList = MyAppInfo.getMediaSearchData(getActivity(), query);

						Log.d(TAG, LOGTAG+"arrList "+MyAppInfo.searchMediaList.size()+" MyAppInfo.searchMediaList... "+
								MyAppInfo.searchMediaList);


						if(MyAppInfo.searchMediaList.size() > 0){
							// Search mode is marked by SearchKey true, with empty CatID, Type and
							// descriptions. The title is the localized library name followed by
							// the search label.
							Bundle bundle = new Bundle();
							bundle.putString("InstallationID", strInstallationID);
							bundle.putString("CatID", "");
							String strTitleEN = getResources().getString(R.string.media_library) +" "+
									getResources().getString(R.string.cep_search);
							bundle.putString("TitleEN", strTitleEN);
							bundle.putString("Type", "");
							bundle.putBoolean("SearchKey", true);
							bundle.putString("Description", "");
							bundle.putString("DescriptionTitle", "");
							Intent intent = new Intent(getActivity(), MediaItemList.class);
							intent.putExtras(bundle);
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
							searchEnable = false;
							// Collapsing the search view and hiding the keyboard leaves the list
							// screen as it was when the user returns.
							searchView.onActionViewCollapsed();
							View view = getActivity().getCurrentFocus();
							if (view!= null) {
								InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
										Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							}
						}
						else {
							String strNoData = getResources().getString(R.string.no_results_found);
							DisplayNotice(strNoData);
							searchEnable = false;
							searchView.onActionViewCollapsed();
							View view = getActivity().getCurrentFocus();
							if (view!= null) {
								InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
										Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							}
						}
					}
					else {
						String strNoResults = getResources().getString(R.string.please_enter_3_characters);
						DisplayNotice(strNoResults);

						searchEnable = false;
					}
				}
				else {
					Log.d(TAG, LOGTAG+"searchView searchEnable is already true");
				}

				// Returning false lets SearchView also carry out its default action, as the
				// OnQueryTextListener contract defines.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
		final Animation searchInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.search_in);
		searchView.setIconifiedByDefault(true);
		// The search_in animation plays each time the query field gains focus; losing focus does
		// nothing.
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchView.startAnimation(searchInAnim);
				}
			}
		});
		super.onCreateOptionsMenu(menu, inflater);
	}


	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (((MediaLibrary) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		switch (item.getItemId()) {
		case R.id.cep_settings:
			// The popup is anchored to the settings item's view, which the activity finds by the
			// menu item id.
			showSortPopup(getActivity().findViewById(R.id.cep_settings), R.menu.menu_cep_sort);
			break;
		}
		// Returns true for every item, so selections this fragment does not handle are still
		// reported as consumed.
		return true;
	}

	/**
	 * Both choices check reverse before acting, so repeating one has no effect. Oldest flips
	 * arrListMedia only when it is in load order, and latest flips it back only when it is
	 * flipped. For example, [New releases, A, B] becomes [B, A, New releases] on oldest, stays
	 * that way on a second oldest, and returns on latest. While the flipped order shows, the
	 * settings icon uses the highlighted drawable.
	 */
	private void showSortPopup(View v, int menuRes) {
		PopupMenu p = new PopupMenu(getActivity(), v);
		MenuInflater menuInflater = p.getMenuInflater();
		menuInflater.inflate(menuRes, p.getMenu());

		p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId()==R.id.cep_oldest){
					Log.d(TAG, LOGTAG+" cep_oldest");
					if(!reverse){
						Log.d(TAG, LOGTAG+"reverse false revert to modify");
						MenuItem UnReadItem = menuFrag.findItem(R.id.cep_settings);
						UnReadItem.setIcon(R.drawable.filter_highlight);
						Collections.reverse(arrListMedia);
						MediaAdapter adapter = new MediaAdapter(arrListMedia, getActivity());
						adapter.notifyDataSetChanged();
						listV.setAdapter(adapter);
						reverse=true;
					}
				}else if(item.getItemId()==R.id.cep_latest){
					Log.d(TAG, LOGTAG+" cep_latest");
					if(reverse){
						Log.d(TAG, LOGTAG+"reverse true revert to original");
						MenuItem UnReadItem = menuFrag.findItem(R.id.cep_settings);
						UnReadItem.setIcon(R.drawable.filter);
						Collections.reverse(arrListMedia);
						MediaAdapter adapter = new MediaAdapter(arrListMedia, getActivity());
						adapter.notifyDataSetChanged();
						listV.setAdapter(adapter);
						reverse=false;
					}
				}
				return true;
			}
		});

		p.show();
	}



	/**
	 * A network that is still connecting counts as online. No active network means offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Takes the rows selected by ReadStatus with the values '1' and '2'. Those whose age has left
	 * the 0 to 14 day window are rewritten with read status '0'. Rows still inside the window are
	 * not written at all, so their stored status stays unchanged.
	 */
	private void updateReadStatus() {
		Log.e(TAG, LOGTAG+"updateReadStatus ");

		ArrayList<HashMap<String, String>> arraylist = MyAppInfo.getMediaItemDataDB_NewRelease(getActivity(), 
				"ReadStatus", "1", "2");

		for(int i=0;i<arraylist.size();i++){
			String strBioName = arraylist.get(i).get("BioName");
			String strMediaWidth = arraylist.get(i).get("MediaWidth");
			String strWebCatID = arraylist.get(i).get("WebCatID");
			String strCustCatID = arraylist.get(i).get("CustCatID");
			String strGeneric= arraylist.get(i).get("Generic");
			String strItemCode = arraylist.get(i).get("ItemCode");
			String strItemType = arraylist.get(i).get("ItemType");
			String strBioID = arraylist.get(i).get("BioID");
			String strDuration = arraylist.get(i).get("Duration");
			String strItemTitleEN  = arraylist.get(i).get("ItemTitleEN");
			String strDateCreated = arraylist.get(i).get("DateCreated");
			String strItemExt = arraylist.get(i).get("ItemExt");
			String strItemTitleLO = arraylist.get(i).get("ItemTitleLO");
			String strItemId = arraylist.get(i).get("ItemId");
			String strExcCatRanking = arraylist.get(i).get("ExcCatRanking");
			String strExpiry = arraylist.get(i).get("Expiry");
			String strMediaHeight = arraylist.get(i).get("MediaHeight");
			String strMediaKey = arraylist.get(i).get("MediaKey");
			String strAppDownload = arraylist.get(i).get("AppDownload");

			// items older than 15 days are no longer new releases
			String strReadStatus="0";
			// For example, an item aged 20 days is rewritten with '0', while one aged 10 days is
			// skipped.
			int DiffDays = MyAppInfo.getDaysCount(strDateCreated);
			if(DiffDays >=0 && DiffDays < 15){

				strReadStatus="1";
			}
			else {
				MyAppInfo.InsertOrUpdateMediaItemMastTable(getActivity(), strBioName, strMediaWidth, 
						strWebCatID, strCustCatID, strGeneric, strItemCode, 
						strItemType, strBioID, strDuration, strItemTitleEN, strDateCreated, strItemExt, strItemTitleLO, strItemId, 
						strExcCatRanking, strExpiry, 
						strMediaHeight, strMediaKey, strAppDownload, strReadStatus);
			}
		}

	}

	/**
	 * Builds the rows in display order. First comes one new-releases row with CatID '000',
	 * SortRank 0, type '' and text from resources, added only if the ReadStatus query for '1' and
	 * '2' returns any row. Then come customer categories from MediaCustTable with type 'Cust', and
	 * then web categories from MediaWebTable with type 'Web'. A category row is kept only if
	 * MediaItemMastTable holds at least one item with its id.
	 */
	protected ArrayList<MediaItem> getMediaDataDB() {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();

		dbHelper = new DbHelper(context);
		Cursor cursor1 = dbHelper.getDataColumn1_Or_Column2("MediaItemMastTable", "ReadStatus",
				"ReadStatus", "1", "2");
		if(cursor1.getCount() > 0){

			String strNewValues,strCatID,strTitleEN, strTitleLO,strDescLO,strDescEN,strType;

			final MediaItem medItem = new MediaItem();
			strNewValues = cursor1.getString(cursor1.getColumnIndex("ReadStatus"));

			// '000' is the marker that intentMethod checks in order to open the new-release items
			// instead of a category.
			strCatID = "000";
			medItem.setCatID(strCatID);
			int sortRankVal=0;
			medItem.setSortRank(sortRankVal);
			strTitleEN = getResources().getString(R.string.new_releases);	
			medItem.setTitleEN(strTitleEN);
			strTitleLO = getResources().getString(R.string.new_releases);	
			medItem.setTitleLO(strTitleLO);
			strDescLO = getResources().getString(R.string.new_releases_Desc);	
			medItem.setDescLO(strDescLO);
			strDescEN = getResources().getString(R.string.new_releases_Desc);	
			medItem.setDescEN(strDescEN);
			strType = "";	
			medItem.setType(strType);
			list.add(medItem);
			cursor1.close();
		}else{
			cursor1.close();
		}

		Cursor cursor =null;
		// Customer rows arrive in the order the helper returns for the SortRank and IsDefault
		// columns. That order is what the list shows, unless the sort popup flips it.
		try{
			dbHelper = new DbHelper(context);
			// Select All Query
			cursor = dbHelper.getAllTableData_Asec_Desc("MediaCustTable", "SortRank", "IsDefault");

			// go to top of the list before looping arrMediaCust
			cursor.moveToFirst();

			// looping through all rows and adding items to list
			if (cursor.getCount() > 0) {
				// The do-while relies on the moveToFirst and the count check above, so the first
				// row is read before moveToNext is tried.
				do {

					final MediaItem medItem = new MediaItem();
					String strCustCatID = cursor.getString(cursor.getColumnIndex("CustCatID"));
					int strtSortRank = cursor.getInt(cursor.getColumnIndex("SortRank"));
					String strTitleEN = cursor.getString(cursor.getColumnIndex("TitleEN"));
					String strTitleLO = cursor.getString(cursor.getColumnIndex("TitleLO"));
					String strDescLO = cursor.getString(cursor.getColumnIndex("DescLO"));
					String strDescEN = cursor.getString(cursor.getColumnIndex("DescEN"));

					Log.i(TAG, LOGTAG+"getMediaDataDB MediaCustTable strTitleEN "+strTitleEN+" strTitleLO "+strTitleLO+" strDescLO "+strDescLO);

					// Rows with a null CustCatID are skipped.
					if(strCustCatID!=null){
						medItem.setCatID(strCustCatID);
						medItem.setSortRank(strtSortRank);
						medItem.setTitleEN(strTitleEN);
						medItem.setTitleLO(strTitleLO);
						medItem.setDescLO(strDescLO);
						medItem.setDescEN(strDescEN);
						medItem.setType("Cust");			

						// the category is added only if it has media items
						int mediaCategorySize = getMediaCategorySize("CustCatID", strCustCatID);

						Log.d(TAG, LOGTAG+"getMediaDataDB MediaCustTable value count1 "+mediaCategorySize+" strTitleLO "+strTitleLO+" strDescLO "+strDescLO);
						if(mediaCategorySize > 0){
							list.add(medItem);
							Log.e(TAG, LOGTAG+"getMediaDataDB MediaCustTable added ");
						}
						else{
							Log.e(TAG, LOGTAG+"getMediaDataDB MediaCustTable not added ");
						}
					}
				} while (cursor.moveToNext());
			}
		}catch(NullPointerException e){
			Log.e(TAG, LOGTAG+" getMediaDataDB MediaCustTable NullPointerException "+e);
		}
		// closing cursor
		cursor.close();

		Cursor cursor2 =null;
		try{
			dbHelper = new DbHelper(context);
			// Select All Query
			cursor2 = dbHelper.getAllTableData_Asec("MediaWebTable", 
					"WCRanking");

			// go to top of the list before looping arrMediaWeb
			cursor2.moveToFirst();

			// looping through all rows and adding items to list
			if (cursor2.getCount() > 0) {
				// Web rows follow all customer rows, in the order returned for WCRanking. Rows
				// with a null WebCatID are skipped.
				do {

					final MediaItem medItem = new MediaItem();
					String strWebCatID = cursor2.getString(cursor2.getColumnIndex("WebCatID"));
					String strWCNameEN = cursor2.getString(cursor2.getColumnIndex("WCNameEN"));
					String strWCContentEN = cursor2.getString(cursor2.getColumnIndex("WCContentEN"));
					String strWCNameLO = cursor2.getString(cursor2.getColumnIndex("WCNameLO"));
					String strWCContentLO = cursor2.getString(cursor2.getColumnIndex("WCContentLO"));
					int strWCRanking = cursor2.getInt(cursor2.getColumnIndex("WCRanking"));
					Log.i(TAG, LOGTAG+"getMediaDataDB MediaWebTable strWCNameEN "+strWCNameEN+" strWCNameLO "+strWCNameLO+
							" strWCContentLO "+strWCContentLO);

					if(strWebCatID!=null){
						medItem.setCatID(strWebCatID);
						medItem.setSortRank(strWCRanking);
						medItem.setTitleEN(strWCNameEN);
						medItem.setTitleLO(strWCNameLO);
						medItem.setDescLO(strWCContentLO);
						medItem.setDescEN(strWCContentEN);
						medItem.setType("Web");			
						// the category is added only if it has media items
						int mediaCategorySize = getMediaCategorySize("WebCatID", strWebCatID);

						Log.i(TAG, LOGTAG+"getMediaDataDB MediaWebTable value count2 "+mediaCategorySize+" strWCNameLO "+strWCNameLO+
								" strWCContentLO "+strWCContentLO);
						if(mediaCategorySize > 0){
							list.add(medItem);
							Log.e(TAG, LOGTAG+"getMediaDataDB MediaWebTable added ");
						}
						else{
							Log.e(TAG, LOGTAG+"getMediaDataDB MediaWebTable not added ");
						}
					}
				} while (cursor2.moveToNext());
			}
		}catch(NullPointerException e){
			Log.e(TAG, LOGTAG+" getMediaDataDB MediaWebTable NullPointerException "+e);
		}
		// closing cursor and connection
		cursor2.close();
		// Closes the helper that was created last; the three cursors are already closed by this
		// point.
		dbHelper.Close_Database(LOGTAG+"getMediaDataDB");
		return list;
	}


	/**
	 * Counts the MediaItemMastTable rows whose columnName equals catID. It uses its own DbHelper,
	 * closed before returning, and that helper also replaces the dbHelper field.
	 */
	protected int getMediaCategorySize(String columnName, String catID) {
		final int mediaCategorySize;
		Cursor cursor1 =null;
		try{
			dbHelper = new DbHelper(context);
			cursor1 = dbHelper.getDataFromColumn("MediaItemMastTable", columnName, catID);
		}catch(NullPointerException e){			

		}

		mediaCategorySize = cursor1.getCount();
		// closing cursor and connection
		cursor1.close();
		dbHelper.Close_Database(LOGTAG+"getMediaCategorySize");
		return mediaCategorySize;
	}


	/**
	 * changeMediaStatus sets Media_Status to true once a sync reply leaves a non-empty list. When
	 * it is true, getMediaLibrary skips the network.
	 */
	public boolean getMediaStatus() {
		sharedpreferences =getActivity().getSharedPreferences("Channel21Prefs", 
				Context.MODE_PRIVATE);
		Log.e(TAG, LOGTAG+"getMediaStatus");
		// false unless the key has been stored
		boolean bKeyValue=false;
		if(sharedpreferences.contains("Media_Status")){

			bKeyValue = sharedpreferences.getBoolean("Media_Status", false);

			Log.d(TAG, LOGTAG+"getMediaStatus contains MediaKey "+bKeyValue);
		}
		return bKeyValue;
	}

	/**
	 * Read from the same preferences file as Media_Status. When it is true, getMediaLibrary loads
	 * from the database without syncing.
	 */
	public boolean getWiFiStatus() {
		sharedpreferences =getActivity().getSharedPreferences("Channel21Prefs", 
				Context.MODE_PRIVATE);
		Log.e(TAG, LOGTAG+"getWiFiStatus");
		// false unless the key has been stored
		boolean bKeyValue=false;
		if(sharedpreferences.contains("WIFI_Status")){

			bKeyValue = sharedpreferences.getBoolean("WIFI_Status", false);

			Log.d(TAG, LOGTAG+"getWiFiStatus contains WiFiKey "+bKeyValue);
		}
		return bKeyValue;
	}


	private void changeMediaStatus(boolean status){
		Log.e(TAG, LOGTAG+" changeMediaStatus as " +status);
		sharedpreferences =getActivity().getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);

		// editor saves preferences we updating
		SharedPreferences.Editor editor = sharedpreferences.edit();

		editor.putBoolean("Media_Status", status);

		// commit writes synchronously, and its result is not checked.
		editor.commit();
	}




	public void DisplayNotice(String message)
	{
		try
		{
			// getActivity() supplies the context, so the notice depends on the fragment still
			// being attached. Any exception is swallowed.
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

		} catch (Exception e) { /* the notice is best effort */ }
	}



	/**
	 * Renders the category rows and opens the tapped category. It reads strLanguage and
	 * strInstallationID from the enclosing fragment and starts activities through it.
	 */
	public class MediaAdapter extends BaseAdapter {
		private ArrayList<MediaItem> data;
		ImageLoader imageLoader;
		private Context context;
		private LayoutInflater inflater = null;

		public MediaAdapter(ArrayList<MediaItem> d, Context ctx) {
			data = d;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = ctx;
		}

		public int getCount() {
			// data is the same list object as the fragment's arrListMedia at construction, so the
			// count follows in-place reversals.
			return data.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the MediaItem.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			String strTitleEN, strTitleLO,strDescEN, strDescLO;

			// Recycled rows are reused, and a row is inflated only when there is no convertView.
			if (convertView == null)
				vi = inflater.inflate(R.layout.media_list, null);

			TickerView textVTitle = (TickerView) vi.findViewById(R.id.media_list_textVTitle);
			TextView textVDesc = (TextView) vi.findViewById(R.id.media_list_textVDesc);
			ImageView imagevLeft = (ImageView) vi.findViewById(R.id.media_list_imagevArrowLeft);
			ImageView imagevRight = (ImageView) vi.findViewById(R.id.media_list_imagevArrowRight);
			ImageView imageNewTag = (ImageView) vi.findViewById(R.id.media_list_imagevNewTag);
			imageNewTag.setVisibility(View.INVISIBLE);
			RelativeLayout medialist_relay = (RelativeLayout) vi.findViewById(R.id.media_list_relay);

			// With 'en', the EN text shows and falls back to LO when the EN value is empty or the
			// text 'null'; any other language does the reverse. For example, with language 'en',
			// TitleEN 'null' and TitleLO set, the LO title shows. A null title or description
			// would throw here, because equalsIgnoreCase is called on the value itself.
			if(strLanguage.equalsIgnoreCase("en")){
				Log.d(TAG, LOGTAG+" strLanguage "+strLanguage);
				strTitleEN = data.get(position).getTitleEN();

				if(strTitleEN.equalsIgnoreCase("") || strTitleEN.equalsIgnoreCase("null") || strTitleEN.equalsIgnoreCase(null)){
					textVTitle.setText(data.get(position).getTitleLO());

					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleEn "+strTitleEN+" display sec language "
							+position);
				}
				else{
					textVTitle.setText(data.get(position).getTitleEN());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleEn english "+strTitleEN+" "+position);
				}

				strDescEN = data.get(position).getDescEN();

				if(strDescEN.equalsIgnoreCase("") || strDescEN.equalsIgnoreCase("null") || strDescEN.equalsIgnoreCase(null)){
					textVDesc.setText(data.get(position).getDescLO());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescEn "+strDescEN+" display sec language "
							+position);
				}
				else{
					textVDesc.setText(data.get(position).getDescEN());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescEn "+strDescEN +" "+position);
				}
			}
			else{
				strTitleLO = data.get(position).getTitleLO();

				if(strTitleLO.equalsIgnoreCase("") || strTitleLO.equalsIgnoreCase("null") || strTitleLO.equalsIgnoreCase(null)){
					textVTitle.setText(data.get(position).getTitleEN());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleLO "+strTitleLO+" display english "
							+position);
				}
				else{
					textVTitle.setText(data.get(position).getTitleLO());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleLO "+strTitleLO+" "+position);
				}

				strDescLO = data.get(position).getDescLO();
				if(strDescLO.equalsIgnoreCase("") 
						|| strDescLO.equalsIgnoreCase("null") 
						|| strDescLO.equalsIgnoreCase(null)){

					textVDesc.setText(data.get(position).getDescEN());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescLO "+strDescLO+" display english "
							+position);
				}
				else{
					textVDesc.setText(data.get(position).getDescLO());
					Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescLO "+strDescLO+" "+position);
				}
			}

			// The listener is replaced on every bind, so a recycled row opens its current
			// position.
			medialist_relay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentMethod(position);

				}
			});
			return vi;
		}


		/**
		 * Loads the items for row i into MyAppInfo.searchMediaList. If there are any, it starts
		 * MediaItemList with the localized title and description; otherwise it shows
		 * no_data_found.
		 */
		protected void intentMethod(int i) {
			String title,id,description,columnName;

			Log.d(TAG, LOGTAG+"intentMethod type "+data.get(i).getType()+" id "+data.get(i).getCatID());

			id = data.get(i).getCatID();

			// Any type other than 'Cust' queries by WebCatID. The new-releases row's empty type
			// would too, but its '000' id takes the branch below first.
			if(data.get(i).getType().equalsIgnoreCase("Cust"))
				columnName = "CustCatID";
			else
				columnName = "WebCatID";


			if(id.equalsIgnoreCase("000")){
				Log.d(TAG, LOGTAG+"intentMethod get read status values as 1 ");
				MyAppInfo.searchMediaList = MyAppInfo.getMediaItemDataDB_NewRelease(getActivity(), "ReadStatus", "1", "2");

			}else{
				MyAppInfo.searchMediaList = MyAppInfo.getMediaItemDataDB(getActivity(), columnName, id);

			}

			if(MyAppInfo.searchMediaList.size() > 0){

				// Uses the same language choice and fallback as getView for the text passed on.
				if(strLanguage.equalsIgnoreCase("en")){
					title = data.get(i).getTitleEN();
					if(title.equalsIgnoreCase("") ||
							title.equalsIgnoreCase("null") ||
							title.equalsIgnoreCase(null)){
						title = data.get(i).getTitleLO();

						title = data.get(i).getTitleLO();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleEn "+title+" strDescTitle "
								+title);
					}
					else{
						title = data.get(i).getTitleEN();

						title = data.get(i).getTitleEN();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleLO "+title+" strDescTitle "
								+title);
					}

					description = data.get(i).getDescEN();
					if(description.equalsIgnoreCase("") ||
							description.equalsIgnoreCase("null") ||
							description.equalsIgnoreCase(null)){
						description = data.get(i).getDescLO();

						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescEn "+description);
					}
					else{
						description = data.get(i).getDescEN();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescLO "+description);
					}

				}
				else{
					title = data.get(i).getTitleLO();
					if(title.equalsIgnoreCase("") ||
							title.equalsIgnoreCase("null") ||
							title.equalsIgnoreCase(null)){
						title = data.get(i).getTitleEN();

						title = data.get(i).getTitleEN();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleEn "+title+" strDescTitle "
								+title);
					}
					else{
						title = data.get(i).getTitleLO();

						title = data.get(i).getTitleLO();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strTitleLO "+title+" strDescTitle "
								+title);
					}

					description = data.get(i).getDescLO();
					if(description.equalsIgnoreCase("") ||
							description.equalsIgnoreCase("null") ||
							description.equalsIgnoreCase(null)){
						description = data.get(i).getDescEN();

						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescEn "+description);
					}
					else{
						description = data.get(i).getDescLO();
						Log.d(TAG, LOGTAG+" strLanguage "+strLanguage+" strDescLO "+description);
					}
				}


				// The chosen title is sent as both TitleEN and DescriptionTitle, whatever the
				// language. SearchKey false marks a category listing rather than a search.
				Bundle bundle = new Bundle();
				bundle.putString("InstallationID",strInstallationID);
				bundle.putString("CatID", data.get(i).getCatID());
				bundle.putString("TitleEN",title);
				bundle.putString("Type", data.get(i).getType());
				bundle.putBoolean("SearchKey",false);
				bundle.putString("Description", description);
				bundle.putString("DescriptionTitle", title);
				Intent intent = new Intent(getActivity(), MediaItemList.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			else{
				String strNoData = getResources().getString(R.string.no_data_found);
				DisplayNotice(strNoData);
			}
		}
	}

	private void dialogMethod(View v) {
	}
}
