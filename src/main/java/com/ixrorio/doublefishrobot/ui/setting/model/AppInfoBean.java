package com.ixrorio.doublefishrobot.ui.setting.model;

/**
 * A row of table_app_info, also the data of the /api/appinfo answer. fastjson maps the column t_id onto setTid.
 */
public class AppInfoBean {

    private int t_id;
    private int client;//软件种类
    private String client_name;
    private String ver;
    private String path;
    private String updateTime;//yyyy-MM-dd HH:mm:ss, local time, set by the database

    public int getTid() {
        return t_id;
    }

    public void setTid(int t_id) {
        this.t_id = t_id;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
