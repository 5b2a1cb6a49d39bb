package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall, from the app's start against the stand-in server: signing in to the home
 * screen with its card, the mall home (BargainBuyActivity) and its hot goods page by page, a goods
 * list page by page, a keyword search with its history, a group buy priced at the team price, two
 * goods with specs (one from a class's list) added to the cart (and a quantity beyond a spec's
 * stock refused), a quantity changed in the cart, the cart confirmed as an order with the default
 * address and paid with the Alipay stand-in, which leaves it unpaid, and once more with no address.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private static final String PHONE = "13800000001";

    @Test
    public void browseSearchGroupBuyCartAndOrder() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // 登录 to the home screen, which shows the card of the login answer
            Activity home = signIn(PHONE);
            assertEquals("MainLifeNewActivity", home.getClass().getSimpleName());
            waitFor(() -> Screens.text(home).contains("张伟"));
            assertTrue(Screens.text(home).contains("筜筜优品"));

            // 筜筜优品: the mall home of the stand-in
            ViewGroup pages = home.findViewById(R.id.vertical_viewpager);
            ImageView mallPage = find(pages, ImageView.class);
            mallPage.performClick();
            Activity mall = started(home);
            assertEquals("BargainBuyActivity", mall.getClass().getSimpleName());
            waitFor(() -> "精选好物".equals(text(mall, R.id.bargain_select_goods_title)));
            assertEquals("中国好物", text(mall, R.id.bargain_the_chinese_title));

            // 热门推荐: dragging the home at its end loads the next page of hot goods
            ViewGroup hot = mall.findViewById(R.id.bargain_good_hot_list);
            assertTrue(find(hot, "中性笔 12支") == null);
            ScrollView scroll = mall.findViewById(R.id.bargain_scroll_view);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
            waitFor(() -> find(hot, "中性笔 12支") != null);
            assertTrue(find(hot, "东北黑木耳 500g") != null);

            // 中国好物: three goods, two a page
            Activity list = click(mall, R.id.bargain_chinese_more);
            assertEquals("GoodsListAcitivity", list.getClass().getSimpleName());
            waitFor(() -> Screens.text(list).contains("中性笔 12支"));
            assertFalse(Screens.text(list).contains("东北黑木耳 500g"));
            waitFor(() -> find(list.findViewById(R.id.list_lv), "点击加载更多") != null);
            ((View) find(list.findViewById(R.id.list_lv), "点击加载更多").getParent()).performClick();
            waitFor(() -> Screens.text(list).contains("东北黑木耳 500g"));
            assertTrue(Screens.text(list).contains("明前龙井 250g"));

            // 搜索 by keyword; the keyword joins the history
            Activity search = click(mall, R.id.bargain_search);
            assertEquals("MainSearchHisActivity", search.getClass().getSimpleName());
            search.findViewById(R.id.tv_right).performClick();
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            type(search, R.id.et_search, "茶");
            search.findViewById(R.id.tv_right).performClick();
            waitFor(() -> Screens.text(search).contains("白茶饼 357g"));
            assertFalse(Screens.text(search).contains("竹纤维毛巾"));
            assertTrue(search.getSharedPreferences("goodssearch" + PHONE, Context.MODE_PRIVATE).getAll().toString().contains("茶"));
            Activity searchAgain = click(mall, R.id.bargain_search);
            assertTrue(find(searchAgain.findViewById(R.id.htg_new_history), "茶") != null);

            // 拼团: the group-buy goods of the stand-in
            Activity group = click(mall, R.id.bargain_team_more);
            assertEquals("GroupShoppingActivity", group.getClass().getSimpleName());
            waitFor(() -> Screens.text(group).contains("明前龙井 250g"));
            ListView groupGoods = group.findViewById(R.id.goods_listview);
            groupGoods.performItemClick(groupGoods.getChildAt(0), 0, 0);
            Activity teamDetail = follow(group, 0);
            waitFor(() -> "148.00".equals(text(teamDetail, R.id.original_price_text)));
            teamDetail.findViewById(R.id.team_buy_layout).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Activity teamOrder = follow(teamDetail, 0);
            waitFor(() -> Screens.text(teamOrder).contains("明前龙井 250g 规格:罐装 ¥148.00 x1"));
            assertEquals("148.00", text(teamOrder, R.id.tv_practicalPay));

            // 加入购物车: a goods with specs, two of its first spec
            RecyclerView select = mall.findViewById(R.id.bargain_select_goods_list);
            select.getChildAt(0).performClick();
            Activity detail = started(mall);
            assertEquals("AllianceGoodsDetailActivity", detail.getClass().getSimpleName());
            waitFor(() -> detail.findViewById(R.id.special_hint).getVisibility() == View.GONE);
            detail.findViewById(R.id.add_cart_layout).performClick();
            idle();
            Dialog spec = ShadowDialog.getLatestDialog();
            ((TextView) spec.findViewById(R.id.quantity_input)).setText("2");
            spec.findViewById(R.id.confirm_button).performClick();
            waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(cartText(server).contains("\"num\":2"));
            // the second spec has 2 left: a quantity of 3 is cut back to 2 with a notice
            detail.findViewById(R.id.add_cart_layout).performClick();
            idle();
            Dialog again = ShadowDialog.getLatestDialog();
            ((ViewGroup) again.findViewById(R.id.spec_scs)).getChildAt(1).performClick();
            TextView quantity = again.findViewById(R.id.quantity_input);
            quantity.setText("3");
            assertEquals("库存不足，超出1件", ShadowToast.getTextOfLatestToast());
            assertEquals("2", quantity.getText().toString());
            again.findViewById(R.id.dialog_cancel_img).performClick();

            // 家居: the class's goods lead to their detail; one of the second size of the pyjamas
            RecyclerView classes = mall.findViewById(R.id.bargain_classify_list);
            classes.getChildAt(1).performClick();
            Activity homeware = follow(mall, 0);
            assertEquals("家居", text(homeware, R.id.head_text_title));
            waitFor(() -> Screens.text(homeware).contains("儿童纯棉睡衣"));
            ((RecyclerView) homeware.findViewById(R.id.list_lv)).getChildAt(1).performClick();
            Activity pyjamas = follow(homeware, 0);
            assertEquals("AllianceGoodsDetailActivity", pyjamas.getClass().getSimpleName());
            waitFor(() -> pyjamas.findViewById(R.id.special_hint).getVisibility() == View.GONE);
            pyjamas.findViewById(R.id.add_cart_layout).performClick();
            idle();
            Dialog size = ShadowDialog.getLatestDialog();
            ((ViewGroup) size.findViewById(R.id.spec_scs)).getChildAt(1).performClick();
            size.findViewById(R.id.confirm_button).performClick();
            waitFor(() -> cartText(server).contains("g6p2"));

            // 购物车 → 结算 → 确认订单 with the default address, paid with Alipay: the cashier
            // stand-in answers unpaid and the order stays unpaid
            Activity cart = click(mall, R.id.right_fl);
            assertEquals("ShoppingCartActivity", cart.getClass().getSimpleName());
            waitFor(() -> Screens.text(cart).contains("明前龙井 250g"));
            // 编辑: one more, sent to the stand-in when the editing is done
            cart.findViewById(R.id.shop_edit_order).performClick();
            idle();
            cart.findViewById(R.id.plus_layout).performClick();
            idle();
            cart.findViewById(R.id.shop_edit_order).performClick();
            waitFor(() -> cartText(server).contains("\"num\":3"));
            assertTrue(cartText(server).contains("尺码:120") && cartText(server).contains("\"num\":1"));
            cart.findViewById(R.id.checkbox_all).performClick();
            cart.findViewById(R.id.settle_img).performClick();
            Activity order = Screens.follow(cart, 0);
            assertEquals("AllianceOrderActivity", order.getClass().getSimpleName());
            waitFor(() -> Screens.text(order).contains("世纪大道100号"));
            assertTrue(Screens.text(order).contains("儿童纯棉睡衣 尺码:120 ¥79.00 x1"));
            assertEquals("591.00", text(order, R.id.tv_practicalPay));
            order.findViewById(R.id.btn_confirm).performClick();
            assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
            ListView payTypes = order.findViewById(R.id.pay_listview);
            payTypes.performItemClick(null, 2, 2);
            order.findViewById(R.id.btn_confirm).performClick();
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(cartText(server).contains("g1p1"));
            assertEquals("0", server.orders.get("DD12160001").get("status").getAsString());

            // 立即购买 once the address is gone (deleted at the stand-in): the order screen asks
            // for an address and nothing is ordered
            post(server, PHONE, "/V1/address/deleteDefault", "&id=1");
            pyjamas.findViewById(R.id.button_layout).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Activity noAddress = follow(pyjamas, 0);
            waitFor(() -> Screens.text(noAddress).contains("儿童纯棉睡衣 尺码:120 ¥79.00 x1"));
            assertEquals(View.VISIBLE, noAddress.findViewById(R.id.tv_no_default_address).getVisibility());
            ((ListView) noAddress.findViewById(R.id.pay_listview)).performItemClick(null, 2, 2);
            tap(noAddress, R.id.btn_confirm);
            assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.orders.size());
        } finally {
            server.stop();
        }
    }

    private static String cartText(StubServer server) {
        try {
            return post(server, PHONE, "/V1/goods/selcart", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
