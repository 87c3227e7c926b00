/*
 * Builds HTTP request headers that carry an account's name and password.
 */
package com.welrinor.tong.notepad.logic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NoteRemoeCallUtils {
    /**
     * 创建URL Head 请求头
     * @param account
     * @return
     */
    public static Map<String, String> createAccountHeader(Account account){
	Map<String, String> headers = new HashMap<String, String>();
	try {
	    // Values are URL-encoded as UTF-8 so that non-ASCII names fit in a header; for example, a
	    // space becomes "+". UTF-8 is always available in Java, so the catch is not reached in
	    // practice.
	    headers.put("name", URLEncoder.encode(account.getName(),"utf-8"));
	    headers.put("password", URLEncoder.encode(account.getPassword(),"utf-8"));
	} catch (UnsupportedEncodingException e1) {
	    e1.printStackTrace();
	}
	return headers;
    }
}
