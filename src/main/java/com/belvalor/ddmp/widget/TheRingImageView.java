/*
 * Draws the avatar of RoundImageView, then strokes a white circle on top, centred and sized to the
 * view's shorter side.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A round avatar with a white ring around its edge.
 */
public class TheRingImageView extends RoundImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TheRingImageView(Context context) {
        this(context, null);
    }

    public TheRingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // The stroke is 2 dp in pixels; at density 3 that is 6 px.
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so its width is subtracted: a 100x120 view with a 6 px
        // stroke gives radius 47, so the outer edge sits at 50.
        float radius = (Math.min(getWidth(), getHeight()) - ringPaint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
    }
}
