/*
 * A scroll container that calls a listener once when scrolled to the bottom of its first child,
 * then stays quiet until completeLoading is called; setCanLoadMore can turn this off. A gesture
 * detector also watches touches so that a listener hears each press, and getTouchDownRawY returns
 * that press's raw screen y.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;


public class LoadMoreNestedScrollView2 extends NestedScrollView {

	private OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * Stops repeat requests; only completeLoading clears it.
	 */
	private boolean isLoading = false;
	private boolean canLoadMore = true;

	/**
	 * The other constructors chain into this one, so the scroll listener and the detector are each
	 * created once.
	 */
	public LoadMoreNestedScrollView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (v.getChildCount() == 0) {
					return;
				}
				// The bottom is reached when scrollY equals the first child's height minus this
				// view's height; for example, 1500 minus 600 gives 900.
				if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
					if (!isLoading && canLoadMore && mOnLoadMoreListener != null) {
						// The flag is set before the call, so later arrivals at the bottom are
						// ignored until completeLoading clears it.
						isLoading = true;
						mOnLoadMoreListener.onLoadMore();
					}
				}
			}
		});
		mGestureDetector = new GestureDetectorCompat(getContext(), new ItemTouchHelperGestureListener());
	}

	public LoadMoreNestedScrollView2(@NonNull Context context) {
		this(context, null);
	}

	public LoadMoreNestedScrollView2(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
	public void completeLoading() {
		isLoading = false;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;
	}


	private GestureDetectorCompat mGestureDetector;


	private OnTouchDownListener onTouchDownListener;
	private float mTouchDownRawY;

	public void setOnTouchDownListener(OnTouchDownListener listener) {
		this.onTouchDownListener = listener;
	}

	public float getTouchDownRawY() {
		return mTouchDownRawY;
	}
	public interface OnTouchDownListener {
		void onTouchDown();
	}

	class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// The y position is stored only when a listener is set, before the callback runs.
			// So getTouchDownRawY inside onTouchDown returns the current press.
			if (onTouchDownListener != null) {
				mTouchDownRawY = e.getRawY();
				onTouchDownListener.onTouchDown();
			}
			return super.onDown(e);
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The down press passes through here even when a child goes on to handle it, so the
		// detector sees that press.
		mGestureDetector.onTouchEvent(event);
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The down press was already fed to the detector in onInterceptTouchEvent.
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

}
