/*
 * Exercises the brand and alliance screens of the mall in one Robolectric test against a
 * StubServer: brand shops and their goods, buying one item to a saved order, searching goods and
 * suppliers by keyword, and listing and searching the brand owners the user brought in. The user's
 * level is raised in the server's data before sign-in, which the owners part relies on. Rows are
 * matched by their text through clickRow and rowText, which flatten each laid-out row's TextViews
 * into lines. The saved order is read back by calling the server's order handler with the user's
 * token.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AllianceOrderActivity;
import com.belvalor.ddmp.view.activity.BrandAgencySearchActivity;
import com.belvalor.ddmp.view.activity.BrandAgencySearchDetailActivity;
import com.belvalor.ddmp.view.activity.BrandAllianceGoodsListsActivity;
import com.belvalor.ddmp.view.activity.BrandAllianceSearchDetailActivity;
import com.belvalor.ddmp.view.activity.BrandAllianceShopActivity;
import com.belvalor.ddmp.view.activity.BrandShopActivity;
import com.belvalor.ddmp.view.activity.BrandTradersActivity;
import com.belvalor.ddmp.view.activity.ConfirmQuickActivity;
import com.belvalor.ddmp.view.activity.MyBrandSearchActivity;
import com.belvalor.ddmp.view.activity.MyBrandTradersActivity;
import com.belvalor.ddmp.view.activity.WebActivity;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brands and alliances, from the app's start against the stand-in server: 13800000001, a
 * service provider (level 3), opens the mall's brand shops, a shop and its goods and buys one
 * (the order is saved unpaid, to be paid with the balance); searches the alliance (an empty keyword
 * offers no search, then goods and shops by keyword); and sees the brand owners it brought in and
 * searches them (first with no keyword).
 */
@RunWith(RobolectricTestRunner.class)
public class BrandsAndAlliancesTest {
    private static final String PHONE = "13800000001";

    @Test
    public void brandShopsSearchOrderAndBrandOwners() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // a service provider (level 3 and up): 我的 offers 我的品牌商 to it alone
            server.users.get(PHONE).addProperty("level_id", "3");
            Activity home = signIn(PHONE);
            // The ImageView that find returns from the pager opens the mall.
            find((ViewGroup) home.findViewById(R.id.vertical_viewpager), ImageView.class).performClick();
            Activity mall = started(home);
            // The section title shows once the mall has loaded.
            waitFor(() -> "精选好物".equals(text(mall, R.id.bargain_select_goods_title)));

            // 品牌旗舰店: the alliance's six shops; 绿野茶庄 and its two goods
            Activity brands = click(mall, R.id.bargain_brand_more);
            assertEquals(BrandShopActivity.class, brands.getClass());
            RecyclerView shops = brands.findViewById(R.id.list_smrv);
            // Waits for a shop name among the laid-out rows before counting.
            waitFor(() -> rowText(shops).contains("小满童装"));
            // Counted on the origin adapter of the swipe-menu list rather than on getAdapter(),
            // which may wrap it.
            assertEquals(6, ((SwipeMenuRecyclerView) shops).getOriginAdapter().getItemCount());
            Activity shop = clickRow(brands, shops, "绿野茶庄");
            assertEquals(BrandAllianceShopActivity.class, shop.getClass());
            assertEquals("绿野茶庄", text(shop, R.id.head_text_title));
            GridView goods = shop.findViewById(R.id.grid_goods);
            // Counts the grid's laid-out children, so both goods must be on screen; 中性笔 belongs to
            // another shop, found later through the supplier search.
            waitFor(() -> goods.getChildCount() == 2);
            assertTrue(text(shop).contains("明前龙井 250g\n￥168.00"));
            assertTrue(text(shop).contains("白茶饼 357g\n￥238.00"));
            assertFalse(text(shop).contains("中性笔"));

            // 立即购买 白茶饼, one, with the default address and the balance: an unpaid order
            Activity detail = clickRow(shop, goods, "白茶饼 357g");
            // The buy button is tapped only after special_hint is hidden.
            waitFor(() -> detail.findViewById(R.id.special_hint).getVisibility() == View.GONE);
            tap(detail, R.id.single_buy_layout);
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Activity order = follow(detail, 0);
            assertEquals(AllianceOrderActivity.class, order.getClass());
            // The default address fills in after the order screen loads; 238.00 to pay is one 白茶饼
            // at ￥238.00.
            waitFor(() -> text(order).contains("世纪大道100号"));
            assertEquals("238.00", text(order, R.id.tv_practicalPay));
            ((ListView) order.findViewById(R.id.pay_listview)).performItemClick(null, 0, 0);
            // Payment row 0 is picked before confirming.
            tap(order, R.id.btn_confirm);
            // Confirming starts ConfirmQuickActivity; its order_number extra is then looked up on
            // the server.
            Intent pay = startedIntent();
            assertEquals(ConfirmQuickActivity.class.getName(), pay.getComponent().getClassName());
            JsonObject saved = orderInfo(server, pay.getStringExtra("order_number"));
            // "0" is the unpaid status the order is saved with.
            assertEquals("0", saved.get("status").getAsString());
            assertTrue(saved.toString(), saved.toString().contains("白茶饼 357g"));

            // 分类 更多: the alliance's classes; an empty keyword offers cancel, no search
            RecyclerView classes = mall.findViewById(R.id.bargain_classify_list);
            // With a null text clickRow takes the last laid-out row of the class strip.
            Activity search = clickRow(mall, classes, null);
            assertEquals(BrandAgencySearchActivity.class, search.getClass());
            GridView subClasses = search.findViewById(R.id.sub_class_grid_view);
            // Two sub-classes show for the first class before another class is picked.
            waitFor(() -> subClasses.getAdapter().getCount() == 2);
            ListView classList = search.findViewById(R.id.classify_list_view);
            // Picking position 1 of the class list loads its sub-classes, whose names read 家居 then
            // 文具.
            classList.performItemClick(null, 1, 1);
            waitFor(() -> text(search).contains("家居\n文具"));
            // An empty keyword hides search_tv and shows cancel_tv, so no search can start.
            type(search, R.id.search_edit, "");
            assertEquals(View.GONE, search.findViewById(R.id.search_tv).getVisibility());
            assertEquals(View.VISIBLE, search.findViewById(R.id.cancel_tv).getVisibility());

            // 品牌 search: the goods whose title holds 茶 (not 明前龙井)
            type(search, R.id.search_edit, "茶");
            Activity found = click(search, R.id.search_tv);
            assertEquals(BrandAllianceGoodsListsActivity.class, found.getClass());
            waitFor(() -> text(found).contains("白茶饼 357g"));
            assertEquals("搜索结果\"茶\"", text(found, R.id.title_tv));
            // 明前龙井 250g has no 茶 in its title, so the keyword match leaves it out.
            assertFalse(text(found).contains("明前龙井 250g"));

            // 供货 search: the shops with 文具 in their name or goods
            tap(search, R.id.dropdown_anchor);
            // The type dropdown is a PopupWindow, so it is fetched from the application's shadow
            // rather than from the activity's views.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.alliance_option).performClick();
            // The alliance option switches the label to 供货, and the next search opens the supplier
            // results instead of the goods list.
            assertEquals("供货", text(search, R.id.type_label));
            type(search, R.id.search_edit, "文具");
            Activity suppliers = click(search, R.id.search_tv);
            assertEquals(BrandAllianceSearchDetailActivity.class, suppliers.getClass());
            // One supplier matches 文具, shown with its goods count.
            waitFor(() -> text(suppliers).contains("晨光文具\n1件商品"));
            assertEquals(1, ((ListView) suppliers.findViewById(R.id.list_view)).getAdapter().getCount());
            ((ListView) suppliers.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
            // Tapping the supplier opens its shop, where its own goods appear.
            Activity supplier = follow(suppliers, 0);
            assertEquals(BrandAllianceShopActivity.class, supplier.getClass());
            waitFor(() -> text(supplier).contains("中性笔 12支"));

            // 我的品牌商: three owners; the search asks for a keyword first, then finds 山海家居
            Activity mine = click(home, R.id.mine_button);
            // The 我的 screen's service grid fills in after loading.
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);
            Activity owners = clickItem(mine, services, "我的品牌商");
            assertEquals(MyBrandTradersActivity.class, owners.getClass());
            // Each owner row reads name, App name and points.
            waitFor(() -> text(owners).contains("晨光文具\nApp:晨光办公\n0积分"));
            assertEquals("3个品牌商", text(owners, R.id.numberTv));
            assertTrue(text(owners).contains("绿野茶庄\nApp:绿野茶庄商城\n120积分"));
            ListView ownerList = owners.findViewById(R.id.brand_traders_lv);
            ownerList.performItemClick(null, 0, 0);
            // Row 0 starts WebActivity with the owner's page in its url extra; the intent is
            // checked without launching it.
            Intent web = startedIntent();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://mall.example/brand/um2", web.getStringExtra("url"));
            Activity ownerSearch = click(owners, R.id.rightIv);
            assertEquals(MyBrandSearchActivity.class, ownerSearch.getClass());
            // An empty keyword is refused with a toast.
            tap(ownerSearch, R.id.searchBtn);
            assertEquals("请输入品牌商名称", ShadowToast.getTextOfLatestToast());
            type(ownerSearch, R.id.headEt, "山海");
            tap(ownerSearch, R.id.searchBtn);
            ListView ownerResults = ownerSearch.findViewById(R.id.listLv);
            // Only the matching owner remains in the results.
            waitFor(() -> text(ownerSearch).contains("山海家居\nApp:山海优家"));
            assertFalse(text(ownerSearch).contains("绿野茶庄"));
            ownerResults.performItemClick(null, 0, 0);
            Activity traders = follow(ownerSearch, 0);
            assertEquals(BrandTradersActivity.class, traders.getClass());
            assertEquals("品牌商入驻", text(traders, R.id.head_text_title));

            // 代理搜索 (opened only from the brand agents' goods list, which it opens itself): brands by keyword
            Activity agents = start(new Intent(RuntimeEnvironment.getApplication(), BrandAgencySearchDetailActivity.class).putExtra("keyword", "家居"));
            // Started directly with a keyword extra; the results list brands matching 家居.
            waitFor(() -> text(agents).contains("山海家居\n1件商品"));
            assertEquals("搜索结果“家居”", text(agents, R.id.title_tv));
        } finally {
            // Stopped in finally so a failing assertion still shuts the server down.
            server.stop();
        }
    }

    /** Taps the row of the list that shows the text (the last row when null), and opens what it starts. */
    private static Activity clickRow(Activity activity, ViewGroup list, String shown) {
        // Only children already laid out are checked, so a row scrolled out of view can't be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A null text picks the last child; otherwise the first ViewGroup row whose flattened
            // text contains it.
            if (shown == null ? i == list.getChildCount() - 1 : row instanceof ViewGroup && rowText((ViewGroup) row).contains(shown)) {
                row.performClick();
                // follow returns the screen the row's click started.
                return follow(activity, 0);
            }
        }
        // No laid-out row matched.
        throw new AssertionError(shown);
    }

    /**
     * Depth first, each TextView's text followed by a newline, nested groups in place, other views
     * skipped; a row holding "白茶饼 357g" and "￥238.00" gives "白茶饼 357g\n￥238.00\n".
     */
    private static String rowText(ViewGroup row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView)
                out.append(((TextView) child).getText()).append('\n');
            else if (child instanceof ViewGroup)
                out.append(rowText((ViewGroup) child));
        }
        return out.toString();
    }

    /** The stand-in's saved order, as the order details show it to the user. */
    private static JsonObject orderInfo(StubServer server, String sn) {
        Map<String, String> params = new HashMap<>();
        // The user's access token is found by value in the server's token map; when the phone
        // holds several tokens, the last one iterated is sent.
        for (Map.Entry<String, String> token : server.tokens.entrySet())
            if (PHONE.equals(token.getValue()))
                params.put("access_token", token.getKey());
        params.put("order_sn", sn);
        // The order handler is called directly, and its "data" object is the saved order.
        return server.handler("/V1/orderGoods/info").handle(params).getAsJsonObject().getAsJsonObject("data");
    }
}
