package unnamed;

import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerAnalysisView extends PermissionView {
    void showAnalysis(CustomerAnalysisDataBean data);
}
