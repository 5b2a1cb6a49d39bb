package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.GiftCenterActivity;
import com.belvalor.ddmp.view.activity.InvestmentActivity;
import com.belvalor.ddmp.view.activity.LightenVIPActivity;
import com.belvalor.ddmp.view.activity.MyPackageOneActivity;
import com.belvalor.ddmp.view.activity.OpenVIPActivity;
import com.belvalor.ddmp.view.activity.PackageDetailActivity;
import com.belvalor.ddmp.view.activity.PackageUpdateActivity;
import com.belvalor.ddmp.view.activity.SuperPackageActivity;
import com.belvalor.ddmp.view.activity.SuperPackageDonationActivity;
import com.belvalor.ddmp.view.activity.VipInterestsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP and packages, from the app's start against the stand-in server: 13800000001 (a
 * VIP with a one-year package and two value packs) reads the VIP interests from "我的", opens VIP
 * and lights it, both paid through the Alipay stand-in, which never pays; lists the packages and
 * activates a value pack; opens the package detail from renewing, picks the three-year agency and
 * the super package (the price adds up) and pays, by Alipay (unpaid) and by SVI balance (too
 * little); buys a super package from the value packs (unpaid); gives a value pack to 13800000002
 * with the SMS code; upgrades (unpaid); and subscribes, first no quantity and 0, then 3 with its
 * computed total.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndPackagesTest {
    private static final String PHONE = "13800000001";

    @Test
    public void vipPackagesDonationAndSubscription() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject user = server.users.get(PHONE);
            Activity mine = signInToMine(PHONE);
            GridView services = mine.findViewById(R.id.service_grid);
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 已开通VIP: the VIP interests
            Activity interests = clickItem(mine, services, "已开通VIP");
            assertEquals(VipInterestsActivity.class, interests.getClass());
            assertTrue(text(interests).contains("VIP权益\n"));

            // 开通VIP: the agreement first, then Alipay, which answers unpaid
            Activity vip = start(new Intent(app, OpenVIPActivity.class));
            tap(vip, R.id.tv_pay);
            assertEquals("请阅读并勾选服务协议", ShadowToast.getTextOfLatestToast());
            tap(vip, R.id.layout_agreement);
            tap(vip, R.id.tv_pay);
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("0", status(user.getAsJsonArray("vip_orders"), 0));
            assertEquals("2027-12-31", user.get("vip_end").getAsString());

            // 点亮会员: the enterprise tab offers applying; the personal one pays, unpaid again
            Activity lighten = start(new Intent(app, LightenVIPActivity.class));
            tap(lighten, R.id.second_tab_layout);
            assertEquals("立即申请企业版", text(lighten, R.id.pay_tv));
            tap(lighten, R.id.first_tab_layout);
            ShadowToast.reset();
            tap(lighten, R.id.pay_tv);
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("0", status(user.getAsJsonArray("vip_orders"), 1));

            // 我的套餐: the package, the first value pack (activated here) and the count
            Activity packages = start(new Intent(app, MyPackageOneActivity.class));
            RecyclerView rows = packages.findViewById(R.id.list_packages);
            waitFor(() -> rows.getAdapter().getItemCount() == 3);
            assertEquals("2027-03-01到期", label(row(rows, 0), R.id.bt_txt));
            assertEquals("2个超值包", label(row(rows, 2), R.id.tv_notice));
            row(rows, 1).findViewById(R.id.tv_active).performClick();
            proceed(ShadowDialog.getLatestDialog());
            waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> " 已激活 ".equals(label(row(rows, 1), R.id.tv_active)));
            assertEquals("2", pack(user, "VP1").get("state").getAsString());

            // 续费: the detail, the three-year agency and the super package; Alipay, then SVI balance
            row(rows, 0).findViewById(R.id.layout_renew).performClick();
            Activity detail = follow(packages, 0);
            assertEquals(PackageDetailActivity.class, detail.getClass());
            waitFor(() -> "¥1980.00".equals(text(detail, R.id.price_view)));
            GridView agencies = detail.findViewById(R.id.agency_grid);
            agencies.performItemClick(null, 1, 1);
            assertEquals("¥4980.00", text(detail, R.id.price_view));
            ((GridView) detail.findViewById(R.id.package_grid)).performItemClick(null, 0, 0);
            assertEquals("¥5079.00", text(detail, R.id.price_view));
            ShadowToast.reset();
            tap(detail, R.id.buy_button);
            payWith(ShadowDialog.getLatestDialog(), "支付宝支付");
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            JsonArray orders = user.getAsJsonArray("package_orders");
            assertEquals("5079.00", orders.get(0).getAsJsonObject().get("money").getAsString());
            assertEquals("0", status(orders, 0));
            tap(detail, R.id.buy_button);
            payWith(ShadowDialog.getLatestDialog(), "SVI余额支付");
            assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("余额不足，请先充值"));
            assertEquals("一年", user.getAsJsonObject("package").get("type").getAsString());
            detail.finish();

            // 超值包 and 获取超值包: the super package, paid by Alipay, stays unpaid
            row(rows, 2).findViewById(R.id.bt_view_all).performClick();
            Activity gifts = follow(packages, 0);
            assertEquals(GiftCenterActivity.class, gifts.getClass());
            waitFor(() -> "2".equals(text(gifts, R.id.su_pac_num)));
            Activity superPackage = click(gifts, R.id.tv_right);
            assertEquals(SuperPackageActivity.class, superPackage.getClass());
            waitFor(() -> "¥ 99.00".equals(text(superPackage, R.id.price_textview)));
            ShadowToast.reset();
            tap(superPackage, R.id.confirm_btn);
            payWith(ShadowDialog.getLatestDialog(), "支付宝支付");
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("SVI超级套餐", orders.get(1).getAsJsonObject().get("what").getAsString());
            assertEquals("0", status(orders, 1));
            assertEquals(2, user.getAsJsonArray("value_packs").size());
            superPackage.finish();

            // 转赠: to 13800000002, the unactivated pack chosen on the gift list, with the SMS code
            Activity donation = click(gifts, R.id.donation);
            assertEquals(SuperPackageDonationActivity.class, donation.getClass());
            type(donation, R.id.mobile_editText, "13800000002");
            waitFor(() -> "李娜".equals(text(donation, R.id.donor_name)));
            Activity choose = click(donation, R.id.select_button);
            ListView list = choose.findViewById(R.id.listview);
            waitFor(() -> list.getAdapter().getCount() == 2);
            list.performItemClick(null, 1, 1);
            tap(choose, R.id.tv_right);
            assertTrue(choose.isFinishing());
            shadowOf(donation).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
            assertEquals("1", text(donation, R.id.selected_count));
            tap(donation, R.id.send_code);
            waitFor(() -> server.sms.containsKey(PHONE));
            type(donation, R.id.code_editText, server.sms.get(PHONE));
            tap(donation, R.id.donate);
            press(ShadowDialog.getLatestDialog(), "确定"); // LoadingView: its left button goes on (onCancel)
            waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("您已成功转赠1个套餐给13800000002（李娜）。"));
            assertEquals("3", pack(user, "VP2").get("state").getAsString());
            assertEquals(1, server.users.get("13800000002").getAsJsonArray("value_packs").size());

            // 套餐升级: to three years, by Alipay, unpaid
            Activity upgrade = start(new Intent(app, PackageUpdateActivity.class));
            ListView upgrades = upgrade.findViewById(R.id.listView);
            waitFor(() -> upgrades.getAdapter().getCount() == 1);
            upgrades.performItemClick(null, 0, 0);
            ShadowToast.reset();
            payWith(ShadowDialog.getLatestDialog(), "支付宝支付");
            waitFor(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("3000.00", orders.get(2).getAsJsonObject().get("money").getAsString());
            assertEquals("0", status(orders, 2));
            assertEquals("一年", user.getAsJsonObject("package").get("type").getAsString());

            // 认购: none (the screen asks for one), 0 (the stand-in refuses it), then 3 at 1.5 with the first bonus
            Activity invest = start(new Intent(app, InvestmentActivity.class));
            waitFor(() -> "100000".equals(text(invest, R.id.investment_amount_tv)));
            tap(invest, R.id.confirm_btn);
            assertEquals("请输入认购数量", ShadowToast.getTextOfLatestToast());
            type(invest, R.id.investment_money_et, "0");
            assertEquals("0.00", text(invest, R.id.total_money_tv));
            tap(invest, R.id.confirm_btn);
            proceed(ShadowDialog.getLatestDialog());
            waitFor(() -> "认购数量须大于0".equals(ShadowToast.getTextOfLatestToast()));
            type(invest, R.id.investment_money_et, "3");
            assertEquals("4.50", text(invest, R.id.total_money_tv));
            tap(invest, R.id.confirm_btn);
            assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("赠送100个，认购数量(3+100)个，共计154.50元"));
            proceed(ShadowDialog.getLatestDialog());
            waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("(3+100)个认购成功，共计154.50元"));
            assertEquals("154.50", user.getAsJsonArray("investments").get(0).getAsJsonObject().get("money").getAsString());
        } finally {
            server.stop();
        }
    }

    /** 下载 on the 认购 screen when its info hasn't come (the server is gone): nothing opens, no crash. */
    @Test
    public void downloadWithoutTheInfoDoesNothing() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            signIn(PHONE);
        } finally {
            server.stop();
        }
        Application app = RuntimeEnvironment.getApplication();
        Activity invest = start(new Intent(app, InvestmentActivity.class));
        shadowOf(app).clearNextStartedActivities();
        tap(invest, R.id.download_btn);
        assertTrue(!invest.isFinishing() && shadowOf(app).getNextStartedActivity() == null);
    }

    /** The row at the position of the list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(JsonArray orders, int index) {
        return orders.get(index).getAsJsonObject().get("status").getAsString();
    }

    private static JsonObject pack(JsonObject user, String id) {
        for (JsonElement pack : user.getAsJsonArray("value_packs"))
            if (id.equals(pack.getAsJsonObject().get("id").getAsString()))
                return pack.getAsJsonObject();
        throw new AssertionError(id);
    }

    /** The texts that the dialog shows, one a line. */
    private static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        for (TextView view : texts(dialog.getWindow().getDecorView()))
            out.append(view.getText()).append('\n');
        return out.toString();
    }

    private static java.util.List<TextView> texts(View view) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** Taps the left button of a ConfirmDialog4 (btn_cancel), which its callers here answer by going on (onCancel). */
    private static void proceed(Dialog dialog) {
        dialog.findViewById(R.id.btn_cancel).performClick();
    }

    /** Taps the dialog's button that shows the label. */
    private static void press(Dialog dialog, String label) {
        for (TextView view : texts(dialog.getWindow().getDecorView()))
            if (label.contentEquals(view.getText()) && view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
        throw new AssertionError(label + " in " + dialogText(dialog));
    }

    /** Taps the pay type of the name in the pay type sheet. */
    private static void payWith(Dialog sheet, String name) {
        RecyclerView types = find((ViewGroup) sheet.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> types.getChildCount() > 0);
        for (int i = 0; i < types.getChildCount(); i++)
            if (name.contentEquals(((TextView) types.getChildAt(i).findViewById(R.id.tv_item_name)).getText())) {
                types.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError(name);
    }
}
