package unnamed;

import com.belvalor.ddmp.bean.ServiceData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface CustomerServiceView extends PermissionView {
    void onServiceDataLoaded(ServiceData serviceData);
}
