/*
 * Draws a circular progress ring on a transparent background: a full circle in the primary color
 * and a blue arc with round ends. The arc starts at the top and sweeps clockwise in proportion to
 * the progress. The center and radius are computed in onSizeChanged and reused in onDraw, and
 * setProgress just stores the value and requests a redraw.
 */
package com.ixrorio.doublefishrobot.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.ixrorio.doublefishrobot.R;

public class ProgressView extends RelativeLayout {

    private int centerX; // 圆心x
    private int centerY; // 圆心y
    private int radius; // 半径
    private int progress = 0; // 当前进度
    /**
     * The default of 20 is replaced in init by 10dp converted to pixels, before any drawing
     * happens.
     */
    private int strokeWidth = 20; // 画笔的宽度
    private Paint bgPaint; // 绘制背景圆的画笔
    private Paint progressPaint; // 绘制progress的画笔

    public ProgressView(final Context context) {
        this(context, null);
    }

    public ProgressView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProgressView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The value is read as a percentage and is not clamped; above 100 the arc closes into a full
     * circle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    // 初始化画笔
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        strokeWidth = (int) (10 * getScale());
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.colorPrimary));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setAntiAlias(true); // 抗锯齿
        progressPaint = new Paint();
        progressPaint.setColor(Color.BLUE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true); // 抗锯齿
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The radius fits the smaller side minus the horizontal padding, then pulls in by half the
        // stroke so the stroke stays inside. A 200px square with no padding and a 30px stroke
        // gives 100 - 15 = 85.
        radius = (Math.min(w, h) - getPaddingLeft() - getPaddingRight()) / 2 - strokeWidth / 2;
    }

    // 绘制图形
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景圆
        canvas.drawCircle(centerX, centerY, radius, bgPaint);

        // This is integer math before the float assignment: progress 33 gives 33 * 360 = 11880,
        // divided by 100 = 118, so the sweep is 118 degrees, not 118.8. The start angle of -90 is
        // the top of the circle.
        float stopDegree = progress * 360 / 100;
        // 绘制进度
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, -90
                , stopDegree, false, progressPaint);
    }

    //获取手机屏幕的密度
    private float getScale() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.density;
    }
}
