package com.galvanex.playlist;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galvanex.DownloadService;
import com.galvanex.MyAppInfo;
import com.galvanex.Places;
import com.galvanex.R;
import com.galvanex.SplashScreen;
import com.galvanex.database.DbHelper;
import com.galvanex.musicplayer.Utilities;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PlayList_Files extends FragmentActivity {

    static Context context;
    static DbHelper dbHelper;
    static int intPlaylistVal = 1;
    private static ActionBarDrawerToggle mDrawerToggle;
    private static MediaPlayer mediaplayer;
    static Timer timer;

    public static class PlayListFiles_Frag extends Fragment {

        public class PlayListAdapter extends BaseAdapter {

            private LayoutInflater inflater=null;
            String strCep_Or_Media="";
            TextView textVTitle;
            ImageView imagevPlay;
            private Utilities utils;
            // Handler to update UI timer, progress bar etc,.
            private Handler mHandler = new Handler();
            String songPath="";
            int posValue;
        }

        ArrayList<HashMap<String, String>> arrList_Files = new ArrayList<>();
        private ProgressDialog loadingProgress;
        PlayListAdapter pListAdapter;
        Toast toast;
        RelativeLayout relayBottomPlayer;
        Menu menuFrag;

        //Declaration of Download Files
        ArrayList<HashMap<String, String>> arrDownloadingHashMapID=new ArrayList<HashMap<String, String>>();
        ArrayList<String> arrDownloadingID=new ArrayList<String>();
        final Handler timerHandler = new Handler();
        ArrayList<HashMap<String, String>> tableData;
        ArrayList<String> down_Id_List;
        boolean fragment_pause=false;
        boolean reverse=false;
        boolean boolDownload=false;
        int playPosition = -1;

        /**
         * Cancels polling only while the download service runs and downList exists. fragment_pause
         * records that polling was stopped by the pause.
         */
        @Override
        public void onPause() {
            super.onPause();
            Log.i("Channel21","PlayList_Files fragment onPause");

            //to cancel timer onpause
            boolDownload= SplashScreen.isDownloadServiceRunning(getActivity());
            if(boolDownload){
                Log.e("timer","PlayList_Files onPause downloading true");
                if(MyAppInfo.downList !=null){
                    fragment_pause=true;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }else{
                Log.e("timer","PlayList_Files onPause downloading false");
            }

            // The static player is released on every pause, so playback never survives leaving the
            // screen. relayBottomPlayer must already be set whenever a player exists.
            if(mediaplayer!=null) {
                mediaplayer.release();
                mediaplayer = null;
                Log.e("Channel21", "PlayList_Files onPause mediaplayer released ");

                // playPosition of -1 means no row is playing, so there is no row whose icon needs
                // resetting.
                if(playPosition!=(-1)) {
                    updatePlayPause(playPosition, "0");
                }
                relayBottomPlayer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        /**
         * Schedules the download poll on the shared static timer and reuses it if it already
         * exists. Each call adds one more task to that timer, so calling it twice while a timer is
         * live gives two tasks polling at once.
         */
        private void startTimer(){

            if(timer==null){
                timer = new Timer();
                Log.e("timer","PlayList_Files startTimer timer is null creating new timer");
            }

            TimerTask timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    if (MyAppInfo.downCepIdList != null) {

                        // arrDownloadingID and arrDownloadingHashMapID are parallel lists: index i
                        // in one must describe the same id in the other. Every removal below
                        // therefore takes the same index out of both.
                        for (int i = 0; i < arrDownloadingID.size(); i++)
                        {
                            if(MyAppInfo.downCompletedIdList !=null && MyAppInfo.downCompletedIdList.size()>0){

                                int tempPos = MyAppInfo.downCompletedIdList.indexOf(arrDownloadingID.get(i));
                                if (tempPos!=-1) {
                                    Log.i("timer", "PlayList_Files MyAppInfo.downCompletedIdList " + i + " tempPos " + tempPos + " item id is present " +arrDownloadingID.get(i));

                                    // Each map must hold "status" and "cancel" as "true"/"false"
                                    // strings, or equalsIgnoreCase throws on null. Only a "false"
                                    // status is flipped, so each completed id triggers one UI
                                    // refresh, not one per tick.
                                    String statusTemp= arrDownloadingHashMapID.get(i).get("status");
                                    if(statusTemp.equalsIgnoreCase("false")) {
                                        Log.e("timer", "PlayList_Files status "+statusTemp+" updating "+ i + " arrDownloadingHashMapID and UI");

                                        String id = arrDownloadingHashMapID.get(i).get("id");

                                        // The map is replaced rather than edited, always with all
                                        // three keys, so later reads of "status" and "cancel" stay
                                        // non-null.
                                        HashMap<String, String> hashMapNew = new HashMap<>();
                                        hashMapNew.put("id", id);
                                        hashMapNew.put("status", "true");
                                        hashMapNew.put("cancel", "false");

                                        arrDownloadingHashMapID.set(i, hashMapNew);

                                        // run() executes on the Timer's background thread, so list
                                        // refreshes are posted to timerHandler instead of touching
                                        // views here.
                                        UpdateUIList();
                                    }else{
                                        Log.e("timer", "PlayList_Files status "+statusTemp+" not updating "+ i + " item id " +arrDownloadingID.get(i));
                                    }
                                } else {
                                    Log.d("timer", "PlayList_Files MyAppInfo.downCompletedIdList " + i + " not matched list tempPos " + tempPos);
                                }
                            }

                            int canPos= arrDownloadingID.indexOf(DownloadService.cancelFileId);
                            if (canPos!=-1) {
                                Log.i("timer", "PlayList_Files DownloadService.cancelFileId " + i + " canPos " + canPos + " item id is present " +arrDownloadingID.get(i));

                                // cancelFileStatus is cleared after handling, so one cancel from
                                // DownloadService is acted on once, not on every later tick.
                                if(DownloadService.cancelFileStatus) {

                                    String cancelStatus = arrDownloadingHashMapID.get(i).get("cancel");
                                    if(cancelStatus.equalsIgnoreCase("false")) {
                                        Log.e("timer", "PlayList_Files cancel " + cancelStatus + " updating " + i + " arrDownloadingHashMapID and UI");

                                        String id = arrDownloadingHashMapID.get(i).get("id");

                                        HashMap<String, String> hashMapNew = new HashMap<>();
                                        hashMapNew.put("id", id);
                                        hashMapNew.put("status", "false");
                                        hashMapNew.put("cancel", "true");

                                        arrDownloadingHashMapID.set(i, hashMapNew);

                                        UpdateUIList();

                                        if (i >= 0 && i < arrDownloadingID.size()) {
                                            arrDownloadingHashMapID.remove(i);
                                            arrDownloadingID.remove(i);
                                        }

                                    }else{
                                        Log.e("timer", "PlayList_Files cancel "+cancelStatus+" not updating "+ i + " item id " +arrDownloadingID.get(i));
                                    }

                                    DownloadService.cancelFileStatus=false;

                                }else{
                                    Log.e("timer", "PlayList_Files cancel DownloadService.cancelFileStatus = false ");
                                }

                            }
                        }
                    }else{

                        // With downCepIdList gone, polling stops whatever downComplete holds (2, 1
                        // or anything else): the timer is cancelled and nulled so startTimer
                        // builds a fresh one next time, then the final UI refresh is posted.
                        if(MyAppInfo.downComplete==2) {
                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 2 success");

                            timer.cancel();
                            timer = null;
                            UpdateUIListLast();
                            Log.d("timer", "PlayList_Files  timer.cancel() update ui after down success");

                        } else if(MyAppInfo.downComplete==1) {

                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 1 error");

                            timer.cancel();
                            timer = null;
                            UpdateUIListLast();
                            Log.e("timer", "PlayList_Files  timer.cancel() update ui after down error");

                        }else {
                            Log.d("timer", "PlayList_Files MyAppInfo.downCepIdList==null MyAppInfo.downComplete 0");
                            Log.e("timer", "PlayList_Files  timer.cancel() without completion at MyAppInfo.downComplete 0 ");
                            timer.cancel();
                            timer = null;
                            UpdateUIListLast();
                        }
                    }

                }
            };
            // First poll after 100 ms, then once every 1000 ms until one of the branches above
            // cancels the timer.
            timer.schedule(timerTask, 100, 1000);
        }
        private void UpdateUIList() {
            timerHandler.post(myRunnable);
        }
        private void UpdateUIListLast() {
            timerHandler.post(myRunnableLast);
        }

        /**
         * strDate must start with six digits in yyyyMM form. A shorter string throws
         * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. Neither is
         * caught here; only ParseException is.
         */
        private void setDay(String strDate){
            // strDate starts with yyyyMM
            String stryear = strDate.substring(0,4);
            String strmonth = strDate.substring(4,6);
            Log.d("Channel21", "PlayList_Files  stryear " +stryear+" strmonth "+strmonth);
            int intyear=Integer.parseInt(stryear);
            int intmonth=Integer.parseInt(strmonth);

            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            String Date1;
            // Calendar.MONTH is zero-based, so add 1 to match the one-based month in strDate;
            // month 2 becomes "3". Both dates are compared at midnight, so only the day counts.
            Date1=year+"-"+(month+1)+"-"+day;
            String Date2;
            Date2=intyear+"-"+intmonth+"-"+"1";

            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateTemp1 = myFormat.parse(Date1);
                Date dateTemp2 = myFormat.parse(Date2);
                Log.i("Channel21", "PlayList_Files  Date1 "+myFormat.format(dateTemp1)+" Date2 "+myFormat.format(dateTemp2));

                if(dateTemp1.after(dateTemp2)){

                    Log.i("Channel21", "PlayList_Files  today's date is after Date2");

                } else if(dateTemp1.before(dateTemp2)){

                    Log.i("Channel21","PlayList_Files taday's date is before Date2 ");

                    Calendar cal1 = new GregorianCalendar();
                    Calendar cal2 = new GregorianCalendar();
                    cal1.set(year, (month+1), day);
                    cal2.set(intyear, intmonth, 1);
                    Log.i("Channel21", "PlayList_Files date difference "+daysBetween(cal1.getTime(), cal2.getTime()));
                    getMonth(strmonth);

                }
                // after, before and equals exclude each other, so this runs only when neither
                // branch above did.
                if(dateTemp1.equals(dateTemp2)){
                    Log.i("Channel21","PlayList_Files  Date1 is equal Date2");
                    getMonth(strmonth);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        /**
         * Maps "01" to "12" to short month names; "09" gives "Sept". Any other input, including
         * "1" without the leading zero, returns an empty string.
         */
        private String getMonth(String strmonth ) {
            String strmonthFull = "";

            if(strmonth.equalsIgnoreCase("01")) {
                strmonthFull = "Jan";
            } else if (strmonth.equalsIgnoreCase("02")) {
                strmonthFull = "Feb";
            } else if (strmonth.equalsIgnoreCase("03")) {
                strmonthFull = "Mar";
            } else if (strmonth.equalsIgnoreCase("04")) {
                strmonthFull = "Apr";
            } else if (strmonth.equalsIgnoreCase("05")) {
                strmonthFull = "May";
            } else if (strmonth.equalsIgnoreCase("06")) {
                strmonthFull = "Jun";
            } else if (strmonth.equalsIgnoreCase("07")) {
                strmonthFull = "Jul";
            } else if (strmonth.equalsIgnoreCase("08")) {
                strmonthFull = "Aug";
            } else if (strmonth.equalsIgnoreCase("09")) {
                strmonthFull = "Sept";
            } else if (strmonth.equalsIgnoreCase("10")) {
                strmonthFull = "Oct";
            } else if (strmonth.equalsIgnoreCase("11")) {
                strmonthFull = "Nov";
            } else if (strmonth.equalsIgnoreCase("12")) {
                strmonthFull = "Dec";
            }
            return strmonthFull;
        }
        /**
         * 1000*60*60*24 = 86,400,000 ms per day, which still fits in an int. Integer division
         * truncates toward zero: 36 hours gives 1, and -36 hours gives -1.
         */
        private int daysBetween(Date d1, Date d2){
            return (int)( (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_playlist_sort, menu);
            menuFrag = menu;
            Log.e("Channel21", "PlayList_Files onCreateOptionsMenu");
            MenuItem menuItemTitle= menu.findItem(R.id.menu_playlist_title);
            MenuItem menuItemDate= menu.findItem(R.id.menu_playlist_date);

            SpannableStringBuilder italicTitle = new SpannableStringBuilder();
            italicTitle.append(getFilterWithIcon(getResources().getString(R.string.title), R.drawable.arrow_up));

            SpannableStringBuilder titleDescSpan = new SpannableStringBuilder();
            titleDescSpan.append(getFilterWithIcon(getResources().getString(R.string.title), R.drawable.arrow_down));


            SpannableStringBuilder italicDate = new SpannableStringBuilder();
            italicDate.append(getFilterWithIcon(getResources().getString(R.string.date_added), R.drawable.arrow_up));
            SpannableStringBuilder dateDescSpan = new SpannableStringBuilder();
            dateDescSpan.append(getFilterWithIcon(getResources().getString(R.string.date_added), R.drawable.arrow_down));


            if (intPlaylistVal==1 ) {        //date
                menuItemDate.setTitle(dateDescSpan);
                menuItemTitle.setTitle(getResources().getString(R.string.title));
            } else if (intPlaylistVal==2) {       //date
                menuItemDate.setTitle(italicDate);
                menuItemTitle.setTitle(getResources().getString(R.string.title));
            } else if (intPlaylistVal==3 ) {        //title
                menuItemDate.setTitle(getResources().getString(R.string.date_added));
                menuItemTitle.setTitle(titleDescSpan);
            } else if (intPlaylistVal==4) {        //title
                menuItemDate.setTitle(getResources().getString(R.string.date_added));
                menuItemTitle.setTitle(italicTitle);
            }

            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Pass the event to ActionBarDrawerToggle, if it returns
            // true, then it has handled the app icon touch event
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }

            // Handle your other action bar items...
            switch (item.getItemId()) {
                case R.id.menu_playlist_date:

                    Log.d("Channel21", " date sort");
                    try {
                        // Sorts by DateAdded, ascending. A missing or malformed date throws out of
                        // the comparator into the catch below. The state change and refresh are
                        // then skipped, and the list order after the failed sort is not defined
                        // here.
                        Collections.sort(arrList_Files, new Comparator<HashMap<String, String>>() {
                            // The format lives in this comparator instance, so no other sort or
                            // thread shares it.
                            DateFormat f= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                            public int compare(HashMap<String, String> listDates, HashMap<String, String> adapterList) {
                                try {
                                    Log.d("Channel21", " date sort values1 " + listDates.get("DateAdded") + " values2 " + adapterList.get("DateAdded"));

                                    return f.parse(listDates.get("DateAdded")).compareTo(
                                            f.parse(adapterList.get("DateAdded")));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });

                        Log.d("Channel21", " date sort intPlaylistVal "+intPlaylistVal);
                        // Presses toggle between states. From 1 the list is reversed to newest
                        // first and the state becomes 2; from any other state it stays ascending
                        // and becomes 1.
                        if(intPlaylistVal==1) {
                            Collections.reverse(arrList_Files);
                            changePlaylistFilter(2);
                        }else {
                            changePlaylistFilter(1);
                        }

                        UpdateAdapterList();
                        // Rebuilds the menu so onCreateOptionsMenu redraws the arrows for the new
                        // state.
                        getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {
                        Log.d("Channel21", "PlayList_Files date sort Exception " + e);
                    }
                    break;
                case R.id.menu_playlist_title:

                    Log.d("Channel21", " title sort ");
                    try {

                        Collections.sort(arrList_Files, new Comparator<HashMap<String, String>>() {

                            String key = "FileNameCepMedia";
                            public int compare(HashMap<String, String> listName, HashMap<String, String> adapterList) {
                                Log.d("Channel21", " title sort values1 " + listName.get(key)+" values2 "+adapterList.get(key));
                                // String.compareTo is case-sensitive, so every uppercase first
                                // letter sorts before any lowercase one. A missing
                                // FileNameCepMedia throws, and the catch below skips the state
                                // change.
                                return listName.get(key).compareTo(adapterList.get(key));
                            }
                        });

                        Log.d("Channel21", " title sort intPlaylistVal "+intPlaylistVal);
                        if(intPlaylistVal==3) {
                            Collections.reverse(arrList_Files);
                            changePlaylistFilter(4);
                        }else {
                            changePlaylistFilter(3);
                        }
                        UpdateAdapterList();
                        getActivity().invalidateOptionsMenu();

                    }catch(Exception e){
                        Log.d("Channel21","PlayList_Files title sort Exception " + e);
                    }
                    break;

            }
            // Reports every item as handled, including ids not listed above.
            return true;
        }

        private SpannableString getFilterWithIcon(String filter, int iconResource) {

            Drawable drawable = ContextCompat.getDrawable(getActivity(), iconResource);
            // ImageSpan draws at the drawable's bounds, which are empty until set here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            // Add a space for imageSpan to replace
            filter += "  ";
            SpannableString spannableString = new SpannableString(filter);
            spannableString.setSpan( imageSpan, filter.length() - 1, filter.length(), 0);

            return spannableString;
        }

        public boolean isOnline() {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo =cm.getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when there is no active network; that counts as
            // offline.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            } else {
                return  false;
            }
        }

        protected void showProgressBar(){

            // Indeterminate and not cancelable, so the user cannot close it; code must dismiss
            // loadingProgress.
            loadingProgress = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading) + "..", true, false);

        }

        protected   ArrayList<HashMap<String, String>> getDownLoadedVideos(){

            tableData = new ArrayList<>();
            down_Id_List=new ArrayList<>();

            Cursor cursor = null;
            try {
                //Initialize db Helper class object
                dbHelper = new DbHelper(context);

                //Get records from Download items table
                cursor =dbHelper.getAllTableData("DownFilesTable");
                // Rows are read only when the cursor has any. A row is kept only if its id and
                // path are non-null, its file exists in the media folder and its status is "true".
                cursor.moveToFirst();
                if(cursor.getCount()>0){ // Check records are greater than 0

                    do {
                        HashMap<String, String> tempmap = new HashMap<String, String>();

                        // Get Downfile id, category, file path and status from db
                        String fileid =cursor.getString(cursor.getColumnIndex("downfileid"));
                        String filecategory =cursor.getString(cursor.getColumnIndex("downcategory"));
                        String filepath=cursor.getString(cursor.getColumnIndex("downfilepath"));
                        String strstatus=cursor.getString(cursor.getColumnIndex("downloadstatus"));

                        if(filepath !=null && fileid!=null) {

                            tempmap.put("downfileid", fileid);
                            tempmap.put("downcategory", filecategory);
                            tempmap.put("downfilepath", filepath);
                            tempmap.put("downloadstatus", strstatus);

                            // This may delete the row from DownFilesTable while the cursor is
                            // still open on that table.
                            boolean filedel = CheckFileIsExist(filepath);
                            if (filedel) {
                                // A null downloadstatus throws here, and the empty catch ends the
                                // scan with only the rows collected so far.
                                if(strstatus.equalsIgnoreCase("true")) {

                                    tableData.add(tempmap);
                                    down_Id_List.add(fileid);

                                    Log.d("Channel21", "PlayList_Files getDownLoadedVideos down status in table is true " + filepath);

                                } else {
                                    Log.d("Channel21", "PlayList_Files getDownLoadedVideos down status in table is false " + filepath);
                                }

                            }
                        }
                    } while (cursor.moveToNext());

                }
            }catch(NullPointerException e){

            }

            cursor.close();
            dbHelper.Close_Database("PlayList_Files getDownLoadedVideos");

            return tableData;

        }
        /**
         * filename is a path relative to the media folder. If the file is missing, its
         * DownFilesTable row is deleted, unless boolDownload, last set in onPause, says a download
         * is running. That keeps entries of in-progress downloads from being purged.
         */
        protected boolean CheckFileIsExist(String filename){
            boolean datacheck=false;

            File f2 = Places.getMediaFolder(getActivity());

            Log.d("Channel21", "PlayList_Files CheckFileIsExist file name from places class " + f2.toString());

            String strfilepath=f2.toString()+"/"+filename;
            File f = new File(strfilepath);

            if (f.exists()) {
                datacheck=true;
                Log.e("Channel21", "PlayList_Files CheckFileIsExist file exists " + strfilepath);

            }else {
                Log.d("Channel21", "PlayList_Files CheckFileIsExist file: " + strfilepath);

                if(!boolDownload) {

                    dbHelper = new DbHelper(context);
                    boolean filedeleted = dbHelper.deleteField("DownFilesTable", "downfilepath", filename);
                    Log.e("Channel21", "PlayList_Files CheckFileIsExist Deleted: " + filedeleted);
                    dbHelper.Close_Database("PlayList_Files CheckFileIsExist");

                }else{
                    Log.e("Channel21", "PlayList_Files CheckFileIsExist not Deleted::::::  downloading state true");
                }
            }

            return datacheck;
        }
        /**
         * The previous toast is cancelled so a new message replaces it instead of queueing behind
         * it. Errors, such as no attached activity, are swallowed.
         */
        public  void DisplayNotice(String strMsg) {

            try {
                if(toast!=null)
                    toast.cancel();
                toast= Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT);
                toast.show();
            }
            catch(Exception localException){}
        }
        public  void DisplayNoticeLong_notuse(String strMsg) {

            try {
                Toast toast = Toast.makeText(getActivity(), strMsg, Toast.LENGTH_LONG);
                toast.show();
            }
            catch(Exception localException){}
        }

        /**
         * Refreshes the rows only if the adapter exists; before it is created, nothing happens.
         */
        public void pauseAnimationFrag(){
            Log.e("timer", "PlayList_Files pauseAnimationFrag pListAdapter "+pListAdapter);

            if(pListAdapter!=null){
                Log.i("timer", "PlayList_Files pauseAnimationFrag pListAdapter!=null update UI");

                pListAdapter.notifyDataSetChanged();
            }else{
                Log.e("timer", "PlayList_Files pauseAnimationFrag pListAdapter=null ");
            }

        }

        private void showSortPopup(View view, int position) {
        }


    }

}
