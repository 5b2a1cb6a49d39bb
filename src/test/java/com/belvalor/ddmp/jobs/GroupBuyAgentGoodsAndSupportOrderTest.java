package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.AllianceGoodsDetailActivity;
import com.belvalor.ddmp.view.activity.PackageDetailActivity;
import com.belvalor.ddmp.view.activity.SpellGroupOtherDetailActivity;
import com.belvalor.ddmp.view.activity.microShop.SupportOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.DateFormatUtil;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's and shops' answers, from the app's start against the stand-in server: a
 * group buy and a single buy of 明前龙井 from the mall's 拼团 (the payment stand-ins never pay, so the
 * test sets the group buy paid); 全部订单 lists both with the times they were made, and the group
 * buy's 邀请好友 opens its group (one member of two, a day left); the goods' agent request shows
 * its prices to a package holder and the package dialog once the package is gone; the support
 * order screen prices its goods under their shop's own name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyAgentGoodsAndSupportOrderTest {
    private static final String PHONE = "13800000001";

    @Test
    public void orderTimesGroupAgentGoodsAndSupportOrder() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            long start = System.currentTimeMillis() / 1000;
            Activity home = signIn(PHONE);
            find((ViewGroup) home.findViewById(R.id.vertical_viewpager), ImageView.class).performClick();
            Activity mall = started(home);
            waitFor(() -> "精选好物".equals(text(mall, R.id.bargain_select_goods_title)));
            Activity group = click(mall, R.id.bargain_team_more);
            ListView groupGoods = group.findViewById(R.id.goods_listview);
            waitFor(() -> groupGoods.getChildCount() > 0);
            groupGoods.performItemClick(groupGoods.getChildAt(0), 0, 0);
            Activity detail = follow(group, 0);
            waitFor(() -> "148.00".equals(text(detail, R.id.original_price_text)));
            String team = buy(server, detail, R.id.team_buy_layout), single = buy(server, detail, R.id.single_buy_layout);
            server.orders.get(team).addProperty("status", "1");

            // 全部订单: each order with the time it was made; the group buy still needs one member
            Activity orders = click(click(home, R.id.mine_button), R.id.ly_fragment_more_order);
            waitFor(() -> text(orders).contains(team) && text(orders).contains(single));
            for (String sn : new String[]{team, single}) {
                long made = server.orders.get(sn).get("addtime").getAsLong();
                assertTrue(made >= start && made <= System.currentTimeMillis() / 1000);
                assertEquals(DateFormatUtil.formatTimestamp("" + made), label(row(orders, sn), R.id.orderdate_text));
            }
            assertEquals("1", label(row(orders, team), R.id.tip_text));
            assertEquals("邀请好友", label(row(orders, team), R.id.cancel_text));

            // its group (/V1/team/info): one member of two, a day left
            row(orders, team).findViewById(R.id.cancel_text).performClick();
            Activity spell = follow(orders, 0);
            assertEquals(SpellGroupOtherDetailActivity.class, spell.getClass());
            waitFor(() -> { layout(spell); return spell.findViewById(R.id.tv_need_count) != null && "1".equals(text(spell, R.id.tv_need_count)); });
            assertEquals("明前龙井 250g", text(spell, R.id.tv_goods_title));
            assertEquals(2, ((GridView) spell.findViewById(R.id.grid_team)).getAdapter().getCount());
            assertTrue(text(spell, R.id.cdv), text(spell, R.id.cdv).startsWith("23:59:"));

            // the goods page's agent request: prices for a package holder, the package dialog without one
            AllianceGoodsDetailActivity.JsBridge page = (AllianceGoodsDetailActivity.JsBridge) shadowOf((WebView) detail.findViewById(R.id.web_view)).getJavascriptInterface("AndroidFunction");
            page.agentgoods("[{\"gopenid\":\"g1\"}]");
            waitFor(() -> dialogText().contains("168.00元"));
            ShadowDialog.getLatestDialog().dismiss();
            server.users.get(PHONE).remove("package");
            page.agentgoods("[{\"gopenid\":\"g1\"}]");
            waitFor(() -> dialogText().contains("查看套餐详情"));
            ShadowDialog.getLatestDialog().findViewById(R.id.package_detail_button).performClick();
            assertEquals(PackageDetailActivity.class.getName(), startedIntent().getComponent().getClassName());

            // the support order screen: its goods priced, under their shop's own name
            Activity support = start(new Intent(RuntimeEnvironment.getApplication(), SupportOrderActivity.class)
                    .putExtra("goods", "[{\"gpopenid\":\"g5p1\",\"num\":\"2\"}]"));
            waitFor(() -> text(support).contains("绿野茶庄"));
            assertTrue(text(support).contains("白茶饼 357g"));
            assertEquals("476.00", text(support, R.id.actual_pay_tv));
        } finally {
            server.stop();
        }
    }

    /** A remark typed for the support order's shop stays in its field when the list is drawn again. */
    @Test
    public void supportOrderRemark() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            signIn(PHONE);
            Activity support = start(new Intent(RuntimeEnvironment.getApplication(), SupportOrderActivity.class)
                    .putExtra("goods", "[{\"gpopenid\":\"g5p1\",\"num\":\"2\"}]"));
            waitFor(() -> text(support).contains("绿野茶庄"));
            type(support, R.id.order_shop_remark, "请下午送货");
            ((BaseAdapter) ((ListView) support.findViewById(R.id.goods_lv)).getAdapter()).notifyDataSetChanged();
            layout(support);
            assertEquals("请下午送货", text(support, R.id.order_shop_remark));
        } finally {
            server.stop();
        }
    }

    /** Buys one from the goods page with the button, to be paid with Alipay (unpaid); returns the order's number. */
    private static String buy(StubServer server, Activity detail, int button) {
        int before = server.orders.size();
        tap(detail, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Activity order = follow(detail, 0);
        waitFor(() -> text(order).contains("世纪大道100号"));
        ((ListView) order.findViewById(R.id.pay_listview)).performItemClick(null, 2, 2);
        tap(order, R.id.btn_confirm);
        waitFor(() -> server.orders.size() > before);
        return server.orders.keySet().toArray(new String[0])[before];
    }
}
