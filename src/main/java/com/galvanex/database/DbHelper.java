/*
 * Opens and manages one on-device SQLite database, creating thirteen fixed tables and adding
 * missing columns when the schema version rises. Callers get a single shared helper via
 * getInstance and then use generic query, insert, update and delete methods that take table and
 * column names as plain strings. Table and column names are spliced into the SQL text, while row
 * values are bound as "?" arguments. Every data method first stores getWritableDatabase() in the
 * static sqlDb handle, which Close_Database later closes. Errors are caught and logged, so
 * failures reach callers only as null cursors or zero counts.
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

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * TAG is the log tag; LOGTAG, with its trailing space, prefixes each message.
	 */
	private static final String TAG = "DbHelper";
	private static final String LOGTAG = "DbHelper ";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on installs that hold an older
	 * version.
	 */
	private static final int DATABASE_VERSION = 4;

	private static final String DATABASE_NAME = "Channel21Db";
	/**
	 * Set once by getInstance and handed back on every later call.
	 */
	static DbHelper dbhelper;
	/**
	 * Static, so all instances share it; the constructor opens it directly, and each data method
	 * overwrites it with the helper's writable database.
	 */
	private static SQLiteDatabase sqlDb;

	/**
	 * Holds the CREATE statements used by onCreate, onUpgrade, dropCepPackTable and dropAllTable.
	 * Each uses "if not exists", so running one again on an existing table does nothing.
	 */
	private static class UserTable {
		static String LoginStatusTable = "create table if not exists LoginStatusTable(LoginData Text,Key Text)";

		static String DownFilesTable = "create table if not exists DownFilesTable(downid integer primary key autoincrement, DownParentName Text, downfileid Text, downcategory Text, downfilepath Text,FileTitle Text, FileWidth Text, FileAuthor Text, FileDesc Text, FileKey Text, FileHeight Text, "
				+ "FileDuration Text, FileExt Text, CepFileID Text, CepMonth Text, CepMonthID Text, CepMonthValue Text,  "
				+ "BioName Text, MediaWidth Text, WebCatID Text,CustCatID Text, Generic Text, ItemCode Text, ItemType Text, BioID Text, Duration Text, ItemTitleEN Text, DateCreated Text, ItemExt Text, ItemTitleLO Text, ItemId Text, ExcCatRanking Text, Expiry Text, MediaHeight Text, MediaKey Text, AppDownload Text, downloadstatus Text)";

		static String CepMonthTable = "create table if not exists CepMonthTable (cepmonth_primary_id integer primary key autoincrement, CepMonthID Text, CepMonth Text, CepMonthValue Text,  FileTitle Text, FileWidth Text, FileAuthor Text, FileDesc Text, FileKey Text, FileHeight Text, "
				+ "FileDuration Text, FileExt Text, CepFileID Text)";
		static String CEPPackageTable = "create table if not exists CEPPackageTable(ceppackageid integer primary key autoincrement, SubDate Text, CepSubID Text, SubscribedTill Text,SubStatus Text, TitleEN Text, "
				+ "MonthAvailable Text, TitleLO Text, DescLO Text, DescEN Text, CepAlbumArtThumb Text, MonthSubScribed Text)";

		static String MediaCustTable = "create table if not exists MediaCustTable (mediacustid integer primary key autoincrement, TitleEN Text, SortRank INTEGER, DescEN Text, TitleLO Text, CustCatID Text, DescLO Text, IsDefault Text)";

		static String MediaWebTable = "create table if not exists MediaWebTable (mediawebid integer primary key autoincrement, WCContentEN Text, WCNameEN Text, WCContentLO Text,WCNameLO Text, WebCatID Text, WCRanking INTEGER)";

		static String MediaItemMastTable = "create table if not exists MediaItemMastTable (itemmastid integer primary key autoincrement, BioName Text, MediaWidth Text, WebCatID Text,CustCatID Text, "
				+ "Generic Text, ItemCode Text, ItemType Text, BioID Text, Duration Text, ItemTitleEN Text, DateCreated Text, ItemExt Text, ItemTitleLO Text, ItemId Text, ExcCatRanking Text, Expiry Text, MediaHeight Text, MediaKey Text, AppDownload Text, ReadStatus TEXT )";

		static String SyncTable = "create table if not exists SyncTable (SyncData Text, SyncKey Text)";

		static String PlayListTable = "create table if not exists PlayListTable(playlistid integer primary key autoincrement, playlistname Text)";

		static String PlayListCepMediaDateTable = "create table if not exists PlayListCepMediaDateTable(playlistcepmediaid integer primary key autoincrement, "
				+ "Cep_0_Media_1 Text, playlistid INTEGER, FileTitle Text, FileWidth Text, FileAuthor Text, FileDesc Text, FileKey Text, FileHeight Text, "
				+ "FileDuration Text, FileExt Text, CepFileID Text, CepMonth Text, CepMonthID Text, CepMonthValue Text,  "
				+ "BioName Text, MediaWidth Text, WebCatID Text,CustCatID Text, Generic Text, ItemCode Text, ItemType Text, BioID Text, Duration Text, "
				+ "ItemTitleEN Text, DateCreated Text, ItemExt Text, ItemTitleLO Text, ItemId Text, ExcCatRanking Text, Expiry Text, MediaHeight Text, "
				+ "MediaKey Text, AppDownload Text, DateAdded Text)";

		static String NotificationTable = "create table if not exists NotificationTable (notificationid integer primary key autoincrement, message Text, msg_type Text, time Text,  msg_cat Text,  read_status Text)";

		static String UserValueTable = "create table if not exists UserValueTable(InstallationID Text, DUplineIBO Text, LOSStatus Text, AltEmailId Text, "
				+ "Pinlevel Text, PUplineIBO Text, UserId Text, FName Text, ExpiryDate Text, IBO Text, OrigCCode Text,  LastLoginDate Text, "
				+ "LName Text, UplineValidated Text, PUplineName Text, EmailId Text, DateRegistered Text, Phone Text, CCode Text, UserType Text, DUplineName Text, Username TEXT)";

		static String CountryValueTable = "create table if not exists CountryValueTable (MemSupportEmail Text, CepCurrency Text, CountryName Text, MediaShare Text, MemCCReg Text, "
				+ "CEP Text, MemCurrency Text, WebsiteURL Text, CEPSupportEmail Text, LangCode Text, AffiliateURL Text, Active Text)";
	}

	/**
	 * Builds the helper and then opens the same database file a second way.
	 */
	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		Log.d(TAG, LOGTAG + "context " + context);
		try {

			// This is the app's default databases folder, so strPath names the same file the
			// helper manages.
			File bob = new File("/data/data/" + context.getPackageName()
					+ "/databases/");
			bob.mkdirs();
			File fileObject = new File(bob, File.separator + DATABASE_NAME);
			String strPath = fileObject.toString();
			// The getWritableDatabase() call inside this log line opens the database, so
			// SQLiteOpenHelper runs onCreate or onUpgrade before the file checks below.
			Log.d(TAG, LOGTAG + "context strPath " + strPath + " version: "
					+ getWritableDatabase().getVersion());
			fileObject = new File(strPath);
			// After the open above, the file normally exists already, and createNewFile is
			// skipped.
			if (!(fileObject.exists())) {
				try {
					fileObject.createNewFile();
				} catch (IOException e) {
					Log.e(TAG, LOGTAG + "context IOException " + e);
				}
			}
			// This second handle goes into the shared sqlDb and stays there until a data method
			// replaces it. Running onCreate on it only adds tables that are missing.
			sqlDb = SQLiteDatabase.openOrCreateDatabase(strPath, null);
			onCreate(sqlDb);
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "context Exception " + e);
		}

	}

	/**
	 * Closes whatever handle sqlDb holds at the moment, usually the helper's writable database if
	 * any data method has run. whichDB is used only in log text. A null or already closed handle
	 * is logged and left alone.
	 */
	public void Close_Database(String whichDB) {
		try {
			if (sqlDb != null) {
				if (sqlDb.isOpen()) {
					sqlDb.close();
					Log.e(TAG, LOGTAG + " Close_Database if if closing "
							+ whichDB);
				} else {
					Log.e(TAG, LOGTAG + " Close_Database if else not "
							+ whichDB);
				}

			} else {
				Log.e(TAG, LOGTAG + " Close_Database else not " + whichDB);
			}

		} catch (NullPointerException e) {
			Log.e(TAG, LOGTAG + " Close_Database " + whichDB
					+ " NullPointerException " + e);
		}
	}

	/**
	 * Closes the helper's own database when the object is collected, then hands over to the
	 * superclass.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.close();
		super.finalize();
		Log.e(TAG, LOGTAG + " finalize close ");
	}

	/**
	 * Only the first caller's context is used; later calls return the same object and ignore their
	 * context.
	 */
	public static DbHelper getInstance(Context context) {

		if (dbhelper == null) {
			dbhelper = new DbHelper(context);
		}
		return dbhelper;

	}

	/**
	 * Runs on first creation and also from the constructor and onUpgrade, so it must stay
	 * repeatable; every statement is "create if not exists".
	 */
	@Override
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
		db.execSQL(UserTable.PlayListCepMediaDateTable);
		db.execSQL(UserTable.NotificationTable);
		db.execSQL(UserTable.UserValueTable);
		db.execSQL(UserTable.CountryValueTable);
		
		//for check a column is present or not in the database.........
		
		Cursor c1 = db.rawQuery("SELECT * FROM UserValueTable", null);
		// getColumnIndex returns -1 when the column is missing. Here the index is only logged and
		// nothing changes, even on an empty table, because SELECT * still reports column names.
		int colIndex1 = c1.getColumnIndex("Username");
		Log.d(TAG, LOGTAG+"onCreate colIndex1 val "+colIndex1);
		c1.close();
		
		
		Cursor c2 = db.rawQuery("SELECT * FROM MediaItemMastTable", null);
		int colIndex2 = c2.getColumnIndex("ReadStatus");
		Log.d(TAG, LOGTAG + "onCreate colIndex2 val " + colIndex2);
		c2.close();
		

	}

	/**
	 * Adds each missing column with ALTER TABLE and then calls onCreate for any missing tables.
	 * The three tables it reads must already exist, because the CREATE statements only run after
	 * them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(TAG, LOGTAG + "Upgrading database from version " + oldVersion
				+ " to " + newVersion);
		

		Cursor c1 = db.rawQuery("SELECT * FROM UserValueTable", null);
		int colIndex1 = c1.getColumnIndex("Username");
		Log.d(TAG, LOGTAG+"onUpgrade colIndex1 val "+colIndex1);
		c1.close();
		// getColumnIndex gives -1 for a missing column, so any result of 1 or more counts as
		// present. Username is never the first column in UserValueTable.
		if (colIndex1 > 0) {
			Log.i(TAG, LOGTAG+"onUpgrade Username in UserValueTable is already present " + newVersion);
		} else {
			db.execSQL("ALTER TABLE UserValueTable ADD COLUMN Username TEXT ");
			Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN Username in UserValueTable version " + newVersion);
		}
		
		Cursor c2 = db.rawQuery("SELECT * FROM MediaItemMastTable", null);
		int colIndex2 = c2.getColumnIndex("ReadStatus");
		Log.d(TAG, LOGTAG + "onUpgrade colIndex2 val " + colIndex2);
		c2.close();
		// The same check as for Username: ReadStatus is added only when its index is not above 0.
		if (colIndex2 > 0) {
			Log.i(TAG, LOGTAG + "onUpgrade ReadStatus in MediaItemMastTable is already present ");
		} else {
			db.execSQL("ALTER TABLE MediaItemMastTable ADD COLUMN ReadStatus TEXT ");
			Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN ReadStatus in MediaItemMastTable version ");
		}
		
		Cursor c3 = db.rawQuery("SELECT * FROM CountryValueTable", null);
		int colIndex3 = c3.getColumnIndex("Active");
		Log.d(TAG, LOGTAG + "onUpgrade colIndex3 val " + colIndex3);
		c3.close();
		// The same check for Active in CountryValueTable.
		if (colIndex3 > 0) {
			Log.i(TAG, LOGTAG + "onUpgrade Active column in CountryValueTable is already present ");
		} else {
			db.execSQL("ALTER TABLE CountryValueTable ADD COLUMN Active TEXT ");
			Log.e(TAG, LOGTAG + "onUpgrade ADD COLUMN Active in CountryValueTable version ");
		}
		// An upgrade that starts at version 3 creates the playlist item table here; onCreate below
		// would also create it, since its statement is "if not exists".
		if(oldVersion == 3){

			Log.e(TAG, LOGTAG + "onUpgrade creating new table PlayListCepMediaDateTable in " + oldVersion
					+ " to " + newVersion);
			 
			db.execSQL(UserTable.PlayListCepMediaDateTable);
			
		}

		// Creates any table from UserTable that the old schema lacked; tables that already exist
		// keep their rows.
		onCreate(db);
	}

	/**
	 * Runs "select otherColumnName from parentcolumnName where columnName = id". parentcolumnName
	 * is a table name, and otherColumnName may be a column list or "*". Only id is bound. The
	 * caller owns the returned cursor and must close it. If the query throws, null comes back.
	 */
	public Cursor getData(String parentcolumnName, String otherColumnName,
			String columnName, String id) {
		Cursor cur = null;
		try {

			sqlDb = this.getWritableDatabase();
			String query = "select " + otherColumnName + " from "
					+ parentcolumnName + " where " + columnName + "=?";
			cur = sqlDb.rawQuery(query, new String[] { id });
			// The cursor moves to the first row only when rows exist, so callers must check
			// getCount() before they read.
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
			}

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getData IndexOutOfBoundsException "
					+ e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, LOGTAG + "getData NullPointerException " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getData Exception " + e.getMessage());
		}
		return cur;
	}

	/**
	 * Selects otherColumnName from the table parentcolumnName. The values columnName2 and
	 * columnName3 are bound to the two placeholders in the WHERE clause, both compared with
	 * columnName1.
	 */
	public Cursor getDataColumn1_Or_Column2(String parentcolumnName,
			String otherColumnName, String columnName1, String columnName2,
			String columnName3) {
		Cursor cursor = null;
		try {
			sqlDb = this.getWritableDatabase();
			String query = "select " + otherColumnName + " from "
					+ parentcolumnName + " where " + columnName1 + "=? OR "
					+ columnName1 + "=?";
			cursor = sqlDb.rawQuery(query, new String[] { columnName2, columnName3 });
			cursor.moveToFirst();

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getDataColumn1_Or_Column2 IndexOutOfBoundsException "
					+ e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, LOGTAG + "getDataColumn1_Or_Column2 NullPointerException " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getDataColumn1_Or_Column2 Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Returns one or more columns from every row of a table, with no filter. The cursor is moved
	 * to the first row, which returns false without throwing when the table is empty.
	 */
	public Cursor getColumnData(String parentcolumnName, String otherColumnName) {
		String query = "";
		Cursor cursor = null;
		try {
			sqlDb = this.getWritableDatabase();
			query = "select " + otherColumnName + " from " + parentcolumnName
					+ "";
			cursor = sqlDb.rawQuery(query, null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getColumnData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getColumnData values...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getColumnData Exception " + e.getMessage());
		}
		return cursor;
	}

	// get any one column name

	public Cursor getDataFromColumn(String parentcolumnName,
			String otherColumnName, String columnName) {
		// Returns full rows where otherColumnName equals the bound value columnName. The argument
		// names are swapped against their roles, since columnName is the value and otherColumnName
		// is the column.
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " where "
					+ otherColumnName + "=?";
			cursor = sqlDb.rawQuery(query, new String[] { columnName });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getDataFromColumn IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getDataFromColumn Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Filters as getDataFromColumn, then sorts by abs(colName) ascending so that text numbers sort
	 * as numbers. For example, "2" comes before "10". Ties are broken by datetime(colName1),
	 * newest first.
	 */
	public Cursor getDataFromColumnSortByDate(String parentcolumnName, String otherColumnName, String columnName, String colName, String colName1) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			// colName and colName1 are spliced into the SQL text, so they must be column names or
			// SQL expressions, not values.
			query = "select * from " + parentcolumnName + " where " + otherColumnName + "=?" +
					" ORDER BY abs("+colName+") asc, " +
					"datetime("+colName1+") DESC";
			cursor = sqlDb.rawQuery(query, new String[] { columnName });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumnSortByDate values query...." + query);
			Log.d(TAG, LOGTAG + "getDataFromColumnSortByDate values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getDataFromColumnSortByDate IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getDataFromColumnSortByDate Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * The same sort as getDataFromColumnSortByDate, but rows match when otherColumnName equals
	 * either bound value, columnName or columnName1.
	 */
	public Cursor getDataFromColumn1_Or_Column2(String parentcolumnName, String otherColumnName, String columnName, String columnName1, String colName, String colName1) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " where " + otherColumnName + "=? OR "
					+ otherColumnName + "=? ORDER BY abs("+colName+") asc, datetime("+colName1+") DESC";
			cursor = sqlDb.rawQuery(query, new String[] { columnName, columnName1 });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 query ...." + query);
			Log.d(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getDataFromColumn1_Or_Column2 Exception " + e.getMessage());
		}
		return cursor;
	}

	// get any one column name order by asec

	public Cursor getDataFromColumn_Asec(String parentcolumnName,
			String otherColumnName, String columnName, String asec) {
		// Filters on otherColumnName = columnName and sorts ascending by the column named in asec.
		// In SQLite, a TEXT column sorts by characters, so "10" comes before "9".
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " where "
					+ otherColumnName + "=? order by " + asec
					+ " asc ";
			cursor = sqlDb.rawQuery(query, new String[] { columnName });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getDataFromColumn_Asec values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.d(TAG, LOGTAG + "getDataFromColumn_Asec IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getDataFromColumn_Asec Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Returns every row and column of the named table, in SQLite's own row order.
	 */
	public Cursor getAllTableData(String parentcolumnName) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " ";
			cursor = sqlDb.rawQuery(query, null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getAllTableData IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getAllTableData Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * asec is a column name or expression spliced after ORDER BY; rows come back ascending.
	 */
	public Cursor getAllTableData_Asec(String parentcolumnName, String asec) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " order by "
					+ asec + " asc ";

			cursor = sqlDb.rawQuery(query, null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Asec values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Asec IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Asec Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * The same as getAllTableData_Asec, but the rows come back descending by the asec column.
	 */
	public Cursor getAllTableData_Desc(String parentcolumnName, String asec) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " order by "
					+ asec + " desc ";

			cursor = sqlDb.rawQuery(query, null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Desc values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Desc IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Desc Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Sorts by asec ascending, then breaks ties by the desc column descending.
	 */
	public Cursor getAllTableData_Asec_Desc(String parentcolumnName,
			String asec, String desc) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " order by " + asec
					+ " asc , " + desc + " desc";
			cursor = sqlDb.rawQuery(query, null);
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getAllTableData_Asec_Desc values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Asec_Desc IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getAllTableData_Asec_Desc Exception " + e.getMessage());
		}
		return cursor;
	}

	// for MediaItemMast Search
	public Cursor getMediaSearchData(String parentcolumnName,
			String columnName, String columnName1, String columnName2,
			String serachname, String asec) {
		// The three columns, the table name and the order column are spliced into the SQL. Only
		// the search text is bound, so one pattern goes into all three LIKE placeholders.
		String query1 = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			// search text is bound as an argument, not spliced into the SQL
			String pattern = "%" + serachname + "%";
			// SQLite LIKE ignores case for ASCII letters. A "%" or "_" inside serachname still
			// acts as a wildcard, because the pattern is not escaped.
			query1 = "select * from " + parentcolumnName + " where "
					+ columnName + " like ? or " + columnName1
					+ " like ? or " + columnName2
					+ " like ? order by " + asec + " asc";
			cursor = sqlDb.rawQuery(query1, new String[] { pattern, pattern, pattern });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getSearchData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getSearchData IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getSearchData Exception " + e.getMessage());
		}
		return cursor;
	}

	// for MyCep Search
	public Cursor getCepSearchData(String parentcolumnName, String columnName,
			String columnName1, String serachname) {
		// Like getMediaSearchData with two columns and no ORDER BY. The bound pattern "%text%"
		// matches rows where either column contains the text.
		String query1 = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			String pattern = "%" + serachname + "%";
			query1 = "select * from " + parentcolumnName + " where "
					+ columnName + " like ? or " + columnName1
					+ " like ?  ";
			cursor = sqlDb.rawQuery(query1, new String[] { pattern, pattern });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getCepSearchData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getCepSearchData IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getCepSearchData Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Runs SELECT * on the table named by parentcolumnName, which may be any table. Callers can
	 * use getCount() to see whether it holds rows.
	 */
	public Cursor checkPlayListTable(String parentcolumnName) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "SELECT * FROM " + parentcolumnName + "";
			cursor = sqlDb.rawQuery(query, null);
			// Same as in getData: the cursor is positioned only when rows exist.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
			}
			Log.d(TAG, LOGTAG + "checkPlayListTable values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "checkPlayListTable IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "checkPlayListTable Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * The table dropped here is not among those UserTable creates. If it is missing, the exception
	 * is caught and logged.
	 */
	public void dropPlayListCepMediaTable() {
		try {
			sqlDb = this.getWritableDatabase();
			sqlDb.execSQL("drop table PlayListCepMediaTable");
			Log.e(TAG, LOGTAG + "dropPlayListCepMediaTable table....");

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "dropPlayListCepMediaTable Exception " + e.getMessage());
		}
	}

	// for check playlist whether it already in playlist or not
	public Cursor getPlayListFromData(String parentcolumnName,
			String columnName, String columnName1, String columnName2,
			String columnName3) {
		// Matches rows where columnName equals columnName1 and columnName2 equals columnName3. Odd
		// arguments are column names and even arguments are bound values. A count above 0 means
		// the pair is already stored.
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();
			query = "select * from " + parentcolumnName + " where "
					+ columnName + "=? AND " + columnName2
					+ "=?";
			cursor = sqlDb.rawQuery(query, new String[] { columnName1, columnName3 });

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
			}
			Log.d(TAG, LOGTAG + "getPlayListFromData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getPlayListFromData IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getPlayListFromData Exception " + e.getMessage());
		}
		return cursor;
	}

	/**
	 * Requires three column and value pairs to match: (columnName1, columnName2), (columnName3,
	 * columnName4) and (columnName5, columnName6). The first name in each pair is spliced in and
	 * the second is bound.
	 */
	public Cursor getPlayListAllData(String parentcolumnName, String columnName1, String columnName2, String columnName3,
			String columnName4, String columnName5, String columnName6) {
		String query = "";
		Cursor cursor = null;

		try {
			sqlDb = this.getWritableDatabase();

			query = "select * from " + parentcolumnName + " where " + columnName1 + "=? AND " + columnName3
					+ "=? AND " + columnName5 + "=?";

			cursor = sqlDb.rawQuery(query, new String[] { columnName2, columnName4, columnName6 });
			cursor.moveToFirst();
			Log.d(TAG, LOGTAG + "getPlayListAllData values...." + cursor);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "getPlayListAllData IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "getPlayListAllData Exception " + e.getMessage());
		}
		return cursor;
	}

	// delete rows matching all given fields

	public int deletebyAllField(String parentcolumnName, String columnName1,
			String columnName2, String columnName3, String columnName4,
			String columnName5, String columnName6) {
		// Deletes the rows that getPlayListAllData would return for the same arguments. It returns
		// the count that delete reports, or 0 if the call throws.
		String query = "";
		int deleted = 0;

		try {
			sqlDb = this.getWritableDatabase();

			// The WHERE clause passed to delete without the WHERE keyword; its three placeholders
			// take the even-numbered arguments in order.
			query = columnName1
					+ "=? AND " + columnName3 + "=? AND "
					+ columnName5 + "=?";

			deleted = sqlDb.delete(parentcolumnName, query, new String[] { columnName2, columnName4, columnName6 });
			Log.d(TAG, LOGTAG + "deletebyAllField values...." + deleted);

		} catch (IndexOutOfBoundsException e) {
			Log.e(TAG, LOGTAG + "deletebyAllField IndexOutOfBoundsException...." + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "deletebyAllField Exception " + e.getMessage());
		}
		return deleted;
	}

	/**
	 * COUNT(*) always yields one row, so numRows becomes that cursor's getCount(), which is 1,
	 * only when the count is not 0. The result is 1 for a table with rows and 0 for an empty table
	 * or on error.
	 */
	public int checkEmpty(String tableName) {
		int numRows = 0;
		try {
			sqlDb = this.getWritableDatabase();

			String query = "SELECT COUNT(*) FROM " + tableName;
			Cursor cursor = sqlDb.rawQuery(query, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// getInt(0) reads the real row total, but only to test for zero; the total itself
				// is not returned.
				if (cursor.getInt(0) != 0) {
					numRows = cursor.getCount();
				}
				cursor.close();
			} 
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "checkEmpty Exception " + e.getMessage());
		}
		return numRows;
	}

	/**
	 * Updates every row where colName equals updatevalue with the values in contentValues. It
	 * returns the number of rows changed, widened to long, or 0 when the call throws.
	 */
	public long updateTable(ContentValues contentValues, String tableName,
			String colName, String updatevalue) {
		long val = 0;
		try {
			sqlDb = this.getWritableDatabase();

			val = sqlDb.update(tableName, contentValues, colName + "=?",
					new String[] { updatevalue });
			Log.i(TAG, LOGTAG + "updateTable value update:" + val);

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "updateTable Exception " + e.getMessage());
		}
		return val;
	}

	/**
	 * Deletes every row where colName equals val and returns the count that delete reports. If an
	 * exception is thrown, 0 is returned.
	 */
	public int deleteField(String tableName, String colName, String val) {
		int update = 0;
		try {
			sqlDb = this.getWritableDatabase();
			update = sqlDb.delete(tableName, colName + "=?", new String[] { val });

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "deleteField Exception " + e.getMessage());
		}
		return update;
	}

	// insert image data
	public long InsertValuesImage(ContentValues vals, String tableName1) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails inside SQLite.
		// An exception thrown here leaves the result at 0. The method works for any table, not
		// only image data.
		long val = 0;
		try {
			sqlDb = this.getWritableDatabase();
			val = sqlDb.insert(tableName1, null, vals);

		} catch (Exception e) {
			Log.d(TAG, LOGTAG + "InsertValuesImage Exception " + e);
		}

		return val;
	}

	/**
	 * A null WHERE clause deletes all rows but keeps the table and its schema.
	 */
	public int deleteTable(String tableName) {
		int i = 0;
		try {
			sqlDb = this.getWritableDatabase();
			i = sqlDb.delete(tableName, null, null);

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "deleteTable Exception " + e.getMessage());
		}
		return i;

	}

	/**
	 * Drops and then recreates CEPPackageTable, so all its rows are lost. The drop has no "if
	 * exists"; if the table is missing, the exception is caught and the recreate is skipped.
	 */
	public void dropCepPackTable() {

		try {
			sqlDb = this.getWritableDatabase();
			sqlDb.execSQL("drop table CEPPackageTable");
			sqlDb.execSQL(UserTable.CEPPackageTable);
			Log.d(TAG, LOGTAG + "dropCepPackTable values....");

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "dropCepPackTable Exception " + e.getMessage());
		}
	}

	/**
	 * Drops all thirteen tables one by one, then recreates them empty. Because the drops lack "if
	 * exists", a missing table throws at that point. The later drops and all recreates are then
	 * skipped, and the error is only logged.
	 */
	public void dropAllTable() {

		try {
			sqlDb = this.getWritableDatabase();
			sqlDb.execSQL("drop table LoginStatusTable");
			sqlDb.execSQL("drop table DownFilesTable");
			sqlDb.execSQL("drop table CEPPackageTable");
			sqlDb.execSQL("drop table CepMonthTable");
			sqlDb.execSQL("drop table MediaCustTable");
			sqlDb.execSQL("drop table MediaWebTable");
			sqlDb.execSQL("drop table MediaItemMastTable");
			sqlDb.execSQL("drop table SyncTable");
			sqlDb.execSQL("drop table PlayListTable");
			sqlDb.execSQL("drop table PlayListCepMediaDateTable");
			sqlDb.execSQL("drop table NotificationTable");
			sqlDb.execSQL("drop table UserValueTable");
			sqlDb.execSQL("drop table CountryValueTable");
			
			
			// Rebuilds from the same statements as onCreate, so the recreated tables already
			// include Username, ReadStatus and Active.
			sqlDb.execSQL(UserTable.LoginStatusTable);
			sqlDb.execSQL(UserTable.DownFilesTable);
			sqlDb.execSQL(UserTable.CEPPackageTable);
			sqlDb.execSQL(UserTable.CepMonthTable);
			sqlDb.execSQL(UserTable.MediaCustTable);
			sqlDb.execSQL(UserTable.MediaWebTable);
			sqlDb.execSQL(UserTable.MediaItemMastTable);
			sqlDb.execSQL(UserTable.SyncTable);
			sqlDb.execSQL(UserTable.PlayListTable);
			sqlDb.execSQL(UserTable.PlayListCepMediaDateTable);
			sqlDb.execSQL(UserTable.NotificationTable);
			sqlDb.execSQL(UserTable.UserValueTable);
			sqlDb.execSQL(UserTable.CountryValueTable);

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "dropAllTable Exception " + e.getMessage());
		}
	}

	/**
	 * longForQuery reads the first column of the first row, which here is the full row count of
	 * the named table. The result is 0 when the query throws.
	 */
	public long totalRecord(String ParentTabName) {
		long numRows = 0;
		try {
			sqlDb = this.getWritableDatabase();
			numRows = DatabaseUtils.longForQuery(sqlDb, "SELECT COUNT(*) FROM "
					+ ParentTabName, null);

			Log.d(TAG, LOGTAG + "totalRecord numRows...." + numRows);

		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "totalRecord Exception " + e.getMessage());
		}
		return numRows;
	}

	// not use
	public int updateRegisterTable_notuse(ContentValues contentValues,
			String tableName, String colName, String colName1, String colName2,
			String updatevalue) {
		// Returns the row count reported by update, or 0 when the call throws.
		int val = 0;
		try {
			sqlDb = this.getWritableDatabase();
			val = sqlDb.update(tableName, contentValues, colName + "=?",
					new String[] { colName1, colName2, updatevalue });
			Log.i(TAG, LOGTAG + "updateRegisterTable  value update:" + val);
		} catch (Exception e) {
			Log.e(TAG, LOGTAG + "updateRegisterTable Exception " + e.getMessage());
		}
		return val;
	}

}
