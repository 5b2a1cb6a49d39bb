/*
 * Draws three dots in a row that shrink and fade in turn. For each dot, createAnimators starts a
 * scale and an alpha animator, each update writing that dot's slot in scales or alphas and calling
 * postInvalidate. draw moves to each dot's centre, scales the canvas and sets the paint alpha from
 * those slots.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ThreeBounceDrawable extends LoadingDrawable {
    private float[] scales = {1, 1, 1};
    int[] alphas = {255, 255, 255};
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Example with a width of 100: radius is (100 - 8) / 6, about 15.33, and x is 50 - 34.67 =
        // 15.33. The centres fall at about 15.33, 50 and 84.67, each 2 * radius + 4 apart.
        float radius = (getWidth() - circleSpacing * 2) / 6;
        float x =getWidth()/2-(radius*2+circleSpacing);
        float y = getHeight()/2;

        //画三个点
        for (int i = 0; i < 3; i++) {
            //保存当前图层状态
            canvas.save();
            //第i个点的圆心横坐标
            float translateX = x + radius * 2 * i + circleSpacing * i;
            //动画 原理，改变画布的绘制范围来实现动画,圆半径的放大和缩小
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            //动画 原理，改变绘制的颜色的透明度方式，来实现动画
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            //恢复图层到上一次保存的状态
            canvas.restore();
        }

    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        // The middle dot starts at once and both outer dots 350 ms later, half of the 700 ms
        // cycle. The outer pair therefore moves together, half a cycle behind the middle one.
        int[] delays = new int[]{350, 0, 350 };
        for (int i = 0; i < 3; i++) {
            //缩放动画
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.75f, 1);
            scaleAnim.setDuration(700);

            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            //监听器可以监听数据的变换，如果变换了就更新数据并重绘
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 动画正在进行，如果变动，那么重新赋值给scale,当Anim的值变动的时候次方法回调
                    scales[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            //开启
            scaleAnim.start();


            //整型（0- 255）透明度动画
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 51, 255);
            // Alpha falls from 255 to 51 while scale falls to 0.75, with the same duration and
            // delay, so each dot dims as it shrinks.
            alphaAnim.setDuration(700);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnim.setStartDelay(delays[i]);
            alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            alphaAnim.start();

            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }

        return animators;

    }
}
