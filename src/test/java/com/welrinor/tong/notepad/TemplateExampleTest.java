/*
 * Robolectric tests of the two ways ready-made text reaches a note. The template test saves a note
 * and puts the cursor at the end of "开头". It clicks the template menu and starts the recorded
 * `TemplateListActivity` by hand, then picks "meeting". It passes the finished list's result back
 * to the editor, where it must be inserted at the cursor. The example test checks the titles
 * listed for each example type, and opens the one "通知" example. It then sends that example to the
 * editor, where title and text arrive unchanged, and the note is stored under `categoryExam`.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TemplateExampleTest {

	/**
	 * Builds each row with a null convertView and casts the row itself to TextView, so the
	 * adapter's rows must be bare TextViews.
	 */
	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return titles;
	}

	@Test
	public void aPickedTemplateGoesIntoTheNote() {
		EditorActivity editor = saveNewNote("例会", "开头");
		((EditText) editor.findViewById(R.id.note)).setSelection(2);
		// The cursor at 2 sits just after the two characters of "开头", so the final assertion
		// expects the template to follow them directly.
		shadowOf(editor).clickMenuItem(R.id.menu_template);
		// Robolectric only records the request, so the template list is started by hand from its
		// intent.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		TemplateListActivity templates = (TemplateListActivity) start(request.intent);
		ListView list = templates.getListView();
		// The order is asserted exactly, not just the members.
		assertEquals(Arrays.asList("leave", "meeting", "weekly_report"), rows(list));

		// The index is looked up, so only the name, not the position, ties this click to
		// "meeting".
		int meeting = rows(list).indexOf("meeting");
		shadowOf(list).performItemClick(meeting);
		// A click must finish the list with a result.
		assertTrue(templates.isFinishing());
		// Delivers the list's result code and intent to the editor, which Android would otherwise
		// do on its own.
		shadowOf(editor).receiveResult(request.intent, shadowOf(templates).getResultCode(),
				shadowOf(templates).getResultIntent());
		assertTrue(editor.getNoteText(), editor.getNoteText().startsWith("开头会议主题："));
	}

	/** Each example type lists its own examples; a row shows one, and its button makes a note of it. */
	@Test
	public void examplesOfEachTypeMakeNotes() {
		// Entry i must match `NotepadStatic.ExampleCategory[i]`; a fourth category would make
		// `expected.get(3)` throw.
		List<List<String>> expected = Arrays.asList(Arrays.asList("月度工作总结", "年度工作总结"),
				Arrays.asList("周例会记录"), Arrays.asList("停电通知"));
		for (int i = 0; i < NotepadStatic.ExampleCategory.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleItem.class)
					.putExtra("ExampleType", NotepadStatic.ExampleCategory[i]);
			ExampleItem examples = Robolectric.buildActivity(ExampleItem.class, intent).setup().get();
			List<String> titles = rows(examples.getListView());
			// `containsAll` with equal sizes compares titles without regard to order.
			assertTrue(titles + "", titles.containsAll(expected.get(i)) && titles.size() == expected.get(i).size());
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleItem.class)
				.putExtra("ExampleType", "通知");
		ExampleItem examples = Robolectric.buildActivity(ExampleItem.class, intent).setup().get();
		ListView list = examples.getListView();
		// `populateItems` lays out the rows, so `performItemClick(0)` has a row to click.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		ExampleItemCon example = (ExampleItemCon) follow(examples);
		String text = ((TextView) example.findViewById(R.id.note)).getText().toString();
		assertTrue(text, text.startsWith("因办公楼检修"));

		// `goEdit` is called directly; a null View is passed, since no button click is simulated.
		example.goEdit(null);
		EditorActivity editor = (EditorActivity) follow(example);
		assertEquals("停电通知", ((EditText) editor.findViewById(R.id.titleEditText)).getText().toString());
		assertEquals(text, editor.getNoteText());
		// The note row returned by the query must carry the example category.
		Cursor c = queryNote(NotePad.NoteColumns.CONTENT_URI);
		assertEquals(NotepadStatic.categoryExam, column(c, "category"));
	}
}
