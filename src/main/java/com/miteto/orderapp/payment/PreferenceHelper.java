/*
 * Thin wrapper over SharedPreferences, using the app's default file unless another is passed in.
 * Each write commits synchronously on its own, so the value is persisted on return. Reads return
 * the given default when the key is absent.
 */
package com.miteto.orderapp.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class  PreferenceHelper {
	private Context context;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;



	public PreferenceHelper(Context ctx, SharedPreferences pref) {
		this.context = ctx;
		this.prefs = pref;
		// One editor is created up front and shared by every write method.
		this.editor = pref.edit();
	}

	public PreferenceHelper(Context ctx) {
		this(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void saveLong(String key, long value){
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void saveString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Plain alias of saveString.
	 */
	public void putString(String key, String value) {
		saveString(key, value);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	
	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

}
