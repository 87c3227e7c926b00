/*
 * Shows the notes whose title or summary contains the search text. When the launching intent's
 * "flag" extra is 2, it also lets the user tick rows and soft-delete them. doSearch queries the
 * provider into the shared cursor, builds the adapter through setItemView and, in selection mode,
 * records ticks by list position in checkedMap. deleteBtn later maps those positions back onto the
 * same cursor to find each note's _id. A new search through handleIntent or deleteBtn clears the
 * ticks and flagSelect first, because positions from an old cursor would point at other notes.
 */
package com.welrinor.tong.notepad;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/*
 * 主界面搜索
 * */
public class SearchableActivity extends AbstractNotesList{
	private static final String TAG = "SearchableActivity";
	/**
	 * Rebuilt on every doSearch; setViewBinder and setAdapter use whichever adapter setItemView
	 * made last.
	 */
	SimpleCursorAdapter adapter;
	/**
	 * Current result rows; the adapter shows them and deleteBtn reads _id from them by position,
	 * so both must come from the same doSearch.
	 */
	Cursor cursor;
	// 该map用来缓存用户选中的项。
	private static HashMap<Integer, Boolean> checkedMap = null;
	/**
	 * 0 means checkedMap must be filled with false for every row before the next tick is stored;
	 * deleteBtn and handleIntent set it back to 0.
	 */
	int flagSelect = 0;
	/**
	 * Holds the _id of the last note that deleteBtn marked.
	 */
	String id;
	AdapterView.AdapterContextMenuInfo  info;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity so that long presses on the list reach onCreateContextMenu
		// below.
		noteListView.setOnCreateContextMenuListener(this);
		checkedMap = new HashMap<Integer, Boolean>();
		findViewById(R.id.main_relativelayout_header).setVisibility(View.VISIBLE);
		// Every caller puts "searchcon" in the intent, because getExtras() is read without a null
		// check here and in later calls.
		if(getIntent().getExtras().getInt("flag")==2){
			// In selection mode a tap on the header runs the same confirm-and-delete flow as the
			// delete button.
			findViewById(R.id.main_relativelayout_header).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteBtn(findViewById(R.id.search_delete));
				}
			});
		}
		findViewById(R.id.no_con_li).setVisibility(View.GONE);
		findViewById(R.id.creat_frame).setVisibility(View.GONE);
		findViewById(R.id.notesListView).setVisibility(View.VISIBLE);
		doSearch(getIntent().getStringExtra("searchcon"));
	
		if(getIntent().getExtras().getInt("flag")==2){
			findViewById(R.id.main_head_title).setVisibility(View.GONE);
			findViewById(R.id.search_checked_num).setVisibility(View.VISIBLE);
			findViewById(R.id.delete_yes_img).setVisibility(View.VISIBLE);
			findViewById(R.id.search_delete).setVisibility(View.VISIBLE);
		}
		// If no data was given in the intent, use the default content provider.
		Intent intent = getIntent();
		if (intent.getData() == null) {
			intent.setData(NotePad.NoteColumns.CONTENT_URI);
		}
	}
	
	public void doSearch(String aQuery){
		// 得到该application的内容
		String selections = "isDeleted" +" = 0" + " and (" + "title" + " like ?" + " or " +  "summary" + " like ?)";
		// Example: the query abc gives the pattern %abc% for both placeholders, so any title or
		// summary containing abc matches among rows not marked deleted, newest modified first; %
		// and _ typed by the user act as LIKE wildcards, and a null query becomes the pattern
		// %null%.
		String[] selectionArgs=new String[]{"%" + aQuery + "%", "%" + aQuery + "%"};
		cursor = managedQuery(NotePad.NoteColumns.CONTENT_URI, PROJECTION,
				selections, selectionArgs, "modified DESC");
				// Walks every row only to log it and leaves the cursor after the last row; the
				// adapter and deleteBtn move it to the positions they need.
				cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String id = cursor.getString(cursor.getColumnIndex("_id"));
		    String title = cursor.getString(cursor.getColumnIndex("title"));
		    String summary = cursor.getString(cursor.getColumnIndex("summary"));
			Log.d(TAG, "ID: " + id + " Title: " + title + " Summary: " + summary);
			cursor.moveToNext();
		}
		if(getIntent().getExtras().getInt("flag")==2){
			setItemView(R.layout.noteslist_item1);
			noteListView.setItemsCanFocus(false);
			noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int checkNum = 0;
			        if (checkedMap == null){
			             checkedMap = new HashMap<Integer, Boolean>();
			        }
			        // Fills every position with false before the first tick after a reset, so the
			        // counting loop below can unbox each entry; without this, checkedMap.get(i)
			        // would return null for untouched rows and throw.
			        if(flagSelect==0){
			        	for (int i = 0; i < noteListView.getAdapter().getCount(); i++) {
			                checkedMap.put(i, false);
			            }
			        	flagSelect++;
			        }
			        CheckedTextView check = ((CheckedTextView) view.findViewById(android.R.id.text1));
			        check.toggle();
			        // 将兴趣项的选中状态保存到map里
			        checkedMap.put(position, check.isChecked());
			        
					// Recounts all ticks on each click. Example: with five rows and rows 0 and 3
					// ticked, the map holds {0:true,1:false,2:false,3:true,4:false} and the label
					// reads 已选定2个.
					for (int i = 0; i < checkedMap.size(); i++) {
						Log.i("TAG", "获取选择---" + checkedMap.get(i));
						if (checkedMap.get(i)) {
							checkNum++;
						}
					}
					((TextView)findViewById(R.id.search_checked_num)).setText("已选定"+checkNum+"个");
				}
			});
			// Multiple choice lets the list track several rows, while the visible tick comes from
			// checkedMap through the view binder.
			noteListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}else {
			setItemView(R.layout.noteslist_item);
		}
		// Must follow setItemView, which replaces adapter; after setting the tick, the binder
		// falls back to the inherited setViewValue for normal column binding.
		adapter.setViewBinder(new ListViewBinder() {
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
				// 行视图会被复用，勾选状态按checkedMap中该位置的值显示
				if (view instanceof CheckedTextView) {
					Boolean checked = checkedMap.get(cursor.getPosition());
					((CheckedTextView) view).setChecked(checked != null && checked);
				}
				return super.setViewValue(view, cursor, columnIndex);
			}
		});
		noteListView.setAdapter(adapter);
		noteListView.setDividerHeight(1);
	}
	
	private void setItemView(int Item_layout){
	 // Column names and view ids pair up by index: title to text1, modified to modifiedView, and
	 // so on; the chosen layout decides whether text1 is a CheckedTextView for selection mode.
	 adapter = new CustomerListAdapter(this, Item_layout,
				cursor, new String[] { "title",
						"modified",
						"summary",
						"isCoder",
						"isSyncServer" }, new int[] { android.R.id.text1,
					   R.id.modifiedView,
					   R.id.summayView,
					   R.id.state_lock,
					   R.id.state_upload});
	}
	@Override
	public boolean onSearchRequested() {
		// Opens the search box as a local search rather than a global one, with an empty initial
		// query, no preselection and a bundle whose "data" flag is true, then reports the request
		// as handled.
		Bundle appData = new Bundle();
		appData.putBoolean("data", true);
		startSearch("", false, appData, false);
		return true;
	}

	/**
	 * A context Delete requeries through initQuery: here that reruns the search.
	 */
	@Override
	public void initQuery() {
		doSearch(getIntent().getStringExtra("searchcon"));
	}

	/**
	 * 新建笔记时与NotePadActivity相同：notes/category/<category>，新笔记属于该类别。
	 */
	@Override
	protected Uri getSelectListUri() {
		Uri uri = Uri.withAppendedPath(NotePad.NoteColumns.CONTENT_URI, "category");
		return Uri.withAppendedPath(uri, NotepadStatic.category);
	}

	@Override
	protected Intent addExtraWhenInsertNote(Intent aIntent) {
		// New notes get the current NotepadStatic.category under CATEGORY, and the same intent
		// object is returned.
		aIntent.putExtra(CATEGORY, NotepadStatic.category);
		return aIntent;
	}
	
	@Override
	protected String getTitleText() {
		return "搜索";
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// In selection mode nothing is added, so long presses give no menu items; otherwise the
		// inherited menu is built.
		if(getIntent().getExtras().getInt("flag")==2){
		}else{
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	public void deleteBtn(View view){
		// The toast appears before the dialog, whether or not anything is ticked or the user
		// confirms.
		Toast.makeText(this, "删除", Toast.LENGTH_LONG).show();
		new AlertDialog.Builder(this)
		.setMessage("确定删除文件")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// 删除文件
						flagSelect = 0;
						int j = 0;
						try {
							// Each ticked position is moved to in the shared cursor, and its note
							// is updated to isDeleted = true. This hides the note from the
							// isDeleted = 0 filter in doSearch instead of removing the row. With
							// no ticks since the last reset, checkedMap is empty and nothing is
							// updated.
							for (int i = 0; i < checkedMap.size(); i++) {
								if (checkedMap.get(i)) {
									j++;
									cursor.moveToPosition(i);
									id = cursor.getString(cursor
											.getColumnIndex("_id"));
									Uri noteUri = ContentUris.withAppendedId(
											NotePad.NoteColumns.CONTENT_URI,
											Long.parseLong(id));
									ContentValues values = new ContentValues();
									values.put("isDeleted", true);
									getContentResolver().update(noteUri,
											values, null, null);
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// Clearing before doSearch matters because the new cursor's positions no
						// longer match the old ones.
						checkedMap.clear();
						doSearch(getIntent().getStringExtra("searchcon"));
						((TextView)findViewById(R.id.search_checked_num)).setText("已选定0个");
					}
				}).setNegativeButton("取消", null).create().show();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Keeps this screen's "flag" and data and takes the query as "searchcon", then stores the
		// new intent so later getIntent() reads of them and menu_search see it.
		intent.putExtra("flag", getIntent().getExtras().getInt("flag"));
		intent.putExtra("searchcon", intent.getStringExtra(SearchManager.QUERY));
		intent.setData(getIntent().getData());
		setIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		// A view action closes this screen, a search action reruns the query with the ticks reset,
		// and any other action is ignored.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			finish();
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// 新的结果按位置重新选择
			flagSelect = 0;
			checkedMap.clear();
			((TextView)findViewById(R.id.search_checked_num)).setText("已选定0个");
			doSearch(query);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_search:
			// Replays the stored intent: after onNewIntent this reruns the latest query with the
			// ticks cleared, while an intent whose action is neither search nor view does nothing.
			handleIntent(getIntent());
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
