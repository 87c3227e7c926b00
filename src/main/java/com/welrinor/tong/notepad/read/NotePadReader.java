/*
 * Declares an activity subclass with no members of its own.
 */
package com.welrinor.tong.notepad.read;

import android.app.Activity;

public class NotePadReader extends Activity{

}
