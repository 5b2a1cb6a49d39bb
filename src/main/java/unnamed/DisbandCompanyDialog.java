/*
 * Presets a two-button BaseDialog with a reminder title and a 13sp message warning that disbanding
 * the company cannot be undone.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 解散企业对话框
 */
public class DisbandCompanyDialog extends BaseDialog{

    public DisbandCompanyDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);

        setTitleText("温馨提示");

        TextView contentTxt = new TextView(context);
        contentTxt.setText("企业解散后不可恢复，您确认要解散企业么？");
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(contentTxt);

        // Here the left button confirms in the filled style and the right one cancels in the white
        // style, the reverse of the arrangement in NonVipDialog and ImageChangeDialog.
        setLeftButtonBackground(R.drawable.dialog_button_bg_2);
        setLeftButtonTextColor(ContextCompat.getColor(context,android.R.color.white));
        setLeftButtonText("确认");

        setRightButtonBackground(R.drawable.dialog_button_white_bg);
        setRightButtonTextColor(ContextCompat.getColor(context,R.color.lightblue));
        setRightButtonText("取消");
    }
}
