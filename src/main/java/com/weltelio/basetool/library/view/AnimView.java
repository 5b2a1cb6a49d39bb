/*
 * Runs a circular reveal from the touch point each time the view is tapped, alternating between
 * hiding and showing the view. The size measured in onMeasure sets the radius, onTouchEvent starts
 * the effect on each press, and the visible and animating flags track the current state and block
 * overlapping runs. Circular reveals are used only on API 21 and above.
 */
package com.weltelio.basetool.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimView extends View {

    private float viewWidth;
    private float viewHeight;
    private float revealRadius;

    private boolean visible = true;
    private boolean animating = false;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //获取对角线长度
        revealRadius = (float) Math.hypot(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x;
        int y;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = (int) event.getX();
            y = (int) event.getY();
            // Presses that arrive while a reveal is running are ignored, so two reveals never
            // overlap.
            if (!animating)
                startReveal(x,y);
        }
        return super.onTouchEvent(event);
    }

    private void startReveal(int x, int y) {
        animating = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //如果是可见的，则点击后隐身
            if (visible) {
                // Shrinks the circle from the full diagonal to zero over one second, centred on
                // the touch point.
                Animator anim = ViewAnimationUtils.createCircularReveal(this, x, y, revealRadius, 0);
                anim.setDuration(1000);
                anim.start();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        //注意，这里一定要用setAlpha方法将View隐藏，切勿用setVisibility
                        //因为下次还有显示出来，而setVisibility(View.GONE)会将View隐藏，占用的空间也会被释放
                        //无法将View显示出来
                        setAlpha(0);
                        visible = false;
                        animating=false;
                    }
                });
            }
            //不可见的，则点击后显示
            else {
                // Alpha is restored before the reveal starts. Otherwise the growing circle would
                // draw nothing, because the hide path left alpha at 0.
                visible = true;
                setAlpha(1);
                Animator anim = ViewAnimationUtils.createCircularReveal(this, x, y, 0, revealRadius);
                anim.setDuration(1000);
                anim.start();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating=false;
                    }
                });
            }
        }
    }

}
