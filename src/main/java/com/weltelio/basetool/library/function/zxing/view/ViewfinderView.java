/*
 * Draws the scanning overlay over a camera preview: a dimmed mask around the capture frame, corner
 * brackets, an optional border, and either a moving laser line or a semi-transparent result image
 * inside the frame. setZxingConfig resolves the colours and builds the paints, and it must run
 * before the first draw that gets past the camera checks, because the paints are created there.
 * setCameraManager supplies the frame geometry that onDraw reads on every pass. Once a valid frame
 * is known, an endless animator moves the laser row and invalidates the view on each tick, which
 * keeps onDraw running.
 */
package com.weltelio.basetool.library.function.zxing.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import com.belvalor.ddmp.R;
import unnamed.CameraManager;
import unnamed.CaptureConfig;

public final class ViewfinderView extends View {

    private Paint maskPaint;
    private Paint cornerPaint;
    private Paint borderPaint;
    private Paint laserPaint;
    private CaptureConfig zxingConfig;

    private int cornerColor;
    /**
     * A value of -1 means no border. initPaints and drawFrame skip the border paint and rectangle
     * while it stays -1.
     */
    private int borderColor = -1;
    private int laserColor;

    private int maskColor = ContextCompat.getColor(getContext(), R.color.viewfinder_mask);    //掩码颜色
    private int resultColor = ContextCompat.getColor(getContext(), R.color.result_view);   //结果图像颜色
    private int possibleResultColor = ContextCompat.getColor(getContext(), R.color.possible_result_points);  //特征点颜色

    /**
     * Shared with callers of addPossibleResultPoint, which holds the list's own lock while it adds
     * and trims points.
     */
    private List<ResultPoint> possibleResultPoints = new ArrayList<>(10);  //特征点
    private List<ResultPoint> lastPossibleResultPoints = null;   //最后一个特征点，

    private CameraManager cameraManager;
    private Rect framingRect;
    private Bitmap resultBitmap;
    private int scanLineY;
    private ValueAnimator scanAnimator;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves each resource ID from the config into an actual colour. The border is resolved only
     * when the config's border ID is not -1.
     */
    public void setZxingConfig(CaptureConfig zxingConfig) {
        this.zxingConfig = zxingConfig;

        cornerColor = ContextCompat.getColor(getContext(), zxingConfig.getCornerColor());
        if (zxingConfig.getBorderColor() != -1) {
            borderColor = ContextCompat.getColor(getContext(), zxingConfig.getBorderColor());
        }
        laserColor = ContextCompat.getColor(getContext(), zxingConfig.getLaserColor());

        initPaints();
    }

    private void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.FILL);
        // Converted from dp so that strokes keep the same physical thickness on every screen
        // density.
        cornerPaint.setStrokeWidth(dpToPx(1));

        if (borderColor != -1) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(ContextCompat.getColor(getContext(), zxingConfig.getBorderColor()));
            borderPaint.setStrokeWidth(dpToPx(1));
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        laserPaint.setStrokeWidth(dpToPx(2));
        laserPaint.setStyle(Paint.Style.FILL);
        laserPaint.setDither(true);
        laserPaint.setColor(laserColor);
    }

    /**
     * Builds the animator only once, so its range is fixed by the frame from the first successful
     * draw. It sweeps the y value from the frame's top to its bottom over 3000 ms, slowing near
     * the end, then restarts indefinitely. Each tick stores the row in scanLineY and triggers a
     * redraw.
     */
    private void startScanAnimation() {
        if (scanAnimator == null) {
            scanAnimator = ValueAnimator.ofInt(framingRect.top, framingRect.bottom);
            scanAnimator.setDuration(3000);
            scanAnimator.setInterpolator(new DecelerateInterpolator());
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scanLineY = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            scanAnimator.start();
        }
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Drawing can start before the camera manager is attached. In that case nothing is drawn
        // for this pass.
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        // Both rectangles are fetched again on every pass, so the mask and corners follow any
        // change the manager reports.
        framingRect = cameraManager.getFramingRect();//获取扫位框
        Rect previewFrame = cameraManager.getPreviewFrameRect();//预览框
        if (framingRect == null || previewFrame == null) {
            return;
        }
        startScanAnimation();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        drawMask(canvas, framingRect, width, height);
        drawFrame(canvas, framingRect);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            maskPaint.setAlpha(0xA0);
            canvas.drawBitmap(resultBitmap, null, framingRect, maskPaint);
        } else {

            drawLaser(canvas, framingRect);

        }
    }

    /**
     * Four strips (top, left, right, bottom) cover the whole canvas outside the frame and leave
     * the frame's interior undimmed. The strip colour changes to resultColor while a result bitmap
     * is shown.
     */
    private void drawMask(Canvas canvas, Rect frame, int width, int height) {
        // 绘制四个矩形，四周涂上阴影
        maskPaint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, maskPaint);               //顶部
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);      //左边
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);  //右边
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);    //底部
    }

    /**
     * 绘制扫码框四角
     */
    private void drawFrame(Canvas canvas, Rect frame) {
        if (borderColor != -1) {
            canvas.drawRect(frame, borderPaint);
        }

        //顶  左|右
        // 角线长度取扫描框宽度的7%
        // 线宽取角线长度的20%，最大不超过15px
        int line = (int) (frame.width() * 0.07);
        int width = (int) (line * 0.2);
        if (width > 15) width = 15;

        // Each corner uses two filled bars placed just outside the frame edge, one vertical and
        // one horizontal, and they overlap to form an L shape.
        canvas.drawRect(frame.left - width, frame.top, frame.left, frame.top + line, cornerPaint);
        canvas.drawRect(frame.left - width, frame.top - width, frame.left + line, frame.top, cornerPaint);

        canvas.drawRect(frame.right, frame.top, frame.right + width, frame.top + line, cornerPaint);
        canvas.drawRect(frame.right - line, frame.top - width, frame.right + width, frame.top, cornerPaint);

        //下 左|右
        canvas.drawRect(frame.left - width, frame.bottom - line, frame.left, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left - width, frame.bottom, frame.left + line, frame.bottom + width, cornerPaint);

        canvas.drawRect(frame.right, frame.bottom - line, frame.right + width, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - line, frame.bottom, frame.right + width, frame.bottom + width, cornerPaint);
    }

    /**
     * 绘制扫描线
     */
    private void drawLaser(Canvas canvas, Rect frame) {
        // 画扫描框中的中线
        canvas.drawLine(frame.left, scanLineY, frame.right, scanLineY, laserPaint);
    }

    /**
     * Clears the field before recycling the old bitmap, so the next onDraw goes back to the laser
     * and normal mask colour instead of drawing a recycled bitmap.
     */
    public void clearResultBitmap() {
        Bitmap tmp = resultBitmap;
        resultBitmap = null;
        if (tmp != null) {
            tmp.recycle();
        }
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Once more than 20 points have built up, only the newest 10 are kept. With 21 points,
            // subList(0, 11) is cleared and 10 remain.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    /**
     * The scaled value is truncated, not rounded. For example, 1 dp at density 2.75 becomes 2 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
