/*
 * Permission hint dialog preset with the failure title, message and button labels, whose confirm
 * button starts the builder flow from PermissionManager. The Context constructor calls start
 * without arguments; the Activity constructor passes its given request code to start instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public class PermissionSettingDialog extends PermissionHintDialog {
    public PermissionSettingDialog(@NonNull final Context context) {
        super(context);
        this.setTitle(context.getResources().getString(R.string.permission_title_permission_failed))
                .setHint(context.getResources().getString(R.string.permission_message_permission_failed))
                .setCancelText(context.getResources().getString(R.string.permission_cancel))
                .setConfirmButton(context.getResources().getString(R.string.permission_setting), new HintActionListener(){
                    // The builder is made at tap time from the captured context, after the base
                    // dialog has dismissed.
                    @Override
                    public void onAction() {
                        PermissionManager.withContext(context).start();
                    }
                });
    }


    public PermissionSettingDialog(@NonNull final Activity activity, final int requestCode) {
        super(activity);
        this.setTitle(activity.getResources().getString(R.string.permission_title_permission_failed))
                .setHint(activity.getResources().getString(R.string.permission_message_permission_failed))
                .setCancelText(activity.getResources().getString(R.string.permission_cancel))
                .setConfirmButton(activity.getResources().getString(R.string.permission_setting), new HintActionListener(){
                    @Override
                    public void onAction() {
                        PermissionManager.withActivity(activity).start(requestCode);
                    }
                });
    }
}
