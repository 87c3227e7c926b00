package com.welrinor.tong.notepad.dialog;

import android.app.Dialog;

/**
 * <p>
 * 各个子Dialog的接口
 * </p>
 */

public interface IDialog {

	/**
	 * 构造各个子类的Dialog
	 */
	public Dialog onCreateDialog();

	/**为需要对dialog内容进行初始化操作*/
	public void onPrepareDialog(Dialog d);
}
