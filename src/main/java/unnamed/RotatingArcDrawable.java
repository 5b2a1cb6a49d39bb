/*
 * Draws one spinning arc as a loading indicator. createAnimators starts a repeating scale animator
 * and a repeating rotation animator whose updates write scale and rotation and call
 * postInvalidate. draw applies both around the centre before drawing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class RotatingArcDrawable extends LoadingDrawable {
    float scale = 1;
    float rotation;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        //画笔目前模式与参数
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        // The arc spans 270 degrees from -45, leaving a 90-degree gap. With a width of 100 its box
        // runs from -38 to 38, inset 12 from each edge.
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        //（调整的地方）画布坐标原点，将坐标原点设置到画布的中心点
        canvas.translate(halfWidth, halfHeight);
        //（调整）画布的整体放大或缩小
        canvas.scale(scale, scale);
        //（调整）画布绕中心旋转
        canvas.rotate(rotation);

        //绘制一段弧线：1.图像所在的矩形 2.起始角度  3.扫过角度 4.是否连接到中心点
        canvas.drawArc(new RectF(-halfWidth + 12, -halfHeight + 12, halfWidth - 12, halfHeight - 12), -45, 270, false, paint);

    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        // Shrinks to 0.6, then 0.5, then back to 1 over 750 ms, the same period as the rotation
        // animator's full turn, so both repeat in step.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 0.5f, 1);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnim.start();

        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotationAnim.setDuration(750);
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
