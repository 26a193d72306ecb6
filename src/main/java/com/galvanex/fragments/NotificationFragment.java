/*
 * Lists the rows of the local NotificationTable, ordered by notificationid descending, and lets
 * the user delete one row, delete all rows, or open a message to mark it read. onCreateView keeps
 * the activity as context. onActivityCreated applies the saved language, loads rows through
 * getNotificationData into arrListNoti and binds them to a NotificationAdapter. The adapter keeps
 * the list it was built with, so single deletes and read marks edit that list in place. Each
 * database change also reloads arrListNoti from the table, so its size matches the stored row
 * count.
 */
package com.galvanex.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NotificationFragment extends Fragment{
	/**
	 * Rebuilt by every getNotificationData call and closed at the end of it, so it holds no open
	 * database between loads.
	 */
	DbHelper dbHelper;
	private final static String TAG = "Channel21";
	private final static String LOGTAG = "NotificationFragment ";
	NotificationAdapter notifyAdapter;
	ListView listV;
	Context context;
	/**
	 * Holds the latest rows read from NotificationTable. Its size decides whether delete-all opens
	 * its confirm dialog or only shows a toast.
	 */
	ArrayList<HashMap<String, String>> arrListNoti = new ArrayList<HashMap<String, String>>();
	AlertDialog alertDialog = null;
	Menu menuFrag;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.media_share, container, false);
		try {
			// getNotificationData builds its DbHelper from this context, so it must not run before
			// onCreateView has set it.
			context = getActivity();
			dbHelper = new DbHelper(context);
			
		} catch (NullPointerException npe) {
			Log.e(TAG, "dbHelper NullPointerException "+npe);
		}
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked, and
		// the delete-all menu item would not appear.
		setHasOptionsMenu(true);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the language code saved with the login data. It is applied before any list text or
		// dialog string is loaded.
		String str_language = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable", "Language", "LoginData", "Key");
		Log.d(TAG, "NotificationFragment str language "+str_language);
		// Only a non-empty code changes the locale. For example, "fr" becomes the default Locale
		// and updates the activity's resources, so later getString calls return French strings.
		if(!str_language.equalsIgnoreCase("") && !str_language.equalsIgnoreCase(null)){
			Locale locale = new Locale(str_language); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
	        config.locale = locale;
	        getActivity().getResources().updateConfiguration(config, getActivity().getResources().getDisplayMetrics());
		}else{
			Log.e(TAG, "NotificationFragment str language is null");
		}
		// The list is found through the activity, because by onActivityCreated the fragment's
		// inflated layout is already attached to the activity's view tree.
		listV = (ListView) getActivity().findViewById(R.id.MediasharelistView);
		arrListNoti = getNotificationData();
		Log.e(TAG, "arrListNoti size "+arrListNoti.size()+" "+arrListNoti);
		notifyAdapter = new NotificationAdapter(arrListNoti, getActivity());
		listV.setAdapter(notifyAdapter);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_notification, menu);
		menuFrag = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// Nothing happens for the home item, and the method still returns true below, so every
		// menu item is treated as consumed.
		case android.R.id.home:
			
			break;
		case R.id.menu_notification_delete:
			// Checks the cached list, not the table, so an empty list skips the dialog and shows
			// the no-data toast instead.
			if(arrListNoti.size()>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getResources().getString(R.string.DELETE));
				builder.setMessage(getResources().getString(R.string.delete_all_notifications))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.DELETE),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						Log.e(TAG, LOGTAG+"before delete all "+arrListNoti.size());
						// The returned count is the number of rows removed. Only a positive count
						// triggers a reload.
						int delete = MyAppInfo.deleteAllTableData(getActivity(), "NotificationTable");
						Log.e(TAG, LOGTAG+"delete value all "+delete);
						if(delete>0){
							// Normally reloads an empty list. A fresh adapter is set so the
							// ListView no longer shows the old rows.
							arrListNoti = getNotificationData();
							Log.e(TAG, "arrListNoti size "+arrListNoti.size());
							notifyAdapter = new NotificationAdapter(arrListNoti, getActivity());
							notifyAdapter.notifyDataSetChanged();
							listV.setAdapter(notifyAdapter);
						}else{
							Log.e(TAG, LOGTAG+"not deleted all");
						}
					}
				})
				.setNegativeButton(getResources().getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				DisplayNotice(getResources().getString(R.string.no_data_delete));
			}
			break;
		}
		return true;
	}
	/**
	 * Display toast message.
	 * @param strMsg- message as String.
	 */
	public void DisplayNotice(String strMsg) {
		try {
			// Any exception raised while showing the toast is swallowed, so a failed notice never
			// interrupts the caller.
			Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
		}
	}
	/**
	 * Builds a new list each call, with one map per row and six string keys copied from the
	 * matching columns. A table with no rows yields an empty list.
	 */
	protected ArrayList<HashMap<String, String>> getNotificationData() {
		ArrayList<HashMap<String, String>> arrListNotiData = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try {
			dbHelper =  new DbHelper(context);
			cursor = dbHelper.getAllTableData_Desc("NotificationTable", "notificationid");
			// Moves to the first row before the count check. The do-while then handles that row
			// before moveToNext, so a single-row table still gives one entry.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					HashMap<String, String> hashMemo = new HashMap<String, String>();
					String strNotiId = cursor.getString(cursor.getColumnIndex("notificationid"));
					String strMessage = cursor.getString(cursor.getColumnIndex("message"));
					String strMsg_type = cursor.getString(cursor.getColumnIndex("msg_type"));
					String strTime = cursor.getString(cursor.getColumnIndex("time"));
					String strMsg_cat = cursor.getString(cursor.getColumnIndex("msg_cat"));
					String strReadStatus = cursor.getString(cursor.getColumnIndex("read_status"));
					// Rows with a null message are skipped, so the list can be shorter than the
					// table. For example, 5 rows with one null message give 4 entries.
					if(strMessage!=null){
						hashMemo.put("message", strMessage);
						hashMemo.put("msg_type", strMsg_type);
						hashMemo.put("time", strTime);
						hashMemo.put("msg_cat", strMsg_cat);
						hashMemo.put("notificationid", strNotiId);
						hashMemo.put("read_status", strReadStatus);
						arrListNotiData.add(hashMemo);
						Log.e(TAG, LOGTAG + " "+"getNotificationData" +" strMsg_type "+strMsg_type+" msg_cat "+strMsg_cat+" strMessage "+strMessage+" strReadStatus "+strReadStatus+" strNotiId "+strNotiId+" strTime "+strTime);
					}
				} while (cursor.moveToNext());

			}
		} catch (NullPointerException npe) {
		}
		// Releases the cursor and then the database opened at the start of this method.
		cursor.close();
		dbHelper.Close_Database(LOGTAG+"getNotificationData");
		return arrListNotiData;
	}
	/**
	 * Turns each notification map into a row with category icon, type icon, colour-coded title and
	 * date, and a delete button. It holds the caller's list reference and mutates it directly on
	 * delete and on mark-read.
	 */
	public class NotificationAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		ImageLoader imageLoader;
		private ArrayList<HashMap<String, String>> data;
		String strTitle = "";
		String strType = "";

		public NotificationAdapter(ArrayList<HashMap<String, String>> dataSource, Context context) {
			data = dataSource;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself, not the map. Row data is read from data by index instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// Reuses a recycled row when one is given. For that reason, every view below is reset
			// on each call rather than only on first inflation.
			if (convertView == null)
				vi = inflater.inflate(R.layout.notification_list, null);

			TextView textVTitle = (TextView) vi.findViewById(R.id.notifi_list_textVTitle);
			TextView textVDate = (TextView) vi.findViewById(R.id.notifi_list_textVDate);
			ImageView imageVMedia = (ImageView) vi.findViewById(R.id.notifi_list_imagevMedia);
			ImageView imagevType = (ImageView) vi.findViewById(R.id.notifi_list_imagevType);
			ImageView imageVDelete = (ImageView) vi.findViewById(R.id.notifi_list_imagevDelete);
			
			// String.valueOf turns a missing category into the text "null". That text matches no
			// case and so hides the icon.
			String str_msgCat = String.valueOf(data.get(position).get("msg_cat"));
			// Recycled rows may have been hidden for an unknown category
			imageVMedia.setVisibility(View.VISIBLE);
			//Cat-CEP, MSH, MLI, LOS, MEM, OTH
			if(str_msgCat.equalsIgnoreCase("CEP")){
				imageVMedia.setImageResource(R.drawable.notify_cep);
			}else if(str_msgCat.equalsIgnoreCase("MEM")){
				imageVMedia.setImageResource(R.drawable.notify_profile);
			}else if(str_msgCat.equalsIgnoreCase("MLI")){
				imageVMedia.setImageResource(R.drawable.notify_medialib);
			}else if(str_msgCat.equalsIgnoreCase("MSH")){
				imageVMedia.setImageResource(R.drawable.notify_mediashare);
			}else if(str_msgCat.equalsIgnoreCase("LOS")){
				imageVMedia.setImageResource(R.drawable.notify_los);
			}else if(str_msgCat.equalsIgnoreCase("OTH")){
				imageVMedia.setImageResource(R.drawable.notify_others);
			}else{
				imageVMedia.setVisibility(View.INVISIBLE);
			}
			
			// A missing type also becomes "null" and falls through to the default notification
			// icon.
			String str_msgType = String.valueOf(data.get(position).get("msg_type"));
			//type - INF - info, ALT - alert, anything else - notification
			if(str_msgType.equalsIgnoreCase("INF")){
				imagevType.setImageResource(R.drawable.notify_info);
			}else if(str_msgType.equalsIgnoreCase("ALT")){
				imagevType.setImageResource(R.drawable.notify_alert);
			}else{
				imagevType.setImageResource(R.drawable.notify_noti);
			}
			
			String str_readStatus = data.get(position).get("read_status");
			// The stored value "0" means unread. Unread rows are coloured by type: INF is black,
			// ALT is red, and any other type is blue. Every other status uses the normal text
			// colour.
			if(str_readStatus.equalsIgnoreCase("0")){
				if (str_msgType.equalsIgnoreCase("INF")) {
					textVTitle.setTextColor(getResources().getColor(R.color.black));
					textVDate.setTextColor(getResources().getColor(R.color.black));
				} else if (str_msgType.equalsIgnoreCase("ALT")) {
					textVTitle.setTextColor(getResources().getColor(R.color.red));
					textVDate.setTextColor(getResources().getColor(R.color.red));
				} else {
					textVTitle.setTextColor(getResources().getColor(R.color.navi_text_color_blue));
					textVDate.setTextColor(getResources().getColor(R.color.navi_text_color_blue));
				}
			}else{
				textVTitle.setTextColor(getResources().getColor(R.color.text_color));
				textVDate.setTextColor(getResources().getColor(R.color.text_color));
			}
			
			textVTitle.setText(data.get(position).get("message"));
			String str_time = data.get(position).get("time");
			// Cleared first so that a recycled row never keeps an earlier date when this row's
			// time is missing or malformed.
			textVDate.setText("");
			if (str_time != null) {
				try {
					// Expects "YYYY-MM-DD" before the first space and reorders it to "DD Mon
					// YYYY". For example, a month part of "03" is shown as "Mar".
					String[] array = str_time.split(" ");
					String[] dateArray = array[0].split("-");
					String strDOBDate = dateArray[2];
					String strDOBMonth = dateArray[1];
					strDOBMonth = getMonth(strDOBMonth);
					String strDOBYear = dateArray[0];

					textVDate.setText(strDOBDate + " " + strDOBMonth + " " + strDOBYear);
				} catch (ArrayIndexOutOfBoundsException ex) {
					Log.e(TAG, LOGTAG + " " +"ArrayIndexOutOfBoundsException" + " ");
				}
			}
			// The listener is set again on every getView so that its captured position matches the
			// row now shown.
			imageVDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getResources().getString(R.string.DELETE));
					builder.setMessage(getResources().getString(R.string.delete_confirm_notification))
							.setCancelable(false)
							.setPositiveButton(getResources().getString(R.string.DELETE),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									Log.e(TAG, LOGTAG + "before delete " + data.size());
									Log.e(TAG, LOGTAG + " "+"data to delete" +" "+ data.get(position).get("notificationid"));
									// Deletes the stored row whose notificationid matches this
									// row. A positive count means at least one row was removed.
									int delete = MyAppInfo.deleteTablelist(getActivity(), "NotificationTable", "notificationid", data.get(position).get("notificationid"));
									Log.e(TAG, LOGTAG+ "delete value " +" "+ delete);
									if(delete>0){
										// Reloads arrListNoti so the delete-all check sees the new
										// count. The adapter's own list is then trimmed at this
										// position and redrawn.
										arrListNoti = getNotificationData();
										Log.e(TAG, "arrListNoti size "+arrListNoti.size());
										data.remove(position);
										Log.e(TAG, LOGTAG + "after delete " + data.size());
										notifyAdapter.notifyDataSetChanged();
									}else{
										Log.e(TAG, LOGTAG+"not deleted ");
									}
								}
							})
							.setNegativeButton(getResources().getString(R.string.CANCEL),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});
			// Tapping the title shows the full message. Closing that dialog marks the notification
			// read.
			textVTitle.setOnClickListener(new View.OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage(data.get(position).get("message"));
					builder.setCancelable(false);
					builder.setNeutralButton(getResources().getString(R.string.close),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Rewrites the stored row with the same fields and read_status
									// "1". A positive result means the write succeeded.
									long status = MyAppInfo.UpdateNotificationTable(getActivity(),data.get(position).get("notificationid"),data.get(position).get("message"),data.get(position).get("msg_type"),data.get(position).get("time"),data.get(position).get("msg_cat"),"1");
		                            Log.e(TAG, LOGTAG+ "update value " +" "+ status);
		                    		if(status>0){
		                    			// Builds a replacement map with read_status "1" and puts
		                    			// it at the same position, so the row redraws in the read
		                    			// colour without a reload.
		                    			HashMap<String, String> hashNotify = new HashMap<String, String>();
		                    			hashNotify.put("message", data.get(position).get("message"));
		                    			hashNotify.put("msg_type", data.get(position).get("msg_type"));
		                    			hashNotify.put("time", data.get(position).get("time"));
		                    			hashNotify.put("msg_cat", data.get(position).get("msg_cat"));
		                    			hashNotify.put("notificationid", data.get(position).get("notificationid"));
		                    			hashNotify.put("read_status", "1");
		                    			data.set(position, hashNotify);
		                    			arrListNoti = getNotificationData();
		                    			Log.e(TAG, "arrListNoti size "+arrListNoti.size()+" "+arrListNoti);
		                    			Log.d(TAG, "arrListNoti size "+data.get(position));
		                    			notifyAdapter.notifyDataSetChanged();
		                    			// Recounts unread rows after the update. The MyProfile
		                    			// badge flag is true only when at least one unread row
		                    			// remains.
		                    			int cntNotifi = MyAppInfo.getUnReadNotification(getActivity());
		                    			if(cntNotifi>0){
											MyProfile.setNotifyText(cntNotifi, true);
										}else{
											MyProfile.setNotifyText(cntNotifi, false);
										}
		                    		}else{
		                    			Log.e(TAG, LOGTAG+"not deleted ");
		                    		}
									// Runs whether or not the update succeeded, so the dialog
									// always closes on the button.
									dialog.dismiss();
								}
							});
					builder.show();
		        }
		    });
			return vi;
		}

		/**
		 * Maps the two-digit month strings "01" to "12" to three-letter names. Any other input,
		 * such as "3" or "13", returns an empty string, and the date then shows with two spaces in
		 * its middle.
		 */
		private String getMonth(String strDOBMonth) {
			String strFullMonth = "";
			if (strDOBMonth.equalsIgnoreCase("01")) {
				strFullMonth = "Jan";
			} else if (strDOBMonth.equalsIgnoreCase("02")) {
				strFullMonth = "Feb";
			} else if (strDOBMonth.equalsIgnoreCase("03")) {
				strFullMonth = "Mar";
			} else if (strDOBMonth.equalsIgnoreCase("04")) {
				strFullMonth = "Apr";
			} else if (strDOBMonth.equalsIgnoreCase("05")) {
				strFullMonth = "May";
			} else if (strDOBMonth.equalsIgnoreCase("06")) {
				strFullMonth = "Jun";
			} else if (strDOBMonth.equalsIgnoreCase("07")) {
				strFullMonth = "Jul";
			} else if (strDOBMonth.equalsIgnoreCase("08")) {
				strFullMonth = "Aug";
			} else if (strDOBMonth.equalsIgnoreCase("09")) {
				strFullMonth = "Sep";
			} else if (strDOBMonth.equalsIgnoreCase("10")) {
				strFullMonth = "Oct";
			} else if (strDOBMonth.equalsIgnoreCase("11")) {
				strFullMonth = "Nov";
			} else if (strDOBMonth.equalsIgnoreCase("12")) {
				strFullMonth = "Dec";
			}
			return strFullMonth;
		}
	}
}
