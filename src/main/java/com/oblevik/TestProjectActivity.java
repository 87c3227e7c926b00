/*
 * Launcher screen with three tab buttons and six tiles. Only the first tile, btn11, starts
 * anything: it opens TestNotePadActivity with Flag "1", which goes on to the note editor. The
 * other tiles only record a label for the toast. The tab buttons swap their enabled states so that
 * the pressed one is disabled, and only the create tab shows the grid.
 */
package com.oblevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrinor.tong.notepad.NotepadStatic;
import com.welrinor.tong.notepad.R;

public class TestProjectActivity extends Activity {
	/**
	 * Holds the six tiles, filled in onCreate in the order btn11, btn12, btn21, btn22, btn31,
	 * btn32.
	 */
	TextView tv[]=new TextView[6];
	/**
	 * Label of the last tapped tile, read by the toast that follows each tap.
	 */
	String str;
	Button btnC;
	Button btnA;
	Button btnCl;
	GridView creatFrame=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.nnote_main);
		// Runs before any tile can be tapped, so it comes before TestNotePadActivity reads
		// NotepadStatic.category for its URI and title.
		new NotepadStatic("工作记");
		
		btnC=(Button)findViewById(R.id.note_create);			
		btnA=(Button)findViewById(R.id.note_all);
		btnCl=(Button)findViewById(R.id.note_back);
		
		btnC.setEnabled(false);
		btnA.setEnabled(true);
		btnCl.setEnabled(true);
		btnC.setOnClickListener(frameBtnClick(btnC));
		btnCl.setOnClickListener(frameBtnClick(btnCl));
		btnA.setOnClickListener(frameBtnClick(btnA));
		this.creatFrame=(GridView)findViewById(R.id.creat_frame);
		// The create frame starts shown, and btnC is disabled to mark it as the selected tab.
		creatFrame.setVisibility(View.VISIBLE);
		tv[0]=(TextView)findViewById(R.id.btn11);
		tv[0].setOnClickListener(setTextOnCli());
		tv[1]=(TextView)findViewById(R.id.btn12);
		tv[1].setOnClickListener(setTextOnCli());
		tv[2]=(TextView)findViewById(R.id.btn21);
		tv[2].setOnClickListener(setTextOnCli());
		tv[3]=(TextView)findViewById(R.id.btn22);
		tv[3].setOnClickListener(setTextOnCli());
		tv[4]=(TextView)findViewById(R.id.btn31);
		tv[4].setOnClickListener(setTextOnCli());
		tv[5]=(TextView)findViewById(R.id.btn32);
		tv[5].setOnClickListener(setTextOnCli());
    }
    /**
     * Each tile gets its own listener, and each listener switches on the view id. The toast runs
     * for every tile, so btn11 still shows one after it starts the next activity.
     */
    private  View.OnClickListener setTextOnCli() {
		return new View.OnClickListener() {
			public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn11:
				str = "文字";
				Intent i=new  Intent(TestProjectActivity.this,TestNotePadActivity.class);
				i.putExtra("Flag", "1");
				startActivity(i);
				break;
			case R.id.btn12:
				str = "语音";
				break;
			case R.id.btn21:
				str = "摄影";
				break;
			case R.id.btn22:
				str = "拍照";
				break;
			case R.id.btn31:
				str = "图片";
				break;
			case R.id.btn32:
				str = "返回";
				break;
			} 
			Toast.makeText(TestProjectActivity.this, "点击"+str,
					2).show();

			}
			};
    
    }
    private View.OnClickListener frameBtnClick(final Button btn) {
    	return new View.OnClickListener(){
			public void onClick(View v) {
					Toast.makeText(TestProjectActivity.this, "点击"+btn.getText().toString(),
							2).show();
					// Each of the three buttons is disabled only when it is the one pressed. For
					// example, tapping btnA disables btnA, enables btnC and btnCl, and hides the
					// grid.
					if(btn==btnC){
						btnC.setEnabled(false);
						creatFrame.setVisibility(View.VISIBLE);
						
					}else{
						btnC.setEnabled(true);
						creatFrame.setVisibility(View.GONE);
					}
					if(btn==btnA){
						btnA.setEnabled(false);
					}else{
						btnA.setEnabled(true);	
					}
					if(btn==btnCl){
						btnCl.setEnabled(false);
					}else{
						btnCl.setEnabled(true);	
					}
			}
    	};
    }
}
