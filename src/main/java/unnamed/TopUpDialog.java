package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Shown once an application as service provider has gone through: the user goes on to manage
 * the quota (left) or to top it up (right).
 */
public class TopUpDialog extends BaseDialog {

    public TopUpDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.plat_hit));
        LinearLayout content = new LinearLayout(context);
        DialogContent.addMessage(context, content, context.getString(R.string.base_apply_done));
        addContent(content);
        setLeftButtonText(context.getString(R.string.base_quota_management));
        setRightButtonText(context.getString(R.string.base_lines_top_up));
    }

    public void withListener(final OnTopUpListener listener) {
        withListener(new OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                listener.onQuotaManagement();
            }

            @Override
            public void onRightClick() {
                listener.onLinesTopUp();
            }
        });
    }

    public interface OnTopUpListener {
        void onQuotaManagement();

        void onLinesTopUp();
    }
}
