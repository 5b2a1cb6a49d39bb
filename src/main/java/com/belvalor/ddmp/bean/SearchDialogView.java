/*
 * Runs paged AMap keyword searches for points of interest and shows the results in a list panel
 * over a mask. startSearch builds a 20-per-page query for the located city and sends it
 * asynchronously. Each call installs a fresh listener, so only the newest reply is applied. That
 * listener hides the panel on an empty first page; otherwise it clears the list on page 0 and
 * appends each page. Loading more repeats the last keyword with the next page, and a tap reports
 * the clicked PoiItem.
 */
package com.belvalor.ddmp.bean;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvalor.ddmp.widget.LoadMoreListView;
import com.belvalor.ddmp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;

import unnamed.PoiAdapter2;
import unnamed.ListUtils;

public class SearchDialogView {
    private Context context;
    private View parentView; // 包裹内容的ListView
    private View maskView; // 蒙板
    private LoadMoreListView lv_content;
    private PoiAdapter2 adapter;
    /**
     * Cleared on a page 0 reply and appended to on later pages. Item clicks read it with
     * dataList.get at the tapped position.
     */
    private ArrayList<PoiItem> dataList = new ArrayList<>();
    private OnPoiSearchListener mOnPoiSearchListener;
    private SearchDialogView.OnItemClickListener onItemClickListener;
    /**
     * Holds the last keyword passed to startSearch. Load-more reuses it, so every page queries the
     * same text.
     */
    private String keyword;
    private AMapLocation mLocation;

    public void setLocation(AMapLocation mLocation) {
        this.mLocation = mLocation;
    }

    /**
     * Every view must be non-null, because init registers listeners on the mask and the list
     * straight away.
     */
    public SearchDialogView(Context context, View parentView, View maskView, LoadMoreListView listView, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.parentView = parentView;
        this.maskView = maskView;
        this.lv_content = listView;
        this.onItemClickListener = onItemClickListener;
        this.init();
    }

    private void init() {
        // 拦截蒙板点击，不做处理
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mOnPoiSearchListener = new OnPoiSearchListener();
        adapter = new PoiAdapter2(dataList);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataList.get(i));
                }
            }
        });
        lv_content.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // Adds one to the page the list passes in, so onLoadMore(0) requests page 1 with
                // the last keyword.
                startSearch(page + 1, keyword);
            }
        });
        lv_content.setAdapter(adapter);
    }


    /**
     * 搜索
     *
     * @param page
     * @param keyword
     */
    public void startSearch(int page, String keyword) {
        this.keyword = keyword;
        // Call setLocation before searching if the query should use the located city.
        String city = (mLocation == null ? "" : mLocation.getCity());
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        // Returns 20 results per page. With a page count of 3, setPage later receives 2 as the
        // last index.
        query.setPageSize(20);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(context, query);
        mOnPoiSearchListener = new OnPoiSearchListener();
        poiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        // Each call gets its own listener holding its page, and results of earlier calls are
        // ignored. searchPOIAsyn returns at once and results arrive later in
        // onPoiSearched.
        mOnPoiSearchListener.setPage(page);
        poiSearch.searchPOIAsyn(); // 搜索异步请求
    }

    public void show() {
        maskView.setVisibility(View.VISIBLE);
        parentView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        maskView.setVisibility(View.GONE);
        parentView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return maskView.getVisibility() == View.VISIBLE && parentView.getVisibility() == View.VISIBLE;
    }

    class OnPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private int page;

        private OnPoiSearchListener() {
        }

        void setPage(int page) {
            this.page = page;
        }

        @Override
        public void onPoiSearched(PoiResult result, int pCode) {
            if (this != mOnPoiSearchListener) {
                return;
            }
            // On failure or a null result, the list only stops its loading state; dataList and
            // visibility stay as they were.
            if (pCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                lv_content.completeRefresh();
                return;
            }
            //如果是第一页并且数据为空则隐藏列表
            if (page == 0 && ListUtils.isNullOrEmpty(result.getPois())) {
                // Only an empty first page hides the panel. An empty later page still shows the
                // panel and appends nothing.
                dismiss();
                return;
            }

            show();
            ArrayList<PoiItem> poiItems = result.getPois();
            lv_content.setPage(page, result.getPageCount() - 1);
            // 关闭上拉刷新 或者下拉加载更多的刷新状态
            lv_content.completeRefresh();
            // Page 0 is a new search, so earlier results are dropped before appending; later pages
            // are added to the end.
            if (page == 0) {
                dataList.clear();
            }
            dataList.addAll(poiItems);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }


    public static interface OnItemClickListener {
        public void onItemClick(PoiItem poiItem);
    }

}
