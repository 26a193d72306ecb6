package com.galvanex.playlist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.musicplayer.CustomVideoView;
import com.galvanex.musicplayer.MyMediaPlayerService;
import com.galvanex.musicplayer.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that shows the files of one playlist. The preview player and context are static, so every
 * instance of this activity shares one player.
 */
public class PlayList_Files extends FragmentActivity {

    private static MediaPlayer mediaplayer;
    static Context context;

    /**
     * Fragment that lists the playlist's rows. Each row is a HashMap whose keys depend on
     * "Cep_0_Media_1".
     */
    public static class PlayListFiles_Frag  extends Fragment {

        /**
         * Starts true so that the first download tap can open the dialog.
         */
        boolean downActive = true;
        ArrayList<String> down_Id_List;
        RelativeLayout relayBottomPlayer;
        ArrayList<HashMap<String, String>> tableData;
        String strInstallationID = "";
        String strPlayListName = "";
        String strLanguage = "";
        String strWebsiteURL = "";
        /**
         * Parallel to arrDownloadingID: entry i here describes the id at index i there, with
         * "status" and "cancel" both starting as "false".
         */
        ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<>();
        ArrayList<String> arrDownloadingID = new ArrayList<>();
        boolean boolDownload = false;
        boolean start = true;

        /**
         * Adapter over the playlist rows. getView also writes back into data when a row turns out
         * to be downloaded locally.
         */
        public class PlayListAdapter extends BaseAdapter {

            private ArrayList<HashMap<String, String>> data;
            private LayoutInflater inflater = null;
            private DisplayImageOptions options;
            String strCep_Or_Media = "";
            TextView textVTitle;
            ImageLoader imageLoader;
            ImageView imagevPlay;

            private Context context;
            private Utilities utils;

            public PlayListAdapter(ArrayList<HashMap<String, String>> arrPlayFileList, Context context1) {
                data = arrPlayFileList;
                this.context = context1;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                options = new DisplayImageOptions.Builder().showStubImage(R.drawable.art_cover).showImageForEmptyUrl(R.drawable.art_cover).cacheInMemory().cacheOnDisc().build();
                imageLoader = ImageLoader.getInstance();
            }

            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position itself, not the row map, so callers must look the row up in
                // data.
                return position;
            }

            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                View vi = view;
                if (view == null) {
                    vi = inflater.inflate(R.layout.cep_month_list, null);
                }

                final RelativeLayout relayMedia = (RelativeLayout) vi.findViewById(R.id.cep_sub_list_RelayImageMedia);

                textVTitle = (TextView) vi.findViewById(R.id.cep_sub_list_textvTitle);    // title
                TextView textVDuration = (TextView) vi.findViewById(R.id.cep_sub_list_textvDuration); // duration
                TextView textVAuthor = (TextView) vi.findViewById(R.id.cep_sub_list_textvViews);    // pcode/author
                ImageView imagevMedia = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevMedia); // Media thumbnail
                final ProgressBar pbar = (ProgressBar) vi.findViewById(R.id.cep_sub_list_pbar);

                ImageView imagevDown = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevDownload); // download
                ImageView imagevType = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevType); // media type
                ImageView imagevTick = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevTick);
                ImageView imagevHighFav = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevFavourite);

                imagevHighFav.setImageResource(R.drawable.favourite_highlight_list);

                imagevPlay = (ImageView) vi.findViewById(R.id.cep_sub_list_imagevPlay);
                // A recycled view may still carry another row's background animation, so it is
                // cleared before this row is drawn.
                imagevPlay.setBackgroundResource(0);


                String strItemTitleEN, strItemTitleLO, strBioName, strDuration, strBioID;
                String strItemExt, strMediaKey, strCepFileId;


                // "0" marks a CEP file row, read from the File* keys and CepFileID. Any other
                // value marks a media row, read from the Item and Media keys and ItemId. Every key
                // read here must be present, because a missing key gives null and the string calls
                // throw.
                strCep_Or_Media = data.get(position).get("Cep_0_Media_1");

                if (strCep_Or_Media.equalsIgnoreCase("0"))
                {
                    strItemTitleEN = data.get(position).get("FileTitle");
                    strDuration = data.get(position).get("FileDuration");
                    strBioName = data.get(position).get("FileAuthor");
                    strItemExt = data.get(position).get("FileExt");
                    strMediaKey = data.get(position).get("FileKey");
                    strCepFileId = data.get(position).get("CepFileID");
                } else {

                    // Only media rows have a local title. Languages other than "en" fall back to
                    // ItemTitleEN when ItemTitleLO is empty or the text "null".
                    if (strLanguage.equalsIgnoreCase("en")) {
                        strItemTitleEN = data.get(position).get("ItemTitleEN");
                    } else {
                        strItemTitleLO = data.get(position).get("ItemTitleLO");
                        if (strItemTitleLO.equalsIgnoreCase("") || strItemTitleLO.equalsIgnoreCase("null") || strItemTitleLO.equalsIgnoreCase(null)) {
                            strItemTitleEN = data.get(position).get("ItemTitleEN");
                            Log.d("Channel21", "PlayList_Files " + " strLanguage " + strLanguage + " strItemTitleLO " + strItemTitleLO + " display english " + position);
                        } else {
                            strItemTitleEN = data.get(position).get("ItemTitleLO");
                            Log.d("Channel21", "PlayList_Files " + " strLanguage " + strLanguage + " strItemTitleLO " + strItemTitleLO + " " + position);
                        }
                    }

                    strDuration = data.get(position).get("Duration");
                    strBioName = data.get(position).get("BioName");
                    strItemExt = data.get(position).get("ItemExt");
                    strMediaKey = data.get(position).get("MediaKey");
                    strCepFileId = data.get(position).get("ItemId");
                }

                textVTitle.setText(strItemTitleEN);
                textVDuration.setText(strDuration);

                // The author is shown only when it is non-empty and not the text "null". It is
                // underlined as a link only when the row has a BioID.
                if (!strBioName.equalsIgnoreCase("") && !strBioName.equalsIgnoreCase("null") && !strBioName.equalsIgnoreCase(null)) {
                    strBioID = data.get(position).get("BioID");
                    if (!strBioID.equalsIgnoreCase("") && !strBioID.equalsIgnoreCase(null)) {
                        SpannableString SSauthor = new SpannableString(strBioName);
                        SSauthor.setSpan(new UnderlineSpan(), 0, SSauthor.length(), 0);
                        textVAuthor.setText(SSauthor);
                    } else {
                        textVAuthor.setText(strBioName);
                    }
                } else { // no author: show blank
                    textVAuthor.setText("");
                }


                // equalsIgnoreCase already matches both cases, and every extension other than .mp4
                // gets the audio tag.
                if (strItemExt.equalsIgnoreCase(".mp4") || strItemExt.equalsIgnoreCase(".MP4")) {
                    imagevType.setImageResource(R.drawable.video_tag);
                } else if (strItemExt.equalsIgnoreCase(".mp3") || strItemExt.equalsIgnoreCase(".MP3")) {
                    imagevType.setImageResource(R.drawable.audio_tag);
                } else {
                    imagevType.setImageResource(R.drawable.audio_tag);
                }


                String strNowPlay = data.get(position).get("NowPlay");

                // With any other NowPlay value, a recycled view keeps the icon from its previous
                // row unless the service block below sets it.
                if (strNowPlay.equalsIgnoreCase("0")) {
                    imagevPlay.setImageResource(R.drawable.play_list);
                } else if (strNowPlay.equalsIgnoreCase("1")) {
                    imagevPlay.setImageResource(R.drawable.vol_equi_animation);
                } else if (strNowPlay.equalsIgnoreCase("2")) {
                    imagevPlay.setImageResource(R.drawable.volume_pause);
                }

                // The thumbnail key comes from FileKey or MediaKey, depending on row type. A blank
                // key skips loading and hides the spinner.
                if (strMediaKey != null && strMediaKey.trim().length() > 0) {

                    // imageloader launch
                    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                    String strUrl = ApiConstants.jwplayer_imageURL + strMediaKey+ ApiConstants.jwplayer_imageSize;
                    Log.d("Channel21", "PlayList_Files " + " strUrl " + strUrl);

                    imageLoader.displayImage(strUrl, imagevMedia, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted() {
                            pbar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed() {
                            pbar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onLoadingComplete() {
                            // The black backing is set only after an image loads, so the stub
                            // image keeps its own background.
                            pbar.setVisibility(View.INVISIBLE);
                            relayMedia.setBackgroundColor(Color.BLACK);
                        }
                    });
                } else {
                    pbar.setVisibility(View.INVISIBLE);
                }

                MyAppInfo.getPLaylist(getActivity());


                Log.e("Channel21", "PlayList_Files " + " strCepFileId " + strCepFileId+ " AppDownload " +data.get(position).get("AppDownload"));

                // "N" greys out the icon, and the click handler then refuses the download. Any
                // other value counts as downloadable.
                if (data.get(position).get("AppDownload").equalsIgnoreCase("N")) {
                imagevDown.setImageResource(R.drawable.download_list_disabled);
                }
                else {
                    imagevDown.setImageResource(R.drawable.download_list);
                }

                // Finds this row's id in down_Id_List. tableData is read at the same index below,
                // so both lists must stay in the same order and length.
                final int indexAt = down_Id_List.indexOf(strCepFileId);

                if (indexAt != -1) {
                    Log.d("Channel21", "PlayList_Files " + "matched at array " + indexAt + " position " + position + " value " + down_Id_List.get(indexAt) + " strCepFileId " + strCepFileId);

                    File mediaFolder = Places.getMediaFolder(getActivity());
                    String strBioName1 = data.get(position).get("BioName");
                    String strMediaWidth1 = data.get(position).get("MediaWidth");
                    String strWebCatID1 = data.get(position).get("WebCatID");
                    String strCustCatID1 = data.get(position).get("CustCatID");
                    String strGeneric1 = data.get(position).get("Generic");
                    String strItemCode1 = data.get(position).get("ItemCode");
                    String strItemType1 = data.get(position).get("ItemType");
                    String strBioID1 = data.get(position).get("BioID");
                    String strDuration1 = data.get(position).get("Duration");
                    String strItemTitleEN1 = data.get(position).get("ItemTitleEN");
                    String strDateCreated1 = data.get(position).get("DateCreated");
                    String strItemExt1 = data.get(position).get("ItemExt");
                    String strItemTitleLO1 = data.get(position).get("ItemTitleLO");
                    String strItemId1 = data.get(position).get("ItemId");
                    String strExcCatRanking1 = data.get(position).get("ExcCatRanking");
                    String strExpiry1 = data.get(position).get("Expiry");
                    String strMediaHeight1 = data.get(position).get("MediaHeight");
                    String strMediaKey1 = data.get(position).get("MediaKey");
                    String strAppDownload1 = data.get(position).get("AppDownload");
                    String strCep_0_Media_11 = data.get(position).get("Cep_0_Media_1");
                    String strFileTitle1 = data.get(position).get("FileTitle");
                    String strFileWidth1 = data.get(position).get("FileWidth");
                    String strFileAuthor1 = data.get(position).get("FileAuthor");
                    String strFileDesc1 = data.get(position).get("FileDesc");
                    String strFileKey1 = data.get(position).get("FileKey");
                    String strFileHeight1 = data.get(position).get("FileHeight");
                    String strFileDuration1 = data.get(position).get("FileDuration");
                    String strFileExt1 = data.get(position).get("FileExt");
                    String strCepMonth1 = data.get(position).get("CepMonth");
                    String strCepMonthID1 = data.get(position).get("CepMonthID");
                    String strCepMonthValue = data.get(position).get("CepMonthValue");
                    String strCepFileID1 = data.get(position).get("CepFileID");
                    String strDateAdded1 = data.get(position).get("DateAdded");
                    String strNowPlay1 = data.get(position).get("NowPlay");
                    String strDownFilePath1 = data.get(position).get("DownFilePath");


                    // Rebuilds the row so that DownFilePath points at the downloaded copy and
                    // FileNameCepMedia holds the title for the row's type.
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("BioName", strBioName1);
                    map1.put("MediaWidth", strMediaWidth1);
                    map1.put("WebCatID", strWebCatID1);
                    map1.put("CustCatID", strCustCatID1);
                    map1.put("Generic", strGeneric1);
                    map1.put("ItemCode", strItemCode1);
                    map1.put("ItemType", strItemType1);
                    map1.put("BioID", strBioID1);
                    map1.put("Duration", strDuration1);
                    map1.put("ItemTitleEN", strItemTitleEN1);
                    map1.put("DateCreated", strDateCreated1);
                    map1.put("ItemExt", strItemExt1);
                    map1.put("ItemTitleLO", strItemTitleLO1);
                    map1.put("ExcCatRanking", strExcCatRanking1);
                    map1.put("Expiry", strExpiry1);
                    map1.put("MediaHeight", strMediaHeight1);
                    map1.put("MediaKey", strMediaKey1);
                    map1.put("AppDownload", strAppDownload1);
                    map1.put("ItemId", strItemId1);

                    map1.put("Cep_0_Media_1", strCep_0_Media_11);
                    map1.put("FileTitle", strFileTitle1);
                    map1.put("FileWidth", strFileWidth1);
                    map1.put("FileAuthor", strFileAuthor1);
                    map1.put("FileDesc", strFileDesc1);
                    map1.put("FileKey", strFileKey1);
                    map1.put("FileHeight", strFileHeight1);
                    map1.put("FileDuration", strFileDuration1);
                    map1.put("FileExt", strFileExt1);
                    map1.put("CepMonth", strCepMonth1);
                    map1.put("CepMonthID", strCepMonthID1);
                    map1.put("CepMonthValue", strCepMonthValue);
                    map1.put("CepFileID", strCepFileID1);
                    map1.put("DateAdded", strDateAdded1);

                    map1.put("NowPlay", strNowPlay1);
                    // The stored path is relative to the media folder, and the row gets the full
                    // path. For example, folder "/x/media" and "a.mp4" give "/x/media/a.mp4". The
                    // local play branch uses this value as the video path.
                    map1.put("DownFilePath",mediaFolder.toString() + "/"+(String) tableData.get(indexAt).get("downfilepath") );

                    if(strCep_0_Media_11.equalsIgnoreCase("0")){
                        Log.e("Channel21", "PlayList_Files " + "getPlayDataDB strFileTitle " + strFileTitle1);
                        map1.put("FileNameCepMedia", strFileTitle1);
                    }else{
                        Log.e("Channel21", "PlayList_Files " + "getPlayDataDB strItemTitleEN " + strItemTitleEN1);
                        map1.put("FileNameCepMedia", strItemTitleEN1);
                    }
                    // The new row has only the keys copied above plus FileNameCepMedia. Any other
                    // key in the old row is dropped.
                    data.set(position, map1);
                    Log.i("Channel21", "PlayList_Files " + "match and updated arrlist value "+String.valueOf(data.get(position) ));

                    imagevTick.setVisibility(View.VISIBLE);
                    imagevDown.setVisibility(View.INVISIBLE);
                } else if(strCepFileId.contains(".")){
                    Log.i("Channel21", "PlayList_Files " + "not matched at position but contains . dot " + position);
                    imagevTick.setVisibility(View.VISIBLE);
                    imagevDown.setVisibility(View.INVISIBLE);

                }else {
                    Log.d("Channel21", "PlayList_Files " + "not matched at position " + position);
                    imagevTick.setVisibility(View.INVISIBLE);
                    imagevDown.setVisibility(View.VISIBLE);
                }




                // When the service is not running, the icon set from NowPlay above stays as it is.
                boolean playService = SplashScreen.isMusicServiceRunning(context);

                if (playService == false) {
                    Log.e("Channel21", "PlayList_Files " + "getView service is not playing " + playService);
                } else {

                    // The live service state overrides the NowPlay icon only for the row whose id
                    // matches the service's current id, and only while the service is not stopped.
                    if (MyAppInfo.oldCepId_or_Path != null && MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepFileId)) {
                        Log.e("Channel21", "PlayList_Files " + "getView MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n " + strCepFileId + " are equal");

                        if (MyMediaPlayerService.stopPlaying == true) {
                            Log.i("Channel21", "PlayList_Files " + "stopped true");
                        } else {
                            Log.i("Channel21", "PlayList_Files " + "stopped false");

                            if (MyMediaPlayerService.playTruFalse == true) {

                                // The image is cleared and the animation is set as the background
                                // because getBackground must return the AnimationDrawable before
                                // it can start. vol_equi_animation must be an animation-list, or
                                // the cast fails.
                                imagevPlay.setImageResource(android.R.color.transparent);
                                imagevPlay.setBackgroundResource(R.drawable.vol_equi_animation);
                                AnimationDrawable frameAnimation = (AnimationDrawable) imagevPlay.getBackground();
                                frameAnimation.start();

                            } else {
                                imagevPlay.setImageResource(R.drawable.volume_pause);
                                imagevPlay.setBackgroundResource(0);
                            } // else
                        }
                    } // this row is the one the player service is on

                } // else service is running


                // The download animation is drawn only while the download service runs. Otherwise
                // the icon keeps the state set above.
                boolDownload = SplashScreen.isDownloadServiceRunning(getActivity());

                if (boolDownload == true) {
                    if (MyAppInfo.downList != null) {
                        final int currentDownPos = MyAppInfo.downCepIdList.indexOf(strCepFileId);

                        if (currentDownPos != -1) {
                            Log.i("Channel21", "PlayList_Files " + "match currentDownPos position " + position);
                            // Same pattern as the play icon. download_animation_list must be an
                            // animation-list for the cast and start to work.
                            imagevDown.setImageResource(android.R.color.transparent);
                            imagevDown.setBackgroundResource(R.drawable.download_animation_list);
                            AnimationDrawable frameAnimation = (AnimationDrawable) imagevDown.getBackground();
                            frameAnimation.start();

                            // The id goes into arrDownloadingID and arrDownloadingHashMapID
                            // together, so the two stay in step. The indexOf check stops a row
                            // that is rebound on scroll from adding its id twice.
                            if (arrDownloadingID.size() > 0) {
                                int downExistPos = arrDownloadingID.indexOf(strCepFileId);
                                if (downExistPos == -1) {
                                    HashMap<String, String> map5 = new HashMap<String, String>();
                                    map5.put("id", strCepFileId);
                                    map5.put("status", "false");
                                    map5.put("cancel", "false");
                                    arrDownloadingHashMapID.add(map5);
                                    arrDownloadingID.add(strCepFileId);
                                    Log.i("Channel21", "PlayList_Files " + "adding to arrDownloadingID at position " + position + " as more downExistPos " + downExistPos + " arr sizes " + arrDownloadingHashMapID.size() + " " + arrDownloadingID.size());
                                }
                            } else {
                                HashMap<String, String> map5 = new HashMap<String, String>();
                                map5.put("id", strCepFileId);
                                map5.put("status", "false");
                                map5.put("cancel", "false");
                                arrDownloadingHashMapID.add(map5);
                                arrDownloadingID.add(strCepFileId);
                                Log.i("Channel21", "PlayList_Files " + "adding to arrDownloadingID at position " + position + " as first ");
                            }
                        } else {
                            Log.d("Channel21", "PlayList_Files " + "not matched currentDownPos at position " + position);
                            imagevDown.setImageResource(R.drawable.download_list);
                            imagevDown.setBackgroundResource(0);
                        }
                    }
                }


                imagevDown.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The "N" check is repeated at click time, so a row that is not
                        // downloadable only shows a notice.
                        if (data.get(position).get("AppDownload").equalsIgnoreCase("N"))
                        {
                            DisplayNotice(getActivity().getResources().getString(R.string.download_not_available));
                        }
                        else
                        {

                            // downActive is cleared before dialogMethod opens, so later taps are
                            // only logged until it is set true again.
                            if (downActive) {
                                if (isOnline()) {


                                    // With no download list, the queue check is skipped and the
                                    // dialog opens at once.
                                    if (MyAppInfo.downList != null) {
                                        int downCepIdMatchPos;
                                        // The id used for the queue lookup follows the row type,
                                        // as in getView: CepFileID for "0", ItemId otherwise.
                                        String StrCep_0_Media_1 = data.get(position).get("Cep_0_Media_1");
                                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                                            downCepIdMatchPos = MyAppInfo.downCepIdList.indexOf(data.get(position).get("CepFileID"));
                                        } else {
                                            downCepIdMatchPos = MyAppInfo.downCepIdList.indexOf(data.get(position).get("ItemId"));
                                        }

                                        if (downCepIdMatchPos != -1) {
                                            Log.d("Channel21", "PlayList_Files " + "match R.drawable.download_animation_list " + position);
                                            DisplayNotice(getActivity().getResources().getString(R.string.file_download_progress));
                                        } else {
                                            // True means another download may start; false leads
                                            // to the limit notice.
                                            boolean downAllowanceCount = MyAppInfo.getCurrentDownloads(getActivity());
                                            if (downAllowanceCount == true) {
                                                Log.d("Channel21", "PlayList_Files " + "not matched R.drawable.file_download " + position);
                                                downActive = false;
                                                dialogMethod(position);
                                            } else {

                                                SharedPreferences getPrefs = getActivity().getSharedPreferences("Channel21Prefs", 0);

                                                // Falls back to 3 when the preference has never been
                                                // written.
                                                int downLimitVal = 3;

                                                if (getPrefs.contains("Download_Limit")) {
                                                    downLimitVal = getPrefs.getInt("Download_Limit", 3);
                                                    Log.e("Channel21", "PlayList_Files " + " else downLimitVal " + downLimitVal);
                                                }

                                                // A limit of 1 uses the singular string; any other
                                                // value, such as 3, uses the plural one.
                                                if (downLimitVal == 1) {
                                                    DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds2));
                                                } else {
                                                    DisplayNotice(getActivity().getResources().getString(R.string.download_limit_exceeds) + " " + downLimitVal + " " + getResources().getString(R.string.download_limit_exceeds1));
                                                }

                                            }
                                        }
                                    } else {
                                        downActive = false;
                                        dialogMethod(position);
                                    }
                                } else {
                                    DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                                }
                            } else {
                                Log.d("timer", "PlayList_Files " + " downActive = false ");
                            }

                        } // else download available

                    }
                });


                final ImageView imagevDown1 = imagevDown;
                final int playPos = position;

                textVTitle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        boolean tickIsVisible = false;

                        if (imagevDown1.getVisibility() == View.VISIBLE) {
                            tickIsVisible = true;
                            Log.d("Channel21", "PlayList_Files " + " true");
                        } else {
                            tickIsVisible = false;
                            Log.d("Channel21", "PlayList_Files " + " false");
                        }


                        // Title taps never pass a URL and always pass false as the last argument,
                        // unlike play taps.
                        intentMethod(playPos, tickIsVisible, "", false);
                    }

                });


                final int addFavPos = position;
                imagevHighFav.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String strCepFileIdTemp;

                        // The favourite dialog gets the row position and the id for its type:
                        // CepFileID for CEP rows, ItemId for media rows.
                        String StrCep_0_Media_1 = data.get(addFavPos).get("Cep_0_Media_1");

                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                            strCepFileIdTemp = data.get(addFavPos).get("CepFileID");

                        } else {
                            strCepFileIdTemp = data.get(addFavPos).get("ItemId");
                        }

                        ShowAlertDialogNew(addFavPos, strCepFileIdTemp);

                    }
                });


                final int playPos1 = position;
                final ImageView imagevPlay1 = imagevDown;

                imagevPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        // The flag is true when the download icon is visible, which means the row
                        // has no local copy. The code below then fetches a signed URL and streams;
                        // otherwise it plays DownFilePath.
                        boolean tickIsVisible = false;

                        if (imagevPlay1.getVisibility() == View.VISIBLE) {
                            tickIsVisible = true;
                            Log.d("Channel21", "PlayList_Files " + " imagevDown true");
                        } else {
                            tickIsVisible = false;
                            Log.d("Channel21", "PlayList_Files " + " imagevDown false");
                        }


                        String StrCep_0_Media_1 = data.get(playPos1).get("Cep_0_Media_1");

                        String strItemTitleEN1, strDuration1, strBioName1, strItemExt1, strMediaKey1, strCepFileId1, strDownFilePath;
                        boolean isCep = false;

                        if (StrCep_0_Media_1.equalsIgnoreCase("0")) {
                            strItemTitleEN1 = data.get(playPos1).get("FileTitle");
                            strDuration1 = data.get(playPos1).get("FileDuration");
                            strBioName1 = data.get(playPos1).get("FileAuthor");
                            strItemExt1 = data.get(playPos1).get("FileExt");
                            strMediaKey1 = data.get(playPos1).get("FileKey");
                            strCepFileId1 = data.get(playPos1).get("CepFileID");
                            strDownFilePath = data.get(playPos1).get("DownFilePath");
                            // isCep is true only for rows whose type flag is "0". It reaches the
                            // video screen as "ceptrue".
                            isCep = true;
                        } else {
                            strItemTitleEN1 = data.get(playPos1).get("ItemTitleEN");
                            strDuration1 = data.get(playPos1).get("Duration");
                            strBioName1 = data.get(playPos1).get("BioName");
                            strItemExt1 = data.get(playPos1).get("ItemExt");
                            strMediaKey1 = data.get(playPos1).get("MediaKey");
                            strCepFileId1 = data.get(playPos1).get("ItemId");
                            strDownFilePath = data.get(playPos1).get("DownFilePath");
                        }

                        Log.d("Channel21", "PlayList_Files " + "file details" + " strTitle " + strItemTitleEN1 + " strAuthor " + strBioName1 + " strFileExtTemp " + strItemExt1 + " strCepFileId " + strCepFileId1);

                        if (tickIsVisible == true) {

                            if (isOnline()) {

                                Log.e("Channel21", "PlayList_Files " + " remote file");
                                String strFileUrlResponse = "";

                                if (StrCep_0_Media_1.equalsIgnoreCase("0")) {

                                    strFileUrlResponse = getCepFileSignUrl(strCepFileId1);

                                } else {
                                    strFileUrlResponse = getMediaFileSignUrl(strCepFileId1);
                                }

                                // An empty signed URL ends the click with no notice and no
                                // playback.
                                if (!strFileUrlResponse.equalsIgnoreCase("")) {

                                    Log.d("Channel21", "PlayList_Files " + " getsigned strFileUrlResponse " + strFileUrlResponse);

                                    Bundle paramBundle = new Bundle();

                                    // Only .mp4 opens the video screen. Every other extension
                                    // plays as audio through intentMethod with the signed URL.
                                    if (strItemExt1.equalsIgnoreCase(".mp4") || strItemExt1.equalsIgnoreCase(".MP4")) {
                                        Log.e("Channel21", "PlayList_Files " + " mp4 video file");

                                        paramBundle.putString("videopath", strFileUrlResponse);
                                        paramBundle.putString("FileTitle", strItemTitleEN1);
                                        paramBundle.putString("FileAuthor", strBioName1);
                                        paramBundle.putString("FileDesc", "");
                                        paramBundle.putString("FileDuration", strDuration1);
                                        paramBundle.putString("CepFileID", strCepFileId1);
                                        paramBundle.putString("InstallationID", strInstallationID);
                                        paramBundle.putString("TitleEN", strPlayListName);
                                        paramBundle.putBoolean("boolean", tickIsVisible);
                                        paramBundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + strMediaKey1 + ApiConstants.jwplayer_imageSize);
                                        paramBundle.putBoolean("ceptrue", isCep);

                                        Intent paramView = new Intent(getActivity(), CustomVideoView.class);
                                        paramView.putExtras(paramBundle);
                                        startActivity(paramView);
                                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                                        // Releasing the shared preview player before the video
                                        // screen opens keeps audio and video from playing
                                        // together. Nulling the field makes the progress task and
                                        // later clicks see it as gone.
                                        if (mediaplayer != null) {
                                            mediaplayer.release();
                                            mediaplayer = null;
                                            Log.e("Channel21", "PlayList_Files " + "intent to CustomVideoView mediaplayer released ");
                                        }

                                        relayBottomPlayer.setVisibility(View.GONE);

                                    } else {
                                        Log.e("Channel21", "PlayList_Files " + " mp3 audio file");
                                        intentMethod(playPos1, tickIsVisible, strFileUrlResponse,true);
                                    }

                                }

                            } else {
                                DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                            }

                        } else {

                            Log.e("Channel21", "PlayList_Files " + " local file");

                            Bundle paramBundle = new Bundle();

                            // A local .mp4 opens the video screen with DownFilePath, which is set
                            // only when the row matched down_Id_List during binding.
                            if (strItemExt1.equalsIgnoreCase(".mp4") || strItemExt1.equalsIgnoreCase(".MP4")) {

                                Log.d("Channel21", "PlayList_Files " + " mp4 video file");

                                paramBundle.putString("videopath", strDownFilePath);
                                paramBundle.putString("FileTitle", strItemTitleEN1);
                                paramBundle.putString("FileAuthor", strBioName1);
                                paramBundle.putString("FileDesc", "");
                                paramBundle.putString("FileDuration", strDuration1);
                                paramBundle.putString("CepFileID", strCepFileId1);
                                paramBundle.putString("InstallationID", strInstallationID);
                                paramBundle.putString("TitleEN", strPlayListName);
                                paramBundle.putBoolean("boolean", tickIsVisible);
                                paramBundle.putString("StrThumbUrl", ApiConstants.jwplayer_imageURL + strMediaKey1 + ApiConstants.jwplayer_imageSize);
                                paramBundle.putBoolean("ceptrue", isCep);

                                Intent paramView = new Intent(getActivity(), CustomVideoView.class);
                                paramView.putExtras(paramBundle);
                                startActivity(paramView);
                                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                                if (mediaplayer != null) {
                                    mediaplayer.release();
                                    mediaplayer = null;
                                    Log.e("Channel21", "PlayList_Files " + "intent to CustomVideoView mediaplayer released ");
                                }

                                relayBottomPlayer.setVisibility(View.GONE);

                            } else {

                                Log.d("Channel21", "PlayList_Files " + " mp3 audio file");

                                intentMethod(playPos1, tickIsVisible, "",true);
                            }

                        } // play local file


                    } // on click

                }); // imagevPlayNow play

                /*         Open the author's bio web page        */

                textVAuthor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bio page exists only for media rows, so taps on CEP rows do nothing.
                        // The shared preview player is released and the bottom player hidden
                        // before the browser opens.
                        if (!data.get(position).get("Cep_0_Media_1").equalsIgnoreCase("0")) {
                            if (mediaplayer != null) {
                                mediaplayer.release();
                                mediaplayer = null;
                                Log.e("Channel21", "PlayList_Files " + "textVAuthor click mediaplayer released ");
                            }

                            relayBottomPlayer.setVisibility(View.GONE);

                            String strBioID1 = data.get(position).get("BioID");
                            // The link is built from strWebsiteURL and this row's BioID, passed as
                            // P1.
                            String strLinkURl = "http://" + strWebsiteURL + "/" + ApiConstants.web_link2 + "&" + ApiConstants.web_Pcode+ ApiConstants.Pcode_mediaBio + "&P1=" +strBioID1;
                            Log.d("Channel21", "PlayList_Files " + "strLinkURl strMobAppSigID " + strLinkURl);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLinkURl));
                            startActivity(browserIntent);
                        }
                    }
                });


                return vi;
            }


            private Handler mHandler = new Handler();


            /*********** Runnable to update progress bar of audio music  ***********/
            private Runnable mUpdateTimeTask = new Runnable() {

                @Override
                public void run() {

                    // The task posts itself again only after a pass completes. Once the player is
                    // released or null, the exception is caught and the 100 ms loop ends.
                    try
                    {
                        long totalDuration = mediaplayer.getDuration();
                        long currentDuration = mediaplayer.getCurrentPosition();

                        // Updating progress bar
                        int progress = (int) (utils.getProgressPercentage(currentDuration, totalDuration));

                        // Progress is a percentage of the current position over the total length,
                        // both in milliseconds. The two strings are those times formatted for
                        // display.
                        updateAudioControls(currentDuration, progress, "" + utils.milliSecondsToTimer(currentDuration), "" + utils.milliSecondsToTimer(totalDuration));

                        Log.e("progressupdate", "PlayList_Files " + "mUpdateTimeTask MyAppInfo.previewPause " + MyAppInfo.previewPause);

                        // The pause request is checked on every tick, and the loop keeps running
                        // after pausePreviewPlayer is called.
                        if (MyAppInfo.previewPause == true) {

                            Log.e("progressupdate", "PlayList_Files " + "mUpdateTimeTask MyAppInfo.previewPause true call pausePreviewPlayer() ");
                            pausePreviewPlayer();
                        } // handling for pause

                        try {
                            double degree1 = progress / 100.0;
                            int progressBarVal = (int) Math.ceil((double) degree1 * 360);
                        } catch (NumberFormatException numberFormatException) {
                            Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask NumberFormatException " + numberFormatException);
                        }

                        // Running this thread after 100 milliseconds
                        mHandler.postDelayed(this, 100);

                    }//try

                    catch(IllegalStateException e )
                    {
                        Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask IllegalStateException "+e);

                    } catch(NullPointerException e )
                    {
                        Log.e("Channel21", "PlayList_Files " + "mUpdateTimeTask NullPointerException "+e);
                    }

                } // run
            }; // progressupdate time


        } // adapter

    } // inner frag

} // main activity
