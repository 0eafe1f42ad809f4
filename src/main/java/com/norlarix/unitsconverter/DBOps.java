package com.norlarix.unitsconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DBOps extends SQLiteOpenHelper {

	private static String DB_PATH="";
    private static String DB_NAME="uom";
	/**
	 * Raise this whenever the bundled asset changes. An installed file stamped with a different
	 * version is deleted and re-copied from assets on the next open.
	 */
	private static int DB_VERSION=4;
    private final Context myContext;
    boolean dbFileExists;
    /*
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DBOps(Context context) {
    	super(context,DB_NAME,null,DB_VERSION);
  		this.myContext = context;
  		Log.i(this.getClass().getSimpleName(),"Inside constructor");
  		// A static field, so every instance shares the last path set. The load methods open this
  		// path directly.
  		DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
    	dbFileExists = checkDbFileExists();
    	if (dbFileExists) {
    		Log.i(this.getClass().getSimpleName(),"Constructor: DB Already exists");
    	    // Opening the database triggers onUpgrade when the version has changed
        	this.getWritableDatabase();
        	this.close();
    	} else {
      		Log.i(this.getClass().getSimpleName(),"Constructor: DB Does not Exist, to be created");
      		try {
      			copyDataBase();
      		} catch (IOException e) {
      			throw new Error("Constructor: Error copying database");
    		}
    	}
    } 
    
	public void onCreate(SQLiteDatabase db) {
		Log.i(this.getClass().getSimpleName(),"Inside OnCreate event");
	}
	
	public void onUpgrade(SQLiteDatabase db,
		          int oldVersion,
		          int newVersion) {
      Log.i(this.getClass().getSimpleName(),"Inside OnUpgrade event");
  	  DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
		dbFileExists = checkDbFileExists();
		if (dbFileExists) {
			Log.i(this.getClass().getSimpleName(),"OnUpgrade: DB Already exists");
			// The old file is removed before the copy, so nothing written to it survives an
			// upgrade.
			myContext.deleteDatabase(DB_NAME);
			Log.i(this.getClass().getSimpleName(),"OnUpgrade: Existing Database Deleted");
			try {
			    String logmessage = "OnUpgrade: Upgrading database from version " + oldVersion + " to " + newVersion;
				Log.i(DBOps.class.getName(), logmessage);
				Log.i(this.getClass().getSimpleName(),"OnUpgrade: Copy Database Method called");
				copyDataBase();
			} catch (IOException e) {
				throw new Error("OnUpgrade: Error copying database");
			}
		}
	}
 
    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDbFileExists(){
	    // The check goes by file presence only, not by the file's contents or version.
	    return myContext.getDatabasePath(DB_PATH).exists();
    }
        
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() throws IOException{
    	// The path is captured before the copy so the version stamp below goes to the same file
    	// that was just written.
    	String oldDB_PATH = DB_PATH;
    	// Opening through the helper creates the file and its databases directory, which the
    	// FileOutputStream below needs. It is skipped when the file already existed.
    	createEmptyDatabase();
    	InputStream myInput = null;
    	OutputStream myOutput = null;
		try { 
    		Log.i(this.getClass().getSimpleName(),"CopyDatabase: File copy start");
			//Open your local db as the input stream
	    	myInput = myContext.getAssets().open(DB_NAME);
        	DB_PATH = myContext.getDatabasePath(DB_NAME).getPath();
			//Open the empty db as the output stream
			myOutput = new FileOutputStream(DB_PATH);
			//transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}
			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
    		Log.i(this.getClass().getSimpleName(),"CopyDatabase: File copy completed");
	    	SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(oldDB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	    	// Stamps the copied file with DB_VERSION. Without it the asset's own stored version
	    	// would be compared on the next open, and onUpgrade could run on every launch.
	    	checkDB.setVersion(DB_VERSION);
	    	checkDB.close();
        } catch(IOException e){
			throw new Error("CopyDatabase: Error copying file");
		} finally {
			// After a failed read or write the streams are still open; closing them again after a
			// completed copy does nothing.
			if (myOutput != null) myOutput.close();
			if (myInput != null) myInput.close();
		}
    }

    /**
     * Creates an empty database on the system if none exists yet.
     * */
    private void createEmptyDatabase(){
    	if(!dbFileExists){
        	try {
        		this.getWritableDatabase();
        		this.close();
        		Log.i(this.getClass().getSimpleName(),"CopyDatabase: New empty DB created");
        	} catch (SQLiteException e) {
        		Log.i(this.getClass().getSimpleName(),"CopyDatabase: Empty DB not created");
        	}
    	}
    }

    public ArrayList<String> loadCategories(){
    	ArrayList<String> db_list = new ArrayList<String>();
       // The hint string always sits at index 0, so real categories start at index 1.
       SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    	//Add hint to category list 
    	db_list.add(myContext.getResources().getString(R.string.categoryHint));
    	
    	//Select distinct categories
		Cursor cursor = db.rawQuery("SELECT DISTINCT category FROM conv", null);
    	if (cursor != null) {
    	    while (cursor.moveToNext()) {
    	    	String name = cursor.getString(cursor.getColumnIndex("category"));
    	    	db_list.add(name);
			}
			cursor.close();
		}
		db.close();
		//returning all values
        return db_list;
     }

    public ArrayList<String> loadUnits(String category,String dirn) {
    	ArrayList<String> db_list = new ArrayList<String>();
    	String savedUnit;

    	SharedPreferences prefs = myContext.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
    	savedUnit = prefs.getString("unitNameAs", "");
    	// A missing or empty preference means "Plural". Any other stored value selects the
    	// singular unit column.
    	if(savedUnit == null || savedUnit.length() <= 0) {
    		savedUnit = "Plural";
    	}
    	SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    	
    	//Add hint to unit list
    	if (dirn.equals("from")) {
        	db_list.add(myContext.getResources().getString(R.string.unitHintF));
    	}
    	if (dirn.equals("to")) {
        	db_list.add(myContext.getResources().getString(R.string.unitHintT));
    	}
    	
    	//Select units of the category
			Cursor cursor = db.rawQuery("SELECT unit, plural FROM conv WHERE category = ?", new String[]{String.valueOf(category)});
    		if (cursor != null) {
    			while (cursor.moveToNext()) {
    			    String unit  = cursor.getString(cursor.getColumnIndex("unit"));
    			    String plural = cursor.getString(cursor.getColumnIndex("plural"));
    			    if (savedUnit.equals("Plural")) {
    			    	unit = plural;
    			    }
    			    db_list.add(unit);
    			}
    			cursor.close();
    		}
    	db.close();
    	//returning all values
        return db_list;
     }

    public ArrayList<HashMap<String,String>> loadUnitsConv(String category){
    	String savedUnit;

    	SharedPreferences prefs = myContext.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
    	savedUnit = prefs.getString("unitNameAs", "");
    	if(savedUnit == null || savedUnit.length() <= 0) {
    		savedUnit = "Plural";
    	}
    	ArrayList<HashMap<String,String>> db_list = new ArrayList<HashMap<String,String>>();
    	HashMap<String, String> db_map;

    	SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    	
    	//Select All Query
		Cursor cursor = db.rawQuery("SELECT * FROM conv WHERE category = ?", new String[]{String.valueOf(category)});
		String scategory;
		String type;
		String unit;
		String plural;
		String shortname;
		String numerator = null;
		String denominator = null;
		String add = null;
		String baseunit = null;
		if (cursor != null) {
		    while (cursor.moveToNext()) {
		    	scategory  = cursor.getString(cursor.getColumnIndex("category"));
		    	type = cursor.getString(cursor.getColumnIndex("type"));
		    	unit = cursor.getString(cursor.getColumnIndex("unit"));
		    	plural = cursor.getString(cursor.getColumnIndex("plural"));
		    	shortname = cursor.getString(cursor.getColumnIndex("shortname"));
		    	numerator = cursor.getString(cursor.getColumnIndex("numerator"));
		    	denominator = cursor.getString(cursor.getColumnIndex("denominator"));
		    	add = cursor.getString(cursor.getColumnIndex("add"));
		    	baseunit = cursor.getString(cursor.getColumnIndex("baseunit"));
			    // This is the reverse of loadUnits. Here the map's "unit" key holds the plural
			    // unless the preference picks singular.
			    if (!savedUnit.equals("Plural")) {
			    	plural = unit;
			    }
	
		    	db_map = new HashMap<String, String>();
		    	db_map.put("category", scategory);
		    	db_map.put("type", type);
		    	db_map.put("unit", plural);	
		    	db_map.put("shortname", shortname);
		    	db_map.put("numerator", numerator);	
		    	db_map.put("denominator", denominator);
		    	db_map.put("add", add);
		    	db_map.put("baseunit", baseunit);
		    	// These keys start empty and are left for the caller to fill. Every map still
		    	// carries the full key set.
		    	db_map.put("convalue", "");
		    	db_map.put("lightColorStr", "");
		    	db_map.put("darkColorStr", "");
    	
		    	db_list.add(db_map);
		    }
			cursor.close();
		}
		// Ten blank rows are appended after the data rows, with every key present as an empty
		// string. The list therefore always has at least ten entries, even for an unknown
		// category.
		for (int i = 0; i < 10; i++) {
    		db_map = new HashMap<String,String>();
	    	db_map.put("category", "");
	    	db_map.put("type", "");
	    	db_map.put("unit", "");	
	    	db_map.put("shortname", "");
	    	db_map.put("numerator", "");	
	    	db_map.put("denominator", "");
	    	db_map.put("add", "");
	    	db_map.put("baseunit", "");
	    	db_map.put("convalue", "");
	    	db_map.put("lightColorStr", "");
    		db_map.put("darkColorStr", "");
    	
	    	db_list.add(db_map);
		}
    	db.close();
    	//returning all values
        return db_list;
     }

    public ArrayList<HashMap<String,String>> loadCrossConv(String category){
    	ArrayList<HashMap<String,String>> db_list = new ArrayList<HashMap<String,String>>();
    	HashMap<String, String> db_map;

    	SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
    	
		String scategory;
		String funit;
		String tunit;
		String convnum;
		String convdenom;
    	
    	//Select All Query
		Cursor cursor = db.rawQuery("SELECT * FROM crossconv WHERE category = ?", new String[]{String.valueOf(category)});
		if (cursor != null) {
		    while (cursor.moveToNext()) {
		    	scategory  = cursor.getString(cursor.getColumnIndex("category"));
		    	funit = cursor.getString(cursor.getColumnIndex("funit"));
		    	tunit = cursor.getString(cursor.getColumnIndex("tunit"));
		    	convnum = cursor.getString(cursor.getColumnIndex("convnumerator"));
		    	convdenom = cursor.getString(cursor.getColumnIndex("convdenominator"));
		    	
		    	db_map = new HashMap<String, String>();
		    	db_map.put("category", scategory);
		    	db_map.put("funit", funit);
		    	db_map.put("tunit", tunit);	
		    	db_map.put("convnumerator", convnum);
		    	db_map.put("convdenominator", convdenom);	
		    	
		    	db_list.add(db_map);
		    }
			cursor.close();
		}
    	db.close();
    	//returning all values
        return db_list;
     }

    
   

}
