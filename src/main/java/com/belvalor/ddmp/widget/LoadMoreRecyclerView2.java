/*
 * Watches scroll-state changes for the moment the list settles with its final row visible, then
 * fires one load request. The loading flag blocks further requests until completeLoading clears
 * it, so callers must call completeLoading after each page arrives, whether or not the load
 * succeeded. setCanLoadMore gates the check on its own, for example to stop after the last page.
 * The down callback is raised from dispatchTouchEvent, before the list or its children handle the
 * touch.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that calls OnLoadMoreListener when scrolling stops at its last row, while
 * setCanLoadMore allows it and no load is pending (completeLoading ends one). Every touch-down is
 * reported to OnDownListener.
 */
public class LoadMoreRecyclerView2 extends RecyclerView {

    private boolean canLoadMore = true;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private OnDownListener onDownListener;

    public LoadMoreRecyclerView2(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnDownListener(OnDownListener onDownListener) {
        this.onDownListener = onDownListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void completeLoading() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !canLoadMore || loading || onLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        // The layout manager must be a LinearLayoutManager or a subclass such as
        // GridLayoutManager, or this cast throws.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // With 20 items the trigger is position 19 being visible. An empty adapter gives -1 on
        // both sides, so it fires as well.
        if (manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's down counts; ACTION_POINTER_DOWN from later fingers is ignored.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onDownListener != null) {
            onDownListener.onDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface OnDownListener {

        void onDown();
    }
}
