/*
 * Draws a loading spinner of two concentric rings, each made of two opposite 90-degree arcs, with
 * the outer pair turning one way and the inner pair the other. createAnimators starts two
 * repeating animators whose updates write the scale and rotation fields and call postInvalidate.
 * draw reads those fields to place the arcs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class DoubleArcDrawable extends LoadingDrawable {
    float scale = 1.0f;
    float rotation;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        //STROKE 模式只绘制线条
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        // Example with a 100 by 100 drawable: halfW is 50, so the outer arcs sit in a box from -38
        // to 38. The inner arcs sit in a box of about -15.8 to 15.8 (50 / 1.8 minus 12).
        float halfW = getWidth() / 2;
        float halfH = getHeight() / 2;
        canvas.save();
        //画布的移动
        canvas.translate(halfW, halfH);
        //画布的缩放
        canvas.scale(scale, scale);
        //画布的旋转
        canvas.rotate(rotation);//旋转角度delta
        float[] startAngles = new float[]{135, -45};
        //外圈的两段弧
        for (int i = 0; i < 2; i++) {
            //绘制一段弧线：1.图像所在的矩形
            //2.起始角度  3.扫过角度 4. 是否连接到中心点
            canvas.drawArc(new RectF(-halfW + 12, -halfH + 12, halfW - 12, halfH - 12), startAngles[i], 90, false, paint);
        }
        // Restoring here drops the outer ring's translate, scale and rotation. Without it the
        // inner ring's translate would stack on the first, and its reverse rotation would cancel
        // the forward one.
        canvas.restore();

        //第二个圆画布的平移、缩放、已经和第一个圆旋转方向相反的旋转
        canvas.translate(halfW, halfH);
        //画布的缩放
        canvas.scale(scale, scale);
        //画布的反向旋转
        canvas.rotate(-rotation);//旋转角度-delta

        float[] innerAngles = new float[]{225, 45};
        for (int i = 0; i < 2; i++) {
            canvas.drawArc(new RectF(-halfW / 1.8f + 12, -halfH / 1.8f + 12, halfW / 1.8f - 12, halfH / 1.8f - 12), innerAngles[i], 90, false, paint);
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();

        //第一个动画
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 1);
        //动画执行时长
        scaleAnim.setDuration(1000);
        //设置动画重复次数，-1 表示无限
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        //监听动画变化的值，并设置他最终效果的监听器
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前属性值
                scale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        //第二个动画
        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0, 180, 360);
        // The rotation goes 0, 180, 360 within each 1000 ms cycle, so it makes one full turn per
        // scale pulse.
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

        animators.add(scaleAnim);
        animators.add(rotationAnim);

        return animators;
    }
}
