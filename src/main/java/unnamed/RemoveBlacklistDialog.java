/*
 * Sets up a MessageDialog that asks the user to confirm removal from the blacklist, with a
 * centered title and the negative button labelled 移出.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * 确认是否要从黑名单中移除的弹窗
 */
public class RemoveBlacklistDialog extends MessageDialog {

    public RemoveBlacklistDialog(@NonNull Context context) {
        super(context);
        setTitle("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        setMessage("移除黑名单后此人可以正常访问你的\n相关页面");
        setNegativeText("移出");
    }
}
