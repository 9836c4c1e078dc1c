/*
 * Builds whole SQLite statements from a table name and a map of column names to values: SELECT,
 * SELECT count(*), INSERT, DELETE and UPDATE. Column types come from
 * TableInfoModel.getFieldsOfTable(tablename), a name-to-Cursor-type map. Keys that are not columns
 * of that table are skipped in INSERT and UPDATE SET lists. WHERE clauses are delegated to
 * SQLiteSentencMakeUtil.makeQueryWhere, and text is escaped by sqliteEscape, which that class also
 * calls, so both classes quote text the same way.
 */
package com.ixrorio.doublefishrobot.utils.db.database;

import android.database.Cursor;

import com.ixrorio.doublefishrobot.utils.db.database.bean.TableInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 句子生成工具类
 */
public class SQLiteSentenceMakeHelper {

    /**
     * 生成查询的数量句子
     *
     * @param tablename
     * @param tableInfoModel
     * @param jsonparam
     * @return
     */
    public static String makeQueryCountSql(String tablename, TableInfoModel tableInfoModel, Map<String, Object> jsonparam) {
        // An empty or null filter map makes makeQueryWhere return " ", so this counts every row.
        String sql = "SELECT count(*) from " + tablename + SQLiteSentencMakeUtil.makeQueryWhere(tableInfoModel.getFieldsOfTable(tablename), jsonparam);
        return sql;
    }


    public static String makeQuerySql(String tablename, TableInfoModel tableInfoModel, Map<String, Object> jsonparam) {
        String sql = "SELECT * from " + tablename + SQLiteSentencMakeUtil.makeQueryWhere(tableInfoModel.getFieldsOfTable(tablename), jsonparam);
        return sql;
    }

    /**
     * Keys and values are appended in the same pass over the map, so their positions always line
     * up.
     */
    public static String makeInsertSql(String tablename, TableInfoModel tableInfoModel, Map<String, Object> jsonparam) {
        StringBuilder sql = new StringBuilder();
        StringBuilder sql_key = new StringBuilder();
        StringBuilder sql_value = new StringBuilder();
        Iterator<String> iterator = jsonparam.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int type = getFieldType(tableInfoModel.getFieldsOfTable(tablename), key);
            // Unknown columns are dropped, so they neither appear in the statement nor cause an
            // error.
            if (type == Cursor.FIELD_TYPE_NULL) {
                continue;
            } else if (type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT) {//number类型的不加单引符号，text类类型的加单引符号
                sql_key.append(key).append(",");
                // A null numeric value becomes the literal null, storing NULL in that column.
                sql_value.append(numericLiteral(jsonparam.get(key))).append(",");
            } else {
                // A null text value is skipped, so the column keeps its table default.
                if (jsonparam.get(key) == null) {
                    continue;
                }

                // Text columns need String values; anything else throws ClassCastException here.
                String value = sqliteEscape((String) jsonparam.get(key));

                sql_key.append(key).append(",");
                sql_value.append("'").append(value).append("',");
            }
        }

        String s = sql_key.toString();
        s = s.length() > 0 ? s.substring(0, s.length() - 1) : s;

        String ss = sql_value.toString();
        ss = ss.length() > 0 ? ss.substring(0, ss.length() - 1) : ss;

        // Example: {name:"O'Neil", deviceType:2} on table_bind_device gives INSERT INTO
        // table_bind_device(name,deviceType) values ('O''Neil',2); in map iteration order. When no
        // key matches a column the list is empty: "()".
        sql.append("INSERT INTO ").append(tablename).append("(").append(s).append(") values ").append("(").append(ss).append(");");
        return sql.toString();
    }


    /**
     * One statement per map, in list order; a null list throws NullPointerException.
     */
    public static List<String> makeInsertSql(String tablename, TableInfoModel tableInfoModel, List<Map<String, Object>> jsonparam) {
        List<String> sqls = new ArrayList<>();
        for (Map<String, Object> ui : jsonparam) {
            sqls.add(makeInsertSql(tablename, tableInfoModel, ui));
        }
        return sqls;
    }

    public static String makeDeleteSql(String tablename, TableInfoModel tableInfoModel, Map<String, Object> jsonparam) {
        if (jsonparam == null || jsonparam.size() == 0) {
            // With no filter every row is deleted; only this branch ends with a semicolon.
            return "DELETE FROM " + tablename + ";";
        }

        return "DELETE FROM " + tablename + SQLiteSentencMakeUtil.makeQueryWhere(tableInfoModel.getFieldsOfTable(tablename), jsonparam);
    }

    public static String makeUpdateSql(String tablename, TableInfoModel tableInfoModel, Map<String, Object> jsonparam, Map<String, Object> jsonparam_where) {
        // An empty SET map produces "", as does one whose keys are all skipped below.
        if (jsonparam == null || jsonparam.size() == 0) {
            return "";
        }

        StringBuilder sql_where = new StringBuilder();

        Iterator<String> iterator = jsonparam.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int type = getFieldType(tableInfoModel.getFieldsOfTable(tablename), key);
            if (type == Cursor.FIELD_TYPE_NULL) {
                continue;
            } else if (type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT) {//number类型的不加单引符号，text类类型的加单引符号
                // Same quoting rules as INSERT, written as col=value pairs separated by commas;
                // null numeric values become =null.
                sql_where.append(key).append("=").append(numericLiteral(jsonparam.get(key))).append(",");
            } else {
                if (jsonparam.get(key) == null) {
                    continue;
                }

                String value = sqliteEscape((String) jsonparam.get(key));

                sql_where.append(key).append("=").append("'").append(value).append("',");
            }

        }

        String s = sql_where.toString();
        if (s.length() == 0) {
            return "";
        } else {
            s = s.substring(0, s.length() - 1);
        }

        // A null or empty where map adds no WHERE clause, so the UPDATE applies to every row.
        String wheresql = jsonparam_where == null || jsonparam_where.size() == 0 ? "" : SQLiteSentencMakeUtil.makeQueryWhere(tableInfoModel.getFieldsOfTable(tablename), jsonparam_where);
        // Example: SET {alias:"x"} and where {t_id:5} gives "UPDATE table_bind_device SET
        // alias='x' where t_id=5".
        return "UPDATE " + tablename + " SET " + s + wheresql;
    }


    /**
     * Mirrors SQLiteSentencMakeUtil.numericLiteral: numbers and Booleans bare, null as null, other
     * values quoted and escaped.
     */
    private static String numericLiteral(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "'" + sqliteEscape(String.valueOf(value)) + "'";
    }


    /**
     * Keys absent from the column map map to FIELD_TYPE_NULL, the "skip this key" signal in the
     * INSERT and UPDATE builders.
     */
    private static int getFieldType(Map<String, Integer> tableFields, String key) {
        int type;

        if (tableFields.containsKey(key)) {
            type = tableFields.get(key);
        } else {
            type = Cursor.FIELD_TYPE_NULL;
        }

        return type;
    }


    /**
     * sqlite的转义处理，字符 ' 改为 ''
     *
     * @param sql
     * @return
     */
    public static String sqliteEscape(String sql) {
        // Doubling each quote keeps the value inside one SQL string literal: O'Neil becomes
        // O''Neil. A null argument throws NullPointerException.
        return sql.replace("'", "''");
    }
}
