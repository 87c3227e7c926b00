/*
 * Password prompt that opens an encrypted note from the list. After the shared checks it compares
 * the input with the password given to setDBPassword and either calls editorNote or shows
 * coder_password_error.
 */
package com.welrinor.tong.notepad.dialog;

import com.welrinor.tong.notepad.AbstractNotesList;
import com.welrinor.tong.notepad.R;

/**
 * <p>
 * 获取加密的key
 * </p>
 */

public class NoteListCoderDialog extends AbstractCoderDialog{

	private AbstractNotesList abstractNoteList ;

	/**数据库中的密码*/
	private String dbPassword ;

	public NoteListCoderDialog(AbstractNotesList abstractNotesList){
		super(abstractNotesList);
		this.abstractNoteList = abstractNotesList ;
	}

	@Override
	protected void handlerClickNegative(){
		abstractNoteList.dismissCoderDialog() ;
	}

	@Override
	protected void subHandlerClickPositive(String inputPassword) {
		// Exact, case-sensitive match; if setDBPassword was never called, dbPassword is null and
		// any input is rejected.
		if(inputPassword.equals(dbPassword)){
			abstractNoteList.editorNote() ;
		}else{
			this.displayErrorDialog(R.string.coder_password_error) ;
		}
	}

	public void setDBPassword(String dbPassword){
		this.dbPassword = dbPassword ;
	}

	@Override
	protected void displayErrorDialog(int messageID) {
		abstractNoteList.displayErrorDialog(messageID) ;
	}

	@Override
	protected int getPositiveButtonStringID() {
		return R.string.menu_open;
	}
}
