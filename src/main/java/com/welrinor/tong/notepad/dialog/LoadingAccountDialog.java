/*
 * Shows a non-cancelable progress dialog while an AccountThread creates or verifies an account
 * with the values typed into AccountDialog. The message is picked when the dialog is built. Each
 * onPrepareDialog call starts a new thread that reports back through the Handler.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.logic.Account;
import com.welrinor.tong.notepad.logic.AccountThread;

/**
 * <p>
 * 上传服务器的loading的dialog
 * </p>
 */

public class LoadingAccountDialog extends CommonLoadingDialog
           implements IDialog{

	/**账户dialog*/
	private AccountDialog accountDialog ;
	/**用来处理来自子线程的mesage的*/
	private Handler handler ;

	public LoadingAccountDialog(Activity activity,
			AccountDialog accountDialog, Handler handler){
		super(activity) ;
		this.accountDialog = accountDialog ;
		this.handler = handler ;
	}

	@Override
	public Dialog onCreateDialog() {
		int loadingMessageId = 0 ;
		// A checked radio means a new account is being created; an unchecked one means an existing
		// account is verified.
		if(accountDialog.getCreateAccount().isChecked()){
			loadingMessageId = R.string.loading_create_account ;
		}else{
			loadingMessageId = R.string.loading_veriry_account ;
		}
		return super.createLoadingDialog(loadingMessageId);
	}

	@Override
	public void onPrepareDialog(Dialog d){
		//本地数据库中没有account时，新建一个
		Account account = Account.query(context) ;
		String name = accountDialog.getInputAccountName().getText().toString();
		String password = accountDialog.getInputPassword().getText().toString();
		// Reuses the locally stored account if there is one, overwriting its name and password
		// with the typed values; otherwise builds a fresh Account.
		if(account == null){
			account = new Account(name,password);
		}else{
			account.setName(name) ;
			account.setPassword(password) ;
		}
		boolean isCreateAccount =
			accountDialog.getCreateAccount().isChecked() ;
		AccountThread accountThread
			= new AccountThread(handler,account,isCreateAccount,context.getResources());
		accountThread.start() ;
	}
}
