/*
 * Shows the notes list for the current category, NotepadStatic.category, using the shared list
 * behaviour from AbstractNotesList. It supplies the list URI notes/category/<category>, the
 * category extra attached to new notes, and the screen title. onCreate starts the query after the
 * base setup.
 */
package com.welrinor.tong.notepad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class NotePadActivity extends AbstractNotesList {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initQuery();
    }

    @Override
    protected Uri getSelectListUri() {
        Uri uri = Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "category");
        uri = Uri.withAppendedPath(uri, NotepadStatic.category);
        return uri;
    }

    @Override
    protected Intent addExtraWhenInsertNote(Intent intent) {
        intent.putExtra(CATEGORY, NotepadStatic.category);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return NotepadStatic.category;
    }
}
