/*
 * Collects an account name, a password and a create-or-existing choice, then on submit asks the
 * hosting Activity to show a follow-up dialog whose id is given to the constructor. The widgets
 * are kept after onCreateDialog so the follow-up dialog can read them through the getters, which
 * return null until onCreateDialog has run. onPrepareDialog does nothing, so entered text stays
 * between showings.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.welrinor.tong.notepad.R;

/**
 * <p>
 * 用户输入account名称和密码的dialog
 * </p>
 */

public class AccountDialog implements IDialog{

	private Activity context ;

	/**
	 * 还需要区分到底是创建一个账户名称还是已经有了的账户
	 * <pre>
	 * radio被选中--表示是创建一个新的账户
	 * radio没被选中--表示是已有的账户
	 * </pre>
	 */
	private RadioButton createAccount ;

	/**
	 * 在dialog点击确定按钮后,要显示的dialog的id
	 */
	private int dialogAfterAccountDialogId ;

	private EditText inputAccountName ;
	private EditText inputPassword ;

	/**
	 * id is the dialog id passed to Activity.showDialog when submit is pressed.
	 */
	public AccountDialog(Activity context, int id){
		this.context = context ;
		dialogAfterAccountDialogId = id ;
	}

	/**
	 * @return the inputAccountName
	 */
	public EditText getInputAccountName() {
		return inputAccountName;
	}

	/**
	 * @return the inputPassword
	 */
	public EditText getInputPassword() {
		return inputPassword;
	}

	/**
	 * @return the createAccount
	 */
	public RadioButton getCreateAccount() {
		return createAccount;
	}

	@Override
	public Dialog onCreateDialog() {
		View view = LayoutInflater.from(context)
		               .inflate(R.layout.account_dialog, null);
		createAccount =
			(RadioButton)view.findViewById(R.id.create_account_radio) ;
		inputAccountName =
			(EditText)view.findViewById(R.id.input_account_name);
		inputPassword =
			(EditText)view.findViewById(R.id.input_password);
		AlertDialog.Builder acbuilder =
	        new AlertDialog.Builder(context);
		acbuilder.setView(view);
		acbuilder.setTitle(R.string.account_dialog)
		         .setIcon(R.drawable.dialog_account);
		String createAccountMessage =
			context.getResources().getString(R.string.submit) ;
		acbuilder.setPositiveButton(createAccountMessage ,
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only opens the next dialog; the name, password and radio state are read there,
				// not checked here.
				context.showDialog(dialogAfterAccountDialogId) ;
			}
		});
		Dialog accountDialog = acbuilder.create();
		return accountDialog;
	}

	@Override
	public void onPrepareDialog(Dialog dialog) {

	}
}
