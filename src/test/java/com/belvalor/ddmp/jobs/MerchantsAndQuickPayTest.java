/*
 * Walks an agent's merchant and payment flows under Robolectric against a StubServer, editing the
 * user's record in the server's users map before sign-in so the account is level 3, has 800 points
 * and has a trade password. The single test opens a merchant for a second phone, first by a card
 * payment that leaves its order unpaid and then with points, and checks both the screens and the
 * server's maps (sms, users, merchant_orders, o2o_orders). It then finds the new merchant by
 * search, reads the rates, and in the barter mall hands the scanner a built camera frame holding a
 * QR code of the merchant's phone, which it pays in DDB. The steps share activities, the user
 * object and queued intents, so they must run in this order.
 */
package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.view.activity.ConfirmOpenMerchantActivity;
import com.belvalor.ddmp.view.activity.ConfirmQuickActivity;
import com.belvalor.ddmp.view.activity.MyMerchantsActivity;
import com.belvalor.ddmp.view.activity.MyMerchantsSearchActivity;
import com.belvalor.ddmp.view.activity.MyOpenMerchantActivity;
import com.belvalor.ddmp.view.activity.RateActivity;
import com.belvalor.ddmp.view.activity.ScanSuccessPaymentActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;
import unnamed.CameraManager;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchants and quick pay, from the app's start against the stand-in server: an agent
 * (level 3) opens a merchant for a new phone (a wrong SMS code first), tries the level's quick pay
 * (the billing stand-in leaves the order unpaid), then pays the level with points; finds the new
 * merchant in the list and by search; reads the rates; and in the barter mall scans a payment
 * code made for the merchant's phone and pays it (a zero amount first) with DDB.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantsAndQuickPayTest {
    private static final String PHONE = "13800000001";
    /**
     * The phone that gets a merchant; the server has no user for it until the points payment, as
     * the unpaid step checks.
     */
    private static final String MERCHANT = "13900000022";
    /**
     * Differs from the other two phones, so the SMS code sent for the card can be told apart in
     * server.sms.
     */
    private static final String CARD_MOBILE = "13700000007";

    @Test
    public void openMerchantQuickPayRatesAndScanToPay() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject user = server.users.get(PHONE);
            // an agent's account: level 3 may open merchants; points and a trade password to pay with
            user.addProperty("level_id", "3");
            user.addProperty("jf", "800");
            user.addProperty("trans_password", "246810");
            Activity home = signIn(PHONE);
            Activity mine = click(home, R.id.mine_button);
            GridView services = mine.findViewById(R.id.service_grid);
            // The services come in after the screen opens; clickItem needs them listed.
            waitFor(() -> services.getAdapter().getCount() > 0);

            // 我的团队 -> 我的代理商: no merchants yet
            Activity team = clickItem(mine, services, "我的团队");
            Activity merchants = click(team, R.id.level_2);
            assertEquals(MyMerchantsActivity.class, merchants.getClass());
            waitFor(() -> "金牌商家".equals(text(merchants, R.id.tv_second_name)));
            tap(merchants, R.id.iv_hint);
            assertEquals("0", text(merchants, R.id.tv_total));
            waitFor(() -> merchants.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

            // 开店: the new merchant's phone and its SMS code (a wrong one first)
            tap(merchants, R.id.iv_title_btn_open);
            // peek keeps the intent queued for follow, while this reference is kept to hand a
            // result back to the list later.
            Intent openIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Activity open = follow(merchants, 0);
            assertEquals(MyOpenMerchantActivity.class, open.getClass());
            type(open, R.id.phone_input, MERCHANT);
            tap(open, R.id.btn_send_code);
            waitFor(() -> server.sms.containsKey(MERCHANT));
            String code = server.sms.get(MERCHANT);
            // Picks a code that is sure to be wrong: 000000, or 111111 if the real code happens to
            // be 000000.
            type(open, R.id.code_input, code.equals("000000") ? "111111" : "000000");
            tap(open, R.id.btn_submit);
            waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            type(open, R.id.code_input, code);
            tap(open, R.id.btn_submit);
            Activity confirm = started(open);
            assertEquals(ConfirmOpenMerchantActivity.class, confirm.getClass());

            // 银牌商家, paid by quick pay: the order is made, the card payment stays unpaid
            tap(confirm, R.id.layout_level);
            // Confirming the level dialog as it stands yields 银牌商家, priced at 500 points or 980
            // yuan, as the next three checks read.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            assertEquals("银牌商家", text(confirm, R.id.tv_level));
            assertEquals("500积分", text(confirm, R.id.tv_integral));
            assertEquals("980元", text(confirm, R.id.tv_proxy_pay_money));
            RecyclerView payTypes = confirm.findViewById(R.id.rv_pay_type);
            // Two pay types: position 1 leads to the 980元 card dialog and position 0 to the 500积分
            // dialog further down.
            waitFor(() -> payTypes.getChildCount() == 2);
            payTypes.getChildAt(1).performClick();
            // The new merchant's account password; the server stores it as the merchant's
            // password, checked after the points payment.
            type(confirm, R.id.et_password, "abc12345");
            tap(confirm, R.id.btn_open);
            assertTrue(dialogText().contains("开通需支付980元，为13900000022开通银牌商家"));
            ShadowDialog.getLatestDialog().findViewById(2131298884).performClick();
            Activity quick = follow(confirm, 0);
            assertEquals(ConfirmQuickActivity.class, quick.getClass());
            // The order is created once quick pay opens, so the wait polls the shared user object
            // for merchant_orders.
            waitFor(() -> user.has("merchant_orders"));
            JsonObject order = user.getAsJsonArray("merchant_orders").get(0).getAsJsonObject();
            assertEquals("980", order.get("money").getAsString());
            assertEquals("￥980.00", text(quick, R.id.payed_money));
            type(quick, R.id.bank_number, "6225880212345678");
            type(quick, R.id.cvv_deadline, "1228");
            type(quick, R.id.credit_cvv, "123");
            type(quick, R.id.reserve_mobile, CARD_MOBILE);
            // a card not saved needs its holder's name and ID
            assertEquals(View.VISIBLE, quick.findViewById(R.id.bank_tip_code).getVisibility());
            type(quick, R.id.owner_name, "张伟");
            type(quick, R.id.owner_id_card, "310101199001011234");
            tap(quick, R.id.send_code);
            waitFor(() -> server.sms.containsKey(CARD_MOBILE));
            type(quick, R.id.credit_code, server.sms.get(CARD_MOBILE));
            tap(quick, R.id.confirm_payment);
            // The server never confirms the card payment, so the app reports 订单未付款, the order
            // stays unpaid and no merchant user exists yet.
            waitFor(() -> dialogText().contains("订单未付款"));
            assertEquals("unpaid", order.get("status").getAsString());
            assertFalse(server.users.containsKey(MERCHANT));
            ShadowDialog.getLatestDialog().dismiss();
            // Leaving quick pay returns to the same confirm screen, where the level and password
            // are still set for the second try.
            tap(quick, R.id.title_left_icon);
            assertTrue(quick.isFinishing());

            // the same level paid with points: opened at once
            payTypes.getChildAt(0).performClick();
            tap(confirm, R.id.btn_open);
            assertTrue(dialogText().contains("开通需消耗500积分，为13900000022开通银牌商家"));
            ShadowDialog.getLatestDialog().findViewById(2131298884).performClick();
            waitFor(() -> confirm.findViewById(R.id.step_two).getVisibility() == View.VISIBLE);
            assertEquals(MERCHANT, text(confirm, R.id.tv_phone));
            assertEquals("银牌商家", text(confirm, R.id.tv_opened_level));
            // 800 points minus the 500 for 银牌商家 leaves 300.
            assertEquals("300", user.get("jf").getAsString());
            JsonObject merchant = server.users.get(MERCHANT);
            assertEquals("abc12345", merchant.get("password").getAsString());
            assertEquals("1", merchant.getAsJsonObject("merchant").get("lfid").getAsString());
            tap(confirm, R.id.btn_close);

            // back in the list: the merchant at its level
            shadowOf(merchants).receiveResult(openIntent, Activity.RESULT_OK, null);
            waitFor(() -> "1".equals(text(merchants, R.id.tv_total)));
            assertEquals("1", text(merchants, R.id.tv_first_num));
            // The list masks the phone: first three digits, four stars, last four.
            waitFor(() -> text(merchants).contains("139****0022"));

            // 搜索: by the phone's end, then a name nobody has
            Activity search = click(merchants, R.id.iv_title_btn_search);
            assertEquals(MyMerchantsSearchActivity.class, search.getClass());
            // 0022, the phone's last four digits, finds the masked entry.
            type(search, R.id.keyword_input, "0022");
            tap(search, R.id.btn_search);
            waitFor(() -> text(search).contains("139****0022"));
            type(search, R.id.keyword_input, "王五");
            tap(search, R.id.btn_search);
            waitFor(() -> search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
            assertEquals("没有找到相关代理商", text(search, R.id.wait_account_empty));

            // 账号管理 -> 账户信息 -> 费率说明
            Activity account = clickItem(mine, services, "账号管理");
            Activity message = click(account, R.id.account_message_layout);
            Activity rates = click(message, R.id.account_upgrade_layout);
            assertEquals(RateActivity.class, rates.getClass());
            waitFor(() -> text(rates).contains("银牌商家\n0.55%"));
            assertTrue(text(rates).contains("信用卡快捷支付"));

            // 易物商城 -> 扫一扫: a payment code made for the merchant's phone, in front of the camera
            ViewPager pages = home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(2, false);
            // currentPage returns null until the pager has a width, so this wait covers its layout
            // after the jump to page 2.
            waitFor(() -> currentPage(pages) != null);
            currentPage(pages).performClick();
            Activity mall = follow(home, 0);
            // Granted before the tap, so scanning is not held up by a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            tap(mall, R.id.scanQRCode);
            // get removes the intent from the queue; the capture screen is started from it by hand
            // so that the same intent can carry the scanner's result back to the mall.
            Intent scanIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity capture = start(scanIntent);
            SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder();
            ((SurfaceHolder.Callback) capture).surfaceCreated(holder);
            showToCamera(capture, MERCHANT);
            // A decoded code finishes the scanner; its result code and intent are then passed to
            // the mall by hand.
            assertTrue(capture.isFinishing());
            shadowOf(mall).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            Activity pay = started(mall);
            assertEquals(ScanSuccessPaymentActivity.class, pay.getClass());
            waitFor(() -> "139****0022".equals(text(pay, R.id.tv_name)));

            // a zero amount is refused, too much offers a top-up; 20 DDB is paid with the trade password and frozen
            type(pay, R.id.et_amount, "0");
            tap(pay, R.id.btn_pay);
            assertEquals("转账金额不能为0", ShadowToast.getTextOfLatestToast());
            // more than the usable DDB: the pay sheet offers a top-up instead of paying
            type(pay, R.id.et_amount, "1000");
            tap(pay, R.id.btn_pay);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
            assertEquals("立即充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            type(pay, R.id.et_amount, "20");
            type(pay, R.id.et_remark, "货款");
            tap(pay, R.id.btn_pay);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
            assertEquals("立即支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
            ShadowDialog.getLatestDialog().findViewById(2131296839).performClick();
            Dialog password = ShadowDialog.getLatestDialog();
            ((TextView) password.findViewById(R.id.edit_password)).setText("246810");
            password.findViewById(R.id.tv_confirm).performClick();
            waitFor(() -> dialogText().contains("转账成功，请在冻结中完成确认支付操作"));
            JsonObject paid = user.getAsJsonArray("o2o_orders").get(0).getAsJsonObject();
            // The transfer is stored frozen, as 20 with two decimals, in DDB, and to the
            // merchant's phone.
            assertEquals("frozen", paid.get("status").getAsString());
            assertEquals("20.00", paid.get("value").getAsString());
            assertEquals("DDB", paid.get("balance_name").getAsString());
            assertEquals(MERCHANT, paid.get("mobile").getAsString());
        } finally {
            server.stop();
        }
    }

    /** The picture of the page that the pager shows, once it is laid out. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The child whose left edge equals the scroll offset is the page in view; the width
            // check rules out a pager that has not been laid out yet.
            if (pager.getWidth() > 0 && page.getLeft() == pager.getScrollX())
                return ((ViewGroup) page).getChildAt(0);
        }
        return null;
    }

    /** Hands the scanner's camera one preview frame (NV21) that shows a QR code of the text. */
    private static void showToCamera(Activity capture, String text) throws Exception {
        // The camera manager is a field of the capture activity's superclass, so it is read by
        // reflection with setAccessible.
        java.lang.reflect.Field managerField = capture.getClass().getSuperclass().getDeclaredField("cameraManager");
        managerField.setAccessible(true);
        java.lang.reflect.Field cameraField = CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(managerField.get(capture));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code fills three quarters of the shorter side; a 640 by 480 preview gives 480 * 3 /
        // 4 = 360 pixels.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, hence
        // width * height * 3 / 2; for 640 by 480 that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte set to 0xff makes the luminance plane white around the code.
        Arrays.fill(frame, (byte) 0xff);
        // Centres the code: (640 - 360) / 2 = 140 columns on each side, and (480 - 360) / 2 = 60
        // rows above.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        // Only the luminance plane is written; each set module becomes a black byte at row top +
        // y, column left + x.
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y))
                    frame[(top + y) * size.width + left + x] = 0;
        // Delivers the frame to the preview callback that the scanner registered on the shadowed
        // camera.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
