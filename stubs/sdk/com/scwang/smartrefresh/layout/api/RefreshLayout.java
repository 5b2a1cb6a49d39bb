package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's refresh layout interface: what OnRefreshListener.onRefresh is
 * handed (the stand-in SmartRefreshLayout).
 */
public interface RefreshLayout {
}
