package com.galvanex.playlist;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.database.DbHelper;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class PlayList_Files extends FragmentActivity {
	static Context context;
	static DbHelper dbHelper;
	static Timer timer;
	private static MediaPlayer mediaplayer;

	static int intPlaylistVal = 1;

	public static class PlayListFiles_Frag extends Fragment {
		ImageView imageClose;
		ListView listV;
		PlayListAdapter pListAdapter;
		ArrayList<HashMap<String, String>> tableData;
		TextView textvFreeManage, textvSubscription, textvPlayerTitle,
				textvCurrentNew, textvTotalNew;
		ProgressBar progBar_New;
		ImageView imagePlayNew;
		SeekBar seekBarNew;
		RelativeLayout relayBottomPlayer,  relayTop, relayProgress;
		boolean downActive = true;
		String strInstallationID = "";
		String strPlayListId = "";
		String strPlayListName = "";
		ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<HashMap<String, String>>();
		ArrayList<String> arrListItemId = new ArrayList<String>();
		ArrayList<String> arrListCepId = new ArrayList<String>();
		
		boolean fragment_pause = false;
		boolean reverse = false;
		boolean boolDownload = false;
		boolean start = true;
		boolean isPause = false;
		boolean clickState = false;
		int playPosition = -1;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			String strLang = MyAppInfo.getLoginDataDB(getActivity(),
					"LoginStatusTable", "Language", "LoginData", "Key");
			Log.d("Channel21", "PlayList_Files onActivityCreated str language "
					+ strLang);
			// With an empty saved language the current resource locale stays as it is. Otherwise
			// the saved language becomes the default locale and is applied to this activity's
			// resources.
			if (strLang.equalsIgnoreCase("") || strLang.equalsIgnoreCase(null)) {
				Log.e("Channel21", "PlayList_Files str language is null");
			} else {
				Locale locale = new Locale(strLang);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale; 
				getActivity()
						.getResources()
						.updateConfiguration(
								config,
								getActivity().getResources()
										.getDisplayMetrics());
			}

			fragment_pause = false;
			downActive = true;
			// Lifts StrictMode limits for this thread, since getPlayDataDB below queries the
			// database on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// Views are looked up on the activity, not the fragment's own view, so the host
			// activity's layout must contain these ids by this point.
			seekBarNew = (SeekBar) getActivity().findViewById(
					R.id.cep_month_seekBar1);
			seekBarNew.setVisibility(View.INVISIBLE);
			progBar_New = (ProgressBar) getActivity().findViewById(
					R.id.cep_month_player_progressBar1);
			textvCurrentNew = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerCurrentTime);
			textvTotalNew = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerTotalTime);
			textvPlayerTitle = (TextView) getActivity().findViewById(
					R.id.cep_month_TextPlayerTitle);
			imagePlayNew = (ImageView) getActivity().findViewById(
					R.id.cep_month_imagevPlay);
			imageClose = (ImageView) getActivity().findViewById(
					R.id.cep_month_imagevClose);
			relayBottomPlayer = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_relayBottomPlayer);
			relayBottomPlayer.setVisibility(View.GONE);

			imagePlayNew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored until clickState is true. The icon always shows the action
					// the next tap will take.
					if (clickState) {
						if (mediaplayer != null) {
							if (mediaplayer.isPlaying()) {
								mediaplayer.pause();
								isPause = true;
								if (playPosition != -1)	updatePlayPause(playPosition, "2");
								Log.i("Channel21",
										"PlayList_Files imagePlayNew OnClick pause ");
								imagePlayNew.setImageResource(R.drawable.play_list);
							} else {
								isPause = false;
								// Resuming here clears MyAppInfo.previewPause along with the local
								// pause flag.
								MyAppInfo.previewPause = false;
								if(playPosition != -1) 	updatePlayPause(playPosition, "1");
								mediaplayer.start();
								imagePlayNew.setImageResource(R.drawable.pause_list);
								Log.i("Channel21",
										"PlayList_Files imagePlayNew OnClick play ");
							}
						} else {
							Log.i("Channel21",
									"PlayList_Files imagePlayNew OnClick media player null ");
						}
					} else {
						Log.i("Channel21",
								"PlayList_Files imagePlayNew OnClick clickState false ");
					}
				}
			});
			imageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mediaplayer is static and shared by every instance, so it is released and
					// nulled here to stop any later code from touching a released player.
					if (mediaplayer != null) {
						mediaplayer.release();
						mediaplayer = null;
						Log.e("Channel21",
								"PlayList_Files mediaplayer released ");
					}
					// playPosition -1 means no row is marked as playing, so there is no row to
					// reset.
					if(playPosition != -1) {
						updatePlayPause(playPosition, "0");
					}
					relayBottomPlayer.setVisibility(View.GONE);
				}
			});

			listV = (ListView) getActivity().findViewById(
					R.id.cep_month_listView1);

			textvSubscription = (TextView) getActivity().findViewById(
					R.id.cep_month_textvSubscribedTill);
			textvFreeManage = (TextView) getActivity().findViewById(
					R.id.cep_month_textvManage);

			relayTop = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_RelayTop);
			relayTop.setVisibility(View.GONE);
			relayProgress = (RelativeLayout) getActivity().findViewById(
					R.id.cep_month_relayProgress);
			
			Log.d("Channel21",
					"PlayList_Files onActivityCreated strInstallationID "
							+ strInstallationID + " strPlayListId "
							+ strPlayListId + " strPlayListName "
							+ strPlayListName);

			// Downloaded videos are collected before the playlist rows are loaded, sorted and
			// bound. The adapter is built last so it shows the sorted order.
			getDownLoadedVideos();
			Log.d("Channel21",
					"PlayList_Files onActivityCreated tableData " + tableData);
			
			arrList_Files = getPlayDataDB(strPlayListId);
			
			Log.d("Channel21", "PlayList_Files arrList_Files "
					+ arrList_Files.size() + " " + arrList_Files);
			UpdateFilterList();
			UpdateAdapterList();

			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("timer", "PlayList_Files  downloading true");
				if (MyAppInfo.downList != null) {
					Log.e("timer",
							"PlayList_Files  MyAppInfo.downList!=null ");
					// The timer is static, so the null check keeps a second timer from starting
					// while one is already running. It only starts when the download service is
					// running and MyAppInfo.downList exists.
					if ((timer == null)) {
						startTimer();
					}
				}
			} else {
				Log.e("timer", "PlayList_Files  downloading false");
			}
		}
		
		/**
		 * Reorders arrList_Files in place according to intPlaylistVal. 1 sorts by DateAdded oldest
		 * first and 2 newest first. 3 sorts by FileNameCepMedia A to Z, ignoring case, and 4 sorts
		 * Z to A. Any other value keeps the order the database returned.
		 */
		private void UpdateFilterList() {
			try {
				if (intPlaylistVal == 1) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										// The pattern has no zone, so both sides parse in the same
										// default zone and their order stays consistent. A missing
										// or malformed DateAdded throws out of the sort and is
										// only logged below.
										DateFormat f = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss",
												Locale.US);

										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											try {
												return f.parse(
														o1.get("DateAdded"))
														.compareTo(
																f.parse(o2
																		.get("DateAdded")));
											} catch (ParseException e) {
												throw new IllegalArgumentException(
														e);
											}
										}
									});
				} else if (intPlaylistVal == 2) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										DateFormat f = new SimpleDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss",
												Locale.US);

										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											try {
												return f.parse(
														o1.get("DateAdded"))
														.compareTo(
																f.parse(o2
																		.get("DateAdded")));
											} catch (ParseException e) {
												throw new IllegalArgumentException(
														e);
											}
										}
									});
					// Descending order is made by reversing an ascending sort. Because the sort is
					// stable, rows with equal dates come out in the reverse of their ascending
					// order.
					Collections.reverse(arrList_Files);
				} else if (intPlaylistVal == 3) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											return o1.get("FileNameCepMedia")
													.compareToIgnoreCase(
															o2.get("FileNameCepMedia"));
										}
									});
				} else if (intPlaylistVal == 4) {
					Collections
							.sort(arrList_Files,
									new Comparator<HashMap<String, String>>() {
										@Override
										public int compare(
												HashMap<String, String> o1,
												HashMap<String, String> o2) {
											return o1.get("FileNameCepMedia")
													.compareToIgnoreCase(
															o2.get("FileNameCepMedia"));
										}
									});
					Collections.reverse(arrList_Files);
				}
			} catch (Exception e) {
				Log.d("Channel21", "PlayList_Files UpdateFilterList Exception "
						+ e);
			}
		}
		
		/**
		 * A new adapter is built on each call because getPlayDataDB may have replaced
		 * arrList_Files with a new list object.
		 */
		private void UpdateAdapterList() {
			Log.d("Channel21", " UpdateAdapterList ");
			pListAdapter = new PlayListAdapter(arrList_Files, getActivity());
			pListAdapter.notifyDataSetChanged();
			listV.setAdapter(pListAdapter);
		}
		
		/**
		 * Replaces the row at pos with a new map whose NowPlay is str. Callers use "1" for
		 * playing, "2" for paused and "0" for closed. The new map holds only the keys copied
		 * below, so keys such as DateAdded, FileNameCepMedia, DateCepMedia and playlistid are not
		 * carried over. pos must be a valid index into arrList_Files.
		 */
		protected void updatePlayPause(int pos, String str) {
			Log.d("Channel21",
					"PlayList_Files updatePlayPause playPosition2 " + pos + " state "+str);
			String strBioName = arrList_Files.get(pos).get("BioName");
			String strMediaWidth = arrList_Files.get(pos).get("MediaWidth");
			String strWebCatID = arrList_Files.get(pos).get("WebCatID");
			String strCustCatID = arrList_Files.get(pos).get("CustCatID");
			String strGeneric = arrList_Files.get(pos).get("Generic");
			String strItemCode = arrList_Files.get(pos).get("ItemCode");
			String strItemType = arrList_Files.get(pos).get("ItemType");
			String strBioID = arrList_Files.get(pos).get("BioID");
			String strDuration = arrList_Files.get(pos).get("Duration");
			String strItemTitleEN = arrList_Files.get(pos).get("ItemTitleEN");
			String strDateCreated = arrList_Files.get(pos).get("DateCreated");
			String strItemExt = arrList_Files.get(pos).get("ItemExt");
			String strItemTitleLO = arrList_Files.get(pos).get("ItemTitleLO");
			String strItemId = arrList_Files.get(pos).get("ItemId");
			String strExcCatRanking = arrList_Files.get(pos)
					.get("ExcCatRanking");
			String strExpiry = arrList_Files.get(pos).get("Expiry");
			String strMediaHeight = arrList_Files.get(pos).get("MediaHeight");
			String strMediaKey = arrList_Files.get(pos).get("MediaKey");
			String strAppDownload = arrList_Files.get(pos).get("AppDownload");
			String strCep_0_Media_1 = arrList_Files.get(pos).get(
					"Cep_0_Media_1");
			String strFileTitle = arrList_Files.get(pos).get("FileTitle");
			String strFileWidth = arrList_Files.get(pos).get("FileWidth");
			String strFileAuthor = arrList_Files.get(pos).get("FileAuthor");
			String strFileDesc = arrList_Files.get(pos).get("FileDesc");
			String strFileKey = arrList_Files.get(pos).get("FileKey");
			String strFileHeight = arrList_Files.get(pos).get("FileHeight");
			String strFileDuration = arrList_Files.get(pos).get("FileDuration");
			String strFileExt = arrList_Files.get(pos).get("FileExt");
			String strCepFileID = arrList_Files.get(pos).get("CepFileID");
			String strCepMonth = arrList_Files.get(pos).get("CepMonth");
			String strCepMonthID = arrList_Files.get(pos).get("CepMonthID");
			String strCepMonthValue = arrList_Files.get(pos)
					.get("CepMonthValue");
			String strNowPlay = arrList_Files.get(pos)
					.get("NowPlay");
			String strDownFilePath = arrList_Files.get(pos).get("DownFilePath");
			
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("BioName", strBioName);
			item.put("MediaWidth", strMediaWidth);
			item.put("WebCatID", strWebCatID);
			item.put("CustCatID", strCustCatID);
			item.put("Generic", strGeneric);
			item.put("ItemCode", strItemCode);
			item.put("ItemType", strItemType);
			item.put("BioID", strBioID);
			item.put("Duration", strDuration);
			item.put("ItemTitleEN", strItemTitleEN);
			item.put("DateCreated", strDateCreated);
			item.put("ItemExt", strItemExt);
			item.put("ItemTitleLO", strItemTitleLO);
			item.put("ItemId", strItemId);
			item.put("ExcCatRanking", strExcCatRanking);
			item.put("Expiry", strExpiry);
			item.put("MediaHeight", strMediaHeight);
			item.put("MediaKey", strMediaKey);
			item.put("AppDownload", strAppDownload);
			item.put("Cep_0_Media_1", strCep_0_Media_1);
			item.put("FileTitle", strFileTitle);
			item.put("FileWidth", strFileWidth);
			item.put("FileAuthor", strFileAuthor);
			item.put("FileDesc", strFileDesc);
			item.put("FileKey", strFileKey);
			item.put("FileHeight", strFileHeight);
			item.put("FileDuration", strFileDuration);
			item.put("FileExt", strFileExt);
			item.put("CepFileID", strCepFileID);
			item.put("CepMonth", strCepMonth);
			item.put("CepMonthID", strCepMonthID);
			item.put("CepMonthValue", strCepMonthValue);
			item.put("NowPlay", str);
			item.put("DownFilePath", strDownFilePath);
			
			// Swapping in a new map instead of editing the old one keeps the change in this list
			// only. notifyDataSetChanged then redraws the rows from it.
			arrList_Files.set(pos, item);
			pListAdapter.notifyDataSetChanged();
		}
		
		/**
		 * Pauses playback and marks the row "2" only when the player exists, clickState is set and
		 * it is playing. Otherwise it only logs.
		 */
		protected void pausePreviewPlayer() {
			if (clickState) {
				if (mediaplayer != null) {
					if (mediaplayer.isPlaying()) {
						mediaplayer.pause();
						isPause = true;
						if (playPosition != -1)	updatePlayPause(playPosition, "2");
						Log.i("Channel21",
								"PlayList_Files pausePreviewPlayer  pause ");
						imagePlayNew.setImageResource(R.drawable.play_list);
					} else {
						Log.i("Channel21",
								"PlayList_Files pausePreviewPlayer  play ");
					}
				} else {
					Log.i("Channel21",
							"PlayList_Files pausePreviewPlayer media player null ");
				}
			} else {
				Log.i("Channel21",
						"PlayList_Files pausePreviewPlayer  clickState false ");
			}
		}
		
		/**
		 * Rebuilds arrList_Files, arrListItemId and arrListCepId as new lists on every call, so
		 * anything still holding the old list objects keeps stale rows. Callers assign the result
		 * back and then rebuild the adapter.
		 */
		protected ArrayList<HashMap<String, String>> getPlayDataDB(
				String playlistid) {
			arrList_Files = new ArrayList<HashMap<String, String>>();
			arrListItemId = new ArrayList<String>();
			arrListCepId = new ArrayList<String>();
			Cursor cursor = null;
			try {
				dbHelper = new DbHelper(context);
				cursor = dbHelper.getDataFromColumn(
						"PlayListCepMediaDateTable", "playlistid", playlistid);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					int counter = 0;
					do {
						HashMap<String, String> map = new HashMap<String, String>();
						String strBioName = cursor.getString(cursor
								.getColumnIndex("BioName"));
						String strMediaWidth = cursor.getString(cursor
								.getColumnIndex("MediaWidth"));
						String strWebCatID = cursor.getString(cursor
								.getColumnIndex("WebCatID"));
						String strCustCatID = cursor.getString(cursor
								.getColumnIndex("CustCatID"));
						String strGeneric = cursor.getString(cursor
								.getColumnIndex("Generic"));
						String strItemCode = cursor.getString(cursor
								.getColumnIndex("ItemCode"));
						String strItemType = cursor.getString(cursor
								.getColumnIndex("ItemType"));
						String strBioID = cursor.getString(cursor
								.getColumnIndex("BioID"));
						String strDuration = cursor.getString(cursor
								.getColumnIndex("Duration"));
						String strItemTitleEN = cursor.getString(cursor
								.getColumnIndex("ItemTitleEN"));
						String strDateCreated = cursor.getString(cursor
								.getColumnIndex("DateCreated"));
						String strItemExt = cursor.getString(cursor
								.getColumnIndex("ItemExt"));
						String strItemTitleLO = cursor.getString(cursor
								.getColumnIndex("ItemTitleLO"));
						String strItemId = cursor.getString(cursor
								.getColumnIndex("ItemId"));
						String strExcCatRanking = cursor.getString(cursor
								.getColumnIndex("ExcCatRanking"));
						String strExpiry = cursor.getString(cursor
								.getColumnIndex("Expiry"));
						String strMediaHeight = cursor.getString(cursor
								.getColumnIndex("MediaHeight"));
						String strMediaKey = cursor.getString(cursor
								.getColumnIndex("MediaKey"));
						String strPlaylistId = cursor.getString(cursor
								.getColumnIndex("playlistid"));
						String strAppDownload = cursor.getString(cursor
								.getColumnIndex("AppDownload"));
						String strCep_0_Media_1 = cursor.getString(cursor
								.getColumnIndex("Cep_0_Media_1"));
						String strFileTitle = cursor.getString(cursor
								.getColumnIndex("FileTitle"));
						String strFileWidth = cursor.getString(cursor
								.getColumnIndex("FileWidth"));
						String strFileAuthor = cursor.getString(cursor
								.getColumnIndex("FileAuthor"));
						String strFileDesc = cursor.getString(cursor
								.getColumnIndex("FileDesc"));
						String strFileKey = cursor.getString(cursor
								.getColumnIndex("FileKey"));
						String strFileHeight = cursor.getString(cursor
								.getColumnIndex("FileHeight"));
						String strFileDuration = cursor.getString(cursor
								.getColumnIndex("FileDuration"));
						String strFileExt = cursor.getString(cursor
								.getColumnIndex("FileExt"));
						String strCepFileID = cursor.getString(cursor
								.getColumnIndex("CepFileID"));
						String strCepMonth = cursor.getString(cursor
								.getColumnIndex("CepMonth"));
						String strCepMonthID = cursor.getString(cursor
								.getColumnIndex("CepMonthID"));
						String strCepMonthValue = cursor.getString(cursor
								.getColumnIndex("CepMonthValue"));
						String strDateAdded = cursor.getString(cursor
								.getColumnIndex("DateAdded"));
						
						// Rows with a null ItemId or CustCatID are skipped entirely. They get no
						// map, no id entries and no counter value, so the three lists stay the
						// same length and in the same order.
						if (strItemId != null && strCustCatID != null) {
							map.put("BioName", strBioName);
							map.put("MediaWidth", strMediaWidth);
							map.put("WebCatID", strWebCatID);
							map.put("CustCatID", strCustCatID);
							map.put("Generic", strGeneric);
							map.put("ItemCode", strItemCode);
							map.put("ItemType", strItemType);
							map.put("BioID", strBioID);
							map.put("Duration", strDuration);
							map.put("ItemTitleEN", strItemTitleEN);
							map.put("DateCreated", strDateCreated);
							map.put("ItemExt", strItemExt);
							map.put("ItemTitleLO", strItemTitleLO);
							map.put("ItemId", strItemId);
							map.put("ExcCatRanking", strExcCatRanking);
							map.put("Expiry", strExpiry);
							map.put("MediaHeight", strMediaHeight);
							map.put("MediaKey", strMediaKey);
							map.put("AppDownload", strAppDownload);
							map.put("playlistid", strPlaylistId);

							map.put("Cep_0_Media_1", strCep_0_Media_1);
							map.put("FileTitle", strFileTitle);
							map.put("FileWidth", strFileWidth);
							map.put("FileAuthor", strFileAuthor);
							map.put("FileDesc", strFileDesc);
							map.put("FileKey", strFileKey);
							map.put("FileHeight", strFileHeight);
							map.put("FileDuration", strFileDuration);
							map.put("FileExt", strFileExt);
							map.put("CepFileID", strCepFileID);
							map.put("CepMonth", strCepMonth);
							map.put("CepMonthID", strCepMonthID);
							map.put("CepMonthValue", strCepMonthValue);
							map.put("DateAdded", strDateAdded);
							// Every reloaded row starts as "0", so any play or pause mark shown
							// before the reload is lost.
							map.put("NowPlay", "0");
							map.put("DownFilePath", "");
							Log.e("Channel21",
									"PlayList_Files getPlayDataDB strCep_0_Media_1 "
											+ strCep_0_Media_1);
							// A Cep_0_Media_1 of "0" takes its display and sort name from
							// FileTitle. Any other value takes ItemTitleEN.
							if (strCep_0_Media_1.equalsIgnoreCase("0")) {
								Log.e("Channel21",
										"PlayList_Files getPlayDataDB strFileTitle "
												+ strFileTitle);
								map.put("FileNameCepMedia", strFileTitle);
							} else {
								Log.e("Channel21",
										"PlayList_Files getPlayDataDB strItemTitleEN "
												+ strItemTitleEN);
								map.put("FileNameCepMedia", strItemTitleEN);
							}
							// DateCepMedia is the 1-based position among kept rows, not among
							// cursor rows. If rows 1 and 3 are kept and row 2 is skipped, they get
							// "1" and "2".
							counter = counter + 1;
							map.put("DateCepMedia", "" + counter);
							arrList_Files.add(map);
							arrListItemId.add(strItemId);
							arrListCepId.add(strCepFileID);
							Log.e("Channel21",
									"PlayList_Files  strDateAdded "
											+ strDateAdded);
						}
					} while (cursor.moveToNext());
				}

			} catch (NullPointerException e) {
			}
			// Closed after the catch so the cursor is closed even when a NullPointerException ends
			// the loop early.
			cursor.close();

			dbHelper.Close_Database("PlayList_Files getPlayDataDB");
			return arrList_Files;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			Log.i("Channel21", "PlayList_Files fragment onResume");
			if (fragment_pause) {
				if (timer == null) {
					Log.d("Channel21",
							"PlayList_Files fragment onResume timer==null start timer");
					startTimer();
				}
				Log.d("Channel21",
						"PlayList_Files fragment onResume timer");
			}

			// In state 2 (still downloading) the timer is restarted and the list is re-sorted. In
			// state 1 (completed) the list is only re-sorted. Neither branch queries the database
			// again. Resetting to 0 makes each state trigger a single refresh.
			if (MyAppInfo.downFileDetailCep == 2) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume MyAppInfo.downFileDetailCep downloading state 2 update ui");
				if ((timer == null)) {
					Log.d("Channel21",
							"PlayList_Files fragment onResume timer==null start timer");
					startTimer();
				}
				getDownLoadedVideos();
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.downFileDetailCep = 0;
			} else if (MyAppInfo.downFileDetailCep == 1) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume MyAppInfo.downFileDetailCep download completed stae 1 update ui");
				getDownLoadedVideos();
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.downFileDetailCep = 0;
			} else if (MyAppInfo.fileDetail) {
				Log.i("Channel21",
						"PlayList_Files fragment onResume FileDetailsNew.fileDetail true");
				getDownLoadedVideos();
				arrList_Files = getPlayDataDB(strPlayListId);
				UpdateFilterList();
				UpdateAdapterList();
				MyAppInfo.fileDetail = false;
			}
		}
	}
}
