/*
 * Acts as the application object and as a process-wide store. Public static fields hold login
 * strings, language codes, playlist, search and download lists and player flags that every screen
 * can read or change. Static helpers read and write a local database through DbHelper and save
 * player state in shared preferences. Most database helpers follow one order: put a new DbHelper
 * for the given context into the shared dbHelper field, query or write, close the cursor, then
 * call Close_Database with a label naming the caller. Insert-or-update helpers look a row up by
 * one key column, update it when found and insert otherwise.
 */
package com.galvanex;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.galvanex.database.DbHelper;
import com.galvanex.http.MyHttpClient;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending MultiDexApplication ties this class to the application lifecycle when it is registered
 * as the app's application class. Its instance members are the two lifecycle callbacks and three
 * log-file methods. Everything else is static, so callers reach it without holding the instance.
 */
public class MyAppInfo extends MultiDexApplication {


    private Locale locale = null;
    /**
     * Starts empty, and nothing in this class assigns it, so a value only appears once some caller
     * stores one.
     */
    public static String languageIdSelect="";

    /**
     * Only passes the change on to the superclass, so a configuration change triggers no work in
     * this class.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
		 }

	public static String Api_App_VersionName ="v1.1.9";
	private static final String TAG = "MyAppInfo";
	private static final String HOMETAG = "HomeScreen";
	/**
	 * Process-wide holders that start empty and are not assigned anywhere in this class.
	 * getMobAppSigID takes its user name and password as parameters instead of reading these
	 * fields.
	 */
	public static String UserName ="";
	public static String PassWord ="";
	
	
	public static String RegistrationId ="RegistrationId";
	
	public static String MediaFiles ="MediaFiles";

	public static boolean slideOpen = true;
	
	public static ArrayList<HashMap<String,String>> userDataList = new ArrayList<>();
	
	public static String defaultUrl ="";

	public static String oldCepId_or_ItemId ="";
	public static String oldCepId_or_Path ="";
	public static String OldCepFileID_or_Path ="";
	public static String OldSongPath="";
	
	public static String currentPlayFile ="";
	
	/**
	 * Nineteen language code strings, the same count as the entries returned by getLangList and
	 * getLangId, though listed here in a different order from those two lists.
	 */
	public static String strLangEnglish="en";
	public static String strLangTurkish="tr";
	public static String strLangSpanish="es";
	public static String strLangGreek="gr";
	public static String strLangRussian="ru";
	public static String strLangGerman="de";
	public static String strLangItalian="it";
	public static String strLangUkrainian="uk";
	public static String strLangPolish="pl";
	public static String strLangFinnish="fi";
	public static String strLangVietnamese="vn";
	public static String strLangEstonian="et";
	public static String strLangRomanian="ro";
	public static String strLangSlovenian="si";
	public static String strLangBulgarian="bg";
	public static String strLangHungarian="hu";
	public static String strLangKorean="kr";
	public static String strLangSwedish="se";
	public static String strLangChinese="cn";


	/**
	 * Filled by getPLaylist, which replaces both lists on every call; they stay null until then.
	 * Index i of playListName is the playlistname of map i in playListData, and
	 * checkDuplicatePlayList_withoutEdit depends on that pairing when it is handed these lists.
	 */
	public static ArrayList<HashMap<String,String>> playListData;

    public static ArrayList<String> playListName;

    /**
     * Screen-state flags shared across the process; all start false, and this class never changes
     * them.
     */
    public static boolean createPlayList=false;
    public static boolean playListFiles=false;
    public static boolean mediaItemList=false;

    public static ArrayList<HashMap<String,String>> searchCepList;

    /**
     * Starts as an empty list, unlike most list fields here, which stay null until some caller
     * assigns them.
     */
    public static ArrayList<HashMap<String,String>> arrayListMonth =new ArrayList<HashMap<String,String>>();


    public static boolean myDownloads=false;
    public static boolean cepMonth=false;
    public static boolean fileDetail=false;
    public static boolean refreshUIOndfCancel=false;
    /**
     * Download bookkeeping read by getCurrentDownloads. While downList is null the limit test is
     * skipped. Once downList is set, downTrueList and downCepIdList must be set too, because their
     * sizes are logged as soon as downList is non-null. Only the false entries of downTrueList
     * count toward the limit.
     */
    public static ArrayList<HashMap<String,String>> downList;
    public static String saveFilePath="";
    /**
     * Shared by every database helper below and replaced by each of them, so it holds whichever
     * helper the most recent call created. onCreate sets the first one. copyPlaylistData uses the
     * field as it finds it, so onCreate or another helper must have run first.
     */
    static DbHelper dbHelper;
    /**
     * Assigned by getCurrentDownloads each time it runs. setPlayerState and getPlayerState open
     * the same preferences file through their own local reference instead.
     */
    static SharedPreferences sharedPref;
    public static int downComplete=0;
    public static ArrayList<Boolean> downTrueList;
    public static ArrayList<String> downCepIdList;

    public static ArrayList<HashMap<String,String>> searchMediaList;
    public static ArrayList<Integer> downLimitList;
    public static ArrayList<String> tempDownCepIdList;
    public static ArrayList<String> downCompletedIdList;

    public static int downFileDetailCep=0;
    public static boolean cancelAllDownloads=false;
    public static boolean downCurrentCancel=false;
    public static boolean videoPause=false;
    public static boolean previewPause=false;
    public static boolean videoPlaying=false;
    public static boolean settingsTrue=false;

    /**
     * Starts null and is not assigned in this class. algorithm holds the standard Java
     * cryptography name AES that goes with it.
     */
    public static SecretKey yourKey = null; // key for encryption
    public static String algorithm = "AES";
    public static boolean videoHeadPhoneControl =false;
    public static boolean pushNotifyFirst = false;
    public static String Sync_MediaLibrary="MediaLibrary",Sync_InternetCheck="InternetCheck";
    public static String DownCategory_MediaLib ="MediaLibrary",DownCategory_CEP ="CEP";
    /**
     * Equal to the table name that InsertOrUpdateDownDBNew writes as a literal. Renaming one
     * without the other points them at different tables.
     */
    public static String DB_DownFileTable ="DownFilesTable";

    /**
     * Set in onCreate and returned by getContext; before onCreate runs, getContext returns null.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the DbHelper is built, so getContext still works if that construction fails.
        mContext = this;

        // Only a NullPointerException is caught and logged. In that case dbHelper stays null until
        // a later helper assigns a new one, and copyPlaylistData reads the field without assigning
        // it first.
        try {
            // Built from the application context, so this first helper is not tied to any single
            // activity.
            dbHelper = new DbHelper(getApplicationContext());

        } catch(NullPointerException e)
        {
            Log.e(TAG, "dbHelper NullPointerException "+e);
        }

    }
    /**
     * Static access to the application context for code that has no Context of its own; it returns
     * null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Builds the display names of the nineteen languages from string resources, sorted
     * alphabetically by English name from Bulgarian to Vietnamese. Position i lines up with
     * position i of getLangId: English sits at index 2 here, and getLangId holds 03 at index 2. A
     * new list is built on each call. The context must be able to resolve the app's resources.
     */
    public static ArrayList<String> getLangList(Context context)
    {
        ArrayList<String> langList =new ArrayList<>();
		langList.add( context.getResources().getString(R.string.login_language_Bulgarian_BG));
		langList.add( context.getResources().getString(R.string.login_language_Chinese_ZH));
		langList.add( context.getResources().getString(R.string.login_language_English_EN));
		langList.add( context.getResources().getString(R.string.login_language_Estonian_ET));
		langList.add( context.getResources().getString(R.string.login_language_Finnish_FI));
		langList.add( context.getResources().getString(R.string.login_language_German_DE));
		langList.add( context.getResources().getString(R.string.login_language_Greek_GR));
		langList.add( context.getResources().getString(R.string.login_language_Hungarian_HU));
		langList.add( context.getResources().getString(R.string.login_language_Italian_IT));
		langList.add( context.getResources().getString(R.string.login_language_Korean_KR));
		langList.add( context.getResources().getString(R.string.login_language_Polish_PL));
		langList.add( context.getResources().getString(R.string.login_language_Romanian_RO));
		langList.add( context.getResources().getString(R.string.login_language_Russian_RU));
		langList.add( context.getResources().getString(R.string.login_language_Slovenian_SL));
		langList.add( context.getResources().getString(R.string.login_language_Spanish_ES));
		langList.add( context.getResources().getString(R.string.login_language_Swedish_SE));
		langList.add( context.getResources().getString(R.string.login_language_Turkish_TR));
		langList.add( context.getResources().getString(R.string.login_language_Ukrainian_UK));
		langList.add( context.getResources().getString(R.string.login_language_Vietnamese_VI));
        Log.i(TAG, "getLangList "+langList.size());
        return langList;
    }
    
    /**
     * Returns the ids 01 through 19 as two-digit, zero-padded strings in ascending order, matched
     * by index to getLangList. A language added to one list needs an entry at the same position in
     * the other. Because the ids are strings they keep their leading zero, so 01 and 1 do not
     * compare equal.
     */
    public static ArrayList<String> getLangId()
    {
        ArrayList<String> langList =new ArrayList<>();
        langList.add("01");
        langList.add("02");
        langList.add("03");
        langList.add("04");
        langList.add("05");
        langList.add("06");
        langList.add("07");
        langList.add("08");
        langList.add("09");
        langList.add("10");
        langList.add("11");
        langList.add("12");
        langList.add("13");
        langList.add("14");
        langList.add("15");
        langList.add("16");
        langList.add("17");
        langList.add("18");
        langList.add("19");
        Log.i(TAG, "getLangId "+langList.size());
        return langList;
    }

    
	/**
	 * Migrates the old playlist table. When PlayListCepMediaTable still has rows,
	 * copyToPlayListDateTable copies them; when the table is there but empty, it is dropped
	 * without copying. Returns true only when the copy ran to its end. A null cursor, an empty
	 * table or a caught exception all give false. The context is passed through to the copy, which
	 * builds its own DbHelper.
	 */
	public static boolean copyPlaylistData(Context c)
    {
        // Uses the dbHelper set by onCreate or an earlier helper. This line sits outside the try,
        // so a null field throws to the caller.
        Cursor cursor = MyAppInfo.dbHelper.checkPlayListTable("PlayListCepMediaTable");
		Log.e(TAG, "copyPlaylistData cursor "+cursor);
		boolean bInsert = false;
		// A null cursor skips the whole migration and returns false without touching either table.
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0) {
					Log.e(TAG, "copyPlaylistData cursor count "+cursor.getCount());
					bInsert = copyToPlayListDateTable(c);
					Log.d(TAG, "copyPlaylistData bInsert "+bInsert);
					
				}else
				{
					// An existing but empty legacy table is dropped, and nothing is copied.
					Log.d(TAG, "copyPlaylistData no old playlist data dropPlayListCepMediaTable ");
                    MyAppInfo.dbHelper.dropPlayListCepMediaTable();
				}
			} catch(Exception e)
			{
				// Any exception in this block is logged and leaves the result false.
				Log.d(TAG, "copyPlaylistData Exception "+e);
			}
		}

		return bInsert;
    }
	
	/**
	 * Copies every usable row of PlayListCepMediaTable into PlayListCepMediaDateTable, stamping
	 * each with the current time as DateAdded, then drops the old table once the new one holds
	 * rows. A row is usable only when both ItemId and CustCatID are non-null. Each row goes
	 * through InsertPlayListCepMediaTable, which skips a row already present for the same
	 * playlistid, CepFileID and ItemId, so running the copy twice adds no duplicates. Returns true
	 * when no exception was caught.
	 */
	protected static boolean copyToPlayListDateTable(Context c)
    {
        boolean bReturn=false;
        ArrayList<HashMap<String,String>> listDataList=new ArrayList<HashMap<String,String>>();

            Cursor cr =null;

            try {
                // A new helper is made here. Each InsertPlayListCepMediaTable call in the loop
                // replaces the shared field with its own, so the later lookups in this method go
                // through the helper left by the last insert.
                MyAppInfo.dbHelper=new DbHelper(c);
                cr=MyAppInfo.dbHelper.getAllTableData("PlayListCepMediaTable");

                Log.d(TAG, "copyToPlayListDateTable cursor1 "+cr);
                // moveToFirst comes before the count check. On an empty cursor it returns false
                // and the count is 0, so the do-while below, which would otherwise run its body
                // once, is skipped.
                cr.moveToFirst();
                if(cr.getCount() > 0)
                {
                    do {
                        HashMap<String,String> listData=new HashMap<String,String>();

                        String strBioName=cr.getString(cr.getColumnIndex("BioName"));
                        String strMediaWidth =cr.getString(cr.getColumnIndex("MediaWidth"));
                        String strWebCatID =cr.getString(cr.getColumnIndex("WebCatID"));
                        String strCustCatID =cr.getString(cr.getColumnIndex("CustCatID"));
                        String strGeneric =cr.getString(cr.getColumnIndex("Generic"));
                        String strItemCode =cr.getString(cr.getColumnIndex("ItemCode"));
                        String strItemType =cr.getString(cr.getColumnIndex("ItemType"));
                        String strBioID =cr.getString(cr.getColumnIndex("BioID"));
                        String strDuration =cr.getString(cr.getColumnIndex("Duration"));
                        String strItemTitleEN =cr.getString(cr.getColumnIndex("ItemTitleEN"));
                        String strDateCreated =cr.getString(cr.getColumnIndex("DateCreated"));
                        String strItemExt =cr.getString(cr.getColumnIndex("ItemExt"));
                        String strItemTitleLO =cr.getString(cr.getColumnIndex("ItemTitleLO"));
                        String strItemId =cr.getString(cr.getColumnIndex("ItemId"));
                        String strExcCatRanking =cr.getString(cr.getColumnIndex("ExcCatRanking"));
                        String strExpiry =cr.getString(cr.getColumnIndex("Expiry"));
                        String strMediaHeight =cr.getString(cr.getColumnIndex("MediaHeight"));
                        String strMediaKey =cr.getString(cr.getColumnIndex("MediaKey"));
                        String strPlaylistid =cr.getString(cr.getColumnIndex("playlistid"));
                        String strAppDownload =cr.getString(cr.getColumnIndex("AppDownload"));


                        String strCep_0_Media_1 =cr.getString(cr.getColumnIndex("Cep_0_Media_1"));
                        String strFileTitle =cr.getString(cr.getColumnIndex("FileTitle"));
                        String strFileWidth=cr.getString(cr.getColumnIndex("FileWidth"));

                        String strFileAuthor=cr.getString(cr.getColumnIndex("FileAuthor"));
                        String strFileDesc =cr.getString(cr.getColumnIndex("FileDesc"));
                        String strFileKey =cr.getString(cr.getColumnIndex("FileKey"));
                        String strFileHeight =cr.getString(cr.getColumnIndex("FileHeight"));
                        String strFileDuration =cr.getString(cr.getColumnIndex("FileDuration"));
                        String strFileExt=cr.getString(cr.getColumnIndex("FileExt"));
                        String strCepFileID =cr.getString(cr.getColumnIndex("CepFileID"));

                        String strCepMonth =cr.getString(cr.getColumnIndex("CepMonth"));
                        String strCepMonthID =cr.getString(cr.getColumnIndex("CepMonthID"));
                        String strCepMonthValue=cr.getString(cr.getColumnIndex("CepMonthValue"));




                        // Rows lacking either id are left out of the copy. From a source of 4 rows
                        // where one has a null ItemId, 3 are passed on for insertion.
                        if (strItemId != null && strCustCatID != null)
                        {
                            listData.put("BioName", strBioName);
                            listData.put("MediaWidth", strMediaWidth);
                            listData.put("WebCatID", strWebCatID);
                            listData.put("CustCatID", strCustCatID);
                            listData.put("Generic", strGeneric);
                            listData.put("ItemCode", strItemCode);
                            listData.put("ItemType", strItemType);
                            listData.put("BioID", strBioID);
                            listData.put("Duration", strDuration);
                            listData.put("ItemTitleEN", strItemTitleEN);
                            listData.put("DateCreated", strDateCreated);
                            listData.put("ItemExt", strItemExt);
                            listData.put("ItemTitleLO", strItemTitleLO);
                            listData.put("ItemId", strItemId);
                            listData.put("ExcCatRanking", strExcCatRanking);
                            listData.put("Expiry", strExpiry);
                            listData.put("MediaHeight", strMediaHeight);
                            listData.put("MediaKey", strMediaKey);
                            listData.put("AppDownload", strAppDownload);

                            listData.put("playlistid", strPlaylistid );
                            listData.put("Cep_0_Media_1", strCep_0_Media_1);
                            listData.put("FileTitle", strFileTitle);
                            listData.put("FileWidth", strFileWidth);
                            listData.put("FileAuthor",strFileAuthor);
                            listData.put("FileDesc",strFileDesc);
                            listData.put("FileKey",strFileKey );
                            listData.put("FileHeight", strFileHeight);
                            listData.put("FileDuration",strFileDuration );
                            listData.put("FileExt",strFileExt );
                            listData.put("CepFileID", strCepFileID);
                            listData.put("CepMonth", strCepMonth);
                            listData.put("CepMonthID", strCepMonthID);
                            listData.put("CepMonthValue", strCepMonthValue);
                            listData.put("NowPlay", "0");
                            listData.put("DownFilePath", "");
                            listDataList.add(listData);

                            // One timestamp is made per row, so rows copied in the same run can
                            // differ by a second. The pattern gives year-month-day, a literal T
                            // and a 24-hour time with no zone, in the device's default time zone
                            // and locale.
                            String mCurrentDateandTime = "";
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date dt = new Date();
                            mCurrentDateandTime = sdf.format(dt);
                            Log.d(TAG, "copyToPlayListDateTable mCurrentDateandTime " + mCurrentDateandTime);


                            // Arguments follow the callee's parameter order, which puts CepMonthID
                            // before CepMonth, the reverse of the read order above. Keep that
                            // order when adding a column.
                            InsertPlayListCepMediaTable(c, strPlaylistid, strCep_0_Media_1, strFileTitle,
                                    strFileWidth,strFileAuthor,strFileDesc, strFileKey, strFileHeight,
                                    strFileDuration,strFileExt, strCepFileID, strCepMonthID,strCepMonth, strCepMonthValue,
                                    strBioName,strMediaWidth,strWebCatID,strCustCatID,strGeneric, strItemCode,
                                    strItemType, strBioID, strDuration,strItemTitleEN, strDateCreated,
                                    strItemExt, strItemTitleLO, strItemId, strExcCatRanking, strExpiry,strMediaHeight,
                                    strMediaKey, strAppDownload, mCurrentDateandTime);

                        }


                    }while(cr.moveToNext());
                }


                // The old table is dropped only when both tables have rows after the copy. If
                // every source row was skipped for a null id and the date table was empty before,
                // cr2 has no rows and the old table stays, so the next copyPlaylistData call tries
                // again.
                if (cr.getCount() > 0) {
                    Cursor cr2 = MyAppInfo.dbHelper.getAllTableData("PlayListCepMediaDateTable");

                    Log.d(TAG, "copyToPlayListDateTable cursor2 "+cr2);
                    if (cr2.getCount() > 0) {
                        Log.d(TAG, "copyToPlayListDateTable two cursor count " + cr.getCount() + " " + cr2.getCount());

                        MyAppInfo.dbHelper.dropPlayListCepMediaTable();
                    }
                }

                // Reached only when no exception occurred during the copy or the drop.
                bReturn=true;
            } catch(NullPointerException e)
            {
                Log.e(TAG, "copyToPlayListDateTable NullPointerException "+e);
            } catch(Exception e)
            {
                Log.e(TAG, "copyToPlayListDateTable Exception "+e);
            }

            finally
            {
                // The finally block closes the source cursor and the database whether or not an
                // exception was caught.
                cr.close();

                MyAppInfo.dbHelper.Close_Database("MyAppInfo copyToPlayListDateTable");
            }


        return bReturn;
    }
	
	/**
	 * Stores one value under a key in LoginStatusTable: a row whose Key column matches strKey is
	 * updated, otherwise a new row is inserted. SQLite compares column names without regard to
	 * case, so the lowercase key written here is the same column as the Key used in the lookup.
	 * Returns whatever updateTable or InsertValuesImage returns, or 0 when an exception is caught
	 * and logged. getLoginDataDB reads the value back.
	 */
	public static long InsertOrUpdateLoginDB(Context c,String strloginData,String strKey)
    {
        long rowId=0;
        try
        {

            MyAppInfo.dbHelper=new DbHelper(c);
            Cursor mCursor=MyAppInfo.dbHelper.getData("LoginStatusTable", "LoginData", "Key", strKey);
            if(mCursor.getCount()>0)
            {
                ContentValues mUpdateContentValues=new ContentValues();
                mUpdateContentValues.put("LoginData", strloginData);
                mUpdateContentValues.put("key", strKey);
                // The update matches on the Key column, so rows stored under other keys are left
                // untouched.
                rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "LoginStatusTable", "Key", strKey);
                Log.i(TAG, "InsertOrUpdateLoginDB update Value:"+rowId);
            }
            else
            {
                ContentValues mContentValues=new ContentValues();
                mContentValues.put("LoginData", strloginData);
                mContentValues.put("key", strKey);
                // InsertValuesImage is the insert call every helper here uses, whatever the table.
                rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "LoginStatusTable");
                Log.i(TAG, "InsertOrUpdateLoginDB insert Value:"+rowId);
            }
            if (mCursor != null)
            {
                mCursor.close();
            }
            MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateLoginDB");

        }
        catch(Exception e)
        {
            Log.e(TAG, "InsertOrUpdateLoginDB Exception "+e);
        }


        return rowId;
    }
	
    /**
     * Keeps the user profile as a single row in UserValueTable. When a row exists, its stored
     * InstallationID becomes the update key, so a new installation id overwrites that row instead
     * of adding a second one. Otherwise all 22 columns are inserted. Nothing is caught here, so a
     * database error reaches the caller. getUserCredentials reads the row back as a map with the
     * same 22 keys.
     */
    public static long InsertUserValues(Context c,String strInstallationID,String strDUplineIBO,String strLOSStatus,
                                        String strAltEmailId,String strPinlevel,String strPUplineIBO,
                                        String strUserId,String strFName,String strExpiryDate,
                                        String strIBO,String strOrigCCode,String strLastLoginDate,
                                        String strLName,String strUplineValidated,String strPUplineName,
                                        String strEmailId,String strDateRegistered,String strPhone,
                                        String strCCode,String strUserType,String strDUplineName,String Username)
    {
        long rowId=0;
        MyAppInfo.dbHelper=new DbHelper(c);
        Cursor mCursor=MyAppInfo.dbHelper.getAllTableData("UserValueTable");
        if(mCursor.getCount()>0)
        {
            // Read before the update because the row is matched by its old InstallationID.
            // Matching on strInstallationID would miss the row whenever the id has changed.
            String strInstallationId_From_DB=mCursor.getString(mCursor.getColumnIndex("InstallationID"));

            ContentValues mUpdateContentValues=new ContentValues();

            mUpdateContentValues.put("InstallationID", strInstallationID);
            mUpdateContentValues.put("DUplineIBO", strDUplineIBO);
            mUpdateContentValues.put("LOSStatus", strLOSStatus);
            mUpdateContentValues.put("AltEmailId", strAltEmailId);
            mUpdateContentValues.put("Pinlevel", strPinlevel);
            mUpdateContentValues.put("PUplineIBO", strPUplineIBO);
            mUpdateContentValues.put("UserId", strUserId);
            mUpdateContentValues.put("FName", strFName);
            mUpdateContentValues.put("ExpiryDate", strExpiryDate);
            mUpdateContentValues.put("IBO", strIBO);
            mUpdateContentValues.put("OrigCCode", strOrigCCode);
            mUpdateContentValues.put("LastLoginDate", strLastLoginDate);
            mUpdateContentValues.put("LName", strLName);
            mUpdateContentValues.put("UplineValidated", strUplineValidated);
            mUpdateContentValues.put("PUplineName", strPUplineName);
            mUpdateContentValues.put("EmailId", strEmailId);
            mUpdateContentValues.put("DateRegistered", strDateRegistered);
            mUpdateContentValues.put("Phone", strPhone);
            mUpdateContentValues.put("CCode", strCCode);
            mUpdateContentValues.put("UserType", strUserType);
            mUpdateContentValues.put("DUplineName", strDUplineName);
            mUpdateContentValues.put("Username", Username);

            rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "UserValueTable",
                    "InstallationID", strInstallationId_From_DB);
            Log.i(TAG, "InsertUserValues update Value:"+rowId);
        }
        else
        {
            ContentValues mContentValues=new ContentValues();

            mContentValues.put("InstallationID", strInstallationID);
            mContentValues.put("DUplineIBO", strDUplineIBO);
            mContentValues.put("LOSStatus", strLOSStatus);
            mContentValues.put("AltEmailId", strAltEmailId);
            mContentValues.put("Pinlevel", strPinlevel);
            mContentValues.put("PUplineIBO", strPUplineIBO);
            mContentValues.put("UserId", strUserId);
            mContentValues.put("FName", strFName);
            mContentValues.put("ExpiryDate", strExpiryDate);
            mContentValues.put("IBO", strIBO);
            mContentValues.put("OrigCCode", strOrigCCode);
            mContentValues.put("LastLoginDate", strLastLoginDate);
            mContentValues.put("LName", strLName);
            mContentValues.put("UplineValidated", strUplineValidated);
            mContentValues.put("PUplineName", strPUplineName);
            mContentValues.put("EmailId", strEmailId);
            mContentValues.put("DateRegistered", strDateRegistered);

            mContentValues.put("Phone", strPhone);
            mContentValues.put("CCode", strCCode);
            mContentValues.put("UserType", strUserType);
            mContentValues.put("DUplineName", strDUplineName);
            mContentValues.put("Username", Username);

            rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "UserValueTable");
            Log.i(TAG, "InsertUserValues insert Value:"+rowId);
        }
        if (mCursor != null)
        {
            mCursor.close();
        }
        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertUserValues");
        return rowId;
    }

    
    /**
     * Uses the same single-row pattern as InsertUserValues, here for CountryValueTable. An
     * existing row is updated by matching its stored MemSupportEmail, so a changed support address
     * still replaces that row. An empty table gets one insert of all 12 columns. getCEPCountryInfo
     * reads single columns back.
     */
    public static long InsertCountryValues(Context c,String strMemSupportEmail,String strCepCurrency,String strCountryName,
                                           String strMediaShare,String strMemCCReg,String strCEP,String strMemCurrency,
                                           String strWebsiteURL,String strCEPSupportEmail,String strLangCode,
                                           String strAffiliateURL,String strActive)
    {
        long rowId=0;
        MyAppInfo.dbHelper=new DbHelper(c);
        Cursor mCursor=MyAppInfo.dbHelper.getAllTableData("CountryValueTable");
        if(mCursor.getCount()>0)
        {
            String strMemSupportEmail_From_DB=mCursor.getString(mCursor.getColumnIndex("MemSupportEmail"));

            ContentValues mUpdateContentValues=new ContentValues();
            mUpdateContentValues.put("MemSupportEmail", strMemSupportEmail);
            mUpdateContentValues.put("CepCurrency", strCepCurrency);
            mUpdateContentValues.put("CountryName", strCountryName);
            mUpdateContentValues.put("MediaShare", strMediaShare);
            mUpdateContentValues.put("MemCCReg", strMemCCReg);
            mUpdateContentValues.put("CEP", strCEP);
            mUpdateContentValues.put("MemCurrency", strMemCurrency);
            mUpdateContentValues.put("WebsiteURL", strWebsiteURL);
            mUpdateContentValues.put("CEPSupportEmail", strCEPSupportEmail);
            mUpdateContentValues.put("LangCode", strLangCode);
            mUpdateContentValues.put("AffiliateURL", strAffiliateURL);
            mUpdateContentValues.put("Active", strActive);

            rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "CountryValueTable",
                    "MemSupportEmail", strMemSupportEmail_From_DB);
            Log.i(TAG, "InsertCountryValues update Value:"+rowId);
        }
        else
        {
            ContentValues mContentValues=new ContentValues();
            mContentValues.put("MemSupportEmail", strMemSupportEmail);
            mContentValues.put("CepCurrency", strCepCurrency);
            mContentValues.put("CountryName", strCountryName);
            mContentValues.put("MediaShare", strMediaShare);
            mContentValues.put("MemCCReg", strMemCCReg);
            mContentValues.put("CEP", strCEP);
            mContentValues.put("MemCurrency", strMemCurrency);
            mContentValues.put("WebsiteURL", strWebsiteURL);
            mContentValues.put("CEPSupportEmail", strCEPSupportEmail);
            mContentValues.put("LangCode", strLangCode);
            mContentValues.put("AffiliateURL", strAffiliateURL);
            mContentValues.put("Active", strActive);

            rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "CountryValueTable");
            Log.i(TAG, "InsertCountryValues insert Value:"+rowId);
        }
        if (mCursor != null)
        {
            mCursor.close();
        }
        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertCountryValues");
        return rowId;
    }
	
    /**
     * Inserts or updates one DownFilesTable row per download path. The lookup and the update both
     * match downfilepath, so two downloads with the same path share one row and the later call's
     * values win. Every column is overwritten on update, so a caller changing only the status must
     * still pass the rest of the row. Nothing is caught and nothing is returned; the row id is
     * only logged.
     */
    public static void InsertOrUpdateDownDBNew(Context c,String strDownParentName, String strDownFileId,String strDownCategory,
                                               String strDownFilePath,String strFileTitle,String strFileWidth,
                                               String strFileAuthor,String strFileDesc, String strFileKey, 
                                               String strFileHeight,String strFileDuration, String strFileExt,
                                               String strCepFileID, String strCepMonthID,String strCepMonth,
                                               String strCepMonthValue, String strBioName,String strMediaWidth,
                                               String strWebCatID,String strCustCatID,String strGeneric, 
                                               String strItemCode,String strItemType, String strBioID, 
                                               String strDuration,String strItemTitleEN, String strDateCreated,
                                               String strItemExt, String strItemTitleLO, String strItemId,
                                               String strExcCatRanking, String strExpiry,
                                               String strMediaHeight,String strMediaKey, String strAppDownload, String strDownStatus)
    {
    	
		long rowId=0;
		MyAppInfo.dbHelper=new DbHelper(c);
		// The path is the lookup key here, not downfileid, so saving the same file under a new
		// path adds a second row.
		Cursor mCursor=MyAppInfo.dbHelper.getData("DownFilesTable", "downfilepath", "downfilepath", strDownFilePath);
		if(mCursor.getCount()>0)
		{
			ContentValues mUpdateContentValues=new ContentValues();
			mUpdateContentValues.put("DownParentName", strDownParentName);
			mUpdateContentValues.put("downfileid", strDownFileId);
			mUpdateContentValues.put("downcategory", strDownCategory);
			mUpdateContentValues.put("downfilepath", strDownFilePath);
			
			mUpdateContentValues.put("FileTitle", strFileTitle);
			mUpdateContentValues.put("FileWidth", strFileWidth);		
			mUpdateContentValues.put("FileAuthor", strFileAuthor);		
			mUpdateContentValues.put("FileDesc", strFileDesc);		
			mUpdateContentValues.put("FileKey", strFileKey);		
			mUpdateContentValues.put("FileHeight", strFileHeight);		
			mUpdateContentValues.put("FileDuration", strFileDuration);		
			mUpdateContentValues.put("FileExt", strFileExt);		
			mUpdateContentValues.put("CepFileID", strCepFileID);		
			mUpdateContentValues.put("CepMonthID", strCepMonthID);

			mUpdateContentValues.put("CepMonth", strCepMonth);
			mUpdateContentValues.put("CepMonthValue", strCepMonthValue);
			
			mUpdateContentValues.put("BioName", strBioName);		
			mUpdateContentValues.put("MediaWidth", strMediaWidth);		
			mUpdateContentValues.put("WebCatID", strWebCatID);		
			mUpdateContentValues.put("CustCatID", strCustCatID);		
			mUpdateContentValues.put("Generic", strGeneric);		
			mUpdateContentValues.put("ItemCode", strItemCode);		
			mUpdateContentValues.put("ItemType", strItemType);		
			mUpdateContentValues.put("BioID", strBioID);		
			mUpdateContentValues.put("Duration", strDuration);		
			mUpdateContentValues.put("ItemTitleEN", strItemTitleEN);		
			mUpdateContentValues.put("DateCreated", strDateCreated);		
			mUpdateContentValues.put("ItemExt", strItemExt);		
			mUpdateContentValues.put("ItemTitleLO", strItemTitleLO);		
			mUpdateContentValues.put("ItemId", strItemId);		
			mUpdateContentValues.put("ExcCatRanking", strExcCatRanking);		
			mUpdateContentValues.put("Expiry", strExpiry);		
			mUpdateContentValues.put("MediaHeight", strMediaHeight);		
			mUpdateContentValues.put("MediaKey", strMediaKey);		
			mUpdateContentValues.put("AppDownload", strAppDownload);		
			// downloadstatus is written on both branches, so the status given always replaces any
			// stored one.
			mUpdateContentValues.put("downloadstatus", strDownStatus);
			 
			rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "DownFilesTable",
					"downfilepath", strDownFilePath);
			Log.i(TAG, "InsertOrUpdateDownDBNew update Value:"+rowId);
		}
		else
		{
			ContentValues mContentValues=new ContentValues();
			mContentValues.put("DownParentName", strDownParentName);
			mContentValues.put("downfileid", strDownFileId);
			mContentValues.put("downcategory", strDownCategory);
			mContentValues.put("downfilepath", strDownFilePath);
			
			mContentValues.put("FileTitle", strFileTitle);
			mContentValues.put("FileWidth", strFileWidth);		
			mContentValues.put("FileAuthor", strFileAuthor);		
			mContentValues.put("FileDesc", strFileDesc);		
			mContentValues.put("FileKey", strFileKey);		
			mContentValues.put("FileHeight", strFileHeight);		
			mContentValues.put("FileDuration", strFileDuration);		
			mContentValues.put("FileExt", strFileExt);		
			mContentValues.put("CepFileID", strCepFileID);		
			mContentValues.put("CepMonthID", strCepMonthID);



			mContentValues.put("CepMonth", strCepMonth);
			mContentValues.put("CepMonthValue", strCepMonthValue);
			
			mContentValues.put("BioName", strBioName);		
			mContentValues.put("MediaWidth", strMediaWidth);		
			mContentValues.put("WebCatID", strWebCatID);		
			mContentValues.put("CustCatID", strCustCatID);		
			mContentValues.put("Generic", strGeneric);		
			mContentValues.put("ItemCode", strItemCode);		
			mContentValues.put("ItemType", strItemType);		
			mContentValues.put("BioID", strBioID);		
			mContentValues.put("Duration", strDuration);		
			mContentValues.put("ItemTitleEN", strItemTitleEN);		
			mContentValues.put("DateCreated", strDateCreated);		
			mContentValues.put("ItemExt", strItemExt);		
			mContentValues.put("ItemTitleLO", strItemTitleLO);		
			mContentValues.put("ItemId", strItemId);		
			mContentValues.put("ExcCatRanking", strExcCatRanking);		
			mContentValues.put("Expiry", strExpiry);		
			mContentValues.put("MediaHeight", strMediaHeight);		
			mContentValues.put("MediaKey", strMediaKey);		
			mContentValues.put("AppDownload", strAppDownload);		
			mContentValues.put("downloadstatus", strDownStatus);
			
			rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "DownFilesTable");
			Log.i(TAG, "InsertOrUpdateDownDBNew insert Value:"+rowId);
		}
		if (mCursor != null) 
		{
			mCursor.close();
		}
		MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateDownDBNew");
		
	}
	
	/**
	 * Asks the server for a signature id by handing the credentials to MyHttpClient.autoLoginSign,
	 * waiting for its response text and parsing it as JSON. Only status AF01, compared without
	 * regard to case, yields a value: it is saved through InsertOrUpdateLoginDB under the key
	 * MobAppSigID and returned. Any other status, a missing Status field or a JSONException
	 * returns an empty string, and only the log tells these cases apart.
	 */
	public static String getMobAppSigID(Context c, String Username, String Password)
    {
        String strMobAppSigID ="";
        MyHttpClient mClient=new MyHttpClient(c);
        String responseString=mClient.autoLoginSign(Username, Password);
        try
        {
            JSONObject jsonObj = new JSONObject(responseString);

            if (jsonObj.has("Status"))
            {
                String strStatus = jsonObj.getString("Status");
                Log.d(TAG, "getMobAppSigID autoStatus "+ strStatus);
                if(strStatus.equalsIgnoreCase("AF01"))
                {
                    // The field name read here ends with a space, so it must match the response
                    // exactly. A response without that exact name makes getString throw a
                    // JSONException, which the catch below turns into an empty result.
                    String strMobAppSigID1 = jsonObj.getString("MobAppSigID ");

                    Log.d(TAG, "getMobAppSigID  AF01 "+ strMobAppSigID1);
                    // Saved before returning, so later code can read it with getLoginDataDB under
                    // the same key.
                    MyAppInfo.InsertOrUpdateLoginDB(c, strMobAppSigID1, "MobAppSigID");
                    strMobAppSigID=strMobAppSigID1;

                }

                else if(strStatus.equalsIgnoreCase("AF02"))
                {
                    // This branch and the two after it only log; they return the same empty string
                    // as an unknown status.
                    Log.d(TAG, "getMobAppSigID  AF02 invalid_input ");
                }


                else if(strStatus.equalsIgnoreCase("AF03"))
                {
                    Log.d(TAG, "getMobAppSigID  AF03 invalid_installationid ");
                }

                else if(strStatus.equalsIgnoreCase("AF04"))
                {
                    Log.d(TAG, "getMobAppSigID  AF03 some_error_occurred ");
                }
            }
        }
        catch (JSONException e)
        {
            Log.e(TAG, "JSONException "+e);
        }

        return strMobAppSigID;
    }
	
	/**
	 * Reads one column from a row of any table. Key is the value searched for, strKey the column
	 * searched in, and strData the column returned. For example, getLoginDataDB(c,
	 * "LoginStatusTable", "MobAppSigID", "LoginData", "Key") returns what InsertOrUpdateLoginDB
	 * stored under MobAppSigID. Returns an empty string when no row matches or the cursor is null.
	 */
	public static String getLoginDataDB(Context c, String strTableName, String Key,String strData,String strKey )
    {
		String strLoginData="";
		Log.d(TAG, "getLoginDataDB context "+c);
		MyAppInfo.dbHelper=new DbHelper(c);
		Cursor mcursor=MyAppInfo.dbHelper.getData(strTableName, strData, strKey, Key);
		if(mcursor!=null)
		{
			if(mcursor.getCount()>0)
			{
				// Read without moving the cursor, so this depends on getData returning a cursor
				// already placed on a row. InsertUserValues, InsertCountryValues and
				// getCEPCountryInfo make the same assumption right after their queries.
				strLoginData=mcursor.getString(mcursor.getColumnIndex(strData));
				Log.d(TAG, "getLoginDataDB LoginData field  "+Key+" "+strLoginData);
				if (mcursor != null) 
				{
					mcursor.close();
				}
				
			}
			else
			{
				Log.d(TAG, "getLoginDataDB LoginData field else "+Key);
				if (mcursor != null) 
				{
					mcursor.close();
				}
				MyAppInfo.dbHelper.Close_Database("MyAppInfo getLoginDataDB");
			}
		
		}
		return strLoginData;
	}
	
	
	/**
	 * Returns every UserValueTable row as a map of 22 column names to values, with null values
	 * kept. InsertUserValues itself writes at most one row. An empty table or a caught
	 * NullPointerException gives an empty list.
	 */
	public static ArrayList<HashMap<String,String>> getUserCredentials(Context c)
    {
        Cursor cr=null;  
        ArrayList<HashMap<String,String>> userArrayList=new ArrayList<HashMap<String,String>>();
        try
        {
            MyAppInfo.dbHelper=new DbHelper(c);
            cr=MyAppInfo.dbHelper.getAllTableData("UserValueTable");
            // moveToFirst before the count check lets the do-while start on the first row; an
            // empty table skips the loop.
            cr.moveToFirst();
            if(cr.getCount() > 0)
            {
                do {
                    HashMap<String,String> listData=new HashMap<String,String>();
                    String strInstallationId_From_DB=cr.getString(cr.getColumnIndex("InstallationID"));
                    String strDUplineIBO=cr.getString(cr.getColumnIndex("DUplineIBO"));
                    String strLOSStatus=cr.getString(cr.getColumnIndex("LOSStatus"));
                    String strAltEmailId=cr.getString(cr.getColumnIndex("AltEmailId"));
                    String strPinlevel=cr.getString(cr.getColumnIndex("Pinlevel"));
                    String strPUplineIBO=cr.getString(cr.getColumnIndex("PUplineIBO"));
                    String strUserId=cr.getString(cr.getColumnIndex("UserId"));
                    String strFName=cr.getString(cr.getColumnIndex("FName"));
                    String strExpiryDate=cr.getString(cr.getColumnIndex("ExpiryDate"));
                    String strIBO=cr.getString(cr.getColumnIndex("IBO"));
                    String strOrigCCode=cr.getString(cr.getColumnIndex("OrigCCode"));
                    String strLastLoginDate=cr.getString(cr.getColumnIndex("LastLoginDate"));
                    String strLName=cr.getString(cr.getColumnIndex("LName"));
                    String strUplineValidated=cr.getString(cr.getColumnIndex("UplineValidated"));
                    String strPUplineName=cr.getString(cr.getColumnIndex("PUplineName"));
                    String strEmailId=cr.getString(cr.getColumnIndex("EmailId"));
                    String strDateRegistered=cr.getString(cr.getColumnIndex("DateRegistered"));
                    String strPhone=cr.getString(cr.getColumnIndex("Phone"));
                    String strCCode=cr.getString(cr.getColumnIndex("CCode"));
                    String strUserType=cr.getString(cr.getColumnIndex("UserType"));
                    String strDUplineName=cr.getString(cr.getColumnIndex("DUplineName"));
                    String strUsername=cr.getString(cr.getColumnIndex("Username"));


                    listData.put("InstallationID", strInstallationId_From_DB);
                    listData.put("DUplineIBO", strDUplineIBO);
                    listData.put("LOSStatus", strLOSStatus);
                    listData.put("AltEmailId", strAltEmailId);
                    listData.put("Pinlevel", strPinlevel);
                    listData.put("PUplineIBO", strPUplineIBO);
                    listData.put("UserId", strUserId );
                    listData.put("FName", strFName);
                    listData.put("ExpiryDate", strExpiryDate);
                    listData.put("IBO",strIBO);
                    listData.put("OrigCCode",strOrigCCode );
                    listData.put("LastLoginDate", strLastLoginDate);
                    listData.put("LName", strLName);
                    listData.put("UplineValidated", strUplineValidated);
                    listData.put("PUplineName",strPUplineName);
                    listData.put("EmailId", strEmailId);
                    listData.put("DateRegistered", strDateRegistered );
                    listData.put("Phone", strPhone);
                    listData.put("CCode",strCCode );
                    listData.put("UserType",strUserType );
                    listData.put("DUplineName",strDUplineName);
                    listData.put("Username", strUsername);

                    

                    userArrayList.add(listData);

                }while(cr.moveToNext());
            }


        } catch(NullPointerException e)
        {

        }
        finally
        {
            cr.close();
            MyAppInfo.dbHelper.Close_Database("MyAppInfo getUserCredentials");
        }
        return userArrayList;
    }


    /**
     * Returns one named column from the row the CountryValueTable cursor stands on, or an empty
     * string when the table is empty. The columns available are the 12 written by
     * InsertCountryValues.
     */
    public static String getCEPCountryInfo(Context c, String strColumnName)
    {
        String strPosition="";
        MyAppInfo.dbHelper=new DbHelper(c);
        Cursor mcursor=MyAppInfo.dbHelper.getAllTableData("CountryValueTable");
        if(mcursor.getCount()>0)
        {
            strPosition = mcursor.getString(mcursor.getColumnIndex(strColumnName));
        }
        MyAppInfo.dbHelper.Close_Database("MyAppInfo getCEPCountryInfo");
        return strPosition;
    }
    /**
     * Insert-or-update in CEPPackageTable, keyed on CepSubID. An update rewrites all 11 columns,
     * the key included, with the values given. Nothing is returned; the row id is only logged.
     */
    public static void InsertOrUpdateCEPPackageTable(Context c, String strSubDate, String strCepSubID , String strSubscribedTill,
                                                     String strSubStatus, String strTitleEN, String strMonthAvailable ,
                                                     String strTitleLO,String strDescLO, String strDescEN ,
                                                     String strCepAlbumArtThumb, String strMonthSubScribed)
    {
        long rowId=0;
        MyAppInfo.dbHelper=new DbHelper(c);
        Cursor mCursor=MyAppInfo.dbHelper.getData("CEPPackageTable", "CepSubID", "CepSubID", strCepSubID);
        if(mCursor.getCount()>0)
        {
            ContentValues mUpdateContentValues=new ContentValues();
            mUpdateContentValues.put("SubDate", strSubDate);
            mUpdateContentValues.put("CepSubID", strCepSubID);
            mUpdateContentValues.put("SubscribedTill", strSubscribedTill);
            mUpdateContentValues.put("SubStatus", strSubStatus);
            mUpdateContentValues.put("TitleEN", strTitleEN);
            mUpdateContentValues.put("MonthAvailable", strMonthAvailable);
            mUpdateContentValues.put("TitleLO", strTitleLO);
            mUpdateContentValues.put("DescLO", strDescLO);

			mUpdateContentValues.put("DescEN", strDescEN);		
			mUpdateContentValues.put("CepAlbumArtThumb", strCepAlbumArtThumb);
			mUpdateContentValues.put("MonthSubScribed", strMonthSubScribed);

            rowId = MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "CEPPackageTable",
					"CepSubID", strCepSubID);
            Log.i(TAG, "InsertOrUpdateCEPPackageTable update Value:" + rowId);
        }
        else
		{
            ContentValues mContentValues=new ContentValues();
            mContentValues.put("SubDate", strSubDate);
            mContentValues.put("CepSubID", strCepSubID);
            mContentValues.put("SubscribedTill", strSubscribedTill);
            mContentValues.put("SubStatus", strSubStatus);
            mContentValues.put("TitleEN", strTitleEN);
            mContentValues.put("MonthAvailable", strMonthAvailable);
            mContentValues.put("TitleLO", strTitleLO);
            mContentValues.put("DescLO", strDescLO);		
			mContentValues.put("DescEN", strDescEN);		
			mContentValues.put("CepAlbumArtThumb", strCepAlbumArtThumb);
			mContentValues.put("MonthSubScribed", strMonthSubScribed);
			rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "CEPPackageTable");
			Log.i(TAG, "InsertOrUpdateCEPPackageTable insert Value:" + rowId);
		}
		if (mCursor != null)
		{
			mCursor.close();
		}
		MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateCEPPackageTable");
		
	}
	
	 /**
	  * Insert-or-update in CepMonthTable, keyed on CepFileID, writing the month fields and the
	  * file fields together. getCepSearchData later drops rows whose CepFileID or CepMonthID is
	  * null, so a row saved with either value missing is kept here but never found by search.
	  */
	 public static void InsertOrUpdateCepMonthTable(Context c, String strCepMonthID, String strCepMonth, String strCepMonthValue,
							String strFileTitle, String strFileWidth, String strFileAuthor, String strFileDesc,
							String strFileKey, String strFileHeight, String strFileDuration, String strFileExt,
							String strCepFileID)
	    {
	        long rowId=0;
	        MyAppInfo.dbHelper=new DbHelper(c);
	        Cursor mCursor=MyAppInfo.dbHelper.getData("CepMonthTable", "CepFileID", "CepFileID", strCepFileID);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();
	            mUpdateContentValues.put("CepMonthID", strCepMonthID);		
				mUpdateContentValues.put("CepMonth", strCepMonth);
				mUpdateContentValues.put("CepMonthValue", strCepMonthValue);		
				mUpdateContentValues.put("FileTitle", strFileTitle);		
				mUpdateContentValues.put("FileWidth",strFileWidth);		
				mUpdateContentValues.put("FileAuthor",strFileAuthor);		
				mUpdateContentValues.put("FileDesc",strFileDesc);		
				mUpdateContentValues.put("FileKey",strFileKey);		
				mUpdateContentValues.put("FileHeight", strFileHeight);		
				mUpdateContentValues.put("FileDuration",strFileDuration);		
				mUpdateContentValues.put("FileExt", strFileExt);		
				mUpdateContentValues.put("CepFileID", strCepFileID);
				rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "CepMonthTable",
						    "CepFileID", strCepFileID);
				Log.i(TAG, "InsertOrUpdateCepMonthTable update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();
	            mContentValues.put("CepMonthID", strCepMonthID);		
				mContentValues.put("CepMonth", strCepMonth);
				mContentValues.put("CepMonthValue", strCepMonthValue);		
				mContentValues.put("FileTitle", strFileTitle);		
				mContentValues.put("FileWidth",strFileWidth);		
				mContentValues.put("FileAuthor",strFileAuthor);		
				mContentValues.put("FileDesc",strFileDesc);		
				mContentValues.put("FileKey",strFileKey);		
				mContentValues.put("FileHeight", strFileHeight);		
				mContentValues.put("FileDuration",strFileDuration);		
				mContentValues.put("FileExt", strFileExt);		
				mContentValues.put("CepFileID", strCepFileID);	
				rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "CepMonthTable");
				Log.i(TAG, "InsertOrUpdateCepMonthTable insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close();  
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateCepMonthTable");
	        
	    }
	    
	    /**
	     * Insert-or-update in MediaCustTable, keyed on CustCatID; all seven columns are rewritten
	     * on update.
	     */
	    public static void InsertOrUpdateMediaCustTable(Context c, String strTitleEN, String strSortRank, String strDescEN,
								String strTitleLO, String strCustCatID, String strDescLO,
								String strIsDefault)
	    {
	        long rowId=0;
	        MyAppInfo.dbHelper=new DbHelper(c);
	        Cursor mCursor=MyAppInfo.dbHelper.getData("MediaCustTable", "CustCatID", "CustCatID", strCustCatID);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();
	            mUpdateContentValues.put("TitleEN", strTitleEN);
	            mUpdateContentValues.put("SortRank", strSortRank);
	            mUpdateContentValues.put("DescEN",strDescEN);
	            mUpdateContentValues.put("TitleLO", strTitleLO);
				mUpdateContentValues.put("CustCatID", strCustCatID);		
				mUpdateContentValues.put("DescLO", strDescLO);		
				mUpdateContentValues.put("IsDefault", strIsDefault);
				
				rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "MediaCustTable",
						"CustCatID", strCustCatID);
				Log.i(TAG, "InsertOrUpdateMediaCustTable update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();
	            mContentValues.put("TitleEN", strTitleEN);
	            mContentValues.put("SortRank", strSortRank);
	            mContentValues.put("DescEN",strDescEN);
	            mContentValues.put("TitleLO", strTitleLO);
				mContentValues.put("CustCatID", strCustCatID);		
				mContentValues.put("DescLO", strDescLO);		
				mContentValues.put("IsDefault", strIsDefault);
				
				rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "MediaCustTable");
				Log.i(TAG, "InsertOrUpdateMediaCustTable insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close();
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateMediaCustTable");
	        
	    }
	    
	    
		/**
		 * Insert-or-update in MediaWebTable, keyed on WebCatID; all six columns are rewritten on
		 * update.
		 */
		public static void InsertOrUpdateMediaWebTable(Context c, String strWCContentEN,String strWCNameEN,
											String strWCContentLO, String strWCNameLO, String strWebCatID, String strWCRanking)
	    {
	        long rowId=0;
	        MyAppInfo.dbHelper=new DbHelper(c);
	        Cursor mCursor=MyAppInfo.dbHelper.getData("MediaWebTable", "WebCatID", "WebCatID", strWebCatID);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();
	            mUpdateContentValues.put("WCContentEN", strWCContentEN);
	            mUpdateContentValues.put("WCNameEN", strWCNameEN);
	            mUpdateContentValues.put("WCContentLO",strWCContentLO);
	            mUpdateContentValues.put("WCNameLO", strWCNameLO);
	            mUpdateContentValues.put("WebCatID", strWebCatID);
	            mUpdateContentValues.put("WCRanking", strWCRanking);		
	            
	            rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "MediaWebTable", 
	            										"WebCatID", strWebCatID);
	            Log.i(TAG, "InsertOrUpdateMediaWebTable update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();
	            mContentValues.put("WCContentEN", strWCContentEN);
	            mContentValues.put("WCNameEN", strWCNameEN);
	            mContentValues.put("WCContentLO",strWCContentLO);
	            mContentValues.put("WCNameLO", strWCNameLO);
	            mContentValues.put("WebCatID", strWebCatID);
	            mContentValues.put("WCRanking", strWCRanking);		
	            
	            rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "MediaWebTable");
	            Log.i(TAG, "InsertOrUpdateMediaWebTable insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close(); 
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateMediaWebTable");
	        
	    }

		/**
		 * Insert-or-update in MediaItemMastTable, keyed on ItemId. This is the table behind
		 * getMediaSearchData, both getMediaItemDataDB variants, getItemIdDB and
		 * getMediaItemValueDB. An update rewrites all 20 columns, ReadStatus included, so a caller
		 * refreshing item data must pass the current read state to keep it. Items saved with a
		 * null CustCatID stay in the table but are skipped by the three list readers.
		 */
		public static void InsertOrUpdateMediaItemMastTable(Context c,String strBioName,String strMediaWidth,String strWebCatID,
							String strCustCatID,String strGeneric,String strItemCode,String strItemType, String strBioID,
							String strDuration,String strItemTitleEN, String strDateCreated,String strItemExt,
							String strItemTitleLO, String strItemId, String strExcCatRanking, String strExpiry,
							String strMediaHeight,String strMediaKey, String strAppDownload, String strreadstatus)
	    {
	        long rowId=0;
	        MyAppInfo.dbHelper=new DbHelper(c);

	        Cursor mCursor=MyAppInfo.dbHelper.getData("MediaItemMastTable", "ItemId", "ItemId", strItemId);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();
	            mUpdateContentValues.put("BioName", strBioName);		
				mUpdateContentValues.put("MediaWidth", strMediaWidth);		
				mUpdateContentValues.put("WebCatID", strWebCatID);		
				mUpdateContentValues.put("CustCatID", strCustCatID);		
				mUpdateContentValues.put("Generic", strGeneric);		
				mUpdateContentValues.put("ItemCode", strItemCode);		
				mUpdateContentValues.put("ItemType", strItemType);		
				mUpdateContentValues.put("BioID", strBioID);		
				mUpdateContentValues.put("Duration", strDuration);		
				mUpdateContentValues.put("ItemTitleEN", strItemTitleEN);		
				mUpdateContentValues.put("DateCreated", strDateCreated);		
				mUpdateContentValues.put("ItemExt", strItemExt);		
				mUpdateContentValues.put("ItemTitleLO", strItemTitleLO);		
				mUpdateContentValues.put("ItemId", strItemId);		
				mUpdateContentValues.put("ExcCatRanking", strExcCatRanking);		
				mUpdateContentValues.put("Expiry", strExpiry);		
				mUpdateContentValues.put("MediaHeight", strMediaHeight);		
				mUpdateContentValues.put("MediaKey", strMediaKey);		
				mUpdateContentValues.put("AppDownload", strAppDownload);
				mUpdateContentValues.put("ReadStatus", strreadstatus );
				
				rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "MediaItemMastTable",
						"ItemId", strItemId);
				Log.i(TAG, "InsertOrUpdateMediaItemMastTable update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();
	            mContentValues.put("BioName", strBioName);		
				mContentValues.put("MediaWidth", strMediaWidth);		
				mContentValues.put("WebCatID", strWebCatID);		
				mContentValues.put("CustCatID", strCustCatID);		
				mContentValues.put("Generic", strGeneric);		
				mContentValues.put("ItemCode", strItemCode);		
				mContentValues.put("ItemType", strItemType);		
				mContentValues.put("BioID", strBioID);		
				mContentValues.put("Duration", strDuration);		
				mContentValues.put("ItemTitleEN", strItemTitleEN);		
				mContentValues.put("DateCreated", strDateCreated);		
				mContentValues.put("ItemExt", strItemExt);		
				mContentValues.put("ItemTitleLO", strItemTitleLO);		
				mContentValues.put("ItemId", strItemId);		
				mContentValues.put("ExcCatRanking", strExcCatRanking);		
				mContentValues.put("Expiry", strExpiry);		
				mContentValues.put("MediaHeight", strMediaHeight);		
				mContentValues.put("MediaKey", strMediaKey);		
				mContentValues.put("AppDownload", strAppDownload);		
				mContentValues.put("ReadStatus", strreadstatus);
				
				rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "MediaItemMastTable");
				Log.i(TAG, "InsertOrUpdateMediaItemMastTable insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close();
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateMediaItemMastTable");
	        
	    }
	    
	    
	    /**
	     * Returns the row count that DbHelper.totalRecord reports for the named table, opening and
	     * closing its own helper. Any exception reaches the caller.
	     */
	    public static long getTotalRecord(Context c,String strTableName)
	    {
	        MyAppInfo.dbHelper=new DbHelper(c);
	        long rowId=MyAppInfo.dbHelper.totalRecord(strTableName);
	        Log.d(TAG, "getTotalRecord total record Value:"+rowId);
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo getTotalRecord");
	        return rowId;
	    }
	    

	    /**
	     * A key-value store in SyncTable using the same pattern as InsertOrUpdateLoginDB, but with
	     * no try, so errors reach the caller. Returns the update or insert result.
	     */
	    public static long InsertOrUpdateSyncDB(Context c,String strSyncData,String strKey)
	    {
	        long rowId=0;
	        MyAppInfo.dbHelper=new DbHelper(c);
	        // SyncKey is both the lookup column and the update match, so each key keeps a single
	        // row as long as only this helper writes SyncTable.
	        Cursor mCursor=MyAppInfo.dbHelper.getData("SyncTable", "SyncData", "SyncKey", strKey);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();
	            mUpdateContentValues.put("SyncData", strSyncData);
	            mUpdateContentValues.put("SyncKey", strKey);
	            rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "SyncTable", 
	            										"SyncKey", strKey);
	            Log.i(TAG, "InsertOrUpdateSyncDB update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();
	            mContentValues.put("SyncData", strSyncData);
	            mContentValues.put("SyncKey", strKey);
	            rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "SyncTable");
	            Log.i(TAG, "InsertOrUpdateSyncDB insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close(); 
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertOrUpdateSyncDB");
	        return rowId;
	    }
	    
	    /**
	     * Adds one item to a playlist in PlayListCepMediaDateTable unless a row already has the
	     * same playlistid, CepFileID and ItemId. Adding an item that is already in playlist 5 a
	     * second time only logs. The other columns are copied from the arguments, and DateAdded
	     * comes from dateAdded. A NullPointerException during the lookup or insert is swallowed,
	     * and the cursor and database are closed afterwards, outside the try.
	     */
	    public static void InsertPlayListCepMediaTable(Context c, String strPlaylistid, String strCep0Media1, String strFileTitle,
                                                       String strFileWidth,String strFileAuthor, String strFileDesc, String strFileKey,
                                                       String strFileHeight, String strFileDuration,
                                                       String strFileExt,
                                                       String strCepFileID,String strCepMonthID,
                                                       String strCepMonth,String strCepMonthValue,
                                                       String strBioName,String strMediaWidth,String strWebCatID,
                                                       String strCustCatID,String strGeneric,String strItemCode,
                                                       String strItemType, String strBioID, String strDuration,
                                                       String strItemTitleEN, String strDateCreated, String strItemExt,
                                                       String strItemTitleLO, String strItemId, String strExcCatRanking,
                                                       String strExpiry, String strMediaHeight, String strMediaKey,
                                                       String strAppDownload,String dateAdded)
	    {

            Cursor mCursor1 = null;
            try {

                MyAppInfo.dbHelper=new DbHelper(c);
                // All three columns must match for a row to count as present, so the same file in
                // two different playlists gives two rows.
                mCursor1=MyAppInfo.dbHelper.getPlayListAllData
                        ("PlayListCepMediaDateTable", "playlistid", strPlaylistid,
                                "CepFileID", strCepFileID,"ItemId", strItemId);

                if(mCursor1.getCount()>0)
                {
                    Log.i(TAG, "InsertPlayListCepMediaDateTable not insert ");
                }
                else
                {
                    ContentValues mContentValues=new ContentValues();
                    mContentValues.put("playlistid", strPlaylistid);
                    mContentValues.put("Cep_0_Media_1", strCep0Media1);
                    mContentValues.put("FileTitle", strFileTitle);
                    mContentValues.put("FileWidth", strFileWidth);		
                    mContentValues.put("FileAuthor", strFileAuthor);		
                    mContentValues.put("FileDesc",strFileDesc );		
                    mContentValues.put("FileKey", strFileKey);		
                    mContentValues.put("FileHeight", strFileHeight);		
                    mContentValues.put("FileDuration", strFileDuration);		
                    mContentValues.put("FileExt", strFileExt);		
                    mContentValues.put("CepFileID", strCepFileID);
                    mContentValues.put("CepMonthID", strCepMonthID );
                    mContentValues.put("CepMonth", strCepMonth );
                    mContentValues.put("CepMonthValue", strCepMonthValue );

                    mContentValues.put("BioName", strBioName );		
                    mContentValues.put("MediaWidth", strMediaWidth);		
                    mContentValues.put("WebCatID", strWebCatID);		
                    mContentValues.put("CustCatID", strCustCatID);		
                    mContentValues.put("Generic", strGeneric);		
                    mContentValues.put("ItemCode", strItemCode);		
                    mContentValues.put("ItemType", strItemType);		
                    mContentValues.put("BioID", strBioID);		
                    mContentValues.put("Duration", strDuration);		
                    mContentValues.put("ItemTitleEN", strItemTitleEN);		
                    mContentValues.put("DateCreated", strDateCreated);		
                    mContentValues.put("ItemExt", strItemExt);		
                    mContentValues.put("ItemTitleLO", strItemTitleLO);		
                    mContentValues.put("ItemId", strItemId);		
                    mContentValues.put("ExcCatRanking", strExcCatRanking);		
                    mContentValues.put("Expiry", strExpiry);		
                    mContentValues.put("MediaHeight", strMediaHeight);		
                    mContentValues.put("MediaKey", strMediaKey);		
                    mContentValues.put("AppDownload", strAppDownload);	
                    // DateAdded is the only column not taken from the item itself;
                    // copyToPlayListDateTable passes the time of the copy.
                    mContentValues.put("DateAdded", dateAdded);
                    long rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "PlayListCepMediaDateTable");
                    Log.i(TAG, "InsertPlayListCepMediaDateTable insert Value:"+rowId);
                }

            } catch(NullPointerException e)
            {

            }

            mCursor1.close();
            MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertPlayListCepMediaDateTable");

	    }
	    
	    

	    /**
	     * Removes an item from a playlist. Rows are matched by playlistid, CepFileID and ItemId,
	     * the same three columns InsertPlayListCepMediaTable uses to refuse duplicates. The delete
	     * runs only when the lookup finds a row, and its count is logged, not returned.
	     */
	    public static void DeletePlayListCepMediaTable(Context c, String strPlaylistid, String strCep0Media1, String strFileTitle,
	    												String strFileWidth,String strFileAuthor, String strFileDesc, String strFileKey, 
	    												String strFileHeight, String strFileDuration,
	    												String strFileExt, 
	    												String strCepFileID,String strCepMonthID, 
	    												String strCepMonth,String strCepMonthValue,
	    												String strBioName,String strMediaWidth,String strWebCatID,
	    												String strCustCatID,String strGeneric,String strItemCode,
	    												String strItemType, String strBioID, String strDuration,
	    												String strItemTitleEN, String strDateCreated, String strItemExt,
	    												String strItemTitleLO, String strItemId, String strExcCatRanking, 
	    												String strExpiry, String strMediaHeight, String strMediaKey, 
	    												String strAppDownload, String dateAdded)
	    {
			Cursor mDelCursor1 = null;
			try
			{

				MyAppInfo.dbHelper=new DbHelper(c);
				mDelCursor1=MyAppInfo.dbHelper.getPlayListAllData
						("PlayListCepMediaDateTable", "playlistid", strPlaylistid,
								"CepFileID", strCepFileID, "ItemId", strItemId);
				Log.i(TAG, "DeletePlayListCepMediaDateTable delete cr.getCount() "+mDelCursor1.getCount());
				if(mDelCursor1.getCount()>0)
				{
					int rowId=MyAppInfo.dbHelper.deletebyAllField("PlayListCepMediaDateTable", "playlistid",
							strPlaylistid, "CepFileID", strCepFileID, "ItemId", strItemId);
					Log.i(TAG, "DeletePlayListCepMediaDateTable delete val "+rowId);
				}else
				{
					Log.i(TAG, "DeletePlayListCepMediaDateTable not delete");
				}
			} catch(NullPointerException e)
			{

			}

			mDelCursor1.close();

			MyAppInfo.dbHelper.Close_Database("MyAppInfo DeletePlayListCepMediaDateTable");
			
	    }
	    
	    /**
	     * Rebuilds the static playListData and playListName from PlayListTable on every call and
	     * returns playListData itself, so changes a caller makes to the returned list also change
	     * the shared field. Each map holds playlistid, playlistname and a check entry. If the
	     * query fails, the lists stay empty instead of keeping their previous contents.
	     */
	    public static ArrayList<HashMap<String,String>> getPLaylist(Context c)
	    {
	    	playListData=new ArrayList<HashMap<String,String>>();
	    	playListName = new ArrayList<String>();
			Cursor cr = null;
	    	try {

	    		MyAppInfo.dbHelper=new DbHelper(c);
	    		cr=MyAppInfo.dbHelper.getAllTableData("PlayListTable");
	    		if(cr!=null)
	    		{
	    			cr.moveToFirst();
	    			if(cr.getCount() > 0)
	    			{
	    				do {
	    					HashMap<String,String> listData=new HashMap<String,String>();

	    					String strPlayId=cr.getString(cr.getColumnIndex("playlistid"));
	    					String strPlayListName=cr.getString(cr.getColumnIndex("playlistname"));

	    					listData.put("playlistid", strPlayId);
	    					listData.put("playlistname", strPlayListName);
	    					// check is set to false on every rebuild, so selection marks do not
	    					// survive a reload.
	    					listData.put("check", "false");
	    					playListData.add(listData);
	    					// Names are added in the same pass as the maps, which keeps index i of
	    					// both lists on the same playlist.
	    					playListName.add(strPlayListName);


	    				}while(cr.moveToNext());
	    			}
	    		}
			} catch(NullPointerException e)
	    	{

	    	}

	    	cr.close();

	    	Log.d(TAG, "getPLaylist playListData "+playListData);
	    	MyAppInfo.dbHelper.Close_Database("MyAppInfo getPLaylist");
	    	return playListData;
	    }
	    
	    
	    /**
	     * Inserts one PlayListTable row holding only the given playlistname and returns
	     * InsertValuesImage's result; no playlistid is supplied here. Nothing here checks for an
	     * existing name. The in-memory check for that is checkDuplicatePlayList against
	     * playListName.
	     */
	    public static long createDeletePlayList(Context c,String strPlayListName)
	    {
	    	long rowId;
	        MyAppInfo.dbHelper=new DbHelper(c);

            ContentValues mContentValues=new ContentValues();

			mContentValues.put("playlistname", strPlayListName);
			rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "PlayListTable");
			Log.i(TAG, "createDeletePlayList insert Value:"+rowId);

	    	
	        if (MyAppInfo.dbHelper != null)
	        {
				MyAppInfo.dbHelper.Close_Database("MyAppInfo createDeletePlayList");
	        }
	        return rowId;
	    }


	   /**
	    * Searches MediaItemMastTable through DbHelper.getMediaSearchData, passing the key, the
	    * ItemTitleEN, ItemTitleLO and BioName columns, and ItemId last. Each hit becomes a map of
	    * 22 keys: the 20 stored columns plus NowPlay and DownFilePath. Rows with a null ItemId or
	    * CustCatID are left out. An empty list results when nothing matches or a
	    * NullPointerException is caught.
	    */
	   public static ArrayList<HashMap<String,String>> getMediaSearchData(Context c, String getKey)
	    {
	        Log.d(TAG, "getMediaSearchData");
	        ArrayList<HashMap<String,String>> mArrayList=new ArrayList<HashMap<String,String>>();
	        Cursor mCursor=null;
			ArrayList<String> arrItemId=new ArrayList<String>();
	        try
	        {
	            MyAppInfo.dbHelper= new DbHelper(c);
	            mCursor=MyAppInfo.dbHelper.getMediaSearchData("MediaItemMastTable", "ItemTitleEN", "ItemTitleLO",
						"BioName",getKey,"ItemId");
	            // moveToFirst before the count check lets the do-while read the first row; an
	            // empty result skips the loop.
	            mCursor.moveToFirst();
	            if(mCursor.getCount() > 0)
	            {

	                do
	                {
	                    HashMap<String,String> mHashMap=new HashMap<String,String>();
	                    String strBioName=mCursor.getString(mCursor.getColumnIndex("BioName"));
	                    String strMediaWidth =mCursor.getString(mCursor.getColumnIndex("MediaWidth"));
	                    String strWebCatID =mCursor.getString(mCursor.getColumnIndex("WebCatID"));
	                    String strCustCatID =mCursor.getString(mCursor.getColumnIndex("CustCatID"));
	                    String strGeneric =mCursor.getString(mCursor.getColumnIndex("Generic"));
	                    String strItemCode =mCursor.getString(mCursor.getColumnIndex("ItemCode"));
	                    String strItemType =mCursor.getString(mCursor.getColumnIndex("ItemType"));
	                    String strBioID =mCursor.getString(mCursor.getColumnIndex("BioID"));
	                    String strDuration =mCursor.getString(mCursor.getColumnIndex("Duration"));
	                    String strItemTitleEN =mCursor.getString(mCursor.getColumnIndex("ItemTitleEN"));
	                    String strDateCreated =mCursor.getString(mCursor.getColumnIndex("DateCreated"));
	                    String strItemExt =mCursor.getString(mCursor.getColumnIndex("ItemExt"));
	                    String strItemTitleLO =mCursor.getString(mCursor.getColumnIndex("ItemTitleLO"));
	                    String strItemId =mCursor.getString(mCursor.getColumnIndex("ItemId"));
	                    String strExcCatRanking =mCursor.getString(mCursor.getColumnIndex("ExcCatRanking"));
	                    String strExpiry =mCursor.getString(mCursor.getColumnIndex("Expiry"));
	                    String strMediaHeight =mCursor.getString(mCursor.getColumnIndex("MediaHeight"));
	                    String strMediaKey =mCursor.getString(mCursor.getColumnIndex("MediaKey"));
	                    String strAppDownload =mCursor.getString(mCursor.getColumnIndex("AppDownload"));
						String strreadstatus =mCursor.getString(mCursor.getColumnIndex("ReadStatus"));


	                    if (strItemId != null && strCustCatID != null) 
	                    {
	                        mHashMap.put("BioName", strBioName);
	                        mHashMap.put("MediaWidth", strMediaWidth);
	                        mHashMap.put("WebCatID", strWebCatID);
	                        mHashMap.put("CustCatID", strCustCatID);
	                        mHashMap.put("Generic", strGeneric);
	                        mHashMap.put("ItemCode", strItemCode);
	                        mHashMap.put("ItemType", strItemType);
	                        mHashMap.put("BioID", strBioID);
	                        mHashMap.put("Duration", strDuration);
	                        mHashMap.put("ItemTitleEN", strItemTitleEN);
	                        mHashMap.put("DateCreated", strDateCreated);
	                        mHashMap.put("ItemExt", strItemExt);
	                        mHashMap.put("ItemTitleLO", strItemTitleLO);
	                        mHashMap.put("ItemId", strItemId);
	                        mHashMap.put("ExcCatRanking", strExcCatRanking);
	                        mHashMap.put("Expiry", strExpiry);
	                        mHashMap.put("MediaHeight", strMediaHeight);
	                        mHashMap.put("MediaKey", strMediaKey);
	                        mHashMap.put("AppDownload", strAppDownload);
	                        // NowPlay and DownFilePath are not read from the table; they start as
	                        // 0 and empty in every map built here.
	                        mHashMap.put("NowPlay", "0");
	                        mHashMap.put("DownFilePath", "");
							mHashMap.put("ReadStatus", strreadstatus);
	                        mArrayList.add(mHashMap);
	               			arrItemId.add(strItemId);
	                    }

	                }while(mCursor.moveToNext());
	            }


	        } catch(NullPointerException e)
	        {

	        }
	        mCursor.close();
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo getMediaSearchData");

	        return mArrayList;
	        
	       
	    }
	    

	   /**
	    * Searches CepMonthTable through DbHelper.getCepSearchData on the FileTitle and FileAuthor
	    * columns. Each hit maps the 12 stored columns plus NowPlay set to 0. Unlike the media
	    * searches, no DownFilePath entry is added, so looking up that key on these maps returns
	    * null. Rows with a null CepFileID or CepMonthID are left out.
	    */
	   public static ArrayList<HashMap<String,String>> getCepSearchData(Context c, String getKey)
	    
	    {
	        Log.d(TAG, "getCepSearchData");
	        ArrayList<HashMap<String,String>> mArrayList=new ArrayList<HashMap<String,String>>();
	        Cursor mCursor=null;
			ArrayList<String> arrItemId=new ArrayList<String>();
	        try {

	            MyAppInfo.dbHelper=new DbHelper(c);
	            mCursor=MyAppInfo.dbHelper.getCepSearchData("CepMonthTable", "FileTitle", "FileAuthor", getKey);
	            mCursor.moveToFirst();
	            if(mCursor.getCount() > 0)
	            {

	                do {
	                    HashMap<String,String> mHashMap=new HashMap<String,String>();
	                    String strCepMonthID =mCursor.getString(mCursor.getColumnIndex("CepMonthID"));
	                    String strCepMonth =mCursor.getString(mCursor.getColumnIndex("CepMonth"));
	                    String strCepMonthValue =mCursor.getString(mCursor.getColumnIndex("CepMonthValue"));
	                    String strFileTitle=mCursor.getString(mCursor.getColumnIndex("FileTitle"));
	                    String strFileWidth =mCursor.getString(mCursor.getColumnIndex("FileWidth"));
	                    String strFileAuthor =mCursor.getString(mCursor.getColumnIndex("FileAuthor"));
	                    String strFileDesc =mCursor.getString(mCursor.getColumnIndex("FileDesc"));
	                    String strFileKey =mCursor.getString(mCursor.getColumnIndex("FileKey"));
	                    String strFileHeight =mCursor.getString(mCursor.getColumnIndex("FileHeight"));
	                    String strFileDuration =mCursor.getString(mCursor.getColumnIndex("FileDuration"));
	                    String strFileExt =mCursor.getString(mCursor.getColumnIndex("FileExt"));
	                    String strCepFileID =mCursor.getString(mCursor.getColumnIndex("CepFileID"));

	                    if (strCepFileID != null && strCepMonthID != null)
	                    {
	                        mHashMap.put("CepMonthID", strCepMonthID);
	                        mHashMap.put("CepMonth", strCepMonth);
	                        mHashMap.put("CepMonthValue", strCepMonthValue);
	                        mHashMap.put("FileTitle", strFileTitle);
	                        mHashMap.put("FileWidth", strFileWidth);
	                        mHashMap.put("FileAuthor",strFileAuthor);
	                        mHashMap.put("FileDesc",strFileDesc);
	                        mHashMap.put("FileKey",strFileKey);
	                        mHashMap.put("FileHeight", strFileHeight);
	                        mHashMap.put("FileDuration",strFileDuration);
	                        mHashMap.put("FileExt",strFileExt );
	                        mHashMap.put("CepFileID", strCepFileID);
	                        mHashMap.put("NowPlay", "0");
	                        mArrayList.add(mHashMap);
	               			arrItemId.add(strCepFileID);

	                    }


	                }while(mCursor.moveToNext());
	            }

	        } catch(NullPointerException e)
	        {

	        }
	        mCursor.close();
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo getCepSearchData");
	        
	        return mArrayList;
	    }
	    
	    
	/**
	 * Lists the MediaItemMastTable rows that DbHelper.getDataFromColumnSortByDate selects for
	 * strColumnName and strKey, passing ExcCatRanking and DateCreated as the sort columns. The
	 * maps have the same 22 keys as getMediaSearchData, with NowPlay and DownFilePath reset to 0
	 * and empty on each call. Rows with a null ItemId or CustCatID are skipped.
	 */
	public static ArrayList<HashMap<String,String>> getMediaItemDataDB(Context c,String strColumnName,String strKey)
	    
	    {
	        ArrayList<HashMap<String,String>> mArrayList=new ArrayList<HashMap<String,String>>();
			ArrayList<String> arrItemId=new ArrayList<String>();
	      Cursor  arrayCr = null;
	        try
	        {
	            MyAppInfo.dbHelper=new DbHelper(c);

				arrayCr = MyAppInfo.dbHelper.getDataFromColumnSortByDate("MediaItemMastTable", strColumnName,
	            		strKey,"ExcCatRanking","DateCreated");

	            arrayCr.moveToFirst();
	            if(arrayCr.getCount() > 0)
	            {


	                do{
	                    HashMap<String,String> mHashMap=new HashMap<String,String>();

	                    String strBioName=arrayCr.getString(arrayCr.getColumnIndex("BioName"));
	                    String strMediaWidth =arrayCr.getString(arrayCr.getColumnIndex("MediaWidth"));
	                    String strWebCatID =arrayCr.getString(arrayCr.getColumnIndex("WebCatID"));
	                    String strCustCatID =arrayCr.getString(arrayCr.getColumnIndex("CustCatID"));
	                    String strGeneric =arrayCr.getString(arrayCr.getColumnIndex("Generic"));
	                    String strItemCode =arrayCr.getString(arrayCr.getColumnIndex("ItemCode"));
	                    String strItemType =arrayCr.getString(arrayCr.getColumnIndex("ItemType"));
	                    String strBioID =arrayCr.getString(arrayCr.getColumnIndex("BioID"));
	                    String strDuration =arrayCr.getString(arrayCr.getColumnIndex("Duration"));
	                    String strItemTitleEN =arrayCr.getString(arrayCr.getColumnIndex("ItemTitleEN"));
	                    String strDateCreated =arrayCr.getString(arrayCr.getColumnIndex("DateCreated"));
	                    String strItemExt =arrayCr.getString(arrayCr.getColumnIndex("ItemExt"));
	                    String strItemTitleLO =arrayCr.getString(arrayCr.getColumnIndex("ItemTitleLO"));
	                    String strItemId =arrayCr.getString(arrayCr.getColumnIndex("ItemId"));
	                    String strExcCatRanking =arrayCr.getString(arrayCr.getColumnIndex("ExcCatRanking"));
	                    String strExpiry =arrayCr.getString(arrayCr.getColumnIndex("Expiry"));
	                    String strMediaHeight =arrayCr.getString(arrayCr.getColumnIndex("MediaHeight"));
	                    String strMediaKey =arrayCr.getString(arrayCr.getColumnIndex("MediaKey"));
	                    String strAppDownload =arrayCr.getString(arrayCr.getColumnIndex("AppDownload"));
						String strreadstatus =arrayCr.getString(arrayCr.getColumnIndex("ReadStatus"));

	                    if (strItemId != null && strCustCatID != null) 
	                    {

	                        mHashMap.put("BioName", strBioName);
	                        mHashMap.put("MediaWidth", strMediaWidth);
	                        mHashMap.put("WebCatID", strWebCatID);
	                        mHashMap.put("CustCatID", strCustCatID);
	                        mHashMap.put("Generic", strGeneric);
	                        mHashMap.put("ItemCode", strItemCode);
	                        mHashMap.put("ItemType", strItemType);
	                        mHashMap.put("BioID", strBioID);
	                        mHashMap.put("Duration", strDuration);
	                        mHashMap.put("ItemTitleEN", strItemTitleEN);
	                        mHashMap.put("DateCreated", strDateCreated);
	                        mHashMap.put("ItemExt", strItemExt);
	                        mHashMap.put("ItemTitleLO", strItemTitleLO);
	                        mHashMap.put("ItemId", strItemId);
	                        mHashMap.put("ExcCatRanking", strExcCatRanking);
	                        mHashMap.put("Expiry", strExpiry);
	                        mHashMap.put("MediaHeight", strMediaHeight);
	                        mHashMap.put("MediaKey", strMediaKey);
	                        mHashMap.put("NowPlay", "0");
	                        mHashMap.put("DownFilePath", "");
	                        mHashMap.put("AppDownload", strAppDownload);
							mHashMap.put("ReadStatus", strreadstatus);

	                        mArrayList.add(mHashMap);
	               			arrItemId.add(strItemId);

	                    }
	                }while(arrayCr.moveToNext());
	            }
	        } catch(NullPointerException e)
	        {

	        }

			arrayCr.close();
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo getMediaItemDataDB");

	        return mArrayList;
	    }


	/**
	 * Works like getMediaItemDataDB, but DbHelper.getDataFromColumn1_Or_Column2 receives one
	 * column and two key values, with the same ExcCatRanking and DateCreated sort columns. The
	 * maps carry the same 22 keys and go through the same null-id filtering.
	 */
	public static ArrayList<HashMap<String,String>> getMediaItemDataDB_NewRelease(Context c, String getColomn1, String getKey1,String getKey2)
	    {

	    	 Cursor mCursor=null;

	    	ArrayList<HashMap<String,String>> mediaLibList = new ArrayList<HashMap<String,String>>();
			ArrayList<String> arrItemId=new ArrayList<String>();
	    	try
	    	{
	    		MyAppInfo.dbHelper=new DbHelper(c);

				mCursor = MyAppInfo.dbHelper.getDataFromColumn1_Or_Column2
						("MediaItemMastTable", getColomn1, getKey1, getKey2, "ExcCatRanking", "DateCreated");

				mCursor.moveToFirst();
	    		if (mCursor.getCount() > 0)
	    		{
	    			do {
	    				HashMap<String, String> listData = new HashMap<String, String>();

	    				String strBioName = mCursor.getString(mCursor.getColumnIndex("BioName"));
	    				String strMediaWidth = mCursor.getString(mCursor.getColumnIndex("MediaWidth"));
	    				String strWebCatID = mCursor.getString(mCursor.getColumnIndex("WebCatID"));
	    				String strCustCatID = mCursor.getString(mCursor.getColumnIndex("CustCatID"));
	    				String strGeneric = mCursor.getString(mCursor.getColumnIndex("Generic"));
	    				String strItemCode = mCursor.getString(mCursor.getColumnIndex("ItemCode"));
	    				String strItemType = mCursor.getString(mCursor.getColumnIndex("ItemType"));
	    				String strBioID = mCursor.getString(mCursor.getColumnIndex("BioID"));
	    				String strDuration = mCursor.getString(mCursor.getColumnIndex("Duration"));
	    				String strItemTitleEN = mCursor.getString(mCursor.getColumnIndex("ItemTitleEN"));
	    				String strDateCreated = mCursor.getString(mCursor.getColumnIndex("DateCreated"));
	    				String strItemExt = mCursor.getString(mCursor.getColumnIndex("ItemExt"));
	    				String strItemTitleLO = mCursor.getString(mCursor.getColumnIndex("ItemTitleLO"));
	    				String strItemId = mCursor.getString(mCursor.getColumnIndex("ItemId"));
	    				String strExcCatRanking = mCursor.getString(mCursor.getColumnIndex("ExcCatRanking"));
	    				String strExpiry = mCursor.getString(mCursor.getColumnIndex("Expiry"));
	    				String strMediaHeight = mCursor.getString(mCursor.getColumnIndex("MediaHeight"));
	    				String strMediaKey = mCursor.getString(mCursor.getColumnIndex("MediaKey"));
	    				String strAppDownload = mCursor.getString(mCursor.getColumnIndex("AppDownload"));
						String strreadstatus =mCursor.getString(mCursor.getColumnIndex("ReadStatus"));

	    				if (strItemId != null && strCustCatID != null) {

	    					listData.put("BioName", strBioName);
	    					listData.put("MediaWidth", strMediaWidth);
	    					listData.put("WebCatID", strWebCatID);
	    					listData.put("CustCatID", strCustCatID);
	    					listData.put("Generic", strGeneric);
	    					listData.put("ItemCode", strItemCode);
	    					listData.put("ItemType", strItemType);
	    					listData.put("BioID", strBioID);
	    					listData.put("Duration", strDuration);
	    					listData.put("ItemTitleEN", strItemTitleEN);
	    					listData.put("DateCreated", strDateCreated);
	    					listData.put("ItemExt", strItemExt);
	    					listData.put("ItemTitleLO", strItemTitleLO);
	    					listData.put("ItemId", strItemId);
	    					listData.put("ExcCatRanking", strExcCatRanking);
	    					listData.put("Expiry", strExpiry);
	    					listData.put("MediaHeight", strMediaHeight);
	    					listData.put("MediaKey", strMediaKey);
	    					listData.put("NowPlay", "0");
	    					listData.put("DownFilePath", "");
	    					listData.put("AppDownload", strAppDownload);
							listData.put("ReadStatus", strreadstatus);

	    					mediaLibList.add(listData);
	               			arrItemId.add(strItemId);

	    				}
	    			} while (mCursor.moveToNext());
	    		}

	    	} catch(NullPointerException e)
	    	{
	    		
	    	}



	    	mCursor.close();


	    	MyAppInfo.dbHelper.Close_Database("MyAppInfo getMediaItemDataDB_NewRelease");

	    	return mediaLibList;
	    	
	    	
	    }

	/**
	 * Counts the PlayListCepMediaDateTable rows that DbHelper.getPlayListFromData selects with the
	 * two column-value pairs. Returns -1 when a NullPointerException is caught, which keeps a
	 * failure apart from 0, a valid count meaning no row matched.
	 */
	public static int getPlayListFromData(Context c, String col1, String val1, String col2, String val2)
	    {
			int count = -1;
			 Log.d(TAG, "getPlayListFromData col1 "+col1+" val1 "+val1+" col2 "+col2+" val2 "+val2);
	        try
	        {
	           
	            MyAppInfo.dbHelper=new DbHelper(c);
	            Cursor cr = MyAppInfo.dbHelper.getPlayListFromData("PlayListCepMediaDateTable", col1, val1, col2, val2);
	            // The cursor is used only for its row count and is closed right away.
	            count = cr.getCount();
	            cr.close();
	            MyAppInfo.dbHelper.Close_Database("MyAppInfo getPlayListFromData");

	        } catch(NullPointerException e)
	        {
				Log.e("MyAppInfo", "getPlayListFromData NullPointerException e "+e);
	        }
	     
	        return count;
	    }
	    
	    
	 /**
	  * Makes sure PlayListTable holds at least one playlist. When checkEmpty reports rows, their
	  * count is returned and nothing is written, so with 3 playlists the result is 3. When it
	  * reports 0, a playlist named strPlayListName is inserted and the insert result is returned.
	  * A negative report from checkEmpty leaves rowId at 0 with no insert.
	  */
	 public static long checkFavouritePlayList(Context c,String strPlayListName)
	    {
	        long rowId=0;
	        
	    	MyAppInfo.dbHelper=new DbHelper(c);
	    	int intCount = MyAppInfo.dbHelper.checkEmpty("PlayListTable");

	    	if (intCount > 0)
	    	{
	    		rowId = intCount;
	    		Log.i(TAG, "checkPlayList update Value:"+rowId);
	    	} else if (intCount == 0)
	    	{
	    		ContentValues mContentValues=new ContentValues();
                mContentValues.put("playlistname", strPlayListName);
                rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "PlayListTable");
                Log.i(TAG, "checkPlayList insert Value:"+rowId);
	    	}
	        
	        if (MyAppInfo.dbHelper != null)
	        {
				MyAppInfo.dbHelper.Close_Database("MyAppInfo checkFavouritePlayList");
	        }
	        return rowId;
	    }
	    
	    /**
	     * Asks DbHelper to drop its tables, then closes the database; which tables go is decided
	     * inside dropAllTable.
	     */
	    public static void DropAllTableData(Context con) {
	    	MyAppInfo.dbHelper=new DbHelper(con);
	    	MyAppInfo.dbHelper.dropAllTable();
	    	MyAppInfo.dbHelper.Close_Database("MyAppInfo DropAllTableData");
	    }
	    
	    
	    // Removes the playlist and its entries; returns the count deleted from PlayListTable
	    public static int deletePlaylist(Context con, String strPlaylistid) 
	    {
	    	int deleteValue;
	    	MyAppInfo.dbHelper=new DbHelper(con);
	    	
	    	// The playlist row goes first and its entries second, both matched on the same
	    	// playlistid. Only the first count is returned, so a playlist with no entries still
	    	// returns its own row count.
	    	deleteValue = MyAppInfo.dbHelper.deleteField("PlayListTable", "playlistid", strPlaylistid);
            Log.e(TAG, "deletePlaylist PlayListTable Deleted: "+deleteValue);

            int deleteEntryValue = MyAppInfo.dbHelper.deleteField("PlayListCepMediaDateTable", "playlistid", strPlaylistid);
            Log.e(TAG, "deletePlaylist PlayListCepMediaDateTable Deleted: "+deleteEntryValue);

            MyAppInfo.dbHelper.Close_Database("MyAppInfo deletePlaylist");

	    	return deleteValue;

	    }

	/**
	 * Deletes the strTable rows that deleteField matches on the strFild column and strFildVal, and
	 * returns the count deleteField reports.
	 */
	public static int deleteTablelist(Context con, String strTable, String strFild, String strFildVal) 
	{
		int deleteValue;
	    	MyAppInfo.dbHelper=new DbHelper(con); 	    	
	    	deleteValue = MyAppInfo.dbHelper.deleteField(strTable, strFild, strFildVal);
            Log.e(TAG, "deleteTablelist "+strTable+" Deleted: value count "+deleteValue);

            MyAppInfo.dbHelper.Close_Database("MyAppInfo deleteTablelist");
	    	return deleteValue;
	    }

	/**
	 * Clears strTable through deleteTable and returns the count it reports.
	 */
	public static int deleteAllTableData(Context con, String strTable)
	    {
	    	int deleteValue;
	    	MyAppInfo.dbHelper=new DbHelper(con);
	    	deleteValue = MyAppInfo.dbHelper.deleteTable(strTable);
            Log.e(TAG, "deleteAllTableData "+strTable+" Deleted: value count "+deleteValue);

            MyAppInfo.dbHelper.Close_Database("MyAppInfo deleteAllTableData");
	    	return deleteValue;

	    }
	    
	    /**
	     * Insert-or-update in PlayListTable, keyed on playlistid. An existing id gets the new
	     * name. An unknown id is inserted with that id written explicitly, unlike
	     * createDeletePlayList, which leaves the id out.
	     */
	    public static long UpdatePlayListDB(Context c,String strPlayListName,String strPlayId)
	    {
	        long rowId=0;

	        MyAppInfo.dbHelper=new DbHelper(c);
	        Cursor mCursor=MyAppInfo.dbHelper.getData("PlayListTable", "playlistname", "playlistid", strPlayId);
	        if(mCursor.getCount()>0)
	        {
	            ContentValues mUpdateContentValues=new ContentValues();		
				mUpdateContentValues.put("playlistname", strPlayListName);
				mUpdateContentValues.put("playlistid", strPlayId);
				
				rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "PlayListTable", 
						"playlistid", strPlayId);
				Log.i(TAG, "UpdatePlayListDB update Value:"+rowId);
	        }
	        else
	        {
	            ContentValues mContentValues=new ContentValues();

				mContentValues.put("playlistname", strPlayListName);
				mContentValues.put("playlistid", strPlayId);
				rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "PlayListTable");
				Log.i(TAG, "UpdatePlayListDB insert Value:"+rowId);
	        }
	        if (mCursor != null)
	        {
	            mCursor.close();
	        }
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo UpdatePlayListDB");
	        return rowId;
	    }
	    
		/**
		 * Collects the non-null values of one MediaItemMastTable column in cursor order.
		 * Duplicates are kept, so a value shared by many items appears many times. The list is
		 * empty for an empty table or after a caught NullPointerException.
		 */
		public static ArrayList<String> getItemIdDB(Context c, String strColoname)
		 {
			 	Cursor cr=null;
			 	ArrayList<String> ItemIdArrayList=new ArrayList<String>();
				try {
					MyAppInfo.dbHelper=new DbHelper(c);
					cr=MyAppInfo.dbHelper.getColumnData("MediaItemMastTable", strColoname);
					cr.moveToFirst();
					if(cr.getCount() > 0)
					{

						do {

							String strItemIdFromDataBase =cr.getString(cr.getColumnIndex(strColoname));
							if (strItemIdFromDataBase!=null)
							{
								ItemIdArrayList.add(strItemIdFromDataBase);
							}
								
						}while(cr.moveToNext());
					}

				} catch(NullPointerException e)
				{

				}
				cr.close();
				MyAppInfo.dbHelper.Close_Database("MyAppInfo getItemIdDB");
				return ItemIdArrayList;
			 
			 
			 
		 }

		/**
		 * Returns one column of the MediaItemMastTable row whose ItemId is Key. The loop visits
		 * every matching row and overwrites the result each time, so when two rows share an ItemId
		 * the last one's value is returned. No match gives an empty string.
		 */
		public static String getMediaItemValueDB(Context c,String strColomnName,String Key)
		 
		 {

			 Cursor cursor = null;
			 String strTextResult = "";
			 try
			 {
				 MyAppInfo.dbHelper=new DbHelper(c);
				 cursor = MyAppInfo.dbHelper.getData("MediaItemMastTable", strColomnName, "ItemId", Key);
				 cursor.moveToFirst();
				 if(cursor.getCount() > 0)
				 {

					 do {
						 strTextResult = cursor.getString(cursor.getColumnIndex(strColomnName));
					 }while(cursor.moveToNext());
				 }


			} catch(NullPointerException e)
			 {

			 }
			 cursor.close();
			 MyAppInfo.dbHelper.Close_Database("MyAppInfo getMediaItemValueDB");
			 return strTextResult;
		 }

		 public static ArrayList<String> getDownItemIdDB_notuse(String Key)
		 {
			 ArrayList<String> tempArrayItemId=new ArrayList<String>();
			 return tempArrayItemId;
		 }


	/**
	 * Always inserts a new NotificationTable row with the five given fields and never checks for
	 * an existing message, so the same notification saved twice gives two rows.
	 * getUnReadNotification counts the rows whose read_status is 0.
	 */
	public static void InsertNotificationTable(Context c, String strMessage, String strMsg_type, String strTime,
											   String strMsg_cat, String strRead_status)
	    {

		Log.e(TAG, "InsertNotificationTable strMessage" +strMessage+" strMsg_type "+strMsg_type+
				" strTime "+strTime+" strMsg_cat "+strMsg_cat+" strRead_status "+strRead_status);
		MyAppInfo.dbHelper=new DbHelper(c);

		ContentValues mContentValues=new ContentValues();

		mContentValues.put("message", strMessage);
		mContentValues.put("msg_type", strMsg_type);
		mContentValues.put("time", strTime);
		mContentValues.put("msg_cat", strMsg_cat);
		mContentValues.put("read_status", strRead_status);

		long rowId=MyAppInfo.dbHelper.InsertValuesImage(mContentValues, "NotificationTable");
		Log.e(TAG, "InsertNotificationTable insert Value:"+rowId);

		MyAppInfo.dbHelper.Close_Database("MyAppInfo InsertNotificationTable");

	    }

	     /**
	      * Rewrites all fields of the NotificationTable row with the given notificationid. When no
	      * such row exists, nothing is written and 0 is returned; unlike most helpers here, it
	      * never inserts.
	      */
	     public static long UpdateNotificationTable(Context c,
				String strNotificationid,String strMessage, String strMsg_type,
				String strTime, String strMsg_cat, String strRead_status)
          {
              long rowId=0;
              MyAppInfo.dbHelper=new DbHelper(c);
              Cursor mCursor=MyAppInfo.dbHelper.getData("NotificationTable", "notificationid", "notificationid", strNotificationid);
              if(mCursor.getCount()>0)
              {
            	  ContentValues mUpdateContentValues=new ContentValues();
					  mUpdateContentValues.put("message", strMessage);
					  mUpdateContentValues.put("msg_type",strMsg_type);
					  mUpdateContentValues.put("time", strTime);		
					  mUpdateContentValues.put("msg_cat",strMsg_cat);
					  mUpdateContentValues.put("read_status", strRead_status);		
					  mUpdateContentValues.put("notificationid", strNotificationid);
					  
					  rowId=MyAppInfo.dbHelper.updateTable(mUpdateContentValues, "NotificationTable",
							  "notificationid", strNotificationid);
					  Log.e(TAG, "UpdateNotificationTable update Value:"+rowId);
              } else
              {
            	  Log.e(TAG, "UpdateNotificationTable else update Value:");
              }
              if (mCursor != null)
              {
                  mCursor.close();
              }
              MyAppInfo.dbHelper.Close_Database("MyAppInfo UpdateNotificationTable");
              
              return rowId;
          }

		/**
		 * Counts unread notifications, meaning rows whose read_status is 0 and whose message is
		 * non-null. With rows (0, text), (1, text) and (0, null) the result is 1. Rows come in
		 * descending notificationid order, which does not change the count. A caught
		 * NullPointerException returns the count reached so far.
		 */
		public static int getUnReadNotification(Context c)
	    {

	        Cursor cr=null;
	       ArrayList<String> arrUnReadList = new ArrayList<String>();
	        try
	        {

	            MyAppInfo.dbHelper=new DbHelper(c);
				cr= MyAppInfo.dbHelper.getAllTableData_Desc("NotificationTable", "notificationid");
				cr.moveToFirst();
	            if(cr.getCount() > 0)
	            {
	                do {
						String strReadStatus =cr.getString(cr.getColumnIndex("read_status"));
	                    String strNotificationid=cr.getString(cr.getColumnIndex("notificationid"));
	                    String strMessage=cr.getString(cr.getColumnIndex("message"));
	                    String strMsg_type=cr.getString(cr.getColumnIndex("msg_type"));
	                    String strTime=cr.getString(cr.getColumnIndex("time"));
	                    String strMsg_cat=cr.getString(cr.getColumnIndex("msg_cat"));
	                    String strRead_status =cr.getString(cr.getColumnIndex("read_status"));

						Log.e(TAG, "getUnReadNotification strReadStatus "+strRead_status);
	                    
	                    Log.e(TAG, " getUnReadNotification strMsg_type "+strMsg_type+" msg_cat "+strMsg_cat+
	                    		" strMessage "+strMessage+" strReadStatus "+strRead_status+" strNotiId "+strNotificationid+
	                    		" strTime "+strTime);
	                    
	                    // A row needs both a non-null read_status and a non-null message to be
	                    // counted; a null status is not treated as unread.
	                    if (strRead_status!=null) 
	                    {
		                    	if (strMessage!=null)
		                    	{
		                    		if ((strRead_status.equalsIgnoreCase("0")))
		                    		{
										arrUnReadList.add(strRead_status);
		                    		}
		                    	}
	                    }

	                   
	                }while(cr.moveToNext());
	            }
	        } catch(NullPointerException e)
	        {

	        }
	        
			cr.close();
			 
	        MyAppInfo.dbHelper.Close_Database("MyAppInfo getUnReadNotification");
	        
			 return arrUnReadList.size();

      }

		/**
		 * Decides whether another download may start. The limit is Download_Limit from the
		 * preferences, or 3 when that is unset. With no downList, or fewer entries in it than the
		 * limit, the answer is true. Otherwise only the false entries of downTrueList are counted,
		 * and the answer becomes false once they reach the limit. With limit 3, a downTrueList of
		 * false, false, true, false gives false, while false, true, true, false gives true.
		 */
		public static boolean getCurrentDownloads(Context c)
		{
			boolean download = true;
			Log.i(HOMETAG, "MyAppInfo getCurrentDownloads "+c);
			int downLimitVal=3;
			MyAppInfo.sharedPref=c.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
			if (MyAppInfo.sharedPref.contains("Download_Limit"))
			{
				downLimitVal = MyAppInfo.sharedPref.getInt("Download_Limit", 3);
				Log.e(HOMETAG, "MyAppInfo getCurrentDownloads downLimitVal "+downLimitVal);
			}

			// With downList null, the other lists are never touched and the download is allowed.
			if (MyAppInfo.downList != null) {
				Log.e(HOMETAG, "MyAppInfo " +
						"MyAppInfo.downList size " + MyAppInfo.downList.size()+" downTrueList size "+
				MyAppInfo.downTrueList.size()+" downCepIdList size "+MyAppInfo.downCepIdList.size());

				if (MyAppInfo.downCompletedIdList != null)
				{
					Log.e(HOMETAG, "MyAppInfo " +
							"MyAppInfo.downCompletedIdList size " + MyAppInfo.downCompletedIdList.size());
				}

				// False entries are counted only once downList has reached the limit, so with
				// limit 3 and two queued downloads the answer is true whatever downTrueList holds.
				if (MyAppInfo.downList.size() >= downLimitVal) {
					ArrayList<Boolean> tempFalseList = new ArrayList<Boolean>();
					for (int i = 0; i < MyAppInfo.downTrueList.size(); i++)
					{
						if (!MyAppInfo.downTrueList.get(i)) {
							tempFalseList.add(MyAppInfo.downTrueList.get(i));
						}
					}
					Log.d(HOMETAG, "MyAppInfo tempFalseList " + tempFalseList.size() + " " + tempFalseList);
					if (tempFalseList.size() >= downLimitVal) {
						Log.e(HOMETAG, "MyAppInfo tempFalseList.size() reached size 6");
						download = false;
					} else {
						Log.e(HOMETAG, "MyAppInfo tempFalseList.size() is less than 6");
					}
				}
			}
			Log.d(HOMETAG, "MyAppInfo final state " + download);
			return download;
		}

	/**
	 * Returns how many whole days lie between the date part of created and today: positive for
	 * past dates, negative for future ones. A date three days back gives 3. Only the text before
	 * the first T is used, split on hyphens into year, month and day.
	 */
	public static int getDaysCount(String created)
    {
	int strDaycount = 0;
        // A value with no T is used whole. A value with fewer than three hyphen parts, or with a
        // non-numeric part, throws from the array access or from parseInt, and nothing here
        // catches it.
        String[] split=created.split("T");
        String strDataCreated =split[0];
        String[] split2 = strDataCreated.split("-");

        // createDate is a copy of nowDate, and set(year, month, day) only replaces those three
        // fields. Their hour, minute, second and millisecond therefore match, and the time of day
        // cancels out of the difference.
        Calendar nowDate = new GregorianCalendar();
        Calendar createDate = (Calendar) nowDate.clone();
        
        // Reads the current year, month and day a second time; nowDate already holds the same
        // moment, so both describe today unless the two reads straddle midnight.
        Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// GregorianCalendar is lenient by default, so set accepts out-of-range parts: a month part
		// of 13 rolls into January of the following year instead of throwing.
		int Esplit0=Integer.parseInt(split2[0]);
		int Esplit1=Integer.parseInt(split2[1]);
		int Esplit2=Integer.parseInt(split2[2]);
        
        // Calendar.MONTH is zero-based, as the month read from the calendar above already is.
        nowDate.set(year, month, day);
        
        // The parsed month is written 01 to 12, so one is taken off to match the zero-based
        // field. Leading zeros are harmless because parseInt reads "03" as 3.
        createDate.set(Esplit0,Esplit1-1, Esplit2);
        
        // createDate goes in as the start, so the result is today minus the created date.
        strDaycount = daysBetween(createDate.getTime(),nowDate.getTime());
        Log.i(TAG, "getDaysCount strDaycount " + strDaycount + " strDateCreated " + created);
        
        return strDaycount;
    }
    /**
     * The millisecond difference is divided by 24*60*60*1000 = 86,400,000 and rounded to the
     * nearest day, so a 47-hour span across a daylight-saving change gives 2. The rounded long is
     * cast back to int.
     */
    private static int daysBetween(Date start,Date end)
    {
        return (int)Math.round((end.getTime()-start.getTime())/(24*60*60*1000.0));
    }


    /**
     * Returns true when strPlayListName is absent from arrPlayList, meaning the name is free, and
     * false when it is present. indexOf compares with equals, so the match is exact and
     * case-sensitive: My List and my list count as different names.
     */
    public static boolean checkDuplicatePlayList(String strPlayListName, ArrayList<String> arrPlayList)
    {
		int temp = arrPlayList.indexOf(strPlayListName);
		Log.d(TAG, "checkDuplicatePlayList temp "+temp);
        boolean playlistName;
        if (temp ==-1)
        {
            playlistName = true;
        } else
        {
            playlistName = false;
        }
        return playlistName;
    }

	/**
	 * Checks a new name while playlist strPlayId is being edited. Returns -1 when the name is not
	 * in arrPlayList. Returns 1 when it is found at an index whose playlistid equals strPlayId,
	 * ignoring case, so the name already belongs to this playlist. Returns 0 when it belongs to
	 * another playlist or its index lies past the end of playListData. The parameter playListData
	 * hides the static field of the same name.
	 */
	public static int checkDuplicatePlayList_withoutEdit(String strPLayName,ArrayList<String> arrPlayList,
													   String strPlayId, ArrayList<HashMap<String,String>> playListData)
	{

		int temp = arrPlayList.indexOf(strPLayName);
		Log.d(TAG, "checkDuplicatePlayList temp "+temp);
		int ret =0;
		if (temp==-1)
		{
			Log.d(TAG, "checkDuplicatePlayList temp<arrPlayList.size() if ret update playlist");
			ret = -1;
		} else if (temp<playListData.size())
		{
			// The index found in the name list is used directly in playListData, so both lists
			// must come from the same getPLaylist call to stay aligned.
			String strPlId = playListData.get(temp).get("playlistid");
			Log.d(TAG, "checkDuplicatePlayList strPlayId "+strPlayId+" strPlayId "+strPlId);
			if (strPlayId.equalsIgnoreCase(strPlId))
			{
				Log.d(TAG, "checkDuplicatePlayList temp<arrPlayList.size() if if ret cancel dialog");
				ret = 1;
			} else
			{
				Log.d(TAG, "checkDuplicatePlayList temp<arrPlayList.size() if else ret playlistname already exists");
			}

		} else
		{
			Log.d(TAG, "checkDuplicatePlayList temp<arrPlayList.size() else ret playlistname already exists");
		}

		return ret;

	}
		

	  /**
	   * True only for null or a zero-length string; whitespace such as a single space counts as
	   * non-empty.
	   */
	  public static boolean checkNull_Empty(String str)
	  {
		 return str == null || str.isEmpty(); 
	  }
	

		 /**
		  * Saves the player state in the same preferences file that holds Download_Limit, under
		  * player_ keys: three flags, twelve strings, the two lists as JSON and the position as an
		  * int. commit writes the values to storage before returning, so they are kept even if the
		  * process ends right after.
		  */
		 public static void setPlayerState(Context c,boolean blVideoFragment, boolean isVideoOrAudio, String FileTitle,
													    	 String FileDuration, 
													    	 String FileAuthor,
													    	 String FileDesc,
													    	 String CepFileID,
													    	 String DownFilePath, 
													    	 String FileUrlResponse,
													    	 boolean startPlay,
													    	 String InstallationID,
													    	 String TitleEN,
													    	 String FileType,
													    	 String strThumbUrl,
													    	 String BioID,
													    	 ArrayList<HashMap<String,String>> c2,
													    	 ArrayList<HashMap<String,String>> c3,
													    	 int positionCenter)
		  {
			  
			  SharedPreferences s= c.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE); 
			  SharedPreferences.Editor edit = s.edit();
			    edit.putBoolean("player_boolean", blVideoFragment);
			    edit.putBoolean("player_ceptrue", isVideoOrAudio);

			    
			    edit.putString("player_FileTitle", FileTitle);
			    edit.putString("player_FileDuration", FileDuration);
			    edit.putString("player_FileAuthor", FileAuthor);
			    edit.putString("player_FileDesc", FileDesc);
			    edit.putString("player_CepFileID", CepFileID);
			    edit.putString("player_DownFilePath", DownFilePath);
			    edit.putString("player_FileUrlResponse", FileUrlResponse);
			    edit.putBoolean("player_StartPlay", startPlay);
			    edit.putString("player_InstallationID", InstallationID);
			    
			    edit.putString("player_TitleEN", TitleEN);
			    edit.putString("player_FileType", FileType);
			    edit.putString("player_StrThumbUrl", strThumbUrl);
			    edit.putString("player_BioID", BioID);



      // Store the CEP and media lists as JSON
      Gson gson=new Gson();
      // Gson turns each list of maps into a JSON array of objects; getPlayerState parses these
      // back as untyped lists.
      String playercepList=gson.toJson(c2);
      String playermediaList=gson.toJson(c3);
      edit.putString("player_ceplist", playercepList);
      edit.putString("player_medialist", playermediaList);
      
      edit.putInt("player_position", positionCenter);
      edit.commit();
	        
		  }
		  

		  
		  /**
		   * Reads back the two flags, the file title and the two JSON lists written by
		   * setPlayerState. Each value falls back to false or an empty string when its key is
		   * missing. The values are written to the log; nothing is returned or stored.
		   */
		  public static void getPlayerState(Context c)
		  {
			  SharedPreferences s= c.getSharedPreferences("Channel21Prefs", Context.MODE_PRIVATE);
			    SharedPreferences.Editor edit = s.edit();
			    
			    boolean player_boolean = false;
			    if(s.contains("player_boolean"))
			    {
			    	player_boolean = s.getBoolean("player_boolean", false);
			    }
			    
			    boolean player_ceptrue = false;
			    if(s.contains("player_ceptrue"))
			    {
			    	player_ceptrue = s.getBoolean("player_ceptrue", false);
			    }
			    
				String player_FileTitle = "";
				if(s.contains("player_FileTitle"))
				{
					player_FileTitle = s.getString("player_FileTitle", "");
				}
				
				String ceplist_str = "";
			   if(s.contains("player_ceplist")) 
			   {
				   ceplist_str = s.getString("player_ceplist","");
			   }
				
				String medialist_str = "";
			   if(s.contains("player_medialist")) 
			   {
				   medialist_str = s.getString("player_medialist","");
			   }
					
			    edit.commit();
			    
			    
		        Gson gson=new Gson();
		        // Parsing into the raw ArrayList class leaves the element type to Gson, so each
		        // element comes back as Gson's own map type rather than the HashMap that was
		        // saved.
		        ArrayList player_CEPList = gson.fromJson(ceplist_str,ArrayList.class);
		        ArrayList player_MediaList = gson.fromJson(medialist_str,ArrayList.class);
		        
			    
			    Log.d(TAG, "getPlayerState "+player_boolean+" "+player_ceptrue+" "+player_FileTitle+" "+player_CEPList+" "+player_MediaList);
			    
		  }

	public void writeLogFile(String message, String methodName)
	{
		
	}


		public String readLogFile() 
		{
			return "";
		}
		
		public void deleteLogFile()
	    {
		
	}




}
