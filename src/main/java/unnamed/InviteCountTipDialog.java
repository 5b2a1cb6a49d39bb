/*
 * A BaseDialog holding a fixed 13sp left-aligned tip under the shared hint title. It keeps
 * BaseDialog's default two-button mode, and clicks reach whatever listener is set through
 * withListener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belvalor.ddmp.R;

public class InviteCountTipDialog extends BaseDialog {
    private TextView tipView;

    public InviteCountTipDialog(@NonNull Context context) {
        super(context);
        this.setTitleText(context.getResources().getString(R.string.bank_update_hint));
        tipView = new TextView(context);
        tipView.setText("推广人数还未达标，无法选城");
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setGravity(Gravity.LEFT);
        this.addContent(tipView);
    }
}
