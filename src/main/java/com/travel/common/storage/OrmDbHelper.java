/*
 * Keeps one SQLite database per login name through ORMLite, behind a lazily built shared instance,
 * and offers generic save, query and delete calls keyed by an entity class. getInstance reads the
 * login name from StorageUtil to name the file. restartDB drops the instance, so the next
 * getInstance opens the file for whatever login name is stored at that moment. Tables are not made
 * in onCreate; the save methods create them on first use through initTable. Every operation
 * catches SQLException itself and reports failure through its return value, which is false, null,
 * -1 or 0 depending on the method.
 */
package com.travel.common.storage;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

public class OrmDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "OrmDbHelper";
    /**
     * Shared instance, volatile so the unsynchronized first check in getInstance sees a fully
     * built object.
     */
    private static volatile OrmDbHelper sIns;
    /**
     * File name read by the one-argument constructor; getInstance sets it just before building the
     * instance, and it is null until then.
     */
    public static String name;
    public OrmDbHelper(Context context) {
        // Fixed schema version 1 with no cursor factory; since onUpgrade is empty, raising this
        // number would migrate nothing.
        this(context, name, null, 1);
    }

    public OrmDbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public OrmDbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, DatabaseErrorHandler errorHandler) {
        super(context, databaseName, factory, databaseVersion, errorHandler);
    }
    /**
     * Left empty because tables are created lazily per entity class by initTable when data is
     * first saved.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    /**
     * 创建表(已存在则跳过)
     * @param cls 任意普通类型的泛型的Class对象
     * @return true创建成功，反之失败
     */
    private <T> boolean initTable(Class<T> cls) {
        try {
            // Creates the table only when it is missing, so calling this before every save is
            // harmless; the code is only logged, and the save methods ignore the boolean result.
            int code = TableUtils.createTableIfNotExists(connectionSource, cls);
            log("initTable code:" + code);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            log("创建表挂了");
            return false;
        }
    }

    private void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG, msg);
    }
    /**
     * Does nothing, so a version change leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }



    // static
    public static OrmDbHelper getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each building one.
        if (sIns == null) {
            synchronized (OrmDbHelper.class) {
                if (sIns == null) {
                    // The cast throws ClassCastException if the context is not a ContextWrapper; a
                    // stored login name of abc gives abc.db, and an unset name gives .db because
                    // getLoginName defaults to an empty string.
                    name = StorageUtil.getLoginName((ContextWrapper) context) + ".db";
                    sIns = new OrmDbHelper(context);
                }
            }
        }
        return sIns;
    }

    public static void restartDB(Context context) {
        // Closes and clears the instance under the same lock as getInstance, so the next
        // getInstance re-reads the login name and opens that user's file.
        synchronized (OrmDbHelper.class) {
            if (sIns != null) {
                sIns.close();
                sIns = null;
            }
        }
    }

    /**
     * 插入一条数据

     * @return 操作是否成功:数据变化填true
     */
    public <T> boolean save(Class<T> cls, T cache) {
        //初始化表
        initTable(cls);
        boolean isSave = false;
        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(cache);
            // True when ORMLite reports the row as created or updated; any SQLException, including
            // one caused by a table that initTable could not create, leaves the result false.
            isSave = status.isCreated() || status.isUpdated();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSave;
    }

    /**
     * 保存列表

     * @return 操作是否成功:数据变化填true
     */
    public <T> boolean save(Class<T> cls, List<T> cacheList) {
        //初始化表
        initTable(cls);
        boolean isSave = false;
        // Wraps the writable database in a read-write connection so that all rows can go through
        // one savepoint.
        AndroidDatabaseConnection connection = new AndroidDatabaseConnection(getWritableDatabase(), true);
        Savepoint savePoint = null;
        try {
            //开始事物
            savePoint = connection.setSavePoint("savepoint");
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // Auto-commit is turned off so the rows wait for the commit below; an empty list still
            // commits and returns true.
            dao.setAutoCommit(connection, false);
            for (T t : cacheList) {
                dao.createOrUpdate(t);
            }
            //提交事务
            connection.commit(savePoint);
            isSave = true;

        } catch (SQLException e) {
            e.printStackTrace();
            // On any failure the savepoint is rolled back and the method returns false; if the
            // rollback itself fails, the error is only printed.
            try {
                //回滚事务
                connection.rollback(savePoint);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return isSave;
    }

    /**
     * 保存列表
     * @return 操作是否成功:数据变化填true
     */
    @Deprecated
    public <T> boolean saveAll(Class<T> cls, List<T> cacheList) {
        //初始化表
        initTable(cls);
        boolean isSave = false;
        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);

            // No transaction is used here: if the third row fails, the first two stay written
            // while the method returns false.
            for (T t : cacheList) {
                dao.createOrUpdate(t);
            }
            isSave = true;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSave;
    }
    /**
     * 清空表
     *
     * @return 操作是否成功:数据变化填true
     */
    public <T> boolean clearTable(Class<T> cls) {
        try {
            // Deletes every row but keeps the table; the logged code is the count that TableUtils
            // reports.
            int code = TableUtils.clearTable(connectionSource, cls);
            log("clearTable code:" + code);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除操作

     * @return 删除条数
     */
    public <T> int delete(Class<T> cls, T cache) {

        int deleted = 0;
        try {

            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // Matches by the entity's id and returns 0 when no row matches; an error returns -1,
            // unlike deleteForLe and deleteForEq, which return 0 on error.
            deleted = dao.delete(cache);
        } catch (SQLException e) {
            e.printStackTrace();
            deleted = -1;
        }
        return deleted;
    }

    /**
     * 查询所有

     * @return List<T> 未找到或查询失败时,返回为null
     */
    public <T> List<T> query(Class<T> cls) {
        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // Returns null only on SQLException, for example when no save has created the table
            // yet; a table with no rows gives an empty list.
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取某一表的Dao

     * @return 失败返回null
     */
    public <T> Dao<T, ?> getClassDao(Class<T> cls) {
        // Stays null if getDao throws, so callers must check before use.
        Dao<T, ?> dao = null;
        try {
            dao = (Dao<T, ?>) getDao(cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * <p/>
     * 查询,只返回第一个遇到的
     * <p/>
     *

     * @return 没找到,或异常则返回null
     */
    public <T> T queryForFirst(Class<T> cls, String key, String value) {

        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // key is a column name; the first row whose column equals value is returned, and with
            // no ordering given, which of several matches comes first is not fixed.
            return dao.queryBuilder().where()
                    .eq(key, value)
                    .queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * <p/>
     * 查询,只返回第一个遇到的
     * <p/>
     *

     * @return 没找到,或异常则返回null
     */
    public <T> T queryForFirst(Class<T> cls, String key, String value, String key2, String value2) {

        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // Both equalities must hold at once; a row matching only key or only key2 is not
            // returned.
            return dao.queryBuilder().where()
                    .eq(key, value).and()
                    .eq(key2, value2)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * 查询,

     * @return 没找到,或异常则返回null
     */
    public <T> List<T> queryForAll(Class<T> cls, String key, Object value) {
        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // Unlike queryForFirst, value is an Object, so numeric columns can be matched without
            // turning them into strings.
            return dao.queryBuilder().where()
                    .eq(key, value)
                    .query();
        } catch (SQLException e) {
            log("queryForAll SQLException:" + e.toString());
            return null;
        }


    }

    /**
     * 查询,某字段应在范围内
     * @return 没找到,或异常则返回null
     */
    public <T> List<T> queryForAll(Class<T> cls, String key, long begin, long end) {
        try {
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            // BETWEEN includes both ends: begin 10 and end 20 match 10, 15 and 20, while a begin
            // greater than end matches nothing.
            return dao.queryBuilder().where()
                    .between(key, begin, end)
                    .query();

        } catch (SQLException e) {
            log("数据库查询异常:" + e.toString());
            return null;
        }
    }

    /**
     * 删除表中小于等于传入数据的
     * @param cls
     * @param key
     * @param value
     * @return 删除成功的条数
     */
    public <T> int deleteForLe(Class<T> cls, String key, Object value) {
        try {
            int rows;
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            DeleteBuilder<T, ?> deleteBuilder = dao.deleteBuilder();
            // Less-or-equal: with value 100, rows holding 100 or 50 are deleted and a row holding
            // 101 stays.
            deleteBuilder.where().le(key, value);
            rows = deleteBuilder.delete();
            return rows;
        } catch (SQLException e) {
            log("数据库删除异常:" + e.toString());
            return 0;
        }
    }

    /**
     * @param cls
     * @param key
     * @param value
     * @return 删除成功的条数
     */
    public <T> int deleteForEq(Class<T> cls, String key, Object value) {
        try {
            int rows;
            Dao<T, ?> dao = (Dao<T, ?>) getDao(cls);
            DeleteBuilder<T, ?> deleteBuilder = dao.deleteBuilder();
            // Deletes every row whose column equals value exactly; returns 0 both when nothing
            // matches and on error.
            deleteBuilder.where().eq(key, value);
            rows = deleteBuilder.delete();
            return rows;
        } catch (SQLException e) {
            log("数据库删除异常:" + e.toString());
            return 0;
        }
    }
}
