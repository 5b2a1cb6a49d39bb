/*
 * Draws the image clipped to a circle and surrounds it with up to two concentric rings of width
 * border_thickness: the outside colour outermost, the inside colour next to it. The clip shrinks
 * by one thickness for each ring drawn, so the rings never cover the image. Example: a 100×100
 * view with thickness 5 and both colours set gives radius 50 and an image radius of 40. The outer
 * ring is stroked at 47.5 (45 to 50) and the inner at 42.5 (40 to 45).
 */
package com.weltelio.basetool.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belvalor.ddmp.R;

/**
 * 圆形头像 with two border rings, border_outside_color outside and border_inside_color inside,
 * each border_thickness wide; a colour left unset draws no ring.
 */
public class RoundImageView extends AppCompatImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderThickness;
    private int insideColor;
    private int outsideColor;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview, defStyleAttr, 0);
        borderThickness = typedArray.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        // A colour of 0 means "no ring". A colour set explicitly to fully transparent black is
        // also 0, so it draws no ring either.
        insideColor = typedArray.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        outsideColor = typedArray.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        typedArray.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(borderThickness);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // This count decides how far the image clip shrinks, so it must agree with the two ring
        // checks below.
        int rings = (insideColor != 0 ? 1 : 0) + (outsideColor != 0 ? 1 : 0);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius - rings * borderThickness, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The first ring drawn sits at the outer edge, whichever colour it is. With only the
        // inside colour set, that ring takes the outer slot.
        float ringRadius = radius - borderThickness / 2f;
        if (outsideColor != 0) {
            ringPaint.setColor(outsideColor);
            canvas.drawCircle(cx, cy, ringRadius, ringPaint);
            // The next ring moves inward by one full thickness, so the two strokes touch without
            // overlapping.
            ringRadius -= borderThickness;
        }
        if (insideColor != 0) {
            ringPaint.setColor(insideColor);
            canvas.drawCircle(cx, cy, ringRadius, ringPaint);
        }
    }
}
