/*
 * Callbacks through which a presenter hands a signing screen its sign info, sign data and contract
 * details, and reports signing done.
 */
package unnamed;

import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface SignView extends PermissionView {
    void showSignInfo(SignInfoBean dataBean);
    void showSignData(SignDataBean dataBean);
    void showCtrDetails(CtrInfoBean dataBean);
    void showSignResult();
}
