/*
 * Holds the views of the bargain-buy home screen in public fields, so the screen can use them
 * without repeated lookups. bind must run after the activity's content view is set, and until then
 * every field is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weltelio.basetool.library.function.banner.BannerLayout;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;

/**
 * The views of the bargain-buy home screen, found once in its layout.
 */
public class BargainBuyBinding {
    /**
     * Only bind fills these fields, and they keep the views found at that call, so a content view
     * set later is not seen.
     */
    public ScrollView scrollView;
    public View loadMoreView;
    public View shoppingCartView;
    public TextView cartCountView;
    public BannerLayout banner;
    public SwipeMenuRecyclerView classifyList;
    /**
     * Typed as AbsListView, so the layout may hold a ListView or a GridView under this id.
     */
    public AbsListView preferentialList;
    public TextView selectGoodsTitle;
    public SwipeMenuRecyclerView selectGoodsList;
    public TextView assembleTitle;
    public SwipeMenuRecyclerView assembleList;
    public TextView brandFlagshipTitle;
    public SwipeMenuRecyclerView flagshipTopList;
    public SwipeMenuRecyclerView flagshipShopList;
    public SwipeMenuRecyclerView goodAgentList;
    public SwipeMenuRecyclerView goodHotList;
    public SwipeMenuRecyclerView recommendList;
    public TextView theChineseTitle;
    public ImageView theChineseImage;
    public SwipeMenuRecyclerView theChineseList;

    /**
     * Each lookup searches the activity's whole view hierarchy. An id missing from it leaves its
     * field null, and a view of another type makes the cast throw ClassCastException.
     */
    public void bind(Activity activity, Context context) {
        scrollView = (ScrollView) activity.findViewById(R.id.bargain_scroll_view);
        loadMoreView = activity.findViewById(R.id.bargain_load_more);
        // right_fl is the one id here without the bargain_ prefix, and the first view with that id
        // in the hierarchy is taken.
        shoppingCartView = activity.findViewById(R.id.right_fl);
        cartCountView = (TextView) activity.findViewById(R.id.bargain_cart_count);
        // Cast to the library's BannerLayout, so the layout must declare that class under this id.
        banner = (BannerLayout) activity.findViewById(R.id.bargain_banner);
        classifyList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_classify_list);
        preferentialList = (AbsListView) activity.findViewById(R.id.bargain_preferential_list);
        selectGoodsTitle = (TextView) activity.findViewById(R.id.bargain_select_goods_title);
        selectGoodsList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_select_goods_list);
        assembleTitle = (TextView) activity.findViewById(R.id.bargain_assemble_title);
        assembleList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_assemble_list);
        brandFlagshipTitle = (TextView) activity.findViewById(R.id.bargain_brand_flagship_title);
        flagshipTopList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_flagship_top_list);
        flagshipShopList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_flagship_shop_list);
        goodAgentList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_good_agent_list);
        goodHotList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_good_hot_list);
        recommendList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_recommend_list);
        theChineseTitle = (TextView) activity.findViewById(R.id.bargain_the_chinese_title);
        theChineseImage = (ImageView) activity.findViewById(R.id.bargain_the_chinese_image);
        theChineseList = (SwipeMenuRecyclerView) activity.findViewById(R.id.bargain_the_chinese_list);
    }
}
