/*
 * Configures a TextTipDialog as a notice with a centered title, a fixed message, custom colors and
 * button backgrounds, and a right button relabelled 开通VIP.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class VipRequiredDialog extends TextTipDialog {

    public VipRequiredDialog(@NonNull Context context) {
        super(context);
        setTitleText("温馨提示");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.setText("您不是VIP用户，无法领取红包");
        // setPadding takes raw pixels, so these gaps do not scale with screen density.
        contentView.setPadding(0, 44, 0, 50);
        contentView.setTextColor(Color.parseColor("#999999"));
        leftButton.setTextColor(Color.parseColor("#ff8c68"));
        leftButton.setBackgroundResource(R.drawable.dialog_left_btn_bg);
        rightButton.setText("开通VIP");
        rightButton.setTextColor(Color.parseColor("#ffffff"));
        rightButton.setBackgroundResource(R.drawable.dialog_right_btn_bg);
        contentContainer.setPadding(0, 0, 0, 100);
    }
}
