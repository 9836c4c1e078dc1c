/*
 * Keeps, per table name, a map of field names to integer values. Saving the same name again
 * replaces its map, and an unknown name returns null from getFieldsOfTable.
 */
package com.ixrorio.doublefishrobot.utils.db.database.bean;

import java.util.HashMap;
import java.util.Map;

public class TableInfoModel {

    /**
     * 表格及其对应字段
     */
    private Map<String, Map<String, Integer>> mFieldsOfTable = new HashMap<>();

    public void saveFieldsOfTable(String tableName, Map<String, Integer> fields) {
        mFieldsOfTable.put(tableName, fields);
    }

    public Map<String, Integer>getFieldsOfTable(String tableName) {
        if (!mFieldsOfTable.containsKey(tableName)) {
            return null;
        }
        return mFieldsOfTable.get(tableName);
    }

}
