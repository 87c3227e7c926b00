/*
 * Declares the content URI, MIME types and column names for the examples table, which
 * DatabaseHelper uses to create and fill it.
 */
package com.welrinor.tong.notepad;

import android.net.Uri;
import android.provider.BaseColumns;

public class Example {
	public static final String AUTHORITY = "com.welrinor.tong.notepad.provider.Example";

	public static final class ExampleColumns implements BaseColumns {

		private ExampleColumns() {
		}

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/examples");
		// 建立移动设备识别的MIME类型
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lyz.note";

		// 建立移动设备识别的单条笔记的MIME类型
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.lyz.note";
		public static final String CONTENT="content";
		public static final String TITLE="title";
		public static final String TYPE="type";
		/**
		 * File-name suffixes that DatabaseHelper.typeOfFile matches against; the first entry is
		 * the fallback type.
		 */
		public static final String[] TYPES = NotepadStatic.ExampleCategoryCode;
	}



}
