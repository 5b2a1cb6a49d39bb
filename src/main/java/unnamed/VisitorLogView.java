/*
 * Callbacks a visitor-log screen gets from its presenter: visitor data and card info to show,
 * visitor and blacklist counts, a state, and load completion.
 */
package unnamed;

import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.VisitorLogData;

/**
 * Implemented by the screen its presenter drives.
 */
public interface VisitorLogView extends BaseView {
    void showVisitors(VisitorLogData data);
    void refreshData();
    void showCardInfo(MineCardInfoBean bean);
    void showState(int state);
    void onVisitorCountChanged(int count);
    void onBlacklistCountChanged(int count);
    void onLoadFinished();
}
