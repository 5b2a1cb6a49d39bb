/*
 * Signs in through the app's login screen against a StubServer and exercises the barter mall in
 * one test: balances and feed, the goods entry's dialog, binding a second phone by SMS code, and
 * scanning a payee's code. The steps build on each other on the same mall screen, and the binding
 * has to succeed before the scans. Where a step only starts another screen, startedIntent lets the
 * test check that intent's target and extras without opening it.
 */
package com.belvalor.ddmp.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.Screens;
import com.belvalor.ddmp.view.activity.AssetTransformationActivity;
import com.belvalor.ddmp.view.activity.BarterMallActivity;
import com.belvalor.ddmp.view.activity.MainLifeNewActivity;
import com.belvalor.ddmp.view.activity.ScanSuccessPaymentActivity;
import com.belvalor.ddmp.view.activity.login.LoginLifeUserActivity;
import com.weltelio.basetool.library.function.zxing.android.BaseToolCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The barter mall, from the app's start against the stand-in server: signing in, the
 * mall's page of the home screen, the balances and the feed, the goods entry (not online yet),
 * binding a phone for the barter sign-in (a wrong number, a wrong code, then the right one), and
 * scanning a payee's code (an unknown one, then a user's) to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class BarterMallTest {
    private static final String PHONE = "13800000001";
    /**
     * Bound for the barter sign-in and later scanned as a payee; the server knows it as a user.
     */
    private static final String BOUND = "13800000002";

    @Test
    public void openBarterMallBindPhoneAndScanToPay() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            // The login is reached from the screen the launch leads to, through its login_user
            // button.
            Activity wx = Screens.follow(Screens.launch(), 3500);
            Activity login = click(wx, R.id.login_user);
            assertEquals(LoginLifeUserActivity.class, login.getClass());
            type(login, R.id.phone, PHONE);
            type(login, R.id.password, "123456");
            login.findViewById(R.id.login).performClick();
            // A successful sign-in starts the home screen, which started() returns.
            Activity home = started(login);
            assertEquals(MainLifeNewActivity.class, home.getClass());

            // 首页第三页: 易物商城
            ViewPager pages = (ViewPager) home.findViewById(R.id.vertical_viewpager);
            pages.setCurrentItem(2, false);
            // The looper is idled so the pager has laid out page 2 before its image is looked up
            // and clicked.
            shadowOf(Looper.getMainLooper()).idle();
            imageOfPage(pages, 2).performClick();
            Activity mall = Screens.follow(home, 0);
            assertEquals(BarterMallActivity.class, mall.getClass());
            waitFor(() -> "520.00".equals(text(mall, R.id.ddaBalanceText)));
            assertEquals("86.50", text(mall, R.id.ddbBalanceText));
            RecyclerView feed = (RecyclerView) mall.findViewById(R.id.recyclerView);
            // The feed loads after the balances; five items are expected.
            waitFor(() -> feed.getAdapter().getItemCount() == 5);
            assertTrue(Screens.text(mall).contains("公司多出两箱 A4 打印纸，可以换办公椅。"));

            // 易物商品: 功能暂未上线
            mall.findViewById(R.id.contentLayout).performClick();
            // The goods entry opens a dialog rather than a screen.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();

            // 资产转化: 没有绑定手机号时先绑定, 然后以绑定的手机号登录易物
            mall.findViewById(R.id.bindMobileLayout).performClick();
            Dialog bind = ShadowDialog.getLatestDialog();
            assertTrue(bind.isShowing());
            ((TextView) bind.findViewById(R.id.edit_phone)).setText("1380000");
            // A seven-digit number is refused by the dialog with a toast, before any code is
            // requested.
            bind.findViewById(R.id.txt_button).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            ((TextView) bind.findViewById(R.id.edit_phone)).setText(BOUND);
            // The real code is fetched for BOUND and kept for the second try.
            String code = smsCode(bind);
            ((TextView) bind.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
            // The typed code always differs from the real one: 000000, or 111111 when the real
            // code is 000000; submitting it is refused.
            bind.findViewById(R.id.cancle_tv).performClick();
            waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
            // A refused code leaves the user without a yg_bind_mobile on the server.
            assertFalse(server.users.get(PHONE).has("yg_bind_mobile"));

            // The dialog is opened again and only the code is typed, so this relies on the
            // reopened dialog still holding BOUND.
            mall.findViewById(R.id.bindMobileLayout).performClick();
            bind = ShadowDialog.getLatestDialog();
            ((TextView) bind.findViewById(R.id.edit_code)).setText(code);
            bind.findViewById(R.id.cancle_tv).performClick();
            // With the right code the asset screen's intent is started; it is checked without
            // launching, and the server now records BOUND.
            Intent next = startedIntent();
            assertEquals(AssetTransformationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(BOUND, server.users.get(PHONE).get("yg_bind_mobile").getAsString());

            // 扫一扫付款: 扫到的收款码是用户的手机号
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The camera permission was granted just before, so the scan button can start the
            // capture screen directly.
            Intent scan = scan(mall);
            assertTrue(Screens.text(Screens.start(scan)).contains("扫一扫")); // the capture screen opens
            // The scan's result comes back as an Intent carrying codedContent; a number no user
            // has leads to a toast.
            shadowOf(mall).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "13900000000"));
            waitFor(() -> "未找到该收款用户".equals(ShadowToast.getTextOfLatestToast()));
            scan = scan(mall);
            // A known user's number starts the payment screen with that number as its mobile
            // extra.
            shadowOf(mall).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", BOUND));
            Intent pay = startedIntent();
            assertEquals(ScanSuccessPaymentActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals(BOUND, pay.getStringExtra("mobile"));
        } finally {
            server.stop();
        }
    }

    private static Intent scan(Activity mall) {
        // Returns the capture intent unlaunched so the caller can feed a scan result back against
        // it.
        mall.findViewById(R.id.scanQRCode).performClick();
        Intent scan = startedIntent();
        assertEquals(BaseToolCaptureActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    /** Asks for a code with the dialog's button; the stand-in's answer shows it in its message. */
    private static String smsCode(Dialog dialog) {
        // The toast count is taken before asking, so the wait only ends on a toast shown after the
        // click.
        int shown = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.txt_button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // Six digits in parentheses: for a toast holding "(654321)", the code returned is 654321.
        Matcher code = Pattern.compile("\\((\\d{6})\\)").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), code.find());
        return code.group(1);
    }
}
