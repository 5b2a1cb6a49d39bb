package unnamed;

/**
 * Screen that asks SmsCodePresenter for a verification code. onEmptyCallback follows a sent code and
 * resetCountDown a failed request; by default neither does anything.
 */
public interface SmsCodeView extends PermissionView {
    default void onEmptyCallback() {
    }
    default void resetCountDown() {
    }
}
