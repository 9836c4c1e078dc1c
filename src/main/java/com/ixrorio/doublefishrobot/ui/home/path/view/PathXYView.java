/*
 * Draws a trajectory from the first two values of each point. A 5px green line starts at the first
 * point whose second value reaches 1.37 and runs to the end of the list, and an orange dot of
 * radius 10 marks the last point. setMatrix stores the list and requests a redraw; until a list is
 * set, onDraw draws nothing over the transparent background. One unit maps to width × 100 / 152
 * pixels. The first value is measured from the horizontal centre, and the second value less 1.37
 * is measured down from the top edge.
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

public class PathXYView extends View {

    private final Paint mPaint;
    private final Path mPath;

    /**
     * Each entry is read as at least [0] and [1]; the list reference itself is stored, so later
     * edits to it appear on the next redraw.
     */
    private List<float[]> matrix;

    public PathXYView(Context context) {
        this(context, null);
    }

    public PathXYView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PathXYView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PathXYView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mPaint = new Paint();
        mPath = new Path();

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Requests a redraw so onDraw picks up the new list.
     */
    public void setMatrix(List<float[]> matrix) {
        this.matrix = matrix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix == null) {
            return;
        }

        mPath.reset();
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);

        int i;
        int width = getWidth();
        float half = width / 2f;
        // Pixels per unit. For a 760px wide view this is 500, so the point (0.2, 1.57) lands at x
        // = 0.2 × 500 + 380 = 480 and y = 0.2 × 500 = 100.
        float initWidth = width * 100f / 152f;
        // Points before the first one whose second value is at least 1.37 are skipped; i keeps the
        // index where the path starts so the next loop continues from there.
        for (i = 0; i < matrix.size(); i++) {
            float[] xyz = matrix.get(i);
            if (xyz[1] >= 1.37f) {
                mPath.moveTo((float)(xyz[0]) * initWidth + half, (float)(xyz[1] - 1.37f) * initWidth);
                break;
            }
        }

        // Resumes at the moveTo point, so the first segment has zero length; if no point reached
        // 1.37, i already equals the size and the path stays empty.
        for (; i < matrix.size(); i++) {
            float[] xyz = matrix.get(i);
            mPath.lineTo((float)(xyz[0]) * initWidth + half, (float)(xyz[1] - 1.37f) * initWidth);
        }

        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(Color.rgb(1f, 0.65f, 0f));
        mPaint.setStyle(Paint.Style.FILL);

        // The dot uses the last point even when the path skipped it, and is drawn after the line
        // so it sits on top.
        float[] xyz = matrix.get(matrix.size() - 1);
        canvas.drawCircle((float)(xyz[0]) * initWidth + half, (float)(xyz[1] - 1.37f) * initWidth, 10, mPaint);
    }
}
