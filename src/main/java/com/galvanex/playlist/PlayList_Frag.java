/*
 * Shows the user's playlists in a list and lets the user create, rename, delete and open them.
 * When the activity is ready, it applies a stored language to the resources, reads the
 * installation ID from the stored credentials, and binds the playlists returned by
 * MyAppInfo.getPLaylist to a MediaAdapter. The menu's add item and each row's edit and delete
 * icons open dialogs that write through MyAppInfo. On success, each of these reloads the playlists
 * and sets a new adapter on the list. Tapping a row reads that playlist's media rows from the
 * local database, and PlayList_Files is started only if at least one row comes back.
 */
package com.galvanex.playlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.adapter.MediaItem;
import com.galvanex.database.DbHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class PlayList_Frag extends Fragment{

	private static final String LOGTAG = "PlayListNew ";
	private static final String TAG = "Channel21";
	/**
	 * Filled from the first credentials entry in onActivityCreated and passed to PlayList_Files in
	 * the launch bundle.
	 */
	String strInstallationID = "";
	/**
	 * Playlist maps behind the current adapter. Create, rename and delete replace it with a new
	 * list, but the align branch in onActivityCreated reverses it in place, which also reorders
	 * any adapter still holding it.
	 */
	ArrayList<HashMap<String, String>> arrPlayList = new ArrayList<HashMap<String, String>>();
	ListView listV; MediaAdapter mAdapter;
	/**
	 * When align is true, onActivityCreated reverses the cached list instead of reloading it, and
	 * reverse records whether the list is currently reversed. Both start false, so the first run
	 * reloads.
	 */
	boolean align = false, reverse = false;
	String strUpdateItems = "";
	Menu menuFrag;
	/**
	 * Both are set in onCreateView. getPlayDataDB overwrites dbHelper with a new helper on each
	 * call.
	 */
	DbHelper dbHelper; Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// attachToRoot is false because the fragment's container adds the returned view itself.
		View v = inflater.inflate(R.layout.cep, container, false);

		// A NullPointerException here is only logged and the inflated view is still returned.
		try {
			context = getActivity();
			dbHelper = new DbHelper(context);
		} catch (NullPointerException e) {
			Log.e(TAG,LOGTAG+ "dbHelper NullPointerException "+e);
		}

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called, and the add item never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String language="";
		language = MyAppInfo.getLoginDataDB(getActivity(),"LoginStatusTable","Language", "LoginData", "Key");
		Log.d(TAG,LOGTAG+ "str language "+ language);
		// equalsIgnoreCase(null) is false for any string, so in effect only an empty stored
		// language skips the locale change.
		if(language.equalsIgnoreCase("") || language.equalsIgnoreCase(null)) {
			Log.e(TAG,	LOGTAG+ "str language is null");
		}else {
			// Sets the process default locale and pushes it into the activity's resources, so
			// later getString calls for dialog titles and toasts resolve in the chosen language.
			Locale locale= new Locale(language);
			Locale.setDefault(locale);
			Configuration configuration= new Configuration();
			configuration.locale = locale;
			getActivity().getResources().updateConfiguration(configuration, getActivity().getResources().getDisplayMetrics());
		}

		MyAppInfo.userDataList = MyAppInfo.getUserCredentials(getActivity());
		// Takes the first credentials map, so getUserCredentials must return at least one entry or
		// get(0) throws IndexOutOfBoundsException.
		strInstallationID = MyAppInfo.userDataList.get(0).get("InstallationID");
		Log.d(TAG, LOGTAG+ "else strInstallationID "+ strInstallationID);


		Log.d(TAG, LOGTAG+ "onActivityCreated align "+align+" reverse "+reverse);
		// The lookup goes through the activity, so this id must exist in the activity's view
		// hierarchy by the time onActivityCreated runs.
		listV = (ListView) getActivity().findViewById(R.id.cep_listView1);
		// toggles the list order between original and reversed
		if(align == true) {
			// Trace with a cached list and reverse false: the list is reversed, a new adapter is
			// bound, and reverse becomes true. On the next pass, reverse is true, so the list is
			// reversed back in place and this branch sets no adapter.
			if(arrPlayList.size() > 0) {
				if(reverse == false) {
					Log.d(TAG, LOGTAG+ "reverse false revert to modify");
					Collections.reverse(arrPlayList);
					mAdapter = new MediaAdapter(arrPlayList,getActivity()); 
					mAdapter.notifyDataSetChanged();
					listV.setAdapter(mAdapter); 
					reverse = true; align = true;
				}else if (reverse == true) {
					Log.d(TAG, LOGTAG+ "reverse true revert to original");
					Collections.reverse(arrPlayList);
					reverse = false; align = true;
				}
			}else if(arrPlayList.size() == 0){
				// An empty cache falls back to a full reload.
				getPlayListValues();
			}
		}else {
			getPlayListValues();
		}		
	}

	/**
	 * Replaces the cache with a fresh query and binds a new adapter, so listV must already be
	 * assigned.
	 */
	private void getPlayListValues() {	
		arrPlayList = MyAppInfo.getPLaylist(getActivity());
		mAdapter = new MediaAdapter(arrPlayList,getActivity());
		listV.setAdapter(mAdapter);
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
		inflater.inflate(R.menu.menu_playlist, menu);
		this.menuFrag = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The host's drawer toggle gets first claim on the click. The cast requires the host
		// activity to be PlayListNew.
		if (((PlayListNew) getActivity()).mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int id = item.getItemId();
		// Home does nothing here, and because the method returns true for every item, all
		// selections count as handled.
		if (id == android.R.id.home) {

		}else if (id == R.id.menu_playlist_add) {
			createDialog();
		}
		return true;
	}
	//********************************************************************************************************
	protected void createDialog() {	
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());	
		alertDialog.setTitle(getResources().getString(R.string.Create_New_PlayList));//Create New PlayList
		alertDialog.setMessage(getResources().getString(R.string.Enter_Playlist_Name));		//Enter Playlist Name

		final EditText eInput = new EditText(getActivity());
		eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		alertDialog.setView(eInput);
		// A null positive listener is used so the button's click can be replaced after show(). The
		// replacement handler leaves the dialog open when the name is blank or taken.
		alertDialog.setPositiveButton(getResources().getString(R.string.OK),null);
		alertDialog.setNegativeButton(getResources().getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});	
		final AlertDialog alert = alertDialog.create();
		alert.show();
		// getButton only returns the button after show(), so this step must follow alert.show().
		Button b = alert.getButton(AlertDialog.BUTTON_POSITIVE);
		b.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String strName = eInput.getEditableText().toString().trim();
				// A name made only of spaces trims to length 0 and gets the enter-name notice.
				if(strName.length() > 0) {						
					arrPlayList = MyAppInfo.getPLaylist(getActivity());
					Log.d(TAG, LOGTAG+ "strName " +strName +" MyAppInfo.playListName "+ MyAppInfo.playListName);
					// true means the name is free and gets created; false keeps the dialog open
					// with an already-exists notice.
					boolean bVal = MyAppInfo.checkDuplicatePlayList(strName,MyAppInfo.playListName);
					if(bVal == true) {						
						// The playlist is created by the call inside this log message, so removing
						// the log line would also drop the insert.
						Log.d(TAG, LOGTAG+"new playlist id "+ MyAppInfo.createDeletePlayList(getActivity(),strName) +" checkDuplicatePlayList bVal "+bVal);
						arrPlayList = MyAppInfo.getPLaylist(getActivity());
						Log.d(TAG, LOGTAG+ "arrPlayList size "+ arrPlayList.size());
						// Rebinding a new adapter to the freshly read list makes the new playlist
						// show up.
						mAdapter = new MediaAdapter(arrPlayList,getActivity());
						mAdapter.notifyDataSetChanged();
						listV.setAdapter(mAdapter);
						alert.dismiss();

					}else if (bVal == false) {
						Log.d(TAG, LOGTAG+ "playlistname already exists checkDuplicatePlayList bVal "+bVal);
						DisplayNotice(getResources().getString(R.string.playlist_already_exists));
					}

				}else {
					DisplayNotice(getResources().getString(R.string.playlist_enter_name));
				}
			}
		});
	}

	/**
	 * Returns false when there is no active network at all, and otherwise true only if that
	 * network is connected or connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	//*********************************************************************************************************
	protected ArrayList<MediaItem> getMediaDataDB_notuse() {		
		return null;			
	}
	/**
	 * Reads every PlayListCepMediaDateTable row whose playlistid equals strMediaKey into one map
	 * per row, keyed by column name. intentMethod uses only the size of the result to decide
	 * whether the playlist can be opened.
	 */
	protected ArrayList<HashMap<String, String>> getPlayDataDB(String strMediaKey) {		
		ArrayList<HashMap<String, String>> arrList = new ArrayList<HashMap<String, String>>();			
		Cursor cursor = null;
		try {			
			// Each call opens its own helper, which Close_Database releases before returning.
			dbHelper = new DbHelper(context);			
			cursor = dbHelper.getDataFromColumn("PlayListCepMediaDateTable","playlistid", strMediaKey);
			// moveToFirst comes before the count test, and the do-while reads the current row
			// before advancing, so a single row is still read. An empty cursor yields an empty
			// list.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					HashMap<String, String> mHash = new HashMap<String, String>();

					//playlist data table-PlayListCepMediaDateTable
					String str_BioName 	= 	cursor.getString(cursor.getColumnIndex("BioName"));
					String str_MediaWidth 	= 	cursor.getString(cursor.getColumnIndex("MediaWidth"));
					String str_WebCatID 		= 	cursor.getString(cursor.getColumnIndex("WebCatID"));
					String str_CustCatID 	= 	cursor.getString(cursor.getColumnIndex("CustCatID"));
					String str_Generic 		= 	cursor.getString(cursor.getColumnIndex("Generic"));
					String str_ItemCode 		= 	cursor.getString(cursor.getColumnIndex("ItemCode"));
					String str_ItemType 		= 	cursor.getString(cursor.getColumnIndex("ItemType"));
					String str_BioID 		= 	cursor.getString(cursor.getColumnIndex("BioID"));
					String str_Duration 		= 	cursor.getString(cursor.getColumnIndex("Duration"));
					String str_ItemTitleEN 	= 	cursor.getString(cursor.getColumnIndex("ItemTitleEN"));
					String str_DateCreated = 	cursor.getString(cursor.getColumnIndex("DateCreated"));
					String str_ItemExt 		= 	cursor.getString(cursor.getColumnIndex("ItemExt"));
					String str_ItemTitleLO = 	cursor.getString(cursor.getColumnIndex("ItemTitleLO"));
					String str_ItemId 		= 	cursor.getString(cursor.getColumnIndex("ItemId"));
					String str_ExcCatRanking = cursor.getString(cursor.getColumnIndex("ExcCatRanking"));
					String str_Expiry 		= 	cursor.getString(cursor.getColumnIndex("Expiry"));
					String str_MediaHeight = 	cursor.getString(cursor.getColumnIndex("MediaHeight"));
					String str_MediaKey 		= 	cursor.getString(cursor.getColumnIndex("MediaKey"));

					String str_plist_id 		= 	cursor.getString(cursor.getColumnIndex("playlistid"));
					String str_media 		= 	cursor.getString(cursor.getColumnIndex("Cep_0_Media_1"));
					String str_FileTitle 		= 	cursor.getString(cursor.getColumnIndex("FileTitle"));
					String str_FileWidth 		= 	cursor.getString(cursor.getColumnIndex("FileWidth"));
					String str_FileAuthor 	= 	cursor.getString(cursor.getColumnIndex("FileAuthor"));
					String str_FileDesc 		= 	cursor.getString(cursor.getColumnIndex("FileDesc"));
					String str_FileKey 		= 	cursor.getString(cursor.getColumnIndex("FileKey"));
					String str_FileHeight 	= 	cursor.getString(cursor.getColumnIndex("FileHeight"));
					String str_FileDuration= 	cursor.getString(cursor.getColumnIndex("FileDuration"));
					String str_FileExt 		= 	cursor.getString(cursor.getColumnIndex("FileExt"));
					String str_CepFileID 	= 	cursor.getString(cursor.getColumnIndex("CepFileID"));
					String str_Cepmonth 		= 	cursor.getString(cursor.getColumnIndex("CepMonth"));
					String str_CepMonthID = 	cursor.getString(cursor.getColumnIndex("CepMonthID"));
					String str_Cepmonthval = 	cursor.getString(cursor.getColumnIndex("CepMonthValue"));

					// Rows with a null ItemId or CustCatID are skipped. For example, 3 matching
					// rows with one null ItemId produce a list of 2.
					if(str_ItemId !=null && str_CustCatID !=null ) {		
						mHash.put("BioName",str_BioName);
						mHash.put("MediaWidth",str_MediaWidth);
						mHash.put("WebCatID",str_WebCatID);
						mHash.put("CustCatID",str_CustCatID);
						mHash.put("Generic",str_Generic);
						mHash.put("ItemCode",str_ItemCode);
						mHash.put("ItemType",str_ItemType);
						mHash.put("BioID",str_BioID);
						mHash.put("Duration",str_Duration);
						mHash.put("ItemTitleEN",str_ItemTitleEN);
						mHash.put("DateCreated",str_DateCreated);
						mHash.put("ItemExt",str_ItemExt);
						mHash.put("ItemTitleLO",str_ItemTitleLO);
						mHash.put("ItemId",str_ItemId);
						mHash.put("ExcCatRanking",str_ExcCatRanking);
						mHash.put("Expiry",str_Expiry);
						mHash.put("MediaHeight",str_MediaHeight);
						mHash.put("MediaKey",str_MediaKey);

						mHash.put("playlistid",str_plist_id);
						mHash.put("Cep_0_Media_1",str_media);

						mHash.put("FileTitle",str_FileTitle);
						mHash.put("FileWidth",str_FileWidth);
						mHash.put("FileAuthor",str_FileAuthor);
						mHash.put("FileDesc",str_FileDesc);
						mHash.put("FileKey",str_FileKey);
						mHash.put("FileHeight",str_FileHeight);
						mHash.put("FileDuration",str_FileDuration);
						mHash.put("FileExt",str_FileExt);
						mHash.put("CepFileID",str_CepFileID);
						mHash.put("CepMonth",str_Cepmonth);
						mHash.put("CepMonthID",str_CepMonthID);
						mHash.put("CepMonthValue",str_Cepmonthval);

						// Each entry starts as not playing and with an empty download path.
						mHash.put("NowPlay","0");
						mHash.put("DownFilePath","");

						arrList.add(mHash);		
					}	
				} while (cursor.moveToNext());
			}
		} catch (NullPointerException e) {
		}				
		// Runs after the try/catch, so a NullPointerException in the loop still reaches close and
		// returns the rows collected up to that point.
		cursor.close();
		dbHelper.Close_Database("PlayList_Frag getPlayDataDB");		

		return arrList;			
	}

	/**
	 * Shows a short toast. Any exception thrown while building or showing it is swallowed, so that
	 * notice is simply lost.
	 */
	public void DisplayNotice(String str) {
		try {			
			Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {}
	}
	private void showSortPopup( View v, int align ) {
	}  
	
	//******************************************************************************************************
	public class MediaAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater=null; 
		ImageLoader imageLoader; 
		private Context context;

		public MediaAdapter(ArrayList<HashMap<String, String>> arr,Context ctx) {
			data=arr;
			inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			context = ctx;
		}

		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position rather than the map, so click handlers read data.get(position)
			// directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi=convertView;

			// Recycled rows are reused. Texts, icons and every listener are reset on each bind, so
			// a reused row never keeps the actions of the position it showed before.
			if(convertView==null) vi = inflater.inflate(R.layout.listmediashare, null);
			TextView text=(TextView)vi.findViewById(R.id.Mediasharetitle);
			TextView text2=(TextView)vi.findViewById(R.id.MediashareviewSample);
			text.setText(""); text2.setText("");

			ImageView image=(ImageView)vi.findViewById(R.id.MediashareimageView1);
			final ImageView imv_preview = (ImageView) vi.findViewById(R.id.Mediashare_list_imagevPreview);
			final ImageView imv_share = (ImageView) vi.findViewById(R.id.Mediashare_list_imagevShare);

			image.setImageResource(R.drawable.playlist_icon);imv_preview.setImageResource(R.drawable.playlist_edit_click);
			// Playlist id "1" is treated as the default playlist. Its delete icon is drawn
			// disabled, and the delete handler refuses it with a notice instead of opening the
			// confirm dialog.
			if(data.get(position).get("playlistid").equalsIgnoreCase("1")) {
				imv_share.setImageResource(R.drawable.playlist_delete_click_disabled);
			}else {
				imv_share.setImageResource(R.drawable.playlist_delete_click);
			}

			final RelativeLayout relay = (RelativeLayout) vi.findViewById(R.id.Mediashare_relayBG);
			final RelativeLayout relayPlaylist = (RelativeLayout) vi.findViewById(R.id.Mediashare_relayPlaylist);
			relayPlaylist.setVisibility(View.VISIBLE);

			TextView plist_textV = (TextView) vi.findViewById(R.id.Mediashare_PlayListTextv);
			plist_textV.setText(data.get(position).get("playlistname"));

			imv_preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String str_playlist_name = data.get(position).get("playlistname");
					String str_playlist_id = data.get(position).get("playlistid");
					editDialog(str_playlist_name, str_playlist_id);
				}
			});
			imv_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String strPlayId = data.get(position).get("playlistid");
					if(strPlayId.equalsIgnoreCase("1")) {
						Log.e(TAG, LOGTAG+ "strPlayId  "+ strPlayId+ " default playlist can't be deleted");
						DisplayNotice(getResources().getString(R.string.cannot_remove_default_playlist));
					}else {
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						alert.setTitle(getResources().getString(R.string.DELETE));

						alert.setMessage(getResources().getString(R.string.delete_playlist_text))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.DELETE),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// A positive return from deletePlaylist counts as success. The
								// list is then reloaded and bound to a new adapter, while this
								// adapter is only notified.
								if(MyAppInfo.deletePlaylist(getActivity(), strPlayId) > 0) {								
									arrPlayList = MyAppInfo.getPLaylist(getActivity());
									MediaAdapter myAdap = new MediaAdapter(arrPlayList,getActivity());
									listV.setAdapter(myAdap);
									MediaAdapter.this.notifyDataSetChanged();
								}else {
									Log.e(TAG, LOGTAG+" not deleted ");
								}
							}
						}).setNegativeButton(getResources().getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.cancel();
							}
						});

						AlertDialog alertDialog = alert.create();
						alertDialog.show();					
					}					
				} 
			});
			// The playlist name area and the row background both open the playlist at this row.
			relayPlaylist.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					intentMethod(position);
				}
			});
			relay.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					intentMethod(position);
				}
			});				
			return vi;
		}
		/**
		 * Queries the playlist's media rows on the calling thread. A non-empty result launches
		 * PlayList_Files with the installation ID, playlist id and name. An empty one only shows
		 * the playlist-empty notice.
		 */
		protected void intentMethod(int position) {
			Log.d(TAG, LOGTAG+"intentMethod name "+data.get(position).get("playlistname") +" id "+data.get(position).get("playlistid"));
			String strPlayId = data.get(position).get("playlistid");			
			ArrayList<HashMap<String, String>> arrList = getPlayDataDB(strPlayId);
			if(arrList.size() > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("InstallationID", strInstallationID);
				bundle.putString("playlistid", data.get(position).get("playlistid"));
				bundle.putString("playlistname", data.get(position).get("playlistname"));

				Intent intent = new Intent(getActivity(),PlayList_Files.class);
				intent.putExtras(bundle);
				startActivity(intent);
				// The slide transition is applied right after startActivity so it replaces the
				// default animation for this launch.
				getActivity().overridePendingTransition(R.anim.left_in,	R.anim.left_out);
			}else {
				DisplayNotice(getResources().getString(R.string.playlist_empty));
			}

		}
		/**
		 * Uses the same null-positive-button pattern as createDialog, prefilled with the current
		 * name, so invalid input keeps the dialog open.
		 */
		protected void editDialog(String str_playlist_name, final String strPlayId) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(getResources().getString(R.string.edit_Title));

			final EditText input = new EditText(getActivity());
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			input.setText(str_playlist_name);
			alert.setView(input);

			alert.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});

			alert.setPositiveButton(getResources().getString(R.string.OK),null);
						
			final AlertDialog alertD = alert.create();
			alertD.show();
			Button b = alertD.getButton(AlertDialog.BUTTON_POSITIVE);
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String strName = input.getEditableText().toString().trim();
					if(strName.length() > 0) {
						arrPlayList = MyAppInfo.getPLaylist(getActivity());
						Log.d(TAG, LOGTAG+ "strName " +strName +" MyAppInfo.playListName "+ MyAppInfo.playListName);					
						// The playlist id and current list are passed along with the name. A
						// result of -1 writes the new name and reloads, 0 keeps the dialog open
						// with an already-exists notice, and any other value, for example 1,
						// closes the dialog without writing anything.
						int bVal = MyAppInfo.checkDuplicatePlayList_withoutEdit(strName,MyAppInfo.playListName,strPlayId,arrPlayList);						
						if (bVal == -1) {
							MyAppInfo.UpdatePlayListDB(getActivity(),strName,strPlayId);
							arrPlayList = MyAppInfo.getPLaylist(getActivity());
							MediaAdapter myAdapter = new MediaAdapter(arrPlayList,getActivity());
							listV.setAdapter(myAdapter);
							MediaAdapter.this.notifyDataSetChanged();
							alertD.cancel();
						}else if(bVal == 0) {
							Log.d(TAG, LOGTAG+ "playlistname already exists checkDuplicatePlayList bVal "+bVal);
							DisplayNotice(getResources().getString(R.string.playlist_already_exists));
						}else  {
							alertD.cancel();
						}
					}else {
						DisplayNotice(getResources().getString(R.string.playlist_enter_name));
					}		
				}
			});

		}

	}	
}
