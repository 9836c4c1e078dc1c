/*
 * Carries an event as a string tag plus an untyped payload; the static strings are the tag values
 * that senders and receivers match on.
 */
package com.ixrorio.doublefishrobot.utils;

public class MessageEvent {

    /**
     * These constants are public and not final, so any code can reassign them.
     */
    public static String KEYBOARD_SHOW = "keyboardShow";
    public static String KEYBOARD_HIDE = "keyboardHide";
    public static String APP_BACKGROUND = "appBackground";
    public static String APP_FOREGROUND = "appForeground";

    //绑定设备发生变化
    public static String BIND_DEVICES_CHANGED_NOTI = "BindDeviesChanged";

    public static String BLE_CONNECT_SUCCESS = "bleConnectSuccess";
    public static String BLE_CONNECT_FAIL = "bleConnectFail";
    public static String BLE_CONNECT_STATE_SUCCESS = "bleConnectStateSuccess";
    public static String BLE_CONNECT_STATE_OTHER = "bleConnectStateOther";

    //自定义运动模式发生变化
    public static String CUSTOM_MODE_CHANGED = "customModeChanged";


    private String tag;
    private Object data;

    /**
     * The payload is stored as given, including null, and getData returns it as a plain Object.
     */
    public MessageEvent(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
