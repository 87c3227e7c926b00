package com.welrinor.tong.notepad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Serves the templates and examples tables that DatabaseHelper fills from the assets. Query only.
 */
public class TemplateProvider extends ContentProvider {

    private static final int TEMPLATES = 1;

    private static final int TEMPLATE_ID = 2;

    private static final int EXAMPLES = 3;

    private static final UriMatcher sUriMatcher;

    private DatabaseHelper mOpenHelper;

    static {
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(Template.AUTHORITY, "templates", TEMPLATES);
        sUriMatcher.addURI(Template.AUTHORITY, "templates/#", TEMPLATE_ID);
        sUriMatcher.addURI(Example.AUTHORITY, "examples", EXAMPLES);
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case TEMPLATES:
                qb.setTables(DatabaseHelper.TEMPLATES_TABLE_NAME);
                break;
            case TEMPLATE_ID:
                qb.setTables(DatabaseHelper.TEMPLATES_TABLE_NAME);
                qb.appendWhere(Template.TemplateColumns._ID + "=?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(
                        new String[] { uri.getPathSegments().get(1) },
                        selectionArgs == null ? new String[0] : selectionArgs);
                break;
            case EXAMPLES:
                qb.setTables(DatabaseHelper.EXAMPLES_TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor c = qb.query(mOpenHelper.getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case TEMPLATES:
                return Template.TemplateColumns.CONTENT_TYPE;
            case TEMPLATE_ID:
                return Template.TemplateColumns.CONTENT_ITEM_TYPE;
            case EXAMPLES:
                return Example.ExampleColumns.CONTENT_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Query only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Query only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Query only: " + uri);
    }
}
