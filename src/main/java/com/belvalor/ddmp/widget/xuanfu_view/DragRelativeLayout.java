/*
 * Moves itself with setX and setY while a finger drags it, keeping inside the parent's bounds.
 * Intercept and touch share handleDrag, so children get taps until the finger passes the touch
 * slop, and then the layout takes the gesture. On release it may animate to the left or right
 * edge.
 */
package com.belvalor.ddmp.widget.xuanfu_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating layout the user can drag anywhere inside its parent; a tap still reaches its
 * children. With setEdge(true) it slides to the nearer side edge when let go.
 */
public class DragRelativeLayout extends RelativeLayout {

    private final int touchSlop;
    private boolean edge = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startX;
    private float startY;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEdge(boolean edge) {
        this.edge = edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleDrag(ev);
        // Always true, so the layout keeps receiving a gesture that no child took.
        return true;
    }

    /** Follows the finger once it has moved past the touch slop; returns whether dragging. */
    private boolean handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the view moves under the finger and local
                // coordinates would shift with it.
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // Stops ancestors from taking the gesture once the drag has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    View parent = (View) getParent();
                    // Clamped to the parent: a parent 1080 wide, a view 200 wide, start 900 and dx
                    // 100 give 880.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && edge) {
                    View parent = (View) getParent();
                    float center = getX() + getWidth() / 2f;
                    // Snaps by the centre: a centre left of the parent's middle goes to x 0,
                    // otherwise to the right edge, over 200 ms; y is left unchanged.
                    animate().x(center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth()).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return dragging;
    }
}
