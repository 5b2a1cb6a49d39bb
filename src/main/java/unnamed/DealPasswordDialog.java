package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 设置交易密码: tells the user that a trade password is needed; the right button goes on to set
 * one (through the listener).
 */
public class DealPasswordDialog extends BaseDialog {

    public DealPasswordDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.plat_hit));
        LinearLayout content = new LinearLayout(context);
        DialogContent.addMessage(context, content, context.getString(R.string.base_set_trans_pwd_tip));
        addContent(content);
        setLeftButtonText(context.getString(R.string.base_cancel));
        setRightButtonText(context.getString(R.string.base_go_set));
    }
}
