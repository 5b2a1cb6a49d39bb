/*
 * Callback that receives RechargeCardIndexData, in addition to the members inherited from
 * PermissionView.
 */
package unnamed;

import com.belvalor.ddmp.bean.RechargeCardIndexData;

public interface RechargeCardIndexCallback extends PermissionView {

    void onRechargeCardIndex(RechargeCardIndexData data);

}
