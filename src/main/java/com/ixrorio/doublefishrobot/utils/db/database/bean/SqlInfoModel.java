/*
 * Describes one schema change for a table: its name, the SQL to run, the version it belongs to and
 * the kind of change, with a separate old table name. The fields are read and written only through
 * getters and setters. The two-argument constructor leaves the version at 1 and the kind at
 * ADD_TABLE, so other changes need the four-argument form or the setters.
 */
package com.ixrorio.doublefishrobot.utils.db.database.bean;

public class SqlInfoModel {

    private SqlInfoModel() {};

    /**
     * 数据库操作类型
     */
    public enum SqlOperateType {
        /**
         * 添加表格
         */
        ADD_TABLE,
        /**
         * 删除表格
         */
        DELETE_TABLE,
        /**
         * 修改表格字段
         */
        UPDATE_TABLE,
        /**
         * 修改表格名
         */
        ALTER_TABLENAME
    };

    public SqlInfoModel(String tableName, String sqlString) {
        mTableName = tableName;
        mSqlString = sqlString;
    }

    /**
     * Sets every field except the old table name, which only setOldTableName fills.
     */
    public SqlInfoModel(String tableName, String sqlString, int version, SqlOperateType operateType) {
        mTableName = tableName;
        mSqlString = sqlString;
        mVersion = version;
        mOperateType = operateType;
    }

    /**
     * 版本
     */
    private int mVersion = 1;
    public int getVersion() {
        return mVersion;
    }
    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * 表名
     */
    private String mTableName;
    public void setTableName(String mTableName) {
        this.mTableName = mTableName;
    }
    public String getTableName() {
        return mTableName;
    }

    /**
     * 创建表的Sql
     */
    private String mSqlString;
    public String getSqlString() {
        return mSqlString;
    }
    public void setSqlString(String mSqlString) {
        this.mSqlString = mSqlString;
    }

    /**
     * 数据库操作类型
     */
    private SqlOperateType mOperateType = SqlOperateType.ADD_TABLE;
    public void setOperateType(SqlOperateType operateType) {
        mOperateType = operateType;
    }
    public SqlOperateType getOperateType() {
        return mOperateType;
    }

    /**
     * 老表格名
     */
    private String mOldTableName;
    /**
     * No constructor sets the old name, so it stays null until this setter is called.
     */
    public void setOldTableName(String oldTableName) {
        mOldTableName = oldTableName;
    }
    public String getOldTableName() {
        return mOldTableName;
    }
}
