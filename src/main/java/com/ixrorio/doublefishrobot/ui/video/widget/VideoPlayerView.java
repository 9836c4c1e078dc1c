/*
 * Hosts a VideoView with a loading spinner and a playback control overlay, and drives both from a
 * repeating timer. setVideoPlayerItemBean stops any current playback and loads the item's URL. The
 * prepared callback marks the view ready and starts playback. start() then launches the 200 ms
 * timer, whose ticks refresh the play time, hide the overlay after five seconds, and for type-2
 * items pause or resume against the item's download progress. Overlay button and seek events
 * arrive through the control-view listener. Full-screen and speed clicks are forwarded to the
 * owner's listener.
 */
package com.ixrorio.doublefishrobot.ui.video.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.video.bean.VideoPlayerItemBean;
import com.ixrorio.doublefishrobot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Must be used on the main thread; timer ticks are posted back to the main looper so every view
 * access stays on that thread.
 */
public class VideoPlayerView extends FrameLayout implements VideoPlayerControlView.OnVideoPlayerControlViewListner {
    private OnVideoPalyerViewListner onVideoPalyerViewListner;
    private ProgressBar progressBar;
    private VideoView videoView;
    private VideoPlayerControlView videoPlayerControlView;
    /**
     * Set only inside onPrepared and cleared by stop(), so a non-null value means the current
     * source is prepared and can take speed changes.
     */
    private MediaPlayer mediaPlayerRef;
    private Timer timer;
    private VideoPlayerItemBean videoPlayerItemBean = null;
    private String videoPlayerPath = "";
    /**
     * A 5000 ms timeout at 200 ms per tick gives 25 timer ticks before the overlay hides.
     */
    private static int PROGRESS_INTERVAL = 200, TIME_OUT = 5000;
    /**
     * timeout counts down the overlay's visible time; seekPosition holds the position to restore
     * after reloading the same item.
     */
    private int timeout = TIME_OUT, seekPosition;
    // 是否需要跳转的标志
    private boolean needSeek = false;
    /**
     * Gate for start(): false from stop() until the new source's onPrepared fires.
     */
    private boolean didPrepare = false;

    /**
     * Cached at prepare time because the timer and seek math read it on every tick.
     */
    private int duration = 0;
    private int curPos = 0;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_mode_video, this);
        videoPlayerControlView = findViewById(R.id.video_player_control);
        videoPlayerControlView.setVisibility(View.INVISIBLE);
        videoPlayerControlView.setOnVideoPlayerControlViewListner(this);
        progressBar = findViewById(R.id.loading_progress);
        videoView = findViewById(R.id.video_view);
        // The prepared callback is where playback actually begins; start() called earlier returns
        // without effect because didPrepare is still false.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                didPrepare = true;
                // Restarting the countdown shows the overlay for a full five seconds on each new
                // source.
                timeout = TIME_OUT;
                videoPlayerControlView.setVisibility(View.VISIBLE);
                // Looping is set on every prepare, so the clip repeats rather than completing.
                mediaPlayer.setLooping(true);
                mediaPlayerRef = mediaPlayer;
                duration = videoView.getDuration();
                start();
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideControlView();
            }
        });
    }

    public void setOnVideoPalyerViewListner(OnVideoPalyerViewListner onVideoPalyerViewListner) {
        this.onVideoPalyerViewListner = onVideoPalyerViewListner;
    }

    public void exitFullScreen() {
        videoPlayerControlView.exitFullScreen();
    }

    public void setVideoPlayerItemBean(VideoPlayerItemBean videoPlayerItemBean) {
        if (videoPlayerItemBean == null) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.error_video_info));
            return;
        }
        // The same object passed again with an unchanged URL is ignored. The same object with a
        // new URL sets needSeek so the current position carries over to the new source.
        if (this.videoPlayerItemBean != null && this.videoPlayerItemBean == videoPlayerItemBean) {
            if (videoPlayerPath.equals(videoPlayerItemBean.getUrl())) {
                Log.i("videoPlayerItemBean", "progress= " + videoPlayerItemBean.getProgress());
                return;
            }
            needSeek = true;
        }
        this.videoPlayerItemBean = videoPlayerItemBean;
        videoPlayerPath = videoPlayerItemBean.getUrl();
        hideLoading();
        try {
            // The position must be read before stop(), which tears down the current playback.
            if (needSeek)
                seekPosition = getCurrentPosition();
            stop();
            // Preparation is asynchronous; onPrepared will call start() once the path is ready.
            videoView.setVideoPath(videoPlayerItemBean.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (videoPlayerItemBean == null) {
            return;
        }
        if (!didPrepare) {
            return;
        }

        videoView.start();
        startTimer();
        // The seek is delayed 200 ms after starting, and the runnable re-checks needSeek. If
        // start() ran twice, only the first runnable to fire seeks.
        if (needSeek) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needSeek) {
                        needSeek = false;
                        seekTo(seekPosition);
                    }
                }
            }, 200);
        }
    }

    public void pause() {
        if (videoView.isPlaying()) videoView.pause();
    }

    public void resume() {
        if (!videoView.isPlaying()) videoView.start();
    }

    public void stop() {
        stopTimer();
        // Clearing the flag makes start() a no-op until the next source reports prepared.
        didPrepare = false;
        mediaPlayerRef = null;
        if (videoView.isPlaying())
            videoView.stopPlayback();
    }

    /**
     * index must be 0 to 5, matching speedList(); other values make get() throw before the switch.
     * Example: index 3 gives the label "x1.25" and speed 1.25f. The overlay label changes even
     * when no player is prepared yet, but the speed is applied only to a prepared player.
     */
    public void setSpeed(int index) {
        String speedStr = speedList().get(index);
        float speed = 1f;
        switch (index) {
            case 0:
                speed = 0.5f;
                break;
            case 1:
                speed = 0.8f;
                break;
            case 2:
                speed = 1f;
                break;
            case 3:
                speed = 1.25f;
                break;
            case 4:
                speed = 1.5f;
                break;
            case 5:
                speed = 2f;
                break;
        }
        videoPlayerControlView.setSpeed(speedStr);
        if (mediaPlayerRef == null) return;
        MediaPlayer mediaPlayer = mediaPlayerRef;
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    public List<String> speedList() {
        List<String> speeds = new ArrayList<>();
        speeds.add("x0.5");
        speeds.add("x0.8");
        speeds.add("x1.0");
        speeds.add("x1.25");
        speeds.add("x1.5");
        speeds.add("x2.0");
        return speeds;
    }

    /**
     * Caches the last readable position in curPos, so a failing read returns the previous value,
     * or 0 before any read.
     */
    public int getCurrentPosition() {
        try {
            curPos = videoView.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curPos;
    }

    private int getDuration() {
        return duration;
    }

    public void seekTo(int msec) {
        try {
            videoView.seekTo(msec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any running timer is cancelled first, so repeated start() calls never leave two timers
     * ticking. Ticks start immediately and run every 200 ms on the Timer's own thread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        timerAction();
                    }
                });
            }
        }, 0, PROGRESS_INTERVAL);
    }

    /**
     * Also called from stop(). After this, the overlay countdown and progress updates freeze until
     * start() runs again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The overlay countdown only runs while timeout is positive. showOrHideControlView sets it to
     * 0 to stop counting.
     */
    private void timerAction() {
        if (timeout > 0) {
            timeout = timeout -= PROGRESS_INTERVAL;
            if (timeout <= 0)
                videoPlayerControlView.setVisibility(View.INVISIBLE);
        }
        long totalMs = getDuration();
        long currentPosition = getCurrentPosition();
        videoPlayerControlView.setPlayTime(currentPosition, totalMs);

        if (videoPlayerItemBean == null) return;
        int avPlayerItemType = videoPlayerItemBean.getAVPlayerItemType();
        // Type 2 is matched against download progress. Example: duration 100000 ms and position
        // 40000 ms give curProgress 40. While playing, the margin is 15, so playback pauses unless
        // the download exceeds 55%. While paused, the margin is 30, so it resumes only past 70%.
        // The gap keeps it from flickering between the two states.
        if (avPlayerItemType == 2) {
            float curProgress = currentPosition * 100f / totalMs;
            videoPlayerItemBean.getSize();
            // 总进度百分比
            int downloadProgress = videoPlayerItemBean.getProgress();
            // Pause, resume and the loading indicator are posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoPlayerControlView.setCacheProgress(downloadProgress);
                    // Below 5% downloaded, the cache bar updates but no pause or resume decision
                    // is made.
                    if (downloadProgress < 5) return;
                    float validProgress;
                    if (videoView.isPlaying()) {
                        validProgress = 15;
                    } else {
                        validProgress = 30;
                    }
                    // A download reported as 100 always resumes, whatever the position.
                    if (downloadProgress < 100 && curProgress + validProgress > downloadProgress) {
                        pause();
                        showLoading();
                    } else {
                        resume();
                        hideLoading();
                    }
                }
            });
        } else {
            // Other item types are treated as fully available, so the cache bar is always full.
            videoPlayerControlView.setCacheProgress(100);
        }
    }

    private void showLoading() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    private void hideLoading() {
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Hiding sets timeout to 0 so the countdown stops. Showing resets it to 5000 ms, giving
     * another 25 ticks.
     */
    private void showOrHideControlView() {
        if (videoPlayerControlView.getVisibility() == View.VISIBLE) {
            timeout = 0;
            videoPlayerControlView.setVisibility(View.INVISIBLE);
        } else {
            timeout = TIME_OUT;
            videoPlayerControlView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayBtnClick(boolean select) {
        if (!videoView.isPlaying()) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    @Override
    public void onFullScreenBtnClick(boolean isFullScreen) {
        if (onVideoPalyerViewListner != null) {
            onVideoPalyerViewListner.onFullScreenBtnClick(isFullScreen);
        }
    }

    @Override
    public void onSeekbarSeeking() {
        timeout = TIME_OUT;
    }

    @Override
    public void onSeekbarChanged(int progress) {
        int avPlayerItemType = videoPlayerItemBean.getAVPlayerItemType();
        if (avPlayerItemType == 2) {
            long cacheProgress = videoPlayerItemBean.getProgress();
            if (cacheProgress < 100 && progress + 15 > cacheProgress) {
                ToastUtil.showToast(getContext(), "正在缓冲中...");
                return;
            }
        }
        seekTo(getDuration() * progress / 100);
    }

    @Override
    public void onSpeedBtnClick() {
        if (onVideoPalyerViewListner != null) {
            onVideoPalyerViewListner.onSpeedBtnClick();
        }
    }

    /**
     * Implemented by the owner to handle full-screen and speed button clicks, since this view does
     * not change its own layout or show a speed picker.
     */
    public interface OnVideoPalyerViewListner {
        void onFullScreenBtnClick(boolean isFullScreen);

        void onSpeedBtnClick();
    }
}
