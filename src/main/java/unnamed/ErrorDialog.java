/*
 * Inflates its layout once in the constructor, adapts it to the screen scale, and puts it into a
 * title-less, centered window with a transparent background. setMessage later changes only the
 * text of the message view found there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * 错误提示框：一条信息和一个确定按钮，确定只关闭对话框。
 */
public class ErrorDialog extends Dialog {
    private TextView messageView;

    public ErrorDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_error, null);
        AutoLayoutHelper.getInstance().adapt(contentView);
        messageView = (TextView) contentView.findViewById(R.id.error_message_tv);
        contentView.findViewById(R.id.error_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // requestFeature has to be called before the window gets its content view, or Android
        // throws, so these two calls must keep this order.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(contentView);
        // The width is 600 design units scaled by AutoLayoutHelper, and the height follows the
        // content.
        window.setLayout((int) AutoLayoutHelper.getInstance().scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
