package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Told when the user meets the conditions to apply as a service provider; the right button
 * applies.
 */
public class ConditionDialog extends BaseDialog {

    public ConditionDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.plat_hit));
        LinearLayout content = new LinearLayout(context);
        DialogContent.addMessage(context, content, context.getString(R.string.base_apply_condition_met));
        addContent(content);
        setLeftButtonText(context.getString(R.string.base_cancel));
        setRightButtonText(context.getString(R.string.base_apply_now));
    }
}
