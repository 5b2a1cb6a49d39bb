/*
 * Clips each draw of the image to a rounded rectangle covering the whole view. The rectangle is
 * rebuilt from the current size every time, so resizing needs no extra step.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image inside a rectangle with rounded corners.
 */
public class ShapedImageView extends ImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 6 dp, 18 px at density 3, fixed at construction.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // save and restore around the clip limit it to the image drawn by super.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
