package unnamed;

import com.belvalor.ddmp.bean.RedWarsDetailData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RedWarsDetailView extends PermissionView {
    void onDetailLoaded(RedWarsDetailData redWarsDetailData);
}
