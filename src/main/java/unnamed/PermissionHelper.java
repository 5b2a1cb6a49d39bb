/*
 * Shows a full-width dialog at the bottom of the screen with allow, deny and close views. Allow
 * and deny only report to PermissionCallback, while close dismisses the dialog. Each show call
 * builds and displays a new Dialog, and setCanceledOnTouchOutside and dismiss act on the latest
 * one. setCanceledOnTouchOutside therefore needs show to have run first, since it does not check
 * for null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PermissionHelper implements View.OnClickListener {
    private Dialog dialog;
    private PermissionCallback listener;

    public static PermissionHelper create() {
        return new PermissionHelper();
    }

    public void show(Context context, PermissionCallback lis) {
        listener = lis;
        dialog = new Dialog(context, R.style.custom_bottom_dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        TextView allow = (TextView) v.findViewById(R.id.tv_allow);
        TextView deny = (TextView) v.findViewById(R.id.tv_deny);
        TextView close = (TextView) v.findViewById(R.id.tv_close);
        allow.setOnClickListener(this);
        deny.setOnClickListener(this);
        close.setOnClickListener(this);
        dialog.setContentView(v);
        // Layout params exist only after setContentView has attached the view. Setting the width
        // to the display's pixel width makes the sheet span the screen.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        v.setLayoutParams(lp);
        // Outside taps do not close the dialog by default; callers can re-enable them with
        // setCanceledOnTouchOutside after show.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.custom_animation);
        dialog.show();
    }

    public void setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allow:
                // Allow and deny leave the dialog open, so the callback decides whether to call
                // dismiss.
                if (listener != null) {
                    listener.onAllow();
                }
                break;
            case R.id.tv_deny:
                if (listener != null) {
                    listener.onDeny();
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls, or a call before show, harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface PermissionCallback {
        void onAllow();
        void onDeny();
    }
}
