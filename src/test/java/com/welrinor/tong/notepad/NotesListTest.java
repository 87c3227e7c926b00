/*
 * Robolectric tests of the notes list screen: its starting category and tabs, creating notes from
 * the tile grid or the menu, opening a row in the editor and deleting it from the context menu.
 * The tile grid and the list view share the screen, and the tabs switch which of the two is
 * visible. insertNote puts notes straight into the provider, and the provider and search tests
 * reuse it. Results are read back through the list adapter or through provider queries.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesListTest {

	@Test
	public void startOpensTheListOfWorkCentre() {
		NotePadActivity list = startApp();
		// Starting the app sets the shared static NotepadStatic.category to 工作中心, and the header
		// shows the same name.
		assertEquals("工作中心", NotepadStatic.category);
		assertEquals("工作中心", ((TextView) list.findViewById(R.id.main_head_title)).getText().toString());
		GridView grid = (GridView) list.findViewById(R.id.creat_frame);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The grid holds six tiles, and the list stays hidden until the all-notes tab is chosen.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.notesListView).getVisibility());
	}

	@Test
	public void tabsShowTheGridOrTheList() {
		NotePadActivity list = startApp();
		// The note_all tab shows the list along with the search and duoxuan_note buttons. The
		// note_create tab brings the grid back and hides the list.
		list.findViewById(R.id.note_all).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.creat_frame).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.notesListView).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.search_note).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.duoxuan_note).getVisibility());
		list.findViewById(R.id.note_create).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.creat_frame).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.notesListView).getVisibility());
	}

	/** A tile opens the editor on a new note; saved, it is listed, opens again and is deleted. */
	@Test
	public void createSaveOpenAndDeleteANote() {
		NotePadActivity list = startApp();
		// This note is filed in another category. The list count below staying at 1 shows that
		// only the current category is listed.
		insertNote("生活日记", "别的类别", "不应出现");
		GridView grid = (GridView) list.findViewById(R.id.creat_frame);
		// Tile 0 is clicked with no view, and follow gives back the editor that the list started.
		grid.performItemClick(null, 0, 0);
		EditorActivity editor = (EditorActivity) follow(list);
		((EditText) editor.findViewById(R.id.titleEditText)).setText("一二三四五六七八九十十一");
		((EditText) editor.findViewById(R.id.note)).setText("今天的工作");
		// Saving a note that has text shows the note_saved toast.
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		assertEquals(editor.getString(R.string.note_saved), ShadowToast.getTextOfLatestToast());

		// A new list is started so the saved note is read from the provider.
		list = startApp();
		ListView rows = showList(list);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		// The 12-character title is shown as its first 10 characters plus "...", so 一二三四五六七八九十十一
		// becomes 一二三四五六七八九十....
		assertEquals("一二三四五六七八九十...", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("今天的工作", ((TextView) row.findViewById(R.id.summayView)).getText().toString());
		// The modified column is shown as a date of four, two and two digits joined by hyphens.
		assertTrue(((TextView) row.findViewById(R.id.modifiedView)).getText().toString()
				.matches("\\d{4}-\\d{2}-\\d{2}"));
		assertEquals(View.GONE, row.findViewById(R.id.state_lock).getVisibility());

		rows.performItemClick(row, 0, rows.getAdapter().getItemId(0));
		EditorActivity opened = (EditorActivity) follow(list);
		assertEquals("今天的工作", opened.getNoteText());

		// The id is read before deleting. Delete marks the row isDeleted = 1 rather than removing
		// it, and the list no longer counts it.
		long id = rows.getAdapter().getItemId(0);
		list.onContextItemSelected(contextItem(R.id.context_delete, rows, 0));
		assertEquals("1", column(queryNote(Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "" + id)), "isDeleted"));
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void contextOpenAndEditShowTheStoredNote() {
		NotePadActivity list = startApp();
		insertNote("工作中心", "周报", "本周完成");
		// The note is inserted after the list started, so initQuery is called before the rows are
		// read.
		list.initQuery();
		ListView rows = showList(list);
		// Both the Open and the Edit context items start an editor on the stored title and text.
		for (int id : new int[] { R.id.context_open, R.id.context_edit }) {
			list.onContextItemSelected(contextItem(id, rows, 0));
			EditorActivity editor = (EditorActivity) follow(list);
			assertEquals("周报", ((EditText) editor.findViewById(R.id.titleEditText)).getText().toString());
			assertEquals("本周完成", editor.getNoteText());
			// Each editor is finished before the next item is tried.
			editor.finish();
		}
	}

	/** A new note starts with an empty title; left unsaved, its row is gone with the editor. */
	@Test
	public void anEmptyNoteIsNotSaved() {
		NotePadActivity list = startApp();
		// goCreateNote with a null view starts an editor on a new note whose title starts empty.
		list.goCreateNote(null);
		EditorActivity editor = (EditorActivity) follow(list);
		EditText title = (EditText) editor.findViewById(R.id.titleEditText);
		assertEquals("", title.getText().toString());
		// A title with no note text is not saved, and the editor answers with the nothing_to_save
		// toast.
		title.setText("空的");
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		assertEquals(editor.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
		// Finishing the unsaved editor leaves no row in the provider.
		editor.finish();
		assertEquals(0, queryNote(NotePad.NoteColumns.CONTENT_URI).getCount());
	}

	@Test
	public void menuAddAndTextTilesInsertIntoTheCategory() {
		NotePadActivity list = startApp();
		// btn12 is the sound tile, and follow consumes the editor it starts.
		list.findViewById(R.id.btn12).performClick();
		follow(list);
		// After the sound tile, menu Add opens a plain text note: the last start is the editor, no recorder.
		shadowOf(list).clickMenuItem(R.id.menu_list_add);
		// The editor started by menu Add has itself started an activity whose intent carries
		// ACTION_INSERT.
		EditorActivity editor = (EditorActivity) follow(list);
		assertEquals(Intent.ACTION_INSERT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
		// btn11 is another tile that opens an editor.
		list.findViewById(R.id.btn11).performClick();
		follow(list);
		// The sound tile, menu Add and the btn11 tile each added one row, so the 工作中心 category
		// holds 3.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "category/工作中心"),
				null, null, null, null);
		assertEquals(3, c.getCount());
		// The btn32 button finishes the list activity.
		list.findViewById(R.id.btn32).performClick();
		assertTrue(list.isFinishing());
		assertNotNull(editor);
	}

	/**
	 * Inserts through the provider without the UI and returns the new row's URI for later updates
	 * or deletes. The category goes into the values and into the category/ URI, because the
	 * provider refuses inserts on the bare notes URI and takes the category from the values.
	 * summary gets the text, so list rows show it as their summary.
	 */
	static Uri insertNote(String category, String title, String text) {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("title", title);
		values.put("note", text);
		values.put("summary", text);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(
				Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "category/" + category), values);
	}
}
