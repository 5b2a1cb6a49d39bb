package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RegisterView extends SmsCodeView {
    void onRegisterSuccess();
    void onDataReady();
}
