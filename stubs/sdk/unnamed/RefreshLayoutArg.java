package unnamed;

/**
 * Stand-in for SmartRefreshLayout's refresh layout interface, under the name its callers import:
 * what RefreshListener.onRefresh is handed (the stand-in SmartRefreshLayout).
 */
public interface RefreshLayoutArg {
}
