/*
 * Wraps one platform preferences file: reads go straight to it with the caller's default, and
 * writes are gathered on an Editor whose puts chain and reach the file only when that Editor is
 * committed.
 */
package com.gt.common.util;

import android.content.Context;

/**
 * The platform's private preferences file of the given name, with the getters and puts that the
 * app uses.
 */
public class SharedPreferences {
	private android.content.SharedPreferences preferences;

	public SharedPreferences(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	/**
	 * Each call starts a fresh editor, so puts made on one Editor are lost unless that same Editor
	 * is committed.
	 */
	public Editor edit() {
		return new Editor(preferences.edit());
	}

	public static class Editor {
		private android.content.SharedPreferences.Editor editor;

		private Editor(android.content.SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		public Editor putBoolean(String key, boolean value) {
			editor.putBoolean(key, value);
			return this;
		}

		public Editor putString(String key, String value) {
			editor.putString(key, value);
			return this;
		}

		/**
		 * Writes all gathered puts in one step and returns whether the write succeeded.
		 */
		public boolean commit() {
			return editor.commit();
		}
	}
}
