package unnamed;

import android.content.Context;

/**
 * 选择支持银行卡: a titled dialog whose list of cards the caller adds with addContent.
 */
public class BankCardSelectDialog extends BaseDialog {

    public BankCardSelectDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.base_select_bank_card));
        setButtonMode(1);
        setRightButtonText(context.getString(R.string.base_cancel));
    }
}
