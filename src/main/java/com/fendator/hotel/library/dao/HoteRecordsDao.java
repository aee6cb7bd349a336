/*
 * Keeps the hotel city search history in the SQLite table hoterecords, reached through
 * HoteRecordSQLiteOpenHelper. addRecords first calls isHasRecord, which deletes any row with the
 * same city name, and then inserts a new row, so adding a city again replaces its old entry
 * instead of duplicating it. getRecordsList rebuilds BeanCity.DataBean objects from every row, and
 * querySimlarRecord returns the names that match a search text. Most methods open a database from
 * the helper and close it before they return, and several of them reuse the recordsDb field.
 */
package com.fendator.hotel.library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fendator.hotel.library.bean.BeanCity;

import java.util.ArrayList;
import java.util.List;

public class HoteRecordsDao {
    HoteRecordSQLiteOpenHelper recordHelper;
    SQLiteDatabase recordsDb;

    public HoteRecordsDao(Context context) {
        recordHelper = new HoteRecordSQLiteOpenHelper(context);
    }

    /**
     * 添加保存的数据
     *
     * @param bean
     */
    public void addRecords(BeanCity.DataBean bean) {
        // isHasRecord is called for its side effect. It returns false on every path, so the insert
        // always runs once any rows with the same name have been removed.
        if (!isHasRecord(bean.getCityName())) {
            recordsDb = recordHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("stationName", bean.getCityName());
            values.put("stationCode", bean.getCityCode());
            values.put("lat", Double.valueOf(bean.getLat()));
            values.put("lng", Double.valueOf(bean.getLng()));
            recordsDb.insert("hoterecords", null, values);
            recordsDb.close();
        }
    }

    /**
     * 判断数据是否已经存在，已存在的同名记录会被删除
     *
     * @param record
     * @return 始终为false
     */
    public boolean isHasRecord(String record) {
        boolean isHasRecord = false;
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("hoterecords", null, null,
                null, null, null, null);
        // Each row whose stationName equals record triggers a delete by name. The first match
        // removes all rows with that name, so later matches delete nothing.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("stationName"));
            if (record.equals(name)) {
                delete(record);
                isHasRecord = false;
            }
        }
        recordsDb.close();
        cursor.close();
        return isHasRecord;
    }

    /**
     * 得到查询的所有数据
     */
    public List<BeanCity.DataBean> getRecordsList() {
        List<BeanCity.DataBean> recordsList = new ArrayList<>();
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("hoterecords", null, null,
                null, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are read by position 1 to 4, so this relies on the table ordering
            // stationName, stationCode, lat and lng after one leading column. The other methods
            // look up columns by name.
            String stationName = cursor.getString(1);
            String stationCode = cursor.getString(2);
            double alat = cursor.getDouble(3);
            double alng = cursor.getDouble(4);
            Log.e("TAG", "getRecordsList: " + stationName + stationCode + alat + alng);

            BeanCity.DataBean bean = new BeanCity.DataBean();
            bean.setCityCode(stationCode);
            bean.setCityName(stationName);
            bean.setLat(alat);
            bean.setLng(alng);
            recordsList.add(bean);
        }
        recordsDb.close();
        cursor.close();
        return recordsList;
    }

    /**
     * 根据查询的数据，查询相似的数据记录
     *
     * @param record
     */
    public List<String> querySimlarRecord(String record) {
        String queryStr = "select * from hoterecords where stationName like ? order by stationName ";
        List<String> similarRecords = new ArrayList<>();
        // The argument is wrapped in %, so any stationName that contains it matches. A % or _
        // inside record also acts as a LIKE wildcard. Names come back sorted by stationName.
        Cursor cursor = recordHelper.getReadableDatabase().rawQuery(queryStr, new String[]{"%" + record + "%"});
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("stationName"));
            similarRecords.add(name);
        }
        cursor.close();
        return similarRecords;
    }

    /**
     * 删除所有的数据
     */
    public void deleteAllRecords() {
        recordsDb = recordHelper.getWritableDatabase();
        // Removes every row but keeps the table itself.
        recordsDb.execSQL("delete from hoterecords");
        recordsDb.close();
    }

    /**
     * 删除指定的id数据
     *
     * @param _id
     */
    public int delete(int _id) {
        SQLiteDatabase db = recordHelper.getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that _id.
        int d = db.delete("hoterecords", "_id=?", new String[]{"" + _id});
        db.close();
        return d;
    }

    /**
     * 删除指定名称的数据
     *
     * @param stationName
     */
    public int delete(String stationName) {
        SQLiteDatabase db = recordHelper.getWritableDatabase();
        // Removes every row with exactly this name at once and returns how many were removed.
        int d = db.delete("hoterecords",
                "stationName=?", new String[]{stationName});
        db.close();
        return d;
    }
}
