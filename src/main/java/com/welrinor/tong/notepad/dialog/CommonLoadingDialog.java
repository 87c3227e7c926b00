/*
 * Base for progress dialogs that show a message looked up from a string resource.
 */
package com.welrinor.tong.notepad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * <p>
 * 通用上传loading的dialog
 * </p>
 */

public abstract class CommonLoadingDialog {

	protected Activity context ;

	public CommonLoadingDialog(Activity activity){
		this.context = activity ;
	}

	/**
	 * 创建一个loading的dialog
	 */
	protected Dialog createLoadingDialog(int loadingMessageId){

		ProgressDialog upLoading = new ProgressDialog(context);
		String loadingMessage  =
			context.getResources().getString(loadingMessageId) ;
		upLoading.setMessage(loadingMessage);
		// Not cancelable, so the back key cannot close it; the owner has to dismiss it.
		upLoading.setCancelable(false);
		return upLoading ;
	}
}
