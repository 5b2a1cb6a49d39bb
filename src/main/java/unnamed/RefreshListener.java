package unnamed;

/**
 * Told by SmartRefreshLayout when the user pulls to refresh; layout is that SmartRefreshLayout.
 */
public interface RefreshListener {
    void onRefresh(RefreshLayoutArg layout);
}
