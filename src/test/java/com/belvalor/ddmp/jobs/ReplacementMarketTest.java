package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.plantTrees.DDCToDDBActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalAssetsActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalProtectionActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.OrderManagementActitivy;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.OrderManagementDetailsActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.PostSuccessActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.PostWantActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.ReplacementMarketActivity;
import com.belvalor.ddmp.view.activity.plantTrees.replacementMarket.TransactionRecordsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.FileUtils;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement market, from the app's start against the stand-in server: 13800000001
 * opens the market from the tree page, posts a want with no amount (refused), then two wants (DDB
 * and USDT), sees them in the market and in order management's publish tab, and takes the want
 * that 13800000002 posted (its own can't be taken); 13800000002 reports paying it; 13800000001
 * confirms the payment, which makes the trade done, and sees it in the transaction records.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementMarketTest {
    private static final String SELLER = "13800000001";
    private static final String POSTER = "13800000002";

    @Test
    public void postTakePayConfirmAndRecords() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject seller = server.users.get(SELLER);
            JsonObject poster = server.users.get(POSTER);
            Activity home = signIn(SELLER);
            Activity market = market(trees(home));
            RecyclerView list = market.findViewById(R.id.list_lv);
            waitFor(() -> list.getAdapter().getItemCount() == 2); // 李娜's want and the load-more row

            // 求购: no amount first, refused on the screen
            Activity want = click(market, R.id.head_text_right);
            assertEquals(PostWantActivity.class, want.getClass());
            waitFor(() -> "DDB".equals(text(want, R.id.unit_price_type)));
            tap(want, R.id.post_want);
            assertEquals("请输入需求数量", ShadowToast.getTextOfLatestToast());
            type(want, R.id.want_quantity, "100");
            type(want, R.id.unit_price, "0.25");
            assertEquals("25.00000000", text(want, R.id.total_price));
            post(market, want);

            // a second want paid in USDT, picked from the pay type list
            Activity usdt = click(market, R.id.head_text_right);
            waitFor(() -> "DDB".equals(text(usdt, R.id.unit_price_type)));
            tap(usdt, R.id.unit_price_type);
            ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
            types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
            assertEquals("USDT", text(usdt, R.id.unit_price_type));
            assertEquals("单价范围：0.030000 ~ 0.150000", text(usdt, R.id.unit_price_round_tv));
            type(usdt, R.id.want_quantity, "50");
            type(usdt, R.id.unit_price, "0.05");
            assertEquals("2.500000", text(usdt, R.id.total_price));
            post(market, usdt);
            waitFor(() -> list.getAdapter().getItemCount() == 4);
            layout(market);
            assertTrue(text(market), text(market).contains("50.00000000\n0.050000 USDT\n2.500000 USDT"));
            assertTrue(text(market), text(market).contains("100.00000000\n0.25000000 DDB\n25.00000000 DDB"));

            // 置换: its own want can't be taken; 李娜's
            // 20 DDC freeze 20.4 DDC with the fee
            row(list, 0).findViewById(R.id.receiver_tv).performClick();
            assertTrue(dialogText(), dialogText().contains("自己无法置换自己的订单"));
            ShadowDialog.getLatestDialog().dismiss();
            row(list, 2).findViewById(R.id.receiver_tv).performClick();
            assertTrue(dialogText(), dialogText().contains("冻结您 20.40000000 DDC（含手续费 0.40000000 DDC）"));
            confirm();
            waitFor(() -> dialogText().contains("置换成功"));
            waitFor(() -> "已置换".equals(((TextView) row(list, 2).findViewById(R.id.receiver_tv)).getText().toString()));
            assertEquals("479.60000000", seller.get("ddc_usable").getAsString());
            assertEquals("20.40000000", seller.get("ddc_freeze").getAsString());

            // 订单管理: the two wants under 我的发布, the taken one under 我的接单
            Activity orders = click(market, R.id.order_management);
            assertEquals(OrderManagementActitivy.class, orders.getClass());
            waitFor(() -> text(orders).contains("50.00000000 DDC") && text(orders).contains("100.00000000 DDC"));
            assertTrue(text(orders), text(orders).contains("未有人置换"));
            tap(orders, R.id.order_tv);
            waitFor(() -> text(orders).contains("待对方打款"));
            assertTrue(text(orders), text(orders).contains("20.00000000 DDC"));

            // 13800000002 pays its taken want (我已付款)
            signOut(home);
            String sellerPhone = onPhone(""); // 李娜 signs in on her own phone
            Activity login = click(follow(launch(), 3500), R.id.login_user);
            type(login, R.id.phone, POSTER);
            type(login, R.id.password, "abc123"); // 李娜's password is not the one of signIn
            tap(login, R.id.login);
            Activity posterHome = started(login);
            Activity posterOrders = click(market(trees(posterHome)), R.id.order_management);
            waitFor(() -> text(posterOrders).contains("已置换待支付"));
            Activity paying = openFirstOrder(posterOrders, R.id.recycler_view);
            waitFor(() -> "我已付款".equals(text(paying, R.id.pay_status_tv)));
            tap(paying, R.id.pay_status_tv);
            confirm();
            waitFor(() -> text(paying).contains("已支付待对方确认"));

            // 13800000001 confirms receiving the payment: the trade is done
            signOut(posterHome);
            onPhone(sellerPhone);
            Activity sellerTrees = trees(signIn(SELLER));
            Activity sellerOrders = click(market(sellerTrees), R.id.order_management);
            tap(sellerOrders, R.id.order_tv);
            waitFor(() -> text(sellerOrders).contains("对方已支付待确认"));
            Activity confirming = openFirstOrder(sellerOrders, R.id.rvOrderManagement);
            waitFor(() -> "确认收款".equals(text(confirming, R.id.pay_status_tv)));
            tap(confirming, R.id.pay_status_tv);
            assertTrue(dialogText(), dialogText().contains("合计：20.40000000 DDC"));
            confirm();
            waitFor(() -> text(confirming).contains("交易成功"));
            assertEquals("0.00000000", seller.get("ddc_freeze").getAsString());
            assertEquals("20.00000000", poster.get("ddc_usable").getAsString());

            // 交易记录, from DDC置换DDB of the assets
            ((EnvironmentalProtectionActivity.JsBridge) shadowOf((WebView) sellerTrees.findViewById(R.id.webview_pv))
                    .getJavascriptInterface("AndroidFunction")).goAssetAction(SELLER);
            Activity assets = follow(sellerTrees, 0);
            assertEquals(EnvironmentalAssetsActivity.class, assets.getClass());
            Activity exchange = click(assets, R.id.ddc_to_ddb_tv);
            assertEquals(DDCToDDBActivity.class, exchange.getClass());
            Activity records = click(exchange, R.id.replacement_records_tv);
            assertEquals(TransactionRecordsActivity.class, records.getClass());
            waitFor(() -> text(records).contains("置换市场卖出DDC"));
            assertTrue(text(records), text(records).contains("-20.40000000"));
            JsonArray bought = poster.getAsJsonArray("ddc_water");
            assertEquals("置换市场买入DDC", bought.get(bought.size() - 1).getAsJsonObject().get("desc").getAsString());
        } finally {
            server.stop();
        }
    }

    /**
     * Cancelling a want from order management's publish tab: of two wants posted, the one
     * cancelled leaves the tab and the market.
     */
    @Test
    public void cancelAWant() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity market = market(trees(signIn(SELLER)));
            for (String amount : new String[]{"30", "40"}) {
                Activity want = click(market, R.id.head_text_right);
                waitFor(() -> "DDB".equals(text(want, R.id.unit_price_type)));
                type(want, R.id.want_quantity, amount);
                type(want, R.id.unit_price, "0.2");
                post(market, want);
            }
            Activity orders = click(market, R.id.order_management);
            waitFor(() -> text(orders).contains("40.00000000 DDC") && text(orders).contains("30.00000000 DDC"));
            layout(orders);
            row(orders.findViewById(R.id.recycler_view), 1).findViewById(R.id.cancel_tv).performClick();
            assertTrue(dialogText(), dialogText().contains("是否确认取消订单？"));
            confirm();
            waitFor(() -> !text(orders).contains("30.00000000 DDC"));
            assertTrue(text(orders), text(orders).contains("40.00000000 DDC"));
            shadowOf(market).receiveResult(orders.getIntent(), shadowOf(orders).getResultCode(), null);
            RecyclerView list = market.findViewById(R.id.list_lv);
            waitFor(() -> list.getAdapter().getItemCount() == 3); // 40 DDC, 李娜's want and the load-more row
            layout(market);
            assertTrue(text(market), !text(market).contains("30.00000000"));
        } finally {
            server.stop();
        }
    }

    /** 我的, 设置 and 退出登录, so that the next start shows the login screens. */
    private static void signOut(Activity home) {
        Activity settings = click(click(home, R.id.mine_button), R.id.iv_fragment_setting);
        tap(settings, R.id.quit_login);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_or_Btn_confirm).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Switches to another phone, the one whose saved device key (which the login sends and the
     * stand-in binds each account to) is the given one, "" for a phone that has none; returns the
     * key of the phone left.
     */
    private static String onPhone(String deviceKey) {
        String left = AppUtils.getDeviceId();
        new File(AppUtils.getAppDir(), AppConstants.chatFileName).delete();
        if (!deviceKey.isEmpty())
            FileUtils.writeTextFile(deviceKey, AppUtils.getAppDir(), AppConstants.chatFileName);
        return left;
    }

    /** The tree page's 置换市场 button, which calls the app's hbExchangeMarket. */
    private static Activity market(Activity trees) {
        ((EnvironmentalProtectionActivity.JsBridge) shadowOf((WebView) trees.findViewById(R.id.webview_pv))
                .getJavascriptInterface("AndroidFunction")).hbExchangeMarket("");
        Activity market = follow(trees, 0);
        assertEquals(ReplacementMarketActivity.class, market.getClass());
        return market;
    }

    /** 发布, its confirmation, and 确定 on the success screen, whose result goes back to the market. */
    private static void post(Activity market, Activity want) {
        tap(want, R.id.post_want);
        confirm();
        Activity success = started(want);
        assertEquals(PostSuccessActivity.class, success.getClass());
        tap(success, R.id.btnOk);
        shadowOf(want).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), null);
        assertTrue(want.isFinishing());
        shadowOf(market).receiveResult(want.getIntent(), shadowOf(want).getResultCode(), null);
    }

    /** Taps the confirming button of the dialog on top, once what ran before has settled. */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
    }

    private static Activity openFirstOrder(Activity orders, int listId) {
        layout(orders);
        RecyclerView list = orders.findViewById(listId);
        row(list, 0).performClick();
        Activity details = follow(orders, 0);
        assertEquals(OrderManagementDetailsActivity.class, details.getClass());
        return details;
    }

    private static View row(RecyclerView list, int position) {
        layout((Activity) list.getContext());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 750, 4000);
    }
}
