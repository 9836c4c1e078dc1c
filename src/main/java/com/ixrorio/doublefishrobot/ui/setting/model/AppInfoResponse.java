/*
 * Envelope of the app-info query reply, carrying the status code, message text and one
 * AppInfoBean. The JSON mapper fills it through the setters, and getData is the payload to read
 * after the code is checked.
 */
package com.ixrorio.doublefishrobot.ui.setting.model;

/**
 * The /api/appinfo answer: code 0 means success, msg says why otherwise.
 */
public class AppInfoResponse {

    private int code;
    private String msg;
    private AppInfoBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AppInfoBean getData() {
        return data;
    }

    public void setData(AppInfoBean data) {
        this.data = data;
    }
}
