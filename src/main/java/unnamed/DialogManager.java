package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The dialogs of the main screen: binding a mobile number (code sent and number bound through
 * the screen's presenter), the notice that the account is bound to another mobile, and help.
 */
public class DialogManager {
    public final BindMobileDialog bindMobileDialog;
    public final LoginConfirmDialog loginConfirmDialog;
    public final ErrorDialog helpDialog;

    public DialogManager(Activity activity, final MainLifePresenter presenter) {
        bindMobileDialog = new BindMobileDialog(activity);
        bindMobileDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestSmsCode(bindMobileDialog.getPhone());
                bindMobileDialog.startCountdown();
            }
        });
        bindMobileDialog.withListener(new BaseDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                bindMobileDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // A failed bind shows the dialog again through showBindMobileDialog.
                if (bindMobileDialog.checkInput()) {
                    bindMobileDialog.dismiss();
                    presenter.bindMobile(bindMobileDialog.getPhone(), bindMobileDialog.getCode());
                }
            }
        });
        loginConfirmDialog = new LoginConfirmDialog(activity);
        helpDialog = new ErrorDialog(activity);
        helpDialog.setMessage(activity.getString(R.string.base_help_message));
    }

    /** The phone and code dialog, with a loading dialog over it while a request runs. */
    public static class BindMobileDialog extends PhoneCodeDialog {
        private final LoadingDialog loadingDialog;

        public BindMobileDialog(Context context) {
            super(context);
            loadingDialog = new LoadingDialog(context);
        }

        public void showLoading() {
            loadingDialog.show();
        }

        public void hideLoading() {
            loadingDialog.dismiss();
        }
    }

    /** Tells the user which mobile number the account is already bound to. */
    public static class LoginConfirmDialog extends ErrorDialog {
        private final Context context;

        public LoginConfirmDialog(Context context) {
            super(context);
            this.context = context;
        }

        public void setMobile(String mobile) {
            setMessage(context.getString(R.string.base_mobile_bound, mobile));
        }
    }
}
