package com.galvanex.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.galvanex.R;
import com.galvanex.http.MyHttpClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * screen that shows file details and seek bar progress; the nested fragment queues downloads for
 * DownloadService
 */
public class FileDetailsNew extends FragmentActivity implements SeekBar.OnSeekBarChangeListener {
    // static variables
    static Timer timer;
    /**
     * static, so the value is shared by every fragment and activity instance and survives after
     * they are gone
     */
    static String strCepFileID_or_Path = "";
    /**
     * requests a signed url for a CEP file, adds it to the global download lists in MyAppInfo and
     * starts DownloadService on it
     */
    public static class File_Fragment extends Fragment
    {
        ImageView imageDown;
        RelativeLayout relayProgressFrag;

        private Activity activity;

        // arrLists
        ArrayList<HashMap<String, String>> arrDownloadingHashMapID  = new ArrayList<HashMap<String, String>>();
        ArrayList<String> arrDownloadingID  = new ArrayList<String>();

        /**
         * only strParentTitleEN starts as an empty string; strInstallationID is null until it is
         * set
         */
        String strInstallationID, strParentTitleEN = "";

        int array_position = -1;
        ArrayList<HashMap<String, String>> arr_cep_list_received  = new ArrayList<HashMap<String, String>>();

        @Nullable
        protected void getCepDownFileName(final String strCepFileID, final String strCepMonth, final String strByteSize,final String strExtension,final String strCepMonthValue) {

            // created on the calling thread with no looper argument, so handleMessage runs on that
            // thread and can touch the views; the worker thread below only posts the result here
            final Handler downloadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    String strResponse = (String) msg.obj;
                    // a failed request delivers no response at all
                    if (strResponse == null || strResponse.equalsIgnoreCase("IOException")) {
                        if(getActivity()!=null) {
                            DisplayNotice(getResources().getString(R.string.check_internet));
                            relayProgressFrag.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        try {
                            JSONObject resultOBJ = new JSONObject(strResponse);

                            // a reply without a Status key, or with a status other than AE01 to
                            // AE05, is ignored and leaves the progress view showing
                            if (resultOBJ.has("Status"))
                            {
                                String status = resultOBJ.getString("Status");
                                Log.d("Channel21", "File_Fragment getCepDownFileName  status " + status);

                                if (status.equalsIgnoreCase("AE01")) // success response
                                {
                                    try {
                                        String strCepDownFileName = resultOBJ.getString("FileUrl");


                                        Log.d("Channel21", "File_Fragment getCepDownFileName strFileUrl " + strCepDownFileName);

                                        HashMap<String, String> map = new HashMap<String, String>();

                                        map.put("FileID", strCepFileID);
                                        map.put("FileCategory", MyAppInfo.DownCategory_CEP);
                                        map.put("FileUrl", strCepDownFileName);
                                        map.put("DownParentName", strParentTitleEN);

                                        // array_position picks the row of arr_cep_list_received
                                        // being downloaded; while it is still -1 or past the end,
                                        // get throws IndexOutOfBoundsException, caught below, so
                                        // nothing is queued and the progress view stays visible
                                        map.put("FileTitle", arr_cep_list_received.get(array_position).get("FileTitle"));
                                        map.put("FileWidth", arr_cep_list_received.get(array_position).get("FileWidth"));
                                        map.put("FileAuthor",arr_cep_list_received.get(array_position).get("FileAuthor"));
                                        map.put("FileDesc", arr_cep_list_received.get(array_position).get("FileDesc"));
                                        map.put("FileKey", arr_cep_list_received.get(array_position).get("FileKey"));
                                        map.put("FileHeight", arr_cep_list_received.get(array_position).get("FileHeight"));
                                        map.put("FileDuration", arr_cep_list_received.get(array_position).get("FileDuration"));
                                        map.put("FileExt", arr_cep_list_received.get(array_position).get("FileExt"));
                                        map.put("CepFileID", arr_cep_list_received.get(array_position).get("CepFileID"));
                                        map.put("CepMonthID", arr_cep_list_received.get(array_position).get("CepMonthID"));
                                        map.put("CepMonth", arr_cep_list_received.get(array_position).get("CepMonth"));
                                        map.put("CepMonthValue", arr_cep_list_received.get(array_position).get("CepMonthValue"));
                                        map.put("BioName", "");

                                        // blank values for the remaining keys
                                        map.put("MediaWidth", "");
                                        map.put("WebCatID", "");
                                        map.put("CustCatID", "");
                                        map.put("Generic", "");
                                        map.put("ItemCode", "");
                                        map.put("ItemType", "");
                                        map.put("BioID", "");
                                        map.put("Duration", "");
                                        map.put("ItemTitleEN", "");
                                        map.put("DateCreated", "");
                                        map.put("ItemExt", "");
                                        map.put("ItemTitleLO", "");
                                        map.put("ItemId", "");
                                        map.put("ExcCatRanking", "");
                                        map.put("Expiry", "");
                                        map.put("MediaHeight", "");
                                        map.put("MediaKey", "");
                                        map.put("AppDownload", "");


                                        // here we insert the downloading details to
                                        // MyAppInfo.downList which holds
                                        // all downloads of the download service
                                        if (MyAppInfo.downList == null) {

                                            MyAppInfo.downList = new ArrayList<HashMap<String, String>>();

                                            MyAppInfo.downList.add(map);

                                            MyAppInfo.downCepIdList = new ArrayList<String>();
                                            MyAppInfo.downCepIdList.add(strCepFileID);

                                            // reset to 0 on every new download, whether or not the
                                            // list already held entries
                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downTrueList = new ArrayList<Boolean>();
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "File_Fragment getCepDownFileName creating new HomePage.downList " + map);

                                        } else {
                                            MyAppInfo.downList.add(map);
                                            MyAppInfo.downCepIdList.add(strCepFileID);
                                            MyAppInfo.downComplete = 0;
                                            MyAppInfo.downTrueList.add(false);
                                            Log.e("Channel21", "File_Fragment getCepDownFileName adding to old HomePage.downList " + map);
                                        }
                                        Log.d("Channel21", "File_Fragment getCepDownFileName download title & Url description " + map);

                                        // calculate downloading file position
                                        int downPosition = MyAppInfo.downList.size() - 1;
                                        Log.e("Channel21", "File_Fragment  MyAppInfo.downList downPosition " + downPosition + " " + MyAppInfo.downList.size());

                                        // start download service
                                        Intent downIntent = new Intent(activity, DownloadService.class);


                                        // the service receives both the start flag and the index
                                        // of the entry to download
                                        downIntent.putExtra("com.galvanex.DownloadService.ACTION_START", true);
                                        downIntent.putExtra("downList_position", downPosition);
                                        getActivity().startService(downIntent);

                                        DisplayNotice(getResources().getString(R.string.download_notification));
                                        relayProgressFrag.setVisibility(View.INVISIBLE);

                                        if (MyAppInfo.downList != null) {
                                            Log.e("timer", "File_Fragment  MyAppInfo.downList!=null ");

                                            // clear the foreground image so the animation set as
                                            // background shows through
                                            imageDown.setImageResource(android.R.color.transparent);
                                            imageDown.setBackgroundResource(R.drawable.download_animation);
                                            ((AnimationDrawable) imageDown.getBackground()).start();
                                            Log.e("ImageTest","File_Fragment setBackground " +Thread.currentThread().getStackTrace()[2].getLineNumber());




                                            // arrDownloadingID and arrDownloadingHashMapID are
                                            // kept in step, one id string and one status map per
                                            // download; the tracked id is the shared static
                                            // strCepFileID_or_Path, not the strCepFileID parameter
                                            if(arrDownloadingID.size()>0) {
                                                int downExistPos = arrDownloadingID.indexOf(strCepFileID_or_Path);
                                                // add the id only once, so repeated taps on the same
                                                // file keep a single entry
                                                if(downExistPos==-1){
                                                    HashMap<String, String> downloadingID = new HashMap<String, String>();
                                                    downloadingID.put("id", strCepFileID_or_Path);
                                                    downloadingID.put("status","false");
                                                    // a new entry always starts as neither finished nor
                                                    // cancelled
                                                    downloadingID.put("cancel","false");

                                                    arrDownloadingHashMapID.add(downloadingID);
                                                    arrDownloadingID.add(strCepFileID_or_Path);
                                                    Log.i("Channel21","File_Fragment adding to arrDownloadingID  as more downExistPos "+downExistPos +" arr sizes "+arrDownloadingHashMapID.size() +" "+arrDownloadingID.size());
                                                }
                                            }
                                            else{

                                                HashMap<String, String> downloadingID = new HashMap<String, String>();
                                                downloadingID.put("id", strCepFileID_or_Path);
                                                downloadingID.put("status","false");
                                                downloadingID.put("cancel","false");

                                                arrDownloadingHashMapID.add(downloadingID);
                                                arrDownloadingID.add(strCepFileID_or_Path);
                                                Log.i("Channel21","File_Fragment adding to arrDownloadingID at position  as first ");
                                            }
                                            // timer is static and shared by every fragment
                                            // instance, so a running timer is reused rather than
                                            // started a second time
                                            if (timer == null) {
                                                startTimer();
                                            }


                                        }
                                        MyAppInfo.downFileDetailCep = 2;

                                    }catch (IndexOutOfBoundsException ie)
                                    {
                                        Log.e("Channel21", "File_Fragment getCepDownFileName IndexOutOfBoundsException "+ie);
                                    }
                                }
                                else if (status.equalsIgnoreCase("AE02")) // invalid input
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_invalid_input));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE03")) // invalid installation id
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_invalid_installationid));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE04")) // other error
                                {
                                    DisplayNotice(getResources().getString(R.string.some_error_occurred));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                                else if (status.equalsIgnoreCase("AE05")) // file id does not exist
                                {
                                    DisplayNotice(getResources().getString(R.string.cep_fileid_not_exist));
                                    relayProgressFrag.setVisibility(View.INVISIBLE);
                                }
                            }

                        } catch (JSONException je) {

                            Log.d("Channel21", "File_Fragment getCepDownFileName  JSONException " + je);
                            Activity activity = getActivity();
                            if (activity != null) {
                                DisplayNotice(activity.getResources().getString(R.string.some_error_occurred));
                                relayProgressFrag.setVisibility(View.INVISIBLE);
                            }
                        }
                        catch (Exception e) {
                            Log.d("Channel21", "File_Fragment getCepDownFileName  Exception " + e);
                            Activity activity = getActivity();
                            if(activity!=null)
                            {
                                DisplayNotice(activity.getResources().getString(R.string.some_error_occurred));
                                relayProgressFrag.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            };

            // fetch the signed url in the background and hand it to the handler
            Thread downloadAdminThread = new Thread() {

                @Override
                public void run() {

                    // stays null if getSignedUrl throws, which the handler reports as a connection
                    // problem
                    String strFileUrl=null;
                    MyHttpClient myHttpClient = new MyHttpClient(getActivity());
                    try
                    {
                        Log.d("Channel21","File_Fragment getCepDownFileName thread strCepFileID  " + strCepFileID);
                        strFileUrl = myHttpClient.getSignedUrl(ApiConstants.mainURL+ApiConstants.cepSignedURL, strInstallationID,strCepFileID,true);
                    }
                    catch(Exception e)
                    {
                        Log.e("Channel21","File_Fragment getCepDownFileName thread Exception "+e);
                    }

                    // what=1 is set but never checked by the handler; obj carries the url or null
                    Message msg = downloadHandler.obtainMessage(1, strFileUrl);
                    downloadHandler.sendMessage(msg);
                }
            };
            downloadAdminThread.start();
        }
    }
}
