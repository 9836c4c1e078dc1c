/*
 * Envelope of the firmware query reply, carrying the status code, message text and one
 * FirmwareInfoBean. The JSON mapper fills it through the setters, and getData is the payload to
 * read once the code is checked.
 */
package com.ixrorio.doublefishrobot.ui.home.bean;

/**
 * The /api/firmware answer: code 0 means success, msg says why otherwise.
 */
public class FirmwareInfoResponseBean {

    private int code;
    private String msg;
    private FirmwareInfoBean data;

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

    public FirmwareInfoBean getData() {
        return data;
    }

    public void setData(FirmwareInfoBean data) {
        this.data = data;
    }
}
