/*
 * Screen callbacks for a red packet: its loaded data, then the outcome of a check, success and
 * failure each carrying the check bean.
 */
package unnamed;

import com.belvalor.ddmp.bean.RedPacked;
import com.belvalor.ddmp.bean.RedWarsCheckBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RedPacketListener extends PermissionView {
    void onRedPacketLoaded(RedPacked redPacked);
    void onCheckSuccess(RedWarsCheckBean redWarsCheckBean);
    void onCheckFailure(RedWarsCheckBean redWarsCheckBean);
}
