/*
 * Carries one note between three forms: the server's JSON, which createFromJSON reads with
 * snake_case keys; the camelCase JSON that toJSON sends; and the ContentValues written to the
 * local notes provider. Every field is public and is set by the constructor.
 */
package com.welrinor.tong.notepad;

import android.content.ContentValues;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncToServerNote {
	public Date updateDate;
	public String content;
	public String title;
	public int isSyncServer;
	public String category;
	public int isCoder;
	public String password;
	public String salt;
	public String summary;
    public long serverId;
    public String format;

	public SyncToServerNote(Date update_date, String content, String title,
			int is_synctoserver, String category, int is_coder,
			String password, String salt, String summary,  long serverId, String format) {
		super();
		this.updateDate = update_date;
		this.content = content;
		this.title = title;
		this.isSyncServer = is_synctoserver;
		this.category = category;
		this.isCoder = is_coder;
		this.password = password;
		this.salt = salt;
		this.summary = summary;
        this.serverId = serverId;
        this.format = format;
	}
	
	public JSONObject toJSON() throws JSONException{
		JSONObject json = new JSONObject();
		// The Z pattern prints the zone offset, for example +0800, and the date is formatted in
		// the device's default time zone.
		json.put("updateDate", new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ" ).format(this.updateDate));
		json.put("content", this.content);
		json.put("title", this.title);
		json.put("isSyncServer", this.isSyncServer);
		json.put("category", this.category);
		json.put("isCoder", this.isCoder);
		json.put("password", this.password);
		json.put("salt", this.salt);
		json.put("summary", this.summary);
        json.put("format", this.format);
        // A zero serverId leaves the id key out entirely.
        if(this.serverId!=0){
		json.put("id", this.serverId);
        }
		return json;
	}
	
	public static SyncToServerNote createFromJSON(JSONObject jsonObject) throws JSONException, ParseException{
  	  // The keys read here differ from the ones written: update_date, contents and is_coder. A
  	  // missing key makes getString, getInt or getLong throw JSONException, and a date not in the
  	  // yyyy-MM-dd HH:mm:ss form throws ParseException; parsing uses the default time zone.
  	  String ud =  jsonObject.getString("update_date");
  	  SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); 
  		  Date updateDate =	sdf.parse(ud);
  		  Log.i("TAG", "jsonObject"+updateDate.toString());
    	  String content =  jsonObject.getString("contents");
  	  String title =  jsonObject.getString("title");
  	  // A note read from the server is always marked as synced.
  	  int isSyncServer = 1;
  	  String category = jsonObject.getString("category");
  	  int isCoder =  jsonObject.getInt("is_coder");
  	  String password = jsonObject.getString("password");
  	  String salt = jsonObject.getString("salt");
  	  String summary = jsonObject.getString("summary");
  	  long serverId = jsonObject.getLong("id");
  	  String format = jsonObject.getString("format");
      return new SyncToServerNote(updateDate, content, title, isSyncServer, category, isCoder, password, salt, summary, serverId, format);
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
        values.put("note", this.content);
        // noteFormat is always written as an empty string, whatever format holds.
        values.put("noteFormat", "");
        values.put("isSyncServer", this.isSyncServer);
        values.put("isCoder", this.isCoder);
        values.put("password", this.password);
        values.put("serverId", this.serverId);
        values.put("salt", this.salt);
        values.put("summary", this.summary);
        // modified is the time of conversion, not updateDate, so the local row sorts as just
        // changed.
        values.put("modified", System.currentTimeMillis());
        values.put("title", this.title);
        values.put("category", this.category);
		return values;		
	}
   
}
