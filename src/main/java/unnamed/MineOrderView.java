package unnamed;

import com.belvalor.ddmp.bean.MineOrderNumData;

/**
 * Screen of MineOrderPresenter, which also builds a UserInfoPresenter on it.
 */
public interface MineOrderView extends UserInfoView {
    void onOrderNumLoaded(MineOrderNumData mineOrderNumData);
}
