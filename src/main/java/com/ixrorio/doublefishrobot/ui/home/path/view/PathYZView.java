/*
 * Draws a side profile of a trajectory above a given base height. It draws a short black vertical
 * mark at the horizontal centre rising from the bottom edge, then a green line from the left edge
 * at the base height through each point, then an orange dot resting on the last point. A point's
 * [1] value runs left to right and its [2] value rises above the base line, both at width × 100 /
 * 274 pixels per unit. setHeightAndMatrix sets both inputs together and requests a redraw, and
 * drawing waits until a positive height and a list are present.
 */
package com.ixrorio.doublefishrobot.ui.home.path.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PathYZView extends View {

    private final Paint mPaint;
    private final Path mPath;

    /**
     * Base height in the same units as the points; it lifts the green line's base above the bottom
     * edge.
     */
    private float height;
    private List<float[]> matrix;

    public PathYZView(Context context) {
        this(context, null);
    }

    public PathYZView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathYZView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PathYZView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mPaint = new Paint();
        mPath = new Path();

        setBackgroundColor(Color.WHITE);
    }

    public void setHeightAndMatrix(float height, List<float[]> matrix) {
        this.height = height;
        this.matrix = matrix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A height below 0.000001, including zero and negatives, or a missing list leaves only the
        // white background.
        if (height < 0.000001 || matrix == null) {
            return;
        }

        int width = getWidth();
        // This local int shadows the field: below, height is the view's pixel height and
        // this.height is the value passed in.
        int height = getHeight();
        // For a 548px wide view this gives 200 px per unit.
        float initWidth = width * 100f / 274f;

        //-------- 黑色主线 ------------

        mPath.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
        mPaint.setColor(Color.BLACK);
        mPath.moveTo(width / 2f, height);
        // The mark is 0.1525 units tall; with 200 px per unit on a 400px tall view it runs from y
        // = 400 up to y = 369.5 at x = 274.
        mPath.lineTo(width / 2f, height - 0.1525f * initWidth);
        canvas.drawPath(mPath, mPaint);

        //-------- 绿色轨迹 ------------
        mPath.reset();
        mPaint.setColor(Color.GREEN);

        // Example: a 400px tall view, 200 px per unit and a base height of 0.76 give 400 − 152 =
        // 248, so a point with [1] = 1.0 and [2] = 0.2 is drawn at (200, 208).
        float baseHeight = height - this.height * initWidth;
        // The line starts at the left edge on the base line, before the first point.
        mPath.moveTo(0, baseHeight);

        int i;
        for (i = 0; i < matrix.size(); i++) {
            float[] xyz = matrix.get(i);
            mPath.lineTo((float)(xyz[1]) * initWidth, baseHeight - (float)(xyz[2]) * initWidth);
        }

        canvas.drawPath(mPath, mPaint);

        //-------- 黄色点 ------------

        mPaint.setColor(Color.rgb(1f, 0.65f, 0f));
        mPaint.setStyle(Paint.Style.FILL);
        float[] xyz = matrix.get(matrix.size() - 1);
        // The centre is raised by the 10px radius, so the dot's bottom edge touches the last point
        // instead of covering it.
        canvas.drawCircle((float)(xyz[1]) * initWidth, baseHeight - (float)(xyz[2]) * initWidth - 10, 10, mPaint);
    }

}
