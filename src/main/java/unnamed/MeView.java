package unnamed;

import com.belvalor.ddmp.bean.DdaPriceBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MeView extends PermissionView {
    void onDdaPriceLoaded(DdaPriceBean bean);
    void onVerifyCodeSent();
    void onMobileBound(String mobile);
    void onBarterLoginSuccess();
}
