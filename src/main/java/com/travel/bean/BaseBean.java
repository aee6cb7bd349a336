/*
 * Base for serializable beans that convert a T to and from JSON and SQLite rows; sqlite_true and
 * sqlite_false give the ints 1 and 0 for true and false.
 */
package com.travel.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int sqlite_true = 1 ;
	public static final int sqlite_false = 0 ;

	public abstract T parseJSON(JSONObject jsonObject);
	public abstract JSONObject toJSON();
	public abstract ContentValues beanToValues();
	public abstract T cursorToBean(Cursor cursor);
}
