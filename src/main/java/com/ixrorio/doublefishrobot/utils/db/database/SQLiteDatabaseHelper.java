/*
 * Opens an SQLCipher database with a password and builds or migrates its schema from a list of
 * versioned SQL statements. The constructor stores the password, target version and statement
 * list, then opens the database for writing at once, so the library runs onCreate for a new file
 * or onUpgrade for an older one. Both callbacks run their chosen statements in one transaction and
 * rethrow on the first failure, so nothing from that run is committed. The public methods reopen
 * the database with the stored password on each call and report outcomes as SQLiteResult values
 * rather than exceptions, and row queries come back as maps keyed by column name.
 */
package com.ixrorio.doublefishrobot.utils.db.database;

import android.content.Context;
import android.util.Log;

import com.ixrorio.doublefishrobot.utils.db.database.bean.SQLiteResult;
import com.ixrorio.doublefishrobot.utils.db.database.bean.SqlInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLiteDatabase帮助类
 */
public class SQLiteDatabaseHelper extends SQLiteOpenHelper {

    //数据库密码
    private String mDbPwd;
    //数据库版本
    private int mVersion;
    //建表SQL语句信息
    private List<SqlInfoModel> mSqlInfoModels;

    public SQLiteDatabaseHelper(Context context, String dbName, String dbPwd, int version, List<SqlInfoModel> sqlInfoModels) {
        super(context, dbName, null, version);

        // These fields must be assigned before the database is opened below, because onCreate and
        // onUpgrade run inside that open and read the statement list and the version.
        this.mDbPwd = dbPwd;
        this.mVersion = version;
        this.mSqlInfoModels = sqlInfoModels;

        //初次创建数据库
        getWritableDatabase(dbPwd);
    }

    /**
     * Runs, in list order, every statement whose version is at or below the target version; for
     * target 3 and statements tagged 1, 2 and 4, the first two run and the last is skipped.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // With no statements the callback returns before starting a transaction, so the new
        // database is left without tables.
        if (mSqlInfoModels == null || mSqlInfoModels.size() == 0) {
            return;
        }

        sqLiteDatabase.beginTransaction();
        try {
            for (SqlInfoModel sqlInfoModel : mSqlInfoModels) {
                if (sqlInfoModel.getVersion() > mVersion) {
                    continue;
                }
                String sqlString = sqlInfoModel.getSqlString();
                SQLiteResult result = execSql(sqLiteDatabase, sqlString);
                if (!result.isSuccess()) {
                    // A failed statement is turned into an exception so control leaves the loop
                    // before setTransactionSuccessful and the transaction is rolled back.
                    throw new SQLException(result.getErrorMsg(), null);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLiteDatabaseHelper", "creat_tables " + e.getMessage());
            // Rethrowing makes the open in the constructor fail, so a half-built schema is never
            // handed out.
            throw new RuntimeException(e);
        } finally {
            // Commits if setTransactionSuccessful was reached, otherwise rolls back every
            // statement run in this callback.
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Runs only statements newer than the file's version and no newer than the target, in list
     * order; going from 2 to 4 with statements tagged 1 to 5 runs those tagged 3 and 4. The target
     * is the same version number passed to the superclass.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (mSqlInfoModels == null || mSqlInfoModels.size() == 0) {
            return;
        }

        sqLiteDatabase.beginTransaction();
        try {
            for (SqlInfoModel sqlInfoModel : mSqlInfoModels) {
                if (sqlInfoModel.getVersion() > oldVersion && sqlInfoModel.getVersion() <= mVersion) {
                    String sqlString = sqlInfoModel.getSqlString();
                    SQLiteResult result = execSql(sqLiteDatabase, sqlString);
                    if (!result.isSuccess()) {
                        throw new SQLException(result.getErrorMsg(), null);
                    }
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("SQLiteDatabaseHelper", "onUpgrade " + e.getMessage());
            // As in onCreate, the rethrow rolls back the whole upgrade and makes the open fail, so
            // the file keeps its old version and the upgrade is attempted again on the next open.
            throw new RuntimeException(e);
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Works on the database handed to a callback instead of reopening it, because the open that
     * triggered the callback has not finished yet. Only SQLException is turned into a failed
     * result carrying its message.
     */
    private SQLiteResult execSql(SQLiteDatabase sqLiteDatabase, String sql) {
        if (sqLiteDatabase == null) {
            return SQLiteResult.SqLiteDatabaseIsNull();
        }
        try {
            sqLiteDatabase.execSQL(sql);
            return SQLiteResult.SqlExecuteSuccess();
        } catch (SQLException e) {
            Log.e("SQLiteDatabaseHelper", "execSql " + e.getMessage());
            return new SQLiteResult(false, e.getMessage());
        }
    }

    /******************************************************************************/

    /**
     * 执行SQL语句
     *
     * @param sql sql语句
     * @return SQLiteResult 操作结果
     */
    public SQLiteResult execSql(String sql) {
        // getWritableDatabase returns the helper's already open database when there is one, so
        // statements run here share a transaction started through beginTransaction.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase(mDbPwd);
        if (sqLiteDatabase == null) {
            return SQLiteResult.SqLiteDatabaseIsNull();
        }

        try {
            sqLiteDatabase.execSQL(sql);
            return SQLiteResult.SqlExecuteSuccess();
        } catch (SQLException e) {
            Log.e("SQLiteDatabaseHelper", "execSql " + e.getMessage());
            return new SQLiteResult(false, e.getMessage());
        }
    }

    /**
     * 执行SQL语句-查询数量
     *
     * @param sql sql语句
     * @return SQLiteResult 操作结果
     */
    public SQLiteResult queryCount(String sql) {
        // Reads the first column of the first row as an int, so the SQL is expected to be a
        // count-style query; a query that returns no rows yields a successful result with count 0.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(mDbPwd);
        if (sqLiteDatabase == null) {
            return SQLiteResult.SqLiteDatabaseIsNull();
        }

        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor == null) {
                return SQLiteResult.SqLiteDatabaseCursorIsNull();
            }
            int count = 0;
            // The break means at most one row is read even if the query returns more.
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
                break;
            }

            // Closing here and guarding in finally means the cursor is closed exactly once on both
            // the normal and the exception path.
            cursor.close();
            return new SQLiteResult(true, count);

        } catch (Exception e) {
            Log.e("SQLiteDatabaseHelper", "queryCount " + e.getMessage());
            return new SQLiteResult(false, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 执行SQL语句-查询数据
     *
     * @param sql sql语句
     * @return SQLiteResult 操作结果
     */
    public SQLiteResult queryData(String sql) {
        // Turns every row into a column-to-value map. A successful result carries the first row on
        // its own plus the full list, and a query with no rows gives a plain success result with
        // neither.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase(mDbPwd);
        if (sqLiteDatabase == null) {
            return SQLiteResult.SqLiteDatabaseIsNull();
        }

        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor == null) {
                return SQLiteResult.SqLiteDatabaseCursorIsNull();
            }

            List<Map<String, Object>> resultList = new ArrayList<>();

            // 获得列数
            int count = cursor.getColumnCount();
            // The column count is read once above and reused for every row.
            while (cursor.moveToNext()) {    // 移动到下一行
                Map<String, Object> map = makeQueryDataItem(cursor, count);
                resultList.add(map);
            }
            cursor.close();

            SQLiteResult queryResult;
            if (resultList.size() > 0) {
                queryResult = new SQLiteResult(true, resultList.get(0), resultList);
            } else {
                queryResult = new SQLiteResult(true);
            }
            return queryResult;
        } catch (Exception e) {
            Log.e("SQLiteDatabaseHelper", "queryCount " + e.getMessage());
            return new SQLiteResult(false, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    //封装查询结果条目
    private Map<String, Object> makeQueryDataItem(Cursor cursor, int count) {
        // Picks the getter by each cell's storage type in the current row, so the same column can
        // yield a Long in one row and a String in another. SQL NULL is stored as a present key
        // with a null value; a later column with a duplicate name overwrites an earlier one; a
        // type code outside the five checked leaves the column out.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String key = cursor.getColumnName(i);
            //获取数据类型
            int type = cursor.getType(i);
            if (type == Cursor.FIELD_TYPE_NULL) {
                map.put(key, null);
            } else if (type == Cursor.FIELD_TYPE_INTEGER) {  //long类型
                long da = cursor.getLong(i);
                map.put(key, da);
            } else if (type == Cursor.FIELD_TYPE_FLOAT) {//double类型
                double da = cursor.getDouble(i);
                map.put(key, da);
            } else if (type == Cursor.FIELD_TYPE_STRING) {
                String da = cursor.getString(i);
                map.put(key, da);
            } else if (type == Cursor.FIELD_TYPE_BLOB) {
                byte[] da = cursor.getBlob(i);
                map.put(key, da);
            }
        }
        return map;
    }

    /**
     * 开启事务-增删改操作
     */
    public void beginTransaction() {
        // Must be followed by endTransaction; setTransactionSuccessful in between decides whether
        // that end commits or rolls back.
        SQLiteDatabase writableDatabase = getWritableDatabase(mDbPwd);
        writableDatabase.beginTransaction();
    }

    /**
     * 事务执行成功，进行提交
     * 在endTransaction之前调用此方法
     * 不调用此方法，事务会被回滚
     */
    public void setTransactionSuccessful() {
        // Only marks the transaction; the commit itself happens in endTransaction.
        SQLiteDatabase writableDatabase = getWritableDatabase(mDbPwd);
        writableDatabase.setTransactionSuccessful();
    }

    /**
     * 结束事务
     */
    public void endTransaction() {
        // Without a prior setTransactionSuccessful this rolls back everything since
        // beginTransaction.
        SQLiteDatabase writableDatabase = getWritableDatabase(mDbPwd);
        writableDatabase.endTransaction();
    }

    /**
     * 检测表是否存在
     *
     * @param tableName 表名
     * @return 是否存在
     */
    public boolean isExistTable(String tableName) {
        // A null or empty name returns false without touching the database.
        if (tableName == null || tableName.equals("")) {
            return false;
        }

        Cursor cursor = null;
        boolean isExist = false;
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(mDbPwd);
            // The name is bound as a parameter and matched against sqlite_master entries of type
            // table, so views and indexes with that name do not count.
            String sql = "select count(*) from sqlite_master where type='table' and name = ?";
            cursor = readableDatabase.rawQuery(sql, new String[]{tableName});
            // If the cursor is null or has no row, the result stays false.
            if (cursor != null && cursor.moveToNext()) {
                int count = cursor.getInt(0);
                isExist = count > 0;
                cursor.close();
            }
            return isExist;
        } catch (Exception e) {
            Log.e("SQLiteDatabaseHelper", "isExistTable " + e.getMessage());
            // Any exception yields the value determined so far, which is false unless the count
            // had already been read.
            return isExist;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 查询表中所有字段
     *
     * @param tableName 表名
     * @return key为字段名，value为字段类型
     */
    public Map<String, Integer> getFieldsOfTable(String tableName) {
        Map<String, Integer> fieldsMap = new HashMap<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase(mDbPwd);
            if (readableDatabase == null) {
                // Returns null only when no database could be obtained; the error path below still
                // returns the map.
                return null;
            }
            cursor = readableDatabase.rawQuery(String.format("PRAGMA table_info(%s);", tableName), null);
            while (cursor.moveToNext()) {
                //字段名称
                String fieldName = cursor.getString(cursor.getColumnIndex("name"));
                //字段类型
                String fieldFalg = cursor.getString(cursor.getColumnIndex("type"));
                // Upper-casing lets declarations such as integer or text match; something like
                // VARCHAR(20), or an empty declared type, matches no case and becomes -1.
                fieldFalg = fieldFalg.toUpperCase();
                //字段类型名称转换为Cursor类型码，未知类型为-1
                int typeCode;
                switch (fieldFalg) {
                    case "INTEGER":
                        typeCode = Cursor.FIELD_TYPE_INTEGER;
                        break;
                    case "BLOB":
                        typeCode = Cursor.FIELD_TYPE_BLOB;
                        break;
                    case "NULL":
                        typeCode = Cursor.FIELD_TYPE_NULL;
                        break;
                    case "REAL":
                        typeCode = Cursor.FIELD_TYPE_FLOAT;
                        break;
                    case "TEXT":
                        typeCode = Cursor.FIELD_TYPE_STRING;
                        break;
                    default:
                        typeCode = -1;
                        break;
                }
                // Every code passes through unchanged except -1, which is stored as
                // FIELD_TYPE_STRING, so VARCHAR(20) ends up recorded as a string column.
                switch (typeCode) {
                    case Cursor.FIELD_TYPE_NULL:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_NULL);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_INTEGER);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_FLOAT);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_STRING);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_BLOB);
                        break;
                    default:
                        fieldsMap.put(fieldName, Cursor.FIELD_TYPE_STRING);
                        break;
                }
            }
            cursor.close();
        } catch (Exception e) {
            // On an exception mid-read, the columns collected before it are still returned.
            Log.e("SQLiteDatabaseHelper", "getFieldsOfTable " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return fieldsMap;
    }

}
