package unnamed;

import com.belvalor.ddmp.bean.SetResultBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface AuthenticationView extends PermissionView {
    void onSetResult(SetResultBean resultBean);
}
