/*
 * Runs a ball-serving session on an S6-protocol robot and shows its progress on screen. initData
 * reads the session settings from the launching intent and starts the run with serverBall. Once
 * the device confirms, a one-second Timer polls the script state, and refresh turns each reply
 * into a countdown or elapsed time, a ball count and a progress percentage. The state field is set
 * only through setState and drives both the status label and what the pause and stop buttons do.
 * setBleState, fed by EventBus connection events, stops or restarts polling as the link drops or
 * returns.
 */
package com.ixrorio.doublefishrobot.ui.home.s6;

import android.content.Context;
import android.content.Intent;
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
import com.ixrorio.doublefishrobot.utils.ble.DFS6ProtocolManager;
import com.ixrorio.doublefishrobot.utils.ble.bean.BleScriptStatusBean;
import com.ixrorio.doublefishrobot.utils.ble.bean.OnBleResponseHandler;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S6ModeBallActivity extends BaseActivity {

    /**
     * Non-null only while polling; startTimer checks it so that a second timer is never started.
     */
    private Timer timer = null;
    /**
     * Planned ball count from the intent, sent to the device with the run request.
     */
    private int count;
    /**
     * Session length from the intent; in timed mode refresh compares it with the device's total
     * time and formats the difference as seconds.
     */
    private int time;
    private String modeName;
    /**
     * Chooses the run path in serverBall: true runs a stored script by dirCode and fileName, false
     * uploads and runs the script text.
     */
    private boolean isSystem;
    private int dirCode;
    private String fileName;
    private String script;
    private int loopInterval;
    /**
     * True for a timed session, which shows time left and balls served; false for a counted one,
     * which shows elapsed time and balls left.
     */
    private boolean isTime;

    /**
     * Last connection code passed to setBleState, read there to detect a reconnect after a drop.
     */
    private int bleState;
    /**
     * Run state code as stored by setState; refresh ignores replies while it is 0 or 1.
     */
    private int state;
    /**
     * Poll-reply counters: when one of these three reaches 3, polling stops, the run moves to the
     * unknown, out-of-balls or jammed state, and that counter resets to 0.
     */
    private int errorFlag;
    private int emptyFlag;
    private int lockFlag;

    @BindView(R.id.point_ble_state)
    View bleStatePoint;
    @BindView(R.id.tv_ble_state)
    TextView bleStateTV;
    @BindView(R.id.tv_title)
    TextView titleTV;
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mode_ball_s6;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the run on the device and cancels polling; unregistering pairs
        // with the register call in initListener.
        DFS6ProtocolManager.getInstance().stopScript();
        stopTimer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // The pause button acts on its selected flag, which setState turns on in the paused and
        // out-of-balls states: selected means resume, otherwise pause.
        pauseTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                if (pauseTV.isSelected()) {
                    resumeScript();
                } else {
                    pauseScript();
                }
            }
        });
        // The stop button is selected only after a run finishes (state 1); it then restarts the
        // same run through serverBall, and otherwise it stops the run.
        stopTV.setOnClickListener(new DebounceOnClickListener() {
            @Override
            protected void onClickView(View view) {
                if (stopTV.isSelected()) {
                    serverBall();
                } else {
                    stopScript();
                }
            }
        });
        // Registered here and unregistered in onDestroy, so connection events reach onMessageEvent
        // only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String modeNameTmp = intent.getStringExtra("modeName");
        // A missing or empty mode name falls back to the generic custom title.
        if (modeNameTmp == null || modeNameTmp.length() == 0) {
            modeNameTmp = getString(R.string.custom);
        }
        titleTV.setText(modeNameTmp);
        isSystem = intent.getBooleanExtra("isSystem", false);
        // dirCode and fileName are read only for system scripts; an intent from createScriptIntent
        // leaves them at 0 and null.
        dirCode = intent.getIntExtra("dirCode", 0);
        fileName = intent.getStringExtra("fileName");
        script = intent.getStringExtra("script");
        loopInterval = intent.getIntExtra("loopInterval", 0);
        isTime = intent.getBooleanExtra("isTime", false);
        time = intent.getIntExtra("time", 0);
        count = intent.getIntExtra("count", 0);
        serverBall();
        // On a connected link this starts polling at once, but status-0 replies are dropped by
        // refresh until the run reply moves state from its default 0 to 2. A disconnected link
        // sets state 0 and stops the timer.
        setBleState(DFBleManager.getInstance().isDidConnectBlueTooth() ? 1 : 2);
        // In timed mode the time field counts down from the session length and the count field
        // shows balls served; otherwise the time counts up and the count shows balls left,
        // matching the two branches of refresh.
        if (isTime) {
            hintTimeTV.setText(R.string.rest_time);
            timeTV.setText("00:00");
            hintCountTV.setText(R.string.ball_count);
        } else {
            hintTimeTV.setText(R.string.ball_time);
            hintCountTV.setText(R.string.rest_ball);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread; tags other than the two connection tags are ignored.
        if (MessageEvent.BLE_CONNECT_STATE_SUCCESS.equals(event.getTag())) {
            setBleState(1);
        } else if (MessageEvent.BLE_CONNECT_STATE_OTHER.equals(event.getTag())) {
            setBleState(2);
        }
    }

    /**
     * Starts the session on the device, and sends nothing unless the current device uses the S6
     * protocol. The same handler serves both paths: success marks the run as serving and starts
     * polling, a failure carrying a String shows it as a toast, and any other failure changes
     * nothing.
     */
    private void serverBall() {
        OnBleResponseHandler onResponse = new OnBleResponseHandler() {
            @Override
            public boolean onResponse(boolean isSuccess, int statusCode, Object responseObject) {
                if (isSuccess) {
                    setState(2);
                    startTimer();
                } else if (responseObject instanceof String) {
                    showToast((String) responseObject);
                }
                return false;
            }
        };
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            if (isSystem) {
                DFS6ProtocolManager.getInstance().runScript(dirCode, fileName, loopInterval, isTime, time, count, onResponse);
            } else {
                DFS6ProtocolManager.getInstance().writeAndRunTempScript(script, loopInterval, isTime, time, count, onResponse);
            }
        }
    }

    /**
     * On a confirmed stop, polling ends and the run shows as finished, which turns the stop button
     * into the restart button.
     */
    private void stopScript() {
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().stopScript(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int statusCode, Object responseObject) {
                    if (isSuccess) {
                        stopTimer();
                        setState(1);
                    } else if (responseObject instanceof String) {
                        showToast((String) responseObject);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A successful resume restores the serving state and restarts polling; startTimer ignores the
     * call if a timer is already running.
     */
    private void resumeScript() {
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().resumeScript(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int statusCode, Object responseObject) {
                    if (isSuccess) {
                        setState(2);
                        startTimer();
                    } else if (responseObject instanceof String) {
                        showToast((String) responseObject);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A successful pause shows the paused state and stops polling; the pause button becomes
     * selected, so its next press resumes.
     */
    private void pauseScript() {
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().pauseScript(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int statusCode, Object responseObject) {
                    if (isSuccess) {
                        setState(5);
                        stopTimer();
                    } else if (responseObject instanceof String) {
                        showToast((String) responseObject);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Runs timerAction on the Timer's own background thread, first after one second and then every
     * second. The null check stops a resume, reconnect or run reply from starting a second timer.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerAction();
            }
        }, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the field is cleared to let startTimer create a
     * new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Asks the device for its script state on each tick. A status-0 reply clears the error and
     * empty counters and updates the display. Status 0x0A, status 0x0B and any other status or
     * failed reply each add to their own counter, and the third count stops polling, shows a toast
     * and sets state 3, 4 or 0. For example, two empty replies, a status-0 reply and then two more
     * empty replies do not stop the run.
     */
    private void timerAction() {
        if (DFBleManager.getInstance().curDeviceIsProtocolTypeS6()) {
            DFS6ProtocolManager.getInstance().getScriptState(new OnBleResponseHandler() {
                @Override
                public boolean onResponse(boolean isSuccess, int statusCode, Object responseObject) {
                    if (isSuccess && statusCode == 0 && responseObject instanceof BleScriptStatusBean) {
                        BleScriptStatusBean bean = (BleScriptStatusBean) responseObject;
                        int status = bean.getStatus();
                        if (status == 0x00) {
                            errorFlag = 0;
                            emptyFlag = 0;
                            refresh(bean);
                        } else if (status == 0x0A) {
                            emptyFlag++;
                            if (emptyFlag >= 3) {
                                stopTimer();
                                showToast(getString(R.string.no_ball_in_robot));
                                setState(3);
                                emptyFlag = 0;
                            }
                        } else if (status == 0x0B) {
                            lockFlag++;
                            if (lockFlag >= 3) {
                                stopTimer();
                                showToast(getString(R.string.lock_ball_in_robot));
                                setState(4);
                                lockFlag = 0;
                            }
                        } else {
                            errorFlag++;
                            if (errorFlag >= 3) {
                                stopTimer();
                                showToast(getString(R.string.fail_get_robot_state));
                                setState(0);
                                errorFlag = 0;
                            }
                        }
                    } else {
                        // A failed or malformed reply counts toward the same error counter as an
                        // unrecognised status.
                        errorFlag++;
                        if (errorFlag >= 3) {
                            stopTimer();
                            showToast(getString(R.string.fail_get_robot_state));
                            setState(0);
                            errorFlag = 0;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Turns a status-0 reply into the on-screen numbers. Replies are skipped while state is
     * unknown (0) or finished (1), so a late reply does not redraw a stopped run.
     */
    private void refresh(BleScriptStatusBean bean) {
        if (bean == null) {
            return;
        }
        if (state == 0
                || 1 == state) {
            return;
        }
        if (isTime) {
            // Timed example: time 90 and total time 30 give progress 30*100/90 = 33 and 60 seconds
            // left, shown as 01:00. A total time of 100 exceeds 90, so it is clamped to 90, the
            // run is marked finished and polling stops, leaving 00:00 with the progress bar
            // unchanged.
            int sec = bean.getTotalTime();
            if (sec > time) {
                sec = time;
                setState(1);
                stopTimer();
            } else {
                progressView.setProgress(sec * 100 / time);
            }
            sec = time - sec;
            // Hours appear only when at least 3600 seconds remain; for example, 3725 gives hour 1,
            // min 2, sec 5, shown as 01:02:05.
            int hour = sec / 3600;
            int min = (sec - hour * 3600) / 60;
            sec = sec % 60;
            // This local is declared after the last read of the time field, so the lines above
            // still use the session length.
            String time;
            if (hour > 0) {
                time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
            } else {
                time = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
            }
            timeTV.setText(time);
            countTV.setText(String.valueOf(bean.getServedCount()));
        } else {
            // Count example: plan 20, served 5 and total time 75 show 15 balls left, progress 25
            // and an elapsed time of 01:15. Once the served count reaches the plan, the run is
            // marked finished and polling stops.
            int sec = bean.getTotalTime();
            int min = sec / 60;
            sec = sec % 60;
            String time = String.format(Locale.getDefault(), "%02d:%02d", min, sec);
            timeTV.setText(time);
            countTV.setText(String.valueOf(bean.getPlanCount() - bean.getServedCount()));
            progressView.setProgress(bean.getServedCount() * 100 / bean.getPlanCount());
            if (bean.getPlanCount() <= bean.getServedCount()) {
                if (state != 1) {
                    setState(1);
                    stopTimer();
                }
            }
        }
    }

    // 0: unknown, 1: connected, 2: disconnected
    public void setBleState(int state) {
        // A link that comes back after a drop shows the run as serving again, so the next reply
        // refreshes the display instead of being skipped in the unknown state.
        if (state == 1 && bleState == 2) {
            setState(2);
        }
        bleState = state;
        // An unknown or lost connection resets the run display to unknown and stops polling.
        // Connecting restarts polling.
        if (state == 0) {
            bleStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_grey_6));
            bleStateTV.setText(R.string.unknown);
            setState(0);
            stopTimer();
        } else if (state == 1) {
            bleStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_green_6));
            bleStateTV.setText(R.string.connected);
            startTimer();
        } else if (state == 2) {
            bleStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_red_6));
            bleStateTV.setText(R.string.disconnected);
            setState(0);
            stopTimer();
        }
    }

    // 0: unknown, 1: finished, 2: serving, 3: out of balls, 4: ball jammed, 5: paused
    public void setState(int state) {
        // Stored first, because refresh reads it to decide whether to skip replies.
        this.state = state;
        // Unknown clears the count and time and disables both buttons; the jammed state (4) does
        // the same.
        if (state == 0) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_grey_6));
            deviceStateTV.setText(R.string.unknown);
            countTV.setText("0");
            timeTV.setText("00:00");
            pauseTV.setEnabled(false);
            pauseTV.setText(R.string.pause_ball);
            stopTV.setEnabled(false);
            stopTV.setText(R.string.stop_ball);
        } else if (state == 1) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_green_6));
            deviceStateTV.setText(R.string.trainning_end);
            pauseTV.setEnabled(false);
            pauseTV.setText(R.string.pause_ball);
            stopTV.setEnabled(true);
            stopTV.setSelected(true);
            stopTV.setText(R.string.repeate_ball);
        } else if (state == 2) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_orange_6));
            deviceStateTV.setText(R.string.trainning___);
            pauseTV.setEnabled(true);
            pauseTV.setSelected(false);
            pauseTV.setText(R.string.pause_ball);
            stopTV.setEnabled(true);
            stopTV.setSelected(false);
            stopTV.setText(R.string.stop_ball);
        } else if (state == 3) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_red_6));
            deviceStateTV.setText(R.string.waiting_ball);
            pauseTV.setEnabled(true);
            pauseTV.setSelected(true);
            pauseTV.setText(R.string.resume_ball);
            stopTV.setEnabled(true);
            stopTV.setSelected(false);
            stopTV.setText(R.string.stop_ball);
        } else if (state == 4) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_grey_6));
            deviceStateTV.setText(R.string.lock_ball);
            countTV.setText("0");
            timeTV.setText("00:00");
            pauseTV.setEnabled(false);
            pauseTV.setSelected(false);
            pauseTV.setText(R.string.pause_ball);
            stopTV.setEnabled(false);
            stopTV.setSelected(false);
            stopTV.setText(R.string.stop_ball);
        }else if (state == 5) {
            deviceStatePoint.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_round_orange_6));
            deviceStateTV.setText(R.string.pause_ball);
            pauseTV.setEnabled(true);
            pauseTV.setSelected(true);
            pauseTV.setText(R.string.resume_ball);
            stopTV.setEnabled(true);
            stopTV.setSelected(false);
            stopTV.setText(R.string.stop_ball);
        }
    }

    /**
     * Bound to the ll_back row; finishing leads to onDestroy, which stops the run on the device.
     */
    @OnClick(R.id.ll_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Builds the intent for a run from script text. dirCode and fileName are not set, so initData
     * reads them as 0 and null, and the given isSystem chooses the path in serverBall.
     */
    public static Intent createScriptIntent(Context context, String modeName
            , boolean isSystem, String script, int loopInterval, boolean isTime, int time, int count) {
        Intent intent = new Intent(context, S6ModeBallActivity.class);
        intent.putExtra("modeName", modeName);
        intent.putExtra("isSystem", isSystem);
        intent.putExtra("script", script);
        intent.putExtra("loopInterval", loopInterval);
        intent.putExtra("isTime", isTime);
        intent.putExtra("time", time);
        intent.putExtra("count", count);
        return intent;
    }

    /**
     * Builds the intent for a stored script chosen by dirCode and fileName. It always stores
     * isSystem as true, so serverBall calls runScript whatever value is passed.
     */
    public static Intent createInnerIntent(Context context, String modeName
            , boolean isSystem, int dirCode, String fileName, int loopInterval, boolean isTime, int time, int count) {
        Intent intent = new Intent(context, S6ModeBallActivity.class);
        intent.putExtra("modeName", modeName);
        intent.putExtra("isSystem", true);
        intent.putExtra("dirCode", dirCode);
        intent.putExtra("fileName", fileName);
        intent.putExtra("loopInterval", loopInterval);
        intent.putExtra("isTime", isTime);
        intent.putExtra("time", time);
        intent.putExtra("count", count);
        return intent;
    }

}
