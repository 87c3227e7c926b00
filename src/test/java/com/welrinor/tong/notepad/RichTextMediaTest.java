/*
 * Robolectric tests of the rich text editor. Format buttons become spans and are recorded in a
 * text format string. Pictures, videos and sounds from media intents or URIs become ImageSpans
 * whose source names the media. Most tests save the note, start the list again and open the first
 * row, so spans are checked after being stored and restored. Media intents are answered by
 * registering bytes under a fresh content URI with the shadow ContentResolver and delivering
 * RESULT_OK to the editor.
 */
package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RichTextMediaTest {

	/**
	 * Saves, starts a fresh list and opens row 0. The tests using it hold a single note, so row 0
	 * is the note just edited.
	 */
	private static EditorActivity reopen(EditorActivity editor) {
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		NotePadActivity list = startApp();
		android.widget.ListView rows = showList(list);
		rows.performItemClick(null, 0, rows.getAdapter().getItemId(0));
		return (EditorActivity) follow(list);
	}

	private static Spanned text(EditorActivity editor) {
		// Reads the spans from the editor's EditNoteRichText note view.
		return ((EditNoteRichText) editor.findViewById(R.id.note)).getText();
	}

	/** Answers the media intent that the editor started last with a content URI of the given bytes. */
	private static void answer(EditorActivity editor, String action, byte[] data) {
		// Fails if the editor's latest start for a result had a different action.
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(action, request.intent.getAction());
		// System.nanoTime keeps each URI distinct, so two answers in one test never share a
		// registered stream.
		Uri uri = Uri.parse("content://media/external/" + System.nanoTime());
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(data));
		// The result carries the content URI as its data, the way a media app returns its pick.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/**
	 * Encodes a blank 40 by 30 ARGB bitmap as PNG, so the editor gets real image bytes to decode.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void boldAndColouredTextKeepsItsSpansAfterSaving() {
		EditorActivity editor = saveNewNote("格式", "普通");
		// Format shows the toolbar. Bold and colour are set before the text is appended, so they
		// apply to it; item 1 of the colour dialog must be red for the assertion below.
		editor.findViewById(R.id.bt_format).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.textFormatToolBarLayout).getVisibility());
		editor.findViewById(R.id.bt_textBold).performClick();
		editor.findViewById(R.id.bt_textColor).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditNoteRichText) editor.findViewById(R.id.note)).append("重要");
		// getTextFormat writes one record per span as type|start,end|attribute. 普通 fills positions
		// 0 and 1, so the appended 重要 spans 2 to 4 in both the bold and the color records.
		String format = ((EditNoteRichText) editor.findViewById(R.id.note)).getTextFormat();
		assertTrue(format, format.contains("TXT|2,4|bold") && format.contains("TXT|2,4|color:" + Color.RED));

		// After reopening there is exactly one bold StyleSpan, starting at 2, plus a red
		// ForegroundColorSpan.
		Spanned text = text(reopen(editor));
		StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(2, text.getSpanStart(bold[0]));
		assertEquals(Color.RED, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
	}

	@Test
	public void sizeButtonsSetAndClearTheSizeFormat() {
		EditorActivity editor = saveNewNote("格式", "普通");
		EditNoteRichText note = (EditNoteRichText) editor.findViewById(R.id.note);
		// Size up sets the current format to TEXTFORMAT_SIZE, and size down brings it back to 0.
		editor.findViewById(R.id.bt_textSizeUp).performClick();
		assertEquals(RichText.TEXTFORMAT_SIZE, note.getCurTextFormat());
		editor.findViewById(R.id.bt_textSizeDown).performClick();
		assertEquals(0, note.getCurTextFormat());
	}

	/** Tile 图片 opens the gallery; the picture is copied, shown, stored and restored. */
	@Test
	public void aPictureFromTheGalleryIsStoredAndRestored() {
		NotePadActivity list = startApp();
		// btn31 is the 图片 tile, and the editor it starts asks the gallery with ACTION_GET_CONTENT.
		list.findViewById(R.id.btn31).performClick();
		EditorActivity editor = (EditorActivity) follow(list);
		answer(editor, Intent.ACTION_GET_CONTENT, png());
		// The picture occupies characters 0 to 1 as an ImageSpan whose source is IMG= followed by
		// the copied file's path.
		ImageSpan[] images = text(editor).getSpans(0, 1, ImageSpan.class);
		assertEquals(1, images.length);
		String path = images[0].getSource().substring("IMG=".length());
		// The copy lies under NotePad/images and is not empty.
		assertTrue(path, path.contains("/NotePad/images/") && new java.io.File(path).length() > 0);

		((android.widget.EditText) editor.findViewById(R.id.titleEditText)).setText("图片");
		EditorActivity reopened = reopen(editor);
		// The stored noteFormat begins with the IMG record for 0,1 holding that path, and
		// reopening restores a span with the same source.
		assertTrue(column(queryNote(NotePad.NoteColumns.CONTENT_URI), "noteFormat").startsWith("IMG|0,1|path:" + path));
		assertEquals("IMG=" + path, text(reopened).getSpans(0, 1, ImageSpan.class)[0].getSource());
	}

	@Test
	public void videoAndSoundBecomeSpansThatComeBack() {
		EditorActivity editor = saveNewNote("媒体", "");
		// A video and then a sound are answered. After reopening, exactly two ImageSpans come back
		// in either order; the XOR proves only one of them is VIDEO=, and the other check finds
		// the SOUND= one.
		editor.findViewById(R.id.bt_recordVideo).performClick();
		answer(editor, MediaStore.ACTION_VIDEO_CAPTURE, new byte[] { 1, 2, 3 });
		editor.findViewById(R.id.bt_recordSound).performClick();
		answer(editor, MediaStore.Audio.Media.RECORD_SOUND_ACTION, new byte[] { 4, 5 });
		Spanned text = text(reopen(editor));
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertTrue(spans[0].getSource().startsWith("VIDEO=") ^ spans[1].getSource().startsWith("VIDEO="));
		assertTrue(spans[0].getSource().startsWith("SOUND=") || spans[1].getSource().startsWith("SOUND="));
	}

	/** A picture and a video given by content URI become spans of those URIs. */
	@Test
	public void mediaInsertedByUriBecomeSpansOfTheirUris() {
		EditNoteRichText note = (EditNoteRichText) saveNewNote("链接", "").findViewById(R.id.note);
		Uri picture = Uri.parse("content://media/external/images/8");
		// A supplier hands out a new stream each time the picture URI is opened.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png()));
		note.insertImage(picture);
		note.insertVideo(Uri.parse("content://media/external/video/9"));
		// Spans inserted by URI keep the URI itself after IMG= or VIDEO=, with the picture at 0 to
		// 1 and the video at 1 to 2.
		assertEquals("IMG=" + picture, note.getText().getSpans(0, 1, ImageSpan.class)[0].getSource());
		assertEquals("VIDEO=content://media/external/video/9", note.getText().getSpans(1, 2, ImageSpan.class)[0].getSource());
	}

	@Test
	public void tileSoundStartsRecordingAndAMissingAppIsReported() {
		NotePadActivity list = startApp();
		list.findViewById(R.id.btn12).performClick();
		EditorActivity editor = (EditorActivity) follow(list);
		// The sound tile starts sound recording as soon as the editor opens.
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION,
				shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
		// checkActivities(true) makes a start with no matching activity fail, so the camera button
		// finds no app and raises error_nocamera.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		editor.findViewById(R.id.bt_insertPictureByCamera).performClick();
		assertEquals(editor.getString(R.string.error_nocamera), errorMessage(editor, 8));
	}

	/** A restored sound opens as audio in the read-only view. */
	@Test
	public void aRestoredSoundOpensAsAudio() {
		// A plain Activity hosts the read-only view, so the intent started by a click can be read
		// from its shadow.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShowNoteRichText view = new ShowNoteRichText(activity, null);
		// The format record SOUND|0,1|path:...;bounds:... turns character 0 into a clickable span.
		view.resumeRichText("S", "SOUND|0,1|path:/sdcard/a.amr;bounds:0,5,20,20");
		ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, 1, ClickableSpan.class);
		spans[0].onClick(view);
		assertEquals("audio/*", shadowOf(activity).getNextStartedActivity().getType());
	}
}
