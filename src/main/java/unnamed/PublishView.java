package unnamed;

import com.belvalor.ddmp.bean.ResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface PublishView extends PermissionView {
    void onPublishSuccess(ResultBean resultBean);
}
