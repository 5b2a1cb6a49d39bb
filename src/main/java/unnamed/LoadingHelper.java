package unnamed;

import android.app.Activity;

/**
 * Shows or hides a loading dialog over one activity. Built when the activity object is, before
 * it has a window, so the dialog itself is made on the first show.
 */
public class LoadingHelper {
    private final Activity activity;
    private LoadingDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            if (dialog == null) {
                dialog = new LoadingDialog(activity);
            }
            if (!dialog.isShowing() && !activity.isFinishing()) {
                dialog.show();
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
