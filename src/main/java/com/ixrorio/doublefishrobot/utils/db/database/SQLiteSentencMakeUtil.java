/*
 * Builds SQLite clause fragments as strings: ORDER BY from a parameter map, LIMIT/OFFSET paging,
 * WHERE equality chains and prefix-match range conditions. makeQueryWhere looks up each
 * parameter's column type in a name-to-Cursor-type map to decide quoting, escapes text through
 * SQLiteSentenceMakeHelper.sqliteEscape, and joins the conditions with appendQueryWhere. The
 * WHERE, ORDER BY and paging fragments begin with a space or come back empty, so callers can
 * append them after a table name in SQL order: WHERE, then ORDER BY, then LIMIT. The static
 * ordersMap is the only shared state, read by the order builders to decide which columns skip the
 * table prefix.
 */
package com.ixrorio.doublefishrobot.utils.db.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * sqlite 分页，查询句子生成工具类
 */
public class SQLiteSentencMakeUtil {

    /**
     * Keys read from the caller's parameter map; the paging keys share the same map as the query
     * filters.
     */
    private static final String ORDERS = "orders";
    private static final String ORDERKEY = "orderkey";
    private static final String PAGEKEY = "pagenum";//页码
    private static final String PAGESIZEKEY = "pagesize";//页大小

    private static final String ASC = "ASC";
    private static final String DESC = "DESC";

    private static final Map<String, String[]> ordersMap = new HashMap<>();//多个表都拥有的排序字段，排序的时候不给字段加上表的别名

    /**
     * Paging defaults used when the map lacks the keys: page size 20, first page 1.
     */
    private static final int PAGESIZE_NUM = 20;
    private static final int PAGENUM_NUM = 1;


    /**
     * sqlite 无表别名的排序句子生成
     */
    public static String makeOrderSentence(Map<String, Object> jsonparm) {
        return makeOrderSentence(jsonparm, null, null);
    }


    /**
     * sqlite 有表别名的排序句子生成
     */
    public static String makeOrderSentence(Map<String, Object> jsonparm, String table, String tableName) {
        return makeOrderSentence(jsonparm, table, tableName, null, null);
    }


    /**
     * 排序句子生成
     *
     * @param jsonparm
     * @return
     */
    public static String makeOrderSentence(Map<String, Object> jsonparm, String table, String tableName, String table_orderby_field, String order) {


        if (jsonparm == null || jsonparm.size() == 0) {
            return "";
        }

        // Turns the alias into a column prefix, e.g. "t" becomes "t."; a null or blank alias
        // leaves columns unqualified. The separate table argument is only used as the lookup key
        // into ordersMap.
        tableName = (tableName == null || "".equals(tableName.trim())) ? "" : tableName + '.';

        StringBuilder sql = new StringBuilder();

        List<String> ordersList = null;
        // ORDERS must hold a List; any other value type is treated as absent, so the fallback
        // field is used instead.
        if (jsonparm.containsKey(ORDERS)) {
            Object temp = jsonparm.get(ORDERS);

            if (temp instanceof List) {
                ordersList = (List<String>) temp;
            } else {
                ordersList = null;
            }
        }

        if (ordersList != null && ordersList.size() != 0) {
            StringBuilder sbOrders = new StringBuilder();
            // Each entry is converted with toString and prefixed unless ordersMap exempts it.
            // Example: ["name","updateTime"] with alias "t" gives "t.name,t.updateTime,", and the
            // trailing comma is cut next.
            for (Object s : ordersList) {
                sbOrders.append(ignoreTableAliasNameForOrder(table, s.toString()) ? "" : tableName).append(s.toString()).append(",");
            }

            String s = sbOrders.toString();
            String orders = s.length() > 0 ? s.substring(0, s.length() - 1) : s;

            // The ORDERKEY value is inserted verbatim and appended once after the whole column
            // list; without it DESC is used. Example result: " order by t.name,t.updateTime ASC ".
            String f = jsonparm.containsKey(ORDERKEY) ? jsonparm.get(ORDERKEY).toString() : DESC;
            sql.append(" order by ").append(orders).append(" ").append(f).append(" ");

        } else if (table_orderby_field != null && !"".equals(table_orderby_field.trim())) {
            // Fallback used only when the map has no usable ORDERS list; a null order argument
            // defaults to DESC.
            sql.append(" order by ").append(ignoreTableAliasNameForOrder(table, table_orderby_field) ? "" : tableName).append(table_orderby_field).append(" ").append(order == null ? DESC : order).append(" ");
        } else {
            return "";
        }

        return sql.toString();
    }


    /**
     * 分页句子生成
     *
     * @param jsonparm
     * @return
     */
    public static String makePageSentence(Map<String, Object> jsonparm) {
        // Only null returns early; an empty map still yields " limit 20 offset 0 " from the
        // defaults.
        if (jsonparm == null) {
            return "";
        }
        StringBuilder sql = new StringBuilder();
        // The (int) cast needs Integer values; a Long or String under these keys throws
        // ClassCastException.
        int pagSize = jsonparm.containsKey(PAGESIZEKEY) ? (int) jsonparm.get(PAGESIZEKEY) : PAGESIZE_NUM;
        int pageNUm = jsonparm.containsKey(PAGEKEY) ? (int) jsonparm.get(PAGEKEY) : PAGENUM_NUM;

        if (pagSize <= 0 || pageNUm <= 0) {
            return "";
        }

        // The offset skips the earlier pages: page 3 of size 20 gives " limit 20 offset 40 ".
        sql.append(String.format(" limit %d offset %d ", pagSize, (pageNUm - 1) * pagSize));

        return sql.toString();
    }


    /**
     * 多表查询，排序字段，无表别名的排序字段 定义
     *
     * @param table
     * @param order_fields
     * @return
     */
    private static boolean ignoreTableAliasNameForOrder(String table, String order_fields) {
        boolean result = false;

        // Returns true only when ordersMap lists this exact column name under the given table key;
        // a null table or a missing or empty entry keeps the prefix.
        if (table == null) {
            return false;
        } else {
            String[] fields = ordersMap.get(table);

            if (fields == null || fields.length == 0) {
                return result;
            }


            for (int i = 0; i < fields.length; i++) {
                if (fields[i].equals(order_fields)) {
                    return true;
                }
            }

            return result;
        }
    }


    /**
     * 拼接where条件
     *
     * @param sbWhere
     * @param val:格式为 id = 2001 字段=值
     * @return
     */
    public static StringBuilder appendQueryWhere(StringBuilder sbWhere, String val) {
        // A null builder is replaced, so the first call may pass null and must use the returned
        // builder from then on.
        if (sbWhere == null) {
            sbWhere = new StringBuilder();
        }

        // An empty builder means no condition yet, so the first gets " where " and every later one
        // " and "; val is appended as given.
        if (sbWhere.length() == 0) {
            sbWhere.append(" where ").append(val);
        } else {
            sbWhere.append(" and ").append(val);
        }

        return sbWhere;
    }

    /**
     * 等于的句子生成
     *
     * @param jsonparm
     * @return
     */
    public static String makeQueryWhere(Map<String, Integer> tableFields, Map<String, Object> jsonparm) {

        // The single space still lets the caller append it to a table name without changing the
        // statement.
        if (jsonparm == null || jsonparm.size() == 0) {
            return " ";
        }

        Iterator<String> iterator = jsonparm.keySet().iterator();

        StringBuilder sbWhere = new StringBuilder();

        while (iterator.hasNext()) {
            String key = iterator.next();
            String keyType = key + "=";

            // Columns typed INTEGER or FLOAT use numericLiteral, which leaves numbers bare; any
            // other known type is quoted and escaped, e.g. name=O'Neil becomes name='O''Neil'.
            int type = getFieldType(tableFields, key);
            if (type == Cursor.FIELD_TYPE_INTEGER || type == Cursor.FIELD_TYPE_FLOAT) {//number类型的不加单引符号，text类类型的加单引符号
                keyType += numericLiteral(jsonparm.get(key));
            } else if (type != Cursor.FIELD_TYPE_NULL) {
                keyType += "'" + SQLiteSentenceMakeHelper.sqliteEscape(String.valueOf(jsonparm.get(key))) + "'";
            }
            //不在表字段中的key只拼接 key=

            sbWhere = appendQueryWhere(sbWhere, keyType);
        }

        return sbWhere.toString();
    }


    /**
     * 单个字段模糊查询 (select A,B,C from TEST where A like '你好%' )
     * 每个字段的索引命中情况可能会有影响，最好在查询语句放在其他等值查询条件后
     *
     * @param key
     * @param value
     * @return
     */
    public static String makeLikeSentence(String key, String value) {
        // A null or empty key or value gives "", so no condition is added.
        if (key == null || key.isEmpty() || value == null || value.isEmpty()) {
            return "";
        }

        // A prefix match written as a half-open range: the value and a copy with its last
        // character bumped. Example: "ab" gives "(name >='ab' and name < 'ac')", which under
        // SQLite's default binary comparison holds for every string starting with "ab".
        String like = "(" + key + " >=" + "'" + SQLiteSentenceMakeHelper.sqliteEscape(value) + "'" + " and " + key + " < " + "'" + SQLiteSentenceMakeHelper.sqliteEscape(makeStringAfterLastChar(value)) + "')";

        return like;
    }


    /**
     * 多个字段模糊查询 (select A,B,C from TEST where A like '' or B like '' or C like )
     * 每个字段的索引命中情况可能会有影响，最好在查询语句放在其他等值查询条件后
     *
     * @param key
     * @param value
     * @return
     */
    public static String makeLikeSentence(String[] key, String value) {
        if (key == null || key.length == 0 || value == null || value.isEmpty()) {
            return "";
        }

        // A single key returns the bare range with no extra outer parentheses.
        if (key.length == 1) {
            return makeLikeSentence(key[0], value);
        }

        StringBuilder like = new StringBuilder();

        like.append(" ( ");

        // Ranges are joined with " or " and wrapped in one pair of parentheses, so the group stays
        // a single condition when ANDed with others.
        for (int i = 0; i < key.length; i++) {
            like.append(makeLikeSentence(key[i], value));
            if (i < (key.length - 1)) {
                like.append(" or ");
            }
        }

        like.append(" ) ");
        return like.toString();
    }


    /**
     * 返回最后一个字符加一后的字符串，比如 a 返回 b
     *
     * @param str
     * @return
     */
    private static String makeStringAfterLastChar(String str) {
        // An empty or null string comes back unchanged; callers here have already rejected both.
        if (str == null || str.length() == 0) {
            return str;
        }

        //取最后一个字符的码点
        int cp = str.codePointBefore(str.length());

        //自增最后一个字符，跳过代理区
        int next = cp + 1;
        // 0xD800 starts the surrogate range, so the bump jumps to 0xE000, the first code point
        // after it. A last code point of 0x10FFFF gives 0x110000, which Character.toChars rejects
        // with IllegalArgumentException.
        if (next == 0xD800) {
            next = 0xE000;
        }

        //拼接回字符串
        return str.substring(0, str.length() - Character.charCount(cp)) + new String(Character.toChars(next));
    }


    /**
     * Numbers and Booleans are written bare through String.valueOf, and null becomes the text
     * null; anything else, e.g. the String "5", is quoted and escaped as '5'.
     */
    private static String numericLiteral(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return "'" + SQLiteSentenceMakeHelper.sqliteEscape(String.valueOf(value)) + "'";
    }


    /**
     * A key missing from the column map is reported as FIELD_TYPE_NULL, which the callers treat as
     * "not a column". A null map throws NullPointerException.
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
}
