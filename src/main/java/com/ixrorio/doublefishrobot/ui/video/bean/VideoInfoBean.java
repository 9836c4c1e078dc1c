/*
 * Plain holder for one video's record. Its fields are read and written through getters and
 * setters, and toDataBaseMap turns them into a map from column names to values for storing as a
 * table row. The map keys use the same spelling as the fields.
 */
package com.ixrorio.doublefishrobot.ui.video.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One training video: a row of table_video_list and of the df_video.json asset. Each code has a
 * standard row and an HD row. isExistVideo is 99 once the file is on disk at localPath.
 */
public class VideoInfoBean {

    private int t_id;
    private String name;
    private String code;
    private boolean isHD;
    private int isExistVideo;
    private String ver;
    private float time;
    /**
     * Size in bytes; ClearVideoAdapter divides it by 1024 to build its KB or MB label.
     */
    private long size;
    private String url;
    private String localPath;
    private String tempPath;
    private String desc;
    private String updateTime;

    /**
     * The accessors are named getTid and setTid, while the field and the map key are both t_id.
     */
    public int getTid() {
        return t_id;
    }

    public void setTid(int t_id) {
        this.t_id = t_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isHD() {
        return isHD;
    }

    public void setHD(boolean HD) {
        isHD = HD;
    }

    public int getIsExistVideo() {
        return isExistVideo;
    }

    public void setIsExistVideo(int isExistVideo) {
        this.isExistVideo = isExistVideo;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * t_id is written only when positive and strings only when non-empty; isHD is stored as 1 or 0.
     * updateTime is left to the table's default.
     */
    public Map<String, Object> toDataBaseMap() {
        // A new map is built on each call, so callers can add or remove keys without affecting the
        // bean.
        Map<String, Object> map = new HashMap<>();
        if (this.t_id > 0) {
            map.put("t_id", this.t_id);
        }
        // TextUtils.isEmpty treats null and the empty string alike, so a blank name is left out of
        // the map just like an unset one.
        if (!TextUtils.isEmpty(this.name)) {
            map.put("name", this.name);
        }
        if (!TextUtils.isEmpty(this.code)) {
            map.put("code", this.code);
        }
        map.put("isHD", this.isHD ? 1 : 0);
        // isExistVideo, time and size are written unconditionally, so a bean that was never given
        // them stores 0, 0.0 and 0.
        map.put("isExistVideo", this.isExistVideo);
        if (!TextUtils.isEmpty(this.ver)) {
            map.put("ver", this.ver);
        }
        map.put("time", this.time);
        map.put("size", this.size);
        if (!TextUtils.isEmpty(this.url)) {
            map.put("url", this.url);
        }
        if (!TextUtils.isEmpty(this.localPath)) {
            map.put("localPath", this.localPath);
        }
        if (!TextUtils.isEmpty(this.tempPath)) {
            map.put("tempPath", this.tempPath);
        }
        if (!TextUtils.isEmpty(this.desc)) {
            map.put("desc", this.desc);
        }
        return map;
    }
}
