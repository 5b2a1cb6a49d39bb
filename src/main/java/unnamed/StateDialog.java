package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;
import com.belvalor.ddmp.view.activity.CertificationActivity;

/**
 * Shown instead of an action that needs a verified identity. setState takes the profile's
 * verification state: 5 means the check is under review (only an OK button); any other state
 * means not verified, and confirm opens the verification screen.
 */
public class StateDialog extends ConfirmCancleDialogTwo {
    /** 实名认证审核中 */
    public static final int STATE_REVIEWING = 5;

    private final TextView messageView;
    private int state;

    public StateDialog(final Context context) {
        super(context);
        title_tv.setText(R.string.plat_hit);
        messageView = DialogContent.addMessage(context, content_ll, "");
        setListener(new ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                dismiss();
                if (state != STATE_REVIEWING) {
                    context.startActivity(new Intent(context, CertificationActivity.class));
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        if (state == STATE_REVIEWING) {
            messageView.setText(R.string.valid_no_certification);
            cancle_tv.setVisibility(View.GONE);
            confirm_tv.setText(R.string.base_know);
        } else {
            messageView.setText(R.string.base_not_certified);
            cancle_tv.setVisibility(View.VISIBLE);
            confirm_tv.setText(R.string.base_go_certify);
        }
    }
}
