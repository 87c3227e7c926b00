/*
 * Builds a password prompt with a positive button whose label the subclass picks and a cancel
 * button, and checks the typed password before handing it on. onCreateDialog inflates the layout
 * and keeps the password field, which onPrepareDialog later empties, so creation must come first.
 * A positive click validates the text in a fixed order. It then either reports an error through
 * displayErrorDialog or passes the text to subHandlerClickPositive. A cancel click goes straight
 * to handlerClickNegative.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.utils.StringUtils;

/**
 * <p>
 * 输入密码的dialog
 * </p>
 */

public abstract class AbstractCoderDialog implements IDialog{

	/**
	 * Upper bound on password length, inclusive: 16 characters pass and 17 are rejected.
	 */
	private static int PASSWORD_LENGTH = 16 ;

	private EditText passwordText ;

	private Context context ;

	public AbstractCoderDialog(Context context){
		this.context = context ;
	}

	@Override
	public Dialog onCreateDialog() {
		View view = LayoutInflater.from(context)
		                .inflate(R.layout.coder_dialog, null);
		// 创建AlertDialog
		AlertDialog.Builder acbuilder =
	        new AlertDialog.Builder(context);
		acbuilder.setView(view);
		acbuilder.setTitle(R.string.account_password)
		         .setIcon(R.drawable.dialog_coder);
		passwordText =
			(EditText)view.findViewById(R.id.input_coder_password);
		acbuilder.setPositiveButton(getPositiveButtonStringID() ,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				handlerClickPositive() ;
			}
		}).setNegativeButton(R.string.button_cancel,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				handlerClickNegative() ;
			}
		});
		Dialog dialog =  acbuilder.create();
		return dialog;
	}

	@Override
	public void onPrepareDialog(Dialog d){
		//每次打开，密码框中数据要被清空
		passwordText.setText("");
	}

	/**
	 * Checks run in order and stop at the first failure: blank, then longer than PASSWORD_LENGTH,
	 * then StringUtils.isLetterOrDigit. For example, a 20-character input gets the length error
	 * even if it also holds symbols.
	 */
	private void handlerClickPositive(){
		String inputPassword = passwordText.getText().toString();
		if(StringUtils.isBlank(inputPassword)){
			displayErrorDialog(R.string.null_password_error) ;
		}else if(inputPassword.length() > PASSWORD_LENGTH){
			displayErrorDialog(R.string.password_length_too_lagre) ;
		}else if(!StringUtils.isLetterOrDigit(inputPassword)){
			displayErrorDialog(R.string.notLetterOrDigit) ;
		}else{
			this.subHandlerClickPositive(inputPassword) ;
		}
	}

	/**
	 * 点击后，子类的的输入是否符合要求，不符合要求
	 * 将错误信息通过displayErrorDialog()传递给父类进行显示
	 */
	protected abstract void subHandlerClickPositive(String inputPassword) ;

	protected abstract void handlerClickNegative() ;

	protected abstract int getPositiveButtonStringID() ;

	protected abstract void displayErrorDialog(int messageID) ;
}
