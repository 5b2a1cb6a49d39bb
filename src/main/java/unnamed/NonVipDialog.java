package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 非VIP对话框
 */
public class NonVipDialog extends BaseDialog{

    /**
     * Only the right button gets a text (兑换会员), and the left keeps BaseDialog's default. Left is
     * white with lightblue text; right uses dialog_button_bg_2 with white text.
     */
    public NonVipDialog(@NonNull Context context) {
        super(context);
        setButtonMode(2);

        setTitleText("温馨提示");

        TextView contentTxt = new TextView(context);
        contentTxt.setText("非VIP用户无法使用该功能");
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addContent(contentTxt);

        setLeftButtonBackground(R.drawable.dialog_button_white_bg);
        setLeftButtonTextColor(ContextCompat.getColor(context,R.color.lightblue));

        setRightButtonBackground(R.drawable.dialog_button_bg_2);
        setRightButtonTextColor(ContextCompat.getColor(context,android.R.color.white));
        setRightButtonText("兑换会员");
    }
}
