package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout (not served by a registry): pull-to-refresh handed on to the
 * support library's SwipeRefreshLayout, which draws its own spinner; the custom header and the
 * drag settings are kept but not shown.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private View header;
    private float headerHeight;
    private float headerMaxDragRate;
    private float headerInsetStart;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The refresh header. */
    public void setRefreshHeader(View header) {
        this.header = header;
    }

    /** Called when the user pulls to refresh. */
    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setHeaderHeight(float value) {
        headerHeight = value;
    }

    public void setHeaderMaxDragRate(float value) {
        headerMaxDragRate = value;
    }

    public void setHeaderInsetStart(float value) {
        headerInsetStart = value;
    }

    /** Ends the refresh (success or not). */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
