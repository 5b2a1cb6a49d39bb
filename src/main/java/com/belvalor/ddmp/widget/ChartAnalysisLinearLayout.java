/*
 * Clips this layout's children to a trapezoid whose top edge spans the full width and whose bottom
 * edge is pulled in equally on both sides. The inset is set by a tilt angle. onMeasure rebuilds
 * the path from the measured size, and dispatchDraw clips the canvas to that path before the
 * children draw, so a measure pass must run before the first draw.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChartAnalysisLinearLayout extends LinearLayout {

    public ChartAnalysisLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        initPaint();
    }

    public ChartAnalysisLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ChartAnalysisLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    private Paint mPaint = new Paint();

    private void initPaint() {
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * 倾斜角
     */
    private int angleTilt = 65;

    /**
     * A new angle reaches the path only on the next onMeasure; invalidate alone redraws with the
     * path already built.
     */
    public void setAngleTilt(int angleTilt) {
        this.angleTilt = angleTilt;
        invalidate();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        initPath(width, height);

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clipping before super.dispatchDraw means every child is cut to the trapezoid.
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
    }

    private Path mPath;

    /**
     * 初始化梯形 path
     */
    private void initPath(int width, int height) {
        // Clamps the angle to 45–90 degrees and writes the clamped value back to the field, so a
        // caller's out-of-range value is replaced.
        if (angleTilt > 90) {
            angleTilt = 90;
        } else if (angleTilt < 45) {
            angleTilt = 45;
        }
        mPath = new Path();
        mPath.moveTo(0, 0);
        // The inset shrinks as the angle grows. With height 100, 45 degrees gives tan 1 and an
        // inset of 100; 65 degrees gives tan about 2.14 and an inset of 46; near 90 the inset
        // falls to about 0, giving a rectangle.
        int bottomInset = (int) (height / Math.tan(Math.toRadians(angleTilt)));
        mPath.lineTo(bottomInset, height);
        mPath.lineTo(width - bottomInset, height);
        mPath.lineTo(width, 0);
        mPath.lineTo(0, 0);
        mPath.close();
    }
}
