/*
 * Opens a local SQLite database holding one table of station names with latitude and longitude.
 */
package com.torsanix.bean.gaode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherAdressSQLiteOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "WeatherAdresstemp.db";
	private static final int DB_VERSION = 1;

	public WeatherAdressSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//天气站点表
		String sqlStr = "CREATE TABLE IF NOT EXISTS records (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"stationName varchar(64)," +
				"lat Double(64)," +
				"lon Double(64));";

		// IF NOT EXISTS makes the statement harmless when the table is already present, and the
		// autoincrementing _id gives each inserted row a fresh key.
		db.execSQL(sqlStr);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
