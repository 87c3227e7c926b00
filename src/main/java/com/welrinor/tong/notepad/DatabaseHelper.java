/*
 * Creates and versions the app's SQLite database of notes, templates and examples, and fills the
 * templates and examples tables from the app assets when it is created. onCreate builds the three
 * tables, then runs initTemplates and then initExamples, each in its own transaction. onUpgrade
 * drops all three tables and reruns onCreate, so a version change discards stored notes instead of
 * migrating them. The context given to the constructor is kept for reading assets and for
 * resolving the database folder.
 */
package com.welrinor.tong.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.oblevik.sql.MySQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class DatabaseHelper extends MySQLiteOpenHelper {

	private static final String TAG = "DatabaseHelper";


	private static final String DATABASE_NAME = "notepad.db";  
	/**
	 * Schema version handed to the superclass; when onUpgrade receives an older version, it
	 * rebuilds every table from scratch and keeps no data.
	 */
	private static final int DATABASE_VERSION = 4;  
	public static final String NOTES_TABLE_NAME = "notes";  
	public static final String TEMPLATES_TABLE_NAME = "templates";  
	public static final String EXAMPLES_TABLE_NAME = "examples";  

	/**
	 * Kept from the constructor because the init methods read assets through it and
	 * getDatabasePath needs its files directory.
	 */
	private Context context;

	DatabaseHelper(Context context) {

		// calls the super constructor, requesting the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * 
	 * Creates the examples, notes and templates tables and fills in the
	 * templates and examples from the assets.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db
		.execSQL("CREATE TABLE "
				+ EXAMPLES_TABLE_NAME
				+ " ("
				+ Example.ExampleColumns._ID
				+ " INTEGER PRIMARY KEY,"
				+ Example.ExampleColumns.TITLE
				+ " TEXT,"
				+ Example.ExampleColumns.CONTENT
				+ " TEXT,"
				+ Example.ExampleColumns.TYPE
				+ " TEXT);"
				);

		// The note columns are spelled as literals here rather than as shared constants, so any
		// code that queries notes must use exactly these names.
		db.execSQL("CREATE TABLE " + NOTES_TABLE_NAME + " ("  
				+ "_id" + " INTEGER PRIMARY KEY,"  
				+ "title" + " TEXT,"  
				+ "note" + " TEXT,"  
				+ "noteFormat" + " TEXT,"  
				+ "created" + " INTEGER,"  
				+ "modified" + " INTEGER,"  
				+ "isSyncServer" + " INTEGER,"  
				+ "category" + " TEXT,"  
				+ "isCoder" + " INTEGER,"  
				+ "password" + " TEXT,"  
				+ "salt" + " TEXT,"  
				+ "summary" + " TEXT,"  
				+ "isDeleted" + " INTEGER,"  
				+ "serverId" + " INTEGER,"  
				+ "importingFromFile" + " INTEGER,"
				+ "importingFileName" + " TEXT"  
				+ ");");  

		db.execSQL("CREATE TABLE " + TEMPLATES_TABLE_NAME + " ("  
				+ "_id" + " INTEGER PRIMARY KEY,"  
				+ "title" + " TEXT,"  
				+ "template" + " TEXT,"  
				+ "templateFormat" + " TEXT,"  
				+ "created" + " INTEGER,"  
				+ "lastUsed" + " INTEGER"  
				+ ");");  
		// The seeding runs after all CREATE statements because both init methods insert into the
		// tables created above.
		initTemplates(db);
		initExamples(db);
	}

	/**
	 * 
	 * Upgrades the database by dropping the notes, templates and examples tables
	 * and creating the database again, so the existing data is lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Kills the tables and existing data
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "  
                + newVersion + ", which will destroy all old data");  
        db.execSQL("DROP TABLE IF EXISTS notes;");
        db.execSQL("DROP TABLE IF EXISTS templates;");
        db.execSQL("DROP TABLE IF EXISTS examples;");


		// Recreates the database with a new version
		onCreate(db);
	}


	/**
	 * Inserts one examples row for each file under assets/examples, with the whole file decoded as
	 * UTF-8 as its content. All inserts share one transaction: if any read throws IOException,
	 * setTransactionSuccessful is skipped, so endTransaction rolls back every row inserted so far.
	 */
	private void initExamples(SQLiteDatabase db){
		String [] Examples;
		db.beginTransaction();  
		try{
			// The title listing is read once before the loop, so a missing title file is found by
			// a lookup rather than by a failed open.
			String [] Titles=context.getAssets().list("examples_titles");
			Examples=context.getAssets().list("examples");
			for(String ExampleName:Examples){
				InputStream in = context.getAssets().open("examples/"+ExampleName);
				byte[] buff = new byte[in.available()];
				in.read(buff);
				String ExampleContent = EncodingUtils.getString(buff, "UTF-8"); 
				in.close(); 
				Log.i(TAG,ExampleName);
				String ExampleTitle;
				String Titledir="examples_titles/"+ExampleName+".title";
				// An example named a.txt takes its title from examples_titles/a.txt.title; if that
				// entry is absent, it gets a fixed default title.
				if(!Arrays.asList(Titles).contains(ExampleName+".title")){
					ExampleTitle="未命名范例";
				}
				else{
					InputStream inTitle=context.getAssets().open(Titledir);
					byte[] buffTitle= new byte[inTitle.available()];
					inTitle.read(buffTitle);
					ExampleTitle= EncodingUtils.getString(buffTitle, "UTF-8");
					inTitle.close();
				}
				ContentValues contentValues = new ContentValues();  
				contentValues.put(Example.ExampleColumns.CONTENT, ExampleContent);  
				contentValues.put(Example.ExampleColumns.TITLE, ExampleTitle);
				// The type comes from the file-name suffix, matched by typeOfFile.
				contentValues.put(Example.ExampleColumns.TYPE,typeOfFile(ExampleName));
				db.insert(EXAMPLES_TABLE_NAME, null, contentValues);  
			}
			db.setTransactionSuccessful();  
		}  catch (IOException e) {  
			e.printStackTrace();  
			Log.i(TAG, e.toString());
		} finally {
			db.endTransaction();  
		}

	}

	/**
	 * Returns the first TYPES entry that the file name ends with, checked in array order. When no
	 * entry matches it returns TYPES[0], so TYPES must be non-empty. If a name ends with two
	 * entries, the one earlier in the array wins.
	 */
	private String  typeOfFile(String fileName){
		for(int i=0;i<Example.ExampleColumns.TYPES.length;++i){
			if(fileName.endsWith(Example.ExampleColumns.TYPES[i])){
				return Example.ExampleColumns.TYPES[i];
			}
		}
		return Example.ExampleColumns.TYPES[0];
	}


	/**
	 * Fills the templates table from assets/templates, using each file name as the title and the
	 * file's UTF-8 content as the template. Every row gets the same created time, read once before
	 * the loop. As in initExamples, an IOException rolls back the whole batch.
	 */
	private void initTemplates(SQLiteDatabase db) {
		String[] templates;
		db.beginTransaction();  
		try {  
			templates = context.getAssets().list("templates");
			Long now = Long.valueOf(System.currentTimeMillis());
			for (String templateName : templates) {
				InputStream in = context.getAssets().open(
						"templates/" + templateName);
				byte[] buff = new byte[in.available()];
				in.read(buff);
				String template = EncodingUtils.getString(buff, "UTF-8");
				ContentValues contentValues = new ContentValues();  
				contentValues.put("created", now);  
				contentValues.put("template", template);  
				contentValues.put("title", templateName);  
				in.close();  
				db.insert(TEMPLATES_TABLE_NAME, "note", contentValues);  
			}
			db.setTransactionSuccessful();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {
			db.endTransaction();  
		}
	}  

	/**
	 * Resolves name to a file inside a NotePadWriteSQL folder under the app's files directory.
	 * mkdir creates that folder if it is missing; it creates only that last folder level.
	 */
	@Override
	public File getDatabasePath(String name) {
		Log.i("TAG","创建数据库文件");
		File f = new File(context.getFilesDir()+"/NotePadWriteSQL/");
		if (!f.exists()) {
			f.mkdir();
		}
		return new File(f.getAbsolutePath(),name);
	}
	
}
