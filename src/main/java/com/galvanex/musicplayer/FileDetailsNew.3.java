package com.galvanex.musicplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.evlazo.layout.SlidingUpPanelLayoutCustom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener {

    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;
    LinearLayout linLay;

    /**
     * Set on back press and kept after finish because it is static; it decides whether the
     * progress spinner may be shown.
     */
    static boolean booleanVal = false;

    /**
     * These views are static so the static update methods can reach them without an activity
     * instance. They stay null until assigned, which is why every use is null-checked.
     */
    static LinearLayout linPlayer;
    static RelativeLayout relayPlayer,relayProgress, relayPlayControl,relaytimerDisplay;
    private static ImageView imageVplayPause;
    static Timer timer = null;
    static SeekBar seekBar;
    static TextView textCurrent;
    static TextView textTotal;
    /**
     * Holds "Play" or "Pause" and is compared ignoring case; any value other than "Play" shows the
     * pause icon.
     */
    static String PlayPause = "Play";
    /**
     * The last position passed to updateMethod, kept as a decimal string for comparison.
     */
    static String strPlayVal = "";
    static int seekProgress = 0;
    private static SlidingUpPanelLayoutCustom slideLayout;
    static String songPath;
    static String songTitle;
    static String songAuthor;
    static String tempStaticCepStr = "";
    static String strCepFileID_or_Path = "";
    static String strCepID_or_ItemId = "";
    static String strFileUrlResponse = "";
    static String strImgContentDescPlay = "";
    static String strImgContentDescPause = "";

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Channel21", "FileDetails onResume ");
        // Controls are rebuilt on resume only while MyAppInfo.settingsTrue is set.
        if (MyAppInfo.settingsTrue) {
            initializeControls();
        }
    }

    protected void drawerBackMethodMain() {
        if (mDrawerLayout.isDrawerOpen(linLay)) {
            mDrawerLayout.closeDrawers();
        }
        else {
            mDrawerLayout.openDrawer(linLay);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    /**
     * Displaying fragment view for selected nav drawer list item
     */
    private void selectItem(int position) {
        Log.d("Channel21", "FileDetails selectItem position " + position);
        // update the main content by replacing fragments
        Fragment fragment = null;
        // Only position 0 creates a fragment; any other position logs an error and leaves the
        // drawer open.
        switch (position) {
            case 0:
                fragment = new File_Fragment();
                break;


            default:

                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // commit() only schedules the replace, and the fragment is attached later.
            fragmentManager.beginTransaction()
                    .replace(R.id.file_FrameLay, fragment)
                    .commit();

            // close the drawer
            mDrawerLayout.closeDrawer(linLay);
        } else {
            // error in creating fragment
            Log.e("Channel21", "FileDetails Error in creating fragment");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so the next screen opened does not inherit this item's IDs.
        tempStaticCepStr = "";
        strCepFileID_or_Path = "";
        strCepID_or_ItemId = "";
        strFileUrlResponse = "";
        finish();
        // Must follow finish() for the exit animation to apply.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        booleanVal = true;
        // Nulled after cancel so later checks see that no timer is running.
        if (timer != null) {
            Log.e("timer","FileDetails  onBackPressed timer cancelled ");
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Only a request; the runtime may ignore it.
        System.gc();
        super.onDestroy();
    }
    // for Music player call

    public void musicplayerMethod_notuse(String filePath, String filetitle, String fileauthor) {
        if (booleanVal) {
            relayProgress.setVisibility(View.VISIBLE);
        }
        relayPlayer.setVisibility(View.VISIBLE);
        relayPlayControl.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        relaytimerDisplay.setVisibility(View.INVISIBLE);
        linPlayer.setVisibility(View.VISIBLE);
        slideLayout.showPanel();

        // Remember which item the player was started for.
        MyAppInfo.oldCepId_or_Path = strCepID_or_ItemId;
        Log.i("Channel21", "FileDetails  musicplayerMethod ");
        // These are static fields, so the values are shared and are later read by
        // updateCompletion.
        this.songPath = filePath;
        this.songTitle = filetitle;
        this.songAuthor = fileauthor;

         Log.d("Channel21", "FileDetails musicplayerMethod received audio file path " + filetitle + " " + fileauthor + " " + filePath);
        Log.d("Channel21", "FileDetails musicplayerMethod static received audio file path " + songTitle + " " + songAuthor + " " + songPath);

        // If the service is not running it is simply started; otherwise the requested file is
        // compared with the one already loaded.
        boolean isMyServiceRunning = SplashScreen.isMusicServiceRunning(getApplicationContext());

        if (!isMyServiceRunning) {
            Log.e("Channel21", "FileDetails musicplayerMethod service is not playing " + isMyServiceRunning);
            Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
            intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
            // From API 26 a background app must use startForegroundService, and the service is
            // then expected to call startForeground soon after; older versions use plain
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        else {
            Log.e("Channel21", "FileDetails musicplayerMethod service is playing " + isMyServiceRunning);
            Log.e("Channel21", "FileDetails musicplayerMethod old file " + MyAppInfo.OldSongPath + " new file " + songPath);
            // Compare only the part before the first "?", ignoring case, so URLs that differ only
            // in their query count as the same file: "a/song.mp3?t=1" and "A/song.mp3?t=2" both
            // reduce to "a/song.mp3". A string without "?" is kept whole.
            String oldFileSplit = MyAppInfo.OldSongPath.split("\\?")[0];
            String newFileSplit = songPath.split("\\?")[0];
            Log.i("Channel21", "FileDetails musicplayerMethod old split file " + oldFileSplit + " new split file " + newFileSplit);
            if (oldFileSplit.equalsIgnoreCase(newFileSplit)) {
                Log.e("Channel21", "FileDetails musicplayerMethod old file is playing " + isMyServiceRunning);

                // Same file, but playback was stopped, so request play again.
                if (MyMediaPlayerService.stopPlaying) {
                    Log.i("Channel21", "FileDetails stopped true play again if(MyMediaPlayerService.stopPlaying) ");
                    Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                    intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                } else {
                    Log.i("Channel21","FileDetails  else (MyMediaPlayerService.stopPlaying) ");
                    // When playTruFalse is true no request is sent and the layout is left
                    // unchanged.
                    if (!MyMediaPlayerService.playTruFalse) {
                        if (booleanVal) {
                            relayProgress.setVisibility(View.VISIBLE);
                        }
                        relayPlayer.setVisibility(View.VISIBLE);
                        relayPlayControl.setVisibility(View.INVISIBLE);
                        seekBar.setVisibility(View.INVISIBLE);
                        relaytimerDisplay.setVisibility(View.INVISIBLE);
                        linPlayer.setVisibility(View.VISIBLE);
                        slideLayout.showPanel();

                        Log.i("Channel21", "FileDetails else if(!MyMediaPlayerService.playTruFalse) ");
                        Intent intent = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                        intent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                    } else {
                        Log.i("Channel21", "FileDetails  else else(!MyMediaPlayerService.playTruFalse) ");
                    }
                }

            } else {
                if (booleanVal) {
                    relayProgress.setVisibility(View.VISIBLE);
                }
                // The stop request is sent before the play request below, so the service handles
                // the stop for the old track before it is asked to play the new one.
                Intent intent = new Intent(this, MyMediaPlayerService.class);
                intent.putExtra("MUSIC_STOP", true);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                Log.e("Channel21", "FileDetails musicplayerMethod new file is creating " + isMyServiceRunning);
                Intent intent1 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
                intent1.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent1);
                } else {
                    startService(intent1);
                }

                if (booleanVal) {
                    relayProgress.setVisibility(View.VISIBLE);
                }

            }
        }
        // The icon follows PlayPause as last set by updateButton or updateCompletion.
        if (PlayPause.equalsIgnoreCase("Play")) {
            imageVplayPause.setImageResource(R.drawable.audio_play);
            imageVplayPause.setContentDescription(getResources().getString(R.string.play));
        }
        else {
            imageVplayPause.setImageResource(R.drawable.audio_pause);
            imageVplayPause.setContentDescription(getResources().getString(R.string.pause));
        }
    }


        /**
         * Called from the service with the playback position. An unchanged position between two
         * calls counts as buffering: calls with 5000 and then 5000 again take the else branch.
         * Because strPlayVal starts empty, the first call always counts as playing.
         */
        public static void updateMethod(long currentPosition,int seek, String current, String total) {
        try {
            if (!strPlayVal.equalsIgnoreCase(currentPosition + "")) {
                // position moved since the last update: playback is running
                strPlayVal = currentPosition + "";
                if (relayProgress != null) {
                    relayProgress.setVisibility(View.INVISIBLE);
                }
                Log.d("progressupdate", "FileDetails playing currentPosition " + currentPosition + " seek " + seek + " current " + current + " total " + total + " is playing " + MyMediaPlayerService.isPlaying);

            }
            else {
                // While buffering, the spinner shows only when the button state is "Pause" and
                // booleanVal is set; in every other case it is hidden.
                if (relayProgress != null) {
                    if (PlayPause.equalsIgnoreCase("Pause")) {
                        if (booleanVal) {
                            relayProgress.setVisibility(View.VISIBLE);
                        }
                        else {
                            relayProgress.setVisibility(View.INVISIBLE);
                        }

                    }
                    else {
                        relayProgress.setVisibility(View.INVISIBLE);
                    }

                }
                strPlayVal = currentPosition + "";
                Log.i("progressupdate", "FileDetails buffering currentPosition " + currentPosition + " seek " + seek + " current " + current + " total " + total + " is playing " + MyMediaPlayerService.isPlaying+" PlayPause val....."+PlayPause);

            }
        // When a new track starts, the seek bar, controls and timer are hidden, and the first
        // progress update makes them visible again.
        if (seekBar != null) {
            if (seekBar.getVisibility() == View.INVISIBLE) {
                seekBar.setVisibility(View.VISIBLE);
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.VISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.VISIBLE);
                }
                Log.e("progressupdate", "FileDetails seekBar View.VISIBLE  ");
            }
        }
            if (textCurrent != null) {
                textCurrent.setText(current);
            }
            if (textTotal != null) {
                textTotal.setText(total);
            }
            if (seekBar != null) {
                seekBar.setProgress(seek);
            }

        } catch (NullPointerException e) {
            Log.d("progressupdate", "FileDetails updateButton NullPointerException " + e);
        }
        }
        /**
         * Stores the status for later checks. The static methods have no Context, so they use the
         * stored content description strings instead of getResources().
         */
        public static void updateButton(String status) 
        {
        try 
        {
            Log.d("Channel21", "FileDetails updateButton "+status+" playTruFalse "+MyMediaPlayerService.playTruFalse);
            PlayPause = status;
            
            if (PlayPause.equalsIgnoreCase("Play")) 
            {

                if (imageVplayPause != null) {
                    imageVplayPause.setImageResource(R.drawable.audio_play);
                    imageVplayPause.setContentDescription(strImgContentDescPlay);
                }
            }
            else
            {
                if (imageVplayPause != null) {
                    imageVplayPause.setImageResource(R.drawable.audio_pause);
                    imageVplayPause.setContentDescription(strImgContentDescPause);
                }
             // The player panel is re-shown only when the item the service was started for matches
             // this screen's item and the service has not stopped.
             if (MyAppInfo.oldCepId_or_Path.equalsIgnoreCase(strCepID_or_ItemId))
                   {
                    //check the old File and new file are same or not
                    Log.e("Channel21","FileDetails updateButton MyAppInfo.oldCepId_or_Path " + MyAppInfo.oldCepId_or_Path + " and \n "+strCepID_or_ItemId+" are equal");



                    if (MyMediaPlayerService.stopPlaying) {
                        Log.i("Channel21","FileDetails updateButton stopped true");

                    }
                    else {
                        Log.i("Channel21","FileDetails updateButton stopped false relayPlayer VISIBLE ");
                        if (relayPlayer != null) {
                            relayPlayer.setVisibility(View.VISIBLE);
                        }

                        if (relayProgress != null) {
                            if (booleanVal) {
                                relayProgress.setVisibility(View.VISIBLE);
                            }
                            else {
                                relayProgress.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                }
            }


        } catch (NullPointerException e) {
            Log.d("Channel21", "FileDetails updateButton NullPointerException " + e);
        }
    }

    /**
     * Resets the controls to the start. If the track that ended is the one this screen opened, the
     * whole player is hidden; otherwise the layout used while a new track loads is shown.
     */
    public static void updateCompletion() {
        try {
            Log.d("Channel21", "FileDetails updateCompletion");
            PlayPause = "Play";
            if (imageVplayPause != null) {
                imageVplayPause.setImageResource(R.drawable.audio_play);
                imageVplayPause.setContentDescription(strImgContentDescPlay);
            }
            if (textCurrent != null) {
                textCurrent.setText("00.00.00");
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            // A null songPath or OldSongPath throws NullPointerException, which the catch below
            // logs.
            String oldFileSplit = MyAppInfo.OldSongPath.split("\\?")[0];
            String newFileSplit = songPath.split("\\?")[0];
            Log.i("Channel21", "FileDetails updateCompletion old split file " + oldFileSplit + " new split file " + newFileSplit);
            if (oldFileSplit.equalsIgnoreCase(newFileSplit)) {
                //check the old File and new file are same or not
                Log.e("Channel21", "FileDetails updateCompletion old file is playing ");
                if (relayPlayer != null) {
                    relayPlayer.setVisibility(View.INVISIBLE);
                }
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.INVISIBLE);
                }
                if (seekBar != null) {
                    seekBar.setVisibility(View.INVISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.INVISIBLE);
                }
                if (linPlayer != null) {
                    linPlayer.setVisibility(View.INVISIBLE);

                }
                if (slideLayout != null) {
                    slideLayout.hidePanel();
                }

            } else {
                Log.e("Channel21", "FileDetails updateCompletion new file is creating ");
                if (relayProgress != null) {
                    relayProgress.setVisibility(View.VISIBLE);
                }
                if (relayPlayer != null) {
                    relayPlayer.setVisibility(View.VISIBLE);
                }
                if (relayPlayControl != null) {
                    relayPlayControl.setVisibility(View.INVISIBLE);
                }
                if (seekBar != null) {
                    seekBar.setVisibility(View.INVISIBLE);
                }
                if (relaytimerDisplay != null) {
                    relaytimerDisplay.setVisibility(View.INVISIBLE);
                }
                if (linPlayer != null) {
                    linPlayer.setVisibility(View.VISIBLE);

                }
            }

        } catch (NullPointerException e) {
            Log.e("Channel21", "FileDetails updateCompletion NullPointerException " + e);
        }
    }
    private static void setAudioSpeedValues() {

    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d("Channel21", "FileDetails onStartTrackingTouch");
        Intent intent2 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
        intent2.putExtra("MUSIC_SEEK_START", true);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent2);
        } else {
            startService(intent2);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        Intent intent2 = new Intent(getApplicationContext(), MyMediaPlayerService.class);
        intent2.putExtra("MUSIC_SEEK_STOP", true);
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent2);
        } else {
            startService(intent2);
        }
       // Uses the static seekBar field. The value is stored before the service handles the stop
       // request, because that request is delivered after this method returns.
       seekProgress = seekBar.getProgress();
        Log.d("Channel21", "FileDetails onStopTrackingTouch seekProgress val " + seekProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    public static void updateVisiblity(boolean visibility) {
    }

    public static void hideProgressBar_notuse() {

    }


    /**
     * Static so the system can recreate the fragment without an outer activity instance.
     */
    public static class File_Fragment  extends Fragment
    {
        private static final String TAG = "Channel21";
        private static final String LOGTAG = "File_Fragment ";
        static final String PROGTAG = "progressupdate";

        ImageLoader imageLoader;
        String strInstallationID,strBioID;
        ImageView imageFav, imageArtPlay, imageTick, imagevType, imageDown, imageCenterPlay;
        TextView textvAuthor, textvDesc, textvTitle, textvAboutTalk, textvSpeaker,textvFileSize;
        private ProgressDialog loadingProgress;
        String strFileType = "",  strFileAuthor ,strFileDesc,strFileTitle;
        String strFileSize;
        String strThumbUrl = "", strParentTitleEN = "";
        private Activity activity;
        private DisplayImageOptions options;
        RelativeLayout relayProgressFrag;
        String strCepFileID_or_ItemId = "";
        String fileTitle;
        String fileAuthor;
        String filePath;
        String strDownFilePath = "";
        Toast toast;
        Date date1, date2;
        boolean booleanCep;
        ArrayList<HashMap<String, String>> tableData;
        ArrayList<HashMap<String, String>> arr_cep_list_received = new ArrayList<>();
        ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<>();
        /**
         * Starts at -1, which is never a valid list index.
         */
        int array_position = -1;
        String strWebsiteURL = "";
        String cepStatus = "";
        String strUserTypeMain = "";
        String strAffiliateURL = "";
        ArrayList<String> cep_Id_List;
        ArrayList<String> play_List_Id;
        AlertDialog alertDialog = null;
        ArrayList<HashMap<String, String>> arrDownloadingHashMapID = new ArrayList<>();
        ArrayList<String> arrDownloadingID = new ArrayList<>();
        /**
         * Bound to the Looper of the thread that creates the fragment, so posted work runs on that
         * thread.
         */
        final Handler timerHandler = new Handler();
        boolean boolDownload = false;
        Dialog playListDialog;
        Context runnableContext;


    }

    }
