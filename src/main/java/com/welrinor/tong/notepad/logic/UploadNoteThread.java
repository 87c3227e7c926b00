/*
 * Uploads one note together with the account's credentials to the NotesServlet with an "insert"
 * request, off the UI thread. It sends one Message to the Handler: arg1 = 1 with the server's
 * reply text on success, or arg1 = 2 with an error text.
 */
package com.welrinor.tong.notepad.logic;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.SyncToServerNote;
import com.welrinor.tong.notepad.utils.PostToJson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UploadNoteThread extends Thread {

    private SyncToServerNote note;

    private Account account;

    private Handler loadingHandler;

    private Resources resources;

    public UploadNoteThread(Handler loadingActivityhandler, Account account,
	    SyncToServerNote note, Resources resources) {
	this.loadingHandler = loadingActivityhandler;
	this.note = note;
	this.account = account;
	this.resources = resources;
    }

    @Override
    public void run() {
	Log.i("TAG", String.valueOf(account.getName()));
	Message msg = loadingHandler.obtainMessage();
	String url = resources.getString(R.string.base_url) + "NotesServlet";
	Map<String, String> params = new HashMap<String, String>();
	params.put("sql", "insert");
	params.put("names", account.getName());
	// The account password is sent under "pass" because "password" carries the note's own password
	// below.
	params.put("pass", account.getPassword());

	params.put("update_date", note.updateDate.toString());
	params.put("contents", note.content);
	params.put("title", note.title);
	params.put("category", note.category);
	// Concatenating with "" turns the value into its string form, whatever its type.
	params.put("is_coder", note.isCoder + "");
	params.put("password", note.password);
	params.put("salt", note.salt);

	params.put("summary", note.summary);
	params.put("format", note.format);
	try {
	    // The size is computed before content_size itself is added, so it measures every other
	    // field. A null field value makes URLEncoder throw, and that ends as a failure message.
	    params.put("content_size", contentSize(params) + "");
	    String result = PostToJson.sendPostRequest(url, params, "UTF-8");
	    if (result.equals("")) {
		msg.arg1 = 2;
		msg.obj = "服务器没有返回数据";
	    } else {
		// Two characters are cut from each end and the rest must parse as an integer. A non-number
		// throws NumberFormatException, which the catch reports with arg1 = 2.
		result = result.substring(2, result.length() - 2);
		Log.i("TAG", result);
		// Only a positive number counts as success, and msg.obj carries the stripped text.
		if (Integer.parseInt(result) > 0) {
		    msg.arg1 = 1;
		    msg.obj = result;
		} else {
		    msg.arg1 = 2;
		    msg.obj = "同步失败";
		}
	    }
	} catch (Exception e) {
	    msg.arg1 = 2;
	    msg.obj = e.getMessage();

	}
	loadingHandler.sendMessage(msg);
    }

    /**
     * Returns the byte length of the fields joined as a URL-encoded form body. For example, {a=b,
     * c=d d} gives "a=b&c=d+d", which is 9 bytes; HashMap order changes the sequence but not the
     * length.
     */
    private int contentSize(Map<String, String> params) throws Exception {

	StringBuilder sb = new StringBuilder();
	if (params != null && !params.isEmpty()) {
	    for (Map.Entry<String, String> entry : params.entrySet()) {
		sb.append(entry.getKey())
			.append('=')
			.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
			.append('&');
	    }
	    // Drops the trailing '&' added after the last pair.
	    sb.deleteCharAt(sb.length() - 1);// 除掉最后一个&
	}
	// The encoded text is pure ASCII, so its byte count equals its character count in any common
	// default charset.
	byte[] entitydata = sb.toString().getBytes();
	return entitydata.length;
    }
}
