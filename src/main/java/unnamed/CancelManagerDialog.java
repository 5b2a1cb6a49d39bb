/*
 * Asks the user to confirm removing a member's operator role. It uses BaseDialog's two-button
 * mode, with the confirm button on the left (filled, white text) and the cancel button on the
 * right (bordered, deep-red text).
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

public class CancelManagerDialog extends BaseDialog {

    public CancelManagerDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);
        setTitleText("温馨提示");
        // The message is a plain 13sp TextView added below the title.
        TextView content = new TextView(context);
        content.setText("您确认要取消该成员的运营者身份么？");
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(content);
        setLeftButtonBackground(R.drawable.popup_button_selected);
        setLeftButtonTextColor(ContextCompat.getColor(context, android.R.color.white));
        setLeftButtonText("确认");
        setRightButtonBackground(R.drawable.entrepreneurship_button_border_bg);
        setRightButtonTextColor(ContextCompat.getColor(context, R.color.deep_red));
        setRightButtonText("取消");
    }
}
