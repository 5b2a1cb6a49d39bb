package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface SviExchangeView extends BaseView {
    void onExchangeSuccess();
}
