package unnamed;

import android.content.Context;

/**
 * 设置交易密码（手机号）: the phone and SMS code dialog, titled for setting the trade password.
 */
public class PhoneDealPassDialog extends PhoneCodeDialog {

    public PhoneDealPassDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.base_set_trans_pwd));
        rightButton.setText(context.getString(R.string.base_confirm));
    }
}
