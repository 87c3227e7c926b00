/*
 * Lets the user switch off syncing to the server and encrypted saving for the note open in
 * EditorActivity. onPrepareDialog copies the activity's current flags into both check boxes each
 * time the dialog is shown. The OK click compares the boxes with that state, applies each change
 * through the activity and saves the note text. Both buttons dismiss SETTING_DIALOG.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.welrinor.tong.notepad.EditorActivity;
import com.welrinor.tong.notepad.R;

/**
 * <p>
 * 设置Note相关属性的dialog
 * </p>
 */

public class NoteSettingDialog implements IDialog{

	/**与服务器同步复选框*/
	private CheckBox isSyncCheckBox = null ;
	/**加密保存复选框*/
	private CheckBox isCoderCheckBox ;

	private EditorActivity editorActivity ;

	public NoteSettingDialog(EditorActivity editorActivity){
		this.editorActivity = editorActivity ;
	}

	@Override
	public Dialog onCreateDialog() {
		View view = LayoutInflater.from(editorActivity)
                      .inflate(R.layout.note_setting_dialog, null);
	    AlertDialog.Builder acbuilder =
	        new AlertDialog.Builder(editorActivity);
	    acbuilder.setView(view);
	        acbuilder.setTitle(R.string.setting)
	                 .setIcon(R.drawable.dialog_setting);
	    isSyncCheckBox =
	    	(CheckBox)view.findViewById(R.id.setting_sync_to_server);
	    isCoderCheckBox = 
	    	(CheckBox)view.findViewById(R.id.setting_coder);
	    acbuilder.setPositiveButton(R.string.button_ok,
	    		new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Enabled and unchecked means the setting was on and the user cleared it, so
				// isChecked() here is always false.
				if (isSyncCheckBox.isEnabled() && !isSyncCheckBox.isChecked()) {
					editorActivity.setSyncServer(isSyncCheckBox.isChecked());
					editorActivity.saveNoteTextFromEditText() ;
				}
				// Turning encryption off also clears the stored password. If both boxes were
				// cleared, the note is saved twice, once per change.
				if (isCoderCheckBox.isEnabled() && !isCoderCheckBox.isChecked()) {
					editorActivity.setCoder(false);
					editorActivity.setPassword("");
					editorActivity.saveNoteTextFromEditText() ;
				}
				editorActivity.dismissDialog(EditorActivity.SETTING_DIALOG);
			}
		}).setNegativeButton(R.string.button_cancel,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editorActivity.dismissDialog(EditorActivity.SETTING_DIALOG) ;
			}
		});
		return acbuilder.create();
	}

	@Override
	public void onPrepareDialog(Dialog dialog) {
		// Runs before each showing, so any boxes left changed by an earlier cancel are reset to
		// the activity's state.
		isSyncCheckBox.setChecked(editorActivity.isSyncServer());
		isCoderCheckBox.setChecked(editorActivity.isCoder());
		// A box is enabled exactly when the note has that setting, so this dialog can only switch
		// settings off.
		isSyncCheckBox.setEnabled(editorActivity.isSyncServer());
		isCoderCheckBox.setEnabled(editorActivity.isCoder());
	}
}
