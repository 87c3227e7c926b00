/*
 * Callback for an ErrorDialog's OK button to remove that dialog.
 */
package com.welrinor.tong.notepad.dialog;

/**
 * <p>
 * Error显示的dialog从当前窗口中移除
 * </p>
 */

public interface ErrorDialogParent {

    public void dismissErrorDialog() ;
}
