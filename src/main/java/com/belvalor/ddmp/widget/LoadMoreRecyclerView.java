package com.belvalor.ddmp.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Toast;

/**
 * A RecyclerView that asks for the next page when scrolling stops at its last row. It reports the
 * current page set by setPage; after the last page it shows a no-more-data notice instead. One
 * request at a time: completeRefresh re-arms it.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private boolean isLoadMore = true;
    private int currentPage;
    private int lastPage;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setPage(int currentPage, int lastPage) {
        this.currentPage = currentPage;
        this.lastPage = lastPage;
    }

    public void completeRefresh() {
        isLoadMore = true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !isLoadMore || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            isLoadMore = false;
            if (currentPage >= lastPage) {
                Toast.makeText(getContext(), "已经没有数据了", Toast.LENGTH_SHORT).show();
            } else {
                loadMoreListener.onLoadMore(currentPage);
            }
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore(int currentPage);
    }
}
