package com.torsanix.bean.gaode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torsanix.bean.CloseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The places whose weather was shown (table records of WeatherAdresstemp.db), newest first.
 */
public class WeatherAdressRecordsDao {

    private final WeatherAdressSQLiteOpenHelper helper;

    public WeatherAdressRecordsDao(Context context) {
        helper = new WeatherAdressSQLiteOpenHelper(context);
    }

    /** Adds a place; an older record of the same name is replaced, so it moves to the top. */
    public void addRecords(String name, double lat, double lng) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", "stationName = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("stationName", name);
        values.put("lat", lat);
        values.put("lon", lng);
        db.insert("records", null, values);
    }

    public List<CloseBean> getRecordsList() {
        List<CloseBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("records", new String[]{"stationName", "lat", "lon"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new CloseBean(cursor.getString(0), cursor.getDouble(1), cursor.getDouble(2)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Deletes the record at this position of getRecordsList(); returns the number of rows deleted. */
    public int delete(int position) {
        Cursor cursor = helper.getReadableDatabase().query("records", new String[]{"_id"}, null, null, null, null, "_id DESC");
        try {
            if (!cursor.moveToPosition(position)) return 0;
            return helper.getWritableDatabase().delete("records", "_id = ?", new String[]{cursor.getString(0)});
        } finally {
            cursor.close();
        }
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("records", null, null);
    }
}
