/*
 * A RecyclerView that reports two events to listeners. When scrolling settles with the first item
 * fully visible and the list longer than its fully visible part, it fires a load-more callback
 * once. It then stays silent until completeLoadMore re-arms it. Every touch-down passes through a
 * gesture detector to a down callback, whether or not a child consumes the touch. If a load-more
 * listener is set, the layout manager must be a LinearLayoutManager and an adapter must be
 * attached before a scroll settles.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PullUpLoadMoreRecyclerView extends RecyclerView {

    /**
     * This gate is cleared when the load-more callback fires and set again only by
     * completeLoadMore.
     */
    private boolean canLoadMore=true;
    private OnLoadMoreListener onLoadMoreListener;
    private GestureDetectorCompat mGestureDetector;
    private OnDownListener onDownListener;
    /**
     * True only between an intercepted ACTION_DOWN and the next onTouchEvent, so exactly one
     * duplicate down is dropped.
     */
    private boolean downSeenInIntercept;

    public PullUpLoadMoreRecyclerView(Context context) {
        super(context);
        mGestureDetector = new GestureDetectorCompat(getContext(),new ItemTouchHelperGestureListener());
    }

    public PullUpLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetectorCompat(getContext(),new ItemTouchHelperGestureListener());
    }

    public PullUpLoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetectorCompat(getContext(),new ItemTouchHelperGestureListener());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnDownListener(OnDownListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state==RecyclerView.SCROLL_STATE_IDLE&&onLoadMoreListener!=null){
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // Only the top position is tested. With 20 items and positions 0 to 7 fully visible, 8
            // < 20 fires the callback. With all 5 of 5 items visible, 5 < 5 fails, so a list that
            // fits on screen never asks for more. A NO_POSITION result of -1 fails the first
            // check.
            if (firstCompletelyVisibleItemPosition==0){
                if ((lastCompletelyVisibleItemPosition-firstCompletelyVisibleItemPosition+1)<getAdapter().getItemCount()){
                    if (canLoadMore){
                        canLoadMore=false;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector is fed from both intercept and touch handling, so a down is seen even when
        // a child takes the touch. When no child takes it, the same down arrives both ways, and
        // touch handling skips the down that intercept already passed on.
        downSeenInIntercept = e.getActionMasked()==MotionEvent.ACTION_DOWN;
        // Every event seen in intercept also reaches the detector, so moves and ups routed to a
        // child still complete the gesture.
        mGestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!(downSeenInIntercept&&e.getActionMasked()==MotionEvent.ACTION_DOWN)){
            mGestureDetector.onTouchEvent(e);
        }
        // Cleared after every touch event, so only the down that directly follows the intercepted
        // one is skipped.
        downSeenInIntercept=false;
        return super.onTouchEvent(e);
    }

    /**
     * Only onDown does work; every other gesture falls back to the no-op defaults of
     * SimpleOnGestureListener.
     */
    class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (onDownListener!=null){
                // Fires once per ACTION_DOWN fed to the detector, before any scroll or tap is
                // recognized.
                onDownListener.onDown();
            }
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return super.onContextClick(e);
        }
    }

    /**
     * Re-arms the load-more callback; until this is called, further idle scrolls at the top fire
     * nothing.
     */
    public void completeLoadMore(){
        canLoadMore=true;
    }

    /**
     * Called at most once between completeLoadMore calls, from onScrollStateChanged.
     */
    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface OnDownListener {
        void onDown();
    }
}
