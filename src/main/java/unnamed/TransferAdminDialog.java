/*
 * Preconfigures a BaseDialog as a confirmation for handing the admin role to a member. It sets a
 * fixed title and adds a 13sp message TextView as the content. The left button gets a white
 * background and the right button a gradient background, white text and a fixed confirm label.
 * Everything else comes from BaseDialog.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

public class TransferAdminDialog extends BaseDialog {

    public TransferAdminDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);
        setTitleText("温馨提示");
        TextView msgView = new TextView(context);
        msgView.setText("您确认要将管理员转让给该成员？");
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(msgView);
        setLeftButtonBackground(R.drawable.shape_color_white_size_20);
        setLeftButtonTextColor(ContextCompat.getColor(context, R.color.little_text_47));
        setRightButtonBackground(R.drawable.gradient_shape_size_20);
        setRightButtonTextColor(ContextCompat.getColor(context, android.R.color.white));
        setRightButtonText("确定");
    }
}
