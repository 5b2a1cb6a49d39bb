package unnamed;

import com.belvalor.ddmp.bean.GroupCardInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface GroupCardView extends PermissionView {
    void setEmptyState(int state);
    void showCards(GroupCardInfoBean data);
    void onRefreshFailed();
}
