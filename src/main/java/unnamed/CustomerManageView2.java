/*
 * Callbacks for a customer's detail screen: changed tag names, the communication list, follow-up
 * info with the isWriteFollow flag, and a successful transfer with the customer's id.
 */
package unnamed;

import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import java.util.List;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerManageView2 extends PermissionView {
    void onTagsChanged(List<String> tagNames);
    void onCommListLoaded(CustomerManageCommListInfoBean commListInfoBean);
    void onFollowInfoLoaded(CustomerManageFollowInfoBean followInfoBean, boolean isWriteFollow);
    void onTransferSuccess(String customerId);
}
