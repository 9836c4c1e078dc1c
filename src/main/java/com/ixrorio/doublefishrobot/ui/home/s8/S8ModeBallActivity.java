/*
 * Runs one ball-serving session on an S8-protocol robot and mirrors its progress on screen.
 * initData reads the session settings from the launching intent and starts the script at once. The
 * pause, stop and repeat buttons send matching commands, and each successful command moves the
 * device state and starts or stops a one-second poll. Each poll reply feeds refresh, which draws
 * time, ball count and progress, and ends the session when the time or ball plan is used up. Link
 * events from the event bus reach setBleState, which forces the unknown state and stops polling
 * when the link is off or dropped.
 */
package com.ixrorio.doublefishrobot.ui.home.s8;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.base.BaseActivity;
import com.ixrorio.doublefishrobot.ui.home.widget.ProgressView;
import com.ixrorio.doublefishrobot.utils.DebounceOnClickListener;
import com.ixrorio.doublefishrobot.utils.MessageEvent;
import com.ixrorio.doublefishrobot.utils.ble.DFBleManager;
import com.ixrorio.doublefishrobot.utils.ble.DFS8ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleScriptStatusBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S8ModeBallActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTV;

    @BindView(R.id.point_ble_state)
    View bleStatePoint;
    @BindView(R.id.tv_ble_state)
    TextView bleStateTV;
    @BindView(R.id.point_device_state)
    View deviceStatePoint;
    @BindView(R.id.tv_device_state)
    TextView deviceStateTV;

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

    @BindView(R.id.tv_pause)
    TextView pauseTV;
    @BindView(R.id.tv_stop)
    TextView stopTV;

    /**
     * Bound to the back row by the view binding class; closing the screen leads to onDestroy,
     * which also tells the device to stop its script.
     */
    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 自定义模式名称
     */
    private String modeName;

    /**
     * 是系统模式
     */
    private boolean isSystem;
    /**
     * 系统模板文件夹位置
     */
    private int dirCode;
    /**
     * 系统模板文件名
     */
    private String fileName;
    /**
     * 自定义模式 脚本内容
     */
    private String script;
    /**
     * 循环间隔
     */
    private int loopInterval;
    /**
     * 按时间发球
     */
    private boolean isTime;
    /**
     * 按时间发球
     * 单位为秒
     */
    private int time;
    /**
     * 按次数发球
     * 发球次数
     */
    private int count;

    /**
     * 蓝牙连接状态
     */
    private int bleState;
    /**
     * 设备工作状态
     */
    private int state;

    /**
     * Holds the running poll timer, or null when polling is off; startTimer uses the null check to
     * keep at most one poll running.
     */
    private Timer timer = null;

    // 获取失败次数  达到3次需要进行处理
    private int errorFlag;
    // 缺球的次数  达到3次需要进行处理
    private int emptyFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_ball_s8;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // An empty or missing name falls back to the generic custom label; the name is only shown
        // in the title.
        String tempModeName = intent.getStringExtra("modeName");
        String modeName = TextUtils.isEmpty(tempModeName) ? getString(R.string.custom) : tempModeName;
        titleTV.setText(modeName);
        isSystem = intent.getBooleanExtra("isSystem", false);
        dirCode  = intent.getIntExtra("dirCode", 0);
        fileName  = intent.getStringExtra("fileName");
        script  = intent.getStringExtra("script");

        // These four values go to the device with every run command; time is in seconds and is
        // also the cap that refresh counts down from in time mode.
        loopInterval  = intent.getIntExtra("loopInterval", 0);
        isTime  = intent.getBooleanExtra("isTime", false);
        time  = intent.getIntExtra("time", 0);
        count  = intent.getIntExtra("count", 0);

        // 发球
        serverBall(true);

        // 蓝牙连接状态
        setBleState(DFBleManager.getInstance().isDidConnectBlueTooth() ? 1 : 2);

        // In time mode the timer counts down from the set time and the count field shows balls
        // served; otherwise the timer counts up and the count field shows balls still to serve, as
        // refresh fills them in.
        if (isTime) {
            hintTimeTV.setText(R.string.rest_time);
            timeTV.setText("00:00");
            hintCountTV.setText(R.string.ball_count);
        } else {
            // 训练时长
            hintTimeTV.setText(R.string.ball_time);
            // 剩余球数
            hintCountTV.setText(R.string.rest_ball);
        }
    }

    @Override
    protected void initListener() {
        pauseTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                // A selected pause button means serving was paused by pauseScript's reply or the
                // state is waiting for balls, so this click resumes.
                if (pauseTV.isSelected()) {
                    // 恢复发球
                    resumeScript();
                } else {
                    // 暂停发球(手机 暂停)
                    pauseScript();
                }
            }
        });
        stopTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                // A selected stop button means the run has ended (state 1), so this click repeats
                // it: the state is set to serving first, then the same script is sent again with
                // the same settings.
                if (stopTV.isSelected()) {
                    // 重复发球
                    setState(2);
                    // 发球
                    S8ModeBallActivity.this.serverBall(false);
                } else {
                    // 停止发球
                    stopScript();
                }
            }
        });
        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止脚本
        DFS8ProtocolManager.getInstance().stopScript();
        // 销毁定时器
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    // 事件监听
    @Subscribe(threadMode =  ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; only the connected and other-link tags are handled, any other
        // tag is ignored.
        if (MessageEvent.BLE_CONNECT_STATE_SUCCESS.equals(event.getTag())) {
            // 已连接
            setBleState(1);
        } else if (MessageEvent.BLE_CONNECT_STATE_OTHER.equals(event.getTag())) {
            // 断开
            setBleState(2);
        }
    }

    /**
     * A system mode reruns a stored script by folder code and file name; a custom mode writes the
     * script text and runs it. When the current device is not an S8-protocol device nothing is
     * sent and the screen stays as it is.
     */
    private void serverBall(boolean isStop) {
        OnBleResponseHandler resultUpdate = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                // Success moves the screen to serving and starts the poll; a failure only shows
                // its message when the handler gets text, leaving state and timer as they were.
                if (isSuccess) {
                    // 设备处于训练中
                    setState(2);
                    // 计时器 开始
                    startTimer();
                } else {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                return false;
            }
        };
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            if (isSystem) {
                // 执行系统脚本
                DFS8ProtocolManager.getInstance().runScript(dirCode, fileName, loopInterval, isTime, time, count, resultUpdate);
            } else {
                if (isStop) {
                    // 写入并执行临时脚本
                    DFS8ProtocolManager.getInstance().writeAndRunTempScript(script, loopInterval, isTime, time, count, resultUpdate);
                } else {
                    // 写入并执行临时脚本
                    DFS8ProtocolManager.getInstance().writeAndRunTempScript(script, loopInterval, isTime, time, count, resultUpdate);
                }
            }
        }
    }

    // 停止发球
    private void stopScript() {
        OnBleResponseHandler resultUpdate = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                if (isSuccess) {
                    // 计时器 停止计时
                    stopTimer();
                    // 设备处于 训练结束状态
                    setState(1);
                } else {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                return false;
            }
        };
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().stopScript(resultUpdate);
        }
    }

    // 恢复发球
    private void resumeScript() {
        OnBleResponseHandler resultUpdate = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                if (isSuccess) {
                    // 用户恢复操作
                    pauseTV.setSelected(false);
                    pauseTV.setText(R.string.pause_ball);

                    // 计时器 开始
                    startTimer();
                } else {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                return false;
            }
        };
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().resumeScript(resultUpdate);
        }
    }

    // 暂停发球
    private void pauseScript() {
        OnBleResponseHandler resultUpdate = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                if (isSuccess) {
                    // 用户暂停操作
                    pauseTV.setSelected(true);
                    pauseTV.setText(R.string.resume_ball);

                    // 计时器 停止计时
                    stopTimer();
                } else {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                return false;
            }
        };
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            DFS8ProtocolManager.getInstance().pauseScript(resultUpdate);
        }
    }

    // 1秒获取一次
    private void startTimer() {
        // Returning early keeps one poll running when several replies or link events call this in
        // turn; a cancelled Timer cannot be scheduled again, which is why stopTimer drops it and a
        // new one is made here.
        if (null != timer) {
            return;
        }
        timer = new Timer();
        // The first check runs one second after start and then every second on the Timer's own
        // background thread, not the UI thread.
        timer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    timerAction();
                }
            }, 1000, 1000);
    }

    private void stopTimer() {
        if (null != timer) {
            // Cancel stops later runs without interrupting one already running; setting null lets
            // startTimer build a fresh timer.
            timer.cancel();
            timer = null;
        }
    }

    private void timerAction() {
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS8()) {
            // 获取设备脚本状态
            DFS8ProtocolManager.getInstance().getScriptState(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int errorCode, Object obj) {
                    // Any good reply clears both failure counters, so only failures in a row reach
                    // the limit of three.
                    if (isSuccess) {
                        // 重置失败次数
                        errorFlag = 0;
                        emptyFlag = 0;
                        if (obj instanceof BleScriptStatusBean) {
                            BleScriptStatusBean bleBean = (BleScriptStatusBean) obj;
                            refresh(bleBean);
                        }
                    } else {
                        // Error code 10 is counted as the robot lacking balls: from the third in a
                        // row the screen shows the waiting-for-balls state and each further one
                        // repeats the toast, while polling continues so a later good reply is
                        // still seen.
                        if (errorCode == 10) {
                            emptyFlag++;
                            if (emptyFlag >= 3) {
                                showToast(getString(R.string.no_ball_in_robot));
                                setState(3);
                            }
                        } else {
                            // Any other failure stops polling on the third in a row and marks the
                            // device unknown, since its state can no longer be read.
                            errorFlag++;
                            if (errorFlag >= 3) {
                                stopTimer();
                                showToast(getString(R.string.fail_get_robot_state));
                                // 设备状态 未知
                                setState(0);
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void refresh(BleScriptStatusBean bleBean) {
        if (null == bleBean) {
            return;
        }
        // Replies are ignored while the state is unknown or ended, so a poll reply arriving late
        // cannot redraw a lost or finished run; states 2 and 3 are drawn.
        if (state == 0 || 1 == state) {
            return;
        }
        int totalTime = bleBean.getTotalTime();
        if (isTime) {
            int maxTime = time;
            // Only going past the set time ends the run; reaching it exactly shows 100 percent and
            // 00:00 and waits for the next reply. Example: time 90 and totalTime 30 give 33
            // percent by integer division and 60 seconds left.
            if (totalTime > maxTime) {
                totalTime = maxTime;
                // 计时器 停止计时
                setState(1);
                stopTimer();
            } else {
                // 进度条显示百分比
                int percent = totalTime * 100 / maxTime;
                progressView.setProgress(percent);
            }
            // Example: 3725 seconds left give 1 hour, 2 minutes and 5 seconds, shown as 01:02:05;
            // under an hour the hour part is dropped, so 60 seconds left show 01:00.
            int restTime = maxTime - totalTime;
            int curHour = restTime / 3600;
            int curMinute = (restTime - curHour * 3600) / 60;
            int curSecond = restTime % 60;
            String time;
            if (curHour > 0) {
                time = String.format(Locale.getDefault(), "%02d:%02d:%02d", curHour, curMinute, curSecond);
            } else {
                time = String.format(Locale.getDefault(), "%02d:%02d", curMinute, curSecond);
            }
            timeTV.setText(time);
            countTV.setText(String.valueOf(bleBean.getServedCount()));
        } else {
            // Count mode shows elapsed time as minutes and seconds with no hour part, so 3725
            // seconds show 62:05.
            int minute = totalTime / 60;
            int second = totalTime % 60;
            String time = String.format(Locale.getDefault(), "%02d:%02d", minute, second);
            timeTV.setText(time);
            // 已经发球数量
            int statCount = bleBean.getServedCount();

            // 剩余球数
            int planCount = bleBean.getPlanCount();
            // Example: planCount 50 and 20 served show 30 balls left and 40 percent; the plan
            // comes from the device reply, not from the count extra.
            countTV.setText(String.valueOf(planCount - statCount));
            progressView.setProgress(statCount * 100 / planCount);

            // Reaching the plan ends the run and stops polling.
            if (planCount <= statCount) {
                if (state != 1) {
                    setState(1);
                    stopTimer();
                }
            }
        }
    }

    /**
     * Takes 0 for Bluetooth off, 1 for connected and 2 for disconnected, as the branches below
     * draw them; runOnUiThread runs the update at once on the UI thread and posts it from any
     * other thread.
     */
    public void setBleState(final int bleState) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A link that comes back after a drop shows the run as serving again, so the next
                // reply refreshes the display instead of being skipped in the unknown state.
                if (bleState == 1 && S8ModeBallActivity.this.bleState == 2) {
                    setState(2);
                }
                S8ModeBallActivity.this.bleState = bleState;
                // Off and disconnected both force the unknown device state and stop polling;
                // connected only restarts polling.
                if (bleState == 0) {
                    // 未打开
                    bleStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_grey_6));
                    bleStateTV.setText(R.string.unknown);
                    setState(0);
                    stopTimer();
                } else if (bleState == 1) {
                    // 已连接
                    bleStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_green_6));
                    bleStateTV.setText(R.string.connected);
                    startTimer();
                } else if (bleState == 2) {
                    // 已断开
                    bleStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_red_6));
                    bleStateTV.setText(R.string.disconnected);
                    // 蓝牙断开  设备工作状态为 未知
                    setState(0);
                    stopTimer();
                }
            }
        });
    }

    /**
     * Codes are 0 unknown, 1 run ended, 2 serving, 3 waiting for balls; refresh reads the stored
     * code to decide whether to draw, and the click handlers test the selected flags set here.
     */
    public void setState(final int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                S8ModeBallActivity.this.state = state;
                if (state == 0) {
                    // 未知
                    deviceStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_grey_6));
                    deviceStateTV.setText(R.string.unknown);
                    // The unknown state blanks the counters and disables both buttons, so no
                    // command can be sent until a later setState enables them, as a reconnect
                    // does.
                    countTV.setText("0");
                    timeTV.setText("00:00");

                    pauseTV.setEnabled(false);
                    pauseTV.setText(R.string.pause_ball);
                    stopTV.setEnabled(false);
                    stopTV.setText(R.string.stop_ball);
                } else if (state == 1) {
                    // 已连接  训练结束
                    deviceStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_green_6));
                    deviceStateTV.setText(R.string.trainning_end);

                    pauseTV.setEnabled(false);
                    pauseTV.setSelected(false);
                    pauseTV.setText(R.string.pause_ball);
                    stopTV.setEnabled(true);
                    stopTV.setSelected(true);
                    stopTV.setText(R.string.repeate_ball);
                } else if (state == 2) {
                    // 已连接  训练中
                    deviceStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_orange_6));
                    deviceStateTV.setText(R.string.trainning___);
                    pauseTV.setEnabled(true);
                    pauseTV.setSelected(false);
                    pauseTV.setText(R.string.pause_ball);
                    stopTV.setEnabled(true);
                    stopTV.setSelected(false);
                    stopTV.setText(R.string.stop_ball);
                } else if (state == 3) {
                    // 已连接  等待球状态
                    deviceStatePoint.setBackground(AppCompatResources.getDrawable(S8ModeBallActivity.this, R.drawable.bg_round_red_6));
                    deviceStateTV.setText(R.string.waiting_ball);
                    pauseTV.setEnabled(true);
                    // Pause is shown selected with the resume label, so the pause button's handler
                    // sends resume in this state.
                    pauseTV.setSelected(true);
                    pauseTV.setText(R.string.resume_ball);
                    stopTV.setEnabled(true);
                    stopTV.setSelected(false);
                    stopTV.setText(R.string.stop_ball);
                }
            }
        });
    }
}
