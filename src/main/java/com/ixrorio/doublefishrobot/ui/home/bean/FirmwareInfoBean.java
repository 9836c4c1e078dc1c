package com.ixrorio.doublefishrobot.ui.home.bean;

/**
 * A row of table_firmware_info, also the data of the /api/firmware answer. fastjson maps the column t_id onto setTid.
 */
public class FirmwareInfoBean {

    private int t_id;
    private int model;//机器型号 1 S8 2 S6
    private String ver;
    private String path;//download URL of the .bin
    private String hash;//as FileBase64Encoder.hash computes it
    private int size;//bytes
    private String updateTime;//yyyy-MM-dd HH:mm:ss, local time, set by the database

    public int getTid() {
        return t_id;
    }

    public void setTid(int t_id) {
        this.t_id = t_id;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
