/*
 * Permission hint dialog preset with the rationale title, message and button labels, whose confirm
 * button runs the given PermissionExecutor.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public class PermissionRationaleDialog extends PermissionHintDialog {
    public PermissionRationaleDialog(@NonNull final Context context,final PermissionExecutor executor) {
        super(context);
        this.setTitle(context.getResources().getString(R.string.permission_title_permission_rationale))
                .setHint(context.getResources().getString(R.string.permission_message_permission_rationale))
                .setCancelText(context.getResources().getString(R.string.permission_cancel))
                .setConfirmButton(context.getResources().getString(R.string.permission_resume), new HintActionListener(){
                    // Runs after the base dialog has dismissed itself; cancel has no listener, so
                    // it only closes the dialog.
                    @Override
                    public void onAction() {
                        executor.execute();
                    }
                });
    }
}
