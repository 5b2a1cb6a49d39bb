/*
 * Builds a centered message box with a title, message text and a row of buttons, styled with the
 * BaseDialog theme. The constructor inflates and themes the layout, sets it on the window and then
 * looks up the views, so the setters work right after construction. Button clicks go to a
 * ButtonListener and never close the dialog themselves; only a touch outside, which is enabled
 * here, or the caller dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带确定和取消的消息框
 */
public class MessageDialog extends Dialog {
    /**
     * The fields are protected so that subclasses can restyle or relabel the views after the
     * constructor has found them.
     */
    protected View contentView;
    protected TextView titleView;
    protected TextView messageView;
    protected LinearLayout buttonLayout;
    protected TextView positiveButton;
    protected TextView negativeButton;
    protected TextView neutralButton;
    protected TextView closeButton;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        ThemeManager.getInstance().applyTheme(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(contentView);
        // The width is ThemeManager's scaled size for 600, truncated to an int, while the height
        // follows the content.
        window.setLayout((int) ThemeManager.getInstance().adaptSize(600.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.tv_message_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.ll_button);
        positiveButton = (TextView) contentView.findViewById(R.id.tv_positive_button);
        negativeButton = (TextView) contentView.findViewById(R.id.tv_negative_button);
        neutralButton = (TextView) contentView.findViewById(R.id.tv_neutral_button);
        closeButton = (TextView) contentView.findViewById(R.id.tv_close);
        // With no listener registered, the click is ignored.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    /**
     * This takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding
     * it. A call made with another CharSequence type goes to the base method and leaves titleView
     * unchanged.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Only the negative button's label has a setter. The positive and neutral buttons keep their
     * layout text unless a subclass changes them through the protected fields.
     */
    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    private ButtonListener listener;

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
