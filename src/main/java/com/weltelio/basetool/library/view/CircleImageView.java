/*
 * Draws the image clipped to the largest circle centred in the view, over a background disc, with
 * an optional stroked border ring on top. Each drawing step reads the attributes that the
 * constructor has read once. Example: a 100×80 view with civ_border_width 4 has radius 40. Without
 * overlay the image and background fill radius 36, and the ring, stroked at radius 38, covers 36
 * to 40. With overlay the image fills all 40 and the ring covers its outer 4 px.
 */
package com.weltelio.basetool.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belvalor.ddmp.R;

/**
 * 圆形图片: the image clipped to the largest centred circle, on an optional background colour,
 * with an optional border ring (inside the circle when civ_border_overlay is set).
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderOverlay = typedArray.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        borderPaint.setColor(typedArray.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        int fillColor = typedArray.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT);
        // Without civ_circle_background_color the background takes civ_fill_color, and that
        // defaults to transparent.
        backgroundPaint.setColor(typedArray.getColor(R.styleable.CircleImageView_civ_circle_background_color, fillColor));
        typedArray.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float imageRadius = borderOverlay ? radius : radius - borderWidth;
        // The background is painted before the clipped image, so transparent pixels of the image
        // show this colour.
        canvas.drawCircle(cx, cy, imageRadius, backgroundPaint);
        clipPath.reset();
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border ring drawn afterwards is not
        // cut off.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // The ring is centred half a stroke inside the outer radius, so the whole stroke stays
        // within the view.
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
