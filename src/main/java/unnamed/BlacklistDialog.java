/*
 * Confirmation prompt for adding a person to the blacklist, built on MessageDialog. It keeps only
 * the positive button, labelled from confirm_add, and sets a centred title and a fixed two-line
 * warning.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.belvalor.ddmp.R;

public class BlacklistDialog extends MessageDialog {

    public BlacklistDialog(@NonNull Context context) {
        super(context);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.GONE);

        setTitle("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);

        setMessage("加入黑名单后此人将无法访问你的\n所有相关页面");

        positiveButton.setText(R.string.confirm_add);
    }
}
