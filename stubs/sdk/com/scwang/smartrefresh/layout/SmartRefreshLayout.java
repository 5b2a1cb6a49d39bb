package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RefreshLayoutArg;
import unnamed.RefreshListener;

/**
 * Stand-in for SmartRefreshLayout (not served by a registry), with the method names its caller
 * uses: pull-to-refresh handed on to the support library's SwipeRefreshLayout, which draws its
 * own spinner; the custom header and the drag settings are kept but not shown.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayoutArg {
    private View header;
    private float d;
    private float e;
    private float f;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The refresh header. */
    public void a(View header) {
        this.header = header;
    }

    /** Called when the user pulls to refresh. */
    public void a(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void d(float value) {
        d = value;
    }

    public void e(float value) {
        e = value;
    }

    public void f(float value) {
        f = value;
    }

    /** Ends the refresh (success or not). */
    public void g(boolean success) {
        setRefreshing(false);
    }
}
