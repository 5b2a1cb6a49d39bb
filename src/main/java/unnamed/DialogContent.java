/*
 * A single static helper that the confirm dialogs use to add their message to a content
 * LinearLayout.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message line of the confirm dialogs: a centred text added to the dialog's content area.
 */
public class DialogContent {

    public static TextView addMessage(Context context, LinearLayout content, String text) {
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(ContextCompat.getColor(context, R.color.base_text_dark));
        // Text size and padding are 30 design units scaled by AutoLayoutHelper and applied in
        // pixels, so the message follows the screen's scale like the rest of the dialog.
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutHelper.getInstance().scale(30));
        int padding = (int) AutoLayoutHelper.getInstance().scale(30);
        message.setPadding(padding, padding, padding, padding);
        message.setText(text);
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Returned so callers can restyle the message or change its text later.
        return message;
    }
}
