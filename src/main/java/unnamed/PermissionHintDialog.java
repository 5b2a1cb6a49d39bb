/*
 * Modal two-button hint dialog that serves as the base for the permission rationale and settings
 * dialogs. Fluent setters fill the title, hint and button texts and register one
 * HintActionListener per button; a tap dismisses the dialog first and then runs that button's
 * listener. Back and outside taps are disabled, so only the buttons close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PermissionHintDialog extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private TextView hintView;
    private TextView cancelView;
    private TextView confirmView;
    private View contentView;
    /**
     * Either listener may stay null; its button then only dismisses.
     */
    private HintActionListener cancelListener;
    private HintActionListener confirmListener;

    public PermissionHintDialog(@NonNull Context context) {
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.permission_hint_dialog, null);
        AutoLayoutHelper.getInstance().adapt(contentView);
        initViews();
    }


    private void initViews() {
        titleView = (TextView) contentView.findViewById(R.id.title_tv);
        hintView = (TextView) contentView.findViewById(R.id.hint_tv);

        cancelView = (TextView) contentView.findViewById(R.id.cancle_tv);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_tv);

        confirmView.setOnClickListener(this);

        // Blocks back-key and outside-touch dismissal, leaving the two buttons as the only exits.
        setCancelable(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(contentView);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Overloads rather than overrides Dialog.setTitle, writing into the layout's title view
     * instead of the window title, and returns this for chaining.
     */
    public PermissionHintDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PermissionHintDialog setHint(String hint) {
        hintView.setText(hint);
        return this;
    }



    /**
     * Sets label and action together; setCancelText and setCancelListener split the same work.
     */
    public PermissionHintDialog setCancelButton(String caneltext, HintActionListener listener) {
        cancelView.setText(caneltext);
        this.cancelListener = listener;
        return this;
    }
    public PermissionHintDialog setCancelText(String caneltext) {
        cancelView.setText(caneltext);
        return this;
    }
    public PermissionHintDialog setCancelListener(HintActionListener listener) {
        this.cancelListener = listener;
        return this;
    }
    public PermissionHintDialog setConfirmButton(String confirmText, HintActionListener listener) {
        confirmView.setText(confirmText);
        this.confirmListener = listener;
        return this;
    }

    /**
     * Dismissal happens before the listener runs, so a listener that opens another screen or
     * dialog starts with this one closed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancle_tv) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onAction();
            }
        } else if (v.getId() == R.id.confirm_tv) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onAction();
            }
        }
    }
    /**
     * 点击后，弹框消失，并处理相关事件
     *
     */
    public interface HintActionListener {
        void onAction();
    }
}
