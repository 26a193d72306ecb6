package com.galvanex.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.http.MyHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the file fragment and listens to seek bar changes. The timer and the current file id or
 * path are static, so every instance and fragment shares one copy.
 */
public class FileDetailsNew extends FragmentActivity implements
		SeekBar.OnSeekBarChangeListener {
	static Timer timer;
	static String strCepFileID_or_Path="";
	
		/**
		 * Keeps the received media list and the position of the selected item, plus two parallel
		 * lists of files this screen has queued for download.
		 */
		public static class File_Fragment extends Fragment {
			String strInstallationID;
			String strParentTitleEN = "";
			ImageView imageDown;
			RelativeLayout relayProgressFrag;
			private Activity activity;
			// File From List Received
			ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<HashMap<String, String>>();
			/**
			 * Stays -1 until an item is chosen. Reading the list at -1 throws
			 * IndexOutOfBoundsException, which the download callback catches and reports as an
			 * error before anything is queued.
			 */
			int array_position = -1;
			/**
			 * Entry i here describes the id at index i of arrDownloadingID, so both lists must
			 * always be added to together.
			 */
			ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<HashMap<String, String>>();
			ArrayList<String> arrDownloadingID = new ArrayList<String>();

			// Fetches a signed URL on a background thread, then queues the file in the download service
			protected void getMediaLibDownFileName(final String strCepFileId,
												   final String strFileID, final String strFileTitle,
												   final String strItemType, final String strDownloadIDFromServer) {
				// A Handler made with no arguments binds to the looper of the thread that creates
				// it, so this method must run on a thread with a looper, normally the UI thread.
				// The reply is then handled there and may touch views.
				final Handler uiCallbackCMit_file = new Handler() {
					public void handleMessage(Message msg) {
						String strFileUrl = (String) msg.obj;
						try {
							// The HTTP client reports a network failure as the literal text
							// "IOException" instead of JSON. A null reply, left when the request
							// threw, fails here and only reaches the outer catch, which logs it.
							if (strFileUrl.equalsIgnoreCase("IOException")) {
								DisplayNotice(getResources()
										.getString(R.string.check_internet));
								relayProgressFrag.setVisibility(View.INVISIBLE);
							} else {
								try {
									JSONObject jobj = new JSONObject(strFileUrl);
									if (jobj.has("Status")) {
										String status = jobj.getString("Status");
										Log.d("Channel21",
												"File_Fragment getMediaLibDownFileName  status "
														 + status );
										// AH01 is the only success status. AH02 to AH05 each show
										// their own notice, and any other status shows nothing.
										if (status.equalsIgnoreCase("AH01")) {
											String strFileUrl_inner = jobj
													.getString("FileUrl");
											Log.d("Channel21",
													"File_Fragment getMediaLibDownFileName strFileUrl "
															 + strFileUrl_inner);

											// The whole record is built before any shared list
											// changes. If the selected position is out of range,
											// the exception fires here and the download lists stay
											// as they were.
											HashMap<String, String> addDownloadHashMap = new HashMap<String, String>();
											addDownloadHashMap.put("FileID",
													strCepFileId);
											addDownloadHashMap.put("FileCategory",
													MyAppInfo.DownCategory_MediaLib);
											addDownloadHashMap.put("FileUrl",
													strFileUrl_inner);
											addDownloadHashMap.put("DownParentName",
													strParentTitleEN);
											addDownloadHashMap.put("FileTitle", "");
											addDownloadHashMap.put("FileWidth", "");
											addDownloadHashMap.put("FileAuthor", "");
											addDownloadHashMap.put("FileDesc", "");
											addDownloadHashMap.put("FileKey", "");
											addDownloadHashMap.put("FileHeight", "");
											addDownloadHashMap.put("FileDuration", "");
											addDownloadHashMap.put("FileExt", "");
											addDownloadHashMap.put("CepFileID", "");
											addDownloadHashMap.put("CepMonthID", "");
											addDownloadHashMap.put("CepMonth", "");
											addDownloadHashMap.put("CepMonthValue", "");
											addDownloadHashMap
													.put("BioName",
															arr_media_list_received
																	.get(array_position)
																	.get("BioName"));
											addDownloadHashMap
													.put("MediaWidth",
															arr_media_list_received
																	.get(array_position)
																	.get("MediaWidth"));
											addDownloadHashMap.put("WebCatID",
													arr_media_list_received
															.get(array_position).get(
													"WebCatID"));
											addDownloadHashMap.put("CustCatID",
													arr_media_list_received
															.get(array_position).get(
													"CustCatID"));
											addDownloadHashMap.put("Generic",
													arr_media_list_received
															.get(array_position).get(
													"Generic"));
											addDownloadHashMap.put("ItemCode",
													arr_media_list_received
															.get(array_position).get(
													"ItemCode"));
											addDownloadHashMap.put("ItemType",
													arr_media_list_received
															.get(array_position).get(
													"ItemType"));
											addDownloadHashMap.put("BioID",
													arr_media_list_received
															.get(array_position).get(
													"BioID"));
											addDownloadHashMap.put("Duration",
													arr_media_list_received
															.get(array_position).get(
													"Duration"));
											addDownloadHashMap.put("ItemTitleEN",
													arr_media_list_received
															.get(array_position).get(
													"ItemTitleEN"));
											addDownloadHashMap.put("DateCreated",
													arr_media_list_received
															.get(array_position).get(
													"DateCreated"));
											addDownloadHashMap.put("ItemExt",
													arr_media_list_received
															.get(array_position).get(
													"ItemExt"));
											addDownloadHashMap.put("ItemTitleLO",
													arr_media_list_received
															.get(array_position).get(
													"ItemTitleLO"));
											addDownloadHashMap.put("ItemId",
													arr_media_list_received
															.get(array_position).get(
													"ItemId"));
											addDownloadHashMap.put("ExcCatRanking",
													arr_media_list_received
															.get(array_position).get(
													"ExcCatRanking"));
											addDownloadHashMap.put("Expiry",
													arr_media_list_received
															.get(array_position).get(
													("Expiry")));
											addDownloadHashMap.put("MediaHeight",
													arr_media_list_received
															.get(array_position).get(
													"MediaHeight"));
											addDownloadHashMap.put("MediaKey",
													arr_media_list_received
															.get(array_position).get(
													"MediaKey"));
											addDownloadHashMap.put("AppDownload",
													arr_media_list_received
															.get(array_position).get(
													"AppDownload"));

											// MyAppInfo.downList, downCepIdList and downTrueList
											// are parallel: each queued download adds one entry to
											// all three at the same index, with its completion
											// flag starting false.
											if (MyAppInfo.downList == null) {
												MyAppInfo.downList = new ArrayList<HashMap<String, String>>();
												MyAppInfo.downList.add(addDownloadHashMap);
												MyAppInfo.downCepIdList = new ArrayList<String>();
												MyAppInfo.downCepIdList.add(strCepFileId);
												MyAppInfo.downTrueList = new ArrayList<Boolean>();
												MyAppInfo.downTrueList.add(false);
												// Resetting the completed count on every new entry
												// makes later progress count from the current state
												// of the queue.
												MyAppInfo.downComplete = 0;
												Log.e("Channel21",
														"File_Fragment getMediaLibDownFileName creating new HomePage.downList "
																+ addDownloadHashMap);
											} else {
												MyAppInfo.downList
														.add(addDownloadHashMap);
												MyAppInfo.downCepIdList.add(strCepFileId);
												MyAppInfo.downTrueList.add(false);
												MyAppInfo.downComplete = 0;
												Log.e("Channel21",
														"File_Fragment getMediaLibDownFileName adding to old HomePage.downList "
																+ addDownloadHashMap);
											}
											Log.d("Channel21",
													"File_Fragment getMediaLibDownFileName download title & Url description "
															+ addDownloadHashMap);

											// The new entry is the last one. For example, if two
											// downloads were already queued, it sits at index 2,
											// and the service receives that index.
											int downPosition = MyAppInfo.downList.size() - 1;
											Log.e("Channel21",
													"File_Fragment  MyAppInfo.downList downPosition " + downPosition +" "
															+ MyAppInfo.downList.size() );

											Intent in = new Intent(activity,
													DownloadService.class);
											in.putExtra(
													"com.galvanex.DownloadService.ACTION_START",
													true);
											in.putExtra("downList_position", downPosition);
											getActivity().startService(in);
											DisplayNotice(activity.getResources()
													.getString(
															R.string.download_notification));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
											if (MyAppInfo.downList != null) {
												Log.e("timer",
														"File_Fragment  MyAppInfo.downList!=null ");
												// The foreground image is cleared so the animated
												// background shows through.
												imageDown
														.setImageResource(android.R.color.transparent);
												imageDown
														.setBackgroundResource(R.drawable.download_animation);
												((AnimationDrawable) imageDown
														.getBackground()).start();
												Log.e("ImageTest","File_Fragment setBackground "+Thread.currentThread().getStackTrace()[2].getLineNumber());
												// Both branches add the id once. An id already in
												// the list is skipped, so a repeat request does not
												// create a second tracking entry. The key is the
												// static strCepFileID_or_Path, not the strCepFileId
												// parameter.
												if(arrDownloadingID.size()>0){
													int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_Path);
													if (downExistPos == -1) {
														HashMap<String, String>  downLoadingMessage = new HashMap<>();
														downLoadingMessage.put("id",strCepFileID_or_Path);
														downLoadingMessage.put("status","false");
														downLoadingMessage.put("cancel","false");
														arrDownloadingHashMapID.add(downLoadingMessage);
														arrDownloadingID.add(strCepFileID_or_Path);
														Log.i("Channel21","File_Fragment adding to arrDownloadingID  as more downExistPos "+downExistPos+" arr sizes "+arrDownloadingHashMapID.size()+" "+arrDownloadingID.size());
													}
												}else{
													HashMap<String, String>  downLoadingMessage = new HashMap<>();
													downLoadingMessage.put("id",strCepFileID_or_Path);
													downLoadingMessage.put("status","false");
													downLoadingMessage.put("cancel","false");
													arrDownloadingHashMapID.add(downLoadingMessage);
													arrDownloadingID.add(strCepFileID_or_Path);
													Log.i("Channel21","File_Fragment adding to arrDownloadingID at position  as first ");
												}



												// The timer is static and shared, so it starts only
												// once, no matter how many downloads are queued.
												if (timer==null){
													startTimer();
												}
											}
											// This flag is set only when a download was actually
											// queued.
											MyAppInfo.downFileDetailCep = 2;
										} else if (status
												.equalsIgnoreCase("AH02")) {
											DisplayNotice(getResources().getString(
													R.string.cep_invalid_input));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH03")) {
											DisplayNotice(getResources().getString(
													R.string.cep_invalid_installationid));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH04")) {
											DisplayNotice(getResources().getString(
													R.string.some_error_occurred));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										} else if (status
												.equalsIgnoreCase("AH05")) {
											DisplayNotice(getResources().getString(
													R.string.cep_fileid_not_exist));
											relayProgressFrag
													.setVisibility(View.INVISIBLE);
										}
									}
								} catch (JSONException e) {
									Log.d("Channel21", "File_Fragment getMediaLibDownFileName  JSONException "+ e);
									DisplayNotice(getResources().getString(
											R.string.some_error_occurred));
									relayProgressFrag.setVisibility(View.INVISIBLE);
								} catch (IndexOutOfBoundsException e) {
									Log.d("Channel21","File_Fragment getMediaLibDownFileName  IndexOutOfBoundsException "+ e);
									DisplayNotice(getResources().getString(
											R.string.some_error_occurred));
									relayProgressFrag.setVisibility(View.INVISIBLE);
								}
							}
						} catch (Exception e) {
							Log.d("Channel21", "File_Fragment getMediaLibDownFileName  Exception "+ e);
						}
					}//handleMessage
				};// uiCallbackCMit_file

				// The network request runs off the UI thread. Whatever it gets, including null
				// after an exception, is passed to the handler as msg.obj.
				Thread shifts = new Thread() {
					public void run() {
						MyHttpClient httpClient = new MyHttpClient(getActivity());
						String strFileUrl = null;
						try {
							String strcepfileid = strCepFileId;
							Log.d("Channel21", "File_Fragment getMediaLibDownFileName thread strCepFileID  " + strcepfileid);
							strFileUrl = httpClient.mediaMLSignedUrl(
									ApiConstants.mainURL
											+ ApiConstants.media_itemSignedUrl,
									strInstallationID, strcepfileid, true);
						} catch (Exception e) {
							Log.e("Channel21", "File_Fragment getMediaLibDownFileName thread Exception "
									+ e);
						}
						Message msg = uiCallbackCMit_file.obtainMessage(1,
								strFileUrl);
						uiCallbackCMit_file.sendMessage(msg);
					}
				};
				shifts.start();
			}

			/**
			 * Makes the signed-URL request on the calling thread and shows notices from it, so it
			 * must be called from a thread that allows both. Returns the playable URL on AE01 and
			 * an empty string in every other case, including network errors and unknown statuses.
			 */
			protected String playCEPFile(String strCepFileId, String strFileID,
										 String strFileTitle, String strItemType, String strId) {
				Log.d("Channel21", "File_Fragment playCEPFile  ");
				String strFileUrl = "";
				MyHttpClient httpClient = new MyHttpClient(this.getActivity());
				try {
					Log.d("Channel21", "File_Fragment playCEPFile strCepFileID  "
							+ strCepFileId);
					String strResponse = httpClient.getSignedUrl(ApiConstants.mainURL
							+ ApiConstants.cepSignedURL, strInstallationID,
							strCepFileId, false);
					if (strResponse.equalsIgnoreCase("IOException")) {
						DisplayNotice(getResources().getString(
								R.string.check_internet));
					} else {
						// Unlike the media library endpoint, this one reports its results with AE
						// codes.
						JSONObject jobj = new JSONObject(strResponse);
						if (jobj.has("Status")) {
							String status = jobj.getString("Status");
							Log.d("Channel21","File_Fragment playCEPFile status " + status);
							if (status.equalsIgnoreCase("AE01")) {
								strFileUrl = jobj.getString("FileUrl");
								Log.d("Channel21",
										"File_Fragment playCEPFile strFileUrl "
												+ strFileUrl);
							} else if (status.equalsIgnoreCase("AE02")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_input));
							} else if (status.equalsIgnoreCase("AE03")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_installationid));
							} else if (status.equalsIgnoreCase("AE04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));
							} else if (status.equalsIgnoreCase("AE05")) {
								DisplayNotice(getResources().getString(
										R.string.cep_fileid_not_exist));
							}
						}
					}
				} catch (Exception e) {
					Log.e("Channel21",
							"File_Fragment playFile getSignedUrl Exception " + e);
				}
				return strFileUrl;
			}

			/**
			 * Uses the same endpoint as the download path but passes false instead of true.
			 * Returns the URL on AH01 and an empty string otherwise, with the same threading needs
			 * as playCEPFile.
			 */
			protected String playMediaLibFile(String strCepFileId, String strFileID,
											  String strFileTitle, String strItemType, String strId) {
				Log.d("Channel21", "File_Fragment playMediaLibFile  ");
				String strFileUrl = "";
				MyHttpClient httpClient = new MyHttpClient(this.getActivity());
				try {
					Log.d("Channel21", "File_Fragment playMediaLibFile strFileID  "
							+ strCepFileId);
					String strResponse = httpClient.mediaMLSignedUrl(
							ApiConstants.mainURL
									+ ApiConstants.media_itemSignedUrl,
							strInstallationID, strCepFileId, false);
					if (strResponse.equalsIgnoreCase("IOException")) {
						DisplayNotice(getResources().getString(
								R.string.check_internet));
					} else {
						JSONObject jobj = new JSONObject(strResponse);
						if (jobj.has("Status")) {
							String status = jobj.getString("Status");
							Log.d("Channel21",
									"File_Fragment playMediaLibFile status "
											+ status);
							if (status.equalsIgnoreCase("AH01")) {
								strFileUrl = jobj.getString("FileUrl");
								Log.d("Channel21",
										"File_Fragment playMediaLibFile strFileUrl "
												+ strFileUrl);
							} else if (status.equalsIgnoreCase("AH02")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_input));
							} else if (status.equalsIgnoreCase("AH03")) {
								DisplayNotice(getResources().getString(
										R.string.cep_invalid_installationid));
							} else if (status.equalsIgnoreCase("AH04")) {
								DisplayNotice(getResources().getString(
										R.string.some_error_occurred));
							} else if (status.equalsIgnoreCase("AH05")) {
								DisplayNotice(getResources().getString(
										R.string.cep_fileid_not_exist));
							}
						}
					}
				} catch (Exception e) {
					Log.e("Channel21",
							"File_Fragment playMediaLibFile getSignedUrl Exception "
									+ e);
				}
				return strFileUrl;
			}

			/**
			 * Returns true only if a file with this name already exists directly inside the media
			 * folder. The name is joined with "/" and not resolved any further.
			 */
			protected boolean CheckFileIsExist(String appendedName) {
				File mediaFolder = Places.getMediaFolder(getActivity());
				Log.d("Channel21","File_Fragment CheckFileIsExist file name from places class "+mediaFolder.toString());
				String fileNameSub = mediaFolder.toString()+"/"+appendedName;
				if (new File(fileNameSub).exists()) {
					Log.e("Channel21","File_Fragment CheckFileIsExist file exists "+fileNameSub);
					return true;
				}
				Log.e("Channel21","File_Fragment CheckFileIsExist file not exists "+fileNameSub);
				return false;
			}

		}//File_Fragment

}
