/*
 * Links EditorActivity to PBECoder. It turns a chosen password into an encrypted save of the
 * current text, and wraps encrypt and decrypt so that an UnsportCoderException comes back as an
 * empty string.
 */
package com.welrinor.tong.notepad;

import com.welrinor.tong.notepad.exception.UnsportCoderException;
import com.welrinor.tong.notepad.logic.PBECoder;

public class CoderEditorController {
	private EditorActivity editorActivity;
	public CoderEditorController(EditorActivity editorActivity) {
		this.editorActivity=editorActivity;
	}
	private void displayErrorDialog(int messageID) {

		editorActivity.displayErrorDialog(messageID);
	}
	/**
	 * Reads the text first, marks the note as encrypted, stores the password, and then asks the
	 * editor to save.
	 */
	public void doUseSelectEncrypt(String password){
		String text=editorActivity.getNoteText();
		editorActivity.setCoder(true);
		editorActivity.setPassword(password);
		editorActivity.saveNoteAndEncryptIfNeed(text);
	}
	public String encrypt(String text, String dbPassword, String userPassword) {
		String modifiedNoteText;
		try {
			modifiedNoteText = PBECoder.encrypt(text, dbPassword,
					userPassword);
		} catch (UnsportCoderException e) {
			displayErrorDialog(R.string.coder_error);
			modifiedNoteText = "";
		}
		return modifiedNoteText;
	}

	/**
	 * On UnsportCoderException no dialog is shown; the caller simply receives an empty string.
	 */
	public String decrypt(String noteText,String dbPassword,String inputPassword) {
		String text="";
		try {
			text = PBECoder.decrypt(noteText,
					dbPassword, inputPassword);
		} catch (UnsportCoderException e) {
			
		}
		return text;
	}

	/**
	 * A note that is already encrypted is re-saved with its stored password. Otherwise the password
	 * dialog is shown.
	 */
	public void handleMenuClick() {
		if(editorActivity.isCoder()){
			String password=editorActivity.getPassword();
			doUseSelectEncrypt(password);
		}else{
			editorActivity.showDialog(EditorActivity.CODER_DIALOG);
		}
	}

}
