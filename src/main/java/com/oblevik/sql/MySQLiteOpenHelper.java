package com.oblevik.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens, creates and upgrades a database like SQLiteOpenHelper, but at the file that
 * getDatabasePath(name) gives, so a subclass can keep the database elsewhere.
 */
public abstract class MySQLiteOpenHelper {

	private Context context;
	private String name;
	private SQLiteDatabase.CursorFactory factory;
	private int version;
	private SQLiteDatabase database;

	public MySQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public File getDatabasePath(String name) {
		return context.getDatabasePath(name);
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				getDatabasePath(name), factory);
		int oldVersion = db.getVersion();
		if (oldVersion != version) {
			db.beginTransaction();
			try {
				if (oldVersion == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, oldVersion, version);
				}
				db.setVersion(version);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		database = db;
		return db;
	}

	public SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
