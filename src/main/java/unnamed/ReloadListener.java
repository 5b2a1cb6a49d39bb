package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ReloadListener {
    void onReload(int position);
}
