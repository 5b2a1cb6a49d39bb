package unnamed;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ModifyPasswordView extends SmsCodeView {
    void onPasswordResetSuccess();
}
