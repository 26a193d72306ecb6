package com.galvanex.playlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.FileDetailsNew;
import com.galvanex.musicplayer.MyMediaPlayerService;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayList_Files extends FragmentActivity {

	/**
	 * Shared by every instance of this activity and fragment, so releasing it anywhere stops the
	 * mini player everywhere.
	 */
	private static MediaPlayer mediaplayer;

	/**
	 * Static, so at most one timer is started while it stays non-null, see downMediaFileHandler.
	 */
	static Timer timer;

	public static class PlayListFiles_Frag extends Fragment {
		TextView textvPlayerTitle,textvCurrentNew,textvTotalNew;
		ImageView imagePlayNew;
		SeekBar seekBarNew;
		ProgressBar progBar_New;
		RelativeLayout relayProgress;
		RelativeLayout relayBottomPlayer;

		/**
		 * Set back to true whenever a download attempt ends, fails or is cancelled.
		 */
		boolean downActive= true;
		String strInstallationID ="";
		String strPlayListName ="", strLanguage="";
		boolean start= true, clickState= false;
		/**
		 * -1 means no row is currently marked as playing.
		 */
		int playPosition= -1;


			/**
			 * Each entry in data is one playlist row keyed by field name. NowPlay holds the row's
			 * play state as a string.
			 */
			public class PlayListAdapter extends BaseAdapter{

				private ArrayList<HashMap<String, String>> data;

				/**
				 * Stops the music service if it is running, then shows the mini player in its
				 * loading state for the row at position.
				 */
				protected void loadViews(int position){
					boolean serviceRunning= SplashScreen.isMusicServiceRunning(getActivity());
					if(!serviceRunning){
						Log.e("Channel21","PlayList_Files loadViews service is not playing "+serviceRunning);
					}else{
						Log.e("Channel21","PlayList_Files loadViews service is playing "+serviceRunning);
						//stop the music service before the mini player starts
						Intent stopIntent = new Intent(getActivity(), MyMediaPlayerService.class);
						stopIntent.putExtra("MUSIC_STOP", true);
						// From API 26 a background app may not call startService.
						// startForegroundService is allowed, but the platform then expects the
						// service to call startForeground soon after.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							getActivity().startForegroundService(stopIntent);
						} else {
							getActivity().startService(stopIntent);
						}
					}

					// The progress bar shows while the seek bar and time labels stay hidden.
					relayBottomPlayer.setVisibility(View.VISIBLE);
					imagePlayNew.setImageResource(R.drawable.pause_list);
					seekBarNew.setVisibility(View.INVISIBLE);
					textvCurrentNew.setVisibility(View.INVISIBLE);
					textvTotalNew.setVisibility(View.INVISIBLE);
					progBar_New.setVisibility(View.VISIBLE);

					// Rows whose Cep_0_Media_1 is "0" take their title from FileTitle, and all
					// other rows use ItemTitleEN. A row without that key throws here, before the
					// title is set.
					String strFileTitle= data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0") ? data.get(position).get("FileTitle")
							: data.get(position).get("ItemTitleEN");
					textvPlayerTitle.setText(strFileTitle);
					clickState= false;
					// Marks this row's NowPlay as "2" and refreshes the list.
					updateNotifyList(position, "2");
				}

				/**
				 * Rebuilds the row at position as a new map holding only the keys listed below,
				 * with NowPlay replaced by strVal. Any other key the row had is dropped, and a
				 * missing key is stored as null.
				 */
				private void updateNotifyList(int position, String strVal){
					String strBioName= data.get(position).get("BioName");
					String MediaWidth= data.get(position).get("MediaWidth");
					String WebCatID= data.get(position).get("WebCatID");
					String CustCatID= data.get(position).get("CustCatID");
					String Generic= data.get(position).get("Generic");
					String ItemCode= data.get(position).get("ItemCode");
					String ItemType= data.get(position).get("ItemType");
					String strBioID= data.get(position).get("BioID");
					String Duration= data.get(position).get("Duration");
					String ItemTitleEN = data.get(position).get("ItemTitleEN");
					String DateCreated= data.get(position).get("DateCreated");
					String strItemExt = data.get(position).get("ItemExt");
					String strItemTitleLO= data.get(position).get("ItemTitleLO");
					String ItemId= data.get(position).get("ItemId");
					String ExcCatRanking= data.get(position).get("ExcCatRanking");
					String Expiry= data.get(position).get("Expiry");
					String MediaHeight= data.get(position).get("MediaHeight");
					String MediaKey= data.get(position).get("MediaKey");
					String AppDownload= data.get(position).get("AppDownload");
					String Cep_0_Media_1= data.get(position).get("Cep_0_Media_1");
					String FileTitle= data.get(position).get("FileTitle");
					String FileWidth= data.get(position).get("FileWidth");
					String FileAuthor= data.get(position).get("FileAuthor");
					String FileDesc= data.get(position).get("FileDesc");
					String FileKey= data.get(position).get("FileKey");
					String FileHeight= data.get(position).get("FileHeight");
					String FileDuration= data.get(position).get("FileDuration");
					String FileExt= data.get(position).get("FileExt");
					String CepFileID= data.get(position).get("CepFileID");
					String CepMonth= data.get(position).get("CepMonth");
					String CepMonthID= data.get(position).get("CepMonthID");
					String CepMonthValue= data.get(position).get("CepMonthValue");
					String strNowPlay= data.get(position).get("NowPlay");
					String DownFilePath= data.get(position).get("DownFilePath");

					HashMap<String, String> hashMap= new HashMap<String, String>();
					hashMap.put("BioName", strBioName);
					hashMap.put("MediaWidth", MediaWidth);
					hashMap.put("WebCatID", WebCatID);
					hashMap.put("CustCatID", CustCatID);
					hashMap.put("Generic", Generic);
					hashMap.put("ItemCode", ItemCode);
					hashMap.put("ItemType", ItemType);
					hashMap.put("BioID", strBioID);
					hashMap.put("Duration", Duration);
					hashMap.put("ItemTitleEN", ItemTitleEN);
					hashMap.put("DateCreated", DateCreated);
					hashMap.put("ItemExt", strItemExt);
					hashMap.put("ItemTitleLO", strItemTitleLO);
					hashMap.put("ItemId", ItemId);
					hashMap.put("ExcCatRanking", ExcCatRanking);
					hashMap.put("Expiry", Expiry);
					hashMap.put("MediaHeight", MediaHeight);
					hashMap.put("MediaKey", MediaKey);
					hashMap.put("AppDownload", AppDownload);
					hashMap.put("Cep_0_Media_1", Cep_0_Media_1);
					hashMap.put("FileTitle", FileTitle);
					hashMap.put("FileWidth", FileWidth);
					hashMap.put("FileAuthor", FileAuthor);
					hashMap.put("FileDesc", FileDesc);
					hashMap.put("FileKey", FileKey);
					hashMap.put("FileHeight", FileHeight);
					hashMap.put("FileDuration", FileDuration);
					hashMap.put("FileExt", FileExt);
					hashMap.put("CepFileID", CepFileID);
					hashMap.put("CepMonth", CepMonth);
					hashMap.put("CepMonthID", CepMonthID);
					hashMap.put("CepMonthValue", CepMonthValue);
					hashMap.put("NowPlay", strVal);
					hashMap.put("DownFilePath", DownFilePath);

					// The list gets a new map rather than changing the old one. Anything still
					// holding the old map keeps the old NowPlay value.
					data.set(position, hashMap);//update at position
					Log.e("Channel21","PlayList_Files updateNotifyList update NowPlay true at "+position +" strVal "+strVal);
					notifyDataSetChanged();
					Log.e("Channel21","PlayList_Files updateNotifyList update arrayList value  strVal "+strVal+" "+data);
				}

				/**
				 * Builds the extras for FileDetailsNew. Rows of type "0" read the File* keys, and
				 * other rows read ItemTitle*, Duration, BioName, ItemExt, MediaKey and ItemId.
				 */
				protected void intentMethod(int position, boolean boolValue, String fileUrlResponse, boolean startPlay){
					String MediaType= data.get(position).get("Cep_0_Media_1");
					String strFileTitle;
					String FileDuration;
					String FileAuthor;
					String FileExt;
					String FileKey;
					String CepFileID;
					String strBioID;
					boolean cepTrue;

					if(MediaType.equalsIgnoreCase("0")) {
						strFileTitle= data.get(position).get("FileTitle");
						FileDuration= data.get(position).get("FileDuration");
						FileAuthor= data.get(position).get("FileAuthor");
						FileExt= data.get(position).get("FileExt");
						FileKey= data.get(position).get("FileKey");
						CepFileID= data.get(position).get("CepFileID");
						strBioID= data.get(position).get("BioID");
						cepTrue= true;
					}else{
						if(strLanguage.equalsIgnoreCase("en")) {
							strFileTitle= data.get(position).get("ItemTitleEN");
						}else{
							String ItemTitleLO= data.get(position).get("ItemTitleLO");
							// Local titles that are empty or hold the text "null" count as
							// missing, so the English title is shown instead.
							if (!ItemTitleLO.equalsIgnoreCase("") && !ItemTitleLO.equalsIgnoreCase("null") && !ItemTitleLO.equalsIgnoreCase(null)) {
								strFileTitle = data.get(position).get("ItemTitleLO");
								Log.d("Channel21", "PlayList_Files  strLanguage " + strLanguage + " strItemTitleLO " + ItemTitleLO + " " + position);
							} else {
								// show english text if the local text does not exist
								strFileTitle = data.get(position).get("ItemTitleEN");
								Log.d("Channel21", "PlayList_Files  strLanguage " + strLanguage + " strItemTitleLO " + ItemTitleLO + " display english " + position);
							}
						}
						FileDuration= data.get(position).get("Duration");
						FileAuthor= data.get(position).get("BioName");
						FileExt= data.get(position).get("ItemExt");
						FileKey= data.get(position).get("MediaKey");
						CepFileID= data.get(position).get("ItemId");
						strBioID= data.get(position).get("BioID");
						cepTrue= false;
					}

					Bundle bundle= new Bundle();
					bundle.putString("FileTitle", strFileTitle);
					bundle.putString("FileDesc", "");
					bundle.putString("FileAuthor", FileAuthor);
					bundle.putString("FileDuration", FileDuration);
					bundle.putString("CepFileID", CepFileID);
					bundle.putString("DownFilePath", data.get(position).get("DownFilePath"));
					bundle.putString("FileUrlResponse", fileUrlResponse);
					bundle.putBoolean("StartPlay", startPlay);
					bundle.putString("InstallationID", strInstallationID);
					bundle.putString("TitleEN", strPlayListName);
					bundle.putBoolean("boolean", boolValue);
					// Thumbnail URL is the prefix, then FileKey, then the size suffix. A null
					// FileKey is concatenated as the text "null".
					bundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + FileKey + ApiConstants.jwplayer_imageSize);
					bundle.putBoolean("ceptrue", cepTrue);
					bundle.putString("BioID", strBioID);
					// Only ".mp4" in any letter case is sent as mp4. Every other extension, for
					// example ".m4a", is sent as mp3.
					if(!FileExt.equalsIgnoreCase(".mp4") && !FileExt.equalsIgnoreCase(".MP4")){
						bundle.putString("FileType", "mp3");
					}else{
						bundle.putString("FileType", "mp4");
					}

					//the mini player stops once the details page opens
					if(mediaplayer!=null){
						mediaplayer.release();
						mediaplayer= null;
						Log.e("Channel21","PlayList_Files intent to FileDetails mediaplayer released ");
						if(playPosition!=-1){
							updatePlayPause(playPosition, "0");
						}
					}
					relayBottomPlayer.setVisibility(View.GONE);

					Intent intent= new Intent(getActivity(), FileDetailsNew.class);
					intent.putExtras(bundle);
					intent.putExtra("position", position);
					// Only one of ceplist and medialist is non-null, which tells the details page
					// which row layout the list uses.
					if(MediaType.equalsIgnoreCase("0")) {
						intent.putExtra("ceplist", data);
						intent.putExtra("medialist", (Serializable) null);
					}else{
						intent.putExtra("ceplist", (Serializable) null);
						intent.putExtra("medialist", data);
					}
					startActivity(intent);
					// Called after startActivity so the slide animation applies to this
					// transition.
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}

				/**
				 * The dialog cannot be dismissed by back or outside taps, so one of the two
				 * buttons always runs. The row type decides which download handler is used.
				 */
				public void dialogMethod(final int position){
					AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
					builder.setTitle(getResources().getString(R.string.Download));
					builder.setMessage(getResources().getString(R.string.download_confirm))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.Download), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								DisplayNotice(getActivity().getResources().getString(R.string.download_notification));
								relayProgress.setVisibility(View.VISIBLE);
								if(data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0")) {
									downCepFileHandler(position);
								}else{
									downMediaFileHandler(position);
								}
							}
						})
						.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								downActive= true;
								dialog.cancel();
							}
						});
					builder.create().show();
				}


			/**
			 * Requests a signed download URL for a media row on a worker thread. On success it
			 * appends a download entry and starts DownloadService.
			 */
			protected void downMediaFileHandler(final int position){

				// The no-argument Handler binds to the looper of the calling thread. The view
				// updates below therefore run on the thread that called this method, not on the
				// worker thread.
				final Handler myHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						String result = (String) msg.obj;
						// A null result means the worker thread caught an exception. The literal
						// text "IOException" is handled the same way.
						if(result == null || result.equalsIgnoreCase("IOException")){

							DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
							relayProgress.setVisibility(View.INVISIBLE);
							downActive= true;
						}else{
							try
							{

								JSONObject json_data = new JSONObject(result);
						      if(json_data.has("Status")){
						    	  String status= json_data.getString("Status");
									Log.d("Channel21", "PlayList_Files downMediaFileHandler status " + status);
						    	  // Only AH01 carries a FileUrl and queues a download. Each other
						    	  // listed status shows its own notice. Every handled branch hides
						    	  // the progress view and sets downActive back to true.
						    	  if(status.equalsIgnoreCase("AH01")){

										String strFileUrl= json_data.getString("FileUrl");
										Log.d("Channel21","PlayList_Files downMediaFileHandler strFileUrl "+strFileUrl);
										// For media rows, ItemId serves as the file id in the
										// download lists.
										String strCepFileID= data.get(position).get("ItemId");
										// The download entry copies the row's fields plus FileID,
										// FileCategory, FileUrl and DownParentName.
										HashMap<String, String> hashMap= new HashMap<String, String>();
									hashMap.put("FileID", strCepFileID);
									hashMap.put("FileCategory", MyAppInfo.DownCategory_MediaLib);
									hashMap.put("FileUrl", strFileUrl);
									hashMap.put("DownParentName", strPlayListName);

	    					        hashMap.put("FileTitle", data.get(position).get("FileTitle"));
	    					        hashMap.put("FileWidth", data.get(position).get("FileWidth"));
	    					        hashMap.put("FileAuthor", data.get(position).get("FileAuthor"));
	    					        hashMap.put("FileDesc", data.get(position).get("FileDesc"));
	    					        hashMap.put("FileKey", data.get(position).get("FileKey"));
	    					        hashMap.put("FileHeight", data.get(position).get("FileHeight"));
	    					        hashMap.put("FileDuration", data.get(position).get("FileDuration"));
	    					        hashMap.put("FileExt", data.get(position).get("FileExt"));
	    					        hashMap.put("CepFileID", data.get(position).get("CepFileID"));
	    					        hashMap.put("CepMonthID", data.get(position).get("CepMonthID"));
	    					        hashMap.put("CepMonth", data.get(position).get("CepMonth"));
	    					        hashMap.put("CepMonthValue", data.get(position).get("CepMonthValue"));
	    					        hashMap.put("BioName", data.get(position).get("BioName"));
	    					        hashMap.put("MediaWidth", data.get(position).get("MediaWidth"));
	    					        hashMap.put("WebCatID", data.get(position).get("WebCatID"));
	    					        hashMap.put("CustCatID", data.get(position).get("CustCatID"));
	    					        hashMap.put("Generic", data.get(position).get("Generic"));
	    					        hashMap.put("ItemCode", data.get(position).get("ItemCode"));
	    					        hashMap.put("ItemType", data.get(position).get("ItemType"));
	    					        hashMap.put("BioID", data.get(position).get("BioID"));
	    					        hashMap.put("Duration", data.get(position).get("Duration"));
	    					        hashMap.put("ItemTitleEN", data.get(position).get("ItemTitleEN"));
	    					        hashMap.put("DateCreated", data.get(position).get("DateCreated"));
	    					        hashMap.put("ItemExt", data.get(position).get("ItemExt"));
	    					        hashMap.put("ItemTitleLO", data.get(position).get("ItemTitleLO"));
	    					        hashMap.put("ItemId", data.get(position).get("ItemId"));
	    					        hashMap.put("ExcCatRanking", data.get(position).get("ExcCatRanking"));
	    					        hashMap.put("Expiry", data.get(position).get("Expiry"));
	    					        hashMap.put("MediaHeight", data.get(position).get("MediaHeight"));
	    					        hashMap.put("MediaKey", data.get(position).get("MediaKey"));
	    					        hashMap.put("AppDownload", data.get(position).get("AppDownload"));

										// downList, downCepIdList and downTrueList are parallel
										// lists: index i in each describes the same download. They
										// are only created together and appended together, so a
										// change to one must be made to all three.
										if(MyAppInfo.downList== null){
		                	    	  MyAppInfo.downList= new ArrayList<HashMap<String, String>>();
											//adding 1 item
											MyAppInfo.downList.add(hashMap);
											// Reset to 0 whenever a new entry is queued.
											MyAppInfo.downComplete= 0;

											MyAppInfo.downCepIdList = new ArrayList<String>();
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList = new ArrayList<Boolean>();
											MyAppInfo.downTrueList.add(false);


											Log.e("Channel21","PlayList_Files downMediaFileHandler creating new MyAppInfo.downList "+hashMap);
		                	      }else{

											MyAppInfo.downList.add(hashMap);
											//add file id matching the new download entry
											MyAppInfo.downCepIdList.add(strCepFileID);
											MyAppInfo.downTrueList.add(false);
		                	    	  		MyAppInfo.downComplete= 0;
											Log.e("Channel21","PlayList_Files downMediaFileHandler adding to old MyAppInfo.downList "+hashMap);
		                	      }
										Log.d("Channel21","PlayList_Files downMediaFileHandler download title & Url description "+hashMap);

										// This is the index of the entry just appended. For
										// example, adding to a list of 2 entries makes the size 3,
										// so downPosition is 2. DownloadService receives only this
										// index and reads the entry from downList.
										int downPosition= MyAppInfo.downList.size()-1;
										Log.e("Channel21","PlayList_Files downMediaFileHandler MyAppInfo.downList downPosition "+downPosition +" "+MyAppInfo.downList.size());

										Intent intent = new Intent(getActivity(), DownloadService.class);
		                	      intent.putExtra("com.galvanex.DownloadService.ACTION_START", true);
										intent.putExtra("downList_position", downPosition);
		                	      getActivity().startService(intent);

									// downList is always non-null at this point. The timer is
									// started only when none exists yet.
									if(MyAppInfo.downList!=null) {
										Log.e("timer","PlayList_Files downMediaFileHandler MyAppInfo.downList!=null ");
										if(timer== null)
			    							startTimer();
			                	    }

							notifyDataSetChanged();

	            			relayProgress.setVisibility(View.INVISIBLE);
	            			downActive= true;
	            	    }else if(status.equalsIgnoreCase("AH02")){
		                	    DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
		                	    relayProgress.setVisibility(View.INVISIBLE);
		                	    downActive= true;
						}else if(status.equalsIgnoreCase("AH03")){
									DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
								}else if(status.equalsIgnoreCase("AH04")){
									DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
								}else if(status.equalsIgnoreCase("AH05")){
									DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
	                	    	    relayProgress.setVisibility(View.INVISIBLE);
	                	    	    downActive= true;
	                	    }

						      }

							}
							catch (JSONException e){
								Log.d("Channel21","PlayList_Files downMediaFileHandler  JSONException "+e);
								relayProgress.setVisibility(View.INVISIBLE);
								downActive= true;
							}
						}
					}
				};



				// The network call runs off the calling thread. Its result, or null on any
				// exception, is posted back to myHandler.
				new Thread()
				{


					public void run()
					{

						MyHttpClient hnc = new MyHttpClient(getActivity());

						String strFileUrl;
								try {
									String strCepFileID= data.get(position).get("ItemId");
									Log.d("Channel21","PlayList_Files downMediaFileHandler thread strCepFileID  "+strCepFileID);
									strFileUrl = hnc.mediaMLSignedUrl(ApiConstants.mainURL + ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileID, true);
							}catch (Exception e) {
									Log.e("Channel21","PlayList_Files downMediaFileHandler thread Exception "+e);
								strFileUrl = null;
							}

						// what is 1, and obj is the response text or null, which handleMessage
						// casts to String.
						Message msgObj = myHandler.obtainMessage(1, strFileUrl);
						myHandler.sendMessage(msgObj);
					}
				}.start();

			}

		}

	}
}
