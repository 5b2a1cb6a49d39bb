/*
 * Sets up an ActionDialog as a prompt with a centered title and a message loaded from a resource.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * 提示对话框<br><br>
 */
public class PromptDialog2 extends ActionDialog {


    public PromptDialog2(@NonNull Context context) {
        super(context);

        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        setMessageResId(2131689998);
    }
}
