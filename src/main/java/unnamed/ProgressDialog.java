/*
 * Wraps an AlertDialog holding a horizontal progress bar: the caller shows it, feeds percentages
 * through updateProgress and dismisses it when done.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * Shows the download progress of an update (UpdateManager). A forced update can't be cancelled.
 */
public class ProgressDialog {
    private AlertDialog dialog;
    private ProgressBar progressBar;

    public ProgressDialog(Context context, final ProgressDialogListener listener, boolean forced) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, the value passed to updateProgress reads directly as a percent from 0
        // to 100.
        progressBar.setMax(100);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(progressBar)
                .setCancelable(false);
        if (!forced) {
            // An AlertDialog button closes the dialog after its handler runs. The listener is used
            // only here, so it may be null for a forced update.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onCancel();
                }
            });
        }
        dialog = builder.create();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void updateProgress(int percent) {
        progressBar.setProgress(percent);
    }

    public interface ProgressDialogListener {
        void onCancel();
    }
}
