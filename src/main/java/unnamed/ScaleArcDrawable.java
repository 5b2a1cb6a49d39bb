/*
 * Draws a pulsing filled dot inside two rotating 90-degree arcs. createAnimators starts three
 * repeating 1000 ms animators for dotScale, arcScale and rotation, each update storing its value
 * and calling postInvalidate. draw scales the dot by dotScale, then scales and turns the arcs by
 * arcScale and rotation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class ScaleArcDrawable extends LoadingDrawable {

    float dotScale;
    float arcScale;
    float rotation;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Example with a width of 100: the dot radius is 50 / 2.5 = 20, shrinking to 6 at dotScale
        // 0.3, and the arcs sit in a box from -38 to 38.
        float halfW = getWidth() / 2;
        float halfH = getHeight() / 2;
        //1.绘制内部的点
        canvas.save();
        //平移坐标原点，圆心为画布的中心点
        canvas.translate(halfW, halfH);
        //绕中心放大或缩小  dotScale 在 0.3 - 1 之间
        canvas.scale(dotScale, dotScale);
        //fill实心模式
        paint.setStyle(Paint.Style.FILL);
        //半径为宽度一半的 1/2.5
        canvas.drawCircle(0, 0, halfW / 2.5f, paint);
        //恢复画布为保存状态
        canvas.restore();

        //（调整）画布的原点到中间点
        canvas.translate(halfW, halfH);
        //（调整）画布的整体放大或缩小
        canvas.scale(arcScale, arcScale);
        //（调整）画布绕中心旋转
        canvas.rotate(rotation);

        //画笔的着色模式
        paint.setStrokeWidth(3);
        // Set after the dot is drawn because the same Paint was left in FILL mode for it, and the
        // arcs need STROKE.
        paint.setStyle(Paint.Style.STROKE);

        //两段弧的起始角度
        float[] startAngles = new float[]{225, 45};
        // The arcs start at 225 and 45 degrees, so the two 90-degree pieces face each other across
        // the centre.
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(new RectF(-halfW + 12, -halfH + 12, halfW - 12, halfH - 12), startAngles[i], 90, false, paint);
        }


    }

    @Override
    public List<Animator> createAnimators() {

        // dotScale drops further (to 0.3) than arcScale (to 0.6), so the dot pulses more strongly
        // than the ring.
        ValueAnimator dotAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
        dotAnim.setDuration(1000);
        dotAnim.setRepeatCount(ValueAnimator.INFINITE);
        dotAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dotScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        dotAnim.start();

        ValueAnimator arcAnimator = ValueAnimator.ofFloat(1, 0.6f, 1);
        arcAnimator.setDuration(1000);
        arcAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcScale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        arcAnimator.start();

        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotationAnim.setDuration(1000);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        rotationAnim.start();

        List<Animator> animators = new ArrayList<>();
        animators.add(dotAnim);
        animators.add(arcAnimator);
        animators.add(rotationAnim);
        return animators;
    }
}
