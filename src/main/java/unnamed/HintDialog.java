/*
 * A BaseDialog with a resource title and one 13sp left-aligned hint text appended to its content
 * area, shown with the two-button bar. All button handling comes from BaseDialog, so callers
 * attach a listener with withListener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belvalor.ddmp.R;

public class HintDialog extends BaseDialog {

    private TextView hintView;

    public HintDialog(@NonNull Context context) {
        super(context);
        this.setTitleText(context.getResources().getString(R.string.bank_update_hint));
        hintView = new TextView(context);
        hintView.setText(R.string.dialog_daojia_hint);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setGravity(Gravity.LEFT);
        this.setButtonMode(2);
        this.addContent(hintView);
    }
}
