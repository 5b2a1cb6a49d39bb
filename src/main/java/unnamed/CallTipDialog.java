/*
 * Restyles the inherited text tip dialog as a call prompt with a centered title, an empty 15sp
 * centered message, button mode 2 with a divider and a right button labeled for calling;
 * setMessage and setSpannedMessage then replace the message.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 提示对话框
 */
public class CallTipDialog extends TextTipDialog{
    public CallTipDialog(@NonNull Context context) {
        super(context);

        titleView .setText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);

        contentView.setText("");
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        setButtonMode(2);

        showDivider();
        // Padding is in raw pixels, not scaled to screen density.
        secondButtonLayout.setPadding(60,40,60,40);

        rightButton.setText("通话");
        rightButton.setTextColor(Color.parseColor("#ffffff"));
        rightButton .setBackgroundResource(R.drawable.call_button_bg);

        // The left button keeps its inherited label; only its color and framed background change
        // here.
        leftButton.setTextColor(Color.parseColor("#333333"));
        leftButton.setBackgroundResource(R.drawable.button_inside_white_frame_bg);
    }
    /**
     * 设置文本
     * @param text
     */
    public void setMessage(String text){
        contentView.setText(text);
    }
    /**
     * 设置html文本
     * @param html
     */
    public void setSpannedMessage(Spanned html){
        contentView.setText(html);
    }
}
