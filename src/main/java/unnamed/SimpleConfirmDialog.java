/*
 * Wraps a centered confirm/cancel dialog whose buttons report onConfirm or onCancel, while every
 * dismissal reports onDismissed, whether it comes from dismiss(), an outside touch or the back
 * key. Nothing links the two paths, so a tap on cancel followed by a dismissal reports both
 * onCancel and onDismissed. showDialog builds a new dialog on each call and must run before
 * show().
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
 * 简单的提供确认、取消的对话框
 */
public class SimpleConfirmDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Dialog dialog;
    private OnSimpleActionListener listener;

    public void showDialog(Context context, OnSimpleActionListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.app_dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_out_login, null);
        // These ids match the ones in SimpleActionDialog but belong to a different layout; both
        // buttons go to onClick below.
        view.findViewById(R.id.sex_confirm).setOnClickListener(this);
        view.findViewById(R.id.sex_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismissed();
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
        // Neither button dismisses the dialog. The caller decides when to close it, and that
        // dismissal then reports onDismissed.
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

    public interface OnSimpleActionListener {
        void onConfirm();

        void onDismissed();

        void onCancel();
    }
}
