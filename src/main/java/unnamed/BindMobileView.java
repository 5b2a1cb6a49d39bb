package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BindMobileView extends SmsCodeView {
    void onBindSuccess(String name, String key);
    void showBindMobileDialog();
}
