/*
 * Wraps a centered confirm/cancel dialog. A button tap reports that button, and a dismissal with
 * no earlier tap in the same showing reports cancel. showDialog must run before show(); each call
 * builds a new dialog and resets the tap flag. The buttons do not close the dialog, so the caller
 * calls dismiss().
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

/**
 * 简单的对话框，带一个确认一个取消
 */
public class SimpleActionDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Dialog dialog;
    private OnDialogActionListener listener;
    /**
     * Set by any button tap and cleared by showDialog, so onDismiss does not report a second
     * cancel for the same showing.
     */
    private boolean actionReported;

    public void showDialog(Context context, OnDialogActionListener listener) {
        this.listener = listener;
        actionReported = false;
        dialog = new Dialog(context, R.style.app_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        // A dismissal, whether from an outside touch, back or dismiss(), reports onCancel
        // through onDismiss unless a button has already reported an action.
        dialog.setOnDismissListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_sex, null);
        view.findViewById(R.id.sex_confirm).setOnClickListener(this);
        view.findViewById(R.id.sex_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null && !actionReported) {
            listener.onCancel();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Set before the callback, so any later dismissal of this showing skips onCancel,
        // including one started from inside the callback.
        actionReported = true;
        switch (view.getId()) {
            case R.id.sex_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.sex_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public interface OnDialogActionListener {
        void onConfirm();
        void onCancel();
    }
}
