/*
 * Runs one ball program on the connected device. The command chars from the launching Intent are
 * sent on entry and on each start tap; a one-second timer drives the clock, and ball counts
 * reported through SocketManager drive the count display. In timed mode the clock counts down and
 * stops the program at zero while the count shows balls fed; in count mode the count falls to zero
 * and stops the program while the clock counts up. Touches and keys restore the original
 * brightness, and five idle seconds dim the screen to at most 0.3, with lockCounter holding off
 * dimming while an unload dialog is open. onDestroy sends stop and detaches the timer, count
 * listener and EventBus.
 */
package com.ixrorio.doublefishrobot.ui.home.s5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.bean.DeviceBean;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;
import com.ixrorio.doublefishrobot.utils.AppCacheUtil;
import com.ixrorio.doublefishrobot.utils.BrightnessTools;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.socket.DFS5ProtocolMaker;
import com.ixrorio.doublefishrobot.utils.socket.SocketManager;
import com.ixrorio.doublefishrobot.widget.CommonDialog;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * S5滚珠模式页
 */
public class S5ModeBallActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.tv_device_name)
    TextView deviceNameTV;
    @BindView(R.id.rl_content)
    ProgressView progressView;
    @BindView(R.id.tv_hint_time)
    TextView hintTimeTV;
    @BindView(R.id.tv_time)
    TextView timeTV;
    @BindView(R.id.tv_hint_count)
    TextView hintCountTV;
    @BindView(R.id.tv_count)
    TextView countTV;
    @BindView(R.id.tv_start)
    TextView startTV;
    @BindView(R.id.tv_stop)
    TextView stopTV;
    @BindView(R.id.tv_unload)
    TextView unloadTV;

    /**
     * Start command sent unchanged by startBall; when the Intent lacks it, each start shows a
     * parameter error and sends nothing.
     */
    private char[] data;
    private String modeName;

    private boolean isTime; //true-定时 false-定量
    private int time = 0; //时间 单位-秒
    private int count = 0; //量 单位-颗
    private int ballTime; //小球已滚动时间 单位-秒
    /**
     * Device total captured at the first count report after a start; 0 means not yet captured, and
     * startBall resets it.
     */
    private int offsetCount = 0;
    /**
     * Brightness read in initView; every touch, key or button restores it before the dimming
     * countdown starts again.
     */
    private float oriBright = 0.5f;
    /**
     * Each pending autoBright request and each open unload dialog adds one; the screen dims only
     * when a request finds it back at zero.
     */
    private int lockCounter = 0;

    private int unloadState = 0; // 0-普通状态 1-正在卸货
    /**
     * Non-null while ticking; startTimer does nothing while it is set.
     */
    private Timer timer = null;

    /**
     * 创建启动本页的Intent
     */
    public static Intent makeIntent(Activity activity, String modeName, boolean isTime, int time, int count, char[] data) {
        // The extra keys must match the ones initData reads back.
        Intent intent = new Intent(activity, S5ModeBallActivity.class);
        intent.putExtra("isTime", isTime);
        intent.putExtra("time", time);
        intent.putExtra("count", count);
        intent.putExtra("modeName", modeName);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_ball_s5;
    }

    @Override
    protected void onDestroy() {
        //停止滚珠并关闭计时器
        stopBall();
        stopTimer();
        // Replaces the count listener with null so the callback that updates these views is no
        // longer registered.
        unRegisterSocketBallCountListner();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        rightTV.setText(R.string.setting);
        // Read once, before any dimming, so later restores return to the level the screen had on
        // entry.
        oriBright = getScreenBright();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        modeName = intent.getStringExtra("modeName");
        data = intent.getCharArrayExtra("data");
        isTime = intent.getBooleanExtra("isTime", false);
        time = intent.getIntExtra("time", 0);
        count = intent.getIntExtra("count", 0);
        titleTV.setText(modeName);
        if (isTime) {
            //定时模式
            hintTimeTV.setText(R.string.rest_time);
            hintCountTV.setText(R.string.ball_count);
        } else {
            //定量模式
            hintTimeTV.setText(R.string.ball_time);
            hintCountTV.setText(R.string.rest_ball);
        }
        // The name stays as the layout sets it when no current device or alias is known.
        DeviceBean deviceBean = SocketManager.getInstance().getCurDeviceBean();
        if (deviceBean != null && deviceBean.getAlias() != null) {
            deviceNameTV.setText(deviceBean.getAlias());
        }
        // The listener is registered before startBall sends the first command, so it is in place
        // for the first report.
        registerSocketBallCountListner();
        startBall();
    }

    @Override
    protected void initListener() {
        //接收app前后台的消息
        EventBus.getDefault().register(this);

        startTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                setScreenBright(oriBright);
                autoBright();
                // If the timer is already running, startTimer returns early, so the running timer
                // continues with ballTime reset to 0.
                startBall();
            }
        });

        stopTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View v) {
                setScreenBright(oriBright);
                autoBright();
                stopBall();
            }
        });

        // Only type 4 gets a visible unload button with a handler; for other types the button is
        // left as the layout defines it.
        if (AppCacheUtil.getInstance().getS3Ors5Type() == 4) {
            unloadTV.setVisibility(View.VISIBLE);
            unloadTV.setOnClickListener(new DebounceOnClickListener() {
                @Override
                protected void onClickView(View v) {
                    setScreenBright(oriBright);
                    showUnloadAlert();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //保持屏幕不熄灭
        int bgProgram = AppCacheUtil.getInstance().getBgProgram();
        // A non-zero background-program setting returns here, so on resume the screen is not kept
        // on and brightness is not touched.
        if (bgProgram != 0) {
            return;
        }
        keepScreenBright(true);
        setScreenBright(oriBright);
        autoBright();
    }

    @Override
    protected void onPause() {
        super.onPause();
        keepScreenBright(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            setScreenBright(oriBright);
            autoBright();
        }
        // While unloading, every key, including back, is consumed, so the page cannot be left
        // before the unload is stopped through the dialog.
        if (unloadState == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here; a finger lift restores brightness and
        // restarts the countdown.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setScreenBright(oriBright);
            autoBright();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开始流珠
     */
    private void startBall() {
        if (data == null) {
            showToast(getString(R.string.params_err));
            return;
        }

        // 发送开始指令, 并更新UI
        SocketManager.getInstance().sendData(data);
        // Each start resets progress, clock and count offset; the count reads 0 balls fed in timed
        // mode or the full target remaining in count mode.
        progressView.setProgress(0);
        ballTime = 0;
        offsetCount = 0;
        if (isTime) {
            countTV.setText("0");
        } else {
            countTV.setText("" + count);
        }
        startTimer();
    }

    /**
     * 停止流珠
     */
    private void stopBall() {
        // Only the command is sent and the clock stopped; the display is left as it was.
        char[] stopData = DFS5ProtocolMaker.stop();
        SocketManager.getInstance().sendData(stopData);
        stopTimer();
    }

    /**
     * 获取程序运行了多少个小球
     */
    private void registerSocketBallCountListner() {
        SocketManager.getInstance().setOnSocketBallCountListner(new SocketManager.OnSocketBallCountListner() {
            @Override
            public void onBallCount(int totalTime) {
                // The first report after a start becomes the offset and counts as ball 1, so
                // device totals 500, 501, 502 show as 1, 2, 3.
                if (offsetCount == 0) {
                    offsetCount = totalTime;
                }
                int ballCount = totalTime - offsetCount + 1;
                // A non-positive result is treated as the device total having wrapped: offset 9998
                // and a report of 2 give 2 − 9998 + 1 + 9999 = 4.
                if (ballCount <= 0) {
                    ballCount = totalTime - offsetCount + 1 + 9999;
                }

                if (isTime) {
                    countTV.setText("" + ballCount);
                } else {
                    // With a target of 0, the first report stops the program, which also keeps the
                    // division below from seeing zero.
                    if (ballCount >= S5ModeBallActivity.this.count) {
                        //程序结束立即停止流珠
                        progressView.setProgress(100);
                        countTV.setText("0");
                        stopBall();
                    } else {
                        // Integer progress: a target of 50 with 10 balls gives 20 percent and 40
                        // remaining.
                        int progress = 100 * ballCount / S5ModeBallActivity.this.count;
                        progressView.setProgress(progress);
                        countTV.setText("" + (S5ModeBallActivity.this.count - ballCount));
                    }
                }
            }
        });
    }

    private void unRegisterSocketBallCountListner() {
        SocketManager.getInstance().setOnSocketBallCountListner(null);
    }

    /**
     * 返回
     */
    @OnClick(R.id.tv_back)
    public void onBackClick() {
        // finish leads to onDestroy, which sends the stop command.
        finish();
    }

    /**
     * 跳转到设置页
     */
    @OnClick(R.id.tv_right)
    public void onRightBtnClick() {
        startActivity(new Intent(this, S5ModeSettingActivity.class));
    }


    /**
     * 卸货提示
     */
    private void showUnloadAlert() {
        // The dialog holds one count on lockCounter so autoBright requests cannot dim the screen
        // while it is open; the count is released when the dialog closes.
        lockCounter++;
        setScreenBright(oriBright);
        unloadState = 0;
        String title = getString(R.string.unload_alert);
        String content = getString(R.string.unload_alert_2);
        // In state 0, confirming turns this same dialog into a stop prompt with a single button,
        // stops the clock and sends the unload command. The next click, in state 1, closes it,
        // returns to state 0 and sends stop-unload. Cancelling in state 0 just closes it.
        CommonDialog dialog = new CommonDialog(this, title, content, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (unloadState == 0) {
                    if (confirm) {
                        stopTimer();
                        CommonDialog unloadDialog = (CommonDialog) dialog;
                        String title = getString(R.string.stop_unload_alert);
                        String content = getString(R.string.stop_unload_alert_2);
                        unloadDialog.setTitle(title);
                        unloadDialog.setContent(content);
                        unloadDialog.setPositiveButton(getString(R.string.stop_unload));
                        unloadDialog.setShowNegativeButton(false);
                        unloadDialog.refreshUI();
                        unloadState = 1;
                        startUnload();
                    } else {
                        // Releases the dialog's hold and schedules a new dim after five seconds.
                        lockCounter--;
                        autoBright();
                        dialog.dismiss();
                    }
                } else {
                    lockCounter--;
                    autoBright();
                    dialog.dismiss();
                    unloadState = 0;
                    stopUnload();
                }
            }
        });
        dialog.setPositiveButton(getString(R.string.unload));
        // The dialog must stay open after the first confirm so it can become the stop prompt.
        dialog.setAutoDismissWhenClick(false);
        dialog.show();
    }

    /**
     * 开始卸货
     */
    private void startUnload() {
        char[] data = DFS5ProtocolMaker.unload();
        SocketManager.getInstance().sendData(data);
    }

    /**
     * 停止卸货
     */
    private void stopUnload() {
        char[] data = DFS5ProtocolMaker.stopUnload();
        SocketManager.getInstance().sendData(data);
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Prevents a second Timer ticking alongside the first, which would advance ballTime twice
        // per second.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // First tick runs at once, then every 1000 ms; each tick's view work runs on the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerAction();
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * 关闭定时器
     */
    private void stopTimer() {
        // Nulling the field lets the next startTimer create a new Timer, since a cancelled
        // java.util.Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 定时器事件
     */
    private void timerAction() {
        int h, m, s;
        if (isTime) {
            // Checked before the division below, so a time of 0 stops on the first tick without
            // dividing by zero.
            if (ballTime >= time) {
                //程序结束停止滚珠
                progressView.setProgress(100);
                timeTV.setText("00:00");
                stopBall();
                return;
            } else {
                // Example: time 3725 and ballTime 0 leave 3725 s, so h = 1, m = 2, s = 5 and the
                // clock shows 01:02:05; under an hour only mm:ss is shown.
                int lastTime = time - ballTime;
                h = lastTime / 3600;
                m = (lastTime - h * 3600) / 60;
                s = lastTime % 60;
                if (h == 0) {
                    timeTV.setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
                } else {
                    timeTV.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));
                }
                // At ballTime 3600 of 3725 this is 360000 / 3725 = 96 after integer division.
                int progress = 100 * ballTime / time;
                progressView.setProgress(progress);
            }

        } else {
            // Count mode shows elapsed time counting up with the same formatting.
            h = ballTime / 3600;
            m = (ballTime - h * 3600) / 60;
            s = ballTime % 60;
            if (h == 0) {
                timeTV.setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
            } else {
                timeTV.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s));
            }
        }
        // Incremented after display, so the first tick, which fires at once, shows the full time
        // in timed mode or 00:00 in count mode, and timed mode stops on the tick where ballTime
        // equals time.
        ballTime++;
    }

    /**
     * 保持屏幕常亮
     */
    private void keepScreenBright(boolean isKeep) {
        if (isKeep) {
            // 保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 获取屏幕亮度
     */
    private float getScreenBright() {
        return BrightnessTools.getScreenBrightness(this);
    }

    /**
     * 设置屏幕亮度
     */
    private void setScreenBright(float bright) {
        BrightnessTools.setBrightness(this, bright);
    }

    /**
     * 5秒无操作后恢复后台屏幕亮度
     */
    private void autoBright() {
        // Each call adds one pending request, and its runnable removes it five seconds later; only
        // a runnable that leaves the counter at zero dims. With taps at 0 s and 3 s, the 5 s
        // runnable sees 1 and returns, and the 8 s one dims.
        lockCounter++;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lockCounter--;
                if (lockCounter > 0) {
                    return;
                }
                // Skips dimming if the activity was destroyed during the delay.
                if (isDestroyed()) {
                    return;
                }
                float bgLight = AppCacheUtil.getInstance().getBgLight();
                // The cached background brightness is capped at 0.3, so a cached 0.8 dims to 0.3
                // and 0.2 stays 0.2.
                if (bgLight >= 0.3) {
                    bgLight = 0.3f;
                }
                setScreenBright(bgLight);
            }
        }, 5000);
    }

    /**
     * 切回前台
     */
    private void onAppForegrounded() {
        // Reached from onMessageEvent on the main thread; clears SocketManager's background flag
        // and asks it to stop the silent audio.
        SocketManager.getInstance().setBackground(false);
        SocketManager.getInstance().stopSilentMp3IfNeeded();
    }

    /**
     * 切入后台
     */
    private void onAppBackgrounded() {
        // Mirror of onAppForegrounded: sets the background flag and asks SocketManager to play the
        // silent audio.
        SocketManager.getInstance().setBackground(true);
        SocketManager.getInstance().playSilentMp3IfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Events with any other tag are ignored.
        if (MessageEvent.APP_BACKGROUND.equals(messageEvent.getTag())) {
            onAppBackgrounded();
        } else if (MessageEvent.APP_FOREGROUND.equals(messageEvent.getTag())) {
            onAppForegrounded();
        }
    }

}
