/*
 * Robolectric tests that call the notes content provider through a ContentResolver. They cover the
 * MIME type reported for each URI form, the defaults filled on insert, queries by category,
 * serverId and live folder, and deletes. They also cover the rebuild of an older database file.
 * Notes are added with NotesListTest.insertNote, and each test checks row counts against what it
 * added.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.NotesListTest.insertNote;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.LiveFolders;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private static final Uri NOTES = NotePad.NoteColumns.CONTENT_URI;

	@Test
	public void typesOfEachUri() {
		// Collection URIs (category/x and the bare notes URI) report CONTENT_TYPE. A numeric id or
		// serverId/id reports the single-item type.
		assertEquals(NotePad.NoteColumns.CONTENT_TYPE, resolver.getType(Uri.withAppendedPath(NOTES, "category/x")));
		assertEquals(NotePad.NoteColumns.CONTENT_TYPE, resolver.getType(NOTES));
		assertEquals(NotePad.NoteColumns.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(NOTES, "7")));
		assertEquals(NotePad.NoteColumns.CONTENT_ITEM_TYPE, resolver.getType(Uri.withAppendedPath(NOTES, "serverId/7")));
		assertEquals(Template.TemplateColumns.CONTENT_ITEM_TYPE,
				resolver.getType(Uri.withAppendedPath(Template.TemplateColumns.CONTENT_URI, "1")));
	}

	@Test
	public void insertFillsDefaultsAndTakesOnlyTheCategoryUri() {
		// Inserting empty values takes the category from NotepadStatic.category, not from the URI
		// path. It also fills isDeleted with 0 and note with an empty string.
		NotepadStatic.category = "默认类别";
		Uri note = resolver.insert(Uri.withAppendedPath(NOTES, "category/路径不算"), new ContentValues());
		Cursor c = resolver.query(note, null, null, null, null);
		c.moveToFirst();
		assertEquals("默认类别", c.getString(c.getColumnIndex("category")));
		assertEquals(0, c.getInt(c.getColumnIndex("isDeleted")));
		assertEquals("", c.getString(c.getColumnIndex("note")));
		// Inserting on, or updating, the bare notes URI throws IllegalArgumentException. fail() is
		// reached only if no exception is thrown.
		try {
			resolver.insert(NOTES, new ContentValues());
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			resolver.update(NOTES, new ContentValues(), null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void queriesByCategoryServerIdAndLiveFolder() {
		insertNote("甲", "甲一", "");
		Uri second = insertNote("乙", "乙一", "");
		// serverId 42 is set on the second note through its item URI, and update reports the one
		// row it changed.
		ContentValues values = new ContentValues();
		values.put("serverId", 42);
		assertEquals(1, resolver.update(second, values, null, null));

		Cursor byCategory = resolver.query(Uri.withAppendedPath(NOTES, "category/甲"), null, null, null, null);
		assertEquals(1, byCategory.getCount());
		Cursor byServer = resolver.query(Uri.withAppendedPath(NOTES, "serverId/42"), new String[] { "title" }, null, null, null);
		byServer.moveToFirst();
		assertEquals("乙一", byServer.getString(0));
		// The live folder URI lists both notes across categories, with columns named as
		// LiveFolders expects.
		Cursor live = resolver.query(Uri.parse("content://" + NotePad.AUTHORITY + "/live_folders/notes"),
				new String[] { LiveFolders._ID, LiveFolders.NAME }, null, null, null);
		assertEquals(2, live.getCount());
		// A projection naming an unknown column is refused with IllegalArgumentException.
		try {
			resolver.query(NOTES, new String[] { "secret" }, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}

		// A delete by item URI and a delete by selection on the collection each report one row.
		// After both, the collection query returns nothing.
		assertEquals(1, resolver.delete(second, null, null));
		assertEquals(1, resolver.delete(NOTES, "title = ?", new String[] { "甲一" }));
		assertEquals(0, resolver.query(NOTES, null, null, null, null).getCount());
	}

	/** The notes are kept in the app's own files; a database of an older version is rebuilt there. */
	@Test
	public void anOlderDatabaseInTheAppsFilesIsRebuilt() {
		// A version 3 database holding only an empty examples table is placed where the provider
		// keeps its file, under the app's files directory.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "NotePadWriteSQL/notepad.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE examples (_id INTEGER PRIMARY KEY, title TEXT, content TEXT, type TEXT)");
		old.setVersion(3);
		old.close();
		// The first query opens and rebuilds the file. The notes table comes back empty, and
		// examples now holds 4 rows where the old table had none.
		assertEquals(0, resolver.query(NOTES, null, null, null, null).getCount());
		assertEquals(4, resolver.query(Example.ExampleColumns.CONTENT_URI, null, null, null, null).getCount());
		// Nothing is created under external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "NotePadWriteSQL").exists());
	}
}
