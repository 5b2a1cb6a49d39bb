package unnamed;

import com.belvalor.ddmp.bean.ApplyEnterpriseBaseInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface ApplyEnterpriseView extends PermissionView {
    void showBaseInfo(ApplyEnterpriseBaseInfoBean baseInfoBean);
    void onSubmitSuccess();
}
