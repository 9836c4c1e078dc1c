/*
 * Static access layer over the SQLiteDatabaseManager singleton for five tables: bound devices, app
 * info, firmware info, custom modes and videos. Each save method inserts when the bean's tid is at
 * most 0 and otherwise updates the row whose t_id equals it. Query results are turned into beans
 * by serialising the manager's rows to JSON with fastjson and parsing them back. Every outcome is
 * delivered synchronously to a listener before the method returns. createDB builds the tables
 * once, skipping the work when the manager reports they already exist.
 */
package com.ixrorio.doublefishrobot.utils.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.bean.FirmwareInfoBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;
import com.ixrorio.doublefishrobot.ui.setting.model.AppInfoBean;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoInfoBean;
import com.ixrorio.doublefishrobot.utils.db.database.SQLiteDatabaseManager;
import com.ixrorio.doublefishrobot.utils.db.database.SQLiteSentenceCreatHelper;
import com.ixrorio.doublefishrobot.utils.db.database.bean.SQLiteResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseApi {

    /**
     * A null context returns silently. The database path, password, schema version and table
     * definitions all come from one SQLiteSentenceCreatHelper.
     */
    public static void createDB(Context context) {
        if (context == null) {
            return;
        }

        if (SQLiteDatabaseManager.getInstance().isDidCreatDataBase()) {
            return;
        }

        SQLiteSentenceCreatHelper helper = new SQLiteSentenceCreatHelper();
        SQLiteDatabaseManager.getInstance().creatDataBaseTables(context, helper.dbPath(context), helper.dbPwd(), helper.getDbVersion(), helper.getSqlInfoModelList());
    }

    /*******************************************************************************************************************
     * 绑定设备列表
     *******************************************************************************************************************/
    public interface OnQueryBindDeviceListListner {
        void onCallback(boolean isSuccess, List<DeviceBean> deviceList);
    }
    /**
     * Returns rows newest updateTime first. A null listener returns before any query runs. An
     * empty result is reported as success with a null list, not an empty one, so callers must
     * null-check.
     */
    public static void queryBindDeviceList(OnQueryBindDeviceListListner listner) {
        if (listner == null) {
            return;
        }

        SQLiteResult result = SQLiteDatabaseManager.getInstance()
                .queryData("select * from table_bind_device order by updateTime DESC");
        if (result.isSuccess()) {
            if (result.getList() == null || result.getList().size() == 0) {
                listner.onCallback(true, null);
                return;
            }
            // The JSON round trip maps each row's column names onto DeviceBean properties; columns
            // with no matching property are not carried over.
            List<DeviceBean> deviceList = JSON.parseArray(JSON.toJSONString(result.getList()), DeviceBean.class);
            listner.onCallback(true, deviceList);
        } else {
            listner.onCallback(false, null);
        }
    }
    /**
     * deviceBean must be non-null. Insert and update both write the full toDataBaseMap, so every
     * mapped column is rewritten on update.
     */
    public static void saveDeviceInfo(DeviceBean deviceBean, OnDatabaseCommonListner listner) {
        SQLiteResult result = null;
        if (deviceBean.getTid() <= 0) {
            Map<String, Object> values = deviceBean.toDataBaseMap();
            result = SQLiteDatabaseManager.getInstance().insertData("table_bind_device", values);
        } else {
            Map<String, Object> values = deviceBean.toDataBaseMap();

            Map<String, Object> whereArguments = new HashMap<String, Object>();
            whereArguments.put("t_id", deviceBean.getTid());

            result = SQLiteDatabaseManager.getInstance().updataData("table_bind_device", values, whereArguments);
        }

        if (listner != null) {
            // A null result and a failed result are both reported as false.
            listner.onCallback(result != null && result.isSuccess());
        }
    }
    /**
     * Only a tid of exactly 0 is refused with false; any other value, including a negative one,
     * goes on to the delete keyed by t_id.
     */
    public static void deleteDeviceInfo(DeviceBean deviceBean, OnDatabaseCommonListner listner) {
        if (deviceBean.getTid() == 0) {
            if (listner != null) {
                listner.onCallback(false);
            }
            return;
        }

        Map<String, Object> whereArguments = new HashMap<String, Object>();
        whereArguments.put("t_id", deviceBean.getTid());

        SQLiteResult result = SQLiteDatabaseManager.getInstance().deleteData("table_bind_device", whereArguments);
        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }
    /**
     * Stamps the row's updateTime with SQLite's current local time. Because queryBindDeviceList
     * orders by updateTime descending, this device then comes first in that list.
     */
    public static void updateLastDevice(DeviceBean deviceBean, OnDatabaseCommonListner listner) {
        if (deviceBean.getTid() == 0) {
            if (listner != null) {
                listner.onCallback(false);
            }
            return;
        }

        // The tid is an int joined into the statement text, for example tid 7 gives "where
        // t_id=7;".
        String sql = "UPDATE table_bind_device SET updateTime=(datetime('now', 'localtime')) where t_id=" + deviceBean.getTid() + ";";

        SQLiteResult result = SQLiteDatabaseManager.getInstance().updateData(sql);
        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }

    /*******************************************************************************************************************
     * APP 信息
     *******************************************************************************************************************/
    public interface OnQueryAppInfoListner {
        void onCallback(boolean isSuccess, AppInfoBean appInfoBean);
    }
    /**
     * The client code is joined into the SQL as an integer. When rows exist, result.getData()
     * rather than the list is mapped into a single AppInfoBean. An empty result reports success
     * with a null bean.
     */
    public static void queryAppInfo(int client, OnQueryAppInfoListner listner) {
        if (listner == null) {
            return;
        }

        String selectSql = "select * from table_app_info where client=" + client;
        SQLiteResult result = SQLiteDatabaseManager.getInstance().queryData(selectSql);
        if (result.isSuccess()) {
            if (result.getList() == null || result.getList().size() == 0) {
                listner.onCallback(true, null);
                return;
            }

            AppInfoBean appInfoBean = JSONObject.parseObject(JSON.toJSONString(result.getData()), AppInfoBean.class);
            listner.onCallback(true, appInfoBean);
        } else {
            listner.onCallback(false, null);
        }
    }
    /**
     * An insert writes client, client_name, ver and path. An update writes only ver and path, so
     * client and client_name keep their first saved values.
     */
    public static void saveAppInfo(AppInfoBean appInfoBean, OnDatabaseCommonListner listner) {
        SQLiteResult result = null;
        if (appInfoBean.getTid() <= 0) {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("client", appInfoBean.getClient());
            values.put("client_name", appInfoBean.getClient_name());
            values.put("ver", appInfoBean.getVer());
            values.put("path", appInfoBean.getPath());
            result = SQLiteDatabaseManager.getInstance().insertData("table_app_info", values);
        } else {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("ver", appInfoBean.getVer());
            values.put("path", appInfoBean.getPath());

            Map<String, Object> whereArguments = new HashMap<String, Object>();
            whereArguments.put("t_id", appInfoBean.getTid());

            result = SQLiteDatabaseManager.getInstance().updataData("table_app_info", values, whereArguments);
        }

        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }

    /*******************************************************************************************************************
     * 固件信息
     *******************************************************************************************************************/
    public interface OnFirmwareInfoListner {
        void onCallback(boolean isSuccess, FirmwareInfoBean firmwareInfoBean);
    }
    /**
     * Same pattern as queryAppInfo, keyed on the model column and mapping result.getData() into
     * one FirmwareInfoBean.
     */
    public static void queryFirmwareInfo(int model, OnFirmwareInfoListner listner) {
        if (listner == null) {
            return;
        }

        String selectSql = "select * from table_firmware_info where model=" + model;
        SQLiteResult result = SQLiteDatabaseManager.getInstance().queryData(selectSql);
        if (result.isSuccess()) {
            if (result.getList() == null || result.getList().size() == 0) {
                listner.onCallback(true, null);
                return;
            }
            FirmwareInfoBean firmwareInfoBean = JSONObject.parseObject(JSON.toJSONString(result.getData()), FirmwareInfoBean.class);
            listner.onCallback(true, firmwareInfoBean);
        } else {
            listner.onCallback(false, null);
        }
    }
    /**
     * model is written only on insert. An update rewrites ver, path, hash and size for the row
     * with the bean's t_id.
     */
    public static void saveFirmwareInfo(FirmwareInfoBean firmwareInfoBean, OnDatabaseCommonListner listner) {
        SQLiteResult result = null;
        if (firmwareInfoBean.getTid() <= 0) {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("model", firmwareInfoBean.getModel());
            values.put("ver", firmwareInfoBean.getVer());
            values.put("path", firmwareInfoBean.getPath());
            values.put("hash", firmwareInfoBean.getHash());
            values.put("size", firmwareInfoBean.getSize());
            result = SQLiteDatabaseManager.getInstance().insertData("table_firmware_info", values);
        } else {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("ver", firmwareInfoBean.getVer());
            values.put("path", firmwareInfoBean.getPath());
            values.put("hash", firmwareInfoBean.getHash());
            values.put("size", firmwareInfoBean.getSize());

            Map<String, Object> whereArguments = new HashMap<String, Object>();
            whereArguments.put("t_id", firmwareInfoBean.getTid());

            result = SQLiteDatabaseManager.getInstance().updataData("table_firmware_info", values, whereArguments);
        }

        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }

    /*******************************************************************************************************************
     * 自定义模式
     *******************************************************************************************************************/
    public interface OnQueryCustomModelListListner {
        void onCallback(boolean isSuccess, List<ModeSettingBean> modelList);
    }
    /**
     * Filters by model and, when searchStr has non-blank text, by a substring match on name. The
     * trim is used only for the blank test: a search of " ab " becomes like '% ab %'. % and _
     * inside searchStr keep their LIKE meaning.
     */
    public static void queryCustomModelList(int model, String searchStr, OnQueryCustomModelListListner listner) {
        if (listner == null) {
            return;
        }

        String sql = "select * from table_custom_model where model = " + model;
        if (searchStr != null && searchStr.trim().length() > 0) {
            // escape single quotes so the search text stays inside the literal
            sql += " and name like '%" + searchStr.replace("'", "''") + "%'";
        }
        // The ordering clause must come after any filter, so it is appended last.
        sql += " order by updateTime DESC";
        SQLiteResult result = SQLiteDatabaseManager.getInstance()
                .queryData(sql);
        if (result.isSuccess()) {
            if (result.getList() == null || result.getList().size() == 0) {
                listner.onCallback(true, null);
                return;
            }
            List<ModeSettingBean> modelList = JSON.parseArray(JSON.toJSONString(result.getList()), ModeSettingBean.class);
            listner.onCallback(true, modelList);
        } else {
            listner.onCallback(false, null);
        }
    }
    /**
     * The model argument is used only on insert. An update changes just name and script, so a
     * saved mode stays under its original model.
     */
    public static void saveCustomModelInfo(int model, ModeSettingBean modeSettingBean, OnDatabaseCommonListner listner) {
        SQLiteResult result = null;
        if (modeSettingBean.getTid() <= 0) {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("model", model);
            values.put("name", modeSettingBean.getName());
            values.put("script", modeSettingBean.getScript());
            result = SQLiteDatabaseManager.getInstance().insertData("table_custom_model", values);
        } else {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("name", modeSettingBean.getName());
            values.put("script", modeSettingBean.getScript());

            Map<String, Object> whereArguments = new HashMap<String, Object>();
            whereArguments.put("t_id", modeSettingBean.getTid());
            result = SQLiteDatabaseManager.getInstance().updataData("table_custom_model", values, whereArguments);
        }

        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }
    /**
     * As in deleteDeviceInfo, only a tid of 0 is refused before the delete keyed by t_id.
     */
    public static void deleteCustomModel(ModeSettingBean modeSettingBean, OnDatabaseCommonListner listner) {
        if (modeSettingBean.getTid() == 0) {
            if (listner != null) {
                listner.onCallback(false);
            }
            return;
        }

        Map<String, Object> whereArguments = new HashMap<String, Object>();
        whereArguments.put("t_id", modeSettingBean.getTid());

        SQLiteResult result = SQLiteDatabaseManager.getInstance().deleteData("table_custom_model", whereArguments);
        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }

    /*******************************************************************************************************************
     * 视频
     *******************************************************************************************************************/
    public interface OnQueryVideoListListner {
        void onCallback(boolean isSuccess, List<VideoInfoBean> videoList);
    }
    /**
     * Rows come back in ascending t_id order. An empty table reports success with a null list.
     */
    public static void queryVideoList(OnQueryVideoListListner listner) {
        if (listner == null) {
            return;
        }

        SQLiteResult result = SQLiteDatabaseManager.getInstance()
                .queryData("select * from table_video_list order by t_id ASC");
        if (result.isSuccess()) {
            if (result.getList() == null || result.getList().size() == 0) {
                listner.onCallback(true, null);
                return;
            }
            List<VideoInfoBean> videoList = JSON.parseArray(JSON.toJSONString(result.getList()), VideoInfoBean.class);
            listner.onCallback(true, videoList);
        } else {
            listner.onCallback(false, null);
        }
    }
    /**
     * Same insert-or-update choice as saveDeviceInfo, writing the full toDataBaseMap in both
     * cases.
     */
    public static void saveVideo(VideoInfoBean videoInfoBean, OnDatabaseCommonListner listner) {
        SQLiteResult result = null;
        if (videoInfoBean.getTid() <= 0) {
            Map<String, Object> values = videoInfoBean.toDataBaseMap();
            result = SQLiteDatabaseManager.getInstance().insertData("table_video_list", values);
        } else {
            Map<String, Object> values = videoInfoBean.toDataBaseMap();

            Map<String, Object> whereArguments = new HashMap<String, Object>();
            whereArguments.put("t_id", videoInfoBean.getTid());

            result = SQLiteDatabaseManager.getInstance().updataData("table_video_list", values, whereArguments);
        }

        if (listner != null) {
            listner.onCallback(result != null && result.isSuccess());
        }
    }
    /**
     * Writes every video inside one manager transaction. An empty list writes nothing, completes
     * the transaction and reports true.
     */
    public static void saveVideos(List<VideoInfoBean> videoList, OnDatabaseCommonListner listner) {
        SQLiteDatabaseManager.getInstance().beginTransaction();

        for (VideoInfoBean videoInfoBean : videoList) {
            SQLiteResult result = null;
            if (videoInfoBean.getTid() <= 0) {
                Map<String, Object> values = videoInfoBean.toDataBaseMap();
                result = SQLiteDatabaseManager.getInstance().insertData("table_video_list", values);
            } else {
                Map<String, Object> values = videoInfoBean.toDataBaseMap();

                Map<String, Object> whereArguments = new HashMap<String, Object>();
                whereArguments.put("t_id", videoInfoBean.getTid());

                result = SQLiteDatabaseManager.getInstance().updataData("table_video_list", values, whereArguments);
            }

            // The first failed write ends the transaction without setTransactionSuccessful,
            // reports false and stops, so later items in the list are not attempted.
            if (result == null || !result.isSuccess()) {
                SQLiteDatabaseManager.getInstance().endTransaction();
                if (listner != null) {
                    listner.onCallback(false);
                }
                return;
            }
        }

        // Reached only when every item succeeded: the transaction is marked successful and then
        // ended, in that order.
        SQLiteDatabaseManager.getInstance().setTransactionSuccessful();
        SQLiteDatabaseManager.getInstance().endTransaction();
        if (listner != null) {
            listner.onCallback(true);
        }
    }

    /**
     * Shared callback for write and delete methods. It receives true only when the manager
     * returned a non-null, successful result.
     */
    public interface OnDatabaseCommonListner {
        void onCallback(boolean isSuccess);
    }
}
