/*
 * Holds the fixed messages that the SQLiteResult failure factories store in a result, so callers
 * can compare getErrorMsg() against these constants to tell the failures apart.
 */
package com.ixrorio.doublefishrobot.utils.db.database.bean;

public class SQLiteTips {
    public static final String SqLiteDatabaseIsNull = "SqLiteDatabase is null";
    public static final String SqLiteDatabaseHelperIsNull = "SqLiteDatabaseHelper is null";
    public static final String SqLiteDatabaseCursorIsNull = "SqLiteDatabase cursor is null";
    public static final String SqlSentenceError = "SqlSentenceError";
    public static final String TableNameError = "TableNameError";
    public static final String SqlInsertDataIsNull = "Sql InsertData Is Null";
}
