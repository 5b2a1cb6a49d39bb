/*
 * Draws a 3 by 3 grid of dots whose opacities pulse independently. createAnimators starts nine
 * repeating animators, each writing one slot of alphas and calling postInvalidate. draw paints dot
 * i * 3 + j (row-major) with that slot's alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class GridDotsDrawable extends LoadingDrawable {
    int[] alphas = new int[]{255, 255, 255, 255, 255, 255, 255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cellCircleSpacing = 4;
        // Example with a width of 100: radius is (100 - 16) / 6 = 14 and x is 50 - 32 = 18. The
        // column centres fall at 18, 50 and 82, each 2 * radius + 4 apart.
        float radius = (getWidth() - cellCircleSpacing * 4) / 6;
        float x = getWidth()/2 - (radius * 2 + cellCircleSpacing);
        float y = getWidth()/2 - (radius * 2 + cellCircleSpacing);
        //逐行画三个点，（0-2的变量，大循环中含有小循环）
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                //画布状态的保存与恢复
                canvas.save();
                //当前圆的画布位置 (i为行，j为列)
                float translateX = x + radius * 2 * j + cellCircleSpacing * j;//圆心横坐标
                float translateY = y + radius * 2 * i + cellCircleSpacing * i;//圆心纵坐标
                //画布整体的移动，圆心位置的移动
                canvas.translate(translateX, translateY);
                paint.setAlpha(alphas[i * 3 + j]);//每个圆的性质不一样，动画也不一样
                //0,0,表示画布中心
                canvas.drawCircle(0, 0, radius, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        // Differing durations and start delays keep the nine dots out of phase; each one fades
        // from 255 to 168 and back.
        int[] durations = new int[]{960, 930, 1190, 1130, 1340, 940, 1200, 820, 1190};
        int[] delays = new int[]{360, 400, 680, 410, 710, -150, -120, 10, 320};
        for (int i = 0; i < 9; i++) {
            // Copied to a final local so each listener writes its own dot's slot.
            final int index = i;
            ValueAnimator anim = ValueAnimator.ofInt(255, 168, 255);
            anim.setDuration(durations[i]);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setStartDelay(delays[i]);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    //透明值变化的时候重新绘制
                    postInvalidate();
                }
            });
            anim.start();
            animators.add(anim);
        }
        return animators;

    }
}
