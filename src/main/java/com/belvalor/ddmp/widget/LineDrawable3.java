/*
 * Draws a rectangle with a dashed outline and an upward-pointing triangle notch in its top edge at
 * an x the caller chooses, and fills the inside with a solid color. onBoundsChange rebuilds two
 * paths from the new size: an outer outline drawn with a dashed stroke, and an inner copy pulled
 * in by the stroke width that is filled. The notch x comes from the constructor and does not
 * follow later size changes.
 */
package com.belvalor.ddmp.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LineDrawable3 extends Drawable {
	/**
	 * The stroke width in pixels, which is also the inset between the outline path and the fill
	 * path.
	 */
	private int mStrokeWidth = 2;
	private Paint mStrokePaint;
	private Paint mSolidPaint;
	private Path mBorderPath;
	private Path mBorderInnerPath;
	private int mTriCenterX;
	private int mTriHeight;
	private int mTriWidth;

	/**
	 * centerX is the x of the notch tip, in pixels from the drawable's left edge.
	 */
	public LineDrawable3(int centerX) {
		mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setColor(0xffb5b5b5);
		mStrokePaint.setStrokeWidth(mStrokeWidth);
		mStrokePaint.setAntiAlias(true);
		// The stroke alternates 5-pixel dashes with 5-pixel gaps, starting with a dash.
		mStrokePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

		mTriHeight = 30;
		mTriWidth = 30;

		this.mTriCenterX=centerX;

		mSolidPaint = new Paint();
		mSolidPaint.setStyle(Paint.Style.FILL);
		mSolidPaint.setColor(0xfff9f9f9);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		int width = bounds.width();
		int height = bounds.height();

		mBorderPath = new Path();

		// Example: centerX 100 puts the outer notch base at x 85 and 115 on y 30, with the tip at
		// (100, 0).
		mBorderPath.moveTo(width, mTriHeight);

		mBorderPath.lineTo(mTriCenterX + mTriWidth / 2, mTriHeight);
		mBorderPath.lineTo(mTriCenterX, 0);
		mBorderPath.lineTo(mTriCenterX - mTriWidth / 2, mTriHeight);
		mBorderPath.lineTo(0, mTriHeight);
		mBorderPath.lineTo(0, height);
		mBorderPath.lineTo(width, height);
		mBorderPath.lineTo(width, mTriHeight);
		mBorderInnerPath = new Path();
		// Each point moves inward by mStrokeWidth. In the example above the inner notch base runs
		// from x 87 to 113 on y 32, and its tip is at (100, 2).
		mBorderInnerPath.moveTo(width - mStrokeWidth, mTriHeight + mStrokeWidth);
		mBorderInnerPath.lineTo(mTriCenterX + mTriWidth / 2 - mStrokeWidth, mTriHeight + mStrokeWidth);
		mBorderInnerPath.lineTo(mTriCenterX, mStrokeWidth);
		mBorderInnerPath.lineTo(mTriCenterX - mTriWidth / 2 + mStrokeWidth, mTriHeight + mStrokeWidth);
		mBorderInnerPath.lineTo(mStrokeWidth, mTriHeight + mStrokeWidth);
		mBorderInnerPath.lineTo(mStrokeWidth, height - mStrokeWidth);
		mBorderInnerPath.lineTo(width - mStrokeWidth, height - mStrokeWidth);
		mBorderInnerPath.lineTo(width - mStrokeWidth, mTriHeight + mStrokeWidth);


	}

	@Override
	public void draw(@NonNull Canvas canvas) {

		// The outline is drawn first and the fill second, so where the two overlap the fill covers
		// the dashes.
		canvas.drawPath(mBorderPath, mStrokePaint);
		canvas.drawPath(mBorderInnerPath, mSolidPaint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
