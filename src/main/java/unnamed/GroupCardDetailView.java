/*
 * Callbacks of the group card detail screen: group info, member list, success of deleting or
 * quitting the group, and empty-state visibility.
 */
package unnamed;

import com.belvalor.ddmp.bean.GroupCardDetailGroupInfoDataBean;
import com.belvalor.ddmp.bean.GroupCardDetailInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface GroupCardDetailView extends PermissionView {
    void showGroupInfo(GroupCardDetailGroupInfoDataBean info);
    void showMembers(GroupCardDetailInfoBean info);
    void onDeleteSuccess();
    void onQuitSuccess();
    void showEmptyState(int visibility);
}
