/*
 * Exports one note to a file in the "导出文件" folder on external storage, as plain text, CSV or a
 * Word document. The fileType chooses the format, and the file name comes from the note title with
 * characters that are illegal in file names removed. It returns the full path written, or null
 * when fileType matches no format.
 */
package com.welrinor.tong.notepad.logic;

import android.content.Context;
import android.os.Environment;

import au.com.bytecode.opencsv.CSVWriter;

import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.exception.RequiredFileNameException;
import com.welrinor.tong.notepad.model.Note;
import com.welrinor.tong.notepad.utils.StringUtils;
import com.welrinor.tong.notepad.utils.wordutil.CreateWord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class NoteEdit {
	/**
	 * The character class matches \ / * ? < > : " | so that titles become usable file names.
	 */
	private static final String FILE_TITLE_ESCAPE_PATTERN = "[\\\\/*?<>:\"|]";

	private Context context;
	
	public NoteEdit(Context context){
		this.context = context;
	}
	
	public String getFileName(String originTitle){
		// Every match is removed, not replaced: "a/b:c" becomes "abc".
		return originTitle.replaceAll(FILE_TITLE_ESCAPE_PATTERN, "");
	}

	public String exportToSD(Note note, int fileType) throws Exception{
		// A blank title stops the export before any folder or file is touched.
		if(StringUtils.isBlank(note.getTitle())){
			throw new RequiredFileNameException();
		}
		
		String fileName =  getFileName(note.getTitle());
		
		String path = null;
		// fileType is compared with drawable resource ids. Any other value skips every case and
		// the method returns null.
		switch(fileType){
		case R.drawable.filetype_txt:
			try {
				String fileNameExt = fileName + ".txt";
				// The folder string ends in "/", so folder + fileNameExt below is the full file
				// path.
				String folder=Environment.getExternalStorageDirectory()+"/导出文件/";
				File fFolder=new File(folder);
				if(!fFolder.exists()){
				    // The result of mkdirs is not checked; if it fails, the FileOutputStream
				    // constructor throws FileNotFoundException instead.
				    fFolder.mkdirs();
				}
				// An existing file with the same name is overwritten.
				FileOutputStream fos=new FileOutputStream(new File(fFolder,fileNameExt));
				try {
					fos.write(note.getText().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				} finally {
					fos.close();
				}
				path = folder+fileNameExt;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			}
			break;
		case R.drawable.filetype_csv:
			try {
				String fileNameExt = fileName + ".csv";
				String folder=Environment.getExternalStorageDirectory()+"/导出文件/";
				File fFolder=new File(folder);
				if(!fFolder.exists()){
				    fFolder.mkdirs();
				}
				FileOutputStream fos=new FileOutputStream(new File(fFolder,fileNameExt));
				try {
					// The writer uses the platform default charset, while the txt export encodes
					// explicitly as UTF-8.
					CSVWriter   csvWriter = new CSVWriter(new OutputStreamWriter(fos));
					// The first row holds the headers from the exportCSVTitles array, and the
					// second row holds the cleaned file name and the note text.
					csvWriter.writeNext(context.getResources().getStringArray(R.array.exportCSVTitles));
					csvWriter.writeNext(new String[]{fileName,note.getText()});
					// Closing the CSV writer flushes the buffered rows before the stream is closed
					// in the finally block.
					csvWriter.close();
				} catch (UnsupportedEncodingException e) {
				    throw e;
				} catch (IOException e) {
				    throw e;
				} finally {
					fos.close();
				}
				path = folder+fileNameExt;
			} catch (FileNotFoundException e) {
				throw e;
			}
			break;
		case R.drawable.filetype_doc:
			try {
				String fileNameExt = fileName + ".doc";
				String folder=Environment.getExternalStorageDirectory()+"/导出文件/";
				File fFolder=new File(folder);
				if(!fFolder.exists()){
				    fFolder.mkdirs();
				}
				try {
					// CreateWord creates and writes the file at this path itself; it is given the
					// content resolver as well as the note.
					CreateWord.exportWord(context.getContentResolver(), note,folder+fileNameExt);
				} catch (UnsupportedEncodingException e) {
				    e.printStackTrace();
				    throw e;
				} catch (IOException e) {
				    e.printStackTrace();
				    throw e;
				}
				path = folder+fileNameExt;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			}
			break;
		}
		return path;
	}

	public boolean setAsTemplate() {
		return true;
	}
	
}
