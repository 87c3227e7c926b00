/*
 * Shows the content of one example, found by its title, and lets the user copy it into a new note
 * they can edit. onCreate queries the examples provider with "title = ?" bound to the "title"
 * extra. It keeps the content column in ExampleCon, or a not-found message when no row matches,
 * and displays the title and content. goEdit inserts that title and content as a new note in
 * category categoryExam and opens EditorActivity on the URI of the new row.
 */
package com.welrinor.tong.notepad;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ExampleItemCon extends Activity {
	private ShowNoteRichText tv = null;
	private ContentResolver cr;

	// 下面是查询需要的数据库字段
	private static final String[] Example_PROJECTION = new String[] {
			"_id", "title",
			"content", };
	private String strType;
	private String strName = "";

	String ExampleCon;
	TextView titleTv = null;

	/**
	 * 显示Examlpe
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_show);

		// 获取标题栏的TextView
		titleTv = (TextView) findViewById(R.id.titleTextView);

		// 得到用以启动这个activity的intent的传送过来的参数
		Intent intent = this.getIntent();
		strName = intent.getExtras().getString("title");

		setTitle(strName);

		String select = "title = ?";

		Uri ExampleUri = Example.ExampleColumns.CONTENT_URI;
		ExampleCon = "没有找到数据";
		Cursor cursor = managedQuery(ExampleUri, Example_PROJECTION, select,
				new String[] { strName }, null);
		if (cursor != null && cursor.moveToFirst()) {
			// Index 2 is "content" in Example_PROJECTION. Only the first row is read when several
			// examples share the title.
			ExampleCon = cursor.getString(2);
		}

		tv = (ShowNoteRichText) this.findViewById(R.id.note);
		titleTv.setText(strName);
		tv.setText(ExampleCon);

		// goEdit uses cr, so the resolver has to be set here before any click.
		cr = this.getContentResolver();
	}

	// 新建不加密的内容
	public void goEdit(View v) {

		// 得到当前显示的标题和内容
		String intentDataString = ExampleCon;
		String intentTitleString = strName;
		String strCategory = NotepadStatic.categoryExam;
		Uri uri = Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI,
				"category");
		// The resulting notes/category/<category> shape is the only URI form that
		// NotePadProvider.insert accepts.
		uri = Uri.withAppendedPath(uri, strCategory);
		// Creates a new values map for column to field mappings
		ContentValues values = new ContentValues();
		values.put(NotePad.NoteColumns.TITLE, intentTitleString);
		values.put(NotePad.NoteColumns.NOTE, intentDataString);
		values.put(NotePad.NoteColumns.CATEGORY, strCategory);
		// insert returns the notes/<rowId> URI of the new row, and the editor receives it as the
		// intent data.
		uri = cr.insert(uri, values);

		Intent intent = new Intent();
		intent.setData(uri);
		intent.setClass(this, EditorActivity.class);
		startActivity(intent);
	}
}
