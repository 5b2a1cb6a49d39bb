package unnamed;

import android.app.Activity;

/**
 * The dialogs a screen shows before money can move: the identity-state dialog, and the notice
 * for sending red envelopes, which this app does not offer.
 */
public class PayDialogHelper {
    public final StateDialog dialog;
    public final ErrorDialog redEnvelopeDialog;

    public PayDialogHelper(Activity activity) {
        dialog = new StateDialog(activity);
        redEnvelopeDialog = new ErrorDialog(activity);
        redEnvelopeDialog.setMessage(activity.getString(R.string.base_function_not_open));
    }
}
