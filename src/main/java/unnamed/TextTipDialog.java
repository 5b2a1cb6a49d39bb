package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文本提示对话框
 */
public class TextTipDialog extends BaseDialog{
    /**
     * Protected so that subclasses such as CallTipDialog can restyle it.
     */
    protected TextView contentView;

    public TextTipDialog(@NonNull Context context) {
        super(context);

        setTitleText("提示");
        // Centers the title through the base class's titleView.
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        contentView = new TextView(context);
        // Shows the app_title string until setContent replaces it.
        contentView.setText(R.string.app_title);
        contentView.setTextColor(ContextCompat.getColor(this.context, R.color.dark_grey));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        addContent(contentView);
    }
    /**
     * 设置提示文本
     * @param message
     */
    public void setContent(String message){
        contentView.setText(message);
    }

    public void setContentGravity(int gravity){
        contentView.setGravity(gravity);
    }
}
