/*
 * Callback that receives a RechargeCardWaterBean, in addition to the members inherited from
 * PermissionView.
 */
package unnamed;

import com.belvalor.ddmp.bean.RechargeCardWaterBean;

public interface RechargeCardWaterCallback extends PermissionView {

    void onRechargeCardWater(RechargeCardWaterBean data);

}
