/*
 * Confirm-or-cancel prompt that reports to a PromptListener and treats a dismissal without a
 * button press as a cancel. init builds the Dialog and must run before show, which otherwise does
 * nothing. Each show resets the handled flag and any button press sets it; the flag decides
 * whether onDismiss adds an onCancel.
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

import com.belvalor.ddmp.R;

public class PromptDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private PromptListener listener;
    /**
     * True once a button was pressed during the current showing. Pressing a button does not
     * dismiss the dialog, so the listener or dismiss() must close it.
     */
    private boolean handled;

    public void init(Context context, PromptListener listener) {
        this.listener = listener;
        dialog = new Dialog(context, 2131755216);
        // Touching outside closes the dialog, which reaches onDismiss and, if no button was
        // pressed, reports onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_layout, null);
        layoutView.findViewById(R.id.prompt_dialog_confirm).setOnClickListener(this);
        layoutView.findViewById(R.id.prompt_dialog_cancel).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setContentView(layoutView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Set before the callback so that a later dismissal of this showing does not report a
        // second cancel.
        handled = true;
        switch (v.getId()) {
            case R.id.prompt_dialog_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.prompt_dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null && !handled) {
            listener.onCancel();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            handled = false;
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface PromptListener {
        void onConfirm();

        void onCancel();
    }
}
