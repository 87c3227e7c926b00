/*
 * Routes the result of an account operation, carried in a Message, to an Activity's dialogs.
 * msg.arg1 picks success or failure, and msg.obj carries the Account or the error. Callers pass
 * the dialog ids, so the same code can drive several screens.
 */
package com.welrinor.tong.notepad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welrinor.tong.notepad.dialog.ErrorDialog;
import com.welrinor.tong.notepad.logic.Account;

public class CommonAccountHandler extends Handler {
	public static final int ACCOUNT_SUCCESS = 1000;
	public static final int ACCOUNT_FAIL = 1001;

	/**
	 * Returns true only for the two codes above, so a caller can run its own handling for any
	 * other arg1. On success the loading dialog closes first, and a save that returns false shows
	 * a fixed error message instead of the follow-up dialog.
	 */
	public boolean handlerAccountMessage(Message msg, Activity activity,
			ErrorDialog errorDialog, final int accountLoadingDialogId,
			final int dialogAfterAccountDialogId, final int errorDialogId) {
		boolean isHandled = false;
		switch (msg.arg1) {
		case ACCOUNT_SUCCESS:
			activity.dismissDialog(accountLoadingDialogId);
			Account account = (Account) msg.obj;
			if (account.save(activity)) {
				activity.showDialog(dialogAfterAccountDialogId);
			} else {
				errorDialog.setErrorMessageID(R.string.null_password_error);
				activity.showDialog(errorDialogId);
			}
			isHandled = true;
			break;
		case ACCOUNT_FAIL:
			syncFail(accountLoadingDialogId, msg, activity, errorDialogId,
					errorDialog);
			isHandled = true;
			break;
		}
		return isHandled;
	}

	protected void syncFail(final int dismissDialogId, Message msg,
			Activity activity, final int errorDialogId, ErrorDialog errorDialog) {
		activity.dismissDialog(dismissDialogId);
		// msg.obj must be non-null on failure, because its toString() becomes the text shown in
		// the error dialog.
		String errorMessage = msg.obj.toString();
		errorDialog.setErrorMessage(errorMessage);
		activity.showDialog(errorDialogId);
	}

}
