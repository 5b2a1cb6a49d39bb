/*
 * A FrameLayout row that lays the content view over its full size, with the left menu just off its
 * left edge and the right menu just off its right edge. Dragging changes scrollX: a positive value
 * uncovers the right menu and a negative value the left one. onInterceptTouchEvent decides whether
 * a gesture becomes a horizontal drag or closes an open menu. onTouchEvent then moves the scroll
 * within the menu widths and settles it on release. The three child views are looked up in
 * onFinishInflate, and layout, scrolling and touch handling all depend on them.
 */
package com.weltelio.basetool.library.view.recyclerView.swipeMenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.belvalor.ddmp.R;

/**
 * One swipeable row: the content view with a menu beside it on each side (the views named by
 * contentViewId, leftViewId and rightViewId). Dragging the content sideways uncovers a menu;
 * on release the menu opens fully if more than half of it shows, otherwise it closes.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final int contentViewId;
    private final int leftViewId;
    private final int rightViewId;
    private View contentView;
    private View leftView;
    private View rightView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        // When the layout doesn't name the views, the ids swipe_content, swipe_left and
        // swipe_right are used.
        contentViewId = typedArray.getResourceId(R.styleable.SwipeMenuLayout_contentViewId, R.id.swipe_content);
        leftViewId = typedArray.getResourceId(R.styleable.SwipeMenuLayout_leftViewId, R.id.swipe_left);
        rightViewId = typedArray.getResourceId(R.styleable.SwipeMenuLayout_rightViewId, R.id.swipe_right);
        typedArray.recycle();
        // The touch slop is the distance a finger must move before the gesture counts as a drag
        // rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(contentViewId);
        leftView = findViewById(leftViewId);
        rightView = findViewById(rightViewId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        contentView.layout(0, 0, width, height);
        // The menus get their measured widths but sit outside the visible bounds until scrolling
        // uncovers them.
        leftView.layout(-leftView.getMeasuredWidth(), 0, 0, height);
        rightView.layout(width, 0, width + rightView.getMeasuredWidth(), height);
    }

    public boolean isMenuOpen() {
        // Any nonzero scroll counts as open, including a menu that is only partly dragged out.
        return getScrollX() != 0;
    }

    public void openRightMenu() {
        // Scrolling by the right menu's width brings it fully into view.
        scrollTo(rightView.getMeasuredWidth(), 0);
    }

    public void openLeftMenu() {
        scrollTo(-leftView.getMeasuredWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A touch on the content of an open row closes the menu and goes no further.
                if (isMenuOpen() && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() <= getWidth()) {
                    closeMenu();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A gesture is taken only when it passes the slop and is more horizontal than
                // vertical, so vertical scrolling stays with the parent list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Once a drag starts, the parent may no longer intercept it, so a scrolling
                    // list cannot take over the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll. Example: with scrollX 0 and lastX
                // 200, moving to 170 gives 30, which uncovers 30 px of the right menu.
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                lastX = ev.getX();
                // The scroll is clamped between minus the left menu width and the right menu
                // width, so it never goes past either menu.
                scrollTo(Math.max(-leftView.getMeasuredWidth(), Math.min(rightView.getMeasuredWidth(), scroll)), 0);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else {
                    // A touch that never dragged counts as a click on the row.
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void settle() {
        // A menu opens only when more than half of it shows. With a right menu 160 px wide, a
        // scroll of 90 opens it (180 > 160), but 80 closes it, because 160 is not more than 160.
        if (getScrollX() > 0 && getScrollX() * 2 > rightView.getMeasuredWidth()) {
            openRightMenu();
        } else if (getScrollX() < 0 && -getScrollX() * 2 > leftView.getMeasuredWidth()) {
            openLeftMenu();
        } else {
            closeMenu();
        }
    }
}
