package unnamed;

import android.app.Activity;
import android.content.Context;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Asks the user to complete the business card before withdrawing. verify registers the screen
 * and its callback once; each start shows the question again: confirm reports onSuccess, cancel
 * onFailure. reset closes the question.
 */
public class CardVerifier {
    private CardDialog dialog;

    public void verify(Activity activity, final Callback callback) {
        dialog = new CardDialog(activity);
        dialog.setListener(new ConfirmCancleDialogTwo.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onFailure();
            }
        });
    }

    public void start() {
        dialog.show();
    }

    public void reset() {
        dialog.dismiss();
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private static class CardDialog extends ConfirmCancleDialogTwo {
        CardDialog(Context context) {
            super(context);
            title_tv.setText(R.string.plat_hit);
            DialogContent.addMessage(context, content_ll, context.getString(R.string.base_card_incomplete));
            confirm_tv.setText(R.string.base_go_complete);
        }
    }
}
