/*
 * Wraps a centered confirm/cancel Dialog that only reports the user's choice through
 * ConfirmCallback. show(Context, callback) builds the dialog without displaying it, then show()
 * displays it and dismiss() hides it. Each call to show(Context, callback) builds a new Dialog and
 * replaces the stored one and its callback.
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

public class ConfirmActionDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    private ConfirmCallback callback;
    private Dialog dialog;

    /**
     * Must run before show() or dismiss(); both do nothing while dialog is still null.
     */
    public void show(Context context, ConfirmCallback callback) {
        this.callback = callback;
        dialog = new Dialog(context, R.style.CenterDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        // An outside tap or back press reports onCancel; the caller's dismiss() reports nothing.
        dialog.setOnCancelListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_action, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The cancel button, an outside tap and the back key all end up in callback.onCancel, so
        // the callback cannot tell them apart.
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void show() {
        // The isShowing guard makes repeated show() calls harmless.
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
    public void onClick(View v) {
        // The buttons only notify and never dismiss; the caller dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                break;

            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
