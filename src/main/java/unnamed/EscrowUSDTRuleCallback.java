/*
 * Callback for a refresh signal, for EscrowUSDTRuleBean data and for a Result, in addition to
 * PermissionView's members.
 */
package unnamed;

import com.belvalor.ddmp.bean.EscrowUSDTRuleBean;
import com.belvalor.ddmp.bean.Result;

public interface EscrowUSDTRuleCallback extends PermissionView {

    void onRefresh();

    void onEscrowUsdtRule(EscrowUSDTRuleBean data);

    void onResult(Result result);
}
