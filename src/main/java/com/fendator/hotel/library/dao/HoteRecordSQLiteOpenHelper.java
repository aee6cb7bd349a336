package com.fendator.hotel.library.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the hotel city history: table "hoterecords" (_id, stationName, stationCode,
 * lat, lng), read by column position in HoteRecordsDao.
 */
public class HoteRecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String NAME = "hotel_records.db";
    private static final int VERSION = 1;

    public HoteRecordSQLiteOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists hoterecords (_id integer primary key autoincrement, stationName varchar(50), stationCode varchar(20), lat double, lng double)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
