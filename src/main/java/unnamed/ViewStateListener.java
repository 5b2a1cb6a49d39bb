package unnamed;

/**
 * Marks the main screen; it declares no callbacks of its own.
 */
public interface ViewStateListener {
}
