/*
 * A two-option switch: tapping the left or right label moves a half-width slider under it and
 * reports the chosen index (0 left, 1 right) to an optional listener. The slider's size and travel
 * distance are only known after the first layout. onLayout therefore sizes the slider and snaps it
 * to the current index. A call to setSelectIndex before then stores the index, but the slider
 * moves by zero until that first layout.
 */
package com.ixrorio.doublefishrobot.ui.setting.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrorio.doublefishrobot.R;

public class HandSwitchView extends FrameLayout {

    public interface OnHandSwitchViewListner {
        void onHandSwitchViewChanged(int index);
    }

    /**
     * Guards the one-time sizing in onLayout, so later layout passes leave the slider where it is.
     */
    private boolean didGetLayoutParams = false;

    private int index = 0;
    /**
     * Horizontal distance the slider travels, set to half the view's layout width on first layout;
     * it stays 0 until then.
     */
    private int offset = 0;

    private View slider;
    private TextView leftTV;
    private TextView rightTV;

    private Context mContext;
    private OnHandSwitchViewListner onHandSwitchViewListner;

    public HandSwitchView(Context context) {
        this(context, null);
    }

    public HandSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        this.initView();
    }

    private void initView() {

        inflate(this.getContext(), R.layout.view_hand_switch, this);

        this.slider = this.findViewById(R.id.slider);
        this.leftTV = this.findViewById(R.id.tv_left);
        this.rightTV = this.findViewById(R.id.tv_right);

        // The listener is notified on every tap, even when the tapped side is already selected and
        // setSelectIndex returns without moving.
        this.leftTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = 0;
                setSelectIndex(index, true);

                if (onHandSwitchViewListner != null) {
                    onHandSwitchViewListner.onHandSwitchViewChanged(index);
                }
            }
        });

        this.rightTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = 1;
                setSelectIndex(index, true);

                if (onHandSwitchViewListner != null) {
                    onHandSwitchViewListner.onHandSwitchViewChanged(index);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!didGetLayoutParams) {
            didGetLayoutParams = true;

            // Uses the declared layout width rather than the measured one. A switch declared 200px
            // wide gives offset 100, so the slider becomes 100px wide and the right position is
            // translationX 100.
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            offset = lp.width / 2;

            ViewGroup.LayoutParams sliderlp = this.slider.getLayoutParams();
            sliderlp.width = offset;
            this.slider.setLayoutParams(sliderlp);

            // With animate false the duration is 1ms, so the slider in effect jumps to the stored
            // index.
            this.sliderAnimate(this.index == 1, false);
        }
    }

    public void setSelectIndex(int index, boolean animate) {
        if (this.index == index) {
            return;
        }

        this.index = index;

        this.sliderAnimate(this.index == 1, animate);
    }

    public void setOnHandSwitchViewListner(OnHandSwitchViewListner onHandSwitchViewListner) {
        this.onHandSwitchViewListner = onHandSwitchViewListner;
    }

    public int setSelectIndex() {
        return this.index;
    }

    /**
     * The animation always runs from the opposite end to the target rather than from the current
     * translation: 0 to offset for right, offset to 0 for left. It takes 250ms when animated and
     * 1ms otherwise.
     */
    private void sliderAnimate(boolean toRight, boolean animate) {
        float start = 0;
        float end = 0;

        if (toRight) {
            start = 0;
            end = offset;
        } else {
            start = offset;
            end = 0;
        }

        long duration = 1;
        if (animate) {
            duration = 250;
        }

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", start, end);
        ObjectAnimator.ofPropertyValuesHolder(this.slider, pvhX).setDuration(duration).start();

    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
