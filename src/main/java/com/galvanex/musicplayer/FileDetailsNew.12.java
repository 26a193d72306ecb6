package com.galvanex.musicplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import com.galvanex.MyAppInfo;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.evlazo.layout.SlidingUpPanelLayoutCustom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Player views and song fields are static so the nested fragment can reach them without holding an
 * activity reference. They outlive any one instance and must be set before the fragment uses them.
 */
public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener
{
    private static ImageView imageVplayPause;
    static RelativeLayout relayPlayer, relayPlayControl, relayProgress, relaytimerDisplay;
    static LinearLayout linPlayer;
    static String PlayPause = "Play", songPath, songTitle, songAuthor, strCepID_or_ItemId = "";
    private static SlidingUpPanelLayoutCustom slideLayout;
    static SeekBar seekBar;
    static boolean booleanVal;

    public static class File_Fragment extends Fragment
    {
        ArrayList<HashMap<String, String>> arr_media_list_received = new ArrayList<HashMap<String, String>>();
        ArrayList<String> play_List_Id;
        Toast toast;
        String strCepFileID_or_ItemId = "";
        ImageView imageFav;

        //Add/update playlist
        protected void createDialog_Media(final int parent_position)
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

            alert.setTitle(getResources().getString(R.string.Create_New_PlayList));
            alert.setMessage(getResources().getString(R.string.Enter_Playlist_Name));

            final EditText eInput = new EditText(getActivity());
            eInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            alert.setView(eInput);

            alert.setPositiveButton(getResources().getString(R.string.OK), null);

            alert.setNegativeButton(getResources().getString(R.string.CANCEL), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    // Canceled.
                    dialog.cancel();
                }
            });
            final AlertDialog dialog = alert.create();
            dialog.show();
            // positive button set after show so an invalid name keeps the dialog open
            Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton only returns the button after show(), so this must stay below
            // dialog.show(). Replacing the listener also stops the default auto-dismiss, so only
            // the explicit dismiss below closes the dialog.
            b.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Trimmed, so a name of only spaces counts as empty.
                    String strName = eInput.getEditableText().toString().trim();
                    if (strName.length() > 0)
                    {
                        // Reload before checking so playListName reflects playlists created
                        // elsewhere.
                        MyAppInfo.getPLaylist(getActivity());

                        Log.d("Channel21", "File_Fragment strName " + strName + " MyAppInfo.playListName " + MyAppInfo.playListName);
                        //validation for duplicate playlist name.
                        boolean bVal = MyAppInfo.checkDuplicatePlayList(strName, MyAppInfo.playListName);

                        // True means the name is not yet used; false keeps the dialog open with a
                        // notice.
                        if (bVal == true)
                        {
                            //CereatePlaylistname
                            long CreatePlayListId = MyAppInfo.createDeletePlayList(getActivity(), strName);
                            Log.d("Channel21", "File_Fragment createDialog_Media new playlist id " + CreatePlayListId);

                            // Reload again so the static playlist data includes the one just
                            // created.
                            MyAppInfo.getPLaylist(getActivity());

                            // parent_position must be a valid index into arr_media_list_received.
                            // An out-of-range index throws inside the click handler, which has no
                            // catch. Missing keys give null values that are passed through
                            // unchanged.
                            String strBioName = arr_media_list_received.get(parent_position).get("BioName");
                            String strMediaWidth = arr_media_list_received.get(parent_position).get("MediaWidth");
                            String strWebCatID = arr_media_list_received.get(parent_position).get("WebCatID");
                            String strCustCatID = arr_media_list_received.get(parent_position).get("CustCatID");
                            String strGeneric = arr_media_list_received.get(parent_position).get("Generic");
                            String strItemCode = arr_media_list_received.get(parent_position).get("ItemCode");
                            String strItemType = arr_media_list_received.get(parent_position).get("ItemType");
                            String strBioID = arr_media_list_received.get(parent_position).get("BioID");
                            String strDuration = arr_media_list_received.get(parent_position).get("Duration");
                            String strItemTitleEN = arr_media_list_received.get(parent_position).get("ItemTitleEN");
                            String strDateCreated = arr_media_list_received.get(parent_position).get("DateCreated");
                            String strItemExt = arr_media_list_received.get(parent_position).get("ItemExt");
                            String strItemTitleLO = arr_media_list_received.get(parent_position).get("ItemTitleLO");
                            String strItemId = arr_media_list_received.get(parent_position).get("ItemId");
                            String strExcCatRanking = arr_media_list_received.get(parent_position).get("ExcCatRanking");
                            String strExpiry = arr_media_list_received.get(parent_position).get("Expiry");
                            String strMediaHeight = arr_media_list_received.get(parent_position).get("MediaHeight");
                            String strMediaKey = arr_media_list_received.get(parent_position).get("MediaKey");
                            String strAppDownload = arr_media_list_received.get(parent_position).get("AppDownload");

                            // Device local time, no zone or milliseconds, always nineteen
                            // characters.
                            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String mCurrentDateandTime = s.format(new Date());
                            Log.d("Channel21", "File_Fragment  mCurrentDateandTime " + mCurrentDateandTime);

                            // Arguments are positional. The literal "1" and the run of empty
                            // strings fill the leading columns, so their count and order must
                            // match the parameter list of InsertPlayListCepMediaTable.
                            MyAppInfo.InsertPlayListCepMediaTable(getActivity(), CreatePlayListId + "", "1", "", "", "", "", "", "", "", "", "", "", "", "", strBioName, strMediaWidth, strWebCatID, strCustCatID, strGeneric, strItemCode, strItemType, strBioID, strDuration, strItemTitleEN, strDateCreated, strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry, strMediaHeight, strMediaKey, strAppDownload, mCurrentDateandTime);

                            Log.d("Channel21", "File_Fragment createDialog_Media " + arr_media_list_received.get(parent_position));
                            play_List_Id = getPlayListData_Media();
                            // indexOf returns -1 when the current item is in no playlist, which
                            // selects the plain favourite icon.
                            int favPos = play_List_Id.indexOf(strCepFileID_or_ItemId);
                            if (favPos != -1)
                            {
                                Log.d("Channel21", "File_Fragment matched favPos " + favPos + " value " + play_List_Id.get(favPos));
                                //contextual menu, add/remove from fav highlight image
                                imageFav.setImageResource(R.drawable.detail_favourite_highlight);
                            } else
                            {
                                Log.i("Channel21", "File_Fragment not matched favPos " + favPos);
                                imageFav.setImageResource(R.drawable.detail_favourite);//not present in play list
                            }
                            // Dismissed only on success; an empty or duplicate name leaves the
                            // dialog open for correction.
                            dialog.dismiss();
                        } else
                        {
                            Log.d("Channel21", "File_Fragment playlistname already exists checkDuplicatePlayList bVal " + bVal);
                            DisplayNotice(getResources().getString(R.string.playlist_already_exists));
                        }
                    } else
                    {
                        DisplayNotice(getResources().getString(R.string.playlist_enter_name));
                    }
                }
            });
        }

        /**
         * Flips the check mark and returns the new state.
         */
        public boolean toggle(CheckedTextView checkedText)
        {
            if (checkedText.isChecked())
            {
                checkedText.setChecked(false);
                return false;
            } else
            {
                checkedText.setChecked(true);
                return true;
            }
        }

        /**
         * Cancels the previous toast so quick repeated notices replace each other instead of
         * queueing. Does nothing when the fragment is detached; any exception is swallowed.
         */
        public void DisplayNotice(String strMsg)
        {
            try
            {
                if (getActivity() != null)
                {
                    if (toast != null)
                    {
                        toast.cancel();
                    }

                    toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } catch (Exception e)
            {
                //capture exception for every toast
            }
        }

        public void DisplayNoticeLong_notuse(String strMsg)
        {
            try
            {
                if(getActivity()!=null)
                {
                    Toast toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG);
                    toast.show();
                }
            }catch (Exception e){}
        }

        /**
         * Not cancelable, so only the OK button closes it.
         */
        public void DisplayDialog(String message)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setNeutralButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        /**
         * Also true while a connection is still being set up. getActivity() must be non-null here;
         * with no active network, getActiveNetworkInfo returns null, which reads as offline.
         */
        public boolean isOnline()
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }

        /**
         * Shows the player tray, stores the song in static fields, then starts, restarts or
         * switches playback in MyMediaPlayerService. All player views are static and must already
         * be set. Any exception, including a null view, is only logged, which can leave the tray
         * half updated.
         */
        public void musicplayerMethod(String strPath, String strtitle, String strauthor)
        {
            try
            {
                if (booleanVal == true)
                {
                    relayProgress.setVisibility(View.VISIBLE);
                }

                relayPlayer.setVisibility(View.VISIBLE);//around complete button
                relayPlayControl.setVisibility(View.INVISIBLE);//inside left side buttons
                seekBar.setVisibility(View.INVISIBLE);//seek bar
                relaytimerDisplay.setVisibility(View.INVISIBLE);//RelativeLayout timer_count
                linPlayer.setVisibility(View.VISIBLE);//slide up lay main tray

                slideLayout.showPanel();

                // The current id becomes the old one before the service is told to play.
                MyAppInfo.oldCepId_or_Path = strCepID_or_ItemId;
                Log.i("Channel21", "File_Fragment  musicplayerMethod ");

                songPath = strPath;
                songTitle = strtitle;
                songAuthor = strauthor;
                Log.d("Channel21", "File_Fragment musicplayerMethod received audio file path " + strtitle + " " + strauthor + " " + strPath);
                Log.d("Channel21", "File_Fragment musicplayerMethod static received audio file path " + songTitle + " " + songAuthor + " " + songPath);
                boolean bVal = SplashScreen.isMusicServiceRunning(getActivity());
                //if service is not running
                if (bVal == false)
                {
                    Log.e("Channel21", "File_Fragment musicplayerMethod service is not playing " + bVal);
                    Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                    serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                    // From Android O on, a background app must use startForegroundService, and the
                    // service then has a few seconds to call startForeground or the system stops
                    // it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        getActivity().startForegroundService(serviceIntent);
                    }
                    else
                    {
                        getActivity().startService(serviceIntent);
                    }
                } else//service is playing
                {
                    Log.e("Channel21", "File_Fragment musicplayerMethod service is playing " + bVal);
                    Log.e("Channel21", "File_Fragment musicplayerMethod old file " + MyAppInfo.OldSongPath + " new file " + songPath);

                    // compare paths without their query strings
                    String[] oldSplitFile = MyAppInfo.OldSongPath.split("\\?");
                    String oldSongPath = oldSplitFile[0];
                    String[] newSplitFile = songPath.split("\\?");
                    String newSongPath = newSplitFile[0];
                    Log.i("Channel21", "File_Fragment musicplayerMethod old split file " + oldSongPath + " new split file " + newSongPath);

                    //if old file and new file are same
                    if (oldSongPath.equalsIgnoreCase(newSongPath))
                    {
                        Log.e("Channel21", "File_Fragment musicplayerMethod old file is playing " + bVal);

                        // Same file but playback was stopped, so it is started again instead of
                        // toggled.
                        if (MyMediaPlayerService.stopPlaying)
                        {
                            Log.i("Channel21", "File_Fragment stopped true play again if(MyMediaPlayerService.stopPlaying) ");
                            Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                            serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                getActivity().startForegroundService(serviceIntent);
                            }
                            else
                            {
                                getActivity().startService(serviceIntent);
                            }
                        }
                        else
                        {
                            Log.i("Channel21", "File_Fragment  else (MyMediaPlayerService.stopPlaying) ");
                            // Same file, not stopped: play is resent only when playTruFalse is
                            // false. When it is true, no intent is sent and only the icon below is
                            // refreshed.
                            if (!MyMediaPlayerService.playTruFalse)
                            {//play/pause
                                if (booleanVal == true)
                                {
                                    relayProgress.setVisibility(View.VISIBLE);//progress
                                }

                                relayPlayer.setVisibility(View.VISIBLE);//around complete button
                                relayPlayControl.setVisibility(View.INVISIBLE);//inside left side buttons
                                seekBar.setVisibility(View.INVISIBLE);//seek bar
                                relaytimerDisplay.setVisibility(View.INVISIBLE);//RelativeLayout timer_count
                                linPlayer.setVisibility(View.VISIBLE);//slide up lay main tray

                                slideLayout.showPanel();

                                Log.i("Channel21", "File_Fragment else if(!MyMediaPlayerService.playTruFalse) ");
                                Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                                serviceIntent.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                {
                                    getActivity().startForegroundService(serviceIntent);
                                }
                                else
                                {
                                    getActivity().startService(serviceIntent);
                                }
                            } else
                            {
                                Log.i("Channel21", "File_Fragment  else else(!MyMediaPlayerService.playTruFalse) ");
                            }

                        }
                    }
                    //if old file and new file are not same
                    else
                    {
                        if (booleanVal == true)
                        {
                            relayProgress.setVisibility(View.VISIBLE);//progress
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod stop old file in service ");
                        Intent serviceIntent = new Intent(getActivity(), MyMediaPlayerService.class);
                        // Stop is sent before play, and startService delivers intents in call
                        // order. Reordering would stop the new track instead of the old one.
                        serviceIntent.putExtra("MUSIC_STOP", true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            getActivity().startForegroundService(serviceIntent);
                        }
                        else
                        {
                            getActivity().startService(serviceIntent);
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod new file is creating " + bVal);
                        Intent serviceIntent1 = new Intent(getActivity(), MyMediaPlayerService.class);
                        // Like every start intent here, this carries only a flag and no path or
                        // title. songPath, songTitle and songAuthor must therefore be assigned
                        // before any intent is sent.
                        serviceIntent1.putExtra(MyMediaPlayerService.MUSIC_PLAY_PAUSE, true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        {
                            getActivity().startForegroundService(serviceIntent1);
                        }
                        else
                        {
                            getActivity().startService(serviceIntent1);
                        }
                        Log.e("Channel21", "File_Fragment musicplayerMethod new file started to play ");

                        if (booleanVal == true)
                        {
                            relayProgress.setVisibility(View.VISIBLE);//progress
                        }
                    }
                }

                // The icon follows PlayPause as it is right now. Service starts are asynchronous,
                // so the intents sent above have not changed it yet.
                if (PlayPause.equalsIgnoreCase("Play"))
                {
                    imageVplayPause.setImageResource(R.drawable.audio_play);
                    String strPlay = getResources().getString(R.string.play);
                    imageVplayPause.setContentDescription(strPlay);
                } else
                {
                    imageVplayPause.setImageResource(R.drawable.audio_pause);//pause
                    String strPause = getResources().getString(R.string.pause);
                    imageVplayPause.setContentDescription(strPause);
                }
            } catch (Exception e)
            {
                Log.e("Channel21", "File_Fragment musicplayerMethod Exception "+ e);
            }
        }

        /**
         * One row per playlist, checked when the item with id itemDataIndex is saved in it.
         * getItem returns the position, not the row map.
         */
        private class ItemsMediaAdapter extends BaseAdapter
        {
            ArrayList<HashMap<String, String>> playItems;
            String itemDataIndex;

            public ItemsMediaAdapter(File_Fragment fragment, ArrayList<HashMap<String, String>> playItems, String itemsData)
            {
                this.playItems = playItems;
                this.itemDataIndex = itemsData;
            }

            public int getCount()
            {
                return playItems.size();
            }

            public Object getItem(int position)
            {
                return position;
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {

                //overall view
                if (convertView == null)
                {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Rows are inflated once and then recycled, so both check states are set
                    // explicitly below.
                    convertView = vi.inflate(R.layout.playlist_checklayout, null);
                }

                CheckedTextView checkedTextViewItem = (CheckedTextView) convertView.findViewById(R.id.playlist_checkTextV);
                checkedTextViewItem.setText(playItems.get(position).get("playlistname"));

                //check whether item has saved in particular playlist
                int valCount = MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), "ItemId", itemDataIndex);
                if (valCount == 1)//already saved
                {
                    checkedTextViewItem.setChecked(true);//auto check the box with correct playlist
                    Log.i("Channel21", "File_Fragment "+" checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "true");
                    // Writes at the same index as playItems, so playListData must hold at least as
                    // many entries. Any count other than 0 or 1 leaves both the check mark and the
                    // playListData entry as they were.
                    MyAppInfo.playListData.set(position, map);
                } else if (valCount == 0)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "false");
                    MyAppInfo.playListData.set(position, map);
                    checkedTextViewItem.setChecked(false);//auto uncheck the box with correct playlist
                    Log.d("Channel21", "File_Fragment "+" not checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                }
                return convertView;
            }
        }

        /**
         * Same as ItemsMediaAdapter, but matched on CepFileID instead of ItemId.
         */
        private class ItemsCepAdapter extends BaseAdapter
        {
            ArrayList<HashMap<String, String>> playItems;
            String itemDataIndex;

            public ItemsCepAdapter(File_Fragment fragment, ArrayList<HashMap<String, String>> playItems, String itemsData)
            {
                this.playItems = playItems;
                this.itemDataIndex = itemsData;
            }

            public int getCount()
            {
                return playItems.size();
            }

            public Object getItem(int position)
            {
                return position;
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {

                //overall view
                if (convertView == null)
                {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.playlist_checklayout, null);
                }

                CheckedTextView checkedTextViewItem = (CheckedTextView) convertView.findViewById(R.id.playlist_checkTextV);
                checkedTextViewItem.setText(playItems.get(position).get("playlistname"));

                //check whether item has saved in particular playlist
                int valCount = MyAppInfo.getPlayListFromData(getActivity(), "playlistid", playItems.get(position).get("playlistid"), "CepFileID", itemDataIndex);
                if (valCount == 1)//already saved
                {
                    checkedTextViewItem.setChecked(true);//auto check the box with correct playlist
                    Log.i("Channel21", "File_Fragment "+" checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "true");
                    // playListData must be at least as long as playItems. A count other than 0 or
                    // 1 leaves the recycled check state and this entry unchanged.
                    MyAppInfo.playListData.set(position, map);
                } else if (valCount == 0)
                {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("playlistid", playItems.get(position).get("playlistid"));
                    map.put("playlistname", playItems.get(position).get("playlistname"));
                    map.put("check", "false");
                    MyAppInfo.playListData.set(position, map);
                    checkedTextViewItem.setChecked(false);//auto uncheck the box with correct playlist
                    Log.d("Channel21", "File_Fragment "+" not checked at position " + position + " valCount  " + valCount + " " + playItems.get(position).get("playlistname"));
                }
                return convertView;
            }
        }
    }



}
