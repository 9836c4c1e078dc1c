/*
 * Draws a video control bar with play, full screen, exit and speed buttons, elapsed and total time
 * labels and a custom seek bar, and forwards presses and drags to one listener. Callers push
 * playback position with setPlayTime and cache percentage with setCacheProgress from any thread;
 * calls off the main thread are posted through a main-looper handler. The nested seek bar turns
 * percentages into line widths and, while dragged, ignores incoming position updates so the labels
 * follow the finger. totalTime, saved on each time update, turns the dragged percentage back into
 * milliseconds for the labels.
 */
package com.ixrorio.doublefishrobot.ui.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

import java.util.Locale;

public class VideoPlayerControlView extends FrameLayout {
    private TextView currentTv;
    private TextView totalTv;
    private TextView scaleTv;
    private VideoCacheSeekBar seekbar;
    private ImageButton exitBtn;
    /**
     * Left package-visible, so other classes in this package can read or change the play and full
     * screen button state directly.
     */
    ImageButton playBtn;
    ImageButton fullScreenBtn;

    private OnVideoPlayerControlViewListner onVideoPlayerControlViewListner;
    /**进度最大值*/
    private long totalTime;
    /**
     * Bound to the main looper so UI updates coming from background threads can be posted to the
     * UI thread.
     */
    private Handler handler;

    /**
     * The other constructors chain here; the handler is created before initView so it exists
     * before any time or cache update arrives.
     */
    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler(Looper.getMainLooper());
        initView();
    }

    public VideoPlayerControlView(Context context) {
        this(context, null);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initView() {
        inflate(getContext(), R.layout.view_video_control, this);

        // The whole bar starts hidden; showing it is left to the caller.
        setVisibility(INVISIBLE);

        exitBtn = findViewById(R.id.iv_exit);
        // The exit button is only shown while full screen is selected.
        exitBtn.setVisibility(INVISIBLE);
        currentTv = findViewById(R.id.tv_current);
        totalTv = findViewById(R.id.tv_total);
        scaleTv = findViewById(R.id.tv_scale);
        playBtn = findViewById(R.id.btn_paly);
        fullScreenBtn = findViewById(R.id.btn_fullscreen);
        seekbar = findViewById(R.id.seekbar);

        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state is flipped before the listener is called, so the listener
                // gets the new state.
                playBtn.setSelected(!playBtn.isSelected());
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onPlayBtnClick(playBtn.isSelected());
            }
        });

        // Leaving full screen here both clears the full screen button and reports false to the
        // listener, then hides itself.
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenBtn.setSelected(false);
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onFullScreenBtnClick(false);
                exitBtn.setVisibility(INVISIBLE);
            }
        });

        fullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fullScreenBtn.setSelected(!fullScreenBtn.isSelected());
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onFullScreenBtnClick(fullScreenBtn.isSelected());
                // Keeps the exit button in step with the full screen state just toggled.
                exitBtn.setVisibility(fullScreenBtn.isSelected() ? VISIBLE : INVISIBLE);
            }
        });

        scaleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onSpeedBtnClick();
            }
        });

        // The seek bar reports percentages from 0 to 100; they are turned into milliseconds with
        // the last known totalTime, e.g. 200000 ms at 25 gives 50000 ms for the label.
        seekbar.setOnCacheSeekBarListener(new OnCacheSeekBarListener() {
            @Override
            public void onCacheSeekBarChanged(int progress) {
                long seekTime = totalTime * progress / 100;
                // setTime also calls seekbar.setPlayProgress, but that returns early while
                // dragging, so only the labels change here and the dragged line width stays.
                setSeekBarSeekTime(seekTime, totalTime);
                // Only signals that a drag is under way; the listener must wait for
                // onSeekbarChanged to get the position.
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onSeekbarSeeking();
            }

            @Override
            public void onCacheSeekBarStopChanged(int progress) {
                long seekTime = totalTime * progress / 100;
                setSeekBarSeekTime(seekTime, totalTime);
                // Passes the percentage, not milliseconds, so the listener converts it with its
                // own duration; this runs before the seek bar clears its dragging flag.
                if (onVideoPlayerControlViewListner != null) onVideoPlayerControlViewListner.onSeekbarChanged(progress);
            }
        });
    }

    public void setOnVideoPlayerControlViewListner(OnVideoPlayerControlViewListner onVideoPlayerControlViewListner) {
        this.onVideoPlayerControlViewListner = onVideoPlayerControlViewListner;
    }

    public interface OnVideoPlayerControlViewListner{
        void onPlayBtnClick(boolean isSelected);
        void onFullScreenBtnClick(boolean isSelected);
        void onSpeedBtnClick();
        void onSeekbarChanged(int progress);
        void onSeekbarSeeking();
    }

    /**
     * Resets the full screen UI without calling the listener, unlike the exit button, so callers
     * use it when they already left full screen themselves.
     */
    public void exitFullScreen(){
        fullScreenBtn.setSelected(false);
        exitBtn.setVisibility(INVISIBLE);
    }

    public void setSpeed(String speed){
        scaleTv.setText(speed);
    }

    /**
     * Position updates are dropped during a drag so the player's reports do not overwrite the time
     * the user is dragging to.
     */
    public void setPlayTime(long currentTime, long totalTime) {
        if (seekbar.isSeeking()) return;
        setTime(currentTime, totalTime);
    }

    /**
     * Unlike setPlayTime this is applied even during a drag; it is how the drag callbacks update
     * the labels.
     */
    public void setSeekBarSeekTime(long currentTime, long totalTime) {
        setTime(currentTime, totalTime);
    }

    /**
     * totalTime is stored at once, even off the main thread, so a later drag converts with the
     * newest duration.
     */
    private void setTime(long currentTime, long totalTime) {
        this.totalTime = totalTime;
        if (Looper.getMainLooper() == Looper.myLooper()){
            // A total of zero or less or a negative current time gives 0, which avoids dividing by
            // zero; e.g. 30000 of 120000 ms gives 25.
            int playProgress = (totalTime <= 0 || currentTime < 0) ? 0 : (int) (currentTime * 100 / totalTime);
            currentTv.setText(generateTime(currentTime));
            totalTv.setText(generateTime(totalTime));
            seekbar.setPlayProgress(playProgress);
        }else {
            // Views must be changed on the UI thread, so the same work is posted to the main
            // looper and runs later with the captured values.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int playProgress = (totalTime <= 0 || currentTime < 0) ? 0 : (int) (currentTime * 100 / totalTime);
                    currentTv.setText(generateTime(currentTime));
                    totalTv.setText(generateTime(totalTime));
                    seekbar.setPlayProgress(playProgress);
                }
            });
        }

    }

    /**
     * Values outside 0 to 100 are ignored, and a repeated 100 is skipped once the bar is already
     * full, which avoids needless relayouts.
     */
    public void setCacheProgress(final int cacheProgress) {
        if (cacheProgress < 0 || cacheProgress > 100) return;
        if (cacheProgress == 100 && seekbar.getCacheProgress() == 100) return;
        if (Looper.getMainLooper() == Looper.myLooper()){
            seekbar.setCacheProgress(cacheProgress);
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    seekbar.setCacheProgress(cacheProgress);
                }
            });
        }
    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached; e.g. 125000 gives 02:05
     * and 3725000 gives 01:02:05, with leftover milliseconds cut off.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) :
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * A seek bar made of a background line with a cache line and a play line over it, whose widths
     * in pixels are the percentage of viewWidth.
     */
    public static class VideoCacheSeekBar extends FrameLayout {
        private View roundBtn;
        private View bgLine;
        private View playLine;
        private View cacheLine;
        private OnCacheSeekBarListener onCacheSeekBarListener;
        /**
         * Stays 0 until the first window focus change measures it, so widths set before that come
         * out as 0.
         */
        private int viewWidth = 0;
        /**
         * The x of the previous handled touch event while dragging, used to move the play line by
         * relative steps.
         */
        private float lastX;
        private boolean isSeeking = false;
        private int playProgress = 0;
        /**
         * Starts at 100, so the whole track can be dragged until a smaller cache value is set.
         */
        private int cacheProgress = 100;

        public VideoCacheSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView();
        }

        public VideoCacheSeekBar(Context context) {
            this(context, null);
        }

        public VideoCacheSeekBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public VideoCacheSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
            this(context, attrs, defStyleAttr, 0);
        }

        /**拖动进度条监听*/
        public void setOnCacheSeekBarListener(OnCacheSeekBarListener onCacheSeekBarListener) {
            this.onCacheSeekBarListener = onCacheSeekBarListener;
        }

        /**
         * Measures the track only once: the background width less 30 dp, e.g. 330 px at density 2
         * gives 330 - 60 = 270; the cache line is then set to that full width to match
         * cacheProgress 100.
         */
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            if (viewWidth == 0){
                viewWidth = bgLine.getMeasuredWidth() - dip2px(30);
                ViewGroup.LayoutParams layoutParams = cacheLine.getLayoutParams();
                layoutParams.width = viewWidth;
                cacheLine.setLayoutParams(layoutParams);
            }
        }

        private void initView(){
            inflate(getContext(), R.layout.view_video_cache_seek_bar, this);
            bgLine = findViewById(R.id.line_bg);
            cacheLine = findViewById(R.id.line_cache);
            playLine = findViewById(R.id.line_play);
            roundBtn = findViewById(R.id.round_btn);
        }

        /**
         * 是否正在拖动播放进度
         * @return 是否正在拖动播放进度
         */
        public boolean isSeeking() {
            return isSeeking;
        }

        /***设置当前播放进度条*/
        public void setPlayProgress(int progress){
            // Ignored while dragging so player updates do not fight the finger; out-of-range
            // values are dropped too.
            if (isSeeking) return;
            if (progress < 0 || progress > 100) return;
            this.playProgress = progress;
            int width = viewWidth * progress / 100;
            ViewGroup.LayoutParams layoutParams = playLine.getLayoutParams();
            layoutParams.width = width;
            playLine.setLayoutParams(layoutParams);
        }

        public int getCacheProgress() {
            return cacheProgress;
        }

        /**设置缓存进度条*/
        public void setCacheProgress(int progress){
            if (progress < 0 || progress > 100) return;
            cacheProgress = progress;
            // E.g. with viewWidth 270 and progress 50 the cache line becomes 135 px wide.
            int width = viewWidth * progress / 100;
            ViewGroup.LayoutParams layoutParams = cacheLine.getLayoutParams();
            layoutParams.width = width;
            cacheLine.setLayoutParams(layoutParams);
        }

        /**
         * Rounds to the nearest pixel; 30 dp at density 2.75 is 82.5, plus 0.5, cut to 83.
         */
        private int dip2px(float dpValue) {
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without a listener every touch is still consumed but has no effect.
            if (onCacheSeekBarListener == null) return true;
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();

                    float btnX = roundBtn.getX();
                    float btnY = roundBtn.getY();
                    int btnSize = roundBtn.getMeasuredWidth();

                    // A drag starts only if the press lands strictly inside the thumb, whose width
                    // is used for both sides of the box.
                    if (x > btnX && x < (btnX + btnSize) && y > btnY && y < (btnY + btnSize)){
                        isSeeking = true;
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move without a thumb press does nothing.
                    if (!isSeeking) {
                        break;
                    }
                    x = event.getX();
                    int deltaX = (int) (x - lastX);

                    // lastX is not moved on a zero step, so moves under one pixel build up until
                    // they make a whole pixel.
                    if (deltaX == 0) return true;

                    // The play line cannot be dragged past the cached part; e.g. viewWidth 270
                    // with 40 percent cached caps it at 108 px.
                    int maxWidth = cacheProgress == 100 ? viewWidth : viewWidth * cacheProgress / 100;

                    ViewGroup.LayoutParams layoutParams = playLine.getLayoutParams();
                    int newWidth = layoutParams.width + deltaX;

                    newWidth = newWidth < 0 ? 0 :
                            (newWidth > maxWidth ? maxWidth : newWidth);

                    // Turns the clamped width back into a percentage; e.g. 135 of 270 px gives 50.
                    playProgress = newWidth * 100 / viewWidth;
                    layoutParams.width = newWidth;
                    playLine.setLayoutParams(layoutParams);
                    onCacheSeekBarListener.onCacheSeekBarChanged(playProgress);

                    lastX = x;
                    break;
                default:
                    // UP, CANCEL and any other action end a drag and report its final progress.
                    if (isSeeking) {
                        // The final progress is reported while isSeeking is still true, so the
                        // setTime run by the listener does not change the dragged line.
                        onCacheSeekBarListener.onCacheSeekBarStopChanged(playProgress);
                    }
                    isSeeking = false;
                    break;
            }
            return true;
        }
    }

    /**
     * Both methods get progress as a whole percentage from 0 to 100.
     */
    public interface OnCacheSeekBarListener {
        /**
         * 获取当前进度
         * @param progress 当前拖动进度
         */
        void onCacheSeekBarChanged(int progress);

        /**
         * onCacheSeekBarChanged 与 onCacheSeekBarStopChanged一同使用
         * 在onCacheSeekBarChanged中，可以做出改变播放界面的动作
         * 真正改变播放的时间，则在当获取播放进度时调用
         * @param progress 拖拽过程中，松手时获取拖拽进度
         */
        void onCacheSeekBarStopChanged(int progress);
    }
}
