/*
 * Robolectric tests of note locking. A note is saved, then locked through the editor's coder menu
 * and password dialog. The lock is then checked in the provider's columns, in the list row's lock
 * icon and in the password prompt that opening the row brings up. Passwords the editor refuses
 * leave the note unlocked. The settings dialog can take the lock off again, which restores the
 * plain text.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	/**
	 * Fills the password field of the given dialog and presses its positive button. The dialog
	 * must hold R.id.input_coder_password, or setText fails on the null view.
	 */
	private static void submitPassword(Dialog dialog, String password) {
		((EditText) dialog.findViewById(R.id.input_coder_password)).setText(password);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Saves a note titled 机密 with the given text and opens the lock dialog from the editor's coder
	 * menu. Dialog 7 is the one holding the password field. The password is submitted and the
	 * editor is returned so callers can keep using it.
	 */
	private static EditorActivity lockedNote(String text, String password) {
		EditorActivity editor = saveNewNote("机密", text);
		shadowOf(editor).clickMenuItem(R.id.menu_coder);
		submitPassword(shadowOf(editor).getDialogById(7), password);
		return editor;
	}

	@Test
	public void aLockedNoteIsStoredEncryptedAndOpensWithItsPassword() {
		lockedNote("银行卡密码在抽屉里", "abc123");
		// With only this note stored, the first row is the locked note. isCoder 1 marks it locked,
		// the stored note text no longer holds the plain words, and a salt has been written.
		Cursor c = queryNote(NotePad.NoteColumns.CONTENT_URI);
		assertEquals("1", column(c, "isCoder"));
		assertFalse(column(c, "note").contains("银行卡"));
		assertFalse(column(c, "salt").isEmpty());

		NotePadActivity list = startApp();
		ListView rows = showList(list);
		// getView with a null convertView builds row 0 fresh, so its lock icon shows how the
		// adapter binds a locked note.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, row.findViewById(R.id.state_lock).getVisibility());

		// Clicking a locked row brings up the password prompt (dialog 1) rather than the editor. A
		// wrong password raises dialog 2 with coder_password_error and starts no activity.
		rows.performItemClick(row, 0, rows.getAdapter().getItemId(0));
		submitPassword(shadowOf(list).getDialogById(1), "abc");
		assertEquals(list.getString(R.string.coder_password_error), errorMessage(list, 2));
		assertNull(shadowOf(list).getNextStartedActivity());

		// The prompt is asked again on each click. With the right password the editor starts and
		// shows the original text.
		rows.performItemClick(row, 0, rows.getAdapter().getItemId(0));
		submitPassword(shadowOf(list).getDialogById(1), "abc123");
		EditorActivity opened = (EditorActivity) follow(list);
		assertEquals("银行卡密码在抽屉里", opened.getNoteText());
	}

	@Test
	public void refusedPasswordsSayWhy() {
		EditorActivity editor = saveNewNote("机密", "内容");
		// Each case pairs an input with the name of the message it must raise: an empty password,
		// a 17-character one that is refused as too long, and one holding a space.
		String[][] cases = { { "", "null_password_error" }, { "12345678901234567", "password_length_too_lagre" },
				{ "ab c", "notLetterOrDigit" } };
		// messages runs parallel to cases, so index i picks both the input and its expected text.
		int[] messages = { R.string.null_password_error, R.string.password_length_too_lagre, R.string.notLetterOrDigit };
		for (int i = 0; i < cases.length; i++) {
			shadowOf(editor).clickMenuItem(R.id.menu_coder);
			submitPassword(shadowOf(editor).getDialogById(7), cases[i][0]);
			// The case name is the assertion message, so a failure says which input went wrong.
			assertEquals(cases[i][1], editor.getString(messages[i]), errorMessage(editor, 8));
		}
		// None of the refused passwords locked the note, so isCoder stays 0.
		assertEquals("0", column(queryNote(NotePad.NoteColumns.CONTENT_URI), "isCoder"));
	}

	/** Settings opened before the note was locked can still unlock it afterwards. */
	@Test
	public void settingsUnlockANoteLockedAfterTheyWereFirstOpened() {
		EditorActivity editor = saveNewNote("机密", "明文内容");
		shadowOf(editor).clickMenuItem(R.id.menu_setting);
		// This dialog object is kept and read again after the menu reopens it, so the test checks
		// that a dialog built before locking still updates its checkboxes.
		AlertDialog settings = (AlertDialog) shadowOf(editor).getDialogById(5);
		// Before the note is locked, the coder box cannot be used.
		assertFalse(settings.findViewById(R.id.setting_coder).isEnabled());
		press(settings, DialogInterface.BUTTON_NEGATIVE);

		shadowOf(editor).clickMenuItem(R.id.menu_coder);
		submitPassword(shadowOf(editor).getDialogById(7), "abc123");
		// Reopening settings after locking updates the same dialog. The coder box becomes enabled
		// and ticked, and sync to server is disabled while the note is locked.
		shadowOf(editor).clickMenuItem(R.id.menu_setting);
		CheckBox coder = (CheckBox) settings.findViewById(R.id.setting_coder);
		assertTrue(coder.isEnabled());
		assertTrue(coder.isChecked());
		assertFalse(settings.findViewById(R.id.setting_sync_to_server).isEnabled());
		// Unticking coder and confirming unlocks the note. isCoder returns to 0, the note column
		// holds plain text again and the list row hides its lock icon.
		coder.setChecked(false);
		press(settings, DialogInterface.BUTTON_POSITIVE);

		Cursor c = queryNote(NotePad.NoteColumns.CONTENT_URI);
		assertEquals("0", column(c, "isCoder"));
		assertEquals("明文内容", column(c, "note"));
		ListView rows = showList(startApp());
		assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.state_lock).getVisibility());
	}
}
