package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Asks the user to confirm the amount of DDC to put in escrow for USDT.
 */
public class AmountConfirmDialog extends ConfirmCancleDialogTwo {
    private final TextView messageView;

    public AmountConfirmDialog(Context context) {
        super(context);
        title_tv.setText(R.string.base_confirm_escrow);
        messageView = DialogContent.addMessage(context, content_ll, "");
    }

    public void setAmount(String amount) {
        messageView.setText(context.getString(R.string.base_escrow_amount, amount));
    }
}
