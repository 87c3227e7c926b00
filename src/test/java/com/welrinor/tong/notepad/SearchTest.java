/*
 * Robolectric tests of SearchableActivity in its two roles. In one it lists notes whose title or
 * summary holds a keyword. In the other it is the multi-select screen opened by the list's
 * duoxuan_note button, where ticked rows are counted and deleted. Searches arrive from the list's
 * search dialog, from menu search, or as ACTION_SEARCH intents delivered with newIntent to a
 * running screen. Deletes must rerun the current search, not list every note. The two screens in
 * com.oblevik are also covered.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static com.welrinor.tong.notepad.NotesListTest.insertNote;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevik.TestNotePadActivity;
import com.oblevik.TestProjectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static List<String> titles(ListView rows) {
		// The list is laid out before rows are read. getView with no convertView then builds each
		// row fresh from the adapter.
		layout(rows);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			titles.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		}
		return titles;
	}

	private static String checkedCount(SearchableActivity search) {
		// The counter reads like 已选定2个 for two ticked rows.
		return ((TextView) search.findViewById(R.id.search_checked_num)).getText().toString();
	}

	/** The list's search button, with the keyword typed into the dialog that it asks. */
	private static SearchableActivity searchFor(NotePadActivity list, String keyword) {
		// The all-notes tab shows the search button, so it is chosen first.
		list.findViewById(R.id.note_all).performClick();
		list.findViewById(R.id.search_note).performClick();
		// The keyword dialog's view is the EditText itself.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText(keyword);
		press(ask, DialogInterface.BUTTON_POSITIVE);
		return (SearchableActivity) follow(list);
	}

	/** The multi-select screen that the list's 多选 button opens. */
	private static ActivityController<SearchableActivity> multiSelect() {
		NotePadActivity list = startApp();
		list.findViewById(R.id.note_all).performClick();
		list.findViewById(R.id.duoxuan_note).performClick();
		// The list's start is replayed through a controller, so tests can deliver newIntent and
		// read the screen.
		return Robolectric.buildActivity(SearchableActivity.class, shadowOf(list).getNextStartedActivity()).setup();
	}

	@Test
	public void aKeywordFindsTitlesAndSummaries() {
		insertNote("工作中心", "周报", "本周");
		insertNote("工作中心", "会议", "下周一开会");
		insertNote("工作中心", "购物", "牛奶");
		NotePadActivity list = startApp();
		// The spaces around the keyword do not stop the match. 周报 is found by its title and 会议 by
		// its summary 下周一开会, while 购物 is left out.
		SearchableActivity search = searchFor(list, " 周 ");
		List<String> found = titles((ListView) search.findViewById(R.id.notesListView));
		assertEquals(2, found.size());
		assertTrue(found.contains("周报") && found.contains("会议"));

		// Menu search with no keyword opens a screen listing all three notes.
		shadowOf(list).clickMenuItem(R.id.menu_search);
		assertEquals(3, titles((ListView) follow(list).findViewById(R.id.notesListView)).size());

		// The screen's create button starts the editor and adds a fourth row to 工作中心.
		search.findViewById(R.id.list_create_button).performClick();
		assertTrue(follow(search) instanceof EditorActivity);
		assertEquals(4, queryNote(Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "category/工作中心")).getCount());
	}

	/** The search key's query reaches the open search screen, which is registered for it. */
	@Test
	public void aSearchIntentReachesTheOpenSearchScreen() {
		insertNote("工作中心", "周报", "本周");
		insertNote("工作中心", "周计划", "下周");
		insertNote("工作中心", "购物", "牛奶");
		// The ACTION_SEARCH intent resolves to SearchableActivity, declared singleTop with
		// searchable metadata. A search made while it is on top therefore goes to the open screen
		// through newIntent.
		Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "周");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(query, PackageManager.GET_META_DATA);
		assertEquals(SearchableActivity.class.getName(), info.activityInfo.name);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.activityInfo.launchMode);
		assertEquals(R.xml.searchable, info.activityInfo.metaData.getInt("android.app.searchable"));

		NotePadActivity list = startApp();
		shadowOf(list).clickMenuItem(R.id.menu_search);
		ActivityController<SearchableActivity> search = Robolectric.buildActivity(
				SearchableActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		// Delivering the query 周 narrows the open screen to the two matching notes.
		search.newIntent(query);
		ListView rows = (ListView) search.get().findViewById(R.id.notesListView);
		assertEquals(2, titles(rows).size());
		// A context Delete reruns the delivered search.
		search.get().onContextItemSelected(contextItem(R.id.context_delete, rows, 0));
		// A full list would keep 2 of 3 after the delete. The search keeps 1, and it still starts
		// with 周.
		assertEquals(1, titles(rows).size());
		assertTrue(titles(rows).get(0).startsWith("周"));
	}

	/** A search delivered to the multi-select screen lists its results there, ticked afresh. */
	@Test
	public void aSearchDeliveredToTheMultiSelectScreenKeepsItsMode() {
		insertNote("工作中心", "周报", "本周");
		insertNote("工作中心", "购物", "牛奶");
		insertNote("工作中心", "会议", "开会");
		ActivityController<SearchableActivity> search = multiSelect();
		ListView rows = (ListView) search.get().findViewById(R.id.notesListView);
		layout(rows);
		// Row 2 is ticked before the search and row 0 after it. The counter shows 1, so the
		// earlier tick is dropped when results arrive.
		shadowOf(rows).performItemClick(2);
		search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "周"));
		layout(rows);
		shadowOf(rows).performItemClick(0);
		assertEquals("已选定1个", checkedCount(search.get()));
		search.get().findViewById(R.id.search_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// isDeleted = 0 counts the rows not marked deleted. 3 notes minus the one ticked after the
		// search leaves 2, so the earlier tick deleted nothing.
		assertEquals(2, RuntimeEnvironment.getApplication().getContentResolver()
				.query(NotePad.NoteColumns.CONTENT_URI, null, "isDeleted = 0", null, null).getCount());
	}

	/** Two rows checked and deleted; the next round counts from nothing. */
	@Test
	public void multiSelectDeletesTheCheckedRows() {
		insertNote("工作中心", "一", "1");
		insertNote("工作中心", "二", "2");
		insertNote("工作中心", "三", "3");
		SearchableActivity search = multiSelect().get();
		// The delete button is shown in multi-select mode.
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_delete).getVisibility());
		ListView rows = (ListView) search.findViewById(R.id.notesListView);
		layout(rows);
		// Ticking rows 0 and 2 sets the counter to 2.
		shadowOf(rows).performItemClick(0);
		shadowOf(rows).performItemClick(2);
		assertEquals("已选定2个", checkedCount(search));
		// The ticked view of row 0, reused for row 1, shows row 1 unticked.
		View reused = rows.getAdapter().getView(1, rows.getChildAt(0), rows);
		assertFalse(((CheckedTextView) reused.findViewById(android.R.id.text1)).isChecked());
		// Titles are kept before deleting so the survivor can be identified.
		List<String> before = titles(rows);

		search.findViewById(R.id.search_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		List<String> left = titles(rows);
		assertEquals(1, left.size());
		// The middle title is the one left, so rows 0 and 2 were deleted. The counter returns to
		// 0.
		assertEquals(before.get(1), left.get(0));
		assertEquals("已选定0个", checkedCount(search));

		// The next round counts from zero: one tick shows 1, and deleting it empties the list.
		shadowOf(rows).performItemClick(0);
		assertEquals("已选定1个", checkedCount(search));
		search.findViewById(R.id.search_delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, titles(rows).size());
	}

	@Test
	public void aDeleteFromSearchResultsKeepsTheSearch() {
		insertNote("工作中心", "周报", "本周");
		insertNote("工作中心", "周计划", "下周");
		insertNote("工作中心", "购物", "牛奶");
		SearchableActivity search = searchFor(startApp(), "周");
		ListView rows = (ListView) search.findViewById(R.id.notesListView);
		layout(rows);
		// A context delete from the results leaves 1 of the 2 matches, and the survivor still
		// starts with 周 rather than being 购物.
		search.onContextItemSelected(contextItem(R.id.context_delete, rows, 0));
		assertEquals(1, titles(rows).size());
		assertTrue(titles(rows).get(0).startsWith("周"));
	}

	@Test
	public void theTestScreensOpenANoteAndToggleTheirTabs() {
		// On TestProjectActivity, btn12 only shows the 点击语音 toast. The note_all and note_back tabs
		// each disable themselves and enable the other.
		TestProjectActivity screen = (TestProjectActivity) start(
				new android.content.Intent(RuntimeEnvironment.getApplication(), TestProjectActivity.class));
		screen.findViewById(R.id.btn12).performClick();
		assertEquals("点击语音", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.note_all).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.creat_frame).getVisibility());
		assertFalse(screen.findViewById(R.id.note_all).isEnabled());
		screen.findViewById(R.id.note_back).performClick();
		assertFalse(screen.findViewById(R.id.note_back).isEnabled());
		assertTrue(screen.findViewById(R.id.note_all).isEnabled());

		// btn11 starts TestNotePadActivity, which is already finishing once it has started the
		// editor. The new note is filed under 工作记 with empty text.
		screen.findViewById(R.id.btn11).performClick();
		TestNotePadActivity notes = (TestNotePadActivity) follow(screen);
		assertTrue(notes.isFinishing());
		EditorActivity editor = (EditorActivity) follow(notes);
		assertEquals("工作记", column(queryNote(NotePad.NoteColumns.CONTENT_URI), "category"));
		assertEquals("", editor.getNoteText());
	}
}
