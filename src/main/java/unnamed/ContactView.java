package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ContactView {
    void onRefresh();
}
