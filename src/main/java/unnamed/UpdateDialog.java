/*
 * Builds the update prompt once in the constructor from the check's result; showDialog and
 * dismissDialog then only show or hide that same AlertDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvalor.ddmp.bean.VersionUpBean;

/**
 * Offers the new version of an update check (UpdateManager). isUpdate "1" is a forced update: it
 * can't be put off; "2" can ("以后再说").
 */
public class UpdateDialog {
    private AlertDialog dialog;

    public UpdateDialog(Context context, VersionUpBean bean, final UpdateDialogListener listener) {
        // Only the exact string "1" forces the update; "2", any other value or null leaves it
        // optional.
        boolean forced = "1".equals(bean.getIsUpdate());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + bean.getVersionCode() + " 已发布，是否更新？")
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The listener is called without a null check, so it must be non-null.
                        listener.onUpdateClick();
                    }
                });
        // A forced prompt has no second button and is not cancelable, so neither the back key nor
        // an outside tap can close it.
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        dialog = builder.create();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface UpdateDialogListener {
        void onUpdateClick();
    }
}
