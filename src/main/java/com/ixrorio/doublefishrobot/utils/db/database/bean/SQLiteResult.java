/*
 * Carries the outcome of a database call back to its caller: a success flag fixed at construction,
 * plus an optional error message, affected-row count, single-row map and multi-row list. The
 * static factories build the common cases. Each failure factory pairs a false flag with one of the
 * SQLiteTips messages, so callers can test isSuccess() and then read getErrorMsg() for the reason.
 */
package com.ixrorio.doublefishrobot.utils.db.database.bean;

import java.util.List;
import java.util.Map;

public class SQLiteResult {
    public SQLiteResult(boolean isSuccess) {
        mIsSuccess = isSuccess;
    }

    public SQLiteResult(boolean isSuccess, String errorMsg) {
        mIsSuccess = isSuccess;
        mErrorMsg = errorMsg;
    }

    public SQLiteResult(boolean isSuccess, int count) {
        mIsSuccess = isSuccess;
        mCount = count;
    }

    public SQLiteResult(boolean isSuccess, Map<String, Object> data, List<Map<String, Object>> list) {
        mIsSuccess = isSuccess;
        mData = data;
        mList = list;
    }

    public SQLiteResult(boolean isSuccess, int count, Map<String, Object> data, List<Map<String, Object>> list) {
        mIsSuccess = isSuccess;
        mCount = count;
        mData = data;
        mList = list;
    }

    /**
     * Private, so code outside the class must use a constructor or factory that names the success
     * flag, which has no setter afterwards.
     */
    private SQLiteResult() {}

    /**
     * Sql是否成功执行
     */
    private boolean mIsSuccess;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    /**
     * 影响行数
     */
    private int mCount = 0;

    public void setCount(int count) {
        this.mCount = count;
    }

    /**
     * Stays 0 unless a count constructor or setCount sets it, so a failure result reads as zero
     * rows.
     */
    public int getCount() {
        return mCount;
    }

    /**
     * 错误信息
     */
    private String mErrorMsg = null;

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * 查询返回数据
     */
    private Map<String, Object> mData = null;

    public void setData(Map<String, Object> mData) {
        this.mData = mData;
    }

    /**
     * Null unless a query constructor or setData filled it, and the same holds for getList, so
     * callers must check for null rather than for an empty map or list.
     */
    public Map<String, Object> getData() {
        return mData;
    }

    /**
     * 查询列表返回数据
     */
    private List<Map<String, Object>> mList = null;

    public void setList(List<Map<String, Object>> mList) {
        this.mList = mList;
    }

    public List<Map<String, Object>> getList() {
        return mList;
    }


    /**
     * This is the only factory that reports success, and it carries no count, data or list.
     */
    public static SQLiteResult SqlExecuteSuccess() {
        return new SQLiteResult(true);
    }
    public static SQLiteResult SqLiteDatabaseIsNull() {
        return new SQLiteResult(false, SQLiteTips.SqLiteDatabaseIsNull);
    }
    public static SQLiteResult SqLiteDatabaseHelperIsNull() {
        return new SQLiteResult(false, SQLiteTips.SqLiteDatabaseHelperIsNull);
    }
    public static SQLiteResult SqLiteDatabaseCursorIsNull() {
        return new SQLiteResult(false, SQLiteTips.SqLiteDatabaseCursorIsNull);
    }
    public static SQLiteResult SqlSentenceError() {
        return new SQLiteResult(false, SQLiteTips.SqlSentenceError);
    }
    public static SQLiteResult TableNameError() {
        return new SQLiteResult(false, SQLiteTips.TableNameError);
    }
    public static SQLiteResult SqlInsertDataIsNull() {
        return new SQLiteResult(false, SQLiteTips.SqlInsertDataIsNull);
    }
}
