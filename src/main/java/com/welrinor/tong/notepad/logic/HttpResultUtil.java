/*
 * Reads a server reply that may be JSON and pulls out either a "fail" value or the whole object,
 * returning null when the reply doesn't fit.
 */
package com.welrinor.tong.notepad.logic;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <p>
 * 结果处理工具
 * 
 * @Classname: HttpResultUtil
 */
public class HttpResultUtil {

    /**
     * Private constructor: the class only has static methods.
     */
    private HttpResultUtil() {
    }

    /**
     * 当result里面有fail的时候，返回获取到的fail的值。<p>
     * 这种返回相当于异常Excepton形式。
     * 
     * @param result
     * @return fail的值，没有或无法解析时返回null
     */
    public static String getFailMessage(String result) {
	try {
	    //    取得result的第一个值。
	    Object json = new JSONTokener(result).nextValue();
	    //    如果为JSONObject 并且还包含"fail"的值。返回这个fail的值。
	    if (json instanceof JSONObject
		    && ((JSONObject) json).has("fail")) {
		// Only the first JSON value is parsed. Non-string values are turned into text, so
		// {"fail":3} gives "3".
		return ((JSONObject) json).get("fail").toString();
	    }
	} catch (JSONException e) {
	    return null;
	}
	return null;
    }
    /**
     * 获取Result的结果，若不是JSON对象则返回null
     * @param result
     * @return JSONObject
     */
    public static JSONObject getJSONResult(String result) {
	try {
	    Object json = new JSONTokener(result).nextValue();
	    // Arrays and plain values, such as "[1]" or "42", give null just like unparseable text.
	    if (json instanceof JSONObject) {
		return (JSONObject) json;
	    }
	} catch (JSONException e) {
	    return null;
	}
	return null;
    }
}
