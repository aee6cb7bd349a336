/*
 * Keeps a search history of station pairs in a private SQLite database. addRecords writes one row
 * per bean, getRecordsList reads every row back in insertion order, and deleteAllRecords empties
 * the table. Each call opens a database from the shared helper and closes it before returning, so
 * no connection is held between calls. Nothing here merges repeats: adding the same pair twice
 * stores two rows.
 */
package com.drasania.trip.library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasania.trip.library.Bean.ContactSortLishiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket screen's search history: one row per start/end station pair, oldest first.
 */
public class ShouYeRecordsDao {
    /**
     * File name of the database that holds the table; the table is created on the first open.
     */
    private static final String DB_NAME = "shouye_records.db";
    private static final String TABLE = "shouye_records";
    /**
     * One helper per DAO instance. It creates the table on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    private final RecordsOpenHelper helper;

    public ShouYeRecordsDao(Context context) {
        helper = new RecordsOpenHelper(context);
    }

    public void addRecords(ContactSortLishiBean bean) {
        // Each key must match a column in the CREATE TABLE in RecordsOpenHelper.onCreate. With an
        // unknown column, SQLiteDatabase.insert returns -1 and no row is stored.
        ContentValues values = new ContentValues();
        values.put("stationName", bean.getStationName());
        values.put("stationCode", bean.getStationCode());
        values.put("pinyin", bean.getPinyin());
        values.put("pinyinShort", bean.getPinyinShort());
        values.put("stationOrder", bean.getStationOrder());
        values.put("zhongstationName", bean.getZhongstationName());
        values.put("zhongstationCode", bean.getZhongstationCode());
        values.put("zhangpinyin", bean.getZhangpinyin());
        values.put("zhangpinyinShort", bean.getZhangpinyinShort());
        values.put("zhangstationOrder", bean.getZhangstationOrder());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The returned row id is ignored. With AUTOINCREMENT each new _id is larger than any
        // before, and the ascending sort in getRecordsList relies on this for oldest-first order.
        db.insert(TABLE, null, values);
        db.close();
    }

    public List<ContactSortLishiBean> getRecordsList() {
        List<ContactSortLishiBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // No selection and ordering by _id ascending returns every row, oldest first. An empty
        // table gives an empty list, not null.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id ASC");
        while (cursor.moveToNext()) {
            ContactSortLishiBean bean = new ContactSortLishiBean();
            // Columns are looked up by name on every row, using the same names addRecords writes.
            // The numeric-looking order fields are stored as TEXT, so they are read back with
            // getString.
            bean.setStationName(cursor.getString(cursor.getColumnIndex("stationName")));
            bean.setStationCode(cursor.getString(cursor.getColumnIndex("stationCode")));
            bean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            bean.setPinyinShort(cursor.getString(cursor.getColumnIndex("pinyinShort")));
            bean.setStationOrder(cursor.getString(cursor.getColumnIndex("stationOrder")));
            bean.setZhongstationName(cursor.getString(cursor.getColumnIndex("zhongstationName")));
            bean.setZhongstationCode(cursor.getString(cursor.getColumnIndex("zhongstationCode")));
            bean.setZhangpinyin(cursor.getString(cursor.getColumnIndex("zhangpinyin")));
            bean.setZhangpinyinShort(cursor.getString(cursor.getColumnIndex("zhangpinyinShort")));
            bean.setZhangstationOrder(cursor.getString(cursor.getColumnIndex("zhangstationOrder")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Removes every row but keeps the table. AUTOINCREMENT ids continue from the last one used, so
     * oldest-first order still holds after this.
     */
    public void deleteAllRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE, null, null);
        db.close();
    }

    private static class RecordsOpenHelper extends SQLiteOpenHelper {
        RecordsOpenHelper(Context context) {
            // Schema version 1. onUpgrade is called only when this number rises above the version
            // stored on the device.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the only non-text column; every station field is stored as TEXT.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, stationName TEXT, stationCode TEXT,"
                    + " pinyin TEXT, pinyinShort TEXT, stationOrder TEXT, zhongstationName TEXT, zhongstationCode TEXT,"
                    + " zhangpinyin TEXT, zhangpinyinShort TEXT, zhangstationOrder TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
