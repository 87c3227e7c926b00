/*
 * Holds a user name and password and keeps them in the app's shared preferences through
 * PreferenceAccetor under two fixed keys. query rebuilds an Account from those keys, and save
 * writes both of them back.
 */
package com.welrinor.tong.notepad.logic;

import android.content.Context;

import com.welrinor.tong.notepad.utils.StringUtils;

/**
 * 
 * @Classname Account 用户账户类。
 */
public class Account {
    private static final String TAG = "Account";

    private static final String ACCOUNT_NAME = "NotePadAccountName";

    private static final String ACCOUNT_PASSWORD = "NotePadAccountPassword";

    private String name;

    private String password;

    public Account(String name, String password) {
	this.name = name;
	this.password = password;
    }

    /**
     * 用于查询当前暂留的用户信息。
     * @return Account 当前留存在手机中的用户信息。若没有则返回null。
     */
    public static Account query(Context context) {
	PreferenceAccetor accetor = PreferenceAccetor.getPreference(context);
	String name = accetor.getString(ACCOUNT_NAME);
	String password = accetor.getString(ACCOUNT_PASSWORD);
	// Both values must be non-blank; if either is missing or blank, query returns null instead of
	// a half-filled account.
	if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(password)) {
	    return new Account(name, password);
	}
	return null;
    }

    /**
     * 此方法将用户信息暂时存储在Android中。
     * 警告：此存留的信息只应该在用户成功从服务器注册后调用，或者在已有用户登录后调用。
     * @param context
     * @return boolean 若存储成功返回<code>true</code>。否则返回<code>false</code>。
     */
    public boolean save(Context context) {
	// A blank name or password is refused before anything is written, so stored values are never
	// overwritten with blanks.
	if (StringUtils.isBlank(name) || StringUtils.isBlank(password)) {
	    return false;
	}
	PreferenceAccetor accetor = PreferenceAccetor.getPreference(context);
	// The name is written first, and the && skips the password write if that fails. If only the
	// password write fails, the new name stays stored next to the old password. Each successful
	// write notifies the preference listeners separately.
	return accetor.saveString(ACCOUNT_NAME, name) && accetor.saveString(ACCOUNT_PASSWORD, password);
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getPassword() {
	return password;
    }

    public void setPassword(String password) {
	this.password = password;
    }
}
