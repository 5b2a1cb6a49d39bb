/*
 * A scroll container that calls a listener with the current page when it is scrolled exactly to
 * the bottom of its first child, as long as setPage says pages remain. With no setPage call both
 * values are 0, so nothing loads.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;


public class LoadMoreNestedScrollView extends NestedScrollView {

	private OnLoadMoreListener mOnLoadMoreListener;
	private int currentPage;
	private int lastPage;

	public LoadMoreNestedScrollView(@NonNull Context context) {
		super(context);
		init();
	}

	public LoadMoreNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadMoreNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// NestedScrollView keeps a single scroll-change listener, so another
		// setOnScrollChangeListener call replaces this one.
		this.setOnScrollChangeListener(new OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (v.getChildCount() == 0) {
					return;
				}
				// The bottom is the child's height minus this view's height; for example, 1500 and
				// 600 match at scrollY 900. Nothing tracks a request in progress, so each scroll
				// event that lands there calls the listener again.
				if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
					if (currentPage < lastPage && mOnLoadMoreListener != null) {
						mOnLoadMoreListener.onLoadMore(currentPage);
					}
				}
			}
		});
	}

	public interface OnLoadMoreListener {

		void onLoadMore(int pageNumber);
	}


	public void setLoadMoreListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;
	}


	public void setPage(int currentPage, int lastPage) {
		this.currentPage = currentPage;
		this.lastPage = lastPage;
	}
}
