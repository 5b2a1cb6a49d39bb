/*
 * Shows two prompts: a certification dialog whose cancel action depends on a status string, and a
 * bank-card tip that leads to the withdrawal bank screen. The helper keeps no state besides its
 * instance. The context passed in both builds the dialog and starts the next activity, so it must
 * be able to start activities.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.CertificationActivity;
import com.belvalor.ddmp.view.activity.WithDrawBankActivity;

/**
 * Lazily created singleton that shows the certification and bank-card prompts. Each show call
 * creates a new dialog.
 */
public class BankCardHelper {
    private static BankCardHelper instance;

    public static BankCardHelper getInstance() {
        // Checked again inside the lock so that two threads which both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (BankCardHelper.class) {
                if (instance == null) {
                    instance = new BankCardHelper();
                }
            }
        }
        return instance;
    }

    private BankCardHelper() {

    }

    /**
     * 实名认证
     */
    public void showCertification(final Context context, final String status) {
        // A one-element array lets the anonymous listener reach the dialog it is passed to; a
        // local variable could not be referenced before its assignment completes.
        final ConfirmDialog4[] certDialog = new ConfirmDialog4[1];
        certDialog[0] = new ConfirmDialog4(context, status, new ConfirmDialog4.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // For status "5", cancel closes the dialog; for any other status, including null,
                // it opens CertificationActivity and leaves the dialog open.
                if ("5".equals(status)) {
                    certDialog[0].dismiss();
                } else {
                    Intent intent = new Intent(context, CertificationActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        certDialog[0].show();
    }

    /**
     * The click handlers act on the tip they belong to.
     */
    public void showBankCardTip(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog_verify_code);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        View iv_cancle = view.findViewById(R.id.iv_cancle);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("您还未填写提现银行卡，暂时无法进行提现操作");
        iv_cancle.setVisibility(View.VISIBLE);
        tv_confirm.setText("去完善");
        // The close icon only dismisses; the confirm text dismisses first and then opens
        // WithDrawBankActivity from the same context.
        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, WithDrawBankActivity.class);
                context.startActivity(intent);
            }
        });
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        // The transparent window background lets only the layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
