/*
 * Presets an ActionDialog with a centered prompt title and a message asking the user to confirm
 * deleting this product.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * 商品删除对话框
 */

public class DeleteProductDialog extends ActionDialog{

    public DeleteProductDialog(@NonNull Context context) {
        super(context);
        setTitleText("提示");
        setTitleGravity(Gravity.CENTER_HORIZONTAL);
        setMessageText("确定删除该商品？");
    }
}
