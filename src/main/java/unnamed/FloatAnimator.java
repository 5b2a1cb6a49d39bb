package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Animates a float from startValue to endValue over the duration, with a linear interpolator.
 */
public class FloatAnimator {
    private ValueAnimator animator;

    private long duration = 1000; //动画时长
    private float startValue = 0; //动画的开始值

    private float endValue = 1; //动画的结束值
    private Interpolator interpolator = new LinearInterpolator(); //动画的插值器
    private ValueUpdateListener updateListener; //动画更新监听器
    private AnimationEndListener endListener; //动画结束监听器


    public interface AnimationEndListener {
        void onEnd(Animator animation);
    }


    public interface ValueUpdateListener {
        void onUpdate(float value);
    }

    public FloatAnimator() {
        interpolator = new LinearInterpolator();

    }


    /**
     * 设置动画的起止值,以及动画时长
     *
     * @param startValue
     * @param endValue
     * @param duration
     */
    public void setRange(float startValue, float endValue, long duration) {
        // New values take effect on the next start().
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    /**
     * 开始动画
     */
    public void start() {
        if (animator != null) {
            animator = null;
        }
        // Each start builds a new ValueAnimator from the current range and duration.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Listeners are read on every callback, so they can be set or changed after
                // start().
                if (updateListener == null) return;
                float value = (Float) animation.getAnimatedValue();
                updateListener.onUpdate(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so endListener runs then as
                // well.
                if (endListener == null) return;
                endListener.onEnd(animation);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 设置动画更新监听器
     *
     * @param listener
     */
    public void setUpdateListener(ValueUpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * 设置动画结束的监听器
     *
     * @param listener
     */
    public void setEndListener(AnimationEndListener listener) {
        this.endListener = listener;
    }

}
