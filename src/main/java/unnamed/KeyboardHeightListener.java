package unnamed;

/**
 * Lisenter for keyboard height change.
 */
public interface KeyboardHeightListener {
    /**
     * Keyboard height has changed.
     *
     * @param keyboardHeight Keyboard height.
     *                       If value is equal to 0 - keyboard is closed
     * @param orientation    Current device orientation
     */
    void onKeyboardHeightChanged(int keyboardHeight, int orientation);
}
