package unnamed;

import com.belvalor.ddmp.bean.BusinessCollegeGetContentList;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BusinessCollegeView extends PermissionView {
    void onContentLoaded(BusinessCollegeGetContentList getData);
}
