/*
 * Robolectric tests of uploading notes to an in-memory `NotePadServer`, which is started on port
 * 18080 before each test and stopped after it. A test first saves a note, which leaves question
 * dialog 4 showing. `uploadWithAccount` answers yes, fills account dialog 1 to register or log in,
 * and submits it. The upload runs on other threads, so `waitFor` idles the main looper and polls
 * until dialog 3 closes or error dialog 8 shows. The checks read the server's `notes` map and the
 * note row's `isSyncServer` and `serverId` columns. One test also calls `HttpClientHelper`
 * directly.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import com.welrinor.tong.notepad.exception.HttpClientHelperException;
import com.welrinor.tong.notepad.logic.HttpClientHelper;
import com.welrinor.tong.notepad.logic.PreferenceAccetor;

import notepadserver.NotePadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	/**
	 * Set to null once a test stops the server itself, so `stopServer` does not stop it a second
	 * time.
	 */
	private NotePadServer server;

	@Before
	public void startServer() throws Exception {
		// The app keeps its preference accessor in a static field, which outlives a test here.
		ReflectionHelpers.setStaticField(PreferenceAccetor.class, "instance", null);
		// `R.string.base_url` must lead to this port and `/NotePadServer/`, or the app's requests
		// miss the server.
		server = NotePadServer.start(18080);
	}

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 frees the port at once, so the next test can bind 18080 again.
			server.stop();
		}
	}

	/** Waits for the threads that talk to the server until the given dialog is gone or shown. */
	private static void waitFor(EditorActivity editor, int dialogId, boolean showing) throws Exception {
		// 200 rounds of about 25 ms wait roughly five seconds before failing.
		for (int i = 0; i < 200; i++) {
			// Runs the main-thread work that the upload threads posted, which is where dialogs are
			// shown or dismissed.
			idle();
			Dialog dialog = shadowOf(editor).getDialogById(dialogId);
			// A dialog that was never created counts as not yet reached, so waiting goes on.
			if (dialog != null && dialog.isShowing() == showing) {
				return;
			}
			Thread.sleep(25);
		}
		fail("dialog " + dialogId + (showing ? " not shown" : " still shown"));
	}

	/** Answers yes to the question after Save, then fills and submits the account dialog. */
	private static void uploadWithAccount(EditorActivity editor, boolean create, String name, String password) {
		press(shadowOf(editor).getDialogById(4), DialogInterface.BUTTON_POSITIVE);
		Dialog account = shadowOf(editor).getDialogById(1);
		// `create` picks the register radio button; false picks logging in to an existing account.
		account.findViewById(create ? R.id.create_account_radio : R.id.input_account_radio).performClick();
		((EditText) account.findViewById(R.id.input_account_name)).setText(name);
		((EditText) account.findViewById(R.id.input_password)).setText(password);
		press(account, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void aSavedNoteUploadsAfterCreatingAnAccount() throws Exception {
		EditorActivity editor = saveNewNote("上传", "要上传的笔记");
		uploadWithAccount(editor, true, "li", "pw1");
		// Dialog 3 closing marks the end of the upload, and only then is the server's map read.
		waitFor(editor, 3, false);
		assertEquals(1, server.notes.size());
		// The id that the server gave the note must come back as the row's `serverId`.
		Map.Entry<Integer, Map<String, String>> stored = server.notes.entrySet().iterator().next();
		assertEquals("要上传的笔记", stored.getValue().get("contents"));
		Cursor c = queryNote(NotePad.NoteColumns.CONTENT_URI);
		assertEquals("1", column(c, "isSyncServer"));
		assertEquals(String.valueOf(stored.getKey()), column(c, "serverId"));
		// A new list screen must show the upload icon on the first row.
		ListView rows = showList(startApp());
		assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.state_upload).getVisibility());

		EditorActivity second = saveNewNote("第二篇", "不用再登录");
		press(shadowOf(second).getDialogById(4), DialogInterface.BUTTON_POSITIVE);
		// The account is remembered after the first upload, so dialog 1 is never even created.
		assertNull(shadowOf(second).getDialogById(1));
		waitFor(second, 3, false);
		assertEquals(2, server.notes.size());

		// Unchecking sync in settings dialog 5 and confirming must reset `isSyncServer` to "0".
		shadowOf(second).clickMenuItem(R.id.menu_setting);
		Dialog settings = shadowOf(second).getDialogById(5);
		((android.widget.CheckBox) settings.findViewById(R.id.setting_sync_to_server)).setChecked(false);
		press(settings, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", column(queryNote(NotePad.NoteColumns.CONTENT_URI), "isSyncServer"));
	}

	@Test
	public void refusalsAndAStoppedServerShowTheirMessage() throws Exception {
		EditorActivity first = saveNewNote("一", "一");
		uploadWithAccount(first, true, "li", "pw1");
		waitFor(first, 3, false);
		EditorActivity again = saveNewNote("二", "二");
		// Clearing `NodePadPrefs` forgets the saved account, so the dialog asks again; registering
		// "li" twice hits the server's duplicate-name answer.
		again.getSharedPreferences("NodePadPrefs", 0).edit().clear().commit();
		uploadWithAccount(again, true, "li", "pw2");
		waitFor(again, 8, true);
		assertEquals("用户名已存在", errorMessage(again, 8));

		EditorActivity wrong = saveNewNote("三", "三");
		// With a wrong password, the server's login answer is "[]", which the app turns into this
		// message.
		uploadWithAccount(wrong, false, "li", "bad");
		waitFor(wrong, 8, true);
		assertEquals("服务器没有此数据", errorMessage(wrong, 8));

		EditorActivity blank = saveNewNote("五", "五");
		// The server would register an empty password, since it checks only the name, so this
		// message comes from the app's own `null_password_error` string.
		uploadWithAccount(blank, true, "kong", "");
		waitFor(blank, 8, true);
		assertEquals(blank.getString(R.string.null_password_error), errorMessage(blank, 8));

		server.stop();
		// Null so that `stopServer` skips the server that is already stopped; the next upload
		// cannot connect.
		server = null;
		EditorActivity offline = saveNewNote("四", "四");
		uploadWithAccount(offline, false, "li", "pw1");
		waitFor(offline, 8, true);
		assertEquals("无法连接到服务器", errorMessage(offline, 8));
	}

	/** The request helper takes an address without a port to the scheme's own, and speaks plain http. */
	@Test
	public void theRequestHelperSpeaksPlainHttpOnTheSchemesPort() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		try {
			// `execute(null)` must throw here, with an error message that starts with the
			// `io_error` string.
			HttpClientHelper.createGet("http://localhost/NotePadServer/", res, new HashMap<String, String>()).execute(null);
			fail();
		} catch (HttpClientHelperException e) {
			assertTrue(e.getErrorMessage(), e.getErrorMessage().startsWith(res.getString(R.string.io_error)));
		}
		// An empty form is a login with no password, which the server answers with "[]".
		assertEquals("[]", HttpClientHelper.createPost(res.getString(R.string.base_url) + "AccountsServlet", res,
				new HashMap<String, String>()).execute(null));
	}
}
