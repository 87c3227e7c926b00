/*
 * Shows an error message in an alert with one OK button that calls back to its ErrorDialogParent.
 * The message is given as a string resource id or as literal text before showing. It is written
 * into the view in onPrepareDialog, which needs the TextView found in onCreateDialog.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrinor.tong.notepad.R;

/**
 * <p>
 * 错误提示的Dialog,
 * </p>
 */

public class ErrorDialog implements IDialog{

	private Context context ;

	private ErrorDialogParent parent ;

	public ErrorDialog(Context activity,ErrorDialogParent errorParent){
		this.context = activity ;
		this.parent = errorParent ;
	}

	/**
	 * 错误显示的控件
	 */
	private TextView errorMessage ;

	private int errorMessageID ;

	private String errorMessageStr ;

	/**
	 * Clearing the string makes the id win; for example, setErrorMessage(text) followed by
	 * setErrorMessageID(id) shows the id's text.
	 */
	public void setErrorMessageID(int errorMessageID){
		this.errorMessageID = errorMessageID ;
		this.errorMessageStr = null ;
	}

	public void setErrorMessage(String errorMessage){
		this.errorMessageStr = errorMessage ;
	}

	@Override
	public Dialog onCreateDialog(){
		View view = LayoutInflater.from(context)
            .inflate(R.layout.error_dialog, null);
		AlertDialog.Builder acbuilder =
			new AlertDialog.Builder(context);
		acbuilder.setView(view);
	    errorMessage =
	    	(TextView)view.findViewById(R.id.error_display_message);
		acbuilder.setTitle(R.string.title_error)
					.setIcon(R.drawable.dialog_warning);
		acbuilder.setPositiveButton(R.string.button_ok,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				parent.dismissErrorDialog() ;
			}
		});
		return acbuilder.create();
	}

	@Override
	public void onPrepareDialog(Dialog dialog){
		// A literal string set with setErrorMessage takes priority over the id.
		if(null != errorMessageStr){
			errorMessage.setText(this.errorMessageStr);
		}else{
			errorMessage.setText(this.errorMessageID);
		}
	}

}
