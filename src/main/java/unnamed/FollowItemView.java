/*
 * Declares the callbacks the search screen receives: loaded own cards, group cards and network
 * market entries, which content and view mode to show, and per-position results of card deletes or
 * removals and market collect changes.
 */
package unnamed;

import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.view.activity.SearchActivity;

/**
 * The search screen, as SearchPresenter, CardPresenter and NetworkMarketPresenter drive it.
 */
public interface FollowItemView extends PermissionView {
    void onMineCardsLoaded(MineCardInfoBean dataBean);
    void onGroupCardsLoaded(GroupCardInfoBean dataBean);
    void onNetworkMarketLoaded(NetworkMarketInfoBean dataBean);
    void showContent(int contentType, SearchActivity.ViewMode viewMode);
    void onMineCardDeleted(int position);
    void onMineCardRemoved(int position);
    void onNetworkMarketCollected(int position);
    void onNetworkMarketUncollected(int position);
}
