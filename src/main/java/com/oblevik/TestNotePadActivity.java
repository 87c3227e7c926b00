/*
 * Lists the notes of one category and, when started with Flag "1", goes straight on to inserting a
 * note and then finishes. The category URI, the title and the insert extra all come from
 * NotepadStatic.category, so they always name the same category.
 */
package com.oblevik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welrinor.tong.notepad.AbstractNotesList;
import com.welrinor.tong.notepad.NotePad;
import com.welrinor.tong.notepad.NotepadStatic;

public class TestNotePadActivity extends AbstractNotesList{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.initQuery();
		
		String flag=this.getIntent().getStringExtra("Flag");
		if(flag.equals("1")){
			Intent i = new Intent(android.content.Intent.ACTION_INSERT,
					this.getSelectListUri());
			i = this.addExtraWhenInsertNote(i);
			
			this.startActivity(i);
			
			this.finish();
		}
		
	}
	@Override
	protected Uri getSelectListUri() {
		// The list URI is CONTENT_URI/category/<NotepadStatic.category>. The base class both
		// queries it and sends inserts to it.
		Uri data = Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI,
				"category");
		return Uri.withAppendedPath(data, NotepadStatic.category);
	}

	@Override
	protected Intent addExtraWhenInsertNote(Intent i) {
		
		i.putExtra(CATEGORY,
				NotepadStatic.category);
		return i;
	}

	@Override
	protected String getTitleText() {
		
		return NotepadStatic.category;
	}
}
