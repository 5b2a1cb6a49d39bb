/*
 * A grid that asks a listener for the next page once scrolling stops at the bottom. It turns an
 * attached SwipeRefreshLayout on only while the grid is scrolled to its top. Paging state comes
 * from setPage; until setPage is called both page values are 0, so nothing loads.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;


public class LoadMoreGridView extends GridView {

	private OnLoadMoreListener mOnLoadMoreListener;
	private int currentPage;
	private int lastPage;
	private boolean isLoadMoreHintShowed;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		mSwipeRefreshLayout = swipeRefreshLayout;
	}

	public void setLoadMoreListener(OnLoadMoreListener listener) {
		this.mOnLoadMoreListener = listener;


	}

	public LoadMoreGridView(Context context) {
		this(context, null);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This runs on each stop at the bottom, and nothing tracks a request already in
				// progress, so onLoadMore gets the same page again until setPage changes it.
				// Example: setPage(1, 3) followed by a stop at the bottom calls onLoadMore(1).
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					if (!canScrollVertically(1)) {
						if (currentPage < lastPage && mOnLoadMoreListener != null) {
							mOnLoadMoreListener.onLoadMore(currentPage);
						} else if (!isLoadMoreHintShowed) {
							// The flag is set once for each page range, and setPage clears it.
							isLoadMoreHintShowed = true;
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Pull-to-refresh is allowed only when the grid cannot scroll any further up.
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

	public void setPage(int currentPage, int lastPage) {
		this.currentPage = currentPage;
		this.lastPage = lastPage;
		isLoadMoreHintShowed = false;
	}

	public interface OnLoadMoreListener {

		void onLoadMore(int pageNumber);
	}
}
