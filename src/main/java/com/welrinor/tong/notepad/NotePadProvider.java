/*
 * Serves a SQLite "notes" table through a content provider, with DatabaseHelper opening the
 * database. A static UriMatcher maps URI paths to five codes. query, getType, insert, delete and
 * update each switch on that code, and an unmatched URI throws IllegalArgumentException. Queries
 * run through SQLiteQueryBuilder with a projection map and add a where part taken from the path.
 * insert fills every unset column with a default, and each write notifies observers registered on
 * the URI passed in.
 */
package com.welrinor.tong.notepad;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.LiveFolders;
import android.text.TextUtils;

import com.welrinor.tong.notepad.NotePad.NoteColumns;

import java.util.HashMap;

public class NotePadProvider extends ContentProvider {

    private static final String TAG = "NotePadProvider";

    /**
     * Maps each column name a client may request to its SQL expression. For the notes table each
     * name maps to itself.
     */
    private static HashMap<String, String> sNotesProjectionMap;

    /**
     * Renames _id and title to the live-folder column names through SQL aliases.
     */
    private static HashMap<String, String> sLiveFolderProjectionMap;

    private static final int NOTES = 1;

    private static final int NOTE_ID = 2;

    private static final int LIVE_FOLDER_NOTES = 3;

    private static final int NOTES_QUERY = 4;

    private static final int NOTES_SERVER_ID = 5;

    private static final UriMatcher sUriMatcher;

    private DatabaseHelper mOpenHelper;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // "*" matches any single segment. For example, notes/category/Work gives NOTES, and path
        // segment 2 holds "Work".
        sUriMatcher.addURI(NotePad.AUTHORITY, "notes/category/*", NOTES);

        // "#" matches digits only. For example, notes/7 gives NOTE_ID, with "7" at path segment 1.
        sUriMatcher.addURI(NotePad.AUTHORITY, "notes/#", NOTE_ID);

        sUriMatcher.addURI(NotePad.AUTHORITY, "live_folders/notes", LIVE_FOLDER_NOTES);

        // The bare notes path reaches every row, with no where clause added from the URI.
        sUriMatcher.addURI(NotePad.AUTHORITY, "notes", NOTES_QUERY);


        // 查找指定serverId的笔记
        sUriMatcher.addURI(NotePad.AUTHORITY, "notes/serverId/#", NOTES_SERVER_ID);

        sNotesProjectionMap = new HashMap<String, String>();

        // 定义Table 'notes'里面的每个字段
        sNotesProjectionMap.put(NoteColumns._ID, NoteColumns._ID);
        sNotesProjectionMap.put(NoteColumns.TITLE, NoteColumns.TITLE);
        sNotesProjectionMap.put(NoteColumns.NOTE, NoteColumns.NOTE);
        sNotesProjectionMap.put(NoteColumns.NOTE_FORMAT, NoteColumns.NOTE_FORMAT);
        sNotesProjectionMap.put(NoteColumns.CREATED_DATE, NoteColumns.CREATED_DATE);
        sNotesProjectionMap.put(NoteColumns.MODIFIED_DATE, NoteColumns.MODIFIED_DATE);
        sNotesProjectionMap.put(NoteColumns.ISSYNCSERVER, NoteColumns.ISSYNCSERVER);
        sNotesProjectionMap.put(NoteColumns.CATEGORY, NoteColumns.CATEGORY);
        sNotesProjectionMap.put(NoteColumns.ISCODER, NoteColumns.ISCODER);
        sNotesProjectionMap.put(NoteColumns.PASSWORD, NoteColumns.PASSWORD);
        sNotesProjectionMap.put(NoteColumns.SALT, NoteColumns.SALT);
        sNotesProjectionMap.put(NoteColumns.SUMMARY, NoteColumns.SUMMARY);
        sNotesProjectionMap.put(NoteColumns.ISDELETED, NoteColumns.ISDELETED);
        sNotesProjectionMap.put(NoteColumns.SERVERID, NoteColumns.SERVERID);
        sNotesProjectionMap.put(NoteColumns.IMPORTING_FROM_FILE, NoteColumns.IMPORTING_FROM_FILE);
        sNotesProjectionMap.put(NoteColumns.IMPORTING_FILE_NAME, NoteColumns.IMPORTING_FILE_NAME);

        // 定义Table 'Live Folder'里面每个字段
        sLiveFolderProjectionMap = new HashMap<String, String>();
        sLiveFolderProjectionMap.put(LiveFolders._ID, NoteColumns._ID + " AS " + LiveFolders._ID);
        sLiveFolderProjectionMap.put(LiveFolders.NAME, NoteColumns.TITLE + " AS " + LiveFolders.NAME);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here. The database is opened later, on the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("notes");

        switch (sUriMatcher.match(uri)) {
            case NOTES:
                qb.setProjectionMap(sNotesProjectionMap);
                qb.appendWhere(NoteColumns.CATEGORY + "=");
                // The category segment is quoted as a SQL string. For example, Work becomes
                // category='Work'.
                qb.appendWhereEscapeString(uri.getPathSegments().get(2));
                break;

            case NOTE_ID:
                qb.setProjectionMap(sNotesProjectionMap);
                // The id is appended unquoted, which the "#" pattern allows because it guarantees
                // digits.
                qb.appendWhere(NoteColumns._ID + "=" + uri.getPathSegments().get(1));
                break;

            case LIVE_FOLDER_NOTES:
                qb.setProjectionMap(sLiveFolderProjectionMap);
                break;
            case NOTES_QUERY:
                qb.setProjectionMap(sNotesProjectionMap);
                break;
            case NOTES_SERVER_ID:
                qb.setProjectionMap(sNotesProjectionMap);
                qb.appendWhere(NoteColumns.SERVERID + "=" + uri.getPathSegments().get(2));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String orderBy;
        // A null or empty sortOrder falls back to "modified DESC", so the newest notes come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = NoteColumns.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // The builder ANDs the caller's selection with any where part built from the URI.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Cursors watch the URI they were queried with, so they hear the notifyChange calls from
        // insert, delete and update made on that same URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case NOTES:
            case LIVE_FOLDER_NOTES:
            case NOTES_QUERY:
                return NoteColumns.CONTENT_TYPE;

            case NOTE_ID:
            case NOTES_SERVER_ID:
                return NoteColumns.CONTENT_ITEM_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Inserts are accepted only through notes/category/<x>. The category segment is never read
        // here, though: the CATEGORY column takes the value given in the ContentValues, or
        // NotepadStatic.category by default.
        if (sUriMatcher.match(uri) != NOTES) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // The caller's values are copied so that adding defaults does not change the caller's
            // object.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        // Make sure that the fields are all set
        Long now = Long.valueOf(System.currentTimeMillis());
        if (values.containsKey(NoteColumns.CREATED_DATE) == false) {
            values.put(NoteColumns.CREATED_DATE, now);
        }
        if (values.containsKey(NoteColumns.MODIFIED_DATE) == false) {
            values.put(NoteColumns.MODIFIED_DATE, now);
        }
        if (values.containsKey(NoteColumns.TITLE) == false) {
            Resources r = Resources.getSystem();
            // The default title comes from the platform's "untitled" string, not from the app's
            // own resources.
            values.put(NoteColumns.TITLE, r.getString(android.R.string.untitled));
        }

        if (values.containsKey(NoteColumns.NOTE) == false) {
            values.put(NoteColumns.NOTE, "");
        }

        if (values.containsKey(NoteColumns.NOTE_FORMAT) == false) {
            values.put(NoteColumns.NOTE_FORMAT, "");
        }

        if (values.containsKey(NoteColumns.ISSYNCSERVER) == false) {
            values.put(NoteColumns.ISSYNCSERVER, 0);
        }

        if (values.containsKey(NoteColumns.CATEGORY) == false) {
            values.put(NoteColumns.CATEGORY, NotepadStatic.category);
        }

        if (values.containsKey(NoteColumns.ISCODER) == false) {
            values.put(NoteColumns.ISCODER, 0);
        }

        if (values.containsKey(NoteColumns.PASSWORD) == false) {
            values.put(NoteColumns.PASSWORD, "");
        }

        if (values.containsKey(NoteColumns.SALT) == false) {
            values.put(NoteColumns.SALT, "");
        }

        if (values.containsKey(NoteColumns.SUMMARY) == false) {
            Resources r = Resources.getSystem();
            values.put(NoteColumns.SUMMARY, r.getString(android.R.string.untitled));
        }

        if (values.containsKey(NoteColumns.ISDELETED) == false) {
            values.put(NoteColumns.ISDELETED, 0);
        }

        if (values.containsKey(NoteColumns.SERVERID) == false) {
            values.put(NoteColumns.SERVERID, 0);
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // NOTE is passed as the null-column hack, so an insert with no columns can still produce a
        // row. db.insert returns -1 when it fails.
        long rowId = db.insert("notes", NoteColumns.NOTE, values);
        // Any non-positive row id leads to the SQLException below, so callers never receive a null
        // URI.
        if (rowId > 0) {
            Uri noteUri =
                    ContentUris.withAppendedId(NotePad.NoteColumns.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(uri, null);
            return noteUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String finalWhere;

        int count;

        switch (sUriMatcher.match(uri)) {
            case NOTES:
            case NOTES_QUERY:
                // For these two codes only the caller's where clause picks the rows, and the
                // category segment is not added. A null where deletes every row in the table.
                count = db.delete("notes", where, whereArgs);
                break;

            case NOTE_ID:
                String noteId = uri.getPathSegments().get(1);

                // For example, notes/7 with the where "isDeleted=0" becomes "_id=7 AND
                // (isDeleted=0)". The parentheses keep an OR in the caller's clause from reaching
                // beyond row 7.
                finalWhere = NoteColumns._ID + "=" + noteId;

                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.delete("notes", finalWhere, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        String finalWhere;

        // update accepts only NOTES and NOTE_ID. notes/serverId/# and the bare notes URI both
        // throw here, although delete accepts the bare notes URI.
        switch (sUriMatcher.match(uri)) {
            case NOTES:
                // As with delete, the category segment is not added, so only the caller's where
                // clause limits which rows are updated.
                count = db.update("notes", values, where, whereArgs);
                break;

            case NOTE_ID:
                String noteId = uri.getPathSegments().get(1);

                finalWhere = NoteColumns._ID + "=" + noteId;

                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.update("notes", values, finalWhere, whereArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when no row was updated.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

}
