/*
 * Drives a horizontal value slider in which the width of offsetView stands for where cur lies
 * between min and max, and seekTv is the touch target for dragging. setValue and setMaxWidth store
 * the range and the track length, then resize the fill. Dragging that starts on seekTv widens or
 * narrows the fill pixel by pixel, turns the width back into a value and reports it to the
 * listener.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.ixrorio.doublefishrobot.R;

public class ModeSettingItemSlider extends RelativeLayout {

    public interface OnModeSettingItemSliderListner {

        public void onValueChanged(int value);
    }


    private OnModeSettingItemSliderListner onModeSettingItemSliderListner;

    public void setOnModeSettingItemSliderListner(OnModeSettingItemSliderListner onModeSettingItemSliderListner) {
        this.onModeSettingItemSliderListner = onModeSettingItemSliderListner;
    }

    private Context mContext;

    private View bgLine;

    private View offsetView;

    private CardView seekTv;

    /**
     * Doubles as a "not yet measured" marker: updateOffsetViewWidth does nothing until setMaxWidth
     * passes another length.
     */
    private static final int DEFAULT_MAX_WIDTH = 10000;

    private int maxWidth = DEFAULT_MAX_WIDTH;

    /**
     * Set only when a press lands on seekTv, so drags that start elsewhere never move the fill.
     */
    private boolean isMoving = false;

    /**
     * The x of the last applied move, so each move adds only the distance since then.
     */
    private float lastX;

    private int cur;

    private int min;

    private int max;

    public ModeSettingItemSlider(Context context) {
        this(context, null);
    }

    public ModeSettingItemSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeSettingItemSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.dialog_mode_setting_slider, this);
        bgLine = findViewById(R.id.view_bg);
        offsetView = findViewById(R.id.view_offsetx);
        seekTv = findViewById(R.id.tv_seek);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        updateOffsetViewWidth();
    }

    /**
     * The values are stored as given, and cur is not clamped into the range.
     */
    public void setValue(int cur, int min, int max) {
        this.cur = cur;
        this.min = min;
        this.max = max;
        updateOffsetViewWidth();
    }

    private void updateOffsetViewWidth() {
        if (this.maxWidth == DEFAULT_MAX_WIDTH) {
            return;
        }
        int width = 0;
        // A range of zero or less leaves the width at 0. The percentage is truncated to a whole
        // number first: cur 5 in 0 to 7 gives 500/7 = 71, then 300*71/100 = 213.
        if (this.max - this.min > 0) {
            width = this.maxWidth * (((this.cur - this.min) * 100) / (this.max - this.min)) / 100;
        }
        ViewGroup.LayoutParams layoutParams = offsetView.getLayoutParams();
        layoutParams.width = width;
        offsetView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With an empty range, every touch is consumed and nothing moves.
        if (this.max - this.min <= 0) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            float offsetX = seekTv.getX();
            float offsetY = seekTv.getY();
            int w = seekTv.getMeasuredWidth();
            // The vertical test also uses the measured width, so the hit box is a square that is
            // as tall as the thumb is wide.
            if (x > offsetX
                    && x < (offsetX + w)
                    && y > offsetY
                    && y < (offsetY + w)) {
                isMoving = true;
                lastX = x;
            }
        } else if (action == MotionEvent.ACTION_MOVE && isMoving) {
            float x = event.getX();
            int offset = (int) (x - lastX);
            // A move shorter than one pixel returns before lastX is updated, so small motions add
            // up until they reach a whole pixel.
            if (offset == 0) {
                return true;
            }
            ViewGroup.LayoutParams layoutParams = offsetView.getLayoutParams();
            int curWidth = layoutParams.width + offset;
            if (curWidth < 0) {
                curWidth = 0;
            } else if (curWidth > maxWidth) {
                curWidth = maxWidth;
            }

            layoutParams.width = curWidth;
            offsetView.setLayoutParams(layoutParams);
            // Maps the width back to the nearest value. Width 213 of 300 with a range of 0 to 7
            // gives 7*213/300 = 4.97, which rounds to the 5 that set it.
            int value = Math.round((float) (max - min) * curWidth / maxWidth) + min;
            // The listener is called on every applied pixel step, even when the rounded value
            // stays the same.
            cur = value;
            if (onModeSettingItemSliderListner != null) {
                onModeSettingItemSliderListner.onValueChanged(value);
            }
            lastX = x;
        } else {
            // Up, cancel and any other action end the drag.
            isMoving = false;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
