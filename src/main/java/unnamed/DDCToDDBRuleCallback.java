/*
 * Callback for a refresh signal and for DDCToDDBRuleBean data, in addition to PermissionView's
 * members.
 */
package unnamed;

import com.belvalor.ddmp.bean.DDCToDDBRuleBean;

public interface DDCToDDBRuleCallback extends PermissionView {

    void onRefresh();

    void onDdcToDdbRule(DDCToDDBRuleBean data);
}
