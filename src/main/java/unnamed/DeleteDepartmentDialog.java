/*
 * Asks the user to confirm deleting a department through BaseDialog's two-button mode. The right
 * button, labelled 确定, is filled with white text. The left button is only restyled as bordered
 * with deep-red text; its text is not set here.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 删除部门弹框
 */
public class DeleteDepartmentDialog extends BaseDialog {
    public DeleteDepartmentDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);
        setTitleText("温馨提示");
        TextView content = new TextView(context);
        content.setText("您确认要删除该部门吗？");
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(content);
        setLeftButtonBackground(R.drawable.entrepreneurship_button_border_bg);
        setLeftButtonTextColor(ContextCompat.getColor(context, R.color.deep_red));
        setRightButtonBackground(R.drawable.popup_button_selected);
        setRightButtonTextColor(ContextCompat.getColor(context, android.R.color.white));
        setRightButtonText("确定");
    }
}
