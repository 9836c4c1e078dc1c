/*
 * Process-wide singleton that owns one SQLiteDatabaseHelper and puts checked insert, delete,
 * query, update and transaction calls in front of it. creatDataBaseTables must run first: it loads
 * the SQLCipher native libraries, opens or migrates the database, replays the versioned statement
 * list to work out which tables exist, and caches each table's column types in a TableInfoModel.
 * The map-based methods confirm the table exists, build SQL through SQLiteSentenceMakeHelper from
 * that cached column info, and pass it to the helper, while the string-based methods forward the
 * given SQL as it is. Before a helper exists, operations return a helper-is-null result and the
 * transaction methods do nothing.
 */
package com.ixrorio.doublefishrobot.utils.db.database;

import android.content.Context;
import android.util.Log;

import com.ixrorio.doublefishrobot.utils.db.database.bean.SQLiteResult;
import com.ixrorio.doublefishrobot.utils.db.database.bean.SqlInfoModel;
import com.ixrorio.doublefishrobot.utils.db.database.bean.TableInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库管理类
 */
public class SQLiteDatabaseManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SQLiteDatabaseManager instance;
    /**
     * Set only after every setup step succeeds; once true, repeated setup calls do nothing.
     */
    private boolean didCreatDataBase = false;
    /**
     * Null until creatDataBaseTables builds it; every operation below checks it first.
     */
    SQLiteDatabaseHelper sqLiteDatabaseHelper = null;  //数据库操作对象

    //表结构信息（字段信息）
    private TableInfoModel tableInfoModel = new TableInfoModel();

    private SQLiteDatabaseManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static SQLiteDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (SQLiteDatabaseManager.class) {
                if (instance == null) {
                    instance = new SQLiteDatabaseManager();
                }
            }
        }
        return instance;
    }

    public boolean isDidCreatDataBase() {
        return didCreatDataBase;
    }

    /**
     * 创建数据库以及所有表
     *
     * @param context       上下文Context
     * @param dbName        数据库名称
     * @param dbPwd         数据库密码
     * @param version       数据库版本
     * @param sqlInfoModels 建表SQL语句
     * @return 操作成功或失败提示
     */
    public boolean creatDataBaseTables(Context context, String dbName, String dbPwd,
                                 int version, List<SqlInfoModel> sqlInfoModels) {
        // Setup runs once; later calls return true and ignore their arguments. If any step throws,
        // the flag stays false and the next call starts over, building a new helper.
        try {
            if (!didCreatDataBase) {

                // The native libraries have to be loaded before the helper constructor below opens
                // the encrypted database.
                SQLiteDatabase.loadLibs(context);

                // The constructor opens the database and runs the create or upgrade statements; a
                // failing statement surfaces as a RuntimeException caught below.
                sqLiteDatabaseHelper = new SQLiteDatabaseHelper(context, dbName, dbPwd, version, sqlInfoModels);

                // Table names come from replaying the statement list, not from reading the
                // database, and each one's columns are then read from the live schema.
                List<String> allTable = getAllExistTables(sqlInfoModels, version);
                for (String tableName : allTable) {
                    Map<String, Integer> fieldsOfTable = sqLiteDatabaseHelper.getFieldsOfTable(tableName);
                    tableInfoModel.saveFieldsOfTable(tableName, fieldsOfTable);
                }

                didCreatDataBase = true;
            }
        } catch (Exception e) {
            // Every setup failure ends here and is reported to the caller only through the false
            // return value.
            Log.e("SQLiteDatabaseManager", "loadSqlcipherLibs " + e.getMessage());
        }
        return didCreatDataBase;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        // Leaves the helper and the setup flag in place, so later operations use the same helper,
        // which opens the database again with the stored password.
        if (sqLiteDatabaseHelper == null) {
            return;
        }

        sqLiteDatabaseHelper.close();
    }

    /**
     * 返回表信息的字段类型（对象TableInfoModel）
     *
     * @return TableInfoModel对象
     */
    public TableInfoModel getTableInfoModel() {
        // Hands out the shared instance that the map-based operations use to build SQL.
        return tableInfoModel;
    }

    //=================== 数据库添加操作：支持Map和List两种格式==========================

    /**
     * 插入数据
     *
     * @param insertSql 插入sql语句
     * @return SQLiteResult
     */
    public SQLiteResult insertData(String insertSql) {
        // trim makes a whitespace-only statement count as blank.
        if (insertSql == null || "".equals(insertSql.trim())) {
            return SQLiteResult.SqlSentenceError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        // The text is executed as given, so any statement is accepted here, not only inserts.
        return sqLiteDatabaseHelper.execSql(insertSql);
    }

    /**
     * 插入数据
     *
     * @param tableName  表名
     * @param insertData 待插入数据
     * @return SQLiteResult
     */
    public SQLiteResult insertData(String tableName, Map<String, Object> insertData) {
        // Only null and the empty string are rejected here; a name with stray spaces such as "
        // users" fails the existence check below and also returns TableNameError.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        if (insertData == null) {
            return SQLiteResult.SqlInsertDataIsNull();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        // Each map-based call queries sqlite_master again, so a table dropped after setup is
        // caught here.
        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        //制作sql语句
        String insertSql = SQLiteSentenceMakeHelper.makeInsertSql(tableName, tableInfoModel, insertData);

        // The generated statement goes through the same executor as raw SQL, so failures come back
        // as a result rather than an exception.
        return sqLiteDatabaseHelper.execSql(insertSql);
    }

    /**
     * 批量插入数据
     *
     * @param tableName      表名
     * @param insertDataList 待操作数据（多条）
     * @return SQLiteResult
     */
    public SQLiteResult insertData(String tableName, List<Map<String, Object>> insertDataList) {
        // Builds one statement per map and runs them all in one transaction, so the batch is
        // all-or-nothing.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        // An empty list is rejected here rather than opening an empty transaction.
        if (insertDataList == null || insertDataList.size() == 0) {
            return SQLiteResult.SqlInsertDataIsNull();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        //制作SQL语句集合
        List<String> sqlList = SQLiteSentenceMakeHelper.makeInsertSql(tableName, tableInfoModel, insertDataList);

        SQLiteResult result;

        // The helper's execSql reopens the same writable database, so each insert joins the
        // transaction begun here.
        try {
            //开启事务
            sqLiteDatabaseHelper.beginTransaction();
            //插入多条数据
            for (String sql : sqlList) {
                result = sqLiteDatabaseHelper.execSql(sql);
                if (!result.isSuccess()) {
                    // Returning here skips setTransactionSuccessful, so endTransaction in finally
                    // rolls back the inserts already made, and the caller gets the failing
                    // statement's result.
                    return result;
                }
            }
            //设置事务执行成功
            sqLiteDatabaseHelper.setTransactionSuccessful();

            result = SQLiteResult.SqlExecuteSuccess();
        } catch (Exception e) {
            Log.e("SQLiteDatabaseManager", "insertData " + e.getMessage());
            // An exception also leaves the transaction unmarked, so the finally block rolls back
            // the whole batch.
            result = new SQLiteResult(false, e.getMessage());
        } finally {
            //结束事务
            sqLiteDatabaseHelper.endTransaction();
        }

        return result;
    }

    //===================== 数据库删除操作 ========================

    /**
     * 删除数据
     *
     * @param deleteSql 删除sql语句
     * @return SQLiteResult
     */
    public SQLiteResult deleteData(String deleteSql) {
        // As with inserts, blank text is rejected and anything else is executed as given.
        if (deleteSql == null || "".equals(deleteSql.trim())) {
            return SQLiteResult.SqlSentenceError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        return sqLiteDatabaseHelper.execSql(deleteSql);
    }

    /**
     * 删除数据
     *
     * @param tableName  表名
     * @param deleteData 删除条件（条件为key为字段名）
     * @return SQLiteResult
     */
    public SQLiteResult deleteData(String tableName, Map<String, Object> deleteData) {
        // deleteData is not checked for null here; it goes to the SQL builder as it was passed.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        String deleteSql = SQLiteSentenceMakeHelper.makeDeleteSql(tableName, tableInfoModel, deleteData);

        return sqLiteDatabaseHelper.execSql(deleteSql);
    }


    //===================== 数据库查询操作 ========================

    /**
     * 统计数量
     *
     * @param tableName 表名
     * @param whereData 条件（key为字段名）
     * @return SQLiteResult
     */
    public SQLiteResult queryCount(String tableName, Map<String, Object> whereData) {
        // The generated count query goes to the helper, which reads the first column of the first
        // row into the result.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        String queryCountSql = SQLiteSentenceMakeHelper.makeQueryCountSql(tableName, tableInfoModel, whereData);

        return sqLiteDatabaseHelper.queryCount(queryCountSql);
    }

    /**
     * 统计数量
     *
     * @param queryCountSql sql语句
     * @return SQLiteResult
     */
    public SQLiteResult queryCount(String queryCountSql) {
        // The statement is expected to return the count in its first column, since only that value
        // is read.
        if (queryCountSql == null || "".equals(queryCountSql.trim())) {
            return SQLiteResult.SqlSentenceError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        return sqLiteDatabaseHelper.queryCount(queryCountSql);
    }

    /**
     * 查询数据
     *
     * @param querySql sql语句
     * @return SQLiteResult
     */
    public SQLiteResult queryData(String querySql) {
        // Rows come back as maps keyed by column name, with the first row also available on its
        // own.
        if (querySql == null || "".equals(querySql.trim())) {
            return SQLiteResult.SqlSentenceError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        return sqLiteDatabaseHelper.queryData(querySql);
    }

    /**
     * 查询数据
     *
     * @param tableName 表名
     * @param whereData 条件（key为字段名）
     * @return SQLiteResult
     */
    public SQLiteResult queryData(String tableName, Map<String, Object> whereData) {
        // whereData is handed to the SQL builder together with the cached column info for the
        // table.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        String querySql = SQLiteSentenceMakeHelper.makeQuerySql(tableName, tableInfoModel, whereData);

        return sqLiteDatabaseHelper.queryData(querySql);
    }

    //===================== 数据库修改操作 ========================

    /**
     * 更新数据
     *
     * @param updateSql sql语句
     * @return SQLiteResult
     */
    public SQLiteResult updateData(String updateSql) {
        // Blank text is rejected; any other statement is executed as given.
        if (updateSql == null || "".equals(updateSql.trim())) {
            return SQLiteResult.SqlSentenceError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        return sqLiteDatabaseHelper.execSql(updateSql);
    }

    /**
     * 更新数据
     *
     * @param tableName  表名
     * @param updateData 修改的数据内容
     * @param whereData  条件（key为字段名）
     * @return SQLiteResult
     */
    public SQLiteResult updataData(String tableName, Map<String, Object> updateData, Map<String, Object> whereData) {
        // Both maps are passed to the SQL builder as given; only the table name and its existence
        // are checked here.
        if (tableName == null || "".equals(tableName)) {
            return SQLiteResult.TableNameError();
        }

        if (sqLiteDatabaseHelper == null) {
            return SQLiteResult.SqLiteDatabaseHelperIsNull();
        }

        boolean existTable = sqLiteDatabaseHelper.isExistTable(tableName);
        if (!existTable) {
            return SQLiteResult.TableNameError();
        }

        String updateSql = SQLiteSentenceMakeHelper.makeUpdateSql(tableName, tableInfoModel, updateData, whereData);

        return sqLiteDatabaseHelper.execSql(updateSql);
    }


    //===================== 数据库中所有表 ========================

    /**
     * 获取所有已存在的表的表名
     *
     * @param sqlInfoModels 建表SQL语句相关信息
     * @param version       版本号
     * @return 表名列表
     */
    private List<String> getAllExistTables(List<SqlInfoModel> sqlInfoModels, int version) {

        // Replays the statements up to the given version in list order to track table names. With
        // version 3 and the steps add a (1), add b (2), rename a to c (3), drop b (4), the list
        // goes [a], [a, b], [b, c], and the drop is skipped, giving [b, c].
        List<String> tables = new ArrayList<>();

        if (sqlInfoModels == null || sqlInfoModels.size() == 0) {
            return tables;
        }

        for (SqlInfoModel sqlInfoModel : sqlInfoModels) {

            if (sqlInfoModel.getVersion() > version) {
                continue;
            }

            SqlInfoModel.SqlOperateType operateType = sqlInfoModel.getOperateType();
            String tableName = sqlInfoModel.getTableName();

            // A null operation type makes this switch throw, which creatDataBaseTables catches,
            // leaving setup unfinished.
            switch (operateType) {
                case ADD_TABLE:
                    tables.add(tableName);
                    break;
                case DELETE_TABLE:
                    // remove deletes only the first match, so a name added twice stays listed once
                    // after a single drop.
                    tables.remove(tableName);
                    break;
                case ALTER_TABLENAME:
                    String oldTableName = sqlInfoModel.getOldTableName();
                    tables.remove(oldTableName);
                    tables.add(tableName);
                    break;
                // Any other operation type leaves the list as it is.
                default:
                    break;
            }
        }
        return tables;
    }


    //===================== 开启事务 ========================

    /**
     * 开启事务-增删改操作
     */
    public void beginTransaction() {

        // Without a helper these transaction calls return silently, so callers get no sign that no
        // transaction was started.
        if (sqLiteDatabaseHelper == null) {
            return;
        }

        sqLiteDatabaseHelper.beginTransaction();
    }

    /**
     * 事务执行成功，进行提交
     * 不调用此方法，事务会被回滚
     */
    public void setTransactionSuccessful() {

        if (sqLiteDatabaseHelper == null) {
            return;
        }

        // Only takes effect at endTransaction; if it is skipped, that end rolls the work back.
        sqLiteDatabaseHelper.setTransactionSuccessful();
    }

    /**
     * 结束事务
     */
    public void endTransaction() {

        if (sqLiteDatabaseHelper == null) {
            return;
        }

        // Pair with beginTransaction, typically in a finally block, so a failed step still ends
        // the transaction.
        sqLiteDatabaseHelper.endTransaction();
    }

}
