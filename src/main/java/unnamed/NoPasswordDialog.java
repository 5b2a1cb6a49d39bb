/*
 * Tells the user no trade password is set and offers a way to settings, using BaseDialog's
 * two-button mode with a centered title and a divider. Only the right button gets text here, from
 * a string resource, along with a filled style and white text. The left button gets only a
 * background.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class NoPasswordDialog extends BaseDialog {

    public NoPasswordDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);
        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        showDivider();
        TextView content = new TextView(context);
        content.setText("您未设置交易密码，请前往设置");
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(content);
        setRightButtonText(context.getResources().getString(R.string.goto_setting));
        setLeftButtonBackground(2131230899);
        setRightButtonBackground(R.drawable.able_button_bg);
        setRightButtonTextColor(ContextCompat.getColor(context, R.color.white));
    }
}
