/*
 * Runs one account request off the UI thread. It posts name and password to the AccountsServlet
 * with "insert" to register or "select" to look up. It then sends a single Message to the given
 * Handler: arg1 holds ACCOUNT_SUCCESS or ACCOUNT_FAIL, and obj holds the Account on success or
 * error text on failure.
 */
package com.welrinor.tong.notepad.logic;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welrinor.tong.notepad.CommonAccountHandler;
import com.welrinor.tong.notepad.R;
import com.welrinor.tong.notepad.utils.PostToJson;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类主要用于访问服务端创建用户信息/查询用户信息。
 * 
 * @Classname AccountThread
 */
public class AccountThread extends Thread {

    private Account account;

    private Handler loadingHandler;

    private Resources resources;

    private boolean isCreate;

    public AccountThread(Handler loadingHandler, Account account,
	    boolean isCreate, Resources resources) {
	this.loadingHandler = loadingHandler;
	this.account = account;
	this.isCreate = isCreate;
	this.resources = resources;
    }

    @Override
    public void run() {
	// The message is obtained before the try, so every path, failures included, fills and sends
	// exactly one message.
	Message msg = loadingHandler.obtainMessage();

	String url = resources.getString(R.string.base_url) + "AccountsServlet";
	Map<String, String> params = new HashMap<String, String>();
	if (isCreate) {
	    params.put("sql", "insert");
	} else {
	    params.put("sql", "select");
	}
	params.put("names", account.getName());
	params.put("password", account.getPassword());
	try {
	    String result = PostToJson.sendPostRequest(url, params, "UTF-8");
	    // An empty reply is read as the server being unreachable.
	    if (result.equals("")) {
		msg.arg1 = CommonAccountHandler.ACCOUNT_FAIL;
		msg.obj = "无法连接到服务器";
	    } else {
		Log.i("TAG", result);
		if (isCreate) {
		    // Drops two characters from each end of the reply. A reply shorter than 4 characters
		    // makes substring throw, and the catch below reports that as failure.
		    result = result.substring(2, result.length() - 2);
		    // Success needs "成功" after the first character; a match at index 0 gives -1 < 0 ...
		    // rather, index 0 is not > 0, so it counts as failure.
		    if (result.indexOf("成功") > 0) {
			msg.arg1 = CommonAccountHandler.ACCOUNT_SUCCESS;
			msg.obj = account;
		    } else {
			msg.arg1 = CommonAccountHandler.ACCOUNT_FAIL;
			msg.obj = result;
		    }
		} else {
		    // For a lookup, any reply longer than 2 characters counts as the account existing.
		    if (result.length() > 2) {
			msg.arg1 = CommonAccountHandler.ACCOUNT_SUCCESS;
			msg.obj = account;
		    } else {
			msg.arg1 = CommonAccountHandler.ACCOUNT_FAIL;
			msg.obj = "服务器没有此数据";
		    }
		}
	    }

	} catch (Exception e) {
	    // Any exception, including a null reply from sendPostRequest, becomes a failure whose text
	    // is system_error plus the exception message.
	    msg.arg1 = CommonAccountHandler.ACCOUNT_FAIL;
	    msg.obj = resources.getString(R.string.system_error) + " "
		    + e.getMessage();
	}

	loadingHandler.sendMessage(msg);
    }

}
