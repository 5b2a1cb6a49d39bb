/*
 * Holds direct references to the cart screen's check-all box, grouped goods list, content and
 * empty panels and total label, filled once by bindViews so the screen need not look them up
 * again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;

/**
 * The views of the shopping cart screen (layout activity_cartlist), looked up once.
 */
public class ShopCartViewHolder {

    /** 全选 */
    public CheckBox checkAllCheckBox;
    /** 按店铺分组的商品列表 */
    public ExpandableListView goodsListView;
    /** 有商品时显示 */
    public View contentLayout;
    /** 购物车为空时显示 */
    public View emptyLayout;
    /** 合计 */
    public TextView totalPriceText;

    /**
     * Must run after the activity's content view holds these ids; before that each lookup yields
     * null, and a view of another class under an id makes its cast throw.
     */
    public void bindViews(Activity activity, Context context) {
        checkAllCheckBox = (CheckBox) activity.findViewById(R.id.checkbox_all);
        goodsListView = (ExpandableListView) activity.findViewById(R.id.cart_goods_elv);
        contentLayout = activity.findViewById(R.id.cart_content_ll);
        emptyLayout = activity.findViewById(R.id.cart_empty_ll);
        totalPriceText = (TextView) activity.findViewById(R.id.cart_total_price_tv);
    }
}
