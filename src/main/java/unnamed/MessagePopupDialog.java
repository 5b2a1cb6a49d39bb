/*
 * Shows a centered message popup with confirm and cancel buttons, using its own layout and
 * ThemeManager styling. show(Context, String, PopupListener) builds the dialog and stores the
 * listener, and show() then displays it. The buttons only report to PopupListener and leave
 * closing to the caller. Every dismissal, even one after confirm, reports onCancel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 *
 * 消息对话框 <br>
 * 请使用show()显示对话框
 */
public class MessagePopupDialog implements
        DialogInterface.OnDismissListener,
        View.OnClickListener {

    private Dialog dialog;
    private PopupListener listener;

    public MessagePopupDialog() {

    }

    /**
     * Builds the dialog each time without showing it; show() must be called next, and a later call
     * replaces the listener.
     */
    public void show(Context context, String message, PopupListener listener) {
        this.listener = listener;

        dialog = new Dialog(context, 2131755216);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);

        View contentView = LayoutInflater.from(context).inflate(2131493169, null);

        ThemeManager.getInstance().applyTheme(contentView);

        TextView msg = ((TextView) contentView.findViewById(R.id.dialog_or_Tv_message));
        msg.setText(message);
        contentView.findViewById(R.id.dialog_or_Btn_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_or_Btn_cancel).setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setContentView(contentView);
        // The window is 600 units scaled by ThemeManager, truncated to int, and its height wraps
        // the content.
        window.setLayout((int) ThemeManager.getInstance().scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Neither button dismisses the dialog; each forwards to the listener only when one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_or_Btn_confirm:
                if (listener != null)
                    listener.onConfirm();
                break;
            case R.id.dialog_or_Btn_cancel:
                if (listener != null)
                    listener.onCancel();
                break;
        }
    }

    /**
     * Covers a tap outside too, since setCanceledOnTouchOutside(true) lets such a tap close the
     * dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null)
            listener.onCancel();
    }


    public interface PopupListener {
        void onConfirm();

        void onCancel();
    }

}
