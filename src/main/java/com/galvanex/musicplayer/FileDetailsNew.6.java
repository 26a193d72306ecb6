package com.galvanex.musicplayer;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.http.MyHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import org.json.JSONObject;

public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * These fields are static so the static nested fragment can read them without an activity
	 * instance. They are shared by every instance.
	 */
	static boolean bStartPlay;
	static boolean booleanVal;
	static String strCepFileID_or_Path = "";
	static String strFileUrlResponse = "";
	static String strLanguage = "";
	static Timer timer;

	/**
	 * Shows one media file and handles playing it and downloading it.
	 */
	public static class File_Fragment extends Fragment{

		String strCepFileID_or_ItemId = "";
		String strInstallationID;
		String strParentTitleEN = "";
		String strFileType = "";
		String strDownFilePath = "";
		String strBioID;
		boolean boolDownload = false;
		boolean booleanCep;
		String strThumbUrl ="";
		String strFileTitle,strFileAuthor,strFileDesc,strFileSize;
		String fileAuthor;

		ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<HashMap<String, String>>();
		int array_position = -1;

		private ProgressDialog loadingProgress;
		ImageView imageDown;
		TextView textvDesc,textvAboutTalk;
		RelativeLayout relayProgressFrag;
		Context runnableContext;

		protected void downLoadDetail() {
			if (isOnline()) {
				if (MyAppInfo.downList != null) {
					// An id already in the download list means this file is still downloading, so
					// only a notice is shown.
					if (MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId) != -1) {
						Log.d("Channel21", "File_Fragment match R.drawable.download_animation_list  ");
						DisplayNotice(getResources().getString(R.string.file_download_progress));
					} else if (MyAppInfo.getCurrentDownloads(getActivity())) {
						Log.d("Channel21", "File_Fragment not matched R.drawable.file_download ");
						dialogMethod(strCepFileID_or_ItemId, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					} else {
						// The limit defaults to 3 unless the preference holds a stored value.
						int downLimitVal = 3;
						// use prefs
						SharedPreferences settings = getActivity().getSharedPreferences("Channel21Prefs", 0);
						if (settings.contains("Download_Limit")) {
							downLimitVal = settings.getInt("Download_Limit", 3);
							Log.e("Channel21", "File_Fragment  else downLimitVal " + downLimitVal);
						}

						// A limit of 1 takes a separate message string from other limits, for
						// example "... 1 ..." versus "... 3 ...".
						if (downLimitVal == 1) {
							DisplayNotice(getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds2));
						} else {
							DisplayNotice(getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds1));
						}
					}
				} else {
					dialogMethod(strCepFileID_or_ItemId, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
				}
			} else {
				DisplayNotice(getResources().getString(R.string.check_internet));
			}
		}

		@Override
		public void onDetach() {
			super.onDetach();
			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("timer", "File_Fragment onDetach downloading true");
				// The timer is static and shared, and it is cancelled only while the download
				// service runs and a download list exists; otherwise it keeps running after
				// detach.
				if (MyAppInfo.downList != null && timer != null) {
					Log.e("timer", "File_Fragment onDetach timer cancelled ");
					timer.cancel();
					timer = null;
				}
			} else {
				Log.e("timer", "File_Fragment onDetach downloading false");
			}
		}

		protected void showProgressBar() {
			loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading) + "..", true, false);
		}

		private void fetchMediaItemDesc(final String urlString,final String strInstallationID,final String strItemId) {

			// The handler binds to the looper of the thread that calls this method, and its
			// messages update views, so this method runs on the UI thread.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					String myString = (String) msg.obj;
					try {
						Log.d("Channel21","File_Fragment fetchMediaItemDesc msg string " + myString);
						if (myString != null) {
							JSONObject json = new JSONObject(myString);
							if (json.has("Status")) {

								String strStatus = json.getString("Status");
								Log.d("Channel21","File_Fragment fetchMediaItemDesc status " + strStatus);

								// AL01 carries the descriptions; AL02 to AL05 each show a notice,
								// and any other status changes nothing on screen.
								if (strStatus.equalsIgnoreCase("AL01")) {
									String strFileDescEn = json.getString("ItemDescEN");
									String strFileDescLo = json.getString("ItemDescLO");


									Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn " + strFileDescEn);
									Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo " + strFileDescLo);

									// The description in the chosen language is used unless it is
									// empty or the literal text "null", in which case the other
									// language is shown. The about label is visible only when the
									// text shown is non-empty.
									if (strLanguage.equalsIgnoreCase("en")) {
										Log.e("Channel21","File_Fragment fetchMediaItemDesc strLanguage en  " + strLanguage);
										if (!strFileDescEn.equalsIgnoreCase("") && !strFileDescEn.equalsIgnoreCase("null") && !strFileDescEn.equalsIgnoreCase(null)) {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn not null display english");
											textvDesc.setText(Html.fromHtml(strFileDescEn));
											textvAboutTalk.setVisibility(View.VISIBLE);
										} else {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescEn null ");
											textvDesc.setText(Html.fromHtml(strFileDescLo));
											if (!strFileDescLo.equalsIgnoreCase("") && !strFileDescLo.equalsIgnoreCase("null") && !strFileDescLo.equalsIgnoreCase(null)) {
												textvAboutTalk.setVisibility(View.VISIBLE);
											}
											else{
												textvAboutTalk.setVisibility(View.INVISIBLE);
											}
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " display secondary language");
										}

									} else {
										Log.e("Channel21","File_Fragment fetchMediaItemDesc strLanguage secondary " + strLanguage);
										if (!strFileDescLo.equalsIgnoreCase("") && !strFileDescLo.equalsIgnoreCase("null") && !strFileDescLo.equalsIgnoreCase(null)) {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo not null display secondary language");
											textvDesc.setText(Html.fromHtml(strFileDescLo));
											textvAboutTalk.setVisibility(View.VISIBLE);
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " strFileDescLo ");
										} else {
											Log.d("Channel21","File_Fragment fetchMediaItemDesc strFileDescLo null ");
											textvDesc.setText(Html.fromHtml(strFileDescEn));
											if (!strFileDescEn.equalsIgnoreCase("") && !strFileDescEn.equalsIgnoreCase("null") && !strFileDescEn.equalsIgnoreCase(null)) {
												textvAboutTalk.setVisibility(View.VISIBLE);
											}
											else{
												textvAboutTalk.setVisibility(View.INVISIBLE);
											}
											Log.d("Channel21","File_Fragment  strLanguage " + strLanguage + " display english  strFileDescEn ");
										}
									}
									// Links inside the HTML description become clickable.
									textvDesc.setMovementMethod(LinkMovementMethod.getInstance());

								} else if (strStatus.equalsIgnoreCase("AL02")) {
									DisplayNotice(getResources().getString(R.string.cep_invalid_input));
								} else if (strStatus.equalsIgnoreCase("AL03")) {
									DisplayNotice(getResources().getString(R.string.cep_invalid_installationid));
								} else if (strStatus.equalsIgnoreCase("AL04")) {
									DisplayNotice(getResources().getString(R.string.some_error_occurred));
								} else if (strStatus.equalsIgnoreCase("AL05")) {
									DisplayNotice(getResources().getString(R.string.media_lib_itemid_not_exist));
								}
							}
						} else {
							if ( loadingProgress!=null &&  loadingProgress.isShowing() ) {
								 loadingProgress .dismiss();
							}
						}


					} catch (Exception e) {
						Log.e("Channel21","File_Fragment fetchMediaItemDesc Exception " + e);
					}
					// The progress dialog is dismissed whatever the outcome. Dismissing after its
					// window is gone throws IllegalArgumentException, and the field is cleared
					// either way.
					try {
						if ( loadingProgress!=null &&  loadingProgress.isShowing() ) {
							 loadingProgress .dismiss();
						}

					} catch (IllegalArgumentException e) {

						Log.e("Channel21","File_Fragment fetchMediaItemDesc IllegalArgumentException " + e);

					} finally {
						loadingProgress = null;
					}
				}
			};

			// The network call runs off the UI thread. A failed call still posts a null string, so
			// the handler always runs and closes the progress dialog.
			Thread statusThread = new Thread() {
				@Override
				public void run() {
					MyHttpClient javaClient = new MyHttpClient(getActivity());
					String mystring = null;
					try {
						mystring = javaClient.mediaMLItemDesc(urlString,strInstallationID,strItemId);
					} catch (Exception e) {
						Log.e("Channel21","File_Fragment fetchMediaItemDesc Exception " + e);
					}

					Message msg = handler.obtainMessage(1, mystring);
					handler.sendMessage(msg);
				}
			};
			statusThread.start();

		}

		// Plays the current file: mp4 in CustomVideoView, anything else in the music player
		protected void playMethod() {

			try {
				File file = new File(strCepFileID_or_Path);
				String filepath = file.getName();
				// The extension is the second dot-separated piece of the name, so "talk.part1.mp4"
				// yields "part1" and plays as audio; a name with no dot throws here, is caught
				// below, and nothing plays.
				String format = filepath.split("\\.")[1];
				Bundle bundle = new Bundle();
				if (format.equalsIgnoreCase("mp4") || format.equalsIgnoreCase("MP4")) {

					bundle.putString("videopath", strCepFileID_or_Path);
					bundle.putString("FileTitle", strFileTitle);
					bundle.putString("FileAuthor", fileAuthor);
					bundle.putBoolean("ceptrue", booleanCep);
					bundle.putString("FileDesc", strFileDesc);
					bundle.putString("FileDuration", strFileSize);
					bundle.putString("CepFileID", strCepFileID_or_ItemId);
					bundle.putString("InstallationID", strInstallationID);
					bundle.putString("TitleEN", strParentTitleEN);
					bundle.putBoolean("boolean", booleanVal);
					bundle.putString("StrThumbUrl", strThumbUrl);

					// The bundle extras is then added to the intent and then call your activity
					Intent intent = new Intent(getActivity(), CustomVideoView.class);
					intent.putExtras(bundle);

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);

				} else {
					// song to be played list
					MyAppInfo.setPlayerState(runnableContext, booleanVal, booleanCep, strFileTitle, strFileSize, strFileAuthor,
							strFileDesc, strCepFileID_or_ItemId, strDownFilePath, strFileUrlResponse, bStartPlay,
							strInstallationID, strParentTitleEN, strFileType, strThumbUrl, strBioID,
							arr_cep_list_received, arr_media_list_received, array_position);

					musicplayerMethod(strCepFileID_or_Path, strFileTitle, fileAuthor);
				}
			} catch (Exception e) {
				Log.e("Channel21", "File_Fragment playMethod Exception " + e);
			}
		}

		// Plays the file from the known url, or from the local media folder when it is downloaded
		protected void PlayDownMethod() {
			try {
				String filePath  = "";
				Log.d("Channel21", "File_Fragment PlayDownMethod strFileUrlResponse " + strFileUrlResponse);
				// A file URL already received takes precedence; otherwise the path is looked up as
				// a CEP file or as a media library file, depending on booleanCep.
				if(strFileUrlResponse.length() > 0){
					filePath = strFileUrlResponse;
				}
				else{
					if (booleanCep) {
						filePath = playCEPFile(strCepFileID_or_Path, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					} else {
						filePath = playMediaLibFile(strCepFileID_or_Path, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
					}
				}

				// An empty path ends the method without playing anything or showing a notice.
				if (!filePath.equalsIgnoreCase("")) {

					Log.d("Channel21", "File_Fragment PlayDownMethod file url " + filePath);
					String title = strFileTitle;
					String aurthor = strFileAuthor;
					Log.i("Channel21", "File_Fragment PlayDownMethod click file and name path  " + new File(filePath).getName() + " " + filePath);

					String filenewPath = new File(filePath).getName();
					// This log splits the name on dots before the query string is removed, so a
					// name without a dot throws here and is caught below.
					Log.d("Channel21", "File_Fragment PlayDownMethod filepath & format in imageCenterPlay click " + filenewPath.split("\\.")[1] + " " + filePath);
					// For example "talk.mp3?sig=1" gives secFormat "talk.mp3" and newFormat "mp3".
					String secFormat = filenewPath.split("\\?")[0]; // name without query string
					String newFormat = secFormat.split("\\.")[1]; // file extension
					Log.e("Channel21", "File_Fragment secFormat " + secFormat + " newFormat " + newFormat);

					// A hidden download icon is taken to mean the file is already downloaded, so
					// the path is rebuilt inside the local media folder from the last path
					// segment.
					if (imageDown.getVisibility()!= View.VISIBLE){
						File f = Places.getMediaFolder(getActivity());
						Log.d("Channel21", "File_Fragment PlayDownMethod file name from places class " + f.toString());

						filePath = f.toString() + "/" + filenewPath;

						CheckFileIsExist(filePath);
					}
						
					Bundle bundle = new Bundle();
					if (newFormat.equalsIgnoreCase("mp4") || newFormat.equalsIgnoreCase("MP4")) {

						bundle.putString("videopath", filePath);
						bundle.putString("FileTitle", title);
						bundle.putString("FileAuthor", aurthor);
						bundle.putBoolean("ceptrue", booleanCep);
						bundle.putString("FileDesc", strFileDesc);
						bundle.putString("FileDuration", strFileSize);
						bundle.putString("CepFileID", strCepFileID_or_ItemId);
						bundle.putString("InstallationID", strInstallationID);
						bundle.putString("TitleEN", strParentTitleEN);
						bundle.putBoolean("boolean", booleanVal);
						bundle.putString("StrThumbUrl", strThumbUrl);

						// The bundle extras is then added to the intent and then call your activity
						Intent intent = new Intent(getActivity(), CustomVideoView.class);
						intent.putExtras(bundle);

						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
					} else {

						// Same as the mp4 check in playMethod: the player state is stored before
						// audio playback starts.
						MyAppInfo.setPlayerState(runnableContext, booleanVal, booleanCep, strFileTitle, strFileSize, strFileAuthor, strFileDesc, strCepFileID_or_ItemId, strDownFilePath, strFileUrlResponse, bStartPlay, strInstallationID, strParentTitleEN, strFileType, strThumbUrl, strBioID, arr_cep_list_received, arr_media_list_received, array_position);
						musicplayerMethod(filePath, title, aurthor);
					}
				}
			} catch (Exception e) {
				Log.e("Channel21", "File_Fragment PlayDownMethod Exception " + e);
			}
		}

		/**
		 * The parameters shadow the fragment fields with the same names, and the click handlers
		 * use the parameters.
		 */
		public void dialogMethod(final String strCepFileID, final String strFileTitle, final String strFileDesc, final String strFileAuthor, final String strFileSize) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.Download));
			// The dialog cannot be dismissed by back or by an outside tap, so the user has to pick
			// Download or Cancel.
			builder.setMessage(getResources().getString(R.string.download_confirm)).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.Download), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// The progress layout is shown before the download file name is
							// requested, as a CEP file or a media library file depending on
							// booleanCep.
							relayProgressFrag.setVisibility(View.VISIBLE);
							if (booleanCep) {
								getCepDownFileName(strCepFileID, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
							} else {
								getMediaLibDownFileName(strCepFileID, strFileTitle, strFileDesc, strFileAuthor, strFileSize);
							}
						}
					})
					.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}
}
