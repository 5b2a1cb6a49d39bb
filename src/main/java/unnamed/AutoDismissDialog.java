/*
 * Shows a dialog that an outside touch cannot close and that closes itself two seconds after show.
 * show posts a delayed dismiss on a Handler created with the object, and dismissDialog only
 * dismisses if the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AutoDismissDialog {

    private Dialog dialog;
    private final int delayMillis = 2000;
    /**
     * Created on the constructing thread, so that thread needs a Looper and the delayed dismiss
     * runs on it.
     */
    private Handler handler = new Handler();

    public AutoDismissDialog(Context context) {
        dialog = new Dialog(context, 2131755217);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(2131493421, null);
        AutoLayoutHelper.getInstance().scaleView(view);
        Window window = dialog.getWindow();
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void show() {
        // Skipping when the dialog is already showing avoids stacking a second delayed dismiss.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, delayMillis);
        }
    }

    private void dismissDialog() {
        // The showing check lets the timed dismiss do nothing if the dialog was already closed,
        // for example by the back key.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
