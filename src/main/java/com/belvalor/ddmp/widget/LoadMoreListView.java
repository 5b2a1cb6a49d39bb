/*
 * A list that requests the next page when scrolling stops with the last row visible. Each load
 * attempt closes a gate and completeRefresh reopens it. When no pages remain it shows a short
 * toast instead of calling the listener. It also enables an attached SwipeRefreshLayout only while
 * the first row sits flush with the top.
 */
package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;


public class LoadMoreListView extends ListView {

	/**
	 * The load gate starts open, load closes it, and completeRefresh reopens it.
	 */
	private boolean isLoadMore = true;
	private int currentPage;
	private int lastPage;
	private LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener;
	private Context mContext;
	private SwipeRefreshLayout swipeRefreshLayout;

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public void setLoadMoreListener(LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener){
		this.loadMoreListener = loadMoreListener;
	}

	public LoadMoreListView(Context context) {
		this(context, null);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	public void completeRefresh(){
		isLoadMore = true;
	}
	private void init() {

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 20 rows the check passes once row 19 is visible.
				if(scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == (getCount() -1) ) {
					if(isLoadMore) {
						load();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (swipeRefreshLayout != null) {
					View topView = view.getChildAt(firstVisibleItem);
					// When firstVisibleItem is 0, child index 0 is that row. A missing child
					// counts as being at the top.
					if (firstVisibleItem == 0 && (topView == null || topView.getTop() == 0)) {
						swipeRefreshLayout.setEnabled(true);
					} else {
						swipeRefreshLayout.setEnabled(false);
					}
				}

			}
		});
	}

	public void load() {
		// The gate closes even when no listener is set or no page remains, so no further automatic
		// load happens until completeRefresh.
		isLoadMore = false;
		if (loadMoreListener != null) {
			// Example: setPage(3, 3) shows the toast and skips the listener.
			if (currentPage >= lastPage) {
				Toast.makeText(mContext, "已经没有数据了", Toast.LENGTH_SHORT).show();
			} else {
				loadMoreListener.onLoadMore(currentPage);
			}

		}
	}

	public void setPage(int currentPage, int lastPage) {
		this.currentPage = currentPage;
		this.lastPage = lastPage;
	}

}
