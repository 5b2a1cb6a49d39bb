package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Asks the user to confirm an exchange, showing what it is estimated to give.
 */
public class ExchangeConfirmDialog extends ConfirmCancleDialogTwo {
    private final TextView messageView;

    public ExchangeConfirmDialog(Context context) {
        super(context);
        title_tv.setText(R.string.base_confirm_exchange);
        messageView = DialogContent.addMessage(context, content_ll, "");
    }

    /** estimate: the amount of `to` expected for the entered amount of `from`. */
    public void setData(String estimate, String from, String to) {
        messageView.setText(context.getString(R.string.base_exchange_estimate, from, to, estimate, to));
    }
}
