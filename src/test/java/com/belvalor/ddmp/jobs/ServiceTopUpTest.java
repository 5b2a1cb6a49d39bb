/*
 * Walks a level-3 account through its quota, records, top-up and servicer screens under
 * Robolectric, with the app talking to a StubServer. The test edits the server's user JsonObjects
 * before signing in and later checks those same objects, for example the recharge_orders array, to
 * see what the screens sent. The Screens helpers open each screen, type, tap and poll with waitFor
 * until asynchronous answers show. The host property must be set before the first screen starts,
 * and the server is stopped whatever the outcome.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.dialog.product.linesTopUp.SelectPayMethodDialog;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.CreditRecordActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.HasDevelopedUserActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.LinesTopUpActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.PrepaidRecordsActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.QuotaManagementActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.ServicerRuleActivity;
import com.belvalor.ddmp.view.activity.mine.serviceTopUp.ServicerRuleActivity2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ConditionDialog;
import unnamed.TopUpDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service top-up, from the app's start against the stand-in server: 13800000001, a
 * servicer (level 3, made so in the stand-in's state), opens 名片管理 from "我的": the quota (8000
 * topped up, 980 used), the top-up records and the card use records; tops up 0 (refused by the
 * screen), then 3000 by Alipay, whose stand-in leaves it unpaid; the servicer rule page's first
 * top-up (a region, then 9800, unpaid too); the servicer tabs' application and the developed user
 * (13800000002, whose inviter the user is).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTopUpTest {
    private static final String PHONE = "13800000001";

    @Test
    public void quotaRecordsTopUpAndServicerPages() throws Exception {
        StubServer server = StubServer.start(0);
        // The app reads ddmp.host for its requests, so this property must be set before
        // signInToMine starts any screen.
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The user object is live server state, not a copy taken by the test, so changing it
            // here changes what the server answers after sign-in.
            JsonObject user = server.users.get(PHONE);
            user.addProperty("level_id", "3");
            user.addProperty("level_name", "服务商");
            // Giving 13800000002 pid 1001 makes the developed-user page count one direct user at
            // the end.
            server.users.get("13800000002").addProperty("pid", "1001");
            Activity mine = signInToMine(PHONE);
            GridView services = mine.findViewById(R.id.service_grid);
            // The service grid fills asynchronously, so clickItem could find no 名片管理 entry before
            // the adapter has items.
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 名片管理: the quota
            Activity quota = clickItem(mine, services, "名片管理");
            assertEquals(QuotaManagementActivity.class, quota.getClass());
            waitFor(() -> "8000".equals(text(quota, R.id.historical_combination_tv)));
            // The remaining amount is derived by the screen as 8000 topped up minus 980 used,
            // which gives 7020.
            assertEquals("7020", text(quota, R.id.the_remaining_amount_tv));

            // 充值记录 and 名片消耗记录
            Activity prepaid = click(quota, R.id.head_text_right);
            assertEquals(PrepaidRecordsActivity.class, prepaid.getClass());
            // Once one amount has loaded, the list is on screen, so the 3000 check below needs no
            // wait of its own.
            waitFor(() -> Screens.text(prepaid).contains("5000"));
            assertTrue(Screens.text(prepaid).contains("3000"));
            Activity credit = click(quota, R.id.credit_record_ll);
            assertEquals(CreditRecordActivity.class, credit.getClass());
            waitFor(() -> Screens.text(credit).contains("为下级开通名片\n2026-11-25 09:05\n980\n名片消耗"));

            // 额度充值: 0, then 3000 by Alipay (unpaid)
            Activity topUp = click(quota, R.id.lines_top_up_tv);
            assertEquals(LinesTopUpActivity.class, topUp.getClass());
            waitFor(() -> text(topUp, R.id.hint_tv).contains("1000元的整数倍"));
            type(topUp, R.id.money_et, "0");
            tap(topUp, R.id.confirm_btn);
            // A value of 0 stops at the screen's minimum check, with a toast and no pay dialog, so
            // only one order is created later.
            assertEquals("充值金额最少为1000", ShadowToast.getTextOfLatestToast());
            type(topUp, R.id.money_et, "3000");
            tap(topUp, R.id.confirm_btn);
            Dialog pay = ShadowDialog.getLatestDialog();
            assertTrue(pay instanceof SelectPayMethodDialog);
            assertEquals("3000元", ((SelectPayMethodDialog) pay).monet_tv.getText().toString());
            press(pay.findViewById(R.id.pay_confirm_tv));
            // Confirming cancels the payment, yet the order already exists on the server with
            // status 0, which the records screen then shows as 未支付.
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            // This live array is reused below, where a size of 2 signals that the rule page's
            // order has arrived.
            JsonArray orders = user.getAsJsonArray("recharge_orders");
            assertEquals(1, orders.size());
            assertEquals("3000", orders.get(0).getAsJsonObject().get("money").getAsString());
            assertEquals("24", orders.get(0).getAsJsonObject().get("ptid").getAsString());
            assertEquals("0", orders.get(0).getAsJsonObject().get("status").getAsString());
            Activity records = Screens.start(new Intent(app, PrepaidRecordsActivity.class));
            waitFor(() -> Screens.text(records).contains("未支付"));

            // 服务商 (the rule page): the first top-up in a region, unpaid
            Activity rule2 = Screens.start(new Intent(app, ServicerRuleActivity2.class));
            // The dialog is read from a private field by reflection, because it is created only
            // after the top-up rule loads.
            Field payDialog = ServicerRuleActivity2.class.getDeclaredField("payMethodDialog");
            payDialog.setAccessible(true);
            waitFor(() -> get(payDialog, rule2) != null); // the top-up rule has come
            // The dialog is captured before the tap, so the test can then wait for that exact
            // instance to show.
            Dialog firstPay = (Dialog) get(payDialog, rule2);
            tap(rule2, R.id.recharge_tv);
            Dialog region = ShadowDialog.getLatestDialog();
            // press idles the main looper first, so the region dialog has finished its pending
            // setup before its confirm button is clicked.
            press(region.findViewById(R.id.sure_tv));
            waitFor(firstPay::isShowing);
            assertEquals("9800元", ((SelectPayMethodDialog) firstPay).monet_tv.getText().toString());
            press(firstPay.findViewById(R.id.pay_confirm_tv));
            waitFor(() -> orders.size() == 2);
            // The region chosen by default is sent as the comma-joined value 1,1,1.
            assertEquals("1,1,1", orders.get(1).getAsJsonObject().get("area").getAsString());

            // 服务商 (the tabs): applying, then the developed users
            Activity rule = Screens.start(new Intent(app, ServicerRuleActivity.class));
            waitFor(() -> "服务商".equals(text(rule, R.id.hbdrs_tv)));
            tap(rule, R.id.hbdrs_ll);
            tap(rule, R.id.login_tv);
            Dialog condition = ShadowDialog.getLatestDialog();
            assertTrue(condition instanceof ConditionDialog);
            // The confirm view is found by its raw resource id value.
            press(condition.findViewById(2131296845));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof TopUpDialog);
            // The apply request has reached the server once the TopUpDialog shows, so the flag can
            // be checked without a further wait.
            assertEquals("1", user.get("servicer_apply").getAsString());
            Activity developed = click(rule, R.id.check_tv);
            assertEquals(HasDevelopedUserActivity.class, developed.getClass());
            waitFor(() -> "直接发展用户：1人".equals(text(developed, R.id.direct_hint_tv)));
            assertEquals("间接发展用户：0人", text(developed, R.id.indirect_hint_tv));
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            server.stop();
        }
    }

    /** A tap on a dialog's view, after what ran before has settled. */
    private static void press(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Wraps IllegalAccessException in an unchecked exception, so the waitFor condition and the
     * cast below can call it without a try block.
     */
    private static Object get(Field field, Object of) {
        try {
            return field.get(of);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
