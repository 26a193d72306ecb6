package com.galvanex.playlist;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvanex.ApiConstants;
import com.galvanex.DownloadService;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.http.MyHttpClient;
import com.galvanex.musicplayer.Utilities;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayList_Files extends FragmentActivity {
    /**
     * Static, so every fragment and adapter instance in the process shares this one player.
     * Replacing it anywhere stops playback everywhere.
     */
    private static MediaPlayer mediaplayer;
    /**
     * Shared download-progress timer. It is started only while it is null, so several downloads
     * queued in a row share one timer.
     */
    static Timer timer;

    public static class PlayListFiles_Frag extends Fragment {
        ImageView imagePlayNew;
        RelativeLayout relayBottomPlayer;
        RelativeLayout relayProgress;
        SeekBar seekBarNew;
        TextView textvCurrentNew;
        /**
         * Set back to true on each handled outcome of a signed-URL request shown below, whether
         * success, a known error code, a network failure or bad JSON.
         */
        boolean downActive = true;
        String strInstallationID = "";
        String strPlayListName = "";
        boolean start = true;
        boolean isPause = false;
        /**
         * -1 means no row is marked as playing, so completion skips updating a row's play/pause
         * state.
         */
        int playPosition = -1;

        public class PlayListAdapter extends BaseAdapter {
            private ArrayList<HashMap<String, String>> data;
            private Utilities utils;
            private Handler mHandler = new Handler();
            int posValue;

            /**
             * Fetches a signed URL for the row's CepFileID on a worker thread, then queues the
             * file with DownloadService on the handler's thread.
             */
            protected void downCepFileHandler(final int position) {
                // The no-argument Handler binds to the Looper of the thread that calls this
                // method. The view updates in handleMessage run on that thread.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String strResponsePlace = (String) msg.obj;

                        // A null value comes from an exception in the worker thread below. The
                        // string "IOException" is the client's network-failure marker. Both show
                        // the check-internet notice.
                        if (strResponsePlace == null || strResponsePlace.equalsIgnoreCase("IOException")) {
                            DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                            relayProgress.setVisibility(View.INVISIBLE);
                            downActive = true;
                        } else {
                            try {
                                JSONObject jsonResponse = new JSONObject(strResponsePlace);
                                if (jsonResponse.has("Status")) {
                                    String status = jsonResponse.getString("Status");
                                    Log.d("Channel21", "PlayList_Files downCepFileHandler status " + status);
                                    // AE01 is success and carries FileUrl. AE02 to AE05 map to
                                    // their own notices.
                                    if (status.equalsIgnoreCase("AE01")) {

                                        String strFileUrl = jsonResponse.getString("FileUrl");
                                        Log.d("Channel21", "PlayList_Files downCepFileHandler strFileUrl " + strFileUrl);
                                        String strCepFileID = data.get(position).get("CepFileID");

                                        // Copies the row's metadata so the download entry can
                                        // describe the file without the adapter's data.
                                        HashMap<String, String> downList_map = new HashMap<>();
                                        downList_map.put("FileID", strCepFileID);
                                        downList_map.put("FileCategory", MyAppInfo.DownCategory_CEP);
                                        downList_map.put("FileUrl", strFileUrl);
                                        downList_map.put("DownParentName", strPlayListName);
                                        downList_map.put("FileTitle", data.get(position).get("FileTitle"));
                                        downList_map.put("FileWidth", data.get(position).get("FileWidth"));


                                        downList_map.put("FileAuthor", data.get(position).get("FileAuthor"));
                                        downList_map.put("FileDesc", data.get(position).get("FileDesc"));

                                        downList_map.put("FileKey", data.get(position).get("FileKey"));
                                        downList_map.put("FileHeight", data.get(position).get("FileHeight"));
                                        downList_map.put("FileDuration", data.get(position).get("FileDuration"));
                                        downList_map.put("FileExt", data.get(position).get("FileExt"));
                                        downList_map.put("CepFileID", data.get(position).get("CepFileID"));
                                        downList_map.put("CepMonthID", data.get(position).get("CepMonthID"));
                                        downList_map.put("CepMonth", data.get(position).get("CepMonth"));
                                        downList_map.put("CepMonthValue", data.get(position).get("CepMonthValue"));
                                        downList_map.put("BioName", data.get(position).get("BioName"));
                                        downList_map.put("MediaWidth", data.get(position).get("MediaWidth"));
                                        downList_map.put("WebCatID", data.get(position).get("WebCatID"));
                                        downList_map.put("CustCatID", data.get(position).get("CustCatID"));
                                        downList_map.put("Generic", data.get(position).get("Generic"));
                                        downList_map.put("ItemCode", data.get(position).get("ItemCode"));
                                        downList_map.put("ItemType", data.get(position).get("ItemType"));
                                        downList_map.put("BioID", data.get(position).get("BioID"));
                                        downList_map.put("Duration", data.get(position).get("Duration"));
                                        downList_map.put("ItemTitleEN", data.get(position).get("ItemTitleEN"));
                                        downList_map.put("DateCreated", data.get(position).get("DateCreated"));
                                        downList_map.put("ItemExt", data.get(position).get("ItemExt"));
                                        downList_map.put("ItemTitleLO", data.get(position).get("ItemTitleLO"));
                                        downList_map.put("ItemId", data.get(position).get("ItemId"));
                                        downList_map.put("ExcCatRanking", data.get(position).get("ExcCatRanking"));
                                        downList_map.put("Expiry", data.get(position).get("Expiry"));
                                        downList_map.put("MediaHeight", data.get(position).get("MediaHeight"));
                                        downList_map.put("MediaKey", data.get(position).get("MediaKey"));
                                        downList_map.put("AppDownload", data.get(position).get("AppDownload"));


                                        // downList, downCepIdList and downTrueList are parallel.
                                        // Index i in each refers to the same download, so every
                                        // add must append to all three. downComplete is reset to 0
                                        // on every add.
                                        if (MyAppInfo.downList == null) {
                                            MyAppInfo.downList = new ArrayList<>();
                                            MyAppInfo.downList.add(downList_map);
                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downCepIdList = new ArrayList<>();
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downTrueList = new ArrayList<>();
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "PlayList_Files downCepFileHandler creating new MyAppInfo.downList " + downList_map);
                                        } else {

                                            MyAppInfo.downList.add(downList_map);
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downTrueList.add(false);
                                            MyAppInfo.downComplete = 0;
                                            Log.e("Channel21", "PlayList_Files downCepFileHandler adding to old MyAppInfo.downList " + downList_map);
                                        }
                                        Log.d("Channel21", "PlayList_Files downCepFileHandler download title & Url description " + downList_map);
                                        // Index of the entry just appended. A list of 3 entries
                                        // grows to 4, so this is 3. The service uses it to pick
                                        // the entry to download.
                                        int downList_position = MyAppInfo.downList.size() - 1;
                                        Log.e("Channel21", "PlayList_Files  MyAppInfo.downList downPosition " + downList_position + " " + MyAppInfo.downList.size());
                                        Intent startDownload = new Intent(getActivity(), DownloadService.class);
                                        startDownload.putExtra("com.galvanex.DownloadService.ACTION_START", true);
                                        startDownload.putExtra("downList_position", downList_position);
                                        getActivity().startService(startDownload);

                                        if (MyAppInfo.downList != null) {
                                            Log.e("timer", "PlayList_Files  MyAppInfo.downList!=null ");
                                            // Starts the timer only if none is running yet.
                                            if (timer == null) {
                                                startTimer();
                                            }
                                        }
                                        notifyDataSetChanged();
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE02")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE03")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE04")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    } else if (status.equalsIgnoreCase("AE05")) {
                                        DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                                        relayProgress.setVisibility(View.INVISIBLE);
                                        downActive = true;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.d("Channel21", "PlayList_Files downCepFileHandler  JSONException " + e);
                                relayProgress.setVisibility(View.INVISIBLE);
                                downActive = true;
                            }
                        }
                    }
                };
                // The network call runs off the calling thread. Its result, or null, always comes
                // back through the handler.
                new Thread() {
                    @Override
                    public void run() {
                        MyHttpClient reg = new MyHttpClient(getActivity());
                        String responseString = null;
                        try {
                            // Reads the row again by position when the worker runs.
                            String strCepFileID = data.get(position).get("CepFileID");
                            Log.d("Channel21", "PlayList_Files downCepFileHandler thread strCepFileID  " + strCepFileID);
                            responseString = reg.getSignedUrl(ApiConstants.mainURL + ApiConstants.cepSignedURL, strInstallationID, strCepFileID, true);


                        } catch (Exception e) {
                            Log.e("Channel21", "PlayList_Files downCepFileHandler thread Exception " + e);
                            responseString = null;
                        }
                        // what is 1, and handleMessage reads only obj.
                        Message msg = handler.obtainMessage(1, responseString);
                        handler.sendMessage(msg);
                    }
                }.start();
            }


            /**
             * Runs the request on the calling thread and returns "" on every outcome except AH01.
             * A null response throws NullPointerException at equalsIgnoreCase, and the catch below
             * turns that into "".
             */
            protected String getMediaFileSignUrl(String strCepFileID)
            {
                String strFileUrl = "";
                MyHttpClient reg = new MyHttpClient(getActivity());
                try {
                    Log.e("Channel21", "PlayList_Files getMediaFileSignUrl strCepFileID  " + strCepFileID);
                    String strResponsePlace = reg.mediaMLSignedUrl(ApiConstants.mainURL + ApiConstants.media_itemSignedUrl, strInstallationID, strCepFileID, false);
                    if (strResponsePlace.equalsIgnoreCase("IOException")) {
                        strFileUrl = "";
                        DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                    } else {
                        JSONObject jsonResponse = new JSONObject(strResponsePlace);
                        if (jsonResponse.has("Status")) {
                            String status = jsonResponse.getString("Status");
                            Log.d("Channel21", "PlayList_Files getMediaFileSignUrl status " + status);
                            // The media endpoint uses AH codes. The CEP endpoint below uses AE
                            // codes with the same meanings.
                            if (status.equalsIgnoreCase("AH01")) {
                                strFileUrl = jsonResponse.getString("FileUrl");

                                Log.d("Channel21", "PlayList_Files getMediaFileSignUrl strFileUrl " + strFileUrl);
                            } else if (status.equalsIgnoreCase("AH02")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                            } else if (status.equalsIgnoreCase("AH03")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                            } else if (status.equalsIgnoreCase("AH04")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                            } else if (status.equalsIgnoreCase("AH05")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Channel21", "PlayList_Files getMediaFileSignUrl  Exception " + e);
                }
                return strFileUrl;
            }

            /**
             * Same contract as getMediaFileSignUrl, but against the CEP signed-URL endpoint. ""
             * means no URL could be obtained.
             */
            protected String getCepFileSignUrl(String strCepFileID) {
                String strFileUrl = "";
                MyHttpClient reg = new MyHttpClient(getActivity());
                try {
                    Log.e("Channel21", "PlayList_Files getCepFileSignUrl strCepFileID  " + strCepFileID);
                    String strResponsePlace = reg.getSignedUrl(ApiConstants.mainURL + ApiConstants.cepSignedURL, strInstallationID, strCepFileID, false);
                    if (strResponsePlace.equalsIgnoreCase("IOException")) {
                        strFileUrl = "";
                        DisplayNotice(getActivity().getResources().getString(R.string.check_internet));
                    } else {
                        JSONObject jsonResponse = new JSONObject(strResponsePlace);
                        if (jsonResponse.has("Status")) {
                            String status = jsonResponse.getString("Status");
                            Log.d("Channel21", "PlayList_Files getCepFileSignUrl status " + status);
                            if (status.equalsIgnoreCase("AE01")) {
                                strFileUrl = jsonResponse.getString("FileUrl");

                                Log.d("Channel21", "PlayList_Files getCepFileSignUrl strFileUrl " + strFileUrl);
                            } else if (status.equalsIgnoreCase("AE02")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_input));
                            } else if (status.equalsIgnoreCase("AE03")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_invalid_installationid));
                            } else if (status.equalsIgnoreCase("AE04")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.some_error_occurred));
                            } else if (status.equalsIgnoreCase("AE05")) {
                                DisplayNotice(getActivity().getResources().getString(R.string.cep_fileid_not_exist));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Channel21", "PlayList_Files getCepFileSignUrl  Exception " + e);
                }
                return strFileUrl;
            }

            /**
             * Three cases. A playing player is paused and replaced by a new one for media_file. A
             * stopped player on the same row (posValue equals pos) resumes without reloading.
             * Anything else gets a fresh player.
             */
            protected void mediaplayerMethod(String media_file, int pos) {
                Log.d("Channel21", "PlayList_Files mediaplayerMethod audio file path " + media_file + "\n MyAppInfo.currentPlayFile " + MyAppInfo.currentPlayFile);


                try {
                    if (mediaplayer != null) {

                        if (mediaplayer.isPlaying()) {

                            mediaplayer.pause();
                            isPause = true;
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod pause createPlayer new " + pos);
                            // Stops progress updates tied to the old player before it is released.
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            createPlayer(media_file);


                        } else if (posValue == pos) {
                            // Resumes from the paused position.
                            mediaplayer.start();
                            isPause = false;
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod old second player " + posValue + " " + pos);
                        } else {
                            Log.i("Channel21", "PlayList_Files mediaplayerMethod new second player " + posValue + " " + pos);
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            createPlayer(media_file);
                        }

                    } else {
                        Log.i("Channel21", "PlayList_Files mediaplayerMethod first player " + pos);
                        createPlayer(media_file);
                    }

                } catch (IllegalStateException e) {
                    Log.e("Channel21", "PlayList_Files mediaplayerMethod IllegalStateException " + e);
                }
            }

            /**
             * Pauses only if something is playing. With no player at all, it creates one for
             * MyAppInfo.currentPlayFile, which starts playback through playSong.
             */
            protected void mediapauseMethod(int pos) {
                Log.i("Channel21", "PlayList_Files mediapauseMethod pause  MyAppInfo.currentPlayFile " + MyAppInfo.currentPlayFile);
                if (mediaplayer != null) {
                    if (mediaplayer.isPlaying()) {
                        mediaplayer.pause();
                        isPause = true;
                        Log.i("Channel21", "PlayList_Files mediapauseMethod pause " + pos);
                    }
                } else {
                    Log.i("Channel21", "PlayList_Files mediapauseMethod first player " + pos);
                    createPlayer(MyAppInfo.currentPlayFile);
                }
            }

            /**
             * Releases the previous player before replacing it, so the static field never holds
             * two native players.
             */
            private void createPlayer(String path) {
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
                mediaplayer = null;
                mediaplayer = new MediaPlayer();
                // A new player always starts out unpaused.
                isPause = false;
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releasing and nulling the shared player here sends the next
                        // mediaplayerMethod call down the "first player" branch.
                        mediaplayer.release();
                        mediaplayer = null;
                        mHandler.removeCallbacks(mUpdateTimeTask);
                        imagePlayNew.setImageResource(R.drawable.play_list);
                        // The row's play/pause state is reset only when a row was recorded as
                        // playing.
                        if(playPosition!=-1){
                            updatePlayPause(playPosition, "0");
                        }
                        // Hides the bottom player and resets progress and time so the next track
                        // starts from zero.
                        relayBottomPlayer.setVisibility(View.GONE);
                        seekBarNew.setProgress(0);

                        textvCurrentNew.setText("0.00");
                        Log.d("Channel21", "PlayList_Files onCompletion");
                    }
                });

                // Replaces any earlier listener on the shared SeekBar, so seeks always act on the
                // current player.
                seekBarNew.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if (mediaplayer != null) {

                            // Stops the updater so it can't move the thumb while the seek is
                            // applied. updateProgressBar then posts it once again.
                            mHandler.removeCallbacks(mUpdateTimeTask);
                            int totalDuration = mediaplayer.getDuration();
                            // progressToTimer maps the bar's progress onto the track's total
                            // duration from getDuration.
                            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

                            mediaplayer.seekTo(currentPosition);

                            updateProgressBar();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Pauses progress updates while the user drags, so the thumb follows the
                        // finger.
                        mHandler.removeCallbacks(mUpdateTimeTask);
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }
                });
                // Must be set before any seek callback fires, because onStopTrackingTouch reads
                // utils.
                utils = new Utilities();


                playSong(path);

            }

            /**
             * Posts mUpdateTimeTask once, 100 ms later. Callers remove pending posts first, so
             * only one is queued at a time.
             */
            public void updateProgressBar() {
                mHandler.postDelayed(mUpdateTimeTask, 100);
            }
        }


    }
}
