package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RefreshListener {
    void onRefresh(RefreshLayoutArg layout);
}
