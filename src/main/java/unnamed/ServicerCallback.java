/*
 * Callback that delivers a ResultBean, servicer rule data and apply-servicer data through three
 * methods, in addition to BaseServicerListener's members.
 */
package unnamed;

import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.ServicerRuleBean;

public interface ServicerCallback extends BaseServicerListener {

    void onResult(ResultBean resultBean);

    void onServicerRule(ServicerRuleBean servicerRuleBean);

    void onApplyServicerData(ApplyServicerData data);

}
