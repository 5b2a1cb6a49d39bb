/*
 * Confirm-and-cancel dialog that adds a left-aligned text view as its body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class ContentTextDialog extends ConfirmCancelDialog {
    public TextView contentText;
    public ContentTextDialog(@NonNull Context context) {
        super(context);
        contentText = new TextView(context);
        // The size is 22 raw pixels, not scaled sp.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
        contentText.setGravity(Gravity.LEFT);
        contentText.setTextColor(ContextCompat.getColor(context, R.color.tab_text_unselect));
        contentLayout.addView(contentText);
        // Runs after addView so the new text view is part of the tree passed to adapt.
        AutoLayoutHelper.getInstance().adapt(contentView);
    }
}
