package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told by SmartRefreshLayout when the user pulls to refresh; layout is that SmartRefreshLayout.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout layout);
}
