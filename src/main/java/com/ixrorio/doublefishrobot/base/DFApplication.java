/*
 * Sets up the preference store and the shared app context when the process starts, then counts
 * started activities to post app-wide foreground and background events on the default EventBus.
 * The count rises in onActivityStarted and falls in onActivityStopped. APP_FOREGROUND is posted on
 * the step from 0 to 1, and APP_BACKGROUND on the step from 1 to 0. The other lifecycle callbacks
 * do nothing.
 */
package com.ixrorio.doublefishrobot.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Application: 初始化偏好设置与全局上下文，并在前后台切换时发出 APP_BACKGROUND / APP_FOREGROUND
 */
public class DFApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities between onStart and onStop. When moving between two of the app's activities,
     * Android starts the new one before stopping the old one, so the count stays above zero and no
     * event fires.
     */
    private int startedCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppCacheUtil reads the preferences when it is first built, so they come first.
        SharedPreferencesUtils.getInstant().init(this);
        AppCacheUtil.getInstance().setAppContext(this);
        // Registering itself makes the two callbacks below run for every activity of the process.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so the first start (0) posts foreground and
        // leaves the count at 1.
        if (startedCount++ == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.APP_FOREGROUND, null));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement means the stop that brings the count to 0 is the one that posts
        // background.
        if (--startedCount == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.APP_BACKGROUND, null));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
