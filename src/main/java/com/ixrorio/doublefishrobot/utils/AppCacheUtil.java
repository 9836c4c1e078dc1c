/*
 * Holds app-wide settings and device state in one lazily created singleton. The constructor loads
 * persisted settings once from SharedPreferencesUtils, and each setter for a persisted field
 * writes the new value through to it. The context, storage-permission flag, model type, device
 * beans and remote-sync flag live only in memory and reset with the process. Four remote-mode
 * ModeSettingBean objects are built at construction, two per protocol type, each taking its script
 * from preferences with a built-in default. saveRemoteScript then keeps the bean and the stored
 * copy in step.
 */
package com.ixrorio.doublefishrobot.utils;

import android.content.Context;

import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.bean.ModeSettingBean;

import java.util.List;

public class AppCacheUtil {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully
     * constructed instance.
     */
    private static volatile AppCacheUtil instance;
    // ApplicationContext
    private Context appContext;
    // 隐私协议-是否阅读
    private boolean didReadPrivacy = false;
    // 是否允许读写权限
    private boolean storagePermissionEnable = false;
    // S3/S5型号
    private int s3Ors5Type;
    // 视频下载设置
    private int videoDownloadType = 0;
    private int handTag;
    private int bgProgram = 0;
    private float bgLight = 0.2f;
    private boolean bgPlayer = true;
    // 忽略速度提示
    private boolean ignoreSpeedTips = false;

    /**
     * Values are read only here, so preference changes made outside this class after first use are
     * not seen.
     */
    private AppCacheUtil() {
        didReadPrivacy = SharedPreferencesUtils.getInstant().didReadPrivacy();
        videoDownloadType = SharedPreferencesUtils.getInstant().getVideoDownloadType();
        handTag = SharedPreferencesUtils.getInstant().getHandTag();
        bgProgram = SharedPreferencesUtils.getInstant().getBgProgram();
        bgLight = SharedPreferencesUtils.getInstant().getBgLight();
        bgPlayer = SharedPreferencesUtils.getInstant().isBgPlayer();
        ignoreSpeedTips = SharedPreferencesUtils.getInstant().isIgnoreSpeedTips();
        initRemoteBeans();
    }

    /**
     * Only the first caller enters the synchronized block to build the instance; later calls
     * return the existing one without locking.
     */
    public static AppCacheUtil getInstance() {
        if (instance == null) {
            synchronized (AppCacheUtil.class) {
                if (instance == null) {
                    instance = new AppCacheUtil();
                }
            }
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isStoragePermissionEnable() {
        return storagePermissionEnable;
    }

    public void setStoragePermissionEnable(boolean storagePermissionEnable) {
        this.storagePermissionEnable = storagePermissionEnable;
    }

    public boolean isDidReadPrivacy() {
        return didReadPrivacy;
    }

    public void setDidReadPrivacy(boolean didReadPrivacy) {
        this.didReadPrivacy = didReadPrivacy;
        SharedPreferencesUtils.getInstant().setDidReadPrivacy(didReadPrivacy);
    }

    public int getVideoDownloadType() {
        return videoDownloadType;
    }

    public void setVideoDownloadType(int videoDownloadType) {
        this.videoDownloadType = videoDownloadType;
        SharedPreferencesUtils.getInstant().setVideoDownloadType(videoDownloadType);
    }

    public int getHandTag() {
        return handTag;
    }

    public void setHandTag(int handTag) {
        this.handTag = handTag;
        SharedPreferencesUtils.getInstant().setHandTag(handTag);
    }

    public int getBgProgram() {
        return bgProgram;
    }

    public void setBgProgram(int bgProgram) {
        this.bgProgram = bgProgram;
        SharedPreferencesUtils.getInstant().setBgProgram(bgProgram);
    }

    public float getBgLight() {
        return bgLight;
    }

    public void setBgLight(float bgLight) {
        this.bgLight = bgLight;
        SharedPreferencesUtils.getInstant().setBgLight(bgLight);
    }

    public boolean isBgPlayer() {
        return bgPlayer;
    }

    public void setBgPlayer(boolean bgPlayer) {
        this.bgPlayer = bgPlayer;
        SharedPreferencesUtils.getInstant().setBgPlayer(bgPlayer);
    }

    public int getS3Ors5Type() {
        return s3Ors5Type;
    }

    public void setS3Ors5Type(int s3Ors5Type) {
        this.s3Ors5Type = s3Ors5Type;
    }

    public boolean isIgnoreSpeedTips() {
        return ignoreSpeedTips;
    }

    public void setIgnoreSpeedTips(boolean ignoreSpeedTips) {
        this.ignoreSpeedTips = ignoreSpeedTips;
        SharedPreferencesUtils.getInstant().setIgnoreSpeedTips(ignoreSpeedTips);
    }

    /******************* 设备相关 *******************/

    private DeviceBean intentBean;
    // 用户绑定过的设备列表
    private List<DeviceBean> bindList;

    public void setIntentBean(DeviceBean intentBean) {
        this.intentBean = intentBean;
    }

    public DeviceBean getIntentBean() {
        return intentBean;
    }

    public List<DeviceBean> getBindList() {
        return bindList;
    }

    public void setBindList(List<DeviceBean> bindList) {
        this.bindList = bindList;
    }

    /**
     * Display names for the two remote beans of each protocol type.
     */
    private final String REMOTE_APP_0 = "01";
    private final String REMOTE_APP_1 = "02";
    private final String REMOTE_SCRIPT_0 = "s1";
    private final String REMOTE_SCRIPT_1 = "s2";
    // 远程脚本的存储键
    private final String S8_SCRIPT_KEY_0 = "s8_remote_script_0";
    private final String S8_SCRIPT_KEY_1 = "s8_remote_script_1";
    private final String S6_SCRIPT_KEY_0 = "s6_remote_script_0";
    private final String S6_SCRIPT_KEY_1 = "s6_remote_script_1";

    /**
     * Default scripts used when no script has been saved under the matching key.
     */
    private final String S8_SCRIPT_0 = "0,1,#0,40,#0,17,#0,34,#0,38,#0,6,#0,90,#\n";
    private final String S8_SCRIPT_1 = "0,1,#0,40,#0,17,#0,34,#0,8,#0,6,#0,90,#\n";
    private final String S6_SCRIPT_0 = "0,1,#0,40,#0,6,#0,24,#0,13,#0,5,#0,8,#\n";
    private final String S6_SCRIPT_1 = "0,1,#0,40,#0,6,#0,24,#0,5,#0,5,#0,8,#\n";

    private int remoteModelCount = 2;
    private int remoteModelDir = 9;
    private ModeSettingBean s8Bean0;
    private ModeSettingBean s8Bean1;
    private ModeSettingBean s6Bean0;
    private ModeSettingBean s6Bean1;

    /**
     * Memory only; false at start.
     */
    private boolean isSynchronizedForRemote;

    public int getRemoteModelCount() {
        return remoteModelCount;
    }

    public int getRemoteModelDir() {
        return remoteModelDir;
    }

    public boolean isSynchronizedForRemote() {
        return isSynchronizedForRemote;
    }

    public void setSynchronizedForRemote(boolean isSynchronizedForRemote) {
        this.isSynchronizedForRemote = isSynchronizedForRemote;
    }


    public ModeSettingBean getS6Bean0() {
        return s6Bean0;
    }

    public ModeSettingBean getS6Bean1() {
        return s6Bean1;
    }

    public ModeSettingBean getS8Bean0() {
        return s8Bean0;
    }

    public ModeSettingBean getS8Bean1() {
        return s8Bean1;
    }

    /**
     * type 1 selects the S8 beans and type 2 the S6 beans, and index 0 or 1 picks the bean.
     * Example: type 2 and index 1 update s6Bean1 and store the script under S6_SCRIPT_KEY_1. Any
     * other type or index changes nothing and returns false.
     */
    public boolean saveRemoteScript(String script, int type, int index) {
        String key = null;
        if (type == 1) {
            if (index == 0) {
                key = S8_SCRIPT_KEY_0;
                s8Bean0.setScript(script);
            } else if (index == 1) {
                key = S8_SCRIPT_KEY_1;
                s8Bean1.setScript(script);
            }
        } else if (type == 2) {
            if (index == 0) {
                key = S6_SCRIPT_KEY_0;
                s6Bean0.setScript(script);
            } else if (index == 1) {
                key = S6_SCRIPT_KEY_1;
                s6Bean1.setScript(script);
            }
        }
        if (key == null) return false;
        SharedPreferencesUtils.getInstant().setStringValue(key, script);
        return true;
    }

    /**
     * All four beans share difficulty 99 and differ only by protocol type, name and script.
     */
    private void initRemoteBeans() {
        s8Bean0 = new ModeSettingBean();
        s8Bean0.setDifficulty(99);
        s8Bean0.setProtocolType(1);
        s8Bean0.setName_zh(REMOTE_APP_0);
        s8Bean0.setName_en(REMOTE_APP_0);
        String script = SharedPreferencesUtils.getInstant().getStringValue(S8_SCRIPT_KEY_0, S8_SCRIPT_0);
        s8Bean0.setScript(script);

        s8Bean1 = new ModeSettingBean();
        s8Bean1.setDifficulty(99);
        s8Bean1.setProtocolType(1);
        s8Bean1.setName_zh(REMOTE_APP_1);
        s8Bean1.setName_en(REMOTE_APP_1);
        script = SharedPreferencesUtils.getInstant().getStringValue(S8_SCRIPT_KEY_1, S8_SCRIPT_1);
        s8Bean1.setScript(script);

        s6Bean0 = new ModeSettingBean();
        s6Bean0.setDifficulty(99);
        s6Bean0.setProtocolType(2);
        s6Bean0.setName_zh(REMOTE_APP_0);
        s6Bean0.setName_en(REMOTE_APP_0);
        script = SharedPreferencesUtils.getInstant().getStringValue(S6_SCRIPT_KEY_0, S6_SCRIPT_0);
        s6Bean0.setScript(script);

        s6Bean1 = new ModeSettingBean();
        s6Bean1.setDifficulty(99);
        s6Bean1.setProtocolType(2);
        s6Bean1.setName_zh(REMOTE_APP_1);
        s6Bean1.setName_en(REMOTE_APP_1);
        script = SharedPreferencesUtils.getInstant().getStringValue(S6_SCRIPT_KEY_1, S6_SCRIPT_1);
        s6Bean1.setScript(script);
    }

    /**
     * Any index other than 0 yields the second remote script's name.
     */
    public String remoteModelName(int index) {
        if (index == 0) return REMOTE_SCRIPT_0;
        return REMOTE_SCRIPT_1;
    }
}
