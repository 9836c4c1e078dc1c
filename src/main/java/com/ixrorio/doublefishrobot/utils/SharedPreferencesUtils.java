/*
 * Wraps one private SharedPreferences file, named by the app_name string resource, in a lazily
 * created singleton with typed getters and setters for app settings. init must run before any
 * getter or setter, since mSp stays null until then, and later init calls are ignored. Every
 * setter writes with commit, which blocks until the write finishes and returns whether it
 * succeeded.
 */
package com.ixrorio.doublefishrobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.doublefishrobot.R;

public class SharedPreferencesUtils {

    private static SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Guards init so the first context supplied decides the preferences file.
     */
    private boolean didInitSharedPreferencesUtils = false;
    private SharedPreferences mSp;

    public static SharedPreferencesUtils getInstant() {
        if (sharedPreferencesUtils == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sharedPreferencesUtils == null) {
                    sharedPreferencesUtils = new SharedPreferencesUtils();
                }
            }
        }
        return sharedPreferencesUtils;
    }

    public void init(Context context) {
        if (didInitSharedPreferencesUtils)
            return;
        mSp = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        didInitSharedPreferencesUtils = true;
    }

    //是否阅读
    public boolean didReadPrivacy() {
        return mSp.getBoolean("didReadPrivacy", false);
    }

    public boolean setDidReadPrivacy(boolean didReadPrivacy) {
        return mSp.edit().putBoolean("didReadPrivacy", didReadPrivacy).commit();
    }

    // 视频下载的类型
    public int getVideoDownloadType() {
        // The stored key is hdVideoDownloadType; renaming it would leave previously saved values
        // unread.
        return mSp.getInt("hdVideoDownloadType", 0);
    }

    public boolean setVideoDownloadType(int hdVideoDownloadType) {
        return mSp.edit().putInt("hdVideoDownloadType", hdVideoDownloadType).commit();
    }

    //0 跟随系统，1中文，2英文（默认跟随系统）
    public int getLanguageType() {
        // Default 0 means follow the system; LocalizationUtils reads this once, when it is
        // constructed.
        return mSp.getInt("languageType", 0);
    }

    public boolean setLanguageType(int languageType) {
        return mSp.edit().putInt("languageType", languageType).commit();
    }

    //手位
    public int getHandTag() {
        // Defaults differ by key: hand position 1, background light 0.1 and player on, while the
        // other settings default to 0 or false.
        return mSp.getInt("handTag", 1);
    }

    public boolean setHandTag(int handTag) {
        return mSp.edit().putInt("handTag", handTag).commit();
    }

    //背景程序
    public int getBgProgram() {
        return mSp.getInt("s5BgProgram", 0);
    }

    public boolean setBgProgram(int bgProgram) {
        return mSp.edit().putInt("s5BgProgram", bgProgram).commit();
    }

    //背景灯光
    public float getBgLight() {
        return mSp.getFloat("s5BgLight", 0.1f);
    }

    public boolean setBgLight(float bgLight) {
        return mSp.edit().putFloat("s5BgLight", bgLight).commit();
    }

    //默认打开播放器
    public boolean isBgPlayer() {
        return mSp.getBoolean("s5BgPlayer", true);
    }

    public boolean setBgPlayer(boolean isBgPlayer) {
        return mSp.edit().putBoolean("s5BgPlayer", isBgPlayer).commit();
    }

    // 是否忽略速度提示
    public boolean isIgnoreSpeedTips() {
        return mSp.getBoolean("ignoreSpeedTips", false);
    }

    public boolean setIgnoreSpeedTips(boolean ignoreSpeedTips) {
        return mSp.edit().putBoolean("ignoreSpeedTips", ignoreSpeedTips).commit();
    }

    //通用存储string
    public String getStringValue(String key, String value) {
        // The second argument is returned when the key has no stored string.
        return mSp.getString(key, value);
    }

    public boolean setStringValue(String key, String value) {
        return mSp.edit().putString(key, value).commit();
    }


}
