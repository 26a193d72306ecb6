package com.galvanex.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * Hosts File_Fragment. The static fields below are shared with the nested fragment, and every
 * instance of it sees the same values.
 */
public class FileDetailsNew extends FragmentActivity implements
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Static, so one download-polling timer exists per process. The fragment starts it only when
	 * it is still null.
	 */
	static Timer timer;
	static boolean booleanVal;
	/**
	 * Despite its name, strCepID_or_ItemId is the value compared against
	 * MyAppInfo.OldCepFileID_or_Path to decide whether the player already holds this item.
	 */
	static String strCepFileID_or_Path = "", strCepID_or_ItemId = "";
	/**
	 * When true, the fragment starts or resumes playback by itself at the end of
	 * onActivityCreated.
	 */
	static boolean bStartPlay;

	/**
	 * Finds its views through getActivity().findViewById, so these ids must exist in the hosting
	 * activity's layout.
	 */
	public static class File_Fragment extends Fragment {
		TextView textvTitle, textvDesc;
		TextView textvAuthor, textvSpeaker, textvFileSize, textvAboutTalk;
		String strFileType = "", strFileTitle, strFileDesc, strFileSize, strFileAuthor,
				strDownFilePath = "", strInstallationID, strThumbUrl = "", strBioID,
				strParentTitleEN = "";
		String strCepFileID_or_ItemId = "";
		ImageView imageDown, imageTick, imageFav, imagevType, imageArtPlay, imageCenterPlay;
		RelativeLayout relayProgressFrag;
		private Activity activity;
		Date date1, date2;
		boolean booleanCep;
		private DisplayImageOptions options;
		ImageLoader imageLoader;
		ArrayList<String> play_List_Id;
		ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<>();
		ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<>();
		/**
		 * The favourite click uses this as an index into whichever received list is non-empty, so
		 * it must point at this item by then.
		 */
		int array_position = -1;
		String strWebsiteURL = "", strUserTypeMain = "", strAffiliateURL = "";
		/**
		 * Parallel to arrDownloadingID. Both are appended together with the same id, so their
		 * sizes and order match.
		 */
		ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<>();
		ArrayList<String> arrDownloadingID = new ArrayList<>();
		boolean boolDownload = false;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// The stored language is applied before any getString call below, so notices and
			// dialogs use it. An empty value keeps the device locale.
			String strLanguage = MyAppInfo.getLoginDataDB(getActivity(), "LoginStatusTable",
					"Language", "LoginData", "Key");
			Log.d("Channel21", "File_Fragment onActivityCreated str language " + strLanguage);
			if (strLanguage.equalsIgnoreCase("") || strLanguage.equalsIgnoreCase(null)) {
				Log.e("Channel21", "File_Fragment onActivityCreated str language is null");
			} else {
				Locale myLocale = new Locale(strLanguage);
				Locale.setDefault(myLocale);
				Configuration config = new Configuration();
				config.locale = myLocale;
				getActivity().getResources().updateConfiguration(config,
						getActivity().getResources().getDisplayMetrics());
			}

			activity = getActivity();
			textvTitle = (TextView) getActivity().findViewById(R.id.filedetails_textvTitle);
			textvDesc = (TextView) getActivity().findViewById(
					R.id.filedetails_textvDescription);
			textvFileSize = (TextView) getActivity().findViewById(R.id.filedetails_textvDuration);
			textvAuthor = (TextView) getActivity().findViewById(
					R.id.filedetails_textvSpeakerValue);
			textvSpeaker = (TextView) getActivity().findViewById(R.id.filedetails_textvSpeaker);
			textvAboutTalk = (TextView) getActivity().findViewById(
					R.id.filedetails_textvAboutTalk);
			// Stays hidden for media items here. In the cep branch it is shown only when a
			// description exists.
			textvAboutTalk.setVisibility(View.INVISIBLE);

			imageDown = (ImageView) getActivity().findViewById(R.id.filedetails_imagevDown);
			imageTick = (ImageView) getActivity().findViewById(R.id.filedetails_imagevTick);
			imageFav = (ImageView) getActivity().findViewById(R.id.filedetails_imagevFav);
			imagevType = (ImageView) getActivity().findViewById(R.id.filedetails_imagevIndicate);
			relayProgressFrag = (RelativeLayout) getActivity().findViewById(
					R.id.filedetails_relayProgress);

			imageArtPlay = (ImageView) getActivity().findViewById(R.id.filedetails_imagevThumb);
			imageCenterPlay = (ImageView) getActivity().findViewById(
					R.id.filedetails_imagevThumbPlay);

			Log.i("Channel21", "File_Fragment onActivityCreated received data strFileTitle "
					+ strFileTitle + "  strFileSize " + strFileSize + " strFileAuthor "
					+ strFileAuthor + " strFileDesc " + strFileDesc + " strCepFileID_or_ItemId "
					+ strCepFileID_or_ItemId + " strCepFileID " + strCepFileID_or_Path
					+ " strCepID_or_ItemId " + strCepID_or_ItemId + " strDownFilePath "
					+ strDownFilePath + " strInstallationID "
					+ strInstallationID + " strThumbUrl " + strThumbUrl + " strFileType "
					+ strFileType + " strBioID " + strBioID + " strParentTitleEN "
					+ strParentTitleEN);

			// The thumbnail is requested only for a non-blank URL. Once it loads, the view
			// background becomes black.
			if ("" != strThumbUrl && strThumbUrl != null && strThumbUrl.trim().length() > 0) {
				imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
				imageLoader.displayImage(strThumbUrl, imageArtPlay, options,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted() {
							}

							@Override
							public void onLoadingFailed() {
							}

							@Override
							public void onLoadingComplete() {

								imageArtPlay.setBackgroundColor(Color.BLACK);

							}
						});
			}
			// Only "mp4" switches the tag icon. Every other type keeps the layout's default
			// indicator.
			if (strFileType.equalsIgnoreCase("mp4")) {
				imagevType.setImageResource(R.drawable.file_video_tag);
			}

			Log.i("Channel21", "File_Fragment onActivityCreated booleanVal file to download icon "
					+ booleanVal + " ceptrue " + booleanCep);
			// true shows the download arrow and hides the tick. The play handlers then go through
			// PlayDownMethod and need a network, while false plays via playMethod with no check.
			if (booleanVal) {
				imageTick.setVisibility(View.INVISIBLE);
				imageDown.setVisibility(View.VISIBLE);
			} else {
				imageTick.setVisibility(View.VISIBLE);
				imageDown.setVisibility(View.INVISIBLE);
			}

			textvTitle.setText(strFileTitle);
			textvFileSize.setText(strFileSize);
			// The literal text "null" counts as empty here, so the author label and heading are
			// hidden for it too.
			if (strFileAuthor.equalsIgnoreCase("")
					|| strFileAuthor.equalsIgnoreCase("null")
					|| strFileAuthor.equalsIgnoreCase(null)) {
				textvAuthor.setVisibility(View.INVISIBLE);
				textvSpeaker.setVisibility(View.INVISIBLE);
			} else if (strBioID.equalsIgnoreCase("") || strBioID.equalsIgnoreCase(null)) {
				textvAuthor.setText(strFileAuthor);
			} else {
				SpannableString content = new SpannableString(strFileAuthor);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				textvAuthor.setText(content);
			}

			// Media-library items fetch their description from the server when online. Cep items
			// already carry it in strFileDesc.
			if (!booleanCep) {
				if (isOnline()) {
					showProgressBar();
					Log.i("Channel21", "File_Fragment onActivityCreated cep false media lib true");
					fetchMediaItemDesc(ApiConstants.mainURL + ApiConstants.media_itemDesc,
							strInstallationID, strCepFileID_or_ItemId);
				}
				String strDownload = MyAppInfo.getMediaItemValueDB(getActivity(),
						"AppDownload", strCepFileID_or_ItemId);
				// Media items can be downloaded only when their AppDownload flag is "Y". Otherwise
				// a disabled icon is shown.
				if (strDownload.equalsIgnoreCase("Y")) {
					imageDown.setImageResource(R.drawable.detail_download);
					// Clears any background, such as the download animation, left from an earlier
					// state.
					imageDown.setBackgroundResource(0);
					Log.d("ImageTest", "File_Fragment onActivityCreated setImage "
							+ Thread.currentThread().getStackTrace()[2].getLineNumber());

				} else {
					imageDown.setImageResource(R.drawable.detail_download_disabled);
					imageDown.setBackgroundResource(0);
					Log.d("ImageTest", "File_Fragment onActivityCreated setImage "
							+ Thread.currentThread().getStackTrace()[2].getLineNumber());
				}

				play_List_Id = getPlayListData_Media();
			} else {
				textvDesc.setText(strFileDesc);
				if (strFileDesc.equalsIgnoreCase("")
						|| strFileDesc.equalsIgnoreCase("null")
						|| strFileDesc.equalsIgnoreCase(null)) {
					textvAboutTalk.setVisibility(View.INVISIBLE);
				} else {
					textvAboutTalk.setVisibility(View.VISIBLE);
				}
				play_List_Id = getPlayListData_Cep();
			}
			// The favourite icon is highlighted only when this id is in the mode's playlist ids.
			int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
			if (favPos != -1) {
				Log.d("Channel21", "File_Fragment onActivityCreated matched favPos " + favPos
						+ " value " + play_List_Id.get(favPos));
				imageFav.setImageResource(R.drawable.detail_favourite_highlight);
			} else {
				Log.i("Channel21", "File_Fragment onActivityCreated not matched favPos " + favPos);
				imageFav.setImageResource(R.drawable.detail_favourite);
			}
			// While the download service runs and this item is in MyAppInfo.downCepIdList, the
			// icon animates and the item is tracked.
			boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());
			if (boolDownload) {
				Log.e("Channel21", "File_Fragment onActivityCreated downloading true");
				if (MyAppInfo.downList != null) {
					int currentDown = MyAppInfo.downCepIdList.indexOf(strCepFileID_or_ItemId);
					if (currentDown != -1) {
						Log.d("Channel21", "File_Fragment onActivityCreated match currentDown  ");
						// The image is made transparent so the animated background shows. The cast
						// requires download_animation to be an animation-list drawable.
						imageDown.setImageResource(android.R.color.transparent);
						imageDown.setBackgroundResource(R.drawable.download_animation);
						AnimationDrawable frameAnimation = (AnimationDrawable) imageDown
								.getBackground();
						frameAnimation.start();
						Log.e("ImageTest", "File_Fragment setBackground "
								+ Thread.currentThread().getStackTrace()[2].getLineNumber());
						// Both branches append the id. The indexOf check only stops a duplicate
						// entry when the list already has items.
						if (arrDownloadingID.size() > 0) {
							int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_ItemId);
							if (downExistPos == -1) {
								HashMap<String, String> hashMap = new HashMap<>();
								hashMap.put("id", strCepFileID_or_ItemId);
								hashMap.put("status", "false");
								hashMap.put("cancel", "false");
								arrDownloadingHashMapID.add(hashMap);
								arrDownloadingID.add(strCepFileID_or_ItemId);

								Log.i("Channel21",
										"File_Fragment onActivityCreated adding to arrDownloadingID  as more downExistPos "
												+ downExistPos + " arr sizes "
												+ arrDownloadingHashMapID.size() + " "
												+ arrDownloadingID.size());
							}
						} else {
							HashMap<String, String> hashMap = new HashMap<>();
							hashMap.put("id", strCepFileID_or_ItemId);
							hashMap.put("status", "false");
							hashMap.put("cancel", "false");
							arrDownloadingHashMapID.add(hashMap);
							arrDownloadingID.add(strCepFileID_or_ItemId);
							Log.i("Channel21",
									"File_Fragment onActivityCreated adding to arrDownloadingID at position  as first ");
						}
						if (timer == null)
							startTimer();
					} else {
						Log.d("Channel21", "File_Fragment onActivityCreated not matched currentDown ");

					}
				}
			} else {
				Log.e("Channel21", "File_Fragment onActivityCreated downloading false");
			}

			imageDown.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cep items can always be downloaded. Media items must have AppDownload "Y".
					if (!booleanCep) {
						String imgDownStatus = MyAppInfo.getMediaItemValueDB(getActivity(),
								"AppDownload", strCepFileID_or_ItemId);
						if (imgDownStatus.equalsIgnoreCase("Y")) {
							downLoadDetail();
						} else {
							DisplayNotice(getResources().getString(R.string.download_not_available));
						}
					} else {
						downLoadDetail();
					}

				}
			});

			imageArtPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;
					// The player already holds this item, so it is resumed rather than restarted.
					// When stopped, or when not playing, MUSIC_PLAY_PAUSE is sent. When already
					// playing, nothing is sent.
					if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
						Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

						if (MyMediaPlayerService.stopPlaying) {
							Log.i("Channel21",
									"File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							// From Android O on, a service started this way must be a foreground
							// service, which has to call startForeground soon after starting.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);

						} else {
							Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
							if (!MyMediaPlayerService.playTruFalse) {
								Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
								Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
								mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
									getActivity().startForegroundService(mpInt);
								else
									getActivity().startService(mpInt);
							} else {
								Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");

							}
						}
					} else {
						if (booleanVal) {
							if (isOnline())
								PlayDownMethod();
							else
								DisplayNotice(getResources().getString(R.string.check_internet));
						} else {
							playMethod();
						}
					}
				}
			});
			imageCenterPlay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;
					if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)){
						Log.d("Channel21", "File_Fragment MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are  equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

						if (MyMediaPlayerService.stopPlaying) {
							Log.i("Channel21",
									"File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
							// Unlike the artwork click, the centre button applies audio speed
							// values before sending play.
							setAudioSpeedValues();
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);

						} else {
							Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
							if (!MyMediaPlayerService.playTruFalse) {
								Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
								Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
								mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
									getActivity().startForegroundService(mpInt);
								else
									getActivity().startService(mpInt);
							} else {
								Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");

							}
						}
					}
					else {
						// Speed values are set before a new item starts, so playback begins at the
						// chosen speed.
						setAudioSpeedValues();

						if (booleanVal) {
							if (isOnline()) {
								PlayDownMethod();
							} else {
								DisplayNotice(getResources().getString(R.string.check_internet));
							}
						} else {
							playMethod();
						}
					}

				}
			});

			imageFav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Once date1 is after date2, favourites are blocked and a renewal message is
					// shown instead. User type "D" gets the direct text; all others get the
					// affiliate text built around strAffiliateURL.
					if (date1.after(date2)) {
						if (strUserTypeMain.equalsIgnoreCase("D")) {
							DisplayDialog(getResources().getString(
									R.string.user_direct_renewnow));
						} else {
							DisplayDialog(getResources().getString(
									R.string.user_affiliate_renewnow1)+" "+strAffiliateURL+" "+getResources().getString(
									R.string.user_affiliate_renewnow2));
						}
					} else {
						// The list and key depend on the mode: "ItemId" for media items and
						// "CepFileID" for cep items.
						if (!booleanCep) {
							if (arr_media_list_received != null
									&& arr_media_list_received.size() > 0) {
								ShowAlertDialogNew_Media(array_position,
												arr_media_list_received.get(array_position).get(
														"ItemId"));
							}
						} else {
							if (arr_cep_list_received != null && arr_cep_list_received.size() > 0) {
								ShowAlertDialogNew_Cep(array_position,
										arr_cep_list_received.get(array_position).get(
												"CepFileID"));
							}
						}
					}

				}
			});
			textvAuthor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Only media items link to a bio. For cep items the click only logs.
					if (!booleanCep) {
						if (strBioID.equalsIgnoreCase("") || strBioID.equalsIgnoreCase(null)) {
							Log.d("Channel21", "File_Fragment strBioID is null ");

						} else {
							// The bio page link is assembled from ApiConstants parts plus P1 set
							// to the bio id. It is opened over http on strWebsiteURL in an
							// external viewer.
							String strMobAppSigID = ApiConstants.web_link2 + "&"
									+ ApiConstants.web_Pcode + ApiConstants.Pcode_mediaBio + "&"
									+ "P1=" + strBioID;
							String strLinkURl = "http://" + strWebsiteURL + "/" + strMobAppSigID;
							Log.d("Channel21", "File_Fragment strLinkURl strMobAppSigID "
									+ strLinkURl);

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(strLinkURl));
							startActivity(intent);
						}
					} else {
						Log.d("Channel21", "File_Fragment cep true");
					}
				}
			});

			// Auto-play follows the same resume-or-start rules as the play buttons but does not
			// call setAudioSpeedValues first.
			if (bStartPlay) {
				Log.e("Channel21",
						"File_Fragment onActivityCreated bStartPlay " + bStartPlay);
				Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

				if(MyAppInfo.OldCepFileID_or_Path.equalsIgnoreCase(strCepID_or_ItemId)) {
					Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are  equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

					if (MyMediaPlayerService.stopPlaying) {
						Log.i("Channel21",
								"File_Fragment onActivityCreated stopped true play again if(MyMediaPlayerService.stopPlaying) ");
						Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
						mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
							getActivity().startForegroundService(mpInt);
						else
							getActivity().startService(mpInt);

					} else {
						Log.i("Channel21", "File_Fragment onActivityCreated else (MyMediaPlayerService.stopPlaying) ");
						if (!MyMediaPlayerService.playTruFalse) {
							Log.i("Channel21", "File_Fragment onActivityCreated else if(!MyMediaPlayerService.playTruFalse) ");
							Intent mpInt = new Intent(getActivity(), MyMediaPlayerService.class);
							mpInt.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
								getActivity().startForegroundService(mpInt);
							else
								getActivity().startService(mpInt);
						} else {
							Log.i("Channel21", "File_Fragment onActivityCreated else else(!MyMediaPlayerService.playTruFalse) ");

						}
					}
				}
				else {
					Log.d("Channel21", "File_Fragment onActivityCreated MyAppInfo.OldCepFileID_or_Path & strCepFileID_or_Path are not equal " + MyAppInfo.OldCepFileID_or_Path +" "+strCepID_or_ItemId) ;

					if (booleanVal) {
					if (isOnline()) {
						PlayDownMethod();
					} else {
						DisplayNotice(getResources().getString(R.string.check_internet));
					}
				} else {
					playMethod();
				}
				}

			}
		}



	}


}
