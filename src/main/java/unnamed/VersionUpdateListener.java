package unnamed;

import com.belvalor.ddmp.bean.VersionUpBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface VersionUpdateListener {
    void onVersionUpdate(VersionUpBean bean, boolean isError);
}
