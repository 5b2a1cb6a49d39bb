/*
 * Drives the plant-trees screens of a signed-in user against a StubServer, checking each step both
 * on screen and in the server's per-user JSON. Each test starts its own server, points the app at
 * it through the "ddmp.host" property, and stops it in a finally block. Screens are reached
 * through the static helpers of Screens (signIn, click, follow, type, tap, waitFor), plus local
 * helpers for the tree page's script bridge, the swipe gesture, contact creation, the DDB balance
 * lookup and the confirmation dialog. The steps of the main test depend on one another, so later
 * balances and lists depend on what earlier steps left on the server.
 */
package com.belvalor.ddmp.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.dialog.product.ConfirmCancleDialogTwo;
import com.belvalor.ddmp.view.activity.ScanSuccessPaymentActivity;
import com.belvalor.ddmp.view.activity.SetTransPwdActivity;
import com.belvalor.ddmp.view.activity.plantTrees.AddContactActivity;
import com.belvalor.ddmp.view.activity.plantTrees.DDCToDDBActivity;
import com.belvalor.ddmp.view.activity.plantTrees.DdcToUsdtIntructionsActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalAssetsActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalContactListActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EnvironmentalProtectionActivity;
import com.belvalor.ddmp.view.activity.plantTrees.EscrowUSDTActivity;
import com.belvalor.ddmp.view.activity.plantTrees.ScanPayRateRuleActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltelio.basetool.library.view.recyclerView.swipeMenu.view.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;
import unnamed.PasswordDialog;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plant trees (environmental assets), from the app's start against the stand-in server:
 * 13800000001 opens the tree page of the home screen and its assets, converts DDC to DDB (a zero
 * amount first, which the screen refuses), adds three contacts' wallet addresses (one deleted
 * with its row's swipe menu), escrows DDC for
 * USDT to one of them (setting the trade password on the way, a wrong password first), reads the
 * escrow's instructions and the scan payment's rate rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantTreesTest {
    private static final String PHONE = "13800000001";
    private static final String ADDRESS_1 = "TJ8uQ7kVn3m2ZpXa5RbC9dEfGhWs4LtY1o";
    private static final String ADDRESS_2 = "TPx2Wq9LmN4vB7cR1sD6fG3hJ8kZ5yT0aE";
    private static final String ADDRESS_3 = "TQm5Rt8YuI2oP4aS6dF9gH1jK3lZ7xC0vB";

    @Test
    public void exchangeContactsEscrowAndRules() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before signIn so that the screens started afterwards send their requests to this
        // server.
        System.setProperty("ddmp.host", server.host());
        try {
            JsonObject user = server.users.get(PHONE);
            Activity trees = trees(signIn(PHONE));
            WebView page = trees.findViewById(R.id.webview_pv);
            // The web page's last loaded URL carries the server's host, which shows the tree page
            // is served from the same host.
            assertEquals("http://" + server.host() + "/trees/index", shadowOf(page).getLastLoadedUrl());
            Activity assets = assets(trees);
            assertEquals(EnvironmentalAssetsActivity.class, assets.getClass());

            // DDC置换DDB: 0 is refused on the screen; 100 DDC at 1:2 less 5% gives 190 DDB
            Activity exchange = click(assets, R.id.ddc_to_ddb_tv);
            assertEquals(DDCToDDBActivity.class, exchange.getClass());
            waitFor(() -> "可用数量：500.00000000".equals(text(exchange, R.id.hint_number_tv)));
            type(exchange, R.id.into_number_et, "0");
            tap(exchange, R.id.submit_tv);
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing() && find(hint.getWindow().getDecorView(), "置换数量不能为0") != null);
            hint.dismiss();
            // The refused zero leaves the server's usable DDC untouched at 500.
            assertEquals("500.00000000", user.get("ddc_usable").getAsString());
            type(exchange, R.id.into_number_et, "100");
            assertEquals("手续费：5.00000000 DDC，预计到账：190.00000000 DDB", text(exchange, R.id.hint_tv));
            tap(exchange, R.id.submit_tv);
            confirm();
            waitFor(exchange::isFinishing);
            // 500 less the 100 converted leaves 400 usable DDC on the server.
            assertEquals("400.00000000", user.get("ddc_usable").getAsString());
            assertEquals("276.50", ddb(server));

            // 托管USDT: two contacts added from the address field's 联系人
            Activity escrow = click(assets, R.id.escrow_tv);
            assertEquals(EscrowUSDTActivity.class, escrow.getClass());
            waitFor(() -> "可用数量：400.00000000，冻结数量：0.00000000".equals(text(escrow, R.id.escrow_usable_hint_tv)));
            Activity contacts = click(escrow, R.id.escrow_contact_tv);
            assertEquals(EnvironmentalContactListActivity.class, contacts.getClass());
            RecyclerView list = contacts.findViewById(R.id.list_slv);
            // The empty-list view proves no contacts exist yet, so the rows seen later are exactly
            // the ones added here.
            waitFor(() -> contacts.findViewById(R.id.no_data_v).getVisibility() == View.VISIBLE);
            addContact(contacts, "王芳", ADDRESS_1, "13900000011");
            addContact(contacts, "赵磊", ADDRESS_2, "13900000012");
            waitFor(() -> text(contacts).contains(ADDRESS_2) && text(contacts).contains(ADDRESS_1));
            JsonArray saved = user.getAsJsonArray("wallet_addresses");
            assertEquals(2, saved.size());
            // The server array keeps the order of creation, so the second saved entry is the
            // second contact added.
            assertEquals("赵磊", saved.get(1).getAsJsonObject().get("name").getAsString());

            // a third contact, swiped open and deleted with its menu
            addContact(contacts, "孙强", ADDRESS_3, "13900000013");
            waitFor(() -> saved.size() == 3 && text(contacts).contains(ADDRESS_3));
            // findViewHolderForAdapterPosition returns only holders of rows that have been laid
            // out, so the list is laid out before a row is read.
            layout(contacts);
            // The list shows the newest contact first, so position 0 is the third contact just
            // added.
            SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(0).itemView;
            swipeLeft(row);
            assertTrue(row.isMenuOpen());
            ((View) find(row, "删除").getParent()).performClick();
            confirm();
            waitFor(() -> saved.size() == 2 && !text(contacts).contains(ADDRESS_3));
            layout(contacts);

            // the second row (王芳) is picked: its address fills the escrow's field
            ((View) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_tv).getParent()).performClick();
            assertTrue(contacts.isFinishing());
            // Robolectric does not deliver activity results by itself, so the contact list's
            // result is handed to the escrow screen here.
            shadowOf(escrow).receiveResult(contacts.getIntent(), shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
            assertEquals(ADDRESS_1, text(escrow, R.id.wallet_address_et));

            // 60 DDC at 10:1 less 2%: no trade password yet, so it is set first
            type(escrow, R.id.escrow_number_et, "60");
            // Trace: a fee of 2% of 60 is 1.2, and (60 − 1.2) / 10 gives 5.88 USDT.
            assertEquals("手续费：1.20000000 DDC，预计到账：5.88000000 USDT", text(escrow, R.id.escrow_hint_tv));
            tap(escrow, R.id.escrow_submit_tv);
            confirm();
            confirm(); // 去设置交易密码
            // The second confirmation starts the password screen, which follow picks up as the
            // escrow screen's first started activity.
            Activity set = follow(escrow, 0);
            assertEquals(SetTransPwdActivity.class, set.getClass());
            type(set, R.id.passwordInput, "246810");
            type(set, R.id.confirmInput, "246810");
            tap(set, R.id.top_navi_right);
            waitFor(set::isFinishing);

            // a wrong password shows the password dialog's 忘记密码, the right one sends it
            tap(escrow, R.id.escrow_submit_tv);
            confirm();
            PasswordDialog password = (PasswordDialog) ShadowDialog.getLatestDialog();
            password.passwordInput.setText("111111");
            password.confirmButton.performClick();
            waitFor(() -> password.container.getVisibility() == View.VISIBLE);
            // The wrong password sends nothing, so usable DDC is still 400.
            assertEquals("400.00000000", user.get("ddc_usable").getAsString());
            password.passwordInput.setText("246810");
            password.confirmButton.performClick();
            waitFor(escrow::isFinishing);
            assertEquals("提成成功，转出待审核", ShadowToast.getTextOfLatestToast());
            // The 60 escrowed moves from usable to frozen: 400 − 60 leaves 340.
            assertEquals("340.00000000", user.get("ddc_usable").getAsString());
            assertEquals("60.00000000", user.get("ddc_freeze").getAsString());
            JsonArray draws = user.getAsJsonArray("ddc_draws");
            // The newest draw is the last entry of the array.
            JsonObject draw = draws.get(draws.size() - 1).getAsJsonObject();
            assertEquals(ADDRESS_1, draw.get("receive_address").getAsString());
            assertEquals("5.88000000", draw.get("usdt").getAsString());

            // 置换说明: the rule's instructions page
            Activity again = click(assets, R.id.escrow_tv);
            // A fresh escrow screen shows the 60 frozen by the draw above.
            waitFor(() -> text(again, R.id.escrow_usable_hint_tv).contains("冻结数量：60.00000000"));
            Activity instructions = click(again, R.id.escrow_instructions_tv);
            assertEquals(DdcToUsdtIntructionsActivity.class, instructions.getClass());
            assertEquals("置换USDT到第三方钱包", text(instructions, R.id.head_text_title));
            assertEquals("http://" + server.host() + "/ddc/usdtInstructions",
                    shadowOf((WebView) instructions.findViewById(R.id.web_pwv)).getLastLoadedUrl());

            // 费率规则 of the scan payment (its screen opens with a scanned payee)
            Activity pay = start(new Intent(RuntimeEnvironment.getApplication(), ScanSuccessPaymentActivity.class).putExtra("mobile", "13800000002"));
            Activity rules = click(pay, R.id.btnRight);
            assertEquals(ScanPayRateRuleActivity.class, rules.getClass());
            assertEquals("http://" + server.host() + "/ddb/scanFeeRule",
                    shadowOf((WebView) rules.findViewById(R.id.webview_pv)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /** A lone "." typed first into the escrow amount counts as zero, with no crash. */
    @Test
    public void escrowAmountStartingWithPoint() throws Exception {
        // A fresh server, so this test starts from the user's full 500 DDC.
        StubServer server = StubServer.start(0);
        System.setProperty("ddmp.host", server.host());
        try {
            Activity escrow = click(assets(trees(signIn(PHONE))), R.id.escrow_tv);
            waitFor(() -> text(escrow, R.id.escrow_usable_hint_tv).startsWith("可用数量：500"));
            type(escrow, R.id.escrow_number_et, ".");
            // A lone "." counts as zero, so the fee and the amount received both show zero.
            assertEquals("手续费：0.00000000 DDC，预计到账：0.00000000 USDT", text(escrow, R.id.escrow_hint_tv));
        } finally {
            server.stop();
        }
    }

    /** 环保资产 on the tree page. */
    private static Activity assets(Activity trees) {
        WebView page = trees.findViewById(R.id.webview_pv);
        ((EnvironmentalProtectionActivity.JsBridge) shadowOf(page).getJavascriptInterface("AndroidFunction")).goAssetAction(PHONE);
        return follow(trees, 0);
    }

    /** A finger dragged from the row's right edge to its middle. */
    private static void swipeLeft(View row) {
        // Trace for a row 480 wide: down at 470, moves at 440, 380, 320 and 260, and up at 240,
        // all at the row's mid-height.
        long time = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        for (int x = row.getWidth() - 40; x > row.getWidth() / 2; x -= 60)
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, row.getWidth() / 2, y, 0));
    }

    /** 新增 on the contact list, the form filled in, and its result handed back to the list. */
    private static void addContact(Activity contacts, String name, String address, String mobile) {
        Activity add = click(contacts, R.id.right_iv);
        assertEquals(AddContactActivity.class, add.getClass());
        type(add, R.id.name_et, name);
        type(add, R.id.wallet_address_et, address);
        type(add, R.id.mobile_et, mobile);
        tap(add, R.id.add_tv);
        waitFor(add::isFinishing);
        // Hands the form's result back to the list by hand, as the escrow step does for the list's
        // own result.
        shadowOf(contacts).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** The user's DDB as the barter mall's balance answer gives it. */
    private static String ddb(StubServer server) {
        // Finds the session token the server maps to PHONE, then calls the balance handler with it
        // directly; with no such token it fails as not signed in.
        for (Map.Entry<String, String> token : server.tokens.entrySet())
            if (token.getValue().equals(PHONE))
                return server.handler("/V1/balance/total").handle(Collections.singletonMap("token", token.getKey()))
                        .getAsJsonObject().getAsJsonObject("data").get("ddb_usable").getAsString();
        throw new AssertionError("not signed in");
    }

    /** Taps 确定 of the confirmation on top. */
    private static void confirm() {
        // Runs the pending main-thread work first, so that the dialog a tap opened is showing
        // before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The type check keeps a leftover hint dialog from being taken for the confirmation.
        assertTrue(dialog instanceof ConfirmCancleDialogTwo && dialog.isShowing());
        dialog.findViewById(R.id.confirm_tv).performClick();
    }
}
