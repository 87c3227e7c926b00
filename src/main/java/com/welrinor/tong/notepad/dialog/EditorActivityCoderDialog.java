/*
 * Password prompt for the editor: a validated password goes to
 * CoderEditorController.doUseSelectEncrypt, errors are shown by EditorActivity, and cancel
 * dismisses the CODER_DIALOG managed dialog. The positive button reads button_encrypt.
 */
package com.welrinor.tong.notepad.dialog;

import com.welrinor.tong.notepad.CoderEditorController;
import com.welrinor.tong.notepad.EditorActivity;
import com.welrinor.tong.notepad.R;

public class EditorActivityCoderDialog extends AbstractCoderDialog{

	private EditorActivity editorActivity ;

	private CoderEditorController coderEditorController ;

	public EditorActivityCoderDialog(EditorActivity editorActivity,
			CoderEditorController coderEditorController){
		super(editorActivity) ;
		this.editorActivity = editorActivity ;
		this.coderEditorController = coderEditorController ;
	}

	@Override
	protected void subHandlerClickPositive(String inputPassword) {
		// Reached only after AbstractCoderDialog has accepted the password as non-blank, at most
		// 16 characters and letters or digits.
		coderEditorController.doUseSelectEncrypt(inputPassword) ;
	}

	@Override
	protected void displayErrorDialog(int messageID) {
		editorActivity.displayErrorDialog(messageID) ;
	}

	@Override
	protected void handlerClickNegative() {
		editorActivity.dismissDialog(EditorActivity.CODER_DIALOG) ;
	}

	@Override
	protected int getPositiveButtonStringID() {
		return R.string.button_encrypt;
	}

}
