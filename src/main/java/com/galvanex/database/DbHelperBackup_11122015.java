/*
 * Creates and serves the app's local SQLite database. The nested class holds the CREATE TABLE
 * text, onCreate runs every statement, and onUpgrade adds three later columns before rerunning
 * onCreate. Callers get one shared helper through getInstance and then call the query helpers.
 * Each query helper builds SQL from the table and column names passed in, binds the row values as
 * arguments, and returns a Cursor already moved to its first row for the caller to read and close.
 * The write helpers return row counts or row ids, and the drop helpers rebuild tables empty from
 * the same statements.
 */
package com.galvanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DbHelperBackup_11122015 extends SQLiteOpenHelper{

	private static final String TAG="DbHelper";
	
	/**
	 * Prefixed to each message body, so the text carries the class label as well as the TAG.
	 */
	private static final String LOGTAG="DbHelper ";
	
	/**
	 * Second connection that the constructor opens straight on the database file. It is static, so
	 * each new instance overwrites it, and Close_Database closes whichever one was opened last.
	 */
	private static SQLiteDatabase sqlDb;
	
	/**
	 * Set only by getInstance. Close_Database closes connections only when this is non-null.
	 */
	static DbHelperBackup_11122015 dbhelper=null;
	
	private static final String DATABASE_NAME = "Channel21Db";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next getReadableDatabase or
	 * getWritableDatabase, on devices whose stored version is lower.
	 */
	private static final int DATABASE_VERSION=3;
	
	/**
	 * Holds the CREATE TABLE text for every table. Each statement uses if not exists, so running
	 * it against a database that already has the table does nothing; the constructor and onUpgrade
	 * both depend on that.
	 */
	private static class UserTable {
		
		/**
		 * No primary key is declared here, nor in SyncTable, UserValueTable or CountryValueTable,
		 * so their rows are told apart only by SQLite's implicit rowid.
		 */
		static String LoginStatusTable="create table if not exists LoginStatusTable(LoginData Text,Key Text)";
		/**
		 * Download records. It has its own key and path columns, then copies of the CepMonthTable
		 * file columns and the MediaItemMastTable item columns, so a downloaded entry from either
		 * source fits one row; downloadstatus is extra. Every column is Text, so an ORDER BY on
		 * FileDuration or Duration compares strings: "10" sorts before "9".
		 */
		static String DownFilesTable="create table if not exists DownFilesTable(downid integer primary key autoincrement,"
				+" DownParentName Text,"/*1*/
				+" downfileid Text," /*2*/
				+" downcategory Text," /*3*/				
				+" downfilepath Text," /*4*/
				+"FileTitle Text," /*5*/				
				+" FileWidth Text," /*6*/								
				+" FileAuthor Text," /*7*/								
				+" FileDesc Text," /*8*/				
				+" FileKey Text," /*9*/				
				+" FileHeight Text," /*10*/				
				+" FileDuration Text," /*11*/
				+" FileExt Text," /*12*/								
				+" CepFileID Text," /*13*/				
				/// from CepMonthTable Items
				+" CepMonth Text," /*14*/
				+" CepMonthID Text," /*15*/				
				+" CepMonthValue Text," /*16*/								
				/// from MediaItemMastTable Items
				+"  BioName Text," /*17*/				
				+" MediaWidth Text," /*18*/
				+" WebCatID Text," /*19*/				
				+"CustCatID Text," /*20*/				
				+" Generic Text," /*21*/				
				+" ItemCode Text," /*22*/
				+" ItemType Text," /*23*/				
				+" BioID Text," /*24*/				
				+" Duration Text," /*25*/
				+" ItemTitleEN Text," /*26*/				
				+" DateCreated Text," /*27*/				
				+" ItemExt Text," /*28*/				
				+" ItemTitleLO Text," /*29*/				
				+" ItemId Text," /*30*/				
				+" ExcCatRanking Text," /*31*/				
				+" Expiry Text," /*32*/																				
				+" MediaHeight Text," /*33*/												
				+" MediaKey Text," /*34*/												
				+" AppDownload Text," /*35*/			
				+" downloadstatus Text)"	;/*36*/		
		static String CEPPackageTable="create table if not exists CEPPackageTable("
				+"ceppackageid integer primary key autoincrement,"
				+" SubDate Text," /*1*/				
				+" CepSubID Text," /*2*/				
				+" SubscribedTill Text," /*3*/				
				+"SubStatus Text," /*4*/				
				+" TitleEN Text," /*5*/				
				+" MonthAvailable Text," /*6*/				
				+" TitleLO Text," /*7*/				
				+" DescLO Text," /*8*/				
				+" DescEN Text," /*9*/				
				+" CepAlbumArtThumb Text," /*10*/				
				+" MonthSubScribed Text)"; /*11*/						
		static String CepMonthTable="create table if not exists CepMonthTable ("
				+"cepmonth_primary_id integer primary key autoincrement,"
				+" CepMonthID Text," /*1*/				
				+" CepMonth Text," /*2*/				
				+" CepMonthValue Text," /*3*/	
				+"  FileTitle Text," /*4*/				
				+" FileWidth Text," /*5*/								
				+" FileAuthor Text," /*6*/								
				+" FileDesc Text," /*7*/				
				+" FileKey Text," /*8*/								
				+" FileHeight Text," /*9*/				
				+" FileDuration Text," /*10*/
				+" FileExt Text," /*11*/								
				+" CepFileID Text)"; /*12*/								
		
		/**
		 * SortRank is declared INTEGER, unlike the Text columns around it, so ordering by it is
		 * numeric: 2 comes before 10.
		 */
		static String MediaCustTable="create table if not exists MediaCustTable ("
				+"mediacustid integer primary key autoincrement,"								
				+" TitleEN Text," /*1*/				
				+" SortRank INTEGER," /*2*/				
				+" DescEN Text," /*3*/				
				+" TitleLO Text," /*4*/				
				+" CustCatID Text," /*5*/				
				+" DescLO Text," /*6*/				
				+" IsDefault Text)"; /*7*/						
		/**
		 * WCRanking is INTEGER, so sorting by it is numeric rather than by string.
		 */
		static String MediaWebTable="create table if not exists MediaWebTable ("
				+"mediawebid integer primary key autoincrement,"								
				+" WCContentEN Text," /*1*/				
				+" WCNameEN Text," /*2*/				
				+" WCContentLO Text," /*3*/				
				+"WCNameLO Text," /*4*/				
				+" WebCatID Text," /*5*/				
				+" WCRanking INTEGER)"; /*6*/						
		/**
		 * ReadStatus is declared here for tables created fresh. onUpgrade adds it with ALTER TABLE
		 * to any existing table that lacks it.
		 */
		static String MediaItemMastTable="create table if not exists MediaItemMastTable ("
				+"itemmastid integer primary key autoincrement,"
				+" BioName Text," /*1*/				
				+" MediaWidth Text," /*2*/
				+" WebCatID Text," /*3*/				
				+"CustCatID Text," /*4*/				
				+" Generic Text," /*5*/				
				+" ItemCode Text," /*6*/
				+" ItemType Text," /*7*/				
				+" BioID Text," /*8*/				
				+" Duration Text," /*9*/
				+" ItemTitleEN Text," /*10*/				
				+" DateCreated Text," /*11*/				
				+" ItemExt Text," /*12*/				
				+" ItemTitleLO Text," /*13*/				
				+" ItemId Text," /*14*/				
				+" ExcCatRanking Text," /*15*/				
				+" Expiry Text," /*16*/																				
				+" MediaHeight Text," /*17*/												
				+" MediaKey Text," /*18*/												
				+" AppDownload Text," /*19*/
				+" ReadStatus TEXT" /*20*/	
				+" )"
				;
		
		static String SyncTable="create table if not exists SyncTable ("
				+"SyncData Text,"
				+" SyncKey Text)";
		
		static String PlayListTable="create table if not exists PlayListTable("
				+"playlistid integer primary key autoincrement,"
				+" playlistname Text)";
		/**
		 * Playlist entries. playlistid is INTEGER to match PlayListTable's key, and the remaining
		 * columns repeat the file and item columns of DownFilesTable without downloadstatus.
		 */
		static String PlayListCepMediaTable="create table if not exists PlayListCepMediaTable("
				+"playlistcepmediaid integer primary key autoincrement,"/*1*/		
				+" Cep_0_Media_1 Text," /*2*/			
				+" playlistid INTEGER," /*3*/	
				+" FileTitle Text," /*4*/				
				+" FileWidth Text," /*5*/								
				+" FileAuthor Text," /*6*/								
				+" FileDesc Text," /*7*/				
				+" FileKey Text," /*8*/				
				+" FileHeight Text," /*9*/				
				+" FileDuration Text," /*10*/
				+" FileExt Text," /*11*/								
				+" CepFileID Text," /*12*/				
				/// from CepMonthTable Items
				+" CepMonth Text," /*13*/
				+" CepMonthID Text," /*14*/				
				+" CepMonthValue Text," /*15*/								
				/// from MediaItemMastTable Items
				+"  BioName Text," /*16*/				
				+" MediaWidth Text," /*17*/
				+" WebCatID Text," /*18*/				
				+"CustCatID Text," /*19*/				
				+" Generic Text," /*20*/				
				+" ItemCode Text," /*21*/
				+" ItemType Text," /*22*/				
				+" BioID Text," /*23*/				
				+" Duration Text," /*24*/
				+" ItemTitleEN Text," /*25*/				
				+" DateCreated Text," /*26*/				
				+" ItemExt Text," /*27*/				
				+" ItemTitleLO Text," /*28*/				
				+" ItemId Text," /*29*/				
				+" ExcCatRanking Text," /*30*/				
				+" Expiry Text," /*31*/																				
				+" MediaHeight Text," /*32*/												
				+" MediaKey Text," /*33*/												
				+" AppDownload Text)"; /*34*/
		
		// for notification
				static String NotificationTable="create table if not exists NotificationTable ("
						+"notificationid integer primary key autoincrement," /*1*/		
						+" message Text," /*2*/				
						+" msg_type Text," /*3*/				
						+" time Text," /*4*/				
						+"  msg_cat Text," /*5*/				
						+"  read_status Text)"; /*6*/								
		// end of notification
		
		// User Value Table
		static String UserValueTable="create table if not exists UserValueTable(" 
				+"InstallationID Text," /*1*/
	    		+" DUplineIBO Text," /*2*/
	    		+" LOSStatus Text," /*3*/
	    		+" AltEmailId Text," /*4*/
	    		+" Pinlevel Text," /*5*/
	    		+" PUplineIBO Text," /*6*/
	    		+" UserId Text," /*7*/
	    		+" FName Text," /*8*/
	    		+" ExpiryDate Text," /*9*/
	    		+" IBO Text," /*10*/
	    		+" OrigCCode Text," /*11*/
	    		+"  LastLoginDate Text," /*12*/
	    		+" LName Text," /*13*/
	    		+" UplineValidated Text," /*14*/
	    		+" PUplineName Text," /*15*/
	    		+" EmailId Text," /*16*/
	    		+" DateRegistered Text," /*17*/
	    		+" Phone Text," /*18*/
	    		+" CCode Text," /*19*/
	    		+" UserType Text," /*20*/
	    		+" DUplineName Text," /*21*/
	    		+" Username TEXT)"; /*22*/
		
		/**
		 * Active here and Username in UserValueTable are the last declared columns. onUpgrade adds
		 * them to tables that lack them, and ALTER TABLE also appends a column at the end.
		 */
		static String CountryValueTable="create table if not exists CountryValueTable ("
				+"MemSupportEmail Text,"
				+" CepCurrency Text,"
				+" CountryName Text,"
				+" MediaShare Text,"
				+" MemCCReg Text,"
				+" CEP Text,"
				+" MemCurrency Text,"
				+" WebsiteURL Text,"
				+" CEPSupportEmail Text,"
				+" LangCode Text,"
				+" AffiliateURL Text,"
				+" Active Text"
				+")";			
	}
	/**
	 * Creates the helper and, as a side effect, opens the database twice: once through
	 * SQLiteOpenHelper and once directly on the file into sqlDb. A failure opening the direct
	 * handle is logged, not thrown, and leaves sqlDb as it was.
	 */
	public DbHelperBackup_11122015(Context context) {

		// Registers only the name and version; no file is touched until a get*Database call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d(TAG, LOGTAG+"context "+context);
		
		// Builds the databases folder path from the package name. mkdirs returns false without
		// error when the folder already exists.
		File folder = new File("/data/data/"+context.getPackageName()+"/databases/");
		folder.mkdirs();
		
		File strPath = new File(folder, File.separator + DATABASE_NAME);
		// This getWritableDatabase call creates the file and runs onCreate, or runs onUpgrade when
		// the stored version is below 3. All of that happens before the direct open below.
		Log.d(TAG, LOGTAG+"context strPath "+strPath+" version: "+getWritableDatabase().getVersion());
		
		// After the getWritableDatabase call above, the file normally already exists, so
		// createNewFile runs only when it is missing.
		File f = new File(strPath.toString());
		if(!f.exists())
		{
			try {
				f.createNewFile();
			} catch (IOException e) {
				Log.e(TAG, LOGTAG+"context IOException "+e);
			}
		}
		
		try {
			// Second handle on the same file path; the null factory gives default cursors.
			sqlDb = SQLiteDatabase.openOrCreateDatabase(strPath.toString(), null);
			// Repeating the statements leaves existing tables untouched, since every statement is
			// create table if not exists.
			onCreate(sqlDb);
		} catch (Exception e) {
			Log.e(TAG, LOGTAG+"context Exception "+e);
		}
	}
	
	/**
	 * Closes both the direct handle and the helper's own connection; value is only echoed in the
	 * log to identify the caller. If getInstance was never called, dbhelper is null and nothing is
	 * closed, even when sqlDb is open.
	 */
	public void Close_Database(String value) {
		try {
			if (sqlDb != null && dbhelper != null) {
				sqlDb.close();
				// dbhelper stays set afterwards, so getInstance returns the same helper, and its
				// next get*Database call opens a new connection.
				dbhelper.close();
				Log.e(TAG, LOGTAG+" Close_Database if "+value);
			}
			else
				Log.e(TAG, LOGTAG+" Close_Database else "+value);
        }
        catch(NullPointerException e){
        	Log.e(TAG, LOGTAG+" Close_Database "+value+" NullPointerException "+e);
        }
	}
	
	/**
	 * Lazily creates one helper. The context given on the first call is kept, and contexts passed
	 * on later calls are ignored.
	 */
	public static DbHelperBackup_11122015 getInstance(Context context){
		if(dbhelper==null){
			dbhelper = new DbHelperBackup_11122015(context);
		}		
		return dbhelper;
	}
	
	/**
	 * Creates all thirteen tables in a fixed order, then logs where two later-added columns sit.
	 * SQLiteOpenHelper calls it on a new file, and the constructor and onUpgrade also call it
	 * directly.
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(UserTable.LoginStatusTable);		
		db.execSQL(UserTable.DownFilesTable);		
		db.execSQL(UserTable.CEPPackageTable);		
		db.execSQL(UserTable.CepMonthTable);		
		db.execSQL(UserTable.MediaCustTable);		
		db.execSQL(UserTable.MediaWebTable);		
		db.execSQL(UserTable.MediaItemMastTable);
		db.execSQL(UserTable.SyncTable); 
		db.execSQL(UserTable.PlayListTable);
		db.execSQL(UserTable.PlayListCepMediaTable);
		// for notification table
		db.execSQL(UserTable.NotificationTable);
		
		db.execSQL(UserTable.UserValueTable);
		db.execSQL(UserTable.CountryValueTable);
		
		// log whether the later added columns are present
		Cursor cur1=db.rawQuery("SELECT * FROM UserValueTable", null);
		// getColumnIndex gives a zero-based position, or -1 when the column is absent. In the full
		// schema Username is index 21, and ReadStatus is index 20 because MediaItemMastTable's key
		// is index 0.
		int colIndex1= cur1.getColumnIndex("Username");
		Log.d(TAG, LOGTAG + "onCreate colIndex1 val "+colIndex1);
		cur1.close();
		Cursor cur2=db.rawQuery("SELECT * FROM MediaItemMastTable", null);
		int colIndex2= cur2.getColumnIndex("ReadStatus");
		Log.d(TAG, LOGTAG + "onCreate colIndex2 val "+colIndex2);
		cur2.close();
	}
	
	/**
	 * Adds each of three columns only if a SELECT * cursor does not already list it, so running
	 * the upgrade again does not fail on a duplicate column. It then calls onCreate to create any
	 * table not yet present. oldVersion and newVersion are only logged; no step depends on them.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		
		Log.e(TAG, LOGTAG + "Upgrading database from version "
				+ oldVersion + " to " + newVersion);		
		// is already present or not on upgrade
		Cursor cur1=db.rawQuery("SELECT * FROM UserValueTable", null);
		int colIndex1= cur1.getColumnIndex("Username");
		Log.d(TAG, LOGTAG + "onUpgrade colIndex1 val "+colIndex1);
		cur1.close();
		// -1 means absent. A test of > 0 is enough because the column is never first: Username
		// sits at index 21, and a column added by ALTER TABLE goes after the existing ones.
		if(colIndex1>0)
		{
			Log.i(TAG, LOGTAG + "onUpgrade Username in UserValueTable is already present "+newVersion);
		}
		else
		{
			//alter table add column
			db.execSQL("ALTER TABLE UserValueTable ADD COLUMN Username TEXT ");	    	
	    	Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN Username in UserValueTable version "+newVersion);
		}
		// is already present or not on upgrade
		Cursor cur2=db.rawQuery("SELECT * FROM MediaItemMastTable", null);
		int colIndex2= cur2.getColumnIndex("ReadStatus");
		Log.d(TAG, LOGTAG + "onUpgrade colIndex2 val "+colIndex2);
		cur2.close();
		if(colIndex2>0)
		{
			Log.i(TAG, LOGTAG + "onUpgrade ReadStatus in MediaItemMastTable is already present ");
		}
		else
		{
			//alter table add column
			db.execSQL("ALTER TABLE MediaItemMastTable ADD COLUMN ReadStatus TEXT ");	    	
	    	Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN ReadStatus in MediaItemMastTable version ");
		}
		// is already present or not on upgrade
		Cursor cur3=db.rawQuery("SELECT * FROM CountryValueTable", null);
		int colIndex3= cur3.getColumnIndex("Active");
		Log.d(TAG, LOGTAG + "onUpgrade colIndex3 val "+colIndex3);
		cur3.close();
		// Active is index 11 in CountryValueTable, which has no key column, so > 0 still separates
		// present from -1.
		if(colIndex3>0)
		{
			Log.i(TAG, LOGTAG + "onUpgrade Active column in CountryValueTable is already present ");
		}
		else
		{
			//alter table add column
			db.execSQL("ALTER TABLE CountryValueTable ADD COLUMN Active TEXT ");
			Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN Active in CountryValueTable version ");
		}
				
		// re-run onCreate for any missing tables
		onCreate(db);	
	}
	
	 /**
	  * Selects columnName from rows where whereColumnName equals the bound value; columnName may
	  * be * or a comma list. The cursor is on its first row, or has no row to read when nothing
	  * matches, because the result of moveToFirst is not checked. The caller must test the cursor
	  * and close it. Table and column names go straight into the SQL text and must be valid
	  * identifiers; only the value is bound.
	  */
	 public Cursor getData(String tablename,String columnName,String whereColumnName,String whereColumnValue)
     {
		 Cursor cursor = null;
		 try {
			 cursor = this.getReadableDatabase().rawQuery("select "+columnName+" from "+tablename+
					 " where "+whereColumnName+"=?",new String[]{whereColumnValue});
			 	cursor.moveToFirst();
		 } 
		 catch (IndexOutOfBoundsException e) {
			 Log.e(TAG, LOGTAG + "getData IndexOutOfBoundsException "+e.getMessage());
		 }
		 catch(NullPointerException e){
			 Log.e(TAG, LOGTAG + "getData NullPointerException "+e.getMessage());
		 }
	     return cursor;
	}
	 
	 /**
	  * Like getData, but matches either of two bound values in the same column, as where col=? OR
	  * col=?. Passing the same value twice returns each matching row once.
	  */
	 public Cursor getDataColumn1_Or_Column2(String tablename,String columnName,String whereColumnName,String whereColumnValue1,String whereColumnValue2)
     {
		 Cursor cursor = null;
		 try {
			 cursor = this.getReadableDatabase().rawQuery("select "+columnName+" from "+tablename+
					 " where "+whereColumnName+"=? OR "+whereColumnName+"=?",new String[]{whereColumnValue1, whereColumnValue2});
			 	cursor.moveToFirst();
		 } 
		 catch (IndexOutOfBoundsException e) {
			 Log.e(TAG, LOGTAG + "getData IndexOutOfBoundsException "+e.getMessage());
		 }
		 catch(NullPointerException e){
			 Log.e(TAG, LOGTAG + "getData NullPointerException "+e.getMessage());
		 }
	     return cursor;
	}
	
	/**
	 * Returns the whole column from every row, in no guaranteed order, since there is no ORDER BY.
	 */
	public Cursor getColumnData(String tablename, String columnName)
    {
		Cursor cursor = null;
		try {
			cursor = this.getReadableDatabase().rawQuery("select "+columnName+" from "+tablename,null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getColumnData values...."+ cursor);
		} 
		catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getColumnData values...."+ e.getMessage());			
		}
        return cursor;
	}
	
	/**
	 * Returns full rows that match one bound value. Only IndexOutOfBoundsException is caught, so
	 * an SQLiteException from a bad table or column name reaches the caller.
	 */
	public Cursor getDataFromColumn(String tablename, String columnName, String whereColumnValue)
    {		
		Cursor cursor = null;
		try {
			cursor = this.getReadableDatabase().rawQuery("select * from "+tablename+" where "+columnName+"=?",
					new String[]{whereColumnValue});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn values...."+ cursor);
		} 
		catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getDataFromColumn values...."+ e.getMessage());
		}
        return cursor;
    }
	
	/**
	 * Orders first by the numeric absolute value of column_abs, so stored text "-2", "1", "3"
	 * comes out as "1", "-2", "3". Rows with equal values then come newest first by
	 * column_datetime.
	 */
	public Cursor getDataFromColumnSortByDate(String tablename, String columnName, String whereColumnValue,String column_abs,String column_datetime)
    {		
		Cursor cursor = null;
		try {
			SQLiteDatabase sq_db_ref =  this.getReadableDatabase();
			// datetime() needs a format SQLite understands, such as YYYY-MM-DD HH:MM:SS. Any other
			// text yields NULL, and NULL rows fall to the end of the DESC ordering.
			String string_query = "select * from "+tablename+" where "+columnName+"=?"+
					" ORDER BY abs("+column_abs+") asc, datetime("+column_datetime+") DESC";
			cursor = sq_db_ref.rawQuery(string_query, new String[]{whereColumnValue});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumnSortByDate values query...."+ string_query);
			Log.d(TAG, LOGTAG + "getDataFromColumnSortByDate values...."+ cursor);
		} 
		catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getDataFromColumnSortByDate values...."+ e.getMessage());
		}
        return cursor;
    }
	
	/**
	 * Same ordering as getDataFromColumnSortByDate, applied to rows where columnName equals either
	 * of the two bound values.
	 */
	public Cursor getDataFromColumn1_Or_Column2(String tablename, String columnName, String whereColumnValue1,String whereColumnValue2,
			String column_abs,String column_datetime)
    {		
		Cursor cursor = null;
		try {
			SQLiteDatabase sq_db_ref =  this.getReadableDatabase();
			String string_query = "select * from "+tablename+" where "+columnName+"=? OR "+columnName+"=?"+
					" ORDER BY abs("+column_abs+") asc, datetime("+column_datetime+") DESC";
			cursor = sq_db_ref.rawQuery(string_query, new String[]{whereColumnValue1, whereColumnValue2});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 query ...."+ string_query);
			Log.d(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 values...."+ cursor);
		} 
		catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 values...."+ e.getMessage());
		}
        return cursor;
    }
	
	/**
	 * Filters on one bound value and sorts ascending by ascendingValue. On a Text column the sort
	 * is by string, so "10" comes before "9".
	 */
	public Cursor getDataFromColumn_Asec(String tablename, String columnName, String whereColumnValue,String ascendingValue)
    {		
		Cursor cursor = null;
		try {
			cursor = this.getReadableDatabase().rawQuery("select * from "+tablename+" where "+columnName+"=?"+
					" order by "+ascendingValue + " asc ", new String[]{whereColumnValue});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn_Asec values...."+ cursor);
		} 
		catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getDataFromColumn_Asec values...."+ e.getMessage());			
		}
        return cursor;
    }
	
	/**
	 * Returns every row of the table in no guaranteed order. An empty table gives a cursor with
	 * zero rows.
	 */
	public Cursor getAllTableData(String tableName)
	{
		Cursor cursor = null;
		try{
			cursor=this.getReadableDatabase().rawQuery("select * from "+tableName+" ", null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData values...."+ cursor);
		}
		catch(IndexOutOfBoundsException e){
			Log.e(TAG, LOGTAG + "getAllTableData values...."+ e.getMessage());
		}
		return cursor;
	} 
	
	/**
	 * ascendingValue is placed after ORDER BY exactly as given, so it may also be an expression or
	 * several comma-separated columns.
	 */
	public Cursor getAllTableData_Asec(String tableName, String ascendingValue)
	{
		Cursor cursor = null;
		try{
			cursor=this.getReadableDatabase().rawQuery("select * from "+tableName+" order by "+ascendingValue + " asc ", null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Asec values...."+ cursor);
		}
		catch(IndexOutOfBoundsException e){
			Log.e(TAG, LOGTAG + "getAllTableData_Asec values...."+ e.getMessage());
		}
		return cursor;
	}
	
	/**
	 * ascendingValue here names the column that is sorted in descending order.
	 */
	public Cursor getAllTableData_Desc (String tableName, String ascendingValue)
	{
		Cursor cursor = null;
		try{
			cursor=this.getReadableDatabase().rawQuery("select * from "+tableName+" order by "+ascendingValue + " desc ", null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Desc values...."+ cursor);
		}
		catch(IndexOutOfBoundsException e){
			Log.e(TAG, LOGTAG + "getAllTableData_Desc values...."+ e.getMessage());
		}
		return cursor;
	}
	    
	/**
	 * Sorts by ascValue and breaks ties by descValue descending. For example, with ranks 1, 1, 2,
	 * both rank-1 rows come first, the one with the higher descValue ahead.
	 */
	public Cursor getAllTableData_Asec_Desc(String tableName, String ascValue,String descValue)
	{
		Cursor cursor = null;
		try{
			cursor=this.getReadableDatabase().rawQuery("select * from "+tableName+" order by "+
		ascValue + " asc , " + descValue + " desc", null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Asec_Desc values...."+ cursor);
		}
		catch(IndexOutOfBoundsException e){
			Log.e(TAG, LOGTAG + "getAllTableData_Asec_Desc values...."+ e.getMessage());
		}
		return cursor;
	}
    
    /**
     * Substring search. The value is wrapped as %value% and bound three times, once per column, so
     * "rain" matches "Brain" in any of the three. SQLite LIKE ignores ASCII case, a % or _ in the
     * input acts as a wildcard, and an empty value matches every non-null entry. Matches are
     * sorted ascending by order_value.
     */
    public Cursor getMediaSearchData(String tableName, String whereName,String whereName1, String whereName2,
    		String whereValue,String order_value){
    	Cursor cursor = null;
    	try {
    		String likeValue = "%" + whereValue + "%";
    		cursor = this.getReadableDatabase().rawQuery("select * from "+tableName+" where "+
        	whereName +" like ? or "+whereName1+" like ? or "+whereName2+" like ? order by "+order_value+ " asc",
        	new String[]{likeValue, likeValue, likeValue});
    		cursor.moveToFirst();
    		Log.d(TAG, LOGTAG + "getSearchData values...."+ cursor);
    	}
    	catch(IndexOutOfBoundsException e){
    		Log.e(TAG, LOGTAG + "getSearchData values...."+ e.getMessage());
    	}
    	return cursor;
    }
    
    /**
     * Two-column version of the same search with no ORDER BY, so matches come back in no
     * guaranteed order.
     */
    public Cursor getCepSearchData(String tableName, String whereName,
    		String whereName1,String whereValue){
    	Cursor cursor = null;
    	try {
    		String likeValue = "%" + whereValue + "%";
    		cursor = this.getReadableDatabase().rawQuery
    				("select * from "+tableName+" where "+ whereName +
    				" like ? or "+whereName1+" like ?  ",new String[]{likeValue, likeValue});
    		cursor.moveToFirst();
    		Log.d(TAG, LOGTAG + "getCepSearchData values...."+ cursor);
    	}
    	catch(IndexOutOfBoundsException e){
    		Log.e(TAG, LOGTAG + "getCepSearchData values...."+ e.getMessage());
    	}
    	return cursor;
    }
	
    /**
     * Returns rows whose playlist-id column and position column both equal their bound values.
     */
    public Cursor getPlayListFromData(String tableName,String playID_Name,String playID_Value,
    		String position_Name,String position_Value)
    {
    	Cursor cursor = null;
    	try {
			cursor = this.getReadableDatabase().rawQuery("select * from "+tableName+" where "+
					playID_Name+ "=? AND "+position_Name+"=?",new String[]{playID_Value, position_Value});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getPlayListFromData values...."+ cursor);
		}
    	catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getPlayListFromData values...."+ e.getMessage());
		}
    	return cursor;
    }
    
    /**
     * Three-way AND lookup. Called with the same arguments as deletebyAllField, it lists exactly
     * the rows that call would remove.
     */
    public Cursor getPlayListAllData(String tableName,String playID_Name,String playID_Value,
    		String position_Name,String position_Value,
    		String type_Name,String type_Value)
    {
    	Cursor cursor = null;
    	try {
			cursor = this.getReadableDatabase().rawQuery("select * from "+tableName+" where "+
					playID_Name+ "=? AND "+position_Name+"=?"+
					" AND "+type_Name+"=?"	,new String[]{playID_Value, position_Value, type_Value});
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getPlayListAllData values...."+ cursor);
		}
    	catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getPlayListAllData values...."+ e.getMessage());
		}
    	return cursor;
    }
    
    /**
     * Deletes rows matching all three bound values and returns how many were removed: 0 when none
     * matched or on IndexOutOfBoundsException. getReadableDatabase returns the writable connection
     * unless the disk prevents it, which is why writes through it work here and in the other write
     * helpers.
     */
    public int deletebyAllField(String tableName,String playID_Name,String playID_Value,
    		String position_Name,String position_Value,
    		String type_Name,String type_Value)
    {
    	int deleted = 0;
    	try{
    		deleted = this.getReadableDatabase().delete(tableName,
    				playID_Name +"=? AND "+position_Name+"=?"+
    				" AND "+type_Name+"=?",new String[]{playID_Value, position_Value, type_Value});
    		Log.d(TAG, LOGTAG + "deletebyAllField values...."+ deleted);
    	}
    	catch (IndexOutOfBoundsException e){
    		Log.e(TAG, LOGTAG + "deletebyAllField values...."+ e.getMessage());
    	}
    	return deleted;
    }
    
    /**
     * Returns 0 when COUNT(*) is zero. Otherwise it returns the cursor's row count, which is 1 for
     * this single aggregate row, not the number of table rows; totalRecord returns the table's row
     * count.
     */
    public int checkEmpty(String tableName)
    {
    	Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM "+tableName, null);
    		if (cursor != null) {
    			cursor.moveToFirst();
	   			if (!(cursor.getInt(0) == 0)){
	   				int count = cursor.getCount();
	   				cursor.close();
	   				return count;
	   			}   		
	   			cursor.close();
    		}
    	return 0;	
    }
    
    /**
     * Updates rows where field equals keyvalue and returns the number changed. Any exception is
     * swallowed and 0 is returned, so 0 can mean either no match or a failure.
     */
    public long updateTable(ContentValues values, String tableName,String field, String keyvalue)
    {
    	long update = 0;
    	try {
    		update = this.getReadableDatabase().update(tableName, values, field + "=?", new String[]{keyvalue});
    		Log.i(TAG, LOGTAG + "updateTable value update:"+update);
    	} catch(Exception e){
	     }
    	return update;
    }
    /**
     * Deletes rows where field equals value and returns the count. Unlike deletebyAllField, it
     * does not catch exceptions.
     */
    public int deleteField(String tableName,String field, String value)
    {
    	int returnval = this.getReadableDatabase().delete(tableName, field + "=?", new String[]{value});
    	return returnval;
    }
    
	/**
	 * Inserts one row into table name. Returns the new rowid, or -1 when SQLite rejects the row.
	 */
	public long InsertValuesImage(ContentValues contentValues,String name)
	{
		long l=this.getReadableDatabase().insert(name, null, contentValues);
        return l;
	}
	
	/**
	 * A null where clause removes every row; the table and its schema stay.
	 */
	public int deleteTable(String tableName){
    	int returnval = this.getReadableDatabase().delete(tableName, null, null);
    	return returnval;
    }
	
	/**
	 * Recreates CEPPackageTable empty. The drop has no if exists, so a missing table raises
	 * SQLiteException before the create runs.
	 */
	public void dropCepPackTable(){
		SQLiteDatabase database = this.getReadableDatabase();
		//To Drop the table
		database.execSQL("drop table CEPPackageTable");
		database.execSQL(UserTable.CEPPackageTable);
		Log.d(TAG, LOGTAG + "dropCepPackTable values...."	);
	}
	
	/**
	 * Drops all thirteen tables, then recreates them from the same statements onCreate uses,
	 * giving the full current schema with no rows. The first drop that finds its table missing
	 * throws and stops all later steps.
	 */
	public void dropAllTable(){
		
		SQLiteDatabase database = this.getReadableDatabase();
		//To Drop the table
		database.execSQL("drop table LoginStatusTable");
		database.execSQL("drop table DownFilesTable");
		database.execSQL("drop table CEPPackageTable");
		database.execSQL("drop table CepMonthTable");
		database.execSQL("drop table MediaCustTable");
		database.execSQL("drop table MediaWebTable");
		database.execSQL("drop table MediaItemMastTable");
		database.execSQL("drop table SyncTable"); 
		database.execSQL("drop table PlayListTable");
		database.execSQL("drop table PlayListCepMediaTable");
		database.execSQL("drop table NotificationTable"); // Notification table
		database.execSQL("drop table UserValueTable");
		database.execSQL("drop table CountryValueTable");
		
		// Each create runs after its table was dropped, so if not exists does not skip it. Columns
		// that onUpgrade would add are now part of each statement itself.
		database.execSQL(UserTable.LoginStatusTable);
		database.execSQL(UserTable.DownFilesTable);
		database.execSQL(UserTable.CEPPackageTable);
		database.execSQL(UserTable.CepMonthTable);
		database.execSQL(UserTable.MediaCustTable);
		database.execSQL(UserTable.MediaWebTable);
		database.execSQL(UserTable.MediaItemMastTable);
		database.execSQL(UserTable.SyncTable);
		database.execSQL(UserTable.PlayListTable);
		database.execSQL(UserTable.PlayListCepMediaTable);
		// for notification table
		database.execSQL(UserTable.NotificationTable);
		database.execSQL(UserTable.UserValueTable);
		database.execSQL(UserTable.CountryValueTable);
	}
	
	public long totalRecord(String tableName)
	{
		// longForQuery reads the first column of the first row, here the COUNT(*) value, so an
		// empty table gives 0.
		long numRows = DatabaseUtils.longForQuery(this.getReadableDatabase(), "SELECT COUNT(*) FROM "+tableName,null);
		Log.d(TAG, LOGTAG + "totalRecord numRows...."	+numRows);
		return numRows;
	}
	
	// while registration not using
	public int updateRegisterTable_notuse(ContentValues values, String tableName,
			String keyvalue,String keyvalue1,String keyvalue2,String keyvalue3)
    {
    	int update = 0;
    	try {
    		update = this.getReadableDatabase().update(tableName, values, keyvalue + "=?", 
    				new String[]{keyvalue1,keyvalue2,keyvalue3});
    		Log.i(TAG, LOGTAG + "updateRegisterTable  value update:"+update);
    	} catch(Exception e){
	     }
    	return update;
    }
    
}
