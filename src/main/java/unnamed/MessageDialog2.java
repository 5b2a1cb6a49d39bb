/*
 * Shows a centered message dialog with confirm and cancel buttons, styled by ThemeManager. The
 * content is built in show(Context, String, MessageListener), and show() displays it. The buttons
 * only report to MessageListener and do not close the dialog. Any dismissal, including a tap
 * outside, reports onCancel.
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
 * 消息对话框 <br>
 * 请使用show()显示对话框
 * <br><br>
 */
public class MessageDialog2 implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Dialog dialog;
    private MessageListener listener;

    /**
     * Builds a new Dialog each call and replaces the listener, but does not display it; call
     * show() afterwards.
     */
    public void show(Context context, String message, MessageListener listener) {
        this.listener = listener;

        dialog = new Dialog(context, 2131755216);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);

        View contentView = LayoutInflater.from(context).inflate(2131493198, null);

        ThemeManager.getInstance().applyTheme(contentView);

        TextView msg = ((TextView) contentView.findViewById(R.id.dialog_or_Tv_message));
        msg.setText(message);
        contentView.findViewById(R.id.dialog_or_Btn_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_or_Btn_cancel).setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setContentView(contentView);
        // The width is 600 after ThemeManager's scale, cast to int, and the height wraps the
        // content.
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
     * A null listener makes both buttons do nothing.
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
     * Runs for every dismissal, whether from dismiss(), a tap outside or back, so onCancel can
     * also follow an earlier onConfirm.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null)
            listener.onCancel();
    }


    public interface MessageListener {
        void onConfirm();

        void onCancel();
    }
}
