/*
 * Wraps the app's SQLite database of game levels plus the ad, app, background image and banner
 * lists. open() builds a DatabaseHelper, whose onCreate makes the tables when the file is first
 * created, and stores the writable handle in sqLiteDb, which the query and update methods use, so
 * open() must come before them and close() after. Level content sits in TabLevelData and per-level
 * progress (completion, tries, rating) in TabLevelDetails, both keyed by a generated id. Most
 * reads return a cursor already moved to its first row, and when nothing matches that cursor is
 * simply empty.
 */
package com.zalneren.animalmatch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class Database {
/**
 * Static, so each new Database replaces the context that open() on any instance hands to its
 * helper.
 */
private static Context HCtx = null;

/**
 * Set by each DatabaseHelper constructor, and onCreate uses it for its failure toast.
 */
static Context ct;
/**
 * onUpgrade is empty, so raising this number opens an older file at the new version with its
 * tables unchanged.
 */
private static final int DATABASE_VERSION = 2;

public static final String DATABASE_NAME = "AnimalPuzzleMatch";  

public static final String TableLevelData = "TabLevelData";     //TabLevelData Table
public static final String TableLevelDetails = "TabLevelDetails"; //Tab LevelDetais Table

public SQLiteDatabase sqLiteDb;
public DatabaseHelper dbHelper;
public static final int NEWS_TABLE_INT = 0;


public Database(Context ctx) {
this.HCtx = ctx;
}
/**
 * SQLiteOpenHelper calls onCreate from getWritableDatabase only when the file has no version yet,
 * so the table statements run on the first open of a new file.
 */
public static class DatabaseHelper extends SQLiteOpenHelper {
  DatabaseHelper(Context ctx) {
      super(ctx, DATABASE_NAME, null, DATABASE_VERSION);

      ct = ctx;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

      try {


          // Creation order matters. If a statement throws, the ones after it are skipped, and the
          // exception is caught here, so open() still returns.
          db.execSQL(buildNewLevelDataTableQuery()); //First Table
          db.execSQL(buildNewLevelDetailsTableQuery()); // 2nd Table
          // The ads, app, image and banner lists, in the column order of their positional inserts.
          db.execSQL("CREATE TABLE AdsData(ID INTEGER PRIMARY KEY AUTOINCREMENT, Packageid TEXT, Packagename TEXT, Appname TEXT, Appicon TEXT, Download TEXT, Review TEXT, Share TEXT);");
          db.execSQL("CREATE TABLE Applock(id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, flag TEXT, appname TEXT, appicon TEXT);");
          db.execSQL("CREATE TABLE AppInstall(id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, flag TEXT);");
          db.execSQL("CREATE TABLE BackgroundImg(ID INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, flag TEXT, type TEXT);");
          db.execSQL("CREATE TABLE BannerAdd(id INTEGER PRIMARY KEY AUTOINCREMENT, packagename TEXT, appname TEXT, icon TEXT, description TEXT);");
      } catch (SQLException e) {
          // Because the exception is swallowed, the helper still records the file as created, so
          // later opens do not call onCreate again and a table not yet made stays missing.
          Toast.makeText(ct, "Table not created Try Again...", Toast.LENGTH_LONG)
                  .show();

      }
  }
  @Override
  public synchronized SQLiteDatabase getWritableDatabase() {
	return super.getWritableDatabase();
}
  @Override
  public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
  }
}

/**
 * Opens the database for writing.
 *
 * @return Database class instance
 * @throws SQLException if database cannot be opened
 */
public Database open() throws SQLException {
  // Each call makes a new helper, and close() closes only the one last stored in dbHelper; calling
  // close() before open() throws NullPointerException.
  dbHelper = new DatabaseHelper(HCtx);
  sqLiteDb = dbHelper.getWritableDatabase();
  return this;
}

public void close() {
  dbHelper.close();
}

// Query to First Table
private static String buildNewLevelDataTableQuery() {    //new Table Create Level Data Table 
  // Yields CREATE TABLE TabLevelData(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,description
  // TEXT,...,level_no INTEGER ); and insterLavelData fills its columns by this position.
  return "CREATE TABLE" + " " + TableLevelData + "("
          + DataBaseField.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
          + DataBaseField.nName + " TEXT,"
          + DataBaseField.nDes + " TEXT,"
          + DataBaseField.nSummery + " TEXT,"
          + DataBaseField.nIcon + " TEXT,"
          + DataBaseField.nPromo + " TEXT,"
          + DataBaseField.nOtherImage + " TEXT,"
          + DataBaseField.nSound + " TEXT,"
          + DataBaseField.nLevelNo + " INTEGER"
          + " );";   
}

public void insterLavelData(int id,String opname,String opdescription,String opsummery,String opicon,String opPromo,String opOther,String opSoundfile,int levelno){
	// The leading null lets AUTOINCREMENT pick the id; the seven text values are bound in column
	// order, while levelno is joined into the SQL as a number.
	sqLiteDb.execSQL("insert into "+TableLevelData+" values(null,?,?,?,?,?,?,?,"+levelno+");",
			new Object[]{opname,opdescription,opsummery,opicon,opPromo,opOther,opSoundfile});
}

/*
 * Query to insert level details values 
 * insterLavelDetails
 */
public void insterLavelDetails(int id,int iscomplet,int leveltry,int levelrating){
	// Values follow the column order iscomplet, leveltry, ratingstar. On a fresh table rows get
	// ids 1, 2, 3 in insert order, and the lookups and updates below find a level's row by that
	// id.
	sqLiteDb.execSQL("insert into "+TableLevelDetails+" values(null,"+iscomplet+","+leveltry+","+levelrating+");");
}

/*
 * Query For Levels Details Table
 * 
 * */
private static String buildNewLevelDetailsTableQuery() {    //new Table for level Details 
  return "CREATE TABLE" + " " + TableLevelDetails + "("
          + DataBaseField.levelid+" INTEGER PRIMARY KEY AUTOINCREMENT, "
          + DataBaseField.levelisCompletd+" INTEGER,"
          + DataBaseField.levelTry+ " INTEGER,"
          + DataBaseField.levelRating + " INTEGER"
          + " );"; 
}


public Cursor getOptionList() {
	     String sql = "SELECT * FROM "+TableLevelData;

	     Cursor cursor = sqLiteDb.rawQuery(sql, null);
	   
	     
	     // Logs the row count at error level on every call.
	     Log.e("Cursor Count : ", ">>  " + cursor.getCount());
	     
	     // Moves only when a row exists, so an empty table returns an empty cursor.
	     if (cursor.getCount() > 0)  {
	     cursor.moveToFirst();
	     }


	return cursor;
}

public Cursor getSinglLevelData(int levelno) throws SQLException {

// Matches level_no, whereas getLevelDataUsignLevelno matches the generated id; they return the
// same row when levels were inserted in number order from 1 on a fresh table.
Cursor mCursor = sqLiteDb.rawQuery("select *from "+TableLevelData+" where level_no="+levelno, null);
if (mCursor != null) {
   mCursor.moveToFirst();
}
return mCursor;
}


public Cursor getSinglLevelDetails(int levelno) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("select *from "+TableLevelDetails+" where id="+levelno, null);
if (mCursor != null) {
  mCursor.moveToFirst();
}
return mCursor;
}
public Cursor getLevelDataUsignLevelno(int levelno) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("select * FROM "+TableLevelData+" where id="+levelno, null);
if (mCursor != null) {
  mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getLevelUsingName(String opname) throws SQLException {

// The name is bound as an argument, so quotes need no escaping; a null name becomes the text
// "null" through String.valueOf.
Cursor mCursor = sqLiteDb.rawQuery("select * FROM "+TableLevelData+" where name=?", new String[]{String.valueOf(opname)});
if (mCursor != null) {
   mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getTotalLevelCount() throws SQLException {


   // Returns every details row, and callers take the level count from getCount().
   Cursor mCursor = sqLiteDb.rawQuery("select * FROM "+TableLevelDetails,null);
   if (mCursor != null) {
           mCursor.moveToFirst();
 }
   return mCursor;
}

public Cursor getUniqueLevel(int id) throws SQLException {

     // Finds the same row as getSinglLevelDetails, with the id bound as an argument.
     Cursor mCursor = sqLiteDb.rawQuery("select * FROM "+TableLevelDetails+" where id=?",new String[]{String.valueOf(id)});
     if (mCursor != null) {
             mCursor.moveToFirst();
   }
     return mCursor;
}

public Cursor updateLevelDetails(int sid,int iscompleted,int levelrating) throws SQLException {
 // The iscomplet=0 condition makes the first completion final: if row 3 already has iscomplet 1
 // and rating 2, updateLevelDetails(3, 1, 3) changes nothing.
 Cursor mCursor = sqLiteDb.rawQuery("update "+TableLevelDetails+" set iscomplet="+iscompleted+", ratingStar="+levelrating+" where  id= "+sid+" and iscomplet=0",null);
if (mCursor != null) {
   // The UPDATE runs when moveToFirst makes SQLite step the statement, and the returned cursor
   // holds no rows.
   mCursor.moveToFirst();
}
return mCursor;
}

public Cursor SetlectLevelDetails(int levelno) throws SQLException{
// The id is quoted as text, but the INTEGER affinity of the id column turns '5' into 5 for the
// comparison, so it matches like a bare number.
Cursor mCursor = sqLiteDb.rawQuery("select * from "+TableLevelDetails+" where id='"+levelno+"'",null);
if (mCursor != null) {
   mCursor.moveToFirst();
}
return mCursor;
}
public Cursor updateLevelTry(int id,int ltry) throws SQLException {
 // Overwrites the try count whether or not the level is complete.
 Cursor mCursor = sqLiteDb.rawQuery("update "+TableLevelDetails+" set leveltry="+ltry+" where  id=" +id,null);
if (mCursor != null) {
   mCursor.moveToFirst();
}
return mCursor;
}

public void inserAdsData(String Packageid,String Packagename,String Appname,String Appicon,String  Download,String Review,String Share) throws SQLException{ 
// Seven bound values follow the null ID, in AdsData column order from Packageid to Share.
sqLiteDb.execSQL("insert into AdsData values(null,?,?,?,?,?,?,?);",
		new Object[]{Packageid,Packagename,Appname,Appicon,Download,Review,Share});									
}			
public Cursor getUniqueRecord(String packagename) throws SQLException{
 
 Cursor mCursor = sqLiteDb.rawQuery("select * FROM AdsData where Packagename=?",new String[]{String.valueOf(packagename)});
if (mCursor != null) {
         mCursor.moveToFirst();
     }
    return mCursor;
}
public Cursor getLastRecord() throws SQLException{

    // The highest ID is the newest row, since AUTOINCREMENT never reuses an ID.
    Cursor mCursor = sqLiteDb.rawQuery("select * FROM AdsData   ORDER BY ID DESC LIMIT 1",null);
   if (mCursor != null) {
            mCursor.moveToFirst();
   }
   return mCursor;
}


public Cursor updateDownload(String packagename,String download) throws SQLException {

// Changes every AdsData row with this package name, and the value is stored as text.
Cursor mCursor = sqLiteDb.rawQuery("update AdsData set Download =? where  Packagename=?",new String[]{String.valueOf(download),String.valueOf(packagename)});
if (mCursor != null) {
mCursor.moveToFirst();
}
return mCursor;
}
public Cursor updateReview(String packagename,String review) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("update AdsData set Review =? where  Packagename=?",new String[]{String.valueOf(review),String.valueOf(packagename)});
if (mCursor != null) {
mCursor.moveToFirst();
}
return mCursor;
}
public Cursor updateShare(String packagename,String share) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("update AdsData set Share =? where  Packagename=?",new String[]{String.valueOf(share),String.valueOf(packagename)});
if (mCursor != null) {
mCursor.moveToFirst();
}
return mCursor;
}




public synchronized long insert(String DATABASE_TABLE, ContentValues values)
{
// Returns the new row id, or -1 if the insert failed.
return sqLiteDb.insert(DATABASE_TABLE, null, values);
}

public synchronized long update(String DATABASE_TABLE, ContentValues values, String whereClause) {
// The where clause is raw SQL with no bound arguments, and null updates every row; returns the
// count of changed rows.
return sqLiteDb.update(DATABASE_TABLE, values, whereClause, null);
}
public synchronized boolean delete(String DATABASE_TABLE,String whereCause){
int ret = sqLiteDb.delete(DATABASE_TABLE, whereCause, null);
// True only when at least one row was removed; a null whereCause removes all rows.
return ret > 0;
}
public synchronized boolean deleteall(String DATABASE_TABLE){
// An empty table yields false, even though the table ends up empty either way.
int ret = sqLiteDb.delete(DATABASE_TABLE, null, null);
return ret > 0;
}
public synchronized Cursor fetch(String DATABASE_TABLE,String where) throws SQLException {
// Unlike most reads here, this cursor is not moved to its first row; a null where returns every
// row.
Cursor ret = sqLiteDb.query(DATABASE_TABLE, null, where, null, null, null, null);

return ret;
}
public synchronized Cursor fetchAll(String DATABASE_TABLE) {
Cursor cursor = null;
try{
  cursor = sqLiteDb.query(DATABASE_TABLE, null, null, null, null, null, null);
}catch(Exception e){}

return cursor;
}

public Cursor getPackageList() throws SQLException {
Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock",null);
if (mCursor != null) {
  mCursor.moveToFirst();
}
return mCursor;
}
public Cursor getPackageListUnique(String packagename,String flag) throws SQLException {
// Needs both flag and package name to match; the overload below matches on flag alone.
Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where flag=? and packagename=?",new String[]{String.valueOf(flag),String.valueOf(packagename)});
if (mCursor != null) {
  mCursor.moveToFirst();
}
return mCursor;
}
public Cursor getPackageListUnique(String flag) throws SQLException {
Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where flag=?",new String[]{String.valueOf(flag)});
if (mCursor != null) {
  mCursor.moveToFirst();
}
return mCursor;
}


public Cursor getPackageList(String packagename) throws SQLException {
Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where packagename=?",new String[]{String.valueOf(packagename)});
if (mCursor != null) {
 mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getPackageListFirsttime(String packagename) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("select * FROM AppInstall where packagename=?",new String[]{String.valueOf(packagename)});
if (mCursor != null) {
 mCursor.moveToFirst();
}
return mCursor;
}
public void inserAppList(String packagename,String flag,String appname,String appicon) throws SQLException{ 

// Values go in Applock column order: packagename, flag, appname, appicon.
sqLiteDb.execSQL("insert into Applock values(null,?,?,?,?);",new Object[]{packagename,flag,appname,appicon});									
}
public void inserAppInstall(String packagename,String flag) throws SQLException{ 

sqLiteDb.execSQL("insert into AppInstall values(null,?,?);",new Object[]{packagename,flag});									
}

public void delete(String packagename) throws SQLException {
	
	// Removes every Applock row for the package, unlike delete(table, where) above.
	sqLiteDb.execSQL("delete from Applock where packagename=? ",new Object[]{packagename});
			
				}

public Cursor updateAppList(String packagename,String flag) throws SQLException {

	Cursor mCursor = sqLiteDb.rawQuery("update Applock set flag=? where  packagename=?",new String[]{String.valueOf(flag),String.valueOf(packagename)});
 if (mCursor != null) {
 mCursor.moveToFirst();
 }
 return mCursor;
}

//Image List

public void insertBackList(String url,String flag,String type) throws SQLException{

// The url lands in the path column, which getBackList(String) searches.
sqLiteDb.execSQL("insert into BackgroundImg values(null,?,?,?);",new Object[]{url,flag,type});									
}

public Cursor getBackList() throws SQLException { 
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg",null);
if (mCursor != null) {
      mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getBackListoff(String type) throws SQLException { 
// Newest first by ID among rows of the given type.
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg where type=?  ORDER BY ID DESC ",new String[]{String.valueOf(type)});
if (mCursor != null) {
     mCursor.moveToFirst();
}
return mCursor;
}
public Cursor getBackFirstimg() throws SQLException { 
// With no ORDER BY, which row comes back is left to SQLite.
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg limit 1",null);
if (mCursor != null) {
     mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getBackdecending(int pageno) throws SQLException { 
int offset;
// pageno 0 gives offset 0, rows 1-10. pageno 1 gives offset 10, rows 11-20. pageno 3 gives
// offset 30. With no ORDER BY, row order is left to SQLite.
if(pageno==0){offset=0;}
else{ offset=(pageno*10);}
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg  limit 10 offset "+(offset),null);
if (mCursor != null) {
         mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getBackList(String url) throws SQLException { 
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg where path=?",new String[]{String.valueOf(url)});
if (mCursor != null) {
        mCursor.moveToFirst();
}
return mCursor;
}

public Cursor getSdImg(String flag) throws SQLException {

Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg where flag=?",new String[]{String.valueOf(flag)});
if (mCursor != null) {
      mCursor.moveToFirst();
}
return mCursor;
}
public  void deleteSdImg(String id) throws SQLException {
	
		// The id is bound as a string, and the ID column's INTEGER affinity converts a numeric
		// string before comparing.
		sqLiteDb.execSQL("delete from BackgroundImg where ID=? ",new Object[]{id});	
			}
public Cursor getLastrecord() throws SQLException { 
Cursor mCursor = sqLiteDb.rawQuery("select * FROM BackgroundImg ORDER BY ID DESC limit 1",null);
if (mCursor != null) {
        mCursor.moveToFirst();
}
return mCursor;
}

//Banner Add Query

 public void insertBanner(String packagename,String appname,String icon,String desc) throws SQLException{
	 
	 sqLiteDb.execSQL("insert into BannerAdd values(null,?,?,?,?);",new Object[]{packagename,appname,icon,desc});									
 }

 public Cursor checkForUniqueRecord(String packagename) throws SQLException { 
	 // Callers can test getCount() here to avoid inserting a package twice.
	 Cursor mCursor = sqLiteDb.rawQuery("select * FROM BannerAdd where packagename=?",new String[]{String.valueOf(packagename)});
	 if (mCursor != null) {
	          mCursor.moveToFirst();
	 }
	 return mCursor;
	 }
  
 public Cursor getBannerAddData() throws SQLException { 
	 // Picks one row at random on each call; an empty table gives an empty cursor.
	 Cursor mCursor = sqLiteDb.rawQuery("select * FROM BannerAdd ORDER BY RANDOM() LIMIT 1",null);
	 if (mCursor != null) {
	          mCursor.moveToFirst();
	 			}
	 return mCursor;
	 		}
			

}
