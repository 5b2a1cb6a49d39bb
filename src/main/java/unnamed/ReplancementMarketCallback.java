/*
 * Callback that delivers a ReplancementMarketBean and a ReplancementMarketListBean through
 * separate methods, in addition to PermissionView's members.
 */
package unnamed;

import com.belvalor.ddmp.bean.ReplancementMarketBean;
import com.belvalor.ddmp.bean.ReplancementMarketListBean;

public interface ReplancementMarketCallback extends PermissionView {

    void onReplancementMarket(ReplancementMarketBean data);

    void onReplancementMarketList(ReplancementMarketListBean data);

}
