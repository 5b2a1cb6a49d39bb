/*
 * Carries radar info, follow info with a flag saying whether to show it, a convert time string,
 * and an empty-list signal.
 */
package unnamed;

import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.MarketingRadarInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface MarketingRadarView extends PermissionView {
    void onRadarInfoLoaded(MarketingRadarInfoBean radarInfoBean);
    void onFollowInfoLoaded(CustomerManageFollowInfoBean followInfoBean, boolean shouldShow);
    void onConvertSuccess(String convertTime);
    void onListEmpty();
}
