/*
 * Callback for a refresh signal and for an EnvironmentalContactListBean, in addition to
 * PermissionView's members.
 */
package unnamed;

import com.belvalor.ddmp.bean.EnvironmentalContactListBean;

public interface EnvironmentalContactCallback extends PermissionView {

    void onRefresh();

    void onEnvironmentalContacts(EnvironmentalContactListBean bean);

}
