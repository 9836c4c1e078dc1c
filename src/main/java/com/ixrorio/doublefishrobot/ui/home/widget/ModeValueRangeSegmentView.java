/*
 * A two-option toggle in which a slider layer moves horizontally under the left or right label,
 * and the selected label turns bold. Tapping either label updates the shared index, animates the
 * slider and notifies the listener, while setIndex moves the slider without notifying anyone.
 * sliderAnimate is the only place that turns a selection into a slider position and label
 * typefaces, using a fixed 50dp offset between the two positions.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

/**
 * Description 自定义开合数据分段View
 **/
public class ModeValueRangeSegmentView extends FrameLayout {

    public interface OnModeValueRangeSegmentViewItemChangedListner {
        void onModeValueRangeSegmentViewItemChanged(int index);
    }

    private OnModeValueRangeSegmentViewItemChangedListner onModeValueRangeSegmentViewItemChangedListner;

    private Context mContext;
    private LinearLayout sliderLL;
    private TextView leftTv, rightTv;
    /**
     * The selected option, where 0 is left and 1 is right; it starts at 0 without the slider being
     * placed until setIndex or a tap.
     */
    private int index = 0;

    public ModeValueRangeSegmentView(Context context) {
        this(context, null);
    }

    public ModeValueRangeSegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeValueRangeSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        // This must follow initView, because the listeners are attached to the labels that
        // initView looks up.
        initListner();
    }

    public void setOnModeValueRangeSegmentViewItemChangedListner(OnModeValueRangeSegmentViewItemChangedListner listener) {
        this.onModeValueRangeSegmentViewItemChangedListner = listener;
    }

    // 初始化View
    private void initView() {
        inflate(getContext(), R.layout.view_mode_value_range_segment, this);
        sliderLL = findViewById(R.id.ll_slider);
        leftTv = findViewById(R.id.tv_left);
        rightTv = findViewById(R.id.tv_right);
    }

    private void initListner() {
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the side that is already selected does nothing, so no animation replays
                // and the listener is not called again.
                if (index == 0) {
                    return;
                }
                index = 0;
                sliderAnimate(false, true);
                if (onModeValueRangeSegmentViewItemChangedListner != null) {
                    onModeValueRangeSegmentViewItemChangedListner.onModeValueRangeSegmentViewItemChanged(0);
                }
            }
        });

        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index == 1) {
                    return;
                }
                index = 1;
                sliderAnimate(true, true);
                if (onModeValueRangeSegmentViewItemChangedListner != null) {
                    onModeValueRangeSegmentViewItemChangedListner.onModeValueRangeSegmentViewItemChanged(1);
                }
            }
        });
    }

    /**
     * Programmatic selection with no listener call; any value other than 1 is stored as given but
     * displayed as the left option.
     */
    public void setIndex(int index) {
        this.index = index;
        sliderAnimate(index == 1, false);
    }

    /**
     * The animation always runs from the opposite end to the chosen one, so calling this twice for
     * the same side snaps the slider back and replays the move.
     */
    private void sliderAnimate(Boolean isRight, boolean isAnimation) {
        float startX;
        float endX;

        if (isRight) {
            startX = 0;
            endX = dip2px(50);
            leftTv.setTypeface(Typeface.DEFAULT);
            rightTv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            startX = dip2px(50);
            endX = 0;
            leftTv.setTypeface(Typeface.DEFAULT_BOLD);
            rightTv.setTypeface(Typeface.DEFAULT);
        }

        // When isAnimation is false, a 1 ms run places the slider at its end almost at once, still
        // through the same animator.
        long duration = 250;
        if (!isAnimation) {
            duration = 1;
        }
        // translationX is relative to the slider's laid-out position, so 0 is its left place and
        // 50dp is its right place.
        PropertyValuesHolder holderTX = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sliderLL, holderTX);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 50dp gives
        // 137.5 + 0.5 = 138 px.
        return (int) (dip * density + 0.5f);
    }
}
