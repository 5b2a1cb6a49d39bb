package unnamed;

import com.belvalor.ddmp.bean.DevelopListData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface RecommendView extends PermissionView {
    void onVipListLoaded(DevelopListData data);
    void onCityListLoaded(DevelopListData data);
    void onNormalListLoaded(DevelopListData data);
}
