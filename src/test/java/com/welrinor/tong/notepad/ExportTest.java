package com.welrinor.tong.notepad;

import static com.welrinor.tong.notepad.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	private static File export(EditorActivity editor, int row) {
		shadowOf(editor).clickMenuItem(R.id.menu_export);
		AlertDialog dialog = (AlertDialog) shadowOf(editor).getDialogById(6);
		shadowOf(dialog).clickOnItem(row);
		String toast = ShadowToast.getTextOfLatestToast();
		String prefix = editor.getString(R.string.export_to, "");
		assertTrue(toast, toast.startsWith(prefix));
		return new File(toast.substring(prefix.length()));
	}

	@Test
	public void aNoteExportsToTxtCsvAndWord() throws Exception {
		EditorActivity editor = saveNewNote("周报", "本周完成 <三> & \"四\"\n第二行");
		File folder = new File(Environment.getExternalStorageDirectory(), "导出文件");

		File txt = export(editor, 0);
		assertEquals(new File(folder, "周报.txt"), txt);
		assertEquals("本周完成 <三> & \"四\"\n第二行", new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

		File csv = export(editor, 1);
		assertEquals(new File(folder, "周报.csv"), csv);
		assertEquals("\"标题\",\"内容\"\n\"周报\",\"本周完成 <三> & \"\"四\"\"\n第二行\"\n",
				new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

		File doc = export(editor, 2);
		assertEquals(new File(folder, "周报.doc"), doc);
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(doc);
		assertEquals("w:wordDocument", xml.getDocumentElement().getTagName());
		String body = xml.getDocumentElement().getTextContent();
		assertTrue(body, body.contains("周报") && body.contains("本周完成 <三> & \"四\"")
				&& body.matches("(?s).*\\d{4}-\\d{2}-\\d{2}.*"));
	}

	@Test
	public void aPictureIsEmbeddedInTheWordFile() throws Exception {
		EditorActivity editor = saveNewNote("图文", "文字");
		((EditText) editor.findViewById(R.id.note)).setSelection(1);
		editor.findViewById(R.id.bt_insertPictureByGallery).performClick();
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/7");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));

		String doc = new String(Files.readAllBytes(export(editor, 2).toPath()), StandardCharsets.UTF_8);
		assertTrue(doc, doc.contains("<w:binData") && doc.contains("<v:imagedata"));
		assertTrue(doc, doc.indexOf(">文</w:t>") < doc.indexOf("<w:pict>") && doc.indexOf("<w:pict>") < doc.indexOf(">字</w:t>"));
	}

	@Test
	public void aBlankTitleOrAFileThatCannotBeOpenedIsReported() {
		EditorActivity editor = saveNewNote(" ", "内容");
		shadowOf(editor).clickMenuItem(R.id.menu_export);
		shadowOf((AlertDialog) shadowOf(editor).getDialogById(6)).clickOnItem(0);
		assertEquals(editor.getString(R.string.export_requireTitleName), ShadowToast.getTextOfLatestToast());

		((EditText) editor.findViewById(R.id.titleEditText)).setText("占用");
		new File(Environment.getExternalStorageDirectory(), "导出文件/占用.txt").mkdirs();
		shadowOf(editor).clickMenuItem(R.id.menu_export);
		shadowOf((AlertDialog) shadowOf(editor).getDialogById(6)).clickOnItem(0);
		assertEquals(editor.getString(R.string.export_fail), ShadowToast.getTextOfLatestToast());
	}
}
