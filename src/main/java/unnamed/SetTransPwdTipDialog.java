package unnamed;

import android.content.Context;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;

/**
 * Tells the user that a trade password is needed first; confirm leads to setting one.
 */
public class SetTransPwdTipDialog extends ConfirmCancleDialogTwo {

    public SetTransPwdTipDialog(Context context) {
        super(context);
        title_tv.setText(R.string.plat_hit);
        DialogContent.addMessage(context, content_ll, context.getString(R.string.base_set_trans_pwd_tip));
        confirm_tv.setText(R.string.base_go_set);
    }
}
