package com.welrinor.tong.notepad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrinor.tong.notepad.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Starts the app as Android does and follows the intents that its screens start. */
public class AppTestSupport {

	/** The launcher activity, then the list that it opens. */
	public static NotePadActivity startApp() {
		Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		return (NotePadActivity) follow(main);
	}

	/** Builds the activity that the intent which from started last resolves to. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", next);
		return start(next);
	}

	public static Activity start(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null) {
			Intent typed = new Intent(intent);
			typed.setDataAndType(intent.getData(),
					intent.resolveType(RuntimeEnvironment.getApplication()));
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(typed, 0);
			assertNotNull("no activity for " + intent, info);
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		try {
			Class<? extends Activity> type = Class.forName(component.getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A new note written through the list's text tile and the editor, and saved. */
	public static EditorActivity saveNewNote(String title, String text) {
		NotePadActivity list = startApp();
		list.findViewById(R.id.btn11).performClick();
		EditorActivity editor = (EditorActivity) follow(list);
		((EditText) editor.findViewById(R.id.titleEditText)).setText(title);
		((EditText) editor.findViewById(R.id.note)).setText(text);
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		return editor;
	}

	/** The text that the error dialog of an activity shows. */
	public static String errorMessage(Activity activity, int dialogId) {
		Dialog dialog = shadowOf(activity).getDialogById(dialogId);
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.error_display_message)).getText().toString();
	}

	/** Presses a button of a dialog; the dialog handles the press on the main looper. */
	public static void press(Dialog dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	public static RoboMenuItem contextItem(int id, final ListView list, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				View row = list.getAdapter().getView(position, null, list);
				return new AdapterView.AdapterContextMenuInfo(row, position,
						list.getAdapter().getItemId(position));
			}
		};
	}

	public static ListView showList(AbstractNotesList list) {
		list.findViewById(R.id.note_all).performClick();
		ListView view = (ListView) list.findViewById(R.id.notesListView);
		layout(view);
		return view;
	}

	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	public static Cursor queryNote(Uri uri) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, null, null, null, null);
		c.moveToFirst();
		return c;
	}

	public static String column(Cursor c, String name) {
		return c.getString(c.getColumnIndexOrThrow(name));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
