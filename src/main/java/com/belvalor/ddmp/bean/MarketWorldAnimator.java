/*
 * Plays a size pulse on a like icon in the business feed. The constructor converts four dp sizes
 * to pixels once. like or unlike then swaps the icon background and grows the view's width and
 * height from the small size to the bigger one and back. Each call builds and starts two
 * independent ValueAnimators with equal timing, so width and height move in step, and each frame
 * writes the value straight into the view's layout params.
 */
package com.belvalor.ddmp.bean;

import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;

/**
 * 封装商界点赞取消点赞动画
 */
public class MarketWorldAnimator {
    /**
     * These four sizes hold dp values until the constructor runs and pixel values after it.
     * initValue overwrites them in place, so it must run exactly once per instance or the sizes
     * get scaled twice.
     */
    private float WIDTH_LIKE_SMALL = 16;
    private float HEIGHT_LIKE_SMALL =17.8f;
    private float WIDTH_LIKE_BIGGER = 25;
    private float HEIGHT_LIKE_BIGGER =28;
    /**
     * Each pass lasts 300 ms. With one REVERSE repeat the whole pulse takes 600 ms and ends back
     * at the small size.
     */
    private static final int DURATION_LIKE =300;
    private static final int REPEAT_COUNT_LIKE =1;
    private static final int REPEAT_MODE_LIKE = ValueAnimator.REVERSE;
    public static final int ICON_LIKE= R.drawable.like_bg_marketworld;
    public static final int ICON_UNLIKE= R.drawable.unlike_bg_marketworld;

    public MarketWorldAnimator(){
        initValue();
    }

    /**
     * in order to diversify dpi
     */
    private void initValue() {
        // Reads display metrics from the application instance, so BaseApplication.getInstance()
        // must already return a live application when an animator is constructed.
        DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
        // At density 2.0, 16 dp becomes 32 px and 17.8 dp becomes 35.6 px; at density 3.0, 25 dp
        // becomes 75 px.
        WIDTH_LIKE_SMALL =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_LIKE_SMALL, dm);
        HEIGHT_LIKE_SMALL =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_LIKE_SMALL, dm);
        WIDTH_LIKE_BIGGER =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_LIKE_BIGGER, dm);
        HEIGHT_LIKE_BIGGER =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_LIKE_BIGGER, dm);
    }
    /**
     * like indicator's width and height animator
     * @param iv_likeIcon like icon
     */
    public void like(final ImageView iv_likeIcon){
        // The background changes at once, before the pulse starts; like and unlike differ only in
        // this resource.
        iv_likeIcon.setBackgroundResource(ICON_LIKE);
        ValueAnimator mAnimatorScaleX = ValueAnimator.ofFloat(WIDTH_LIKE_SMALL, WIDTH_LIKE_BIGGER);
        mAnimatorScaleX.setRepeatCount(REPEAT_COUNT_LIKE);
        mAnimatorScaleX.setDuration(DURATION_LIKE);
        mAnimatorScaleX.setRepeatMode(REPEAT_MODE_LIKE);
        mAnimatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // intValue truncates, so 35.6 px becomes 35. The view must already have layout
                // params, and setLayoutParams is called again so the changed width triggers a new
                // layout.
                iv_likeIcon.getLayoutParams().width = ((Float) animation.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        mAnimatorScaleX.start();

        // Uses the same range, duration and repeat settings as the width animator, so both finish
        // together at the small size.
        ValueAnimator mAnimatorScaleY = ValueAnimator.ofFloat(HEIGHT_LIKE_SMALL, HEIGHT_LIKE_BIGGER);
        mAnimatorScaleY.setRepeatCount(REPEAT_COUNT_LIKE);
        mAnimatorScaleY.setDuration(DURATION_LIKE);
        mAnimatorScaleY.setRepeatMode(REPEAT_MODE_LIKE);
        mAnimatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_likeIcon.getLayoutParams().height = ((Float) animation.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        mAnimatorScaleY.start();
    }

    /**
     * unlike indicator's width and height animator
     * @param iv_likeIcon unlike icon
     */
    public void unlike(final ImageView iv_likeIcon){
        // Runs the same pulse as like but starts from the unlike background; the icon still grows
        // first rather than shrinking.
        iv_likeIcon.setBackgroundResource(ICON_UNLIKE);
        ValueAnimator mAnimatorScaleX = ValueAnimator.ofFloat(WIDTH_LIKE_SMALL, WIDTH_LIKE_BIGGER);
        mAnimatorScaleX.setRepeatCount(REPEAT_COUNT_LIKE);
        mAnimatorScaleX.setDuration(DURATION_LIKE);
        mAnimatorScaleX.setRepeatMode(REPEAT_MODE_LIKE);
        mAnimatorScaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_likeIcon.getLayoutParams().width = ((Float) animation.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        mAnimatorScaleX.start();

        ValueAnimator mAnimatorScaleY = ValueAnimator.ofFloat(HEIGHT_LIKE_SMALL, HEIGHT_LIKE_BIGGER);
        mAnimatorScaleY.setRepeatCount(REPEAT_COUNT_LIKE);
        mAnimatorScaleY.setDuration(DURATION_LIKE);
        mAnimatorScaleY.setRepeatMode(REPEAT_MODE_LIKE);
        mAnimatorScaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                iv_likeIcon.getLayoutParams().height = ((Float) animation.getAnimatedValue()).intValue();
                iv_likeIcon.setLayoutParams(iv_likeIcon.getLayoutParams());
            }
        });
        mAnimatorScaleY.start();
    }
}
