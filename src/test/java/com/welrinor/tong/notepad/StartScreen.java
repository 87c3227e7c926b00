/*
 * Prints the note list screen that the app opens at launch, as plain text rather than assertions.
 * It can first write notes: each `title=text` entry in the `notes` property starts the app, clicks
 * the `btn11` tile, follows the editor it opens, fills title and body, and clicks Save. It then
 * starts the app again and prints the title, the tab and tile labels, the grid's item count, and
 * one line per list row. The row's lock and upload markers are added only when those icons are
 * visible.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints the screen that it opens. Not a test: run it
 * with -Dtest=StartScreen (see README). -Dnotes="title=text;title=text" first writes those notes
 * through a tile, the editor and its Save menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void show() {
		// The default "" splits to a single empty entry with no '=', so nothing is written; any
		// entry without '=' is skipped the same way.
		for (String note : System.getProperty("notes", "").split(";")) {
			if (note.contains("=")) {
				NotePadActivity list = startApp();
				list.findViewById(R.id.btn11).performClick();
				// The limit of 2 in the splits below keeps later '=' signs in the body: "a=b=c"
				// gives title "a" and text "b=c".
				EditorActivity editor = (EditorActivity) follow(list);
				((EditText) editor.findViewById(R.id.titleEditText)).setText(note.split("=", 2)[0]);
				((EditText) editor.findViewById(R.id.note)).setText(note.split("=", 2)[1]);
				shadowOf(editor).clickMenuItem(R.id.menu_save);
			}
		}
		// A fresh start, so the printed list includes every note saved above.
		NotePadActivity list = startApp();
		System.out.println("screen: " + list.getClass().getSimpleName());
		System.out.println("title: " + text(list.findViewById(R.id.main_head_title)));
		// Prints every sibling of `note_create`, so every child of that parent must be a TextView,
		// or `text` throws ClassCastException.
		System.out.println("tabs: " + texts((ViewGroup) list.findViewById(R.id.note_create).getParent()));
		System.out.println("tiles: " + texts((ViewGroup) list.findViewById(R.id.btn11).getParent())
				+ " and a grid of " + ((GridView) list.findViewById(R.id.creat_frame)).getCount());
		ListView rows = showList(list);
		System.out.println("notes: " + rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			// A null convertView makes the adapter build a new row for each index instead of
			// reusing one.
			View row = rows.getAdapter().getView(i, null, rows);
			System.out.println("  " + text(row.findViewById(android.R.id.text1)) + " | "
					+ text(row.findViewById(R.id.modifiedView)) + " | "
					+ text(row.findViewById(R.id.summayView))
					+ (row.findViewById(R.id.state_lock).getVisibility() == View.VISIBLE ? " | 加密" : "")
					+ (row.findViewById(R.id.state_upload).getVisibility() == View.VISIBLE ? " | 已上传" : ""));
		}
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String texts(ViewGroup group) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			// The separator goes only between items: children "A" and "B" give "A B".
			sb.append(i == 0 ? "" : " ").append(text(group.getChildAt(i)));
		}
		return sb.toString();
	}
}
