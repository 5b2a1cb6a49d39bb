/*
 * Presets an ActionDialog with a centered prompt title and a message asking the user to confirm
 * deleting this card.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * 删除名片对话框
 */

public class DeleteCardDialog extends ActionDialog{

    public DeleteCardDialog(@NonNull Context context) {
        super(context);
        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        setMessageText("确定删除该名片？");
    }
}
