/*
 * Null-tolerant blank checks plus character and truncation helpers.
 */
package com.welrinor.tong.notepad.utils;

public class StringUtils {

	public static boolean isBlank(String str) {
		// Whitespace-only strings count as blank, since "  " trims to "".
		return null == str || str.trim().equals("");
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
	
	public static boolean isLetterOrDigit(String str){
		// An empty string gives true because the loop never runs; null throws.
		char[] strChars = str.toCharArray();
		for(char s: strChars){
			if(!Character.isLetterOrDigit(s)){
				return false;
			}
		}
		return true;
	}
	
	public static String cutStr(String oriStr, int endIndex){
		String cutedStr;
		// cutStr("abcdef", 3) gives "abc..."; a length up to endIndex returns the string
		// unchanged.
		if(oriStr.length() > endIndex){
			cutedStr = oriStr.substring(0, endIndex) + "...";
		}else{
			cutedStr = oriStr;
		}
		return cutedStr;
	}
}
