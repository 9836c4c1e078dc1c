/*
 * A two-thumb range slider that stores its thumb positions as the pixel widths of two offset
 * views, leftLine for the lower value and rightLine for the upper. setValue and setMaxWidth both
 * lead into updateOffsetViewWidth, which turns values into widths once a real track width is
 * known. onTouchEvent works the other way, turning finger drags into widths and those widths back
 * into curMin and curMax. The drag state lives in isMoving, lastX, lastLeft and lastRight, which
 * the touch handler and the width update share. Each drag step that changes a width reports both
 * current values to the listener.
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

public class ModeSettingItemDoubleSlider extends RelativeLayout {

    private View bgLine;
    /**
     * Its layout width in pixels is the left thumb's offset from the start of the track, kept
     * between 0 and maxWidth.
     */
    private View leftLine;
    private CardView leftSeekTv;
    /**
     * Works like leftLine, but for the right thumb; its width sets curMax.
     */
    private View rightLine;
    private CardView rightSeekTv;
    /**
     * Track length in pixels; while it still equals DEFAULT_MAX_WIDTH, no widths are applied from
     * values.
     */
    private int maxWidth = DEFAULT_MAX_WIDTH;
    /**
     * Which thumb is being dragged: 0 for none, 1 for left, 2 for right. A drag can switch it
     * between 1 and 2 when the thumbs meet.
     */
    private int isMoving = 0;
    /**
     * Current lower and upper values; during a drag they come from widths clamped to the track.
     */
    private int curMin = 1;
    private int curMax = 100;
    private int min = 1;
    private int max = 100;
    private boolean windowFocusChanged = false;
    private static final int DEFAULT_MAX_WIDTH = 10000;

    public ModeSettingItemDoubleSlider(Context context) {
        this(context,null);
    }

    public ModeSettingItemDoubleSlider(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private Context mContext;

    public ModeSettingItemDoubleSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this. mContext = context;
        initView();
    }

    private OnModeSettingItemDoubleSliderListner onModeSettingItemDoubleSliderListner;

    public void setOnModeSettingItemDoubleSliderListner(OnModeSettingItemDoubleSliderListner onModeSettingItemDoubleSliderListner) {
        this.onModeSettingItemDoubleSliderListner = onModeSettingItemDoubleSliderListner;
    }

    private void initView() {
        inflate(getContext(), R.layout.dialog_mode_setting_double_slider,this);
        bgLine = (View)findViewById(R.id.view_bg);
        leftLine = (View)findViewById(R.id.view_offset1);
        leftSeekTv = (CardView)findViewById(R.id.tv_seek1);
        rightLine = (View)findViewById(R.id.view_offset2);
        rightSeekTv = (CardView)findViewById(R.id.tv_seek2);

    }

    /**
     * Also applies any values that setValue stored earlier, so once both setters have run, the
     * order they were called in does not matter.
     */
    public void setMaxWidth(int maxWidth) {

        this.maxWidth = maxWidth;
        updateOffsetViewWidth();
    }
    //为OffsetView设置宽度
    public void setValue(int currentMin, int currentMax, int min, int max) {

        // Values are stored as given, with no check that min <= currentMin <= currentMax <= max;
        // widths are derived from them only after maxWidth has been set.
        curMin = currentMin;
        curMax = currentMax;
        this.min = min;
        this.max = max;

        updateOffsetViewWidth();
    }

    private void updateOffsetViewWidth() {

        // Until setMaxWidth supplies a real track width nothing is laid out, so setValue calls
        // made earlier are only stored.
        if(maxWidth == DEFAULT_MAX_WIDTH)
            return;

        // An empty range would divide by zero, so the widths are left untouched.
        if (max - min == 0) return;
        // The integer math takes a whole percent first and then scales it: with min 1, max 100,
        // curMin 50 and maxWidth 600, 49*100/99 gives 49 and 49*600/100 gives 294 pixels.
        int leftWidth = (curMin - min) * 100 / (max - min) * maxWidth / 100;
        ViewGroup.LayoutParams layoutParams = leftLine.getLayoutParams();
        layoutParams.width = leftWidth;
        leftLine.setLayoutParams(layoutParams);
        // lastLeft and lastRight mirror the applied widths, so the drag code can compare one thumb
        // against the other without reading layout params.
        lastLeft = leftWidth;

        // Same mapping for the right thumb; in the example, curMax 100 gives 100 percent and the
        // full 600 pixels.
        int rightWidth = (curMax - min) * 100 / (max - min) * maxWidth / 100;
        ViewGroup.LayoutParams rightLayoutParams = rightLine.getLayoutParams();
        rightLayoutParams.width = rightWidth;
        rightLine.setLayoutParams(rightLayoutParams);
        lastRight = rightWidth;

    }

    /**
     * lastX is the finger x from the previous handled event, so each move applies only the change
     * since then.
     */
    private int lastX;
    private int lastLeft;
    private int lastRight;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A touch down picks a thumb by hit-testing its square bounds. The right thumb is tested
        // first, so where the two overlap, the right one is grabbed. A down outside both thumbs
        // grabs neither.
        if(action ==  MotionEvent.ACTION_DOWN){
            int rightX = 0;

            int absX = (int) event.getX();
            int absY = (int) event.getY();

            //获取控件的宽度（同时用作高度）
            int width = rightSeekTv.getMeasuredWidth();

            //获取右指针的X 与 Y
            rightX = (int) rightSeekTv.getX();
            int rightY = (int) rightSeekTv.getY();

            //获取左指针的X 与 Y
            int leftX = (int) leftSeekTv.getX();
            int leftY = (int) leftSeekTv.getY();
            if(absX  > rightX
                    && absX < (rightX + width)
                    && absY > rightY
                    && absY < (rightY+width)){

                isMoving = 2;
                lastX = (int) event.getX();


            }else if(absX  > leftX
                    && absX < (leftX + width)
                    && absY > leftY
                    && absY < (leftY+width)){

                isMoving = 1;
                lastX = (int) event.getX();

            }


        }else if(action == MotionEvent.ACTION_MOVE&&isMoving!=0){
            int newX = (int) event.getX(); //获取新的X
            int dX = newX - lastX;  //与上次X的偏移量
            // With no horizontal change there is nothing to update, and lastX already equals newX.
            if (dX == 0) return true;

            if(isMoving == 1){ //移动的是左指针
                if (dX < 0) { ///往左
                    leftSeekTv.bringToFront();
                    ViewGroup.LayoutParams layoutParams = leftLine.getLayoutParams();
                    int lcurWidth = layoutParams.width + dX;
                    // Clamps the new width to 0..maxWidth so the thumb cannot leave the track.
                    lcurWidth = lcurWidth >= 0 ? (lcurWidth <= maxWidth ? lcurWidth : maxWidth) : 0;

                    layoutParams.width = lcurWidth;
                    leftLine.setLayoutParams(layoutParams);
                    lastLeft = lcurWidth;
                    // Reverses the value-to-width mapping, again through a whole percent: with min
                    // 1, max 100 and maxWidth 600, 294 pixels gives 294*100/600 = 49, then
                    // 49*99/100 = 48, plus 1 gives 49.
                    curMin = (lcurWidth * 100 / maxWidth) * (max - min) / 100 + min;

                    if (onModeSettingItemDoubleSliderListner != null) {
                        onModeSettingItemDoubleSliderListner.onValueChanged(curMin, curMax);
                    }

                }else {  //往右
                    ViewGroup.LayoutParams layoutParams = leftLine.getLayoutParams();
                    int lcurWidth = layoutParams.width + dX;
                    lcurWidth = lcurWidth >= 0 ? (lcurWidth <= maxWidth ? lcurWidth : maxWidth) : 0;
                    // When the left thumb is pushed past the right one, the drag passes to the
                    // right thumb. The right line takes the new width and curMax changes, while
                    // the left thumb stays where it was, so the thumbs never cross.
                    if (lcurWidth > lastRight) {
                        rightSeekTv.bringToFront();
                        isMoving = 2;

                        ViewGroup.LayoutParams rightLayoutParams = rightLine.getLayoutParams();
                        rightLayoutParams.width = lcurWidth;
                        rightLine.setLayoutParams(rightLayoutParams);
                        lastRight = lcurWidth;

                        curMax = (lcurWidth * 100 / maxWidth) * (max - min) / 100 + min;

                        if (onModeSettingItemDoubleSliderListner != null) {
                            onModeSettingItemDoubleSliderListner.onValueChanged(curMin,curMax);
                        }

                    } else {
                        leftSeekTv.bringToFront();

                        layoutParams.width = lcurWidth;
                        leftLine.setLayoutParams(layoutParams);
                        lastLeft = lcurWidth;
                        curMin = (lcurWidth * 100 / maxWidth) * (max - min) / 100 + min;

                        if (onModeSettingItemDoubleSliderListner != null) {
                            onModeSettingItemDoubleSliderListner.onValueChanged(curMin, curMax);
                        }
                    }

                }

            }else if(isMoving==2){ //移动的是右指针
                if (dX < 0) { //往左
                    ViewGroup.LayoutParams layoutParams = rightLine.getLayoutParams();
                    int rcurWidth = layoutParams.width + dX;
                    rcurWidth = rcurWidth >= 0 ? (rcurWidth <= maxWidth ? rcurWidth : maxWidth) : 0;

                    // Mirrors the crossing rule: pulling the right thumb below the left one passes
                    // the drag to the left thumb and changes curMin instead.
                    if (rcurWidth < lastLeft) {
                        leftSeekTv.bringToFront();
                        isMoving = 1;
                        ViewGroup.LayoutParams leftLayoutParams = leftLine.getLayoutParams();
                        leftLayoutParams.width = rcurWidth;
                        leftLine.setLayoutParams(leftLayoutParams);
                        lastLeft = rcurWidth;
                        curMin = (rcurWidth * 100 / maxWidth) * (max - min) / 100 + min;

                        if (onModeSettingItemDoubleSliderListner != null) {
                            onModeSettingItemDoubleSliderListner.onValueChanged(curMin, curMax);
                        }

                    } else {
                        rightSeekTv.bringToFront();
                        layoutParams.width = rcurWidth;
                        rightLine.setLayoutParams(layoutParams);
                        lastRight = rcurWidth;

                        curMax = (rcurWidth * 100 / maxWidth) * (max - min) / 100 + min;

                        if (onModeSettingItemDoubleSliderListner != null) {
                            onModeSettingItemDoubleSliderListner.onValueChanged(curMin, curMax);
                        }
                    }

                }else { //往右
                    rightSeekTv.bringToFront();
                    //获取右指针当前距离
                    ViewGroup.LayoutParams layoutParams = rightLine.getLayoutParams();
                    int rcurWidth = layoutParams.width + dX;
                    rcurWidth = rcurWidth >= 0 ? (rcurWidth <= maxWidth ? rcurWidth : maxWidth) : 0;
                    layoutParams.width = rcurWidth;
                    rightLine.setLayoutParams(layoutParams);
                    lastRight = rcurWidth;

                    curMax = (rcurWidth*100 / maxWidth) * (max-min)/100 + min;

                    if (onModeSettingItemDoubleSliderListner  != null) {
                        onModeSettingItemDoubleSliderListner.onValueChanged(curMin, curMax);
                    }

                }
            }
            // Updated only after a handled move, so the next dX is measured from this event.
            lastX = newX;

        }else{
            // Any other event, including finger up, cancel, or a move with no thumb grabbed, ends
            // the drag.
            isMoving = 0;

        }

        // Consuming every event, the down included, keeps the rest of the gesture coming to this
        // view even when no thumb was hit.
        return true;
    }

    /**
     * Called with both values after every width change during a drag; setValue and setMaxWidth do
     * not call it.
     */
    public interface OnModeSettingItemDoubleSliderListner {

        void onValueChanged(int currentMin, int currentMax);

    }

}
