package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's PoiSearch: searches the stand-in's small data file (PoiData) by keyword,
 * city and bound instead of AMap's servers. Pages are numbered from 0; results arrive on the main
 * thread with code 1000.
 */
public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The search runs at once on the calling thread; only delivery of the result is posted to the
     * main thread, whereas the real search works in the background.
     */
    public void searchPOIAsyn() {
        List<PoiItem> all = bound == null
                ? PoiData.search(query.keyword, query.city, null, 0)
                : PoiData.search(query.keyword, query.city, bound.center, bound.radius);
        int from = Math.min(query.pageNum * query.pageSize, all.size());
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(from + query.pageSize, all.size()))),
                (all.size() + query.pageSize - 1) / query.pageSize);
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * Never read here: results are not filtered by type, unlike the real search.
         */
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        /**
         * Never read here: with a bound, results always come nearest first, whatever this flag
         * says.
         */
        private final boolean distanceSort;

        /** Places within radius metres of center, nearest first. */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
