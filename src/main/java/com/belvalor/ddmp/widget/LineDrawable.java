/*
 * Draws a rounded-rectangle bubble with a triangular pointer on its top edge, filled with a solid
 * colour or a horizontal gradient and given a shadow. Builder collects settings with defaults, and
 * build hands them to the constructor, which prepares a transparent paint carrying the shadow
 * layer and a fill paint. Setting bounds computes an inset rect for the gradient and, through
 * onBoundsChange, rebuilds the outline path. draw paints that path twice, shadow paint first and
 * fill on top, so bounds must be set before drawing. Alpha and colour-filter calls have empty
 * bodies.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

/**
 * 带三角指示和阴影的圆角背景绘制
 */

public class LineDrawable extends Drawable {
    private Context mContext;
    //圆角半径
    private int mShapeRadius;
    //背景色
    private int[] mBgColor;
    // 阴影半径
    private int mShadowRadius;
    // 阴影X偏移
    private int mOffsetX;
    // 阴影Y偏移
    private int mOffsetY;
    // 三角形的宽高
    private int mTriWidth, mTriHeight;
    // 三角形中点的位置
    private int mTriCenterX;
    private Paint mPaint, mBgPaint;
    private RectF mRect;
    private Path mBorderPath;

    public LineDrawable(Builder builder) {
        mContext = builder.context;
        mBgColor = builder.mBgColor;
        mShapeRadius = builder.mShapeRadius;
        mShadowRadius = builder.mShadowRadius;
        mOffsetX = builder.mOffsetX;
        mOffsetY = builder.mOffsetY;
        mTriWidth = builder.mTriWidth;
        mTriHeight = builder.mTriHeight;
        mTriCenterX = builder.mTriCenterX;

        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setAntiAlias(true);
        // The fill colour is transparent, so this paint contributes only the shadow layer in the
        // builder's colour.
        mPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, builder.mShadowColor);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Insets by the shadow radius and shifts against the offset; bounds 0,0,200,100 with
        // radius 18 and no offset give 18,18,182,82. Only the gradient uses this rect.
        mRect = new RectF(left + mShadowRadius - mOffsetX, top + mShadowRadius - mOffsetY,
                right - mShadowRadius - mOffsetX, bottom - mShadowRadius - mOffsetY);

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // initPath uses only width and height, so the outline is in coordinates starting at 0,0,
        // not at the bounds' left and top.
        initPath(bounds);
    }

    /*初始化圆角path*/
    private void initPath(Rect bound) {
        int w = bound.width(), h = bound.height();

        // Inset from the edges is a third of the corner radius, truncated: the default radius 12
        // gives 4.
        int start = (int) (mShapeRadius / 3f);//控制间距
        mBorderPath = new Path();
        // 右侧部分
        mBorderPath.moveTo(w - start, mTriHeight + start + mShapeRadius);
        // The outline starts mid right side, turns the top-right corner, runs left along the top
        // through the triangle, then goes down the left side and along the bottom, ending back on
        // the right side.
        RectF rectF = new RectF(w - start - 2 * mShapeRadius, mTriHeight + start,
                w - start, mTriHeight + start + 2 * mShapeRadius);
        mBorderPath.arcTo(rectF, 0, -90);

        // 绘制三角形
        int trianglePx = mTriCenterX;

        // The triangle's base lies on the top edge at y = triHeight + start, with its apex at y =
        // start. With 15dp at density 2 and start 4: triangle 30 by 30, apex x 50, base from x 65
        // to 35 at y 34, apex (50, 4).
        mBorderPath.lineTo(trianglePx + mTriWidth / 2, mTriHeight + start);
        mBorderPath.lineTo(trianglePx, start);
        mBorderPath.lineTo(trianglePx - mTriWidth / 2, mTriHeight + start);


        // 上侧部分
        mBorderPath.lineTo(start + 2 * mShapeRadius, mTriHeight + start);
        rectF = new RectF(start, start + mTriHeight,
                start + 2 * mShapeRadius, start + mTriHeight + 2 * mShapeRadius);
        // Negative sweeps go counterclockwise on screen: -90 is the top of the oval, so this arc
        // turns from top to left.
        mBorderPath.arcTo(rectF, -90, -90);

        // 左侧部分
        mBorderPath.lineTo(start, h - 2 * mShapeRadius - start);
        rectF = new RectF(start, h - start - 2 * mShapeRadius,
                start + 2 * mShapeRadius, h - start);
        // From the left of the oval (-180) round to its bottom.
        mBorderPath.arcTo(rectF, -180, -90);

        // 底侧部分
        mBorderPath.lineTo(w - 2 * mShapeRadius - start, h - start);
        rectF = new RectF(w - 2 * mShapeRadius - start, h - start - 2 * mShapeRadius,
                w - start, h - start);
        // -270 equals 90, the bottom of the oval, so this arc turns from bottom to right.
        mBorderPath.arcTo(rectF, -270, -90);

        // 右侧部分
        mBorderPath.lineTo(w - start, start + mTriHeight + mShapeRadius);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // One colour fills solidly; two or more build a gradient from mRect's left to right at one
        // y, so it varies only horizontally. The gradient is created anew on each draw.
        if (mBgColor != null) {
            if (mBgColor.length == 1) {
                mBgPaint.setColor(mBgColor[0]);
            } else {
                LinearGradient linearGradient = new LinearGradient(
                        mRect.left, mRect.height() / 2, mRect.right, mRect.height() / 2,
                        mBgColor, null, Shader.TileMode.CLAMP);
                mBgPaint.setShader(linearGradient);
            }
        }
        // Shadow paint first, then the fill over the same outline.
        canvas.drawPath(mBorderPath, mPaint);
        canvas.drawPath(mBorderPath, mBgPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow and rounded corners leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }


    public static class Builder {
        private Context context;
        private int mShapeRadius;
        private int[] mBgColor;
        private int mShadowColor;
        private int mShadowRadius;
        private int mOffsetX = 0;
        private int mOffsetY = 0;
        // 三角形的宽高
        private int mTriWidth, mTriHeight;
        // 三角形中点的位置
        private int mTriCenterX;

        public Builder(Context context) {
            this.context = context;
            mTriWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            mTriHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    context.getResources().getDisplayMetrics());
            // Default apex x is the triangle width plus 20 pixels.
            mTriCenterX = mTriWidth + 20;


            //圆角半径
            mShapeRadius = 12;
            mShadowColor = Color.parseColor("#4d000000");
            // Shadow radius here, and corner radius above, are raw pixels, unlike the triangle
            // sizes, which are converted from dp.
            mShadowRadius = 18;
            mOffsetX = 0;
            mOffsetY = 0;
            // Default fill is a single transparent colour.
            mBgColor = new int[1];
            mBgColor[0] = Color.TRANSPARENT;
        }


        public Builder setTriWidth(int TriWidth) {
            this.mTriWidth = TriWidth;
            return this;
        }

        public Builder setTriHeight(int TriHeight) {
            this.mTriHeight = TriHeight;
            return this;
        }

        public Builder setTriCenterX(int TriCenterX) {
            this.mTriCenterX = TriCenterX;
            return this;
        }


        public Builder setShapeRadius(int shapeRadius) {
            this.mShapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.mShadowColor = shadowColor;

            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.mShadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.mOffsetY = offsetY;

            return this;
        }


        public Builder setBgColor(int bgColor) {
            // Writes slot 0 of the current array. After setBgColor(int[]) that is the caller's
            // array, and a drawable already built from this builder shares it too.
            this.mBgColor[0] = bgColor;
            return this;
        }

        public Builder setBgColor(int[] bgColor) {
            // Stored by reference; two or more entries make draw use a gradient.
            this.mBgColor = bgColor;
            return this;
        }


        public LineDrawable build() {
            // Copies every setting into the new drawable except the colour array, which is shared.
            return new LineDrawable(this);
        }
    }

}
