package unnamed;

import com.belvalor.ddmp.bean.ResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface PublishCallback extends PermissionView {
    void onPublishSuccess(ResultBean result);
}
