package com.welrinor.tong.notepad;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * 笔记列表的适配器
 */
public class CustomerListAdapter extends SimpleCursorAdapter {

	public CustomerListAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
	}
}
