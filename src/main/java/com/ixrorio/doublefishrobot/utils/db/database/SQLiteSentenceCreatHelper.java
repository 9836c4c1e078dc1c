/*
 * Holds the app database's fixed schema: the five table names, a CREATE TABLE statement for each,
 * plus the database file name, version number and the string dbPwd returns. getSqlInfoModelList
 * pairs each name with its CREATE statement in SqlInfoModel objects and builds that list once per
 * instance. dbPath places the database file inside the app's private files directory from the
 * given Context. Every table has a t_id INTEGER PRIMARY KEY and an updateTime column that defaults
 * to the local time the row was inserted.
 */
package com.ixrorio.doublefishrobot.utils.db.database;

import android.content.Context;

import com.ixrorio.doublefishrobot.utils.db.database.bean.SqlInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的创建句子集合
 */
public class SQLiteSentenceCreatHelper {
    /**
     * Public so other code can pass these names to the statement builders, which look up column
     * types by table name.
     */
    public static final String TABLE_BIND_DEVICE = "table_bind_device";
    public static final String TABLE_APP_INFO = "table_app_info";
    public static final String TABLE_FIRMWARE_INFO = "table_firmware_info";
    public static final String TABLE_CUSTOM_MODEL = "table_custom_model";
    public static final String TABLE_VIDEO_LIST = "table_video_list";

    /**
     * SQLite's datetime('now', 'localtime') default fills updateTime with local rather than UTC
     * time when an insert omits the column.
     */
    private final String TABLE_BIND_DEVICE_CREATE = "CREATE TABLE " + TABLE_BIND_DEVICE + " (t_id INTEGER PRIMARY KEY," +
            "name TEXT," +
            "deviceType INTEGER DEFAULT(0)," +
            "alias TEXT," +
            "mac TEXT," +
            "updateTime TIMESTAMP DEFAULT(datetime('now', 'localtime'))); ";

    private final String TABLE_APP_INFO_CREATE = "CREATE TABLE " + TABLE_APP_INFO + " (t_id INTEGER PRIMARY KEY," +
            "client INTEGER DEFAULT(0)," +
            "client_name TEXT," +
            "ver TEXT," +
            "path TEXT," +
            "updateTime TIMESTAMP DEFAULT (datetime('now', 'localtime'))); ";

    private final String TABLE_FIRMWARE_INFO_CREATE = "CREATE TABLE " + TABLE_FIRMWARE_INFO + " (t_id INTEGER PRIMARY KEY," +
            "model INTEGER DEFAULT(0)," +
            "size INTEGER," +
            "ver TEXT," +
            "path TEXT," +
            "hash TEXT," +
            "updateTime TIMESTAMP DEFAULT(datetime('now', 'localtime'))); ";

    /**
     * difficulty defaults to 99 while the other integer columns here default to 0.
     */
    private final String TABLE_CUSTOM_MODEL_CREATE = "CREATE TABLE " + TABLE_CUSTOM_MODEL + " (t_id INTEGER PRIMARY KEY," +
            "mode INTEGER DEFAULT(0), " +
            "model INTEGER DEFAULT(0), " +
            "difficulty INTEGER DEFAULT(99)," +
            "name TEXT," +
            "script TEXT," +
            "updateTime TIMESTAMP DEFAULT(datetime('now', 'localtime'))); ";


    /**
     * time is REAL, the one floating-point column in the schema; desc is quoted by neither this
     * statement nor the builders.
     */
    private final String TABLE_VIDEO_LIST_CREATE = "CREATE TABLE " + TABLE_VIDEO_LIST + " (t_id INTEGER PRIMARY KEY," +
            "name TEXT," +
            "code TEXT," +
            "isHD INTEGER," +
            "isExistVideo INTEGER DEFAULT(0)," +
            "ver TEXT," +
            "time REAL," +
            "size INTEGER," +
            "url TEXT," +
            "localPath TEXT," +
            "tempPath TEXT, " +
            "desc TEXT, " +
            "updateTime TIMESTAMP DEFAULT(datetime('now', 'localtime')));";

    /**
     * Stays null until the first getSqlInfoModelList call, then holds the cached list.
     */
    private List<SqlInfoModel> sqlInfoModelList = null;


    public List<SqlInfoModel> getSqlInfoModelList() {
        // Later calls return the same list instance, so changes a caller makes to it are seen by
        // every later caller.
        if (sqlInfoModelList != null) {
            return sqlInfoModelList;
        }

        sqlInfoModelList = new ArrayList<>();

        // Tables are listed in creation order: bind device, app info, firmware, custom model,
        // video list.
        SqlInfoModel sqlInfoModel_bind_device = new SqlInfoModel(TABLE_BIND_DEVICE, TABLE_BIND_DEVICE_CREATE);
        sqlInfoModelList.add(sqlInfoModel_bind_device);
        SqlInfoModel sqlInfoModel_app_info = new SqlInfoModel(TABLE_APP_INFO, TABLE_APP_INFO_CREATE);
        sqlInfoModelList.add(sqlInfoModel_app_info);
        SqlInfoModel sqlInfoModel_firmware = new SqlInfoModel(TABLE_FIRMWARE_INFO, TABLE_FIRMWARE_INFO_CREATE);
        sqlInfoModelList.add(sqlInfoModel_firmware);
        SqlInfoModel customModelSqlInfoModel = new SqlInfoModel(TABLE_CUSTOM_MODEL, TABLE_CUSTOM_MODEL_CREATE);
        sqlInfoModelList.add(customModelSqlInfoModel);

        SqlInfoModel sqlInfoModel_video_list = new SqlInfoModel(TABLE_VIDEO_LIST, TABLE_VIDEO_LIST_CREATE);
        sqlInfoModelList.add(sqlInfoModel_video_list);

        return sqlInfoModelList;
    }


    /**
     * Joins the files directory and DB_NAME with "/", giving <filesDir>/df_robot.db.
     */
    public String dbPath(Context ctx) {
        return makeDatabaseDir(ctx) + "/" + DB_NAME;
    }

    private static final String DB_NAME = "df_robot.db";
    /**
     * Schema version that getDbVersion reports.
     */
    private static final int dbVersion = 1;

    /**
     * 获取数据库存储路径
     *
     * @param ctx
     * @return
     */
    private String makeDatabaseDir(Context ctx) {
        //data文件夹
        return ctx.getFilesDir().toString();
    }

    private static final String DB_PWD = "<DB_PASSWORD>";


    /**
     * Returns DB_PWD unchanged.
     */
    public String dbPwd() {
        return DB_PWD;
    }

    public int getDbVersion() {
        return dbVersion;
    }
}
