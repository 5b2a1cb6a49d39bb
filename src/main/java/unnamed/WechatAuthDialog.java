/*
 * Configures a TextTipDialog as a notice with a horizontally centered title and message, button
 * mode 2, and a right button labelled 去授权 with its own background.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class WechatAuthDialog extends TextTipDialog {
    public WechatAuthDialog(@NonNull Context context) {
        super(context);
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setText("您还没有微信授权");
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        setButtonMode(2);
        rightButton.setBackgroundResource(R.drawable.right_btn_bg);
        rightButton.setText("去授权");
        leftButton.setBackgroundResource(R.drawable.dialog_btn);//添加background
    }
}
