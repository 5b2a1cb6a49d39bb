package unnamed;

import com.belvalor.ddmp.bean.SetResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface FeedBackView extends PermissionView {
    void onFeedBackResult(SetResultBean setResultBean);
}
