/*
 * Lets the user pick a note template and hands its text back to the caller. onCreate lists every
 * template title from the template provider, most recently used first, through an adapter whose
 * binder shortens long titles. A click queries the chosen row again for its template text, returns
 * it as the "template" extra with RESULT_OK and closes the screen.
 */
package com.welrinor.tong.notepad;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 笔记模板列表
 * */
public class TemplateListActivity extends ListActivity {

    /**
     * Column order matters: the binder below picks columns by these indexes, 1 for title and 2 for
     * lastUsed.
     */
    private static final String[] TEMPLATELIST_PROJECTION = new String[] { Template.TemplateColumns._ID, // 0
        Template.TemplateColumns.TITLE, // 1
        Template.TemplateColumns.LASTUSED_DATE // 2
        };
	/**
	 * Index 1 is the template text that onListItemClick returns.
	 */
	private static final String[] TEMPLATE_PROJECTION = new String[] {Template.TemplateColumns._ID, // 0
		Template.TemplateColumns.TEMPLATE, // 1
		Template.TemplateColumns.TEMPLATE_FORMAT // 2
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.templateslist);
		
        Uri templateUri = Template.TemplateColumns.CONTENT_URI;
        Cursor cursor = managedQuery(templateUri, TEMPLATELIST_PROJECTION, null, null,
                Template.TemplateColumns.DEFAULT_SORT_ORDER);
        
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.templateslist_item,
                cursor, new String[] { Template.TemplateColumns.TITLE },
                new int[] { android.R.id.text1 });
        adapter.setViewBinder(new TemplateListViewBinder());
        setListAdapter(adapter);
        
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	    // The row id is appended to the launching intent's data URI, not to
	    // TemplateColumns.CONTENT_URI, so the caller must supply that URI.
	    Uri uri = ContentUris.withAppendedId(getIntent().getData(), id);
	    Intent intent = new Intent();
	    Cursor cursor = managedQuery(uri, TEMPLATE_PROJECTION, null, null, null);
	    if(cursor!=null){
	    	// An empty result makes getString throw, and a null cursor leaves the screen open with
	    	// no result set.
	    	cursor.moveToFirst();
	    	String note = cursor.getString(1);
	        intent.putExtra("template", note);
	        setResult(RESULT_OK, intent);
	        finish();
	    }
	}
	
	/*
	 * 时间处理
	 * */
    public class TemplateListViewBinder implements SimpleCursorAdapter.ViewBinder {

        private static final String TAG = "ListDateViewBinder";

        private static final int DISPLAY_TEXT_LENGTH = 20; 
        
        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

            // Returning true means the text was set here; returning false lets SimpleCursorAdapter
            // bind the value itself.
            if (columnIndex == 1) { // the title column

                String title = cursor.getString(columnIndex);
                // Example: a 25-character title becomes its first 20 characters plus ..., 23
                // characters in all; titles of 20 characters or fewer fall through to the default
                // binding.
                if (title.length() > DISPLAY_TEXT_LENGTH) {
                	title = title.substring(0, DISPLAY_TEXT_LENGTH) + "...";
                	TextView text = (TextView) view;
                	text.setText(title);
                	return true;
                }
            } else if (columnIndex == 2) { // the last-used date column

                // The stored value is read as a string and parsed to milliseconds; a non-numeric
                // value throws NumberFormatException.
                String timeStampStr = cursor.getString(columnIndex);
                Long timestamp = Long.parseLong(timeStampStr);
                String date = formatDate(timestamp);
                
                TextView text = (TextView) view;
                text.setText(date);
                return true;                
            } 

            return false;
        }
        
        private String formatDate(long timestamp){
        	
            // Formats in the device's default time zone, so the same timestamp can show a
            // different day in another zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(new Date(timestamp));
            
            return dateStr;
        }

    }   
}
