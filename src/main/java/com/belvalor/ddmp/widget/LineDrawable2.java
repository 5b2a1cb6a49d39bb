/*
 * Draws a filled speech-bubble shape: a rectangle with rounded corners and a downward-pointing
 * triangle in the middle of its bottom edge, painted with a two-color linear gradient.
 * onBoundsChange rebuilds both the path and the gradient from the new size and stores them in
 * fields, and draw reads those fields, so draw depends on the bounds having been set first.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

public class LineDrawable2 extends Drawable {
	private Paint mPaint;
	private int mShapeRadius;
	private Path mBorderPath;
	private int mTriCenterX;
	private int mTriHeight;
	private int mTriWidth;

	public LineDrawable2(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		// The corner size is 10 dp converted to whole pixels. Each arc uses an oval twice this
		// size across, so the visible corner radius equals this value.
		mShapeRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

		// The pointer's height and base width are in raw pixels and are not scaled by density.
		mTriHeight = 30;
		mTriWidth = 30;

	}


	private void setGradient(Rect rect) {
		int width = rect.width();
		int height = rect.height();
		// The gradient runs from the bottom-right corner (width, height) to the top-left (0, 0).
		// Null positions spread the two colors evenly, and CLAMP extends the end colors past that
		// line.
		LinearGradient mLinearGradient = new LinearGradient(width, height, 0, 0, new int[]{
				0xffffb266, 0xffff8762}, null, Shader.TileMode.CLAMP);


		mPaint.setShader(mLinearGradient);

	}
	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		setGradient(bounds);
		int width = bounds.width();
		int height = bounds.height();

		int radius = mShapeRadius;
		mTriCenterX = width / 2;

		// Coordinates run from 0 to width and 0 to height, and bounds.left and bounds.top are not
		// added.
		mBorderPath = new Path();

		// The outline is traced from the right edge: top-right corner, top edge, top-left corner,
		// left edge, bottom-left corner, then the pointer and the bottom-right corner.
		mBorderPath.moveTo(width, radius * 2);

		mBorderPath.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), 0, -90);
		mBorderPath.lineTo(radius * 2, 0);

		mBorderPath.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
		mBorderPath.lineTo(0, height - radius * 2 - mTriHeight);

		// The bottom corners sit mTriHeight above the bottom, which leaves the last mTriHeight
		// pixels for the pointer.
		mBorderPath.arcTo(new RectF(0, height - radius * 2 - mTriHeight, radius * 2, height - mTriHeight), -180, -90);
		mBorderPath.lineTo(mTriCenterX - mTriWidth / 2, height - mTriHeight);

		// Example: bounds of 200 by 100 give a pointer base from x 85 to 115 at y 70, with the tip
		// at (100, 100).
		mBorderPath.lineTo(mTriCenterX, height);
		mBorderPath.lineTo(mTriCenterX + mTriWidth / 2, height - mTriHeight);

		mBorderPath.lineTo(width - radius * 2, height - mTriHeight);
		mBorderPath.arcTo(new RectF(width - radius * 2, height - radius * 2 - mTriHeight, width, height - mTriHeight), -270, -90);


		mBorderPath.lineTo(width, radius * 2);


	}

	@Override
	public void draw(@NonNull Canvas canvas) {

		canvas.drawPath(mBorderPath, mPaint);
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {

	}

	@Override
	public int getOpacity() {
		// Reports translucent because the corners and the area beside the pointer stay
		// transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
