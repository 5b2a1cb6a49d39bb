/*
 * Callbacks of the group create and edit screen: the loaded group detail, success of creating or
 * editing, and the loaded group card types.
 */
package unnamed;

import com.belvalor.ddmp.bean.GroupCardDetailGroupInfoDataBean;
import com.belvalor.ddmp.bean.GroupCardTypeInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface GroupManageView extends PermissionView {
    void onGroupDetailLoaded(GroupCardDetailGroupInfoDataBean groupInfoDataBean);
    void onCreateGroupSuccess();
    void onEditGroupSuccess();
    void onGroupCardTypesLoaded(GroupCardTypeInfoBean groupCardTypeBean);
}
