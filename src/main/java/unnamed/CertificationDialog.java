/*
 * A two-state certification prompt built on ContentTextDialog with a centered title. updateStatus
 * picks the message and buttons from the status, and the confirm handler reads the same stored
 * status, so updateStatus should be called before showing. Status 5 shows a single
 * acknowledgement; any other value offers cancel and a confirm that opens CertificationActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CertificationActivity;

public class CertificationDialog extends ContentTextDialog {
    private Context context;
    /**
     * Starts at 0, so a dialog shown without updateStatus takes the non-5 path on confirm.
     */
    private int status;

    public CertificationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        titleView.setText("提示");
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        setOnCancleAndConfirmListener(new ConfirmCancelDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // Dismisses before starting the activity; with status 5, confirm only closes the
                // dialog.
                dismiss();
                if (status != 5) {
                    Intent intent = new Intent(CertificationDialog.this.context, CertificationActivity.class);
                    CertificationDialog.this.context.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public void updateStatus(int status) {
        this.status = status;
        if (status == 5) {
            contentText.setText(context.getResources().getString(R.string.certifications_img));
            cancelView.setVisibility(View.GONE);
            confirmView.setText("确定");
        } else {
            contentText.setText(context.getResources().getString(R.string.certifications_uncomplete));
            cancelView.setVisibility(View.VISIBLE);
            confirmView.setText("去认证");
        }
    }
}
