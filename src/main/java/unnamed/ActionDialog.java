/*
 * A centered confirm/cancel dialog whose window content is one inflated layout scaled by
 * AutoLayoutHelper. The constructor inflates and sizes the window, then bindViews looks up the
 * title, message and button views and routes their clicks to a single ActionListener. Callers set
 * texts and the listener after construction, and showSingleButton swaps the button row for the
 * lone confirm button. Clicks report to the listener but do not dismiss the dialog, so the
 * listener decides when to close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialog extends Dialog {

    /**
     * Inflated once in the constructor with no parent; every view field below is looked up inside
     * it.
     */
    protected View contentView;

    protected TextView titleView;

    protected TextView messageView;

    protected LinearLayout buttonsLayout;

    protected TextView leftButton;

    protected TextView rightButton;

    protected TextView cancelButton;

    protected TextView confirmButton;

    /**
     * May stay null; every click handler checks it first, so clicks before setListener do nothing.
     */
    private ActionListener listener;

    public ActionDialog(@NonNull Context context) {
        super(context, 2131755216);
        contentView = LayoutInflater.from(context).inflate(2131493163, null);
        AutoLayoutHelper.getInstance().scaleView(contentView);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setContentView(contentView);
        // Width is AutoLayoutHelper's scaled value for 600 and height wraps the content; setLayout
        // follows setContentView, so the window already holds the view it sizes.
        window.setLayout((int) AutoLayoutHelper.getInstance().scaleSize(600.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Must run after contentView is inflated, since every lookup goes through it.
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) contentView.findViewById(2131298948);
        messageView = (TextView) contentView.findViewById(2131298887);
        buttonsLayout = (LinearLayout) contentView.findViewById(2131297774);
        leftButton = (TextView) contentView.findViewById(2131298808);
        rightButton = (TextView) contentView.findViewById(2131298884);
        cancelButton = (TextView) contentView.findViewById(2131298863);
        confirmButton = (TextView) contentView.findViewById(2131298885);
        // The left, right and confirm buttons all report onConfirm; only cancelButton reports
        // onCancel.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setMessageResId(@StringRes int resId) {
        messageView.setText(resId);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the whole buttonsLayout row and shows confirmButton, which still reports onConfirm
     * through the same listener.
     */
    public void showSingleButton() {
        buttonsLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
