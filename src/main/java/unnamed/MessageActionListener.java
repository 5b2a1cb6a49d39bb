package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MessageActionListener {
    void onResend();
    void onRevoke();
    void onDelete();
}
