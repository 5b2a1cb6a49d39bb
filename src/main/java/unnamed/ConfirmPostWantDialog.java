package unnamed;

import android.content.Context;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Asks the user to confirm publishing a purchase request in the replacement market.
 */
public class ConfirmPostWantDialog extends ConfirmCancleDialogTwo {

    public ConfirmPostWantDialog(Context context) {
        super(context);
        title_tv.setText(R.string.plat_hit);
        DialogContent.addMessage(context, content_ll, context.getString(R.string.base_confirm_post_want));
    }
}
