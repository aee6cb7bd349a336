/*
 * Keeps a history of stations in a SQLite table. addRecords deletes any row with the same station
 * name and then inserts a fresh one. getRecordsList reads all rows in descending autoincrement id
 * order, so the newest insert comes first. The helper is built on the application context, so a
 * dao does not hold the screen that made it.
 */
package com.fendator.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendator.base.bean.ContactSortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations searched or located lately, newest first, each once.
 */
public class RecordsDao {
    private static final String TABLE = "station_records";
    private final SQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        // The database is at version 1 and onUpgrade does nothing, so raising the version alone
        // keeps the old table unchanged.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "base_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, stationName TEXT,"
                        + " stationCode TEXT, pinyin TEXT, pinyinShort TEXT, stationOrder INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Records a station; an earlier record of the same name is replaced.
     */
    public void addRecords(ContactSortModel station) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting first keeps one row per name and gives a re-added station a new, higher _id,
        // which moves it to the front.
        db.delete(TABLE, "stationName = ?", new String[]{station.getStationName()});
        ContentValues values = new ContentValues();
        values.put("stationName", station.getStationName());
        values.put("stationCode", station.getStationCode());
        values.put("pinyin", station.getPinyin());
        values.put("pinyinShort", station.getPinyinShort());
        values.put("stationOrder", station.getStationOrder());
        db.insert(TABLE, null, values);
    }

    /**
     * The recorded stations, newest first.
     */
    public List<ContactSortModel> getRecordsList() {
        List<ContactSortModel> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so _id DESC lists the newest first; try-with-resources
        // closes the cursor even if reading throws.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                ContactSortModel m = new ContactSortModel();
                m.setStationName(c.getString(c.getColumnIndexOrThrow("stationName")));
                m.setStationCode(c.getString(c.getColumnIndexOrThrow("stationCode")));
                m.setPinyin(c.getString(c.getColumnIndexOrThrow("pinyin")));
                m.setPinyinShort(c.getString(c.getColumnIndexOrThrow("pinyinShort")));
                // sortLetters has no column, so it stays null on records read back.
                m.setStationOrder(c.getInt(c.getColumnIndexOrThrow("stationOrder")));
                list.add(m);
            }
        }
        return list;
    }
}
