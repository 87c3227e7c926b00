/*
 * Launcher step: on creation it builds a NotepadStatic with a fixed label, opens NotePadActivity,
 * then closes itself.
 */
package com.welrinor.tong.notepad.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrinor.tong.notepad.NotePadActivity;
import com.welrinor.tong.notepad.NotepadStatic;

public class MainActivity extends Activity {
    
	String[] diaryCategories = {"工作日记", "生活日记"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new NotepadStatic("工作中心");
		Intent intent = new Intent(MainActivity.this,
				NotePadActivity.class);
		startActivity(intent);
		// finish() destroys this activity, so pressing back from the notepad does not come back
		// here.
		finish();
	}

}
