package unnamed;

import com.belvalor.ddmp.bean.DDCToDDBRuleBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DDCToDDBView {
    void onDdcToDdbRule(DDCToDDBRuleBean rule);
    void onRefresh();
}
