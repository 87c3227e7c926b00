/*
 * A process-wide accessor for string values in the private "NodePadPrefs" SharedPreferences file.
 * Each successful save tells every registered PreferencesListener.
 */
package com.welrinor.tong.notepad.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 存储
 * 
 */
public class PreferenceAccetor {
    /**
     * Created on first use with no synchronization, so it should be first called from one thread.
     */
    private static PreferenceAccetor instance = null;
    
    private static final String PREFS_NAME = "NodePadPrefs";    
    
    private Context context;
    
    /**
     * Static and only ever added to here, so every registered listener stays referenced for the
     * life of the process.
     */
    private static List<PreferencesListener> listeners = new ArrayList<PreferencesListener>();
    
    private PreferenceAccetor(Context context){
	this.context = context;
    }
    
    /**
     * The Context from the first call is kept, and the Contexts passed on later calls are ignored.
     */
    public static PreferenceAccetor getPreference(Context context){
	if(instance == null){
	    instance = new PreferenceAccetor(context);
	}
	return instance;
    }
    
    public static void addListener(PreferencesListener listener){
	listeners.add(listener);
    }
    
    public String getString(String key){
	SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
	// Returns null when the key has never been saved.
	String value = settings.getString(key, null);
	return value;
    }
    
    
    public boolean saveString(String key, String value){
	SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); 
	SharedPreferences.Editor editor = settings.edit();
	editor.putString(key, value);
	// commit writes synchronously and reports success. Listeners run only on success, on the
	// caller's thread, before the result is returned.
	boolean result = editor.commit();
	if(result){
	    Iterator<PreferencesListener> iter = listeners.iterator();
	    while (iter.hasNext()) {
		iter.next().preferenceChange();
	    }
	}
	return result;
    }
    
    public static interface PreferencesListener{
	public void preferenceChange();
    }
}
