/*
 * Passes a click on to onClickView only when at least the interval, in seconds, has passed since
 * the last accepted click. Example: with the 0.5 s default, a second click 300 ms later is
 * dropped, while one 500 ms later goes through.
 */
package com.ixrorio.doublefishrobot.utils;

import android.view.View;

/**
 * 防抖动点击事件
 */
public abstract class DebounceOnClickListener implements View.OnClickListener {
    private float interval = 0.5f;
    private long timeMillis = 0;

    public DebounceOnClickListener() {
    }

    public DebounceOnClickListener(float interval) {
        // Zero or negative intervals fall back to 0.5 seconds.
        this.interval = interval <= 0 ? 0.5f : interval;
    }

    @Override
    public void onClick(View view) {
        long nowTimeMillis = System.currentTimeMillis();
        // With timeMillis starting at 0, the first click always passes.
        if (nowTimeMillis >= timeMillis + (long)(this.interval * 1000.0f)){
            timeMillis = nowTimeMillis;
            onClickView(view);
        }
    }

    protected abstract void onClickView(View view);
}
