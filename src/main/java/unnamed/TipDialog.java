/*
 * Shows a centered message dialog with a single confirm button and reports taps on it to a
 * listener. Each show call first closes any dialog this instance is showing, then builds a new one
 * and displays it. The button only notifies the listener, so the dialog closes through an outside
 * tap, the back key or dismissDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class TipDialog {

    private Dialog dialog;

    public static TipDialog create() {
        return new TipDialog();
    }

    public void show(Context context, final OnConfirmListener listener) {
        // Closing the previous dialog first means repeated show calls leave only one dialog on
        // screen from this instance.
        dismissDialog();
        dialog = new Dialog(context, R.style.CenterDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.msg_dialog_layout, null);
        AutoLayoutHelper.getInstance().adaptView(view);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing a null listener is allowed; the button then does nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        showDialog();
    }

    public void showDialog() {
        // The isShowing guard makes repeated showDialog calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
