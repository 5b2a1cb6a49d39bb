package unnamed;

import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface FollowRecordListView extends PermissionView {
    void onCommListLoaded(CustomerManageCommListInfoBean commListInfo);
    void onCommListFailed();
    void onRecordDeleted(int position);
}
