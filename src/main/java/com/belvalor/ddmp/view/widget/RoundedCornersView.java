/*
 * Draws a single-color rounded rectangle filling the view's padded content area, with color and
 * corner radius read from XML attributes. The bounds are set on each size change and reused by
 * every draw.
 */
package com.belvalor.ddmp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvalor.ddmp.R;

public class RoundedCornersView extends View {
    private int fillColor;
    private Paint mPaint;

    private int radius;

    private RectF rectF = new RectF();


    public RoundedCornersView(Context context) {
        this(context, null);
    }

    public RoundedCornersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersView);
        // The fill color is white if unset, and the corner radius 10 px.
        fillColor = typedArray.getColor(R.styleable.RoundedCornersView_rcv_fillColor, 0xFFFFFFFF);
        radius = typedArray.getDimensionPixelOffset(R.styleable.RoundedCornersView_rcv_radius, 10);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(fillColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is inset by padding and recomputed only when the size changes, not on a padding
        // change alone.
        rectF.left = getPaddingLeft();
        rectF.top = getPaddingTop();
        rectF.right = w - getPaddingRight();
        rectF.bottom = h - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same radius on both axes gives circular corners.
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }

    /**
     * The radius has no setter; only the color can change after construction, and invalidate
     * redraws with it.
     */
    public void setFillColor(int color) {
        this.fillColor = color;
        mPaint.setColor(fillColor);
        invalidate();
    }
}
