/*
 * Reads return fallbacks rather than failing. With a null context, strings come back as null, ints
 * as 0 and booleans as false. For a key that is missing, a string read gives "" and an int or
 * boolean read gives its default. Writes use commit, so each one blocks the caller until the store
 * finishes.
 */
package com.travel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Static wrappers over the single SharedPreferences file "com.torsanix", which every call
 * reopens; with a null context, writes do nothing.
 */
public class DB {

	/**
	 * Overwritten on every call with the instance just opened, so it only holds the last one used.
	 * It is null until a call is made with a non-null context.
	 */
	public static SharedPreferences preferences;

	public static void putString(Context context, String name, String value) {
		if (context != null) {
			// A null value is ignored rather than stored, so this method cannot clear a key and
			// the old value remains.
			if (value != null) {
				preferences = context.getSharedPreferences(
						"com.torsanix", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(name, value);
				Log.i("Database", "putString " + name + ":" + value);

				// commit is synchronous and its success flag is ignored, so a failed write goes
				// unnoticed.
				editor.commit();
			}
		}
	}

	public static void putBoolean(Context context, String name, boolean value) {
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(name, value);
			editor.commit();
		}
	}

	/**
	 * Callers must handle two empty results: null when the context is null and "" when the key is
	 * absent.
	 */
	public static String getString(Context context, String name) {
		String result = null;
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);
			result = preferences.getString(name, "");
			Log.i("Database", "result:" + result);

		}
		return result;
	}

	public static void putInt(Context context, String name, int value) {
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(name, value);
			editor.commit();
		}
	}

	public static int getInt(Context context, String name) {
		int result = 0;
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);

			result = preferences.getInt(name, 0);

		}
		return result;
	}

	public static boolean getBoolean(Context context, String name) {
		boolean result = false;
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);

			result = preferences.getBoolean(name, false);

		}
		return result;
	}
	

	/**
	 * With a null context this returns false, not def; for example, getBoolean(null, "k", true)
	 * gives false.
	 */
	public static boolean getBoolean(Context context, String name, boolean def) {
		boolean result = false;
		if (context != null) {
			preferences = context.getSharedPreferences(
					"com.torsanix", Context.MODE_PRIVATE);

			result = preferences.getBoolean(name, def);

		}
		return result;
	}

}
