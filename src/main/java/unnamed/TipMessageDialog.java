/*
 * Configures an ActionDialog with a centered fixed title and the R.string.bio_success message; all
 * behaviour comes from ActionDialog.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

public class TipMessageDialog extends ActionDialog {
    public TipMessageDialog(@NonNull Context context) {
        super(context);
        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        setMessageResId(R.string.bio_success);
    }
}
