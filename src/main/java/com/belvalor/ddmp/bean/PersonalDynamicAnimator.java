/*
 * Plays a short grow-and-shrink pulse on a like icon while switching its background image. The
 * constructor converts the four size fields from dp to pixels once. like and unlike then each
 * start two ValueAnimators, one for width and one for height, and each animator writes its current
 * frame value into the view's layout params. Both methods set the icon first and then run the same
 * pulse.
 */
package com.belvalor.ddmp.bean;

import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.belvalor.ddmp.application.BaseApplication;

/**
 * @ClassName: PersonalDynamicAnimator
 * @Description: 模拟点赞时的动画
 */
public class PersonalDynamicAnimator {

    /**
     * These four size fields start in dp. initValue overwrites them with pixels, so after
     * construction they hold pixel values.
     */
    private float WIDTH_LIKE_SMALL = 16;
    private float HEIGHT_LIKE_SMALL = 17.8f;

    private float WIDTH_LIKE_BIGGER = 25;
    private float HEIGHT_LIKE_BIGGER = 28;

    /**
     * Passed to setBackgroundResource as a resource id.
     */
    public static final int ICON_UNLIKE = 2131558668;
    public static final int ICON_LIKE = 2131558672;

    private static final int DURATION_LIKE = 300;
    /**
     * One repeat in REVERSE mode plays small to big and then back. Each pulse therefore lasts 2 ×
     * 300 = 600 ms and ends at the small size.
     */
    private static final int REPEAT_COUNT_LIKE = 1;
    private static final int REPEAT_MODE_LIKE = ValueAnimator.REVERSE;

    /**
     * Builds pixel sizes right away, so construct this only after the application instance is
     * available.
     */
    public PersonalDynamicAnimator() {
        initValue();
    }

    /**
     * Must run only once, because a second call would scale the already converted pixel values
     * again. Example at density 2.0: 16 dp becomes 32 px and 17.8 dp becomes 35.6 px.
     */
    private void initValue() {
        // Reads display metrics from the application singleton, so BaseApplication.getInstance()
        // must return a live object at this point.
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        WIDTH_LIKE_SMALL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_LIKE_SMALL, dm);
        HEIGHT_LIKE_SMALL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_LIKE_SMALL, dm);

        WIDTH_LIKE_BIGGER = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_LIKE_BIGGER, dm);
        HEIGHT_LIKE_BIGGER = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_LIKE_BIGGER, dm);
    }

    /**
     * The view must already have layout params, because every frame writes into getLayoutParams().
     * Call this on the UI thread, since the listeners resize the view.
     */
    public void like(final ImageView iv_likeIcon) {
        iv_likeIcon.setBackgroundResource(ICON_LIKE);
        ValueAnimator animatorWidth = ValueAnimator.ofFloat(WIDTH_LIKE_SMALL, WIDTH_LIKE_BIGGER);
        animatorWidth.setRepeatCount(REPEAT_COUNT_LIKE);
        animatorWidth.setDuration(DURATION_LIKE);
        animatorWidth.setRepeatMode(REPEAT_MODE_LIKE);
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // intValue truncates, so 35.6 px is applied as 35.
                iv_likeIcon.getLayoutParams().width = ((Float) animator.getAnimatedValue()).intValue();
                // Setting the same params object again makes the view request a new layout.
                // Changing the field alone would not resize the view on screen.
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        animatorWidth.start();

        // Started right after the width animator with the same duration and repeat settings, so
        // both dimensions grow and shrink together.
        ValueAnimator animatorHeight = ValueAnimator.ofFloat(HEIGHT_LIKE_SMALL, HEIGHT_LIKE_BIGGER);
        animatorHeight.setRepeatCount(REPEAT_COUNT_LIKE);
        animatorHeight.setDuration(DURATION_LIKE);
        animatorHeight.setRepeatMode(REPEAT_MODE_LIKE);
        animatorHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                iv_likeIcon.getLayoutParams().height = ((Float) animator.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        animatorHeight.start();
    }

    /**
     * Sets the unlike icon, then runs the same small-to-big-and-back pulse as like, with the same
     * view preconditions.
     */
    public void unlike(final ImageView iv_likeIcon) {
        iv_likeIcon.setBackgroundResource(ICON_UNLIKE);

        ValueAnimator animatorWidth = ValueAnimator.ofFloat(WIDTH_LIKE_SMALL, WIDTH_LIKE_BIGGER);
        animatorWidth.setRepeatCount(REPEAT_COUNT_LIKE);
        animatorWidth.setDuration(DURATION_LIKE);
        animatorWidth.setRepeatMode(REPEAT_MODE_LIKE);
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                iv_likeIcon.getLayoutParams().width = ((Float) animator.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        animatorWidth.start();

        ValueAnimator animatorHeight = ValueAnimator.ofFloat(HEIGHT_LIKE_SMALL, HEIGHT_LIKE_BIGGER);
        animatorHeight.setRepeatCount(REPEAT_COUNT_LIKE);
        animatorHeight.setDuration(DURATION_LIKE);
        animatorHeight.setRepeatMode(REPEAT_MODE_LIKE);
        animatorHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Truncates the float the same way the width listener does, so 28 dp at density
                // 2.0 peaks at 56 px.
                iv_likeIcon.getLayoutParams().height = ((Float) animator.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        animatorHeight.start();
    }
}
