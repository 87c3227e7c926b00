/*
 * Base activity for a note list that subclasses narrow to one set of notes by supplying the query
 * URI, the screen title and the extras for new notes. onCreate builds two panes: a grid of six
 * note-type tiles and the note list. The list stays empty until the subclass calls initQuery.
 * Opening a note goes through showCoderDialogIfNeed, which shows a password dialog for locked rows
 * and records the chosen id in currentSelectId for later use by onItemClick and editorNote. The
 * static noteFlag carries the chosen note type to whatever screen handles the insert intent.
 */
package com.welrinor.tong.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welrinor.tong.notepad.dialog.ErrorDialog;
import com.welrinor.tong.notepad.dialog.ErrorDialogParent;
import com.welrinor.tong.notepad.dialog.NoteListCoderDialog;

public abstract class AbstractNotesList extends Activity implements
		ErrorDialogParent, AdapterView.OnItemClickListener {
	/**
	 * Static, so it is shared by every instance. It holds the chosen tile as 1..6, for example
	 * grid position 2 gives 3; menu Add and the 新建 button set 1, a text note.
	 */
	public static int noteFlag = 1;
	/**
	 * Feeds the create grid with one tile per drawable id. The item is the id itself and the item
	 * id is the position. getView inflates a new item_gv on every call and does not reuse
	 * convertView.
	 */
	public class LvAdapter extends BaseAdapter {
		Context c;
		int imgs[] ;
		LayoutInflater inflater;
		public LvAdapter(Context c,int []imgs) {
			super();
			this.c = c;
			this.imgs = imgs;
			this.inflater = LayoutInflater.from(c);
		}
		@Override
		public int getCount() {
			return imgs.length;
		}
		@Override
		public Object getItem(int position) {
			return imgs[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.item_gv, null);
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			iv.setImageResource(imgs[position]);
			return v;
		}
	}
	/**
	 * Extra key under which subclasses put their category on insert intents.
	 */
	public static final String CATEGORY = "com.xycproject.ndroidnotepad.NotesList.Category";

	private static final String TAG = "NotesList";

	private ErrorDialog errorDialog = null;
	private NoteListCoderDialog coderDialog;

	/**
	 * Id of the note last passed to showCoderDialogIfNeed. onItemClick and editorNote build their
	 * URIs from it, so it must be set before either of them runs.
	 */
	private long currentSelectId;

	/**
	 * Dialog ids passed to showDialog. onCreateDialog and onPrepareDialog route each id to its
	 * helper.
	 */
	private static final int CODER_DIALOG = 1;
	private static final int ERROR_DIALOG = 2;
	/**
	 * The column order fixes the index constants below: title is 1, isCoder is 4 and password is
	 * 5. Reordering this array means changing those constants as well.
	 */
	protected static final String[] PROJECTION = new String[] { 
		"_id",
			"title", 
			"modified",
			"category",
			"isCoder",
			"password",
			"isSyncServer",
			"summary",
	};
	private static final int COLUMN_INDEX_TITLE = 1;
	private static final int COLUMN_ISCODER = 4;
	private static final int COLUMN_PASSWORD = 5;
	protected ListView noteListView;

	protected ListView getListView() {
		return this.noteListView;
	}

	
		Button btnC;
		Button btnA;
		Button searchBtn;
		
		String str;
		TextView tv[]=new TextView[6];
		GridView creatFrame=null;
		
		/**
		 * One drawable per grid tile. Grid position p maps to noteFlag p+1.
		 */
		int[] imgs = { R.drawable.note01, R.drawable.note02,
				R.drawable.note03,R.drawable.note04,R.drawable.note05,R.drawable.note06};
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both dialog helpers exist before any showDialog call can reach onCreateDialog.
		if (errorDialog == null) {
			errorDialog = new ErrorDialog(this, this);
		}
		if (coderDialog == null) {
			coderDialog = new NoteListCoderDialog(this);
		}
		
		// Key presses that nothing else handles are tried as menu shortcuts.
		setDefaultKeyMode(DEFAULT_KEYS_SHORTCUT);
		
		setContentView(R.layout.nnote_main);
		((TextView) findViewById(R.id.main_head_title)).setText(getTitleText());

	
	    // This list has no adapter until initQuery runs. TestNotePadActivity calls initQuery right
	    // after super.onCreate.
	    this.noteListView=(ListView)findViewById(R.id.notesListView);
	    
		noteListView.setOnCreateContextMenuListener(this);
		noteListView.setOnItemClickListener(this);
		
		btnC=(Button)findViewById(R.id.note_create);			
		btnA=(Button)findViewById(R.id.note_all);
		
		// The create tab starts as the selected one: btnC is disabled and the grid is visible.
		btnC.setEnabled(false);
		btnA.setEnabled(true);
		btnC.setOnClickListener(frameBtnClick(btnC));
		btnA.setOnClickListener(frameBtnClick(btnA));
		this.creatFrame=(GridView)findViewById(R.id.creat_frame);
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
		searchBtn=(Button)findViewById(R.id.search_note);
		this.creatFrame.setAdapter(new LvAdapter(this, this.imgs));
		// The insert intent is built before the switch, for every position. Position 5 (返回)
		// finishes the activity, sets noteFlag to 6 and starts nothing. Position 3 (拍照), for
		// example, sets noteFlag to 4 and starts an insert on getSelectListUri().
		creatFrame.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(android.content.Intent.ACTION_INSERT,
						getSelectListUri());
				i = addExtraWhenInsertNote(i);
				switch(position){
				case 0:
					str = "文字";
					break;
				case 1:
					str = "语音";
					break;
				case 2:
					str = "摄影";
					break;
				case 3:
					str = "拍照";
					break;
				case 4:
					str = "图片";
					break;
				case 5:
					str = "返回";
					finish();
					break;
				} 
				noteFlag=position+1;
				if(position==5){
					
				}else{
					startActivity(i);
				}
			}
		});
	}
	/**
	 * Tiles btn11 to btn31 set noteFlag to 1 through 5 and start an insert. btn32 finishes the
	 * activity. The toast is still shown in every case, including after finish.
	 */
	private View.OnClickListener setTextOnCli() {
		return new View.OnClickListener() {
			public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn11:
				str = "文字";
				noteFlag=1;
				intent();
				break;
			case R.id.btn12:
				str = "语音";
				noteFlag=2;
				intent();
				break;
			case R.id.btn21:
				str = "摄影";
				noteFlag=3;
				intent();
				break;
			case R.id.btn22:
				str = "拍照";
				noteFlag=4;
				intent();
				break;
			case R.id.btn31:
				str = "图片";
				noteFlag=5;
				intent();
				break;
			case R.id.btn32:
				str = "返回";
					AbstractNotesList.this.finish();
				break;
			} 
			Toast.makeText(AbstractNotesList.this, "点击"+str,
					2).show();

			}
			// Builds the same insert intent as menu Add and goCreateNote: the subclass URI plus
			// the subclass extras.
			private void intent(){
				Intent i = new Intent(android.content.Intent.ACTION_INSERT,
						getSelectListUri());
				i = addExtraWhenInsertNote(i);
				startActivity(i);
			}
			};
    
    }
    /**
     * Toggles two panes. The create grid is shown only for btnC. The list, the search button and
     * duoxuan_note are shown only for btnA.
     */
    private View.OnClickListener frameBtnClick(final Button btn) {
    	return new View.OnClickListener(){
			public void onClick(View v) {
					Toast.makeText(AbstractNotesList.this, "点击"+btn.getText().toString(),
							2).show();
					if(btn==btnC){
						btnC.setEnabled(false);
						creatFrame.setVisibility(View.VISIBLE);
						
					}else{
						btnC.setEnabled(true);
						creatFrame.setVisibility(View.GONE);
					}
					if(btn==btnA){
						btnA.setEnabled(false);
						noteListView.setVisibility(View.VISIBLE);
						searchBtn.setVisibility(View.VISIBLE);
						AbstractNotesList.this.findViewById(R.id.duoxuan_note).setVisibility(View.VISIBLE);
					}else{
						btnA.setEnabled(true);	
						noteListView.setVisibility(View.GONE);
						searchBtn.setVisibility(View.GONE);
						AbstractNotesList.this.findViewById(R.id.duoxuan_note).setVisibility(View.GONE);
					}
			}
    	};
    }
	protected abstract String getTitleText();

	/**
	 * Every call lists getSelectListUri(). After the query the intent data is set to CONTENT_URI,
	 * to which the context menu appends the row id.
	 */
	public void initQuery() {
		// getIntent returns the same Intent object on every call, so the setData calls below
		// change what later getIntent() calls see.
		final Intent intent = getIntent();

		// If no data was given in the intent (because we were started
		// as a MAIN activity), then use our default content provider.
		if (intent.getData() == null) {
			intent.setData(this.getSelectListUri());
		}
		// Only rows with isDeleted = 0 are listed, newest modified first. The delete context
		// action sets isDeleted and runs this query again, so a deleted note drops out of the
		// list.
		String constraint = "isDeleted = 0";
		// managedQuery ties the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(getSelectListUri(), PROJECTION,
				constraint, null, "modified DESC");
		// The five columns map in order onto the five view ids, so title goes to text1 and
		// isSyncServer goes to state_upload. ListViewBinder decides how each value is drawn.
		SimpleCursorAdapter adapter = new CustomerListAdapter(this,
				R.layout.noteslist_item, cursor, new String[] {
						"title", 
						"modified",
						"summary",
						"isCoder",
						"isSyncServer",
				}, new int[] { android.R.id.text1, R.id.modifiedView,
						R.id.summayView, R.id.state_lock,
						R.id.state_upload });
		adapter.setViewBinder(new ListViewBinder());

		noteListView.setAdapter(adapter);
		noteListView.setDividerHeight(1);

		intent.setData(NotePad.NoteColumns.CONTENT_URI);
	}

	

	protected abstract Intent addExtraWhenInsertNote(Intent i);

	protected abstract Uri getSelectListUri();

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Add resets noteFlag to 1 before starting the insert. Search opens SearchableActivity without
	 * a flag extra.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_list_add:
			noteFlag = 1;
			Intent i = new Intent(android.content.Intent.ACTION_INSERT,
					getSelectListUri());
			i = addExtraWhenInsertNote(i);

			startActivity(i);
			return true;
		case R.id.menu_search:
			Intent searchIntent = new Intent(this,SearchableActivity.class);
			// An empty keyword lists every note.
			searchIntent.putExtra("searchcon", "");
			startActivity(searchIntent);
			
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Branches on the id of the tapped view. duoxuan_note opens search with flag 2 and an empty
	 * keyword. search_note first asks for a keyword, then sends flag 1 with the keyword trimmed,
	 * so "  abc " becomes "abc".
	 */
	public void searchBtn(View v){
		// Only the duoxuan_note case uses this intent. The search_note handler builds its own when
		// the dialog is confirmed.
		Intent searchIntent = new Intent(this,SearchableActivity.class);
		AlertDialog aDialog;
		switch(v.getId()){
		
		
		
		case R.id.duoxuan_note:
			searchIntent.putExtra("flag", 2);
			searchIntent.putExtra("searchcon", "");
			startActivity(searchIntent);
			break;
		case R.id.search_note:
			final EditText editText = new EditText(this);
            aDialog = new AlertDialog.Builder(this).setTitle("请输入关键字").setView(editText).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {//添加"Yes"按钮
				@Override
                public void onClick(DialogInterface dialogInterface, int i) {
	                Intent searchIntent = new Intent(AbstractNotesList.this,SearchableActivity.class);
	                searchIntent.putExtra("flag", 1);
	                searchIntent.putExtra("searchcon", editText.getText().toString().trim());
	    			AbstractNotesList.this.startActivity(searchIntent);
				}
            }).create();
            aDialog.show();
			break;
		}
	}
	/**
	 * No menu is shown when menuInfo is not an AdapterContextMenuInfo or when the row's cursor is
	 * null. The menu header is the row's title (PROJECTION index 1).
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return;
		}

		Cursor cursor = (Cursor) noteListView.getAdapter().getItem(
				info.position);

		if (cursor == null) {
			// For some reason the requested item isn't available, do nothing
			return;
		}

		// Inflate menu from XML resource
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_context_menu, menu);

		// Set the context menu header
		menu.setHeaderTitle(cursor.getString(COLUMN_INDEX_TITLE));
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return false;
		}

		// The row URI is the intent data plus the row id. After initQuery the data is CONTENT_URI,
		// so id 7 gives CONTENT_URI/7.
		Uri noteUri = ContentUris.withAppendedId(getIntent().getData(),
				info.id);

		switch (item.getItemId()) {
		case R.id.context_open:
			// For a locked row, meaning isCoder is 1, the password dialog is shown instead and the
			// open request is not started here.
			if (!showCoderDialogIfNeed(info.id, info.position)) {
				startActivity(new Intent(Intent.ACTION_VIEW, noteUri));
			}
			return true;

		case R.id.context_edit:
			if (!showCoderDialogIfNeed(info.id, info.position)) {
				startActivity(new Intent(Intent.ACTION_EDIT, noteUri));
			}
			return true;

		case R.id.context_delete:
			// Delete only sets the isDeleted flag; it then re-runs initQuery so the list
			// refreshes.
			ContentValues values = new ContentValues();
			values.put("isDeleted", true);

			getContentResolver().update(noteUri, values, null, null);
			initQuery();
			return true;
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * showCoderDialogIfNeed stores id in currentSelectId first, so the URI built from that field
	 * uses the id of the row just tapped.
	 */
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (!showCoderDialogIfNeed(id, position)) {
			Uri uri = ContentUris.withAppendedId(
					NotePad.NoteColumns.CONTENT_URI, currentSelectId);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * Returns true only when the row's isCoder column equals 1. In that case it passes the stored
	 * password to the dialog and shows it. A null cursor, or any other isCoder value, returns
	 * false so the caller opens the note directly.
	 */
	private boolean showCoderDialogIfNeed(long id, int position) {
		currentSelectId = id;
		Cursor cursor = (Cursor) noteListView.getAdapter().getItem(position);
		if (cursor == null) {
			return false;
		}
		boolean isCoder = (cursor.getInt(COLUMN_ISCODER) == 1);
		if (!isCoder) {
			return false;
		} else {
			String dbPassword = cursor.getString(COLUMN_PASSWORD);
			coderDialog.setDBPassword(dbPassword);
			showDialog(CODER_DIALOG);
			return true;
		}
	}

	/**
	 * Opens the editor for the id recorded by the last showCoderDialogIfNeed call, so that call
	 * must have come first.
	 */
	public void editorNote() {
		Uri uri = ContentUris.withAppendedId(NotePad.NoteColumns.CONTENT_URI,
				currentSelectId);
		startActivity(new Intent(Intent.ACTION_EDIT, uri));
	}

	public void dismissCoderDialog() {
		dismissDialog(CODER_DIALOG);
	}

	/**
	 * The message is set before showDialog so that onPrepareDialog applies it to a dialog that may
	 * be reused.
	 */
	public void displayErrorDialog(int messageID) {
		errorDialog.setErrorMessageID(messageID);
		showDialog(ERROR_DIALOG);
	}

	/**
	 * The framework calls this once per id, then reuses the dialog and calls onPrepareDialog
	 * before each show. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case CODER_DIALOG:
			return coderDialog.onCreateDialog();
		case ERROR_DIALOG:
			return errorDialog.onCreateDialog();
		default:
			break;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case CODER_DIALOG:
			coderDialog.onPrepareDialog(dialog);
			break;
		case ERROR_DIALOG:
			errorDialog.onPrepareDialog(dialog);
			break;
		}
	}

	public void dismissErrorDialog() {
		dismissDialog(ERROR_DIALOG);
	}
	/**
	 * Same path as menu Add: noteFlag is set to 1, then an insert intent is built on the subclass
	 * URI with the subclass extras.
	 */
	public void goCreateNote(View v){
		noteFlag = 1;
		Intent i = new Intent(android.content.Intent.ACTION_INSERT,
				getSelectListUri());
		i = addExtraWhenInsertNote(i);

		startActivity(i);
	}

	public long getCurrentSelectId() {
		return currentSelectId;
	}
}
