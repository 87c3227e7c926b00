/*
 * Lists the example entries of one category and opens the chosen entry in a detail screen.
 * onCreate reads the "ExampleType" extra, turns it into a where clause through typeSelection,
 * queries the examples provider for id and title, and binds the titles to the list rows. A row
 * click sends that row's displayed title text to ExampleItemCon as the "title" extra, so the title
 * is the only key passed between the two screens.
 */
package com.welrinor.tong.notepad;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ExampleItem extends ListActivity {
	
	private String type;
	private String typeCode;
	private String select;
	
	private ListView lv = null;
	private TextView tv = null;
	

	// An array of the columns we want to return
	private static final String[] EXAMPLES_PROJECTION = new String[] {
		"_id",
		"title",
	};

	/**
	 * The onCreate() method is called when Android starts this Activity. This method does setup and "one-time" work for the Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exampleslist);
		Log.i("TAG","进入");
		//接收传递过来的参数
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras with an ExampleType string, because type is
		// dereferenced inside typeSelection.
		type=bundle.getString("ExampleType");
		
		select=this.typeSelection(type, NotepadStatic.ExampleCategory);
		//取所有的记录，但是只需要两个字段，所以只选这两个字段即可
		Uri ExamplesUri=Example.ExampleColumns.CONTENT_URI;
		Cursor cur = managedQuery(ExamplesUri,EXAMPLES_PROJECTION, select, null, null);

		SimpleCursorAdapter notes = new SimpleCursorAdapter(this, R.layout.exampleslist_item, cur, new String[] {
			"title"
			},
			new int[] {
			android.R.id.text1
			}
		);
		
		setListAdapter(notes);
		
		lv = (ListView) findViewById(android.R.id.list); 
        //列表条目加上监听器
        lv.setOnItemClickListener(listener);
	}

	/**
	 * The position of type in categoryList picks the entry at the same index in
	 * Example.ExampleColumns.TYPES, so both arrays must stay in the same order. For example, a
	 * match at categoryList[2] gives "type='" + TYPES[2] + "'", and a type that matches nothing
	 * falls back to TYPES[0].
	 */
	private String typeSelection(String type,String[] categoryList)
	{
		String select;
		for (int i=0;i<categoryList.length;i++)
		{
			if (type.equals(categoryList[i]))
				{
					select= "type='" +Example.ExampleColumns.TYPES[i] + "'";
					return select;
				}
		}
		select= "type='" +Example.ExampleColumns.TYPES[0] + "'";
		return select;
	}
	
    private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener()
    {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//获取指定的选项中显示的文本的值
	        tv = (TextView) view.findViewById(android.R.id.text1);
	        
	        //用以传递数据的intent
	        Intent intent=new Intent();
	        intent.setClass(ExampleItem.this, ExampleItemCon.class);

	        //要传到下一个Activity的参数
	        intent.putExtra("title", tv.getText().toString());
	        
	        //启动
	        startActivity(intent);
		}
    	
    };
}
