package com.galvanex.musicplayer;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import com.galvanex.DownloadService;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.database.DbHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The timer, database helper and context are static, so every instance and fragment shares them.
 * context must be set before any of the database readers run.
 */
public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener
{
	static DbHelper dbHelper=null;
	static Context context;
	static Timer timer = null;

	@SuppressWarnings("rawtypes")
	public static class File_Fragment extends Fragment
	{
		Dialog playListDialog;
		ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<HashMap<String,String>>();
		String strCepFileID_or_ItemId = "";
		ImageView imageFav;
		ArrayList<String>play_List_Id;
		ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrDownloadingID = new ArrayList<String>();
		ArrayList<HashMap<String, String>> tableData;
		ArrayList<String> cep_Id_List;
		private DisplayImageOptions options;
		// Handler to help update data in ListView
		final Handler timerHandler = new Handler();

		/**
		 * Polls the download state once a second and refreshes the list whenever an item completes
		 * or is cancelled. If a timer already exists, this adds another task to that same timer.
		 */
		private void startTimer()
		{
			if (timer == null)
			{
				timer = new Timer();
				Log.e("timer", "File_Fragment startTimer timer is null creating new timer");
			}

			TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// A non-null downCepIdList means downloads are still running. Otherwise the
					// task stops itself below.
					if (MyAppInfo.downCepIdList != null)// downloading
					{
						// arrDownloadingID and arrDownloadingHashMapID are parallel: index i must
						// refer to the same item in both. Every set or remove has to touch both
						// lists together.
						for (int i = 0; i < arrDownloadingID.size(); i++)
						{
							if (MyAppInfo.downCompletedIdList != null && MyAppInfo.downCompletedIdList.size() > 0)
							{
								int tempPos = MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));//  file id
								if(tempPos!=-1)
								{
									Log.i("timer", "File_Fragment MyAppInfo.downCompletedIdList "+i+" tempPos "+tempPos + " item id is present "+arrDownloadingID.get(i));

									String strStatus = arrDownloadingHashMapID.get(i).get("status");
									// The status is flipped to "true" only once, so the UI refresh
									// fires a single time per completed item rather than on every
									// tick.
									if(strStatus.equalsIgnoreCase("false"))
									{
										Log.e("timer", "File_Fragment status "+strStatus + " updating "+i+" arrDownloadingHashMapID and UI");
										String strIdName = arrDownloadingHashMapID.get(i).get("id");//  file id
										HashMap<String, String> map=new HashMap<String, String>();
										map.put("id", strIdName);
										map.put("status", "true");
										map.put("cancel", "false");
										// The map is replaced, not edited, with status true and
										// cancel false.
										arrDownloadingHashMapID.set(i, map);
										UpdateUIList();
									}else
									{
										Log.e("timer", "File_Fragment status "+strStatus + " not updating "+i+" item id "+arrDownloadingID.get(i));
									}
								}else
								{
									Log.d("timer", "File_Fragment MyAppInfo.downCompletedIdList " + i + " not matched list tempPos "+tempPos);
								}
							}
							// DownloadService.cancelFileId is looked up across the whole list,
							// while the entry updated below is the one at index i.
							int canPos = arrDownloadingID.indexOf(DownloadService.cancelFileId);// item id
							if(canPos!=-1)
							{
								Log.i("timer", "File_Fragment DownloadService.cancelFileId " + i + " canPos " + canPos + " item id is present " + arrDownloadingID.get(i));
								String strCancel = arrDownloadingHashMapID.get(i).get("cancel");
								// This branch runs only while cancel is still "false", so a
								// cancelled entry is marked and refreshed once.
								if(strCancel.equalsIgnoreCase("false"))
								{
									Log.e("timer", "File_Fragment cancel "+strCancel + " updating "+i+" arrDownloadingHashMapID and UI");
									String strIdName = arrDownloadingHashMapID.get(i).get("id");// file id
									HashMap<String, String> mapC=new HashMap<String, String>();
									mapC.put("id", strIdName);
									mapC.put("status", "false");
									mapC.put("cancel", "true");
									arrDownloadingHashMapID.set(i, mapC);
									UpdateUIList();

									// Removing index i from both lists together keeps them
									// aligned. Later entries shift down by one.
									if(i>=0 && i<arrDownloadingID.size())
									{
										arrDownloadingHashMapID.remove(i);
										arrDownloadingID.remove(i);
									}
								}else
								{
									Log.e("timer", "File_Fragment cancel "+strCancel + " not updating "+i+" item id "+arrDownloadingID.get(i));
								}
							}
						}//for
					}else
					{
						// Once downCepIdList is null, every branch ends the polling: cancel, clear
						// the static field, refresh the UI, and set downFileDetailCep to 1. Only
						// the log text differs (2 success, 1 error, anything else).
						if (MyAppInfo.downComplete==2)
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");
							timer.cancel();
							// A cancelled Timer cannot schedule again, so the static field is
							// nulled and the next startTimer builds a fresh one.
							timer = null;
							UpdateUIList();
							Log.d("timer", "File_Fragment  timer.cancel() update ui after down success");
							MyAppInfo.downFileDetailCep=1;
						}else if (MyAppInfo.downComplete==1)
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");
							timer.cancel();
							timer = null;
							UpdateUIList();
							Log.e("timer", "File_Fragment  timer.cancel() update ui after down error");
							MyAppInfo.downFileDetailCep=1;
						}else
						{
							Log.d("timer", "File_Fragment MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0 ");
							Log.e("timer", "File_Fragment  timer.cancel() without completion at MyAppInfo.downComplete 0 ");
							timer.cancel();
							timer = null;
							UpdateUIList();
							MyAppInfo.downFileDetailCep=1;
						}
					}
				}
			};// end of timer task

			// First run after 100 ms, then every 1000 ms.
			timer.schedule(timerTask, 100, 1000); // delay in milliseconds
		}

		/**
		 * TimerTask runs on the Timer's own thread. Views must be touched on the thread owning
		 * timerHandler, so the refresh is posted there.
		 */
		private void UpdateUIList()
		{
			timerHandler.post(myRunnable);
		}

		@SuppressWarnings("unused")
		protected ArrayList<HashMap<String, String>> getDownLoadedVideos() {
				// Both lists are rebuilt on each call. tableData and cep_Id_List stay parallel,
				// one entry per accepted row.
				tableData= new ArrayList<HashMap<String, String>>();
				 cep_Id_List = new ArrayList<String>();
				Cursor cursor = null;
				try {
					dbHelper = new DbHelper(context);
					cursor = dbHelper.getAllTableData("DownFilesTable");
					
					// moveToFirst then a count check keeps the do-while from reading an empty
					// cursor.
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						do {
							HashMap<String,String> collno = new HashMap<String, String>();
							String strDownFileID = cursor.getString(cursor.getColumnIndex("downfileid"));
							String strDownCategrory = cursor.getString(cursor.getColumnIndex("downcategory"));
							String strDownFilePath = cursor.getString(cursor.getColumnIndex("downfilepath"));
							String strDownloadStatus = cursor.getString(cursor.getColumnIndex("downloadstatus"));
							String strTitle = cursor.getString(cursor.getColumnIndex("FileTitle"));
							String strWidth= cursor.getString(cursor.getColumnIndex("FileWidth"));
							String strAuthor= cursor.getString(cursor.getColumnIndex("FileAuthor"));
							String strDesc= cursor.getString(cursor.getColumnIndex("FileDesc"));
							String strKey= cursor.getString(cursor.getColumnIndex("FileKey"));
							String strHeight= cursor.getString(cursor.getColumnIndex("FileHeight"));
							String strFileDuration= cursor.getString(cursor.getColumnIndex("FileDuration"));
							String strFileExt= cursor.getString(cursor.getColumnIndex("FileExt"));
							String strCepFileID= cursor.getString(cursor.getColumnIndex("CepFileID"));
							String strCepMonth= cursor.getString(cursor.getColumnIndex("CepMonth"));
							String strCepMonthID= cursor.getString(cursor.getColumnIndex("CepMonthID"));
							String strCepMonthValue= cursor.getString(cursor.getColumnIndex("CepMonthValue"));
							String strBioName= cursor.getString(cursor.getColumnIndex("BioName"));
							String strMediaWidth= cursor.getString(cursor.getColumnIndex("MediaWidth"));
							String strWebCatID= cursor.getString(cursor.getColumnIndex("WebCatID"));
							String strCustCatID= cursor.getString(cursor.getColumnIndex("CustCatID"));
							String strGeneric= cursor.getString(cursor.getColumnIndex("Generic"));
							String strItemCode= cursor.getString(cursor.getColumnIndex("ItemCode"));
							String strItemType= cursor.getString(cursor.getColumnIndex("ItemType"));
							String strBioID= cursor.getString(cursor.getColumnIndex("BioID"));
							String strDuration= cursor.getString(cursor.getColumnIndex("Duration"));
							String strItemTitleEN= cursor.getString(cursor.getColumnIndex("ItemTitleEN"));
							String strDateCreated= cursor.getString(cursor.getColumnIndex("DateCreated"));
							String strItemExt= cursor.getString(cursor.getColumnIndex("ItemExt"));
							String strItemTitleLO= cursor.getString(cursor.getColumnIndex("ItemTitleLO"));
							String strItemId= cursor.getString(cursor.getColumnIndex("ItemId"));
							String strExcCatRanking= cursor.getString(cursor.getColumnIndex("ExcCatRanking"));
							String strExpiry= cursor.getString(cursor.getColumnIndex("Expiry"));
							String strMediaHeight= cursor.getString(cursor.getColumnIndex("MediaHeight"));
							String strMediaKey= cursor.getString(cursor.getColumnIndex("MediaKey"));
							
							// check file is downloaded or not
							if(strDownFilePath!=null && strDownFileID!=null)
							{
								collno.put("downfileid", strDownFileID);
								collno.put("downcategory", strDownCategrory);
								collno.put("downfilepath", strDownFilePath);
								
								if(CheckFileIsExist(strDownFilePath)==true)
								{
									// A null downloadstatus throws here. The catch below ends the
									// scan and returns the rows gathered so far.
									if(strDownloadStatus.equalsIgnoreCase("true"))
									{
										tableData.add(collno);
										cep_Id_List.add(strDownFileID);
										Log.d("Channel21","File_Fragment  down status in table is true "+strDownFilePath);
									}else
									{
										Log.d("Channel21","File_Fragment  down status in table is false "+strDownFilePath);
									}
								}
							}
							
						} while (cursor.moveToNext());
					}

				} catch (NullPointerException e) {
				}
				cursor.close();
				dbHelper.Close_Database("FileDetailsNew getDownLoadedVideos"); 
				return tableData;
			}
		
		@SuppressWarnings("unused")
		private Bitmap getBitmapFromUrl(String urlAdd) {
			Bitmap b = null;
				// The cache file is tried first. decodeFile returns null when it does not exist
				// yet, which triggers the download into that same file.
				File file = new FileCache(getActivity()).getFile(urlAdd);
				b = decodeFile(file);
				if (b != null) {
					return b;
				}
				// Download the image and save the file to above created cache
				// path.
				try {
					URL url = new URL(urlAdd);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					// Connect and read each give up after 30 s. Any exception returns null.
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setInstanceFollowRedirects(true);
					InputStream inputStream = connection.getInputStream();
					OutputStream outputStream = new FileOutputStream(file);
					Utils_Bitmap.CopyStream(inputStream, outputStream);
					outputStream.close();
					b = decodeFile(file);
					Log.d("Channel21", "File_Fragment getBitmap " + b);
					return b;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Channel21", "File_Fragment Exception " + e);
					return null;
				}
		}

		// Decode large bitmap into smaller bitmap to avoid out of memory
		// exceptions
		private Bitmap decodeFile(File f) {
			Bitmap b = null;
			// Width and Height
			int IMAGE_MAX_SIZE = 70;

			try {
				// Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new FileInputStream(f), null, o);

				// The scale doubles while both halved sides stay at or above 70. For example, with
				// a 1000x800 image the scale goes 2 (500x400), 4 (250x200), 8 (125x100), then
				// stops because 62 < 70. Sampling by 8 gives about 125x100.
				int scale = 1;
				while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE
						&& o.outHeight / scale / 2 >= IMAGE_MAX_SIZE)
					scale *= 2;

				// Decode with sample size
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				// A fresh stream is needed because the bounds pass consumed the first one. Only
				// FileNotFoundException is caught.
				b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
			} catch (FileNotFoundException e) {
				b = null;
			}
			return b;
		}
		
		/**
		 * Returns every non-null ItemId in PlayListCepMediaDateTable, with duplicates kept.
		 */
		protected ArrayList<String> getPlayListData_Media() {
			ArrayList<String> temp_arrData = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						String strItemId= cursor.getString(cursor.getColumnIndex("ItemId"));
						
						if(strItemId!=null)
						{
							temp_arrData.add(strItemId);
							Log.e("Channel21","File_Fragment  getPlayListData_Media strItemId "+strItemId);
						}
						
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			cursor.close();
			dbHelper.Close_Database("FileDetailsNew getPlayListData_Media"); 
			
			return temp_arrData;
		}
		
		@SuppressWarnings("unused")
		protected ArrayList<String> getPlayListData_Cep() {
			ArrayList<String> temp_arrData = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getAllTableData("PlayListCepMediaDateTable");
				
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						HashMap<String,String> collno = new HashMap<String, String>();
						String strCepFileID= cursor.getString(cursor.getColumnIndex("CepFileID"));
						
						if(strCepFileID!=null)
						{
							temp_arrData.add(strCepFileID);
							Log.e("Channel21","File_Fragment  getPlayListData CepFileID "+strCepFileID);
						}
						
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			cursor.close();
			dbHelper.Close_Database("FileDetailsNew getPlayListData_Cep"); 
			
			return temp_arrData;
		}

		@SuppressWarnings("rawtypes")
		private Dialog ShowDialog_Cep(final int parent_position, String selectedId)
		{
			Dialog dialog = new Dialog(getActivity());
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(R.layout.dialog_list, null);
			dialog.setContentView(view);
			dialog.setTitle(getResources().getString(R.string.add_to_playlist));
			final Button createButton = (Button) view.findViewById(R.id.dialog_buttonCreate);
			Button cancelButton = (Button) view.findViewById(R.id.dialog_buttonCancel);
			final ListView listView = (ListView) view.findViewById(R.id.dialog_listView1);
			
			// With no playlist data the list has no adapter, so no item clicks can occur.
			if (MyAppInfo.playListData != null)
			{
				listView.setAdapter(new ItemsCepAdapter(this,
						MyAppInfo.playListData, selectedId));
			}

			createButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The create button closes this dialog before opening the create dialog for
					// the same parent_position.
					playListDialog.dismiss();
					createDialog_Cep(parent_position);
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					playListDialog.dismiss();
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id)
				{
					CheckedTextView v = (CheckedTextView) view;
					toggle(v);
					
					// parent_position indexes arr_cep_list_received. position indexes
					// MyAppInfo.playListData, the adapter's data.
					String strFileTitle = arr_cep_list_received.get(parent_position).get("FileTitle");
					String strFileWidth= arr_cep_list_received.get(parent_position).get("FileWidth");
					String strFileAuthor= arr_cep_list_received.get(parent_position).get("FileAuthor");
					String strFileDesc= arr_cep_list_received.get(parent_position).get("FileDesc");
					String strFileKey= arr_cep_list_received.get(parent_position).get("FileKey");
					String strFileHeight= arr_cep_list_received.get(parent_position).get("FileHeight");
					String strFileDuration= arr_cep_list_received.get(parent_position).get("FileDuration");
					String strFileExt= arr_cep_list_received.get(parent_position).get("FileExt");
					String strCepFileID= arr_cep_list_received.get(parent_position).get("CepFileID");
					String strCepMonthID= arr_cep_list_received.get(parent_position).get("CepMonthID");
					String strCepMonth= arr_cep_list_received.get(parent_position).get("CepMonth");
					String strCepMonthValue= arr_cep_list_received.get(parent_position).get("CepMonthValue");
					String strPlayListID=MyAppInfo.playListData.get(position).get("playlistid");
					
					Log.e("Channel21","File_Fragment MyAppInfo.playListData "+MyAppInfo.playListData);
					Log.d("Channel21","File_Fragment  current position "+position + " MyAppInfo.playListData "+String.valueOf(MyAppInfo.playListData.get(position)));
					// The insert happens only when the tapped playlist's "check" is "false".
					if (MyAppInfo.playListData.get(position).get("check").equalsIgnoreCase("false"))
					{
					//Insert video data into the PlayListCepMediaDateTable
						Log.d("Channel21","File_Fragment  update ");
						// The timestamp is local time without a zone, e.g. 2000-01-31T13:05:09.
						SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  
	                    String mCurrentDateandTime = s.format(new Date());   
	                    Log.d("Channel21","File_Fragment  mCurrentDateandTime "+mCurrentDateandTime);
						MyAppInfo.InsertPlayListCepMediaTable(getActivity(),strPlayListID, "0", strFileTitle, 
								strFileWidth, strFileAuthor, strFileDesc, strFileKey, strFileHeight, strFileDuration, 
								strFileExt, strCepFileID, strCepMonthID, strCepMonth, strCepMonthValue, "", "", "", "", 
								"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", mCurrentDateandTime);
					
					// The playlist table is reloaded after the insert so the favourite icon
					// reflects the current CepFileIDs.
					play_List_Id = getPlayListData_Cep();
					int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
					
					if(favPos!=-1)
					{
						Log.d("Channel21","File_Fragment matched favPos "+favPos +" value "+play_List_Id.get(favPos));
						imageFav.setImageResource(R.drawable.detail_favourite_highlight);
					}else
					{
						Log.i("Channel21","File_Fragment not matched favPos "+favPos );
						imageFav.setImageResource(R.drawable.detail_favourite);
					}
					}else
					{
						Log.d("Channel21","File_Fragment  dont update ");
					}
			Log.d("Channel21","File_Fragment ShowDialog_Cep "+String.valueOf(arr_cep_list_received.get(parent_position)));
				// The dialog closes after any item tap, whether or not a row was inserted.
				playListDialog.dismiss();
				}
			});

			return dialog;
		}
	}

}
