package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.fragment.OrderFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's orders, from the app's start against the stand-in server. Four orders of the
 * signed-in user (created as the mall's order screen does); the payment stand-ins never pay, so the
 * test sets one paid and two sent by the seller in the stand-in's state. Under 我的 → 全部订单: the
 * unpaid one opened and cancelled; the paid one reminded, then refunded (no reason first) and its
 * after-sale followed; a sent one's logistics followed and a return asked; the other received and
 * commented (empty first); then the after-sale tab lists the two after-sales.
 */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {
    private static final String PHONE = "13800000001";

    @Test
    public void ordersAndAfterSales() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity mine = signInToMine(PHONE);
            String unpaid = order(server), paid = order(server), sent = order(server), returned = order(server);
            server.orders.get(paid).addProperty("status", "1");
            for (String sn : new String[]{sent, returned}) {
                JsonObject order = server.orders.get(sn);
                order.addProperty("status", "2");
                order.addProperty("status_send", "1");
                order.addProperty("logistics_name", "顺丰速运");
                order.addProperty("logistics_no", "SF" + sn);
            }

            // 全部订单: each order with the button of its state
            Activity orders = click(mine, R.id.ly_fragment_more_order);
            assertEquals("OrderManagerActivity", orders.getClass().getSimpleName());
            waitFor(() -> text(orders).contains(unpaid) && text(orders).contains(returned));
            assertEquals("继续支付", label(row(orders, unpaid), R.id.cancel_text));
            assertEquals("提醒发货", label(row(orders, paid), R.id.cancel_text));

            // the unpaid order opened and cancelled (the dialog's 确定): status 5
            Activity detail = open(orders, unpaid);
            waitFor(() -> text(detail).contains("待付款"));
            tap(detail, R.id.rl_bottom_cancel);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            waitFor(detail::isFinishing);
            assertEquals("5", status(server, unpaid));

            // 提醒发货 on the paid one
            row(orders, paid).findViewById(R.id.cancel_text).performClick();
            waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, server.orders.get(paid).get("reminded").getAsInt());

            // 申请退款: refused by the screen without a reason, then asked for the whole sum
            Activity paidDetail = open(orders, paid);
            waitFor(() -> text(paidDetail).contains("待发货"));
            assertTrue(text(paidDetail).contains("申请退款\n提醒发货"));
            Activity refund = click(paidDetail, R.id.tv_apply_for_refund);
            assertEquals("ApplyForAfterSalesActivity", refund.getClass().getSimpleName());
            tap(refund, R.id.bt_apply);
            assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
            choose(refund, R.id.tv_reason, "不想要了");
            tap(refund, R.id.bt_apply);
            waitFor(refund::isFinishing);
            JsonObject asked = server.orders.get(paid);
            assertEquals("4", status(server, paid));
            assertEquals("11", asked.get("status_return").getAsString());
            assertEquals(asked.get("order_money").getAsString(), asked.get("return_money").getAsString());

            // the after-sale followed from the list's order: 退款申请中, its sum and reason
            Activity again = click(mine, R.id.ly_fragment_more_order);
            waitFor(() -> text(again).contains("退款申请中"));
            Activity afterSaleOrder = open(again, paid);
            waitFor(() -> text(afterSaleOrder).contains("退款申请中"));
            Activity afterSale = click(afterSaleOrder, R.id.tv_after_sales_detail);
            assertEquals("AfterTheDetailsActivity", afterSale.getClass().getSimpleName());
            waitFor(() -> text(afterSale).contains("不想要了"));
            assertTrue(text(afterSale).contains("¥" + asked.get("return_money").getAsString()));
            assertEquals(View.VISIBLE, afterSale.findViewById(R.id.applyLayout).getVisibility());

            // a sent order: its logistics, then a return of the goods (退货退款)
            Activity sentDetail = open(again, returned);
            waitFor(() -> text(sentDetail).contains("待收货"));
            assertTrue(text(sentDetail).contains("SF" + returned));
            assertTrue(text(sentDetail).contains("申请售后\n确认收货"));
            Activity logistics = click(sentDetail, R.id.rl_logistics_info);
            waitFor(() -> text(logistics).contains("【顺丰速运】商家已发货"));
            Activity back = click(sentDetail, R.id.tv_after_sales);
            choose(back, R.id.tv_type, "退货退款");
            assertEquals("已收到货", text(back, R.id.tv_goods_status));
            choose(back, R.id.tv_reason, "商品破损");
            tap(back, R.id.bt_apply);
            waitFor(back::isFinishing);
            assertEquals("21", server.orders.get(returned).get("status_return").getAsString());
            assertEquals("2", server.orders.get(returned).get("return_type").getAsString());

            // the other sent one received from the list: 确认已收到商品吗？ (btn_cancel goes ahead, onCancel)
            row(again, sent).findViewById(R.id.cancel_text).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
            waitFor(() -> "3".equals(status(server, sent)) && "评价".equals(label(row(again, sent), R.id.cancel_text)));

            // its comment (评价): refused while empty, saved with text
            row(again, sent).findViewById(R.id.cancel_text).performClick();
            Activity comment = follow(again, 0);
            assertEquals("CommentActivity", comment.getClass().getSimpleName());
            ListView goods = comment.findViewById(R.id.order_refer_list_view);
            waitFor(() -> goods.getChildCount() > 0);
            tap(comment, R.id.comment_button);
            waitFor(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(server.orders.get(sent).has("comments"));
            type(comment, R.id.et_review_content, "茶叶很香，包装完好");
            tap(comment, R.id.comment_button);
            waitFor(comment::isFinishing);
            assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
            assertEquals("茶叶很香，包装完好", server.orders.get(sent).getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());

            // by state: the after-sale tab (status 4) lists the refunded and the returned order only
            Activity byState = click(mine, R.id.ly_fragment_more_order);
            TabLayout tabs = byState.findViewById(R.id.order_tl);
            tabs.getTabAt(4).select();
            waitFor(() -> tab(byState, "4") != null && find(tab(byState, "4"), paid) != null && find(tab(byState, "4"), returned) != null);
            assertNull(find(tab(byState, "4"), sent));
            assertNull(find(tab(byState, "4"), unpaid));
        } finally {
            server.stop();
        }
    }

    /** The view of the order list's tab of the status, once it is there. */
    private static View tab(Activity list, String status) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f instanceof OrderFragment && status.equals(f.getArguments().getString("status")))
                return f.getView();
        return null;
    }

    /** Opens the order's details from its row (the row's first button). */
    private static Activity open(Activity list, String sn) {
        row(list, sn).findViewById(R.id.complete_text).performClick();
        Activity detail = follow(list, 0);
        assertEquals("OrderMangeConfirmActivity", detail.getClass().getSimpleName());
        return detail;
    }

    /** Taps the field and picks the option of the list that drops from it. */
    private static void choose(Activity activity, int field, String option) {
        tap(activity, field);
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View item = options.getAdapter().getView(i, null, options);
            if (find(item, option) != null) {
                options.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError(option);
    }

    private static String status(StubServer server, String sn) {
        return server.orders.get(sn).get("status").getAsString();
    }

    /** An unpaid order of the signed-in user, as the order screen sends it; returns its number. */
    private static String order(StubServer server) throws Exception {
        String answer = post(server, PHONE, "/V1/orderGoods/add", "&name=%E5%BC%A0%E4%BC%9F&mobile=" + PHONE
                + "&address=1&paytype=24&goods=" + URLEncoder.encode("[{\"gpopenid\":\"g1p1\",\"num\":\"2\"}]", "UTF-8"));
        return new Gson().fromJson(answer, JsonObject.class).getAsJsonObject("data").get("sn").getAsString();
    }
}
