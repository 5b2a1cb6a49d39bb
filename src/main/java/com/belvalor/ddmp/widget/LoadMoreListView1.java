/*
 * A list that asks a listener for the next page each time scrolling stops at the bottom while
 * pages remain. It enables an attached SwipeRefreshLayout only while the list cannot scroll up.
 * Initialization, scroll-state changes, scroll callbacks and scroll-offset changes are all written
 * to the error log.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;


public class LoadMoreListView1 extends ListView {

	private int currentPage;
	private int lastPage;
	private OnLoadMoreListener mOnLoadMoreListener;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private boolean isLoadMoreHintShowed;

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		mSwipeRefreshLayout = swipeRefreshLayout;
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;


	}

	public LoadMoreListView1(Context context) {
		this(context, null);
	}

	public LoadMoreListView1(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}


	private void init() {
		Log.e("ffffffffffff", "初始化");
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e("ffffffffffff", "onScrollStateChanged");
				// Nothing tracks a request in progress, so each stop at the bottom repeats
				// onLoadMore with the same page until setPage changes it. Example: setPage(2, 5)
				// makes a stop at the bottom call onLoadMore(2).
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (!canScrollVertically(1)) {
						if (currentPage < lastPage && mOnLoadMoreListener != null) {
							mOnLoadMoreListener.onLoadMore(currentPage);
						} else if (!isLoadMoreHintShowed) {
							// This flag is cleared by setPage.
							isLoadMoreHintShowed = true;
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				Log.e("ffffffffffff", "onScroll");

				// canScrollVertically(-1) is false only when the list is at its top.
				if (!canScrollVertically(-1)) {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setEnabled(true);
					}
				} else {
					if (mSwipeRefreshLayout != null) {
						mSwipeRefreshLayout.setEnabled(false);
					}
				}

			}
		});
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Logs the current and previous scroll offsets before the normal handling.
		Log.e("ffffffffffff", "onScrollChanged-l:" + l + ",t:" + t + ",oldl:" + oldl + ",oldt:" + oldt);

		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setPage(int currentPage, int lastPage) {
		this.currentPage = currentPage;
		this.lastPage = lastPage;
		// Clearing the flag lets the next stop at the bottom with no pages left set it again.
		isLoadMoreHintShowed = false;
	}

	/**
	 * This uses equality, so a current page past the last one reports false; for example,
	 * setPage(4, 3) gives false.
	 */
	public boolean isLoadFinished() {
		return currentPage == lastPage;
	}

	public interface OnLoadMoreListener {

		void onLoadMore(int pageNumber);
	}

}
